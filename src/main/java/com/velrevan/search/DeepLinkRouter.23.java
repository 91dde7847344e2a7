/*
 * Routes the app from links, search suggestions and product taps to the right screen, and makes
 * the network calls that feed those screens. Screen launchers either build an Intent for the
 * product detail activity or fill a Bundle and pass a new fragment, with a tag, to
 * VectorApp.openFragmentScreen. The filter search methods show a progress dialog, build ordered
 * query parameters and hand the call to ResultPageApi with this object as listener, so replies
 * arrive in onResponseSuccess keyed by a calledFor string. That callback also takes the
 * "downloadvid" reply and writes the login profile to preferences before reporting success or
 * failure to VectorApp. The udid request appends country, locale and device parameters to a URL
 * and sends it on the shared Volley queue under a caller-given tag.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is passed as the listener to ResultPageApi, so the same object that shows the
 * loading dialog and stores the activity is the one whose onResponseSuccess receives the reply.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * Set by requestCaseFilter and requestFilteredSearch to a new dialog on every call, so a
     * second call replaces the reference to the first dialog.
     */
    private Dialog progressDialog;
    int count2;

    /**
     * Fragment tags. launchSearchFragment and openShopProductDetail pass the result, supplier and
     * product detail tags to openFragmentScreen. They are public static and not final, so any code
     * can reassign them.
     */
    public static String jdMartResultPageTag = "jdmartresultpagefragment";
    public static String jdMartSupplierResultPageTag = "jdmartsupplierresultpagefragment";
    public static String manageOrderDetailTag = "manageorderdetail";
    public static String viewAllTag = "viewallfragment";
    public static String raiseDisputeFragment = "raisediputefragment";
    public static String successFragmentTag = "successfrg";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String productDetailTag = "productdetail";
    public static String productDetailSpecificationTag = "productdetailspecification";
    public static String shopHomeTag = "shophome";
    public static String sfCatalogueHomePage = "sf_catalogue_hm";
    public static String sfInterPageTag = "sf_interpage";
    public static String b2bCategoryFilterSection = "b2b_category_filter_sec";
    public static String shopCategoryTag = "shp_category";
    public static String clickAction = "click";

    /**
     * Opens the product detail activity for one product id, passing location fields under
     * upper-case keys and the id and origin page under "pid" and "from_page". mPrevAddress is
     * optional and travels as a Gson JSON string when present.
     */
    public void startProductDetail(Activity activity, String pid, String currentPincode, String cityName, String areaName, String addressId, String lat, String lon, String fromPage, SavedAddress mPrevAddress) {
        Intent intentNew = new Intent(activity, MPProductDetailActivity.class);
        intentNew.putExtra("pid", pid);
        intentNew.putExtra("PINCODE", currentPincode);
        intentNew.putExtra("CITY", cityName);
        intentNew.putExtra("AREA", areaName);
        intentNew.putExtra("ADDRESSID", addressId);
        intentNew.putExtra("LAT", lat);
        intentNew.putExtra("LON", lon);
        // A serialization failure is swallowed, so the screen still opens, just without the
        // ADDRESS extra.
        try {
            if (mPrevAddress != null) {
                intentNew.putExtra("ADDRESS", new Gson().toJson(mPrevAddress));
            }
        } catch (Exception e) {

        }
        intentNew.putExtra("from_page",fromPage);

        // The transition override has to follow startActivity, since it sets the enter and exit
        // animations for the transition just started.
        activity.startActivity(intentNew);
        activity.overridePendingTransition(R.anim.slide_up_main, R.anim.no_animation_slide_down_main);
    }

    /**
     * Same launch as startProductDetail with one extra: the raw query JSON string under
     * "queryjson", added only when non-null, so passing null gives the plain launch.
     */
    public void startProductDetailWithQuery(Activity activity, String pid, String currentPincode, String cityName, String areaName, String addressId, String lat, String lon, String fromPage, SavedAddress mPrevAddress, String queryJson) {
        Intent intentNew = new Intent(activity, MPProductDetailActivity.class);
        intentNew.putExtra("pid", pid);
        intentNew.putExtra("PINCODE", currentPincode);
        intentNew.putExtra("CITY", cityName);
        intentNew.putExtra("AREA", areaName);
        intentNew.putExtra("ADDRESSID", addressId);
        intentNew.putExtra("LAT", lat);
        intentNew.putExtra("LON", lon);
        try {
            if (mPrevAddress != null) {
                intentNew.putExtra("ADDRESS", new Gson().toJson(mPrevAddress));
            }
        } catch (Exception e) {

        }
        if (queryJson != null) {
            try {
                intentNew.putExtra("queryjson", queryJson);
            } catch (Exception e) {

            }
        }
        intentNew.putExtra("from_page",fromPage);

        activity.startActivity(intentNew);
        activity.overridePendingTransition(R.anim.slide_up_main, R.anim.no_animation_slide_down_main);
    }

    public int count = 0;

    /**
     * Sends a GET carrying the device udid and, on success, marks the given ids as synced through
     * VectorApp.saveSyncedIds. ids is final because the anonymous listener reads it after this
     * method has returned.
     */
    public void sendUdidRequest(String homeURL, String skey, final ArrayList<String> ids) {
        try {
            // The running country defaults to "in" and also forms the preference key for the udid,
            // so each country keeps its own stored udid.
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), runningCountry);

            // Example: base "base?a=1" with country code "91" becomes "base?a=1&isdcode=91"; a
            // null or blank code adds nothing.
            if (countryCode != null && countryCode.trim().length() > 0) {
                homeURL = homeURL + "&isdcode=" + countryCode;
            }

            // The four HomepageUtils values are appended with no separator added here, in this
            // fixed order, before the udid.
            homeURL = homeURL + HomepageUtils.userCityName;
            homeURL = homeURL + HomepageUtils.defaultLocale;
            homeURL = homeURL + HomepageUtils.mobTypeParam;
            homeURL = homeURL + HomepageUtils.extraParam;
            homeURL = homeURL + "&udid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), "");
        } catch (Exception e) {
        }

        // If any step above throws, the request is still sent with the URL as far as it was built.
        try {
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(
                    Request.Method.GET, homeURL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                VectorApp.getInstance().saveSyncedIds(ids);
                                // Resets the public count on success; the error listener does the
                                // same, so count returns to 0 whatever the outcome.
                                count = 0;
                            } catch (Exception e) {
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    String msg = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();
                    error.getMessage();
                    try {
                        count = 0;
                    } catch (Exception e) {
                    }
                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            // Uses the app-wide retry policy shared by other requests.
            jsonObjReq.setRetryPolicy(VectorApp.retryPolicy);
            try {
                // Cancelling pending requests under the same tag first means a repeated call
                // replaces an in-flight one instead of stacking; the whole queue cache is cleared
                // too, which drops every cached response, not just this one.
                VectorApp.getInstance().cancelPendingRequests(skey);
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Enqueued under skey, so a later call with the same tag can cancel it.
            VectorApp.getInstance().addToRequestQueue(jsonObjReq, skey);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String calledFor, int requestId) throws JSONException {
        try {
            // The version-check tag is compared ignoring case, while "downloadvid" must match
            // exactly.
            if (calledFor.equalsIgnoreCase("TEMPO_CALL_FOR_VERSION_CHECK")) {
                if (result != null) {
                    AnalyticsTracker.getInstance().handleVersionCheck(VectorApp.getInstance().getCurrentActivity(), result);
                }
            } else if (calledFor.equals("downloadvid")) {
                // Stores the profile returned for a deep link login
                VectorApp.getInstance().downloadVidStatus = 2;
                if (result != null) {
                    if (result.optJSONObject("profile_detail") != null) {
                        JSONObject profileJson = result.optJSONObject("profile_detail");
                        // Login counts as successful only when full_name, mobile and sid are all
                        // non-blank after trimming; if any is missing, false is reported and no
                        // preference is written.
                        if (profileJson.optString("full_name", "").trim().length() > 0 && profileJson.optString("mobile", "").trim().length() > 0 && profileJson.optString("sid", "").trim().length() > 0) {
                            PrefUtil.putString(VectorApp.getInstance(), "sid", profileJson.optString("sid", ""));
                            PrefUtil.putBoolean(VectorApp.getInstance(), "deep_link_login", true);
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_number", profileJson.optString("mobile", ""));
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_name", profileJson.optString("full_name", ""));
                            // socialuid and socialid are read from the top-level result, not from
                            // profile_detail, and are written only when non-blank, so earlier
                            // values stay when they are absent.
                            if (result.optString("socialuid", "").trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_id", result.optString("socialuid", ""));
                            }

                            if (result.optString("socialid", "").trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_unique_id", result.optString("socialid", ""));
                            }
                            // authid is written with no check; optString returns an empty string
                            // for a missing key, so an earlier value is overwritten with "".
                            PrefUtil.putString(VectorApp.getInstance(), "auth_id", result.optString("authid"));

                            try {
                                // The instanceof check makes sure the key holds an array before it
                                // is stored; the array is kept as JSON text and only when it has
                                // at least one entry.
                                if (profileJson.has("businessids") && profileJson.get("businessids") instanceof JSONArray && profileJson.optJSONArray("businessids") != null && profileJson.optJSONArray("businessids").length() > 0) {
                                    JSONArray jsonArray = profileJson.optJSONArray("businessids");
                                    PrefUtil.putString(VectorApp.getInstance(), "ownerInfoDocID", jsonArray.toString());
                                }
                            } catch (Exception e) {
                            }


                            try {
                                // lmeimage and pimage write the same preference key and pimage is
                                // checked second, so when both are present pimage wins: lmeimage
                                // "a.jpg" and pimage "b.jpg" leave "b.jpg" stored.
                                if (profileJson.has("lmeimage") && profileJson.optString("lmeimage") != null && !profileJson.optString("lmeimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("lmeimage"));
                                }
                            } catch (Exception e) {
                            }
                            try {

                                if (profileJson.has("pimage") && profileJson.optString("pimage") != null && !profileJson.optString("pimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("pimage"));
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (profileJson.has("cimage") && profileJson.optString("cimage") != null && !profileJson.optString("cimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", profileJson.optString("cimage"));
                                }
                            } catch (Exception e) {
                            }

                            // Business edit ids are stored as JSON text only when bizedit is a
                            // non-empty array.
                            if (profileJson.has("bizedit") && profileJson.get("bizedit") instanceof JSONArray && profileJson.optJSONArray("bizedit") != null && profileJson.optJSONArray("bizedit").length() > 0) {
                                JSONArray arr = profileJson.optJSONArray("bizedit");
                                PrefUtil.putString(VectorApp.getInstance(), "edit_business_ids", arr.toString());
                            }
                            if (profileJson.optString("jde", "").trim().length() > 0) {
                                String jde = profileJson.optString("jde", "");
                                String msg = ("Testing one jde:" + jde);
                                PrefUtil.putString(VectorApp.getInstance(), "jde", jde);
                            }
                            if (profileJson.optString("planurl", "").trim().length() > 0) {
                                String planurl = profileJson.optString("planurl", "");
                                PrefUtil.putString(VectorApp.getInstance(), "plan_url", planurl);
                            }
                            try {
                                // plan_nid is stored as JSON text only when it is an object; any
                                // other type gives null and writes nothing.
                                JSONObject jsonObject = profileJson.optJSONObject("plan_nid");
                                if (jsonObject != null)
                                    PrefUtil.putString(VectorApp.getInstance(), "plan_nid", jsonObject.toString());
                            } catch (Exception e) {
                            }

                            // Success is reported only after every preference write above has run.
                            VectorApp.getInstance().setDeepLinkLoginResult(true);
                        } else {
                            VectorApp.getInstance().setDeepLinkLoginResult(false);
                        }
                    } else {
                        // These two false branches cover a missing profile_detail object and a
                        // null result.
                        VectorApp.getInstance().setDeepLinkLoginResult(false);
                    }
                } else {
                    VectorApp.getInstance().setDeepLinkLoginResult(false);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows a loading dialog and requests page 1 of filtered results for a typed search; the reply
     * comes back to onResponseSuccess tagged "casefiltercall" with request id 0. The activity is
     * stored in the field before anything else.
     */
    public void requestCaseFilter(Activity activity, String currentCity, String currentPin, String customSearchText, String mobType) {
        this.activity = activity;
        Resources resources = VectorApp.getInstance().getResources();
        String message = resources.getString(R.string.loading_text);
        progressDialog = DialogUtils.createProgressDialog(activity, message);
        progressDialog.show();
        // LinkedHashMap keeps the parameters in insertion order for applyAddressFilter. City and
        // area pass through Uri.encode, while the search text goes unencoded into both search and
        // mterm; currentPin is sent as the area value.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", Uri.encode(currentCity));
        params.put("area", Uri.encode(currentPin));
        params.put("case", "filter");
        params.put("search", customSearchText);
        params.put("mterm", customSearchText);
        params.put("frmvoice", mobType);
        params.put("pg_no", "1");
        ResultPageApi.getInstance().applyAddressFilter(HomepageUtils.buildWinApiService2(),params, this, "casefiltercall", 0, currentCity, currentPin, customSearchText);
    }

    private Activity activity;

    /**
     * Opens the product detail tab fragment for a shared product. A null share_message or pName
     * throws inside the try and is swallowed, so nothing opens.
     */
    public void openShopProductDetail(Activity activity, String cityName, String areaName, String share_message, String pName, String fromPage) {

        try {
            // Example: "shoes-U-0026-socks" first has hyphens turned into spaces, giving "shoes U
            // 0026 socks", then "U 0026" turned into "&", giving "shoes & socks"; the order
            // matters because the second replace only matches after the first. pName "pid-123"
            // gives the id "123".
            String userSearch = share_message.replace("-", " ").replace("U 0026", "&");
            String EnId = pName.replace("pid-", "");

            ProductDetailsTabFragment getResultPageCall = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("shopEnid", EnId);
            bundle.putString("national_catid", "");
            bundle.putString("shopSearch", userSearch);
            bundle.putString("from_page", fromPage);

            // The search name goes into a small JSON string under "jsondata"; a failure there
            // still opens the screen without it.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", userSearch);
                bundle.putString("jsondata", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            bundle.putString("CITY", cityName);
            bundle.putString("AREA", areaName);

            VectorApp.getInstance();
            VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, productDetailTag, new JSONObject());

        } catch (Exception e) {
        }
    }

    /**
     * Works like requestCaseFilter, but the search term and flags come from a JSON object, and
     * HomepageUtils.addCommonParams adds shared parameters after the fixed ones. The stored
     * activity prefers VectorApp's current activity, while the dialog is built on the passed
     * activity.
     */
    public void requestFilteredSearch(Activity activity, String cityName, String areaName, String pl, String mobType, JSONObject searchTerm, boolean arguments) {
        if (VectorApp.getInstance().getCurrentActivity() != null) {
            this.activity = VectorApp.getInstance().getCurrentActivity();
        } else {
            this.activity = activity;
        }
        // A dialog failure is ignored so the request is still sent.
        try {
            Resources resources = VectorApp.getInstance().getResources();
            String message = resources.getString(R.string.loading_text);
            progressDialog = DialogUtils.createProgressDialog(activity, message);
            progressDialog.show();
        } catch (Exception e) {
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "filter");
        params.put("city", Uri.encode(cityName));
        params.put("area", Uri.encode(areaName));
        // Missing keys fall back to defaults: optString gives "" for value and optInt gives 0 for
        // the flags, so {"value":"tiles"} sends asflg, enflg and enid all as "0". searchTerm
        // itself must not be null.
        params.put("search", searchTerm.optString("value"));
        params.put("mterm", searchTerm.optString("value"));
        params.put("flag", "0");
        params.put("fratinglimit", "5");
        params.put("asflg", String.valueOf(searchTerm.optInt("asflg", 0)));
        params.put("enflg", String.valueOf(searchTerm.optInt("enflg", 0)));
        params.put("enid", String.valueOf(searchTerm.optInt("enid", 0)));
        params.put("frmvoice", mobType);
        HomepageUtils.addCommonParams(params);
        ResultPageApi.getInstance().applyAddressFilter(HomepageUtils.buildWinApiService2(),params, this, "casefiltercall", 0, cityName, areaName, searchTerm.optString("value"));
    }

    /**
     * Opens the JD Mart result page or the supplier result page for an auto suggest selection.
     */
    public void launchSearchFragment(Activity activity, String cityName, String areaName,String text, int position, boolean isRecommendedProduct, AutoSuggestModel autoSuggestModel, HashMap<String, HashSet<String>> sffilter, Boolean fromhotKey) {
        try {
            AppLogger2.logMessage("selected city=>"+cityName);
            // position picks the screen: AutoSuggest.MODE_2 opens the result fragment under
            // jdMartResultPageTag, any other value the supplier ResultFragment under
            // jdMartSupplierResultPageTag; position is also stored as result_type in both.
            if (position == AutoSuggest.MODE_2) {
                JdMartUtils.log("launch fragment result page ");
                Fragment getResultPageCall = new JdMartResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", text);
                bundle.putString("searchterm", text);
                // Autosuggest type "0" sets frmautosuggest; any other value, including null, sets
                // frmmainautosuggest.
                if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                // Only this branch adds the recent search marker, the hotkey flag and sffilter;
                // the supplier branch leaves them out.
                if (autoSuggestModel != null && autoSuggestModel.isFrmRecent()) {
                    bundle.putString("recentsearch", "1");
                }
                bundle.putString("autosuggest", "1");
                bundle.putBoolean("fromhotkey", fromhotKey);
                bundle.putString("CITY", cityName);
                bundle.putString("AREA", areaName);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", text);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", position);
                bundle.putString("from_page", autoSuggestModel.getFromPage());
                if (autoSuggestModel != null && autoSuggestModel.getJdmurl() != null) {
                    bundle.putString("resultpagejdmurl", autoSuggestModel.getJdmurl());
                }
                // sffilter is attached only when non-empty, so an empty map leaves the key absent
                // just as null does.
                if (sffilter != null && sffilter.size() > 0) {
                    bundle.putSerializable("sffilter", sffilter);
                }
                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommendedProduct);
                // The bundle is set as the fragment's arguments and is also passed to
                // openFragmentScreen.
                getResultPageCall.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, jdMartResultPageTag, new JSONObject());
            } else {
                JdMartUtils.log("launch fragment supplier page ");
                Fragment getResultPageCall = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", text);
                bundle.putString("searchterm", text);
                if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                bundle.putString("autosuggest", "1");
                bundle.putString("CITY", cityName);
                bundle.putString("AREA", areaName);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", text);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", position);
                bundle.putString("from_page", autoSuggestModel.getFromPage());
                if (autoSuggestModel != null && autoSuggestModel.getJdmurl() != null) {
                    bundle.putString("resultpagejdmurl", autoSuggestModel.getJdmurl());
                }
                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommendedProduct);
                getResultPageCall.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, jdMartSupplierResultPageTag, new JSONObject());
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed launch opens nothing.
            AppLogger2.logMessage(" Alex here on click onHomTabItemListClick result page" + e.getMessage());
        }
    }
}
