package com.velrevan.search.homepage;
import android.Manifest;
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
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.InputFilter;
import android.util.Log;
import android.widget.ScrollView;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.SpeechActionWithoutWebSocketActivity;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.drawer.MenuMoreActivity;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;
import okhttp3.OkHttpClient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageHelper {

    public static void applyStatusBarStyle(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }
            int color = Color.parseColor("#ffffff");

            // Fullscreen and translucent-status flags are cleared, and
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is added. Without these, setStatusBarColor has no
            // visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().setStatusBarColor(color);
                    // setSystemUiVisibility replaces every system UI flag already set on the decor
                    // view, not just the status bar one. The light flag gives dark icons on the
                    // white bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(Color.BLACK);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Exception ignored) { }
    }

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
        startSearchTagActivity(bundle, tabData, activity, null);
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
        activity.startActivity(movieResultIntent(activity, searchCase, searchType, search, catId, ncatId, city, area));
    }

    /** The intent of MovieResultPage with the search extras it reads. */
    static Intent movieResultIntent(Activity activity, String searchCase, String searchType, String search, String catId,
                                    String ncatId, String city, String area) {
        Intent intent = new Intent(activity, MovieResultPage.class);
        intent.putExtra("SPCALL", searchCase);
        intent.putExtra("STYPE", searchType);
        intent.putExtra("SEARCH", search);
        intent.putExtra("CATID", catId);
        intent.putExtra("N_CATID", ncatId);
        intent.putExtra("CITY", city);
        intent.putExtra("AREA", area);
        return intent;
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
        HomepageUtils.saveRecentModel(item, "news_recent_search");
    }

    /**
     * Puts a news article first in the recent news articles (NEWS_SEARCH).
     */
    public static void saveNewsSearch(Object item) {
        HomepageUtils.saveRecentModel(item, "NEWS_SEARCH");
    }

    /**
     * Puts a social search first in the recent social searches (NEW_SOCIAL_SEARCH) that the social
     * search screen lists.
     */
    public static void saveRecentSocialSearch(Object item) {
        HomepageUtils.saveRecentModel(item, "NEW_SOCIAL_SEARCH");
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
        HomepageUtils.saveRecentModel(item, "NEW_VIDEO_SEARCH");
    }

    public static void removeSocialSearchEntry(Object item) {
        removeRecentEntry("NEW_SOCIAL_SEARCH", item, "id", "enabled");
    }

    public static void removeVideoSearchEntry(Object item) {
        removeRecentEntry("NEW_VIDEO_SEARCH", item, "videoId", "flagged");
    }

    /**
     * Removes item (a JSONObject, or a model as Gson writes it) from the JSON array of recent entries
     * stored under prefKey. The keys that the list screen sets on the entries it shows (a header
     * title, a flag) are left out of the match.
     */
    static void removeRecentEntry(String prefKey, Object item, String... shownKeys) {
        try {
            JSONObject json = item instanceof JSONObject ? (JSONObject) item : new JSONObject(new Gson().toJson(item));
            String entry = withoutKeys(json, shownKeys);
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
        HomepageUtils.openFilterFragment(activity, vid, filterId, vmapId, search, city, area, level, displayName, isB2b, parentId);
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
        return HomepageUtils.getCountryCode(number);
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
        int color = ContextCompat.getColor(view.getContext(), SocialUtils.colorResIds[index % SocialUtils.colorResIds.length]);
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
                ContextCompat.getColor(context, SocialUtils.colorResIds[index % SocialUtils.colorResIds.length]));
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
        HomepageUtils.openTabWithUserQuery(activity, results, search, null, null, null, AutoSuggest.MODE_1, null);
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

    /** Base of the news and social post APIs (GetNews.php, Sharepost.php, AddSavePost.php...). */
    public static String baseUrl = PrefKeys.baseUrl;
    public static String apiBaseUrl = PrefKeys.apiBaseUrl;

    /** Source and client parameters that close the app's common URL parameters. */
    public static String areaParam = PrefKeys.areaParam;
    public static String commonParams = HomepageUtils.commonParams;
    public static String commonUrlParams = HomepageUtils.commonUrlParams;
    public static String extraParams = PrefKeys.extraParams;
    public static String locationQuery = PrefKeys.sourceParams;
    public static String userParam = PrefKeys.extraParams;
    public static String versionParam = PrefKeys.versionParams;
    public static String apiToken = PrefKeys.apiToken;

    /** The language that API requests ask for (Accept-Language). */
    public static String defaultLanguage = PrefKeys.defaultLanguage;

    /** Extra keys of a home item opened from outside the app. */
    public static String typeKey = PrefKeys.typeKey;
    public static String idKey = PrefKeys.idKey;

    /** Extra keys of the payment result broadcast ("installreceoverintent"). */
    public static String KEY_FROM_PAYMENT = PrefKeys.MAIN_APP_VERTICAL_PAYMENT;
    public static String KEY_THANKYOU_URL = PrefKeys.VERTICAL_THANK_YOU_URL;

    /** The deals pages; the running country is appended. */
    public static String countryPrefixSecond = PrefKeys.countryPrefixSecond;
    public static String countryPrefixFourth = PrefKeys.countryPrefixFourth;

    /** The movie payment page, before its query. */
    public static String countryCode = "https://wap.localfinder.example/pay2/";

    /** The path segment of a catalogue link (".../<docid>/catalogue"). */
    public static String catalogueKeyword = "catalogue";

    /** Suffix of each day of the month, indexed by the day: "st", "nd", "rd", "th". */
    public static String[] daySuffixes = HomepageUtils.ordinalSuffixes;

    /** State of the voice search screen, read when the microphone permission is refused. */
    public static Object voiceState;

    // ---- views ----

    /**
     * Sets a drawable resource (vector drawables included) as an image view's image.
     */
    public static void setIconDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /**
     * Gives a view a rounded white-card background: the fill colour, and a stroke of strokeWidth
     * dp in the stroke colour.
     */
    public static void updateRoundedBackground(View view, int fillColorRes, int strokeColorRes, int strokeWidth) {
        Context context = view.getContext();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(HomepageUtils.dpToPx(30, context));
        background.setColor(ContextCompat.getColor(context, fillColorRes));
        background.setStroke((int) HomepageUtils.dpToPx(strokeWidth, context), ContextCompat.getColor(context, strokeColorRes));
        view.setBackground(background);
    }

    public static void applyRoundedBackground(View view, int fillColorRes, int strokeColorRes, int strokeWidth) {
        updateRoundedBackground(view, fillColorRes, strokeColorRes, strokeWidth);
    }

    public static float dpToPx(float dp, Context context) {
        return HomepageUtils.dpToPx(dp, context);
    }

    public static void hideKeyboard(Activity activity) {
        HomepageUtils.hideKeyboard(activity);
    }

    /**
     * Shows the unread-notification count on the badge beside the bell.
     */
    public static void bindNotificationBadge(TextView badge, View bell, Activity activity) {
        HomepageUtils.setupNotificationBadge(badge, bell, activity);
    }

    public static void showMessage(Context context, String message) {
        HomepageUtils.showMessage(context, message);
    }

    // ---- strings ----

    public static boolean isNotEmptyString(String value) {
        return HomepageUtils.isNonEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return HomepageUtils.isNotEmpty(value);
    }

    /**
     * Groups the digits of a count with commas: "1234567" gives "1,234,567". A value that is not
     * a number comes back as it is.
     */
    public static String formatWithCommas(String value) {
        try {
            return HomepageUtils.formatUsNumber(value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The value of a key as a string, "" when the object or the key is missing.
     */
    public static String getStringOrEmpty(JSONObject object, String key) {
        if (object == null) {
            return "";
        }
        return object.optString(key, "");
    }

    public static Spanned getDateTimeHtml(Long seconds) {
        return FeedActionHandler.formatTimeAgo(seconds);
    }

    public static Spanned formatRelativeTimeHtml(long seconds) {
        return FeedActionHandler.formatTimeAgo(seconds);
    }

    public static void onSpeechMessage(String message) {
        Log.d(VectorApp.TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(VectorApp.TAG, message);
    }

    // ---- countries and keys ----

    /** The ISD code of a running country in the "0091" form. */
    public static String getCountryDialCode(Context context, String country) {
        return HomepageUtils.getCountryCodePrefix(context, country);
    }

    public static String getCountryKey(String key, String country) {
        return HomepageUtils.getCountryKey(key, country);
    }

    public static String buildCountryKey(String key, String country) {
        return HomepageUtils.buildCountryKey(key, country);
    }

    public static String getPrefKey(String key, String country) {
        return HomepageUtils.buildCountryKey(key, country);
    }

    public static String countryScopedKey(String key, String country) {
        return HomepageUtils.buildCountryKey(key, country);
    }

    // ---- URLs and requests ----

    public static StringBuilder appendUserParams(StringBuilder url) {
        return HomepageUtils.appendCommonParams(url);
    }

    public static StringBuilder appendUserParams(StringBuilder url, boolean withStateCode) {
        return HomepageUtils.appendCommonParams(url, withStateCode);
    }

    public static Map<String, String> getRequestHeaders() {
        return HomepageUtils.getRequestHeaders();
    }

    /**
     * The device the app runs on, as the JSON string that requests send in their "di" header.
     */
    public static String deviceInfoJson() {
        return HomepageUtils.buildDeviceInfoJson();
    }

    /**
     * Sends the SMS/email link request (HomepageUtils.logSmsLink).
     */
    public static void sendSmsEmailLink(JSONObject params) {
        HomepageUtils.logSmsLink(params);
    }

    public static ResultPageApi2 createDefaultDealsApi() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    public static ResultPageApi2 createDefaultService() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    public static ResultPageApi2 createResultApi() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    /** The social API (likes, comments, posts). */
    public static ResultPageApi2 createSecondaryService() {
        return HomepageUtils.createApi("https://api.example/01march2019/", ResultPageApi2.class);
    }

    /** The social search API. */
    public static ResultPageApi2 createTertiaryService() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    public static ResultPageApi2 createPrimaryService() {
        return HomepageUtils.createApi(ApiUtils.JUSTDIAL_BASE_URL_2019, ResultPageApi2.class);
    }

    public static ResultPageApi2 createHomeService() {
        return HomepageUtils.createApi(ApiUtils.JUSTDIAL_BASE_URL_2020, ResultPageApi2.class);
    }

    // ---- opening pages ----

    /** Opens a URL in the app's web view, the title in its header. */
    public static void openUrl(Activity activity, String url, String title) {
        HomepageUtils.openUrl(activity, url, title);
    }

    public static void openUrl(Activity activity, String url) {
        openUrl(activity, url, "");
    }

    /** Opens a link in the app that handles it, else in the app's web view. */
    public static void openLink(Activity activity, String url) {
        FeedActionHandler.getInstance().openUrl(activity, url, "");
    }

    public static void openPaytmOrWebLink(Activity activity, String url) {
        HomepageUtils.openPaytmOrBrowser(activity, url);
    }

    /** Shares a link as text through the share sheet. */
    public static void shareLink(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    // ---- services and screens ----

    public static boolean isServiceRunning(String serviceClassName) {
        return HomepageUtils.isServiceRunning(serviceClassName);
    }

    public static boolean isAnyServiceRunning(String serviceClassName) {
        return isServiceRunning(serviceClassName);
    }

    /** True when a screen of the app lies beneath the activity in its task. */
    public static boolean hasPreviousScreen(Activity activity) {
        return !activity.isTaskRoot();
    }

    public static void setAdjustResize(Activity activity) {
        HomepageUtils.setAdjustResizeMode(activity);
    }

    public static void showKeyboard(Activity activity) {
        HomepageUtils.showKeyboard(activity);
    }

    public static void showToastHigh(Context context, String message) {
        HomepageUtils.showToastHigh(context, message);
    }

    public static void pickContact(Activity activity) {
        HomepageUtils.pickContact(activity);
    }

    public static int calculateItemWidth(Activity activity, int columns, int marginDp) {
        return HomepageUtils.calculateColumnWidth(activity, columns, marginDp);
    }

    public static void scrollToView(View target, ScrollView scrollView, View parent) {
        HomepageUtils.scrollViewBy(target, scrollView, parent);
    }

    public static void updateNotificationBadge(TextView badge, View bell, Activity activity) {
        bindNotificationBadge(badge, bell, activity);
    }

    public static void loadRoundedProfileImage(Activity activity, ImageView imageView) {
        HomepageUtils.loadProfileImage(activity, imageView);
    }

    // ---- report reasons ----

    /** The reasons for reporting a promoted or selected post. */
    public static ArrayList<ReportReason> getReportReasons2() {
        return HomepageHelper.getAlternateReportReasons();
    }

    public static ArrayList<ReportReason> getProfileReportReasons() {
        return HomepageHelper.getAlternateReportReasons();
    }

    // ---- times and names ----

    public static String getTimeAgo(long seconds, boolean suffix) {
        return LocalList.getTimeAgo(seconds, suffix);
    }

    public static Spanned formatTime(Long seconds) {
        return FeedActionHandler.formatTimeAgo(seconds);
    }

    /** The name of a contact saved under the number, else the given name. */
    public static String resolveDisplayName(String number, String name) {
        return HomepageUtils.getContactDisplayName(number, name);
    }

    public static String[] splitWords(String text) {
        return HomepageUtils.splitWords(text);
    }

    // ---- images and listings ----

    public static String getImageUrl(JSONObject data) {
        return HomepageUtils.getImgUrl(data);
    }

    public static String getCatalogueImageUrl(JSONObject data) {
        return HomepageUtils.getImgUrl(data);
    }

    public static String buildImageUrl(Context context, String imageName, String basePath) {
        return HomepageUtils.buildImageUrl(context, imageName, basePath);
    }

    public static String getOwnerEditUrl(String docId) {
        return HomepageUtils.getOwnerEditUrl(docId);
    }

    /** "1" when the user owns the listing, else "0". */
    public static String isOwnerInfoContains(String docId) {
        return HomepageUtils.getOwnerFlag(docId);
    }

    public static boolean isUserVerified() {
        return HomepageUtils.isUserVerified();
    }

    public static OkHttpClient createHttpClient() {
        return HomepageUtils.buildHttpClient();
    }

    public static ResultPageApi2 getBaseUrl() {
        return HomepageUtils.getBaseUrl();
    }

    // ---- opening screens ----

    public static void openExternalUrl(Activity activity, String url) {
        HomepageUtils.openExternalUrl(activity, url);
    }

    public static void openExternalUrl(Activity activity, String url, String title) {
        openExternalUrl(activity, url);
    }

    public static void openUrlInWebview(Activity activity, String url, String title) {
        HomepageUtils.openWebView(activity, url, title);
    }

    public static void openInMovieOnline(Activity activity, String url) {
        HomepageUtils.openMovieOnlineUrl(activity, url);
    }

    public static void openMoviesOnline(Activity activity, String url) {
        openInMovieOnline(activity, url);
    }

    public static void openB2bLink(Activity activity, String source, String url, String title) {
        HomepageUtils.openB2bLink(activity, source, url, title);
    }

    /** Opens the request-for-quote form of a catalogue. */
    public static void openRfqPage(Activity activity, String source, String url, String title) {
        openB2bLink(activity, source, url, title);
    }

    public static void openDeepLink(Activity activity, String url) {
        HomepageUtils.openDeepLink(activity, url);
    }

    public static void openFreeListing(Activity activity, Context context) {
        HomepageUtils.openFreeListing(activity, context);
    }

    public static void openImageSearch(Activity activity, Uri uri, List<String> pathSegments) {
        HomepageUtils.openImageSearch(activity, uri, pathSegments);
    }

    public static void openNews(Activity activity) {
        HomepageUtils.openNews(activity);
    }

    public static void openTopicFragment(Activity activity, String topic) {
        HomepageUtils.openTopicFragment(activity, topic);
    }

    public static void openFilterFragmentWithHotkey(Activity activity, String vid, String filterId, String vmapId, String search,
                                                    String city, String area, int level, String searchLn, boolean isB2b,
                                                    String ncatId, boolean fromHotkey) {
        HomepageUtils.openFilterFragmentWithHotkey(activity, vid, filterId, vmapId, search, city, area, level, searchLn,
                isB2b, ncatId, fromHotkey);
    }

    /** Opens the filter page of the child categories of a category. */
    public static void openChildCategories(Activity activity, String vid, String filterId, String vmapId, String search,
                                           String city, String area, int level, String searchLn, boolean isB2b,
                                           String ncatId) {
        HomepageUtils.openFilterFragment(activity, vid, filterId, vmapId, search, city, area, level, searchLn, isB2b, ncatId);
    }

    /** Opens the result page of a single search suggestion. */
    public static void openSingleResult(Activity activity, String fromCase, String searchType, String searchValue,
                                        String catId, String nationalCatId, String areaFlowType, String searchFlowType,
                                        String city, String area, String option, String searchReferral, JSONObject extras) {
        FeedActionHandler.launchResultPage(activity, fromCase, searchType, searchValue, catId, nationalCatId, areaFlowType,
                searchFlowType, city, area, option, searchReferral, extras);
    }

    /** Opens the movie results of a category. */
    public static void openCategoryResults(Activity activity, String searchCase, String searchType, String search,
                                           String catId, String ncatId, String city, String area, String opt) {
        HomepageHelper.launchMovieResultPage(activity, searchCase, searchType, search, catId, ncatId, city, area, opt);
    }

    // ---- feed data ----

    /**
     * Adds a carousel item for each row of "results.data", each column of the row set under the
     * name that "results.columns" gives it; every item is tagged with the section tag.
     */
    public static void parseCarouselItems(JSONObject response, ArrayList<CarouselItem2> items, String tag) {
        JSONObject results = response == null ? null : response.optJSONObject("results");
        if (results == null) {
            return;
        }
        JSONArray columns = results.optJSONArray("columns");
        JSONArray rows = results.optJSONArray("data");
        if (columns == null || rows == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null) {
                continue;
            }
            try {
                JSONObject entry = new JSONObject();
                for (int c = 0; c < columns.length() && c < row.length(); c++) {
                    entry.put(columns.optString(c), row.opt(c));
                }
                CarouselItem2 item = gson.fromJson(entry.toString(), CarouselItem2.class);
                item.setTag(tag);
                items.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a carousel item for each object of the response's "data" array, tagged with the section
     * tag: to hiddenItems when the row is hidden (it shows them later), else to shownItems.
     */
    public static void parseBannerItems(JSONObject response, ArrayList<CarouselItem2> hiddenItems, ArrayList<CarouselItem2> shownItems, String tag, Boolean hidden) {
        JSONArray data = response == null ? null : response.optJSONArray("data");
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            CarouselItem2 item = gson.fromJson(entry.toString(), CarouselItem2.class);
            item.setTag(tag);
            (Boolean.TRUE.equals(hidden) ? hiddenItems : shownItems).add(item);
        }
    }

    /**
     * Sets the post's timeline data: the business, movie or product details of the response whose
     * key is the post's national category id or its docid. The mapper the caller parsed the post
     * with is not needed here.
     */
    public static void populateResultExtras(FeedItem item, JSONObject response, Object mapper) {
        if (item == null || response == null) {
            return;
        }
        for (String detailsKey : new String[]{"business_details", "movie_details", "product_details"}) {
            JSONObject details = response.optJSONObject(detailsKey);
            if (details == null) {
                continue;
            }
            Iterator<String> ids = details.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                if (id.equalsIgnoreCase(item.getNcatId()) || id.equalsIgnoreCase(item.getDocId())) {
                    item.setTimelineData(details.optString(id));
                }
            }
        }
    }

    // ---- recent searches ----

    public static void saveRecentVideoSearch(Object item) {
        HomepageHelper.setVideoSearchItem(item);
    }

    public static void setNewsSearchItem(NewsFeedItem item) {
        HomepageHelper.saveRecentNewsSearch(item);
    }

    public static void removeRecentNewsSearch(Object item) {
        HomepageHelper.removeRecentEntry("news_recent_search", item);
    }

    /** Puts a live TV channel first in the recent live TV searches. */
    public static void saveLiveTvSearch(Object channel) {
        HomepageUtils.saveRecentModel(channel, "NEW_LIVE_TV_SEARCH");
    }

    /** Keeps a tapped social search result among the recent social searches. */
    public static void trackSocialPost(Object item) {
        HomepageHelper.saveRecentSocialSearch(item);
    }

    // ---- home actions ----

    /**
     * Follows the button of a promoted post: its link opens in the app's web view (in the app that
     * handles it when the redirection type is "2"); without a link, its listing (docid) opens in
     * the detail page, its vertical (vid) in the hotkey filter, or its category in the results.
     */
    public static void handleHomeAction(Activity activity, NewsImage action) {
        if (activity == null || action == null) {
            return;
        }
        String city = SharedPrefs.getStringOrDefault(activity, "jd_running_city", "");
        String area = SharedPrefs.getStringOrDefault(activity, "jd_running_area", "");
        if (HomepageUtils.isNonEmpty(action.getTxnBtnUrl())) {
            if ("2".equals(action.getRedirectionType())) {
                openLink(activity, action.getTxnBtnUrl());
            } else {
                openUrl(activity, action.getTxnBtnUrl(), action.getTxnBtnTxt() == null ? "" : action.getTxnBtnTxt());
            }
        } else if (HomepageUtils.isNonEmpty(action.getDocid())) {
            try {
                JSONObject listing = new JSONObject();
                listing.put(HomeActivity.valueKey, action.getVname() == null ? "" : action.getVname());
                listing.put("id", action.getDocid());
                JSONObject header = new JSONObject();
                header.put("header_type", "detail");
                HomepageHelper.launchSearchTag(listing, header, activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (HomepageUtils.isNonEmpty(action.getVid())) {
            applyFilter(activity, action.getVid(), action.getVname(), city, area, false, action.getImgUrl());
        } else if (HomepageUtils.isNonEmpty(action.getCategoryId())) {
            FeedActionHandler.launchResultPage(activity, "spcall", "category_list", action.getCategoryName(),
                    action.getCategoryId(), action.getCategoryId(), "0", "0", city, area, "-1", "", new JSONObject());
        }
    }

    /**
     * The same for the other shapes the feeds parse a post's button into: read as a NewsImage
     * through its JSON form.
     */
    public static void handleHomeAction(Activity activity, Object action) {
        if (action == null) {
            return;
        }
        Gson gson = new Gson();
        handleHomeAction(activity, gson.fromJson(gson.toJson(action), NewsImage.class));
    }

    // ---- more URL helpers ----

    /** Appends the user's login and location parameters, ready for the next parameter. */
    public static void appendLoginParams(StringBuilder url) {
        appendUserParams(url).append("&");
    }

    /** Appends the user's login and location parameters that close a request URL. */
    public static void finalizeUrl(StringBuilder url) {
        appendUserParams(url);
    }

    /** The read API base URL of a country. */
    public static String baseUrlForCountry(String country) {
        return HomepageUtils.getBaseUrl(country);
    }

    public static Map<String, String> parseQueryParams(URL url) throws UnsupportedEncodingException {
        return HomepageUtils.parseQueryParams(url);
    }

    /**
     * The listings of a response: each row of "data", read by the names in "columns" when the row
     * is an array.
     */
    public static ArrayList<ResultPageItem> parseListings(JSONObject response) {
        ArrayList<ResultPageItem> listings = new ArrayList<>();
        JSONArray rows = response == null ? null : response.optJSONArray("data");
        if (rows == null) {
            return listings;
        }
        JSONArray columns = response.optJSONArray("columns");
        Gson gson = new Gson();
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject entry = rows.optJSONObject(i);
                JSONArray row = rows.optJSONArray(i);
                if (entry == null && row != null && columns != null) {
                    entry = new JSONObject();
                    for (int c = 0; c < columns.length() && c < row.length(); c++) {
                        entry.put(columns.optString(c), row.opt(c));
                    }
                }
                if (entry != null) {
                    listings.add(gson.fromJson(entry.toString(), ResultPageItem.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listings;
    }

    // ---- text ----

    /** Lets only letters and spaces be typed into a name field. */
    public static InputFilter makeAlphaSpaceFilter(TextView input) {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    /**
     * A phone number as the app compares and sends it: digits only, without a leading "+91",
     * "91" (on twelve digits) or "0".
     */
    public static String normalizePhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) {
            digits = digits.substring(2);
        } else if (digits.length() == 11 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits;
    }

    /** Marks the bold parts of a suggestion ("<b>..</b>") in the theme colour as well. */
    public static String highlightBoldTags(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("<b>", "<b><font color='#0076d7'>").replace("</b>", "</font></b>");
    }

    /** The label of an action button from its type: "call now" gives "Call Now". */
    public static String formatButtonLabel(String type) {
        return HomepageUtils.toTitleCase(type == null ? "" : type.replace("_", " "));
    }

    /** Shows a price with the rupee sign and Indian digit grouping: "1234" gives "\u20b9 1,234". */
    public static void setFormattedText(String price, TextView textView) {
        textView.setText("\u20b9 " + HomepageUtils.formatIndianNumber(price));
    }

    /** Shows how much the offer price is below the original price, as "20% off". */
    public static void showDiscountPercent(String originalPrice, String offerPrice, TextView textView) {
        try {
            double original = Double.parseDouble(originalPrice);
            double offer = Double.parseDouble(offerPrice);
            if (original > 0 && offer < original) {
                textView.setText(Math.round((original - offer) * 100 / original) + "% off");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            textView.setVisibility(View.GONE);
        }
    }

    /** Tints a search button's icons with the colour of its place in the colour cycle. */
    public static void tintTextViewByCategory(TextView textView, int index) {
        int color = ContextCompat.getColor(textView.getContext(), SocialUtils.colorResIds[index % SocialUtils.colorResIds.length]);
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
    }

    // ---- device ----

    public static boolean hasGyroscope(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    /** The bearer token of the app's API requests. */
    public static String getAccessToken() {
        return HomepageHelper.buildAuthToken();
    }

    /** Stores the running country, as the country screens do when it changes. */
    public static void setRunningCountry(Context context, String country) {
        if (HomepageUtils.isNonEmpty(country)) {
            SharedPrefs.putString2(context, "jd_running_country", country);
        }
    }

    /** Keeps an image upload batch, and its comment, for ImageUploadService to send. */
    public static void savePendingImageUpload(JSONArray images, String comment) {
        SharedPrefs.putString2(VectorApp.getInstance(), "PENDING_IMAGE_UPLOAD", images.toString());
        SharedPrefs.putString2(VectorApp.getInstance(), "PENDING_IMAGE_UPLOAD_COMMENT", comment == null ? "" : comment);
    }

    public static void onViewClicked(View view) {
        HomepageUtils.onViewClick(view);
    }

    /** Sends the best-deal call payload, like the SMS/email link request. */
    public static void trackEvent(JSONObject params) {
        sendSmsEmailLink(params);
    }

    /** Tells the user that the report went through. */
    public static void showInfoDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.report_title)
                .setMessage(R.string.report_submitted)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- profile ----

    /**
     * Shows a profile picture: the image at imageUrl, else the user's stored profile picture.
     */
    public static void bindProfileImage(Activity activity, ImageView imageView, String imageUrl, ImageView placeholder) {
        if (HomepageUtils.isNonEmpty(imageUrl)) {
            Glide.with(activity).load(imageUrl).into(imageView);
        } else {
            HomepageUtils.loadProfileImage(activity, imageView);
        }
    }

    public static void bindProfileImage(Activity activity, ImageView imageView, String imageUrl, String name) {
        bindProfileImage(activity, imageView, imageUrl, imageView);
    }

    // ---- menus and sheets ----

    /** Opens the app's menu screen; its result comes back under requestCode. */
    public static void openOptionsMenu(Activity activity, int requestCode, boolean animate) {
        activity.startActivityForResult(new Intent(activity, MenuMoreActivity.class), requestCode);
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens the country and language sheet for the running country. */
    public static void openLanguageSelection(Activity activity, DrawerFragment host) {
        AnalyticsTracker.showCountryDialog(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"),
                activity, "drawer", "");
    }

    public static void setupFooter(TextView badge, View bell, Activity activity) {
        bindNotificationBadge(badge, bell, activity);
    }

    /** Closes the search screen that the default search tab shows. */
    public static void closeSearchTab(Activity activity, boolean closeFullPage) {
        if (activity instanceof DefaultSearchTabActivity) {
            ((DefaultSearchTabActivity) activity).handleBackNavigation();
        } else if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).closeSearchResults(closeFullPage);
        }
    }

    // ---- websites ----

    /** Opens a business's website in the app that views it; a bare host gets "http://". */
    public static void openWebsite(Activity activity, String website, int position) {
        if (!HomepageUtils.isNonEmpty(website)) {
            return;
        }
        String url = website.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        openExternalUrl(activity, url);
    }

    /** A redirection URL with the app's user and session parameters added. */
    public static String buildRedirectUrl(String url, Activity activity) {
        return HomepageHelper.decorateUrl(url, activity);
    }

    // ---- shopping ----

    public static void directShoppingCaseFilter(JSONObject search, String caseType, Activity activity) {
        HomepageUtils.openProductList(search, caseType, activity);
    }

    public static void launchPage(JSONObject search, String caseType, Activity activity) {
        directShoppingCaseFilter(search, caseType, activity);
    }

    /** Opens the shop front results of a product search. */
    public static void startShopSearch(String search, String catId, String searchCase, String searchType, String asFlag,
                                       String enFlag, String enId, String nationalCatId, boolean finish, Activity activity,
                                       String city, String area) {
        HomepageUtils.openProductSearch(search, catId, searchCase, searchType, asFlag, enFlag, enId, nationalCatId, finish,
                activity, city, area, "");
    }

    public static void launchShopSearch(String search, String catId, String searchCase, String searchType, String asFlag,
                                        String enFlag, String enId, String nationalCatId, boolean finish, Activity activity) {
        startShopSearch(search, catId, searchCase, searchType, asFlag, enFlag, enId, nationalCatId, finish, activity, "", "");
    }

    // ---- more screens ----

    public static void openUrl(Activity activity, String url, JSONObject props) {
        HomepageUtils.openUrl(activity, url, "", props);
    }

    public static void openUrl(Activity activity, String url, String title, String type, String search) {
        HomepageUtils.openUrl(activity, url, title, type, search);
    }

    public static void openNews(Activity activity, String newsId, int position) {
        HomepageUtils.openNewsDetail(activity, newsId, position);
    }

    public static void openVideosWithQuery(Activity activity, String videoId) {
        HomepageUtils.openVideosPage(activity, videoId);
    }

    public static void openProfile(Activity activity, String userId) {
        HomepageUtils.openSocialProfile(activity, userId);
    }

    public static void openSocial(Activity activity) {
        HomepageUtils.showSocialPage(activity);
    }

    public static void openSocialTab(Activity activity) {
        HomepageUtils.showSocialPage(activity);
    }

    /** Opens the image search for a term in the city and area. */
    public static void openImageSearch(Activity activity, String searchTerm, String city, String area) {
        Bundle bundle = new Bundle();
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("searchterm", searchTerm == null ? "" : searchTerm);
        ImageSearchFragment fragment = new ImageSearchFragment();
        fragment.setArguments(bundle);
        VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "imagesearch", new JSONObject());
    }

    public static void openDetailPage(JSONObject data, JSONObject header, Activity activity) {
        HomepageUtils.openDetailPage(data, header, activity);
    }

    /** Opens a listing's detail page from the map. */
    public static void openMapDetail(JSONObject data, JSONObject header, Activity activity) {
        openDetailPage(data, header, activity);
    }

    public static void handleActionUrl(Activity activity, String url, String title) {
        HomepageUtils.openActionUrl(activity, url, title);
    }

    public static void launchResultPage(Activity activity, JSONObject data) {
        HomepageUtils.launchResultPage(activity, data);
    }

    public static void handleVoiceSearchResult(Activity activity, JSONObject result, String city, String area, String state) {
        HomepageUtils.handleVoiceSearch(activity, result, city, area, state);
    }

    /** Opens the search tab with the results of a voice search and what the user said. */
    public static void openResultList(Activity activity, JSONArray results, String searchText, String city, String area,
                                      String state) {
        HomepageUtils.openVoiceSearchResult(activity, results, searchText, city, area, state, false);
    }

    public static void startVoiceSearchWithoutWebSocket(Activity activity) {
        activity.startActivity(new Intent(activity, SpeechActionWithoutWebSocketActivity.class));
    }

    // ---- hotkeys and verticals ----

    /** Opens the filter screen of a hotkey (vertical) in the city and area. */
    public static void applyFilter(Activity activity, String vid, String name, String city, String area, boolean isB2b,
                                   String imageName) {
        HotkeySearchHandler.getInstance().openLandingFilter(activity, vid, name, city, area, isB2b, null, null, imageName);
    }

    public static void openVertical(Activity activity, String vid, String name, String city, String area,
                                    boolean isFavorites, TextView titleView, ImageView iconView, String imageName) {
        HotkeySearchHandler.getInstance().openLandingFilter(activity, vid, name, city, area, isFavorites, titleView, null, imageName);
    }

    /** Opens a vertical's page; the search that led to it goes along as extras. */
    public static void openVertical(Activity activity, String url, String name, JSONObject search) {
        HomepageUtils.openUrl(activity, url, name, search);
    }

    public static void launchSearchWithFilters(Activity activity, String vid, String search, String level,
                                               String nationalCatId, String city, String area, boolean callFilter,
                                               String language, String fromPage) {
        HomepageUtils.launchVerticalSearch(activity, vid, search, level, nationalCatId, city, area, callFilter, language,
                fromPage);
    }

    /** Opens the filter page of a category; from a non-activity context, over the current screen. */
    public static void openListing(Context context, String vid, String filterId, String vmapId, String search, String city,
                                   String area, int level, String searchLn, boolean isB2b, String ncatId) {
        Activity activity = context instanceof Activity ? (Activity) context : VectorApp.getInstance().getCurrentActivity();
        HomepageUtils.openFilterFragment(activity, vid, filterId, vmapId, search, city, area, level, searchLn, isB2b, ncatId);
    }

    /**
     * Puts a tapped hotkey first in the recent hotkeys of the country (HOTKEY_RECENT_CLICK1_NEW),
     * dropping its older entry; ten are kept.
     */
    public static void saveRecentVideoClickNew(String country, String vid, HomeItem2 item) {
        HomepageUtils.storeRecentHotkey("HOTKEY_RECENT_CLICK1_NEW" + country, vid, item.getName(), item.getLocalizedName(),
                item.getActionName(), item.getType(), item.getImage(), item.getUrl(), item.getCountryUrl());
    }

    /** Keeps the time (ms) of the last click on each filter, under FILTER_CLICK_TIME. */
    public static void recordFilterClick(String filterName, long timeMillis) {
        try {
            JSONObject clicks = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FILTER_CLICK_TIME", "{}"));
            clicks.put(filterName == null ? "" : filterName, timeMillis);
            SharedPrefs.putString2(VectorApp.getInstance(), "FILTER_CLICK_TIME", clicks.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---- movies ----

    /** Opens the showtimes page of a movie. */
    public static void openMovieResult(Activity activity, String searchCase, String searchType, String city, String area,
                                       String opt, MovieItem movie) {
        Intent intent = movieResultIntent(activity, searchCase, searchType, movie.getName(), movie.getDocId(), movie.getTagId(),
                city, area);
        intent.putExtra("MOVIE_THUMBNAIL", movie.getPosterUrl());
        intent.putExtra("MOVIE_USER_RATING", movie.getCriticRating());
        intent.putExtra("MOVIE_JD_RATING", movie.getJdUserRating());
        activity.startActivity(intent);
    }

    /** Opens the movie results of a category chosen within a movie's categories. */
    public static void openMovieResult(Activity activity, String searchCase, String searchType, String city, String area,
                                       String opt, MovieItem movie, CategoryItem category, String title) {
        openMoviePopup(activity, searchCase, searchType, city, area, opt, category, title);
    }

    public static void openMoviePopup(Activity activity, String searchCase, String searchType, String city, String area,
                                      String opt, CategoryItem category, String title) {
        HomepageHelper.launchMovieResultPage(activity, searchCase, searchType,
                HomepageUtils.isNonEmpty(category.getName()) ? category.getName() : title,
                category.getCatId(), category.getNid(), city, area, opt);
    }

    // ---- APIs ----

    public static String buildRandomParams(Context context) {
        return HomepageUtils.buildRandomQuery(context);
    }

    /** The read API of a country, which serves movie results. */
    public static ResultPageApi2 createDealsApiForCountry(String country) {
        return HomepageUtils.buildApiService(country);
    }

    public static ResultPageApi2 getMovieFilterUrl(String country) {
        return HomepageUtils.buildApiService(country);
    }

    public static ResultPageApi2 buildIndiaApiService() {
        return HomepageUtils.buildApiService("in");
    }

    public static ResultPageApi2 buildApiService2() {
        return HomepageUtils.buildApiService();
    }

    public static ResultPageApi2 getSearchApiUrl() {
        return HomepageUtils.buildSearchApi();
    }

    public static ResultPageApi2 getMobileDetailsUrl() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    public static ResultPageApi2 getShareApiUrl() {
        return HomepageUtils.getShareUrlApi();
    }

    /** The social API that lists a post's shares (GetMoreShareFeed.php). */
    public static ResultPageApi2 getShareListUrl() {
        return HomepageUtils.createApi(baseUrl, ResultPageApi2.class);
    }

    public static ResultPageApi2 getProductDetailUrl() {
        return HomepageUtils.createApi(ApiUtils.JUSTDIAL_BASE_URL_2020, ResultPageApi2.class);
    }

    public static ResultPageApi2 createGapiServiceAlt() {
        return HomepageUtils.buildGapiApiDefault();
    }

    public static ResultPageApi2 buildImageSearchWebApi() {
        return HomepageHelper.buildImageSearchApi();
    }

    /** The short-link service that turns a page's URL into a share link. */
    public static String getShareUrl() {
        return "https://api.example/01march2023/getshorturl.php";
    }

    // ---- setup ----

    /** Loads the app's resources in the language the user chose. */
    public static void init(Context context) {
        LocaleHelper.setLocale(context, SharedPrefs.getStringOrDefault(context, "user_lang", defaultLanguage));
    }

    /**
     * Sets the running, detected and user city of a country to its main city ("in": Mumbai, "us":
     * New York, "uk": London, "ca": Toronto, "uae": Dubai), with its state.
     */
    public static void setCityByCode(String countryCode) {
        String city;
        String state;
        switch (countryCode == null ? "in" : countryCode.toLowerCase(Locale.ENGLISH)) {
            case "us":
                city = "New York";
                state = "NY";
                break;
            case "uk":
                city = "London";
                state = "LND";
                break;
            case "ca":
                city = "Toronto";
                state = "ON";
                break;
            case "uae":
                city = "Dubai";
                state = "DU";
                break;
            default:
                city = "Mumbai";
                state = "";
        }
        Context context = VectorApp.getInstance();
        SharedPrefs.putString2(context, "jd_detected_city", city);
        SharedPrefs.putString2(context, "jd_running_city", city);
        SharedPrefs.putString2(context, "jd_user_city", city);
        SharedPrefs.putString2(context, "running_state", state);
        SharedPrefs.putString2(context, "jd_user_state", state);
    }

    /** The sender names of the app's OTP messages in India. */
    public static ArrayList<String> getSourceLabels() {
        return new ArrayList<>(Arrays.asList(VectorApp.getInstance().getResources().getStringArray(R.array.sms_source_labels)));
    }

    // ---- social posts in the home feed ----

    /**
     * The view type of a social post in a feed, as the feed tab gives it: 4 for an image post and
     * 10 for a link preview (UPOST), 3 / 8 / 9 for a video of the app / a YouTube video / other
     * media (type 3), 0 for a business post (11 without a docid), else the post's own type. A
     * SHARE takes the type of the shared post.
     */
    public static int resolveFeedType(FeedItem item) {
        boolean share = item.getOwner() != null && item.getOwner().getPostType() != null
                && "SHARE".equals(item.getOwner().getPostType().trim());
        String postType = share ? item.getShareInfo().getPost().getPostType()
                : item.getOwner() == null ? null : item.getOwner().getPostType();
        if ("UPOST".equalsIgnoreCase(postType)) {
            if (item.getPageData().getGallery() != null && item.getPageData().getGallery().getImages() != null
                    && item.getPageData().getGallery().getImages().size() > 0) {
                return 4;
            }
            if (item.getPageData().getLinkPreview() != null
                    && HomepageUtils.isNonEmpty(item.getPageData().getLinkPreview().getUrl())
                    && HomepageUtils.isNonEmpty(item.getPageData().getLinkPreview().getTitle())
                    && HomepageUtils.isNonEmpty(item.getPageData().getLinkPreview().getImageUrl())) {
                return 10;
            }
            return 4;
        }
        int type = Integer.parseInt(item.getType());
        if (type == 3) {
            if (item.getPageData() != null && "video".equals(item.getPageData().getMediaType())) {
                if ("jd".equalsIgnoreCase(item.getPageData().getMediaSource())) {
                    return 3;
                }
                if ("youtube".equalsIgnoreCase(item.getPageData().getMediaSource())) {
                    return 8;
                }
            }
            return 9;
        }
        if (type == 0 && "POST".equalsIgnoreCase(postType)) {
            return HomepageUtils.isNonEmpty(item.getDocId()) ? 0 : 11;
        }
        return type;
    }

    /**
     * The holder of a social post row of the home feed, for the view types of resolveFeedType.
     */
    public static RecyclerView.ViewHolder createSocialViewHolder(int viewType, ViewGroup parent, HomeFeedAdapter adapter,
                                                                 Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new SocialResultViewHolder(inflater.inflate(R.layout.layout_passbook_business_header, parent, false));
            case 1:
                return new MapCardHolder(inflater.inflate(R.layout.fragment_jd_pay_transaction_desc, parent, false));
            case 2:
                return new CallCardHolder(inflater.inflate(R.layout.layout_passbook_popup_item, parent, false));
            case 3:
                return new SocialVideoHolder(inflater.inflate(R.layout.include_pricedetail_info, parent, false), activity);
            case 4:
                return new HeaderCardHolder(inflater.inflate(R.layout.moviecastcrewlay, parent, false));
            case 8:
                return new SocialVideoHolder2(inflater.inflate(R.layout.include_shimmer_category_filter, parent, false), adapter, activity);
            case 9:
                return new VideoProgressViewHolder(inflater.inflate(R.layout.incoming_call_notification, parent, false));
            case 10:
                return new SocialFeedViewHolder(inflater.inflate(R.layout.moviecriticsholder, parent, false));
            case 11:
                return new SocialImageViewHolder(inflater.inflate(R.layout.layout_passbook_business_item, parent, false));
            default:
                throw new IllegalArgumentException("No social post row of view type " + viewType);
        }
    }
}
