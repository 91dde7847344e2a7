/*
 * Handles incoming deep-link and install-referral parameters, a server-side device check,
 * filtered-result and order-detail navigation, and the callbacks of three listener interfaces.
 * handleUrlParams splits an encoded parameter string, stores referral values in preferences,
 * broadcasts any URL to open, and passes the rebuilt query string to a referral task.
 * verifyDeviceSecurity posts build properties, guarded by a shared retry counter on VectorApp, and
 * clears data and exits when the server answers "1". loadFilteredResults stores the activity and
 * shows a progress dialog; the reply returns through onResponseSuccess, which dismisses that
 * dialog, and onLockEnable later relies on the same stored activity.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.listing.OrderDetailsFragment;
import com.velrevan.search.referbysms.ReferBySmsTask;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback object for result-page responses, home tab changes and lock state, though
 * the tab and cancel-security callbacks do nothing here.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    private static DeepLinkRouter instance;
    private Dialog progressDialog;
    public int count = 0;
    int count2;


    /**
     * Passed as the mode and page-size arguments to AnalyticsTracker.getVideoNotifCount.
     */
    public static int defaultMode = 1;
    public static int pageSize = 10;
    /**
     * These tag strings are public static and not final, so any caller can reassign them at run
     * time.
     */
    public static String productDetailGalleryTag = "productdetailgallery";
    public static String moreSellerFragmentTag = "moresellerfragment";
    public static String intermediateTag = "intermediatefragment";
    public static String shopSlotTag = "shp_slst";
    public static String clickAction = "click";
    public static String shopDetailPage = "shp_dtl";
    public static String impressionEvent = "impression";

    /**
     * Set only by loadFilteredResults, so it stays null until that method has run at least once on
     * this instance.
     */
    private Activity activity;

    /**
     * Runs synchronously on the caller's thread. The count goes to the listener as {"count": n}
     * under a tag built from the stored country, e.g. "videonotifcount$in" when no country
     * preference is set. The count argument is -1. Any exception is only logged, and the listener
     * is never called.
     */
    public void getVideoNotifCount(ResponseListener mListener) {
        String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            AnalyticsTracker.init();

            int notifCount = AnalyticsTracker.getVideoNotifCount(defaultMode, pageSize);
            JSONObject obj = new JSONObject();
            obj.put("count", notifCount);
            mListener.onResponseSuccess(obj, "videonotifcount$" + runningCountry, -1);
        } catch (Exception e) {
            HomepageUtils.handleText(" Arjun here new newscount exception 1 " + e.getMessage());
        }
    }

    @Override
    public void onLockEnable(Boolean isAuthenticated) {

        if (HomepageUtils.isUserProfileComplete()) {

            // isAuthenticated is a boxed Boolean, so a null argument throws NullPointerException
            // when it is unboxed for this comparison.
            if(isAuthenticated == true){
                authenticateAndPay();
            }else {
                Intent intent = new Intent(activity, JdPayActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            }

        } else {

            // Incomplete profiles go to login with {"calledFrom":"homejdpay"} as the
            // VERIFICATIONOBJ extra. This replaces the pay flow on this path.
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "homejdpay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
        }

        // Reached on every path, so the dialog is dismissed whether the user goes to login, to
        // payment or to authentication.
        dismissDialogFragment();
    }


    /**
     * Every failure in setting up the request is swallowed by the outer catch, so a caller gets no
     * signal that the check was skipped.
     */
    public void verifyDeviceSecurity() {
        try {

            // 1 = check in progress, 2 = check done; 0 lets it run again after an error
            if (VectorApp.getInstance().retryCount == 1 || VectorApp.getInstance().retryCount == 2) {


            } else {
                // Marked in progress before the request is built, so repeat calls made while it is
                // in flight fall into the empty branch above.
                VectorApp.getInstance().retryCount = 1;

                final LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
                postParams.put("brand", Build.BRAND);
                postParams.put("fingerprint", Build.FINGERPRINT);
                postParams.put("model", Build.MODEL);
                postParams.put("manufacturer", Build.MANUFACTURER);
                postParams.put("product", Build.PRODUCT);
                postParams.put("device", Build.DEVICE);
                postParams.put("hardware", Build.HARDWARE);

                // Any exception while reading the operator leaves it empty. The request is still
                // sent without that value.
                String operatorName = "";
                try {
                    operatorName = ((TelephonyManager) VectorApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase();
                } catch (Exception e) {

                }
                postParams.put("networkoperator", operatorName);

                StringRequest dr = new StringRequest(com.android.volley.Request.Method.POST, "https://win.vendor.example/dechk.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {

                                try {
                                    // Any server reply marks the check done and the app
                                    // initialized, whatever the body says. Later calls in this
                                    // process state do nothing.
                                    VectorApp.getInstance().retryCount = 2;
                                    VectorApp.getInstance().isInitialized = true;
                                    // Only a body of exactly "1", ignoring case, starts the wipe.
                                    // Any other reply, including "0" or an empty body, leaves the
                                    // app running.
                                    if ("1".equalsIgnoreCase(result)) {

                                        try {

                                            Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_SHORT).show();

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // App data is cleared before the foreground task is
                                        // finished and the process exits.
                                        AppSessionUtils.clearAppData();

                                        Activity foreActivity = VectorApp.getInstance().getForegroundActivity();
                                        if (foreActivity != null) {
                                            // API 16 to 20 use finishAffinity. API 21 and later
                                            // use finishAndRemoveTask, which also removes the task
                                            // from recents. Below 16 nothing is finished, but
                                            // System.exit still runs.
                                            if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21) {
                                                foreActivity.finishAffinity();
                                            } else if (Build.VERSION.SDK_INT >= 21) {
                                                foreActivity.finishAndRemoveTask();
                                            }
                                        }
                                        System.exit(0);
                                    }

                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Resetting to 0 lets the next call send the check again after a network
                        // or server error.
                        VectorApp.getInstance().retryCount = 0;
                        error.printStackTrace();

                        String str = error.getMessage();
                    }
                }) {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley form-encodes this map as the POST body. The map is final so the
                        // anonymous subclass can capture it.
                        return postParams;
                    }
                };


                dr.setRetryPolicy(VectorApp.longRetryPolicy);

                try {
                    VectorApp.getInstance().publishEvent("checkdevice");
                    // Clears the whole cache of the shared request queue, not only this request's
                    // entries. A failure here does not stop the request from being queued.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The "checkDevice" tag lets the queue refer to this request by that name.
                VectorApp.getInstance().addToTaggedQueue(dr, "checkDevice");
            }
        } catch (Exception e) {

        }
    }

    /**
     * For example, "refid_EQ_abc_AMP_url_EQ_page1" splits into "refid_EQ_abc" and "url_EQ_page1".
     * This stores refid "abc" and urlopen "page1", then broadcasts page1. A null argument throws
     * on trim and is swallowed by the outer catch.
     */
    public void handleUrlParams(String decodedUrl) {
        try {

            String url = decodedUrl.trim();

            // An empty or whitespace-only string does nothing at all, not even the showwidgetpop
            // flag.
            if (url.length() > 0) {

                String refId = "";
                String refMedium = "";
                String urlToOpen = "";
                String urlId = "";

                // Parameters arrive encoded with _AMP_ for '&' and _EQ_ for '='
                String[] allParams2 = URLDecoder.decode(url, "UTF-8").split("_AMP_");
                if (allParams2.length > 0) {

                    for (int i = 0; i < allParams2.length; i++) {
                        // contains matches the key anywhere in a segment, so the first matching
                        // branch wins, in the order refid, refmedium, urlid, url, kid, jid.
                        if (allParams2[i].contains("refid_EQ_")) {
                            // The substring starts at the first "_EQ_", so the marker is kept and
                            // then removed by replaceFirst. The value is decoded a second time, so
                            // "%2520" becomes "%20" after the first decode and a space after this
                            // one. If the second decode fails, the once-decoded value is kept.
                            refId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (refId.contains("_EQ_")) {
                                refId = refId.replaceFirst("_EQ_", "");
                            }
                            try {
                                refId = URLDecoder.decode(refId, "UTF-8");
                            } catch (Exception e) {
                            }

                            PrefUtil.putString2(VectorApp.getInstance(), "refid", refId);
                        } else if (allParams2[i].contains("refmedium_EQ_")) {
                            refMedium = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (refMedium.contains("_EQ_")) {
                                refMedium = refMedium.replaceFirst("_EQ_", "");
                            }
                            try {
                                refMedium = URLDecoder.decode(refMedium, "UTF-8");
                            } catch (Exception e) {

                            }

                            PrefUtil.putString2(VectorApp.getInstance(), "refmedium", refMedium);
                        } else if (allParams2[i].contains("urlid_EQ_")) {
                            urlId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (urlId.contains("_EQ_")) {
                                urlId = urlId.replaceFirst("_EQ_", "");
                            }
                            try {
                                urlId = URLDecoder.decode(urlId, "UTF-8");
                            } catch (Exception e) {

                            }
                        } else if (allParams2[i].contains("url_EQ_")) {
                            urlToOpen = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (urlToOpen.contains("_EQ_")) {
                                urlToOpen = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                urlToOpen = URLDecoder.decode(urlToOpen, "UTF-8");
                            } catch (Exception e) {

                            }

                            // Stored under "urlopen", while the broadcast below uses the key
                            // "urltoopen".
                            PrefUtil.putString2(VectorApp.getInstance(), "urlopen", urlToOpen);
                        } else if (allParams2[i].contains("kid_EQ_")) {
                            String kId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (kId.contains("_EQ_")) {
                                kId = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                kId = URLDecoder.decode(kId, "UTF-8");
                            } catch (Exception e) {

                            }
                        } else if (allParams2[i].contains("jid_EQ_")) {
                            String jId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (jId.contains("_EQ_")) {
                                jId = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                jId = URLDecoder.decode(jId, "UTF-8");
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                try {
                    // The broadcast goes out only for a non-blank url value. refid and refmedium
                    // are sent as empty strings when they were absent.
                    if (urlToOpen != null && urlToOpen.trim().length() > 0) {
                        Intent intent = new Intent("installreceoverintent");
                        intent.putExtra("urltoopen", urlToOpen);
                        intent.putExtra("refid", refId);
                        intent.putExtra("refmedium", refMedium);

                        VectorApp.getInstance().sendBroadcast(intent);

                    }
                } catch (Exception e) {

                }

                try {
                    // Works on the trimmed but still encoded input, not on the split result.
                    // "dwnld_EQ_123_AMP_refid_EQ_a" becomes "dwnld=123&refid=a", and each key and
                    // value is percent-decoded below.
                    url = url.replace("_EQ_", "=");
                    url = url.replace("_AMP_", "&");

                } catch (Exception e) {

                }

                try {

                    Map<String, String> paramMap = new LinkedHashMap<>();
                    String[] allParams = url != null ? url.split("&") : null;
                    if (allParams != null) {

                        for (String param : allParams) {

                            // A segment without "=" gives index -1, and substring(0, -1) throws.
                            // The catch then abandons the rest of the map and the dwnld check, but
                            // the steps after it still run. A repeated key keeps its last value.
                            int index = param.indexOf("=");
                            paramMap.put(URLDecoder.decode(param.substring(0, index), "UTF-8").trim(), URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));

                            DebugLog.logPair("Arjun", "Url params: " + URLDecoder.decode(param.substring(0, index), "UTF-8").trim() + "  " + URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));
                        }
                    }

                    // The download lookup is sent only when dwnld is non-blank and the user
                    // profile is incomplete. It sets lastIndex to 1 and posts the value as vid
                    // under the tag "downloadvid".
                    if (paramMap.get("dwnld") != null && paramMap.get("dwnld").trim().length() > 0) {
                        if (!HomepageUtils.isUserProfileComplete()) {

                            VectorApp.getInstance().lastIndex = 1;
                            LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
                            postParams.put("vid", paramMap.get("dwnld"));
                            ResultPageApi.getInstance().requestAndShowToast(HomepageUtils.buildApiClientMarch2023(), postParams, this, "downloadvid", -1);
                        }
                    }
                } catch (Exception e) {

                }

                // Set for every non-empty input, even when parsing above failed.
                PrefUtil.putBoolean2(VectorApp.getInstance(), "showwidgetpop", Boolean.TRUE);

                if (url.length() > 0 && url.length() > 0) {
                    // Stores and forwards the rebuilt "&" and "=" form, not the raw input, so the
                    // referral task sees the same string that was saved.
                    PrefUtil.putString2(VectorApp.getInstance(), "sendinstallationparameter", url);
                    ReferBySmsTask sendReferral = new ReferBySmsTask(VectorApp.getInstance(), url);
                    sendReferral.execute();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Only city and area are URI-encoded; the other values are sent as given. The request always
     * asks for page 1 with 20 results. searchtype "b2b" and ncatid are added only when
     * isFromSearch is true. The reply comes back through onResponseSuccess under
     * NEXT_FILTER_REQUESTTAG.
     */
    public void loadFilteredResults(Activity activity, String vid, String id, String backendQuery, String searchedQuery, String city, String localArea, String level, boolean isFromSearch, String ncatId, String callerPackage) {
        this.activity = activity;
        // The dialog is shown before the request is queued. It is dismissed only in
        // onResponseSuccess, for the two tags handled there.
        progressDialog = DialogUtils.showProgress(activity, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.show();

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();

        postParams.put("city", Uri.encode(city));
        postParams.put("area", Uri.encode(localArea));
        postParams.put("state", "");
        postParams.put("id", id);
        postParams.put("vid", vid);
        postParams.put("vmapid", "");
        postParams.put("search", searchedQuery);
        postParams.put("level", level);
        postParams.put("max", "" + 20);
        postParams.put("pg_no", "1");
        if (isFromSearch) {
            postParams.put("searchtype", "b2b");
            postParams.put("ncatid", ncatId);
        }
        postParams.put("from_page", callerPackage);
        HomepageUtils.addCommonParams(postParams);
        ResultPageApi.getInstance().requestHomeData(HomepageUtils.buildApiClientMarch2023(), postParams, DeepLinkRouter.this, "NEXT_FILTER_REQUESTTAG", 0, city, localArea);
    }


    public void openOrderDetail(Activity activity, String orderId) {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("oid", orderId);

            // Inside OdsLandingActivity the order fragment opens in place with {oid}. Elsewhere
            // the activity is started with the same bundle and a fragment type, and
            // REORDER_TO_FRONT brings an existing instance forward. A null activity takes the else
            // branch, throws, and the catch prints the error.
            if (activity != null && activity instanceof OdsLandingActivity) {

                OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
                ((OdsLandingActivity) activity).openFragment(orderDetailsFragment, bundle);

            } else {

                Intent intent = new Intent(activity, OdsLandingActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("fragmenttype", "orderdetailfragment");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabChanged(String category, int sort, String text, String subCat) {

    }

    @Override
    public void isCancelSecurity() {

    }

    /**
     * Dispatches on apiTag, and any tag other than the two below is ignored. A null apiTag throws,
     * because equals is called on it.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String apiTag, int count, String city, String area, LinkedHashMap<String, String> postParams, String apiTypeAnalytics) {

        if (apiTag.equals("NEXT_FILTER_REQUESTTAG")) {
            try {
                // Errors while dismissing are swallowed, so the results screen opens even if the
                // dialog's window is already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }

            openSearchResults(jsonObject, city, area, postParams);

        } else if (apiTag.equals("casefiltercall")) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
            // Unlike the branch above, this one also forwards apiTypeAnalytics to handleResult.
            handleResult(jsonObject, city, area, postParams, apiTypeAnalytics);
        }
    }

    /**
     * Empty, so a failed request reaches no dialog dismissal or navigation in this class.
     */
    @Override
    public void onResponseFailure(String reason) {

    }
}
