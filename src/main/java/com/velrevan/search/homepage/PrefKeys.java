package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Keys of preferences, extras and URL parts that screens share, and the static helpers that they
 * call under these names; most helpers are those of HomepageHelper and HomepageUtils.
 */
public class PrefKeys {

    /** Extra keys of a home item opened from outside the app: its type, search term and id. */
    public static String thirdPartyKey = "third_party";
    public static String typeKey = "type";
    public static String searchTermKey = "search_term";
    public static String idKey = "id";

    /** The same keys on the broadcast that opens a home item in the running HomeActivity. */
    public static String is_for_mtab = "is_for_mtab";
    public static String key_type = typeKey;
    public static String key_search_term = searchTermKey;
    public static String key_id = idKey;

    /** Extra keys of a payment's result, broadcast by the payment screens. */
    public static String VERTICAL_PAYMENT_WALLET = "walletVertical";
    public static String PAYMENT_SUCCESS_WALLET = "walletPaymentSuccess";
    public static String PAYMENT_CANCEL_WALLET = "jdWalletCancel";
    public static String VERTICAL_THANK_YOU_URL = "verticalThankYou";
    public static String MAIN_APP_VERTICAL_PAYMENT = "mainAppVerticalPayment";
    public static String PAYMENT_SUCCESS_JUS = "jusPayPaymentSuccess";
    public static String PAYMENT_CANCEL_JUS = "jusPayCancel";

    /** Extra keys of the battery level broadcast. */
    public static String batteryLevelKey = "battery_level";
    public static String batteryLevelValueKey = "battery_level_value";

    /** The language that API requests ask for (Accept-Language). */
    public static String defaultLanguage = "en";

    /** The social API (posts, videos, saved items, shares). */
    public static String baseUrl = "https://news.example/php/pen/";
    public static String apiBaseUrl = baseUrl;
    public static String BASE_URL = baseUrl;

    /** The deals and offers page; the running country is appended. */
    public static String countryPrefixPrimary = "https://deals.velrevan.com/";
    public static String countryPrefixSecond = countryPrefixPrimary;
    public static String countryPrefixThird = countryPrefixPrimary;
    public static String countryPrefixFourth = countryPrefixPrimary;
    public static String appName = countryPrefixPrimary;

    /** The fixed parameters that the app's web and API URLs carry. */
    public static String hideHeaderParam = "hide_header=1";
    public static String areaParam = "&source=2&wap=2";
    public static String versionParams = "&version=1309";
    public static String deviceParams = "&native=1";
    public static String sourceParams = "&source=2";
    public static String extraParams = "&wap=2";
    /** Parts of a payment page URL, before "jdliteversion=...&isdcode=" and the ISD code. */
    public static String lastUrl = "&source=2";
    public static String apiUrl = "&wap=2";
    public static String apiToken = "&native=1&";
    public static String authKey = "0091";

    public static void addCommonParams(LinkedHashMap<String, String> params) {
        HomepageHelper.addCommonParams(params);
    }

    public static void addRequestParams(LinkedHashMap<String, String> params) {
        addCommonParams(params);
    }

    public static void addBasicParams(LinkedHashMap<String, String> params) {
        addCommonParams(params);
    }

    public static void addStringParams(LinkedHashMap<String, String> params) {
        addCommonParams(params);
    }

    public static void showToastLow(Context context, String message) {
        HomepageHelper.showToastLow(context, message);
    }

    public static void showToast(Context context, String message) {
        HomepageHelper.showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        HomepageHelper.showMessage(context, message);
    }

    public static String concat(String key, String country) {
        return HomepageHelper.concat(key, country);
    }

    public static String countryKey(String key, String country) {
        return HomepageUtils.countryKey(key, country);
    }

    public static String buildCountryKey(String key, String country) {
        return HomepageUtils.buildCountryKey(key, country);
    }

    public static String getCountryKey(String key, String country) {
        return HomepageUtils.getCountryKey(key, country);
    }

    public static String getCountryDialCode(Context context, String country) {
        return HomepageHelper.getCountryDialCode(context, country);
    }

    public static void setIconDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    public static void setVectorDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    public static void loadDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    public static void setViewBackground(Context context, View view, int resId) {
        HomepageHelper.setViewBackground(context, view, resId);
    }

    public static void updateRoundedBackground(View view, int drawableRes, int colorRes, int strokeWidth) {
        HomepageHelper.updateRoundedBackground(view, drawableRes, colorRes, strokeWidth);
    }

    public static boolean hasUserNumber() {
        return HomepageHelper.hasUserNumber();
    }

    public static boolean isLoggedIn() {
        return HomepageHelper.isLoggedIn();
    }

    public static boolean isNotEmptyString(String value) {
        return HomepageUtils.isNonEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return HomepageUtils.isNotEmpty(value);
    }

    public static void openUrl(Activity activity, String url) {
        openUrl(activity, url, "");
    }

    public static void openUrl(Activity activity, String url, String title) {
        HomepageUtils.openUrl(activity, url, title);
    }

    public static void openUrl2(Activity activity, String url, String title) {
        HomepageHelper.openUrl2(activity, url, title);
    }

    public static void openWebPage(Activity activity, String url, String title) {
        HomepageHelper.openWebPage(activity, url, title);
    }

    public static void openLink(Activity activity, String url) {
        HomepageHelper.openLink(activity, url);
    }

    public static void openExternalUrl(Activity activity, String url) {
        HomepageHelper.openExternalUrl(activity, url);
    }

    public static void openUrlInTab(Activity activity, String url) {
        HomepageHelper.openUrlInTab(activity, url);
    }

    public static void openPaytmOrWebLink(Activity activity, String url) {
        HomepageUtils.openPaytmOrBrowser(activity, url);
    }

    public static void openInMovieOnline(Activity activity, String url) {
        HomepageUtils.openMovieOnlineUrl(activity, url);
    }

    public static void openB2bLink(Activity activity, String source, String url, String title) {
        HomepageUtils.openB2bLink(activity, source, url, title);
    }

    public static void openWebUrlWithData(Activity activity, String url, Object item, String shareUrl, JSONObject data) {
        HomepageHelper.openWebUrlWithData(activity, url, item, shareUrl, data);
    }

    public static String decorateUrl(String url, Activity activity) {
        return HomepageHelper.decorateUrl(url, activity);
    }

    public static String buildAuthToken() {
        return HomepageHelper.buildAuthToken();
    }

    public static String deviceInfoJson() {
        return HomepageHelper.deviceInfoJson();
    }

    public static Map<String, String> getRequestHeaders() {
        return HomepageUtils.getRequestHeaders();
    }

    public static String buildRandomParams(Context context) {
        return HomepageHelper.buildRandomParams(context);
    }

    public static ResultPageApi2 createSecondaryService() {
        return HomepageHelper.createSecondaryService();
    }

    public static ResultPageApi2 createTertiaryService() {
        return HomepageHelper.createTertiaryService();
    }

    public static ResultPageApi2 createDefaultService() {
        return HomepageHelper.createDefaultService();
    }

    public static ResultPageApi2 createResultApi() {
        return HomepageHelper.createResultApi();
    }

    public static ResultPageApi2 createDefaultDealsApi() {
        return HomepageHelper.createDefaultDealsApi();
    }

    public static ResultPageApi2 createDefaultSearchApi(String country) {
        return HomepageHelper.createDefaultSearchApi(country);
    }

    public static ResultPageApi2 buildApiService() {
        return HomepageHelper.buildApiService();
    }

    public static ResultPageApi2 buildImageSearchApi() {
        return HomepageHelper.buildImageSearchApi();
    }

    public static ResultPageApi2 getSocialFeedUrl() {
        return HomepageHelper.getSocialFeedUrl();
    }

    public static ResultPageApi2 getLikeUrl() {
        return HomepageHelper.getLikeUrl();
    }

    /** The app's main API, which the list requests of ResultPageApi go to. */
    public static ResultPageApi2 getApiClient() {
        return HomepageUtils.buildHomeApiService();
    }

    /** A service on the given API base URL (a deals or preferences host). */
    public static ResultPageApi2 createDealsApiForBaseUrl(String baseUrl) {
        return createService(baseUrl);
    }

    /** A service on the given API base URL of the running country's travel search. */
    public static ResultPageApi2 createSearchApiForCountry(String country, String baseUrl) {
        return createService(baseUrl);
    }

    public static void fetchAndRoute(ResultPageApi2 api, LinkedHashMap<String, String> params, Activity activity, String type,
                                     ResponseCallback callback, int code, String tag, String extra) {
        HomepageHelper.fetchAndRoute(api, params, activity, type, callback, code, tag, extra);
    }

    public static ArrayList<ReportReason> getReportReasons() {
        return HomepageHelper.getReportReasons();
    }

    public static ArrayList<ReportReason> getReportReasons2() {
        return HomepageHelper.getReportReasons2();
    }

    public static void hideKeyboardDelayed(Activity activity) {
        HomepageUtils.hideKeyboardDelayed(activity);
    }

    public static void hideKeyboard(Activity activity) {
        HomepageUtils.hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity) {
        HomepageHelper.showKeyboard(activity);
    }

    public static float dpToPx(float dp, Context context) {
        return HomepageUtils.dpToPx(dp, context);
    }

    public static int calculateItemWidth(Activity activity, int columns, int gapDp) {
        return HomepageUtils.calculateColumnWidth(activity, columns, gapDp);
    }

    /** Width (index 0) and height (index 1) that an image of the given size takes on the screen. */
    public static ArrayList<Integer> calculateGridSize(Activity activity, int width, int height) {
        return HomepageUtils.computeFitImageSize(activity, width, height);
    }

    public static String resolveContactName(String mobile, String name) {
        return HomepageHelper.resolveContactName(mobile, name);
    }

    public static String resolveDisplayName(String id, String type) {
        return HomepageHelper.resolveDisplayName(id, type);
    }

    public static void pickContact(Fragment fragment) {
        HomepageUtils.pickContact(fragment);
    }

    public static void pickContactIfPermitted(Activity activity, int requestCode) {
        HomepageHelper.pickContactIfPermitted(activity, requestCode);
    }

    /** The picked contact as the JSON that a web page's callback receives. */
    public static JSONObject lookupContact(String number, String name) {
        return HomepageUtils.buildContactJson(number, name);
    }

    /** The picked contact's name and number ("contactname", "contactlist") from the picker's cursor. */
    public static HashMap<String, String> readContactsMap(Cursor cursor) {
        return HomepageUtils.contactsFromCursor(cursor);
    }

    public static String toTitleCase(String text) {
        return HomepageUtils.toTitleCase(text);
    }

    public static String[] splitWords(String text) {
        return HomepageHelper.splitWords(text);
    }

    public static String formatCompactNumber(long count) {
        return HomepageHelper.formatCompactNumber(count);
    }

    public static Spanned getDateTimeHtml(Long seconds) {
        return HomepageHelper.getDateTimeHtml(seconds);
    }

    public static Spanned formatRelativeTimeHtml(long seconds) {
        return HomepageHelper.formatRelativeTimeHtml(seconds);
    }

    public static void applyStatusBarStyle(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    public static boolean hasGyroscope(Context context) {
        return HomepageHelper.hasGyroscope(context);
    }

    public static boolean isServiceRunning(String serviceClassName) {
        return HomepageUtils.isServiceRunning(serviceClassName);
    }

    /** Stores the time of a filter's last use under the filter's key. */
    public static void setT(String key, long time) {
        SharedPrefs.putLong(VectorApp.getInstance(), key, time);
    }

    public static String isEditBusinessId(String docId) {
        return HomepageHelper.isEditBusinessId(docId);
    }

    public static String findEditBusinessUrl(String docId) {
        return HomepageHelper.findEditBusinessUrl(docId);
    }

    /** The social profile page of a post's author. */
    public static String buildProfileUrl(String profileId, String authorName) {
        return "https://site.localfinder.example/Social/profile/" + Uri.encode(profileId) + "?name=" + Uri.encode(authorName);
    }

    public static void launchSearchTag(JSONObject bundle, JSONObject tabData, Activity activity) {
        HomepageHelper.launchSearchTag(bundle, tabData, activity);
    }

    /** A search that opens on the filter page: the search landing with a "filter" header. */
    public static void openFilterSearch(JSONObject bundle, JSONObject header, Activity activity) {
        launchSearchTag(bundle, header, activity);
    }

    public static void openSearchResult(JSONObject bundle, JSONObject header, Activity activity) {
        HomepageUtils.openSearchResult(bundle, header, activity);
    }

    /** A shop's page: the landing screen with a "shop_detail" header and the shop's extras. */
    public static void openShopDetail(JSONObject bundle, JSONObject header, Activity activity, Bundle extras) {
        HomepageUtils.startLandingActivity(bundle, header, activity, extras);
    }

    /**
     * Opens a home item that the app was asked to show (by another app or a broadcast): its type
     * goes to the search landing as the header type, with its search term and id.
     */
    public static void routeHomeItem(Activity activity, Map<String, String> item, boolean fromOutside) {
        try {
            JSONObject bundle = new JSONObject();
            bundle.put(HomeActivity.valueKey, item.get(searchTermKey));
            bundle.put("title", item.get(searchTermKey));
            bundle.put("searchterm", item.get(searchTermKey));
            bundle.put("id", item.get(idKey));
            JSONObject header = new JSONObject();
            header.put("header_type", item.get(typeKey));
            header.put("id", item.get(idKey));
            launchSearchTag(bundle, header, activity);
        } catch (JSONException e) {
        }
    }

    public static void handleDeepLink(Activity activity, String searchCase, String searchType, String searchText, String catId,
                                      String url, String a, String b, String c, String d, String e, String f, JSONObject extra) {
        HomepageHelper.handleDeepLink(activity, searchCase, searchType, searchText, catId, url, a, b, c, d, e, f, extra);
    }

    public static void handleHomeAction(Activity activity, Object item) {
        HomepageHelper.handleHomeAction(activity, item);
    }

    public static void onViewClicked(View view) {
        HomepageHelper.onViewClicked(view);
    }

    public static void applyFilter(Activity activity, String vid, String actionName, String city, String area, boolean fromFilter, String image) {
        HomepageHelper.applyFilter(activity, vid, actionName, city, area, fromFilter, image);
    }

    public static void openVerticalSearch(Activity activity, String vid, String actionName, String city, String area, boolean fromFilter, String image) {
        applyFilter(activity, vid, actionName, city, area, fromFilter, image);
    }

    public static void showFilterDialog(Activity activity, String vid, String name, String city, String area, boolean fromFilter) {
        HomepageUtils.showFilterDialog(activity, vid, name, city, area, fromFilter, "");
    }

    public static void openVertical(Activity activity, String vid, String name, String city, String area, boolean isFavorites,
                                    TextView titleView, ImageView imageView, String imageUrl) {
        HomepageHelper.openVertical(activity, vid, name, city, area, isFavorites, titleView, imageView, imageUrl);
    }

    public static void openHomeActivity(Activity activity) {
        HomepageHelper.openHomeActivity(activity);
    }

    public static void openNewsTab(Activity activity) {
        HomepageHelper.openNewsTab(activity);
    }

    /** The news landing screen. */
    public static void openNewsLanding(Activity activity) {
        VectorApp.getInstance().openLandingSection(activity, "news", "News");
    }

    public static void openNewsSearch(Activity activity, String term) {
        HomepageHelper.openNewsSearch(activity, term);
    }

    public static void openNewsDetail(Activity activity, String newsId, int position) {
        HomepageUtils.openNewsDetail(activity, newsId, position);
    }

    public static void openSocialTab(Activity activity) {
        HomepageHelper.openSocialTab(activity);
    }

    /** The social landing screen searching for term. */
    public static void openSocialSearch(Activity activity, String term) {
        VectorApp.getInstance().openLanding(activity, term, "social", "", "");
    }

    public static void openSocialProfile(Activity activity, String name) {
        HomepageUtils.openSocialProfile(activity, name);
    }

    public static void openVideos(Activity activity) {
        HomepageHelper.openVideos(activity);
    }

    public static void openVideoDetail(Activity activity, String videoId) {
        HomepageUtils.openVideoDetail(activity, videoId);
    }

    public static void openLiveTv(Activity activity, String language) {
        HomepageUtils.openLiveTv(activity, language);
    }

    public static void startVoiceSearch(Activity activity) {
        HomepageHelper.startVoiceSearch(activity);
    }

    public static void startBarcodeScanner(Activity activity) {
        HomepageHelper.startBarcodeScanner(activity);
    }

    public static void bindNotificationBadge(TextView badge, RelativeLayout bell, Activity activity) {
        HomepageHelper.bindNotificationBadge(badge, bell, activity);
    }

    public static void bindProfileImage(Activity activity, ImageViewRounded imageView, String imageUrl, String name) {
        HomepageHelper.bindProfileImage(activity, imageView, imageUrl, name);
    }

    public static void saveRecentVideoSearch(SocialVideoItem item) {
        HomepageHelper.saveRecentVideoSearch(item);
    }

    public static void saveRecentNewsSearch(NewsFeedItem item) {
        HomepageHelper.saveRecentNewsSearch(item);
    }

    public static void saveRecentSocialSearch(SocialPost4 item) {
        HomepageHelper.saveRecentSocialSearch(item);
    }

    public static void saveRecentVideoClickNew(String country, String vid, HomeItem2 item) {
        HomepageHelper.saveRecentVideoClickNew(country, vid, item);
    }

    public static void saveRecentHotkey(String country, String vid, CategoryItem item) {
        HomepageUtils.saveRecentHotkey(country, vid, item);
    }

    public static void populateResultExtras(FeedItem item, JSONObject response, Object mapper) {
        HomepageHelper.populateResultExtras(item, response, mapper);
    }

    public static void parseCarouselItems(JSONObject response, ArrayList<CarouselItem2> items, String viewType) {
        HomepageHelper.parseCarouselItems(response, items, viewType);
    }

    public static int carouselTypeToId(CarouselItem2 item) {
        return HomepageUtils.getCarouselViewType(item);
    }

    public static RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent, byte mode, RecyclerView recyclerView) {
        return HomepageHelper.createCarouselViewHolder(viewType, parent, mode);
    }

    private static ResultPageApi2 createService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new JsonObjectConverterFactory())
                .client(HomepageUtils.buildHttpClient())
                .build()
                .create(ResultPageApi2.class);
    }
}
