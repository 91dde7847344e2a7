package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceLandingActivity;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomepageUtilsPartB {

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
        try {
            Gson gson = new Gson();
            JSONObject entry = new JSONObject(gson.toJson(request));
            JSONArray saved = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH", "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !old.optString("searchTerm").equalsIgnoreCase(request.getSearchTerm())) {
                    updated.put(old);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH", updated.toString());
        } catch (Exception ignored) {
        }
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
        window.setStatusBarColor(Color.parseColor("#F2F2F2"));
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
        try {
            JSONObject entry = new JSONObject();
            entry.put("vid", vid);
            entry.put("vn", item.getName());
            entry.put("vnl", item.getNameLocal());
            entry.put("vactionname", item.getActionName());
            entry.put("type", item.getType());
            entry.put("img", item.getImage());
            entry.put("link", item.getUrl());
            entry.put("countryurl", item.getCountryUrl());
            JSONArray saved = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), key, "[]"));
            JSONArray updated = new JSONArray();
            updated.put(entry);
            for (int i = 0; i < saved.length() && updated.length() < 10; i++) {
                JSONObject old = saved.optJSONObject(i);
                if (old != null && !vid.equals(old.optString("vid"))) {
                    updated.put(old);
                }
            }
            PrefUtil.putString2(VectorApp.getInstance(), key, updated.toString());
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
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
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
}
