package com.velrevan.search.homepage;

import android.app.Activity;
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
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.CacheDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactDbInitializer;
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
import com.velrevan.search.social.SocialSettings;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.IntentHolder;
import com.velrevan.search.social.image.ImageUploadService;
import com.velrevan.search.social.image.ProgressFileBody;
import com.velrevan.search.social.socialprofile.SelectionCallback;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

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
import com.google.android.gms.location.j_2;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.R;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.shopfront.util.ShopDetailLauncher;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalCategories2;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalConfig;
import org.json.JSONException;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.google.android.gms.location.e;
import com.velrevan.search.B2bBundleHelper;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewsFragment;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultsFragment;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.filters.FilterHandler;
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
import com.velrevan.search.floatingvideoview.FloatingVideoState;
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
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Receives the results of the requests it sends itself. One progress dialog and one activity field
 * are shared across all calls, so the latest call replaces them.
 *
 * Routes an incoming deep link to one screen or search. Query parameters are read first; then
 * exactly one branch runs, chosen by a fixed precedence.
 *
 * This class handles server responses for push registration, posts and image uploads. It also
 * builds clickable spans, reads contacts and news-seen state, and sends click-tracking URLs.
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
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(2131887033));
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
        String fetchApi = HomepageHelper.createDefaultDealsApi();
        // This tag must match the branch in onSearchResult that closes the dialog.
        ResultPageApi.getInstance().fetchWithCallbackS(fetchApi, param, this, "NEXT_FILTER_REQUESTTAG", 0, city, area);
    }

    public List<ContactListModel> getContacts(Long from, Long to, String name){
        // Initialised lazily on first use.
        if(contactDatabase==null) initDatabases();
        return contactDatabase.getJdPayContacts(from, to);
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
            RetryPolicy retryPolicy = VectorApp.defaultRetryPolicy;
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
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(2131887033));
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
        String fetchApi = HomepageHelper.createDefaultDealsApi();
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
            RetryPolicy retryPolicy = VectorApp.defaultRetryPolicy;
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
                                   Bitmap profileImage, Uri imageUri, ImageView v, String mobile, SelectionCallback selectionCallback) {
        try {
            this.activity = activity;
            Dialog pd = new Dialog(activity);
            pd.setContentView(2131559810);
            ProgressBar progressBar = (ProgressBar) pd.findViewById(R.id.progressBar);
            TextView titleTV = (TextView) pd.findViewById(R.id.title);
            TextView percentage_tv = (TextView) pd.findViewById(R.id.percentage_tv);
            // "26" also goes out as the file_type part. It selects the dialog title.
            if(mobile.equals("26")){
                titleTV.setText(VectorApp.getInstance().getResources().getString(2131887940));
            }  else {
                titleTV.setText(VectorApp.getInstance().getResources().getString(2131887941));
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
                this.progressDialog = LoadingDialog.createLoadingDialog(activity,VectorApp.getInstance().getResources().getString(2131887033));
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
            routeCaseFilterResult(jsonResponse, homePageType, callSource, locationSelect, prefSid);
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
            routeCaseFilterResult(jsonResponse, homePageType, callSource, locationSelect, prefSid);
        }  else if (tag.equals("sharepostrequesttag")) {
            try{
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887334));
        } else if (tag.equals("socialimageupload")) {
                // The edit confirmation only happens for an existing post (non-blank revId) with
                // at least one image. Other responses to this tag do nothing here.
                if(revId!=null && revId.trim().length()>0){
                    if(imagess!=null && imagess.size()>0){
                        try{
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887333));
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

    j_2 locationClient;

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
                            .getBoolean2(activity1, "mobiVerified")) {
                        new ShopDetailLauncher(activity1).markFinish();
                    }

                    return;
                }

                if (enid.trim().length() > 0
                        && buynow.trim().length() > 0
                        && buynow.equalsIgnoreCase("1")) {

                    if (SharedPrefs.contains2(activity1, "mobiVerified")
                            && SharedPrefs
                            .getBoolean2(activity1, "mobiVerified")) {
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
                    jsonObject = new JSONObject(VerticalCategories2.categoriesJson);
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

    private String channelId = "my_channel_37";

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
                    if (scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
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
                JSONObject obj =new JSONObject();

                try {
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", enId);
                    obj.put("id",enId);
                    obj.put("value","");

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        obj.put("city", query_pairs.get("searchcity"));

                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        obj.put("area", query_pairs.get("searcharea"));
                    else{
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(obj, "productInfo", activity);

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

                    if (!params2.get(params2.size() - 1).contains("pid-") && !params2.get(params2.size() - 1).contains("spid-")) {
                        if ("1".equalsIgnoreCase(query_pairs.get("hheader"))) {
                            try {
                                String city1 = params2.get(0);
                                String searchText = params2.get(params2.size() - 1).replace("-", " ").replace("U 0026", "&");
                                B2bResultsFragment resultsFragment = new B2bResultsFragment();
                                Bundle bundle = B2bBundleHelper.getInstance().buildResultBundle(searchText, searchText, city1, "");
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

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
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

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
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

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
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

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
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
                    FilterHandler.getInstance().openFilter(activity, filterId, term, city, area, false, null, null, "");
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
                        HomeUtils.openWebPage(activity, url, VectorApp.getInstance().getResources().getString(2131886637));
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


                    JSONObject obj =new JSONObject();
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", pid);
                    obj.put("id",pid);
                    obj.put("value",term);

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        obj.put("city", query_pairs.get("searchcity"));
                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        obj.put("area", query_pairs.get("searcharea"));
                    else{
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(obj, "productInfo", activity);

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
                        JSONObject obj = new JSONObject();
                        obj.put("asflg", 1);
                        obj.put("enflg", 1);
                        obj.put("enid", pid);
                        obj.put("id", pid);
                        obj.put("value", term);
                        obj.put("area", searchArea);
                        obj.put("city", searchCity);
                        HomeUtils.openProductInfo(obj, "productInfo", activity);
                        return;
                    }
                    if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                        SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                        SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                    }
                    SharedPrefs.putString(activity, "jd_running_city", SharedPrefs.getString(this.activity, "jd_detected_city"));
                    saveLocation(activity, SharedPrefs.getString(activity, "jd_running_city"), area);
                    JSONObject obj = new JSONObject();
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", pid);
                    obj.put("id", pid);
                    obj.put("value", term);
                    if (query_pairs.containsKey("searchcity") && query_pairs.get("searchcity") != null)
                        obj.put("city", query_pairs.get("searchcity"));
                    if (query_pairs.containsKey("searcharea") && query_pairs.get("searcharea") != null)
                        obj.put("area", query_pairs.get("searcharea"));
                    else {
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }
                    HomeUtils.openProductInfo(obj, "productInfo", activity);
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
                        AllReviewsFragment allReviewsFragment = new AllReviewsFragment();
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
                    openBusinessDetail(activity, (docPart.contains("_") ? docPart.substring(0, docPart.indexOf("_")) : docPart).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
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
                        openBusinessDetail(activity, (docid.contains("_") ? docid.substring(0, docid.indexOf("_")) : docid).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                    }
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openFromAndroidUrl(activity, uri.toString());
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

                    openBusinessDetail(activity, (id1.contains("_") ? id1.substring(0, id1.indexOf("_")) : id1).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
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
                    openFromAndroidUrl(activity, uri.toString());
                    return;
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openFromAndroidUrl(activity, uri.toString());
                }
                return;
            }
            handleSocialUri(activity, uri.toString(), "");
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
                url = url + "hide_header=" + "1";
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
                NotificationChannel mChannel1 = new NotificationChannel(channelId, channelName, channelImportance);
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
                mBuilder1 = new NotificationCompat.Builder(ctx, channelId);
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
                if (FloatingVideoState.Companion.isActive()) {
                    Intent grabLeadActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                    grabLeadActivityIntent.putExtra("map", desc.toString());
                    grabLeadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        if (GrabLeadActivity.Companion.getInstance() != null) {
                            GrabLeadActivity.Companion.getInstance().finish();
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
                            if (GrabLeadActivity.Companion.getInstance() != null) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                                } else {
                                    GrabLeadActivity.Companion.getInstance().finish();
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
                        if (GrabLeadActivity.Companion.getInstance() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                            } else {
                                GrabLeadActivity.Companion.getInstance().finish();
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
                    Intent i1 = new Intent(ctx, NotificationCustomReceiver.class);
                    i1.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i1.putExtra("grablead", true);
                    i1.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, i1, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationManager.notify(NOTIFICATION_ID, mBuilder1.build());
                }
            } else {
                try {
                    if (GrabLeadActivity.Companion.getInstance() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                        } else {
                            GrabLeadActivity.Companion.getInstance().finish();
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
                    Intent i1 = new Intent(ctx, NotificationCustomReceiver.class);
                    i1.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i1.putExtra("grablead", true);
                    i1.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, i1, PendingIntent.FLAG_UPDATE_CURRENT);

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
            openFromAndroidUrl(act, link);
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
                            openFromAndroidUrl(act, link);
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
                            openFromAndroidUrl(act, link);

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
                            openFromAndroidUrl(act, link);

                        }
                    } else {
                        openFromAndroidUrl(act, link);

                    }
                } catch (Exception e) {
                    openFromAndroidUrl(act, link);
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
                        openFromAndroidUrl(act, link);

                    }
                }
            } else if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || link.toLowerCase(Locale.getDefault()).contains("jsdl.in/streaming")) {

                PrefKeys.openInMovieOnline(activity, link);
            } else {
                openFromAndroidUrl(act, link);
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
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/news")) {
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/post")) {

                openSocialPost(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                handlePostLink(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/profile")) {

                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/livetv")) {
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial")) {


                openLink(link, "", act);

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
     * take its activity.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public static AnalyticsTracker getInstance(Context context) {
        return getInstance();
    }

    public static AnalyticsTracker getInstanceFor(Context context) {
        return getInstance();
    }

    private e locationClient2;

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
     * The text is built from str1 as plain text, which is dropped when blank, then str2 as a
     * LinkSpan carrying str3, then str4 in orange, then str5, which reports position to the
     * listener when tapped. The type argument is not read.
     */
    public void setClickableText(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        // Html.fromHtml renders the markup first, so this span covers the displayed length, not
        // the raw string.
        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

        textView.setVisibility(View.VISIBLE);

        // ClickableSpans only receive taps when the TextView has LinkMovementMethod set, so the
        // link and action parts would not respond without this.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * This matches setClickableText, except that LinkSpan gets false and str4 uses the filter tab
     * indicator colour.
     */
    public void setClickableTextAlt(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3, false), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.filter_tab_indicator)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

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
     * This matches setClickableText, with FontSpan(3) added to the str2, str4 and str5 parts. The
     * str1 prefix keeps the view's own font.
     */
    public void setClickableTextWithStyle(Activity activity, final String str1, String str2, String str3, String str4, final String str5, TextView textView, int type, SelectionListener selectionListener, int position) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (str1 != null && str1.trim().length() > 0) {
            spannableStringBuilder.append(str1);
        }

        SpannableString sString2 = new SpannableString(Html.fromHtml(str2));

        sString2.setSpan(new LinkSpan(activity, str2, str3), 0, sString2.length(), 0);
        sString2.setSpan(new FontSpan(3), 0, sString2.length(), 0);

        spannableStringBuilder.append(sString2);

        SpannableString sString3 = new SpannableString(Html.fromHtml(str4));
        sString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString3.setSpan(new FontSpan(3), 0, str4.length(), 0);

        spannableStringBuilder.append(sString3);

        SpannableString sString4 = new SpannableString(Html.fromHtml(str5));
        sString4.setSpan(new ActionSpan(activity, selectionListener, position), 0, sString4.length(), 0);
        sString4.setSpan(new FontSpan(3), 0, sString4.length(), 0);
        spannableStringBuilder.append(sString4);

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
        locationClient = com.google.android.gms.location.d.b(activity);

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
        if (map.size() > 0)
            newsSeenMap = sortMapByValue(map);

        return map;

    }

    public Map<String, Long> newsSeenMap = new HashMap<String, Long>();

    public void initLocationForFragment(Activity activity, Fragment fragment, int PLAY_SERVICES_RESOLUTION_REQUEST, SelectionCallback callback) {

        locationClient = com.google.android.gms.location.d.b(activity);

        buildLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettingsForFragment(activity, fragment,PLAY_SERVICES_RESOLUTION_REQUEST,callback);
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
}
