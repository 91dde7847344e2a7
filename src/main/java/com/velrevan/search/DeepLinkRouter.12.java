/*
 * Routes app launch links and carries out several detail-page actions: dispatching deep links,
 * reporting notification status, sharing, allocating a call number, matching contacts, showing
 * call-number dialogs and opening a chat web page. openUrl2 makes the link absolute, stores an
 * activity in the shared activity field, and then either relaunches the home screen or passes the
 * link to routeDeepLink. Network work runs asynchronously, through Retrofit callbacks in
 * postStatus and the openUserMessage methods or through a Volley request in allocateCall. Most
 * failures end in a fallback such as sendCallLead or openBestDealFragment. normalizeUrl and
 * parseQueryParams split a query the same way: on ampersands, decoding each key and value as UTF-8
 * into an insertion-ordered map.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.OfferDetailActivity;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.CallNumbersDialog;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Keeps one activity reference in a field across calls; openUrl2 and dismissDialogFragment use it,
 * while the other methods take their activity as a parameter.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener,
        LockStateListener {
    /**
     * Page and fragment tag strings, plus DEFAULT_LIMIT and CLICK, exposed as public static fields
     * for other classes.
     */
    public static String BOOKING_CONFIRMATION_PAGE = "Booking Confirmation Page";
    public static String JDMART_FILTER_FRAGMENT = "jdmartfilterfragment";
    public static String JDMART_RESULT_PAGE_FRAGMENT = "jdmartresultpagefragment";
    public static String JDMART_SUPPLIER_RESULT_PAGE_FRAGMENT = "jdmartsupplierresultpagefragment";
    public static int DEFAULT_LIMIT = 10;
    public static String PRODUCT_DETAIL_GALLERY = "productdetailgallery";
    public static String LOGISTICS_FRAGMENT = "logisticsfragment";
    public static String ENQUIRY_FRAGMENT = "enquiryfragment";
    public static String MANAGE_ORDER_DETAIL = "manageorderdetail";
    public static String RATE_CARD = "ratecard";
    public static String MARKETPLACE_INTERMEDIATE_PAGE = "marketplaceintermediatepage";
    public static String VIEW_ALL_FRAGMENT = "viewallfragment";
    public static String MARKETPLACE_EMI = "marketplaceemi";
    public static String MARKETPLACE_OFFERS = "marketplaceoffers";
    public static String PRODUCT_DETAIL = "productdetail";
    public static String PRODUCT_DETAIL_SPECIFICATION = "productdetailspecification";
    public static String SF_RESULT_PAGE = "sfresultpage";
    public static String SF_DETAIL_PAGE = "sfdtlpg";
    public static String SF_INTER_PAGE = "sf_interpage";
    public static String SHP_CATEGORY = "shp_category";
    public static String CLICK = "click";
    /**
     * Set by openUrl2: a later non-null argument replaces it, otherwise the first value stays.
     * dismissDialogFragment reads it, so openUrl2 must have run before that method.
     */
    private Activity activity;
    public int count = 0;


    int count2;

    /**
     * Makes appLaunchPage absolute, picks an activity, and then either relaunches the home screen
     * or routes the link. A relative value such as "/abc" gets the fixed host prefix put in front
     * of it, so the result is the prefix followed by "/abc". A value that already holds one of the
     * three recognised hosts is kept as is.
     */
    public void openUrl2(String appLaunchPage, String urlTitle, Activity activity) {
        // This is a substring test, so a recognised host name appearing anywhere in the string,
        // even inside a query value, stops the prefix from being added.
        if (!appLaunchPage.contains("t.listings.example") && !appLaunchPage.contains("www.listings.example") && !appLaunchPage.contains("go.example")) {
            appLaunchPage = "https://t.listings.example" + appLaunchPage;
        }
        // A non-null argument always replaces the stored activity. Only when nothing was ever
        // stored does the application's current activity fill the gap.
        if (activity != null) {
            this.activity = activity;
        }
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getCurrentActivity();
        }

        // With no application instance, the link is not routed; the home screen is started
        // instead.
        if (VectorApp.getInstance() == null) {
            try {
                Intent i = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity forward and finishes the activities
                // above it, and NO_ANIMATION suppresses the default transition. NEW_TASK is added
                // in a separate call, and the flags combine.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String traceVal = "loading start activity time ==" + System.currentTimeMillis();
                activity.startActivity(i);
                activity.overridePendingTransition(2130772062, 2130772063);

                // Runs after startActivity, so the home launch has already been requested when the
                // helper is told about it. Any exception in this block is swallowed.
                HomepageUtils.onHomeLaunched(activity);

            } catch (Exception e) {


            }
        } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
            if (VectorApp.getInstance().isBusy == false) {
                try {
                    Intent i = new Intent(activity, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String traceVal = "loading start activity time ==" + System.currentTimeMillis();
                    activity.startActivity(i);
                    activity.overridePendingTransition(2130772062, 2130772063);
                    HomepageUtils.onHomeLaunched(activity);
                } catch (Exception e) {

                }
            }

        } else {
            // Routing uses the stored activity rather than the parameter. That is the same object
            // whenever the parameter was non-null.
            routeDeepLink(this.activity, appLaunchPage, urlTitle);
        }
    }

    /**
     * Exceptions never reach the caller. postStatus already catches internally, and this adds an
     * outer catch around it.
     */
    public void postStatusSafely(String docId, String statuss) {
        try {
            postStatus(docId, statuss);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a JSON body with id, numeric status and app, plus either mobile or udid, and enqueues
     * it without blocking. The method returns before the server answers, and the outcome is only
     * logged. statuss must be integer text: a value such as "abc" makes parseInt throw, the outer
     * catch absorbs it, and nothing is sent.
     */
    public void postStatus(String docId, String statuss) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("id", docId);
            paramObject.put("status", Integer.parseInt(statuss));
            paramObject.put("app", "android");
            // The stored mobile number identifies the user when it is non-empty. Otherwise the
            // udid stored under a key built from "jd_user_udid" and the running country is used,
            // with the country defaulting to "in" when none is stored.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "").isEmpty())
                paramObject.put("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
            else {
                String country_code = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                paramObject.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country_code), ""));
            }

            // The Retrofit enqueue runs the request off the calling thread. Neither callback
            // changes any state; both only write log lines.
            HomepageUtils.createNotifyApiV1().postNotificationStatus(paramObject)
                    .enqueue(new Callback<JSONObject>() {
                             @Override
                             public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                                 try {
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + paramObject);
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + response.g());
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + response.body());
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onFailure(Call<JSONObject> call, Throwable throwable) {
                                 // A failure is logged once and not retried, so a lost status
                                 // report is not sent again.
                                 AppLogger2.logMessage("ApiCallInstance::  onFailure::" + throwable.getMessage());
                             }
                         }

                    );
        } catch (Exception e) {
        }
    }


    /**
     * Reads results.data from the response and hands its two share fields to ShareManager. Nothing
     * happens when resultObject is null or empty, or when data is missing or empty. Exceptions
     * from the share call are swallowed.
     */
    public void shareDetail(JSONObject resultObject, Activity activity) {
        if (resultObject != null && resultObject.length() > 0) {
            JSONObject detailResult = resultObject.optJSONObject("results").optJSONObject("data");
            if (detailResult != null && detailResult.length() > 0) {
                // The local names are crossed: share_url holds the share_text value and
                // shorten_url holds the share_url value. share receives them in that order, the
                // share_url value first and then the share_text value.
                String share_url = detailResult.optString("share_text");
                String shorten_url = detailResult.optString("share_url");
                try {
                    ShareManager.getInstance().share(activity, shorten_url, share_url, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Expects the stored activity to be set and a LockSetupDialog to be showing under the tag
     * "DialogFragment" in the framework fragment manager, not the support one. The cast and the
     * dismiss have no null checks around them.
     */
    public void dismissDialogFragment(){
        LockSetupDialog fragmentLockSetup = (LockSetupDialog) activity.getFragmentManager().findFragmentByTag("DialogFragment");
        fragmentLockSetup.dismiss();
    }

    /**
     * Asks the server to allocate a call number for alocID. A successful response goes to
     * handleCallResponse. Both an error response and having no network at all fall back to
     * sendCallLead, so a lead is sent whenever allocation cannot be tried or fails.
     */
    public void allocateCall(final String alocID, final CallRequest callRequest, final Activity activity) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("allocateid", alocID);
            // Sends "1" or "0" according to HomepageUtils.isUserVerified.
            params.put("is_verified", (HomepageUtils.isUserVerified() ? "1" : "0"));
            // The common parameters are added after the first two keys. Because the LinkedHashMap
            // keeps insertion order, allocateid always comes first in the query.
            HomepageUtils.addCommonParams(params);
            String url = "https://win.listings.example/01march2019/callallocate.php?";
            // Joins the parameters into a query string, putting an ampersand before every entry
            // except the first. For example, {allocateid=A1, is_verified=0} appends
            // "allocateid=A1&is_verified=0" after the question mark. Values are appended exactly
            // as given, without URL encoding.
            int count = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (count == 0) {
                    url = url + entry.getKey() + "=" + entry.getValue();
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            AppLogger2.logMessage("sam here dynamicCall3 " + url);

            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        AppLogger2.logMessage("sam here dynamicVNnumber " + response.toString());
                        // The original callRequest and activity travel with the response. An
                        // exception thrown while handling it is printed and goes no further.
                        handleCallResponse(response, callRequest, activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    String errorMsg = error.getMessage();
                    // Any Volley error, such as a timeout, an HTTP error or an unparsable body,
                    // takes the same lead fallback as having no network.
                    sendCallLead(callRequest, activity);

                }
            }) {
                // The headers come from HomepageUtils.getHeaderData, so they are filled in when
                // the request runs rather than when it is built.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }

            };
            // Uses the shared default retry policy, so the number of attempts and the timeout
            // match the application's other requests.
            stringRequest.setRetryPolicy(VectorApp.defaultRetryPolicy);

            // Exceptions in these two steps are only printed, so the request is still queued
            // below.
            try {
                VectorApp.getInstance().publishEvent("dynamicvn");
                VectorApp.getInstance().getRequestQueue().e().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Queued under the tag "dynamicvn", the same name as the event published above.
            VectorApp.getInstance().addToTaggedQueue(stringRequest, "dynamicvn");
        } else
            sendCallLead(callRequest, activity);
    }

    public String normalizeUrl(String pUrl) {

        String output = pUrl;
        try {
            Uri uri = Uri.parse(pUrl);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String title = uri.getLastPathSegment();
            String path = uri.getPath();
            String paramBlock = uri.getEncodedQuery();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            StringBuilder sb = new StringBuilder();
            // The question mark is always appended, so with no query and no common parameters the
            // result ends in "?".
            sb.append(scheme).append("://").append(host).append(path).append("?");
            int count = 0;

            if (paramBlock != null) {
                // A pair without "=" gives an indexOf of -1, and substring then throws. Unlike in
                // parseQueryParams, that failure aborts the whole rebuild, and the input URL is
                // returned unchanged.
                String[] paramValue = paramBlock.split("&");
                for (String value : paramValue) {
                    int idx = value.indexOf("=");
                    // URLDecoder also turns "+" into a space. The key is decoded and then trimmed,
                    // while the value is trimmed and then decoded.
                    String key = URLDecoder.decode(value.substring(0, idx), "UTF-8").trim();
                    value = URLDecoder.decode(value.substring(idx + 1).trim(), "UTF-8");
                    params.put(key, value);
                }
            }

            // The common parameters are added after the parsed pairs, so they come after them in
            // the rebuilt query.
            HomepageUtils.addCommonParams(params);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (count == 0) {
                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                } else {
                    sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
                count++;
            }
            output = sb.toString();
        } catch (Exception e) {

        }

        return output;
    }

    /**
     * Looks up the device contacts matching number and returns true if any of them has a display
     * name equal to name, ignoring case. Any exception gives false, for example a
     * SecurityException when contacts permission is missing, or a null name when rows exist. No
     * matching rows also gives false.
     */
    public boolean isContactNameMatch(String name, String number, Context context) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            boolean contactNameFound = false;
            if(cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // The loop does not stop at a match; every row is read, and one match is
                        // enough for true.
                        while (cursor.moveToNext()) {
                            String nameFromNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                            if (name.equalsIgnoreCase(nameFromNumber))
                                contactNameFound = true;
                        }
                    }
                }finally {
                    if(cursor != null)
                        cursor.close();
                }
            }
            return contactNameFound;
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Shows a cancellable CallNumbersDialog under the tag "calllistdialog". An activity that is
     * not a FragmentActivity gets no dialog and no error. AppCompatActivity extends
     * FragmentActivity, so both branches make the same support fragment manager call.
     */
    public void showCallListDialog(ArrayList<PhoneNumberData> phoneNumberList, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> messageRequestData) {
        try {
            CallNumbersDialog callNumbersDialog = new CallNumbersDialog();
            callNumbersDialog.setCallData(phoneNumberList, activity, docId, launchPage, detailData, messageRequestData);
            callNumbersDialog.setCancelable(true);
            if (activity instanceof AppCompatActivity) {
                callNumbersDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "calllistdialog");
            } else if (activity instanceof FragmentActivity) {
                callNumbersDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "calllistdialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancellable progress dialog and asks the server for message parameters for docID.
     * Every callback path cancels that dialog first. A non-empty result opens InternalWebview. An
     * empty result, a null body or a failure opens the best-deal fragment instead, but only on
     * DetailActivity or OfferDetailActivity; on any other activity the dialog just closes.
     */
    public void openUserMessage(final Activity activity, final String docID) {
        try {
            final Dialog dialog = DialogUtils.createProgressDialog(activity, "", true);
            dialog.show();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // docID is inserted into the "url" field as is, with source fixed at 1.
            String paramString = "docid=" + docID + "&source=1";
            map.put("url", paramString);

            HomepageUtils.createUserMessageApi().fetchUserMessageParams(map).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        dialog.cancel();

                        // On a failed request, no analytics event is logged, unlike the
                        // empty-result path.
                        if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                            if (activity instanceof DetailActivity)
                                ((DetailActivity) activity).openBestDealFragment(true, false, "");
                            else if (activity instanceof OfferDetailActivity)
                                ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    try {
                        dialog.cancel();
                        if (response.body() != null) {
                            String resultString = response.body().optString("result", "");
                            if (resultString.trim().length() > 0) {
                                String url = "https://usermsg.listings.example/?params=" + resultString + "&hide_header=1";
                                Intent intent = new Intent(activity, InternalWebview.class);

                                // Derives originalUrl by removing "&hide_header=1", then every
                                // "?", then every "&". For a result R, the url is the base, then
                                // "?params=R&hide_header=1", and the derived value is the base
                                // followed by "params=R". The second replacement can no longer
                                // match after the first one has run.
                                String newUrl = url.replace("&hide_header=1", "");
                                String finalNewUrl = newUrl.replace("?&hide_header=1", "");
                                String updatedUrl = finalNewUrl.replace("?", "");
                                String finalUrl = updatedUrl.replace("&", "");

                                String trace = "originalUrl:" + finalUrl;
                                String trace2 = "url 1234:" + url + " " + activity;

                                intent.putExtra("originalUrl", finalUrl);
                                intent.putExtra("url", url);
                                intent.putExtra("header", "header");

                                try {
                                    // setFlags replaces any earlier flags with NEW_TASK alone. An
                                    // exception here is swallowed, and the activity is still
                                    // started below.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.overridePendingTransition(2130772062, 2130772063);
                                } catch (Exception e) {
                                    String traceMsg = "internal webview final url 67867868: ggjjhjkhk  jhjhj" + e.getMessage();
                                }

                                // The chat_redirection event is logged before the web view starts.
                                // A logging failure is printed and does not stop the start.
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "chat_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                activity.startActivity(intent);
                            } else {
                                // An empty or blank result counts as "no chat available": a
                                // whatsapp_redirection event is logged and the best-deal fragment
                                // is opened.
                                if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                    try {
                                        HashMap<String, String> firebaseMap = new HashMap<>();
                                        firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                        firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                        AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (activity instanceof DetailActivity)
                                            ((DetailActivity) activity).openBestDealFragment(true, false, "");
                                        else if (activity instanceof OfferDetailActivity)
                                            ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // A null body, which Retrofit gives for non-success responses, is
                            // handled the same way as an empty result.
                            if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (activity instanceof DetailActivity)
                                        ((DetailActivity) activity).openBestDealFragment(true, false, "");
                                    else if (activity instanceof OfferDetailActivity)
                                        ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same as showCallListDialog, except that the referrer data is also set on the dialog before
     * it is shown.
     */
    public void showCallListDialogWithExtra(ArrayList<PhoneNumberData> phoneNumberList, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> messageRequestData, JSONObject referrerData) {
        try {
            CallNumbersDialog callNumbersDialog = new CallNumbersDialog();
            callNumbersDialog.setCallData(phoneNumberList, activity, docId, launchPage, detailData, messageRequestData);
            callNumbersDialog.setReferrerData(referrerData);
            callNumbersDialog.setCancelable(true);
            if (activity instanceof AppCompatActivity) {
                callNumbersDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "calllistdialog");
            } else if (activity instanceof FragmentActivity) {
                callNumbersDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "calllistdialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like openUserMessage, but every best-deal fallback forwards isClear and docIDOriginal
     * instead of false and an empty string. The request itself still uses docID.
     */
    public void openUserMessageWithCallback(final Activity activity, final String docID, final Boolean isClear, final String docIDOriginal) {
        try {
            final Dialog dialog = DialogUtils.createProgressDialog(activity, "", true);
            dialog.show();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            String paramString = "docid=" + docID + "&source=1";
            map.put("url", paramString);

            HomepageUtils.createUserMessageApi().fetchUserMessageParams(map).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        dialog.cancel();

                        // On failure, the fallback receives the caller's isClear and
                        // docIDOriginal.
                        if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                            if (activity instanceof DetailActivity)
                                ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                            else if (activity instanceof OfferDetailActivity)
                                ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    try {
                        dialog.cancel();

                        if (response.body() != null) {
                            String resultString = response.body().optString("result", "");
                            if (resultString.trim().length() > 0) {
                                String url = "https://usermsg.listings.example/?params=" + resultString + "&hide_header=1";
                                Intent intent = new Intent(activity, InternalWebview.class);

                                String newUrl = url.replace("&hide_header=1", "");
                                String finalNewUrl = newUrl.replace("?&hide_header=1", "");
                                String updatedUrl = finalNewUrl.replace("?", "");
                                String finalUrl = updatedUrl.replace("&", "");

                                String trace = "originalUrl:" + finalUrl;
                                String trace2 = "url 1234:" + url + " " + activity;

                                intent.putExtra("originalUrl", finalUrl);
                                intent.putExtra("url", url);
                                intent.putExtra("header", "header");

                                try {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.overridePendingTransition(2130772062, 2130772063);
                                } catch (Exception e) {
                                    String traceMsg = "internal webview final url 67867868: ggjjhjkhk  jhjhj" + e.getMessage();
                                }

                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "chat_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                activity.startActivity(intent);
                            } else {
                                // An empty result logs whatsapp_redirection and falls back only on
                                // the two detail activities.
                                if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                    try {
                                        HashMap<String, String> firebaseMap = new HashMap<>();
                                        firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                        firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                        AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (activity instanceof DetailActivity)
                                            ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                        else if (activity instanceof OfferDetailActivity)
                                            ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // A null body takes the same fallback as an empty result.
                            if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (activity instanceof DetailActivity)
                                        ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                    else if (activity instanceof OfferDetailActivity)
                                        ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Splits the query of appLaunchPage into an ordered map and never returns null: no query gives
     * an empty map. appLaunchPage itself must not be null, because Uri.parse is called outside any
     * try block.
     */
    public Map<String, String> parseQueryParams(Activity activity, String appLaunchPage) {
        Uri uri = Uri.parse(appLaunchPage);
        String paramBlock = uri.getEncodedQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (paramBlock != null) {
            try {
                String[] paramValue = paramBlock.split("&");
                for (String value : paramValue) {
                    try {
                        // Splits only at the first "=", so "k=x=y" maps k to "x=y". A pair without
                        // "=" throws and is skipped on its own. A repeated key keeps its first
                        // position but takes the last value, so "a=1&b&a=2" yields {a=2}.
                        int idx = value.indexOf("=");
                        String key = URLDecoder.decode(value.substring(0, idx), "UTF-8").trim();
                        value = URLDecoder.decode(value.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
        return params;
    }

}
