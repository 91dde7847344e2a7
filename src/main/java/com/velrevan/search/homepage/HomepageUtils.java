package com.velrevan.search.homepage;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velrevan.search.CityPage;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.drawer.MenuMoreActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.newdetailpage.DetailPageUtil;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultActivity;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.CountryCodeHelper;
import com.velrevan.search.webview.SharedPrefs;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import android.content.ActivityNotFoundException;
import android.content.res.Configuration;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ScrollView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceLandingActivity;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import java.util.Iterator;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.Base64;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.Prefs;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.fragments.LanguageSheetFragment;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.carousel.CarouselCardViewHolder;
import com.velrevan.search.justdialcarousel.CarouselCardHolder;
import com.velrevan.search.justdialcarousel.CarouselItemHolder3;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.MovieResultPage;
import com.velrevan.search.movies.MovieFilterData;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.util.ToastUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageUtils {

    /**
     * The header map that the app's Volley requests send: the language the user reads the app in.
     * A new map is made on each call, so a caller may add to it.
     */
    public static Map<String, String> getHeaderDataNew() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", Locale.getDefault().getLanguage());
        return headers;
    }

    /**
     * A new OkHttp client whose requests carry the headers of getHeaderDataNew, read per request;
     * connect, read and write time out after two minutes.
     */
    public static OkHttpClient buildHttpClient() {
        return buildSecondaryClient().newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : getHeaderDataNew().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
    }

    /**
     * Sets a drawable resource on an image view through AppCompat, so vector drawables load on
     * every API level.
     */
    public static void setImageResourceCompat(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, resId));
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setLightStatusBar(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    /**
     * A short toast low on the screen (70px above the bottom edge).
     */
    public static void showBottomToast(Context context, String message) {
        showToastWithYOffset(context, message, 70);
    }

    /**
     * A short toast at the bottom, raised by yOffset pixels (for example above a footer button).
     */
    public static void showToastWithYOffset(Context context, String message, int yOffset) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.show();
    }

    /**
     * Hides the soft keyboard of the activity's focused view; posted to the main thread, so it runs
     * after the event being handled.
     */
    public static void hideKeyboardDelayed(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        });
    }

    /**
     * A new OkHttp client like buildHttpClient's, with the same two-minute limits but without its
     * headers.
     */
    public static OkHttpClient buildSecondaryClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(120000, TimeUnit.MILLISECONDS)
                .readTimeout(120000, TimeUnit.MILLISECONDS)
                .writeTimeout(120000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The extra headers that the app's web views send with a page load: those of
     * getHeaderDataNew.
     */
    public static Map<String, String> getDefaultParams() {
        return getHeaderDataNew();
    }

    /**
     * Registers a receiver for the app's own broadcasts: not exported on API 26 and above, where
     * the three-argument registerReceiver exists; below that, with the two-argument call.
     */
    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Rejects null, empty and whitespace-only strings, and the literal "null" in any letter case.
     */
    public static boolean isNonEmpty(String str) {

        return (str != null && !str.isEmpty() && !str.trim().isEmpty() && !"".equalsIgnoreCase(str) && !"null".equalsIgnoreCase(str));
    }

    /**
     * The preference key of a per-country value: the base key followed by the country
     * ("jd_user_udid" and "in" give "jd_user_udidin").
     */
    public static String concatStrings(String key, String country) {
        return HomepageHelper.concat(key, country);
    }

    /**
     * Puts the parameters that every request and analytics event of the app carries into params:
     * the app's own (wap, source, native, version, as in AppHelper.allParams), the running city,
     * the device's udid and the user's mobile number. A key the caller set keeps the caller's value
     * (callers set their own city, source or wap before adding these).
     */
    public static void addCommonParams(Map<String, String> params) {
        for (String pair : AppHelper.allParams.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Context context = VectorApp.getInstance();
        String country = SharedPrefs.getStringOrDefault(context, "jd_running_country", "in");
        params.putIfAbsent("city", SharedPrefs.getStringOrDefault(context, "jd_running_city", ""));
        params.putIfAbsent("udid", SharedPrefs.getStringOrDefault(context, concatStrings("jd_user_udid", country), ""));
        params.putIfAbsent("mobile", SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
    }

    /**
     * The request parameters of the user's details (from getBaseParams): each key as a string
     * pair.
     */
    public static LinkedHashMap<String, String> addCommonParams(JSONObject userParams, Context context) {
        return buildCommonParams(userParams, context);
    }

    /**
     * The headers of the app's Volley requests.
     */
    public static Map<String, String> getHeaderData() {
        return HomepageUtils.getHeaderDataNew();
    }

    public static boolean isValidString(String str) {
        return HomepageUtils.isNonEmpty(str);
    }

    /**
     * Posts the SMS/e-mail log of a call to its template link ("sms_email_link" of the payload);
     * nothing is sent when the payload has no link.
     */
    public static void logSmsLink(JSONObject payload) {
        String link = payload.optString("sms_email_link", "");
        if (!HomepageUtils.isNonEmpty(link)) {
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, link, payload, response -> {
        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeaderData();
            }
        };
        VectorApp.getInstance().addToTaggedQueue(request, "smslink");
    }

    /**
     * Opens the URL in the phone's browser (any app that views it).
     */
    public static void openUrlInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Copies every entry of source into target, replacing entries of the same key.
     */
    public static JSONObject mergeJsonParams(JSONObject target, JSONObject source) {
        HomepageUtils.mergeJson(target, source);
        return target;
    }

    /**
     * The URL with the app's parameters (AppHelper.allParams) appended; a URL without a query
     * gets them as its query.
     */
    public static String appendAppParams(String url, Context context) {
        if (url.contains("?")) {
            return url + AppHelper.allParams;
        }
        return url + "?" + AppHelper.allParams.substring(1);
    }

    public static void setHtmlText(String html, TextView textView) {
        HomepageUtils.setHtmlTextCompat(html, textView);
    }

    /**
     * Opens the landing page of a search (SearchTagActivity) for data, with tabJson as its tab
     * description.
     */
    public static void openLandingTab(JSONObject data, JSONObject tabJson, Activity activity) {
        HomepageHelper.launchSearchTag(data, tabJson, activity);
    }

    /** The extra (and JSON key) under which a vertical's payment passes its thank-you URL. */
    public static final String verticalThankYouKey = HomepageUtils.jdWalletSuccessUrlKey;

    public static void showMessage(Context context, String message) {
        HomepageUtils.showToast(context, message);
    }

    /**
     * Opens the URL in the app's web view, the title in its header.
     */
    public static void openWebPage(Activity activity, String url, String title) {
        HomepageUtils.openUrl(activity, url, title);
    }

    /** Opens the URL in the app's web view, with no title. */
    public static void openWebPage(Activity activity, String url) {
        HomepageUtils.openUrl(activity, url, "");
    }

    /**
     * Opens the URL in the app's web view with the tracking properties of the item opened.
     */
    public static void openWebPage(Activity activity, String url, JSONObject props) {
        HomepageUtils.openUrl(activity, url, "", props);
    }

    /**
     * A short toast in the middle of the screen.
     */
    public static void showCenteredToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * An amount with its digits grouped in threes ("1234567.5" gives "1,234,567.5"). Throws
     * NumberFormatException for text that is not a number.
     */
    public static String formatUsNumber(String amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(amount.trim()));
    }

    public static void setBackground(Context context, View view, int resId) {
        HomepageUtils.setBackgroundDrawable(context, view, resId);
    }

    public static void applyBackgroundDrawable(Drawable drawable, View view) {
        view.setBackground(drawable);
    }

    /**
     * Retrofit service on the app's main API (the 01march2023 path).
     */
    public static ResultPageApi2 createMarchApi() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    /**
     * Appends the user's and location parameters that the app's URLs carry.
     */
    public static StringBuilder appendQueryParams(StringBuilder url) {
        return HomepageUtils.appendCommonParams(url);
    }

    public static StringBuilder appendLocationParams(StringBuilder url, boolean withStateCode) {
        return HomepageUtils.appendCommonParams(url, withStateCode);
    }

    /**
     * Opens the news tab: the news landing screen.
     */
    public static void openNewsTab(Activity activity) {
        VectorApp.getInstance().openLandingSection(activity, "news", "News");
    }

    /**
     * Retrofit service on the UPI payment API (device checks and updates).
     */
    public static ResultPageApi2 buildPaymentApiService() {
        return HomepageUtils.createSecurePaymentApi();
    }

    /**
     * The device's identifiers and place that the UPI requests send (the keys that
     * getGetDeviceInfoMap of the payment screens reads): android, imei, imsi, device_id, the OS
     * and model, lat and long, the push token, name and mobile.
     */
    public static JSONObject buildDevicePayload(Context context) {
        JSONObject payload = new JSONObject();
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            payload.put("android", androidId);
            payload.put("imei", androidId);
            payload.put("imsi", "");
            payload.put("device_id", androidId);
            payload.put("ossdk", String.valueOf(Build.VERSION.SDK_INT));
            payload.put("device", Build.DEVICE);
            payload.put("model", Build.MODEL);
            payload.put("product", Build.PRODUCT);
            payload.put("lat", VectorApp.getInstance().getLatitude());
            payload.put("long", VectorApp.getInstance().getLongitude());
            payload.put("fcm", SharedPrefs.getStringOrDefault(context, "FIRE_BASE_REGISTER_ID", ""));
            payload.put("name", SharedPrefs.getStringOrDefault(context, "jd_user_name", ""));
            payload.put("mobile", SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /** The social and news API (GetNews.php, Sharepost.php ...). */
    public static String apiBaseUrl = PrefKeys.apiBaseUrl;

    /**
     * Opens the videos landing screen.
     */
    public static void openVideos(Activity activity) {
        VectorApp.getInstance().openLandingSection(activity, "videos", "Videos");
    }

    public static void openHomeScreen(Activity activity) {
        HomepageUtils.launchHomeScreen(activity);
    }

    /**
     * Opens the home screen; finish also closes the calling screen.
     */
    public static void openHomeScreen(Activity activity, boolean finish) {
        openHomeScreen(activity);
        if (finish) {
            activity.finish();
        }
    }

    public static boolean isUserVerified() {
        return HomepageUtils.isVerified();
    }

    /**
     * Opens a news or story link through the app's link router (its own links in the app, others
     * in the web view).
     */
    public static void openLink(Activity activity, String url, Object item, String shareUrl) {
        HomepageHelper.openShareableLink(activity, url, item, shareUrl);
    }

    /**
     * Shows a tooltip (layout, its first text view showing text) once a day per key: at x, y on
     * the screen (x from the right edge when fromRight), or below the anchor when both are 0.
     * marginDp pads it from the edge; dismissOnTouch closes it on a tap inside, a tap outside
     * always does.
     */
    public static void showNudgeOncePerDay(Activity activity, int layoutRes, View anchor, String text, String key,
                                           int x, int y, boolean fromRight, int marginDp, boolean dismissOnTouch) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        String prefKey = "nudge_shown_" + key;
        if (today.equals(SharedPrefs.getStringOrDefault(activity, prefKey, ""))) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        TextView label = findFirstTextView(content);
        if (label != null && text != null) {
            label.setText(text);
        }
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        if (dismissOnTouch) {
            content.setOnClickListener(v -> popup.dismiss());
        }
        int margin = (int) HomepageUtils.dpToPx(marginDp, activity);
        anchor.post(() -> {
            try {
                if (x == 0 && y == 0) {
                    popup.showAsDropDown(anchor, margin, 0);
                } else {
                    popup.showAtLocation(anchor, Gravity.TOP | (fromRight ? Gravity.END : Gravity.START), x + margin, y);
                }
                SharedPrefs.putString(activity, prefKey, today);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static TextView findFirstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The name the user saved for this number in the phone book, else the given name.
     */
    public static String resolveContactName(String number, String name) {
        return DetailPageUtil.lookupName(number, name);
    }

    public static void openNews(Activity activity) {
        openNewsTab(activity);
    }

    /**
     * Opens the news landing screen searching for the text.
     */
    public static void openNews(Activity activity, String search) {
        VectorApp.getInstance().openLandingPage(activity, "news", search, "");
    }

    /**
     * The signed token (JWT) of the logged-in user that upload requests send as a Bearer token.
     */
    public static String createJwtToken() {
        return HomepageHelper.buildAuthToken();
    }

    /** Extra and key of the type of a third-party (shortcut, assistant) launch. */
    public static String typeKey = PrefKeys.typeKey;

    /**
     * An amount with its digits grouped the Indian way; whole amounts without decimals.
     */
    public static String formatNumber(double amount) {
        if (amount == Math.rint(amount)) {
            return formatNumber(String.valueOf((long) amount));
        }
        return formatNumber(String.format(Locale.ENGLISH, "%.2f", amount));
    }

    public static String formatNumber(String amount) {
        return HomepageUtils.formatIndianNumber(amount);
    }

    /**
     * The web address of the business-edit page of this listing when the user may edit it, else
     * empty.
     */
    public static String getEditListingUrl(String docId) {
        return HomepageUtils.findEditBusinessUrl(docId);
    }

    /**
     * Opens the social topic page of the topic (or profile id).
     */
    public static void openTopicFragment(Activity activity, String topic) {
        VectorApp.getInstance().openTopicFragment(activity, "social", "", topic,
                SharedPrefs.getStringOrDefault(activity, "SOCIAL_NEW_LANGUGAE_CODE", "en"), new HashMap<>());
    }

    public static void openCustomTab(Activity activity, String url) {
        HomepageUtils.openInCustomTab(activity, url);
    }

    public static String buildImageUrl(Context context, String imageName, String basePath) {
        return HomepageUtils.resolveImageUrl(context, imageName, basePath);
    }

    /**
     * Opens the search screen for a spoken query whose answer was one result: the results go
     * along as voicedata ({results: [...]}) with the spoken text, city, area and the search tab
     * type (the extras that AutoSuggest reads).
     */
    public static void openTabWithUserQuery(Activity activity, JSONArray results, String text, String city, String area,
                                            String state, int tabType, String moduleType) {
        try {
            JSONObject data = new JSONObject();
            data.put("results", results);
            Intent intent = new Intent(activity, AutoSuggest.class);
            intent.putExtra("voicedata", data.toString());
            intent.putExtra("voicetext", text);
            intent.putExtra("CITY", city);
            intent.putExtra("AREA", area);
            intent.putExtra(AutoSuggest.SEARCH_TYPE_KEY, tabType);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The campaign source of the launch that brought the user in (set by the splash screen). */
    public static String apiBaseUrl2 = "";

    /**
     * True while the phone is locked (the keyguard shows).
     */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static void showToast2(Context context, String message) {
        HomepageUtils.showToast(context, message);
    }

    /**
     * Shows HTML text (with its bold parts) in the view.
     */
    public static void setBoldHtmlText(String html, TextView textView) {
        HomepageUtils.setHtmlTextCompat(html, textView);
    }

    /** Boolean extra of the wallet's payment result that tells a vertical's payment apart. */
    public static String walletVerticalTag = PrefKeys.VERTICAL_PAYMENT_WALLET;

    /** Parameter of the payment pages that hides their own header. */
    public static String apiKey = "&" + PrefKeys.hideHeaderParam;

    /**
     * True for links of the app's own site (velrevan.com and its subdomains).
     */
    public static boolean isJustdialHost(Uri uri) {
        String host = uri != null ? uri.getHost() : null;
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("velrevan.com") || host.endsWith(".velrevan.com");
    }

    /** Fragment tag of the order summary screen. */
    public static final String orderSummaryFragmentTag = "orderSummary";

    /**
     * Stores when a filter chip was last tapped, under its display text (as PrefKeys.setT).
     */
    public static void handleTimestamp(String displayText, long time) {
        PrefKeys.setT(displayText, time);
    }

    /**
     * The Retrofit service of the app's main API (the 01march2023 path).
     */
    public static ResultPageService getRestAdapterInterface01march2023() {
        return ApiUtils.getAPIService();
    }

    /**
     * The view type of a carousel card: its view type when that is a number, else 1 (the plain
     * card).
     */
    public static int getCarouselViewType(BusinessListing item) {
        return carouselViewType(item.getViewType());
    }

    public static int getCarouselViewType(CarouselItem2 item) {
        return carouselViewType(item.getViewType());
    }

    private static int carouselViewType(String viewType) {
        if (viewType != null && !viewType.trim().isEmpty() && TextUtils.isDigitsOnly(viewType.trim())) {
            return Integer.parseInt(viewType.trim());
        }
        return 1;
    }

    /** The mobile-type parameter of the app's URLs (2: Android). */
    public static String mobTypeParam = "&mobtyp=2";

    /** The app version parameter that the notification and home URLs end with. */
    public static String extraParam = PrefKeys.versionParams;

    /** Campaign source of the launch (set by the splash screen), passed on with carousels. */
    public static String currentArea = "";
    public static String genKeyV = "";
    public static String genKeyB = "";
    public static String genKeyH = "";

    /**
     * Stops the text being read aloud, if any.
     */
    public static void stopTextToSpeech(Context context) {
        HomepageHelper.stopSpeech(context);
    }

    /**
     * Opens a link outside the app, in the phone's browser.
     */
    public static void openExternalUrl(Activity activity, String url) {
        openUrlInBrowser(activity, url);
    }

    /**
     * The window resizes above the soft keyboard, so the focused field stays visible.
     */
    public static void setAdjustResizeMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void openInternalWebview(Context context, String url) {
        HomepageUtils.launchInternalWebview(context, url, "");
    }

    /**
     * Opens the search landing page on its filter view.
     */
    public static void openFilterPage(JSONObject data, JSONObject header, Activity activity) {
        openLandingTab(data, header, activity);
    }

    /**
     * The number in E.164 form of the SIM's country, without the "+" ("9876543210" in India gives
     * "919876543210"); null when it can't be read as a number.
     */
    public static String formatPhoneNumberE164(String number) {
        return CountryCodeHelper.formatPhoneNumber(VectorApp.getInstance(), number);
    }

    public static void setDrawableImage(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /**
     * A Retrofit service of the app's API on baseUrl.
     */
    public static ResultPageApi2 createResultService(String baseUrl) {
        return HomepageUtils.createApi(baseUrl, ResultPageApi2.class);
    }

    /**
     * Colours the status bar (a colour such as "#0769cb"), with light icons.
     */
    public static void setStatusBar(Activity activity, String color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The time days away from now (back for a negative count), in seconds, like
     * currentTimestampSeconds: getDateOffset(-6) with today is the first of seven days.
     */
    public static String getDateOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    /**
     * The request parameters of the user's details (from getUserParams): each key as a string
     * pair.
     */
    public static LinkedHashMap<String, String> buildCommonParams(JSONObject userParams, Context context) {
        return HomepageUtils.buildRequestParams(userParams, context);
    }

    /**
     * The device-info value ("di") that payment requests send: the device payload as a JSON
     * string.
     */
    public static String getDeviceInfo() {
        return buildDevicePayload(VectorApp.getInstance()).toString();
    }

    /**
     * The device payload of the UPI device check; withNumber adds the user's mobile number as
     * the payer's.
     */
    public static JSONObject getDeviceInfo(Context context, boolean withNumber) {
        JSONObject payload = buildDevicePayload(context);
        if (!withNumber) {
            payload.remove("mobile");
        }
        return payload;
    }

    /**
     * Opens the landing page of a hotkey (its filters and results) for the vertical vid.
     */
    public static void launchLandingPage(Activity activity, String vid, String name, String city, String area,
                                         boolean isB2b, String imageName) {
        HomepageUtils.showFilterDialog(activity, vid, name, city, area, isB2b, imageName);
    }

    /**
     * Keeps a news search at the top of the recent news searches ("NEW_NEWS_SEARCH", like NEW_SOCIAL_SEARCH; ten at most,
     * one per term).
     */
    public static void saveRecentNewsSearch(NewsSearchRequest request) {
        saveRecentModel(request, "NEW_NEWS_SEARCH", "searchTerm");
    }

    /** The social API (AddSavePost.php ...). */
    public static String socialBaseUrl = PrefKeys.baseUrl;

    public static boolean hasUserNumber() {
        return HomepageUtils.isLoggedInWithNumber();
    }

    /** The source parameter that the payment and web pages of the app take first. */
    public static String baseQueryParams = PrefKeys.sourceParams;
    public static String sourceParamAlt = PrefKeys.sourceParams;

    public static void openVideosPage(Activity activity) {
        openVideos(activity);
    }

    public static void openVideosPage(Activity activity, String videoId) {
        openVideoDetail(activity, videoId);
    }

    /**
     * Opens one video (its review id) in the video player screen, as a shared link does.
     */
    public static void openVideoDetail(Activity activity, String videoId) {
        Intent intent = new Intent(activity, SocialVideoActivityNew.class);
        intent.putExtra("revid", videoId);
        intent.putExtra("frmsharelink", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The social API (Sharepost.php ...). */
    public static String BASE_URL = PrefKeys.BASE_URL;

    public static String getCountryPrefKey(String key, String country) {
        return concatStrings(key, country);
    }

    /**
     * Starts voice search with the phone's own speech recogniser (no streaming connection).
     */
    public static void openVoiceSearchNoSocket(Activity activity) {
        HomepageHelper.startVoiceSearch(activity);
    }

    /**
     * The number and name of the contact picked (a row of the contacts provider): "contactlist"
     * holds the number, "name" the name; empty when the cursor has no row.
     */
    public static HashMap<String, String> contactsFromCursor(Cursor cursor) {
        HashMap<String, String> contact = new HashMap<>();
        if (cursor == null) {
            return contact;
        }
        try {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    contact.put("name", cursor.getString(nameIndex));
                }
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (numberIndex >= 0 && cursor.getString(numberIndex) != null) {
                    contact.put("contactlist", cursor.getString(numberIndex).replaceAll("[^0-9+]", ""));
                }
            }
        } finally {
            cursor.close();
        }
        return contact;
    }

    /** The referrer chain of the search that led to a shop-front result. */
    public static String searchReferrer = "";

    /**
     * Opens the app's menu ("more") screen.
     */
    public static void openMenu(Activity activity, boolean animate) {
        activity.startActivity(new Intent(activity, MenuMoreActivity.class));
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The status bar of a screen showing a full-screen fragment: white with dark icons.
     */
    public static void setFragmentStatusBar(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    public static void openPage(JSONObject data, JSONObject header, Activity activity) {
        openLandingTab(data, header, activity);
    }

    /** The pid of the first area of the last drill-down answer. */
    public static String cachedCity = "";

    /** Referral type that searches started from a home hotkey carry. */
    public static String searchReferralType = "hotkey";

    /**
     * Keeps a news search request among the recent news searches.
     */
    public static void setNewsSearchRequest(NewsSearchRequest request) {
        saveRecentNewsSearch(request);
    }

    /**
     * The URL of a web page of the app with the app's parameters appended.
     */
    public static String prepareWebUrl(String url, Activity activity) {
        return appendAppParams(url, activity);
    }

    /**
     * Opens live TV in the language given (a language code such as "hi").
     */
    public static void openLiveTv(Activity activity, String language) {
        Intent intent = new Intent(activity, SocialLiveTvActivity.class);
        if (HomepageUtils.isNonEmpty(language)) {
            intent.putExtra("lang", language);
        }
        activity.startActivity(intent);
    }

    /** Fragment tag of the enquiry (lead) details screen. */
    public static final String enquiryDetailsFragmentTag = "enquiryDetails";

    /**
     * Logs that the user saved (pinned) a post, with the common parameters.
     */
    public static void onPostSaved(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);
        VectorApp.getInstance().logAnalyticsEvent(activity, params, "post_saved");
    }

    /**
     * Opens the map screen with the search extras (the spoken search and its results).
     */
    public static void openMap(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * True when the user skipped the login and uses the app as a guest.
     */
    public static boolean isGuestLoggedIn() {
        return !HomepageUtils.isLoggedIn() && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SKIP", false);
    }

    public static boolean isGuestLogin() {
        return isGuestLoggedIn();
    }

    /** Retrofit service on the app's main API. */
    public static ResultPageApi2 createApiService() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    public static ResultPageApi2 buildApiClient() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    public static void removeAutoSuggestEntry(AutoSuggestModel model, String key) {
        HomepageUtils.removeRecentSearchItem(model, key);
    }

    /**
     * A white navigation bar with dark buttons.
     */
    public static void updateNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /** Argument of the company name of a product's seller. */
    public static final String COMPANY_NAME_KEY = "company_name";

    public static String buildDeviceInfoJson() {
        return getDeviceInfo();
    }

    /** Language code that the app's requests send as Accept-Language. */
    public static String selectedLanguage = PrefKeys.defaultLanguage;

    /**
     * A screen came to the front: it is the app's current activity.
     */
    public static void onActivityResumed(Activity activity) {
        VectorApp.getInstance().setCurrentActivity(activity);
    }

    /**
     * The URL of the news-story API.
     */
    public static String buildApiNews() {
        return apiBaseUrl + "GetNewsDetail.php?";
    }

    /**
     * "1" when the user owns the business of this doc id, else "0".
     */
    public static String isOwnerNumber(String docId) {
        return HomepageUtils.getOwnerFlag(docId);
    }

    /**
     * The name saved in the phone book for the number in hash (a mobile number), else name.
     */
    public static String resolveContactNameFromHash(String hash, String name) {
        if (!HomepageUtils.isNonEmpty(hash)) {
            return name;
        }
        return resolveContactName(hash, name);
    }

    /**
     * Opens a listing's detail page (the landing screen that jsonParams and headerParams
     * describe), extras going along as its arguments.
     */
    public static void openDetailWithExtras(JSONObject jsonParams, JSONObject headerParams, Activity activity, Bundle extras) {
        HomepageUtils.startLandingActivity(jsonParams, headerParams, activity, extras);
    }

    /** The filter of the movie results the user applied, null when none. */
    public static JSONObject callFilterJson = null;

    /**
     * Height of the system navigation bar: the real display height minus the usable one.
     */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(0, metrics.heightPixels - usableHeight);
    }

    /**
     * Height of the navigation bar as the system's resources give it.
     */
    public static int getNavigationBarHeight() {
        Resources resources = VectorApp.getInstance().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getAuthToken() {
        return HomepageHelper.buildAuthToken();
    }

    /**
     * A picked contact as the web pages take it: {"number": ..., "name": ...}.
     */
    public static JSONObject buildContactJson(String number, String name) {
        JSONObject contact = new JSONObject();
        try {
            contact.put("number", number);
            contact.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * Opens the result page of a category search (the search case, type, text, category ids,
     * area and search flow types, place, option and referral, with tracking properties).
     */
    public static void openCategoryResults(Activity activity, String searchCase, String searchType, String searchText,
                                           String catId, String nationalCatId, String areaFlowType, String searchFlowType,
                                           String city, String area, String opt, String searchReferral, JSONObject searchProps) {
        DeepLinkRouter.openResultPage(activity, searchCase, searchType, searchText, catId, nationalCatId, areaFlowType,
                searchFlowType, city, area, opt, searchReferral, searchProps);
    }

    /** The last path segment of a services catalogue link. */
    public static String cachedTitle = "services";

    public static String toTitleCase2(String text) {
        return HomepageUtils.toTitleCase(text);
    }

    /**
     * The name saved in the phone book for this mobile number, else name, capitalised.
     */
    public static String toTitleCase2(String mobile, String name) {
        return HomepageHelper.formatName(mobile, name);
    }

    /**
     * The phone's Bluetooth address, "" when it can't be read.
     */
    public static String getBluetoothMacAddress() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.getAddress() != null ? adapter.getAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The UPI API that issues list-keys tokens. */
    public static ResultPageApi2 getUpiTokenUrl() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    /** The UPI API (offers, coupons). */
    public static ResultPageApi2 getUpiBaseUrl() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    /** The payment API of the app (QR codes, pay requests). */
    public static ResultPageApi2 createPayApiFromApp() {
        return HomepageUtils.createSecurePaymentApi();
    }

    /**
     * Runs the search of a hotkey (vertical vid) and opens its results.
     */
    public static void openHotkeySearch(Activity activity, String vid, String name, String city, String area,
                                        boolean flag, String searchType) {
        HotkeySearchHandler.getInstance().requestHotkeySearch(activity, vid, name, city, area, flag, searchType);
    }

    /** Deals site address, completed by the running country. */
    public static String countryUrlPrefixB = PrefKeys.countryPrefixPrimary;
    public static String country_url_prefix_a = PrefKeys.countryPrefixPrimary;
    public static String country_url_prefix_d = PrefKeys.countryPrefixPrimary;

    /** Source tag of links opened from the home banners. */
    public static String DEFAULT_SITE_URL = "hmpge";

    /** Source tag of links opened from a deep link. */
    public static String linkSource = "deeplink";

    /** Source tag of links opened from a result listing. */
    public static String SEARCH_REFERRAL = "resultpage";

    /**
     * Opens the shop-front results of a search (ProductResultActivity) with its case, type,
     * flags and category ids.
     */
    public static void openShopFront(String search, String catId, String searchCase, String searchType, String asFlag,
                                     String enFlag, String enId, String nationalCatId, boolean fromProfile,
                                     Activity activity, String city, String area, String fromPage) {
        Intent intent = new Intent(activity, ProductResultActivity.class);
        intent.putExtra("shopSearch", search);
        intent.putExtra("shopCatID", catId);
        intent.putExtra("shopCase", searchCase);
        intent.putExtra("shopSType", searchType);
        intent.putExtra("shopAsFlag", asFlag);
        intent.putExtra("shopEnFlag", enFlag);
        intent.putExtra("shopEnID", enId);
        intent.putExtra("national_catid", nationalCatId);
        intent.putExtra("fromProfile", fromProfile);
        intent.putExtra("city", HomepageUtils.isNonEmpty(city) ? city : SharedPrefs.getString2(activity, "jd_running_city"));
        activity.startActivity(intent);
    }

    /** Parameters of the wallet pages: no page header, the app as source. */
    public static String jdPayQueryParams = PrefKeys.hideHeaderParam + PrefKeys.sourceParams;
    public static String keyOrder = PrefKeys.sourceParams;
    public static String APP_PARAMS = PrefKeys.extraParams;
    public static String SOURCE_PARAMS = PrefKeys.sourceParams;
    public static String baseUrlParams = PrefKeys.sourceParams;
    public static String sessionUrlParams = PrefKeys.versionParams;

    /**
     * Starts the app's shared speech engine (LocalList.textToSpeech) in the phone's language when
     * the app starts, so the speech service is bound before the first text is read.
     */
    public static void initTextToSpeech(Context context) {
        if (LocalList.textToSpeech != null) {
            return;
        }
        LocalList.textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS && LocalList.textToSpeech != null) {
                LocalList.textToSpeech.setLanguage(Locale.getDefault());
            }
        });
    }

    /**
     * Shows a profile picture: imageUrl, else the user's own stored picture, else the default
     * profile icon.
     */
    public static void bindProfileImage(Activity activity, ImageViewRounded imageView, String imageUrl, String name) {
        String url = HomepageUtils.isNonEmpty(imageUrl) ? imageUrl
                : SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", "");
        if (!HomepageUtils.isNonEmpty(url)) {
            HomepageUtils.setImageResourceCompat(activity, imageView, R.drawable.icon_vector_menu_profile);
            return;
        }
        Glide.with(activity).load(url).placeholder(R.drawable.icon_vector_menu_profile).into(imageView);
    }

    /**
     * Shows HTML as plain styled text, without following its links.
     */
    public static void setHtmlTextPlain(String html, TextView textView) {
        textView.setText(html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Sends the SMS/e-mail log of a call lead (see logSmsLink).
     */
    public static void saveCallLeadData(JSONObject payload) {
        logSmsLink(payload);
    }

    public static void setupStatusBar(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    /**
     * True when the user owns listings (their doc ids are stored).
     */
    public static boolean hasOwnerInfoDocs() {
        return HomepageUtils.isNonEmpty(VectorApp.getInstance().getOwnerInfo());
    }

    /**
     * The tag of the country sheet: the running city, hidden when none is set.
     */
    public static void setupSheetTag(TextView tagText, View tagContainer, Activity activity) {
        String city = SharedPrefs.getStringOrDefault(activity, "jd_running_city", "");
        if (HomepageUtils.isNonEmpty(city)) {
            tagText.setText(city);
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True when a screen of the app lies under this one (it is not the first of its task).
     */
    public static boolean hasBackStack(Activity activity) {
        return !activity.isTaskRoot();
    }

    /** The shopping API of product images. */
    public static ResultPageApi2 getProductBaseUrl() {
        return HomepageUtils.buildApiClientMarch2023();
    }

    /**
     * Opens the login screen.
     */
    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Shows the soft keyboard for the focused view of the activity.
     */
    public static void showKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null) {
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static boolean isServiceRunning2(String serviceClassName) {
        return HomepageUtils.isServiceRunning(serviceClassName);
    }

    /**
     * Opens the URL in the app's web view, the title in its header.
     */
    public static void openLink(Activity activity, String url, String title) {
        HomepageUtils.openUrl(activity, url, title);
    }

    /** The API that answers the write-review search suggestions. */
    public static String getSuggestionUrl() {
        return LocalList.apiPathRead + "autosuggest.php?";
    }

    /** Source tag of links opened from a detail page. */
    public static String sourceTag = "dtlpg";

    public static void openUrlInCustomTab(Activity activity, String url, int flags) {
        openCustomTab(activity, url);
    }

    /**
     * Adds the listings of a carousel answer to listings, each with viewType.
     */
    public static void parseCarouselData(JSONObject response, ArrayList<BusinessListing> listings, String viewType) {
        HomepageUtils.parseResultRows(response, listings, viewType);
    }

    /**
     * Opens the notifications (or the login first) as a tap on the bell does, and updates the
     * badge.
     */
    public static void openNotifications(TextView badge, View bell, Activity activity) {
        HomepageUtils.setupNotificationBadge(badge, bell, activity);
        bell.performClick();
    }

    public static void mergeApiObject(JSONObject target, JSONObject source) {
        mergeJsonParams(target, source);
    }

    public static float toPx(float dp, Context context) {
        return HomepageUtils.dpToPx(dp, context);
    }

    /**
     * Looks up the listing of a short code and opens it (see requestDetails).
     */
    public static void routeDeepLink(ResultPageApi2 api, LinkedHashMap<String, String> params, Activity activity, String type,
                                     ResponseCallback callback, int code, String tag, String url, boolean fromSocial) {
        HomepageUtils.requestDetails(api, params, activity, type, callback, code, tag, url, fromSocial);
    }

    public static Map<String, String> getHeaders() {
        return getHeaderData();
    }

    /**
     * The words of a text split at blanks ("Green Mart" gives "Green", "Mart").
     */
    public static String[] splitWords(String text) {
        return text.trim().split("\\s+");
    }

    /**
     * Opens the result page of a search that data describes (case, stype, search, catid, ncatid,
     * areaflowtype, searchflowtype, city, area).
     */
    public static void launchResultPage(Activity activity, JSONObject data) {
        DeepLinkRouter.openResultPage(activity, data.optString("case"), data.optString("stype"), data.optString("search"),
                data.optString("catid"), data.optString("ncatid"), data.optString("areaflowtype"),
                data.optString("searchflowtype"), data.optString("city"), data.optString("area"), "", "", data);
    }

    /**
     * True when the phone can run the AR view: a camera, a gyroscope and OpenGL ES 3.0.
     */
    public static boolean isArSupported(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
                && am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }

    /** The app version parameter of the wallet pages. */
    public static String versionParams = PrefKeys.versionParams;

    /**
     * An input filter that lets only letters and digits through.
     */
    public static InputFilter alphanumericFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetterOrDigit(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    /**
     * An input filter that lets only letters and blanks through (names).
     */
    public static InputFilter alphabeticInputFilter(EditText editText) {
        return HomepageHelper.makeAlphaSpaceFilter(editText);
    }

    public static void closeKeyboard(Activity activity) {
        HomepageUtils.hideKeyboard(activity);
    }

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /**
     * Takes the focus off the focused view (its cursor goes away).
     */
    public static void clearCurrentFocus(Activity activity) {
        clearFocus(activity);
    }

    /** The place-search API (Google places answers). */
    public static ResultPageApi2 getLocationApiUrl() {
        return createMarchApi();
    }

    /**
     * Opens a maps link of the app (a path whose second segment is "maps") in the map screen:
     * its query parameters go along as extras.
     */
    public static void openMapLink(Activity activity, Uri uri, List<String> pathSegments) {
        Intent intent = new Intent(activity, MainActivity.class);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtra("url", uri.toString());
        activity.startActivity(intent);
    }

    public static void openMaps(Activity activity, Uri uri, List<String> pathSegments) {
        openMapLink(activity, uri, pathSegments);
    }

    public static void openNewsWithSource(Activity activity, String newsId, int position) {
        HomepageUtils.openNewsDetail(activity, newsId, position);
    }

    /** Deals site address, completed by the running country. */
    public static String dealsUrlSouthAfrica = PrefKeys.countryPrefixPrimary;
    public static String dealsUrlOman = PrefKeys.countryPrefixPrimary;
    public static String DEALS_SLIDE_URL = PrefKeys.countryPrefixPrimary;
    public static String DEALS_PLAIN_URL_SECONDARY = PrefKeys.countryPrefixPrimary;

    public static void openOnDemandResultPage(Activity activity, String searchCase, String searchType, String searchText,
                                              String catId, String nationalCatId, String areaFlowType, String searchFlowType,
                                              String city, String area, String opt, String searchReferral, JSONObject searchProps) {
        openCategoryResults(activity, searchCase, searchType, searchText, catId, nationalCatId, areaFlowType,
                searchFlowType, city, area, opt, searchReferral, searchProps);
    }

    /**
     * Opens a vertical that has its own web page.
     */
    public static void openSpecialVertical(Activity activity, String url) {
        HomepageUtils.launchInternalWebview(activity, url, "");
    }

    public static void restartHomeScreen(Activity activity) {
        HomepageUtils.relaunchHomeActivity(activity);
    }

    /** Source tag of links that the web pages open. */
    public static String deepLinkSource = "deeplink";

    /**
     * The decoded query parameters of a URL, in their order (a repeated name keeps its last
     * value).
     */
    public static Map<String, String> parseQueryParams(URL url) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq > 0 ? pair.substring(0, eq) : pair;
            String value = eq > 0 ? pair.substring(eq + 1) : "";
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * Puts a pincode first in the recent pincodes stored under key.
     */
    public static void savePinCodeHistory(PinCodeSearchModel model, String key) {
        saveRecentModel(model, key);
    }

    /**
     * Puts a suggestion first in the recent searches stored under key.
     */
    public static void saveAutoSuggestHistory(AutoSuggestModel model, String key) {
        saveRecentModel(model, key);
    }

    /**
     * Puts model (a JSONObject, or a model as Gson writes it) first in the JSON array stored under key,
     * dropping an older entry equal to it (equal on sameKeys, case ignored, where given); ten are kept.
     */
    static void saveRecentModel(Object model, String key, String... sameKeys) {
        try {
            JSONObject entry = model instanceof JSONObject ? (JSONObject) model : new JSONObject(new Gson().toJson(model));
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !sameEntry(old, entry, sameKeys)) {
                    updated.put(old);
                }
            }
            SharedPrefs.putString2(VectorApp.getInstance(), key, updated.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean sameEntry(JSONObject old, JSONObject entry, String... keys) {
        if (keys.length == 0) {
            return old.toString().equals(entry.toString());
        }
        for (String key : keys) {
            if (!old.optString(key).equalsIgnoreCase(entry.optString(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result page came to the front: it is the app's current activity.
     */
    public static void updateActivityState(Activity activity) {
        onActivityResumed(activity);
    }

    public static void refreshOnResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static void openDetail(JSONObject data, JSONObject header, Activity activity) {
        openLandingTab(data, header, activity);
    }

    /**
     * Opens the city picker; the chosen place comes back under requestCode.
     */
    public static void openLocationPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CityPage.class), requestCode);
    }

    /**
     * Puts a hotkey first in the recent hotkeys of the country ("RECENT_HOTKEYS" and the country).
     */
    public static void saveRecentHotkey(String country, String vid, Object item) {
        saveRecentModel(item, HomepageHelper.concat("RECENT_HOTKEYS", country));
    }

    public static void saveHotkey(String country, String vid, Object item) {
        saveRecentHotkey(country, vid, item);
    }

    /**
     * The status bar of the shop-front results: white with dark icons.
     */
    public static void setupScreen(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    /**
     * An input filter for amounts: digits with at most decimals digits after the point (none for
     * 0).
     */
    public static InputFilter getAmountFilter(int decimals) {
        return (source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            String pattern = decimals > 0 ? "[0-9]*(\\.[0-9]{0," + decimals + "})?" : "[0-9]*";
            return result.matches(pattern) ? null : "";
        };
    }

    /**
     * Starts voice search, of the B2B marketplace when b2b; the answer comes back under request
     * code 777.
     */
    public static void startVoiceAssistant(Activity activity, boolean b2b) {
        HomepageHelper.startB2bVoiceSearch(activity, b2b);
    }

    /**
     * The reasons a user may give when reporting a post.
     */
    public static ArrayList<ReportReason> getReportReasons() {
        return HomepageHelper.getReportReasons();
    }

    /**
     * The reasons for reporting a promoted or locked post.
     */
    public static ArrayList<ReportReason> getAlternateReportReasons() {
        return HomepageHelper.getAlternateReportReasons();
    }

    /**
     * The report targets of a post: those of getReportReasons.
     */
    public static ArrayList<ReportReason> getShareTargets() {
        return getReportReasons();
    }

    /**
     * The report targets of a promoted post: those of getAlternateReportReasons.
     */
    public static ArrayList<ReportReason> getPromoShareTargets() {
        return getAlternateReportReasons();
    }

    /**
     * The node line of a product card: node1 (13 units, FontSpan 3) then node2 (11 units, FontSpan
     * 1), both in the card's grey; hidden when there is none.
     */
    public static void bindNodeText(ResultPageData data, Activity activity, TextView textView) {
        if (data.getNodeObject() == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(activity, 2131099777);
        SpannableStringBuilder text = new SpannableStringBuilder();
        Spannable node1 = new SpannableString(HtmlCompat.fromHtml(data.getNodeObject().getNode1() + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
        node1.setSpan(new AbsoluteSizeSpan((int) (13 * density)), 0, node1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        node1.setSpan(new FontSpan(3), 0, node1.length(), 0);
        node1.setSpan(new ForegroundColorSpan(color), 0, node1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(node1);
        if (HomepageUtils.isNonEmpty(data.getNodeObject().getNode2())) {
            Spannable node2 = new SpannableString(HtmlCompat.fromHtml(data.getNodeObject().getNode2(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            node2.setSpan(new AbsoluteSizeSpan((int) (11 * density)), 0, node2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            node2.setSpan(new FontSpan(1), 0, node2.length(), 0);
            node2.setSpan(new ForegroundColorSpan(color), 0, node2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(node2);
        }
        if (text.toString().trim().length() > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(text, TextView.BufferType.SPANNABLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the verified badge only for a product whose verified flag is "1".
     */
    public static void setVerifiedBadge(ResultPageData data, Activity activity, TextView badge) {
        badge.setVisibility("1".equals(data.getVerifiedFlag()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a product's average rating; hidden when it has none (blank, "0" or "0.0").
     */
    public static void bindRating(ResultPageData data, Activity activity, TextView ratingView) {
        String rating = data.getRating();
        if (HomepageUtils.isNonEmpty(rating) && !"0".equals(rating.trim()) && !"0.0".equals(rating.trim())) {
            ratingView.setText(rating.trim());
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingView.setVisibility(View.GONE);
        }
    }

    /** Query parameter of a deep link that carries the tracking value; also the extra/argument key of the tracking flag. */
    public static String trackerName = "utm_source";

    /** Argument key under which the tracking value of a deep link is handed on. */
    public static String shareTitle = "utm_value";

    /** The value sent under trackerName by screens opened from the B2B hotkey. */
    public static String appVersion = "b2b_hotkey";

    /** The fixed parameters that the app's web URLs carry (source and wap). */
    public static String areaSuffix = PrefKeys.areaParam;

    /**
     * Search referral sources of the verticals: empty, or the Google campaign the app was opened
     * from ("google-direct", "google-amp-direct", ...), set by the launcher.
     */
    public static String categoryId = "";
    public static String genKeyT = "";
    public static String cityName = "";
    public static String genKeyC = "";
    public static String appliedFilter = "";
    public static String cachedSearchUrl = "";

    /** Base of the marketplace product page links that are shared. */
    public static String bluetoothAddress = "https://www.directory.example/mart/";

    /** Extra keys of a launch from another app, read by HomeActivity under PrefKeys' names. */
    public static String thirdPartyKey = PrefKeys.thirdPartyKey;
    public static String searchTermKey = PrefKeys.searchTermKey;

    /** Extra keys of a payment's result, shared with the screens that read them under PrefKeys' names. */
    public static String verticalPaymentKey = PrefKeys.MAIN_APP_VERTICAL_PAYMENT;
    public static String jusPaymentCancelKey = PrefKeys.PAYMENT_CANCEL_JUS;

    /** The Accept-Language value of the app's API requests. */
    public static String defaultLanguage = PrefKeys.defaultLanguage;

    /** Fixed query parts that the app's web URLs carry, the same as PrefKeys' (source, native, wap). */
    public static String userCityName = PrefKeys.sourceParams;
    public static String commonUrlParams = PrefKeys.deviceParams;
    public static String userQueryParams = PrefKeys.extraParams;
    public static String appParams = PrefKeys.apiToken;
    public static String deviceId = PrefKeys.extraParams;
    public static String commonParams = PrefKeys.apiToken;

    /** Search referral of a search started from a suggestion. */
    public static String SEARCH_REFERRAL_AUTOSUGGEST_TYPE = "autosuggest";

    /** Source of a URL opened from a deep link. */
    public static String SOURCE_DEEPLINK = "deeplink";

    /** Fixed query parts of the payment (jdpay) pages. */
    public static String keyOrderValue = PrefKeys.extraParams;
    public static String cachedUserName = PrefKeys.extraParams;
    public static String sessionQueryParams = PrefKeys.extraParams + PrefKeys.deviceParams;

    /** Search referrals of pages opened from other pages; empty when there is none. */
    public static String searchSource = "";
    public static String pageReferrer = "";

    /** Fragment tag of the lead detail screen. */
    public static String leadDetailTag = "leaddetail";

    /** Addresses of the deals pages, each followed by the running country ("in", "uae"...). */
    public static String PREF_KEY_LANGUAGE = PrefKeys.countryPrefixPrimary;
    public static String dealsUrlKenya = PrefKeys.countryPrefixPrimary;
    public static String DEALS_SLIDE_URL_SECONDARY = PrefKeys.countryPrefixPrimary;
    public static String country_url_prefix_c = PrefKeys.countryPrefixPrimary;
    public static String country_url_prefix_e = PrefKeys.countryPrefixPrimary;

    /** Fragment type under which DefaultSearchTabActivity shows the product detail page. */
    public static String TYPE_PRODUCT_DETAIL_PAGE = "productdetailpage";

    /** Key of the wallet payment's cancel flag, as the payment result carries it. */
    public static String walletCancelKey = PrefKeys.PAYMENT_CANCEL_WALLET;

    /**
     * Keys of the payment result that MovieWebFragment reloads on: FlightsFragment passes a jus
     * payment to reloadOnSuccess and a wallet payment to reloadOnFailure, under PrefKeys' names.
     */
    public static String SUCCESS_RELOAD_KEY = PrefKeys.PAYMENT_SUCCESS_JUS;
    public static String SUCCESS_CANCEL_KEY = PrefKeys.PAYMENT_CANCEL_JUS;
    public static String FAILURE_RELOAD_KEY = PrefKeys.PAYMENT_SUCCESS_WALLET;
    public static String FAILURE_CANCEL_KEY = PrefKeys.PAYMENT_CANCEL_WALLET;
    public static String RELOAD_URL_KEY = PrefKeys.VERTICAL_THANK_YOU_URL;

    /** Search referral of a search started from the search tab. */
    public static String SEARCH_SOURCE = "gen";

    /** Argument key of a deep link's tracking value (the same key as shareTitle). */
    public static String EXTRA_PARAM_VALUE = shareTitle;

    /** ISD code of India, the code of the running country when nothing else is known. */
    public static String countryCode = "0091";

    /** Version parameter of the app's web and API URLs. */
    public static String VERSION_PARAMS = PrefKeys.versionParams;

    /** Fixed query part of the app's API URLs. */
    public static String deviceUrlParams = PrefKeys.extraParams;

    /** ISD code sent as isdcode. */
    public static String isdCode = "0091";

    /** Suffix of each day of the month, indexed by the day (1 to 31): "st", "nd", "rd", "th". */
    public static String[] ordinalSuffixes = {"th",
            "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th",
            "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
            "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th",
            "st"};

    /**
     * Opens a URL in the app's own web view (InternalWebview), the title showing in its header.
     */
    public static void launchInternalWebview(Context context, String url, String title) {
        Intent intent = new Intent(context, InternalWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("header", title == null ? "" : title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Converts dp to pixels with the display density.
     */
    public static float dpToPx(float dp, Context context) {
        return SocialNewsCategoryDetails.dpToPx(context, dp);
    }

    public static float dpToPx(int dp, Context context) {
        return dpToPx((float) dp, context);
    }

    /**
     * A user is logged in once a mobile number or a social login id is stored.
     */
    public static boolean isLoggedIn() {
        return isLoggedInWithNumber()
                || HomepageUtils.isNonEmpty(PrefUtil.getString2(VectorApp.getInstance(), "user_social_id"));
    }

    public static boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /**
     * True when the logged-in user's mobile number is stored.
     */
    public static boolean isLoggedInWithNumber() {
        return HomepageUtils.isNonEmpty(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
    }

    /**
     * The ISD code of a running country ("in", "us", "uae", "uk"...) in the "00" form the app's
     * APIs take, e.g. "in" gives "0091". A code that is already numeric comes back as it is.
     */
    public static String getCountryCodePrefix(Context context, String country) {
        if (country == null || country.trim().isEmpty()) {
            country = "in";
        }
        country = country.trim().toLowerCase(Locale.ENGLISH);
        if (TextUtils.isDigitsOnly(country)) {
            return country;
        }
        String region;
        switch (country) {
            case "uae":
                region = "AE";
                break;
            case "uk":
                region = "GB";
                break;
            default:
                region = country.toUpperCase(Locale.ENGLISH);
        }
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        return "00" + (code == 0 ? 91 : code);
    }

    /**
     * Opens a URL in the app's web view.
     */
    public static void openUrl(Activity activity, String url, String title) {
        launchInternalWebview(activity, url, title);
    }

    /**
     * Opens a URL in the app's web view; each entry of props (such as "hidefooter") goes to the
     * screen as an extra.
     */
    public static void openUrl(Activity activity, String url, String title, JSONObject props) {
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("header", title == null ? "" : title);
        if (props != null) {
            Iterator<String> keys = props.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = props.opt(key);
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value != null) {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a URL in the app's web view with the search type and text it came from.
     */
    public static void openUrl(Activity activity, String url, String title, String type, String search) {
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("header", title == null ? "" : title);
        intent.putExtra("type", type);
        intent.putExtra("search", search);
        activity.startActivity(intent);
    }

    /**
     * True when a service of the given class name runs in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String serviceClassName) {
        ActivityManager manager = (ActivityManager) VectorApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups the digits of an amount the Indian way: "1234567" gives "12,34,567"; decimals are kept.
     * A value that is not a number comes back as it is.
     */
    public static String formatIndianNumber(String value) {
        if (value == null || value.trim().isEmpty()) {
            return value;
        }
        try {
            String number = value.trim().replace(",", "");
            String decimals = "";
            int dot = number.indexOf('.');
            if (dot >= 0) {
                decimals = number.substring(dot);
                number = number.substring(0, dot);
            }
            long amount = Long.parseLong(number);
            String sign = amount < 0 ? "-" : "";
            String digits = String.valueOf(Math.abs(amount));
            if (digits.length() <= 3) {
                return sign + digits + decimals;
            }
            String lastThree = digits.substring(digits.length() - 3);
            String rest = digits.substring(0, digits.length() - 3);
            StringBuilder sb = new StringBuilder();
            for (int i = rest.length(); i > 0; i -= 2) {
                sb.insert(0, rest.substring(Math.max(0, i - 2), i));
                if (i - 2 > 0) {
                    sb.insert(0, ",");
                }
            }
            return sign + sb + "," + lastThree + decimals;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The preference key of a per-country value: the base key and the country, as the writers of
     * these values store them ("NEW_NOTIFICATION_COUNTuae").
     */
    public static String getCountryKey(String key, String country) {
        return concatStrings(key, country);
    }

    /**
     * Shows HTML markup (bold matches of a suggestion, for example) in a text view.
     */
    public static void setHtmlTextCompat(String html, TextView textView) {
        textView.setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public static void setImage(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    public static void setDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /**
     * Sets a drawable resource as a view's background through AppCompat.
     */
    public static void setBackgroundDrawable(Context context, View view, int resId) {
        view.setBackground(AppCompatResources.getDrawable(context, resId));
    }

    public static Drawable getDrawableCompat(int resId, Resources resources) {
        return ResourcesCompat.getDrawable(resources, resId, null);
    }

    /**
     * The first letter of a name, upper-cased (the initial shown in a contact's circle); "" for
     * a blank name.
     */
    public static String firstLetterUpper(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        return name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * True when HomeActivity is in one of the app's tasks.
     */
    public static boolean isHomeActivityRunning(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if ((info.baseActivity != null && HomeActivity.class.getName().equals(info.baseActivity.getClassName()))
                        || (info.topActivity != null && HomeActivity.class.getName().equals(info.topActivity.getClassName()))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The request parameters of a device payload: each of its keys as a string pair, in order.
     */
    public static LinkedHashMap<String, String> buildRequestParams(JSONObject payload, Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (payload != null) {
            Iterator<String> keys = payload.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, payload.optString(key, ""));
            }
        }
        return params;
    }

    /**
     * Capitalises the first letter of each word and lower-cases the rest: "JOHN doe" gives "John Doe".
     */
    public static String toTitleCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean nextUpper = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                nextUpper = true;
                sb.append(c);
            } else if (nextUpper) {
                sb.append(Character.toTitleCase(c));
                nextUpper = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Adds a listing for each row of "results.data", reading each field by the position that
     * "results.columns" gives its name; viewType is set on every listing.
     */
    public static void parseResultRows(JSONObject response, ArrayList<BusinessListing> listings, String viewType) {
        JSONObject results = response == null ? null : response.optJSONObject("results");
        if (results == null) {
            return;
        }
        JSONArray columns = results.optJSONArray("columns");
        JSONArray rows = results.optJSONArray("data");
        if (columns == null || rows == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < columns.length(); i++) {
            names.add(columns.optString(i));
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null) {
                continue;
            }
            BusinessListing listing = new BusinessListing();
            listing.setListingId(row.optString(names.indexOf("id"), ""));
            listing.setName(row.optString(names.indexOf("name"), ""));
            listing.setNameLine(row.optString(names.indexOf("nameln"), ""));
            listing.setAddress(row.optString(names.indexOf("addr"), ""));
            listing.setAddressLine(row.optString(names.indexOf("addrln"), ""));
            listing.setRating(row.optString(names.indexOf("rating"), ""));
            listing.setImageLink(row.optString(names.indexOf("img"), ""));
            listing.setImageText(row.optString(names.indexOf("imgtxt"), ""));
            listing.setProfileImage(row.optString(names.indexOf("pimg"), ""));
            listing.setReviewCount(row.optString(names.indexOf("reviews"), ""));
            listing.setOffers(row.optString(names.indexOf("offers"), ""));
            listing.setAction(row.optString(names.indexOf("action"), ""));
            listing.setEnabledFlag(row.optString(names.indexOf("enflg"), ""));
            listing.setEnquiryId(row.optString(names.indexOf("enid"), ""));
            listing.setActionUrl(row.optString(names.indexOf("actionurl"), ""));
            listing.setType(row.optString(names.indexOf("type"), ""));
            listing.setVerified(row.optString(names.indexOf("verified"), ""));
            listing.setShareUrl(row.optString(names.indexOf("shareurl"), ""));
            listing.setOfferColor(row.optString(names.indexOf("offerColor"), ""));
            listing.setHeaderData(row.optString(names.indexOf("headerdata"), ""));
            listing.setBold(row.optString(names.indexOf("bold"), ""));
            listing.setPrice(row.optString(names.indexOf("price"), ""));
            listing.setRedirectionUrl(row.optString(names.indexOf("redirection_url"), ""));
            listing.setPaidStatus(row.optString(names.indexOf("paidstatus"), ""));
            listing.setDataSource(row.optString(names.indexOf("ds"), ""));
            listing.setCity(row.optString(names.indexOf("city"), ""));
            listing.setDataCity(row.optString(names.indexOf("data_city"), ""));
            listing.setDetailView(row.optString(names.indexOf("dtlview"), ""));
            listing.setViewType(viewType);
            listings.add(listing);
        }
    }

    /**
     * A short toast high on the screen, clear of the keyboard and the form's footer.
     */
    public static void showToastHigh(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }

    /**
     * Switches the app to a language: the activity's and the application's resources load in it.
     */
    @SuppressWarnings("deprecation")
    public static void handleActivityAction(String language, Activity activity) {
        LocaleHelper.setLocale(activity, language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        VectorApp.getInstance().getResources().updateConfiguration(config,
                VectorApp.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Opens the social landing page.
     */
    public static void showSocialPage(Activity activity) {
        VectorApp.getInstance().openLandingSection(activity, "social", "social");
    }

    /**
     * Copies every entry of source into target, replacing entries of the same key.
     */
    public static void mergeJson(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Scrolls the scroll view so that target, a view inside parent, shows at the top.
     */
    public static void scrollViewBy(View target, ScrollView scrollView, View parent) {
        int top = 0;
        View view = target;
        while (view != null && view != parent) {
            top += view.getTop();
            if (!(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
        }
        scrollView.smoothScrollTo(0, top);
    }

    /**
     * 1 when the activity is the root of its task (nothing, not even the home screen, lies beneath
     * it), else 0.
     */
    public static int getLaunchMode(Activity activity) {
        return activity.isTaskRoot() ? 1 : 0;
    }

    /**
     * The random parameters of a search request, "&rnd1=..&rnd2=..&rnd3=..", kept for ten minutes.
     */
    public static String buildRandomQuery(Context context) {
        return LocalList.getRandomParams(context);
    }

    /**
     * A reviewer's name followed by what the reviewer is ("Ravi, Top Reviewer").
     */
    public static String formatReviewer(String name, String meta) {
        if (!HomepageUtils.isNonEmpty(meta)) {
            return name;
        }
        return name + ", " + meta;
    }

    /**
     * Opens the phone's contact picker; the result comes back under request code 6935.
     */
    public static void pickContact(Activity activity) {
        activity.startActivityForResult(contactPickerIntent(), 6935);
    }

    public static void pickContact(Fragment fragment) {
        fragment.startActivityForResult(contactPickerIntent(), 6935);
    }

    private static Intent contactPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        return intent;
    }

    /**
     * Opens a link in the Paytm app when it is a Paytm link and the app is installed, else in any
     * app that views it (the browser).
     */
    public static void openPaytmOrBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Uri uri = Uri.parse(url);
        if (uri.getHost() != null && uri.getHost().contains("paytm")) {
            intent.setPackage("net.one97.paytm");
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = new View(activity);
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String text) {
        return text != null && !text.isEmpty() && TextUtils.isDigitsOnly(text);
    }

    /** True when text holds something other than blanks and "null". */
    public static boolean isValidText(String text) {
        return HomepageUtils.isNonEmpty(text);
    }

    /** The app's main API (01march2023). */
    public static ResultPageApi2 buildHomeApiService() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** The march 2023 API on the win host. */
    public static ResultPageApi2 createMarchApiAlt() {
        return HomepageUtils.createApi("https://win.listings.example/01march2023/", ResultPageApi2.class);
    }

    /** The UPI payment API (JDUPIV2) on the secure payment host. */
    public static ResultPageApi2 createSecurePaymentApi2() {
        return HomepageUtils.createApi("https://securepg.example/JDUPIV2/", ResultPageApi2.class);
    }

    /** The first UPI payment API (JDUPI) on the secure payment host. */
    public static ResultPageApi2 createSecurePaymentApi() {
        return HomepageUtils.createApi("https://securepg.example/JDUPI/", ResultPageApi2.class);
    }

    /** The API that issues tokens of voice and video calls. */
    public static ResultPageApi2 createAgoraApi() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** The social feed API (posts, comments, likes). */
    public static ResultPageApi2 getSocialApiUrl() {
        return HomepageUtils.createApi("https://www.search-portal.example/JdSocial/", ResultPageApi2.class);
    }

    /** The notification API, version 1. */
    public static ResultPageApi2 createNotifyApiV1() {
        return HomepageUtils.createApi("https://notify.api.example/api/v1/", ResultPageApi2.class);
    }

    /** The search suggestion API. */
    public static ResultPageApi2 createAutoSuggestApi() {
        return HomepageUtils.createApi("https://api.directory.example/01march2023/", ResultPageApi2.class);
    }

    /** Brings the home screen back (after a payment, for example). */
    public static void relaunchHomeActivityAlt(Activity activity) {
        HomepageUtils.relaunchHomeActivity(activity);
    }

    public static void launchHomeScreen(Activity activity) {
        HomepageUtils.relaunchHomeActivity(activity);
    }

    /**
     * True when a login the user was sent to has been completed, so its verification result can
     * be acted on.
     */
    public static boolean isVerificationPending() {
        return isLoggedIn();
    }

    /** True for the app's own hosts, whose pages open in the app's web view. */
    public static boolean isInternalHost(Uri uri) {
        return HomepageUtils.isJustdialHost(uri);
    }

    /**
     * Starts voice search when the microphone may be used; otherwise asks for it under
     * requestCode, and the screen starts voice search once it is granted.
     */
    public static void openIfPermitted(Activity activity, int requestCode) {
        if (AndroidMPermissionSupport.requestRecordAudioPermission(activity, requestCode)) {
            HomepageUtils.startVoiceSearch(activity);
        }
    }

    /** The current time in seconds since the epoch. */
    public static String currentTimestampSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The logged-in user's details that payment requests send. */
    public static JSONObject getUserParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", PrefUtil.getStringDefault(context, "jd_user_number", ""));
            params.put("name", PrefUtil.getStringDefault(context, "jd_user_name", ""));
            params.put("email", PrefUtil.getStringDefault(context, PrefUtil.userMailIdKey, ""));
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** Text that may hold HTML markup, ready for a text view; "" for null. */
    public static CharSequence formatDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Finishes the launcher or the login screen once a deep link has opened its screen, so Back
     * does not return to them.
     */
    public static void finishIfSplashOrLogin(Activity activity) {
        if (activity instanceof SplashScreenNewActivity || activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    /**
     * Puts a social search first in the recent social searches (NEW_SOCIAL_SEARCH, a JSON array
     * that the social search screen lists), dropping an older entry of the same term; ten are kept.
     */
    public static void saveSocialSearchHistory(SocialSearchRequest request) {
        saveRecentModel(request, "NEW_SOCIAL_SEARCH", "searchTerm");
    }

    public static void logMessage(String message) {
        AppLogger2.logMessage(message);
    }

    /** True in the consumer app (this package), as opposed to a business build. */
    public static boolean isConsumerApp() {
        return "com.velrevan.search".equals(VectorApp.getInstance().getPackageName());
    }

    /** Opens the news landing page. */
    public static void openNewsPage(Activity activity) {
        VectorApp.getInstance().openLandingSection(activity, "news", "news");
    }

    /**
     * Opens a news story's page in the app's web view, titled with its source; extras (such as
     * "showlivetv") go to the screen.
     */
    public static void openNewsPage(Activity activity, String url, NewsItem2 news, String sourceTitle, JSONObject extras) {
        openUrl(activity, url, sourceTitle, extras);
    }

    /**
     * Opens the listings of a category (hotkey): its vertical's landing or filter screen, or its
     * results, as the server answers for the category in the given city and area.
     */
    public static void applyFilterAction(Activity activity, String vid, String name, String city, String area, boolean enableDeals) {
        HotkeySearchHandler.getInstance().requestHotkeySearch(activity, vid, name, city, area, enableDeals, "");
    }

    /** The random parameters that a search session sends (see buildRandomQuery). */
    public static String getSessionParams(Context context) {
        return buildRandomQuery(context);
    }

    /** A short toast (an offer applied, a cart message). */
    public static void showCustomToast(Activity activity, String message) {
        HomepageUtils.showBottomToast(activity, message);
    }

    /** True when the user has logged in with a verified mobile number. */
    public static boolean isVerified() {
        return isLoggedInWithNumber();
    }

    /**
     * The parameters that the app's requests share (source, city, ISD code, name, country,
     * language), as a query string part.
     */
    public static String getCommonParams(Context context) {
        return RateBusinessFragment.appendCommonParams(new StringBuilder(), true).toString();
    }

    /** Opens a B2B link (a request for quotation, for example) in the app's web view. */
    public static void openB2bLink(Activity activity, String source, String url, String title) {
        launchInternalWebview(activity, url, title);
    }

    /** Today's date as yyyy-MM-dd for a check-in, tomorrow's for a check-out. */
    public static String getDateInStr(boolean checkIn) {
        Calendar calendar = Calendar.getInstance();
        if (!checkIn) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    public static void openInternalWebView(Context context, String url, String title) {
        launchInternalWebview(context, url, title);
    }

    public static boolean isHomeOpened(Activity activity) {
        return isHomeActivityRunning(activity);
    }

    /** Keeps a social search among the recent social searches. */
    public static void setSocialSearchRequest(SocialSearchRequest request) {
        saveSocialSearchHistory(request);
    }

    /**
     * Opens the shopping filter (case filter) of a free-text search: the products of the search,
     * or of the searched area ("product_area").
     */
    public static void openProductList(JSONObject searchJson, String listType, Activity activity) {
        JSONObject header = new JSONObject();
        try {
            header.put("header_type", "shop_result");
            searchJson.put("filter_type", "case_filter");
            searchJson.put("case", listType);
        } catch (JSONException ignored) {
        }
        HomepageUtils.openLandingTab(searchJson, header, activity);
    }

    /** The edit URL of a business the user owns, or "". */
    public static String getOwnerEditUrl(String docId) {
        return HomepageUtils.getOwnerUrl(docId);
    }

    /**
     * Called once the home screen has been started in place of a deep link's screen: the
     * activity that handed over is closed, unless it is the home screen itself.
     */
    public static void onHomeLaunched(Activity activity) {
        if (!(activity instanceof HomeActivity)) {
            activity.finish();
        }
    }

    /**
     * Opens the filter screen of a category (hotkey) for the city and area, the image naming its
     * icon.
     */
    public static void showFilterDialog(Activity activity, String vid, String name, String city, String area, boolean isB2b, String imageName) {
        HotkeySearchHandler.getInstance().openLandingFilter(activity, vid, name, city, area, isB2b, null, null, imageName);
    }

    /** The win API of 21may2018, which serves case filters. */
    public static ResultPageApi2 buildWinApiService2() {
        return HomepageUtils.createApi("https://win.listings.example/21may2018/", ResultPageApi2.class);
    }

    /** Removes single quotes (from a pasted or spoken number or name). */
    public static String stripSingleQuotes(String text) {
        return text == null ? null : text.replace("'", "");
    }

    /**
     * Opens the results of a movie (category) search, as a category chosen from the suggestions
     * does.
     */
    public static void launchMovieResultFromAutoSuggest(Activity activity, String searchCase, String searchType, String searchText,
                                                        String catId, String nationalCatId, String city, String area, String searchReferral) {
        DeepLinkRouter.openResultPage(activity, searchCase, searchType, searchText, catId, nationalCatId, "0", "0",
                city, area, "-1", searchReferral, new JSONObject());
    }

    /** The user message API (chats with sellers). */
    public static ResultPageApi2 createUserMsgApi() {
        return HomepageUtils.createApi("https://usermsg.example/", ResultPageApi2.class);
    }

    /**
     * Opens a link: links of the app open in its web view, others in the app that handles them.
     */
    public static void openDeepLink(Activity activity, String url) {
        openDeepLink(activity, url, "");
    }

    public static void openDeepLink(Activity activity, String url, String sharedUrl) {
        DeepLinkRouter.getInstance().openDeepLink(activity, url, sharedUrl);
    }

    /**
     * Opens the free listing form (list your business) for the detected city and area in the
     * app's web view.
     */
    public static void openFreeListing(Activity activity, Context context) {
        String url = "https://wap.directory.example/" + context.getResources().getString(R.string.free_listing)
                + "?city=" + Uri.encode(PrefUtil.getString2(context, "jd_detected_city"))
                + "&lat=" + VectorApp.getInstance().getLatitude()
                + "&long=" + VectorApp.getInstance().getLongitude()
                + "&nr_stop=1&area=" + Uri.encode(PrefUtil.getStringDefault(context, "jd_detected_area", ""))
                + areaSuffix + HomepageUtils.apiKey
                + "&isdcode=" + getCountryCodePrefix(context, PrefUtil.getStringDefault(context, "jd_running_country", "in"));
        launchInternalWebview(activity, url, context.getResources().getString(R.string.others_free_listing));
    }

    /**
     * Shows the number of items in the cart on its badge ("99+" above 99); the badge hides when
     * the cart is empty.
     */
    public static void setCartCount(TextView badge, View cartLayout, Context context) {
        int count = PrefUtil.getIntDefault(context, "cartcount", 0);
        cartLayout.setVisibility(View.VISIBLE);
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Opens image search for a link such as /image-search/red-sofa: the searched term comes from
     * the path (hyphens for spaces), the category and product ids from the query or the next
     * segments.
     */
    public static void openImageSearch(Activity activity, Uri uri, List<String> pathSegments) {
        Bundle bundle = new Bundle();
        bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
        String term = uri.getQueryParameter("searchterm");
        if (term == null && pathSegments.size() > 1) {
            term = pathSegments.get(1);
        }
        bundle.putString("searchterm", term == null ? "" : term);
        String id = uri.getQueryParameter("id");
        if (id == null && pathSegments.size() > 2) {
            id = pathSegments.get(2);
        }
        if (id != null) {
            bundle.putString("id", id);
        }
        String pid = uri.getQueryParameter("pid");
        if (pid == null && pathSegments.size() > 3) {
            pid = pathSegments.get(3);
        }
        if (pid != null) {
            bundle.putString("pid", pid);
        }
        ImageSearchFragment fragment = new ImageSearchFragment();
        fragment.setArguments(bundle);
        VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "imagesearch", new JSONObject());
    }

    /**
     * How long ago a time (seconds since the epoch) was: "5 minutes", "2 days"...; with suffix,
     * followed by "ago".
     */
    public static String formatTimeAgo(long seconds, boolean suffix) {
        return LocalList.getTimeAgo(seconds, suffix);
    }

    public static String formatTimeAgo(long seconds) {
        return formatTimeAgo(seconds, true);
    }

    /**
     * Shows a tip (the call button's, for example) once: the first time for this tag the text
     * shows with its divider; afterwards both stay hidden.
     */
    public static void showTooltip(TextView tipView, View divider, String text, String tag) {
        String key = "tooltip_shown_" + tag;
        if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), key, false)) {
            tipView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            return;
        }
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        PrefUtil.putBoolean2(VectorApp.getInstance(), key, true);
    }

    /** Sends a listing's call (bdcall) lead with its parameters. */
    public static void postBdCall(JSONObject params) {
        HomepageUtils.logSmsLink(params);
    }

    public static void launchBdCall(JSONObject params) {
        postBdCall(params);
    }

    /** The UPI API on the secure payment host that registers a device. */
    public static ResultPageApi2 buildSecureApiService() {
        return HomepageUtils.createApi("https://securepg.example/UPIV2/", ResultPageApi2.class);
    }

    /**
     * Opens the filter page of a category: its sub-categories for the city and area, at the given
     * level.
     */
    public static void openFilterFragment(Activity activity, String vid, String filterId, String vmapId, String search,
                                          String city, String area, int level, String searchLn, boolean isB2b, String ncatId) {
        DeepLinkRouter.openFilter(activity, vid, filterId, vmapId, search, city, area, level, isB2b, ncatId);
    }

    /** As openFilterFragment; from a hotkey the filter page knows it was opened from one. */
    public static void openFilterFragmentWithHotkey(Activity activity, String vid, String filterId, String vmapId, String search,
                                                    String city, String area, int level, String searchLn, boolean isB2b,
                                                    String ncatId, boolean fromHotkey) {
        if (fromHotkey) {
            DeepLinkRouter.openHotkeyFilter(activity, vid, filterId, vmapId, search, city, area, level, isB2b, ncatId);
        } else {
            openFilterFragment(activity, vid, filterId, vmapId, search, city, area, level, searchLn, isB2b, ncatId);
        }
    }

    /** The headers of the app's API requests. */
    public static Map<String, String> getApiHeaders() {
        return HomepageUtils.getHeaderDataNew();
    }

    /** The win API of 01march2023 (my business, quotes). */
    public static ResultPageService buildWinApi() {
        return HomepageUtils.createApi("https://win.listings.example/01march2023/", ResultPageService.class);
    }

    public static ResultPageService createWinApi2() {
        return buildWinApi();
    }

    /** The API that makes short share links. */
    public static ResultPageApi2 getShareUrlApi() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** Opens an address of the app in its web view, titled with the action's label. */
    public static void openInternalUrl(Activity activity, String url, String title) {
        launchInternalWebview(activity, url, title);
    }

    public static void openActionUrl(Activity activity, String url, String title) {
        launchInternalWebview(activity, url, title);
    }

    /** Gives a screen back the app's own system bars: a white status bar with dark icons. */
    public static void resetSystemBars(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    /** The payment (jdpay) API. */
    public static ResultPageApi2 getJdPayUrl() {
        return HomepageUtils.createApi("https://wap.payments.example/jdpay2/", ResultPageApi2.class);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** The search API of 01march2019 (image and movie details). */
    public static ResultPageApi2 buildSearchApi() {
        return HomepageUtils.createApi("https://api.example/01march2019/", ResultPageApi2.class);
    }

    /** Opens the filter (hotkey) screen that the search parameters describe. */
    public static void openSearchFilter(JSONObject filterParams, JSONObject headerParams, Activity activity) {
        HomepageUtils.openLandingTab(filterParams, headerParams, activity);
    }

    /**
     * Opens the filter screen of a category for a tile; the category filter and the view are not
     * needed to open it.
     */
    public static void applyFilterWithView(Activity activity, String vid, String name, String city, String area, boolean isB2b,
                                           JSONObject categoryFilter, View view, String imageName) {
        showFilterDialog(activity, vid, name, city, area, isB2b, imageName);
    }

    /** Opens the news search for the text. */
    public static void searchNews(Activity activity, String search) {
        VectorApp.getInstance().openFeedSearch(activity, "News", search);
    }

    /** The API that keeps the user's recent searches. */
    public static ResultPageApi2 getRecentSearchUrl() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** Opens the home screen (when the screen closing has nothing beneath it). */
    public static void openHomePage(Activity activity) {
        HomepageUtils.relaunchHomeActivity(activity);
    }

    /** The ratings API (friends' ratings). */
    public static ResultPageApi2 getRatingApiUrl() {
        return HomepageUtils.createApi("https://ratings.example/01march2019/", ResultPageApi2.class);
    }

    /** The API of news and their ratings. */
    public static ResultPageApi2 buildConfiguredApiAlt() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** The social video API (video tabs). */
    public static ResultPageApi2 buildVideoTabsApiUrl() {
        return HomepageUtils.createApi("https://www.social-videos.example/social/videos/", ResultPageApi2.class);
    }

    /** The image of a listing's data: its thumbnail, else its logo or first image. */
    public static String getImgUrl(JSONObject data) {
        if (data == null) {
            return "";
        }
        for (String key : new String[]{"thumbnail", "image", "img", "logo", "compimg"}) {
            String value = data.optString(key, "");
            if (HomepageUtils.isNonEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /** Styles a screen as it is created: the app's white status bar. */
    public static void initScreen(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    public static void onScreenCreated(Activity activity) {
        initScreen(activity);
    }

    /** Shows (hidden false) or hides the home screen's fixed bottom bar, when home is the activity. */
    public static void showHomeFixedBottomV1(Activity activity, boolean hidden) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).onFooterVisibilityChanged(hidden);
        }
    }

    /** The API of news likes and shares. */
    public static ResultPageApi2 buildApiServiceForCountry() {
        return HomepageUtils.createApi("https://api.example/01march2023/", ResultPageApi2.class);
    }

    /** The reasons a user may give to report a post (the alternative list). */
    public static ArrayList<ReportReason> getReportReasons2() {
        return HomepageHelper.getReportReasons2();
    }

    /**
     * Opens the marketplace home; after an order (clearTop) the screens above an open marketplace
     * home are closed.
     */
    public static void openMarketHome(Activity activity, boolean clearTop) {
        Intent intent = new Intent(activity, MarketPlaceLandingActivity.class);
        intent.putExtra("fragmenttype", "marketplace_landing");
        intent.putExtra("bundle", new Bundle());
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /** Removes a suggestion (by its value) from the recent searches stored under key. */
    public static void removeRecentSearchItem(AutoSuggestModel model, String key) {
        try {
            JSONArray saved = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < saved.length(); i++) {
                JSONObject entry = saved.optJSONObject(i);
                if (entry != null && !entry.optString("value").equalsIgnoreCase(model.getValue())) {
                    kept.put(entry);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), key, kept.toString());
        } catch (JSONException ignored) {
        }
    }

    /** The full address of an image: a relative path gets imageBaseUrl, or the image host. */
    public static String getImageUrl(Context context, String path, String imageBaseUrl) {
        return LocalList.getImageUrl(path, imageBaseUrl);
    }

    /** Opens the landing screen (detail, results) that the parameters and header describe. */
    public static void openLandingPage(JSONObject params, JSONObject header, Activity activity) {
        HomepageUtils.openLandingTab(params, header, activity);
    }

    /** Adds the fields that every call event carries (city, area, user...). */
    public static void addCallParams(Map<String, String> params) {
        HomepageUtils.addCommonParams(params);
    }

    /** A light grey status bar with dark icons. */
    public static void setLightStatusBarGrey(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark icons need API 23; before it the bar stays black, so its white icons show.
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Color.parseColor("#F2F2F2") : Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The API of 01may2020 (marketplace addresses and suggestions). */
    public static ResultPageService buildApiClientMay2020() {
        return HomepageUtils.createApi(ApiUtils.JUSTDIAL_BASE_URL_2021, ResultPageService.class);
    }

    /** Opens a business's page on a social network (in its app, else the browser). */
    public static void openSocialLink(Activity activity, String url, String sharedUrl) {
        openDeepLink(activity, url, sharedUrl);
    }

    /**
     * The entries of a key-value section as an array of {"id", "name", "val"}, the key giving id
     * and name.
     */
    public static JSONArray buildIdValNameArray(JSONObject section) {
        JSONArray array = new JSONArray();
        if (section == null) {
            return array;
        }
        Iterator<String> keys = section.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                JSONObject entry = new JSONObject();
                entry.put("id", key);
                entry.put("name", key);
                entry.put("val", section.optString(key));
                array.put(entry);
            } catch (JSONException ignored) {
            }
        }
        return array;
    }

    /** True for a link of the app's own hosts. */
    public static boolean isAppLink(Uri uri) {
        return isInternalHost(uri);
    }

    /** "1" when the user owns the business of this doc id, else "0". */
    public static String getIsOwner(String docId) {
        return HomepageUtils.getOwnerFlag(docId);
    }

    /**
     * Sends a call lead that asks for the caller's number (ask_mobile "1"): the number is asked
     * for before the lead goes out.
     */
    public static void askMobileNumber(JSONObject apiData) {
        postBdCall(apiData);
    }

    /** Shows the user's profile picture (the one stored at login) in the image view. */
    public static void loadProfileImage(Activity activity, ImageView imageView) {
        String image = PrefUtil.getStringDefault(activity, "profile_image_bitmap", "");
        if (HomepageUtils.isNonEmpty(image)) {
            Glide.with(activity).load(image).into(imageView);
        }
    }

    /** Keeps a tile among the favourite hotkeys of the country (HOTKEY_RECENT_FAV_CLICK1_NEW). */
    public static void saveRecentFavourite(String country, String vid, HotkeyItem item) {
        storeRecentHotkey("HOTKEY_RECENT_FAV_CLICK1_NEW" + country, vid, item);
    }

    /** Keeps a tapped hotkey among the recent hotkeys of the country (HOTKEY_RECENT_CLICK1_NEW). */
    public static void saveHotkeyClick(String country, String vid, HotkeyItem item) {
        storeRecentHotkey("HOTKEY_RECENT_CLICK1_NEW" + country, vid, item);
    }

    /**
     * Puts a hotkey first in the JSON array stored under key, in the form the hotkey lists read
     * (vid, vn, vnl, vactionname, type, img, link, countryurl), dropping an older entry of the
     * same vid; ten are kept.
     */
    private static void storeRecentHotkey(String key, String vid, HotkeyItem item) {
        storeRecentHotkey(key, vid, item.getName(), item.getNameLocal(), item.getActionName(), item.getType(),
                item.getImage(), item.getUrl(), item.getCountryUrl());
    }

    static void storeRecentHotkey(String key, String vid, String name, String nameLocal, String actionName, String type,
                                  String image, String url, String countryUrl) {
        try {
            saveRecentModel(new JSONObject().put("vid", vid).put("vn", name).put("vnl", nameLocal).put("vactionname", actionName)
                    .put("type", type).put("img", image).put("link", url).put("countryurl", countryUrl), key, "vid");
        } catch (JSONException ignored) {
        }
    }

    /** The device payload that a UPI device check sends. */
    public static JSONObject getRequestParams(Activity activity) {
        return HomepageUtils.buildDevicePayload(activity);
    }

    /** The initials of a name, up to two letters: "Ravi Kumar" gives "RK". */
    public static String getNameInitials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (String word : words) {
            if (initials.length() == 2) {
                break;
            }
            initials.append(word.charAt(0));
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * The size (width at index 0, height at index 1) that an image takes when it fills the screen's
     * width, keeping its proportions.
     */
    public static ArrayList<Integer> computeFitImageSize(Activity activity, int width, int height) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ArrayList<Integer> size = new ArrayList<>();
        size.add(screenWidth);
        size.add(width > 0 ? (int) ((long) screenWidth * height / width) : screenWidth);
        return size;
    }

    /** Opens the shopping results of a product search (the shop front). */
    public static void openProductSearch(String search, String catId, String searchCase, String searchType, String asFlag,
                                         String enFlag, String enId, String nationalCatId, boolean fromProfile,
                                         Activity activity, String city, String area, String fromPage) {
        HomepageUtils.openShopFront(search, catId, searchCase, searchType, asFlag, enFlag, enId, nationalCatId,
                fromProfile, activity, city, area, fromPage);
    }

    /**
     * Opens a vertical's filter screen (movies, for example) for the city and area.
     */
    public static void launchVerticalSearch(Activity activity, String vid, String search, String level, String nationalCatId,
                                            String city, String area, boolean callFilter, String language, String fromPage) {
        try {
            JSONObject filterParams = new JSONObject();
            filterParams.put(HomeActivity.KEY_HOTKEY_NAME, search);
            filterParams.put("title", search);
            filterParams.put("searchterm", search);
            filterParams.put("frmhotkey", true);
            filterParams.put("vid", vid);
            filterParams.put("SEARCH", search);
            filterParams.put("LEVEL", level);
            filterParams.put("N_CATID", nationalCatId);
            filterParams.put("CITY", city);
            filterParams.put("AREA", area);
            filterParams.put("LANG", language);
            filterParams.put("callfilter", callFilter);
            filterParams.put("filter_type", "hotkey");
            filterParams.put("from_page", fromPage);
            JSONObject headerParams = new JSONObject();
            headerParams.put("header_type", "movie filter");
            openSearchFilter(filterParams, headerParams, activity);
        } catch (JSONException ignored) {
        }
    }

    /** Opens a vertical's address: the app's own pages in its web view, others in their app. */
    public static void openVerticalUrl(Activity activity, String url) {
        openDeepLink(activity, url, "");
    }

    /** A short snackbar at the bottom of the activity's content. */
    public static void showSnackbar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /** When a screen starts, the app takes it as its current and foreground screen. */
    public static void syncOnStart(Activity activity) {
        VectorApp.getInstance().setCurrentActivity(activity);
        VectorApp.getInstance().setForegroundActivity(activity);
    }

    /**
     * Opens the result page that a web page asks for: its search text, category and national
     * category ids, flow types, city and area.
     */
    public static void openAppResultPage(Activity activity, JSONObject data) {
        DeepLinkRouter.openResultPage(activity, data.optString("case", "spcall"), data.optString("stype", "category_list"),
                data.optString("search"), data.optString("catid"), data.optString("ncatid"),
                data.optString("area_flow_type", "0"), data.optString("search_flow_type", "0"),
                data.optString("city", PrefUtil.getString2(activity, "jd_running_city")),
                data.optString("area", PrefUtil.getStringDefault(activity, "jd_running_area", "")),
                data.optString("opt", "-1"), data.optString("searchReferral", ""), data);
    }

    public static String getiSdcode(Context context, String country) {
        return getCountryCodePrefix(context, country);
    }

    /** Takes the focus off the activity's focused field. */
    public static void clearInputFocus(Activity activity) {
        clearFocus(activity);
    }

    public static void openWebUrl(Activity activity, String url, String title) {
        launchInternalWebview(activity, url, title);
    }

    /** Lets a results screen's window pan over the keyboard, which stays hidden at first. */
    public static void prepareWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** The API that likes and unlikes. */
    public static ResultPageApi2 getLikeUnlikeUrl() {
        return buildHomeApiService();
    }

    public static void openResultPage(Context context, String searchCase, String searchType, String searchText, String catId,
                                      String nationalCatId, String areaFlowType, String searchFlowType, String city, String area,
                                      String opt, String searchReferral, JSONObject searchProps) {
        DeepLinkRouter.openResultPage(context, searchCase, searchType, searchText, catId, nationalCatId, areaFlowType,
                searchFlowType, city, area, opt, searchReferral, searchProps);
    }

    /** Called once a screen has been started from this one: its keyboard is put away. */
    public static void onActivityLaunched(Activity activity) {
        hideKeyboard(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    /** The width of one of columns items across the screen, less marginDp of margins. */
    public static int getItemWidth(Activity activity, int columns, int marginDp) {
        return HomepageUtils.calculateColumnWidth(activity, columns, marginDp);
    }

    /**
     * Opens the advertise page (advertise with the app) for a logged-in or guest user; anyone else
     * logs in first, and the page opens when the login comes back.
     */
    public static void openAdvertise(Activity activity, Context context) {
        if (isLoggedIn() || HomepageUtils.isGuestLogin()) {
            launchInternalWebview(activity, "https://www.portal.example/verticals/gojd?src=advertise&source=2", "");
        } else {
            JSONObject verification = new JSONObject();
            try {
                verification.put("calledFrom", "advertise");
            } catch (JSONException ignored) {
            }
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("VERIFICATIONOBJ", verification.toString());
            activity.startActivityForResult(intent, 997);
        }
    }

    /** Opens the results of a movie link (a movie's name and event id). */
    public static void openMovieListing(Activity activity, String searchCase, String searchType, String searchText,
                                        String catId, String nationalCatId, String city, String area, String searchReferral) {
        launchMovieResultFromAutoSuggest(activity, searchCase, searchType, searchText, catId, nationalCatId, city, area, searchReferral);
    }

    /** Opens the marketplace search tab with several voice results and the spoken text. */
    public static void openMarketplaceSuggest(Activity activity, JSONArray results, String searchText, String city,
                                              String area, String state, int searchType) {
        HomepageUtils.openTabWithUserQuery(activity, results, searchText, city, area, state, searchType,
                MarketPlaceAutoSuggest.Companion.getMARKETPLACE_MODULE());
    }

    /**
     * Opens the search tab with voice results and the spoken text; a B2B search marks its first
     * result as one.
     */
    public static void openVoiceSearchResult(Activity activity, JSONArray results, String searchText, String city,
                                             String area, String state, boolean b2b) {
        if (b2b && results.optJSONObject(0) != null) {
            try {
                results.optJSONObject(0).put("b2bautosuggest", true);
            } catch (JSONException ignored) {
            }
        }
        HomepageUtils.openTabWithUserQuery(activity, results, searchText, city, area, state, AutoSuggest.MODE_2, "");
    }

    /** Opens the search tab with a voice result and what the user said. */
    public static void sendUserVoiceFeedback(Activity activity, JSONArray results, String searchText, String city,
                                             String area, String state) {
        openVoiceSearchResult(activity, results, searchText, city, area, state, false);
    }

    /**
     * Handles voice results of a search started from the map: each result is marked as coming
     * from the map; a first result meant for direct handling ("voice" "0") opens as such, else the
     * results open in the search tab.
     */
    public static void handleMapVoiceResult(Activity activity, JSONArray results, String searchText) {
        try {
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                if (result != null) {
                    result.put("frmMap", true);
                    if (HomepageUtils.isNonEmpty(searchText)) {
                        result.put("uservoicetext", searchText);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        JSONObject first = results.optJSONObject(0);
        if (first != null && "0".equals(first.optString("voice"))) {
            HomepageUtils.handleVoiceSearch(activity, first, "", "", "");
        } else {
            HomepageUtils.openTabWithUserQuery(activity, results, searchText, "", "", "", AutoSuggest.MODE_2, "");
        }
    }

    /**
     * Records a voice note for a web page once the microphone may be used: the words recognised
     * go to the page through the listener in VectorApp's dialogHelper.
     */
    public static void startVoiceNote(Activity activity) {
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null && !matches.isEmpty() && VectorApp.getInstance().dialogHelper != null) {
                    VectorApp.getInstance().dialogHelper.onSearchText(matches.get(0));
                }
                recognizer.destroy();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        recognizer.startListening(intent);
    }

    /**
     * Looks up the listing of a short code (a DT-, HT- or RSL- link) and opens it.
     */
    public static void requestDetails(ResultPageApi2 api, LinkedHashMap<String, String> params, Activity activity, String type,
                                      ResponseCallback callback, int code, String tag, String url, boolean fromSocial) {
        HomepageHelper.fetchAndRoute(api, params, activity, type, callback, code, tag, url);
    }

    /**
     * Opens the shopping filter of a free-text shop search, with its category, flags and the page
     * it came from.
     */
    public static void launchShopSearchFilter(String searchText, String categoryName, String searchCase, String searchType,
                                              String asFlag, String enFlag, String enId, String pageLabel, boolean fromProfile,
                                              String fromPage, Activity activity) {
        JSONObject search = new JSONObject();
        try {
            search.put("search", searchText);
            search.put("catname", categoryName);
            search.put("scase", searchCase);
            search.put("stype", searchType);
            search.put("asflg", asFlag);
            search.put("enflg", enFlag);
            search.put("enid", enId);
            search.put("pagelabel", pageLabel);
            search.put("from_page", fromPage);
        } catch (JSONException ignored) {
        }
        openProductList(search, "product", activity);
    }

    /** Opens the tab (results, detail...) that a search suggestion's data describes. */
    public static void openTabPage(JSONObject bundle, JSONObject tabData, Activity activity) {
        HomepageUtils.openLandingTab(bundle, tabData, activity);
    }

    /** Takes a tap on a tile: the tile ignores further taps for a second, so it opens once. */
    public static void handleViewClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /**
     * Traffic source of the launch ("google-direct", "google-adword-direct", "others"...), which
     * the splash screen writes into each of these and screens send on as the source of tracking
     * and as search referral.
     */
    public static String fallbackUrl = "";

    public static String pendingUrl = "";

    public static String genKeyS = "";

    public static String currentCity = "";

    public static String areaName = "";

    public static String currentCategory = "";

    /**
     * A profile is complete once the user has logged in with a mobile number and a name is stored.
     */
    public static boolean isUserProfileComplete() {
        return HomepageUtils.isLoggedInWithNumber()
                && HomepageUtils.isNonEmpty(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
    }

    /**
     * A short toast low on the screen.
     */
    public static void showToastLowOffset(Context context, String message) {
        HomepageUtils.showBottomToast(context, message);
    }

    /**
     * Sets a drawable resource as the view's background.
     */
    public static void applyBackground(Context context, View view, int drawableRes) {
        ViewCompat.setBackground(view, ContextCompat.getDrawable(context, drawableRes));
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    /**
     * A short toast at the bottom, raised by yOffset pixels.
     */
    public static void showToast(Context context, String message, int yOffset) {
        HomepageUtils.showToastWithYOffset(context, message, yOffset);
    }

    /**
     * A short toast; a failure to show it is only printed.
     */
    public static void showToastSafely(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    /**
     * Retrofit service on the app's main API (the 01march2023 path).
     */
    public static ResultPageApi2 buildApiClientMarch2023() {
        return createApi(ApiUtils.JUSTDIAL_BASE_URL, ResultPageApi2.class);
    }

    /**
     * A Retrofit service of the given interface on baseUrl, with the app's HTTP client, answers
     * read as JSONObject or through Gson, and RxJava 2 calls.
     */
    public static <T> T createApi(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HomepageUtils.buildHttpClient())
                .addConverterFactory(new JsonObjectConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The name under which a number is saved in the user's synced contacts, else the given name.
     */
    public static String getContactDisplayName(String number, String name) {
        return HomepageHelper.resolveContactName(number, name);
    }

    public static String resolveContactName2(String number, String name) {
        return getContactDisplayName(number, name);
    }

    public static String getContactNameLatest(String number, String name) {
        return getContactDisplayName(number, name);
    }

    /**
     * The width in pixels of one of columns equal columns across the screen, after marginDp dp are
     * taken off the screen width.
     */
    public static int calculateColumnWidth(Activity activity, int columns, int marginDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) ((metrics.widthPixels - HomepageUtils.dpToPx(marginDp, activity)) / columns);
    }

    /**
     * Hides the soft keyboard of the activity's focused view when the keyboard is up.
     */
    public static void hideKeyboardIfActive(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (imm != null && imm.isActive() && focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Starts HomeActivity again, for a screen that was left alone in its task.
     */
    public static void relaunchHomeActivity(Activity activity) {
        VectorApp.openHomeActivity(activity);
    }

    /**
     * Opens a URL in the app's web view under the given title.
     */
    public static void openWebView(Activity activity, String url, String title) {
        HomepageUtils.launchInternalWebview(activity, url, title);
    }

    /**
     * A VIEW intent for the URL, to hand it to the browser.
     */
    public static Intent createViewIntent(Context context, String url) {
        return LocalList.getViewIntent(url);
    }

    /**
     * Opens a URL in the browser.
     */
    public static void openInCustomTab(Activity activity, String url) {
        activity.startActivity(createViewIntent(activity, url));
    }

    /**
     * Opens a feed post's link in the browser.
     */
    public static void openInCustomTab(Activity activity, String url, FeedItem item, String imageType) {
        openInCustomTab(activity, url);
    }

    /**
     * Opens a movie site in the app's MovieOnline web screen.
     */
    public static void openMovieOnlineUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, MovieOnline.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Whether id is in the JSON array of ids stored under prefKey; -1 when not.
     */
    private static int indexOfStoredId(String prefKey, String id) {
        try {
            JSONArray ids = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), prefKey, "[]"));
            for (int i = 0; i < ids.length(); i++) {
                if (ids.optString(i).equalsIgnoreCase(id)) {
                    return i;
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * "1" when the user may edit the business of this id (one of the ids stored at login), else "0".
     */
    public static String hasEditBusinessId(String id) {
        return indexOfStoredId("edit_business_ids", id) >= 0 ? "1" : "0";
    }

    /**
     * The edit URL stored at login for this business id, or "".
     */
    public static String findEditBusinessUrl(String id) {
        int index = indexOfStoredId("edit_business_ids", id);
        if (index < 0) {
            return "";
        }
        try {
            return new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "edit_business_url", "[]")).optString(index, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "1" when the user owns the business of this doc id (one of the ids stored at login), else "0".
     */
    public static String getOwnerFlag(String docId) {
        return indexOfStoredId("ownerInfoDocID", docId) >= 0 ? "1" : "0";
    }

    public static String getOwnerInformation(String docId) {
        return getOwnerFlag(docId);
    }

    /**
     * The edit URL of a business the user owns, or "".
     */
    public static String getOwnerUrl(String docId) {
        return findEditBusinessUrl(docId);
    }

    public static boolean isNotEmpty(String value) {
        return HomepageUtils.isNonEmpty(value);
    }

    /**
     * An amount with its digits grouped the Indian way ("1234567" gives "12,34,567").
     */
    public static String formatIndianNumber2(String value) {
        return HomepageUtils.formatIndianNumber(value);
    }

    /** Extra keys of a payment's result, shared with the screens that read them under PrefKeys' names. */
    /** Extra keys of a payment's result; the same strings as PrefKeys' PAYMENT_* keys. */
    public static final String walletPaymentSuccessKey = "walletPaymentSuccess";
    public static final String jusPayPaymentSuccessKey = "jusPayPaymentSuccess";
    public static final String jdWalletCancelKey = "jdWalletCancel";

    /** The thank-you URL of a wallet payment; the same string as PrefKeys.VERTICAL_THANK_YOU_URL. */
    public static final String jdWalletSuccessUrlKey = "verticalThankYou";

    /**
     * The URL of an image: imageName when it is a full URL, else imageName under basePath.
     */
    public static String resolveImageUrl(Context context, String imageName, String basePath) {
        if (imageName == null) {
            return null;
        }
        if (imageName.startsWith("http://") || imageName.startsWith("https://") || !HomepageUtils.isNonEmpty(basePath)) {
            return imageName;
        }
        return basePath + imageName;
    }

    /**
     * Opens the result page of a search: searchType ("category_list", "b2b"...), the text searched,
     * its category ids and flow types, city and area, the option, the search referral, and a
     * map of extras (current tab, filter type, B2B flag...).
     */
    public static void openSearchResult(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                        String nationalCatId, String areaFlowType, String searchFlowType, String city, String area,
                                        String option, String searchReferral, JSONObject extras) {
        FeedActionHandler.launchResultPage(activity, fromCase, searchType, searchValue, catId, nationalCatId, areaFlowType,
                searchFlowType, city, area, option, searchReferral, extras);
    }

    /**
     * Opens the result page for a clicked item, headerParams telling its header type.
     */
    public static void openSearchResult(JSONObject item, JSONObject headerParams, Activity activity) {
        HomepageHelper.launchSearchTag(item, headerParams, activity);
    }

    /**
     * Starts a search from a filter or tab; the same arguments as openSearchResult.
     */
    public static void startSearch(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                   String nationalCatId, String areaFlowType, String searchFlowType, String city, String area,
                                   String option, String searchReferral, JSONObject extras) {
        openSearchResult(activity, fromCase, searchType, searchValue, catId, nationalCatId, areaFlowType, searchFlowType,
                city, area, option, searchReferral, extras);
    }

    /**
     * The preference key of a per-country value, e.g. "NEW_FEEDBACK_COUNT" and "in".
     */
    public static String buildCountryKey(String key, String country) {
        return HomepageHelper.concat(key, country);
    }

    public static String countryKey(String key, String country) {
        return buildCountryKey(key, country);
    }

    /**
     * Appends the user's and location parameters that the app's URLs carry.
     */
    public static StringBuilder appendCommonParams(StringBuilder url, boolean withStateCode) {
        return FeedActionHandler.appendCommonParams(url, withStateCode);
    }

    public static StringBuilder appendCommonParams(StringBuilder url) {
        return appendCommonParams(url, false);
    }

    /**
     * Copies every entry of the business-detail parameters into target and returns target.
     */
    public static JSONObject getbdJSonObject(JSONObject target, JSONObject bdParams) {
        mergeJson(target, bdParams);
        return target;
    }

    /**
     * The headers of the app's Volley requests.
     */
    public static Map<String, String> getRequestHeaders() {
        return HomepageUtils.getHeaderDataNew();
    }

    /**
     * Shows the unread-notification count of the running country on the badge ("99+" above 99,
     * hidden at 0) and makes the bell open the notifications, or the login first for a user
     * without a complete profile.
     */
    public static void setupNotificationBadge(final TextView badge, View bell, final Activity activity) {
        if (badge == null || bell == null) {
            return;
        }
        String countKey = HomepageHelper.concat("NEW_NOTIFICATION_COUNT",
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        try {
            int count = Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), countKey, "0"));
            if (count > 99) {
                badge.setText("99+");
                badge.setVisibility(View.VISIBLE);
            } else if (count > 0) {
                badge.setText(String.valueOf(count));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bell.setOnClickListener(v -> {
            if (isUserProfileComplete()) {
                PrefUtil.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                badge.setVisibility(View.GONE);
                VectorApp.getInstance().openFragmentScreen(activity, new NotificationFragment(), new Bundle(),
                        "notification", new JSONObject());
            } else {
                JSONObject verification = new JSONObject();
                try {
                    verification.put("calledFrom", "notificationsfromlogin");
                    verification.put("pagefrom", AnalyticsEvents.getNctPages());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("VERIFICATIONOBJ", verification.toString());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Opens a landing page (a TabSearchFragment in SearchTagActivity) for the data, its tab
     * description going along under "tab_json" and arguments as the page's arguments.
     */
    public static void startLandingActivity(JSONObject data, JSONObject tabJson, Activity activity, Bundle arguments) {
        try {
            data.put("tab_json", tabJson);
        } catch (JSONException ignored) {
        }
        Intent intent = new Intent(activity, SearchTagActivity.class);
        intent.putExtra("fragmenttype", "landingtype");
        intent.putExtra("bundle", data.toString());
        intent.putExtra("bundledata", arguments);
        activity.startActivity(intent);
    }

    /** Intent extra under which a screen is handed the id of the item it opens. */
    public static final String idKey = "id";

    /** The ISD code that the app's payment URLs end with ("...&isdcode=0091"). */
    public static String baseUrl = PrefKeys.authKey;

    /** Web pages that aren't the app's own open with this fallback source. */
    public static final String FALLBACK_URL = "others";

    /**
     * How many activities the task of this activity holds (1 when it is alone in its task).
     */
    public static int countAppTasks(Activity activity) {
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info.id == activity.getTaskId() || info.persistentId == activity.getTaskId()) {
                    return info.numActivities;
                }
            }
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * Opens the result of a voice search: the result object of the voice answer, searched in the
     * city, area and state the answer names (blank ones keep those of the result).
     */
    public static void handleVoiceSearch(Activity activity, JSONObject result, String city, String area, String state) {
        try {
            if (HomepageUtils.isNonEmpty(city)) {
                result.put("city", city);
            }
            if (HomepageUtils.isNonEmpty(area)) {
                result.put("area", area);
            }
            if (HomepageUtils.isNonEmpty(state)) {
                result.put("state", state);
            }
            JSONObject tabJson = new JSONObject();
            tabJson.put("header_type", "result");
            HomepageHelper.launchSearchTag(result, tabJson, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the app's jdlite and version parameters to a web URL.
     */
    public static String addJdliteAndVersion(String url, Activity activity) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "jdliteversion=1309&version=" + LocalList.apiVersion;
    }

    /**
     * Retrofit service of the app's main API, for the B2B suggestion requests.
     */
    public static ResultPageService createResultPageService() {
        return createApi(ApiUtils.JUSTDIAL_BASE_URL, ResultPageService.class);
    }

    /**
     * Groups the whole part of an amount the Indian way: 1234567.0 gives "12,34,567".
     */
    public static String numberToCommaString(double value) {
        return HomepageUtils.formatIndianNumber(String.valueOf((long) value));
    }

    /**
     * The ISD code of a running country in the "0091" form.
     */
    public static String getCountryCode(Context context, String country) {
        return HomepageUtils.getCountryCodePrefix(context, country);
    }

    /**
     * The country calling code of a phone number (91 for an Indian one); a number without a
     * country code is read as Indian.
     */
    public static int getCountryCode(String number) {
        try {
            return PhoneNumberUtil.getInstance().parse(number, "IN").getCountryCode();
        } catch (Exception e) {
            return 91;
        }
    }

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is up.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }

    /**
     * Shows a prompt (message in promptText, inside promptView) once a day on a page; on later
     * checks that day the prompt stays hidden.
     */
    public static void checkDailyPrompt(TextView promptText, View promptView, String message, String page) {
        String key = "daily_prompt_" + page;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        if (today.equals(PrefUtil.getStringDefault(VectorApp.getInstance(), key, ""))) {
            promptView.setVisibility(View.GONE);
            return;
        }
        PrefUtil.putString2(VectorApp.getInstance(), key, today);
        promptText.setText(message);
        promptView.setVisibility(View.VISIBLE);
    }

    /**
     * The win API (01march2023) of the B2B marketplace requests.
     */
    public static ResultPageService buildWinApiService() {
        return HomepageUtils.buildWinApi();
    }

    /**
     * Shows HTML text (bold matches of a suggestion) in a text view.
     */
    public static void setHtmlText2(String html, TextView textView) {
        textView.setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public static void setViewBackground(Context context, View view, int drawableRes) {
        applyBackground(context, view, drawableRes);
    }

    /**
     * Opens the detail page of a listing; tabJson tells the page's header type.
     */
    public static void openDetailPage(JSONObject data, JSONObject tabJson, Activity activity) {
        HomepageHelper.launchSearchTag(data, tabJson, activity);
    }

    /**
     * A rounded (pill) background of colorRes for a popup; strokeRes, when a colour, draws a border
     * of strokeWidthDp dp.
     */
    public static void styleBackground(View view, int colorRes, int strokeRes, int strokeWidthDp) {
        Context context = view.getContext();
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, colorRes));
        background.setCornerRadius(HomepageUtils.dpToPx(100, context));
        if ("color".equals(context.getResources().getResourceTypeName(strokeRes))) {
            background.setStroke((int) HomepageUtils.dpToPx(strokeWidthDp, context), ContextCompat.getColor(context, strokeRes));
        }
        ViewCompat.setBackground(view, background);
    }

    /**
     * The view holder of a carousel item of the given view type, from the CarouselItemHolder set
     * that the BusinessListing carousels bind (HomepageHelper.createCarouselViewHolder makes the
     * CarouselViewHolder set).
     */
    public static RecyclerView.ViewHolder createCarouselHolder(int viewType, ViewGroup parent, byte layoutType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 26:
                return new CarouselItemHolder3(inflater.inflate(R.layout.popular_destinationcarousel, parent, false), layoutType, viewType);
            case 27:
                return new CarouselItemHolder3(inflater.inflate(R.layout.property_typecarousel, parent, false), layoutType, viewType);
            case 28:
                return new CarouselCardViewHolder(inflater.inflate(R.layout.hotelsuggestion_carousel, parent, false));
            default:
                return new CarouselCardHolder(inflater.inflate(R.layout.commoncarousel, parent, false));
        }
    }

    /**
     * The payment (jdpay) API.
     */
    public static ResultPageApi2 createJdPayApiFromApp() {
        return HomepageUtils.getJdPayUrl();
    }

    /**
     * The read API base URL of a country, as stored when the country was set up, else the
     * running one.
     */
    public static String getBaseUrl(String country) {
        String stored = Prefs.getDecryptedString(VectorApp.getInstance(), "apiPath_r" + country);
        return HomepageUtils.isNonEmpty(stored) ? stored : LocalList.apiPathRead;
    }

    /**
     * The read API of the running country.
     */
    public static ResultPageApi2 getBaseUrl() {
        return buildApiService(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
    }

    /**
     * The read API of a country (movie and review requests).
     */
    public static ResultPageApi2 buildApiService(String country) {
        return createApi(getBaseUrl(country), ResultPageApi2.class);
    }

    public static ResultPageApi2 buildApiService() {
        return getBaseUrl();
    }

    /**
     * Starts the voice search screen.
     */
    public static void startVoiceSearch(Activity activity) {
        HomepageHelper.startVoiceSearch(activity);
    }

    public static void showToastMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * The ISD code ("0091") that the app's requests send for a country.
     */
    public static String getIsdCode(Context context, String country) {
        return HomepageUtils.getCountryCodePrefix(context, country);
    }

    public static String getCountryDialCode(Context context, String country) {
        return HomepageHelper.getCountryDialCode(context, country);
    }

    /**
     * The API of news and their ratings.
     */
    public static ResultPageApi2 buildConfiguredApi() {
        return HomepageUtils.buildConfiguredApiAlt();
    }

    /**
     * Converts pixels to dp with the display density.
     */
    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The read API on the win host (shop front products and vendors).
     */
    public static ResultPageApi2 createWinReadApi() {
        return HomepageUtils.createMarchApiAlt();
    }

    /**
     * The bytes of a Base64 text (such as a QR code image).
     */
    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    /** The UPI service API. */
    public static ResultPageApi2 getUpiServiceUrl() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    public static ResultPageApi2 getRestAdapterForSecurePg() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    public static ResultPageApi2 getValidateVpaUrl() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    public static ResultPageApi2 getKycDetailsUrl() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    public static ResultPageApi2 getCMSUpiJDBase() {
        return HomepageUtils.createSecurePaymentApi2();
    }

    /** The payment (jdpay) API of the passbook and money requests. */
    public static ResultPageApi2 getPaymentApiUrl() {
        return HomepageUtils.getJdPayUrl();
    }

    public static ResultPageApi2 createUserMessageApi() {
        return HomepageUtils.createUserMsgApi();
    }

    /** The read API of the running country, version 1 (result filters). */
    public static ResultPageApi2 createReadApiV1() {
        return getBaseUrl();
    }

    /** The notification API, version 2. */
    public static ResultPageApi2 createNotifyApiV2() {
        return createApi("https://notify.api.example/api/v2/", ResultPageApi2.class);
    }

    public static ResultPageApi2 buildWinApiServiceV2() {
        return HomepageUtils.buildWinApiService2();
    }

    /** The app's main API, for publisher news. */
    public static ResultPageApi2 buildGapiApiDefault() {
        return HomepageUtils.buildHomeApiService();
    }

    public static ResultPageService createWinApi() {
        return HomepageUtils.buildWinApi();
    }

    public static ResultPageApi2 buildAreaSuggestApi() {
        return HomepageUtils.createAutoSuggestApi();
    }

    public static OkHttpClient createHttpClient() {
        return HomepageUtils.buildHttpClient();
    }

    /** The app's main API, for the detail requests of links in posts. */
    public static ResultPageApi2 getRequestHandler() {
        return buildApiClientMarch2023();
    }

    /**
     * The request with the headers of the app's requests added. OkHttp's Request is written out
     * in full, as the merged class also uses Volley's.
     */
    public static okhttp3.Request addHeaders(okhttp3.Request request) {
        okhttp3.Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : HomepageUtils.getHeaderDataNew().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Language parameter of the app's API URLs. */
    public static String defaultLocale = "&ln=" + PrefKeys.defaultLanguage;

    /** The last fixed part of a payment page URL, before "jdliteversion=". */
    public static String appQueryParams = PrefKeys.apiToken;

    /** Source of links opened from ads in the news feed. */
    public static final String AD_SOURCE = "ads";

    /** The deals page; the running country code is appended. */
    public static String countryUrlPrefixA = PrefKeys.countryPrefixPrimary;

    /**
     * Runs on each tap of a list item before it is routed: the soft keyboard goes down.
     */
    public static void onViewClick(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens a vertical (its filter and search page) for the city and area.
     */
    public static void openVertical(Activity activity, String vid, String name, String type, String filter, String city,
                                    String area, boolean fromDeepLink, String image, String url) {
        HomepageHelper.applyFilter(activity, vid, name, city, area, fromDeepLink, image);
    }

    /**
     * Opens a vertical from a hotkey tile, whose title and icon views it takes over.
     */
    public static void openVertical(Activity activity, String vid, String name, String city, String area, boolean isFavorites,
                                    TextView titleView, ImageView iconView, String iconUrl) {
        HomepageHelper.openVertical(activity, vid, name, city, area, isFavorites, titleView, iconView, iconUrl);
    }

    /**
     * Opens the movies vertical (vid 97, or 106 outside India) searching a movie.
     */
    public static void openMovieFilter(Activity activity, String vid, String name, String type, String filter, String city,
                                       String area, boolean fromDeepLink, String searchJson, String catId) {
        openVertical(activity, vid, name, type, filter, city, area, fromDeepLink, "", "");
    }

    /**
     * Opens the shop front results of a search.
     */
    public static void launchShopResult(String search, String catId, String searchCase, String searchType, String asFlag,
                                        String enFlag, String enId, String nationalCatId, boolean finish, Activity activity,
                                        String city, String area, String fromPage) {
        HomepageHelper.startShopSearch(search, catId, searchCase, searchType, asFlag, enFlag, enId, nationalCatId, finish,
                activity, city, area);
    }

    /**
     * Keeps a video search among the recent video searches (newest first, ten kept).
     */
    public static void saveNewVideoSearch(VideoSearchRequest request) {
        saveRecentModel(request, "recent_video_search");
    }

    public static void setVideoSearchRequest(VideoSearchRequest request) {
        saveNewVideoSearch(request);
    }

    /**
     * True when the user owns a business (the business ids stored at login).
     */
    public static boolean isMyBusinessUser() {
        try {
            return new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "[]")).length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openWebLink(Activity activity, String url, String title) {
        HomepageUtils.launchInternalWebview(activity, url, title);
    }

    /**
     * True when a login session id is stored.
     */
    public static boolean hasSessionId() {
        return HomepageUtils.isNonEmpty(PrefUtil.getString2(VectorApp.getInstance(), "sid"));
    }

    /**
     * Sends the SMS or e-mail link of a business to a user who called it (ask_mobile "1").
     */
    public static void sendLeadParams(JSONObject params) {
        HomepageHelper.sendSmsEmailLink(params);
    }

    /**
     * The user's position as URL parameters.
     */
    public static String getLocationParams(Context context) {
        return "&lat=" + VectorApp.getInstance().getLatitude() + "&long=" + VectorApp.getInstance().getLongitude();
    }

    /**
     * How long ago a time (in seconds) was.
     */
    public static Spanned formatTimestamp(Long seconds) {
        return FeedActionHandler.formatTimeAgo(seconds);
    }

    /**
     * A web URL with the app's parameters added.
     */
    public static String buildUrl(String url, Activity activity) {
        return appendUrlParams(url, activity);
    }

    /**
     * A Retrofit service on the given base URL.
     */
    public static ResultPageApi2 buildUrl(String baseUrl) {
        return createApi(baseUrl, ResultPageApi2.class);
    }

    /**
     * Opens the results of a category; the same arguments as openSearchResult.
     */
    public static void openCategoryList(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                        String nationalCatId, String areaFlowType, String searchFlowType, String city, String area,
                                        String option, String searchReferral, JSONObject extras) {
        openSearchResult(activity, fromCase, searchType, searchValue, catId, nationalCatId, areaFlowType, searchFlowType,
                city, area, option, searchReferral, extras);
    }

    /**
     * Opens the results of a category searched in a city and area (as HomeUtils calls it).
     */
    public static void openCategoryList(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                        String nationalCatId, String city, String area, String option) {
        openSearchResult(activity, fromCase, searchType, searchValue, catId, nationalCatId, "0", "0", city, area,
                HomepageUtils.isNonEmpty(option) ? option : "0", "", new JSONObject());
    }

    public static void openJdxCategoryList(Activity activity, String fromCase, String searchType, String searchValue, String catId,
                                           String nationalCatId, String areaFlowType, String searchFlowType, String city, String area,
                                           String option, String searchReferral, JSONObject extras) {
        openSearchResult(activity, fromCase, searchType, searchValue, catId, nationalCatId, areaFlowType, searchFlowType,
                city, area, option, searchReferral, extras);
    }

    /**
     * Drops an entry from the recent searches stored under key (a JSON array).
     */
    public static void removeRecentSearch(JSONObject entry, String key) {
        HomepageHelper.removeRecentEntry(key, entry);
    }

    /**
     * Puts a B2B suggestion first among the recent searches stored under key (a JSON array of
     * suggestions), dropping an older one with the same text; ten are kept.
     */
    public static void saveRecentSearch(AutoSuggestModel model, String key) {
        saveRecentModel(model, key, "value", "disp1");
    }

    /** Base of the marketplace product page links that are shared. */
    public static final String shareBaseUrl = "https://www.directory.example/mart/";

    /**
     * A web URL with the app's parameters added.
     */
    public static String appendUrlParams(String url, Activity activity) {
        return HomepageUtils.appendAppParams(url, activity);
    }

    public static String buildWebUrl(String url, Activity activity) {
        return appendUrlParams(url, activity);
    }

    /**
     * Opens a vertical's web page under its name.
     */
    public static void openVerticalPage(Activity activity, String url, String name, JSONObject verticalData) {
        HomepageUtils.launchInternalWebview(activity, url, name);
    }

    public static void openVerticalPage(Activity activity, String url) {
        openVerticalPage(activity, url, "", null);
    }

    /**
     * True when a link (url, which may come without a scheme) is one of the app's own site.
     */
    public static boolean isJustdialUrl(Uri uri, String url) {
        if (uri != null && uri.getHost() != null) {
            return HomepageUtils.isJustdialHost(uri);
        }
        return url != null && HomepageUtils.isJustdialHost(Uri.parse("https://" + url));
    }

    public static boolean isAppHost(Uri uri) {
        return HomepageUtils.isJustdialHost(uri);
    }

    public static boolean isInternalUrl(Uri uri) {
        return HomepageUtils.isJustdialHost(uri);
    }

    /**
     * Logs a debug message.
     */
    public static void handleText(String message) {
        AppLogger2.logMessage(message);
    }

    public static void updateStatusBar(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    /**
     * Sends the SMS or e-mail link of a business to the user (sms_email_link of a call).
     */
    public static void showOtpSplash(JSONObject params) {
        sendLeadParams(params);
    }

    /**
     * An alert with the message and an OK button.
     */
    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Sends a user who isn't logged in to the login screen before a quote request (RFQ); the
     * link and button text travel in its verification JSON and come back with the result.
     */
    public static void openLoginForRfq(Activity activity, String calledFrom, String link, String buttonText) {
        JSONObject verification = new JSONObject();
        try {
            verification.put("calledFrom", HomepageUtils.isNonEmpty(calledFrom) ? calledFrom : "rfq");
            verification.put("link", link);
            verification.put("btntxt", buttonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("VERIFICATIONOBJ", verification.toString());
        activity.startActivityForResult(intent, 994);
    }

    public static void setRoundedBackground(View view, int colorRes, int strokeRes, int strokeWidthDp) {
        styleBackground(view, colorRes, strokeRes, strokeWidthDp);
    }

    public static int getStatusBarHeight(Activity activity) {
        return AppHelper.getStatusBarHeight(activity);
    }

    /**
     * Adds the app's common request parameters to the map.
     */
    public static void addAllAppParameter(LinkedHashMap<String, String> params) {
        HomepageHelper.addCommonParams(params);
    }

    /** Argument key of a deep link's tracking flag (the same key as trackerName). */
    public static final String EXTRA_PARAM_KEY = "utm_source";

    /** A fixed part of the payment page URLs. */
    public static String sessionParam = PrefKeys.deviceParams;

    /** Addresses of the deals pages, each followed by the running country. */
    public static String PREF_KEY_COUNTRY = PrefKeys.countryPrefixPrimary;
    public static String PREF_KEY_REGION = PrefKeys.countryPrefixPrimary;
    public static String country_url_prefix_b = PrefKeys.countryPrefixPrimary;

    /** The fixed native-app parameter of the app's URLs. */
    public static String DEVICE_PARAMS = PrefKeys.deviceParams;

    /** Time of the last accepted tap, for isClickAllowed. */
    private static long lastClickTime;

    /**
     * Language selection needs a logged-in user; otherwise the screen sends the user to log in
     * first.
     */
    public static boolean isLanguageSelectionEnabled() {
        return isUserProfileComplete();
    }

    /**
     * The name under which a caller is saved in the contacts, else the name given.
     */
    public static String getDisplayName(String number, String name) {
        return getContactDisplayName(number, name);
    }

    /**
     * A rating can be sent only while the device is online.
     */
    public static boolean isSubmitAllowed() {
        return AppSessionUtils.isNetworkAvailable(VectorApp.getInstance());
    }

    public static String getPrefKey(String key, String country) {
        return buildCountryKey(key, country);
    }

    /**
     * Adds the listings of a carousel response ("results": "columns" and "data" rows) to items.
     */
    public static void parseCarouselItems(JSONObject response, ArrayList<BusinessListing> items, String viewType) {
        HomepageUtils.parseResultRows(response, items, viewType);
    }

    public static void parseResultItems(JSONObject response, List<BusinessListing> items, String viewType) {
        ArrayList<BusinessListing> parsed = new ArrayList<>();
        HomepageUtils.parseResultRows(response, parsed, viewType);
        items.addAll(parsed);
    }

    public static boolean hasProximitySensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
    }

    /**
     * Opens a shop's detail page (landing screen with a "shop_detail" header) with its extras.
     */
    public static void openSearchDetail(JSONObject data, JSONObject header, Activity activity, Bundle arguments) {
        startLandingActivity(data, header, activity, arguments);
    }

    /**
     * Opens a JD Pay web page ("invoice", "faq"...).
     */
    public static void openJdPayPage(Activity activity, String page) {
        HomepageUtils.launchInternalWebview(activity, "https://wap.payments.example/jdpay2/#/" + page + "?" + PrefKeys.hideHeaderParam, "");
    }

    /**
     * The user's details that payment requests send.
     */
    public static JSONObject getBaseParams(Context context) {
        return HomepageUtils.getUserParams(context);
    }

    /**
     * The category line of a suggestion.
     */
    public static String formatCategory(String category) {
        return category == null ? "" : category.trim();
    }

    /**
     * Opens the filter page of a search (the search landing with a filter header).
     */
    public static void openFilterScreen(JSONObject data, JSONObject header, Activity activity) {
        HomepageHelper.launchSearchTag(data, header, activity);
    }

    public static void openFilterResults(JSONObject data, JSONObject header, Activity activity) {
        openFilterScreen(data, header, activity);
    }

    /**
     * Opens the result list of a movie search.
     */
    public static void openMovieList(Activity activity, String fromCase, String searchType, String search, String catId,
                                     String nationalCatId, String city, String area, String option) {
        openSearchResult(activity, fromCase, searchType, search, catId, nationalCatId, "", "", city, area,
                HomepageUtils.isNonEmpty(option) ? option : "0", "", new JSONObject());
    }

    /**
     * Opens a news article (NewsDetailFragment2) by its id.
     */
    public static void openNewsDetail(Activity activity, String newsId, int position) {
        NewsDetailFragment2 fragment = new NewsDetailFragment2();
        Bundle arguments = new Bundle();
        arguments.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, newsId);
        VectorApp.getInstance().openFragmentScreen(activity, fragment, arguments, "fullcoverage", new JSONObject());
    }

    /**
     * Opens the social profile of a user by name.
     */
    public static void openSocialProfile(Activity activity, String name) {
        SocialProfileFragment fragment = new SocialProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("profile", true);
        arguments.putString("numRatings", "");
        arguments.putString("numFriends", "");
        arguments.putString("socialprofilename", name);
        VectorApp.getInstance().openFragmentScreen(activity, fragment, arguments, "socialprofile", new JSONObject());
    }

    public static Context getRequestContext() {
        return VectorApp.getInstance();
    }

    public static void setImageResourceSimple(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    /** Search referral of a B2B result page opened without one. */
    public static final String defaultSearchReferrer = "gen";

    /**
     * Opens a link for a verified user in the app's web view.
     */
    public static void openVerifiedLink(Activity activity, String url, String title) {
        HomepageUtils.launchInternalWebview(activity, url, title);
    }

    /** Argument key of the company id that a product detail tab is opened with. */
    public static final String COMPANY_ID_KEY = "company_id";

    public static void openRedirectLink(Activity activity, String url, String title) {
        HomepageUtils.launchInternalWebview(activity, url, title);
    }

    /**
     * Shows the language picker sheet.
     */
    public static void openLanguageSettings(Activity activity, DrawerFragment drawer) {
        new LanguageSheetFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }

    /**
     * True when the user is registered with a mobile number.
     */
    public static boolean isUserRegistered() {
        return HomepageUtils.isLoggedInWithNumber();
    }

    /**
     * Common set-up of a screen: the white status bar with dark icons.
     */
    public static void initActivity(Activity activity) {
        HomepageUtils.setLightStatusBar(activity);
    }

    public static void setupActivity(Activity activity) {
        initActivity(activity);
    }

    /**
     * Opens a streaming page in the app's movie web screen.
     */
    public static void openStreaming(Activity activity, String url) {
        openMovieOnlineUrl(activity, url);
    }

    public static void openStreamingPage(Activity activity, String url) {
        openStreaming(activity, url);
    }

    /**
     * Opens a product's detail page.
     */
    public static void openProductDetail(JSONObject product, String type, Activity activity) {
        HomepageHelper.openProductInfo(product, type, activity);
    }

    /**
     * False when the activity is the only screen of its task (nothing to go back to).
     */
    public static boolean hasParentActivity(Activity activity) {
        return !activity.isTaskRoot();
    }

    public static void setupLocationHeader(TextView badge, View bell, Activity activity) {
        setupNotificationBadge(badge, bell, activity);
    }

    /**
     * Fills the parts of a feed item that Gson can't read by itself.
     */
    public static void fillFeedItem(FeedItem item, JSONObject itemJson, Gson gson) {
        HomepageHelper.populateResultExtras(item, itemJson, gson);
    }

    /**
     * A display name with each word capitalised.
     */
    public static String formatName(String name) {
        return HomepageUtils.toTitleCase(name);
    }

    /**
     * Opens the JD Pay home, where the user's transactions are.
     */
    public static void openTransactionHome(Activity activity, boolean fromOrder) {
        activity.startActivity(new Intent(activity, JdPayActivity.class));
    }

    /**
     * Guards against double taps: false for a tap within a second of the last accepted one.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Version parameter of the app's URLs. */
    public static String appUrlParams = PrefKeys.versionParams;

    /** The source parameter of the app's web URLs. */
    public static String sourceParams = PrefKeys.sourceParams;

    /** Source of the review screen's tracking. */
    public static final String pageSource = "review";

    /** Search referral of the dealers list opened from a shop front result. */
    public static final String listingSource = "shopfront";

    /** Addresses of the deals pages, each followed by the running country. */
    public static String dealsUrlIndia = PrefKeys.countryPrefixPrimary;
    public static String dealsUrlUae = PrefKeys.countryPrefixPrimary;
    public static String DEALS_URL = PrefKeys.countryPrefixPrimary;
    public static String DEALS_PLAIN_URL = PrefKeys.countryPrefixPrimary;

    /** Fragment type under which DefaultSearchTabActivity shows the lead detail page. */
    public static final String TYPE_LEAD_DETAIL = "leaddetail";

    /**
     * Shows a tip (layoutRes, its first text view showing text) at x, y over the anchor on the
     * second time it is asked for under key; never before or after.
     */
    public static void showNudgeOnSecondLaunch(Activity activity, int layoutRes, View anchor, String text, String key,
                                               int x, int y, boolean dismissOnTouch, int gravity, boolean outsideTouchable) {
        String countKey = "nudge_count_" + key;
        int count = PrefUtil.getIntDefault(VectorApp.getInstance(), countKey, 0) + 1;
        PrefUtil.putInt2(VectorApp.getInstance(), countKey, count);
        if (count != 2 || activity == null || activity.isFinishing()) {
            return;
        }
        View tip = LayoutInflater.from(activity).inflate(layoutRes, null);
        TextView textView = findFirstTextView(tip);
        if (textView != null) {
            textView.setText(text);
        }
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(outsideTouchable);
        if (dismissOnTouch) {
            tip.setOnClickListener(v -> popup.dismiss());
        }
        anchor.post(() -> popup.showAtLocation(anchor, gravity == 0 ? Gravity.TOP | Gravity.START : gravity, x, y));
    }

    /**
     * Takes the focus off the activity's focused view.
     */
    public static void clearFocus(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * A count in short form ("1.2k").
     */
    public static String formatCompactNumber(long count) {
        return HomepageHelper.formatCompactNumber(count);
    }

    /**
     * An input filter that keeps only letters and spaces (a person's name).
     */
    public static InputFilter createLettersOnlyFilter(EditText input) {
        return HomepageHelper.makeAlphaSpaceFilter(input);
    }

    public static InputFilter nameInputFilter(EditText input) {
        return createLettersOnlyFilter(input);
    }

    /**
     * Opens HomeActivity; finish closes the calling screen.
     */
    public static void openHomeActivity(Activity activity, boolean finish) {
        openHomeScreen(activity, finish);
    }

    /**
     * The running city.
     */
    public static String getCityName(Context context) {
        return PrefUtil.getStringDefault(context, "jd_running_city", "");
    }

    /**
     * Starts the voice search screen in the running city and area; the result comes back under
     * requestCode.
     */
    public static void openVoiceSearch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SpeechActionActivity.class);
        intent.putExtra("CITY", PrefUtil.getStringDefault(activity, "jd_running_city", ""));
        intent.putExtra("AREA", PrefUtil.getStringDefault(activity, "jd_running_area", ""));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The height of the navigation bar: the real display height less the usable one.
     */
    @SuppressWarnings("deprecation")
    public static int getNavigationBarHeightFromMetrics(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * True when the number is a valid phone number of the country with this calling code (91...).
     */
    public static boolean isValidPhoneNumber(String countryCode, String number) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            String region = util.getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "").trim()));
            return util.isValidNumber(util.parse(number, region));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Records the started screen as the app's current activity.
     */
    public static void onActivityStarted(Activity activity) {
        VectorApp.getInstance().setCurrentActivity(activity);
    }

    public static void syncOnResume(Activity activity) {
        onActivityStarted(activity);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return HomepageUtils.isNonEmpty(value) ? value : defaultValue;
    }

    /**
     * Hides the soft keyboard even when no view has the focus.
     */
    public static void hideKeyboardForced(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Opens the result page of a movie search with its filter (MovieResultPage).
     */
    public static void openMovieResult(Activity activity, String searchCase, String searchType, String city, String area,
                                       String catId, MovieFilterData filterData) {
        Intent intent = HomepageHelper.movieResultIntent(activity, searchCase, searchType, null, catId, null, city, area);
        ArrayList<MovieFilterData> filters = new ArrayList<>();
        filters.add(filterData);
        intent.putParcelableArrayListExtra("movie_filter_data", filters);
        activity.startActivity(intent);
    }

    /**
     * Keeps a tile among the favourite hotkeys of the country.
     */
    public static void saveFavoriteHotkey(String country, String vid, HotkeyItem item) {
        HomepageUtils.saveRecentFavourite(country, vid, item);
    }

    public static void openCustomTabOrBrowser(Activity activity, String url) {
        openInCustomTab(activity, url);
    }

    /**
     * Opens a WhatsApp link (wa.me) in WhatsApp.
     */
    public static void shareToWhatsApp(String url, Activity activity) {
        activity.startActivity(createViewIntent(activity, url));
    }

    /**
     * Opens the contact picker from a fragment.
     */
    public static void pickContactFromFragment(Fragment fragment) {
        HomepageUtils.pickContact(fragment);
    }

    /**
     * Starts the voice search when the microphone may be used, else asks for it under
     * requestCode.
     */
    public static void runIfPermitted(Activity activity, int requestCode) {
        HomepageHelper.pickContactIfPermitted(activity, requestCode);
    }
}
