package com.velrevan.search.homepage;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.CacheDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactListDao;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.justdialconatctdatabse.DatabaseLauncher;
import com.velrevan.search.justdialconatctdatabse.DatabaseManager;
import com.velrevan.search.justdialconatctdatabse.DatabaseStarter;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingDataTable;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.justdialconatctdatabse.SyncDbInitializer;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialSettings;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.IntentHolder;
import com.velrevan.search.social.image.ImageUploadService;
import com.velrevan.search.social.image.ProgressFileBody;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.R;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.shopfront.util.ShopDetailLauncher;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalConfig;
import org.json.JSONException;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.appDeepLinking.DeepLinking;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.justdialcarousel.BusinessListing;
import android.os.Parcelable;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.b2b.B2bDetailAdapter;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultsFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.upi.UpiDeepLinking;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailsFragment;
import com.velrevan.search.notification.GrabLeadActivity;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.webview.InternalWebview;
import java.util.regex.Pattern;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrevan.search.FontSpan;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import java.sql.SQLException;
import java.util.Iterator;
import android.graphics.Matrix;
import com.google.android.gms.location.LocationRequest;
import java.util.Random;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import java.util.regex.Matcher;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.drawer.LanguageBottomSheet;
import com.velrevan.search.network.NetworkReceiver;
import io.reactivex.ObservableSource;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.ConnectivityChecker;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import retrofit2.Call;
import retrofit2.Callback;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.restaurants.RestaurantsFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.velrevan.search.menu.WebPageFragment;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.RemoteViews;
import androidx.core.app.NotificationManagerCompat;
import androidx.transition.Slide;
import com.google.gson.Gson;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.model.ButtonList;
import com.velrevan.search.notification.NotificationPopupFragment;
import com.velrevan.search.notification.NotificationService;
import com.velrevan.search.social.events.CounterUpdateEvent;
import android.content.ContentResolver;
import android.provider.Settings;
import com.velrevan.search.notification.GrabOnlineConsulting;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.socialprofile.ProfileCallback;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.google.android.gms.location.LocationServices;

/**
 * Receives the results of the requests it sends itself. One progress dialog and one activity field
 * are shared across all calls, so the latest call replaces them.
 *
 * Routes an incoming deep link to one screen or search. Query parameters are read first; then
 * exactly one branch runs, chosen by a fixed precedence.
 *
 * This class handles server responses for push registration, posts and image uploads. It also
 * builds clickable spans, reads contacts and news-seen state, and sends click-tracking URLs.
 *
 * Builds notification tap intents and holds shared action and event names; the constructor is
 * private and does nothing.
 *
 * Entry point for JdSocial deep links. Unlike the other branches, the news and social search
 * branches read the activity field instead of the method's activity parameter.
 *
 * Receives search responses through the two callback interfaces and turns them into navigation.
 * lastSearchKey and activity are read here and passed to the navigation helpers.
 *
 * Homepage routing for popular categories, pay links and web URLs, plus saving contacts,
 * notification settings and seen news.
 *
 * Turns app links into navigation for detail, social, web and lead-feedback links, and sends the
 * more-like and interest requests.
 *
 * Holds the result-page parsing and the target-mobile request. The contact repository is only set
 * up on the first contact search.
 */
public class AnalyticsTracker implements ResultCallback2, ResponseCallback {

    public static String CLICK_EVENT = "click";
    public static String VIDEO_SEEN_EVENT = "videoseen";
    public static String LL_KEY = "ll";
    public static String LI_KEY = "li";
    public static String VIDEO_TYPE_VID = "VID";

    /**
     * Filled by uploadSocialImages and read when its response arrives.
     */
    private ArrayList<ImageItem> imagess = new ArrayList<>();
    private Dialog progressDialog;
    Activity activity;
    /**
     * The database fields stay null until initDatabases or initContactDatabase runs.
     */
    private ContactListRepository contactDatabase = null;
    private BackupDbInitializer contactDatabase2 = null;
    //notification settings table
    private NotificationSettingRepository contactDatabase3 = null;
    private String lastSearchKey = "";
    private FilterPageFragment filterFragment;
    private String  revId ="";
    private String cachedText = "";

    String[] idPrefixes = {
            "DT-",
            "RSL-",
            "INL-",
            "IE-",
            "map-",
            "sh-",
            "nflw-RSL-",
            "nflw-DT-",
            "nflw-sh-"
    };
    private ContactListRepository contactDatabase4 = null;

    private NotificationCustomReceiver connectivityReceiver = null;

    public void checkAppVersion(final Activity activity, JSONObject jsonResponse) {
        if(jsonResponse==null)return;
        try {
            String currentVersion = jsonResponse.optString("current_version","");
            String supportedVersion = jsonResponse.optString("base_supported_version","");
            // This fallback is kept only if the package lookup throws. Otherwise the installed
            // versionName replaces it.
            String version = "7.3.2";
            try {
                version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The dialog appears only when all three versions are non-blank. A missing key in the
            // response, or a blank versionName, means no dialog at all.
            if (currentVersion.trim().length() > 0 && supportedVersion.trim().length() > 0 && version!=null && version.trim().length() > 0 ) {
                // Versions are compared as strings, character by character, not as numbers. For
                // example "7.3.2" sorts below "7.4.0" because '3' < '4'. The supported-version
                // check runs first, so a version below both thresholds gets force "1", not "0".
                if (version.compareTo(supportedVersion) < 0){
                    jsonResponse.put("force", "1");
                    showUpdateDialog(activity, jsonResponse);
                }else if (version.compareTo(currentVersion) < 0){
                    jsonResponse.put("force", "0");
                    showUpdateDialog(activity, jsonResponse);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void requestFilterResults(Activity activity, String vid,  String id,
                                     String search, String searchKey, String city, String area, String level, boolean isBbd, final String ncatId) {

        this.activity = activity;
        // Shown before the request. It is dismissed in onSearchResult under
        // "NEXT_FILTER_REQUESTTAG".
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.house_name));
        progressDialog.show();
        /**
         * ADDING QUERY PARAMETERS
         */
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Only city and area are URI-encoded here. The other values are passed as given.
        // LinkedHashMap keeps this insertion order.
        param.put("city", Uri.encode(city));
        param.put("area", Uri.encode(area));
        param.put("state", "");
        
        param.put("id", id);
        param.put("vid", vid);
        param.put("vmapid", "");
        param.put("search", searchKey);
        param.put("level", level);
        // Always asks for the first page of 20 results.
        param.put("max", "20");
        param.put("pg_no", "1");
        // The b2b search type and category id are sent only together.
        if (isBbd) {
            param.put("searchtype", "b2b");
            param.put("ncatid", ncatId);
        }
        HomepageHelper.addCommonParams(param);
        ResultPageApi2 fetchApi = HomepageHelper.createDefaultDealsApi();
        // This tag must match the branch in onSearchResult that closes the dialog.
        ResultPageApi.getInstance().fetchWithCallbackS(fetchApi, param, this, "NEXT_FILTER_REQUESTTAG", 0, city, area);
    }

    public List<ContactListModel> getContacts(Long from, Long to, String name){
        // Initialised lazily on first use.
        if(contactDatabase==null) initDatabases();
        return (List<ContactListModel>) contactDatabase.getJdPayContacts(from, to);
    }

    public void removeFavorite(Context context, final JSONObject myCurrentJson, final FeedItem myCurrentFeedItem, final String jdidtypesearch, final int position, final String tag, final ResponseCallback myCallback) {
        try {
            // Set before the request is sent, whatever the outcome.
            SharedPrefs.putBoolean2(context, SharedPrefs.shareJdAppKey, true);
            String socialFavoriteUrl;
            // optString returns "" for a missing key, never null. Only "1" (any case) selects the
            // deactivate URL. Anything else adds a favourite.
            String favoriteDeactivateUrl = myCurrentJson.optString("show_fav");
            if (favoriteDeactivateUrl != null && favoriteDeactivateUrl.equalsIgnoreCase("1")) {
                socialFavoriteUrl = "https://win.localsearch.example/01march2019/favoriteud.php?caseud=deact"
                        + "&docid=" + myCurrentFeedItem.getDocId()
                        + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(context, VectorApp.getInstance().getUserName(), ""))
                        + "&mobile=" + SharedPrefs.getStringOrDefault(context, "jd_user_number", "")
                        + "&area=" + SharedPrefs.getStringOrDefault(context, "jd_running_area", "")
                        + "&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
                        + "&udid=" + SharedPrefs.getStringOrDefault(context, HomepageHelper.concat("jd_user_udid", SharedPrefs.getString2(context, "jd_running_country")), "")
                        + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")
                        + "&isdcode=" + HomepageHelper.isdCode
                        + HomepageHelper.areaParam
                        + "&referpage=social";
            } else {
                // Dial code "0091" uses the add_favorite.php path. Every other code uses
                // favourites/addfavorite.
                socialFavoriteUrl = "https://win.localsearch.example/01march2019/" + (HomepageHelper.isdCode.equalsIgnoreCase("0091") ? "add_favorite.php?" : "favourites/addfavorite?")
                        + "&docid=" + myCurrentFeedItem.getDocId()
                        + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(context, VectorApp.getInstance().getUserName(), ""))
                        + "&mobile=" + SharedPrefs.getStringOrDefault(context, "jd_user_number", "")
                        + "&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
                        + "&sid=" + SharedPrefs.getString2(VectorApp.getInstance(),"sid")
                        + "&udid=" + SharedPrefs.getStringOrDefault(context, HomepageHelper.concat("jd_user_udid", SharedPrefs.getString2(context, "jd_running_country")), "")
                        + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")
                        + "&isdcode=" + HomepageHelper.isdCode
                        + HomepageHelper.areaParam
                        + "&referpage=social";
            }
            Request<JSONObject> favReq = new JsonObjectRequest(Request.Method.GET, socialFavoriteUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if (response != null) {
                                    // The caller gets back the JSON it passed in, not the server
                                    // response, and only when the response is non-null.
                                    myCallback.onResponseSuccess(myCurrentJson, tag, position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    myCallback.onResponseFailure(tag);
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Volley calls this when the request is sent, so the token is built at send
                    // time.
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        // If the device info fails to build, the request is sent without the "di"
                        // header.
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return headers;
                }
            };
            RetryPolicy retryPolicy = VectorApp.longRetryPolicy;
            favReq.setRetryPolicy(retryPolicy);
            String string = "delete fav";
            try {
                // Not cached, so every toggle reaches the server.
                favReq.setShouldCache(false);
                VectorApp.getInstance().setRequestTag(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adding and removing a favourite share the tag "delete fav".
            VectorApp.getInstance().addToRequestQueue(favReq, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void requestFilterResultsWithHotkey(Activity activity, final String vid,
                                               String id, String search, String searchKey, String city, String area, String level, boolean isFromSocialFilter, String social_ncatid, boolean isHotKey) {

        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.house_name));
        progressDialog.show();
        /**
         * ADDING QUERY PARAMETERS
         */
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Same parameters as requestFilterResults, plus "frmhotkey" when isHotKey is set.
        param.put("city", Uri.encode(city));
        param.put("area", Uri.encode(area));
        param.put("state", "");
        
        param.put("id", id);
        param.put("vid", vid);
        param.put("vmapid", "");
        param.put("search", searchKey);
        param.put("level", level);
        param.put("max", "20");
        param.put("pg_no", "1");
        if (isFromSocialFilter) {
            param.put("searchtype", "b2b");
            param.put("ncatid", social_ncatid);
        }
        if (isHotKey) {
            param.put("frmhotkey", "1");
        }
        HomepageHelper.addCommonParams(param);
        ResultPageApi2 fetchApi = HomepageHelper.createDefaultDealsApi();
        ResultPageApi.getInstance().fetchWithCallbackS(fetchApi, param, this, "NEXT_FILTER_REQUESTTAG", 0, city, area);
    }

    public void registerFcmIfNeeded(String country_code){
        String regLastCity = SharedPrefs.getString2(VectorApp.getInstance(),"JD_LAST_FCM_MAINCITY");
        String currentCity = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        String lastRegVersion = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"JD_LAST_FCM_VERSION", "");
        String currentVersion = "";
        try {
            PackageInfo pInfo = VectorApp.getInstance().getPackageManager().getPackageInfo(VectorApp.getInstance().getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs only for country "in" with a non-blank detected city. country_code must not be
        // null, or equalsIgnoreCase throws.
        if(currentCity!=null && currentCity.trim().length()>0 && country_code.equalsIgnoreCase("in")){
            // Once registered, the order of checks is: first send the mobile update if it was
            // never sent. Then re-register if the city changed, compared case-insensitively.
            // Otherwise re-register only when the stored FCM version differs from "7.5.1".
            if(SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(),"us_regid_registered_on_server",false)){
                if(!SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(),"update_regid_registered_on_server",false)){
                    updateFcmRegistration(country_code);
                }else if(currentCity!=null && regLastCity!=null && currentCity.trim().length()>0 && regLastCity.trim().length()>0 && !currentCity.toLowerCase(Locale.getDefault()).equals(regLastCity.toLowerCase(Locale.getDefault()))){
                    registerFcmToken(country_code);
                }else{
                    try {
                        if (!"7.5.1".equalsIgnoreCase(lastRegVersion)) {
                            registerFcmToken(country_code);
                        }
                    } catch (Exception e){
                    }
                }
            }else if(SharedPrefs.contains2(VectorApp.getInstance(),HomepageHelper.concat("jd_user_udid",country_code)) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),HomepageHelper.concat("jd_user_udid",country_code),"").trim().length() > 0){
                registerFcmToken(country_code);
            }
        }
    }


    /**
     * DATABASE INITIALIZATION
     */
    public void initDatabases() {
        // DatabaseManager is set up before any repository is built. The objects created without
        // assignment are kept only for their constructor effects.
        DatabaseManager.init(VectorApp.getInstance());
        contactDatabase = new ContactListRepository(VectorApp.getInstance());
        // dbHelper is contactDatabase under the name the contact save and search use
        dbHelper = contactDatabase;
        contactDatabase2 = new BackupDbInitializer(VectorApp.getInstance());
        new DatabaseStarter(VectorApp.getInstance());
        new DatabaseLauncher(VectorApp.getInstance());
        contactDatabase3 = new NotificationSettingRepository(VectorApp.getInstance());
        new ContactDbInitializer(VectorApp.getInstance());
        new CacheDbInitializer(VectorApp.getInstance());
        new SyncDbInitializer(VectorApp.getInstance());
    }

    public void updateFcmRegistration(String country_code) {
        String currentCity = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        // Both branches stop once "update_regid_registered_on_server" is set. The first needs a
        // user number and a detected city. The second runs for a logged-out user even with no
        // city.
        if (!SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "update_regid_registered_on_server", false) && HomepageHelper.hasUserNumber() && currentCity != null && currentCity.trim().length() > 0) {
            String id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
            String udid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country_code), "");
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("udid", udid);
            headers.put("mobile", id);
            headers.put("city", currentCity);
            headers.put("version", String.valueOf(762));
            // The city is carried in the tag after "$". In the logout branch a null city makes
            // both the header and the tag contain "null", through string concatenation.
            ResultPageApi.getInstance().sendPostWithHeaders(VectorApp.getInstance(), "https://gapi.localsearch.example/fcm-updatemobile?key=YOUR_API_KEY", this, "update_fcm$" + currentCity, headers, country_code, HomepageHelper.getCountryDialCode(VectorApp.getInstance(), country_code));
        } else if (!SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "update_regid_registered_on_server", false) && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "user_logout", false)) {
            String id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
            String udid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country_code), "");
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("udid", udid);
            headers.put("mobile", id);
            // currentCity may be null here, since this branch does not check it.
            headers.put("city", currentCity);
            headers.put("version", String.valueOf(762));
            ResultPageApi.getInstance().sendPostWithHeaders(VectorApp.getInstance(), "https://gapi.localsearch.example/fcm-updatemobile?key=YOUR_API_KEY", this, "update_fcm$" + currentCity, headers, country_code, HomepageHelper.getCountryDialCode(VectorApp.getInstance(), country_code));
        }
    }

    public void sendClickTracker(String localClickUrl, final String originCollection) {
        try{
            // Fire-and-forget: both listeners ignore the result. The tag is unique per origin
            // collection.
            final String tag = "clicktracker"+originCollection;
            Request<JSONObject> myReq = new JsonObjectRequest(Request.Method.GET, localClickUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }

                    return headers;
                }
            };
            RetryPolicy retryPolicy = VectorApp.longRetryPolicy;
            myReq.setRetryPolicy(retryPolicy);
            try {
                myReq.setShouldCache(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(myReq, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initContactDatabase(Context context){
        try{
            // Any failure is ignored, and contactDatabase4 stays null.
            DatabaseManager.init(context);
            contactDatabase4 = new ContactListRepository(context);
        }catch (Exception e){
        }
    }

    public void uploadProfileImage(Activity activity, String imagePath, String autoid,
                                   Bitmap profileImage, Uri imageUri, ImageView v, String mobile, ProfileCallback selectionCallback) {
        try {
            this.activity = activity;
            Dialog pd = new Dialog(activity);
            pd.setContentView(R.layout.movie_seat_selection);
            ProgressBar progressBar = (ProgressBar) pd.findViewById(R.id.progressBar);
            TextView titleTV = (TextView) pd.findViewById(R.id.title);
            TextView percentage_tv = (TextView) pd.findViewById(R.id.percentage_tv);
            // "26" also goes out as the file_type part. It selects the dialog title.
            if(mobile.equals("26")){
                titleTV.setText(VectorApp.getInstance().getResources().getString(R.string.room_message_placeholder));
            }  else {
                titleTV.setText(VectorApp.getInstance().getResources().getString(R.string.room_message_placeholder_encrypted));
            }

            progressBar.setMax(100);

            if (!pd.isShowing()) {
                pd.show();
            }
            pd.setCancelable(false);
            File sourceFile = new File(imagePath);
            // The MIME type comes from the file path, not from the file contents.
            final MediaType MEDIA_TYPE_PNG = MediaType.parse(AnalyticsTracker.getMimeType(sourceFile.getPath()));

            // The file length is read once, before the upload starts. Every progress callback
            // divides by this value.
            long fileLength = sourceFile.length();

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("client_id", autoid)
                    .addFormDataPart("filefromsys", sourceFile.getName(), RequestBody.create(MEDIA_TYPE_PNG, sourceFile))
                    .addFormDataPart("data[0][file_type]", mobile);
            multipartBodyBuilder.build();
            // Adds the image once more with a body that reports upload progress
            multipartBodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"image\"; filename=\"" + sourceFile.getName() + "\"")
                    , new ProgressFileBody(sourceFile, "image/*", new ProgressFileBody.ProgressListener() {
                        @Override
                        public void onProgress(long num) {
                            // Percentage of bytes written so far. For example 51200 of 204800
                            // bytes gives 0.25 * 100 = 25. With fileLength 0 the float division
                            // gives Infinity or NaN, which the int cast turns into
                            // Integer.MAX_VALUE or 0.
                            final int val = (int) ((num / (float) fileLength) * 100);
                            // Progress arrives on OkHttp's background thread because the call is
                            // enqueued. Views may only be touched on the UI thread, hence
                            // runOnUiThread. This uses the activity field, which is whatever the
                            // latest call on this tracker set.
                            AnalyticsTracker.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the dialog again if it was closed while the upload is
                                    // still sending bytes.
                                    if (pd != null && !pd.isShowing())
                                        pd.show();
                                    percentage_tv.setText(val + "%");
                                    progressBar.setProgress(val);
                                    pd.setCancelable(false);
                                }
                            });
                        }
                    }));

            MultipartBody multipartBody = multipartBodyBuilder.build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .header("Authorization", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "auth_id", ""))
                    .url("https://api.localsearch.example/v1/profile/image")
                    .post(multipartBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new ProfileImageCallback(this, v, profileImage, mobile, imageUri, pd, activity, selectionCallback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<Boolean> observeSocialNews(SocialNewsDataBase db) {
        // The check is deferred, so it runs again on every subscription rather than once at call
        // time.
        return Observable.defer(() -> checkDatabaseObservable(db));
    }

    public boolean hasMobileParam(String drawerOptionId1) {
        try {
            final Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            URL url = new URL(drawerOptionId1);
            String query = url.getQuery();
            // A URL with no query makes getQuery() return null. The split then throws and the
            // method returns false. A pair without "=" gives indexOf -1, so substring(0, -1)
            // throws and also yields false.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            // The key match is case-sensitive ("Mb" only). For duplicate keys the last value wins,
            // since put overwrites. Only a non-blank value counts.
            if (query_pairs.containsKey("Mb") && query_pairs.get("Mb") != null && query_pairs.get("Mb").trim().length() > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void uploadImagesOrPost(Activity activity, ArrayList<SocialSettings> items, String content, Bitmap resource, ImageView v, String comment, boolean isReviewEdit, String revid) {
        try {
            this.activity = activity;
            JSONArray jsonArray = new JSONArray();
            int data1Count = 0;
            for (int i=0; i<items.size(); i++){
                JSONObject object = new JSONObject();
                object.put("image", items.get(i).getName());
                object.put("caption", items.get(i).getDescription());
                // Only enabled items carry an aspect ratio. Disabled ones are counted instead.
                if(!items.get(i).isEnabled()) {
                    data1Count += 1;
                }else{
                    object.put("aspectratio", items.get(i).getKey());
                }
                object.put("isfrmpost",items.get(i).isEnabled());
                object.put("editpost",isReviewEdit);
                object.put("revid",revid);
                jsonArray.put(i, object);
            }
            // If any item is not a plain post image, the whole batch goes to ImageUploadService
            // and the activity closes. Otherwise everything is uploaded directly from here.
            if(data1Count > 0){
                // The batch is saved before the service starts, so the service finds it when it
                // begins.
                HomepageHelper.savePendingImageUpload(jsonArray, comment);
                if (!HomepageHelper.isServiceRunning(ImageUploadService.class.getName())) {
                    activity.startService(new Intent(activity, ImageUploadService.class));
                } else {
                    activity.stopService(new Intent(activity, ImageUploadService.class));
                    activity.startService(new Intent(activity, ImageUploadService.class));
                }
                activity.finish();
            } else {
                uploadSocialImages(items, comment, revid);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isNotificationEnabled(String alias){
        if (contactDatabase3 == null) initDatabases();
        NotificationSettingDataTable type = (NotificationSettingDataTable) contactDatabase3.getById(alias);
        // A missing row counts as enabled. A stored row is enabled only when its value is 1.
        if(type==null || 1==type.getEnable()){
            return true;
        }else{
            return false;
        }
    }

    public void uploadSocialImages(ArrayList<SocialSettings> items, String comment, String revid) {
        try {
            // The dialog is shown only when an activity has been set by an earlier call.
            if (this.activity != null) {
                this.progressDialog = LoadingDialog.createLoadingDialog(activity,VectorApp.getInstance().getResources().getString(R.string.house_name));
                this.progressDialog.setCancelable(false);
                progressDialog.show();
            }

            String url = AddStatusActivity.uploadUrl;
            // Cleared first so the list holds only this upload's images. onSearchResult later
            // broadcasts this list.
            imagess.clear();
            JSONArray jsonImageArray = new JSONArray();
            JSONArray jsonTextArray = new JSONArray();
            JSONArray aspectRatio = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // With a null or empty list nothing is sent. revId and cachedText keep their previous
            // values.
            if(items!=null && items.size()>0){
                for(int i=0; i < items.size(); i++){
                    ImageItem galleryItem = new ImageItem();
                    jsonImageArray.put(i,items.get(i).getName());
                    galleryItem.setName(items.get(i).getName());
                    galleryItem.setThumbnail(items.get(i).getName());
                    // A blank or null caption becomes "". This keeps files, files_text and
                    // aspect_ratios aligned by index.
                    if(items.get(i).getDescription()!=null && items.get(i).getDescription().trim().length()>0){
                        jsonTextArray.put(i,items.get(i).getDescription());
                        galleryItem.setCaption(items.get(i).getDescription());
                    }else{
                        jsonTextArray.put(i,"");
                        galleryItem.setCaption("");
                    }
                    try{
                        aspectRatio.put(i, String.valueOf(items.get(i).getKey()));
                        galleryItem.setAspectRatio(items.get(i).getKey());
                    }catch (Exception e){
                    }
                    imagess.add(galleryItem);
                }
                jsonObject.put("files", jsonImageArray);
                jsonObject.put("files_text", jsonTextArray);
                jsonObject.put("aspect_ratios", aspectRatio);
                jsonObject.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                jsonObject.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
                jsonObject.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
                jsonObject.put("source", "1");
                jsonObject.put("wap", "1");
                jsonObject.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                jsonObject.put("sid",SharedPrefs.getString2(VectorApp.getInstance(),"sid"));
                jsonObject.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid",SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))));
                jsonObject.put("type", "image");
                jsonObject.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                jsonObject.put("text", comment);
                jsonObject.put("revid", revid);
                // Saved for the "socialimageupload" branch of onSearchResult, which reads them
                // when the response arrives.
                revId = revid;
                cachedText = comment;
                String tag = "socialimageupload";
                ResultPageApi.getInstance().sendPostBody(VectorApp.getInstance(), url, this, tag, jsonObject.toString(), -1);
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onSearchResult(JSONObject jsonResponse, String tag, int from, String homePageType, String callSource, LinkedHashMap<String, String> locationSelect, String prefSid) {
        // Requests from this class pass these tags. A null tag throws here.
        if (tag.equals("NEXT_FILTER_REQUESTTAG")) {
            try{
                // Dismiss errors are ignored so that routing the result still happens.
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            routeSearchResult(jsonResponse, homePageType, callSource, locationSelect);
        } else if (tag.equals("casefiltercall")) {
            try{
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            routeSearchResult(jsonResponse, homePageType, callSource, locationSelect, prefSid);
        } else if (tag.equals("casefiltercallfrmfilter")) {
            try{
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            try{
                if(filterFragment!=null){
                    filterFragment.dismissLoading();
                }
            }catch (Exception e){

            }
            routeSearchResult(jsonResponse, homePageType, callSource, locationSelect, prefSid);
        }  else if (tag.equals("sharepostrequesttag")) {
            try{
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_fingerprint_success));
        } else if (tag.equals("socialimageupload")) {
                // The edit confirmation only happens for an existing post (non-blank revId) with
                // at least one image. Other responses to this tag do nothing here.
                if(revId!=null && revId.trim().length()>0){
                    if(imagess!=null && imagess.size()>0){
                        try{
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_fingerprint_not_recognized));
                        } catch (Exception e){
                        }
                        // The same intent goes out both as a system broadcast and on the EventBus,
                        // so listeners of either kind receive it.
                        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                        intent.putExtra(SocialUtils.FEED_EDIT_ACTION, true);
                        intent.putExtra("text", cachedText);
                        intent.putExtra("revid", revId);
                        intent.putExtra("imagelist", imagess);
                        VectorApp.getInstance().sendBroadcast(intent);
                        IntentHolder intentHolder = new IntentHolder(intent);
                        EventBus.getDefault().post(intentHolder);
                        activity.finish();
                    }
                }
        }
    }

    public static String shareType = "share";

    private String countryCode;

    SettingsClient locationClient;

    private String savedText = "";

    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    private String savedValue = "";

    private String primaryChannelId = "my_channel_38";

    private String secondaryChannelId = "my_channel_39";

    /**
     * Each parameter is kept as "" unless the link gives it a non-blank value, so later tests
     * treat blank and absent alike. Branch precedence: whatType with "2", whatType with "1", enid
     * with catid and prorating, enid alone, showterms, showprivacy, hotkey, then showfreelisting,
     * showtestimonial and finally the home screen.
     */
    public void handleDeepLink(Activity activity1, String url, CarouselItem2 details, String time1) {
        Map<String, String> params = null;

        String what = "";
        String whatId = "";

        String city = "";
        String what_type = "";
        String where = "";
        String asflg = "";
        String enflg = "";
        String enid = "";
        String hotkey = "";
        String shopcatid = "";
        String movdet = "";
        String buynow = "", writereview = "", showmap = "", showterms = "", showprivacy = "", showfreelisting = "", showtestimonial = "";
        String catid = "", prorating = "", guaranteecart = "", shopcart = "";
        String sfOrderId = "";
        try {
            params = new LinkedHashMap<String, String>();
            URL urls = new URL(url);
            String query = urls.getQuery();
            // A URL with no query makes getQuery return null, so split throws. Every parameter
            // then stays "" and the link ends on the home screen.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // A pair without "=" gives idx -1 and substring(0, -1) throws. Because values are
                // copied out of the map only after this loop, one bad pair discards the whole
                // link.
                int idx = pair.indexOf("=");
                // A repeated key keeps its last value.
                params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            // A value of only spaces counts as absent; for example what=%20 decodes to " " and
            // what stays "".
            if (params.containsKey("what") && params.get("what") != null && params.get("what").trim().length() > 0) {
                what = params.get("what");
                // This is a second decode on top of the one in the loop, so what=%2520 ends as a
                // space. A stray "%" left after the first pass throws here, and whatId, city and
                // every later parameter then stay "".
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (params.containsKey("whatId") && params.get("whatId") != null && params.get("whatId").trim().length() > 0) {
                whatId = params.get("whatId");
                // whatId is saved as "docid" as soon as it is read, whichever branch runs
                // afterwards.
                SharedPrefs.putString2(activity1, "docid", whatId);
            }
            if (params.containsKey("city") && params.get("city") != null && params.get("city").trim().length() > 0) {
                city = params.get("city");
            }
            if (params.containsKey("whatType") && params.get("whatType") != null && params.get("whatType").trim().length() > 0) {
                what_type = params.get("whatType");
            }
            if (params.containsKey("where") && params.get("where") != null && params.get("where").trim().length() > 0) {
                where = params.get("where");
            }

            if (params.containsKey("asflg") && params.get("asflg") != null && params.get("asflg").trim().length() > 0) {
                asflg = params.get("asflg");
            }
            if (params.containsKey("enflg") && params.get("enflg") != null && params.get("enflg").trim().length() > 0) {
                enflg = params.get("enflg");
            }
            if (params.containsKey("enid") && params.get("enid") != null && params.get("enid").trim().length() > 0) {
                enid = params.get("enid");
            }
            if (params.containsKey("hotkey") && params.get("hotkey") != null && params.get("hotkey").trim().length() > 0) {
                hotkey = params.get("hotkey");
            }
            if (params.containsKey("shpcatid") && params.get("shpcatid") != null && params.get("shpcatid").trim().length() > 0) {
                shopcatid = params.get("shpcatid");
            }
            if (params.containsKey("movdet") && params.get("movdet") != null && params.get("movdet").trim().length() > 0) {
                movdet = params.get("movdet");
            }
            if (params.containsKey("buynow") && params.get("buynow") != null && params.get("buynow").trim().length() > 0) {
                buynow = params.get("buynow");
            }
            if (params.containsKey("writereview") && params.get("writereview") != null && params.get("writereview").trim().length() > 0) {
                writereview = params.get("writereview");
            }
            if (params.containsKey("showmap") && params.get("showmap") != null && params.get("showmap").trim().length() > 0) {
                showmap = params.get("showmap");
            }
            if (params.containsKey("showterms") && params.get("showterms") != null && params.get("showterms").trim().length() > 0) {
                showterms = params.get("showterms");
            }
            if (params.containsKey("showprivacy") && params.get("showprivacy") != null && params.get("showprivacy").trim().length() > 0) {
                showprivacy = params.get("showprivacy");
            }
            if (params.containsKey("showfreelisting") && params.get("showfreelisting") != null && params.get("showfreelisting").trim().length() > 0) {
                showfreelisting = params.get("showfreelisting");
            }
            if (params.containsKey("showtestimonial") && params.get("showtestimonial") != null && params.get("showtestimonial").trim().length() > 0) {
                showtestimonial = params.get("showtestimonial");
            }
            if (params.containsKey("catid") && params.get("catid") != null && params.get("catid").trim().length() > 0) {
                catid = params.get("catid");
            }
            if (params.containsKey("prorating") && params.get("prorating") != null && params.get("prorating").trim().length() > 0) {
                prorating = params.get("prorating");
            }
            if (params.containsKey("guaranteecart") && params.get("guaranteecart") != null && params.get("guaranteecart").trim().length() > 0) {
                guaranteecart = params.get("guaranteecart");
            }
            if (params.containsKey("shopcart") && params.get("shopcart") != null && params.get("shopcart").trim().length() > 0) {
                shopcart = params.get("shopcart");
            }

            if (params.containsKey("sfOrderId") && params.get("sfOrderId") != null && params.get("sfOrderId").trim().length() > 0) {
                sfOrderId = params.get("sfOrderId");
            }

        } catch (Exception e) {
            // malformed link: parameters not read yet stay empty
        }
        try {
            // contains() also sends values such as "12" or "21" here, because this test runs
            // before the "1" test.
            if (what_type.contains("2") || what_type == "2") {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                // Guarantee and buynow=1 links stop here without detail tracking. The shop detail
                // screen is only finished when "mobiVerified" is stored and true.
                if (enid.trim().length() > 0
                        && buynow.trim().length() > 0
                        && buynow.equalsIgnoreCase("guarantee")) {

                    if (SharedPrefs.contains2(activity1, "mobiVerified")
                            && SharedPrefs
                            .getBoolean(activity1, "mobiVerified")) {
                        new ShopDetailLauncher(activity1).markFinish();
                    }

                    return;
                }

                if (enid.trim().length() > 0
                        && buynow.trim().length() > 0
                        && buynow.equalsIgnoreCase("1")) {

                    if (SharedPrefs.contains2(activity1, "mobiVerified")
                            && SharedPrefs
                            .getBoolean(activity1, "mobiVerified")) {
                        new ShopDetailLauncher(activity1).markFinish();
                    }
                    return;
                }
                // A shop-cart link needs a non-blank sfOrderId. Without one it falls through to
                // the review, map and plain detail checks.
                if (shopcart.trim().length() > 0
                        && shopcart.equalsIgnoreCase("1")
                        && sfOrderId.trim().length() > 0) {
                    // The three booleans are positional (review, map, cart), so swapping them
                    // changes which detail view is tracked.
                    sendDetailTracking(activity1, whatId, what, where, false, false, true, sfOrderId, details
                    );
                    return;
                }
                if (writereview.trim().length() > 0
                        && whatId.trim().length() > 0
                        && writereview.equalsIgnoreCase("1")) {

                    sendDetailTracking(activity1, whatId, what, where, true, false, false, "", details
                    );
                    return;
                }
                if (showmap.trim().length() > 0
                        && whatId.trim().length() > 0
                        && showmap.equalsIgnoreCase("1")) {

                    sendDetailTracking(activity1, whatId, what, where, false, true, false, "", details
                    );
                    return;
                }
                sendDetailTracking(activity1, whatId, what, where, false, false, false, "", details
                );

            } else if (what_type.contains("1") || what_type == "1")
            {

                // Each value is decoded twice more here. what has already been decoded twice, and
                // city and where once, during parsing.
                String w = Uri.decode(Uri.decode(what));
                String ci = Uri.decode(Uri.decode(city));
                String wr = Uri.decode(Uri.decode(where));
                if (ci != null && ci.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            ci);
                } else {
                    // With no city in the link, the stored running city stays as it was.
                    SharedPrefs
                            .putString2(
                                    activity1,
                                    "jd_running_city",
                                    SharedPrefs.getString2(
                                            activity1,
                                            "jd_running_city"));
                }

                // The stored running city is passed, not the link's, so an empty link city reuses
                // the previous one.
                saveLocation(activity1, SharedPrefs.getString2(activity1,
                        "jd_running_city"), wr);

                if (movdet.trim().length() > 0 && movdet.equalsIgnoreCase("1")) {
                    // This resolves the instance from the field activity, not activity1, so the
                    // field must hold a live activity whenever a whatType "1" link arrives.
                    AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                    analyticsTracker.setBlocked();
                    // "Mumbai" is used only when no running city has been stored.
                    analyticsTracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), wr, w, "0", time1);

                } else {
                    AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                    analyticsTracker.setBlocked();

                    analyticsTracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), wr, w, "0", time1);

                }

            } else if ((enid.trim().length() > 0)
                    && (catid.trim().length() > 0)
                    && (prorating.trim().length() > 0)) {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                analyticsTracker.setBlocked();
                // Unlike the whatType "1" branch, where and what are passed without the extra
                // Uri.decode passes.
                analyticsTracker.searchWithFilter(activity1, SharedPrefs.getStringOrDefault(activity1, "jd_running_city", "Mumbai"), where, what, "0", time1);

            } else if (enid.trim().length() > 0) {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                AnalyticsTracker analyticsTracker = getInstanceFor(activity1);
                analyticsTracker.setBlocked();
                analyticsTracker.searchWithFilter(activity1, SharedPrefs.getStringOrDefault(activity1, "jd_running_city", "Mumbai"), where, what, "0", time1);
            } else if (showterms.trim().length() > 0
                    && showterms.equalsIgnoreCase("1")) {
                try {

                    // The privacy link below reuses this URL with a fragment. Either one falls
                    // back to the home screen if opening fails.
                    String termsCon = "https://www.listings.example/MobileTC?source=1&wap=1&native=1&version=762";

                    HomepageHelper.openUrl(activity1, termsCon, VectorApp.getInstance().getResources().getString(R.string.title_act_terms_nd_cond));

                } catch (Exception e) {

                    openHomeActivity(activity1);
                }
            } else if (showprivacy.trim().length() > 0
                    && showprivacy.equalsIgnoreCase("1")) {
                try {

                    String termsCon = "https://www.listings.example/MobileTC?source=1&wap=1&native=1&version=762#Privacy-Policy";

                    HomepageHelper.openUrl(activity1, termsCon, VectorApp.getInstance().getResources().getString(R.string.title_activity_privacy_policy));

                } catch (Exception e) {

                    openHomeActivity(activity1);
                }

            } else if (hotkey.trim().length() > 0) {
                try {
                    // If this second decode fails, the once-decoded value is kept and matching
                    // continues.
                    hotkey = URLDecoder.decode(hotkey, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any of these aliases is replaced by "Movies". After lowercasing it only resolves
                // if the chosen table has a row whose display name is "Movies"; the inline UK
                // table has none, so such links there go home.
                String[] hotKeywords = {"entertainment", "plays", "play", "event",
                        "events", "sport", "sports", "movie"};

                for (int i = 0; i < hotKeywords.length; i++) {
                    if (hotkey.equalsIgnoreCase(hotKeywords[i])) {
                        hotkey = "Movies";
                        break;
                    }
                }
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                // Matching is against the trimmed, lowercased vdn column, not vn. In the UK table
                // "repairs" finds nothing, but "repairs_new" does, and "caterers" matches
                // "Catering Services".
                String itemName = hotkey.trim().toLowerCase();
                JSONObject jsonObject = null;
                // The country code picks the vertical table; any code not listed uses the same
                // table as "in".
                if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("in")) {
                    jsonObject = new JSONObject(VerticalConfig.verticalsJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("uae")) {
                    jsonObject = new JSONObject(VerticalCategories.categoriesJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("uk")) {
                    // Inline UK table. Rows are positional and follow the "columns" array; the
                    // blank lines are only JSON whitespace.
                    jsonObject = new JSONObject("{\n" +
                            "    \"results\": {\n" +
                            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                            "        \"data\": {\n" +
                            "            \"pop\": [\n" +
                            "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                            "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.listings.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                            "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.listings.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                            "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                            "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.listings.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                            "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                            "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                            "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                            "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "             \n" +
                            "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                            "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                            "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                            "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                            "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                            "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                            "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.listings.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                            "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                            "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                            "            ]\n" +
                            "        }\n" +
                            "    },\n" +
                            "    \"errorcode\": \"0\",\n" +
                            "    \"msg\": \"\"\n" +
                            "\n" +
                            "}");
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("us")) {
                    jsonObject = new JSONObject(VerticalCategories.categoriesJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("ca")) {
                    jsonObject = new JSONObject(VerticalCatalog.verticalsJson);
                } else {
                    jsonObject = new JSONObject(VerticalConfig.verticalsJson);
                }

                // If the table lacks results, data, pop or columns, a null dereference follows. It
                // is caught by the outer handler, so no screen opens.
                JSONArray jArray = jsonObject.optJSONObject("results")
                        .optJSONObject("data").optJSONArray("pop");
                JSONArray jArray2 = jsonObject.optJSONObject("results")
                        .optJSONArray("columns");
                ArrayList<String> colList = new ArrayList<String>();
                ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
                Map<String, CategoryItem> suggData = new HashMap<String, CategoryItem>();
                // Column positions come from "columns", so rows may list fields in any order. A
                // missing column gives index -1, and optString(-1) returns "".
                for (int i = 0; i < jArray2.length(); i++) {
                    colList.add(jArray2.optString(i));
                }
                for (int i = 0; i < jArray.length(); i++) {
                    JSONArray jArray1 = jArray.optJSONArray(i);
                    CategoryItem item = new CategoryItem();
                    item.setId(jArray1.optString(colList.indexOf("vid")));
                    item.setDisplayName(jArray1.optString(colList.indexOf("vdn")));
                    item.setImage(jArray1.optString(colList.indexOf("img")));
                    item.setLink(jArray1.optString(colList.indexOf("link")));
                    categoryList.add(item);
                    // Two rows with the same display name collide on this key; the later row wins.
                    suggData.put(item.getDisplayName().trim().toLowerCase(),
                            item);
                }
                CategoryItem categoryItem = null;
                // itemName is already trimmed and lowercased, so this lookup and the get below use
                // the same key.
                if (suggData.containsKey(itemName.toLowerCase())) {
                    categoryItem = suggData.get(itemName.trim().toLowerCase());
                }
                if (categoryItem != null) {
                    String id = categoryItem.getId();
                    String link = categoryItem.getLink();
                    // A JSON null read through optString comes back as the text "null", so that
                    // text counts as no link.
                    if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
                        HomepageHelper.openUrl(activity1, link, categoryItem.getDisplayName());
                    } else {
                        // A row without a usable link is routed by its vid. Ids in this list get a
                        // dedicated handler, and all others get the filter dialog.
                        if (id != null
                                && (id.equals("97") || id.equals("106")
                                || id.equals("89") || id.equals("105")
                                || id.equals("251") || id.equals("250")
                                || id.equals("261") || id.equals("524"))) {


                            if (id.equals("97")) {
                                // This uses the detected city and area, not the running city that
                                // this link may have just set.
                                HomepageHelper.launchSearchWithFilters(activity1, id,
                                        categoryItem.getDisplayName(), "1", "",
                                        SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),
                                        SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),
                                        true, "", "");

                            } else if (id.equals("250")) {
                                AppUtils.openShopFront(activity1, id, false);
                            } else if (id.equals("89")) {
                                // If building the tab selector fails, an empty object is passed
                                // and navigation still goes ahead.
                                JSONObject sbjObj=new JSONObject();
                                try {
                                    sbjObj.put(HomeActivity.currentTabKey, HomeActivity.socialTabName);
                                }
                                catch (JSONException e){
                                    e.printStackTrace();
                                }
                                HomepageHelper.handleDeepLink(activity1,"spcall","category_list",categoryItem.getDisplayName(),"","10408936","0","0",SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),"-1", time1,sbjObj);

                            }
                            else if (id.equals("261") || id.equals("524")) {
                                // Ids 261 and 524 both open the taxi landing page in a new task.
                                Intent intent = new Intent(activity1,
                                        TaxiLandingPage.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity1.startActivity(intent);
                            }

                        } else {
                            // The last argument is false here, while the id 97 launch above passes
                            // true.
                            HomepageHelper.showFilterDialog(activity1, id,
                                    categoryItem.getDisplayName(),
                                    SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),
                                    SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),
                                    false);
                        }
                    }
                } else {
                    // An unmatched hotkey goes to the home screen.
                    openHomeActivity(activity1);
                }
            } else {
                if (showfreelisting.trim().length() > 0
                        && showfreelisting.equalsIgnoreCase("1")) {
                    // The GPS finder is obtained before the URL is built. lat and long are still
                    // sent empty, with the location given through city and area only.
                    GPSFinder.getInstance(activity1, activity1);
                    try {
                        // The city is read from the application context, while the area is read
                        // from activity1. Both are URI-encoded and may be empty.
                        String url2 = "https://wap.listings.example/"
                                + VectorApp.getInstance().getResources()
                                .getString(R.string.free_listing_url)
                                + "?city="
                                + Uri.encode(SharedPrefs.getString2(
                                VectorApp.getInstance(), "jd_detected_city"))
                                + "&lat="
                                + ""
                                + "&long="
                                + ""
                                + "&nr_stop="
                                + "1"
                                + "&area="
                                + Uri.encode(SharedPrefs.getStringOrDefault(activity1,
                                "jd_detected_area", "")) + "" + HomepageHelper.areaParam + ""
                                + HomepageHelper.hideHeaderParam + "&isdcode="
                                + HomepageHelper.getCountryDialCode(this.activity, countryCode);
                        HomepageHelper.openUrl(this.activity, url2, VectorApp.getInstance().getResources().getString(R.string.title_activity_main_free_listing_url));
                    } catch (Exception e) {

                        openHomeActivity(activity1);
                    }

                } else if (showtestimonial.trim().length() > 0
                        && showtestimonial.equalsIgnoreCase("1")) {
                    try {

                        Intent i = new Intent(activity1,
                                Testimonial.class);
                        // CLEAR_TOP brings back an existing testimonial screen in the task instead
                        // of stacking a second one.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity1.startActivity(i);
                    } catch (Exception e) {
                        openHomeActivity(activity1);
                    }
                }


                else {
                    openHomeActivity(activity1);
                }
            }
        } catch (Exception e1) {
            // Only a few branches have their own home-screen fallback. Any other failure ends
            // here, and the link opens nothing.
            e1.printStackTrace();


        }
    }

    /**
     * The main channel, created by the app and push notifications. The grab-lead channel is
     * channelId37.
     */
    String channelId = "my_channel_01";

    private String channelIdTwo="my_channel_38";

    private String channelId39="my_channel_39";

    public static boolean isActive;

    public static String  COMMENT_ACTION="comment";

    public static String  LIKE_TYPE="like";

    public static String  FOLLOW_UNFOLLOW_ACTION="followunfollow";

    /**
     * A span that forwards a tap to the listener with the row position it was built for. The
     * Activity argument is not stored, and a null listener makes taps do nothing.
     */
    class ActionSpan extends ClickableSpan {

        SelectionListener listener;
        int position;

        public ActionSpan(Activity activity, SelectionListener selectionListener, int position) {
            this.listener = selectionListener;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSelected(position);
            }
            return;

        }

        /**
         * Overriding without calling super drops ClickableSpan's link colour and underline, so the
         * action text keeps the colour of the surrounding text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

    public void handleDeepLink(Uri uri, Activity activity, CarouselItem2 carouselItem, String source) {

        try{
            try {
                if (activity!=null)
                    this.activity=activity;

                if (this.activity==null)
                    this.activity= VectorApp.getInstance().getCurrentActivity();
            } catch (Exception e) {
            }


            LoadingDialog.show(activity, VectorApp.getInstance().getResources().getString(R.string.MsgPleaseWait));
            String path = uri.getPath();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String query = uri.getEncodedQuery();
            List<String> params2 = uri.getPathSegments();


            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            try {
                if (query != null) {
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));

                    }
                }
            } catch (Exception e) {
            }


            Uri parsedUri = uri;
            try {
                // Remove amp from URL
                String url_val = uri.toString();
                if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("amp"))
                {
                    if (scheme != null) {
                        url_val = scheme + "://" + host;
                    }


                    for (int i = 0; i < params2.size() - 1; i++) {
                        url_val = url_val + "/" + params2.get(i);
                    }


                    if (query_pairs.size() > 0) {
                        int index = 0;
                        for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                            if (index == 0)
                                url_val = url_val + "?" + entry.getKey() + "=" + entry.getValue();
                            else
                                url_val = url_val + "&" + entry.getKey() + "=" + entry.getValue();

                            index++;
                        }
                    }
                }

                parsedUri = Uri.parse(url_val);
                path = parsedUri.getPath();
            }
            catch (Exception e){

            }
            try {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
            }
            try
            {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
            }
            try {
                if (path.contains("Delhi/NCR")) {
                    path = path.replace("Delhi/NCR", "Delhi-NCR");
                } else if (path.contains("Delhi / NCR")) {
                    path = path.replace("Delhi / NCR", "Delhi-NCR");
                } else if (path.contains("Delhi-/-NCR")) {
                    path = path.replace("Delhi-/-NCR", "Delhi-NCR");
                }
            } catch (Exception e) {
            }
            params2 = parsedUri.getPathSegments();

            // the last segment carries one of the known id prefixes
            boolean shouldAppendFromAndroid = false;
            try {
                if (params2 != null && params2.size() > 0) {
                    for (String prefix : idPrefixes) {
                        if (params2.get(params2.size()-1).contains(prefix)) {
                            shouldAppendFromAndroid = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            if((params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("onlrch")) || (params2 != null && params2.size() > 1 && params2.get(0).equalsIgnoreCase("real-estate") )|| (params2 != null && params2.size() > 1 && params2.get(0).equalsIgnoreCase("stocks"))  )
            {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }

            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("nflw-travel")) {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }

            if(query_pairs.size() > 0 && query_pairs.get("stype")!=null && "company_list".equalsIgnoreCase(query_pairs.get("stype")))
            {
                String term;
                if (query_pairs.get("term")!=null)
                    term=query_pairs.get("term");
                else
                    term=params2.get(1);

                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (term.contains("+"))
                    term = term.replaceAll("\\+", " ");

                String area = "";
                if (term.contains("-in-")) {
                    String areaPart = term.substring(term.lastIndexOf("-in-"));
                    term = term.substring(0, term.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                }

                String city = Uri.decode(params2.get(0));
                term = term.replaceAll("-", " ");

                try {
                    if ((area == null || area.trim().length() == 0) && city != null && !city.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);

                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(1).equalsIgnoreCase("maps")) {
                HomeUtils.openMaps(activity, parsedUri, params2);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("nflw-all-search")) {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }
            if ((params2 != null && params2.size() > 0 && (params2.get(0).equalsIgnoreCase("order-books") || params2.get(0).equalsIgnoreCase("books-order")))
                    || (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("verticals"))
                    || (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("travel"))) {
                try {

                    String url = parsedUri.toString();
                    if(url!=null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if(url!=null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    }
                    else
                    {
                        url=url+"?fromandroid=1";
                        url = url + "&hide_header=1";
                    }
                    HomeUtils.openWebPage(this.activity, url, "Searchly");
                    if(this.activity!=null &&!this.activity.isFinishing() && (this.activity instanceof SplashScreenNewActivity || this.activity instanceof NotificationDummyActivity || this.activity instanceof LoginActivity))
                    {
                        this.activity.finish();
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("image-search")) {
                HomeUtils.openImageSearch(this.activity, parsedUri, params2);
                return;
            }
            if (path.matches("((^/((?i)order-flowers)).*$)"))
            {
                try {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if(path.matches("((^/((?i)meals-on-train)).*$)")) {
                try {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2!=null && params2.size() > 0 && params2.get(0).contains("sh-") && params2.get(0).substring(0, 2).trim().equalsIgnoreCase("sh-")) {

                String enId=params2.get(0).replace("sh-","");
                JSONObject productInfo =new JSONObject();

                try {
                    productInfo.put("asflg", 1);
                    productInfo.put("enflg", 1);
                    productInfo.put("enid", enId);
                    productInfo.put("id",enId);
                    productInfo.put("value","");

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        productInfo.put("city", query_pairs.get("searchcity"));

                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        productInfo.put("area", query_pairs.get("searcharea"));
                    else{
                        productInfo.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(productInfo, "productInfo", activity);

                }
                catch (Exception e) {

                }
                return;
            }
            if (params2 != null && shouldAppendFromAndroid) {
                try {
                    String catsep[] = params2.get(params2.size() - 1).split("-");
                    String id = params2.get(params2.size() - 1).split("-")[catsep.length - 1];

                    LinkedHashMap<String, String> keyvalmap = new LinkedHashMap<>();
                    keyvalmap.put("code", id);

                    try {
                        if (catsep.length > 2) {
                            keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[1]);
                        }

                        else {
                            keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[0]);
                        }
                    }
                    catch(Exception e){
                        keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[0]);
                    }

                    HomeUtils.requestDeepLinkData(HomeUtils.getSocialUrl(), keyvalmap,this.activity, "DOCID", null, -1, "socl",uri.toString());
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.get(params2.size() - 1).contains("JDPay-")) {
                try {
                    HomeUtils.openWebPage(activity, "https://wap.searchly.example/pay2/#/sms_redirect?oid=" + params2.get(params2.size() - 1).replace("JDPay-", "") + HomeUtils.payParamUser + HomeUtils.payParamSession + HomeUtils.payParamSource + HomeUtils.payParamVersion + HomeUtils.payParamRef, "Searchly Pay");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() >= 2 && params2.get(params2.size() - 2).equals("JDUPI")) {
                String modifiedUrl = parsedUri.toString();

                Intent myIntent = new Intent(activity, UpiDeepLinking.class);
                myIntent.putExtra("url", modifiedUrl);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("travel")) {
                try {

                    String url = parsedUri.toString();
                    if(url!=null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if(url!=null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    }
                    else
                    {
                        url=url+"?fromandroid=1";
                        url = url + "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");

                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && "b2b".equalsIgnoreCase(params2.get(1))) {

                String city = "";
                String area = "";

                int page = 1;


                try {
                    if (params2 != null && params2.size() > 3 && params2.get(params2.size() - 2).contains("_fil")) {
                        city = params2.get(params2.size() - 2);
                        city = city.replaceAll("_fil", "");
                        area = params2.get(params2.size() - 1);

                        if (area.contains("_")) {
                            String A[] = area.split("_");
                            if (A.length > 1) {
                                area = A[0];
                                page = Integer.parseInt(A[1]);
                            }

                        }
                    }
                } catch (Exception e) {

                }

                try {

                    if (city != null && city.trim().length() > 0) {
                        String city1 = params2.get(0);

                        String area1 = "";
                        if (city1 != null &&
                                city1.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"))))
                            area1 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                        HomeUtils.openFilteredResults(this.activity, "311", "", "", city, city1, area1, page, city, true, area, true);
                        return;
                    }

                    if ("b2b".equalsIgnoreCase(params2.get(params2.size() - 1))) {


                        SharedPrefs.putString(VectorApp.getInstance(), "jd_running_city", params2.get(0));
                        saveLocation(this.activity, params2.get(0), "");

                        try {
                            B2bLandingFragment launchB2bLandingFragment = new B2bLandingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                            bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            bundle.putBoolean("frmcache", true);

                            VectorApp.getInstance().openFragment(this.activity, launchB2bLandingFragment, bundle, "btoblanding", new JSONObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    if (!params2.get(params2.size() - 1).startsWith("pid-") && !params2.get(params2.size() - 1).startsWith("spid-")) {
                        if ("1".equalsIgnoreCase(query_pairs.get("hheader"))) {
                            try {
                                String city1 = params2.get(0);
                                String searchText = params2.get(params2.size() - 1).replace("-", " ").replace("U 0026", "&");
                                B2bResultsFragment resultsFragment = new B2bResultsFragment();
                                Bundle bundle = B2bDetailAdapter.buildSearchBundle(searchText, searchText, city1);
                                VectorApp.getInstance().openFragment(this.activity, resultsFragment, bundle, "b2bresultpage", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        JSONObject loPageData = new JSONObject();
                        String debugText = "query_pairsTemp====3" + query_pairs;
                        try {
                            loPageData.put(HomeActivity.KEY_SOURCE_TYPE, "b2b");
                            loPageData.put("isB2BResult", true);
                            if (query_pairs.get("attrVal") != null && query_pairs.get("attrVal").length() > 0) {
                                loPageData.put("attrVal", query_pairs.get("attrVal"));
                            }
                            if (query_pairs.get("mvVal") != null && query_pairs.get("mvVal").length() > 0) {
                                loPageData.put("mvVal", query_pairs.get("mvVal"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String city1 = params2.get(0);
                        String searchText = params2.get(params2.size() - 1).replace("-", " ").replace("U 0026", "&");
                        HomeUtils.openShopResults(this.activity, "spcall", "b2b", searchText, "", "", "0", "0", city1, "", "-1", "flt1", loPageData);
                        return;
                    }

                    String city1 = params2.get(0);
                    String searchText = params2.get(params2.size() - 2);

                    searchText = searchText.replace("-", " ");
                    searchText = searchText.replace("U 0026", "&");

                    String id = params2.get(params2.size() - 1);

                    ProductDetailFragment2 launchProductDetailFragment = new ProductDetailFragment2();
                    Bundle bundle = new Bundle();


                    if (params2.get(params2.size() - 1).contains("spid-")) {
                        id = id.replace("spid-", "");
                        try {
                            bundle.putString("catlgType", "services");
                        } catch (Exception e) {

                        }
                    } else {
                        id = id.replace("pid-", "");
                    }

                    bundle.putString("shopCase", "spcall");
                    bundle.putString("shopAsFlag", "1");
                    bundle.putString("shopEnFlag", "1");
                    bundle.putString("shopEnid", id);
                    bundle.putString("national_catid", "");
                    bundle.putString("shopSearch", searchText);
                    bundle.putString("CITY", city1);
                    bundle.putString("AREA", "");

                    if ("1".equalsIgnoreCase(query_pairs.get("specs")))
                        bundle.putBoolean("tospec", true);

                    try {
                        if (query_pairs.get("docid") != null && query_pairs.get("docid").trim().length() > 0) {
                            bundle.putString("docid", query_pairs.get("docid").replace("-", "."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if("pip".equalsIgnoreCase(source))
                    {
                        bundle.putBoolean("frmpip",true);
                        bundle.putString("url",uri.toString());
                    }


                    String dd = "launchProductResultPageFragment bundle data : " + bundle;
                    VectorApp.getInstance().openFragment(this.activity, launchProductDetailFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                } catch (Exception e) {
                }
                return;
            }

            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("ratecard")) {
                try {

                    String docid = params2.get(params2.size() - 2);
                    docid = docid.replace("_BZDET", "").replaceAll("-", ".");


                    RateCardFragment rateCardFragment = new RateCardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("DOCID", docid);
                    VectorApp.getInstance().openFragment(activity, rateCardFragment, bundle, RateCardFragment.class.getSimpleName(), new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("writereview")) {
                try {
                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                    String docid = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    try {
                        if (query_pairs.get("newAddress") != null && query_pairs.get("newAddress").trim().length() > 0) {
                            String newAddress = query_pairs.get("newAddress");
                        }
                        if (query_pairs.get("search") != null && query_pairs.get("search").trim().length() > 0) {
                            query_pairs.get("search").replaceAll("-", " ").trim();
                        }
                        if (query_pairs.get("type") != null && query_pairs.get("type").trim().length() > 0) {
                            String type = query_pairs.get("type");
                        }
                    } catch (Exception e) {
                    }
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area;
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (name.contains("-<near>-")) {
                        String areaPart = name.substring(name.lastIndexOf("-<near>-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-<near>-", "");
                        area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = name.replaceAll("-", " ");
                    String docId = (docid.contains("_") ? docid.substring(0, docid.indexOf("_")) : docid).replaceAll("-", ".");
                    Bundle bundle = new Bundle();
                    String cleanDocId = docId.replace("_BZDET", "").replaceAll("-", ".");
                    bundle.putString("docid", cleanDocId);
                    bundle.putString("doc_id", cleanDocId);
                    bundle.putString("business_name", term);
                    bundle.putString("business_area", area);
                    bundle.putFloat("over_all_rating", 0.0F);
                    bundle.putString("paid_status", "");
                    bundle.putBoolean("frmnotification", true);
                    VectorApp.getInstance().openFragment(activity, rateBusinessFragment, bundle, "rateBusiness", new JSONObject());
                } catch (Exception e) {

                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase(HomeUtils.catalogueKeyword)) {
                try {

                    CatalogueFragment2 product = new CatalogueFragment2();
                    product.setTabSearchHost(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 2).replace("_BZDET", "").replaceAll("-", "."));

                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));


                    } else {
                        bundle.putString("CATALOGUE_TYPE", "services");

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 2).equalsIgnoreCase(HomeUtils.catalogueKeyword)) {
                try {

                    CatalogueFragment2 product = new CatalogueFragment2();
                    product.setTabSearchHost(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 3).replace("_BZDET", "").replaceAll("-", "."));
                    bundle.putString("CATALOGUE_TAB", params2.get(params2.size() - 1));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    } else {
                        bundle.putString("CATALOGUE_TYPE", "services");

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("catalogue")) {
                try {

                    CatalogueFragment2 product = new CatalogueFragment2();
                    product.setTabSearchHost(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 2).replace("_BZDET", "").replaceAll("-", "."));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 2).equalsIgnoreCase("catalogue")) {
                try {

                    CatalogueFragment2 product = new CatalogueFragment2();
                    product.setTabSearchHost(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 3).replace("_BZDET", "").replaceAll("-", "."));
                    bundle.putString("CATALOGUE_TAB", params2.get(params2.size() - 1));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).contains("online-bill-payment")) {

                try {

                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url + "&hide_header=1";
                    } else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    } else {
                        url = url + "?fromandroid=1";
                        url = url + "&hide_header=1";
                    }

                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {

                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("registration")) {
                String modifiedUrl = parsedUri.toString();

                Intent myIntent = new Intent(activity, UpiDeepLinking.class);
                myIntent.putExtra("url", modifiedUrl);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("Movies-in-Movie-Time")) {
                try {
                    String movieSegment = params2.get(params2.size() - 1);
                    movieSegment = movieSegment.replace("Movies-in-Movie-Time-Cinema-", "");
                    String cityName = params2.get(0);
                    String cinema = movieSegment.replace("-", "");
                    String area = cityName != null && cityName.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : cinema;
                    saveLocation(activity, cityName, area);
                    HomeUtils.openHotkey(activity, "97", "Movies", "1", "", cityName, area, true, "", "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).equals("Restaurants_fil"))) {
                String cityName = params2.get(1);
                String area = params2.get(0);
                saveLocation(activity, area, area != null && area.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");


                JSONObject data = new JSONObject();
                try {
                    data.put(HomeActivity.KEY_NAME, "Restaurant");
                    data.put("title", "Restaurant");
                    data.put("searchterm", "Restaurant");
                    data.put("frmhotkey", true);
                    data.put("vid", "89");
                    data.put("filter_type", "hotkey");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (activity != null) {
                    try {
                        JSONObject headerObject = new JSONObject();
                        headerObject.put("header_type", "filter");
                        HomeUtils.openHotkeyPage(data, headerObject, activity);
                    } catch (Exception e) {

                    }
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).contains("Movies-in-"))) {
                if (countryCode.equalsIgnoreCase("in")) {
                    String city = "";
                    String area = "";


                    city = params2.get(params2.size() - 1);

                    if (city.contains("+"))
                        city = city.replaceAll("\\+", " ");

                    if (city.contains("-in-")) {
                        area = city.substring(city.lastIndexOf("-in-"), city.length());
                        city = city.substring(0, city.indexOf(area));
                        city = city.replaceAll("-in-", "");
                        area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (city.contains("-<near>-")) {
                        area = city.substring(city.lastIndexOf("-<near>-"), city.length());
                        city = city.substring(0, city.indexOf(area));
                        city = city.replaceAll("-<near>-", "");
                        area = area.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }

                    String cityName = params2.get(0);

                    if (cityName != null && cityName.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")))
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");

                    saveLocation(activity, cityName, area);
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", cityName, area, true, "", "");
                } else {
                    HomeUtils.openHotkey(this.activity, "106", "Movies", "1", "", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), true, "", "");
                }
                try {
                    if (this.activity!=null && this.activity instanceof LoginActivity)
                    {
                        this.activity.finish();
                    }
                    else if (this.activity!=null && this.activity instanceof SplashScreenNewActivity)
                    {
                        this.activity.finish();
                    }
                } catch (Exception e) {

                }
                return;
            }
            if (path.endsWith("/movies")) {
                try {
                    if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                        SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                        SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                    }
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", SharedPrefs.getString(this.activity, "jd_running_city"), SharedPrefs.getStringOrDefault(this.activity, "jd_running_area", ""), true, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_fil")) {
                try {
                    String term = params2.get(params2.size() - 1).replace("_fil", "").replace("-", " ").replace("U 0026", "&");
                    String city = params2.get(0);
                    String area = city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "";
                    String filterId = params2.get(params2.size() - 2);
                    HotkeySearchHandler.getInstance().openLandingFilter(activity, filterId, term, city, area, false, null, null, "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_b2c")) {
                try {
                    String term = params2.get(params2.size() - 1).replace("_b2c", "").replace("-", " ").replace("U 0026", "&");
                    String city = params2.get(0);
                    String area = city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "";
                    String categoryId = params2.get(params2.size() - 3);
                    String areaId = params2.get(params2.size() - 2);
                    int page = 1;
                    if (areaId.contains("_")) {
                        String A[] = areaId.split("_");
                        if (A.length > 1) {
                            areaId = A[0];
                            try {
                                page = Integer.parseInt(A[1]);
                            } catch (Exception e) {
                                page = 1;
                            }
                        }
                    }
                    if (page > 1) {
                        HomeUtils.openFilteredResults(this.activity, categoryId, areaId, "", term, city, area, page, term, false, "", false);
                        return;
                    }
                    HomeUtils.openFilteredResults(this.activity, categoryId, "", areaId, term, city, area, page, term, false, "", false);
                } catch (Exception e) {
                }
                return;
            }
            if (params2.get(params2.size() - 1).contains("gid")) {
                try {
                    String name = params2.get(params2.size() - 2);
                    String gid = params2.get(params2.size() - 1).split("-")[1];
                    JSONObject data = new JSONObject();
                    try {
                        data.put(HomeActivity.KEY_NAME, name);
                        data.put("title", "SHOPPING");
                        data.put("searchterm", name);
                        data.put("frmhotkey", true);
                        data.put("gid", gid);
                        data.put("filter_type", "shop_intermediate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headerObject = new JSONObject();
                    headerObject.put("header_type", "shop_intermediate");
                    HomeUtils.openHotkeyPage(data, headerObject, VectorApp.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (path.endsWith("/Shop-Online")) {
                try {
                    if (!HomeUtils.getDialCode(activity, countryCode).equalsIgnoreCase("0091")) {
                        showNotAvailable(activity);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    ProductHomeFragment productHomeFragment = new ProductHomeFragment();
                    Bundle bundle = new Bundle();
                    VectorApp.getInstance().openFragment(activity, productHomeFragment, bundle, "producthome", new JSONObject());
                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("((^/((?i)editlisting)).*$)")) {
                try {
                    if (HomeUtils.getDialCode(activity, countryCode).equalsIgnoreCase("0091")) {
                        String url = parsedUri.toString();
                        url = url != null && url.contains("?") && url.contains("&")
                                ? url + "&fromandroid=1"
                                : url != null && url.contains("?")
                                ? query_pairs.size() > 0 ? url + "&fromandroid=1" : url + "fromandroid=1"
                                : url + "?fromandroid=1";
                        HomeUtils.openWebPage(activity, url, VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_format));
                        return;
                    }
                    showNotAvailable(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (path.matches("^/((?i)movies*)(/[^/.]*)(/[^/.]*)")) {
                try {
                    if (params2.get(1) != null && !params2.get(1).trim().isEmpty()) {
                        if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                            SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                            SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                        }
                        SharedPrefs.putString(activity, "jd_running_city", SharedPrefs.getString(this.activity, "jd_detected_city"));
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                        tracker.setBlocked();
                        tracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_running_area", ""), params2.get(1), "0", source);
                    }
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("movies")) {
                try {
                    String vid = params2.get(1);
                    String hotkeyId = !vid.matches("[0-9]+") ? "97" : vid;
                    String city = params2.get(0);
                    saveLocation(activity, city, city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");
                    HomeUtils.openHotkey(this.activity, hotkeyId, "Movies", "1", "", SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""), true, "", "");
                } catch (Exception e) {
                    String city = params2.get(0);
                    saveLocation(activity, city, city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""), true, "", "");
                }
                return;
            }
            if (params2.get(params2.size() - 1).contains("gid")) {
                try {
                    String name = params2.get(params2.size() - 2);
                    String gid = params2.get(params2.size() - 1).split("-")[1];
                    JSONObject data = new JSONObject();
                    try {
                        data.put(HomeActivity.KEY_NAME, name);
                        data.put("title", name);
                        data.put("searchterm", name);
                        data.put("frmhotkey", true);
                        data.put("gid", gid);
                        data.put("filter_type", "shop_intermediate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headerObject = new JSONObject();
                    headerObject.put("header_type", "shop_intermediate");
                    HomeUtils.openHotkeyPage(data, headerObject, VectorApp.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("LD")) {
                openListingDetail(activity, params2.get(params2.size() - 1).replace("LD-", ""));
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("mct")) {
                try {
                    String city1 = params2.get(0);
                    String searchText = URLDecoder.decode(params2.get(1), "UTF-8");
                    String nid = params2.get(2).replace("mct-", "");

                    HomeUtils.openCategoryList(activity, "spcall", "category_list", searchText.replace("-", " "), "", nid, city1, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("nct-")) {
                String city = params2.get(1);
                if (city.contains("+"))
                    city = city.replaceAll("\\+", " ");


                String area;
                if (city.contains("-in-")) {
                    String areaPart = city.substring(city.lastIndexOf("-in-"));
                    city = city.substring(0, city.indexOf(areaPart));
                    city = city.replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                } else {
                    area = "";
                }

                String term = city.replaceAll("-", " ");

                String cityName = Uri.decode(params2.get(0));

                try {
                    if (cityName == null || cityName.trim().length() == 0) {
                        cityName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                String findTrue = params2.get(params2.size() - 1);
                findTrue = findTrue.replace("nct-", "");

                if (findTrue != null && findTrue.trim().length() > 0) {
                    JSONObject loPageData = new JSONObject();
                    try {
                        loPageData.put(HomeActivity.KEY_SOURCE_TYPE, HomeActivity.SOURCE_TYPE_DEFAULT);

                        if (carouselItem != null && carouselItem.getValue() != null) {
                            loPageData.put(HomeActivity.KEY_CAROUSEL, carouselItem.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (query_pairs.size() > 0) {
                            if (query_pairs.get("attrVal") != null && query_pairs.get("attrVal").trim().length() > 0) {
                                loPageData.put("attrVal", query_pairs.get("attrVal"));
                            }
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (query_pairs.size() > 0 && query_pairs.get("mvVal") != null && query_pairs.get("mvVal").trim().length() > 0) {
                            loPageData.put("mvVal", query_pairs.get("mvVal"));
                        }
                    } catch (Exception e) {

                    }
                    HomeUtils.openShopResults(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list", term, "", findTrue, "0", "0", params2.get(0), area, "0", source, loPageData);
                    return;
                }


                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, cityName, area, term, "0", source);
                return;
            }
            if (uri.toString().contains("search?q") && params2.contains("search") && !params2.contains("jdsocial") && !params2.contains("JdSocial")) {
                try {
                    Map<String, String> searchPairs = new LinkedHashMap<>();
                    for (String pair : new URL(uri.toString()).getQuery().split("&")) {
                        int idx = pair.indexOf("=");
                        searchPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                    if (searchPairs.containsKey("q")) {
                        SharedPrefs.putString(VectorApp.getInstance(), "jd_running_city", params2.get(0));
                        String q = searchPairs.get("q");
                        if (q.contains("+"))
                            q = q.replaceAll("\\+", " ");
                        String area;
                        if (q.contains("-in-")) {
                            String areaPart = q.substring(q.lastIndexOf("-in-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-in-", "");
                            area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                        } else if (q.contains("-<near>-")) {
                            String areaPart = q.substring(q.lastIndexOf("-<near>-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-<near>-", "");
                            area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                        } else {
                            area = "";
                        }
                        String term = q.replaceAll("-", " ");
                        saveLocation(activity, params2.get(0), area);
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                        tracker.setBlocked();
                        tracker.searchWithFilter(activity, SharedPrefs.getStringOrDefault(activity, "jd_running_city", "Mumbai"), area, term, "0", source);
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("pid")) {
                try {
                    String cityName = params2.get(0);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");
                    String area = "";
                    if (cityName.contains("-in-")) {
                        area = cityName.substring(cityName.lastIndexOf("-in-"));
                        cityName = cityName.substring(0, cityName.indexOf(area));
                        cityName = cityName.replaceAll("-in-", "");
                        area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                    }

                    String term = cityName.replaceAll("-", " ");
                    String pid = params2.get(params2.size() - 1);
                    pid = pid.replace("pid-", "");


                    JSONObject productInfo =new JSONObject();
                    productInfo.put("asflg", 1);
                    productInfo.put("enflg", 1);
                    productInfo.put("enid", pid);
                    productInfo.put("id",pid);
                    productInfo.put("value",term);

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        productInfo.put("city", query_pairs.get("searchcity"));
                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        productInfo.put("area", query_pairs.get("searcharea"));
                    else{
                        productInfo.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(productInfo, "productInfo", activity);

                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/pid-[^/.]*))")) {
                try {
                    String cityName = params2.get(0);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");
                    String area;
                    if (cityName.contains("-in-")) {
                        String areaPart = cityName.substring(cityName.lastIndexOf("-in-"));
                        cityName = cityName.substring(0, cityName.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = cityName.replaceAll("-", " ");
                    String pid = params2.get(1).replace("pid-", "");
                    if (query_pairs.get("searchcity") != null && query_pairs.get("searchcity").trim().length() > 0) {
                        String searchCity = query_pairs.get("searchcity");
                        String searchArea = query_pairs.get("searcharea") != null && query_pairs.get("searcharea").trim().length() > 0 ? query_pairs.get("searcharea") : "";
                        JSONObject productInfo = new JSONObject();
                        productInfo.put("asflg", 1);
                        productInfo.put("enflg", 1);
                        productInfo.put("enid", pid);
                        productInfo.put("id", pid);
                        productInfo.put("value", term);
                        productInfo.put("area", searchArea);
                        productInfo.put("city", searchCity);
                        HomeUtils.openProductInfo(productInfo, "productInfo", activity);
                        return;
                    }
                    if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                        SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                        SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                    }
                    SharedPrefs.putString(activity, "jd_running_city", SharedPrefs.getString(this.activity, "jd_detected_city"));
                    saveLocation(activity, SharedPrefs.getString(activity, "jd_running_city"), area);
                    JSONObject productInfo = new JSONObject();
                    productInfo.put("asflg", 1);
                    productInfo.put("enflg", 1);
                    productInfo.put("enid", pid);
                    productInfo.put("id", pid);
                    productInfo.put("value", term);
                    if (query_pairs.containsKey("searchcity") && query_pairs.get("searchcity") != null)
                        productInfo.put("city", query_pairs.get("searchcity"));
                    if (query_pairs.containsKey("searcharea") && query_pairs.get("searcharea") != null)
                        productInfo.put("area", query_pairs.get("searcharea"));
                    else {
                        productInfo.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }
                    HomeUtils.openProductInfo(productInfo, "productInfo", activity);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("nid")) {
                try {
                    String cityName = params2.get(params2.size() - 2);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");

                    if (cityName.contains("-"))
                        cityName = cityName.replaceAll("-", " ");

                    if (cityName.contains("<") || cityName.contains(">"))
                        cityName = cityName.replaceAll("<", " ").replaceAll(">", " ");


                    cityName = cityName.replaceAll("-", " ");


                    String pid = params2.get(params2.size() - 1);
                    pid = pid.replace("nid-", "");

                    String city;
                    String area = "";

                    try {
                        city = query_pairs.containsKey("city") ? query_pairs.get("city") : query_pairs.containsKey("searchcity") ? query_pairs.get("searchcity") : "";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        city = "";
                    }

                    try {
                        if (query_pairs.containsKey("area")) {
                            area = query_pairs.get("area");
                        } else if (query_pairs.containsKey("searcharea")) {
                            area = query_pairs.get("searcharea");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    HomeUtils.openShopfront(cityName, "product", "spcall", "shopfront", "1", "2", "", pid, false, activity, city, area);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("Shop-Online")) {
                try {
                    if (params2.size() > 1) {
                        String term = params2.get(1).replaceAll("-", " ");
                        String city;
                        try {
                            city = query_pairs.containsKey("city") ? query_pairs.get("city") : query_pairs.containsKey("searchcity") ? query_pairs.get("searchcity") : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            city = "";
                        }
                        String area = "";
                        try {
                            area = query_pairs.containsKey("area") ? query_pairs.get("area") : query_pairs.containsKey("searcharea") ? query_pairs.get("searcharea") : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        HomeUtils.openShopfront(term, "product", "spcall", "shopfront", "1", "2", "", "", false, this.activity, city, area);
                        return;
                    }
                    if (HomeUtils.getDialCode(this.activity, countryCode).equalsIgnoreCase("0091")) {
                        try {
                            ProductHomeFragment productHomeFragment = new ProductHomeFragment();
                            Bundle bundle = new Bundle();
                            VectorApp.getInstance().openFragment(activity, productHomeFragment, bundle, "producthome", new JSONObject());
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2.size() >= 2 && params2.get(params2.size() - 1).contains("reviews") && params2.get(params2.size() - 2).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    String docid = docPart.replace("_BZDET", "").replaceAll("-", ".");
                    String smode = query_pairs.get("smode");
                    String companyName = query_pairs.get("companyName");
                    String newAddress = query_pairs.get("newAddress");
                    String isHotel = query_pairs.get("isHotel");
                    String caseActive = query_pairs.get("caseActive");
                    String compRating = query_pairs.get("compRating");
                    String compReview = query_pairs.get("compReview");
                    Bundle bundle = new Bundle();
                    bundle.putString("DOCID", docid);
                    bundle.putString("smode", smode);
                    bundle.putInt("pos", 0);
                    bundle.putLong("fcount", 0L);
                    bundle.putString("gdocids", "");
                    bundle.putString("name", companyName);
                    bundle.putString("area", newAddress);
                    if (isHotel != null && isHotel.trim().length() > 0 && isHotel.equalsIgnoreCase("1")) {
                        bundle.putBoolean("hotelreview", true);
                        bundle.putString("hotelcase", caseActive);
                        bundle.putString("hoteldp", "");
                        bundle.putString("jdrating", compRating);
                        bundle.putString("jdreview", compReview);
                        bundle.putString(AllReviews.KEY_REVIEW_TYPE, "3");
                    }
                    if (this.activity != null) {
                        AllReviewFragment allReviewsFragment = new AllReviewFragment();
                        VectorApp.getInstance().openFragment(this.activity, allReviewsFragment, bundle, "allreview", new JSONObject());
                    }
                    if (this.activity instanceof LoginActivity || this.activity instanceof SplashScreenNewActivity) {
                        this.activity.finish();
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2.size() >= 2 && params2.get(params2.size() - 1).contains("photos") && params2.get(params2.size() - 2).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    String tabName;
                    try {
                        if (query_pairs.get("newAddress") != null && query_pairs.get("newAddress").trim().length() > 0) {
                            String newAddress = query_pairs.get("newAddress");
                        }
                        if (query_pairs.get("search") != null && query_pairs.get("search").trim().length() > 0) {
                            query_pairs.get("search").replaceAll("-", " ").trim();
                        }
                        if (query_pairs.get("type") != null && query_pairs.get("type").trim().length() > 0) {
                            tabName = query_pairs.get("type");
                        } else {
                            tabName = "";
                        }
                    } catch (Exception e) {
                        tabName = "";
                    }
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area = "";
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (name.contains("-<near>-")) {
                        String areaPart = name.substring(name.lastIndexOf("-<near>-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-<near>-", "");
                        area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }
                    String term = name.replaceAll("-", " ");
                    String docid = (docPart.contains("_") ? docPart.substring(0, docPart.indexOf("_")) : docPart).replaceAll("-", ".");
                    Intent intent = new Intent(activity, ImageViewerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("doc_id", docid);
                    intent.putExtra("name", term);
                    intent.putExtra("area", area);
                    intent.putExtra("tabname", tabName);
                    activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 1).replace("_BZDET", "");
                    String name = params2.get(1);
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area;
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"));
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = name.replaceAll("-", " ");
                    sendDetailTracking(activity, (docPart.contains("_") ? docPart.substring(0, docPart.indexOf("_")) : docPart).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("(^/([^/.]+)/([^/.]+)/([^/.]+)/ct-([^/.]*)/pid-([^/.]*))")) {
                String searchText = params2.get(1);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(0));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c))") || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)/(page-[^/.]*))") || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)).*$")) {
                String searchText = params2.get(2);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(0));
                if (searchText.contains("_b2c"))
                    searchText = searchText.substring(0, searchText.indexOf("_b2c"));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product)/([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)).*$")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)).*$")
                    || path.matches("((^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))).*$")) {
                String searchText = params2.get(2);
                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = Uri.decode(params2.get(0));
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)(/page-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)(/page-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)(/page-[^/.]*))")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)).*$)")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)).*$)")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)).*$)")) {
                String q = params2.get(1);
                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (q.contains("-"))
                    q = q.replaceAll("-", " ");
                if (q.contains("<") || q.contains(">"))
                    q = q.replaceAll("<", " ").replaceAll(">", " ");
                String area;
                if (q.contains(" near ")) {
                    String areaPart = q.substring(q.lastIndexOf(" near "));
                    q = q.substring(0, q.indexOf(areaPart)).replaceAll(" near ", "");
                    area = areaPart.replaceAll(" near ", "");
                } else {
                    area = "";
                }
                String term = q.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = Uri.decode(params2.get(0));
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).contains("ct-") || params2.get(params2.size() - 1).contains("nct-") || params2.get(params2.size() - 1).contains("cid-"))) {

                String cityName = params2.get(params2.size() - 2);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(params2.size() - 3) + "," + params2.get(params2.size() - 4));

                if (cityName.contains("-"))
                    cityName = cityName.replaceAll("-", " ");

                if (cityName.contains("<") || cityName.contains(">"))
                    cityName = cityName.replaceAll("<", " ").replaceAll(">", " ");


                if (cityName.contains(" near ")) {
                    String area = cityName.substring(cityName.lastIndexOf(" near "));
                    cityName = cityName.substring(0, cityName.indexOf(area));
                    cityName = cityName.replaceAll(" near ", "");
                    area.replaceAll(" near ", "");

                }

                cityName = cityName.replaceAll("-", " ");

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), cityName, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET)(/[^/.]*)(/[^/.]*_product)(/[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*))")
                    || path.matches("^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")) {
                if (SharedPrefs.getString(activity, "jd_detected_country").toLowerCase().equals("in")) {
                    String docid = params2.get(2);
                    String q = params2.get(1);
                    if (!q.matches("[0-9]+") || !isAreaId(activity, q)) {
                        if (q.contains("+"))
                            q = q.replaceAll("\\+", " ");
                        String area;
                        if (q.contains("-in-")) {
                            String areaPart = q.substring(q.lastIndexOf("-in-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-in-", "");
                            area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                        } else {
                            area = "";
                        }
                        String term = q.replaceAll("-", " ");
                        sendDetailTracking(activity, (docid.contains("_") ? docid.substring(0, docid.indexOf("_")) : docid).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                    }
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openUrl(activity, uri.toString());
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*_product))")) {

                if (SharedPrefs.getString(activity, "jd_detected_country").toLowerCase().equals("in")) {
                    String id1 = params2.get(3);

                    String term = params2.get(1);
                    if (term.contains("-"))
                        term = term.replaceAll("-", " ");

                    if (term.contains("<") || term.contains(">"))
                        term = term.replaceAll("<", " ").replaceAll(">", " ");

                    String area = "";

                    if (term.contains(" near ")) {
                        String areaPart = term.substring(term.lastIndexOf(" near "));
                        String termPart = term.substring(0, term.indexOf(areaPart)).replaceAll(" near ", "");
                        area = areaPart.replaceAll(" near ", "");
                        term = termPart;
                    }

                    sendDetailTracking(activity, (id1.contains("_") ? id1.substring(0, id1.indexOf("_")) : id1).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*))") ||
                    path.matches("( ^/([^/.]*)(/[^/.]*)(/page-[^/.]*))") ||
                    path.matches("^/([^/.]*)(/[^/.]*)(/group)") ||
                    path.matches("(^/([^/.]*)(/[^/.]*)(/group)(/page-[^/.]*))") ||
                    path.matches("(^/([^/.]*)(/[^/.]*)(/as))") ||
                    path.matches("^/([^/.]*)(/[^/.]*)(/as)(/page-[^/.]*)")) {

                String q = params2.get(1);
                if (q.contains("-")) {
                    q = q.replaceAll("-", " ");
                }

                if (q.contains("<") || q.contains(">")) {
                    q = q.replaceAll("<", " ").replaceAll(">", " ");
                }

                String area;
                if (q.contains(" near ")) {
                    String areaPart = q.substring(q.lastIndexOf(" near "));
                    q = q.substring(0, q.indexOf(areaPart));
                    q = q.replaceAll(" near ", "");
                    area = areaPart.replaceAll(" near ", "");
                } else {
                    area = "";
                }

                String term = q.replaceAll("-", " ");
                if (area != null) {
                    try {
                        area.trim().length();
                    } catch (Exception e) {
                    }
                }

                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                JSONObject loPageData = new JSONObject();
                try {
                    query_pairs.get("fromresultpage");
                    if (query_pairs.get("searchcity") != null && query_pairs.get("searchcity").trim().length() > 0) {
                        loPageData.put("searchcity", query_pairs.get("searchcity"));
                    }
                    if (query_pairs.get("searcharea") != null && query_pairs.get("searcharea").trim().length() > 0) {
                        loPageData.put("searcharea", query_pairs.get("searcharea"));
                    }
                } catch (Exception ee) {
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilterAndExtras(activity, city, area, term, "0", source, loPageData);
                return;
            }
            if (!path.contains("JdSocial") && !path.contains("JDS")) {
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri != null) && uri.getHost() != null && uri.getHost().contains("www.searchly.example")) {
                    openUrl(activity, uri.toString());
                    return;
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openUrl(activity, uri.toString());
                }
                return;
            }
            openDeepLink(activity, uri.toString(), "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    int channelImportance = 4;

    public void sendReviewAction(String revid, ResponseCallback frag, String actionType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("revid", revid);
        ResultPageApi.getInstance().fetchCallbackF(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void openWebUrl(Activity activity, String url) {

        Map<String, String> params = new LinkedHashMap<>();
        try {
            Uri location = Uri.parse(url);
            String query = location.getEncodedQuery();
            if (query != null) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                            URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                }
            }

        } catch (Exception ex) {

        }
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&fromandroid=" + "1";
        } else if (url != null && url.contains("?")) {
            if (params.size() > 0) {
                url = url + "&fromandroid=" + "1";
            } else {
                url = url + "fromandroid=" + "1";
            }
        } else {
            url = url + "?fromandroid=" + "1";
        }
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&hide_header=" + "1";
        } else if (url != null && url.contains("?")) {
            if (params.size() > 0) {
                url = url + "&hide_header=" + "1";
            } else {
                url = url + "&hide_header=" + "1";
            }
        } else {
            url = url + "?hide_header=" + "1";
        }
        String finalUrl = PrefKeys.decorateUrl(url, activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", ""));
        intent.putExtra("url", finalUrl);
        intent.putExtra("header", "Justdial");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);

    }

    public void sendReviewTypeRequest(String revid, ResponseCallback frag, String actionType, String msg) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("revid", revid);
        params.put("type", msg);
        ResultPageApi.getInstance().fetchCallbackF(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void openSocialPost(Activity activity, String uri) {
        try {
            Uri new_uri = Uri.parse(uri);
            new_uri.getPath();
            List<String> sepparams = new_uri.getPathSegments();
            if (sepparams.size() > 0 && sepparams.get(0).equalsIgnoreCase("jdsocial")) {


                if (sepparams.size() > 1 && sepparams.get(1).equalsIgnoreCase("post")) {

                    if (sepparams.size() > 2) {
                        String internal_id = sepparams.get(2);

                        Intent reviewsIntent = new Intent(VectorApp.getInstance(), SocialCommentActivity.class);
                        reviewsIntent.putExtra("review_id", internal_id);
                        reviewsIntent.putExtra("internal_review_id", internal_id);
                        reviewsIntent.putExtra("showKeyboard", false);
                        reviewsIntent.putExtra("no_element_present", true);
                        reviewsIntent.putExtra("frmnotification", true);
                        reviewsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(reviewsIntent);
                        activity.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);
                        if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity) {
                            activity.finish();
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    public void sendPostAction(String postId, ResponseCallback frag, String actionType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("postid", postId);
        ResultPageApi.getInstance().fetchCallbackD(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void showGrabLeadNotification(Context ctx, Map<String, String> map) {
        NotificationManager notificationManager;
        int NOTIFICATION_ID;
        try {
            JSONArray vData = null;
            JSONObject desc = null;
            try {
                vData = new JSONArray(map.get("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (vData != null) {
                desc = vData.optJSONObject(0);
            }
            if (desc == null) {
                return;
            }
            notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NOTIFICATION_ID = randomRequestCode();

            NotificationCompat.Builder mBuilder1 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "JdGrabLeadsNotification";
                NotificationChannel mChannel1 = new NotificationChannel(channelId37, channelName, channelImportance);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                try {
                    mChannel1.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.grab_lead), audioAttributes);
                } catch (Exception e) {
                }
                mChannel1.enableLights(true);
                mChannel1.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel1);
                mBuilder1 = new NotificationCompat.Builder(ctx, channelId37);
                mBuilder1.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.grab_lead));
                mBuilder1.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                mBuilder1.setLights(Color.RED, 3000, 3000);
            } else {
                String fallbackChannelId = VectorApp.getInstance().getString(R.string.jdchannelid);
                mBuilder1 = new NotificationCompat.Builder(ctx, fallbackChannelId);
                mBuilder1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mBuilder1.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                mBuilder1.setLights(Color.RED, 3000, 3000);
            }

            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "user_full_page_notification", true)) {
                // With the floating video window on screen the app may start the lead screen itself.
                if (FloatingVideoService.getPlaybackState() != FloatingVideoService.SERVICE_IDLE_STATE) {
                    Intent grabLeadActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                    grabLeadActivityIntent.putExtra("map", desc.toString());
                    grabLeadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        if (GrabLeadActivity.ActivityHolder.getActivity() != null) {
                            GrabLeadActivity.ActivityHolder.getActivity().finish();
                        }
                    } catch (Exception e) {

                    }
                    ctx.startActivity(grabLeadActivityIntent);
                    return;
                } else {

                    // Below Android 10 the lead screen is opened directly instead of through a notification
                    int returningValue = 0;
                    try {
                        String osValue = Build.VERSION.RELEASE;
                        String[] osVersionArr = osValue.split("\\.");

                        int availableOsMajor = Integer.parseInt(osVersionArr[0]);
                        int requiredOsMajor = Integer.parseInt("10");
                        if (availableOsMajor < requiredOsMajor) {
                            returningValue = -1;

                        }

                    } catch (Exception ex) {

                    }

                    if (returningValue < 0) {
                        try {
                            if (GrabLeadActivity.ActivityHolder.getActivity() != null) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    GrabLeadActivity.ActivityHolder.getActivity().finishAndRemoveTask();
                                } else {
                                    GrabLeadActivity.ActivityHolder.getActivity().finish();
                                }
                            }
                        } catch (Exception e) {

                        }

                        Intent grabLeadActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                        grabLeadActivityIntent.putExtra("map", desc.toString());
                        grabLeadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(grabLeadActivityIntent);

                        return;
                    }
                    try {
                        if (GrabLeadActivity.ActivityHolder.getActivity() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                GrabLeadActivity.ActivityHolder.getActivity().finishAndRemoveTask();
                            } else {
                                GrabLeadActivity.ActivityHolder.getActivity().finish();
                            }
                        }
                    } catch (Exception e) {

                    }
                    Intent i = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("uri", map.get("url"));
                    i.putExtra("heading", map.get("heading"));
                    i.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i.putExtra("frmnotif", true);
                    try {
                        if (map != null) {
                            if (map.containsKey("notif_label") && map.get("notif_label") != null) {
                                i.putExtra("notif_label", map.get("notif_label"));
                            }
                        }
                    } catch (Exception e) {
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() /* Request code */, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    Intent fullScreenActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                    fullScreenActivityIntent.putExtra("map", desc.toString());
                    fullScreenActivityIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    fullScreenActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), fullScreenActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder1.setFullScreenIntent(fullScreenPendingIntent, true);
                    mBuilder1.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder1.setContentIntent(pendingIntent);
                    mBuilder1.setWhen(System.currentTimeMillis());
                    mBuilder1.setAutoCancel(true);
                    mBuilder1.setSmallIcon(R.drawable.notification_small_icon);
                    mBuilder1.setContentTitle(map.get("heading"));
                    mBuilder1.setContentText(map.get("desc"));
                    Intent cancelIntent = new Intent(ctx, NotificationCustomReceiver.class);
                    cancelIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    cancelIntent.putExtra("grablead", true);
                    cancelIntent.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationManager.notify(NOTIFICATION_ID, mBuilder1.build());
                }
            } else {
                try {
                    if (GrabLeadActivity.ActivityHolder.getActivity() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            GrabLeadActivity.ActivityHolder.getActivity().finishAndRemoveTask();
                        } else {
                            GrabLeadActivity.ActivityHolder.getActivity().finish();
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    Intent i = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("uri", map.get("url"));
                    i.putExtra("heading", map.get("heading"));
                    i.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i.putExtra("frmnotif", true);
                    try {
                        if (map != null) {
                            if (map.containsKey("notif_label") && map.get("notif_label") != null) {
                                i.putExtra("notif_label", map.get("notif_label"));
                            }
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() /* Request code */, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder1.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder1.setContentIntent(pendingIntent);
                    mBuilder1.setWhen(System.currentTimeMillis());
                    mBuilder1.setAutoCancel(true);
                    mBuilder1.setSmallIcon(R.drawable.notification_small_icon);
                    mBuilder1.setContentTitle(map.get("heading"));
                    mBuilder1.setContentText(map.get("desc"));
                    Intent cancelIntent = new Intent(ctx, NotificationCustomReceiver.class);
                    cancelIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    cancelIntent.putExtra("grablead", true);
                    cancelIntent.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    notificationManager.notify(NOTIFICATION_ID, mBuilder1.build());
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {
            return;
        }


    }

    public void handleDeepLink2(Activity act, String link, CarouselItem2 carouselItem2, String fromName) {
        LoadingDialog.createLoadingDialog(act, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        activity = act;
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ex) {

        }
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ex) {

        }
        try {
            if (link.contains("Delhi/NCR")) {
                link = link.replace("Delhi/NCR", "Delhi-NCR");
            } else if (link.contains("Delhi / NCR")) {
                link = link.replace("Delhi / NCR", "Delhi-NCR");
            } else if (link.contains("Delhi-/-NCR")) {
                link = link.replace("Delhi-/-NCR", "Delhi-NCR");
            }
        } catch (Exception ex) {

        }
        Uri baseUri = Uri.parse(link);
        List<String> segments = baseUri.getPathSegments();
        if (link != null && baseUri.getScheme() != null && baseUri.getHost() != null && baseUri.getHost().contains("wap.velrevan.com")) {
            openUrl(act, link);
        } else if (link != null && baseUri.getScheme() != null && (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment") || link.toLowerCase(Locale.getDefault()).contains("jsdl.in/streaming"))) {
            if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment")) {
                try {
                    if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("EV")) {
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("EV", "")).matches()) {
                            final String eventid = segments.get(segments.size() - 1);

                            try {
                                MovieResultPageFragment fragf = new MovieResultPageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", eventid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "eventdetails", new JSONObject());
                            } catch (Exception ex) {

                            }
                        } else {
                            openUrl(act, link);
                        }

                    } else if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("A")) {
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("A", "")).matches()) {
                            final String artistid = segments.get(segments.size() - 1);

                            try {
                                ArtistDetailsFragment fragf = new ArtistDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("artist_id", artistid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "artistdetail", new JSONObject());

                            } catch (Exception ex) {

                            }
                        } else {
                            openUrl(act, link);

                        }

                    } else if (segments != null && segments.size() > 0) {
                        // A purely numeric last segment is an event id without its "EV" prefix
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1)).matches()) {
                            final String eventid = "EV" + segments.get(segments.size() - 1);
                            try {
                                MovieResultPageFragment fragf = new MovieResultPageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", eventid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "eventdetails", new JSONObject());
                            } catch (Exception ex) {

                            }
                        } else {
                            openUrl(act, link);

                        }
                    } else {
                        openUrl(act, link);

                    }
                } catch (Exception e) {
                    openUrl(act, link);
                }
            } else if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment/artist")) {
                if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("A")) {
                    if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("A", "")).matches()) {
                        final String artistid = segments.get(segments.size() - 1);

                        try {
                            ArtistDetailsFragment fragf = new ArtistDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("artist_id", artistid);
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "artistdetail", new JSONObject());

                        } catch (Exception ex) {

                        }
                    } else {
                        openUrl(act, link);

                    }
                }
            } else if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || link.toLowerCase(Locale.getDefault()).contains("jsdl.in/streaming")) {

                PrefKeys.openInMovieOnline(activity, link);
            } else {
                openUrl(act, link);
            }
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdbiopayscheme")) {
            openJdPay(act, link);
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdleadsscheme")) {
            openDrawer(act, link);
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdwebviewscheme")) {
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(act, act);
            deepLinkHandler.openWrappedUrl(link);
        } else if (link != null && !link.contains(".php?") && baseUri.getPathSegments().size() > 0) {
            if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/news") && link.contains("?")) {
                routeDeepLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/news")) {
                routeDeepLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/post")) {

                openSocialPost(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                handlePostLink(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/profile")) {

                routeDeepLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/livetv")) {
                routeDeepLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial")) {


                routeDeepLink(link, "", act);

            } else if (segments != null && segments.get(0).contains("JDS")) {

                try {
                    FeedActionHandler.getInstance().openLink(link, "", act);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                if (baseUri != null && baseUri.getHost() != null && !baseUri.getHost().toLowerCase(Locale.getDefault()).contains("velrevan.com")) {
                    PrefKeys.openUrl(act, link);
                    return;
                }
                handleDeepLink(baseUri, act, carouselItem2, fromName);
            }
        } else if (link != null && link.contains("seoRestore.php?")) {
            handleSeoRestoreLink(act, link, carouselItem2, fromName);
        } else if (link != null && link.contains("payMovies_fast.php?") && isJustdialHost(baseUri)) {
            try {
                link = link + PrefKeys.lastUrl + PrefKeys.apiUrl + PrefKeys.apiToken + "jdliteversion=762&isdcode=" + PrefKeys.authKey;

                Intent intent = new Intent(act, InternalWebview.class);
                intent.putExtra("url", link);
                intent.putExtra("header", "Order Confirmation");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);
            } catch (Exception e) {
            }
        } else if (link != null && link.contains("payTouch.php?")) {
            openPayTouchLink(act, link, carouselItem2);
        } else if (link != null && link.contains("apidomain.php?")) {
            openApiDomainLink(act, link);
        }
    }

    private static boolean isJustdialHost(Uri uri) {
        String host = uri != null ? uri.getHost() : null;
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("velrevan.com") || host.endsWith(".velrevan.com");
    }

    /**
     * This flag is static, so setBlocked on any instance affects every instance.
     */
    public static boolean blocked = false;

    public static int counter = 0;

    private static AnalyticsTracker instance;

    /**
     * The app's one tracker, made on first use. No context is kept: the calls that need a screen
     * take its activity. Every call clears blocked (see setBlocked).
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        blocked = false;
        return instance;
    }

    public static AnalyticsTracker getInstance(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getInstanceFor(Context context) {
        return getInstance();
    }

    /** The next level of a filter, opened as DeepLinkRouter.openFilterWithHotKey. */
    public void openFilterWithHotKey(Activity activity, String vid, String id, String type, String search, String city, String area,
                                     String level, boolean isB2b, String ncatid, boolean hotkeySearch, String fromPage) {
        DeepLinkRouter.getInstance().openFilterWithHotKey(activity, vid, id, type, search, city, area, level, isB2b, ncatid, hotkeySearch, fromPage);
    }

    public void openFilter(Activity activity, String vid, String id, String type, String search, String city, String area,
                           String level, boolean isB2b, String ncatid, String fromPage) {
        DeepLinkRouter.getInstance().openFilter(activity, vid, id, type, search, city, area, level, isB2b, ncatid, fromPage);
    }

    public static AnalyticsTracker getTracker() {
        return getInstance();
    }

    public static AnalyticsTracker getTracker(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getDefault() {
        return getInstance();
    }

    public static AnalyticsTracker get() {
        return getInstance();
    }

    public static AnalyticsTracker with(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker from(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker forActivity(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker forContext(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getInterestTracker(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getInterestHelper(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getFavouriteHelper() {
        return getInstance();
    }

    public static AnalyticsTracker getPendingImageUpload() {
        return getInstance();
    }

    /** Makes the tracker and sets up its databases. */
    public static void init() {
        getInstance().initDatabases();
    }

    private AnalyticsTracker() {
    }

    LocationSettingsRequest locationClient2;
    /** Set once a location request of this tracker has found a location. */
    boolean isLocationDetected;

    private String secondChannelId = "my_channel_29";

    private ContactListRepository secondContactDatabase = null;

    // Shifts each text size by 2sp per step between the two size codes (S, N, L, EL).
    public void applyTextSizes(ArrayList<TextView> textViews, String mCh, String tS) {
        try {
            for (TextView textView : textViews) {
                // getTextSize() returns pixels, and dividing by density gives dp because
                // setTextSize(float) reads its value as sp. For example, 28px at density 2.0
                // becomes 14, and a shift from "S" to "L" then sets 18.
                float currentSize = textView.getTextSize() / VectorApp.getInstance().getResources().getDisplayMetrics().density;

                // Text views with empty text keep their size.
                if (textView != null && textView.getText() != null && PrefKeys.isNotEmptyString(textView.getText().toString())) {

                    // tS is the current size code and mCh the target one. The result shifts by 2
                    // per step between them, e.g. tS "N" to mCh "EL" adds 4. A code outside S, N,
                    // L and EL leaves the size as it is. A null tS throws in the switch, and the
                    // catch below ends the whole loop.
                    switch (tS) {
                        case "S":
                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize + 2);
                                    break;

                                case "L":
                                    textView.setTextSize(currentSize + 4);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 6);
                                    break;
                            }
                            break;

                        case "N":
                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 2);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "L":
                                    textView.setTextSize(currentSize + 2);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 4);
                                    break;
                            }
                            break;

                        case "L":

                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 4);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize - 2);
                                    break;


                                case "L":
                                    textView.setTextSize(currentSize);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize + 2);
                                    break;
                            }

                            break;

                        case "EL":

                            switch (mCh) {
                                case "S":
                                    textView.setTextSize(currentSize - 6);
                                    break;

                                case "N":
                                    textView.setTextSize(currentSize - 4);
                                    break;


                                case "L":
                                    textView.setTextSize(currentSize - 2);
                                    break;

                                case "EL":
                                    textView.setTextSize(currentSize);
                                    break;
                            }

                            break;
                    }

                    currentSize = textView.getTextSize();
                    currentSize = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                }
            }

        } catch (Exception e) {
            // One failing view stops the rest of the list from being resized.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject jo, String resTag, int whichReq) {
        String[] custoemTag;
        // The branches match on contains() before the equals() checks, so any tag that includes
        // "fcm_notification" or "update_fcm" never reaches the share or upload branches.
        if (resTag.contains("fcm_notification")) {
            // split() takes a regex, so "$" must be escaped. The tag carries its values after the
            // prefix, as prefix$newCity$mainCity.
            custoemTag = resTag.split("\\$");
            // A missing errorCode defaults to -1 and counts as failure, so none of the
            // registration state changes.
            if (jo.optInt("errorCode", -1) == 0) {
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", true);
                // The analytics user id is the stored udid, read under the key built from
                // jd_user_udid and the running country.
                FirebaseAnalytics.getInstance(VectorApp.getInstance()).setUserId(SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))));
                // A successful fcm_notification clears this flag, and a successful update_fcm sets
                // it.
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);

                if (resTag.contains("$")) {
                    if (custoemTag != null && custoemTag.length > 1) {
                        try {
                            String newCity = custoemTag[1];
                            String mainCity = custoemTag[2];
                            SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_MAINCITY", mainCity);
                            try {
                                PackageInfo pInfo = VectorApp.getInstance().getPackageManager().getPackageInfo(VectorApp.getInstance().getPackageName(), 0);
                                String version = pInfo.versionName;
                                SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_VERSION", version);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();

                            }
                            // Re-registration is only triggered for a non-blank new city.
                            if (newCity != null && newCity.trim().length() > 0) {
                                registerFcmIfNeeded(newCity);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else if (resTag.contains("update_fcm")) {
            if (jo.optInt("errorCode", -1) == 0) {
                custoemTag = resTag.split("\\$");
                String newCity = custoemTag[1];
                SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_MAINCITY", newCity);
                try {
                    PackageInfo pInfo = VectorApp.getInstance().getPackageManager().getPackageInfo(VectorApp.getInstance().getPackageName(), 0);
                    String version = pInfo.versionName;
                    SharedPrefs.putString2(VectorApp.getInstance(), "JD_LAST_FCM_VERSION", version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }
                FirebaseAnalytics.getInstance(VectorApp.getInstance()).setUserId(SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))));
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", true);
            }
        }

        else if(resTag.equals("sharepostrequesttag")){

            try
            {
                // Dismissal errors are ignored so the success toast still shows.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e){
            }

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_succesfully));
        }
        else if(resTag.equals("socialimageupload")){

            try
            {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e){
            }

            // The edit broadcast goes out and the activity closes only when both a revision id and
            // at least one image are held. Otherwise the activity stays open.
            if(revId!=null && revId.trim().length()>0){
                if(items!=null && items.size()>0){

                    Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                    intent.putExtra(SocialUtils.FEED_EDIT_ACTION, true);
                    intent.putExtra("text", cachedText);
                    intent.putExtra("revid", revId);
                    intent.putExtra("imagelist", items);
                    VectorApp.getInstance().sendBroadcast(intent);

                    // Finishing comes after sendBroadcast, and it needs activity to have been set
                    // on this instance.
                    activity.finish();


                }
            }
        }
    }

    /**
     * The text is built from prefixText as plain text, which is dropped when blank, then socialName as a
     * LinkSpan carrying phoneNumber, then highlightText in orange, then actionText, which reports position to the
     * listener when tapped. The type argument is not read.
     */
    public void setClickableText(Activity activity, final String prefixText, String socialName, String phoneNumber, String highlightText, final String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (prefixText != null && prefixText.trim().length() > 0) {
            spannableStringBuilder.append(prefixText);
        }

        // Html.fromHtml renders the markup first, so this span covers the displayed length, not
        // the raw string.
        SpannableString nameString = new SpannableString(Html.fromHtml(socialName));

        nameString.setSpan(new LinkSpan(activity, socialName, phoneNumber), 0, nameString.length(), 0);

        spannableStringBuilder.append(nameString);

        SpannableString highlightString = new SpannableString(Html.fromHtml(highlightText));
        highlightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(highlightString);

        SpannableString actionString = new SpannableString(Html.fromHtml(actionText));
        actionString.setSpan(new ActionSpan(activity, selectionListener, position), 0, actionString.length(), 0);
        spannableStringBuilder.append(actionString);

        textView.setVisibility(View.VISIBLE);

        // ClickableSpans only receive taps when the TextView has LinkMovementMethod set, so the
        // link and action parts would not respond without this.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * This matches setClickableText, except that LinkSpan gets false and highlightText uses the filter tab
     * indicator colour.
     */
    public void setClickableTextAlt(Activity activity, final String prefixText, String socialName, String phoneNumber, String highlightText, final String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (prefixText != null && prefixText.trim().length() > 0) {
            spannableStringBuilder.append(prefixText);
        }

        SpannableString nameString = new SpannableString(Html.fromHtml(socialName));

        nameString.setSpan(new LinkSpan(activity, socialName, phoneNumber, false), 0, nameString.length(), 0);

        spannableStringBuilder.append(nameString);

        SpannableString highlightString = new SpannableString(Html.fromHtml(highlightText));
        highlightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.filter_tab_indicator)), 0, highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(highlightString);

        SpannableString actionString = new SpannableString(Html.fromHtml(actionText));
        actionString.setSpan(new ActionSpan(activity, selectionListener, position), 0, actionString.length(), 0);
        spannableStringBuilder.append(actionString);

        textView.setVisibility(View.VISIBLE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    public List<ContactListModel> getContacts() {
        try {

            // initDatabases runs only while contactDatabase2 is null.
            if(contactDatabase2==null){
                initDatabases();
            }

            return contactDatabase.getUnblockedContacts();
        }
        catch (SQLException e) {
            // A SQLException yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }

    /**
     * This matches setClickableText, with FontSpan(3) added to the socialName, highlightText and actionText parts. The
     * prefixText keeps the view's own font.
     */
    public void setClickableTextWithStyle(Activity activity, final String prefixText, String socialName, String phoneNumber, String highlightText, final String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (prefixText != null && prefixText.trim().length() > 0) {
            spannableStringBuilder.append(prefixText);
        }

        SpannableString nameString = new SpannableString(Html.fromHtml(socialName));

        nameString.setSpan(new LinkSpan(activity, socialName, phoneNumber), 0, nameString.length(), 0);
        nameString.setSpan(new FontSpan(3), 0, nameString.length(), 0);

        spannableStringBuilder.append(nameString);

        SpannableString highlightString = new SpannableString(Html.fromHtml(highlightText));
        highlightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightString.setSpan(new FontSpan(3), 0, highlightText.length(), 0);

        spannableStringBuilder.append(highlightString);

        SpannableString actionString = new SpannableString(Html.fromHtml(actionText));
        actionString.setSpan(new ActionSpan(activity, selectionListener, position), 0, actionString.length(), 0);
        actionString.setSpan(new FontSpan(3), 0, actionString.length(), 0);
        spannableStringBuilder.append(actionString);

        textView.setVisibility(View.VISIBLE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    public void sendBlockPost(ResponseCallback callback, String revId, String cTag, int reqId){
        // The running country defaults to "in", and it picks both the udid key and the dial code.
        final String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String,String> params=new LinkedHashMap<>();

        params.put("mobile",SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid",SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid",jd_running_country)));
        params.put("isdcode",PrefKeys.getCountryDialCode(VectorApp.getInstance(), jd_running_country));
        params.put("revid",revId);
        params.put("blockPost","1");

        ResultPageApi.getInstance().fetchFewFilterResults(PrefKeys.createSecondaryService(),params,callback,cTag,reqId);

    }

    public void setBlocked(){
        blocked=true;
    }

    public void sendDetailTracking(Activity rLayout, String originId, String id, String cName, boolean isSponsered, boolean isIntClick, boolean isPdclick, String pdClickCompId, CarouselItem2 carouselItem2) {

        // Tracking only fires while some activity is resumed and not finishing. Any JSON or launch
        // error is dropped silently.
        Activity activity1 = VectorApp.getInstance().getResumedActivity();

        if (activity1 != null && !activity1.isFinishing()) {
            JSONObject object = new JSONObject();
            try {

                // The target id goes under HomeActivity.valueKey and originId under "id".
                // actionUrl is added only when the carousel item has one.
                object.put(HomeActivity.valueKey, id);
                object.put("id", originId);

                if (carouselItem2 != null && carouselItem2.getActionUrl() != null) {
                    object.put("actionUrl", carouselItem2.getActionUrl());

                }

                JSONObject object1 = new JSONObject();
                object1.put("header_type", "detail");

                PrefKeys.launchSearchTag(object, object1, activity1);

            } catch (Exception e) {
            }

        }

    }

    public void trackAutoSuggestClick(JSONObject jo, int i, String sourceKey, String caseValue, String userQuery) {
        try {
            StringBuilder s=new StringBuilder("https://stats.example/01march2019/autotracker.php?");
            // If reading the suggestion fields fails, the request is still sent with whatever part
            // was built, plus the common user fields below.
            try {
               s.append("&id=");
               s.append(jo.optString("id", ""));
               s.append("&type=");
               s.append(jo.optString("type", ""));
               s.append("&value=");
               // Only value and the user query are URI-encoded here. id, type, sourceKey and
               // caseValue are appended as given, so they must already be URL-safe.
               s.append(Uri.encode(jo.optString("value", "")));
               s.append("&recent=");
               s.append(sourceKey);
               s.append("&case=");
               s.append(caseValue);
               s.append("&Search=");
               s.append(Uri.encode(userQuery));
               s.append("&pos=");
               s.append(String.valueOf(i));

            } catch (Exception e) {

            }

            sendClickTracker(s
            .append("&source=")
            .append("1")
            .append("&wap=")
            .append("1")
            .append("&name=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")))
            .append("&email=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
            .append("&mobile=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
            .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
            .append("&selectedcity=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "")))
            .append("&area=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")))
            .append("&selectedarea=")
            .append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "")))
            .append("&udid=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""))
            .append("&sid=")
            .append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""))
            .append("&version=")
            .append(String.valueOf(762)).toString() , "autosuggestclicktracker");

        } catch (Exception e) {

        }

    }

    public ContactListModel findContact(String user) {
        try {
            // The lookup key is AesCipher.encrypt(user), so stored users must be encrypted the
            // same way. A SQLException yields null.
            String encUser = AesCipher.encrypt(user);
            ContactListModel result = contactDatabase.findByUser(encUser);
            return result;
        }
        catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initLocationForActivity(Activity activity, int PLAY_SERVICES_RESOLUTION_REQUEST, SelectionCallback callback) {

        // The client is created before the requests are built, and the settings check runs last,
        // after both builds.
        locationClient = LocationServices.getSettingsClient(activity);

        buildLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings(activity,PLAY_SERVICES_RESOLUTION_REQUEST,callback);
    }

    public void trackClick(String ll, String li) {
        // ll and li are URI-encoded. li also serves as the tag passed to sendClickTracker.
        sendClickTracker("https://stats.example/01march2019/clicktracker.php?ll=" + Uri.encode(ll) + "&li=" + Uri.encode(li) + "&source=1&wap=1&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "") + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")) + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "") + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "") + "&version=" + String.valueOf(762), li);
    }

    public Map<String, Long> getNewsSeen() {
        HashMap<String, Long> map = new HashMap<String, Long>();
        try {
            // Any parse error or cast failure stops reading and leaves only the entries collected
            // up to that point.
            JSONObject jsonObject = new JSONObject(SharedPrefs.getString2(VectorApp.getInstance(), "NEWS_SEEN_PREF"));
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Long value = (Long) jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {

        }

        // The sorted copy is stored only when something was read, so an empty result leaves the
        // previous newsSeenMap in place. The returned map itself is unsorted.
        if (map.size() > 0) {
            Map<String, Long> sorted = sortMapByValue(map);
            newsSeenMap.clear();
            newsSeenMap.putAll(sorted);
        }

        return map;

    }

    public final Map<String, Long> newsSeenMap = new LinkedHashMap<String, Long>();

    public void initLocationForFragment(Activity activity, Fragment fragment, int PLAY_SERVICES_RESOLUTION_REQUEST, SelectionCallback callback) {

        locationClient = LocationServices.getSettingsClient(activity);

        buildLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings(activity, fragment,PLAY_SERVICES_RESOLUTION_REQUEST,callback);
    }

    public void trackDocClick(String ll, String li, String docid) {
        // Unlike trackClick, ll and docid are appended without encoding, so callers must pass
        // URL-safe values.
        sendClickTracker("https://stats.example/01march2019/clicktracker.php?ll=" + ll + "&li=" + Uri.encode(li) + "&docid=" + docid + "&source=1&wap=1&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "") + "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")) + "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "") + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "") + "&version=" + String.valueOf(762), li);
    }

    /**
     * The repository is initialised on first use. Any exception returns 0, so 0 also signals
     * failure.
     */
    public int getRawContactId(){
        try{
            ContactListRepository contactDatabase1 = contactDatabase;
            if(contactDatabase1==null){
                initDatabases();
                contactDatabase1 = contactDatabase;
                return contactDatabase1.getLastContact().getRawId();
            }
            else{
                return contactDatabase1.getLastContact().getRawId();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static String LIKE_ACTION = "like";

    public static int pageFlag = 1;
    private static Bitmap iconBitmap = null;

    private Dialog dialog;
    private ContactListRepository contactRepository = null;
    private String currentTag = "";
    private String currentLabel = "";
    SettingsClient locationHandler;
    LocationRequest locationRequest;

    String[] sourcePrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};
    /**
     * This must stay equal to channelId: the channel is created under channelId but the builder is
     * opened with defaultChannelId, so if the two differ the builder points at a channel that was
     * never created.
     */
    private String defaultChannelId = "my_channel_01";
    private String channelId37 = "my_channel_37";
    private String channelId38 = "my_channel_38";
    private String channelId03 = "my_channel_03";
    private String channelId29 = "my_channel_29";

    /**
     * Any failure is only logged, so the builder is left without a content intent.
     */
    private void setVideoContentIntent(String vid, String vName, NotificationCompat.Builder mBuilder, String uri, String heading, Map<String, String> data) {
        try {
            Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
            // CLEAR_TASK only works together with NEW_TASK, and NEW_TASK is also needed to start
            // an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("vid", vid);
            intent.putExtra("uri", uri);
            intent.putExtra("heading", heading);
            intent.putExtra("vName", vName);
            intent.putExtra("heading", heading);
            intent.putExtra("frmnotif", true);
            if (data != null) {
                try {
                    // A null label is skipped, so no "notif_label" extra is added.
                    if (data.containsKey("notif_label") && data.get("notif_label") != null) {
                        intent.putExtra("notif_label", data.get("notif_label"));
                    }
                }catch (Exception e){}
            }

            // A distinct request code keeps this PendingIntent from matching an earlier one with
            // other extras. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns a random value in [min, max]; 7 when the range is empty, 4 on failure.
    public static int randomInRange(int min, int max) {
        // A one-value range such as min == max == 3 also counts as empty and yields 7, not 3.
        if (min >= max) {
            return 7;
        }
        int x;
        try {
            Random rand = new Random();
            // For min=2 and max=5, nextInt(4) gives 0..3, so the result is 2..5. If max - min + 1
            // overflows (min = Integer.MIN_VALUE, max = 0), nextInt gets a negative bound, throws,
            // and the method returns 4.
            x = rand.nextInt((max - min) + 1) + min;
        }catch (Exception e){
            return 4;
        }
        return x;
    }

    private void setReviewContentIntent(NotificationCompat.Builder mBuilder, Map<String, String> data,String heading){
        try {
            Intent intent = new Intent(VectorApp.getInstance(), SocialCommentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A null data map throws here, is caught and logged, and no content intent is set.
            intent.putExtra("review_id", data.get("revid"));
            intent.putExtra("internal_review_id", data.get("revid"));
            intent.putExtra("showKeyboard", false);
            intent.putExtra("no_element_present", true);
            intent.putExtra("frmnotification", true);
            intent.putExtra("heading",heading);
            intent.putExtra("frmnotif",true);
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height comes before width in the arguments. The axes scale separately, so 200x100 to height
     * 50 and width 100 gives 0.5 on both, while other targets distort the image.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
    }

    // Opens the screen for a JdSocial deep link (videos, news, live TV, topics, posts);
    // links that cannot be placed go to handleJustdialUri.
    private void openDeepLink(Activity activity, String urlString, String redirectUrl) {
        // Any exception thrown below is caught at the end of the method and ignored. The link then
        // opens nothing and the current screen stays as it is. One case is a "Related" link with
        // no path segments, which makes the index -1.
        try {
            Uri uri = Uri.parse(urlString);
            uri.getPath();
            List<String> segments = uri.getPathSegments();
            // Insertion order follows the query string. A repeated key keeps only its last value.
            Map<String, String> queryParams = new LinkedHashMap<>();
            String query = uri.getEncodedQuery();
            if (query != null) {
            // A parameter with no "=" makes substring(0, -1) throw. That stops the loop, but the
            // pairs already decoded stay in the map. For example, "lang=hi&x&language=Hindi" keeps
            // only lang.
            try {
                String[] params = query.split("&");
                for (String param : params) {
                    int index = param.indexOf("=");
                    // Keys are trimmed after decoding. Values are trimmed before decoding, so a
                    // decoded value can still carry surrounding spaces.
                    queryParams.put(URLDecoder.decode(param.substring(0, index), "UTF-8").trim(), URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));
                }
            }catch (Exception e){}
            }

            // Branches are matched with a case-sensitive contains on the whole URL, so their order
            // matters. Anything that is not videos, news, LiveTv, Related or a promo profile falls
            // through to the generic social branch at the end.
            if (urlString.contains("JdSocial/videos")) {
                if (segments.size() > 0) {
                    // Matches a last segment made only of digits, which is read as a video id
                    // below.
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {
                        // The language is stored only when both the code and the display name are
                        // non-blank, so the two preferences are always updated together.
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            PrefKeys.openVideos(activity);
                        } else {
                            PrefKeys.openVideos(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("videos-")) {
                        // A topic link uses its own "lang" for this one call and does not persist
                        // it. Without one, the saved code is used, defaulting to "en".
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        // Removes every "videos-" in the segment. For example, "videos-cricket"
                        // gives the key "cricket".
                        String key = segments.get(segments.size() - 1).replace("videos-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // A non-blank term is saved as a recent search and sent straight to the
                        // Videos filter tab. With no term, an empty search screen opens instead.
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            }
                            SocialVideoItem videoFeedResponse = new SocialVideoItem();
                            videoFeedResponse.setCaption("1");
                            // The sequence "U 0026" in the term becomes "&" before it is stored
                            // and searched.
                            videoFeedResponse.setUrl(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentVideoSearch(videoFeedResponse);
                            VectorApp.getInstance().sendFilterTab(activity, "Videos", queryParams.get("term").replace("U 0026", "&"));

                        } else {

                            VideoSearchFragment2 videoSearchFragment = new VideoSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            // "lang" and "langcode" both carry the saved language code.
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            videoSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, videoSearchFragment, videoSearchFragment.getArguments(), "videosearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        // A numeric id is accepted only when there is a segment before it. A bare
                        // number as the only segment goes to handleJustdialUri.
                        if (segments.size() > 1) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            }
                            // "frmsharelink" marks the video screen as opened from a shared link.
                            // "revid" is the numeric last segment.
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", segments.get(segments.size() - 1));
                            intent.putExtra("frmsharelink", true);
                            // A failure while adding the search extras is ignored, so the video
                            // screen still opens without them.
                            try {
                                // "ref" is sent only together with "search". It defaults to
                                // "vsearch" when "fromPg" is blank.
                                if (queryParams.get("whatSrch") != null && queryParams.get("whatSrch").trim().length() > 0) {
                                    intent.putExtra("search", queryParams.get("whatSrch"));
                                    if (queryParams.get("fromPg") != null && queryParams.get("fromPg").trim().length() > 0) {
                                        intent.putExtra("ref", queryParams.get("fromPg"));
                                    } else {
                                        intent.putExtra("ref", "vsearch");
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // Needed in case the caller's context cannot start an activity in its
                            // own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);
                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else{
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                }else{
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else if (urlString.contains("JdSocial/news")) {
                if (segments.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    // The news branch mirrors the videos branch: a landing page, "news-<key>"
                    // topics, search, and numeric ids.
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            PrefKeys.openNewsTab(activity);
                        } else {
                            PrefKeys.openNewsTab(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("news-")) {
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        // For example, "news-election" gives the key "election".
                        String key = segments.get(segments.size() - 1).replace("news-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "News", "news", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            }

                            // The term is kept in the share URL field of the recent-news entry.
                            NewsFeedItem newsFeedResponse = new NewsFeedItem();
                            newsFeedResponse.setHeadline("1");
                            newsFeedResponse.setShareUrl(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentNewsSearch(newsFeedResponse);
                            VectorApp.getInstance().sendFilterTab(this.activity, "News", queryParams.get("term").replace("U 0026", "&"));

                        } else {
                            NewsSearchFragment newsSearchFragment = new NewsSearchFragment();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            newsSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, newsSearchFragment, newsSearchFragment.getArguments(), "newssearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (segments.size() > 1) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            }

                            // A numeric news id opens full coverage for that category id rather
                            // than a single article.
                            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                            Bundle args = new Bundle();
                            args.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, args, "fullcoverage", new JSONObject());

                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else {
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                } else {
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else if (urlString.contains("JdSocial/LiveTv")) {

                // LiveTv ignores the path. Only the optional "lang" and "id" (sent as "channelid")
                // query values are forwarded.
                Intent in = new Intent(activity, SocialLiveTvActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (queryParams.get("lang") != null && queryParams.get(
                        "lang").trim().length() > 0) {
                    in.putExtra("lang", queryParams.get("lang"));
                }
                if (queryParams.get("id") != null && queryParams.get("id").trim().length() > 0) {
                    in.putExtra("channelid", queryParams.get("id"));
                }
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                        R.anim.slide_left_to_right_out);
            } else if (urlString.contains("JdSocial/Related")) {
                // "topic" takes precedence over "name". If neither is non-blank, nothing is opened
                // and handleJustdialUri is not called.
                if (queryParams.get("topic") != null && queryParams.get("topic").trim().length() > 0) {
                    String key = "";
                    String type = "social";
                    String topic = queryParams.get("topic");
                    // Both "videoFeed" and "video" map to the video topic type. Any other or
                    // missing type stays "social".
                    if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    // The key is the text after the last "-" in the last segment. For example,
                    // "some-topic-123" gives "123". A segment without "-" is used whole.
                    String[] keySplit = segments.get(segments.size() - 1).split("-");
                    key = keySplit[keySplit.length - 1];
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, key);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", type);
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                        args.putString("lang", queryParams.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                } else if (queryParams.get("name") != null && queryParams.get("name").trim().length() > 0) {
                    String key = "";
                    String type = "social";
                    String topic = queryParams.get("name");
                    if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    String[] keySplit = segments.get(segments.size() - 1).split("-");
                    key = keySplit[keySplit.length - 1];
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, key);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", type);
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                        args.putString("lang", queryParams.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                }
            } else if (urlString.contains("JdSocial/profile") && (queryParams.get("isPromo") != null && queryParams.get("isPromo").equals("1"))) {
                try {
                    String topic = segments.get(segments.size() - 1);
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    // Spaces are removed and the text is lower-cased in the default locale. For
                    // example, "Cricket World" gives the hash key "cricketworld". The unmodified
                    // segment is passed as the topic value.
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topic.replace(" ", "").toLowerCase(Locale.getDefault()));
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", "social");
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0)
                        args.putString("lang", queryParams.get("lang"));
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                } catch (Exception e) {
                    // Any failure building the promo topic goes to handleJustdialUri instead of
                    // the outer catch.
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else {
                // With no path segments this branch returns without opening anything, unlike the
                // other branches, which go to handleJustdialUri.
                if (segments.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            PrefKeys.openSocialTab(activity);
                        } else {
                            PrefKeys.openSocialTab(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("JdSocial-")) {
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        String key = segments.get(segments.size() - 1).replace("JdSocial-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "Social", "social", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // Unlike videos and news, a social search link does not persist "lang" or
                        // "language".
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            SocialPost4 socilaFeedResponse = new SocialPost4();
                            socilaFeedResponse.setTitle("1");
                            socilaFeedResponse.setDescription(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentSocialSearch(socilaFeedResponse);
                            VectorApp.getInstance().sendFilterTab(this.activity, "Social", queryParams.get("term").replace("U 0026", "&"));

                        } else {

                            SocialSearchFragment socialSearchFragment = new SocialSearchFragment();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            socialSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, socialSearchFragment, socialSearchFragment.getArguments(), "socialsearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (segments.size() > 1) {
                            // The segment before the numeric id decides the screen: "post" opens
                            // its comment screen, "search" opens the popular post, and anything
                            // else goes to handleJustdialUri.
                            if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                                Intent i = new Intent(activity, SocialCommentActivity.class);
                                i.putExtra("review_id", segments.get(segments.size() - 1));
                                i.putExtra("internal_review_id", segments.get(segments.size() - 1));
                                i.putExtra("showKeyboard", false);
                                i.putExtra("no_element_present", true);
                                activity.startActivity(i);
                                activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                                        R.anim.slide_left_to_right_out);
                            } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {
                                // Only the language code is saved here. The language name
                                // preference is left unchanged.
                                if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                }
                                PopularPostFragment popularPostWhatFragment = new PopularPostFragment();
                                Bundle args = new Bundle();
                                args.putString("revid", segments.get(segments.size() - 1));
                                args.putString("searchtext", "");
                                // The city falls back to "Mumbai" here, whereas the search screens
                                // above read the city without a default.
                                args.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                VectorApp.getInstance().openFragmentActivity(activity, popularPostWhatFragment, args, "socialpopularpost", new JSONObject());
                            } else {
                                handleJustdialUri(activity, urlString, redirectUrl);
                            }
                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else {
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    private void applyLargeIcon(Map<String, String> pushMap, NotificationCompat.Builder builder) {
        try {
            // A null "photo" value throws here, and the outer catch then falls back to the app
            // icon, so every path ends with some large icon set.
            if (pushMap.containsKey("photo") && !pushMap.get("photo").equals("")) {
                Bitmap myBitmap;
                try {
                    // Only a value with no "http" anywhere is treated as a relative path and
                    // prefixed with the image host.
                    if (!pushMap.get("photo").contains("http")
                            && !pushMap.get("photo").contains("https")) {
                        // relative photo paths are served from the image host
                        myBitmap = downloadBitmap
                                ("https://images.cdn.example/" + pushMap.get("photo"));
                    } else {
                        myBitmap = downloadBitmap(pushMap.get("photo"));
                    }
                } catch (Exception e) {
                    // If the first download throws, the same path is retried under the image host;
                    // if that also throws, the outer catch supplies the app icon.
                    myBitmap = downloadBitmap("https://images.cdn.example/" + pushMap.get("photo"));
                }
                if (myBitmap != null) {
                    try {
                        // This static field is shared by all instances and is only overwritten by
                        // a successful download, so it keeps the last good photo.
                        iconBitmap = myBitmap;
                        builder.setLargeIcon(myBitmap);
                    } catch (Exception e) {
                        builder.setLargeIcon(BitmapFactory
                                .decodeResource(VectorApp.getInstance().getResources(),
                                        VectorApp.getInstance().getApplicationInfo().icon));
                    }
                } else {
                    builder.setLargeIcon(BitmapFactory
                            .decodeResource(VectorApp.getInstance().getResources(),
                                    VectorApp.getInstance().getApplicationInfo().icon));
                }
            } else {

                builder.setLargeIcon(BitmapFactory
                        .decodeResource(VectorApp.getInstance().getResources(),
                                VectorApp.getInstance().getApplicationInfo().icon));
            }

        } catch (Exception e) {
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(VectorApp.getInstance().getResources(),
                            VectorApp.getInstance().getApplicationInfo().icon));
        }
    }

    private void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        try {
            // Whatever the network type, including null or a thrown check, the priority ends up
            // balanced power accuracy.
            if (NetworkReceiver.networkType != null) {
                if (!NetworkReceiver.networkType.equalsIgnoreCase("wifi")) {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                } else {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
        } catch (Exception e) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        locationRequest.setFastestInterval(6000L);
        locationRequest.setNumUpdates(1);

    }

    /**
     * Observable.just takes a finished value, so recordNewsSeen runs as soon as this method is
     * called, not when the observable is subscribed.
     */
    private ObservableSource checkDatabaseObservable(final SocialNewsDataBase db) throws Exception {
        return Observable.just(recordNewsSeen(db));
    }

    private void launchSearchFromJson(JSONObject json, String pagetypeStr) {
        // A missing country preference defaults to "in", so it keeps "97"; any other country
        // switches to "106".
        String cid = "97";
        if (!SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in"))
            cid = "106";
        HomepageHelper.openSearchResults(activity, cid, json.optString("search"), "1", "", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""),
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""), false, json.toString(), pagetypeStr);
    }

    public static void showCountryDialog(String countryCode, Activity activity, String pageType, String search) {
        LanguageBottomSheet bottomSheetDialogFragment = new LanguageBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("country", countryCode);
        bottomSheetDialogFragment.setArguments(bundle);
        // With a null activity the current activity is used instead. Either one must be an
        // AppCompatActivity or the cast throws.
        if (activity != null) {
            bottomSheetDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
        } else {
            bottomSheetDialogFragment.show(((AppCompatActivity) VectorApp.getInstance().getCurrentActivity()).getSupportFragmentManager(), "dialog");
        }

        // Tracking errors are swallowed so they never undo the dialog already shown.
        try {
            getInstance().trackClick(pageType, search);
        } catch (Exception ex) {

        }

    }

    /**
     * Exactly one result opens that result directly and returns. A null response, a missing array,
     * or zero or several results go to the listing instead.
     */
    private void routeSearchResult(JSONObject response, String search, String scityname,LinkedHashMap<String, String> data) {

        if (response != null && response.optJSONArray("results") != null)
        {
            if (response.optJSONArray("results").length() == 1) {
                JSONObject result = response.optJSONArray("results").optJSONObject(0);
                if ("b2b".equalsIgnoreCase(data.get("searchtype"))) {
                    try {
                        if (result != null) {
                            // The tags go onto the result object before it is passed on, so the
                            // opened page sees them.
                            result.put(HomeActivity.currentTabKey, "b2b");
                            result.put("isB2BResult", true);
                            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                                result.put("hotkeysearch", true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HomepageHelper.openSingleResult(VectorApp.getInstance().getCurrentActivity(), "spcall", "b2b", result.optString("Category"),
                            result.optString("catId"), result.optString("nid"), result.optString("area_flow_type"),
                            result.optString("search_flow_type"),
                            search, scityname, result.optString("type", result.optString("opt", "0")), "flt1", result);
                } else if (result != null) {
                    try {
                        result.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                            result.put("hotkeysearch", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HomepageHelper.openSingleResult(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list",
                            result.optString("Category"), result.optString("catId"), result.optString("nid"),
                            result.optString("area_flow_type"), result.optString("search_flow_type"), search, scityname,
                            result.optString("type", result.optString("opt", "0")), "flt1", result);
                }
                // Returning here keeps a single result from also opening the listing below.
                return;
            }
        }

        if ("b2b".equalsIgnoreCase(data.get("searchtype"))) {
            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                // Both listing paths need data to carry a numeric "level"; a missing or
                // non-numeric value makes parseInt throw. "frmhotkey" equal to "1" picks the
                // hotkey variant.
                HomepageHelper.openListingFromHotkey(VectorApp.getInstance(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, true, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getInstance(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, true, "");
            }

        } else {
            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                HomepageHelper.openListingFromHotkey(VectorApp.getInstance(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, false, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getInstance(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, false, "");
            }

        }
    }

    /**
     * Routes a search response to its destination screen. Branches are tested in order and the
     * first match wins: opt 111, 333 or 666 with a nonblank search; then an event; then a nonempty
     * new_format; then an empty results array, split further by flags; anything else opens the
     * filter page. A null response does nothing. When blocked is set, several branches finish a
     * login or notification screen after navigating.
     */
    private void routeSearchResult(JSONObject jsonObject, String runnigCity,
                                   String runningArea,
                                   LinkedHashMap<String, String> urlmap,
                                   String user_text) {
        if (jsonObject == null) {
            return;
        }
        // Resolve the city and area for this search
        int cityChangeNeeds = 0; // 0: no change, 1: city changed, 2: area changed
        JSONObject othercity = jsonObject.optJSONObject("othercity");
        // A nonblank othercity.city means the response names a location to use. A missing or blank
        // city falls through to the free-text area handling below.
        if (othercity != null && othercity.optString("city", "").trim().length() > 0) {
            String city = othercity.optString("city");
            String area = othercity.optString("area");
            String state = othercity.optString("state", "");

            // Store the detected location unless coming from a result page
            if (!"1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                SharedPrefs.putString2(activity, "jd_running_city", city);
                SharedPrefs.putString2(activity, "jd_running_area", area);
                // A blank state keeps whatever running_state was stored before, so the stored city
                // and state can come from different responses.
                if (state != null && state.trim().length() > 0) {
                    SharedPrefs.putString2(activity, "running_state", state);
                }
                cityChangeNeeds = 1;
            }

            // This is set whenever othercity names a city, including from a result page where the
            // city itself was not stored.
            SharedPrefs.putInt2(VectorApp.getInstance(),
                    "JD_CITY_AREA_DETECED_SELECTED", 1);

            // The detected location overrides the caller's values for every navigation call below.
            runnigCity = city;
            runningArea = area;

            // Drop the area when it matches the one already requested
            if (runningArea != null) {
                // Both sides are decoded before comparing, so an encoded "MG%20Road" matches a
                // plain "MG Road". On a match the area is cleared and is passed on as "".
                runningArea = Uri.decode(runningArea);
            }
            String urlArea = urlmap.get("area");
            if (urlArea != null) {
                urlArea = Uri.decode(urlArea);
            }
            if (runningArea.equalsIgnoreCase(urlArea)) {
                runningArea = "";
            }

        } else {
            // Standard Non-City Result (User Text Search)
            if ("1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                if (jsonObject.optString("ftxt_area", "").trim().length() > 0) {
                    runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                }
            } else {
                // Outside a result page, a missing ftxt_area gives "". That empty area is then
                // written to jd_running_area at the end of this block, clearing the stored area.
                runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                if (runningArea != null && !runningArea.isEmpty()) {
                    String oldArea = SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(),
                            "jd_running_area",
                            ""
                    );
                    // The comparison ignores case. Only a real change raises the detected flag and
                    // marks an area-only change, which is 2.
                    if (!runningArea.equalsIgnoreCase(oldArea)) {
                        SharedPrefs.putInt2(
                                VectorApp.getInstance(),
                                "JD_CITY_AREA_DETECED_SELECTED",
                                1
                        );
                        cityChangeNeeds = 2;
                    }
                }
            }
            // This runs on both sub-paths, so a result page also persists the area it ended up
            // with.
            SharedPrefs.putString2(activity, "jd_running_area", runningArea);
        }

        // From here on the response object itself is modified. The case key, filter_type, city and
        // area are written into it, and every branch below sees these fields, including
        // FILTER_RESPONSE on the filter page. With org.json, putting a null value removes the key,
        // so a missing case key in urlmap leaves no case key. Any failure here is ignored, so
        // routing continues with whatever fields were written.
        try {
            if (jsonObject != null
                    && jsonObject.optString("search", "").trim().length() > 0) {
                // The server's echo of the query replaces the caller's text only when it is
                // nonblank. Only this local copy changes, because the parameter is passed by
                // value.
                user_text = jsonObject.optString("search", user_text);
            }

            jsonObject.put(HomeActivity.CASE_KEY, urlmap.get(HomeActivity.CASE_KEY));
            jsonObject.put("filter_type", "case_filter");
            // Carry the resolved city and area into the result object
            jsonObject.put("city", runnigCity);
            jsonObject.put("area", runningArea);

        } catch (Exception e) {
        }

        // Opt codes 111, 333 and 666 open the News, Social and Videos sections respectively. Each
        // first saves the query to that section's recent list, and a blank search skips the
        // section entirely and falls through to the later checks.
        if (jsonObject != null
                && jsonObject.optString("opt", "").equals("111")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                NewsFeedItem newsItem = new NewsFeedItem();
                newsItem.setHeadline("1");
                newsItem.setShareUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentNewsSearch(newsItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "News", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("333")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialPost4 socialItem = new SocialPost4();
                socialItem.setTitle("1");
                socialItem.setDescription(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentSocialSearch(socialItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Social", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("666")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialVideoItem videoItem = new SocialVideoItem();
                videoItem.setCaption("1");
                videoItem.setUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentVideoSearch(videoItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Videos", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("isevent", "").equals("1")
                && jsonObject.optString("ncatid", "").trim().length() > 0) {
            try {
                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                urlparam.put("search_result", "freetext_search_event_page");

                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_event_page");
            } catch (Exception e) {
            }
            try {
                MovieResultPageFragment cf = new MovieResultPageFragment();
                Bundle bundle = new Bundle();
                // The event id is the ncatid with an "EV" prefix: ncatid "1234" gives "EV1234".
                bundle.putString("event_id", "EV"
                        + jsonObject.optString("ncatid"));
                VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(),
                        cf, bundle, "eventdetails", new JSONObject());
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.has("new_format")
                && jsonObject.optJSONArray("new_format") != null
                && jsonObject.optJSONArray("new_format").length() > 0) {
            // The language defaults to "" when the response has no lang.
            launchSearchFromJson(jsonObject, jsonObject.optString("lang", ""));

            if (blocked) {
                if (activity != null
                        && (activity instanceof LoginActivity
                        || activity instanceof NotificationDummyActivity
                        || activity instanceof SplashScreenNewActivity)) {
                    activity.finish();
                }
            }

        } else if (jsonObject != null
                && jsonObject.optJSONArray("results") != null
                && jsonObject.optJSONArray("results").length() == 0) {
            // A movie response goes straight to the movie result page, ahead of all the opt and
            // asflg checks.
            if (jsonObject.optInt("ismovie", 0) == 1) {
                HomepageHelper
                        .launchMovieResultPage(activity, "spcall",
                                "category_list", jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"),
                                runnigCity, runningArea, "");
                // finish login and noti screen
                if (blocked) {
                    if (activity != null
                            && (activity instanceof LoginActivity
                            || activity instanceof NotificationDummyActivity)) {
                        activity.finish();
                    }
                }
            } else {
                // A wap_view with a nonblank url is handled here before the opt, asflg and docid
                // checks.
                if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_all_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_all_page");
                    } catch (Exception e) {
                    }

                    // contains() matches these two listing URLs anywhere in the string. Matching
                    // URLs open the native category list instead of a web view.
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            // Text from urlmap takes priority; the server or caller text is used
                            // only when urlmap has none or it is empty. The same rule is repeated
                            // in each branch that builds a case filter.
                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // opt defaults to "1" when the response has none.
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        String url = jsonObject.optString("url", "");
                        HomepageHelper.openUrl(activity, url, "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("4")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        // Only the exact value "1", compared ignoring case, means the docid is an
                        // editable business. The helper is called up to three times for the same
                        // docid.
                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {

                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            // A stored edit URL wins. Otherwise the URL is built from the search
                            // text and docid: search "Cafe" with docid "D1" gives
                            // "...?cont=Cafe&docid=D1&owner=1&hide_header=1".
                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            // Both the stored and the built URL pass through decorateUrl before
                            // opening.
                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment2 cf = new CatalogueFragment2();
                            cf.setTabSearchHost(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            // The catalogue receives the area resolved above, which may have been
                            // cleared to "".
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");

                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("7")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_service_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_service_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment2 cf = new CatalogueFragment2();
                            cf.setTabSearchHost(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");
                            bundle.putString("CATALOGUE_TYPE", "services");
                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 6) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_b2b_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_b2b_result_page");
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, "b2b");
                            catfilterjson.put("filter_type", "case_filter");
                            catfilterjson.put("isB2BResult", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "b2b",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "-1"), lastSearchKey, catfilterjson);
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("is_exact", 0) == 1) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_shopping_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_shopping_result_page");
                    } catch (Exception e) {
                    }
                    HomepageHelper.launchShopSearch(
                            jsonObject.optString("search"),
                            jsonObject.optString("catid"), "spcall",
                            "shopfront",
                            String.valueOf(jsonObject.optInt("asflg", 0)),
                            String.valueOf(jsonObject.optInt("enflg", 0)),
                            jsonObject.optString("enid"),
                            jsonObject.optString("ncatid"), false, activity);

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("enflg", 0) > 1) {
                    if (jsonObject.optInt("asflg", 0) == 1) {
                        try {
                            LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                            urlparam.put("search_result", "freetext_search_product_page");

                            VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_product_page");
                        } catch (Exception e) {
                        }
                        try {
                            // Only the length is checked, without trimming, so an area of spaces
                            // still selects the product_area case.
                            if (jsonObject.optString("ftxt_area", "")
                                    .length() > 0) {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product_area", activity);
                            } else {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product", activity);
                            }

                            // finish login and noti screen
                            if (blocked) {
                                if (activity != null
                                        && (activity instanceof LoginActivity
                                        || activity instanceof NotificationDummyActivity)) {
                                    activity.finish();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (jsonObject.optString("docid", "").trim()
                        .length() > 0) {

                    // The destination is chosen from the foreground activity, not the stored one.
                    // When that is AutoSuggest, the result goes back through returnTabData and
                    // the method returns early, so the login and notification screens are not
                    // finished on that path.
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(currentActivity, urlparam, "freetext_search_detail_page");
                    } catch (Exception e) {
                    }

                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            // This mutates the shared response: "value" and "id" are added and
                            // "filter_type" is set again before it is handed to AutoSuggest.
                            jsonObject.put("value",
                                    jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).returnTabData(jsonObject,
                                    headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            json.put("filter_type", "case_filter");
                            HomepageHelper.launchSearchTag(json, headerjson, currentActivity);
                        } catch (Exception e) {
                        }

                    }

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.openUrl(activity, jsonObject.optString("url", ""), "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject.optString("url", "") != null && jsonObject.optString("url", "").trim().length() > 0
                        && !jsonObject.optString("url", "").equalsIgnoreCase("null")) {
                    getInstance().handleDeepLink2(activity, jsonObject.optString("url", ""), null, "auto");
                } else if (jsonObject.optString("search_type").equals("category_list")) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }

                    // optString never returns null here. Only the literal "null", in any case,
                    // counts as absent and sends opt "-1". A missing opt passes this check and is
                    // then sent as "1".
                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The stored activity is preferred while it is alive; otherwise the
                        // foreground activity is used.
                        if (activity != null && !activity.isFinishing()) {
                            HomepageHelper.handleDeepLink(
                                    activity,
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        } else {
                            HomepageHelper.handleDeepLink(
                                    VectorApp.getInstance().getCurrentActivity(),
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        }

                    } else {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_detail")
                        && jsonObject.optString("docid", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_detail_page");

                    } catch (Exception e) {
                    }
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            jsonObject.put("value", jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).returnTabData(jsonObject, headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {

                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));

                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            HomepageHelper.launchSearchTag(json, headerjson,
                                    currentActivity);
                        } catch (Exception e) {
                        }

                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_list")) {
                    try {
                        LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                        urlParm.put("search_result", "freetext_search_group_company_page");
                        VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_group_company_page");
                    } catch (Exception e) {
                    }

                    // The city change notification fires before the result page opens.
                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }
                    try {
                        jsonObject.put("case", "spcall");
                        jsonObject.put("stype", "company_list");

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                jsonObject.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search")
                                .length() > 0) {
                            jsonObject.put("user_text", urlmap.get("search"));
                        } else {
                            jsonObject.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);

                    } else {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);
                    }

                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                } else if (jsonObject.optString("search_type").equals(
                        "category_list")) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    JSONObject catfilterjson = new JSONObject();
                    try {
                        catfilterjson.put("filter_type", "case_filter");
                        catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                catfilterjson.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search").length() > 0) {
                            catfilterjson.put("user_text", urlmap.get("search"));
                        } else {
                            catfilterjson.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        HomepageHelper.handleDeepLink(
                                VectorApp.getInstance().getCurrentActivity(),
                                "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // direct filter page case
            if (activity != null) {
                try {
                    LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                    urlParm.put("search_result", "freetext_search_filter_page");

                    VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_filter_page");

                } catch (Exception e) {
                }
                try {

                    FilterPageFragment filterFragemnt = new FilterPageFragment();
                    Bundle bb = new Bundle();
                    // CITY and AREA are the resolved values, so a detected othercity and a cleared
                    // duplicate area both show up here.
                    bb.putString("CITY", runnigCity);
                    try {
                        Uri.decode(urlmap.get("search")).toLowerCase();
                    } catch (Exception e) {
                    }
                    bb.putString("AREA", runningArea);
                    bb.putString("VID", urlmap.get("vid"));
                    bb.putString("editor", urlmap.get("editor"));
                    // The response is serialized after the case key, filter_type, city and area
                    // were written into it above.
                    bb.putString("FILTER_RESPONSE", jsonObject.toString());

                    bb.putString("SEARCH", user_text);
                    bb.putString("HEADER_TEXT", jsonObject.optString("searchln", ""));
                    bb.putBoolean("frmMap", true);
                    VectorApp.getInstance().openFragment(activity, filterFragemnt, bb, "filterfragment", new JSONObject());

                } catch (Exception e) {
                }

            }
        }
    }

    private ContactListRepository secondaryContactDatabase = null;

    /**
     * Sends the saved city and area, empty when unset. It does nothing when dataHelper is null,
     * and exceptions are swallowed.
     */
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                cityUpdate.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.post(cityUpdate);
                HomeActivity.dataHelper.unregister(this);
            }

        } catch (Exception e) {

        }
    }

    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                // Same payload as notifyCityChanged, plus nofeed=true.
                cityUpdate.put("nofeed", true);
                cityUpdate.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                cityUpdate.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.post(cityUpdate);
                HomeActivity.dataHelper.unregister(this);
            }

        } catch (Exception e) {

        }
    }

    // Shows the app-update prompt; a forced update exits the app once the store is opened.
    private void showUpdateDialog(Activity activity, final JSONObject updateInfo) {

        String pkg = "com.velrevan.search";
        try {

            String isForceUpdate = "0";

            // The resumed activity is preferred over the one passed in, because the dialog needs a
            // live activity window. If neither exists, building or showing fails and the outer
            // catch drops the prompt silently.
            if (VectorApp.getInstance().getResumedActivity() != null) {
                activity = VectorApp.getInstance().getResumedActivity();
            }

            if (activity != null) {
                try {
                    pkg = activity.getPackageName();
                } catch (Exception e) {
                }
            }

            try {
                if (updateInfo != null) {
                    // Only the exact string "1" forces the update. A null object, a missing key or
                    // any other value gives the optional prompt.
                    isForceUpdate = updateInfo.optString("force", "0");
                }
            } catch (Exception e) {
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            if (isForceUpdate.equals("1")) {
                String msg = VectorApp.getInstance().getResources().getString(R.string.upgrade_helper_text);
                try {
                    // A blank or whitespace-only message falls back to the bundled upgrade text.
                    if (updateInfo != null && updateInfo.optString("message", "").trim().length() > 0) {
                        msg = updateInfo.optString("message");
                    }
                } catch (Exception e) {
                }

                final String finalPkg = pkg;
                // Not cancelable and with no negative button, so a forced prompt can only be left
                // through Update.
                builder.setMessage(msg).setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int pos) {
                        try {

                            // Fallback chain: the server-sent url first, then the market: scheme,
                            // then the https store page when no app handles market:.
                            if (updateInfo != null && updateInfo.optString("url", "").trim().length() > 0) {

                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.optString("url", ""))));
                                } catch (Exception e) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                                    }
                                }

                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                                }
                            }
                        } catch (Exception e) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                            }

                        }
                        paramDialogInterface.dismiss();
                        // A forced update ends the process once the store or update link has been
                        // opened, so the outdated build cannot carry on. The dialog is dismissed
                        // first.
                        System.exit(0);

                    }
                }).create();
                builder.show();

            } else {
                String msg = VectorApp.getInstance().getResources().getString(R.string.upgrade_helper_text);
                try {
                    if (updateInfo != null && updateInfo.optString("message", "").trim().length() > 0) {
                        msg = updateInfo.optString("message");
                    }
                } catch (Exception e) {
                }

                final String finalPkg1 = pkg;
                // The optional prompt can be cancelled, and dismissing it leaves the app running.
                builder.setMessage(msg).setCancelable(false).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int pos) {
                        try {
                            if (updateInfo != null && updateInfo.optString("url", "").trim().length() > 0) {

                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.optString("url", ""))));
                                } catch (Exception e) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                                    }
                                }

                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                                }
                            }
                        } catch (Exception e) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                            }

                        }
                        paramDialogInterface.dismiss();
                    }
                }).create();
                builder.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks the view tree depth first in child-index order and appends to the given list, which is
     * also returned. ViewGroups themselves are never added. On an exception the list holds
     * whatever was collected so far.
     */
    public static ArrayList<TextView> collectTextViews(View v,
                                                       ArrayList<TextView> texts) {
        TextView txt;
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    collectTextViews(child, texts);
                }
            } else if (v instanceof TextView) {
                txt = (TextView) v;
                texts.add(txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return texts;
    }

    /**
     * This is a blocking network call, and Android rejects it on the main thread. Any failure,
     * including data that cannot be decoded, yields null.
     */
    public static Bitmap downloadBitmap(String url) {

        try {
            URL xurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) xurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static Bitmap downloadScaledBitmap(String url) {

        try {
            URL xurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) xurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);

                // The decoded image is passed to scaleBitmap with a target of 120 by 120.
                return scaleBitmap(myBitmap, 120, 120);
            } finally {
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * locationRequest must be set before this runs. checkLocationSettings relies on
     * locationClient2 having been built here.
     */
    private void buildLocationSettingsRequest() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationClient2 = builder.build();
    }

    // Returns a copy of the map ordered by ascending value.
    private static Map<String, Long> sortMapByValue(Map<String, Long> map) {

        List<Map.Entry<String, Long>> list =
                new LinkedList<Map.Entry<String, Long>>(map.entrySet());

        // Collections.sort is stable, so entries with equal values keep the order of the source
        // map's entry set. A null value throws.
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1,
                               Map.Entry<String, Long> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // A LinkedHashMap keeps insertion order, which here is the sorted order.
        Map<String, Long> result = new LinkedHashMap<String, Long>();
        for (Map.Entry<String, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static String getMimeType(String url) {
        String type = null;
        // Returns null when the url has no extension or MimeTypeMap does not know it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private void checkLocationSettings(final Activity activity, final int requestCode, final SelectionCallback callback) {

        // Listeners registered with an activity are dropped when it stops, so a late result is not
        // delivered to a stopped screen.
        locationClient.checkLocationSettings(locationClient2).addOnSuccessListener(activity, new LocationSettingsSuccessListener(this, activity, requestCode, null, callback)).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Let the user fix the location settings through the system dialog.
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    // These settings cannot be fixed from a dialog, so the user is only told to
                    // fix them in Settings. Other status codes are ignored.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Detects the user's area for an activity: once location settings are satisfied, the last
     * known location goes to the listener through LastLocationSettingsListener. A fixable setting
     * opens the system dialog under requestCode.
     */
    public void checkLocation(final Activity activity, final int requestCode, final ActionListener listener) {
        locationClient = LocationServices.getSettingsClient(activity);
        buildLocationRequest();
        buildLocationSettingsRequest();
        locationClient.checkLocationSettings(locationClient2)
                .addOnSuccessListener(activity, new LastLocationSettingsListener(this, activity, requestCode, listener))
                .addOnFailureListener(activity, locationSettingsFailure(activity, null, requestCode));
    }

    /** As checkLocation, for a fragment: AreaDetectListener refreshes the fragment with the fix. */
    public void checkLocationForFragment(final Activity activity, final Fragment fragment, final int requestCode, final ActionListener listener) {
        locationClient = LocationServices.getSettingsClient(activity);
        buildLocationRequest();
        buildLocationSettingsRequest();
        locationClient.checkLocationSettings(locationClient2)
                .addOnSuccessListener(activity, new AreaDetectListener(this, requestCode, activity, fragment, listener))
                .addOnFailureListener(activity, locationSettingsFailure(activity, fragment, requestCode));
    }

    /**
     * The settings check failed: a fixable setting opens the system dialog, its answer coming back
     * under requestCode (to the fragment when there is one); an unfixable one shows a toast.
     */
    private OnFailureListener locationSettingsFailure(final Activity activity, final Fragment fragment, final int requestCode) {
        return new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            if (fragment != null) {
                                fragment.startIntentSenderForResult(rae.getResolution().getIntentSender(), requestCode, null, 0, 0, 0, null);
                            } else {
                                rae.startResolutionForResult(activity, requestCode);
                            }
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    public void fetchRatingsFeed(String docId, String modelId, String extraProfile, String responseKey, Activity activity, ResponseCallback callback) {
        LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
        feedParams.put("docid", docId);
        feedParams.put("ps", "3");
        feedParams.put("np", "1");
        feedParams.put("smode", modelId);
        // gdocids is sent only when extraProfile is non-blank.
        if (extraProfile != null && extraProfile.trim().length() > 0) {
            feedParams.put("gdocids", extraProfile);
        }
        // responseKey goes out as the "type" parameter. The callback is told
        // "reviews_rating_section_shop".
        feedParams.put("type", responseKey);
        ResultPageApi.getInstance().postJsonWithListener(activity, "https://gapi.listing.example/getRatingsFeed?key=YOUR_API_KEY", callback, "reviews_rating_section_shop", feedParams, -1);
    }

    public int randomRequestCode() {

        Random rand = new Random();
        // nextInt(8999) returns 0 to 8998, so the code is always four digits, from 1000 to 9998.
        int requestCode = rand.nextInt(8999) + 1000;

        return requestCode;
    }

    /**
     * The "url" entry of the caller's map is decoded in place before sending. If decoding throws,
     * the map is sent as passed.
     */
    public void sendUrlRequest(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {

        try {

            params.put("url", Uri.decode(params.get("url")));

        } catch (Exception e) {

        }

        fewApi.getResultShare(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                try {
                    if (callback != null) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, so the
                        // callback can receive null.
                        callback.onResponseSuccess(response.body(), responseKey, -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are dropped and the callback is not called.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * The databases are created lazily on first use by any contact method.
     */
    public void clearContactCache() {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        this.contactDatabase.clearQuery();
    }

    public void setNotificationIntent(String uri, String header, NotificationCompat.Builder not_builder, String title, Context instance, Map<String, String> data) {

        Intent openIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
        // NEW_TASK lets the activity start from a notification outside any task. CLEAR_TOP removes
        // activities above an existing instance.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("uri", uri);
        openIntent.putExtra("heading", title);
        openIntent.putExtra("vertical", true);
        openIntent.putExtra("heading", title);
        openIntent.putExtra("header", header);
        openIntent.putExtra("frmnotif", true);

        try {

            // notif_label is copied only when the data carries a non-null value for it.
            if (data != null && data.containsKey("notif_label")) {
                if (data.get("notif_label") != null) {
                    openIntent.putExtra("notif_label", data.get("notif_label"));
                }
            }
        } catch (Exception e) {

        }

        // Extras are ignored when Android matches PendingIntents, so a fresh random request code
        // keeps this notification from reusing another one's intent. FLAG_ONE_SHOT lets it fire
        // only once.
        PendingIntent appIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), openIntent, PendingIntent.FLAG_ONE_SHOT);
        not_builder.setContentIntent(appIntent);
    }

    public void searchWithFilter(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {

        // The activity and loading dialog are kept in fields so that the result callback for
        // "casefiltercall" can reach them.
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));

        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // City and area are URL-encoded, but the search term is sent as given.
        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        params.put("case", "filter");
        params.put("search", mString);
        params.put("mterm", mString);

        // The match is case-insensitive. "sf" sends sf=1 with frmvoice=0, and any other mode, even
        // null, goes into frmvoice unchanged.
        if (sourceMode != null && sourceMode.equalsIgnoreCase("sf")) {
            params.put("sf", "1");
            params.put("frmvoice", "0");
        } else {
            params.put("frmvoice", sourceMode);
        }

        params.put("pg_no", "1");

        // Stored before the request goes out, so it is already set when the response arrives.
        lastSearchKey = lastKeyword;

        ResultPageApi.getInstance().fetchSearchForCategory(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, mString);

    }

    public List<ContactListModel> getContacts(String mobile) {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        return (List<ContactListModel>) this.contactDatabase.queryByRawNumber(mobile);
    }

    /**
     * Unlike blockContact, this makes no connectivity check before sending.
     */
    public void unblockContact(ResponseCallback callback, String data, String type_flag, int tag) {

        // The country defaults to "in" and selects the country-specific udid and dial code.
        String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        paramsMap.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", running_country)));
        paramsMap.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), running_country));

        paramsMap.put("revid", data);
        paramsMap.put("unblock", "1");

        ResultPageApi.getInstance().sendUnblockRequest(HomepageHelper.createSecondaryService(), paramsMap, callback, type_flag, tag);
    }

    /**
     * The name is encrypted before the lookup, so a match requires the same input to encrypt to
     * the stored value.
     */
    public List<ContactListModel> getContactsByNormalizedName(String cleanName) {

        String hash = AesCipher.encrypt(cleanName);
        if (this.contactDatabase == null) {
            initDatabases();
        }
        return (List<ContactListModel>) this.contactDatabase.queryByUser(hash);

    }

    public void blockContact(ResponseCallback callback, String data, String type_flag, int tag, boolean spam) {

        String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // When offline, only a toast is shown and the callback is never called.
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            return;
        }

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        paramsMap.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", running_country)));
        paramsMap.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), running_country));

        paramsMap.put("target_mobile", data);
        paramsMap.put("after_age", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("NEW_COUNT_AFTER_AGE", running_country)));
        paramsMap.put("blockPerson", "1");

        // Spam reports go through submitHashValue with the user's own number and the target. Other
        // blocks send the block request.
        if (spam) {
            paramsMap.put("type", "PROMO");

            submitHashValue(callback, SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"), type_flag, tag, data, "");

        } else {
            ResultPageApi.getInstance().fetchFewFilterResults(HomepageHelper.createSecondaryService(), paramsMap, callback, type_flag, tag);
        }

    }

    public void searchWithFilterAndExtras(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {

        this.activity = activity;

        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));
        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        params.put("case", "filter");
        params.put("search", mString);
        params.put("mterm", mString);
        if (sourceMode != null && sourceMode.equalsIgnoreCase("sf")) {
            params.put("sf", "1");
            params.put("frmvoice", "0");
        } else {
            params.put("frmvoice", sourceMode);
        }
        params.put("pg_no", "1");

        if (extras.optBoolean("resultpage", false)) {
            params.put("resultpage", "1");
        }

        // Extras are copied after the defaults, so a matching key replaces them. For example,
        // extras {"pg_no":"2"} sends page 2 instead of 1.
        try {
            if (extras != null && extras.length() > 0) {

                Iterator<String> keys = extras.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, extras.optString(key));
                }
            }

        } catch (Exception e) {

        }

        lastSearchKey = lastKeyword;
        ResultPageApi.getInstance().fetchSearchForCategory(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, mString);

    }

    public void searchWithObjectFilter(Activity activity, String mCity, String mArea, String mString, String sourceMode, JSONObject jsonObject, boolean filter) {

        // The field prefers the resumed activity, while the loading dialog is built on the
        // activity passed in.
        if (VectorApp.getInstance().getResumedActivity() != null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        } else {
            this.activity = activity;
        }

        // A dialog that fails to show is ignored, and the search is still sent.
        try {

            progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));
            progressDialog.show();
        } catch (Exception e) {

        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "filter");
        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        // search and mterm both come from "value", which is empty when missing. The numeric flags
        // default to 0.
        params.put("search", jsonObject.optString("value"));
        params.put("mterm", jsonObject.optString("value"));
        params.put("flag", "0");
        params.put("fratinglimit", "5");
        params.put("asflg", String.valueOf(jsonObject.optInt("asflg", 0)));
        params.put("enflg", String.valueOf(jsonObject.optInt("enflg", 0)));
        params.put("enid", String.valueOf(jsonObject.optInt("enid", 0)));
        params.put("frmvoice", sourceMode);

        params.put(HomeActivity.currentTabKey, jsonObject.optString(HomeActivity.currentTabKey, ""));

        if (jsonObject.optBoolean("resultpage", false)) {
            params.put("resultpage", "1");
        }

        // Common parameters are added after all the others.
        HomepageHelper.addCommonParams(params);

        ResultPageApi.getInstance().fetchSearchForCategory(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, jsonObject.optString("value"));

    }

    /**
     * rating must not be null.
     */
    public List<ContactListModel> getContactsInRange(Long index, Long maxIndex, String rating) {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        if (rating.equalsIgnoreCase("rating")) {
            return (List<ContactListModel>) this.contactDatabase.getJdUsers(index, maxIndex);
        } else {
            return (List<ContactListModel>) this.contactDatabase.getJdUsers(index, maxIndex);
        }
    }

    /**
     * The repository is created by initDatabases on the first save.
     */
    public void saveContact(ContactListModel scs){
        if(contactDatabase == null)
            initDatabases();
        contactDatabase.save(scs);
    }

    public boolean openPopularCategory(Activity activity, String vid){
        try {
            JSONObject jsonObj =null;
            // Picks the category JSON by the stored running country, compared ignoring case. Any
            // value not listed falls back to VerticalConfig, the same as "in".
            if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in"))
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uae"))
                 jsonObj = new JSONObject(VerticalCategories.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uk"))
                jsonObj = new JSONObject("{\n" +
                        "    \"results\": {\n" +
                        "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                        "        \"data\": {\n" +
                        "            \"pop\": [\n" +
                        "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                        "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.localfinder.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                        "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.localfinder.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                        "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                        "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.localfinder.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                        "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                        "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                        "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                        "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "             \n" +
                        "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                        "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                        "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                        "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                        "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                        "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                        "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.localfinder.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                        "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                        "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                        "            ]\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"errorcode\": \"0\",\n" +
                        "    \"msg\": \"\"\n" +
                        "\n" +
                        "}");
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("us"))
                jsonObj = new JSONObject(VerticalCategories.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("ca"))
                jsonObj = new JSONObject(VerticalCatalog.verticalsJson);
            else
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);

            // Expects results.data.pop and results.columns. If either is absent, the resulting
            // NullPointerException lands in the catch and the method returns false.
            JSONArray popArray = jsonObj.optJSONObject("results").optJSONObject("data").optJSONArray("pop");

            JSONArray array = jsonObj.optJSONObject("results").optJSONArray("columns");
            List<String> cols = new ArrayList<>();
            List<CategoryItem> popularList = new ArrayList<>();
            Map<String, CategoryItem> searchMap = new HashMap<String, CategoryItem>();
            // Row values are read by column name through cols, so each JSON may order its columns
            // differently. A missing column name gives index -1, and optString then returns "".
            for(int i=0; i<array.length(); i++)
                cols.add(array.optString(i));

            for(int i=0; i<popArray.length();i++) {
                JSONArray jsonArr = popArray.optJSONArray(i);

                CategoryItem popularCategory = new CategoryItem();
                popularCategory.setVid(jsonArr.optString(cols.indexOf("vid")));
                popularCategory.setDisplayName(jsonArr.optString(cols.indexOf("vdn")));
                popularCategory.setImage(jsonArr.optString(cols.indexOf("img")));
                popularCategory.setLink(jsonArr.optString(cols.indexOf("link")));

                popularList.add(popularCategory);
                // Keys are trimmed and lowercased so the vid lookup ignores case. A later row with
                // the same vid replaces the earlier one.
                searchMap.put(popularCategory.getVid().trim().toLowerCase(), popularCategory);
            }

            CategoryItem item = null;

            if (searchMap.containsKey(vid.toLowerCase())) {
                item = searchMap.get(vid.trim().toLowerCase());
            }
            if (item != null) {
                String vic_id = item.getVid();
                // A non-blank link that is not the literal text "null" takes precedence over the
                // vid-specific handling below.
                if (item.getLink() != null && !item.getLink().trim().isEmpty() && !item.getLink().equalsIgnoreCase("null")) {
                    HomepageHelper.openUrl(activity, item.getLink(), item.getDisplayName());
                } else if(vic_id != null &&(vic_id.equals("97")|| vic_id.equals("106")
                        || vic_id.equals("89") || vic_id.equals("105")|| vic_id.equals("251") || vic_id.equals("250")|| vic_id.equals("261")
                        || vic_id.equals("524"))){

                    if(vic_id.equals("97")){
                        HomepageHelper.launchSearchWithFilters(activity,vic_id,item.getDisplayName(),"1","",SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),true,"","");
                    }
                    else if(vic_id.equals("250")){
                        com.velrevan.search.util.AppUtils.openShopFront(activity, vic_id, false);
                    }
                    else if(vic_id.equals("89")){

                        // Without a connection only a toast is shown, but the method still returns
                        // true.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            Intent doctor = new Intent(this.activity, RestaurantsFragment.class);
                            doctor.putExtra("frmhotkey", true);
                            doctor.putExtra("vid", vic_id);
                            doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(doctor);
                        } else {

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                        }
                    }else if(vic_id.equals("261")|| vic_id.equals("524")){
                        Intent doctor = new Intent(activity, TaxiLandingPage.class);
                        doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(doctor);

                    }
                }else{
                    // Vids without a link or a dedicated case get the filter dialog with the
                    // detected city, defaulting to "Mumbai".
                    HomepageHelper.showFilterDialog(activity,vic_id,item.getDisplayName(),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""), false);
                }
                // True means a category matched. An unknown vid or any exception returns false.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses the same lazy initialisation as saveContact, keyed on contactDatabase3 being null.
     */
    public void saveNotificationSetting(NotificationSettingDataTable scs){
        if(contactDatabase3 == null)
            initDatabases();
        contactDatabase3.save(scs);
    }

    // Autoplay follows the user's setting, needs a Wi-Fi/3G/4G connection, no playing floating video,
    // a battery level above 20 and isPremium() false.
    public boolean shouldAutoplayVideo(){
        String netType = VectorApp.getInstance().getConnectionInfo().getNetworkType();
        String autoPlaySetting = SharedPrefs.contains2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_reply))?
                SharedPrefs.getString2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_reply)) : "";

        boolean canAutoplay = false;
        // A missing stored setting counts as permission, as does any unrecognised value at the
        // final else.
        if(autoPlaySetting.equalsIgnoreCase("")){
            canAutoplay = true;
        } else if(autoPlaySetting.equalsIgnoreCase("On Mobile Data and Wi-Fi Connections")){
            // "notconnected" and any type other than wifi, 3G or 4G leave canAutoplay false.
            if(netType.equalsIgnoreCase("notconnected"))
                canAutoplay = false;
            else if(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G"))
                canAutoplay = true;
        } else if (autoPlaySetting.equalsIgnoreCase("On Wi-Fi Connections only")){
            if(netType.equalsIgnoreCase("wifi"))
                canAutoplay = true;
            else
                canAutoplay = false;
        } else if (autoPlaySetting.equalsIgnoreCase("Never Autoplay Videos")){
            canAutoplay = false;
        } else {
            canAutoplay = true;
        }

        // Whatever the setting says, only wifi, 3G or 4G allow autoplay, so any other network type
        // ends as false here.
        if(!(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G")))
            canAutoplay = false;

        if(FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING)
            canAutoplay=false;

        // A level of exactly 20 already blocks autoplay.
        if(VectorApp.getInstance().getBatteryLevel() <=20)
            canAutoplay = false;

        if(VectorApp.getInstance().isPremium())
            canAutoplay = false;

        return canAutoplay;
    }

    public void saveNewsSeenAsync(Activity activity,final SocialNewsDataBase newsitem)
    {
        // Work runs on the io scheduler and is delivered to the main thread. Both the result and
        // any error are ignored.
        observeSocialNews(newsitem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });

    }

    /**
     * Hides only the banner at position 0 whose autoplay is "0", and only when act is a
     * HomeActivity. Every other case, including an exception, shows it.
     */
    public boolean canShowHomeBanner(FeedItem m, Activity act, int position){
        boolean canShow = true;
        try {
            if(m.getAutoplay()!=null&&act!=null&&act instanceof HomeActivity){
                if(m.getAutoplay().equals("0")&&position==0)
                    canShow=false;

                else
                    canShow=true;

            }else
                canShow=true;

        }catch (Exception ex){

        }

        return canShow;
    }

    /**
     * Stores the newsrevid with the current time in milliseconds, as a JSON object under
     * NEWS_SEEN_PREF. Always returns true.
     */
    public boolean recordNewsSeen(SocialNewsDataBase sNews1){

        if(SharedPrefs.contains2(VectorApp.getInstance(),"NEWS_SEEN_PREF")){
            if(newsSeenMap!= null && newsSeenMap.size()>0)
            {
                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                // Putting an already seen revid replaces its timestamp. The whole in-memory map is
                // then written back over the preference.
                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);

            }else if((getNewsSeen()!= null && newsSeenMap!= null && newsSeenMap.size()>0)) {

                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }else{

                // With no entries in memory, the preference is overwritten with this single entry,
                // and newsSeenMap itself is left unchanged.
                Map<String, Long> map = new HashMap<String, Long>();
                map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
                JSONObject object = new JSONObject(map);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }
        }else{
            // When the preference has never been set, it is started with this single entry only.
            Map<String, Long> map = new HashMap<String, Long>();
            map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
            JSONObject object = new JSONObject(map);
            String json = object.toString();
            SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
        }
        return true;
    }

    public void openDrawer(Activity activity, String url){
        try{
                // Any exception from opening the inbox is swallowed.
                SideMenuAdapter.openInbox(activity, 0, 1);

        }catch(Exception ex){
        }
    }

    public void openJdPay(Activity activity, String url){
        String trid1 = url.split("\\//")[1];
        String split_array[] = trid1.split("\\/");
        String trid2 = split_array[1];
        String trid13[] = trid2.split("\\-");
        // Only the piece after the first hyphen is used, so "ord-12-3" yields oid "12".
        if(trid13.length>1)
        {
               String oid=trid13[1];
            HomepageHelper.openUrl(activity, "https://wap.localfinder.example/pay2/#/sms_redirect?oid=" +oid+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam, "Localfinder Pay");
        }
        else{
            // Without a hyphen the oid is left empty, and the shared query parameters follow
            // "oid=" directly.
            String oid="";
            oid="https://wap.localfinder.example/pay2/#/sms_redirect?oid="+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam ;
            HomepageHelper.openUrl(this.activity, oid, "Localfinder Pay");
        }
    }

    @Override
    public void onCategoryClicked(String tag_string_req, int pos, String cName, String cPos) {
        // Only the share-post request tag is handled. The dismiss is wrapped so that a failure
        // there still lets the message show.
        if(tag_string_req.equals("sharepostrequesttag")) {
            try {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.quote));
        }
    }

    /**
     * Same flow as openWebUrl, plus an optional showlivetv extra.
     */
    public void openWebUrlWithLiveTv(Activity activity, String url, JSONObject jsonMainArrr4) {
        Map<String, String> hashMap = new LinkedHashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);

            String urlParams = uri.getEncodedQuery();
            if (urlParams != null) {
                for (String param : urlParams.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                    String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                    hashMap.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&fromandroid=1";
        } else if (url!=null&&url.contains("?")) {
            if(hashMap!=null&&hashMap.size()>0)
                url += "&fromandroid=1";
            else
                url += "fromandroid=1";
        }else{
            url += "?fromandroid=1";
        }

        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&hide_header=1";
        } else if (url!=null&&url.contains("?")) {
            url += "&hide_header=1";
        }else{
            url += "?hide_header=1";
        }

        String allrouteUrl = "";
        allrouteUrl = HomepageHelper.decorateUrl(url , activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1","").replace("?&hide_header=1","").replace("?","").replace("&",""));
        intent.putExtra("url", allrouteUrl);
        intent.putExtra("header","Localfinder");
        // The live TV extra is set only when the JSON is present and its showlivetv value reads as
        // "1". An absent key or any other value leaves the extra unset.
        if(jsonMainArrr4 != null && jsonMainArrr4.optString("showlivetv", "").equals("1")){
            intent.putExtra("showlivetv", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    public void openUrl(Activity activity, String url) {
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&" + "fromandroid=1";
        } else if (url != null && url.contains("?")) {
            url = url + (url.endsWith("?") ? "" : "&") + "fromandroid=1";
        } else {
            url = url + "?" + "fromandroid=1";
        }

        PrefKeys.openUrl(activity, url, VectorApp.getInstance().getResources().getString(R.string.app_name));
    }

    /**
     * Parses the link's query, then routes by whatType, cancelorder, orderid and enid.
     */
    public void handleDetailLink(Activity activity, String url, CarouselItem2 carouselItem2) {
        String what = "";
        String callingFrom = "";
        String where = "";
        String catid = "";
        String orderId = "";
        String type = "";
        String whatId = "";

        Map<String, String> items = new LinkedHashMap<>();
        URL extUrl = null;
        // A query-less link or a pair without "=" throws here (indexOf gives -1). That ends the
        // whole try block before any field below is read, so every field stays empty and the link
        // falls through to the home screen. Only the first "=" splits a pair: "a=b=c" gives key
        // "a" and value "b=c". A repeated key keeps its last value.
        try {
            extUrl = new URL(url);
            String queryParamString = extUrl.getQuery();
            String[] keyValuePairs = queryParamString.split("&");
            for (String pair : keyValuePairs) {
                int idx = pair.indexOf("=");
                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            if (items != null && items.containsKey("what") && items.get("what") != null && items.get("what").trim().length() > 0) {
                what = items.get("what");
                // "what" is decoded a second time on top of the loop's decode. A raw "%2520"
                // becomes "%20" after the loop and a space here.
                what = URLDecoder.decode(what, "UTF-8");
            }

            if (items != null && items.containsKey("whatId") && items.get("whatId") != null && items.get("whatId").trim().length() > 0) {
                whatId = items.get("whatId");
                // whatId is stored under "docid" before routing, whichever route follows.
                SharedPrefs.putString2(activity, "docid", whatId);
            }

            if (items != null && items.containsKey("city") && items.get("city") != null && items.get("city").trim().length() > 0) {
                String city = items.get("city");
            }

            if (items != null && items.containsKey("whatType") && items.get("whatType") != null && items.get("whatType").trim().length() > 0) {
                type = items.get("whatType");
            }

            if (items != null && items.containsKey("where") && items.get("where") != null && items.get("where").trim().length() > 0) {
                where = items.get("where");
            }

            if (items != null && items.containsKey("asflg") && items.get("asflg") != null && items.get("asflg").trim().length() > 0) {
                String asflg = items.get("asflg");
            }

            if (items != null && items.containsKey("enflg") && items.get("enflg") != null && items.get("enflg").trim().length() > 0) {
                String enflg = items.get("enflg");
            }

            if (items != null && items.containsKey("enid") && items.get("enid") != null && items.get("enid").trim().length() > 0) {
                catid = items.get("enid");
            }

            if (items != null && items.containsKey("hotkey") && items.get("hotkey") != null && items.get("hotkey").trim().length() > 0) {
                String hotkey = items.get("hotkey");
            }

            if (items != null && items.containsKey("shpcatid") && items.get("shpcatid") != null && items.get("shpcatid").trim().length() > 0) {
                String shpcatid = items.get("shpcatid");
            }

            if (items != null && items.containsKey("movdet") && items.get("movdet") != null && items.get("movdet").trim().length() > 0) {
                String movdet = items.get("movdet");
            }

            if (items != null && items.containsKey("buynow") && items.get("buynow") != null && items.get("buynow").trim().length() > 0) {
                String buynow = items.get("buynow");
            }

            if (items != null && items.containsKey("writereview") && items.get("writereview") != null && items.get("writereview").trim().length() > 0) {
                String writereview = items.get("writereview");
            }

            if (items != null && items.containsKey("showmap") && items.get("showmap") != null && items.get("showmap").trim().length() > 0) {
                String showmap = items.get("showmap");
            }

            if (items != null && items.containsKey("showterms") && items.get("showterms") != null && items.get("showterms").trim().length() > 0) {
                String showterms = items.get("showterms");
            }

            if (items != null && items.containsKey("showprivacy") && items.get("showprivacy") != null && items.get("showprivacy").trim().length() > 0) {
                String showprivacy = items.get("showprivacy");
            }

            if (items != null && items.containsKey("showfreelisting") && items.get("showfreelisting") != null && items.get("showfreelisting").trim().length() > 0) {
                String showfreelisting = items.get("showfreelisting");
            }

            if (items != null && items.containsKey("showtestimonial") && items.get("showtestimonial") != null && items.get("showtestimonial").trim().length() > 0) {
                String showtestimonial = items.get("showtestimonial");
            }

            if (items != null && items.containsKey("catid") && items.get("catid") != null && items.get("catid").trim().length() > 0) {
                String categoryId = items.get("catid");
            }

            if (items != null && items.containsKey("prorating") && items.get("prorating") != null && items.get("prorating").trim().length() > 0) {
                String prorating = items.get("prorating");
            }

            if (items != null && items.containsKey("guaranteecart") && items.get("guaranteecart") != null && items.get("guaranteecart").trim().length() > 0) {
                String guaranteecart = items.get("guaranteecart");
            }

            if (items != null && items.containsKey("shopcart") && items.get("shopcart") != null && items.get("shopcart").trim().length() > 0) {
                String shopcart = items.get("shopcart");
            }

            if (items != null && items.containsKey("sfOrderId") && items.get("sfOrderId") != null && items.get("sfOrderId").trim().length() > 0) {
                String sfOrderId = items.get("sfOrderId");
            }

            if (items != null && items.containsKey("sfOrderId") && items.get("sfOrderId") != null && items.get("sfOrderId").trim().length() > 0) {
                String sfOrderId = items.get("sfOrderId");
            }

            if (items != null && items.containsKey("cancelorder") && items.get("cancelorder") != null && items.get("cancelorder").trim().length() > 0) {
                callingFrom = items.get("cancelorder");
            }

            if (items != null && items.containsKey("orderid") && items.get("orderid") != null && items.get("orderid").trim().length() > 0) {
                orderId = items.get("orderid");
            }
        } catch (Exception e) {
        }
        // Any whatType containing the character 2, such as "2" or "12", goes to detail tracking.
        // The order and home routes are reached only otherwise.
        if (type.contains("2") || type == "2") {
            sendDetailTracking(activity, whatId, what, where, false, false, false, "", carouselItem2);
        } else {

            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // Both order branches need cancelorder=1 and a non-blank orderid, and both open the
            // link with the extra parameters under the accounts title. This one also requires a
            // non-blank enid.
            if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0 && catid.trim().length() > 0) {
                try {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                } catch (Exception e) {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                }
            } else if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0) {
                try {

                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                } catch (Exception e) {

                }
            } else {
                openHomeActivity(activity);
            }
        }
    }

    /**
     * Most routes navigate with the field this.activity, not the parameter, so the field must be
     * set first, as routeDeepLink does. The parameter is used by the live TV, news category,
     * profile and bare "/jdsocial" routes, and for finishing a LoginActivity.
     */
    public void openSocialLink(Activity activity, String url, String title) {
        // Relative links are resolved against the default host
        if (!hasAppHost(url))
            url = "https://t.localsearch.example" + url;
        Uri uri = Uri.parse(url);

        String SocialCategory = "";
        if (uri != null) {
            uri.getLastPathSegment();
            String newStr = uri.getPath();
            String query = uri.getEncodedQuery();
            String delims = "\\/";
            // Splitting on "/" keeps an empty first token: "/jdsocial/livetv" gives ["",
            // "jdsocial", "livetv"], so tokens[1] and tokens[2] are the first two segments.
            String[] tokens = newStr.split(delims);
            List<String> segments = uri.getPathSegments();

            try {

                // The tests run in this order on the lowercased full URL, and the first match
                // wins, so "/jdsocial?" is checked before the "/jdsocial/news-" and
                // "/jdsocial/videos-" forms.
                if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial?"))) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handle(this.activity, url);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jds?"))) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handle(this.activity, url);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial/news-"))) {
                    // Takes the last path segment and removes "news-", so "/jdsocial/news-abc"
                    // gives "abc".
                    String newsId = segments.get(segments.size() - 1).replace("news-", "");
                    PrefKeys.openNewsDetail(this.activity, newsId, -1);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-"))) {
                    String videoId = segments.get(segments.size() - 1).replace("videos-", "");
                    PrefKeys.openVideoDetail(this.activity, videoId);
                } else if (!(tokens == null || tokens.length <= 2 || !tokens[1].trim().equalsIgnoreCase("jdsocial") || !tokens[2].trim().equalsIgnoreCase("livetv"))) {
                    String language = "";
                    Map<String, String> items = new LinkedHashMap<>();

                    if (query != null) {
                        String[] keyValuePairs = query.split("&");
                        for (String pair : keyValuePairs) {
                            int idx = pair.indexOf("=");
                            // Keys and values are trimmed here, the value before decoding. A pair
                            // without "=" throws into the outer catch, which skips both route
                            // chains.
                            items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (items != null && items.containsKey("lang")) {
                        language = items.get("lang");
                    }
                    PrefKeys.openLiveTv(this.activity, language);
                } else if (!(tokens == null || tokens.length <= 2 || !tokens[1].trim().equalsIgnoreCase("jdsocial") || !(tokens[2].trim().contains("videos-") || tokens[2].trim().equalsIgnoreCase("videos")))) {
                    String videoParams = tokens.length > 3 ? tokens[3] : "";
                    if (videoParams != null && videoParams.equalsIgnoreCase("search")) {

                        String searchTerm = "";
                        Map<String, String> items = new LinkedHashMap<>();

                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        if (items != null && items.containsKey("term") && items.get("term") != null && items.get("term").trim().length() > 0) {
                            searchTerm = items.get("term");
                            // URLDecoder already turned "+" into spaces, so any "+" removed here
                            // came from an encoded plus. "U 0026" becomes "&" before the second
                            // decode.
                            searchTerm = Uri.decode(searchTerm.replace("U 0026", "&"));
                            searchTerm = searchTerm.replace("+", "");
                            Intent socialVideosNew = new Intent(this.activity, SocialVideoActivityNew.class);
                            socialVideosNew.putExtra("search", searchTerm);
                            socialVideosNew.putExtra("voicefreetext", true);
                            socialVideosNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.activity.startActivity(socialVideosNew);
                            this.activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

                        } else {
                            VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                        }
                    } else {
                        VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                    }

                }

                // This chain runs after the one above, whatever that one did. A path such as
                // "/jdsocial/livetv" or "/jdsocial/videos-12" therefore gets an action from each
                // chain.
                if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && (tokens[2].trim().contains("news-") || tokens[2].trim().equalsIgnoreCase("news")) && url != null && !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/news?")) {
                    PrefKeys.openNewsLanding(this.activity);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && tokens[2].trim().equalsIgnoreCase("livetv")) {

                    Map<String, String> items = new LinkedHashMap<>();

                    if (query != null) {
                        String[] keyValuePairs = query.split("&");
                        for (String pair : keyValuePairs) {
                            int idx = pair.indexOf("=");
                            items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    String language = "";
                    if (items != null && items.containsKey("lang")) {
                        language = items.get("lang");
                    }
                    PrefKeys.openLiveTv(activity, language);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && tokens[2].trim().contains("videos-")) {
                    VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && (tokens[2].trim().contains("news-") || tokens[2].trim().equalsIgnoreCase("news")) && url != null && !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/news?")) {

                    PrefKeys.openNewsLanding(this.activity);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial")) {

                    String searchTerm = "";
                    if (tokens[2].trim().equalsIgnoreCase("news")) {

                        Map<String, String> items = new LinkedHashMap<>();

                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        // "search" wins over "term". A "term" value gets "U 0026" turned into "&"
                        // but no second decode.
                        if (items != null && items.containsKey("search")) {
                            searchTerm = items.get("search");
                            PrefKeys.openNewsSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("term")) {
                            searchTerm = items.get("term");
                            searchTerm = searchTerm.replace("U 0026", "&");
                            PrefKeys.openNewsSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("category") && items.get("category") != null) {
                            SocialCategory = items.get("category");
                            VectorApp.getInstance().openLandingPage(activity, "News", "news", SocialCategory);
                        } else {
                            PrefKeys.openNewsLanding(this.activity);
                        }

                    } else if (tokens[2].trim().equalsIgnoreCase("search")) {

                        Map<String, String> items = new LinkedHashMap<>();
                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        if (items != null && items.containsKey("search")) {
                            searchTerm = items.get("search");
                            PrefKeys.openSocialSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("term")) {
                            searchTerm = items.get("term");
                            PrefKeys.openSocialSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("feedType") && items.get("feedType") != null && items.get("feedType").equalsIgnoreCase("1")) {
                            if (items != null && items.containsKey("term") && items.get("term") != null && items.get("term").trim().length() > 0) {
                                searchTerm = items.get("term");
                                searchTerm = Uri.decode(searchTerm.replace("U 0026", "&"));
                                searchTerm = searchTerm.replace("+", "");
                                VectorApp.getInstance().openSearchOrTab(this.activity, searchTerm, "SOCIAL", "social", "");
                            }
                        }

                    } else if (tokens[2].trim().equalsIgnoreCase("profile") && tokens.length > 3) {
                        // A non-blank title, with "(In Social)" removed, replaces the path segment
                        // as the profile name.
                        String displayName = tokens.length > 3 ? tokens[3] : title;
                        if (title != null && title.trim().length() != 0) {
                            title = title.replace("(In Social)", "");
                            displayName = title;
                        }

                        PrefKeys.openSocialProfile(activity, displayName);

                    }

                } else if (tokens != null && tokens.length == 2 && tokens[1].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(activity, "Social", "social");
                }

            } catch (Exception e) {
            }
            // A LoginActivity passed in is finished even when no route matched or routing threw.
            try {
                if (activity != null && activity instanceof LoginActivity) {
                    activity.finish();
                }
            } catch (Exception e) {
            }

        }
    }

    private static boolean hasAppHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null && uri.getScheme() == null) {
            host = Uri.parse("//" + url).getHost();
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("t.localsearch.example") || host.equals("www.localsearch.example") || host.equals("short.localsearch.example");
    }

    /**
     * A null activity keeps the previously stored one, and the resumed activity is used only if
     * none was stored. openSocialLink navigates with this stored field.
     */
    public void routeDeepLink(String url, String pagetype, Activity activity) {

        if (!hasAppHost(url))
            url = "https://t.localsearch.example" + url;

        if (activity != null) {
            this.activity = activity;
        }

        if (this.activity == null) this.activity = VectorApp.getInstance().getResumedActivity();

        openDeepLink(this.activity, url, pagetype);
    }

    /**
     * When logged in, opens the lead feedback page with the lead id, then closes the login, splash
     * or notification activity it was launched from. Otherwise the current activity is always
     * finished after login starts.
     */
    public void openLeadFeedback(Activity activity, String leadid) {
        if (PrefKeys.hasUserNumber()) {
            try {
                WebPageFragment webPageFragment = new WebPageFragment();
                Bundle args = new Bundle();
                args.putString("leadid", leadid);
                VectorApp.getInstance().openFragmentActivity(activity, webPageFragment, args, "inboxfragment", new JSONObject());
            } catch (Exception e) {
            }
            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                activity.finish();
            }
        } else {
            // Not logged in: go through login and come back to the lead feedback
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "leadfeedback");
                // With org.json, putting a null leadid leaves the key out of the object.
                verificationObj.put("leadid", leadid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * phoneNo is sent as "revid" and revid as "type". mobile is the stored user number,
     * URI-encoded, or empty if none is stored.
     */
    public void addInterest(String phoneNo, ResponseCallback resultCallback, int fromwhere, String revid) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", phoneNo);
        paramsMap.put("type", revid);

        ResultPageApi.getInstance().fetchMoreLike(PrefKeys.createSecondaryService(), paramsMap, resultCallback, "ADD_INTEREST_REQUESTTAG", fromwhere);
    }

    /**
     * Offline, only a toast is shown and no request is made. The running country, "in" if none is
     * stored, picks both the stored udid key and the dial code.
     */
    public void loadMoreLike(ResponseCallback resultCallback, String data, String requestTag, String reviewId) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country)));
            params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), country));
            params.put("revid", reviewId);
            params.put("type", "click");
            params.put("filter", "morelike");
            ResultPageApi.getInstance().fetchMoreLike(PrefKeys.createSecondaryService(), params, resultCallback, requestTag, -1);
        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.velo_no_network));
        }
    }

    int importance = NotificationManager.IMPORTANCE_HIGH;

    private String soundChannelId = "my_channel_03";

    private String alertChannel = "my_channel_29";

    /**
     * Handles one push payload and dispatches on "disp_type". Most types return early after a side
     * action or a specialised notification. Payloads that fall through ("action", "rating",
     * contact_update without "nopush", or no disp_type) build one notification from "heading",
     * "desc", "banner" and "etype". Every failure is swallowed: an exception in any step ends the
     * call with nothing posted.
     */
    public void showNotification(final Context context, Map<String, String> res) {

        try {
            RemoteViews contentView;
            NotificationManager notificationManager;
            NotificationCompat.Builder mBuilder;
            int requestCode;
            // Call payloads are dropped without any side effect.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "call".equalsIgnoreCase(res.get("disp_type"))) {
                return;
            }
            // Only the first object of "data" is rebroadcast, as a string, on
            // "SOCIAL_RECEIVER_INTENT". No notification is built, and the opt-out is not checked.
            // A malformed or empty array, or a first element that is not an object, returns with
            // nothing sent.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "reload_footer_element".equalsIgnoreCase(res.get("disp_type"))) {

                try {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObject = null;

                    // optJSONObject returns null for an empty array or a non-object first element,
                    // which leads to the return below.
                    if (jsonArray != null) jsonObject = jsonArray.optJSONObject(0);

                    if (jsonObject == null) return;
                    try {
                        Intent reloadIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                        reloadIntent.putExtra("reload_footer_element", jsonObject.toString());
                        context.sendBroadcast(reloadIntent);
                    } catch (Exception e1) {
                    }
                } catch (Exception e) {
                }
                return;
            }
            // Shown only when the user has not opted out and a non-blank "jd_user_number" is
            // stored; otherwise nothing happens.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "online_consultation".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showConsultingNotification(context, res);
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "online_consultation".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showConsultingNotification(context, res);
                    }
                } catch (Exception e) {
                }
                return;

            }
            // Same gate as consultation: opt-out plus a non-blank stored "jd_user_number".
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "grab_lead".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showGrabLeadNotification(context, res);
                    }
                } catch (Exception e) {
                }

                return;

            }

            // News needs only the opt-out check; no stored number is required.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "news_display".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    showNewsNotification(context, res);
                } catch (Exception e) {
                }
                return;
            }
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "rating_display".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }

                    // From API 23 the rating payload goes wholly to showRatingNotification; the
                    // inline build below runs only on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showPushNotification(context, res);
                        return;
                    }

                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }

                    if (jsonArray != null) jsonObject = jsonArray.optJSONObject(0);

                    if (jsonObject == null) return;
                    try {
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // m is both the notification id and the request code, so each rating
                        // notification gets its own PendingIntent. FLAG_ONE_SHOT lets that intent
                        // be sent only once.
                        int m = randomRequestCode();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                            notificationChannel.setSound(null, null);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                            mBuilder.setSound(null);

                        } else {
                            @SuppressLint("StringFormatInvalid") String CHANNEL_ID = VectorApp.getInstance().getString(R.string.default_notification_channel_id);// The id of the channel.
                            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSound(null);
                        }
                        mBuilder.setAutoCancel(true);
                        Intent ratingIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                        ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ratingIntent.putExtra("ratingnotif", true);
                        ratingIntent.putExtra("heading", res.get("heading"));
                        ratingIntent.putExtra("frmnotif", true);
                        ratingIntent.putExtra("data", jsonObject.toString());
                        if (res != null) {
                            try {
                                if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                    ratingIntent.putExtra("notif_label", res.get("notif_label"));
                                }
                            } catch (Exception e) {
                            }
                        }
                        PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), m, ratingIntent, PendingIntent.FLAG_ONE_SHOT);
                        mBuilder.setContentIntent(pendingIntent);

                        mBuilder.setSmallIcon(R.drawable.ic_jd_icon)
                                .setContentTitle(jsonObject.optString("title"))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.optString("subtext")))
                                .setContentText(jsonObject.optString("subtext"))
                                .setContentIntent(pendingIntent)
                                .setOnlyAlertOnce(true)
                                .setTicker(jsonObject.optString("title", res.get("heading")))
                                .setContentInfo(jsonObject.optString("title", res.get("heading")))
                                .setSubText(jsonObject.optString("title", res.get("heading")))
                                .extend(new NotificationCompat.Extender() {
                                    @Override
                                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                                        return builder;
                                    }
                                });
                        notificationManager.notify(m, mBuilder.build());

                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                return;

            }

            // If the service is running, it gets action "1" with dismisscricket 2 and is then
            // stopped if still running. The notification with id 3047 is cancelled whether or not
            // the service was running.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket_delete".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    if (HomepageHelper.isServiceRunning(NotificationService.class.getName())) {
                        Intent x = new Intent(context, NotificationService.class);
                        x.setAction("1");
                        x.putExtra("dismisscricket", 2);
                        // The check is strictly greater than O, so API 26 takes the startService
                        // path.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            context.startForegroundService(x);
                        } else {
                            context.startService(x);
                        }

                        if (HomepageHelper.isServiceRunning(NotificationService.class.getName()))
                            context.stopService(new Intent(context, NotificationService.class));

                    }

                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                    notificationManagerCompat.cancel(3047);
                } catch (Exception e) {
                }
                return;
            }
            // An update is forwarded only to a service that is already running, and the opt-out is
            // not checked. A blank "url" in the match object is filled from the top-level "url",
            // and "tm" is copied in as "timestamp". A first element that is not an object ends in
            // the catch with nothing sent.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket_update".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }
                    if (jsonArray != null) {
                        jsonObject = jsonArray.optJSONObject(0);
                        if (!HomepageHelper.isServiceRunning(NotificationService.class.getName()))
                            return;
                        Intent x = new Intent(context, NotificationService.class);

                        try {
                            if (jsonObject.optString("url", "").trim().length() == 0)
                                jsonObject.put("url", res.get("url"));
                        } catch (Exception e) {
                        }
                        try {
                            if (res.get("tm") != null)
                                jsonObject.put("timestamp", res.get("tm"));
                        } catch (Exception e) {
                        }
                        x.putExtra("matchobj", jsonObject.toString());
                        x.setAction("2");
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            context.startForegroundService(x);
                        } else {
                            context.startService(x);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }
            // Unlike cricket_update, this respects the opt-out and starts the service when it is
            // not running. A running service gets action "2"; a fresh start carries no action.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    boolean notifiEnable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!notifiEnable)
                        return;
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }
                    if (jsonArray != null) {
                        jsonObject = jsonArray.optJSONObject(0);

                        if (HomepageHelper.isServiceRunning(NotificationService.class.getName())) {
                            try {
                                if (jsonObject.optString("url", "").trim().length() == 0)
                                    jsonObject.put("url", res.get("url"));
                            } catch (Exception e) {
                            }

                            try {
                                if (res.get("tm") != null)
                                    jsonObject.put("timestamp", res.get("tm"));
                            } catch (Exception e) {
                            }
                            try {
                                Intent serviceIntent = new Intent(VectorApp.getInstance(), NotificationService.class);
                                serviceIntent.putExtra("matchobj", jsonObject.toString());
                                serviceIntent.setAction("2");
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    context.startForegroundService(serviceIntent);
                                } else {
                                    context.startService(serviceIntent);
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        } else {
                            Intent x = new Intent(context, NotificationService.class);
                            try {
                                if (jsonObject.optString("url", "").trim().length() == 0)
                                    jsonObject.put("url", res.get("url"));
                            } catch (Exception e) {
                            }
                            try {
                                if (res.get("tm") != null)
                                    jsonObject.put("timestamp", res.get("tm"));
                            } catch (Exception e) {
                            }
                            try {
                                x.putExtra("matchobj", jsonObject.toString());
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    context.startForegroundService(x);
                                } else {
                                    context.startService(x);
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                return;
            }

            //contact update push
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "contact_update".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    jsonArray = new JSONArray(res.get("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonArray = null;
                }
                if (jsonArray != null) {
                    jsonObject = jsonArray.optJSONObject(0);
                    if (jsonObject != null && jsonObject.optString("number", "").trim().length() > 0) {
                        List<ContactListModel> contactListModels = getContacts(jsonObject.optString("number", "").trim());
                        if (contactListModels != null && contactListModels.size() > 0) {
                            try {
                                for (int i = 0; i < contactListModels.size(); i++) {
                                    ContactListModel contactListModel = contactListModels.get(i);
                                    String nameStr = contactListModel.getName();
                                    nameStr = HomepageHelper.toTitleCase(nameStr);
                                    contactListModel.setPhoneName(nameStr);
                                    contactListModel.setIsJdUser(1);

                                    if (jsonObject.optString("upi", "").equalsIgnoreCase("Y"))
                                        contactListModel.setJdpay("1");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("N"))
                                        contactListModel.setJdpay("0");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("1"))
                                        contactListModel.setJdpay("1");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("0"))
                                        contactListModel.setJdpay("0");

                                    if (jsonObject.optString("follower", "").trim().length() > 0)
                                        contactListModel.setFollower(jsonObject.optString("follower", ""));
                                    // contactDatabase4 starts null and is only used after this
                                    // call, so this runs before every update in the loop.
                                    initContactDatabase(context);
                                    contactDatabase4.save(contactListModel);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // contact_update does not return here unless showpush is "nopush". In every other
                // case, including an unparsable data array, execution falls through and the
                // payload is shown as an ordinary notification.
                if (jsonObject != null) {
                    if (jsonObject.optString("showpush", "").equalsIgnoreCase("nopush"))
                        return;

                }
            }

            // The dialog is shown only when an activity is resumed and foregroundFlag equals
            // deviceFlag. Otherwise the whole payload is stored under "popupnotifjsondata" for
            // later, replacing any earlier stored popup. This path ignores the user opt-out.
            if (res != null && res.get("popup") != null && res.get("popup").equals("1")) {
                if (VectorApp.getInstance() != null && VectorApp.getInstance().getResumedActivity() != null && VectorApp.getInstance().foregroundFlag == VectorApp.deviceFlag) {
                    // The stored copy is cleared before showing, so a popup deferred earlier is
                    // not shown again after this one.
                    SharedPrefs.remove2(VectorApp.getInstance(), "popupnotifjsondata");
                    NotificationPopupFragment notificationPopupFragment = new NotificationPopupFragment();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationPopupFragment.setEnterTransition(new Slide(Gravity.LEFT));
                        notificationPopupFragment.setExitTransition(new Slide(Gravity.RIGHT));
                    }
                    Bundle bundle = new Bundle();
                    // The whole payload map, not just one field, is passed to the fragment as a
                    // JSON object string.
                    bundle.putSerializable(NotificationPopupFragment.POPUP_JSON_KEY, new JSONObject(res).toString());
                    notificationPopupFragment.setArguments(bundle);
                    // The resumed activity must be an AppCompatActivity; any other type throws on
                    // this cast and the outer catch drops the popup.
                    notificationPopupFragment.show(((AppCompatActivity) VectorApp.getInstance().getResumedActivity()).getSupportFragmentManager(), "popupnotifdialog");
                    return;
                }
                SharedPrefs.putString2(VectorApp.getInstance(), "popupnotifjsondata", new JSONObject(res).toString());
                return;
            }
            if (res != null && res.get("footerupdate") != null && res.get("footerupdate").equals("1")) {
                boolean isGyroPresent = false;
                try {
                    // The flag is set only when the device has a magnetic field sensor.
                    SensorManager sensorManager =
                            (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    isGyroPresent = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
                } catch (Exception e) {
                }
                LinkedHashMap<String, String> param;
                try {
                    param = new LinkedHashMap<>();
                    if (isGyroPresent) {
                        param.put("ar", "2");
                    }
                } catch (Exception e) {
                    return;
                }
                try {
                    // "ar" 2 is also sent on the first run. "owner" 1 is sent when the stored
                    // ownerInfoDocID parses as a non-empty JSON array. A parse failure leaves
                    // owner out, but the tabs are still fetched.
                    if (VectorApp.isFirstRun()) {
                        param.put("ar", "2");
                    }
                    boolean ownerExist = false;
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                        JSONArray arrayOfowenr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                        if (arrayOfowenr.length() > 0)
                            ownerExist = true;
                    }
                    if (ownerExist) {
                        param.put("owner", "1");

                    }
                } catch (Exception e) {
                }
                try {
                    ResultPageApi.getInstance().fetchTabsNotification(param);
                } catch (Exception e) {
                }
                return;
            }

            // From here on the user's "user_notification" opt-out applies. The popup,
            // footerupdate, reload_footer_element, cricket_update and cricket_delete branches
            // above return before this check and run even when the user opted out.
            boolean shownotification = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
            if (!shownotification) {
                return;
            }

            // Per-topic opt-out: a payload tagged with a disabled "fcmTopic" is dropped.
            if (res != null && res.containsKey("fcmTopic") && HomepageHelper.isNotEmptyString(res.get("fcmTopic")) && !isNotificationEnabled(res.get("fcmTopic"))) {
                return;
            }

            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // One code serves as both the notification id and the request code of its
            // PendingIntents, so the dismiss receiver can cancel this exact notification through
            // the NOTIFICATION_ID extra.
            requestCode = randomRequestCode();

            // Before O there are no channels; the id passed here is ignored by the platform.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                @SuppressLint("StringFormatInvalid") String CHANNEL_ID = VectorApp.getInstance().getString(R.string.default_notification_channel_id);// The id of the channel.
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSound(null);
            } else {
                // The meaning is inverted: only "silent" equal to "0" selects an audible channel.
                // A missing key, a null value or any other value posts on the soundless default
                // channel.
                if (!"0".equalsIgnoreCase(res.get("silent"))) {
                    // Once a channel id exists on a device, creating it again keeps the sound and
                    // importance it was first given. A change to setSound or importance here only
                    // reaches installs that have never created this id; existing installs need a
                    // new id.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                    notificationChannel.setSound(null, null);
                    notificationManager.createNotificationChannel(notificationChannel);
                    mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                    mBuilder.setSound(null);

                } else {

                    // The alert channel has no sound of its own. The app plays alertsound itself
                    // only in normal ringer mode and vibrates in vibrate or normal mode. Ringer
                    // mode is mapped to 0 (silent), 1 (vibrate) or 2 (normal), and a failed lookup
                    // counts as normal.
                    if ("leads45".equalsIgnoreCase(res.get("footer_type"))) {
                        int ringermode = 2;
                        try {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            ringermode = audioManager.getRingerMode();
                            if (ringermode == AudioManager.RINGER_MODE_SILENT) ringermode = 0;
                            else if (ringermode == AudioManager.RINGER_MODE_VIBRATE) ringermode = 1;
                            else ringermode = 2;
                        } catch (Exception ignore) {
                            ringermode = 2;
                        }
                        // All three channels share importance HIGH, which, like the sound, is
                        // fixed once the channel exists.
                        NotificationChannel notificationChannel = new NotificationChannel(alertChannel, "AppGrabLeads", importance);
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);

                        notificationChannel.setSound(null, null);
                        notificationManager.createNotificationChannel(notificationChannel);
                        mBuilder = new NotificationCompat.Builder(context, alertChannel);
                        mBuilder.setLights(Color.RED, 3000, 3000);
                        mBuilder.setSound(null);
                        // a failing alert sound also skips the vibration
                        try {
                            if (ringermode == 2) {
                                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.alertsound);
                                mPlayer.setVolume(1, 1);
                                mPlayer.setLooping(false);
                                if (mPlayer != null) {
                                    mPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mPlayer.start();
                                }
                            }
                            if (ringermode != 0) {
                                try {
                                    Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                    if (v1 != null && v1.hasVibrator()) {
                                        long[] pattern = {0, 500, 1000};
                                        // With repeat index 2 the pattern repeats until cancel()
                                        // is called on the vibrator.
                                        v1.vibrate(pattern, 2);
                                    }
                                } catch (Exception ignore) {

                                }
                            }
                        } catch (Exception ignore) {

                        }
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // The lock is released about one second later from the main
                                // looper. A failed release is ignored.
                                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "com.velrevan.search:mywakelocktag");
                                wakeLock.acquire();

                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            wakeLock.release();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }, 1000);
                            } else {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // Pre-29 path: the lock asks to wake the screen and is released
                                // after about one second, the same as above.
                                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag");
                                wakeLock.acquire();

                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            wakeLock.release();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }, 1000);
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            NotificationChannel notificationChannel = new NotificationChannel(soundChannelId, "AppNotification", importance);
                            Uri defaultSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                            // Uses the device's default notification tone, but with alarm usage
                            // attributes, on the audible channel.
                            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                            notificationChannel.setSound(defaultSoundUri, audioAttributes);
                            notificationChannel.enableLights(true);
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, soundChannelId);
                            mBuilder.setSound(defaultSoundUri);
                            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                            mBuilder.setLights(Color.RED, 3000, 3000);
                            try {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // Acquired with a 15000 ms timeout, so it releases itself; no
                                // handle is kept.
                                pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag").acquire(15000);
                            } catch (Exception ignore) {
                            }
                        } catch (Exception e) {
                            // fall back to the silent default channel
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                            notificationChannel.setSound(null, null);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                            mBuilder.setSound(null);
                        }

                    }
                }
            }
            mBuilder.setWhen(System.currentTimeMillis());

            mBuilder.setAutoCancel(true);

            contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

            // From Lollipop the small icon is drawn as a white mask, which is why the white logo
            // is used there and the app icon before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.jd_logo_white);
                contentView.setViewVisibility(R.id.image, View.VISIBLE);
                contentView.setImageViewResource(R.id.image, R.drawable.jd_logo_white);
            } else {
                mBuilder.setSmallIcon(context.getApplicationInfo().icon);
                contentView.setViewVisibility(R.id.image, View.VISIBLE);
                contentView.setImageViewResource(R.id.image, context.getApplicationInfo().icon);
            }
            //refresh footer counter
            if (res != null) {
                try {
                    if (res.get("footer_type") != null && res.get("footer_type").trim().length() > 0) {
                        // The counter lives under footer_type + "in". A stored "4" becomes "5"; a
                        // missing or non-numeric value restarts at 1. Listeners receive the
                        // trimmed footer_type as "key" with updatecounteronadd 1.
                        String count = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat(res.get("footer_type"), "in"));
                        long noOfRecords = 1;
                        try {
                            noOfRecords = Long.parseLong(count);
                            noOfRecords += 1;
                        } catch (Exception ignore) {
                        }
                        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(res.get("footer_type"), "in"), noOfRecords + "");
                        JSONObject pushNotifUpdateFooterCounterObject = new JSONObject();
                        pushNotifUpdateFooterCounterObject.put("updatecounteronclick", true);
                        pushNotifUpdateFooterCounterObject.put("key", res.get("footer_type").trim());
                        pushNotifUpdateFooterCounterObject.put("updatecounteronadd", 1);
                        EventBus.getDefault().post(new CounterUpdateEvent(pushNotifUpdateFooterCounterObject));
                    }
                } catch (Exception ignore) {
                }
            }
            // Buttons come from "action_btn" via Gson. A button without a url is skipped, and an
            // unparsable list adds no buttons. "dismiss" buttons broadcast to the receiver; every
            // other button opens NotificationDummyActivity with its url.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "action".equalsIgnoreCase(res.get("disp_type"))) {

                ButtonList buttonList = null;
                try {
                    buttonList = new Gson().fromJson(res.get("action_btn"), ButtonList.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (buttonList != null)
                    if (buttonList.getButtons() != null && buttonList.getButtons().size() > 0) {
                        for (int k = 0; k < buttonList.getButtons().size(); k++) {
                            if (buttonList.getButtons().get(k) != null && HomepageHelper.isNotEmptyString(buttonList.getButtons().get(k).getUrl())) {
                                Intent actionIntent = null;
                                PendingIntent pendingActionIntent = null;

                                //dismiss action
                                if ("dismiss".equalsIgnoreCase(buttonList.getButtons().get(k).getType())) {
                                    actionIntent = new Intent(context, NotificationCustomReceiver.class);
                                    actionIntent.putExtra("NOTIFICATION_ID", requestCode);
                                    actionIntent.putExtra("action_dismiss", true);
                                    actionIntent.putExtra("actionurl", buttonList.getButtons().get(k).getUrl());
                                    // Each button needs its own request code. PendingIntents whose
                                    // intents differ only in extras are the same PendingIntent,
                                    // and FLAG_UPDATE_CURRENT would overwrite one button's extras
                                    // with another's. For example, requestCode 1000 with k = 2
                                    // gives 1400.
                                    pendingActionIntent = PendingIntent.getBroadcast(context, requestCode + (k * 200), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.addAction(0, buttonList.getButtons().get(k).getName(), pendingActionIntent);

                                } else {
                                    actionIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);

                                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    actionIntent.putExtra("uri", buttonList.getButtons().get(k).getUrl());
                                    actionIntent.putExtra("frmnotif", true);
                                    if (res != null) {
                                        try {
                                            if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                                actionIntent.putExtra("notif_label", res.get("notif_label"));
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    try {
                                        Uri uri = Uri.parse(buttonList.getButtons().get(k).getUrl());
                                        // "vertical" is set only when the button's url has a host
                                        // and it is not one of the two listed hosts.
                                        if (uri != null)
                                            if (!(uri.getHost() == null || uri.getHost().equals("t.company.example") || uri.getHost().equals("www.company.example"))) {
                                                actionIntent.putExtra("vertical", true);
                                            }
                                    } catch (Exception ignore) {
                                    }
                                    // The added k keeps buttons that share this call from
                                    // colliding on one request code.
                                    pendingActionIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() + k, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.addAction(0, buttonList.getButtons().get(k).getName(), pendingActionIntent);
                                }
                            }
                        }

                    }
            }
            // The ok button broadcasts NOTIFICATION_ID so the receiver can act on this
            // notification. One receiver is registered for connectivity changes, shared with
            // showPushNotification.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "rating".equalsIgnoreCase(res.get("disp_type"))) {
                contentView.setViewVisibility(R.id.okbtn, View.VISIBLE);
                Intent i = new Intent(context, NotificationCustomReceiver.class);
                i.putExtra("NOTIFICATION_ID", requestCode);

                NotificationCustomReceiver br = new NotificationCustomReceiver();
                /* Register the broadcast receiver */
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (connectivityReceiver == null) {
                    connectivityReceiver = br;
                    VectorApp.getInstance().registerReceiver(br, filter);
                }

                PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
                contentView.setOnClickPendingIntent(R.id.okbtn, pi);
            }

            // Below API 16 the notification is built but never posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String headingMessage = "";
                String message = "";
                String displayType = "";
                String titleMessage = "";
                String userId = "";

                if (res.containsKey("heading")) {
                    headingMessage = res.get("heading");
                }
                String imageUrl = res.get("banner");
                String mobile = res.get("mobile");
                String lastMessage = res.get("message_lite");
                String name = res.get("name");
                String iconUrl = res.get("dp");

                if (res.containsKey("desc")) {
                    message = res.get("desc");
                    mBuilder.setContentText(message);
                    contentView.setViewVisibility(R.id.tvcontenttext, View.VISIBLE);
                    contentView.setTextViewText(R.id.tvcontenttext, message);
                }
                if (res.containsKey("message")) {
                    titleMessage = res.get("message");
                }
                if (res.containsKey("userid")) {
                    userId = res.get("userid");
                }
                Bitmap myBitmap = null;
                //banner image for the big picture style
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    myBitmap = downloadBitmap(imageUrl.replaceAll("\\\\", ""));
                }
                // Priority governs heads-up display before O; from O the channel importance
                // decides.
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                if (res.containsKey("etype")) {
                    displayType = res.get("etype");
                }
                // The chat line is built only when mobile, message_lite and name are all
                // non-blank. It reads as the resolved name, a space, then message_lite. Otherwise
                // the text of "message" is used.
                if (displayType.equalsIgnoreCase("1")) {//chat message with profile picture
                    String chatMessage = titleMessage;
                    if (mobile != null) {
                        try {
                            if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                chatMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                            }
                        } catch (Exception e) {
                            chatMessage = titleMessage;
                        }
                    }
                    if (iconUrl != null && iconUrl.trim().length() > 0) {
                        mBuilder.setLargeIcon(downloadProfileBitmap(iconUrl));
                        contentView.setViewVisibility(R.id.image, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.image, downloadProfileBitmap(iconUrl));
                    }
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                            contentView.setViewVisibility(R.id.notihead, View.VISIBLE);
                            contentView.setTextViewText(R.id.notihead, headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                        contentView.setViewVisibility(R.id.imageview_banner_bigview, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.imageview_banner_bigview, myBitmap);
                        contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (chatMessage != null && chatMessage.trim().length() > 0) {
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(chatMessage));
                            mBuilder.setContentText(chatMessage);
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, chatMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                    // titleMessage starts as "", so this runs unless the map holds an explicit
                    // null for "message". It replaces whatever content text was chosen above,
                    // including the banner path's, with chatMessage.
                    if (titleMessage != null) {
                        mBuilder.setContentText(chatMessage);
                        mBuilder.setTicker(chatMessage);
                    }

                    try {
                        if (res.containsKey("msgcnt") && res.get("msgcnt") != null && !res.get("msgcnt").trim().isEmpty()) {

                            // msgcnt is parsed as an int, so "07" shows "7" and a non-numeric
                            // count leaves the field unchanged.
                            contentView.setTextViewText(R.id.tvnotimsgcount, Integer.parseInt(res.get("msgcnt")) + "");
                        }
                    } catch (Exception ignore) {
                    }
                    setReviewContentIntent(mBuilder, res, headingMessage);
                } else if (displayType.equalsIgnoreCase("2")) {//banner image with video link
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                            contentView.setViewVisibility(R.id.notihead, View.VISIBLE);
                            contentView.setTextViewText(R.id.notihead, headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                        contentView.setViewVisibility(R.id.imageview_banner_bigview, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.imageview_banner_bigview, myBitmap);
                        contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }

                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                    String videoType = res.get("vtype");
                    String cleanUrl = res.get("url").replaceAll("\\\\", "");
                    String url = cleanUrl.contains("https:") ? cleanUrl.substring(cleanUrl.indexOf("https://")) : cleanUrl;
                    String videoName = res.get("vname");
                    // vtype 1 sends a url whose host is present and not one of the two listed
                    // hosts to showExternalLinkNotification. A url with no host, or one of those
                    // two, opens in-app through NotificationDummyActivity.
                    if (videoType != null && videoType.equalsIgnoreCase("1")) {
                        try {
                            Uri uri = Uri.parse(url);
                            if (uri.getHost() != null && !uri.getHost().equals("t.company.example") && !uri.getHost().equals("www.company.example")) {
                                setNotificationIntent(url, videoName, mBuilder, headingMessage, context, res);
                            } else {
                                Intent videoIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                videoIntent.putExtra("uri", url);
                                videoIntent.putExtra("heading", headingMessage);
                                videoIntent.putExtra("frmnotif", true);
                                if (res != null) {
                                    try {
                                        if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                            videoIntent.putExtra("notif_label", res.get("notif_label"));
                                        }
                                    } catch (Exception ignore) {
                                    }
                                }
                                mBuilder.setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestCode, videoIntent, PendingIntent.FLAG_ONE_SHOT));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (videoType != null && videoType.equalsIgnoreCase("2")) {
                        // This branch host-checks and forwards the raw "url" value; only the
                        // external-link call gets the cleaned one. Any vtype other than 1 or 2
                        // leaves the notification without a content intent.
                        String videoId = res.get("vid");
                        String videoUrl = res.get("url");
                        if (videoId != null && videoId.trim().length() > 0) {
                            setVideoContentIntent(videoId, videoName, mBuilder, url, headingMessage, res);
                        } else {
                            try {
                                Uri uri = Uri.parse(videoUrl);
                                if (uri.getHost() != null && !uri.getHost().equals("t.company.example") && !uri.getHost().equals("www.company.example")) {
                                    setNotificationIntent(url, videoName, mBuilder, headingMessage, context, res);
                                } else {
                                    Intent videoIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    videoIntent.putExtra("uri", videoUrl);
                                    videoIntent.putExtra("heading", headingMessage);
                                    videoIntent.putExtra("frmnotif", true);
                                    if (res != null) {
                                        try {
                                            if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                                videoIntent.putExtra("notif_label", res.get("notif_label"));
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    mBuilder.setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestCode, videoIntent, PendingIntent.FLAG_ONE_SHOT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (displayType.equalsIgnoreCase("3")) {//opens the store page
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }

                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }
                    // Store-page notifications end with the title and text forced back to
                    // "heading" and "desc", overriding the chat line set above.
                    mBuilder.setContentTitle(headingMessage);
                    mBuilder.setContentText(message);
                    String packageName = VectorApp.getInstance().getPackageName();
                    // Request code 0 and the same market intent are shared by every store-page
                    // notification.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), PendingIntent.FLAG_ONE_SHOT));
                } else if (displayType != null && displayType.equalsIgnoreCase("4")) {
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                } else {
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }
                    // The default type also forces the title and text to "heading" and "desc"
                    // after the styling above.
                    setDefaultContentIntent(res, mBuilder);
                    mBuilder.setContentTitle(headingMessage);
                    mBuilder.setContentText(message);
                }

                // An etype 1 payload with atype "0" posts under the fixed MESSAGE_NOTIFICATION_ID,
                // so each new one replaces the last. Everything else posts under requestCode and
                // stacks. An etype 1 payload without "atype" makes equals throw, and nothing is
                // posted.
                if (displayType != null && displayType.equalsIgnoreCase("1")) {
                    if (res.get("atype").equals("0")) {
                        notificationManager.notify(MatrixGcmListenerService.MESSAGE_NOTIFICATION_ID, mBuilder.build());
                    } else
                        notificationManager.notify(requestCode, mBuilder.build());
                } else {
                    notificationManager.notify(requestCode, mBuilder.build());
                }

            }
        } catch (Exception e) {
            // Catches everything the branches above let through; nothing is posted after it.
            e.printStackTrace();
        }

    }

    /**
     * Same connectivity rule as blockPost. The result is delivered to the caller's callback with
     * the caller's request code.
     */
    public void submitHashValue(ResponseCallback mainActivity, String parentid, String requestTag, int code, String id, String name) {
        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            paramsMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode)));
            paramsMap.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            paramsMap.put("hash", id);
            paramsMap.put("val", name);
            ResultPageApi.getInstance().fetchCallbackM2(PrefKeys.createSecondaryService(), paramsMap, mainActivity, requestTag, code);

        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection));
        }
    }

    /**
     * Only the first object of the JSON array under "data" is shown. Missing, unparsable or empty
     * data, or an empty first element, returns without posting. A null map throws at the first get
     * and is swallowed by the outer catch, so nothing is posted.
     */
    public void showNewsNotification(Context context, Map<String, String> stringStringMap) {
        try {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(stringStringMap.get("data"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            JSONObject jsonObject = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            if (jsonObject == null) {
                return;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = "JdNewsNotification";
            int icon = R.drawable.app_logo_notification_new;

            String heading = "";
            String url = stringStringMap.get("url");

            if (stringStringMap.containsKey("heading")) {
                heading = stringStringMap.get("heading");
            }
            Intent notificationIntent = new Intent(VectorApp.getInstance(),
                    NotificationDummyActivity.class);
            // requestId is both the notification id and the base for every request code below.
            int requestId = randomRequestCode();
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("uri", url);
            notificationIntent.putExtra("heading", heading);
            notificationIntent.putExtra("frmnotif", true);
            try {
                if (stringStringMap != null) {
                    if (stringStringMap.containsKey("notif_label")) {
                        if (stringStringMap.get("notif_label") != null) {

                            notificationIntent.putExtra("notif_label", stringStringMap.get("notif_label"));
                        }
                    }
                }
            } catch (Exception e3) {

            }
            NotificationCompat.Builder notification;
            RemoteViews expandedView;
            RemoteViews expandedViewLargeHindi;
            RemoteViews headupviewnew;
            // On Android O and later a channel's sound, vibration and importance are fixed once
            // the channel exists. Re-creating it with the same id does not apply changed settings,
            // so changing them for existing installs needs a new channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelIdTwo,
                        channelName,
                        channelImportance);
                // Sound is cleared on both the channel and the builder, so news posts are silent
                // on every OS version.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);

                notification = new NotificationCompat.Builder(context, channelIdTwo);

                notification.setSound(null);
                notification.setLights(Color.RED, 3000, 3000);
            } else {
                // Before Android O channels do not exist, so the id only satisfies the builder
                // constructor.
                String channelId = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                notification = new NotificationCompat.Builder(context, channelId);
                notification.setLights(Color.RED, 3000, 3000);
            }
            expandedView = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large);
            expandedViewLargeHindi = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large_hindi);
            headupviewnew = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large);

            // optString returns "" for a missing key, so a missing headline shows an empty line
            // rather than failing.
            expandedView.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));
            expandedViewLargeHindi.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));
            headupviewnew.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));

            Intent dummyAction = new Intent(context, NotificationCustomReceiver.class);
            dummyAction.putExtra("NOTIFICATION_ID", requestId);
            dummyAction.putExtra("news", true);
            dummyAction.putExtra("url", url);
            dummyAction.putExtra("heading", heading);
            try {
                if (stringStringMap != null) {
                    if (stringStringMap.containsKey("notif_label")) {
                        if (stringStringMap.get("notif_label") != null) {

                            dummyAction.putExtra("notif_label", stringStringMap.get("notif_label"));
                        }
                    }
                }
            } catch (Exception e4) {
            }
            // The +700 offset keeps this body-click broadcast apart from the button broadcasts
            // below, which use requestId + 200*j. 200*j never equals 700, so within one
            // notification the codes differ. For example, requestId 1000 gives 1700 here and 1000,
            // 1200, 1400 for three buttons.
            PendingIntent expandedDummyintent = PendingIntent.getBroadcast(context, requestId+700,
                    dummyAction, PendingIntent.FLAG_UPDATE_CURRENT);
            expandedView.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            expandedViewLargeHindi.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            headupviewnew.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            int resId = icon;

            try {
                notification
                        .setSmallIcon(resId)
                        .setContent(expandedView)
                        .setCustomBigContentView(expandedViewLargeHindi)
                        .setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestId, notificationIntent, PendingIntent.FLAG_ONE_SHOT))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setTicker(jsonObject.optString("title", jsonObject.optString("heading")))
                        .setContentInfo(jsonObject.optString("title", jsonObject.optString("heading")))
                        .setSubText(jsonObject.optString("title", jsonObject.optString("heading")));
                // If action_btn is missing or fails to parse, btnList stays null and the
                // notification is posted without buttons.
                ButtonList btnList = null;
                try {
                    Gson jsonMapper = new Gson();
                    btnList = jsonMapper.fromJson(stringStringMap.get("action_btn"), ButtonList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (btnList != null) {
                    if (btnList.getButtons() != null) {
                        if (btnList.getButtons().size() > 0) {
                            int btnsize = btnList.getButtons().size();
                            for (int j = 0; j < btnsize; j++) {

                                Intent actionIntent = new Intent(context, NotificationCustomReceiver.class);
                                actionIntent.putExtra("NOTIFICATION_ID", requestId);
                                actionIntent.putExtra("news", true);
                                actionIntent.putExtra("actionurl", btnList.getButtons().get(j).getUrl());
                                // With requestId 1000, button j=2 gets request code 1400. Each
                                // button needs its own code, or FLAG_UPDATE_CURRENT would leave
                                // every button carrying the last button's actionurl.
                                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 200 * j + requestId,
                                        actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                notification.addAction(0, btnList.getButtons().get(j).getName(), clickPendingIntent);

                            }
                        }
                    }
                }

                // pass-through extender, the builder is returned unchanged
                notification.extend(new NotificationCompat.Extender() {
                    @Override
                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                        return builder;
                    }
                }).setSound(null);
                // These texts are set after the views were handed to the builder. This still works
                // because RemoteViews are read at build(), so these calls must stay above the
                // notify(...build()) call.
                expandedView.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));
                expandedViewLargeHindi.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));
                headupviewnew.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));

                // a failure here only leaves the time unset; the notification is still posted
                try {
                    Calendar calendar;

                    // TIME_12_24 holds 12 or 24. If it has never been set, getInt throws and 0 is
                    // used, which selects the zero-padded 24-hour form.
                    int CURRENT_TIME_MODE;
                    try {
                        CURRENT_TIME_MODE = Settings.System.getInt(
                                context.getContentResolver(), Settings.System.TIME_12_24);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        CURRENT_TIME_MODE = 0;
                    }
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String Hour;
                    String Minutes;
                    int MODE_12_HOURS = 12;
                    int clock;
                    clock = calendar.get(Calendar.HOUR_OF_DAY);
                    int MINUTE = calendar.get(Calendar.MINUTE);
                    Hour = String.valueOf(clock);
                    Minutes = String.valueOf(MINUTE);

                    // Single digits are padded, so 9:05 in the evening shows "21:05" and 7:03 in
                    // the morning shows "07:03".
                    if (Hour.length() == 1) {
                        Hour = "0" + Hour;
                    }
                    if (Minutes.length() == 1) {
                        Minutes = "0" + Minutes;
                    }
                    if (MODE_12_HOURS == CURRENT_TIME_MODE) {
                        try {
                            // In 12-hour mode 21:05 becomes "09:05 PM" in the default locale. If
                            // formatting fails, the padded 24-hour text is shown instead.
                            DateFormat formatter = new SimpleDateFormat("hh:mm aa");
                            String currentTime = formatter.format(calendar.getTime()).toString();
                            expandedView.setTextViewText(R.id.time, currentTime);
                            expandedViewLargeHindi.setTextViewText(R.id.time, currentTime);
                            headupviewnew.setTextViewText(R.id.time, currentTime);
                        } catch (Exception e) {
                            expandedView.setTextViewText(R.id.time, Hour + ":" + Minutes);
                            expandedViewLargeHindi.setTextViewText(R.id.time, Hour + ":" + Minutes);
                            headupviewnew.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        }
                    } else {

                        expandedView.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        expandedViewLargeHindi.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        headupviewnew.setTextViewText(R.id.time, Hour + ":" + Minutes);
                    }
                } catch (Exception iq) {
                }

                // The loader is posted to the main looper with a 10 ms delay rather than run
                // inline. It receives the same builder, views, requestId and manager used by the
                // notify() below.
                if (jsonObject.optString("image", "").trim().length() > 0) {

                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new NotificationImageLoader(this,
                                context, expandedViewLargeHindi, notification, requestId, jsonObject, notificationManager, expandedView, headupviewnew), 10);
                    } catch (Exception e) {
                    }
                }

                if (jsonObject.optString("publisherurl", "").trim().length() > 0) {

                    try {
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new PublisherNotificationImageLoader(this,
                                context, expandedViewLargeHindi, notification, requestId, jsonObject, notificationManager, expandedView, headupviewnew), 10);
                    } catch (Exception e) {
                    }
                }

                // Any exception thrown earlier in this try skips the post entirely, and it is
                // swallowed silently.
                notificationManager.notify(requestId, notification.build());
            } catch (Exception e31) {
            }
        } catch (Exception e5) {
        }
    }

    /**
     * This sends the same base fields as submitHashValue plus more, target_mobile and apiversion.
     * LinkedHashMap keeps the parameters in insertion order.
     */
    public void sendMoreRequest(ResponseCallback responseCallback, String comparevalue, String command, int type, String hash, String val) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> mapitems = new LinkedHashMap<>();
            mapitems.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapitems.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomeUtils.concat("jd_user_udid", country)));
            mapitems.put("isdcode", HomeUtils.getCountryDialCode(VectorApp.getInstance(), country));
            mapitems.put("hash", hash);
            mapitems.put("val", val);
            mapitems.put("more", "1");
            mapitems.put("target_mobile", comparevalue);
            mapitems.put("apiversion", "1.0.0");
            ResultPageApi.getInstance().fetchCallbackL2(
                    HomeUtils.createSecondaryService(),
                    mapitems, responseCallback, command, type);
            return;
        }
        HomeUtils.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));  // no internet
    }

    /**
     * This follows the same entry rule as the news path: only the first element of "data" is used,
     * and anything thrown is swallowed.
     */
    public void showConsultingNotification(Context context, Map<String, String> stringStringMap) {
        try {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(stringStringMap.get("data"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            JSONObject jsonObject = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            if (jsonObject == null) {
                return;
            }

            RemoteViews gold_collapsed;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = "JdOnlineConsultingNotification";
            int icon = R.drawable.app_logo_notification_new;
            int requestId = randomRequestCode();
            NotificationCompat.Builder notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The custom sound, lights and vibration only take effect the first time channel
                // 39 is created. On later calls the existing channel keeps its original settings.
                NotificationChannel notificationChannel = new NotificationChannel(channelId39,
                        channelName,
                        channelImportance);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                try {
                    // If building or setting this sound throws, the channel keeps the system
                    // default sound.
                    notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + R.raw.error_json), audioAttributes);
                } catch (Exception e3) {
                }
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new NotificationCompat.Builder(context, channelId39);
                notification.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + R.raw.error_json));
                // The first value is the delay before vibrating, and the rest alternate on and
                // off. So this waits 1 s, vibrates 1 s, pauses 1 s and vibrates 1 s, with the
                // trailing 1000 counted as a pause.
                notification.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                notification.setLights(Color.RED, 3000, 3000);
            } else {
                String channelId = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                notification = new NotificationCompat.Builder(context, channelId);
                // Before Android O the builder's own sound, vibration and lights apply, and this
                // path uses the default notification tone.
                notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                notification.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                notification.setLights(Color.RED, 3000, 3000);
            }
            RemoteViews gold_expanded = new RemoteViews(context.getPackageName(), R.layout.include_connect_seller_drawable_layout);

            gold_expanded.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_expanded.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));
            gold_collapsed = new RemoteViews(context.getPackageName(), R.layout.onlineconsulting_notification_collapsed);

            gold_collapsed.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_collapsed.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));
            RemoteViews gold_headsup = new RemoteViews(context.getPackageName(), R.layout.onlineconsulting_notification_collapsed);

            gold_headsup.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_headsup.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));

            Intent dummyAction = new Intent(context, NotificationCustomReceiver.class);
            dummyAction.putExtra("NOTIFICATION_ID", requestId);
            dummyAction.putExtra("dummy", true);
            dummyAction.putExtra("onlineconsulting", true);
            // Each PendingIntent here targets the same receiver class, and the system matches
            // PendingIntents by request code and intent while ignoring extras. The +1900, +1300
            // and +1700 offsets keep the body, accept and reject intents apart, so
            // FLAG_UPDATE_CURRENT does not overwrite one's extras with another's.
            PendingIntent expandedDummyintent = PendingIntent.getBroadcast(context, requestId+1900,
                    dummyAction, PendingIntent.FLAG_UPDATE_CURRENT);
            gold_expanded.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            gold_collapsed.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            gold_headsup.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            PendingIntent intent;

            Intent acceptAction = new Intent(context, NotificationCustomReceiver.class);
            acceptAction.putExtra("NOTIFICATION_ID", requestId);
            acceptAction.putExtra("onlineconsulting", true);
            acceptAction.putExtra("accept", true);
            // The whole first JSON object travels as a string under "map", so receivers must parse
            // it again.
            acceptAction.putExtra("map", jsonObject.toString());
            PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, requestId+1300,
                    acceptAction, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent rejectAction = new Intent(context, NotificationCustomReceiver.class);
            rejectAction.putExtra("NOTIFICATION_ID", requestId);
            rejectAction.putExtra("onlineconsulting", true);
            rejectAction.putExtra("reject", true);
            rejectAction.putExtra("map", jsonObject.toString());
            PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, requestId+1700,
                    rejectAction, PendingIntent.FLAG_UPDATE_CURRENT);
            gold_expanded.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_expanded.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            gold_headsup.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_headsup.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            gold_collapsed.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_collapsed.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            // The setting defaults to true. When it is on, a visible floating video or an OS major
            // version below 10 starts GrabOnlineConsulting directly and posts no notification.
            // Otherwise a notification with a full-screen intent is posted. When it is off, the
            // notification has no full-screen intent.
            boolean usersettingcheckboolean = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "user_full_page_notification", Boolean.TRUE);
            if (usersettingcheckboolean) {
                boolean isCallGoing1 = FloatingVideoService.getPlaybackState() != FloatingVideoService.SERVICE_IDLE_STATE;
                if (isCallGoing1) {
                    Intent notif = new Intent(context, GrabOnlineConsulting.class);
                    notif.putExtra("map", jsonObject.toString());
                    notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Any GrabOnlineConsulting screen still held is finished first, so only
                        // one is open at a time. A failure here is ignored and the new screen
                        // still starts.
                        if (GrabOnlineConsulting.Companion.getActivity1() != null)
                            GrabOnlineConsulting.Companion.getActivity1().finish();
                    } catch (Exception e4) {
                    }
                    context.startActivity(notif);
                } else {
                    boolean FLAG = false;
                    String version = android.os.Build.VERSION.RELEASE;
                    // major versions below 10 open the screen directly instead of a full-screen intent
                    try {
                        // Only the major part of the release string counts. "8.1.0" gives 8 and
                        // takes the direct-launch path, while "10" or "13" does not. A release
                        // string that does not start with a number throws, leaves FLAG false and
                        // falls through to the full-screen notification.
                        String versionarray[] = version.split("\\.");
                        if (Integer.parseInt(versionarray[0]) < Integer.parseInt("10")) {
                            FLAG = true;
                        }
                    } catch (Exception e5) {
                    }
                    if (FLAG) {

                        try {
                            if (GrabOnlineConsulting.Companion.getActivity1() != null)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    GrabOnlineConsulting.Companion.getActivity1().finishAndRemoveTask();
                                else
                                    GrabOnlineConsulting.Companion.getActivity1().finish();
                        } catch (Exception e6) {
                        }
                        Intent notif = new Intent(context, GrabOnlineConsulting.class);
                        notif.putExtra("map", jsonObject.toString());
                        notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(notif);
                    } else {
                        try {
                            if (GrabOnlineConsulting.Companion.getActivity1() != null)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    GrabOnlineConsulting.Companion.getActivity1().finishAndRemoveTask();
                                else
                                    GrabOnlineConsulting.Companion.getActivity1().finish();
                        } catch (Exception e6) {
                        }

                        Intent notif = new Intent(VectorApp.getInstance(), GrabOnlineConsulting.class);
                        notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        notif.putExtra("map", jsonObject.toString());
                        notif.putExtra("NOTIFICATION_ID", requestId);
                        // The content intent and the full-screen intent each take a fresh request
                        // code, so both keep their own extras.
                        intent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notif, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent notificationIntent = new Intent(context, GrabOnlineConsulting.class);
                        notificationIntent.putExtra("map", jsonObject.toString());
                        notificationIntent.putExtra("NOTIFICATION_ID", requestId);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Passing true marks the full-screen intent as high priority, which lets
                        // it open the screen when the device is locked or idle.
                        notification.setFullScreenIntent(fullScreenPendingIntent, true);
                        notification.setPriority(Notification.PRIORITY_HIGH);
                        notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                .setContent(gold_expanded)
                                .setCustomBigContentView(gold_collapsed)
                                .setCustomHeadsUpContentView(gold_headsup)
                                .setContent(gold_expanded)
                                .setCustomBigContentView(gold_collapsed)
                                .setCustomHeadsUpContentView(gold_headsup);
                        notification.setContentIntent(intent);
                        notification.setWhen(System.currentTimeMillis());
                        notification.setAutoCancel(true);
                        notification.setSmallIcon(icon);
                        // The title and text come from the map's "heading" and "desc", not from
                        // the JSON object.
                        notification.setContentTitle(stringStringMap.get("heading"));
                        notification.setContentText(stringStringMap.get("desc"));
                        notificationManager.notify(requestId, notification.build());
                    }
                }
            } else {
                // Even with full-page display turned off, an open GrabOnlineConsulting screen is
                // closed before the plain notification is posted.
                try {
                    if (GrabOnlineConsulting.Companion.getActivity1() != null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            GrabOnlineConsulting.Companion.getActivity1().finishAndRemoveTask();
                        else
                            GrabOnlineConsulting.Companion.getActivity1().finish();
                } catch (Exception e7) {
                }
                Intent notif = new Intent(VectorApp.getInstance(), GrabOnlineConsulting.class);
                notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notif.putExtra("map", jsonObject.toString());
                intent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notif, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setPriority(Notification.PRIORITY_HIGH);
                notification.setContentIntent(intent);
                notification.setWhen(System.currentTimeMillis());
                notification.setAutoCancel(true);
                notification.setSmallIcon(icon);
                notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContent(gold_expanded)
                        .setCustomBigContentView(gold_collapsed)
                        .setCustomHeadsUpContentView(gold_headsup);
                notification.setContentTitle(stringStringMap.get("heading"));
                notification.setContentText(stringStringMap.get("desc"));
                notificationManager.notify(requestId, notification.build());
            }

        } catch (Exception e8) {
        }

    }

    /**
     * A resumed activity, when there is one, takes the place of the argument. If looking one up
     * throws, no dialog is shown.
     */
    public void showUpdateDialog(Activity act) {

        try {
            if (VectorApp.getInstance().getResumedActivity() != null)
                act = VectorApp.getInstance().getResumedActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            final String appPackageName = act != null ? act.getPackageName() : "com.velrevan.search"; // getPackageName() from Context or Activity object
            AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
            String msg = VectorApp.getInstance().getResources().getString(R.string.soft_update_msg);
            // The dialog can't be cancelled, and Update is its only button, so the user has no way
            // to dismiss it.
            builder1.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                try {
                                    // The market: scheme is tried first. The store web page is
                                    // used only when nothing handles that scheme.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                }
                            } catch (Exception ti) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                }
                            }

                            dialog.dismiss();
                            // The process ends right after the store is launched, so the app stays
                            // closed until it is reopened.
                            System.exit(0);
                        }
                    })
                    .create();
            builder1.show();
        } catch (Exception e) {
        }

    }

    /**
     * When offline only the toast is shown.
     */
    public void sendUnblockRequest(ResponseCallback responseCallback, String comparevalue, String command, int type, boolean istarget) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> mapitems = new LinkedHashMap<>();
            mapitems.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapitems.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomeUtils.concat("jd_user_udid", country)));
            mapitems.put("isdcode", HomeUtils.getCountryDialCode(VectorApp.getInstance(), country));
            mapitems.put("target_mobile", comparevalue);
            mapitems.put("unblock", "3");
            // For a target, comparevalue is passed on as the hash, the user's own number as
            // comparevalue, and val is left empty. submitHashValue then builds and sends its own
            // parameter map.
            if (istarget) {
                mapitems.put("type", "PROMO");
                submitHashValue(responseCallback, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), command, type, comparevalue, "");
            } else {
                ResultPageApi.getInstance().fetchCallbackE2(
                        HomeUtils.createSecondaryService(),
                        mapitems, responseCallback, command, type);
            }
            return;
        }
        HomeUtils.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));  // no internet
    }

    private String sharep;

    private ContactListRepository dbHelper = null;

    /**
     * Registers the push token only when both a stored token and a detected city are non-blank;
     * otherwise it returns without a request. A missing mobile number or udid is sent as "". The
     * response comes back to this object under a tag such as "fcm_notification$in$Pune" (country
     * "in", city "Pune").
     */
    public void registerFcmToken(String countryCode) {
        String token = SharedPrefs.getString2(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID");
        String city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        if (token != null && token.trim().length() > 0) {
            if (city != null && city.trim().length() > 0) {
                String mobileNumber = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                String udid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
                paramsMap.put("udid", udid);
                paramsMap.put("mobile", mobileNumber);
                paramsMap.put("regkey", token);
                paramsMap.put("source", "android");
                paramsMap.put("app", "main");
                paramsMap.put("lat", "");
                paramsMap.put("lng", "");
                paramsMap.put("city", city);
                paramsMap.put("version", String.valueOf(762));

                ResultPageApi.getInstance().sendPostWithHeaders(VectorApp.getInstance(), "https://gateway.example/fcm-register?key=YOUR_API_KEY", this, "fcm_notification$" + countryCode + "$" + city, paramsMap, countryCode, PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            }
        }
    }

    /**
     * Builds a custom rating notification from the first object of the JSON array in the "data"
     * entry. If that value does not parse, or its first element is not an object, nothing is
     * posted. Any other exception reaches the outer catch-all and drops the notification silently.
     */
    public void showPushNotification(Context context, Map<String, String> notificationData) {
        try {
            JSONArray jsArr = null;
            JSONObject jsObj = null;
            try {
                jsArr = new JSONArray(notificationData.get("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsArr != null) {
                jsObj = jsArr.optJSONObject(0);
            }
            if (jsObj == null)
                return;

            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            int requestCode = randomRequestCode();
            NotificationCompat.Builder mBuilder = null;

            // From API 26 the channel has to exist before notify(). Creating it again on every
            // push is allowed: re-creating an existing id does not reset the importance or sound
            // the user chose. Sound is nulled here and on the builder so the push stays silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel1 = new NotificationChannel(channelId, "AppNotification", channelImportance);
                channel1.setSound(null, null);
                mNotifyMgr.createNotificationChannel(channel1);
                // The builder must name the same channel id that was just created, or Android 8+
                // has no channel to post to. channelId and defaultChannelId both hold
                // "my_channel_01" and have to stay equal.
                mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                mBuilder.setSound(null);
            } else {
                // Below API 26 the channel id is ignored by the platform, so a resource string is
                // enough.
                String channelName = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                mBuilder = new NotificationCompat.Builder(context, channelName);
            }
            Intent mainIntent = new Intent(context, NotificationCustomReceiver.class);
            mainIntent.putExtra("NOTIFICATION_ID", requestCode);
            mainIntent.putExtra("dummy", true);
            NotificationCustomReceiver mReceiver = new NotificationCustomReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (connectivityReceiver == null) {
                connectivityReceiver = mReceiver;
                VectorApp.getInstance().registerReceiver(mReceiver, filter);
            }
            PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode + 100, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews customSectionSmall = new RemoteViews(context.getPackageName(), R.layout.activity_notification_small);
            RemoteViews customSectionBig = new RemoteViews(context.getPackageName(), R.layout.activity_notification_big);
            RemoteViews customSectionWhy = new RemoteViews(context.getPackageName(), R.layout.activity_notification_why);
            customSectionSmall.setTextViewText(R.id.heading, jsObj.optString("name"));
            customSectionBig.setTextViewText(R.id.heading_big, jsObj.optString("name"));

            // A blank or whitespace-only subtext hides the row entirely instead of leaving an
            // empty line in the expanded layout.
            if (jsObj.optString("subtext", "").trim().length() > 0) {
                customSectionBig.setTextViewText(R.id.item_5_call_details, jsObj.optString("subtext", ""));
                customSectionBig.setViewVisibility(R.id.item_5_call_details, View.VISIBLE);
            } else {
                customSectionBig.setViewVisibility(R.id.item_5_call_details, View.GONE);
            }

            customSectionWhy.setTextViewText(R.id.heading, jsObj.optString("name"));

            Intent dummyIntent = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent.putExtra("dummy", true);
            PendingIntent pendingdummyIntentSmall = PendingIntent.getBroadcast(context, requestCode + 200, dummyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionWhy.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntentSmall);

            Intent dummyIntent1 = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent1.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent1.putExtra("dummy", true);
            PendingIntent pendingdummyIntentSmall1 = PendingIntent.getBroadcast(context, requestCode + 300, dummyIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntentSmall1);

            Intent dummyIntent2 = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent2.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent2.putExtra("dummy", true);
            PendingIntent pendingdummyIntent = PendingIntent.getBroadcast(context, requestCode + 200, dummyIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionBig.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntent);

            // every rating star gets its own request code so the pending intents stay distinct
            Intent intent = new Intent(context, NotificationCustomReceiver.class);
            intent.putExtra("NOTIFICATION_ID", requestCode);
            intent.putExtra("pos", 0);
            intent.putExtra("update", true);
            intent.putExtra("dataobj", jsObj.toString());
            // Small-layout stars use requestCode + 10, 20, 30, 40 and 50, and big-layout stars use
            // requestCode + 0 to 4. For example, with a requestCode of 5000, star 3 is 5030 in the
            // small view and 5002 in the big view. Intents that differ only in extras count as the
            // same PendingIntent, so without distinct codes FLAG_UPDATE_CURRENT would overwrite
            // "pos" on every star.
            PendingIntent pendingUpdateIntentSmall = PendingIntent.getBroadcast(context, requestCode + 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall1, pendingUpdateIntentSmall);

            Intent intentwhy = new Intent(context, NotificationCustomReceiver.class);
            intentwhy.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy.putExtra("pos", 0);
            intentwhy.putExtra("update", true);
            intentwhy.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall1, PendingIntent.getBroadcast(context, requestCode + 0, intentwhy, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent ratingIntent1 = new Intent(context, NotificationCustomReceiver.class);
            ratingIntent1.putExtra("NOTIFICATION_ID", requestCode);
            ratingIntent1.putExtra("pos", 1);
            ratingIntent1.putExtra("update", true);
            ratingIntent1.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall2, PendingIntent.getBroadcast(context, requestCode + 20, ratingIntent1, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy1 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy1.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy1.putExtra("pos", 1);
            intentwhy1.putExtra("update", true);
            intentwhy1.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall2, PendingIntent.getBroadcast(context, requestCode + 1, intentwhy1, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent ratingIntent2 = new Intent(context, NotificationCustomReceiver.class);
            ratingIntent2.putExtra("NOTIFICATION_ID", requestCode);
            ratingIntent2.putExtra("pos", 2);
            ratingIntent2.putExtra("update", true);
            ratingIntent2.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall3, PendingIntent.getBroadcast(context, requestCode + 30, ratingIntent2, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy2 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy2.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy2.putExtra("pos", 2);
            intentwhy2.putExtra("update", true);
            intentwhy2.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall3, PendingIntent.getBroadcast(context, requestCode + 2, intentwhy2, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent ratingIntent3 = new Intent(context, NotificationCustomReceiver.class);
            ratingIntent3.putExtra("NOTIFICATION_ID", requestCode);
            ratingIntent3.putExtra("pos", 3);
            ratingIntent3.putExtra("update", true);
            ratingIntent3.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall4, PendingIntent.getBroadcast(context, requestCode + 40, ratingIntent3, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy3 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy3.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy3.putExtra("pos", 3);
            intentwhy3.putExtra("update", true);
            intentwhy3.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall4, PendingIntent.getBroadcast(context, requestCode + 3, intentwhy3, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent ratingIntent4 = new Intent(context, NotificationCustomReceiver.class);
            ratingIntent4.putExtra("NOTIFICATION_ID", requestCode);
            ratingIntent4.putExtra("pos", 4);
            ratingIntent4.putExtra("update", true);
            ratingIntent4.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall5, PendingIntent.getBroadcast(context, requestCode + 50, ratingIntent4, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy4 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy4.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy4.putExtra("pos", 4);
            intentwhy4.putExtra("update", true);
            intentwhy4.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall5, PendingIntent.getBroadcast(context, requestCode + 4, intentwhy4, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent dismissIntent = new Intent(context, NotificationCustomReceiver.class);
            dismissIntent.putExtra("NOTIFICATION_ID", requestCode);
            dismissIntent.putExtra("dismiss", true);
            // One PendingIntent serves the close button in both layouts, under its own
            // request-code offset of 77.
            PendingIntent pendingdismissIntentSmall = PendingIntent.getBroadcast(context, requestCode + 77, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.imgclose, pendingdismissIntentSmall);
            customSectionBig.setOnClickPendingIntent(R.id.imgclose, pendingdismissIntentSmall);

            Intent submitIntent = new Intent(context, NotificationCustomReceiver.class);
            submitIntent.putExtra("NOTIFICATION_ID", requestCode);
            submitIntent.putExtra("submit", true);
            submitIntent.putExtra("value", -1);
            PendingIntent.getBroadcast(context, requestCode + 88, submitIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // DecoratedCustomViewStyle keeps the system header and icon around the custom layouts.
            // setOnlyAlertOnce stops a re-notify with the same id from alerting again.
            mBuilder.setSmallIcon(R.drawable.default_notification_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(customSectionSmall)
                    .setCustomBigContentView(customSectionBig)
                    .setContentIntent(pIntent)
                    .setOnlyAlertOnce(true)
                    .setTicker(jsObj.optString("title", notificationData.get("heading")))
                    .setContentInfo(jsObj.optString("title", notificationData.get("heading")))
                    .setSubText(jsObj.optString("title", notificationData.get("heading")))
                    .extend(new NotificationCompat.Extender() {
                        @Override
                        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                            return builder;
                        }
                    })
                    .setSound(null);

            // The notification id equals the NOTIFICATION_ID extra put on every intent above,
            // which lets the receiver find this notification to update or cancel it.
            mNotifyMgr.notify(requestCode, mBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * device_id is the udid stored for the running country, "in" if unset. The response arrives
     * under the tag "ratetoprompt".
     */
    public void requestPromptNotify(ResponseCallback responseCallback) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("case", "prompt_notify");
        paramsMap.put("src", "1");
        paramsMap.put("device_id", SharedPrefs.getStringOrDefault((VectorApp.getInstance()), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""));
        ResultPageApi.getInstance().sendGetWithTag("https://push.example/01march2019/pushNotification.php?", responseCallback, "ratetoprompt", paramsMap, -1);
    }

    /**
     * Same request as addInterest with the type fixed to "SHARE".
     */
    public void addInterestShare(String countryCode, ResponseCallback responseCallback, int requestCode, String from) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", countryCode);
        paramsMap.put("type", "SHARE");
        paramsMap.put("via", from);
        ResultPageApi.getInstance().fetchEmptyCallback(PrefKeys.createSecondaryService(), paramsMap, responseCallback, "ADD_INTEREST_REQUESTTAG", requestCode);
    }

    /**
     * Tries the in-app event screen on the currently resumed activity first. The activity argument
     * is only used by the web fallback.
     */
    public void openEventDetails(Activity activity, JSONObject item, String from) {
        try {
            MovieResultPageFragment fragment = new MovieResultPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("event_id", "EV" + item.optString("ncatid"));
            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, bundle, "eventdetails", new JSONObject());
        } catch (Exception e) {
            // Fallback URL when the fragment cannot be opened. For example, value "Comedy Night",
            // city "Pune", ncatid "123" and a from other than "1" give
            // ".../events/Comedy%20Night/Pune/EV123?fromauto=1&hide_header=1". A null from throws
            // here and is swallowed by the inner catch.
            try {
                String threeTokenUrl = "https://web.example/entertainment/events/" + Uri.encode(item.optString("value")) + "/" + Uri.encode(item.optString("city")) + "/" + "EV" + item.optString("ncatid") + "?";
                String xtra = "";
                if (from.equals("1"))
                    xtra = "frmvoice=1";
                else
                    xtra = "fromauto=1";

                threeTokenUrl = threeTokenUrl + xtra + "&hide_header=1";

                PrefKeys.openUrl(activity, threeTokenUrl, "Event");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP reuses an existing HomeActivity and finishes the activities above it. The
     * transition override must follow startActivity to take effect.
     */
    public void openHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.keep_anim, R.anim.bottom_down);
    }

    public void addInterest(String countryCode, String event, ResponseCallback responseCallback, int requestCode, String from) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", countryCode);
        paramsMap.put("type", event);
        paramsMap.put("via", from);
        ResultPageApi.getInstance().fetchEmptyCallback(PrefKeys.createSecondaryService(), paramsMap, responseCallback, "ADD_INTEREST_REQUESTTAG", requestCode);
    }

    /**
     * Sends only while connected; offline it shows a toast and sends nothing. The country defaults
     * to "in" when none is stored.
     */
    public void blockPost(ResponseCallback mainActivity, String parentid, String requestTag, String id) {

        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            paramsMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode)));
            paramsMap.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            paramsMap.put("revid", id);
            paramsMap.put("few", "1");
            paramsMap.put("blockPost", "1");
            ResultPageApi.getInstance().fetchFewFilterResults(PrefKeys.createSecondaryService(), paramsMap, mainActivity, requestTag, -1);

        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection));
        }
    }

    /**
     * The loading dialog appears only when an activity is resumed, but the request is sent either
     * way. The response is routed back to this object.
     */
    public void sharePost(LinkedHashMap<String, String> paramsMap) {
        activity = VectorApp.getInstance().getResumedActivity();
        if (activity != null) {
            progressDialog = LoadingDialog.createLoadingDialog(activity, "Sharing Your Post ...");
            progressDialog.show();
        }
        ResultPageApi.getInstance().sendGetWithParamsC2(PrefKeys.baseUrl + "Sharepost.php?", paramsMap, this, "sharepostrequesttag", -1);

    }

    /**
     * The city is stored as the running city but the area as the detected area.
     */
    public void saveLocation(Activity activity, String city, String area) {
        SharedPrefs.putString2(activity, "jd_running_city", city);
        SharedPrefs.putString2(activity, "jd_detected_area", area);
    }

    /**
     * initDatabases must fill dbHelper, contactDatabase2 and contactDatabase3 together, because
     * each accessor tests one field and then uses another.
     */
    public void saveContacts(List<ContactListModel> result, Boolean aBoolean) {
        try {
            if (contactDatabase2 == null) {
                initDatabases();
            }
            dbHelper.saveAll(result, aBoolean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * skip and take are passed through as paging bounds for the search.
     */
    public List<ContactListModel> getContacts(String search, Long skip, Long take) {
        if (dbHelper == null) {
            initDatabases();
        }
        return (List<ContactListModel>) dbHelper.searchContacts(search, skip, take);
    }

    public List<NotificationSettingDataTable> getNotificationSettings() {
        if (contactDatabase3 == null) {
            initDatabases();
        }
        return (List<NotificationSettingDataTable>) contactDatabase3.getAll();
    }

    /**
     * Parses the result rows of the given response. Every row with a docid is added to the given list and map,
     * and its docid is appended to the given id string. Parsing stops at the first row that fails.
     * @param response the JSONObject containing the results to be parsed
     * @param itemList the ArrayList to which the parsed ResultPageItems will be added
     * @param itemHashMap the LinkedHashMap to which the parsed ResultPageItems will be added with their key
     * @param rowIds the id string to which the docids of the parsed rows are appended
     * @return the id string with the docids of the parsed rows appended, comma-separated
     */
    /** The product list of a catalogue page, parsed as parseResults. */
    public String trackProducts(JSONObject response, ArrayList<ResultPageItem> itemList, LinkedHashMap<String, ResultPageItem> itemHashMap, String rowIds) {
        return parseResults(response, itemList, itemHashMap, rowIds);
    }

    /** A popular-products section, parsed as parseResults under the caller's company name. */
    public String addPopularSection(JSONObject jsonObject, ArrayList<TabListData> list, LinkedHashMap<String, ResultPageItem> map, String dInfo, String compname) {
        return parseResults(jsonObject, list, map, dInfo, compname);
    }

    /**
     * The same popular section for a catalogue page (CatalogueFragment3); the rows don't hold the
     * search referrer, the page's adapter gets it itself.
     */
    public String addPopularResults(JSONObject jsonObject, ArrayList<TabListData> list, LinkedHashMap<String, ResultPageItem> map, String dInfo, String compname, String searchReferrer) {
        return addPopularSection(jsonObject, list, map, dInfo, compname);
    }

    public String parseResults(JSONObject response, ArrayList<ResultPageItem> itemList, LinkedHashMap<String, ResultPageItem> itemHashMap, String rowIds) {

        // If "results", "columns" or "data" is missing, the exception lands in the outer catch.
        // The lists are then left untouched and rowIds is returned unchanged.
        try {
            Gson mapper = new Gson();
            JSONArray columns = response.optJSONObject("results").optJSONArray("columns");
            JSONArray adRows = response.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnNames = new ArrayList<String>();
            // Each row is a positional array, so a column's index in this header is the cell index
            // in every row. A name that is absent from the header gives -1, and org.json's opt
            // methods return their default for that index (empty string, 0 or null), so missing
            // columns never throw here.
            for(int i=0; i<columns.length(); i++)
                columnNames.add(columns.optString(i));

            // Only keys whose value is a string are collected. A missing adword_pos, or a key that
            // is not an integer, throws into the empty catch, so the list may be empty or stay
            // unsorted.
            ArrayList<Integer> positions = new ArrayList<Integer>();
            try {
                JSONObject adwordPositions = response.optJSONObject("adword_pos");
                Iterator<String> keys = adwordPositions.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    if (adwordPositions.get(key) instanceof String)
                        positions.add(Integer.parseInt(key));
                }
                Collections.sort(positions);
            } catch (Exception e) {

            }

            // A row that throws anywhere outside the inner try blocks ends the whole loop, not
            // just that row. Items added before the failing row stay in itemList and itemHashMap,
            // and their docids stay in the returned string.
            for(int i=0; i<adRows.length(); i++) {
                try {
                    JSONArray rowData = adRows.optJSONArray(i);
                    ResultPageItem item = new ResultPageItem();

                    // Only rows with a non-blank docid become items. A row whose docid cell is
                    // blank or missing is skipped without error, but it still counts toward the
                    // row index used for the comma check below.
                    if (rowData.optString(columnNames.indexOf("docid"), "").trim().length() > 0) {
                        // No comma follows the last row's docid. For example, with rowIds "" and
                        // docids "11", "22", "33" the result is "11,22,33". Incoming rowIds text
                        // is prefixed as is, with no separator added.
                        if (i == adRows.length() - 1) {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid"));
                        } else {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid")) + ",";
                        }

                        item.setOrigImage(rowData.optString(columnNames.indexOf("orig_image"), ""));
                        item.setDocId(rowData.optString(columnNames.indexOf("docid")));
                        item.setCategoryId(rowData.optString(columnNames.indexOf("ncatid")));
                        item.setName(rowData.optString(columnNames.indexOf("name")));
                        item.setNameLn(rowData.optString(columnNames.indexOf("nameln")));
                        item.setDistance(rowData.optString(columnNames.indexOf("distance")));
                        // The same NewAddress cell fills both the address and the formatted
                        // address.
                        item.setAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setFormattedAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setAddressLine2(rowData.optString(columnNames.indexOf("NewAddressln")));
                        item.setLatitude(rowData.optString(columnNames.indexOf("lat")));
                        item.setLongitude(rowData.optString(columnNames.indexOf("lon")));
                        item.setPaidStatus(rowData.optString(columnNames.indexOf("paidStatus")));
                        item.setRating(rowData.optString(columnNames.indexOf("compRating")));
                        item.setVerified(rowData.optString(columnNames.indexOf("verified")));
                        item.setRateThis(rowData.optString(columnNames.indexOf("rateThis")));
                        item.setPdg(rowData.optString(columnNames.indexOf("pdg")));
                        item.setMapPointer(rowData.optString(columnNames.indexOf("mappointer")));

                        // opstring is stored as JSON text, and only when the cell holds an object.
                        if (rowData.opt(columnNames.indexOf("opstring")) != null && rowData.opt(columnNames.indexOf("opstring")) instanceof JSONObject) {
                            if (rowData.optJSONObject(columnNames.indexOf("opstring")) != null && rowData.optJSONObject(columnNames.indexOf("opstring")) != null)
                                item.setOpString(rowData.optJSONObject(columnNames.indexOf("opstring")).toString());
                        }

                        item.setArea(rowData.optString(columnNames.indexOf("area")));
                        // Non-numeric or missing values give 0.
                        item.setOpenNow(rowData.optInt(columnNames.indexOf("opennow")));
                        item.setType(rowData.optString(columnNames.indexOf("type")));
                        item.setVNumber(rowData.optString(columnNames.indexOf("VNumber")));
                        item.setTotalReviews(rowData.optString(columnNames.indexOf("totalReviews")));
                        item.setVideo(rowData.optString(columnNames.indexOf("video")));
                        item.setCity(rowData.optString(columnNames.indexOf("city")));
                        item.setThumbnail(rowData.optString(columnNames.indexOf("thumbnail")));
                        item.setCallALocation(rowData.optString(columnNames.indexOf("callalocation")));
                        item.setCanCall(rowData.optString(columnNames.indexOf("cancall")));  

                        try {
                            // linefive is either an object, parsed into a LineFiveObject, or plain
                            // text. A parse failure leaves both unset without ending the row.
                            if (rowData.opt(columnNames.indexOf("linefive")) != null && rowData.opt(columnNames.indexOf("linefive")) instanceof JSONObject) {
                                LineFiveObject lineFive = mapper.fromJson(rowData.optJSONObject(columnNames.indexOf("linefive")).toString(), LineFiveObject.class);
                                item.setLineFive(lineFive);
                            } else {
                                item.setLineFiveText(rowData.optString(columnNames.indexOf("linefive")));
                            }
                        }catch (Exception e) {
                            
                        }

                        item.setLineFiveColor(rowData.optString(columnNames.indexOf("linefivecolor")));
                        item.setNewAdd(rowData.optString(columnNames.indexOf("newadd")));
                        item.setPhotoCount(rowData.optString(columnNames.indexOf("photocnt")));
                        item.setNewAddColor(rowData.optString(columnNames.indexOf("newaddcolor")));
                        item.setPSeparator(rowData.optString(columnNames.indexOf("p_separator")));
                        item.setRfqLink(rowData.optString(columnNames.indexOf("rfqlink")));
                        // compName fills both the full and the short company name.
                        item.setCompanyName(rowData.optString(columnNames.indexOf("compName")));
                        item.setPid(rowData.optString(columnNames.indexOf("pid")));
                        item.setCompanyNameShort(rowData.optString(columnNames.indexOf("compName")));
                        item.setAskMobile(rowData.optString(columnNames.indexOf("ask_mobile")));
                        item.setProductDesc(rowData.optString(columnNames.indexOf("pdesc")));
                        item.setProductDescText(rowData.optString(columnNames.indexOf("pdesc_text")));
                        item.setSpecsText(rowData.optString(columnNames.indexOf("specs")));
                        item.setSmsEmailLink(rowData.optString(columnNames.indexOf("smsemaillink")));

                        // When vid_node is an array, only its first element is used, and only if
                        // that element is an object with a non-blank url. A value cannot be both
                        // an array and an object, so at most one of this branch and the later
                        // object branch sets the video item.
                        if (rowData.optJSONArray(columnNames.indexOf("vid_node")) != null) {
                            if (rowData.optJSONArray(columnNames.indexOf("vid_node")).length() > 0) {
                                try {
                                    if (rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) != null && rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) instanceof JSONObject) {
                                        JSONObject videoItem = (JSONObject) rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0);
                                        if (videoItem.optString("url").trim().length() > 0) {
                                            VideoItem lId = mapper.fromJson(videoItem.toString(), VideoItem.class);
                                            if (lId != null) {
                                                item.setVideoItem(lId);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        item.setDisBold(rowData.optString(columnNames.indexOf("disbold")));
                        item.setVerticalName(rowData.optString(columnNames.indexOf("vertical_name")));
                        item.setPeOffer(rowData.optString(columnNames.indexOf("pe_offer")));

                        try {
                            // pharmacy_data comes from the response, not the row, so the same JSON
                            // is parsed again and attached to every item.
                            if (response != null && response.optJSONObject("pharmacy_data") != null) {
                                String pharmacyData = response.optJSONObject("pharmacy_data").toString();
                                try {
                                    PharmacyData pharmacyObject = mapper.fromJson(pharmacyData, PharmacyData.class);
                                    item.setPharmacyData(pharmacyObject);
                                } catch (Exception e) {
                                    
                                }
                            }
                        } catch(Exception e) {

                        }

                        if (rowData.opt(columnNames.indexOf("vertical")) != null && rowData.opt(columnNames.indexOf("vertical")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("vertical")) != null && rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                            // The entry is chosen by the item's own vertical key. If that entry
                            // has no "actionurl" array, or the array holds a non-object element,
                            // the code below throws and parsing of all remaining rows stops.
                            JSONArray verticalArr = rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                            ArrayList<ActionButton> actionList = new ArrayList<ActionButton>();

                            for (int j = 0; j < verticalArr.length(); j++) {
                                JSONObject actionItem = verticalArr.optJSONObject(j);
                                ActionButton actionButton = new ActionButton();
                                actionButton.setButtonText(actionItem.optString("button_text", ""));
                                actionButton.setButtonUrl(actionItem.optString("button_url", ""));

                                // Values are set only when "val" is a non-empty array. Otherwise
                                // the button has no value list.
                                if (actionItem.optJSONArray("val") != null && actionItem.optJSONArray("val").length() > 0) {
                                    ArrayList<String> actionValueArr = new ArrayList<String>();

                                    for (int k = 0; k < actionItem.optJSONArray("val").length(); k++) {
                                        actionValueArr.add(actionItem.optJSONArray("val").optString(k));
                                    }

                                    actionButton.setValues(actionValueArr);
                                }

                                actionList.add(actionButton);
                            }
                            item.setActionButtons(actionList);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("viewchange")) != null) {
                            ArrayList<Integer> changeViewArr = new ArrayList<Integer>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("viewchange")).length(); k++) {
                                // Elements that are not numbers are stored as 0.
                                changeViewArr.add(rowData.optJSONArray(columnNames.indexOf("viewchange")).optInt(k));
                            }

                            item.setViewChange(changeViewArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("dimages")) != null) {
                            ArrayList<String> imageArr = new ArrayList<String>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("dimages")).length(); k++) {
                                imageArr.add(rowData.optJSONArray(columnNames.indexOf("dimages")).optString(k));
                            }

                            item.setDImages(imageArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("vertical_data")) != null) {
                            try {
                                JSONArray verticalDataArr = rowData.optJSONArray(columnNames.indexOf("vertical_data"));

                                // The beans are stored only after every element has parsed. One
                                // non-object element throws, which leaves both the list and the
                                // raw JSON unset for this row while the row itself is still added.
                                if (verticalDataArr != null && !verticalDataArr.toString().isEmpty() && verticalDataArr.length() > 0) {
                                    ArrayList<VerticalDataBean> list = new ArrayList<VerticalDataBean>();

                                    for (int k = 0; k < verticalDataArr.length(); k++) {
                                        VerticalDataBean verticalDataBean = mapper.fromJson(verticalDataArr.optJSONObject(k).toString(), VerticalDataBean.class);

                                        if (verticalDataBean != null)
                                            list.add(verticalDataBean);
                                    }

                                    item.setVerticalDataList(list);
                                    item.setVerticalDataJson(verticalDataArr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        item.setTotJdReviews(rowData.optString(columnNames.indexOf("totJdReviews")));

                        if (rowData.opt(columnNames.indexOf("catalogue")) != null && rowData.opt(columnNames.indexOf("catalogue")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("catalogue")) != null) {
                            JSONObject catalogueObj = rowData.optJSONObject(columnNames.indexOf("catalogue"));
                            ResultPageFilters catalogueFilter = new ResultPageFilters();

                            // Each catalogue list is set only when its cell is a non-empty array.
                            // A missing "tot" gives 0.
                            if (catalogueObj.has("dn") && catalogueObj.get("dn") instanceof JSONArray && catalogueObj.optJSONArray("dn") != null && catalogueObj.optJSONArray("dn").length() > 0) {
                                ArrayList<String> catalogueDNArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("dn").length(); j++) {
                                    catalogueDNArr.add(catalogueObj.optJSONArray("dn").optString(j));
                                }

                                catalogueFilter.setDnList(catalogueDNArr);
                            }

                            if (catalogueObj.has("thumbnails") && catalogueObj.get("thumbnails") instanceof JSONArray && catalogueObj.optJSONArray("thumbnails") != null && catalogueObj.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> catalogueThumbArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("thumbnails").length(); j++) {
                                    catalogueThumbArr.add(catalogueObj.optJSONArray("thumbnails").optString(j));
                                }

                                catalogueFilter.setThumbnails(catalogueThumbArr);
                            }

                            if (catalogueObj.has("res") && catalogueObj.get("res") instanceof JSONArray && catalogueObj.optJSONArray("res") != null && catalogueObj.optJSONArray("res").length() > 0) {
                                ArrayList<ResultPageOption> catalogueResArr = new ArrayList<ResultPageOption>();

                                for (int j = 0; j < catalogueObj.optJSONArray("res").length(); j++) {
                                    ResultPageOption option = new ResultPageOption();
                                    option.setValue(catalogueObj.optJSONArray("res").optString(j));
                                    catalogueResArr.add(option);
                                }

                                catalogueFilter.setResults(catalogueResArr);
                            }

                            catalogueFilter.setTotal(catalogueObj.optInt("tot", 0));
                            item.setCatalogue(catalogueFilter);
                        }

                        if (rowData.opt(columnNames.indexOf("attr_data")) != null && rowData.opt(columnNames.indexOf("attr_data")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("attr_data")) != null) {
                            JSONObject attributeObj = rowData.optJSONObject(columnNames.indexOf("attr_data"));
                            ResultPageLabels attributeFilter = new ResultPageLabels();
                            attributeFilter.setNode1(attributeObj.optString("node1", ""));
                            attributeFilter.setNode2(attributeObj.optString("node2", ""));
                            attributeFilter.setNode1Font(attributeObj.optString("node1font", ""));
                            attributeFilter.setNode2Font(attributeObj.optString("node2font", ""));

                            if (attributeObj.optJSONObject("node1color") != null) {
                                NodeColor colorItem = new NodeColor();
                                colorItem.setColour(attributeObj.optJSONObject("node1color").optString("colour", ""));
                                // A missing img defaults to "0", while a missing colour defaults
                                // to an empty string.
                                colorItem.setImg(attributeObj.optJSONObject("node1color").optString("img", "0"));
                                attributeFilter.setNode1Color(colorItem);
                            }

                            try {
                                JSONArray node3Arr = attributeObj.optJSONArray("node3");

                                // Only the first four node3 entries are kept, and any further
                                // entries are ignored.
                                if (node3Arr != null && node3Arr.length() > 0) {
                                    for (int j = 0; j < node3Arr.length(); j++) {
                                        if (j == 0)
                                            attributeFilter.setNode3First(node3Arr.optString(j));
                                        else if (j == 1)
                                            attributeFilter.setNode3Second(node3Arr.optString(j));
                                        else if (j == 2)
                                            attributeFilter.setNode3Third(node3Arr.optString(j));
                                        else if (j == 3)
                                            attributeFilter.setNode3Fourth(node3Arr.optString(j));
                                    }
                                }
                            } catch(Exception e) { }

                            item.setAttrData(attributeFilter);
                        }

                        try {
                            // This handles vid_node sent as a single object rather than an array.
                            // Failures here are ignored, so the row is still added.
                            if (rowData.optJSONObject(columnNames.indexOf("vid_node")) != null) {
                                JSONObject videoItem = rowData.optJSONObject(columnNames.indexOf("vid_node"));

                                if (videoItem != null) {
                                    VideoItem lId = mapper.fromJson(videoItem.toString(), VideoItem.class);
                                    item.setVideoItem(lId);
                                }
                            }
                        }catch (Exception e) {

                        }

                        item.setFavFlag(rowData.optInt(columnNames.indexOf("favflag")));
                        item.setPriceRange(rowData.optString(columnNames.indexOf("pricerange")));
                        item.setDiscountOffer(rowData.optString(columnNames.indexOf("discount_Offer")));
                        item.setJadooPic(rowData.optString(columnNames.indexOf("Jadoopic")));

                        item.setBdParams(rowData.optString(columnNames.indexOf("bd_params")));

                        // The "an" cell is read only when it is an object. Missing t, m or l keys
                        // become empty strings.
                        if (rowData.opt(columnNames.indexOf("an")) != null && rowData.opt(columnNames.indexOf("an")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("an")) != null) {
                            FilterOption anFilter = new FilterOption();
                            JSONObject anObj = rowData.optJSONObject(columnNames.indexOf("an"));
                            anFilter.setT(anObj.optString("t", ""));
                            anFilter.setM(anObj.optString("m", ""));
                            anFilter.setL(anObj.optString("l", ""));
                            item.setAnFilter(anFilter);
                        }

                        try{
                            // The specs cell is already stored as a string above. When it is an
                            // array, its object elements are also parsed into a list, non-object
                            // elements are skipped, and an empty result leaves the list unset.
                            if(rowData.optJSONArray(columnNames.indexOf("specs")) != null && rowData.optJSONArray(columnNames.indexOf("specs")).length() > 0){
                                JSONArray specArr = rowData.optJSONArray(columnNames.indexOf("specs"));
                                List<ProductResultPageSpecsList> specsList = new ArrayList<ProductResultPageSpecsList>();

                                for (int j =0; j<specArr.length(); j++){
                                    JSONObject specsObject = specArr.optJSONObject(j);
                                    ProductResultPageSpecsList lId;
                                    if (specsObject != null){
                                        lId = mapper.fromJson(specsObject.toString(), ProductResultPageSpecsList.class);
                                        specsList.add(lId);
                                    }
                                }

                                if(specsList.size() > 0)
                                    item.setSpecsList(specsList);
                            }
                        }catch (Exception e){

                        }

                        item.setShareUrl(rowData.optString(columnNames.indexOf("sharedt_url")));
                        // Items are keyed by getKey(). A later row with the same key replaces the
                        // earlier item in the map, but the map keeps the original insertion
                        // position, while itemList keeps both items.
                        itemHashMap.put(item.getKey(), item);
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    // parsing stops at the first failing row
                    break;
                }
            }
            return rowIds;
        } catch (Exception e) {

        }

        return rowIds;
    }

    public void sendTargetMobileRequest(ResponseCallback responseCallback, String targetMobile, String apiWeightKey, int apiWeight, String hash, String value) {
        // When no running country has been stored, it defaults to "in". The same value picks both
        // the stored udid and the dial code.
        String runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // With no connection, a toast is shown, no request is made, and responseCallback is never
        // called.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // A LinkedHashMap keeps the parameters in the order they are put.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", runningCountry)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), runningCountry));
            params.put("hash", hash);
            params.put("val", value);
            params.put("more", "1");
            params.put("target_mobile", targetMobile);
            params.put("apiversion", "1.0.0");

            ResultPageApi.getInstance().requestTargetMobile(HomepageHelper.createSecondaryService(), params, responseCallback, apiWeightKey, apiWeight);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.plsturnLocationOn));
        }
    }

    public List<ContactListModel> getContacts2(String txt, Long from, Long to) {
            // initDatabases is called only while contactDatabase is still null. Later calls reuse
            // the existing repository.
            if (contactDatabase == null)
                initDatabases();

            return (List<ContactListModel>) contactDatabase.searchJdUsers(txt, from, to);
    }

    private String bdText = "";

    /**
     * Parses a result page where each row in results.data is a positional array whose field names
     * come from results.columns. Rows are appended to the caller's list and map, and the return
     * value is dInfo with each accepted row's docid added. If "results" or its arrays are absent,
     * the exception is caught and dInfo comes back unchanged.
     */
    public String parseResults(JSONObject jsonObject, ArrayList<TabListData> list, LinkedHashMap<String, ResultPageItem> map, String dInfo, String compname){
        try {
            JSONArray columns = jsonObject.optJSONObject("results").optJSONArray("columns");
            JSONArray data = jsonObject.optJSONObject("results").optJSONArray("data");
            Gson jsonMapper = new Gson();
            ArrayList<String> columnsList = new ArrayList<String>();
            // Field lookups below use indexOf on this list. A column the response lacks gives -1,
            // which org.json treats as out of range, so that field reads as "" (or 0 for optInt)
            // rather than throwing.
            for (int i=0; i<columns.length(); i++){
                columnsList.add(columns.optString(i));
            }

            ArrayList<Integer> adwords = new ArrayList<Integer>();
            try {
                JSONObject adword = jsonObject.optJSONObject("adword_pos");
                Iterator it = adword.keys();
                while (it.hasNext()) {
                    String in = (String) it.next();
                    if (adword.get(in) instanceof String) {
                        adwords.add(Integer.parseInt(in));
                    }
                }
                Collections.sort(adwords);
            }catch (Exception e){}

            for (int i=0; i<data.length(); i++) {

                JSONArray singleArray = data.optJSONArray(i);
                TabListData tabObject = new TabListData();

                ResultPageItem result_item = new ResultPageItem();

                // A row whose docid is blank is skipped entirely: it adds nothing to dInfo, the
                // map or the list.
                if(singleArray.optString(columnsList.indexOf("docid"),"").trim().length()>0){
                    // The comma is left off only when this row is the last element of data. For
                    // example, docids 11 and 22 in a two-row page turn dInfo "" into "11,22".
                    if(i==(data.length()-1)){
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"));
                    }else {
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"))+",";
                    }

                    // Each set... call reads one named column from the current row.
                    result_item.setOrigImage(singleArray.optString(columnsList.indexOf("orig_image"),""));
                    result_item.setDocId(singleArray.optString(columnsList.indexOf("docid")));
                    result_item.setNcatId(singleArray.optString(columnsList.indexOf("ncatid")));
                    result_item.setName(singleArray.optString(columnsList.indexOf("name")));
                    result_item.setNameLn(singleArray.optString(columnsList.indexOf("nameln")));
                    result_item.setDistance(singleArray.optString(columnsList.indexOf("distance")));
                    // Address and NewAddress both come from the NewAddress column.
                    result_item.setAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddressLn(singleArray.optString(columnsList.indexOf("NewAddressln")));
                    result_item.setLat(singleArray.optString(columnsList.indexOf("lat")));
                    result_item.setLon(singleArray.optString(columnsList.indexOf("lon")));
                    result_item.setPaidStatus(singleArray.optString(columnsList.indexOf("paidStatus")));
                    result_item.setCompRating(singleArray.optString(columnsList.indexOf("compRating")));
                    result_item.setVerified(singleArray.optString(columnsList.indexOf("verified")));
                    result_item.setRateThis(singleArray.optString(columnsList.indexOf("rateThis")));
                    result_item.setPdg(singleArray.optString(columnsList.indexOf("pdg")));
                    result_item.setMapPointer(singleArray.optString(columnsList.indexOf("mappointer")));

                    // opstring is kept only when it is a JSON object, and it is stored as its JSON
                    // text.
                    if(singleArray.opt(columnsList.indexOf("opstring"))!=null &&(singleArray.opt(columnsList.indexOf("opstring")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("opstring"))!=null){
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("opstring"));
                        result_item.setOpString(value.toString());
                    }

                    result_item.setArea(singleArray.optString(columnsList.indexOf("area")));
                    result_item.setOpenNow(singleArray.optInt(columnsList.indexOf("opennow")));
                    result_item.setType(singleArray.optString(columnsList.indexOf("type")));
                    result_item.setVNumber(singleArray.optString(columnsList.indexOf("VNumber")));
                    result_item.setTotalReviews(singleArray.optString(columnsList.indexOf("totalReviews")));
                    result_item.setVideo(singleArray.optString(columnsList.indexOf("video")));
                    result_item.setCity(singleArray.optString(columnsList.indexOf("city")));
                    result_item.setThumbnail(singleArray.optString(columnsList.indexOf("thumbnail")));
                    result_item.setCanCall(singleArray.optString(columnsList.indexOf("cancall")));
                    result_item.setCallLocation(singleArray.optString(columnsList.indexOf("callalocation")));

                    // Video from the array form of vid_node is taken here only when the first
                    // entry has a non-blank url.
                    if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null && singleArray.optJSONArray(columnsList.indexOf("vid_node")).length()>0){
                        try {
                            if(singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)!=null && (singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0) instanceof JSONObject) &&
                                    ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).optString("url").trim().length()>0){
                                String data4 = ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).toString();
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(data4, com.velrevan.search.b2b.VideoItem.class);
                                if(videoObj!=null) result_item.setVideoNode(videoObj);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }

                    try {
                        // linefive may arrive as an object, which is mapped to LineFiveObject, or
                        // as plain text, which is stored as is.
                        if(singleArray.opt(columnsList.indexOf("linefive"))!=null && singleArray.opt(columnsList.indexOf("linefive")) instanceof JSONObject){
                            result_item.setLineFiveObject(jsonMapper.fromJson(singleArray.optJSONObject(columnsList.indexOf("linefive")).toString(),LineFiveObject.class));

                        }else{
                            result_item.setLineFive(singleArray.optString(columnsList.indexOf("linefive")));
                        }
                    }catch (Exception e){}

                    result_item.setLineFiveColor(singleArray.optString(columnsList.indexOf("linefivecolor")));
                    result_item.setNewAdd(singleArray.optString(columnsList.indexOf("newadd")));
                    result_item.setPhotoCount(singleArray.optString(columnsList.indexOf("photocnt")));
                    result_item.setNewAddColor(singleArray.optString(columnsList.indexOf("newaddcolor")));
                    result_item.setPSeparator(singleArray.optString(columnsList.indexOf("p_separator")));
                    result_item.setRfqLink(singleArray.optString(columnsList.indexOf("rfqlink")));
                    result_item.setCompName(singleArray.optString(columnsList.indexOf("compName")));
                    result_item.setPid(singleArray.optString(columnsList.indexOf("pid")));
                    result_item.setCompanyName(singleArray.optString(columnsList.indexOf("compName")));

                    // A non-empty compname passed by the caller replaces the row's own compName in
                    // both fields.
                    if(compname!=null && compname.length()>0){
                        result_item.setCompanyName(compname);
                        result_item.setCompName(compname);
                    }

                    result_item.setAskMobile(singleArray.optString(columnsList.indexOf("ask_mobile")));
                    result_item.setPDesc(singleArray.optString(columnsList.indexOf("pdesc")));
                    result_item.setPDescText(singleArray.optString(columnsList.indexOf("pdesc_text")));
                    result_item.setSpecsText(singleArray.optString(columnsList.indexOf("specs")));
                    result_item.setSmsEmailLink(singleArray.optString(columnsList.indexOf("smsemaillink")));
                    result_item.setDisBold(singleArray.optString(columnsList.indexOf("disbold")));
                    result_item.setVerticalName(singleArray.optString(columnsList.indexOf("vertical_name")));
                    result_item.setPeOffer(singleArray.optString(columnsList.indexOf("pe_offer")));

                    try {
                        // pharmacy_data is read from the top-level response, not the row, so every
                        // row gets the same copy.
                        if(jsonObject!=null && jsonObject.optJSONObject("pharmacy_data")!=null ){
                            result_item.setPharmacyData(jsonMapper.fromJson(jsonObject.optJSONObject("pharmacy_data").toString(), PharmacyData.class));
                        }
                    }catch (Exception e){}

                    // The vertical object is keyed by the row's vertical_name, so setVerticalName
                    // must run before this lookup.
                    if (singleArray.opt(columnsList.indexOf("vertical")) != null && (singleArray.opt(columnsList.indexOf("vertical")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("vertical")) != null && singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()) != null) {

                        JSONArray value = singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()).optJSONArray("actionurl");

                        ArrayList<ActionButton> bArr = new ArrayList<>();
                        for (int bI = 0; bI < value.length(); bI++){
                            JSONObject bObj = value.optJSONObject(bI);
                            ActionButton actionButton = new ActionButton();
                            actionButton.setButtonText(bObj.optString("button_text",""));
                            actionButton.setButtonUrl(bObj.optString("button_url",""));
                            // Values are attached only when "val" is a non-empty array; otherwise
                            // the button keeps no value list.
                            if(bObj.optJSONArray("val")!=null && bObj.optJSONArray("val").length()>0){
                                ArrayList<String> vArr = new ArrayList<>();
                                for (int bJ = 0; bJ < bObj.optJSONArray("val").length(); bJ++){
                                    vArr.add(bObj.optJSONArray("val").optString(bJ));
                                }
                                actionButton.setValues(vArr);
                            }
                            bArr.add(actionButton);
                        }

                        result_item.setActionButtons(bArr);
                    }

                    //viewchange
                    if(singleArray.optJSONArray(columnsList.indexOf("viewchange")) != null){
                        ArrayList<Integer> viewArr = new ArrayList<>();
                        for (int view = 0; view<singleArray.optJSONArray(columnsList.indexOf("viewchange")).length();view++){
                            int viewInt = singleArray.optJSONArray(columnsList.indexOf("viewchange")).optInt(view);
                            viewArr.add(viewInt);
                        }

                        result_item.setViewChange(viewArr);
                    }

                    if(singleArray.optJSONArray(columnsList.indexOf("dimages")) != null){
                        ArrayList<String> daimage = new ArrayList<>();
                        for (int img = 0; img<singleArray.optJSONArray(columnsList.indexOf("dimages")).length();img++){
                            String s = singleArray.optJSONArray(columnsList.indexOf("dimages")).optString(img);
                            daimage.add(s);
                        }

                        result_item.setDImages(daimage);
                    }

                    try {
                        // Only a non-empty vertical_data array is kept, both as mapped beans and
                        // as the raw JSONArray. Entries that map to null are dropped from the bean
                        // list.
                        if (singleArray.optJSONArray(columnsList.indexOf("vertical_data")) != null && (!singleArray.optJSONArray(columnsList.indexOf("vertical_data")).toString().isEmpty() && singleArray.optJSONArray(columnsList.indexOf("vertical_data")).length()>0)) {
                            JSONArray vdataArray = singleArray.optJSONArray(columnsList.indexOf("vertical_data"));

                            ArrayList<VerticalDataBean> vList = new ArrayList<>();

                            for (int verticalArray = 0; verticalArray < vdataArray.length(); verticalArray++) {
                                JSONObject actionJsonObject = vdataArray.optJSONObject(verticalArray);
                                VerticalDataBean jsonObject1 = jsonMapper.fromJson(actionJsonObject.toString(), VerticalDataBean.class);
                                if (jsonObject1 != null) {
                                    vList.add(jsonObject1);
                                }
                            }

                            result_item.setVerticalDataList(vList);
                            result_item.setVerticalDataArray(vdataArray);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    result_item.setTotJdReviews(singleArray.optString(columnsList.indexOf("totJdReviews")));

                    //catalogue
                    if(singleArray.opt(columnsList.indexOf("catalogue")) != null && (singleArray.opt(columnsList.indexOf("catalogue")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("catalogue")) != null){

                        JSONObject catalObj = singleArray.optJSONObject(columnsList.indexOf("catalogue"));

                        ResultPageFilters filterCatalog = new ResultPageFilters();

                        // Each catalogue list is set only when its key holds a non-empty array;
                        // otherwise the filter keeps its default for that list.
                        if(catalObj.has("dn") && (catalObj.get("dn") instanceof JSONArray)&&(catalObj.optJSONArray("dn")!=null && catalObj.optJSONArray("dn").length()>0)){
                            JSONArray value = catalObj.optJSONArray("dn");
                            ArrayList<String> catlogue_dn = new ArrayList();
                            for (int dI = 0; dI < value.length(); dI++){
                                catlogue_dn.add(value.optString(dI));
                            }

                            filterCatalog.setDisplayNames(catlogue_dn);

                        }

                        if(catalObj.has("thumbnails") && (catalObj.get("thumbnails") instanceof JSONArray)&&(catalObj.optJSONArray("thumbnails")!=null && catalObj.optJSONArray("thumbnails").length()>0)){
                            JSONArray value = catalObj.optJSONArray("thumbnails");
                            ArrayList<String> catlogue_thumbnails = new ArrayList();
                            for (int tI = 0; tI < value.length(); tI++){
                                catlogue_thumbnails.add(value.optString(tI));
                            }

                            filterCatalog.setThumbnails(catlogue_thumbnails);

                        }

                        if(catalObj.has("res") && (catalObj.get("res") instanceof JSONArray)&&(catalObj.optJSONArray("res")!=null && catalObj.optJSONArray("res").length()>0)){
                            JSONArray value = catalObj.optJSONArray("res");
                            ArrayList<ResultPageOption> catlogue_res = new ArrayList();
                            for (int resI = 0; resI < value.length(); resI++){
                                ResultPageOption option = new ResultPageOption();
                                option.setValue(value.optString(resI));
                                catlogue_res.add(option);
                            }

                            filterCatalog.setResults(catlogue_res);

                        }

                        // A missing or non-numeric "tot" gives a total of 0.
                        filterCatalog.setTotal(catalObj.optInt("tot",0));

                        result_item.setCatalogue(filterCatalog);

                    }

                    if(singleArray.opt(columnsList.indexOf("attr_data")) !=null && (singleArray.opt(columnsList.indexOf("attr_data")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("attr_data")) !=null ) {
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("attr_data"));
                        ResultPageLabels attrData = new ResultPageLabels();
                        attrData.setNode1(value.optString("node1",""));
                        attrData.setNode2(value.optString("node2",""));
                        attrData.setNode1Font(value.optString("node1font",""));
                        attrData.setNode2Font(value.optString("node2font",""));

                        if(value.optJSONObject("node1color") != null){
                            NodeColor nodeColor = new NodeColor();
                            nodeColor.setColour(value.optJSONObject("node1color").optString("colour",""));
                            // When "img" is absent it defaults to the string "0", not "".
                            nodeColor.setImg(value.optJSONObject("node1color").optString("img","0"));
                            attrData.setNode1Color(nodeColor);
                        }

                        try {
                            JSONArray value2 = value.optJSONArray("node3");
                            if (value2 != null && value2.length() > 0) {
                                // Only the first four node3 entries are kept, in order; any
                                // further entries are ignored.
                                for (int mI = 0; mI < value2.length(); mI++) {
                                    if (mI == 0) {
                                        attrData.setNode3First(value2.optString(mI));
                                    } else if (mI == 1) {
                                        attrData.setNode3Second(value2.optString(mI));
                                    } else if (mI == 2) {
                                        attrData.setNode3Third(value2.optString(mI));
                                    } else if (mI == 3) {
                                        attrData.setNode3Fourth(value2.optString(mI));
                                    }
                                }
                            }
                        }catch (Exception e){}
                        result_item.setAttrData(attrData);
                    }

                    try {
                        // vid_node can also arrive as a single object, and this block handles that
                        // form.
                        if(singleArray.optJSONObject(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONObject(columnsList.indexOf("vid_node"));
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    try {
                        // This block parses the array form again without the url check. Because it
                        // runs last, its result is the video node the row finally holds when the
                        // first entry is an object.
                        if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    result_item.setFavFlag(singleArray.optInt(columnsList.indexOf("favflag")));
                    result_item.setPriceRange(singleArray.optString(columnsList.indexOf("pricerange")));
                    result_item.setDiscountOffer(singleArray.optString(columnsList.indexOf("discount_Offer")));
                    result_item.setJadooPic(singleArray.optString(columnsList.indexOf("Jadoopic")));

                    try {
                        result_item.setBdParams(singleArray.optString(columnsList.indexOf("bd_params")));
                    }catch (Exception e){}

                    // The short keys t, m and l supply the title, message and link of the "an"
                    // block.
                    if(singleArray.opt(columnsList.indexOf("an")) !=null && (singleArray.opt(columnsList.indexOf("an")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("an")) !=null){
                        FilterOption type58 = new FilterOption();
                        JSONObject jobj = singleArray.optJSONObject(columnsList.indexOf("an"));
                        type58.setTitle(jobj.optString("t",""));
                        type58.setMessage(jobj.optString("m",""));
                        type58.setLink(jobj.optString("l",""));
                        result_item.setAnData(type58);
                    }

                    try {
                        // specs was already stored as text. When it is a non-empty array, it is
                        // also mapped to a list of spec objects.
                        if (singleArray.optJSONArray(columnsList.indexOf("specs")) != null && singleArray.optJSONArray(columnsList.indexOf("specs")).length()>0) {
                            JSONArray actionJsonArray = singleArray.optJSONArray(columnsList.indexOf("specs"));

                            List productSpecs = new ArrayList();

                            for (int specs = 0; specs < actionJsonArray.length(); specs++) {
                                JSONObject actionJsonObject = actionJsonArray.optJSONObject(specs);
                                if (actionJsonObject != null) {
                                    ProductResultPageSpecsList model = jsonMapper.fromJson(actionJsonObject.toString(), ProductResultPageSpecsList.class);
                                    productSpecs.add(model);
                                }
                            }

                            // The specs list is set only when at least one entry mapped; otherwise
                            // the item keeps its previous value.
                            if (productSpecs.size() > 0)
                                result_item.setSpecsList(productSpecs);

                        }
                    } catch (Exception e) {}
                    result_item.setShareUrl(singleArray.optString(columnsList.indexOf("sharedt_url")));

                    // The map is keyed by docid, so a repeated docid replaces the earlier item in
                    // the map. The list still receives both rows.
                    map.put(result_item.getDocId(),result_item);

                    tabObject.setResultPageListModel(new ResultPageData(result_item));
                    list.add(tabObject);
                }

            }
        }catch (Exception e){
            // a malformed row stops parsing; the ids collected so far are returned
        }
        return dInfo;
    }

    /**
     * The repository is created on first use. The search below needs contactDatabase to be
     * non-null once initDatabases returns.
     */
    public List<ContactListModel> getContacts3(String filter, Long offset, Long limit) {
        if(contactDatabase==null){
            initDatabases();
        }
        return (List<ContactListModel>) contactDatabase.searchContactsRanked(filter, offset, limit);
    }

	private String prList = "";

	/**
	 * Builds the click-tracker URL from hinfo plus stored user details. Any exception, including a
	 * null hinfo, is swallowed and nothing is sent.
	 */
	public void sendClickTracker(HashMap<String, String> hinfo) {

		try{
			StringBuilder builder = new StringBuilder();
			builder.append("https://win.example/01march2019/");
			builder.append("clicktracker.php?");
			builder.append(LL_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LL_KEY)))
					.append("&")
					.append(LI_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LI_KEY)));
			// The vid parameter is added only for a non-empty value, so the URL has no empty vid
			// field.
			if(hinfo.get(VIDEO_TYPE_VID)!=null&&hinfo.get(VIDEO_TYPE_VID).length()>0){
				builder.append("&")
						.append("vid")
						.append("=")
						.append(hinfo.get(VIDEO_TYPE_VID));
			}
			// Only name and city are URL-encoded here; email, mobile, udid and sid are appended
			// exactly as stored.
			builder.append("&").append("source").append("=").append("1")
					.append("&").append("wap").append("=").append("1")
					.append("&").append("name").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")))
					.append("&").append("email").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
					.append("&").append("mobile").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
					.append("&").append("city").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
					.append("&").append("udid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""))
					.append("&").append("sid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""))
					.append("&").append("version").append("=").append(String.valueOf(762));

			// The raw li value is passed along with the URL for logging.
			String logVals = hinfo.get(LI_KEY);
			sendClickTracker(builder.toString(), logVals);
		}catch(Exception e){

		}
	}

	public void handleIntent(Intent intent, boolean optin, boolean b) {}

	/** Reads the news item aloud, as shareNewsItem does. */
	public void startSpeech(NewsItem2 newsItem, Activity activity, boolean descriptionChk, ImageView imgView, String uuid, ResultCallback callback) {
		shareNewsItem(newsItem, activity, descriptionChk, imgView, uuid, callback);
	}

	public void startTextToSpeech(NewsItem2 newsItem, Activity activity, boolean descriptionChk, ImageView imgView, String uuid, ResultCallback callback) {
		shareNewsItem(newsItem, activity, descriptionChk, imgView, uuid, callback);
	}

	public void shareNewsItem(final NewsItem2 newsItem,final Activity activity,final boolean descriptionChk,final ImageView imgView,final String uuid,final ResultCallback callback){

		try{
			String text = "";

			try{
				// The description is appended only when descriptionChk is set and the description
				// is non-blank. If reading it throws, the title alone is used.
				if(newsItem.getDescription()!=null&&newsItem.getDescription().trim().length()>0){
					text = newsItem.getTitle()+(descriptionChk? (" "+newsItem.getDescription()): "");
				}else{
					text = newsItem.getTitle();
				}
			}catch(Exception e){
				text = newsItem.getTitle();
			}

			// Speech starts only for non-blank text, but CursorRecord is posted either way.
			if(text!=null&&text.trim().length()>0){
				HomepageHelper.stopSpeech(activity);
				VectorApp.getInstance().setEnabled(true);
				HomepageHelper.speakWithTts(VectorApp.getInstance(), text, imgView, uuid, callback);
			}
			EventBus.getDefault().post(new CursorRecord());
		}catch(Exception e){

		}
	}

	/**
	 * Sends the same user fields as the map-based overload plus case, but never vid. Here li comes
	 * before source and wap.
	 */
	public void trackClick(String ll, String li, String caseNo) {
		String llParam = "ll="+ Uri.encode(ll);
		String sourceParam = "&source="+1;
		String wapParam = "&wap="+1;
		String liParam = "&li="+ Uri.encode(li);
		String nameParam = "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
		String emailParam = "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "");
		String mobileParam = "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
		String cityParam = "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
		String udidParam = "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in")), "");
		String sidParam = "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
		String caseNoParam = "&case="+caseNo;

		String versionParam = "&version=762";

		String clickTrackerUrl = "https://win.example/01march2019/clicktracker.php?" +llParam+liParam+sourceParam+wapParam+nameParam+emailParam+mobileParam+cityParam+udidParam+sidParam+caseNoParam+versionParam;
		sendClickTracker(clickTrackerUrl, li);
	}

	/**
	 * The count of new videos shown on the videos tab, drawn like fetchNewsCount's news count
	 * from the paging range (min, max).
	 */
	public static int getVideoNotifCount(int min, int max) {
		return randomInRange(min, max);
	}

	public int getUnseenVideoCount(int min, int max) {
		return getVideoNotifCount(min, max);
	}

	public void fetchNewsCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		try{
			AnalyticsTracker.getInstance() ;
			// The count is random rather than fetched. The tag sent with it, for example
			// "newnewscount$in", carries the country code.
			int noOfPosts= AnalyticsTracker.randomInRange(FeedActionHandler.pageNo, FeedActionHandler.pageSize);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("count",noOfPosts);
			callback.onResponseSuccess(jsonObject, "newnewscount$"+countryCode,-1);
		}catch(Exception e){

			HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1"+e.getMessage());
		}

	}

	class LinkSpan extends ClickableSpan {

		Activity activity;
		String socialName="";
		String phoneNumber="";
		boolean clickable=true;

		public LinkSpan(Activity activity,String socialName,String phoneNumber) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			clickable=true;
		}
		/**
		 * With clickable false the text keeps its link styling, but clicks do not open the
		 * profile.
		 */
		public LinkSpan(Activity activity,String socialName,String phoneNumber, boolean clickable) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			this.clickable=clickable;
		}

		@Override
		public void onClick(View widget) {

			if(clickable) {

				SocialProfileFragment mSocialProfileFragment = new SocialProfileFragment();
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("profile", true);
				mBundle.putString("numRatings", "");
				mBundle.putString("numFriends", "");
				mBundle.putString("socialprofilename", socialName);
				mBundle.putString("socialprofileimage", "");
				mBundle.putInt("socialprofileimagepos", 0);
				mBundle.putString("phoneNumber", phoneNumber);
				VectorApp.getInstance().openFragmentActivity(activity, mSocialProfileFragment, mBundle, "socialprofile", new JSONObject());
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The colour is read from resources on every draw, so activity must still be valid
			// while the span is displayed.
			int mBlue=activity.getResources().getColor(R.color.blue_color);

			ds.setColor(mBlue);
			ds.setUnderlineText(false);
		}

	}

	public void fetchRatings(final String docid,final String smode,final String  gdocids, final String loadtype,final Activity activity,final ResponseCallback callback) {

		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		postparams.put("docid",docid);

		postparams.put("ps","3");
		postparams.put("np","1");
		postparams.put("smode",smode);
		// gdocids is sent only when it is non-blank.
		if(gdocids!=null&&gdocids.trim().length()>0){
			postparams.put("gdocids",gdocids);
		}
		postparams.put("type",loadtype);
		String url= "https://gapi.example/getRatingsFeed?key=YOUR_API_KEY";

		ResultPageApi.getInstance().postJsonWithListener(activity,url ,callback,"reviews_rating_section",postparams,-1);

	}

	public void fetchNewsPostCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		try{
			AnalyticsTracker.getInstance();
			int noOfPosts = AnalyticsTracker.randomInRange(FeedActionHandler.pageNo, FeedActionHandler.pageSize);
			JSONObject jsonObject  = new JSONObject();
			JSONArray mArray = new JSONArray();
			JSONObject arrayObject= new JSONObject();
			// The callback receives {"elements":[{"npcount":n}],"interest":0}, with the tag
			// "newpostcount$" plus the country code.
			arrayObject.put("npcount",noOfPosts);
			mArray.put(arrayObject);
			jsonObject.put("elements", mArray);
			jsonObject.put("interest",0);
			callback.onResponseSuccess(jsonObject, "newpostcount$"+countryCode,-1);
		}catch(Exception e){

		}
	}

	public void checkLocationSettings(final Activity activity,final Fragment fragment,final int RC,final SelectionCallback callback){
		// Requires locationClient and locationClient2 to be assigned first, since the private
		// constructor leaves both null.
		locationClient
				.checkLocationSettings(locationClient2)
				.addOnSuccessListener(activity, new LocationSettingsSuccessListener(this, activity,RC,fragment,callback))
				.addOnFailureListener(activity,new OnFailureListener() {
					@Override public void onFailure(@NonNull Exception e) {
						// Assumes every failure from the settings check is an ApiException; any
						// other exception type would throw ClassCastException inside this
						// listener.
						int statusCode = ((ApiException) e).getStatusCode();
						switch (statusCode) {
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								try {
									ResolvableApiException rae =
											(ResolvableApiException) e;
									// Started from the fragment, so the user's answer comes back
									// to that fragment's onActivityResult with request code RC.
									fragment.startIntentSenderForResult(rae.getResolution().getIntentSender(),RC, null, 0, 0, 0, null);
								} catch (IntentSender.SendIntentException sie) {
									String tag = VectorApp.TAG;
								}
								break;
							// No dialog can resolve this state, so the user only gets a toast;
							// status codes other than these two are ignored.
							case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
								String tag = VectorApp.TAG;
								String errorMessage = "Location settings are inadequate, and cannot be "
										+ "fixed here. Fix in Settings.";
								Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public void onResponseFailure(String failureReason) {
	}

    /**
     * A "/jdsocial?postid=..." link opens the social landing.
     */
    private void handlePostLink(Activity activity, String url) {
        try {
            Map<String, String> items = new LinkedHashMap<>();
            URL extUrl = new URL(url);
            String queryParamString = extUrl.getQuery();
            String[] keyValuePairs = queryParamString.split("&");
            for (String pair : keyValuePairs) {
                int idx = pair.indexOf("=");
                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            if (items != null && items.containsKey("postid")) {
                VectorApp.getInstance().openSocialLanding(activity, "Social", "social");
                if (activity instanceof LoginActivity) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
        }
    }

    /*
     * Click-tracker names that the screens use. An event is a page (ll) and an action (li), sent by
     * trackClick; with a third value, trackClick adds it as the case and trackDocClick as the
     * docid. Event maps go to sendClickTracker(HashMap), which reads LL_KEY, LI_KEY and
     * VIDEO_TYPE_VID (the vertical code, "71" for hotels): the keys below are those three.
     */
    public static String KEY_PAGE = LL_KEY;
    public static String PAGE_KEY = LL_KEY;
    public static String KEY_CATEGORY = LL_KEY;
    public static String KEY_SCREEN = LL_KEY;
    public static String KEY_SOURCE = LL_KEY;
    public static String KEY_LEVEL1 = LL_KEY;
    public static String PARAM_PAGE = LL_KEY;
    public static String EVENT_CATEGORY = LL_KEY;
    public static String SCREEN_KEY = LL_KEY;
    public static String PAGE_NAME_KEY = LL_KEY;
    public static String TRACK_PAGE = LL_KEY;
    public static String pageKey = LL_KEY;
    public static String pageParamKey = LL_KEY;
    public static String sourceKey = LL_KEY;
    public static String LL = LL_KEY;

    public static String KEY_ACTION = LI_KEY;
    public static String ACTION_KEY = LI_KEY;
    public static String KEY_SECTION = LI_KEY;
    public static String KEY_LEVEL2 = LI_KEY;
    public static String PARAM_ACTION = LI_KEY;
    public static String PARAM_SECTION = LI_KEY;
    public static String EVENT_ACTION = LI_KEY;
    public static String TRACK_ACTION = LI_KEY;
    public static String actionKey = LI_KEY;
    public static String eventParamKey = LI_KEY;
    public static String LI = LI_KEY;

    public static String KEY_LABEL = VIDEO_TYPE_VID;
    public static String KEY_VERTICAL = VIDEO_TYPE_VID;
    public static String KEY_VERTICAL_ID = VIDEO_TYPE_VID;
    public static String KEY_TYPE = VIDEO_TYPE_VID;
    public static String KEY_HOTEL = VIDEO_TYPE_VID;
    public static String KEY_EXTRA = VIDEO_TYPE_VID;
    public static String KEY_ITEM_ID = VIDEO_TYPE_VID;
    public static String KEY_LEVEL3 = VIDEO_TYPE_VID;
    public static String VERTICAL_KEY = VIDEO_TYPE_VID;
    public static String CATEGORY_KEY = VIDEO_TYPE_VID;
    public static String CODE_KEY = VIDEO_TYPE_VID;
    public static String PARAM_VERTICAL = VIDEO_TYPE_VID;
    public static String PARAM_OFFER_ID = VIDEO_TYPE_VID;
    public static String EVENT_LABEL = VIDEO_TYPE_VID;
    public static String TRACK_CODE = VIDEO_TYPE_VID;
    public static String VID_KEY = VIDEO_TYPE_VID;
    public static String CLICKTRACKER_VID = VIDEO_TYPE_VID;
    public static String sourceParamKey = VIDEO_TYPE_VID;
    public static String variantKey = VIDEO_TYPE_VID;

    /** Tracks a call of the app's calling feature that ended unanswered or rejected, by its channel. */
    public void trackCallEvent(JSONObject callData, Context context) {
        trackEvent("call", callData.optString("channelid"));
    }

    /** Tracks an outgoing call whose invitation failed, by the invitation's channel. */
    public void handleInvitationContent(JSONObject content, Context context) {
        trackEvent("call_failed", content.optString("channelid"));
    }

    /** Tracks a view of the news page (NewsFragment). */
    public void trackScreen() {
        trackEvent("display", "news");
    }

    /** Whether a numeric path segment of a listing link is an area's pincode (six digits). */
    public boolean isAreaId(Activity activity, String segment) {
        return segment.length() == 6;
    }

    /** Tracks an open of the cart page (CartManager, once an item is in); extra holds more event data, if any. */
    public void openCartPage(Activity activity, JSONObject extra) {
        trackEvent(DeepLinkRouter.cartPageTag, "open");
    }

    public void trackEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void logEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void sendEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void track(String ll, String li) {
        trackClick(ll, li);
    }

    public void trackAction(String ll, String li) {
        trackClick(ll, li);
    }

    public void logAction(String ll, String li) {
        trackClick(ll, li);
    }

    public void logPageEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void logClickEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void logCounter(String ll, String li) {
        trackClick(ll, li);
    }

    public void trackRibbonClick(String ll, String li) {
        trackClick(ll, li);
    }

    public void trackCategory(String ll, String li) {
        trackClick(ll, li);
    }

    public void logScreen(String ll, String li) {
        trackClick(ll, li);
    }

    public void logScreenEvent(String ll, String li) {
        trackClick(ll, li);
    }

    public void trackScreenAction(String ll, String li) {
        trackClick(ll, li);
    }

    public void trackEvent(String ll, String li, String caseNo) {
        trackClick(ll, li, caseNo);
    }

    public void logEvent(String ll, String li, String caseNo) {
        trackClick(ll, li, caseNo);
    }

    public void trackAction(String ll, String li, String caseNo) {
        trackClick(ll, li, caseNo);
    }

    public void logAction(String ll, String li, String caseNo) {
        trackClick(ll, li, caseNo);
    }

    public void trackVideoSearch(String ll, String li, String caseNo) {
        trackClick(ll, li, caseNo);
    }

    public void sendEvent(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackButtonClick(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void logButtonClick(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void logClickEvent(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void logClick(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackDocEvent(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void logDocEvent(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackEventWithId(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackEvent(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void logEvent(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void sendEvent(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void track(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void trackEvents(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void trackEventMap(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void trackMap(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void trackParams(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void trackWithParams(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void logParams(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void logMap(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void postAnalytics(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void sendTrackerMap(HashMap<String, String> hinfo) {
        sendClickTracker(hinfo);
    }

    public void logSearchEvent(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void trackSearch(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void trackSearchClick(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void trackVoiceSearch(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void logSuggestionClick(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void trackSuggestionClick(JSONObject jo, String sourceKey, String caseValue, String userQuery, int i) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public void trackSearchEvent(JSONObject jo, int i, String sourceKey, String caseValue, String userQuery) {
        trackAutoSuggestClick(jo, i, sourceKey, caseValue, userQuery);
    }

    public boolean isAutoPlayEnabled() {
        return shouldAutoplayVideo();
    }

    public boolean isVideoAutoPlayEnabled() {
        return shouldAutoplayVideo();
    }

    public boolean isAutoPlayAllowed() {
        return shouldAutoplayVideo();
    }

    public boolean isVideoAutoPlayDisabled() {
        return !shouldAutoplayVideo();
    }

    public boolean canAutoPlay(FeedItem m, Activity act, int position) {
        return canShowHomeBanner(m, act, position);
    }

    public boolean isEnabled() {
        return shouldAutoplayVideo();
    }

    public boolean handlesVideo(FeedItem m, Activity act, int position) {
        return canShowHomeBanner(m, act, position);
    }

    public boolean shouldAutoPlay(FeedItem m, Activity act, int position) {
        return canShowHomeBanner(m, act, position);
    }

    public boolean isLoggedIn() {
        return PrefKeys.hasUserNumber();
    }

    public int nextNotificationId() {
        return randomRequestCode();
    }

    public int getNotificationId() {
        return randomRequestCode();
    }

    public int getRequestCodeOffset() {
        return randomRequestCode();
    }

    public void handleVersionCheck(Activity activity, JSONObject jsonResponse) {
        checkAppVersion(activity, jsonResponse);
    }

    public void onLoginResponse(Activity activity, JSONObject jsonResponse) {
        checkAppVersion(activity, jsonResponse);
    }

    public void onVersionCheckResponse(Activity activity, JSONObject jsonResponse) {
        checkAppVersion(activity, jsonResponse);
    }

    public void showForceUpdate(Activity act) {
        showUpdateDialog(act);
    }

    /**
     * The optional update for a screen that waits on it: Update opens the store page, Cancel
     * closes the prompt and tells the screen through onAlertDialogCancel.
     */
    public void openRegistrationForCallback(Activity act, final AlertDialogListener listener) {
        try {
            final String appPackageName = act.getPackageName();
            new AlertDialog.Builder(act)
                    .setMessage(VectorApp.getInstance().getResources().getString(R.string.soft_update_msg))
                    .setCancelable(false)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            listener.onAlertDialogCancel();
                        }
                    })
                    .show();
        } catch (Exception e) {
        }
    }

    public void openUpdateScreen(Activity act) {
        showUpdateDialog(act);
    }

    /*
     * Links that the screens open with their source: the app's link router, handleDeepLink2.
     */
    public void openLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openUrl(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openWebUrl(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openDeepLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openLinkInApp(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void handleUrl(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void handleCarouselAction(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openActionUrl(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void handleUri(Uri uri, Activity activity, CarouselItem2 carouselItem, String source) {
        handleDeepLink(uri, activity, carouselItem, source);
    }

    /** A short link (short host) goes through the link router like any other app link. */
    public void openShortLink(Activity activity, String link) {
        handleDeepLink2(activity, link, null, "");
    }

    public void openJsdl(Activity activity, String link) {
        openShortLink(activity, link);
    }

    public void openLink(Activity activity, String link) {
        openShortLink(activity, link);
    }

    /** Links on the wap host open through openUrl, as handleDeepLink2 sends them. */
    public void openWapUrl(Activity activity, String url) {
        openUrl(activity, url);
    }

    public void openWapLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    private void handleSeoRestoreLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        new DeepLinking(activity, activity).handleUrlParams(link);
    }

    private void openPayTouchLink(Activity activity, String link, CarouselItem2 carouselItem2) {
        new DeepLinking(activity, activity).openOrderDetails(link);
    }

    private void openApiDomainLink(Activity activity, String link) {
        new DeepLinking(activity, activity).openPaymentModes(link);
    }

    /** A JdSocial link that no screen takes opens as a web page in the app's web view. */
    private void handleJustdialUri(Activity activity, String urlString, String redirectUrl) {
        openWebUrl(activity, urlString);
    }

    /**
     * A cinema booking link that already carries the user's fields (Mb, Nm, Em), so it opens as
     * it is instead of being rebuilt with them.
     */
    public boolean isDirectBookingUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("Mb") != null && uri.getQueryParameter("Nm") != null && uri.getQueryParameter("Em") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isDirectLink(String url) {
        return isDirectBookingUrl(url);
    }

    /** An "LD-<docid>" link opens that listing's detail page. */
    private void openListingDetail(Activity activity, String docid) {
        sendDetailTracking(activity, docid, "", "", false, false, false, "", null);
    }

    private void showNotAvailable(Activity activity) {
        Toast.makeText(activity, activity.getResources().getString(R.string.service_not_available), Toast.LENGTH_SHORT).show();
    }

    /** The default notification opens its url in the app, as the other types do. */
    private void setDefaultContentIntent(Map<String, String> res, NotificationCompat.Builder mBuilder) {
        setNotificationIntent(res.get("url"), res.get("heading"), mBuilder, res.get("heading"), VectorApp.getInstance(), res);
    }

    private static Bitmap downloadProfileBitmap(String url) {
        return downloadBitmap(url);
    }

    /* Other names of the news-seen, text-size, request, favourite and settings members above. */

    public void saveNewsRecord(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void markNewsRead(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void markViewed(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveRecord(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveSeenNews(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveNews(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveNewsData(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void recordNewsView(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void storeNews(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveReadNews(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveNewsHistory(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void markNewsSeen(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void saveNewsRead(Activity activity, SocialNewsDataBase newsitem) {
        saveNewsSeenAsync(activity, newsitem);
    }

    public void applyFontSize(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void applyFontSizes(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void resizeTextViews(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void updateFontSizes(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void updateFontSize(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void switchFontSize(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void applyTextStyle(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void applyTextStyles(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void applyLanguageStyle(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void applyFontSettings(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void updateTextSizes(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void sendRequest(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void postRequest(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void postForm(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void shareData(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void fetchShareData(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void requestShareUrl(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void postRecentEntry(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void fetchReviews(String docId, String modelId, String extraProfile, String responseKey, Activity activity, ResponseCallback callback) {
        fetchRatingsFeed(docId, modelId, extraProfile, responseKey, activity, callback);
    }

    public void toggleFavourite(Context context, JSONObject myCurrentJson, FeedItem myCurrentFeedItem, String jdidtypesearch, int position, String tag, ResponseCallback callback) {
        removeFavorite(context, myCurrentJson, myCurrentFeedItem, jdidtypesearch, position, tag, callback);
    }

    public void trackFavourite(Context context, JSONObject myCurrentJson, FeedItem myCurrentFeedItem, String jdidtypesearch, int position, String tag, ResponseCallback callback) {
        removeFavorite(context, myCurrentJson, myCurrentFeedItem, jdidtypesearch, position, tag, callback);
    }

    /** The resumed home screen's session: the tracker works for that screen until it lets go. */
    public void trackSession(Activity host) {
        this.activity = host;
    }

    /** The host screen lets go of the tracker; a tracker holding another screen keeps it. */
    public void removeListener(Activity host) {
        if (this.activity == host) {
            this.activity = null;
        }
    }

    public void removeCallback(Activity host) {
        removeListener(host);
    }

    public void startSession() {
        setBlocked();
    }

    /**
     * Asks url for a share link of the page that params describe; the answer reaches listener
     * under tag.
     */
    public void requestShareLink(String url, LinkedHashMap<String, String> params, String tag, ResponseCallback listener) {
        ResultPageApi.getInstance().sendRequest(url, params, listener, tag, -1);
    }

    public void trackSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {
        searchWithFilter(activity, mCity, mArea, mString, sourceMode, lastKeyword);
    }

    public void trackSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {
        searchWithFilterAndExtras(activity, mCity, mArea, mString, sourceMode, lastKeyword, extras);
    }

    public void trackCitySearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, JSONObject jsonObject, boolean filter) {
        searchWithObjectFilter(activity, mCity, mArea, mString, sourceMode, jsonObject, filter);
    }

    public void launchSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {
        searchWithFilterAndExtras(activity, mCity, mArea, mString, sourceMode, lastKeyword, extras);
    }

    public void requestLocation(Activity activity, int requestCode, SelectionCallback callback) {
        initLocationForActivity(activity, requestCode, callback);
    }

    public void requestLocationFromFragment(Activity activity, Fragment fragment, int requestCode, SelectionCallback callback) {
        initLocationForFragment(activity, fragment, requestCode, callback);
    }

    public void insertNotificationSetting(NotificationSettingDataTable scs) {
        saveNotificationSetting(scs);
    }

    public void updateContact(ContactListModel scs) {
        saveContact(scs);
    }

    public List<ContactListModel> getContactsByMobile(String mobile) {
        return getContacts(mobile);
    }

    public List<ContactListModel> searchContacts(String search, Long skip, Long take) {
        return getContacts(search, skip, take);
    }

    public List<ContactListModel> fetchContacts(Long from, Long to, String name) {
        return getContacts(from, to, name);
    }

    public void cancelSearch() {
        clearContactCache();
    }

    public void cancelQuery() {
        clearContactCache();
    }

    /** On logout: empties the app's tables (contacts, seen news, blocks, settings, tab data). */
    public void clearData() {
        new ContactListDao(VectorApp.getInstance()).clearAllTables();
    }

    /*
     * Interest types that the social screens send with a post id (AddInterest.php "type"): the
     * original code's CLICK_EVENT, VIDEO_SEEN_EVENT, LIKE_TYPE, COMMENT_ACTION, shareType and
     * FOLLOW_UNFOLLOW_ACTION, read by the screens under their own names.
     */
    public static final String SAVE_TYPE = "save";
    public static final String LISTEN_TYPE = "listen";

    public static String ACTION_LIKE = LIKE_TYPE;
    public static String ACT_LIKE = LIKE_TYPE;
    public static String INTEREST_LIKE = LIKE_TYPE;
    public static String LIKE_EVENT = LIKE_TYPE;
    public static String LIKE_SOURCE = LIKE_TYPE;
    public static String LIKE_TAG = LIKE_TYPE;
    public static String SOURCE_LIKE = LIKE_TYPE;
    public static String PROMO_LIKE = LIKE_TYPE;
    public static String PROMO_LIKE_EVENT = LIKE_TYPE;
    public static String PROMO_LIKE_TYPE = LIKE_TYPE;
    public static String PROMO_ACTION_LIKE = LIKE_TYPE;
    public static String PROMO_ACTION = LIKE_TYPE;
    public static String PROMO_CATEGORY = LIKE_TYPE;
    public static String PROMO_REACTION = LIKE_TYPE;
    public static String REACTION_EVENT = LIKE_TYPE;
    public static String TYPE_PROMO = LIKE_TYPE;
    public static String TYPE_CLICK = LIKE_TYPE;

    public static String ACTION_COMMENT = COMMENT_ACTION;
    public static String ACT_COMMENT = COMMENT_ACTION;
    public static String INTEREST_COMMENT = COMMENT_ACTION;
    public static String COMMENT_EVENT = COMMENT_ACTION;
    public static String COMMENT_SOURCE = COMMENT_ACTION;
    public static String COMMENT_TAG = COMMENT_ACTION;
    public static String SOURCE_COMMENT = COMMENT_ACTION;

    public static String ACTION_SHARE = shareType;
    public static String ACT_SHARE = shareType;
    public static String INTEREST_SHARE = shareType;
    public static String SHARE_SOURCE = shareType;
    public static String SHARE_TAG = shareType;
    public static String SHARE_TYPE = shareType;
    public static String SOURCE_SHARE = shareType;
    public static String PROMO_SOURCE = shareType;

    public static String ACTION_FOLLOW = FOLLOW_UNFOLLOW_ACTION;
    public static String ACT_FOLLOW = FOLLOW_UNFOLLOW_ACTION;
    public static String INTEREST_FOLLOW = FOLLOW_UNFOLLOW_ACTION;
    public static String FOLLOW_EVENT = FOLLOW_UNFOLLOW_ACTION;
    public static String FOLLOW_SOURCE = FOLLOW_UNFOLLOW_ACTION;
    public static String FOLLOW_TAG = FOLLOW_UNFOLLOW_ACTION;
    public static String SOURCE_FOLLOW = FOLLOW_UNFOLLOW_ACTION;

    public static String ACTION_SAVE = SAVE_TYPE;
    public static String ACT_SAVE = SAVE_TYPE;
    public static String INTEREST_SAVE = SAVE_TYPE;
    public static String SAVE_EVENT = SAVE_TYPE;
    public static String SAVE_SOURCE = SAVE_TYPE;
    public static String SAVE_TAG = SAVE_TYPE;
    public static String SOURCE_SAVE = SAVE_TYPE;

    public static String ACT_LISTEN = LISTEN_TYPE;
    public static String INTEREST_LISTEN = LISTEN_TYPE;
    public static String SOURCE_LISTEN = LISTEN_TYPE;

    /* A news item or post opened or tapped. */
    public static String ACTION_OPEN = CLICK_EVENT;
    public static String OPEN_EVENT = CLICK_EVENT;
    public static String OPEN_SOURCE = CLICK_EVENT;
    public static String INTEREST_OPEN = CLICK_EVENT;
    public static String INTEREST_READ = CLICK_EVENT;
    public static String SOURCE_READ = CLICK_EVENT;
    public static String SOURCE_CLICK = CLICK_EVENT;
    public static String SOURCE_FEED = CLICK_EVENT;
    public static String DEFAULT_ACTION = CLICK_EVENT;
    public static String DEFAULT_EVENT = CLICK_EVENT;
    public static String DEFAULT_CATEGORY = CLICK_EVENT;
    public static String DEFAULT_SOURCE = CLICK_EVENT;
    public static String INTEREST_SOURCE = CLICK_EVENT;
    public static String INTEREST_TYPE = CLICK_EVENT;
    public static String INTEREST_ACTION = CLICK_EVENT;
    public static String INTEREST_EVENT_TYPE = CLICK_EVENT;
    public static String INTEREST_LIST_TYPE = CLICK_EVENT;
    public static String INTEREST_REQUEST = CLICK_EVENT;
    public static String ADD_INTEREST_EVENT = CLICK_EVENT;
    public static String ADD_INTEREST_TYPE = CLICK_EVENT;
    public static String GROUP_ID = CLICK_EVENT;

    /* A promoted video or post seen. */
    public static String ACTION_VIEW = VIDEO_SEEN_EVENT;
    public static String TYPE_VIEW = VIDEO_SEEN_EVENT;
    public static String VIEW_EVENT = VIDEO_SEEN_EVENT;
    public static String VIEW_TAG = VIDEO_SEEN_EVENT;
    public static String PROMO_VIEW = VIDEO_SEEN_EVENT;
    public static String PROMO_VIEW_EVENT = VIDEO_SEEN_EVENT;
    public static String PROMO_VIEW_TYPE = VIDEO_SEEN_EVENT;
    public static String PROMO_INTEREST = VIDEO_SEEN_EVENT;
    public static String PROMO_ACTION_VIDEO = VIDEO_SEEN_EVENT;

    /*
     * The type argument of setClickableText and its other names: "& N others" lines and single
     * lines. setClickableText does not read it.
     */
    public static final int MULTIPLE_FRIENDS = 1;
    public static final int SINGLE_FRIEND = 2;

    public static final int FRIEND_RATING_MULTIPLE = MULTIPLE_FRIENDS;
    public static final int FRIEND_RATING_SINGLE = SINGLE_FRIEND;
    public static final int MODE_MULTIPLE_FRIENDS = MULTIPLE_FRIENDS;
    public static final int MODE_SINGLE_FRIEND = SINGLE_FRIEND;
    public static final int STYLE_MULTIPLE = MULTIPLE_FRIENDS;
    public static final int STYLE_SINGLE = SINGLE_FRIEND;
    public static final int SUMMARY_MULTIPLE = MULTIPLE_FRIENDS;
    public static final int SUMMARY_SINGLE = SINGLE_FRIEND;
    public static final int MULTI_REVIEW_TYPE = MULTIPLE_FRIENDS;
    public static final int SINGLE_REVIEW_TYPE = SINGLE_FRIEND;
    public static final int REVIEW_TYPE_MULTIPLE = MULTIPLE_FRIENDS;
    public static final int REVIEW_TYPE_SINGLE = SINGLE_FRIEND;
    public static final int RATING_TYPE_MORE = MULTIPLE_FRIENDS;
    public static final int RATING_TYPE_FIRST = SINGLE_FRIEND;
    public static final int REVIEW_MORE = MULTIPLE_FRIENDS;
    public static final int REVIEW_BEST = SINGLE_FRIEND;
    public static final int ratingTypeN = MULTIPLE_FRIENDS;
    public static final int ratingTypeM = SINGLE_FRIEND;
    public static final int ratingIconLarge = MULTIPLE_FRIENDS;
    public static final int ratingIconSmall = SINGLE_FRIEND;
    public static final int TYPE_REVIEW_COUNT = MULTIPLE_FRIENDS;
    public static final int TYPE_WRITE_REVIEW = SINGLE_FRIEND;
    public static final int REVIEWED_STYLE = MULTIPLE_FRIENDS;
    public static final int RATE_PROMPT_STYLE = SINGLE_FRIEND;

    /* The news-seen map (NEWS_SEEN_PREF) under the names the news screens read it by. */
    public final Map<String, Long> readIds = newsSeenMap;
    public final Map<String, Long> seenIds = newsSeenMap;
    public final Map<String, Long> savedIds = newsSeenMap;
    public final Map<String, Long> savedNewsIds = newsSeenMap;
    public final Map<String, Long> seenNewsIds = newsSeenMap;
    public final Map<String, Long> seenNewsMap = newsSeenMap;
    public final Map<String, Long> followedIds = newsSeenMap;

    /* Review and friend-rating lines: setClickableText under the names the screens call it by. */

    public void setFriendRatingText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        setClickableText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, selectionListener, position);
    }

    /** The same line for screens that listen with OnPositionSelectedListener. */
    public void setFriendRatingText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setClickableText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener == null ? null : listener::onPositionSelected, position);
    }

    public void bindReviewText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        setClickableText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, selectionListener, position);
    }

    public void setStyledText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        setClickableText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, selectionListener, position);
    }

    public void setFormattedRatingText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, SelectionListener selectionListener, int position) {
        setClickableText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, selectionListener, position);
    }

    public void setReviewText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void showReviewSummary(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void showReviewText(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void showCard(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void trackRating(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void showRatingSnippet2(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    public void showRatingSummary(Activity activity, String prefixText, String socialName, String phoneNumber, String highlightText, String actionText, TextView textView, int type, OnPositionSelectedListener listener, int position) {
        setFriendRatingText(activity, prefixText, socialName, phoneNumber, highlightText, actionText, textView, type, listener, position);
    }

    /* Following a person: Unblock.php with unblock=3 (sendUnblockRequest), the inverse of blockContact. */

    public void follow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        sendUnblockRequest(callback, targetMobile, tag, code, isPromo);
    }

    public void followUser(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void followPerson(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void followPage(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void sendFollow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void sendFollowRequest(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackFollow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackFollowEvent(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackPromoClick(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        follow(callback, targetMobile, tag, code, isPromo);
    }

    /* Unfollowing a person: blockContact (BlockPostPerson.php with blockPerson=1). */

    public void unfollow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        blockContact(callback, targetMobile, tag, code, isPromo);
    }

    public void unfollowUser(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void sendUnfollow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackUnfollow(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackUnfollowEvent(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackItemClick(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackEvent(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    public void trackAction(ResponseCallback callback, String targetMobile, String tag, int code, boolean isPromo) {
        unfollow(callback, targetMobile, tag, code, isPromo);
    }

    /*
     * Following a topic, channel, author or publisher: UserFollowTopic.php with hash and val
     * (sendTargetMobileRequest); unfollowing: UserUnfollowTopic.php (submitHashValue).
     */

    public void follow(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        sendTargetMobileRequest(callback, target, tag, code, hash, value);
    }

    public void followTopic(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void followAuthor(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void followPublisher(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void followSource(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void followVideo(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void sendFollowEvent(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void trackFollow(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void trackFollowA(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        follow(callback, target, tag, code, hash, value);
    }

    public void unfollow(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        submitHashValue(callback, target, tag, code, hash, value);
    }

    public void unfollowTopic(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void unfollowAuthor(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void unfollowPublisher(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void unfollowSource(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void unfollowVideo(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void sendUnfollowEvent(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void trackUnfollow(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    public void trackFollowB(ResponseCallback callback, String target, String tag, int code, String hash, String value) {
        unfollow(callback, target, tag, code, hash, value);
    }

    /* Hiding a post: sendBlockPost (BlockPostPerson.php); showing it again: unblockContact (Unblock.php). */

    public void hidePost(ResponseCallback callback, String postId, String tag, int code) {
        sendBlockPost(callback, postId, tag, code);
    }

    public void trackHide(ResponseCallback callback, String postId, String tag, int code) {
        hidePost(callback, postId, tag, code);
    }

    public void trackHidePost(ResponseCallback callback, String postId, String tag, int code) {
        hidePost(callback, postId, tag, code);
    }

    public void requestHidePost(ResponseCallback callback, String postId, String tag, int code) {
        hidePost(callback, postId, tag, code);
    }

    public void sendPostAction(ResponseCallback callback, String postId, String tag, int code) {
        hidePost(callback, postId, tag, code);
    }

    public void unhidePost(ResponseCallback callback, String postId, String tag, int code) {
        unblockContact(callback, postId, tag, code);
    }

    public void trackUnhide(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void trackUnhidePost(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void requestUnhidePost(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void changePostVisibility(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void updatePostVisibility(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void trackReaction(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    public void trackReload(ResponseCallback callback, String postId, String tag, int code) {
        unhidePost(callback, postId, tag, code);
    }

    /**
     * Sends a post's interest of the given type (AddInterest.php, as addInterest does) under the
     * caller's tag. The request answers no one, like the other interest requests.
     */
    public void addInterest(String revid, ResponseCallback callback, String tag, String type) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", revid);
        paramsMap.put("type", type);
        ResultPageApi.getInstance().fetchEmptyCallback(PrefKeys.createSecondaryService(), paramsMap, callback, tag, -1);
    }

    public void addInterestList(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void addToInterestList(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void addPromoInterest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void logRequest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void sendInterest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void sendInterestRequest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void recordInterest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void trackInterest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void trackPromoInterest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void trackPromoClick(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void postAction(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void pushEvent(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void sendEvent(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void logEvent(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void trackEvent(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    public void sendRequest(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    /**
     * Tracks an impression of a list row each time it comes on screen; positions holds the adapter
     * positions already tracked, so each position is counted once.
     */
    public void trackImpression(View view, ArrayList<Integer> positions) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v.getParent() instanceof RecyclerView) {
                    int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION && !positions.contains(position)) {
                        positions.add(position);
                        trackEvent("impression", String.valueOf(position));
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
    public void trackImpression(String revid, ResponseCallback callback, String tag, String type) {
        addInterest(revid, callback, tag, type);
    }

    /** A promoted post shown in the feed: its "click" interest under the caller's tag. */
    public void trackPromoImpression(String revid, ResponseCallback callback, String tag) {
        addInterest(revid, callback, tag, CLICK_EVENT);
    }

    /** A promoted video seen: its "videoseen" interest under the caller's tag. */
    public void addVideoView(String revid, ResponseCallback callback, String tag) {
        addInterest(revid, callback, tag, VIDEO_SEEN_EVENT);
    }

    public void addVideo(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void addToVideoList(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void addPromoVideoView(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void trackPromoVideo(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void trackPromoVideoView(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void trackVideoList(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    public void trackPromoView(String revid, ResponseCallback callback, String tag) {
        addVideoView(revid, callback, tag);
    }

    /* A like or reaction on a promoted post: addInterest with the position as request code. */

    public void trackPromoLike(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackPromo(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackPromoAction(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackPromoReaction(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackPromoClick(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackPromoView(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void trackLike(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void registerLike(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void markPromoInteraction(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void sendPromoClick(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    public void sendReactionEvent(String revid, ResponseCallback callback, int code, String type) {
        addInterest(revid, callback, code, type);
    }

    /* A post shared through an app: addInterestShare, with the app as "via". */

    public void trackShare(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void trackImpression(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void trackLabeledEvent(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void sendTracking(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void trackEvent(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void track(String revid, ResponseCallback callback, int code, String via) {
        addInterestShare(revid, callback, code, via);
    }

    public void trackShareWithType(String revid, String type, ResponseCallback callback, int code, String via) {
        addInterest(revid, type, callback, code, via);
    }

    public void trackDetailedEvent(String revid, String type, ResponseCallback callback, int code, String via) {
        addInterest(revid, type, callback, code, via);
    }

    /* "More/fewer stories like this" on a news item: loadMoreLike. */

    public void markMoreStories(ResponseCallback callback, String data, String tag, String reviewId) {
        loadMoreLike(callback, data, tag, reviewId);
    }

    public void markFewerStories(ResponseCallback callback, String data, String tag, String reviewId) {
        loadMoreLike(callback, data, tag, reviewId);
    }

    public void trackMoreAction(ResponseCallback callback, String data, String tag, String reviewId) {
        loadMoreLike(callback, data, tag, reviewId);
    }

    public void trackFewerAction(ResponseCallback callback, String data, String tag, String reviewId) {
        loadMoreLike(callback, data, tag, reviewId);
    }

    /* Links the screens open with their source: the app's link router, handleDeepLink2. */

    public void trackClick(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openPath(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void trackLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openWithTracking(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openExternalUrl(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void handleLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openInBrowser(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openSingleOrderSummary(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void redirect(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void trackAndOpen(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void track(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void sendEvent(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    public void openCarouselLink(Activity activity, String link, CarouselItem2 carouselItem2, String fromName) {
        handleDeepLink2(activity, link, carouselItem2, fromName);
    }

    /** Screens pass either a CarouselItem2 or a BusinessListing (or none) with the link. */
    public void openDeeplink(Activity activity, String link, Parcelable item, String fromName) {
        handleDeepLink2(activity, link, item instanceof CarouselItem2 ? (CarouselItem2) item : null, fromName);
    }

    /**
     * A carousel listing's link. A BusinessListing is no CarouselItem2, so the router gets the
     * link without an item.
     */
    public void openListingLink(Activity activity, String link, BusinessListing listing, String fromName) {
        handleDeepLink2(activity, link, null, fromName);
    }

    public void openTrackedLink(Activity activity, String link, BusinessListing listing, String fromName) {
        openListingLink(activity, link, listing, fromName);
    }

    public void trackCarouselClick(Activity activity, String link, BusinessListing listing, String fromName) {
        openListingLink(activity, link, listing, fromName);
    }

    public void handleAction(Activity activity, String link, BusinessListing listing, String fromName) {
        openListingLink(activity, link, listing, fromName);
    }

    public void openArticle(Activity activity, String link, BusinessListing listing, String fromName) {
        openListingLink(activity, link, listing, fromName);
    }

    public void navigate(Activity activity, String link, BusinessListing listing, String fromName) {
        openListingLink(activity, link, listing, fromName);
    }

    public void openUri(Uri uri, Activity activity, CarouselItem2 carouselItem, String source) {
        handleDeepLink(uri, activity, carouselItem, source);
    }

    public void openDeepLink(Uri uri, Activity activity, CarouselItem2 carouselItem, String source) {
        handleDeepLink(uri, activity, carouselItem, source);
    }

    /* Click events (ll, li) under the names the screens send them by: trackEvent. */

    public void trackPageEvent(String ll, String li) {
        trackEvent(ll, li);
    }

    public void trackPageView(String ll, String li) {
        trackEvent(ll, li);
    }

    public void logTabClick(String ll, String li) {
        trackEvent(ll, li);
    }

    public void bottomUpEvents(String ll, String li) {
        trackEvent(ll, li);
    }

    public void trackTagDisplay(String ll, String li) {
        trackEvent(ll, li);
    }

    public void logClick(String ll, String li) {
        trackEvent(ll, li);
    }

    public void logButtonClick(String ll, String li) {
        trackEvent(ll, li);
    }

    public void trackSearch(String ll, String li) {
        trackEvent(ll, li);
    }

    public void putString(String ll, String li) {
        trackEvent(ll, li);
    }

    public void setTrackingParam(String ll, String li) {
        trackEvent(ll, li);
    }

    public void trackDetailBanner(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackDetailEvent(String ll, String li, String docid) {
        trackDocClick(ll, li, docid);
    }

    public void trackClick(HashMap<String, String> hinfo) {
        trackEvent(hinfo);
    }

    public void send(HashMap<String, String> hinfo) {
        trackEvent(hinfo);
    }

    /* A free-text search from an autosuggest screen: searchWithFilterAndExtras. */

    public void openSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {
        searchWithFilterAndExtras(activity, mCity, mArea, mString, sourceMode, lastKeyword, extras);
    }

    public void trackFreeTextSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {
        searchWithFilterAndExtras(activity, mCity, mArea, mString, sourceMode, lastKeyword, extras);
    }

    public void startFreeTextSearch(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {
        searchWithFilterAndExtras(activity, mCity, mArea, mString, sourceMode, lastKeyword, extras);
    }

    /* A search for a company or a movie by name from a link: searchWithFilter. */

    public void searchCompanies(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {
        searchWithFilter(activity, mCity, mArea, mString, sourceMode, lastKeyword);
    }

    public void openMovieDetail(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {
        searchWithFilter(activity, mCity, mArea, mString, sourceMode, lastKeyword);
    }

    public void openMovieDetails(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {
        searchWithFilter(activity, mCity, mArea, mString, sourceMode, lastKeyword);
    }

    /* Contact pages from the local contact table: getContacts. */

    public List<ContactListModel> getContactsPage(Long from, Long to, String name) {
        return getContacts(from, to, name);
    }

    public List<ContactListModel> queryPage(Long from, Long to, String name) {
        return getContacts(from, to, name);
    }

    public List<ContactListModel> queryByName(String search, Long skip, Long take) {
        return getContacts(search, skip, take);
    }

    public void cancelPendingQuery() {
        clearContactCache();
    }

    /* A product's or movie's ratings feed: fetchRatingsFeed. */

    public void loadReviews(String docId, String modelId, String extraProfile, String responseKey, Activity activity, ResponseCallback callback) {
        fetchRatingsFeed(docId, modelId, extraProfile, responseKey, activity, callback);
    }

    public void requestData(String docId, String modelId, String extraProfile, String responseKey, Activity activity, ResponseCallback callback) {
        fetchRatingsFeed(docId, modelId, extraProfile, responseKey, activity, callback);
    }

    /* A push message's data: showNotification. */

    public void handleNotificationData(Context context, Map<String, String> data) {
        showNotification(context, data);
    }

    public void handlePushPayload(Context context, Map<String, String> data) {
        showNotification(context, data);
    }

    public void shareNews(LinkedHashMap<String, String> paramsMap) {
        sharePost(paramsMap);
    }

    public void callPostExternal(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {
        sendUrlRequest(fewApi, params, responseKey, callback);
    }

    public void applyTextSettings(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    public void trackTextViews(ArrayList<TextView> textViews, String mCh, String tS) {
        applyTextSizes(textViews, mCh, tS);
    }

    /** A country chosen or detected: the push registration for it, as registerFcmIfNeeded does. */
    public void setCountry(String countryCode) {
        registerFcmIfNeeded(countryCode);
    }

    public void setRegion(String countryCode) {
        setCountry(countryCode);
    }

    public void logCountry(String countryCode) {
        setCountry(countryCode);
    }
}
