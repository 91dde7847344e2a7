/*
 * Routes a user's choice from the home, autosuggest and social screens to its destination: search
 * and marketplace result pages, catalogue fragments, product detail, JdPayActivity, and the login
 * or device-credential screens. Each open method copies its inputs (city, area, query, and flags
 * from a JSONObject or AutoSuggestModel) into a Bundle or Intent extras under fixed keys that the
 * receiving screen reads. It then either hands a fragment to VectorApp.openFragmentScreen under
 * one of the tag constants, or starts an activity with the right-slide-in transition. unsavePost
 * is the only direct network call: it builds a GET query string, sends it through the app's tagged
 * Volley queue, and reports success back through the caller's ResponseListener. The activity field
 * is shared state: onMarketPlaceSuggestionClick stores its context there and openJdPay reads it,
 * so openJdPay needs that field set first.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.MarketPlaceSellerResultPage;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.event.PlayRequestEvent;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * Fragment tags handed to VectorApp.openFragmentScreen. openSearchResultPage uses the JdMart
     * result and supplier tags, and both catalogue paths use catalogueFragment.
     */
    public static String jdMartResultPageTag = "jdmartresultpagefragment";
    public static String jdMartSupplierResultPageTag = "jdmartsupplierresultpagefragment";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String productDetailTag = "productdetail";
    public static String productDetailSpecificationTag = "productdetailspecification";
    public static String catalogueFragment = "catalogue_frg";
    public static String shopHomeTag = "shophome";
    public static String shopHomeTag2 = "shp_home";
    public static String searchResultPageTag = "sfresultpage";
    public static String sfInterPageTag = "sf_interpage";
    public static String shopInterPage = "shp_interpage";
    public static String b2bCategoryFilterSection = "b2b_category_filter_sec";
    public static String shopCategoryTag = "shp_category";
    /**
     * Both unsavePost callbacks dismiss this dialog only when it is non-null and showing, so those
     * callbacks still work when no dialog was ever shown.
     */
    private Dialog progressDialog;

    public static String clickAction = "click";

    /**
     * Assigned by onMarketPlaceSuggestionClick and read by openJdPay to start intents and look up
     * resources. openJdPay fails with a null activity unless this has been set by an earlier call.
     */
    private Activity activity;
    public int currentIndex = 0;
    /**
     * Set by openJdPay to the URL sent with the device-credential request (code 221), just before
     * that intent starts.
     */
    public String currentUrl = "";
    int selectedPosition;

    /**
     * Picks the result screen from resultpagetype. AutoSuggest.MODE_2 opens JdMartResultFragment
     * under jdMartResultPageTag, and any other value opens ResultFragment under
     * jdMartSupplierResultPageTag. Both bundles carry the same core search keys, with CATID and
     * N_CATID empty and the flow and referral types fixed to "0". Any exception, such as from a
     * null obj, is caught and only logged, so no screen opens.
     */
    public void openSearchResultPage(Activity mcontext, String selectedcity, String selectedarea, String query,
                                     int resultpagetype, boolean isRecommended, String resultpagejdmurl, JSONObject obj,
                                     String frompage) {
        try {
            AppLogger2.logMessage("frompage=>" + frompage);

            if (resultpagetype == AutoSuggest.MODE_2) {
                Fragment fragment = new JdMartResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", query);
                bundle.putString("searchterm", query);
                // A missing autosuggesttype falls back to JdMartAutoSuggest.autoSuggestTypeZero.
                // Exactly one of frmautosuggest or frmmainautosuggest is put, never both.
                if ("0".equalsIgnoreCase(obj.optString("autosuggesttype", JdMartAutoSuggest.autoSuggestTypeZero))) {
                    bundle.putBoolean("frmautosuggest", true);

                } else {
                    bundle.putBoolean("frmmainautosuggest", true);

                }
                bundle.putString("CITY", selectedcity);
                bundle.putString("from_page", frompage);
                bundle.putString("AREA", selectedarea);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", query);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", resultpagetype);

                // Only a non-blank URL is forwarded. For example, null, "" or "   " (which trims
                // to length 0) leaves resultpagejdmurl absent from the bundle.
                if (!(resultpagejdmurl == null || resultpagejdmurl.trim().length() <= 0)) {
                    bundle.putString("resultpagejdmurl", resultpagejdmurl);
                }

                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommended);
                // Both "ft|b2bhmpge" and "b2bhmpge" set fromhotkey; any other from page leaves the
                // key unset. The match is on the whole string and ignores case, so "B2BHMPGE"
                // matches but "b2bhmpge|x" does not. A null frompage throws here, after the bundle
                // is built, so the fragment never opens.
                if (frompage.equalsIgnoreCase("ft|b2bhmpge")) {
                    bundle.putBoolean("fromhotkey", true);
                } else if (frompage.equalsIgnoreCase("b2bhmpge")) {
                    bundle.putBoolean("fromhotkey", true);
                }
                fragment.setArguments(bundle);
                // The fragment already holds the bundle as its arguments, and the same bundle is
                // passed again together with an empty JSONObject.
                VectorApp.getInstance().openFragmentScreen(mcontext, fragment, bundle, jdMartResultPageTag, new JSONObject());
            } else {

                // Unlike the MODE_2 branch, this bundle carries no from_page and never sets
                // fromhotkey.
                Fragment fragment = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", query);
                bundle.putString("searchterm", query);
                if ("0".equalsIgnoreCase(obj.optString("autosuggesttype", JdMartAutoSuggest.autoSuggestTypeZero))) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                bundle.putString("CITY", selectedcity);
                bundle.putString("AREA", selectedarea);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", query);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", resultpagetype);
                if (!(resultpagejdmurl == null || resultpagejdmurl.trim().length() <= 0)) {
                    bundle.putString("resultpagejdmurl", resultpagejdmurl);
                }

                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommended);
                fragment.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(mcontext, fragment, bundle, jdMartSupplierResultPageTag, new JSONObject());

            }
        } catch (Exception e) {
            AppLogger2.logMessage(" Alex here on click onHomTabItemListClick result page" + e.getMessage());
        }
    }

    /**
     * Deletes a saved post on the server by id. With no network it shows the please_check_network
     * toast and sends nothing. Otherwise it queues one GET request. On success the request calls
     * listener.onResponseSuccess with tag "unsavepost" and the given position, posts a
     * PlayRequestEvent and shows a toast. On failure it only shows a toast, so the listener never
     * hears about failures.
     */
    public void unsavePost(Activity mcontext, String id, ResponseListener listener, int position) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) == true) {

                String urlget = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("id", id);
                // The common params are added after id. LinkedHashMap keeps insertion order, so id
                // always stays the first query pair.
                HomepageUtils.addCommonParams(params);
                Request<JSONObject> sendFcmKeyToServerSubscriber = null;

                {
                    // c counts entries so that only the first pair follows "?" directly and every
                    // later pair is prefixed with "&". Example: {id=42, v=1} gives
                    // "DeleteSavedPost.php?id=42&v=1". Keys and values are concatenated exactly as
                    // given.
                    int c = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (c == 0) {
                            urlget = urlget + entry.getKey() + "=" + entry.getValue();
                        } else {
                            urlget = urlget + "&" + entry.getKey() + "=" + entry.getValue();
                        }
                        c++;
                    }
                }

                // A GET with a null body; the id travels only in the query string built above.
                sendFcmKeyToServerSubscriber = new JsonObjectRequest(Request.Method.GET, urlget, null
                        , new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The position passed in comes back unchanged, so the caller can tell
                            // which item of its list was unsaved.
                            listener.onResponseSuccess(response, "unsavepost", position);
                            Intent playactivity = new Intent("SOCIAL_RECEIVER_INTENT");
                            playactivity.putExtra(SocialConstants.unsavedKey, true);
                            playactivity.putExtra("id", params.get("id"));
                            playactivity.putExtra("type", 0);

                            // The event carries the post id with a null second argument and 0. A
                            // failure to post is ignored, so the success toast still shows.
                            try {
                                EventBus.getDefault().post(new PlayRequestEvent(params.get("id"), null, 0));
                            } catch (Exception ex) {
                            }

                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                                    getResources().getString(R.string.unsave_post_respone));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path shows the generic somethingwentwrong toast. It does not
                        // call the listener, and the listener has no failure callback.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                                getResources().getString(R.string.somethingwentwrong));
                        String message = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        error.getMessage();
                    }
                }
                ) {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // Headers are taken from HomepageUtils.getHeaderData each time Volley asks
                        // for them, not captured when the request is built.
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Uses the app-wide long retry policy instead of Volley's default timeout and
                // retry count.
                sendFcmKeyToServerSubscriber.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // This runs before the request is queued. It clears the whole Volley cache,
                    // not just this URL, so every cached response is fetched again next time. A
                    // failure here is printed and the request is still queued.
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The "unsavepost" tag matches the tag used for publishEvent and the listener
                // callback, and lets the queue find this request by tag.
                VectorApp.getInstance().addToTaggedQueue(sendFcmKeyToServerSubscriber, "unsavepost");
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                        getResources().getString(R.string.please_check_network));
            }

        } catch (Exception e) {

        }

    }

    /**
     * Has three outcomes. If the user profile is incomplete, it opens LoginActivity. If the
     * "islockenable" preference is exactly "0" (ignoring case), it opens JdPayActivity directly.
     * For any other value, including a missing or empty one, it asks for the device credential
     * first. It relies on the activity field having been set earlier.
     */
    public void openJdPay(String url
    ) {
        if (HomepageUtils.isUserProfileComplete()) {
            // The preference is read three times. The empty default fails the length check, so a
            // missing value takes the credential path rather than opening JdPayActivity directly.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
                Intent i = new Intent(activity, JdPayActivity.class);
                // The URL is forwarded under JdPayActivity.helper.getUrlKey() only when it is
                // non-blank; otherwise JdPayActivity starts without it.
                if (url != null && url.trim().length() > 0) {
                    i.putExtra(JdPayActivity.helper.getUrlKey(), url);
                }
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
            } else {

                // Ask for the device credential before JD Pay opens
                KeyguardManager km = (KeyguardManager) activity
                        .getSystemService(Context.KEYGUARD_SERVICE);
                // Below API 21 this branch does nothing and no screen opens, because
                // createConfirmDeviceCredentialIntent only exists from Lollipop onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // KeyguardManager returns null when the device has no secure lock set. In that
                    // case putExtra below throws, and the catch falls back to showDialogWithUrl.
                    Intent i = km
                            .createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.devicelockscreenpage), activity.getResources().getString(R.string.enterdevicepin));
                    try {
                        i.putExtra("url", url);
                        // The URL is kept both as the "url" extra and in currentUrl while request
                        // 221 is pending.
                        currentUrl = url;
                        // Android delivers the result to whichever activity called
                        // startActivityForResult. When this activity sits inside a BaseActivity
                        // parent, the parent starts the request and receives the 221 result.
                        if (activity.getParent() instanceof BaseActivity) {
                            ((BaseActivity) activity.getParent()).startActivityForResult(i, 221);
                        } else {
                            activity.startActivityForResult(i, 221);
                        }
                    } catch (Exception ex) {
                        String message = "exception===" + ex.getMessage();
                        // Any failure while preparing or starting the credential screen shows the
                        // URL dialog instead of opening JdPayActivity.
                        showDialogWithUrl(activity, url);
                    }
                }
            }

        } else {
            // If the profile is incomplete, the user goes to login. VERIFICATIONOBJ carries
            // {"calledFrom":"homejdpay"} as a JSON string so the login screen knows which entry
            // point started it.
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject starttimerequest = new JSONObject();
            try {
                starttimerequest.put("calledFrom", "homejdpay");
            } catch (Exception e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", starttimerequest.toString());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }

    }

    /**
     * Starts JdmartMainActivity with the city, area, from page and the tracker flag under
     * HomepageUtils.trackerName. Any exception is swallowed silently.
     */
    public void openJdMartMain(Activity mcontext, String selectedcity, String selectedarea, String frompage, Boolean tracker) {
        try {
            AppLogger2.logMessage("frompage=>" + frompage);

            Intent intent = new Intent(mcontext, JdmartMainActivity.class);
            intent.putExtra("CITY", selectedcity);
            intent.putExtra("AREA", selectedarea);
            intent.putExtra(HomepageUtils.trackerName, tracker);
            intent.putExtra("from_page", frompage);
            mcontext.startActivity(intent);
            mcontext.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        } catch (Exception e) {

        }
    }

    /**
     * Sends only the common params, with no query-specific ones, to ResultPageApi.requestV3Data
     * using the client from buildApiClientMarch2023. The response goes to listener under the given
     * tag.
     */
    public void loadResultPageData(ResponseListener listener, String tag) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HomepageUtils.addCommonParams(params);
        ResultPageApi.getInstance().requestV3Data(HomepageUtils.buildApiClientMarch2023(), params, listener, tag);
    }

    /**
     * Handles a marketplace autosuggest tap. Types 4, 2 and 7 are business listings: they open the
     * edit-listing webview when the business is editable, and otherwise a CatalogueFragment2.
     * Every other type is handled only when asflg is 6. It then opens product detail when pd is
     * "1", and a marketplace search result otherwise. Any other asflg value does nothing.
     */
    public void onMarketPlaceSuggestionClick(Activity context, AutoSuggestModel obj, int position,
                                             HashMap<String, HashSet<String>> hashMap, Boolean fromtracker) {

        AppLogger2.logMessage("sam heres click mp " + obj);
        try {

            // Stored first so that later calls such as openJdPay have an activity to use.
            activity = context;
            if (obj.getType() == 4 ||
                    obj.getType() == 2
                    || obj.getType() == 7
            ) {
                try {
                    // Strips the "_BZDET" suffix and turns every "-" into ".". For example,
                    // "12-34_BZDET" becomes "12.34". This cleaned id is used only for the
                    // edit-business lookup and URL.
                    String realId = obj.getId().
                            replace("_BZDET", "").
                            replaceAll("-", ".");

                    // Only a lookup result equal to "1" (ignoring case) opens the edit webview.
                    // null, empty or any other value falls through to the catalogue.
                    if (HomepageUtils.hasEditBusinessId(realId) != null &&
                            HomepageUtils.hasEditBusinessId(realId).length() > 0 &&
                            HomepageUtils.hasEditBusinessId(realId).equalsIgnoreCase("1")) {
                        String url;
                        // A URL stored for this id takes precedence. Otherwise the URL is built
                        // from the suggestion's value and the cleaned id, with owner and
                        // hide_header flags.
                        if (HomepageUtils.findEditBusinessUrl(realId) != null && HomepageUtils.findEditBusinessUrl(realId).length() > 0) {

                            url = HomepageUtils.findEditBusinessUrl(realId);


                        } else {

                            url = "https://wap.listings.example/edit_list/index.php?cont="


                                    + obj.getValue() + "&docid="
                                    +
                                    realId + "&owner=1&hide_header=1";

                        }

                        // App parameters are appended before the webview opens with an empty
                        // title. The return keeps the catalogue from also opening.
                        url = HomepageUtils.appendAppParams(url, context);
                        HomepageUtils.launchInternalWebview(context, url, "");

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the edit check throws, the method returns without opening either the
                    // webview or the catalogue.
                    return;
                }
                String selectedCityName = obj.getCity();

                try {

                    // A blank city on the suggestion falls back to the saved jd_user_city
                    // preference. Area below falls back the same way to jd_user_area.
                    if (selectedCityName == null || selectedCityName.trim().length() == 0) {
                        selectedCityName = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    }
                } catch (Exception e) {

                }

                try {
                    String areaname = obj.getAreaname();
                    String message1 = "area=====1 " + areaname;

                    try {

                        if (areaname == null || areaname.trim().length() == 0) {
                            areaname = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                        }
                    } catch (Exception e) {

                    }
                    String message2 = "area=====2 " + areaname;
                    CatalogueFragment2 catalogue = new CatalogueFragment2();
                    Bundle args = new Bundle();
                    args.putString("CITY", selectedCityName);
                    args.putString("AREA", areaname);
                    // docid receives the raw id, including any _BZDET suffix and dashes, not the
                    // cleaned realId.
                    args.putString("docid", obj.getId());
                    args.putString("name", obj.getValue());
                    args.putString("area", areaname);
                    args.putBoolean("fromautosuggest", true);
                    args.putString("from_page", obj.getFromPage());
                    // Only type 7 is marked as a services catalogue; types 2 and 4 leave
                    // CATALOGUE_TYPE unset.
                    if (obj.getType() == 7) {
                        args.putString("CATALOGUE_TYPE", "services");
                    }
                    VectorApp.getInstance().openFragmentScreen(context, catalogue, args, catalogueFragment, new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (obj.getAsflg() == 6) {
                    String selectedCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    String selectedarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    // Both values start from the saved preferences. When the suggestion carries a
                    // city, only the city is replaced and the saved area is kept. The suggestion's
                    // area is used only when its city is blank.
                    if (obj.getCity() != null && obj.getCity().trim().length() > 0) {
                        selectedCity = obj.getCity();
                    } else if (obj.getAreaname() != null && obj.getAreaname().trim().length() > 0) {
                        selectedarea = obj.getAreaname();
                    }
                    // pd "1" routes to product detail by enid. Any other pd value, including null,
                    // goes to the search result.
                    if ("1".equalsIgnoreCase(obj.getPd())) {
                        openMarketPlaceProductDetail(context, selectedCity, selectedarea, obj.getValue(), obj.getEnid(), obj.getFromPage());
                    } else {
                        AppLogger2.logMessage("selected city1=>" + selectedCity);

                        // position, the hashMap of selections and fromtracker are passed through
                        // unchanged for the result screen to use.
                        openMarketPlaceSearchResult(context, selectedCity, selectedarea, obj.getValue(), position, false, obj, hashMap, fromtracker);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Chooses one of four targets from obj and resultpagetype, checked in order. Type "4" always
     * opens the catalogue fragment. Type "2" or enflg "1" opens MPProductDetailActivity, but only
     * when resultpagetype equals MarketPlaceAutoSuggest.CONSTANTS.getResultType(). Otherwise that
     * result type opens MarketPlaceResultPage, and any other value opens
     * MarketPlaceSellerResultPage. Example: type "2" with a different resultpagetype goes to the
     * seller page. All exceptions are swallowed.
     */
    public void openMarketPlaceResult(Activity activity, String selectedcity, String selectedarea, String query, int resultpagetype,
                                      String resultpagejdmurl, JSONObject obj) {
        try {
            if (obj.optString("type", "").equalsIgnoreCase("4")) {
                CatalogueFragment2 catalogue = new CatalogueFragment2();
                // The tab search host is cleared on the new catalogue before its arguments are
                // set.
                catalogue.setTabSearchHost(null);
                Bundle arguments = new Bundle();
                arguments.putString("docid", obj.optString("docid"));
                arguments.putString("name", obj.optString("search"));
                arguments.putString("image", "");
                arguments.putString("area", selectedarea);
                arguments.putString("CITY", selectedcity);
                arguments.putString("rating", "");
                arguments.putString("totalRating", "");
                arguments.putBoolean("fromAutoSuggest", true);
                arguments.putBoolean("marketplace", true);
                AppLogger2.logMessage("sam here click mp free text");
                // PINCODE is always put, as "" when absent, because optString with no default
                // returns an empty string. ADDRESS, LAT and LON are added only when non-blank.
                arguments.putString("PINCODE", obj.optString("pincode"));
                if (obj.optString("address", "").trim().length() > 0) {
                    arguments.putString("ADDRESS", obj.optString("address"));
                }

                if (obj.optString("userlat", "").trim().length() > 0) {
                    arguments.putString("LAT", obj.optString("userlat"));
                }

                if (obj.optString("userlong", "").trim().length() > 0) {
                    arguments.putString("LON", obj.optString("userlong"));
                }


                // This path reads "from_page" from obj, while both result pages below read
                // "frompage". A caller must supply the key that matches the target.
                arguments.putString("from_page", obj.optString("from_page"));
                arguments.putString("SEARCH_REFERRAL_TYPE", obj.optString("SEARCH_REFERRAL_TYPE"));
                try {
                    // A non-blank hk is wrapped into a one-field JSON string, e.g. {"hk":"x"},
                    // under queryjson. A blank hk omits queryjson entirely.
                    if (!(obj.optString("hk", "") == null || obj.optString("hk", "").trim().length() <= 0)) {
                        JSONObject queryjson = new JSONObject();

                        queryjson.put("hk", obj.optString("hk", ""));
                        arguments.putString("queryjson", queryjson.toString());

                    }
                } catch (Exception e) {

                }


                VectorApp.getInstance().openFragmentScreen(activity, catalogue, arguments, catalogueFragment, new JSONObject());
            } else if ((obj.optString("type", "").equalsIgnoreCase("2")
                    ||
                    ("1".equalsIgnoreCase(obj.optString("enflg", ""))))
                    && resultpagetype == MarketPlaceAutoSuggest.CONSTANTS.getResultType()) {
                // Product detail needs only location, the from page and the product identifiers
                // enid and pid, not the search-flow extras the result pages get.
                Intent intent = new Intent(activity, MPProductDetailActivity.class);
                intent.putExtra("CITY", selectedcity);
                intent.putExtra("AREA", selectedarea);
                intent.putExtra("PINCODE", obj.optString("pincode"));
                if (obj.optString("address", "").trim().length() > 0) {
                    intent.putExtra("ADDRESS", obj.optString("address"));
                }

                if (obj.optString("userlat", "").trim().length() > 0) {
                    intent.putExtra("LAT", obj.optString("userlat"));
                }

                if (obj.optString("userlong", "").trim().length() > 0) {
                    intent.putExtra("LON", obj.optString("userlong"));
                }

                intent.putExtra("from_page", obj.optString("from_page"));
                intent.putExtra("enid", obj.optString("enid", ""));
                intent.putExtra("pid", obj.optString("pid", ""));
                try {
                    if (!(obj.optString("hk", "") == null || obj.optString("hk", "").trim().length() <= 0)) {
                        JSONObject queryjson = new JSONObject();

                        queryjson.put("hk", obj.optString("hk", ""));
                        intent.putExtra("queryjson", queryjson.toString());

                    }
                } catch (Exception e) {

                }

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);

            } else {
                if (resultpagetype == MarketPlaceAutoSuggest.CONSTANTS.getResultType()) {
                    Intent intent = new Intent(activity, MarketPlaceResultPage.class);
                    intent.putExtra("title", obj.optString("search"));
                    intent.putExtra("searchterm", obj.optString("search"));
                    // Here a missing autosuggesttype defaults to "1", so it sets
                    // frmmainautosuggest. This differs from openSearchResultPage, which falls back
                    // to autoSuggestTypeZero.
                    if ("0".equalsIgnoreCase(obj.optString("autosuggesttype", "1"))) {
                        intent.putExtra("frmautosuggest", true);
                    } else {
                        intent.putExtra("frmmainautosuggest", true);
                    }
                    intent.putExtra("CITY", selectedcity);
                    intent.putExtra("AREA", selectedarea);
                    intent.putExtra("PINCODE", obj.optString("pincode"));
                    if (obj.optString("address", "").trim().length() > 0) {
                        intent.putExtra("ADDRESS", obj.optString("address"));
                    }

                    if (obj.optString("userlat", "").trim().length() > 0) {
                        intent.putExtra("LAT", obj.optString("userlat"));
                    }

                    if (obj.optString("userlong", "").trim().length() > 0) {
                        intent.putExtra("LON", obj.optString("userlong"));
                    }
                    try {
                        if (!(obj.optString("hk", "") == null || obj.optString("hk", "").trim().length() <= 0)) {
                            JSONObject queryjson = new JSONObject();

                            queryjson.put("hk", obj.optString("hk", ""));
                            intent.putExtra("queryjson", queryjson.toString());

                        }
                    } catch (Exception e) {

                    }
                    intent.putExtra("asflg", obj.optString("asflg", ""));
                    intent.putExtra("enflg", obj.optString("enflg", ""));
                    intent.putExtra("enid", obj.optString("enid", ""));

                    intent.putExtra("SPCALL", "spcall");
                    intent.putExtra("STYPE", "b2b");
                    intent.putExtra("CATID", "");
                    intent.putExtra("SEARCH", obj.optString("search"));
                    // N_CATID comes from obj's ncatid, while CATID is always empty and
                    // SEARCH_REFERRAL_TYPE is fixed to "0". The catalogue path, by contrast,
                    // forwards obj's own SEARCH_REFERRAL_TYPE.
                    intent.putExtra("N_CATID", obj.optString("ncatid", ""));
                    intent.putExtra("AREA_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intent.putExtra("OPT_TYPE", "-1");
                    intent.putExtra("result_type", resultpagetype);
                    intent.putExtra("from_page", obj.optString("frompage", ""));
                    if (!(resultpagejdmurl == null || resultpagejdmurl == null)) {
                        intent.putExtra("resultpagejdmurl", resultpagejdmurl);
                    }

                    intent.putExtra("hheader", "1");
                    intent.putExtra("VTL", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                } else {
                    // Receives the same extras as MarketPlaceResultPage; only the target activity
                    // differs.
                    Intent intent = new Intent(activity, MarketPlaceSellerResultPage.class);
                    intent.putExtra("title", obj.optString("search"));
                    intent.putExtra("searchterm", obj.optString("search"));
                    if ("0".equalsIgnoreCase(obj.optString("autosuggesttype", "1"))) {
                        intent.putExtra("frmautosuggest", true);
                    } else {
                        intent.putExtra("frmmainautosuggest", true);
                    }
                    intent.putExtra("CITY", selectedcity);
                    intent.putExtra("AREA", selectedarea);
                    intent.putExtra("PINCODE", obj.optString("pincode"));
                    if (obj.optString("address", "").trim().length() > 0) {
                        intent.putExtra("ADDRESS", obj.optString("address"));
                    }

                    if (obj.optString("userlat", "").trim().length() > 0) {
                        intent.putExtra("LAT", obj.optString("userlat"));
                    }

                    if (obj.optString("userlong", "").trim().length() > 0) {
                        intent.putExtra("LON", obj.optString("userlong"));
                    }
                    try {
                        if (!(obj.optString("hk", "") == null || obj.optString("hk", "").trim().length() <= 0)) {
                            JSONObject queryjson = new JSONObject();

                            queryjson.put("hk", obj.optString("hk", ""));
                            intent.putExtra("queryjson", queryjson.toString());

                        }
                    } catch (Exception e) {

                    }
                    intent.putExtra("asflg", obj.optString("asflg", ""));
                    intent.putExtra("enflg", obj.optString("enflg", ""));
                    intent.putExtra("enid", obj.optString("enid", ""));

                    intent.putExtra("SPCALL", "spcall");
                    intent.putExtra("STYPE", "b2b");
                    intent.putExtra("CATID", "");
                    intent.putExtra("SEARCH", obj.optString("search"));
                    intent.putExtra("N_CATID", obj.optString("ncatid", ""));
                    intent.putExtra("AREA_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intent.putExtra("OPT_TYPE", "-1");
                    intent.putExtra("result_type", resultpagetype);
                    intent.putExtra("from_page", obj.optString("frompage", ""));
                    if (!(resultpagejdmurl == null || resultpagejdmurl == null)) {
                        intent.putExtra("resultpagejdmurl", resultpagejdmurl);
                    }

                    intent.putExtra("hheader", "1");
                    intent.putExtra("VTL", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                }
            }
        } catch (Exception e) {

        }
    }
}
