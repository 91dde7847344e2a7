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

/**
 * Receives the results of the requests it sends itself. One progress dialog and one activity field
 * are shared across all calls, so the latest call replaces them.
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
}
