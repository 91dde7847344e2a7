package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResponseCallback;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the home, deep link and web screens under the names they use; the work is done by
 * HomepageUtils, HomepageHelper, PrefKeys and DeepLinkRouter.
 */
public class HomeUtils {

    /** Last path segment of a catalogue deep link. */
    public static String catalogueKeyword = "catalogue";

    /** The headers that the web view sends with a page load. */
    public static Map<String, String> headerMap = HomepageUtils.getHeaderDataNew();

    /** Parameters of a payment page URL, after its order id. */
    public static String payParamUser = PrefKeys.sourceParams;
    public static String payParamSession = PrefKeys.extraParams;
    public static String payParamSource = PrefKeys.deviceParams;
    public static String payParamVersion = PrefKeys.versionParams;
    public static String payParamRef = "&isdcode=" + PrefKeys.authKey;

    public static Map<String, String> getHeaderData() {
        return HomepageUtils.getHeaderDataNew();
    }

    public static String appendAppParams(String url, Context context) {
        return HomepageUtils.appendAppParams(url, context);
    }

    public static void appendTrackingParams(LinkedHashMap<String, String> params) {
        PrefKeys.addCommonParams(params);
    }

    public static String concat(String key, String country) {
        return PrefKeys.concat(key, country);
    }

    public static String concatStrings(String first, String second) {
        return HomepageUtils.concatStrings(first, second);
    }

    public static boolean isNonEmpty(String value) {
        return HomepageUtils.isNonEmpty(value);
    }

    public static boolean isNotEmptyString(String value) {
        return PrefKeys.isNotEmptyString(value);
    }

    public static float dpToPx(float dp, Context context) {
        return PrefKeys.dpToPx(dp, context);
    }

    public static int calculateItemWidth(Activity activity, int columns, int gapDp) {
        return PrefKeys.calculateItemWidth(activity, columns, gapDp);
    }

    public static void setBackground(Context context, View view, int resId) {
        HomepageUtils.setBackgroundDrawable(context, view, resId);
    }

    public static void showToastLow(Context context, String message) {
        PrefKeys.showToastLow(context, message);
    }

    public static void showToastLowOffset(Context context, String message) {
        HomepageUtils.showToastLowOffset(context, message);
    }

    /** The ISD code of a running country in the "0091" form. */
    public static String getDialCode(Context context, String country) {
        return HomepageUtils.getCountryCodePrefix(context, country);
    }

    public static String getCountryDialCode(Context context, String country) {
        return PrefKeys.getCountryDialCode(context, country);
    }

    /** How long ago a time (in seconds) was, e.g. "5 minutes ago". */
    public static String formatDate(long seconds) {
        return DateUtils.getRelativeTimeSpanString(seconds * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static boolean isJustdialHost(Uri uri) {
        return HomepageUtils.isJustdialHost(uri);
    }

    /** The app's own pages open in the in-app browser. */
    public static boolean shouldOpenInApp(Uri uri) {
        return isJustdialHost(uri);
    }

    public static boolean isHomeActivityRunning(Context context) {
        return HomepageUtils.isHomeActivityRunning(context);
    }

    public static void relaunchHomeActivity(Activity activity) {
        HomepageUtils.relaunchHomeActivity(activity);
    }

    public static Intent createViewIntent(Context context, String url) {
        return HomepageUtils.createViewIntent(context, url);
    }

    public static ResultPageApi2 createSecondaryService() {
        return PrefKeys.createSecondaryService();
    }

    public static ResultPageApi2 getSocialUrl() {
        return HomepageHelper.getSocialUrl();
    }

    public static ResultPageApi2 getImageSearchUrl() {
        return PrefKeys.buildImageSearchApi();
    }

    public static void requestDeepLinkData(ResultPageApi2 api, LinkedHashMap<String, String> params, Activity activity, String type,
                                           ResponseCallback callback, int code, String tag, String link) {
        PrefKeys.fetchAndRoute(api, params, activity, type, callback, code, tag, link);
    }

    public static int getViewType(CarouselItem2 item) {
        return PrefKeys.carouselTypeToId(item);
    }

    public static RecyclerView.ViewHolder createCarouselViewHolder(int viewType, ViewGroup parent, byte mode) {
        return HomepageHelper.createCarouselViewHolder(viewType, parent, mode);
    }

    public static void openUrl(Activity activity, String url, String title) {
        PrefKeys.openUrl(activity, url, title);
    }

    public static void openUrl2(Activity activity, String url, String title) {
        PrefKeys.openUrl2(activity, url, title);
    }

    public static void openWebPage(Activity activity, String url, String title) {
        PrefKeys.openWebPage(activity, url, title);
    }

    public static void openWebView(Activity activity, String url, String title) {
        HomepageUtils.openWebView(activity, url, title);
    }

    public static void openLink(Activity activity, String url) {
        PrefKeys.openLink(activity, url);
    }

    /** A page in the in-app browser (a custom tab). */
    public static void openInAppBrowser(Activity activity, String url, String title) {
        HomepageUtils.openInCustomTab(activity, url);
    }

    public static void openLandingTab(JSONObject bundle, JSONObject header, Activity activity) {
        HomepageUtils.openLandingTab(bundle, header, activity);
    }

    /** A hotkey's page: the search landing with the hotkey's header. */
    public static void openHotkeyPage(JSONObject bundle, JSONObject header, Activity activity) {
        PrefKeys.launchSearchTag(bundle, header, activity);
    }

    public static void openProductInfo(JSONObject item, String type, Activity activity) {
        HomepageHelper.openProductInfo(item, type, activity);
    }

    public static void openHotkey(Activity activity, String vid, String name, String type, String filter, String city, String area,
                                  boolean fromDeepLink, String image, String url) {
        HomepageUtils.openVertical(activity, vid, name, type, filter, city, area, fromDeepLink, image, url);
    }

    /** The results of a category in a city and area. */
    public static void openCategoryList(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                        String nationalCatId, String city, String area, String option) {
        HomepageUtils.openCategoryList(activity, fromCase, searchType, searchValue, catId, nationalCatId, "", "", city, area,
                option, "", new JSONObject());
    }

    public static void openImageSearch(Activity activity, Uri uri, List<String> pathSegments) {
        HomepageUtils.openImageSearch(activity, uri, pathSegments);
    }

    public static void openMaps(Activity activity, Uri uri, List<String> pathSegments) {
        HomepageUtils.openMaps(activity, uri, pathSegments);
    }

    /** The result page of a typed search for text in the city and area. */
    public static void openSearch(Activity activity, String text, String city, String area) {
        HomepageUtils.openSearchResult(activity, "spcall", "category_list", text, "", "", "", "", city, area, "0", "", new JSONObject());
    }

    /** A B2B search's filter page (FilterPageFragment) from a deep link or a search. */
    public static void openFilteredResults(Activity activity, String vid, String filterId, String vmapId, String search, String city,
                                           String area, int level, String headerText, boolean isRecommended, String nCatId,
                                           boolean fromDeepLink) {
        DeepLinkRouter.getInstance().openJdMartSearch(activity, vid, filterId, vmapId, search, city, area, level, headerText,
                isRecommended, nCatId, "", fromDeepLink ? "deeplink" : "");
    }

    public static void openShopResults(Activity activity, String searchCase, String searchType, String searchText, String catId,
                                       String url, String a, String b, String city, String area, String c, String source,
                                       JSONObject extra) {
        PrefKeys.handleDeepLink(activity, searchCase, searchType, searchText, catId, url, a, b, city, area, c, source, extra);
    }

    public static void openShopfront(String search, String catId, String searchCase, String searchType, String asFlag, String enFlag,
                                     String enId, String nCatId, boolean finish, Activity activity, String city, String area) {
        HomepageHelper.startShopSearch(search, catId, searchCase, searchType, asFlag, enFlag, enId, nCatId, finish, activity, city, area);
    }
}
