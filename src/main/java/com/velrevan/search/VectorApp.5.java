/*
 * Acts as the process-wide Application object that screens reach through its static instance for
 * shared state and helpers. Tab names are mapped to landing or topic fragments and handed to
 * openFragmentScreen, with accessCode (refreshed in getHomeFragment) able to block that
 * navigation. It lazily creates a disk video cache, a single renderer surface and an RTC
 * connection thread, and rebuilds launcher shortcuts. It also starts Remote Config fetches whose
 * results go to applyRemoteConfig, asks for an in-app review, and logs analytics events. Most
 * helpers read preferences through PrefUtil and swallow every exception, so failures usually show
 * up as a skipped action or a default value.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.KeyChainAliasCallback;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.chat.CallEventListener;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.discovery.NewsFragment;
import com.velrevan.search.eraserMap.AppModule;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.notification.NotificationCallback;
import com.velrevan.search.social.PlayerFactory;
import com.velrevan.search.social.PlayerConfig;
import com.velrevan.search.social.SocialConfig;
import com.velrevan.search.social.SocialRequest;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.webview.PrefUtil;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields here are public and mutable and are read or written directly by other screens. Only
 * the connection-service getter and starter are synchronized; every other field is accessed
 * without locking.
 */
public class VectorApp extends MultiDexApplication implements
        Application.ActivityLifecycleCallbacks,KeyChainAliasCallback {

    /**
     * Holds the object that getInstance() returns; the helpers below read preferences and fields
     * through it rather than through this.
     */
    private static VectorApp instance;
    private static Context appContext;
    /**
     * Review photos grouped by a Long id, each id mapping string keys to photo lists in insertion
     * order. It is written only by putReviews and read only by getReviewsByKey.
     */
    private JSONArray seenReviewIds;
    private HashMap<Long, LinkedHashMap<String, ArrayList<ReviewPhoto>>>
            groupedReviews;
    public NetworkReceiver networkReceiver;
    /**
     * On-disk video cache, created once by getVideoCache and returned unchanged on later calls.
     */
    SimpleCache trackSelector;
    public HashSet<String> knownKeys = new HashSet<>();
    public HashSet<String> blockedKeys = new HashSet<>();
    private boolean firstLaunch = true;
    private String currentCity;
    private Activity currentActivity;
    private String authToken;

    InstallReferrerClient installReferrerClient;
    private JSONObject configObject;
    private ArrayList<ContactListModel> contacts;
    public boolean active=false;
    public JSONObject extraData;
    public FirebaseAnalytics analytics;
    public boolean analyticsReady;

    public int activeCount;
    public  ArrayList<CallEventListener> chatItems=new ArrayList<>();
    private Bitmap cachedBitmap;
    private Bitmap avatarBitmap;
    public int errorCount = 0;
    public int attemptCount;
    public PlayerConfig accountManager;
    public static String pendingQuery;
    public JSONArray flightBanners;
    public JSONArray itemsArray;
    public Boolean enabledState;
    public boolean enabled = true;
    // 30 days in milliseconds
    public Long expiryDuration = 2592000000L;
    public boolean busy = false;
    public m.w client;
    public AppSessionState sessionState;

    private RelativeLayout rootLayout;

    private e.c.b.o_2 pollingQueue;


    /**
     * Matches typetab case-insensitively to one of three fragments, fills its arguments from
     * stored preferences, then opens it under a screen tag that matches the tab. A null or unknown
     * tab opens nothing, and an accessCode of "1" blocks the whole call. Any exception ends the
     * call silently.
     */
    public void openLandingPage(Activity activity, String typetab, String searchterm, String chash) {

        if (getInstance()==null) {
            return;
        }

        // accessCode is copied from the home data in getHomeFragment; the value "1" (any case)
        // suppresses these landing screens.
        if(getInstance()!=null&&"1".equalsIgnoreCase(getInstance().accessCode)){
            return;
        }

        Fragment time = null;
        try {
            if (typetab != null) {
                if (typetab.equalsIgnoreCase("social")) {
                    time = new SocialFeedFragment();
                }else if (typetab.equalsIgnoreCase("news")) {
                    time = new NewsFragment();
                } else if (typetab.equalsIgnoreCase("videos")) {
                    time = new VideosLandingFragment();
                }
            }

            if(time!=null) {

                Bundle bundle = new Bundle();
                bundle.putString("searchtext",  "");
                // lang and langcode both take the same stored language preference, which defaults
                // to "en" when it was never saved.
                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE","en"));
                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE","en"));
                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                bundle.putString("title", typetab);
                // chash is optional. A null value throws inside this try and a blank value fails
                // the length test, so in both cases the key is simply left out of the bundle.
                try {
                    if(chash.trim().length()>0)
                    bundle.putString("chash", chash);
                }catch (Exception e){}
                bundle.putString("searchterm", "");
                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area",""));
                time.setArguments(bundle);

                JSONObject filtersJson = new JSONObject();

                // This second check on the same tab picks the screen tag: social gives
                // SocialLanding, news gives NewsLanding, videos gives VideosLanding. time is
                // non-null only for these three tabs, so exactly one branch runs.
                if (typetab.equalsIgnoreCase("social")) {
                    openFragmentScreen(activity, time, bundle, "SocialLanding", filtersJson);
                }else if (typetab.equalsIgnoreCase("news")) {
                    openFragmentScreen(activity, time, bundle, "NewsLanding", filtersJson);
                }else if (typetab.equalsIgnoreCase("videos")) {
                    openFragmentScreen(activity, time, bundle, "VideosLanding", filtersJson);
                }


            }
        }catch (Exception e){}

    }

    /**
     * The cache lives in justdial_video_cache under the app's files directory and evicts
     * least-recently-used entries beyond maxCacheBytes. The evictor takes the byte limit when it
     * is built, so maxCacheBytes must be set before the first call; later changes to the field do
     * not affect an existing cache.
     */
    public SimpleCache getVideoCache() {
        if (trackSelector == null)
            trackSelector = new SimpleCache(new File(getFilesDir().getPath() + "/justdial_video_cache"), new LeastRecentlyUsedCacheEvictor(maxCacheBytes));

        return trackSelector;
    }

    long maxCacheBytes;
    /**
     * Looks up the platform dimension status_bar_height by name. It returns that height in pixels,
     * or 0 when getIdentifier finds nothing and returns id 0.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void setSearchQuery(String query) {
        this.authToken = query;
    }


    /**
     * Opens a TopicFragment for the given topic under the "topicfragment" tag. The tab is turned
     * into a topic type: "videos" becomes "video", "news" stays "news", and any other non-null tab
     * falls back to "social". Nothing opens when typetab is null or accessCode is "1".
     */
    public void openTopicFragment(Activity activity, String typetab, String searchterm , String topic, String lang, Map<String,String>params) {

        String alias = "";

        try {
            if (getInstance()==null) {
                return;
            }

            if(getInstance()!=null&&"1".equalsIgnoreCase(getInstance().accessCode)){
                return;
            }

            if (typetab != null) {
                if (typetab.equalsIgnoreCase("social")) {
                    alias = "social";
                } else if (typetab.equalsIgnoreCase("news")) {
                    alias = "news";
                } else if (typetab.equalsIgnoreCase("videos")) {
                    alias = "video";
                } else {
                    alias = "social";
                }

                TopicFragment topicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.ARG_TOPIC, topic);
                bundle.putSerializable(TopicFragment.ARG_SUBTITLE, "");
                bundle.putString("topictype", alias);
                try{
                    bundle.putString("lang",lang);
                }catch (Exception e){
                }
                JSONObject filtersJson = new JSONObject();

                VectorApp.getInstance().openFragmentScreen(activity, topicFragment, bundle, "topicfragment", filtersJson);

            }
        }catch (Exception e){}

    }

    /**
     * The language variable first holds the stored jd_user_number (empty when absent), which is
     * passed to fetchUserProfile. It is then reused for the stored auth_id, which becomes the
     * Authorization header value.
     */
    public void initAuthorization() {
        String language = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        fetchUserProfile(language);
        Map<String, String> headerMap = new HashMap<>();
        language = PrefUtil.getString2(VectorApp.getInstance(), "auth_id");
        headerMap.put("Authorization", language);
    }



    public void setTextScale(float textScale) {
        this.zoomLevel = textScale;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    /**
     * Runs only when LoginActivity's static sharedInstance exists. It calls three of that
     * instance's methods in a fixed order, passing the app, then the flag, then the app again; any
     * exception is ignored.
     */
    public void updateLoginState(Boolean updateLoginState) {
        try {
            if(LoginActivity.sharedInstance != null){
                LoginActivity.sharedInstance.j(getInstance());
                LoginActivity.sharedInstance.i(updateLoginState);
                LoginActivity.sharedInstance.l(getInstance());
            }
        }catch (Exception e){}
    }


    /**
     * Decides from the stored customer_care_sync_count, and returns false whenever hasOwnerInfo is
     * false. A count of 0 or 1 returns true. A count of 3 returns true only after at least 15
     * whole days since customer_care_sync_last_show. Any other count, such as 2, returns false.
     */
    public boolean shouldShowCustomerCare() {

        if(getInstance().hasOwnerInfo()) {
            if (PrefUtil.getIntDefault(instance,"customer_care_sync_count",0) == 0) {
                return true;
            } else {
                try {
                    if (PrefUtil.getIntDefault(instance,"customer_care_sync_count",0) == 3) {
                        // Integer division by 86,400,000 ms rounds down to whole days. For
                        // example, 14.9 days gives 14 and the check fails, while 20 days gives 20
                        // and it passes. A missing timestamp defaults to 0, so the gap is huge and
                        // the check passes.
                        long daysDiff = (System.currentTimeMillis() - PrefUtil.getLong2(instance,"customer_care_sync_last_show",0L)) / (24 * 60 * 60 * 1000);
                        if (daysDiff >= 15) {
                            return true;
                        }
                    } else if (PrefUtil.getIntDefault(instance,"customer_care_sync_count",0) == 1) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
            return false;
        }else {
            return false;
        }
    }


    private Activity foregroundActivity = null;
    private boolean firstRun = true;
    public  int lastIndex=-1,pendingRequests=0;
    /**
     * latitude2 and longitude2 back getLatitude, getLongitude and their setters. The public
     * latitude and longitude fields are separate and are not touched by those accessors.
     */
    public Double latitude,longitude,latitude2,longitude2;

    public boolean isBusy2 = false, isOffline2 = false;
    public Float zoomLevel;
    public Activity getForegroundActivity() {
        return foregroundActivity;
    }
    public String deviceToken;


    /**
     * Passes the login response to HomeActivity's static analyticsTracker only when that tracker
     * exists. It uses the same three-call order as updateLoginState, and exceptions are swallowed.
     */
    public void onLoginResponse(JSONObject jsonObject) {
        try {
            if(HomeActivity.analyticsTracker != null){
                HomeActivity.analyticsTracker.j(getInstance());
                HomeActivity.analyticsTracker.i(jsonObject);
                String msg = "login json object =====" + jsonObject;
                HomeActivity.analyticsTracker.l(getInstance());
            }
        }catch (Exception e){}
    }
    public boolean isFirstScreen;
    /**
     * Copies the toshownewstaost preference into isFirstScreen. A missing preference counts as
     * true, so the flag stays set until hideNewsToast stores false.
     */
    public void loadNewsToastFlag() {
        try{
            if(PrefUtil.getBooleanDefault(VectorApp.getInstance(),"toshownewstaost",true)){
               isFirstScreen = true;
            }else {
                isFirstScreen = false;
            }

        }catch (Exception e){}
    }
    public long lastRequestTime;
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Shares the instance lock with startConnectionService, so a caller that arrives during
     * startup waits until that method returns and then sees the started thread.
     */
    public synchronized RtcRtmThread getConnectionService() {
        return connectionService;
    }

    private RtcRtmThread connectionService;

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * initServices stores its built AppComponent in screenCallbacks, which is typed as this
     * interface, so that component supplies these per-screen callbacks.
     */
    public interface ViewVisitor {
        void visitMainActivity(MainActivity mainActivity);
        void visitSettingsActivity(SettingsActivity settingsActivity);
        void visitSearchResults(SearchResultsView searchResultsView);
        void visitDistanceView(DistanceView distanceView);
        void visitRouteModeView(RouteModeView routeModeView);
        void visitAboutPreference(ViewAboutPreference aboutPreference);
        void showMapComponent(MapDetailView detailView);
    }
    public static int activeRequestCount;
    private ViewVisitor screenCallbacks;
    private String aliasPrefKey;

    /**
     * Clears the flag in memory and then persists false. The reload inside hideNewsToast reads
     * that stored false back, so isFirstScreen stays false.
     */
    public  void resetNewsToast(){
        isFirstScreen = false;
        hideNewsToast(true);
    }
    /**
     * Returns the stored map for the key or, when the key is absent, a new empty map that is not
     * kept in groupedReviews. Changes to that empty map are lost unless it is passed to
     * putReviews.
     */
    public LinkedHashMap<String, ArrayList<ReviewPhoto>> getReviewsByKey(Long key) {
        if (groupedReviews.containsKey(key)) {
            return groupedReviews.get(key);
        } else {
            return new LinkedHashMap<>();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public HomeData homeFragment;

    public WebChromeClient.CustomViewCallback getCustomViewCallback() {
        return customViewCallback;
    }

    private WebChromeClient.CustomViewCallback customViewCallback;
    public   Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
    private String androidId2;

    public void setCurrentCity(String city) {
        currentCity = city;
    }

    /**
     * Always writes false no matter what value is passed, then reloads isFirstScreen from the
     * stored preference.
     */
    public void hideNewsToast(boolean value) {
        PrefUtil.putBoolean2(getInstance(), "toshownewstaost", false);
        loadNewsToastFlag();
    }


    public  Double getLatitude() {
        return this.latitude2;
    }

    /**
     * Creates the renderer view on the first call and returns the same view afterwards. Before
     * reuse it detaches the view by clearing every child of its current parent, which removes any
     * sibling views too. The context is used only on the first call.
     */
    public SurfaceView createVideoSurface(Context context) {
        try{
            if(secondVideoSurface==null){
                secondVideoSurface = RtcEngine.CreateRendererView(context);
            }else {
                if (secondVideoSurface.getParent() != null){
                    ViewGroup parent = (ViewGroup) getInstance().secondVideoSurface.getParent();
                    parent.removeAllViews();
                }
            }
        }catch(Exception e){}
        return secondVideoSurface;
    }

    public SurfaceView secondVideoSurface;
    /**
     * Rebuilds the dynamic launcher shortcuts from scratch. Search is always added, and Scan & Pay
     * only when the user profile is complete. Both open SplashScreenNewActivity with
     * FLAG_ACTIVITY_CLEAR_TASK and differ only by their custom intent action. All errors are
     * ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void setupShortcuts() {


        try{


            ShortcutManager shortcutManager_2_0 =  getSystemService(ShortcutManager.class);

            if(shortcutManager_2_0.getDynamicShortcuts() != null&& shortcutManager_2_0.getDynamicShortcuts().size()>0){
                shortcutManager_2_0.removeAllDynamicShortcuts();

            }
            // The removal above leaves the list empty, so this branch runs on every call.
            if(shortcutManager_2_0.getDynamicShortcuts().size() == 0) {
                ShortcutInfo searchinfo = new ShortcutInfo.Builder(this, "Search")
                        .setShortLabel("Search")
                        .setLongLabel("Search")
                        .setIcon(Icon.createWithResource(this, R.drawable.search))
                        .setIntents(
                                new Intent[]{new Intent("android.intent.action.VIEW.SEARCH", Uri.EMPTY, this, SplashScreenNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                })
                        .build();

                if(HomepageUtils.isUserProfileComplete()){

                    ShortcutInfo scanandpayinfo = new ShortcutInfo.Builder(this, "Scan & Pay")
                            .setShortLabel("Scan & Pay")
                            .setLongLabel("Scan & Pay")
                            .setIcon(Icon.createWithResource(this, R.drawable.scanandpay))
                            .setIntents(
                                    new Intent[]{new Intent("android.intent.action.VIEW.SCANUPIQR", Uri.EMPTY, this, SplashScreenNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    })
                            .build();

                    shortcutManager_2_0.setDynamicShortcuts(Arrays.asList(searchinfo, scanandpayinfo));

                }else {


                    shortcutManager_2_0.setDynamicShortcuts(Arrays.asList(searchinfo));
                }
            }


        }catch (Exception e){

        }
    }

    public Double getLongitude() {
        return this.longitude2;
    }

    public JSONObject getExtraData() {
        return this.extraData;
    }

    public static  String deviceCode;

    public void setForegroundActivity(Activity activity) {
        if (foregroundActivity == null && activity instanceof HomeActivity) {
            String msg = "Application is in ForGround Mode" + PrefUtil.hasKey(VectorApp.getInstance(), "jd_user_number");
        }
        foregroundActivity = activity;
    }
    /**
     * Returns "User" when jd_user_name has never been stored. Once the key exists, the stored
     * string is returned, with an empty string as the read default.
     */
    public String getUserName() {
        String s = "User";
        try{

            if(PrefUtil.hasKey(VectorApp.getInstance(), "jd_user_name")){
               s = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name","");
            }

        }catch (Exception e){}

        return s;
    }
    public int foregroundFlag;
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Builds a request with the default social config and creates the player config from it. Each
     * call replaces both requestConfig and accountManager.
     */
    public PlayerConfig initSocialClient() {
        SocialRequest.Builder mySocialRequest1 = new SocialRequest.Builder();
        mySocialRequest1.setConfig(SocialConfig.DEFAULT);
        requestConfig = mySocialRequest1.build();
        accountManager =
                PlayerFactory.from(this).create(requestConfig);
        return accountManager;
    }

    public SocialRequest requestConfig;
    /**
     * Falls back to the foreground activity when no activity is given. Once the review-flow
     * request completes and passes the task check, it may store hasAccessCode under
     * last_shown_session (only when accessCode is true). It then clears rate_app and launches the
     * flow. The launch outcome is not checked.
     */
    public void requestReview(Activity activity, boolean accessCode, long hasAccessCode) {
        try{
            if (activity == null) {
                activity = VectorApp.getInstance().getForegroundActivity();
            }
            ReviewManager reviewManager = ReviewManagerFactory.create(VectorApp.getInstance());

            Activity finalActivity = activity;
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.h()) {
                    if (accessCode) {
                        PrefUtil.putLong2(VectorApp.getInstance(),"last_shown_session", hasAccessCode);
                    }
                    PrefUtil.putBoolean2(VectorApp.getInstance(),"rate_app", false);

                    reviewManager.launchReviewFlow(finalActivity, task.getResult()).addOnCompleteListener(finaltask -> {

                    });
                }
            });

        }catch (Exception e){

        }
    }


    /**
     * Copies every param into a string Bundle, sets the analytics user id, then logs the event.
     * The id comes from two chained preference reads, where the value stored under the first key
     * becomes the key of the second read. Any failure, such as a null params map, drops the event
     * without notice.
     */
    public void logAnalyticsEvent(Context context, HashMap<String, String> params, String event) {
        try {
            FirebaseAnalytics vectorAppAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key));
            }
            String _id = HomepageUtils.concatStrings("jd_user_udid", "in");
            _id=PrefUtil.getString2(VectorApp.getInstance(), _id);
            _id=PrefUtil.getString2(VectorApp.getInstance(), _id);
            vectorAppAnalytics.setUserId(_id);
            vectorAppAnalytics.logEvent(event, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Sets up Remote Config and starts a fetch. When the fetch completes, whether it succeeds or
     * not, it applies the config with no listener. The completion callback is bound to the
     * activity, so Play Services removes it if the activity stops first.
     */
    public void fetchRemoteConfig(final Activity activity) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.d(60);
        remoteConfig.p(configSettings.build());

        Task<Boolean> fetch = remoteConfig.d();
        fetch.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.t();
                applyRemoteConfig(activity,remoteConfig,null);
            }
        });
    }

    /**
     * The first call creates the thread, starts it and waits in waitUntilReady before returning.
     * Later calls keep the same thread and only reload its state with this context. The lock stops
     * two concurrent callers from creating two threads.
     */
    public synchronized void startConnectionService() {

        if (connectionService == null) {

            connectionService = new RtcRtmThread(this);
            connectionService.start();
            connectionService.waitUntilReady();

        } else {
            connectionService.reloadState(this);
        }


    }

    /**
     * Replaces any earlier entry for the same id, so only the latest map per id is kept.
     */
    public void putReviews(LinkedHashMap<String, ArrayList<ReviewPhoto>> reviews, Long id) {
        groupedReviews.put(id,reviews);
    }

    /**
     * Works like fetchRemoteConfig, but passes mListener on to applyRemoteConfig so the caller is
     * told once the config is applied.
     */
    public void fetchRemoteConfigWithListener(final Activity activity, final NotificationCallback mListener) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.d(60);
        remoteConfig.p(configSettings.build());

        Task<Boolean> fetch = remoteConfig.d();
        fetch.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.t();
                applyRemoteConfig(activity,remoteConfig,mListener);
            }
        });

    }

    /**
     * Steps run in this order: clear pending state, initialise map analytics, and build the
     * component from an AppModule and keep it as screenCallbacks. Then the device's ANDROID_ID is
     * read into androidId2, and a contact sync starts with false.
     */
    public void initServices() {

        clearPending();

        com.velrevan.search.eraserMap.ResultModels.MapAnalytics.MapAnalyticsTracker.init(this);

        AppComponent.Builder builder = AppComponent.builder();
        AppModule appModule = new AppModule(this);
        builder.setAppModule(appModule);
        screenCallbacks = builder.build();
        androidId2 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        AppSessionUtils.syncContacts(false);

    }

    public void setLatitude(Double latitude) {
        this.latitude2 = latitude;

    }

    /**
     * This getter has a side effect: every call refreshes accessCode from the home data's
     * social-removal value. openLandingPage and openTopicFragment check that value for "1".
     */
    public  HomeData getHomeFragment() {
        try {
            if (this.homeFragment != null) {
                accessCode = homeFragment.getSocialRemoval();
            }
        }catch (Exception e){}
        return this.homeFragment;

    }

    /**
     * If creating or configuring the analytics instance throws, the error is ignored and the
     * analytics field keeps whatever value it already had.
     */
    public void initAnalytics() {
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            analytics.b(300000);
        }catch (Exception e){}
    }

    public void setLongitude(Double longtitude) {
        this.longitude2 = longtitude;

    }

    public String accessCode;

    /**
     * Defaults to "1". When the home data has a non-null signature key, its string form is
     * returned instead, and any exception keeps the default.
     */
    public String getUserStatus() {

        String ediStatus="1";
        try{
            if(homeFragment!=null&&homeFragment.getSignatureKey()!=null){
                ediStatus = String.valueOf(homeFragment.getSignatureKey());
            }
        }catch (Exception e){

        }
        return ediStatus;
    }

    public  void setHomeFragment(HomeData homeFragment) {
        this.homeFragment = homeFragment;

    }

    public int getActiveCount() {
        return activeCount;

    }


    /**
     * With no stored city_cart list, only Bangalore, Mumbai and Hyderabad match, ignoring case.
     * Otherwise the stored JSON array is searched with containsIgnoreCase; for example, ["Pune"]
     * with "pune" gives true. Malformed JSON, or a null city when no list is stored, ends in the
     * catch and returns false.
     */
    public boolean isCityAllowed(String srccity) {
        boolean result = false;
        try {
            String city_cart = "";

            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "city_cart", "")==null
                    ||PrefUtil.getStringDefault(VectorApp.getInstance(), "city_cart", "").length()<=0) {
                if (srccity != null && srccity.equalsIgnoreCase("Bangalore") || srccity.equalsIgnoreCase("Mumbai") || srccity.equalsIgnoreCase("Hyderabad"))
                    result = true;
                else
                    result = false;
            }else {
                city_cart = PrefUtil.getStringDefault(VectorApp.getInstance(), "city_cart", "");
                JSONArray citycarjsonArray = new JSONArray(city_cart);
                if (srccity != null && containsIgnoreCase(citycarjsonArray, srccity))
                    result=true;
                else
                    result=false;
            }


        } catch (Exception e) {   }
        return result;
    }

}
