/*
 * Sets up the whole application at launch, tracks every activity's lifecycle, and holds state
 * shared across screens. onCreate stores the static instance and writes preference defaults. It
 * then starts third-party SDKs, registers battery, network and notification receivers and the
 * lifecycle callbacks, and picks the start mode from stored preferences. The lifecycle callbacks
 * keep a list of live activities and fetch remote config for the home and splash screens. They
 * also attach a layout listener on PIN screens and, on resume, show a popup notification saved in
 * preferences. The class also holds caches, a request queue that is created on first use, the
 * referral download request and a session token that is replaced after an hour.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.KeyChainAliasCallback;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.transition.Slide;

import com.android.installreferrer.api.InstallReferrerClient;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.velrevan.search.accountsync.AccountSyncHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.analytics.AnalyticsHelper;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detectMagisk.IsolatedService;
import com.velrevan.search.eraserMap.AppModule;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.MapAnalyticsTracker;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.gcm.InAppMessageListener;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.notification.PopupNotificationFragment;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.battery.BatteryBroadcastReceiver;
import com.velrevan.search.upi.NpciLayoutChangeListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.e_2;
import e.c.b.n_2;
import e.c.b.o_2;
import e.c.b.w.m_2;
import e.c.b.w.q;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {

    /**
     * Called from onCreate. Registers the listener and sets message suppression to true, so
     * Firebase in-app messages are not displayed until something turns suppression off. Any
     * exception is swallowed so startup goes on.
     */
    public void setupInAppMessaging() {
        try {
            com.velrevan.search.gcm.InAppMessageListener inAppMessageListener = new com.velrevan.search.gcm.InAppMessageListener();
            FirebaseInAppMessaging.getInstance().a(inAppMessageListener);
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(Boolean.TRUE);
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);
        }catch (Exception e){}
    }

    public ServiceSearchListener dialogHelper;
    public HashSet<String> knownKeys = new HashSet<String>();
    public HashSet<String> blockedKeys = new HashSet<String>();
    public HashMap<String, Boolean> featureFlags;
    /**
     * Only startReferralDownload sets this to true, and in this class only that request's error
     * callback sets it back to false. A successful response leaves it true, which blocks further
     * referral requests while the process lives.
     */
    public boolean downloadInProgress = false;

    /**
     * Holds the toString() of each created activity. Entries are added in onActivityCreated and
     * removed by value in onActivityDestroyed.
     */
    private final ArrayList<String> activityStack = new ArrayList<>();
    private static Context appContext;
    private BroadcastReceiver batteryReceiver;
    private WebChromeClient.CustomViewCallback customViewCallback;
    public boolean active;
    /**
     * Starts true and is set to false in onCreate. isAppReady returns this field as is, so it
     * reads false after startup until setAppReady(true) is called.
     */
    private boolean firstLaunch = true;
    public HomeData homeFragment;

    /**
     * Has one callback per map screen or view. The object returned by getScreenCallbacks is built
     * in onCreate from the component builder with an AppModule, so it is null until onCreate
     * reaches that step.
     */
    public interface ViewVisitor {

        void visitMainActivity(MainActivity mainActivity);

        void visitSettingsActivity(SettingsActivity mainActivity);

        void visitSearchResults(SearchResultsView searchResults);

        void visitDistanceView(DistanceView distanceView);

        void visitRouteModeView(RouteModeView routeModeView);

        void visitAboutPreference(ViewAboutPreference viewAboutPreference);

        void showMapComponent(MapDetailView mapDetailView);
    }

    /**
     * Static reference set first thing in onCreate. Nearly every step below goes through
     * getInstance(), so it must be assigned before them.
     */
    private static VectorApp instance;
    private String androidId;
    private String androidId2;
    private SensorManager sensorManager;
    public boolean hasGyroscope;
    private long crashTime;
    public byte networkState;
    public NetworkReceiver networkReceiver;
    InstallReferrerClient referrerClient;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    m.z networkClient;
    e.f.a.e.a.a.b_2 updateManager;
    private BarcodeScanStarter barcodeScanStarter;

    private HashMap<Long, ArrayList<ReviewPhoto>> cachedReviews;
    private HashMap<Long, LinkedHashMap<String, ArrayList<ReviewPhoto>>> groupedReviews;
    public static String deviceId;

    private RelativeLayout rootLayout;

    private String currentUrl;

    private ViewVisitor screenCallbacks;
    public FirebaseAnalytics analytics;

    public String lastLocation = "";
    public Bitmap placeholderBitmap = null;

    private Bitmap cachedBitmap;
    private RtcRtmThread connectionService;
    private ServiceConnection serviceConnection;
    public boolean isReviewLoaded;

    public String accessCode;
    private ArrayList<ContactListModel> contacts;
    public boolean contactsSynced;


    /**
     * Time in milliseconds when getSessionToken last made a token. It is compared against
     * lastSyncTime to decide when the token expires.
     */
    private Long lastLocationTime;
    /**
     * getSessionToken overwrites this with one hour on every call, so no other value survives to
     * the expiry check.
     */
    private Long lastSyncTime;
    public Long lastSyncTime2 = 0L;
    private String cityName;
    private String mapViewString, mapFtuString;
    public JSONObject pendingJSONObject;
    /**
     * Length passed to generateRandomToken whenever getSessionToken makes a new token.
     */
    int androidIdLength;
    public SurfaceView surfaceView;
    /**
     * onActivityResumed compares this with foregroundFlag and shows a stored popup only when the
     * two are equal. Both start at 0, so the popup path is open by default.
     */
    public static int deviceFlag = 0;
    public static int appVersionCode;
    private ArrayList<String> recentSearches;
    public static File cacheDir;
    public String deviceToken2;
    public String userType;
    public boolean isForeGround = false;
    public boolean analyticsReady;
    public Typeface typeface;

    public int foregroundFlag = 0;
    public String category = "";

    public boolean isFromNewsFragment;
    Boolean firstTimeDefault;
    /**
     * The remote-config fetch for home and splash screens and the PIN-screen listener each sit in
     * their own try block. A failure in one step does not skip the others.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity.toString());
        try{
            if (activity != null) {
                if ((activity instanceof HomeActivity)) {
                    fetchRemoteConfig(activity);
                }
            }
        }catch (Exception e){}
        try {
            if (activity != null) {
                if ((activity instanceof SplashScreenNewActivity)) {
                    fetchRemoteConfig(activity);
                }
            }
        }catch (Exception e){}
        try {
            if (isPinActivity(activity)) {
                // The new listener replaces whatever was stored in layoutListener before. Only the
                // latest PIN screen's listener stays referenced here.
                layoutListener = new NpciLayoutChangeListener(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // ArrayList.remove(Object) removes only the first equal string, so each destroy takes out
        // one entry.
        activityStack.remove(activity.toString());
        activityStack.size();


    }

    /**
     * Clears the foreground activity and records the paused one as current. Between one activity
     * pausing and the next resuming, the foreground activity reads null.
     */
    @Override
    public void onActivityPaused(Activity activity) {

        setForegroundActivity(null);
        setCurrentActivity(activity);
    }

    /**
     * Works in three independent stages: home-screen handling, the safety check trigger, and the
     * stored popup. Each stage swallows its own exceptions.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // isReviewLoaded ends up true for any activity except LoginActivity, where it is
            // false. HomeActivity forces it true again.
            isReviewLoaded = true;
            if (activity != null) {
                isReviewLoaded = !(activity instanceof LoginActivity);
            }
            if (activity != null) {
                if (activity instanceof HomeActivity) {
                    isReviewLoaded = true;
                }
            }

            if (activity != null) {
                if (activity instanceof HomeActivity) {
                    // Fetches the user profile only when a non-empty user number is stored. The
                    // prefs lookup is repeated so both the key's presence and a non-blank value
                    // are required.
                    if(PrefUtil.hasKey(VectorApp.getInstance(), "jd_user_number")
                            && PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "").length() > 0) {
                        try {
                            String userNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                            fetchUserProfile(  userNumber);
                            HashMap<String,String> hm = new HashMap<>();
                            hm.put("Authorization",PrefUtil.getString2(VectorApp.getInstance(), "auth_id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(activity != null){
                        // checkFirstTimeIntent is skipped when the home activity is already
                        // finishing.
                        if(activity.isFinishing()){

                        }else {
                            ((HomeActivity) activity).checkFirstTimeIntent();
                        }
                    }

                }
            }
        }catch (Exception e){}
        // Set before the popup block, because the popup is shown on getForegroundActivity().
        setForegroundActivity(activity);
        try {
            if (activity == null || !(activity instanceof SplashScreenNewActivity)){
                // For every non-splash activity this calls onActivityResumed2 on each resume,
                // until both preferences are stored: the called-once flag is true and the verify
                // key exists.
                if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), PrefUtil.safetyNetCalledOnceKey, false) && PrefUtil.hasKey(VectorApp.getInstance(), PrefUtil.safetyNetVerifyKey)){

                }else {
                    VectorApp.getInstance().onActivityResumed2(activity);
                }
            }
        }catch (Exception e){}

        try{
            StringBuilder buff = new StringBuilder();
            buff.append("APP IS ON FOREGROUND resume"+PrefUtil.getStringDefault(VectorApp.getInstance(), "popupnotifjsondata",""));
            if(VectorApp.getInstance() != null){
                if(VectorApp.getInstance().foregroundFlag == VectorApp.deviceFlag){
                    // Shows the saved popup once. A numeric expiry later than now shows it; for
                    // example, expiry 5000 at current time 4000 shows it, while expiry 3000 does
                    // not. A blank expiry always shows it. Either way the stored data is removed
                    // afterwards. A non-numeric expiry makes parseLong throw first, so the catch
                    // runs and the data stays stored.
                    if(PrefUtil.getStringDefault(VectorApp.getInstance(), "popupnotifjsondata","").trim().length() > 0){
                        JSONObject obj = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "popupnotifjsondata",""));
                        if(obj.optString("expiry","").trim().length() > 0 && Long.parseLong(obj.optString("expiry","")) > System.currentTimeMillis()){
                            PopupNotificationFragment fragment =  new PopupNotificationFragment();
                            // Slide transitions are set only on API 21 and above. On older devices
                            // the fragment shows with default animations.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                fragment.setEnterTransition(new Slide(Gravity.LEFT));
                                fragment.setExitTransition(new Slide(Gravity.RIGHT));
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PopupNotificationFragment.ARG_JSON, obj.toString());
                            fragment.setArguments(bundle);

                            // Casts the foreground activity to AppCompatActivity for its support
                            // fragment manager. If it is another type, the ClassCastException
                            // lands in the outer catch and the popup data is not removed.
                            fragment.show(((AppCompatActivity) getInstance().getForegroundActivity()).getSupportFragmentManager(), "popupnotifdialog");
                        }
                        else if(obj.optString("expiry","").trim().length() == 0){
                            PopupNotificationFragment fragment =  new PopupNotificationFragment();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                fragment.setEnterTransition(new Slide(Gravity.LEFT));
                                fragment.setExitTransition(new Slide(Gravity.RIGHT));
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PopupNotificationFragment.ARG_JSON, obj.toString());
                            fragment.setArguments(bundle);
                            fragment.show(((AppCompatActivity) getInstance().getForegroundActivity()).getSupportFragmentManager(), "popupnotifdialog");
                        }
                        PrefUtil.remove2(VectorApp.getInstance(), "popupnotifjsondata");
                    }
                }
            }
        }catch (Exception e){
            StringBuilder buff = new StringBuilder();
            buff.append("APP IS ON FOREGROUND"+e.getMessage());
        }

    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Drops the review photos cached under the given key. Any exception from the map is ignored.
     */
    public void removeCachedReviews(Long androidId) {
        try {
            cachedReviews.remove(androidId);
        } catch (Exception e) {

        }
    }



    /**
     * Most startup steps sit in their own try blocks, so one failing SDK does not stop the rest.
     * In the first block, though, an exception skips every step after it in that block.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Must come before every getInstance() call below, including the preference writes on
            // the next lines.
            instance = this;
            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.referralIdKey, "4307qk8");
            // Resets the UPI registration flag and the stored VPA to defaults on every launch.
            PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", false);
            PrefUtil.putString2(VectorApp.getInstance(), "justdial_vpa", "");
            try {
                final Intent i = new Intent(instance, IsolatedService.class);
                // BIND_AUTO_CREATE starts the isolated service if it is not already running. A
                // binding failure is swallowed.
                bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
            }
            checkInstallReferrer();
            com.facebook.q.D(getApplicationContext());
            com.facebook.i0.g_2.a(this);
            MultiDex.install(this);
            e.c.b.v.b = false;
            firstLaunch = false;
            isReviewLoaded = false;
            ViewTarget.l(2131364652);

            FirebaseInstanceId.b().a();
            prepareStartup();

            setupInAppMessaging();

            // setupShortcuts runs only on API 25 (N_MR1) and above, the level where launcher
            // shortcuts are available to apps.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                setupShortcuts();
            }

            // Registers the notification token with the server again only when the user profile is
            // complete and an earlier registration was recorded.
            if (HomepageUtils.isUserProfileComplete() && PrefUtil.getBooleanDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false)) {
                ResultPageApi.getInstance().registerFcmNotification(HomepageUtils.createNotifyApiV1());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }


        try {
            HomepageUtils.initTextToSpeech(instance);
        } catch (Exception e) {
        }

        try {
            final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode from the app's own package info. If the lookup fails, appVersionCode
            // stays 0.
            appVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                hasGyroscope = false;
            }
        } catch (Exception e) {
        }
        try {
            // Registers WorkerThread with the runtime, so the JVM starts it when it shuts down in
            // an orderly way.
            final Thread shutdownTask = new WorkerThread();
            Runtime.getRuntime().addShutdownHook(shutdownTask);
        }catch (Exception e){}
        try {
            // Writing a system setting needs special permission. The SecurityException, or any
            // other failure, is swallowed.
            Settings.System.putInt(appContext.getContentResolver(), "multi_window_enabled", 0);
        } catch (Exception e) {

        }

        // Picks the start mode. A my_clinic value of "1" (case-insensitive) opens clinic mode.
        // Otherwise a non-blank ownerInfoDocID opens owner-info mode. Anything else, including an
        // exception, falls back to showInitialScreen.
        try {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", "").trim().length() > 0 && "1".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", ""))) {
                VectorApp.getInstance().openClinicMode();
            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                VectorApp.getInstance().openOwnerInfoMode();
            } else {
                showInitialScreen();
            }
        } catch (Exception e) {
            showInitialScreen();
        }

        try {
            if (VectorApp.getInstance().getHomeFragment() != null) {
                accessCode = VectorApp.getInstance().getHomeFragment().getSocialRemoval();
            }
        } catch (Exception e) {

        }
        loadNewsToastFlag();


        PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        batteryReceiver = new BatteryBroadcastReceiver();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent at
        // once and the level can be read now. The receiver also gets later updates.
        Intent batteryStatus = registerReceiver(batteryReceiver, ifilter);
        try {
            // Percentage is level / scale * 100. For example, level 45 with scale 50 gives 90.0.
            // With no intent, both sides are -1, which gives -1 / -1.0 * 100 = 100.0.
            float state = (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1) / (float) (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1) * 100;
            setTextScale(state);
        } catch (Exception e) {
        }

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered at runtime with the context, so it gets connectivity broadcasts while the
        // process is alive.
        registerReceiver(networkReceiver, filter);

        // Builds only the File path for a logs folder under the app cache. The folder is not
        // created here.
        cacheDir = new File(getCacheDir().getAbsolutePath() + "/logs");

        analytics = FirebaseAnalytics.getInstance(this);
        try {
            analytics.b(300000L);
        } catch (Exception e) {
        }

        AnalyticsHelper.init(getApplicationContext());
        // Registers this class for lifecycle callbacks for every activity in the app. No activity
        // is created before Application.onCreate returns.
        registerActivityLifecycleCallbacks(this);
        initAppServices();
        MapAnalyticsTracker.Companion.track(this);

        AppComponent.Builder componentBuilder = AppComponent.builder();
        componentBuilder.appModule(new AppModule(this));
        // The built component is stored as the ViewVisitor that getScreenCallbacks hands to the
        // map screens.
        screenCallbacks = componentBuilder.build();

        androidId2 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setupSocialClient();

        NotificationCustomReceiver receiver = new NotificationCustomReceiver();
        registerReceiver(receiver, new IntentFilter());

        try {
            // Loads the stored notification time, or the current time when none is saved.
            getInstance().lastSyncTime2 = PrefUtil.getLong2(VectorApp.getInstance(), PrefUtil.defaultNotifTimeKey, System.currentTimeMillis());
            loadFonts();
        }catch (Exception e){}
        try {
            // Forces light theme app-wide, whatever the system night mode is.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }catch (Exception e){}

        this.restoreNotifications();
    }




    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /*
    Registered as a shutdown hook.
     */
    public class WorkerThread extends Thread {
        @Override
        public void run() {
        }
    }

    public NetworkReceiver getNetworkReceiver() {
        return networkReceiver;

    }

    public long getLastActiveTime() {
        return crashTime;
    }

    public byte getStatusByte() {
        return networkState;
    }

    public ViewVisitor getScreenCallbacks() {
        return screenCallbacks;
    }

    /**
     * Reports the current screen to Firebase Analytics. If analytics is null, it calls
     * initAnalytics once and reports only if that produced an instance. Otherwise the call quietly
     * does nothing.
     */
    public void trackScreen(Activity activity, String screenName, String screenClass) {
        try {
            if (analytics != null) {
                analytics.setCurrentScreen(activity, screenName, screenClass);
            } else {

                initAnalytics();
                if (analytics != null) {
                    analytics.setCurrentScreen(activity, screenName, screenClass);
                }
            }
        } catch (Exception e) {
        }

    }


    public boolean isAppReady() {
        return firstLaunch;
    }

    public void setAppReady(boolean appReady) {
        this.firstLaunch = appReady;
    }

    /**
     * Replaces the contents of the existing list instead of swapping the reference, so anyone
     * holding the list sees the new entries.
     */
    public void setContactList(List<ContactListModel> contactList) {
        contacts.clear();
        contacts.addAll(contactList);
    }

    public void clearRecentSearches() {
        try {
            VectorApp.getInstance().chatItems.clear();
        } catch (Exception e) {

        }
    }


    public void setContactsSynced(boolean contactsSynced) {
        this.contactsSynced = contactsSynced;
    }

    /**
     * Synchronized so concurrent callers cannot both call exit2. After the field is cleared, later
     * calls return at once.
     */
    public synchronized void shutdownConnectionService() {
        if (connectionService == null) {
            return;
        }
        connectionService.exit2();
        connectionService = null;
    }

    /**
     * Builds the queue from the application context on the first call and returns the same
     * instance afterwards. The try block runs before the null check, so on the first call its
     * exception is swallowed.
     */
    public o_2 getRequestQueue() {
        try {
            requestQueue.e().clear();
        } catch (Exception e) {

        }
        if (requestQueue == null) {
            requestQueue = q.a(getApplicationContext());

        }
        return requestQueue;
    }

    private o_2 requestQueue;
    private JSONArray seenReviewIds;

    /**
     * Trims and saves the seen review id list. With more than 10 ids, it keeps those from index 9
     * onward; for example, 12 ids keep indices 9 to 11, three ids. With 10 or fewer ids, or none,
     * the list becomes empty. The result is stored as a JSON string under "seenrevid".
     */
    public void saveSeenReviewIds(ArrayList<String> listNotYetRated) {
        try {
            JSONArray seenIdsNew = new JSONArray();
            if (seenReviewIds != null && seenReviewIds.length() > 10) {

                for (int i = 9; i < seenReviewIds.length(); i++) {
                    seenIdsNew.put(seenReviewIds.getString(i));
                }
            }

            if (seenIdsNew.length() > 0) {
                seenReviewIds = null;
                seenReviewIds = new JSONArray();
                for (int k = 0; k < seenIdsNew.length(); k++) {
                    seenReviewIds.put(seenIdsNew.getString(k));
                }
            } else {
                seenReviewIds = null;
                seenReviewIds = new JSONArray();
            }


            PrefUtil.putString2(VectorApp.getInstance(), "seenrevid", seenReviewIds.toString());

        } catch (Exception ex) {
        }
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setPlaceholderBitmap(Bitmap bitmap) {
        this.cachedBitmap = bitmap;
    }

    /**
     * Returns 12 unless the home data gives a positive integer row count, in which case it returns
     * rows times 4. For example, "5" gives 20. Blank, zero, negative or non-numeric values give
     * 12; a parse failure is caught and also returns 12.
     */
    public Integer getMaxRetryCount() {
        int aa = 12;
        try {
            if (homeFragment != null
                    && homeFragment.getSmallDeviceRows() != null
                    && homeFragment.getSmallDeviceRows().trim().length() > 0
                    && Integer.parseInt(homeFragment.getSmallDeviceRows()) > 0) {
                aa = Integer.parseInt(homeFragment.getSmallDeviceRows()) * 4;
            }
            return aa;
        } catch (Exception e) {
            return aa;
        }
    }

    /**
     * Sends one referral-install request when four conditions hold: no install account exists yet,
     * account data is present, the network is up, and no request is in progress. The flag is set
     * before sending to block duplicates.
     */
    public void startReferralDownload(final String source) {
        try {
            boolean installAccount = hasInstallAccount();
            final JSONObject ModelmsgAccount = getInstallAccountData();
            if (!installAccount && ModelmsgAccount != null && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.this) && !downloadInProgress) {
                downloadInProgress = true;
                StringBuilder urlDownload = new StringBuilder();
                urlDownload.append("https://win.service.example/01march2023/" + deviceId);
                urlDownload.append("wap=1");
                urlDownload.append("&source=1");
                urlDownload.append("&native=1");
                urlDownload.append("&version=1309");
                // Language falls back to "en" when none is stored. The referrer is URI-encoded
                // because it is placed inside the query string.
                String defaultLang = PrefUtil.getStringDefault(getInstance(), "user_lang", "en");
                urlDownload.append("&ln=" + defaultLang);
                urlDownload.append("&case=" + "download");
                urlDownload.append("&type=" + "refer");
                if (ModelmsgAccount != null) {
                    urlDownload.append("&refid=" + ModelmsgAccount.optString("refid"));
                }
                if (ModelmsgAccount != null) {
                    try {
                        urlDownload.append("&referrer=" + Uri.encode(ModelmsgAccount.optString("referrer")));
                    } catch (Exception e) {
                    }
                }
                e_2 retryPolicy = new e_2(40000, 1, 1.0f);
                // Adds the shared query parameters to the same builder before the URL string is
                // taken for the request.
                BestDealFragment.appendCommonParams(urlDownload, false);

                n_2<JSONObject> jsonObjReq = new m_2(0, urlDownload.toString(), null, new e.c.b.p.b_2<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = false;
                            // Success means a case-insensitive "ok" status. Only then is an
                            // install record with refid and referrer handed to AccountSyncHelper
                            // with an empty Bundle.
                            if ((response != null
                                    && "ok".equalsIgnoreCase(response.optString("status")))) {
                                success = true;
                            }
                            if (success) {
                                JSONObject msginstallObject = new JSONObject();
                                msginstallObject.put("install", "1");
                                if (ModelmsgAccount != null) {
                                    msginstallObject.put("refid", ModelmsgAccount.optString("refid"));
                                }
                                try {
                                    if (ModelmsgAccount != null) {
                                        msginstallObject.put("referrer", ModelmsgAccount.optString("referrer"));
                                    }
                                } catch (Exception e) {
                                }
                                final Bundle extras = new Bundle();
                                AccountSyncHelper.syncAccount(VectorApp.getInstance(), extras, msginstallObject);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new e.c.b.p.a() {
                    @Override
                    public void onErrorResponse(e.c.b.u error) {
                        // Clearing the flag on error lets a later call try the referral request
                        // again.
                        downloadInProgress = false;
                    }
                }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        // Every attempt sends the headers from HomepageUtils.getHeaderData().
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsonObjReq.setRetryPolicy(retryPolicy);
                // Caching is off so each attempt reaches the server. The request is queued under
                // the "download" tag.
                jsonObjReq.setShouldCache(false);
                VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "download");
            }
        } catch (Exception downloadCallingExcep) {
        }
    }

    /**
     * Returns the screen diagonal in inches from pixel size over dpi on each axis. For example,
     * 1080 × 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) ≈ 5.51. Any
     * failure returns 0.
     */
    public double getScreenDiagonal(Activity context) {
        try {
            final DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            double x = (double) width / metrics.xdpi;
            double y = (double) height / metrics.ydpi;
          return  Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        } catch (Exception e) {
        }
      return 0;
    }

    public void setOverlayLayout(RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns a random token that is reused for one hour, 3,600,000 ms. A new token is made when
     * none exists, when no creation time is recorded, or when more than an hour has passed. For
     * example, a token made at time t is returned again at t + 30 min and replaced at t + 61 min.
     */
    public String getSessionToken() {
        long oneHour = 1000 * 60 * 60;
        lastSyncTime = oneHour;
        if (androidId != null
                && androidId.trim().length() != 0
                && lastLocationTime != null
                && lastLocationTime != 0) {
            //check time difference
            if ((Long.valueOf(System.currentTimeMillis()) - lastLocationTime) > lastSyncTime) {
                android.provider.Settings.Secure.getString(getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                // Both the token and its creation time are updated together, so the next hour-long
                // window starts from now.
                androidId = generateRandomToken(androidIdLength);
                lastLocationTime = System.currentTimeMillis();
                setAndroidId(androidId);
            }
        } else {
            // no token yet, generate a new one
            android.provider.Settings.Secure.getString(getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            androidId = generateRandomToken(androidIdLength);
            lastLocationTime = System.currentTimeMillis();
            setAndroidId(androidId);
        }
        return androidId;
    }

    public void setPendingJson(JSONObject json) {
        this.pendingJSONObject = json;
    }

    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();

    /**
     * Builds a token of ln characters, each picked by SecureRandom from the 61-character alphabet
     * below. If anything throws, it returns the device ANDROID_ID joined with the current time in
     * milliseconds.
     */
    String generateRandomToken(int ln) {
        try {
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                    "0123456789" +
                    "abcdefghijklmnopqrstuvxyz";
            StringBuilder sb = new StringBuilder(ln);
            for (int i = 0; i < ln; i++) {
                sb.append(str.charAt(TOKEN_RANDOM.nextInt(str.length())));
            }
            return sb.toString();
        } catch (Exception e) {
            return Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID) + System.currentTimeMillis();
        }
    }

}
