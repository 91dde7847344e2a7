package com.velrevan.search.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.carousel.CarouselItemViewHolder;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.justdialcarousel.PropertyCardHolder;
import com.velrevan.search.justdialcarousel.RichCarouselHolder;
import com.velrevan.search.movieresultpage.MovieResultPage;
import com.velrevan.search.newdetailpage.DetailPageUtil;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class HomepageHelperPartA {

    /** Extra and argument keys of a home item opened from outside the app. */
    public static String searchTermKey = PrefKeys.searchTermKey;
    public static String thirdPartyKey = PrefKeys.thirdPartyKey;

    /** URL parts appended to the app's web and API links. */
    public static String hideHeaderParam = "&hide_header=1";
    public static String apiUrl = PrefKeys.apiUrl;
    public static String lastUrl = PrefKeys.lastUrl;
    public static String queryKey = "&version=762";
    public static String cachedUrl = PrefKeys.deviceParams;
    public static String appParams = HomepageUtils.appParams;
    public static String userQuery = PrefKeys.extraParams;
    public static String extraUrlParams = PrefKeys.sourceParams;

    /** Parameters of a payment page URL, after its order id. */
    public static String sourceParam = PrefKeys.sourceParams;
    public static String platformParam = PrefKeys.deviceParams;
    public static String referrerParam = "&isdcode=" + PrefKeys.authKey;

    /** Base URLs of the deals page, followed by the running country. */
    public static String countryPrefixPrimary = PrefKeys.countryPrefixPrimary;
    public static String countryPrefixThird = PrefKeys.countryPrefixThird;
    public static String appName = PrefKeys.appName;

    /** Base URL of the social feed API. */
    public static String BASE_URL = PrefKeys.BASE_URL;

    /** Extra keys of the payment result that a payment screen broadcasts. */
    public static String KEY_PAYMENT_SUCCESS = PrefKeys.PAYMENT_SUCCESS_JUS;
    public static String KEY_PAYMENT_CANCELLED = PrefKeys.PAYMENT_CANCEL_JUS;

    /** The ISD code of the running country ("0091" for India). */
    public static String isdCode = PrefKeys.authKey;
    public static String authKey = PrefKeys.authKey;

    /**
     * Stands where callers show the microphone rationale through it; the dialog is the static
     * AndroidMPermissionSupport.showPermissionRationaleDialog.
     */
    public static AndroidMPermissionSupport textToSpeech;

    private static TextToSpeech speechEngine;

    /**
     * A short toast low on the screen.
     */
    public static void showToastLow(Context context, String message) {
        HomepageUtils.showBottomToast(context, message);
    }

    /**
     * True once the user's verified mobile number is stored.
     */
    public static boolean hasUserNumber() {
        return HomepageUtils.isLoggedInWithNumber();
    }

    /**
     * A per-country preference key: the base key followed by the country ("jd_user_udid" + "in").
     */
    public static String concat(String key, String country) {
        return key + country;
    }

    public static void setViewBackground(Context context, View view, int resId) {
        HomepageUtils.setBackgroundDrawable(context, view, resId);
    }

    /**
     * A count in short form: 950 stays "950", 1500 gives "1.5k", 2300000 gives "2.3M".
     */
    public static String formatCompactNumber(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] suffixes = {"k", "M", "B"};
        double value = count;
        int index = -1;
        while (value >= 1000 && index < suffixes.length - 1) {
            value /= 1000.0;
            index++;
        }
        String number = String.format(Locale.US, "%.1f", value);
        if (Double.parseDouble(number) >= 1000 && index < suffixes.length - 1) {
            index++;
            number = String.format(Locale.US, "%.1f", value / 1000.0);
        }
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number + suffixes[index];
    }

    public static String formatCount(long count) {
        return formatCompactNumber(count);
    }

    /**
     * Opens the search landing page (SearchTagActivity) for a search; the tab data goes with it
     * under "tab_json".
     */
    public static void launchSearchTag(JSONObject bundle, JSONObject tabData, Activity activity) {
        try {
            bundle.put("tab_json", tabData);
            Intent intent = new Intent(activity, SearchTagActivity.class);
            intent.putExtra("bundle", bundle.toString());
            intent.putExtra("fragmenttype", "landingtype");
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token that the app's APIs take after "Bearer ": the one the server issued last
     * (stored under "jd_jwt_token").
     */
    public static String buildAuthToken() {
        return SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_jwt_token", "");
    }

    public static String getAuthToken() {
        return buildAuthToken();
    }

    /**
     * The name the user saved for this number in the phone book, else the given name.
     */
    public static String resolveContactName(String mobile, String name) {
        return DetailPageUtil.lookupName(mobile, name);
    }

    /**
     * Opens a URL in the app's web view, the title in its header.
     */
    public static void openUrl2(Activity activity, String url, String title) {
        HomepageUtils.openUrl(activity, url, title);
    }

    public static String formatIndianNumber(String value) {
        return HomepageUtils.formatIndianNumber(value);
    }

    /**
     * Opens a shared link: links of the app open in its web view, others in the app that handles
     * them.
     */
    public static void openShareableLink(Activity activity, String url, Object item, String shareUrl) {
        DeepLinkRouter.getInstance().openDeepLink(activity, url, shareUrl);
    }

    /**
     * Opens a link of a feed item or story in the app's web view.
     */
    public static void openWebUrl(Activity activity, String url, Object item, String shareUrl) {
        HomepageUtils.openUrl(activity, url, "");
    }

    /**
     * Opens the result page of a search (category, B2B or free text) built from its parts.
     */
    public static void handleDeepLink(Activity activity, String searchCase, String searchType, String searchText,
                                      String catId, String ncatId, String areaFlowType, String searchFlowType,
                                      String city, String area, String opt, String searchReferral, JSONObject searchProps) {
        DeepLinkRouter.openResultPage(activity, searchCase, searchType, searchText, catId, ncatId, areaFlowType,
                searchFlowType, city, area, opt, searchReferral, searchProps);
    }

    /**
     * Opens a maps link of the app (a path whose second segment is "maps").
     */
    public static void handleDeepLink(Activity activity, Uri uri, List<String> pathSegments) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setData(uri);
        intent.putExtra("city", pathSegments.get(0));
        if (pathSegments.size() > 2) {
            intent.putExtra("search", pathSegments.get(2));
        }
        activity.startActivity(intent);
    }

    public static void hideKeyboardDelayed(Activity activity) {
        HomepageUtils.hideKeyboardDelayed(activity);
    }

    public static void addCommonParams(LinkedHashMap<String, String> params) {
        HomepageUtils.addCommonParams(params);
    }

    public static void showToast(Context context, String message) {
        HomepageUtils.showToast(context, message);
    }

    /**
     * "1" when the user may edit the business of this doc id, else "0".
     */
    public static String isEditBusinessId(String docId) {
        return HomepageUtils.hasEditBusinessId(docId);
    }

    public static void applyBackground(Context context, View view, int resId) {
        HomepageUtils.applyBackground(context, view, resId);
    }

    /**
     * The ISD code of a running country in the "00" form the APIs take ("in" gives "0091").
     */
    public static String getIsdCode(Context context, String country) {
        return HomepageUtils.getCountryCodePrefix(context, country);
    }

    public static boolean isLoggedIn() {
        return HomepageUtils.isLoggedIn();
    }

    public static boolean isUserLoggedIn() {
        return HomepageUtils.isUserLoggedIn();
    }

    public static void openHomeActivity(Activity activity) {
        VectorApp.openHomeActivity(activity);
    }

    public static String findEditBusinessUrl(String docId) {
        return HomepageUtils.findEditBusinessUrl(docId);
    }

    public static String toTitleCase(String text) {
        return HomepageUtils.toTitleCase(text);
    }

    public static boolean isHomeActivityRunning(Context context) {
        return HomepageUtils.isHomeActivityRunning(context);
    }

    public static void mergeJson(JSONObject target, JSONObject source) {
        HomepageUtils.mergeJson(target, source);
    }

    public static ResultPageApi2 getSocialApiUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static String getOwnerFlag(String docId) {
        return HomepageUtils.getOwnerFlag(docId);
    }

    public static Intent createViewIntent(Context context, String url) {
        return HomepageUtils.createViewIntent(context, url);
    }

    public static boolean isValidText(String text) {
        return HomepageUtils.isValidText(text);
    }

    /**
     * Stops the text being read aloud, if any, and frees the speech engine.
     */
    public static void stopSpeech(Context context) {
        if (speechEngine != null) {
            speechEngine.stop();
            speechEngine.shutdown();
            speechEngine = null;
        }
    }

    /**
     * Reads text aloud; when it is done, callback (if any) gets the utterance id.
     */
    public static void speakWithTts(Context context, final String text, ImageView imageView, final String utteranceId, final ResultCallback callback) {
        stopSpeech(context);
        final String id = utteranceId != null ? utteranceId : String.valueOf(System.currentTimeMillis());
        speechEngine = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status != TextToSpeech.SUCCESS || speechEngine == null) {
                return;
            }
            speechEngine.setLanguage(Locale.getDefault());
            speechEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                }

                @Override
                public void onDone(String s) {
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(s));
                    }
                }

                @Override
                public void onError(String s) {
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(s));
                    }
                }
            });
            speechEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
        });
    }

    /**
     * The reasons a user may give when reporting a post (remote config "reportlist").
     */
    public static ArrayList<ReportReason> getReportReasons() {
        return readReportReasons("JD_REPORT");
    }

    /**
     * The reasons for reporting a promoted or locked post (remote config "reportlist_ad").
     */
    public static ArrayList<ReportReason> getAlternateReportReasons() {
        return readReportReasons("JD_REPORT_AD");
    }

    public static ArrayList<ReportReason> getSelectedReportReasons() {
        return getAlternateReportReasons();
    }

    /**
     * The report reasons of the list stored under prefKey: the "dp"/"ap" entries of its array.
     */
    private static ArrayList<ReportReason> readReportReasons(String prefKey) {
        ArrayList<ReportReason> reasons = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), prefKey, "{}"));
            Gson gson = new Gson();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                JSONArray array = data.optJSONArray(keys.next());
                if (array == null) {
                    continue;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        reasons.add(gson.fromJson(item.toString(), ReportReason.class));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reasons;
    }

    /**
     * Opens the videos landing screen.
     */
    public static void openVideos(Activity activity) {
        VectorApp.getInstance().openLandingPage(activity, "videos", "", "");
    }

    /**
     * Opens the news landing screen.
     */
    public static void openNewsTab(Activity activity) {
        VectorApp.getInstance().openLandingPage(activity, "news", "", "");
    }

    /**
     * Opens the maps screen with the extras of the voice or notification request that asked for it.
     */
    public static void openMaps(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Starts voice search once the microphone may be used; else asks for it under requestCode
     * (the caller's onRequestPermissionsResult then starts it).
     */
    public static void pickContactIfPermitted(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startVoiceSearch(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }
    }

    public static void startVoiceSearchWithPermission(Activity activity, int requestCode) {
        pickContactIfPermitted(activity, requestCode);
    }

    /**
     * Opens the voice search screen for the running city and area; its answer comes back under
     * request code 777.
     */
    public static void startVoiceSearch(Activity activity) {
        VoiceSettings.voiceEnabled = true;
        Intent intent = new Intent(activity, SpeechActionActivity.class);
        intent.putExtra("CITY", SharedPrefs.getStringOrDefault(activity, "jd_running_city", ""));
        intent.putExtra("AREA", SharedPrefs.getStringOrDefault(activity, "jd_running_area", ""));
        activity.startActivityForResult(intent, 777);
    }

    /**
     * Voice search of the B2B marketplace; the answer comes back under request code 777.
     */
    public static void startB2bVoiceSearch(Activity activity, boolean b2b) {
        VoiceSettings.voiceEnabled = true;
        Intent intent = new Intent(activity, SpeechActionActivity.class);
        intent.putExtra("b2b", b2b);
        activity.startActivityForResult(intent, 777);
    }

    public static String countryKey(String key, String country) {
        return concat(key, country);
    }

    public static String keyForCountry(String key, String country) {
        return concat(key, country);
    }

    /**
     * Opens a link in the app's web view under the given title.
     */
    public static void openWebPage(Activity activity, String url, String title) {
        openUrl2(activity, url, title);
    }

    /**
     * Opens a news article's link in the app's web view; each entry of data goes to the screen as
     * an extra.
     */
    public static void openWebUrlWithData(Activity activity, String url, Object item, String shareUrl, JSONObject data) {
        HomepageUtils.openUrl(activity, url, "", data);
    }

    /**
     * Opens the movie page (MovieResultPage) of a movie search.
     */
    public static void launchMovieResultPage(Activity activity, String searchCase, String searchType, String search,
                                             String catId, String ncatId, String city, String area, String opt) {
        Intent intent = new Intent(activity, MovieResultPage.class);
        intent.putExtra("SPCALL", searchCase);
        intent.putExtra("STYPE", searchType);
        intent.putExtra("SEARCH", search);
        intent.putExtra("CATID", catId);
        intent.putExtra("N_CATID", ncatId);
        intent.putExtra("CITY", city);
        intent.putExtra("AREA", area);
        activity.startActivity(intent);
    }

    /**
     * A person's name as the feed shows it: each word capitalised.
     */
    public static String formatName(String name) {
        return toTitleCase(name);
    }

    /**
     * The name saved in the phone book for this number, else the given name, capitalised.
     */
    public static String formatName(String mobile, String name) {
        return formatName(resolveContactName(mobile, name));
    }

    /**
     * Appends the user's number, device id and session id to a request URL.
     */
    public static void appendUserParams2(StringBuilder url) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        url.append("&mobile=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        url.append("&udid=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), concat("jd_user_udid", country), "")));
        url.append("&sid=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")));
    }

    /**
     * Puts a news search first in the recent news searches (news_recent_search) that the news search
     * screen lists.
     */
    public static void saveRecentNewsSearch(NewsFeedItem item) {
        saveRecentEntry("news_recent_search", item);
    }

    /**
     * Puts a news article first in the recent news articles (NEWS_SEARCH).
     */
    public static void saveNewsSearch(Object item) {
        saveRecentEntry("NEWS_SEARCH", item);
    }

    /**
     * Puts a social search first in the recent social searches (NEW_SOCIAL_SEARCH) that the social
     * search screen lists.
     */
    public static void saveRecentSocialSearch(Object item) {
        saveRecentEntry("NEW_SOCIAL_SEARCH", item);
    }

    public static void addRecentSearch(Object item) {
        saveRecentSocialSearch(item);
    }

    public static void setSocialSearchItem(Object item) {
        saveRecentSocialSearch(item);
    }

    /**
     * Puts a video search first in the recent video searches (NEW_VIDEO_SEARCH).
     */
    public static void setVideoSearchItem(Object item) {
        saveRecentEntry("NEW_VIDEO_SEARCH", item);
    }

    public static void removeSocialSearchEntry(Object item) {
        removeRecentEntry("NEW_SOCIAL_SEARCH", item, "id", "enabled");
    }

    public static void removeVideoSearchEntry(Object item) {
        removeRecentEntry("NEW_VIDEO_SEARCH", item, "videoId", "flagged");
    }

    /**
     * Puts item first in the JSON array of recent entries stored under prefKey, dropping an equal
     * older entry; ten are kept.
     */
    private static void saveRecentEntry(String prefKey, Object item) {
        try {
            JSONObject entry = new JSONObject(new Gson().toJson(item));
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), prefKey, "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !old.toString().equals(entry.toString())) {
                    updated.put(old);
                }
            }
            SharedPrefs.putString2(VectorApp.getInstance(), prefKey, updated.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes item from the JSON array of recent entries stored under prefKey. The keys that the
     * list screen sets on the entries it shows (a header title, a flag) are left out of the match.
     */
    private static void removeRecentEntry(String prefKey, Object item, String... shownKeys) {
        try {
            String entry = withoutKeys(new JSONObject(new Gson().toJson(item)), shownKeys);
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), prefKey, "[]"));
            JSONArray updated = new JSONArray();
            for (int i = 0; i < saved.length(); i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !withoutKeys(old, shownKeys).equals(entry)) {
                    updated.put(old);
                }
            }
            SharedPrefs.putString2(VectorApp.getInstance(), prefKey, updated.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String withoutKeys(JSONObject json, String... keys) throws JSONException {
        JSONObject copy = new JSONObject(json.toString());
        for (String key : keys) {
            copy.remove(key);
        }
        return copy.toString();
    }

    /**
     * Opens the result page of a voice search answer, in the city and area it was made for.
     */
    public static void openResult(Activity activity, JSONObject results, String city, String area, String state) {
        HomepageUtils.handleVoiceSearch(activity, results, city, area, state);
    }

    /**
     * True when json holds key with a value other than blanks.
     */
    public static boolean hasNonEmptyString(JSONObject json, String key) {
        return json != null && json.optString(key, "").trim().length() > 0;
    }

    /**
     * Relative time ("5 minutes ago") of a time given in seconds.
     */
    public static Spanned formatRelativeTimeText(long seconds) {
        return DeepLinkRouter.formatTimeAgo(seconds);
    }

    public static void setDrawableImage(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /**
     * Opens the filter page of a category.
     */
    public static void openFilterFragment(Activity activity, String vid, String filterId, String vmapId, String search,
                                          String city, String area, int level, String displayName, boolean isB2b, String parentId) {
        DeepLinkRouter.openFilter(activity, vid, filterId, vmapId, search, city, area, level, isB2b, parentId);
    }

    /** The social API (posts, comments, likes, news, live TV). */
    public static ResultPageApi2 buildApiService() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getSocialUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getSocialFeedUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getLikeUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getLikeUnlikeUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getSocialActionUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 getNewsDetailsUrl() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 createApiService() {
        return HomepageUtils.getSocialApiUrl();
    }

    public static ResultPageApi2 createGapiService() {
        return HomepageUtils.getSocialApiUrl();
    }

    /** The app's main API (movies, images, hotels, vendors, sharing). */
    public static ResultPageApi2 createDefaultSearchApi(String country) {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 getMovieApiUrl(String country) {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 getResultUrl() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 buildImageSearchApi() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 createIndiaApi() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 getHotelPriceUrl() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 getVendorListUrl() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 createShareService() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageApi2 createShareApi() {
        return HomepageUtils.buildHomeApiService();
    }

    /** The 2019 version of the main API. */
    public static ResultPageApi2 createWinApi2019() {
        return HomepageUtils.createApi("https://api.example/01march2019/", ResultPageApi2.class);
    }

    /**
     * The URL with the app's parameters appended.
     */
    public static String decorateUrl(String url, Context context) {
        return HomepageUtils.appendAppParams(url, context);
    }

    /**
     * Saves a news search among the recent ones and opens the news search screen for it.
     */
    public static void openNewsSearch(Activity activity, String term) {
        NewsFeedItem item = new NewsFeedItem();
        item.setHeadline("1");
        item.setShareUrl(term);
        saveRecentNewsSearch(item);
        Fragment fragment = new NewsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", term);
        bundle.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("searchterm", term);
        bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "newssearch", new JSONObject());
    }

    /**
     * Shows the results of a voice search on the map.
     */
    public static void openMapResults(Activity activity, JSONArray results, String query) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("JSON_OBJECT_LIST", results.toString());
        intent.putExtra("search", query);
        activity.startActivity(intent);
    }

    /**
     * Opens a feed card's link outside the app (its browser or app).
     */
    public static void openExternalLink(Activity activity, String url, Object item, Object extras) {
        activity.startActivity(createViewIntent(activity, url));
    }

    /**
     * Opens a feed card's link in the app's web view.
     */
    public static void openInternalLink(Activity activity, String url, Object item, Object extras) {
        openUrl2(activity, url, "");
    }

    /**
     * Opens the link of an image card: links of the app in its web view, others where they belong.
     */
    public static void openLink2(Activity activity, String url) {
        DeepLinkRouter.getInstance().openDeepLink(activity, url, "");
    }

    public static void setHtmlText(String html, TextView textView) {
        HomepageUtils.setHtmlText(html, textView);
    }

    public static String formatUserName(String name) {
        return formatName(name);
    }

    public static String toDisplayName(String name) {
        return formatName(name);
    }

    /**
     * A nickname when there is one, else the name.
     */
    public static String pickName(String nickName, String name) {
        return nickName != null && nickName.trim().length() > 0 ? nickName : name;
    }

    /**
     * The phone-book name of a reviewer, else the name they gave.
     */
    public static String getDisplayName(String name, String mobile) {
        return resolveContactName(mobile, name);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return HomepageUtils.dpToPx(dp, context);
    }

    /**
     * Opens the shopping product page of a search ("productInfo").
     */
    public static void openProductPage(JSONObject search, String type, Activity activity) {
        HomepageUtils.openProductList(search, type, activity);
    }

    public static void openProductInfo(JSONObject search, String type, Activity activity) {
        openProductPage(search, type, activity);
    }

    public static void openPage(JSONObject search, String type, Activity activity) {
        openProductPage(search, type, activity);
    }

    /**
     * The app's version name ("" when the package can't be read).
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openWebView(Activity activity, String url, String title) {
        HomepageUtils.openWebView(activity, url, title);
    }

    public static void openInWebView(Activity activity, String url, String title) {
        openWebView(activity, url, title);
    }

    public static void openWebViewWithTitle(Activity activity, String url, String title) {
        openWebView(activity, url, title);
    }

    /**
     * Opens the result page of a business's category.
     */
    public static void placeCall(Activity activity, String searchCase, String searchType, String search, String catId,
                                 String ncatId, String city, String area, String opt) {
        handleDeepLink(activity, searchCase, searchType, search, catId, ncatId, "0", "0", city, area, opt, "", new JSONObject());
    }

    public static void openVerticalItemTab(Activity activity, String searchCase, String searchType, String search, String catId,
                                           String ncatId, String city, String area, String opt) {
        placeCall(activity, searchCase, searchType, search, catId, ncatId, city, area, opt);
    }

    /**
     * The device id header ("di") that the app's APIs take.
     */
    public static String getDeviceId() {
        return HomepageHelper.deviceInfoJson();
    }

    public static boolean isArSupported(Context context) {
        return HomepageHelper.hasGyroscope(context);
    }

    /**
     * Opens the landing page of a shop (SearchTagActivity); extras go with it as its arguments.
     */
    public static void startSearchTagActivity(JSONObject bundle, JSONObject tabData, Activity activity, Bundle extras) {
        try {
            bundle.put("tab_json", tabData);
            Intent intent = new Intent(activity, SearchTagActivity.class);
            intent.putExtra("bundle", bundle.toString());
            intent.putExtra("bundledata", extras);
            intent.putExtra("fragmenttype", "landingtype");
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showFilterDialog(Activity activity, String vid, String name, String city, String area, boolean isB2b) {
        HomepageUtils.showFilterDialog(activity, vid, name, city, area, isB2b, "");
    }

    public static void showFilterDialogWithView(Activity activity, String vid, String search, String city, String area, boolean isB2b,
                                                TextView hourView, AppCompatImageView callIcon, String imageName) {
        HotkeySearchHandler.getInstance().openLandingFilter(activity, vid, search, city, area, isB2b, hourView, callIcon, imageName);
    }

    /**
     * Opens the filter page of a vertical chosen from a hotkey.
     */
    public static void openListingFromHotkey(Context context, String vid, String filterId, String vmapId, String search, String city,
                                             String area, int level, String displayName, boolean isB2b, String parentId, boolean fromHotkey) {
        Activity activity = context instanceof Activity ? (Activity) context : VectorApp.getInstance().getCurrentActivity();
        DeepLinkRouter.openHotkeyFilter(activity, vid, filterId, vmapId, search, city, area, level, isB2b, parentId);
    }

    /**
     * Opens the live TV screen in the given language.
     */
    public static void openSocialLiveTv(Activity activity, String language) {
        Intent intent = new Intent(activity, SocialLiveTvActivity.class);
        intent.putExtra("lang", language);
        activity.startActivity(intent);
    }

    public static void openHomeScreen(Activity activity) {
        openHomeActivity(activity);
    }

    /**
     * The screen's status bar: white with dark icons.
     */
    public static void setupScreen(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void setupWindow(Activity activity) {
        applyStatusBarStyle(activity);
    }

    public static void openAdvertise(Activity activity, Context context) {
        HomepageUtils.openAdvertise(activity, context);
    }

    /**
     * The name of the country of an ISD code ("0091" gives "India").
     */
    public static String countryNameFromCode(String isdCode) {
        try {
            int code = Integer.parseInt(isdCode.replace("+", "").trim());
            String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code);
            return new Locale("", region).getDisplayCountry(Locale.ENGLISH);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static void openUrlInTab(Activity activity, String url) {
        HomepageUtils.openInCustomTab(activity, url);
    }

    /**
     * Switches the app to a language (English when the country changes away from India).
     */
    public static void onErrorMessage(String language, Activity activity) {
        HomepageUtils.handleActivityAction(language, activity);
    }

    /**
     * The country calling code of a phone number ("+971 50..." gives 971); 91 when the number has
     * none.
     */
    public static int getPhoneCountryCode(String number) {
        try {
            return PhoneNumberUtil.getInstance().parse(number, "IN").getCountryCode();
        } catch (NumberParseException e) {
            return 91;
        }
    }

    /**
     * The label of a running country's calling code ("in" gives "+91").
     */
    public static String getCountryCodeLabel(Context context, String country) {
        String isd = getIsdCode(context, country);
        return "+" + isd.replaceFirst("^0+", "");
    }

    public static String resolveCountryCode(Context context, String country) {
        return getIsdCode(context, country);
    }

    /**
     * True when the number entered is the one this device has verified already.
     */
    public static boolean verifySignature(String countryCode, String number) {
        return hasUserNumber() && number != null
                && number.equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
    }

    public static boolean isJadooVerified() {
        return hasUserNumber();
    }

    public static String appendSessionParams(String url, Context context) {
        return decorateUrl(url, context);
    }

    /**
     * Shows text in a view, its highlight part (if any) in bold.
     */
    public static void setHighlightedText(Activity activity, String text, TextView view, String highlight) {
        if (highlight == null || highlight.isEmpty() || !text.contains(highlight)) {
            view.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(highlight);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    public static void showFilters(Activity activity, String vid, String name, String city, String area, boolean isB2b, String imageName) {
        HomepageUtils.showFilterDialog(activity, vid, name, city, area, isB2b, imageName);
    }

    public static void openResolvedWebview(Activity activity, String url, String title) {
        openWebView(activity, url, title);
    }

    /**
     * Opens the request-for-quote form of the B2B marketplace (its URL and title come with the page).
     */
    public static void openRequirementForm(Activity activity, String source, String url, String title) {
        openWebView(activity, url, title);
    }

    /**
     * An intent that writes a mail to the address of a mailto: link.
     */
    public static Intent createMailIntent(Context context, String mailtoUrl) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl));
    }

    public static void openResultPage(JSONObject search, String type, Activity activity) {
        openProductPage(search, type, activity);
    }

    /**
     * Opens the barcode scanner of the shopping section.
     */
    public static void startBarcodeScanner(Activity activity) {
        activity.startActivity(new Intent(activity, ShopingBarcode.class));
    }

    /**
     * Opens a vertical (movies, for example) for a search.
     */
    public static void openSearchResults(Activity activity, String vid, String name, String type, String filter, String city,
                                         String area, boolean fromDeepLink, String image, String url) {
        HomepageUtils.openVertical(activity, vid, name, type, filter, city, area, fromDeepLink, image, url);
    }

    /**
     * The size that an image of width x height takes at the full width of the screen.
     */
    public static ArrayList<Integer> getImageSize(Activity activity, int width, int height) {
        return HomepageUtils.computeFitImageSize(activity, width, height);
    }

    public static void pickContactFromFragment(Fragment fragment) {
        HomepageUtils.pickContact(fragment);
    }

    /**
     * Asks for the contacts permission under requestCode.
     */
    public static void requestContactPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    /**
     * The street address of a place ("" when the geocoder finds none).
     */
    public static String getAddressFromLocation(Context context, String latitude, String longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hides the keyboard half a second after a page comes back, once its window has settled.
     */
    public static void onPageResumed(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> HomepageUtils.hideKeyboard(activity), 500);
    }

    /**
     * Logs the SMS/e-mail link of a B2B call (the lead details of the listing called).
     */
    public static void submitCallParams(JSONObject params) {
        HomepageUtils.logSmsLink(params);
    }

    /**
     * Shows a B2B listing's subtitle, or hides the view when it has none.
     */
    public static void bindSubtitle(ResultPageItem item, Activity activity, TextView view) {
        if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0) {
            view.setText(item.getSubtitle());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The entries of a detail node as the key-value rows of a detail section: {"name": key,
     * "val": value}.
     */
    public static JSONArray parseKeyValArray(JSONObject node) throws JSONException {
        JSONArray rows = new JSONArray();
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject row = new JSONObject();
            row.put("name", key);
            row.put("val", node.optString(key, ""));
            rows.put(row);
        }
        return rows;
    }

    /**
     * Tints the icons of a highlighted search chip with its category colour (colours cycle by
     * index).
     */
    public static void tintTextViewByCategoryIndex(TextView view, int index) {
        int color = ContextCompat.getColor(view.getContext(), SocialUtils.colorResIds[index]);
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * A rounded chip background: filled with the given colour, outlined in the category colour.
     */
    public static void createButtonBackground(View view, int index, int fillColorRes) {
        Context context = view.getContext();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 20);
        background.setColor(ContextCompat.getColor(context, fillColorRes));
        background.setStroke((int) context.getResources().getDisplayMetrics().density,
                ContextCompat.getColor(context, SocialUtils.colorResIds[index]));
        view.setBackground(background);
    }

    /**
     * Looks up the listing of a short link's code and opens its detail page; when the answer names
     * no listing (or the request fails), the link opens in the app's web view. A given callback
     * gets the answer instead.
     */
    public static void fetchAndRoute(ResultPageApi2 api, LinkedHashMap<String, String> params, final Activity activity, String type,
                                     ResponseCallback callback, int code, String tag, final String link) {
        if (callback != null) {
            ResultPageApi.getInstance().fetchDetailPage(api, params, callback, tag, code);
            return;
        }
        ResultPageApi.getInstance().fetchDetailPage(api, params, new ResponseCallback() {
            @Override
            public void onResponseSuccess(JSONObject response, String source, int filters) throws JSONException {
                JSONObject result = response != null && response.optJSONObject("results") != null
                        ? response.optJSONObject("results") : response;
                String docId = result != null ? result.optString("docid", "") : "";
                if (docId.trim().length() == 0) {
                    openUrl2(activity, link, "");
                    return;
                }
                JSONObject detail = new JSONObject();
                detail.put("docid", docId);
                detail.put("search", result.optString("search", ""));
                Intent intent = new Intent(activity, SearchTagActivity.class);
                intent.putExtra("fragmenttype", "detail");
                intent.putExtra("fragmentjson", detail.toString());
                intent.putExtra("bundle", new Bundle());
                activity.startActivity(intent);
            }

            @Override
            public void onResponseFailure(String error) {
                openUrl2(activity, link, "");
            }
        }, tag, code);
    }

    /**
     * Puts a hotkey first in the recent hotkeys of the running country.
     */
    public static void addRecentHotkey(String country, String vid, HomeItem2 item) {
        HomepageHelper.saveRecentVideoClickNew(country, vid, item);
    }

    /**
     * Hands a voice search's answer to the search screen, which lists it under the spoken text.
     */
    public static void sendVoiceText(Activity activity, JSONArray results, String search, String rating, String type, String hidden) {
        try {
            JSONObject data = new JSONObject();
            data.put("results", results);
            Intent intent = new Intent(activity, AutoSuggest.class);
            intent.putExtra("voicedata", data.toString());
            intent.putExtra("voicetext", search);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the carousel cards of a response (its "data" array) to items.
     */
    public static void parseCarouselItemsList(JSONObject response, List<CarouselItem2> items, String viewType) {
        JSONArray data = response.optJSONArray("data") != null ? response.optJSONArray("data") : response.optJSONArray("results");
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            JSONObject card = data.optJSONObject(i);
            if (card != null) {
                items.add(gson.fromJson(card.toString(), CarouselItem2.class));
            }
        }
    }

    /**
     * The holder of one card of a CarouselItem2 carousel, for the view types of
     * HomepageUtils.getCarouselViewType: 26 a popular-destination card and 27 a property-type card
     * (both PropertyCardHolder, which opens the redirection link for 27), 28 a hotel suggestion
     * card, any other type the listing card. mode is the source that the card hands to the app
     * when tapped.
     */
    public static RecyclerView.ViewHolder createCarouselViewHolder(int viewType, ViewGroup parent, byte mode) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 26:
                return new PropertyCardHolder(inflater.inflate(R.layout.popular_destinationcarousel, parent, false), mode, viewType);
            case 27:
                return new PropertyCardHolder(inflater.inflate(R.layout.property_typecarousel, parent, false), mode, viewType);
            case 28:
                return new CarouselItemViewHolder(inflater.inflate(R.layout.hotelsuggestion_carousel, parent, false));
            default:
                return new RichCarouselHolder(inflater.inflate(R.layout.commoncarousel, parent, false));
        }
    }

    /** The sender ids of the app's OTP messages outside India. */
    public static ArrayList<String> getPromoIds() {
        return new ArrayList<>(Arrays.asList(VectorApp.getInstance().getResources().getStringArray(R.array.sms_promo_ids)));
    }
}
