package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.Prefs;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.fragments.LanguageSheetFragment;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.carousel.CarouselCardViewHolder;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselCardHolder;
import com.velrevan.search.justdialcarousel.CarouselItemHolder3;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.MovieResultPage;
import com.velrevan.search.movies.MovieFilterData;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.ToastUtils;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomepageUtilsPartC {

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
        if (bdParams != null) {
            Iterator<String> keys = bdParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    target.put(key, bdParams.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return target;
    }

    /**
     * The headers of the app's Volley requests.
     */
    public static Map<String, String> getRequestHeaders() {
        return HomepageUtils.getHeaderDataNew();
    }

    /**
     * Shows the unread-notification count of the running country on the badge ("9+" above 99,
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
                badge.setText("9+");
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
        try {
            Gson gson = new Gson();
            String entry = gson.toJson(request);
            JSONArray stored = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "recent_video_search", "[]"));
            JSONArray recent = new JSONArray();
            recent.put(new JSONObject(entry));
            for (int i = 0; i < stored.length() && recent.length() < 10; i++) {
                JSONObject old = stored.optJSONObject(i);
                if (old != null && !old.toString().equals(recent.getJSONObject(0).toString())) {
                    recent.put(old);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), "recent_video_search", recent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        try {
            JSONArray stored = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < stored.length(); i++) {
                JSONObject item = stored.optJSONObject(i);
                if (item != null && !item.toString().equals(entry.toString())) {
                    kept.put(item);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), key, kept.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a B2B suggestion first among the recent searches stored under key (a JSON array of
     * suggestions), dropping an older one with the same text; ten are kept.
     */
    public static void saveRecentSearch(AutoSuggestModel model, String key) {
        try {
            JSONObject entry = new JSONObject(new Gson().toJson(model));
            JSONArray stored = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray recent = new JSONArray();
            recent.put(entry);
            for (int i = 0; i < stored.length() && recent.length() < 10; i++) {
                JSONObject old = stored.optJSONObject(i);
                if (old != null && !(old.optString("value").equalsIgnoreCase(entry.optString("value"))
                        && old.optString("disp1").equalsIgnoreCase(entry.optString("disp1")))) {
                    recent.put(old);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), key, recent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        TextView textView = findTextView(tip);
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

    /** The first text view in a view tree. */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    public static InputFilter nameInputFilter(EditText input) {
        return createLettersOnlyFilter(input);
    }

    /**
     * Opens HomeActivity; finish closes the calling screen.
     */
    public static void openHomeActivity(Activity activity, boolean finish) {
        VectorApp.openHomeActivity(activity);
        if (finish) {
            activity.finish();
        }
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
        Intent intent = new Intent(activity, MovieResultPage.class);
        intent.putExtra("SPCALL", searchCase);
        intent.putExtra("STYPE", searchType);
        intent.putExtra("CATID", catId);
        intent.putExtra("CITY", city);
        intent.putExtra("AREA", area);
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
