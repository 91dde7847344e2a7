package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomepageUtilsPartA {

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
     * the device's udid and the user's mobile number. A key the caller set is overwritten.
     */
    public static void addCommonParams(Map<String, String> params) {
        for (String pair : AppHelper.allParams.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Context context = VectorApp.getInstance();
        String country = SharedPrefs.getStringOrDefault(context, "jd_running_country", "in");
        params.put("city", SharedPrefs.getStringOrDefault(context, "jd_running_city", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(context, concatStrings("jd_user_udid", country), ""));
        params.put("mobile", SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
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
        window.getDecorView().setSystemUiVisibility(0);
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
        try {
            JSONObject entry = new JSONObject(new Gson().toJson(request));
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NEW_NEWS_SEARCH", "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !old.optString("searchTerm").equalsIgnoreCase(request.getSearchTerm())) {
                    updated.put(old);
                }
            }
            SharedPrefs.putString2(VectorApp.getInstance(), "NEW_NEWS_SEARCH", updated.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public static String linkSource = HomepageUtils.SOURCE_DEEPLINK;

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
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetter(source.charAt(i)) || Character.isSpaceChar(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        };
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
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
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
    public static String deepLinkSource = HomepageUtils.SOURCE_DEEPLINK;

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

    private static void saveRecentModel(Object model, String key) {
        try {
            JSONObject entry = new JSONObject(new Gson().toJson(model));
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !old.toString().equals(entry.toString())) {
                    updated.put(old);
                }
            }
            SharedPrefs.putString2(VectorApp.getInstance(), key, updated.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
}
