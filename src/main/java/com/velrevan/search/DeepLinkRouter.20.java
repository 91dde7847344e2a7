/*
 * Sends "delete saved post" requests for social posts, opens JdMart result screens, tags URLs with
 * a "frompage" query value, and gates entry to JD Pay. The three unsave methods share one flow:
 * they build a GET URL from the post id plus common parameters, send it through the app's tagged
 * Volley queue with shared headers and the long retry policy, and on success reset the item's save
 * state, swap its icon and post an EventBus event. The navigation methods fill a Bundle with fixed
 * search flags plus caller data and hand the fragment to VectorApp.openFragmentScreen under one of
 * the tag constants below. authenticateAndPay reads the activity field, so that field must be set
 * before it is called.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.CheckInResult;
import com.velrevan.search.social.events.PlayRequestEvent;
import com.velrevan.search.social.news.NewsItem;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * Fragment tags and keys shared as static strings; jdMartResultPageTag and
     * jdMartSupplierResultPageTag are the tags the result-page openers in this class pass to
     * openFragmentScreen.
     */
    public static String shopCategoryKey = "shp_cat";
    public static String jdmartFilterTag = "jdmartlandingfilterfragment";
    public static String jdMartResultPageTag = "jdmartresultpagefragment";
    public static String jdMartSupplierResultPageTag = "jdmartsupplierresultpagefragment";
    public static String successPageTag = "successfrg";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String productDetailTag = "productdetail";
    public static String productDetailSpecificationTag = "productdetailspecification";
    public static String productDetailDescPage = "productdetaildescription";
    public static String moreSellerFragmentTag = "moresellerfragment";
    public static String shopHomeTag2 = "shp_home";
    public static String searchResultPageTag = "sfresultpage";
    public static String detailPageTag = "sfdtlpg";
    public static String sfInterPageTag = "sf_interpage";
    public static String shopCategoryTag = "shp_category";
    public static String clickAction = "click";

    public int count = 0;
    int state;
    /**
     * Used only by authenticateAndPay; the other methods take an activity parameter of the same
     * name, which hides this field inside them.
     */
    private Activity activity;
    /**
     * Cleared by authenticateAndPay just before the device-credential prompt is launched.
     */
    public String currentUrl = "";
    /**
     * Every request callback dismisses this only when it is non-null and showing, so leaving it
     * null is allowed.
     */
    private Dialog progressDialog;

    /**
     * Unsaves a feed post; the network call runs asynchronously, and all UI and model updates
     * happen in the success callback. Any exception while building or queueing the request is
     * swallowed, so the caller gets no signal of failure beyond the toasts.
     */
    public void deleteSavedPost(final Activity activity, final FeedItem feedItem, final AppCompatImageView img) {
        try {

            // When offline, no request is built; the else branch only shows the no-internet toast.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                // A LinkedHashMap keeps insertion order, so "id" stays the first query parameter
                // and the common parameters follow it.
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", feedItem.getPost().getId());
                HomepageUtils.addCommonParams(hashMap);
                // The base URL already ends in "?", so only the first entry goes without "&"; e.g.
                // {id=42, city=Pune} yields "...DeleteSavedPost.php?id=42&city=Pune".
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Runs on success, and the error callback does the same, so a showing
                            // dialog is closed whichever way the request ends.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The icon depends on the host screen: a live SocialVideoActivityNew
                            // gets the blue save icon, and any other, finishing or null activity
                            // gets the black one.
                            if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_save_blue_triangle);
                            } else {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_like_black);
                            }

                            // "0" and an empty save id mark the post as not saved in the shared
                            // model object that the UI holds.
                            feedItem.getPost().setSaveStatus("0");
                            feedItem.getPost().setSaveId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));
                            Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                            ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                            feedItemArrayList.clear();
                            feedItemArrayList.add(feedItem);
                            broadCastIntent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemArrayList);
                            // The id is read back from the request map, so it is the same value
                            // that was sent to the server.
                            broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                            broadCastIntent.putExtra("type", 0);
                            try {
                                // Subscribers receive the post id, the updated item and 0; an
                                // exception thrown while posting is caught here so that it does
                                // not reach the outer handler.
                                EventBus.getDefault().post(new CheckInResult((String) hashMap.get("id"), feedItem, 0));
                            } catch (Exception e) {
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure path leaves the item's save state and icon unchanged and
                        // only shows a generic error toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Every request carries the app's common header set from HomepageUtils.
                        return HomepageUtils.getHeaderData();
                    }
                };
                // Both steps run before the request is queued, and clearing the queue's cache
                // means responses cached earlier are not reused afterwards.
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        return;
                    }
                }
                // The request goes on the queue under the tag "unsavepost", the same name used for
                // the event published above.
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Opens JdMartResultFragment with fixed B2B, all-India search flags. querymap must be
     * non-null: it is read for "from_page" before any null check, and a null map throws there, so
     * the outer catch ends the method without opening anything.
     */
    public void openSearchResultFragment(Activity activity, String keywordName, String paramBusinessTypeFlow, String searchTerm, int search_for, boolean isRecommendedShown, JSONObject jdPayObject, Map<String, String> querymap) {
        try {
            Fragment fragment = new JdMartResultFragment();
            Bundle extras = new Bundle();
            extras.putString("title", searchTerm);
            extras.putString("searchterm", searchTerm);
            extras.putString("CITY", keywordName);
            extras.putString("AREA", paramBusinessTypeFlow);
            extras.putString("SPCALL", "spcall");
            extras.putString("STYPE", "b2b");
            extras.putString("CATID", "");
            extras.putString("SEARCH", searchTerm);
            extras.putString("N_CATID", "");
            extras.putString("AREA_FLOW_TYPE", "0");
            extras.putString("SEARCH_FLOW_TYPE", "0");
            extras.putString("SEARCH_REFERRAL_TYPE", "0");
            extras.putString("OPT_TYPE", "-1");
            extras.putInt("result_type", search_for);
            extras.putBoolean("fromhotkey", true);
            extras.putString("hheader", "1");
            extras.putString("VTL", "");
            extras.putBoolean("isRecommendedProduct", isRecommendedShown);
            extras.putBoolean("isAllindia", true);
            // A non-blank "from_page" in querymap is copied across; a missing or blank one leaves
            // the key out of the bundle.
            if (querymap.get("from_page") != null && querymap.get("from_page").trim().length() > 0) {
                extras.putString("from_page", querymap.get("from_page").toString());
            }
            // Replaces the default "0" set above, but only when the query value is non-blank.
            if (querymap.get("SEARCH_REFERRAL_TYPE") != null && querymap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                extras.putString("SEARCH_REFERRAL_TYPE", querymap.get("SEARCH_REFERRAL_TYPE").toString());
            }
            // JD Pay keys are copied last of the fixed extras, so they can overwrite any of them;
            // e.g. {"title":"Pay"} replaces the search term as the title. Non-string values are
            // stored through optString as strings.
            if (jdPayObject != null) {
                try {
                    Iterator<String> keys = jdPayObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jdPayObject.optString(key);
                        extras.putString(key, value);
                    }
                } catch (Exception e) {
                }
            }
            try {
                if (querymap != null && querymap.size() > 0) {
                    // The whole query map also travels as one JSON string under "queryjson"; an
                    // empty map adds nothing.
                    JSONObject object = new JSONObject(querymap);
                    extras.putString("queryjson", object.toString());
                }
            } catch (Exception e) {
            }
            fragment.setArguments(extras);
            // The same bundle is both the fragment's arguments and the extras given to
            // openFragmentScreen.
            VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartResultPageTag, new JSONObject());
        } catch (Exception e) {
        }
    }

    /**
     * Same request flow as deleteSavedPost, but for a NewsItem. The icon is always the black one
     * and is skipped when img is null. The event posted is a PlayRequestEvent carrying a fresh,
     * empty FeedItem rather than the news item.
     */
    public void unsavePost(final Activity activity, final NewsItem newsItem, final AppCompatImageView img) {
        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", newsItem.getId());
                HomepageUtils.addCommonParams(hashMap);
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (img != null) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_like_black);
                            }
                            newsItem.setSaveStatus("0");
                            newsItem.setSaveId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));

                            try {
                                Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                                ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                                feedItemArrayList.clear();
                                // The event built below gets a newly created empty FeedItem, not
                                // this list entry and not the news item, so subscribers can rely
                                // only on the id.
                                feedItemArrayList.add(new FeedItem());
                                broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                                broadCastIntent.putExtra("type", 0);
                                // Any exception here is swallowed by the surrounding catch, after
                                // the save state and toast have already been applied.
                                EventBus.getDefault().post(new PlayRequestEvent((String) hashMap.get("id"), new FeedItem(), 0));
                            } catch (Exception e) {
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    // A failure while publishing or clearing the cache is only logged, and the
                    // request is still queued below.
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }

    // Appends the "frompage" parameter, choosing the separator from the URL's existing query
    public String appendFromPageParam(String url, String fromPage) {
        try {
            // The query is parsed only to learn whether it has at least one key=value pair, and
            // keyValue is read for nothing else.
            Uri uri = Uri.parse(url);
            Map<String, String> keyValue = new LinkedHashMap<>();
            String query = uri.getEncodedQuery();
            try {
                if (query != null) {

                    // Each pair splits at its first "=", and keys are trimmed after decoding. A
                    // pair with no "=" makes substring throw, which ends parsing and keeps the
                    // pairs already read; e.g. "a=1&b" gives {a=1}.
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        keyValue.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }

                }
            } catch (Exception e) {
            }
            try {
                // A "?" together with an "&" means the URL already has several parameters, so "&"
                // is used without checking the parsed map.
                if (url != null && url.contains("?") && url.contains("&")) {
                    url = url + "&frompage=" + fromPage;
                } else if (url != null && url.contains("?")) {
                    // With only "?", the parsed map decides: "x?a=1" becomes
                    // "x?a=1&frompage=home", while "x?" becomes "x?frompage=home".
                    if (keyValue.size() > 0) {
                        url = url + "&frompage=" + fromPage;
                    } else {
                        url = url + "frompage=" + fromPage;
                    }
                } else {
                    // With no "?", a query is started; e.g. "x" becomes "x?frompage=home".
                    url = url + "?" + "frompage=" + fromPage;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // If anything threw before the reassignment, the URL is returned unchanged.
        return url;
    }

    /**
     * Picks the screen from search_for: AutoSuggest.MODE_2 opens JdMartResultFragment under
     * jdMartResultPageTag, and any other value opens the filter package's ResultFragment under
     * jdMartSupplierResultPageTag. Unlike openSearchResultFragment, a null querymap is allowed
     * here.
     */
    public void openJdMartResultPage(Activity activity, String keywordName, String paramBusinessTypeFlow, String searchTerm, int search_for, boolean isRecommendedShown, JdMartTabListItemData jdMartTabListItemData, Map<String, String> querymap, String url) {
        try {
            if (search_for == AutoSuggest.MODE_2) {
                Fragment fragment = new JdMartResultFragment();
                Bundle extras = new Bundle();
                extras.putString("title", searchTerm);
                extras.putString("searchterm", searchTerm);
                extras.putString("CITY", keywordName);
                extras.putString("AREA", paramBusinessTypeFlow);
                extras.putString("SPCALL", "spcall");
                extras.putString("STYPE", "b2b");
                extras.putString("CATID", "");
                // The tab item's label is shown when it is non-blank; otherwise the raw search
                // term is shown, e.g. a blank label with term "pipes" shows "pipes".
                if (jdMartTabListItemData != null && jdMartTabListItemData.getLbl() != null && jdMartTabListItemData.getLbl().trim().length() > 0) {
                    extras.putString("showsearch", jdMartTabListItemData.getLbl());
                } else {
                    extras.putString("showsearch", searchTerm);
                }
                // Only this branch forwards the tab item's current page as "from_page", and it
                // logs that value first.
                if (jdMartTabListItemData != null && jdMartTabListItemData.getCurrentPage() != null && jdMartTabListItemData.getCurrentPage().trim().length() > 0) {
                    com.velrevan.search.util.AppLogger2.logMessage("fromPage=>" + jdMartTabListItemData.getCurrentPage());
                    extras.putString("from_page", jdMartTabListItemData.getCurrentPage());
                }
                extras.putString("SEARCH", searchTerm);
                extras.putString("N_CATID", "");
                extras.putString("AREA_FLOW_TYPE", "0");
                extras.putString("SEARCH_FLOW_TYPE", "0");
                extras.putString("SEARCH_REFERRAL_TYPE", "0");
                extras.putString("OPT_TYPE", "-1");
                extras.putInt("result_type", search_for);
                // The source URL is passed on only when it is non-blank, so the fragment sees no
                // "resultpagejdmurl" key otherwise.
                if (url != null && url.trim().length() > 0) {
                    extras.putString("resultpagejdmurl", url);
                }
                extras.putString("hheader", "1");

                extras.putString("VTL", "");
                extras.putBoolean("isRecommendedProduct", isRecommendedShown);
                // Only the MODE_2 branch sets "fromhotkey"; the supplier branch leaves it unset.
                extras.putBoolean("fromhotkey", true);
                try {
                    if (querymap != null && querymap.size() > 0) {
                        JSONObject object = new JSONObject(querymap);
                        extras.putString("queryjson", object.toString());
                    }
                } catch (Exception e) {
                }

                fragment.setArguments(extras);
                VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartResultPageTag, new JSONObject());
            } else {
                // The supplier branch builds the same core extras but leaves out from_page,
                // resultpagejdmurl and fromhotkey.
                Fragment fragment = new com.velrevan.search.jdmart.filter.ResultFragment();
                Bundle extras = new Bundle();
                extras.putString("title", searchTerm);
                extras.putString("searchterm", searchTerm);
                extras.putString("CITY", keywordName);
                extras.putString("AREA", paramBusinessTypeFlow);
                extras.putString("SPCALL", "spcall");
                extras.putString("STYPE", "b2b");
                extras.putString("CATID", "");
                if (jdMartTabListItemData != null && jdMartTabListItemData.getLbl() != null && jdMartTabListItemData.getLbl().trim().length() > 0) {
                    extras.putString("showsearch", jdMartTabListItemData.getLbl());
                } else {
                    extras.putString("showsearch", searchTerm);
                }
                extras.putString("SEARCH", searchTerm);
                extras.putString("N_CATID", "");
                extras.putString("AREA_FLOW_TYPE", "0");
                extras.putString("SEARCH_FLOW_TYPE", "0");
                extras.putString("SEARCH_REFERRAL_TYPE", "0");
                extras.putString("OPT_TYPE", "-1");
                extras.putInt("result_type", search_for);
                extras.putString("hheader", "1");
                extras.putString("VTL", "");
                extras.putBoolean("isRecommendedProduct", isRecommendedShown);
                try {
                    if (querymap != null && querymap.size() > 0) {
                        JSONObject object = new JSONObject(querymap);
                        extras.putString("queryjson", object.toString());
                    }
                } catch (Exception e) {
                }

                fragment.setArguments(extras);
                VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartSupplierResultPageTag, new JSONObject());
            }
        } catch (Exception e) {
            // A failure in either branch is only logged, and no screen opens.
            com.velrevan.search.util.AppLogger2.logMessage(" Alex here on click onHomTabItemListClick" + " result page" + e.getMessage());
        }
    }

    /**
     * Same as unsavePost except that the caller supplies the restored icon through resId, and
     * subscribers receive a CheckInResult with a fresh, empty FeedItem.
     */
    public void unsavePostWithIcon(final Activity activity, final NewsItem newsItem, final AppCompatImageView img, final int resId) {
        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", newsItem.getId());
                HomepageUtils.addCommonParams(hashMap);
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // resId is applied only when img is non-null; the model update and
                            // toast happen either way.
                            if (img != null) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, resId);
                            }
                            newsItem.setSaveStatus("0");
                            newsItem.setSaveId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));
                            Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                            ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                            feedItemArrayList.clear();
                            feedItemArrayList.add(new FeedItem());
                            broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                            broadCastIntent.putExtra("type", 0);
                            try {
                                // As in unsavePost, the event carries the id and an empty
                                // FeedItem, never the NewsItem itself.
                                EventBus.getDefault().post(new CheckInResult((String) hashMap.get("id"), new FeedItem(), 0));
                            } catch (Exception e) {
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    // The early return is reached only if logging itself throws; otherwise the
                    // request is still queued.
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        return;
                    }
                }
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Gates JD Pay in three cases: a user with no stored number goes to login, the lock preference
     * "0" opens JdPayActivity directly, and any other preference value first asks for the device
     * credential. That prompt exists only on Lollipop and later; below that, the lock case does
     * nothing.
     */
    public void authenticateAndPay() {
        if (HomepageUtils.hasUserNumber()) {
            // A missing preference reads as "" and fails the length check, so the credential
            // prompt is shown; only an explicit "0", in any case, skips it.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
                Intent intent = new Intent(activity, JdPayActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
            } else {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.jdpay_use_security));
                    try {
                        currentUrl = "";
                        // When this screen is hosted inside a BaseActivity parent, the parent
                        // starts the prompt so the result for request code 221 comes back to it.
                        if (activity.getParent() instanceof BaseActivity) {
                            ((BaseActivity) activity.getParent()).startActivityForResult(intent, 221);
                        } else {
                            activity.startActivityForResult(intent, 221);
                        }
                    } catch (Exception e) {
                        // Any failure to launch the credential prompt falls back to
                        // showPaymentDialog.
                        String s = "exception===" + e.getMessage();
                        showPaymentDialog(activity);
                    }
                }
            }
        } else {
            // Login is told through VERIFICATIONOBJ, with calledFrom set to "homejdpay", that it
            // was opened from the JD Pay entry.
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject verification = new JSONObject();
            try {
                verification.put("calledFrom", "homejdpay");
            } catch (Exception e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", verification.toString());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
        }
    }
}
