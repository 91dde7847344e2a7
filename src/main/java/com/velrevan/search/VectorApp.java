/*
 * Serves as the application-wide object: one instance per process, holding static defaults,
 * endpoint fragments and a large set of shared mutable fields (location, session, payment, call
 * and review state) that other screens read and write directly. The static block sets class-level
 * defaults once, and the constructor then sets per-instance defaults before the platform delivers
 * any lifecycle callback. Two static helpers build JSON GET requests whose success listeners copy
 * selected response fields into preferences through PrefUtil. fetchUserProfile always calls
 * loadSocialUserId first, so both requests are queued on one call. A bound-service connection can
 * end the process when its remote check succeeds.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrevan.search.accountsync.AccountSyncHelper;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.chat.CallEventListener;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.detectMagisk.IsolatedService2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.helper.AppHelper;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.model.RneResponse;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.notification.NotificationData;
import com.velrevan.search.social.PlayerConfig;
import com.velrevan.search.social.SocialRequest;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.webview.PrefUtil;


import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.gson.Gson;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.Player;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import java.io.File;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlayerFactory;
import com.velrevan.search.social.SocialConfig;
import com.velrevan.search.referbysms.ReferBySmsTask;
import com.velrevan.search.util.RequestParams;
import java.io.PrintWriter;
import java.io.StringWriter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.notification.NotificationCallback;
import com.velrevan.search.notification.NotificationListener;
import com.velrevan.search.notification.AppConfig;
import com.velrevan.search.social.news.NewsSearchFragment;
import retrofit2.Retrofit;
import java.security.PrivateKey;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.velrevan.search.discovery.LanguageSheet;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.provider.Settings;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.eraserMap.AppModule;
import com.velrevan.search.social.tagtopics.TopicFragment;
import io.agora.rtc.RtcEngine;
import java.util.Arrays;
import com.velrevan.search.homepage.FooterSheetFragment;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.velrevan.search.customtab.CustomTabCallbackActivity;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartResultActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity;
import com.velrevan.search.marketplace.ui.CartDeatislActivity;
import com.velrevan.search.myjdflow.OrderSummary;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.NetworkUtils;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.transition.Slide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.homepage.HomepageHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.velrevan.search.analytics.AnalyticsHelper;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detectMagisk.IsolatedService;
import com.velrevan.search.eraserMap.MapAnalyticsTracker;
import com.velrevan.search.gcm.InAppMessageHandler;
import com.velrevan.search.notification.PopupNotificationFragment;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.battery.BatteryBroadcastReceiver;
import com.velrevan.search.upi.NpciLayoutChangeListener;
import java.util.List;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.database.TrendingSearchStore;

/**
 * Registered as both the activity lifecycle listener and the KeyChain alias callback, so one
 * object receives activity transitions and certificate alias choices. Most fields are public and
 * unsynchronized, so any caller can change them with no central check.
 */
public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    private static Context appContext;
    /**
     * The service connection below reads this as the Toast context, so it must be assigned before
     * that callback can run.
     */
    public static VectorApp instance;
    /**
     * The static block sets this to -1 rather than 0 when the class loads.
     */
    public static int activeRequestCount;
    public static String pendingQuery;
    public static String deviceCode;
    public static File cacheDir;
    /**
     * The static block builds this with 40000, 1 and 1.0f, the same arguments that
     * loadSocialUserId and fetchUserProfile pass when they build their own policies.
     */
    public static RetryPolicy longRetryPolicy;
    /**
     * Shares the type of longRetryPolicy but is built with 2500, 0 and 1.0f.
     */
    public static RetryPolicy secondaryRequestQueue;
    public static final String TAG;
    /**
     * Script name that loadSocialUserId puts straight after the base URL. It ends in "?" so that
     * the next appended text becomes the first query parameter.
     */
    public static String homeDeviceCode;
    /**
     * Like the other endpoint fragments, this ends in "?" so that parameters can be appended
     * without another separator.
     */
    public static String profileDeviceCode;
    public static String resultSharePath;
    public static String searchQuery;
    public static int deviceFlag;
    public static int densityMode;
    private static AppHelper helper;

    public boolean launchHandled;
    public byte stateByte;
    private Bitmap cachedBitmap;
    public Boolean featureEnabled;
    public JSONArray configArray;
    private RequestQueue requestQueue;
    Player mediaPlayer;
    SimpleCache mediaCache;
    public FirebaseAnalytics analytics;
    public PlayerConfig accountManager;
    public JSONArray categoryArray;
    public SocialRequest socialRequest;
    public NotificationData appConfig;
    InstallReferrerClient referrerClient;
    public NetworkReceiver networkReceiver;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public boolean layoutReady;
    private RelativeLayout rootLayout;
    private ViewVisitor viewVisitor;
    private String primaryText;
    public Typeface typeface;
    private String secondaryText;
    public Typeface boldTypeface;
    private String tertiaryText;
    public Typeface fontMedium;
    private RtcRtmThread connectionService;
    private Long firstTimestamp;
    private Activity currentActivity;
    private Long lastTimestamp;
    private JSONObject dataObject;
    private BroadcastReceiver broadcastReceiver;
    private String pendingAction;
    private WebChromeClient.CustomViewCallback customViewCallback;
    public HomeData homeFragment;
    public SurfaceView localSurface;
    OkHttpClient defaultClient;
    public SurfaceView remoteSurface;
    OkHttpClient geocodeClient;
    public RingtoneManager ringtoneManager;
    OkHttpClient searchClient;
    public Ringtone ringtone;
    OkHttpClient uploadClient;
    public NotificationData notificationData;
    public boolean inBackground;
    /** When the app last went to the background (ForegroundBackgroundListener). */
    public long backgroundTime;
    AppUpdateManager appUpdateManager;
    public JSONObject settingsObject;
    private long lastCheckTime;
    private BarcodeScanStarter barcodeScanner;
    private SensorManager sensorManager;
    /**
     * Created at declaration, so callers can add ids or test membership without a null check.
     * Being sets, a repeated id is stored once.
     */
    public HashSet<String> seenIds = new HashSet<>();
    public HashSet<String> likedIds = new HashSet<>();
    public HashSet<String> followedIds = new HashSet<>();
    private boolean firstLaunch = true;
    public boolean showPopup = true;
    public Gson formParams = new Gson();
    public ArrayList<CallEventListener> chatItems = new ArrayList<>();
    /**
     * Starts at zero, so any time comparison made before the first sync sees a very old value.
     */
    public Long lastSyncTime = 0L;
    // 30 days in milliseconds
    public Long cacheExpiryMillis = 2592000000L;
    public Integer retryCount = 0;
    public String selectedCity = "";
    public String selectedArea = "";
    public String selectedCategory = "";
    public String selectedSource = "";
    public String selectedMode = "";
    public RneResponse rneResponse = null;
    /**
     * LinkedHashMap keeps review photo groups in insertion order, so iterating over it returns
     * groups in the order they were added.
     */
    public LinkedHashMap<String, ArrayList<ReviewPhoto>> reviewMap = new LinkedHashMap<>();
    public Bitmap sharedBitmap = null;
    public boolean isLoading = false;
    public int pageIndex = 0;
    public boolean isRefreshing = false;
    public boolean isSearching = false;
    private Activity lastActivity = null;
    private boolean isFirstResume = true;
    /**
     * Starts at -1, outside every valid list index, until a position is stored.
     */
    public int selectedPosition = -1;
    private final ArrayList<String> activityNames = new ArrayList<>();
    public boolean isPaused = false;
    public int pauseCount = 0;
    public boolean isResumed = false;
    public int resumeCount = 0;
    public boolean isStopped = false;
    /**
     * The constructor sets these four coordinates to 0.0 and leaves the selected pair null. Code
     * reading a selected coordinate must therefore handle null, while the others always hold a
     * number.
     */
    public Double latitude;
    public Double longitude;
    public Double currentLatitude;
    public Double currentLongitude;
    public boolean locationAvailable;
    public Double selectedLatitude;
    public Double selectedLongitude;
    private String currentCity;
    private String currentArea;
    private String currentPincode;
    public boolean isCallActive;
    public boolean isCallRinging;
    int pageSize;
    public HashMap<String, Boolean> featureFlags;
    private ArrayList<String> recentSearches;
    public boolean showNotifications;
    /**
     * The constructor sets this to 2097152, which is 2 × 1024 × 1024 bytes, or 2 MiB.
     */
    long maxCacheBytes;
    private ArrayList<ContactListModel> contactList;
    private Bitmap profileBitmap;
    /**
     * Holds the literal preference key "KEYCHAIN_PREF_ALIAS" rather than an alias, so a stored
     * alias is looked up under this name.
     */
    private String keyChainAliasPref;
    public Float zoomLevel;
    public Boolean isVerified;
    private ServiceConnection magiskServiceConnection;
    /**
     * Maps a long id to a flat photo list, while groupedReviewsById keeps a per-id map of named
     * groups. Both start empty in the constructor.
     */
    private HashMap<Long, ArrayList<ReviewPhoto>> reviewsById;
    private HashMap<Long, LinkedHashMap<String, ArrayList<ReviewPhoto>>> groupedReviewsById;
    public boolean isChatOpen;
    public Long appStartTime;
    public HashMap<Integer, String> positionLabels;
    /**
     * The three interceptor fields hold identical lambdas set in the constructor, so it does not
     * matter which one a client uses.
     */
    public Interceptor geocodeTaskC;
    public Interceptor configStore;
    public Interceptor configListener;
    public String paymentEnabled;
    private String paymentMode;
    public String paymentId;
    public String paymentStatus;
    Boolean autoPlay;
    /**
     * The constructor sets this to 1, and installStateListener forwards update events to
     * onInstallStateChanged.
     */
    public int updateType;
    InstallStateUpdatedListener installStateListener;
    public boolean updateDownloaded;
    private JSONArray pendingEvents;
    private ArrayList<String> eventNames;
    public boolean trackingEnabled;
    public int sessionCount;
    public long sessionStartTime;
    public int screenCount;
    public boolean sessionActive;
    public long lastEventTime;
    public AppStateHolder appStateHolder;

    static {
        // Runs once when the class is first loaded, before any instance exists. Every static field
        // below therefore has its value before onCreate or the helpers can read it.
        new com.velrevan.search.util.AppInitializer();
        activeRequestCount = -1;
        pendingQuery = "";
        deviceCode = "";
        cacheDir = null;
        // The static policies keep a backoff multiplier of 1.0f and differ only in their first
        // two arguments: 40000 and 1 for the first two (the screens' own policies use the same),
        // 2500 and 0 for the last.
        longRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        secondaryRequestQueue = new DefaultRetryPolicy(2500, 0, 1.0f);
        TAG = VectorApp.class.getSimpleName();

        // These fragments are appended to a base URL, so each one ends with "?" for the query
        // string that follows.
        homeDeviceCode = "sendvcode.php?";
        // The same fragment, read under this name by the referral-campaign and custom-login requests.
        deviceId = homeDeviceCode;
        profileDeviceCode = "lmedelta.php?";
        resultSharePath = "result_share.php?";
        searchQuery = "socl.php?";
        new HashMap<>();

        deviceFlag = 1;
        densityMode = 0;
        helper = null;
    }

    /**
     * Runs before the platform calls onCreate, so these defaults are in place before any lifecycle
     * callback or static helper reads them.
     */
    public VectorApp() {
        // Double is immutable, so sharing one boxed zero among six fields cannot carry a change
        // from one field to another.
        Double zero = 0.0;
        latitude = zero;
        longitude = zero;
        currentLatitude = zero;
        currentLongitude = zero;
        latitude2 = zero;
        longitude2 = zero;
        locationAvailable = false;
        selectedLatitude = null;
        selectedLongitude = null;
        currentCity = "";
        currentArea = "";
        currentPincode = "";
        isCallActive = false;
        isCallRinging = false;
        // Pages hold 20 items by default.
        pageSize = 20;
        featureFlags = new HashMap<>();
        recentSearches = new ArrayList<>();
        showNotifications = true;
        new ArrayList<>();
        // 2097152 bytes is 2 MiB; the value is also noted on the field.
        maxCacheBytes = 2097152L;
        contactList = new ArrayList<>();
        profileBitmap = null;
        keyChainAliasPref = "KEYCHAIN_PREF_ALIAS";
        // A float literal boxed to Float, so zoomLevel starts at 20.0 rather than null.
        zoomLevel = 20.0F;
        isVerified = Boolean.FALSE;
        // Exits the app when the isolated service reports Magisk on the device
        magiskServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Wraps the raw binder in the generated interface, so isMagiskPresent runs as a
                // call into the bound service's process.
                IsolatedService2 service = IsolatedService2.IsolatedServiceStub.asInterface(binder);
                try {
                    // On a true result it shows a toast, clears the app data, and only then
                    // schedules the exit. On a false result nothing happens and the app keeps
                    // running.
                    if (Boolean.valueOf(service.isMagiskPresent())) {
                        Toast.makeText(VectorApp.instance, "Device is not secure", Toast.LENGTH_LONG).show();
                        AppSessionUtils.clearAppData();
                        // Platform service-connection callbacks arrive on the main thread, so the
                        // handler posts the exit to that thread's looper. The 2000 ms delay leaves
                        // time for the toast to appear before the process ends.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 2000L);
                    }
                } catch (Exception e) {
                    // If the remote call throws, for example because the service process died, the
                    // stack trace is printed and the app continues without exiting.
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        reviewsById = new HashMap<>();
        groupedReviewsById = new HashMap<>();
        isChatOpen = false;
        new DataHolder<>();
        // Records the wall-clock time when the application object is built, which comes before
        // onCreate and any activity.
        appStartTime = System.currentTimeMillis();
        new ArrayList<>();
        positionLabels = new HashMap<>();
        // Each interceptor records the current location and adds the request headers
        geocodeTaskC = chain -> {
            // A new Location is built for every request, and the coordinates are read through
            // getInstance at call time. Each request therefore carries the latest stored position
            // rather than the one present when the lambda was created.
            Location location = new Location("geocode");
            location.setLatitude(getInstance().getLatitude2());
            location.setLongitude(getInstance().getLongitude2());
            e.e.a.b_2.d(location);
            // The request is passed on only after HomepageUtils.addHeaders has returned the
            // header-added version, so the chain always sees the modified request.
            return chain.proceed(HomepageUtils.addHeaders(chain.request()));
        };
        configStore = chain -> {
            Location location = new Location("geocode");
            location.setLatitude(getInstance().getLatitude2());
            location.setLongitude(getInstance().getLongitude2());
            e.e.a.b_2.d(location);
            return chain.proceed(HomepageUtils.addHeaders(chain.request()));
        };
        configListener = chain -> {
            Location location = new Location("geocode");
            location.setLatitude(getInstance().getLatitude2());
            location.setLongitude(getInstance().getLongitude2());
            e.e.a.b_2.d(location);
            return chain.proceed(HomepageUtils.addHeaders(chain.request()));
        };
        paymentEnabled = "1";
        paymentMode = "Upi";
        paymentId = "";
        paymentStatus = "";
        autoPlay = Boolean.TRUE;
        updateType = 1;
        // Forwards each install-state event to onInstallStateChanged, so update handling stays in
        // one method.
        installStateListener = state -> onInstallStateChanged(state);
        updateDownloaded = false;
        pendingEvents = new JSONArray();
        eventNames = new ArrayList<>();
        trackingEnabled = true;
        // Session counting starts at 1, so the first session is already counted before any
        // lifecycle event.
        sessionCount = 1;
        sessionStartTime = 0L;
        screenCount = 0;
        sessionActive = false;
        lastEventTime = 0L;
        new SecureRandom();
        appStateHolder = null;
    }

    /**
     * Queues one GET request for the social user id, and only when
     * HomepageUtils.isUserProfileComplete returns true; otherwise it does nothing. Any exception
     * while building the request is swallowed, so callers never see a failure.
     */
    public static void loadSocialUserId() {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                StringBuilder sb = new StringBuilder();
                // Concatenates the base URL with homeDeviceCode. Because that fragment ends in
                // "?", appending "type=socialuid" makes it the first parameter, and
                // appendQueryParams adds the rest.
                sb.append("https://win.service.example/01march2023/" + homeDeviceCode);
                sb.append("type=socialuid");
                HomepageUtils.appendQueryParams(sb);
                Request<JSONObject> objectRequest = new JsonObjectRequest(0,
                        sb.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response != null) {
                                // Prefers socialuid and falls back to socialid only when socialuid
                                // is blank after trimming. For example, {"socialuid":"
                                // ","socialid":"42"} stores "42" under user_social_unique_id. The
                                // two ids go to different preference keys, so an earlier value
                                // under the other key is not cleared.
                                if (response.optString("socialuid", "").trim().length() > 0) {
                                    PrefUtil.putString(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
                                } else if (response.optString("socialid", "").trim().length() > 0) {
                                    PrefUtil.putString(VectorApp.getInstance(), "user_social_unique_id", response.optString("socialid", ""));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures only print a trace; no preference is written or
                        // cleared.
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Headers are fetched from HomepageUtils.getHeaderData each time the
                        // request asks for them, not captured when the request is built.
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Built fresh with the same arguments as the static longRetryPolicy rather than
                // reusing that shared object.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                objectRequest.setRetryPolicy(retryPolicy);
                // Caching is turned off, so each call reaches the server instead of replaying an
                // earlier response.
                objectRequest.setShouldCache(false);
                // The "socialuid" tag groups these requests in the queue, apart from the
                // "user_profile" requests queued by fetchUserProfile.
                VectorApp.getInstance().addToTaggedQueue(objectRequest, "socialuid");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts HomeActivity from the given activity with raw intent flag bits and a pair of
     * transition animation resources. Any failure, such as a finishing activity, is only printed.
     */
    public static void openHomeActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            // The transition must be set right after startActivity so that it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls loadSocialUserId first, so one call queues up to two requests that complete
     * independently and in no fixed order. The success handler then copies profile fields into
     * preferences one key at a time.
     */
    public static void fetchUserProfile(final String filterType) {
        try {
            loadSocialUserId();
            // Only the fixed LocalList values are appended to the profile URL; filterType is not
            // included.
            String urlString = "https://win.service.example/01march2023/profile.php?case=load&ownerinfo=1"
                    + LocalList.wapParam + LocalList.source1Param + LocalList.nativeParam;

            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
            Request<JSONObject> jsonRequest = new JsonObjectRequest(0,
                    urlString, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A 401 status or a forced logout flag ends the session
                        if (response != null && (response.optString("status", "").equals("401") || response.optString("flogout", "").equals("1"))) {
                            try {
                                // The user is logged out only when there is a foreground activity
                                // to pass, but the account is cleared either way. The return then
                                // skips saving any of this response.
                                if (VectorApp.getInstance().getForegroundActivity() != null)
                                    com.velrevan.search.activity.AppSessionUtils.logoutUser(VectorApp.getInstance().getForegroundActivity(), true);
                                AccountSyncHelper.clearAccount(VectorApp.getInstance());
                            } catch (Exception e) {
                            }
                            return;
                        }

                        // The whole raw response is stored before any parsing, so it is saved even
                        // when the data object is missing or malformed.
                        PrefUtil.putString(VectorApp.getInstance(), "user_profile_data", response.toString());

                        // Every field below, including the top-level keys such as params and
                        // planurl, is written only when data is a JSON object. If data is missing,
                        // only the raw copy is saved.
                        if (response.has("data") && response.get("data") instanceof JSONObject) {
                            JSONObject profileObj = response.optJSONObject("data");

                            // The login is stored only when it is present as a string and not
                            // blank, so an empty value never replaces a saved mail id.
                            if (profileObj.has("login") && profileObj.get("login") instanceof String) {
                                if (profileObj.optString("login") != null && !profileObj.optString("login").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), PrefUtil.userMailIdKey, profileObj.optString("login"));
                                }
                            }

                            // pimage wins over image. For example, {"pimage":"","image":"b.jpg"}
                            // stores "b.jpg", because the blank pimage fails the trim check.
                            if (profileObj.has("pimage") && profileObj.optString("pimage") != null && !profileObj.optString("pimage").trim().isEmpty())
                                PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileObj.optString("pimage"));
                            else if (profileObj.has("image") && profileObj.optString("image") != null && !profileObj.optString("image").trim().isEmpty())
                                PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileObj.optString("image"));

                            if (profileObj.optString("cimage", "").trim().length() > 0)
                                PrefUtil.putString(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", profileObj.optString("cimage"));

                            if (profileObj.optString("full_name", "").trim().length() > 0)
                                PrefUtil.putString(VectorApp.getInstance(), "jd_user_name", profileObj.optString("full_name", ""));

                            // A non-empty businessids array is saved as its JSON text and then
                            // triggers sendVendorProfile. Errors in that refresh are swallowed so
                            // the remaining fields are still saved.
                            if (profileObj.has("businessids") && profileObj.get("businessids") instanceof JSONArray &&
                                    profileObj.optJSONArray("businessids") != null &&
                                    profileObj.optJSONArray("businessids").length() > 0) {

                                JSONArray businessids = profileObj.optJSONArray("businessids");
                                PrefUtil.putString(VectorApp.getInstance(), "ownerInfoDocID", businessids.toString());

                                try {
                                    sendVendorProfile();
                                } catch (Exception e) {
                                }
                            }

                            try {
                                if (profileObj.has("pdocid") && profileObj.optString("pdocid") != null &&
                                        profileObj.optString("pdocid").length() > 0) {
                                    String pdcoids = profileObj.optString("pdocid");
                                    PrefUtil.putString(VectorApp.getInstance(), "pdcoids", pdcoids.toString());
                                }
                            } catch (Exception e) {
                            }

                            // bizedit and urlbizeit follow the same rule: each is stored as JSON
                            // text only when it is a non-empty array, and otherwise the earlier
                            // saved value stays.
                            if (profileObj.has("bizedit") && profileObj.get("bizedit") instanceof JSONArray &&
                                    profileObj.optJSONArray("bizedit") != null &&
                                    profileObj.optJSONArray("bizedit").length() > 0) {

                                JSONArray bizedit = profileObj.optJSONArray("bizedit");
                                PrefUtil.putString(VectorApp.getInstance(), "edit_business_ids", bizedit.toString());
                            }

                            if (profileObj.has("urlbizeit") && profileObj.get("urlbizeit") instanceof JSONArray &&
                                    profileObj.optJSONArray("urlbizeit") != null &&
                                    profileObj.optJSONArray("urlbizeit").length() > 0) {

                                JSONArray bizedit = profileObj.optJSONArray("urlbizeit");
                                PrefUtil.putString(VectorApp.getInstance(), "edit_business_url", bizedit.toString());
                            }

                            try {
                                if (profileObj.has("pdocid") && profileObj.optString("pdocid") != null &&
                                        profileObj.optString("pdocid").length() > 0) {
                                    String pdcoids = profileObj.optString("pdocid");
                                    PrefUtil.putString(VectorApp.getInstance(), "pdcoids", pdcoids.toString());
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // Only a non-blank user_id replaces userlogid, so a missing id
                                // keeps the earlier value.
                                if (profileObj.has("user_id") && profileObj.optString("user_id") != null && !profileObj.optString("user_id").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "userlogid", profileObj.optString("user_id"));
                                }
                            } catch (Exception e) {
                            }

                            // Unlike the guarded fields above, these four are written
                            // unconditionally, with missing keys stored as "". A response without
                            // them therefore overwrites the earlier values with empty strings.
                            String profile_params = response.optString("params", "");
                            PrefUtil.putString(VectorApp.getInstance(), "profile_params", profile_params);

                            String is_my_clinic = response.optString("myclinic", "");
                            PrefUtil.putString(VectorApp.getInstance(), "my_clinic", is_my_clinic);

                            String jde = response.optString("jde", "");
                            PrefUtil.putString(VectorApp.getInstance(), "jde", jde);

                            String plan_url = response.optString("planurl", "");
                            PrefUtil.putString(VectorApp.getInstance(), "plan_url", plan_url);

                            // plan_nid is read here but written only further down when it is
                            // present. A response without it leaves the earlier saved plan
                            // untouched.
                            JSONObject planObj = response.optJSONObject("plan_nid");
                            try {
                                if (response.optString("analytic_url", "").trim().length() > 0)
                                    PrefUtil.putString(VectorApp.getInstance(), "analytics_url", response.optString("analytic_url"));
                            } catch (Exception e) {
                            }
                            try {
                                if (response.optString("jd_rating", "").trim().length() > 0)
                                    PrefUtil.putString(VectorApp.getInstance(), "jd_rating", response.optString("jd_rating"));
                            } catch (Exception e) {
                            }

                            if (planObj != null)
                                PrefUtil.putString(VectorApp.getInstance(), "plan_nid", planObj.toString());

                            // The home tab array is stored only when it is present and non-empty,
                            // so an empty array keeps the tabs saved earlier.
                            if (response.optJSONArray("hmtb") != null && response.optJSONArray("hmtb").length() > 0)
                                PrefUtil.putString(VectorApp.getInstance(), "home_page_tab_array_data", response.optJSONArray("hmtb").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            // The retry policy is built fresh per call with the same arguments as
            // loadSocialUserId.
            jsonRequest.setRetryPolicy(retryPolicy);
            jsonRequest.setShouldCache(false);
            // Tagged "user_profile", separately from the "socialuid" request queued at the start
            // of this method.
            VectorApp.getInstance().addToTaggedQueue(jsonRequest, "user_profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WorkerThread extends Thread {
        @Override
        public void run() {
        }
    }

    /**
     * One method per map-screen or view type, so a single viewVisitor object can handle each
     * screen with a type-specific call instead of instanceof checks.
     */
    public interface ViewVisitor {
        void visitMainActivity(MainActivity obj);

        void visitSettingsActivity(SettingsActivity obj);

        void visitSearchResults(SearchResultsView obj);

        void visitDistanceView(DistanceView obj);

        void visitRouteModeView(RouteModeView obj);

        void visitAboutPreference(ViewAboutPreference obj);

        void showMapComponent(MapDetailView obj);
    }

    /**
     * Returns the certificate chain stored under the given alias, or null if KeyChain throws or
     * the wait is interrupted, so callers must check for null. The platform KeyChain lookup
     * blocks, so it is meant to be called off the main thread.
     */
    private X509Certificate[] loadCertificateChain(String keyAlias) {
        try {
            return KeyChain.getCertificateChain(this, keyAlias);
        } catch (KeyChainException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }


    /*
     * Keeps the app-wide singleton and its shared state, and runs the app's start-up network and
     * attribution work. loadUserProfile fetches the user profile with Volley, copies selected response
     * fields into preferences through PrefUtil, and then either notifies the caller's ResponseListener
     * or, when the server rejects the session, logs out and removes the sync account.
     * checkInstallReferrer reads the Play install referrer once per stored version marker, turns it
     * into a referral id, an external referrer record or a deep link, and keeps click and install
     * times in the sync account. Other helpers build a text crash report, set up the player client and
     * react to in-app update states. Almost everything goes through the static getInstance(), so the
     * instance must be set before any of these run.
     */

    /**
     * The application object, based on MultiDexApplication, that also serves as an activity lifecycle
     * callback and a key chain alias callback. Static members let request callbacks and other static
     * helpers reach the instance, its preferences and its foreground activity.
     */

    /**
     * LinkedHashMap keeps the categories in insertion order, so iterating it returns them in the
     * order they were added.
     */
    public LinkedHashMap<String, ArrayList<ReviewPhoto>> resultsByCategory = new LinkedHashMap<>();

    public String lastLocation = "";

    public HashSet<String> knownKeys = new HashSet<String>();

    public HashSet<String> blockedKeys = new HashSet<String>();

    public Double storedValue;

    private JSONObject configObject;

    private String authToken;

    OkHttpClient cachedHttpClient;

    public Integer pageCount = 0;

    /** Product pages open right now: ProductDetailActivity and ProductDetailFragment2 add one when shown and take it back in onDestroy. */
    public int openProductPageCount;

    /** "1" keeps this app out of the share targets that ShareAdapter lists. */
    public String disableSelfShare;

    public boolean isCached = false;

    public boolean isActive;

    private ServiceConnection serviceConnection;

    /**
     * Starts true and is read by isFirstRun together with the foreground activity.
     */
    private boolean firstRun = true;

    private final ArrayList<String> activityStack = new ArrayList<>();

    public SocialRequest requestConfig;

    public SurfaceView surfaceView;

    public Long lastSyncTime2 = 0L;

    /**
     * Held as a field so the asynchronous setup callback can use the same client to read referrer
     * details and then end the connection.
     */
    InstallReferrerClient installReferrerClient;


    /**
     * Requests the profile with a GET and no body. On success, login, images, business ids, plan
     * data and other fields are written to preferences, and the listener receives the whole
     * response with request tag and -1. On a network error only onResponseFailure is called. A
     * "401" status or a flogout of "1" logs the user out instead.
     */
    public static void loadUserProfile(String from, ResponseCallback listener, String requestTag) {
        try {
            // The common, device and user query fragments are appended directly to the fixed
            // query, so the request carries whatever those static strings hold when this runs.
            String url = "https://api.acme.example/01march2023/profile.php?case=load&ownerinfo=1&ownerinfo=1"
                    + RequestParams.commonParams + RequestParams.deviceParams + RequestParams.userParams;
            // Volley's DefaultRetryPolicy with a 40000 ms timeout, one retry and a backoff
            // multiplier of 1.0. The retry adds timeout × 1.0, so the second attempt waits 40000 +
            // 40000 = 80000 ms before failing.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            Request<JSONObject> request = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Java's && binds tighter than ||, so this reads as null or (status is not
                        // "401" and flogout is not "1"). For example, status "200" with flogout
                        // "0" stores the profile, while status "401" skips to the logout block
                        // below.
                        if (response == null || !response.optString("status", "").equals("401")
                                && !response.optString("flogout", "").equals("1")) {
                            // The raw response is saved before any field is parsed, so it is kept
                            // even when "data" is missing or not an object.
                            PrefUtil.putString2(VectorApp.getInstance(), "user_profile_data", response.toString());
                            // The listener is only notified inside this block. If "data" is absent
                            // or not a JSONObject, the profile is saved but the caller never hears
                            // back.
                            if (response.has("data") && response.get("data") instanceof JSONObject) {
                                JSONObject data = response.optJSONObject("data");
                                // The login is only saved when it is an actual JSON string and is
                                // not blank, so a number or an empty value leaves the old login in
                                // place.
                                if (data.has("login") && data.get("login") instanceof String
                                        && data.optString("login") != null
                                        && !data.optString("login").trim().isEmpty()) {
                                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.loginKey,
                                            data.optString("login"));
                                }
                                // "pimage" takes priority over "image", and both go to the same
                                // key. A blank pimage falls through to image, and if both are
                                // blank the old value is kept.
                                if (data.has("pimage") && data.optString("pimage") != null
                                        && !data.optString("pimage").trim().isEmpty()) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap",
                                            data.optString("pimage"));
                                } else if (data.has("image") && data.optString("image") != null
                                        && !data.optString("image").trim().isEmpty()) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap",
                                            data.optString("image"));
                                }
                                // The cover image is only written when its trimmed value is
                                // non-empty, so a missing cimage keeps whatever was stored before.
                                if (data.optString("cimage", "").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE",
                                            data.optString("cimage"));
                                }
                                // The business id array is saved only when it is a real, non-empty
                                // JSONArray. refreshState runs after the write, so the refresh
                                // reads the new ids.
                                if (data.has("businessids") && data.get("businessids") instanceof JSONArray
                                        && data.optJSONArray("businessids") != null
                                        && data.optJSONArray("businessids").length() > 0) {
                                    JSONArray businessIds = data.optJSONArray("businessids");
                                    PrefUtil.putString2(VectorApp.getInstance(), "ownerInfoDocID", businessIds.toString());
                                    VectorApp.refreshState();
                                }
                                try {
                                    // This has its own try block, so a failure here skips only
                                    // pdocid and the keys after it are still processed.
                                    if (data.has("pdocid") && data.optString("pdocid") != null
                                            && data.optString("pdocid").length() > 0) {
                                        String pdocid = data.optString("pdocid");
                                        PrefUtil.putString2(VectorApp.getInstance(), "pdcoids", pdocid.toString());
                                    }
                                } catch (Exception e) {}
                                // Like businessids, edit ids and edit URLs are stored as JSON
                                // array text, and only when the array is non-empty. An empty array
                                // leaves the earlier value.
                                if (data.has("bizedit") && data.get("bizedit") instanceof JSONArray
                                        && data.optJSONArray("bizedit") != null
                                        && data.optJSONArray("bizedit").length() > 0) {
                                    JSONArray bizEdit = data.optJSONArray("bizedit");
                                    PrefUtil.putString2(VectorApp.getInstance(), "edit_business_ids",
                                            bizEdit.toString());
                                }
                                if (data.has("urlbizeit") && data.get("urlbizeit") instanceof JSONArray
                                        && data.optJSONArray("urlbizeit") != null
                                        && data.optJSONArray("urlbizeit").length() > 0) {
                                    JSONArray bizEditUrls = data.optJSONArray("urlbizeit");
                                    PrefUtil.putString2(VectorApp.getInstance(), "edit_business_url",
                                            bizEditUrls.toString());
                                }
                                try {
                                    // An isolated try means a bad user_id cannot stop the keys
                                    // that follow from being saved.
                                    if (data.has("user_id") && data.optString("user_id") != null
                                            && !data.optString("user_id").trim().isEmpty()) {
                                        PrefUtil.putString2(VectorApp.getInstance(), "userlogid",
                                                data.optString("user_id"));
                                    }
                                } catch (Exception e) {}
                                // Unlike the guarded keys above, params, myclinic, jde and planurl
                                // are always written. A missing field overwrites the stored value
                                // with an empty string.
                                String params = response.optString("params", "");
                                PrefUtil.putString2(VectorApp.getInstance(), "profile_params", params);
                                String myClinic = response.optString("myclinic", "");
                                PrefUtil.putString2(VectorApp.getInstance(), "my_clinic", myClinic);
                                String jde = response.optString("jde", "");
                                String jdeLog = "Testing one jde:" + jde;
                                PrefUtil.putString2(VectorApp.getInstance(), "jde", jde);
                                String planUrl = response.optString("planurl", "");
                                PrefUtil.putString2(VectorApp.getInstance(), "plan_url", planUrl);
                                JSONObject planNid = response.optJSONObject("plan_nid");
                                try {
                                    // analytic_url and jd_rating are written only when non-blank,
                                    // so a missing value keeps the earlier preference.
                                    if (response.optString("analytic_url", "").trim().length() > 0) {
                                        PrefUtil.putString2(VectorApp.getInstance(), "analytics_url",
                                                response.optString("analytic_url"));
                                    }
                                } catch (Exception e) {}
                                try {
                                    if (response.optString("jd_rating", "").trim().length() > 0) {
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_rating",
                                                response.optString("jd_rating"));
                                    }
                                } catch (Exception e) {}
                                // plan_nid is stored only when the response holds it as an object;
                                // optJSONObject returns null for any other type.
                                if (planNid != null) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "plan_nid", planNid.toString());
                                }
                                // The home page tab array is only replaced when the response has a
                                // non-empty "hmtb" array.
                                if (response.optJSONArray("hmtb") != null && response.optJSONArray("hmtb").length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data",
                                            response.optJSONArray("hmtb").toString());
                                }
                                // Runs only after all preference writes, so a listener reading
                                // preferences sees the new profile.
                                listener.onResponseSuccess(response, requestTag, -1);
                            }
                            // This return keeps every non-rejected response, including one without
                            // usable "data", away from the logout block below.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Server rejected the session ("401" or forced logout)
                    try {
                        // Logout needs a foreground activity and is skipped without one. The sync
                        // account is removed either way.
                        if (VectorApp.getInstance().getForegroundActivity() != null) {
                            AppSessionUtils.logoutUser(VectorApp.getInstance().getForegroundActivity(), true);
                        }
                        AccountSyncHelper.removeAccount(VectorApp.getInstance());
                    } catch (Exception e) {}
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the failure is passed on with the same request
                    // tag, so the caller can match it to its request.
                    error.printStackTrace();
                    listener.onResponseFailure(requestTag);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The headers are fetched from HomepageUtils when Volley asks for them rather
                    // than fixed when the request is built.
                    return HomepageUtils.getRequestHeaders();
                }
            };
            request.setRetryPolicy(retryPolicy);
            // Turning off the Volley cache means every call goes to the network and never gets an
            // old profile back from the cache.
            request.setShouldCache(false);
            // The request is queued under the "user_profile" tag through the instance, so
            // getInstance() must be non-null here.
            getInstance().addToTaggedQueue(request, "user_profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a plain-text report of the static counters, the device model and OS build, the heap
     * use in MB, the thread name, the foreground activity if there is one, and the full stack
     * trace. It also sets the crash flag on the instance when one exists.
     */
    public static String buildCrashReport(String threadName, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        VectorApp app = VectorApp.getInstance();
        if(app != null){
            app.setCrashFlag();
        }
        sb.append("Acme Build : " + activeRequestCount + "\n");
        sb.append("Acme Version : " + pendingQuery + "\n");
        sb.append("SDK Version : " +deviceCode + "\n");
        sb.append("Phone : " + Build.MODEL.trim() + " (" + Build.VERSION.INCREMENTAL + " " + Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME + ")\n");
        sb.append("Memory statuses \n");
        // usedSize starts at -1 so that a failed Runtime read shows up as an unset value. Integer
        // division then prints all three sizes as 0 MB, because -1 / 1048576 truncates to 0.
        long freeSize = 0L, usedSize = -1L, totalSize = 0L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dividing by 1048576 (1024 × 1024) turns bytes into whole MB and drops the remainder. For
        // example, a total of 268435456 bytes prints as 256 MB, and 1500000 bytes prints as 1 MB.
        sb.append("usedSize   " + (usedSize / 1048576L) + " MB\n");
        sb.append("freeSize   " + (freeSize / 1048576L) + " MB\n");
        sb.append("totalSize   " + (totalSize / 1048576L) + " MB\n");
        sb.append("Thread: ").append(threadName);
        Activity activity = getInstance().getForegroundActivity();
        if (activity != null) {
            sb.append(", Activity:").append(activity.getLocalClassName());
        }
        sb.append(", Exception: ");
        StringWriter writer = new StringWriter();
        // The PrintWriter writes into the StringWriter with autoFlush on, so the whole trace is in
        // the buffer before it is read on the next line.
        throwable.printStackTrace(new PrintWriter(writer, true));
        sb.append(writer.getBuffer().toString());
        return sb.toString();
    }



    /**
     * Creates the AppHelper on the first call using the current instance and returns that same
     * object on every later call.
     */
    public static AppHelper getHelper() {
        if (helper == null) {
            helper = new AppHelper(VectorApp.getInstance());
        }
        return helper;
    }



    public static VectorApp getInstance() {
        return instance;
    }


    /**
     * True only while no activity is in the foreground and the firstRun flag is still set.
     */
    public static boolean isFirstRun() {
        return getInstance().foregroundActivity == null && getInstance() != null && getInstance().firstRun;
    }



    /**
     * getLocalClassName only removes the app's own package prefix, so an activity from another
     * package is compared by its full class name.
     */
    private boolean isPinActivity(Activity activity) {
        return activity.getLocalClassName().equals("org.npci.upi.security.pinactivitycomponent.GetCredential");
    }


    /**
     * Package-level entry point that delegates to sendVendorProfile. It is called after new business
     * ids are saved.
     */
    static void refreshState() {
        sendVendorProfile();
    }


    /**
     * Looks only at the first account of the app's sync type and parses its "download" user data
     * as JSON. It returns true only when "install" is "1". No account, no data or invalid JSON all
     * give false.
     */
    private boolean hasInstallAccount() {
        try {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccountsByType("com.velrevan.search.accountsync.contacts");

            if (accounts != null && accounts.length > 0) {
                String userData = accountManager.getUserData(accounts[0], "download");
                return userData != null && "1".equals(new JSONObject(userData).optString("install", ""));
            }
        } catch (Exception ex) {
        }

        return false;
    }


    /**
     * Runs install referrer handling at most until the "last_version_referral" flag becomes true,
     * and the flag is cleared whenever the stored version marker changes. Once the flag is set,
     * only a pending "sendinstallationparameter" value is sent. Every branch stores the referrer
     * click and install times in the sync account, so later runs can tell whether the referrer has
     * already been seen.
     */
    private void checkInstallReferrer() {
        try {
            // If the stored marker differs from String.valueOf(1309), the flag is reset so the
            // referrer is processed again. The marker is then overwritten, so the reset happens
            // only once per change.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.lastVersionKey, "").equalsIgnoreCase(String.valueOf(1309))) {
                PrefUtil.putBoolean2(VectorApp.getInstance(), "last_version_referral", Boolean.FALSE);
            }
            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.lastVersionKey, String.valueOf(1309));
       } catch (Exception e) {
 }
        try {
            if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "last_version_referral", Boolean.FALSE)) {
                installReferrerClient = InstallReferrerClient.newBuilder(this).build();
                installReferrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {

                        // Only the OK code is handled. Any other setup result is ignored, and the
                        // connection is left as it is.
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                // Connection established
                                ReferrerDetails response = null;
                                try {
                                    response = installReferrerClient.getInstallReferrer();


                                    String installReferrer = response.getInstallReferrer();
                                    final long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                    final long appInstallTime = response.getInstallBeginTimestampSeconds();
                                    response.getGooglePlayInstantParam();
                                    String refid = "";
                                    String externalRef = "";
                                    try {
                                        if(installReferrer != null&&installReferrer.startsWith("https://")) {
                                            Uri installRefUri = Uri.parse(installReferrer);
                                            if (installRefUri != null) {
                                                if (installRefUri.getEncodedQuery() != null && installRefUri.getQueryParameter("refid") != null && installRefUri.getQueryParameter("refid").trim().length() > 0) {
                                                    refid = installRefUri.getQueryParameter("refid");
                                                } else {
                                                    externalRef = installReferrer;
                                                }
                                            }
                                        }
                                    }catch (Exception e){}

                                    JSONObject metaData = getInstallAccountData2();

                                    if (metaData != null) {
                                        // When the stored times differ from the current ones, this
                                        // referrer is new. The referral is then recorded by kind
                                        // and the new times are saved.
                                        if (metaData == null || metaData.optLong("referrerClickTime") != referrerClickTime || metaData.optLong("appInstallTime") != appInstallTime) {
                                            // With neither a refid nor an external referrer, the
                                            // fixed default referral id is stored and the raw
                                            // referrer is handed to DeepLinkRouter. Only this
                                            // branch sets the flag, so the refid and external
                                            // branches will reconnect on later launches.
                                            if ((refid == null || refid.trim().length() <= 0) && (externalRef == null || externalRef.trim().length() <= 0)) {
                                                PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.referralIdKey, "4307qk8");
                                                DeepLinkRouter.getInstance().handleUrlParams(installReferrer);
                                                PrefUtil.putBoolean2(VectorApp.getInstance(), "last_version_referral", Boolean.TRUE);
                                                try {
                                                    JSONObject fallbackRefData = new JSONObject();
                                                    fallbackRefData.put("referrerClickTime", referrerClickTime);
                                                    fallbackRefData.put("appInstallTime", appInstallTime);
                                                    AccountSyncHelper.updateAccountData(VectorApp.getInstance(), new Bundle(), fallbackRefData);
                                                } catch (Exception ex) {
                                                }
                                            } else {
                                                if (refid != null && refid.trim().length() > 0) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.referralIdKey, refid);
                                                    try {
                                                        JSONObject fallbackRefData = new JSONObject();
                                                        fallbackRefData.put("referrerClickTime", referrerClickTime);
                                                        fallbackRefData.put("appInstallTime", appInstallTime);
                                                        AccountSyncHelper.updateAccountData(VectorApp.getInstance(), new Bundle(), fallbackRefData);
                                                    } catch (Exception ex) {
                                                    }
                                                } else {

                                                    try {
                                                        JSONObject exRefData = new JSONObject();
                                                        exRefData.put("url", externalRef);
                                                        exRefData.put("login", "0");
                                                        // External referrers are saved as JSON with the URL
                                                        // and a login of "0" under "installatioreferrer".
                                                        PrefUtil.putString2(VectorApp.getInstance(), "installatioreferrer", exRefData.toString());

                                                    } catch (Exception ex) {
                                                    }

                                                    try {
                                                        JSONObject fallbackRefData = new JSONObject();
                                                        fallbackRefData.put("referrerClickTime", referrerClickTime);
                                                        fallbackRefData.put("appInstallTime", appInstallTime);

                                                        AccountSyncHelper.updateAccountData(VectorApp.getInstance(), new Bundle(), fallbackRefData);
                                                    } catch (Exception ex) {
                                                    }

                                                }


                                            }
                                        } else if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "last_version_referral", Boolean.FALSE)) {
                                            if (!((refid != null && refid.trim().length() > 0) || (externalRef != null && externalRef.trim().length() > 0))) {
                                                DeepLinkRouter.getInstance().handleUrlParams(installReferrer);
                                                PrefUtil.putBoolean2(VectorApp.getInstance(), "last_version_referral", Boolean.TRUE);
                                            }
                                            try {
                                                JSONObject dataObject = new JSONObject();
                                                dataObject.put("referrerClickTime", referrerClickTime);
                                                dataObject.put("appInstallTime", appInstallTime);
                                                AccountSyncHelper.updateAccountData(VectorApp.getInstance(), new Bundle(), dataObject);
                                            } catch (Exception ex) {
                                            }
                                        } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "sendinstallationparameter", "").trim().length() > 0) {
                                            new ReferBySmsTask(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "sendinstallationparameter", "")).send();
                                        }
                                    } else {
                                        // No stored install metadata exists, so the referral is
                                        // recorded by kind in the same way as above, and the click
                                        // and install times are written afterwards.
                                        if (refid != null && refid.trim().length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.referralIdKey, refid);

                                        } else if (externalRef != null && externalRef.trim().length() > 0) {


                                            try {
                                                JSONObject exRefData = new JSONObject();
                                                exRefData.put("url", externalRef);
                                                exRefData.put("login", "0");
                                                PrefUtil.putString2(VectorApp.getInstance(), "installatioreferrer", exRefData.toString());
                                            } catch (Exception ex) {
                                            }

                                        } else {
                                            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.referralIdKey, "4307qk8");
                                            DeepLinkRouter.getInstance().handleUrlParams(installReferrer);
                                            PrefUtil.putBoolean2(VectorApp.getInstance(), "last_version_referral", Boolean.TRUE);

                                        }
                                        try {
                                            JSONObject dataObject = new JSONObject();
                                            dataObject.put("referrerClickTime", referrerClickTime);
                                            dataObject.put("appInstallTime", appInstallTime);
                                            dataObject.put("version", appInstallTime);
                                            AccountSyncHelper.updateAccountData(VectorApp.getInstance(), new Bundle(), dataObject);
                                        } catch (Exception ex) {
                                        }
                                    }


                                    try {
                                        // The sync account is created only when no "download" data
                                        // exists yet. It starts with install "0", so
                                        // hasInstallAccount stays false until something sets it to
                                        // "1".
                                        JSONObject instObj = getInstallAccountData();
                                        if (instObj == null) {
                                            instObj = new JSONObject();
                                            instObj.put("install", "0");
                                            instObj.put("refid", refid);
                                            instObj.put("referrer", installReferrer);

                                            AccountSyncHelper.createAccount(VectorApp.getInstance(), new Bundle(), instObj);
                                        }


                                    }catch (Exception e){}




                                    // The connection is ended only after all the processing above
                                    // has run in this OK branch.
                                    installReferrerClient.endConnection();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }


                                break;
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            } else {
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "sendinstallationparameter", "").trim().length() > 0) {
                    new ReferBySmsTask(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "sendinstallationparameter", "")).send();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the first sync account's "download" user data parsed as JSON. It returns null when
     * there is no account, no data or unparseable text.
     */
    private JSONObject getInstallAccountData() {
        JSONObject accountDataObj = null;
        try {
            AccountManager accountManager = AccountManager.get(VectorApp.this);
            Account[] accounts = accountManager.getAccountsByType("com.velrevan.search.accountsync.contacts");
            if (accounts != null && accounts.length > 0) {
                String userData = accountManager.getUserData(accounts[0], "download");
                if (userData != null) {
                    accountDataObj = new JSONObject(userData);

                }
            }
        } catch (Exception e) {
        }

        return accountDataObj;
    }


    /**
     * The request config must be built, with the default social config and the video cache, before
     * PlayerFactory uses it to create the object stored in accountManager.
     */
    private void setupSocialClient() {
        SocialRequest.Builder builder = new SocialRequest.Builder();
         builder.setConfig(SocialConfig.DEFAULT);
        builder.setCache(getVideoCache());


        requestConfig = builder.build();
        accountManager = PlayerFactory.getInstance(this).create(requestConfig);
    }


    /**
     * Only the DOWNLOADED install status shows the update message. Pending, installing, failed and
     * other states are ignored.
     */
    private void onInstallStateChanged(InstallState state) {

        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateMessage();
        }
    }


    /*
     * Holds app-wide state and setup: shared fonts, network clients, parsed configuration objects and
     * caches that activities read through public fields, plus the handling of a remote configuration
     * object that callers pass in. applyRemoteConfig reads a series of keyed string values from that
     * object, parses each one as JSON inside its own try block, and copies the results into
     * preferences through PrefUtil or into fields such as flightBanners, easeMyTripLogo, appConfig and
     * accessCode, so a bad value for one key does not stop the others. The appupdate value flows
     * through checkAppVersion into showUpdateDialog, which sends the user to a store page. Smaller
     * helpers replay stored notification payloads, load fonts, read the install account data and keep
     * a KeyChain alias in preferences under aliasPrefKey.
     */

    /**
     * Extends MultiDexApplication and also serves as the activity lifecycle listener and the KeyChain
     * alias callback, so lifecycle events and a chosen certificate alias both arrive on this one
     * object.
     */

    public boolean isInitialized;

    public JSONArray flightBanners;

    public JSONObject easeMyTripLogo;

    private String pendingText;

    public Ringtone notificationRingtone;

    /**
     * Used together with appUpdateInfo by showUpdateMessage; if either is unset, the install call
     * throws after the toast is already shown and the error is swallowed.
     */
    AppUpdateManager updateManager;

    public JSONObject extraData;

    private long crashTime;

    public Long cacheDuration = 2592000000L;

    public boolean isOffline = false;

    public Double distance;

    /**
     * Preference key shared by saveAliasPref and getStoredAlias; both must use the same key for a
     * saved alias to be found again.
     */
    private String aliasPrefKey;

    public Retrofit primaryClient;

    public Retrofit secondaryClient;

    /**
     * Taken from the socialremoval entry of appconfig, defaulting to "1" when that key is absent.
     */
    public String accessCode;

    private String cachedText;

    /**
     * Replaced only when the playerjs value is non-blank, so a blank remote value keeps whatever
     * was set before.
     */
    public String deviceToken;

    /**
     * Same rule as deviceToken, fed from the playerregex value.
     */
    public String deviceToken2;

    /**
     * Handed to updateManager.startInstall by showUpdateMessage.
     */
    AppUpdateInfo appUpdateInfo;


    /**
     * Decides whether to prompt for an update from the appupdate JSON; nothing happens when the
     * activity is null or finishing, or when data cannot be parsed, because the outer catch
     * swallows the error.
     */
    private void checkAppVersion(String data, Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                JSONObject json = new JSONObject(data);
                String lastVersion = "", forceUpdateFlag = "", showPopup = "0", msg;
                lastVersion = json.optString("playstoreversion", "");
                forceUpdateFlag = json.optString("forceversionbelow", "");
                showPopup = json.optString("showpop", "0");
                msg = json.optString("msg", "0");
                // Any showpop value other than "1", including the "0" default for a missing key,
                // ends the check without a dialog.
                if (showPopup.equals("1")) {
                    // Fallback used only when the package lookup below throws
                    // NameNotFoundException.
                    String currentVersion = "396";
                    try {
                        currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Versions are compared as strings with compareTo, character by character:
                    // current "396" against forceversionbelow "400" gives '3' < '4', a negative
                    // result, so the forced dialog is shown. A missing forceversionbelow yields
                    // "", which every non-empty string sorts after, so only the playstoreversion
                    // check can then apply.
                    if (currentVersion.compareTo(forceUpdateFlag) < 0) {
                        // The force flag is written into the same JSON object that
                        // showUpdateDialog reads back to choose its layout.
                        json.put("force", "1");
                        showUpdateDialog(activity, json);
                    } else if (currentVersion.compareTo(lastVersion) < 0) {
                        json.put("force", "0");
                        showUpdateDialog(activity, json);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Pulls each remote key once and stores its value; the work is split into many try blocks so
     * that one malformed value only skips storing that key, and the productDetailsFooter block
     * sits outside the outer try so it runs even if everything before it failed.
     */
    private void applyRemoteConfig(Activity activity, FirebaseRemoteConfig mRemoteConfig, NotificationCallback configListener) {
        try {
            String logisticConfig = mRemoteConfig.getString("logistic_config");
            String jdfooter = mRemoteConfig.getString("jadpay_footer_text");
            String reportlist = mRemoteConfig.getString("reportlist");
            String reportlist_ad = mRemoteConfig.getString("reportlist_ad");
            // Stored with no blank check, unlike logistics_config further down, so whatever was
            // read replaces the earlier value.
            PrefUtil.putString2(activity, "jdfooter", jdfooter);

            String lantest = mRemoteConfig.getString("lantest");
            // Stores the boolean that mRemoteConfig.getBoolean gives for catalogue_aboutus under
            // the aboutus key.
            PrefUtil.putBoolean2(activity, "aboutus", mRemoteConfig.getBoolean("catalogue_aboutus"));
            // Lets the home screen refresh its location title; the instanceof test already rules
            // out a null activity.
            if (activity != null && activity instanceof HomeActivity) {
                ((HomeActivity) activity).setLocationTitle();
            }
            try {
                // Both report lists share one try, so if reportlist fails to parse, JD_REPORT_AD
                // is not updated either; storing toString() output means only parsed JSON is ever
                // saved.
                JSONObject reportlistData = new JSONObject(reportlist);
                PrefUtil.putString2(getInstance(), "JD_REPORT", reportlistData.toString());
                JSONObject reportlistadobj = new JSONObject(reportlist_ad);
                PrefUtil.putString2(getInstance(), "JD_REPORT_AD", reportlistadobj.toString());
            } catch (Exception e1) {
            }
            // Read early, but only passed to checkAppVersion further down, which may show a dialog
            // before the remaining keys are stored.
            String forceUpdateFlag = mRemoteConfig.getString("appupdate");
            String productDetailsElements = mRemoteConfig.getString("product_home");
            String productDetailsElementsJdmart = mRemoteConfig.getString("productDetailsElementsJdmart");
            String inappRatingString = mRemoteConfig.getString("inapprate");
            // Save logistic configuration
            try {
                // The blank check keeps the previously stored logistics config when the remote
                // value is empty.
                if (logisticConfig != null && logisticConfig.trim().length() > 0) {
                    PrefUtil.putString2(activity, "logistics_config", logisticConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String javascriptreq = mRemoteConfig.getString("playerjs");
                String regexreq = mRemoteConfig.getString("playerregex");
                if (javascriptreq != null && javascriptreq.trim().length() > 0) {
                    deviceToken = javascriptreq;
                }
                if (regexreq != null && regexreq.trim().length() > 0) {
                    deviceToken2 = regexreq;
                }
            } catch (Exception e) {
            }
            try {
                checkAppVersion(forceUpdateFlag, activity);
            } catch (Exception ex) {
            }

            // Save supported languages
            if (HomepageUtils.isNonEmpty(lantest)) {
                PrefUtil.putString2(getInstance(), "JD_language_list", lantest);
            }

            // Clear cached tab keys when the cache-clear status changes
            try {
                String removetabkey = mRemoteConfig.getString("cacheclear");
                // If cacheclear is not valid JSON, this whole block is skipped, including saving
                // the new status.
                JSONObject removetabkeyjo = new JSONObject(removetabkey);
                String status = removetabkeyjo.optString("status", "0");
                ArrayList<String> alltabkeys = new ArrayList<>();
                // Tab caches are cleared only when the remote status differs from the stored one
                // (default "0"); for example stored "0" and remote "1" clears them and stores "1",
                // and the next call with "1" does nothing.
                if (!((PrefUtil.getString(getInstance(), "removetabkey", "0")).equals(status))) {
                    try {
                        // Matching keys are collected first and removed in a second loop, so
                        // preferences are not changed while the getAll map is being walked.
                        Map<String, ?> ss = PrefUtil.getPrefs(getInstance()).getAll();
                        for (Map.Entry<String, ?> entry : ss.entrySet()) {
                            if (entry.getKey().startsWith("newstab")) {
                                alltabkeys.add(entry.getKey());
                            } else if (entry.getKey().startsWith("socialtab")) {
                                alltabkeys.add(entry.getKey());
                            } else if (entry.getKey().startsWith("videostab")) {
                                alltabkeys.add(entry.getKey());
                            }
                        }
                        try {
                            for (int itemKey = 0; itemKey < alltabkeys.size(); itemKey++) {
                                PrefUtil.remove(getInstance(), alltabkeys.get(itemKey));
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // The status is saved even when removal failed, so the clearing runs at most
                    // once for each status change.
                    PrefUtil.putString2(getInstance(), "removetabkey", status);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }

            try {
                // Besides the whole object, two notification settings are pulled out with defaults
                // of "2" and "0" when the keys are missing.
                JSONObject productDetailsElementsJo = new JSONObject(productDetailsElements);
                PrefUtil.putString2(getInstance(), "producthomeconfig", productDetailsElementsJo.toString());
                PrefUtil.putString2(getInstance(), "defaultnotifcount", productDetailsElementsJo.optString("defaultnotifcount", "2"));
                PrefUtil.putString2(getInstance(), "defaultnotiftime", productDetailsElementsJo.optString("defaultnotiftime", "0"));
            } catch (Exception e) {
            }
            try {
                JSONArray productDetailsElementsJo = new JSONArray(productDetailsElementsJdmart);
                // An empty array is not stored, so the previous productdetailsconfig is kept.
                if (productDetailsElementsJo.length() > 0) {
                    PrefUtil.putString2(activity, "productdetailsconfig", productDetailsElementsJo.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {//Flight Banners
                String flightBanner = mRemoteConfig.getString("flight_banner");
                // The field is replaced only when parsing succeeds; a malformed value leaves the
                // earlier array in place.
                flightBanners = new JSONArray(flightBanner);
            } catch (Exception ignored) {
            }

            try {//easemytrip logo
                String emt = mRemoteConfig.getString("easemytriplogo");
                // Same rule as flightBanners: a parse failure keeps the previous logo object.
                easeMyTripLogo = new JSONObject(emt);
            } catch (Exception ignored) {

            }

            try {//JD cash offer, only parsed
                String jdcash = mRemoteConfig.getString("jdcashoffer");
                new JSONObject(jdcash);
            } catch (Exception ignored) {

            }

            try {
                String srcOBJ = mRemoteConfig.getString("appconfig");
                final JSONObject appConfigJson = new JSONObject(srcOBJ);
                // If appConfig ends up null, the getPlaceholder call below throws and the outer
                // catch skips everything else in this block, including accessCode and the scan
                // flags.
                appConfig = formParams.fromJson(appConfigJson.toString(), NotificationData.class);
                Gson mapper = new Gson();
                String placeholder = mapper.toJson(appConfig.getPlaceholder());
                PrefUtil.putString2(getInstance(), "JD_placeholder", placeholder);
                try {
                    // Wrapped in its own try so that a failure here still lets the short-code,
                    // cart and gallery values be stored.
                    String APPDL_SHORT_CODE = mapper.toJson(appConfig.getAppDlShortcodes());
                    PrefUtil.putString2(getInstance(), "APPDL_SHORT_CODE", APPDL_SHORT_CODE);
                } catch (Exception ignored) {
                }
                try {
                    // Each array or object below is stored only when it is present and non-empty;
                    // otherwise the earlier preference value stays.
                    if (appConfigJson.optJSONArray("webshortcode") != null && appConfigJson.optJSONArray("webshortcode").length() > 0) {
                        JSONArray webshortcode = appConfigJson.optJSONArray("webshortcode");
                        PrefUtil.putString2(getInstance(), "web_short_code", webshortcode.toString());
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (appConfigJson.optJSONArray("city_cart") != null && appConfigJson.optJSONArray("city_cart").length() > 0) {
                        JSONArray cityCart = appConfigJson.optJSONArray("city_cart");
                        PrefUtil.putString2(getInstance(), "city_cart", cityCart.toString());
                    }
                } catch (Exception e) {
                }

                try {
                    if (appConfigJson.optJSONObject("scanqrgallery") != null && appConfigJson.optJSONObject("scanqrgallery").length() > 0) {
                        JSONObject scanQrGallery = appConfigJson.optJSONObject("scanqrgallery");
                        PrefUtil.putString2(getInstance(), "scan_gallery_code", scanQrGallery.toString());
                    }
                } catch (Exception ignored) {
                }
                // applyAppConfig parses appconfig again and reports to the listener, which always
                // receives either onDataLoaded or onLoadFailed.
                if (configListener != null) {
                    applyAppConfig(activity, mRemoteConfig, configListener);
                }
                accessCode = appConfigJson.optString("socialremoval", "1");
                try {
                    JdMartUtils.log("scan=>" + appConfigJson.optString("scan", ""));
                    // The scan flag is normalised: a value of "1" is stored as read and anything
                    // else, including a missing key, is stored as "0".
                    if ("1".equalsIgnoreCase(appConfigJson.optString("scan", ""))) {
                        PrefUtil.putString2(activity, "app_config_scan", appConfigJson.optString("scan", ""));
                    } else {
                        PrefUtil.putString2(activity, "app_config_scan", "0");
                    }
                    // Same normalisation for showrecentchat: only "1" survives, every other value
                    // becomes "0".
                    if ("1".equalsIgnoreCase(appConfigJson.optString("showrecentchat", ""))) {
                        PrefUtil.putString2(activity, "app_show_recent_chat", appConfigJson.optString("showrecentchat", ""));
                    } else {
                        PrefUtil.putString2(activity, "app_show_recent_chat", "0");
                    }
                } catch (Exception ignored) {
                }

            } catch (Exception ignored) {
            }
            try {
                String ban = mRemoteConfig.getString("b2bredirect");
                // Stored raw, without parsing or a blank check.
                PrefUtil.putString2(getInstance(), "JD_b2b", ban);
            } catch (Exception ex3) {
            }
            try {
                JSONObject ratingObj = new JSONObject(inappRatingString);
                // Each session setting is written only when its key holds non-blank text; the
                // defaults 3 and 7 apply when the text is present but not an integer, for example
                // "abc" stores 3.
                if (ratingObj.optString("firstsession", "").trim().length() > 0) {
                    PrefUtil.putInt2(activity, "inappratefirstsession", ratingObj.optInt("firstsession", 3));
                }
                if (ratingObj.optString("difference", "").trim().length() > 0) {
                    PrefUtil.putInt2(activity, "inappratediffsession", ratingObj.optInt("difference", 7));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
        try {
            String productDetailsFooter = mRemoteConfig.getString("productDetailsFooter");
            try {
                JSONObject productDetailsElementJo = new JSONObject(productDetailsFooter);
                // An empty footer object is not stored, so the earlier productfooterconfig is
                // kept.
                if (productDetailsElementJo.length() > 0) {
                    PrefUtil.putString2(activity, "productfooterconfig", productDetailsElementJo.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Re-reads and parses appconfig, replaces appConfig and hands it to the listener; any
     * exception, including one thrown by onDataLoaded itself, leads to onLoadFailed, so
     * configListener must not be null.
     */
    private void applyAppConfig(Activity activity, FirebaseRemoteConfig mRemoteConfig, NotificationCallback configListener) {
        try {
            String srcOBJ = mRemoteConfig.getString("appconfig");
            final JSONObject appConfigJson = new JSONObject(srcOBJ);

            appConfig = formParams.fromJson(appConfigJson.toString(), NotificationData.class);
            configListener.onDataLoaded(appConfig);
        } catch (Exception e) {
            configListener.onLoadFailed();
        }
    }


    /**
     * Linear scan that compares each entry's string form without regard to case; optString gives
     * "" for null entries, and an empty array or a null str returns false.
     */
    private boolean containsIgnoreCase(JSONArray array, String str) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equalsIgnoreCase(str))
                return true;
        }
        return false;
    }


    /**
     * Sends a single vendorprofile event between start and stop calls on the shared tracker;
     * nothing is sent when the tracker has not been created.
     */
    private static void sendVendorProfile() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(VectorApp.getInstance());
                JSONObject vendorProfileUpdate = new JSONObject();
                vendorProfileUpdate.put("vendorprofile", true);
                HomeActivity.dataHelper.post(vendorProfileUpdate);
                HomeActivity.dataHelper.unregister(VectorApp.getInstance());
            }
        } catch (Exception ign) {
        }
    }


    /**
     * Shows the download toast first, then asks updateManager to install using appUpdateInfo.
     */
    private void showUpdateMessage() {
        try {
            HomepageUtils.showToastLowOffset(getInstance(), getInstance().getResources().getString(R.string.download_started));
            updateManager.completeUpdate();
        } catch (Exception ignored) {
        }
    }


    /**
     * Returns null when KeyChain reports a failure or the wait is interrupted, so callers must
     * handle a missing key.
     */
    private PrivateKey getPrivateKeyForAlias(String alias) {
        try {
            return KeyChain.getPrivateKey(this, alias);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads the certificate chain and private key for the stored alias and collects each
     * certificate's issuer name, one per line.
     */
    private void printCertificateIssuers() {
        String alias = getStoredAlias();
        X509Certificate[] chain = loadCertificateChain(alias);
        getPrivateKeyForAlias(alias);
        StringBuffer sb = new StringBuffer();
        for (X509Certificate cert : chain) {
            sb.append(cert.getIssuerDN());
            sb.append("\n");
        }
    }


    /**
     * A force value of "1" builds a dialog that cannot be cancelled, has only an Update button,
     * and ends the process after opening the store; any other value adds a Cancel button and
     * leaves the app running.
     */
    private void showUpdateDialog(Activity activity, JSONObject dataObject) {
        try {
            // Fallback package name used when there is no activity or getPackageName throws.
            String appName = "com.velrevan.search";
            if (activity != null) {
                try {
                    appName = activity.getPackageName();
                } catch (Exception ignored) {
                }
            }
            String force = "0";
            if (dataObject != null) {
                try {
                    force = dataObject.optString("force", "0");
                } catch (Exception ignored) {
                }
            }
            // Final copy so the click listeners below can capture it.
            final String finalAppName = appName;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            if (force.equals("1")) {
                String msg = getInstance().getResources().getString(R.string.update_available);
                try {
                    // The default update_available text is replaced only when msg is non-blank.
                    if (dataObject.optString("msg", "").trim().length() > 0) {
                        msg = dataObject.optString("msg");
                    }
                } catch (Exception ex) {
                }
                alertDialog.setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                String url = finalAppName;
                                try {
                                    if (dataObject != null && dataObject.optString("url", "").trim().length() > 0) {
                                        try {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataObject.optString("url", ""))));
                                        } catch (Exception ex) {
                                            try {
                                                // Reached when the custom url cannot be opened for
                                                // any reason, after which the usual store links are
                                                // tried.
                                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                            } catch (ActivityNotFoundException anfe) {
                                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                            }
                                        }
                                    } else {
                                        try {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                        } catch (ActivityNotFoundException anfe) {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                        }
                                    }
                                } catch (Exception ignored) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                    } catch (ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                    }
                                }
                                dialog.dismiss();
                                // Ends the process after the store is launched, so the app cannot
                                // be used past a forced prompt.
                                System.exit(0);
                            }
                        }).create();
                alertDialog.show();
            } else {
                String msg = getInstance().getResources().getString(R.string.update_available);
                try {
                    if (dataObject.optString("msg", "").trim().length() > 0) {
                        msg = dataObject.optString("msg");
                    }
                } catch (Exception ex) {
                }
                alertDialog.setMessage(msg)
                        .setCancelable(false)
                        .setNegativeButton(getInstance().getResources().getString(com.peldelia.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String url = finalAppName;
                        try {
                            // Same launch order as the forced dialog, without the null check on
                            // dataObject.
                            if (dataObject.optString("url", "").trim().length() > 0) {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataObject.optString("url", ""))));
                                } catch (Exception ex) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                    } catch (ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                    }

                                }
                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                } catch (ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                }
                            }
                        } catch (Exception ignored) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                            } catch (ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                            }

                        }
                        // The optional path dismisses the dialog without exiting the process.
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            }
        } catch (Exception ei) {
        }
    }


    /**
     * All three fonts load in one try, so a failure on an earlier font leaves the later ones null
     * as well.
     */
    private void loadFonts() {
        try {
            typeface = ResourcesCompat.getFont(appContext, R.font.roboto_regular);
            fontMedium = ResourcesCompat.getFont(appContext, R.font.roboto_medium);
            boldTypeface = ResourcesCompat.getFont(appContext, R.font.mont_bold);
        } catch (Exception ignored) {
        }
    }


    /**
     * Replays each stored notification object through AnalyticsTracker, converting it to a Map
     * first; entries that are not JSON objects are skipped.
     */
    private void restoreNotifications() {
        try {
            if (PrefUtil.getString(VectorApp.this, "notifdata", "").trim().length() > 0) {
                JSONArray array = new JSONArray((PrefUtil.getString(VectorApp.this, "notifdata", "")));
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            Map data = new Gson().fromJson(object.toString(), Map.class);
                            AnalyticsTracker.getInstance().handleNotificationData(VectorApp.this, data);
                        }
                    }
                }
            }
            // Clearing notifdata is inside the try, so if parsing fails the stored data is kept
            // and is tried again on the next call.
            PrefUtil.putString2(VectorApp.this, "notifdata", "");
        } catch (Exception e) {
        }
    }


    /**
     * Uses only the first account of the given type; returns its parsed install data, or null when
     * there is no account, no data, or the data is not valid JSON.
     */
    private JSONObject getInstallAccountData2() {
        try {
            AccountManager accountManager = AccountManager.get(this);
            Account account[] = accountManager.getAccountsByType("com.velrevan.search.accountsync.contacts");
            if (account != null && account.length > 0) {
                String data = accountManager.getUserData(account[0], "install");
                if (data != null) {
                    JSONObject object = new JSONObject(data);
                    return object;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    private void saveAliasPref(String alias) {
        PrefUtil.putString2(VectorApp.this, aliasPrefKey, alias);
    }


    private String getStoredAlias() {
        // Falls back to a fixed default alias when none has been saved under aliasPrefKey.
        return PrefUtil.getString(this, aliasPrefKey, "abcdefgh");
    }


    /**
     * Writes to the default SharedPreferences rather than through PrefUtil; apply saves the change
     * to disk in the background.
     */
    private void setCrashFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PREFS_CRASH_KEY", true);
        editor.apply();
    }


    public Float getScaleFactor() {
        return zoomLevel;
    }


    public static String staticText;

    public byte flagByte;

    private String currentUrl;

    OkHttpClient client;

    public int counter = 0;

    public Interceptor service;

    Boolean firstTimeDefault = Boolean.TRUE;

    public int mode;


    /**
     * Matches action against "social", "news" and "videos" ignoring case and opens the matching
     * landing fragment. A null or unknown action leaves the fragment null, so nothing opens. Any
     * exception thrown inside the try ends the method without effect.
     */
    public void openLandingSection(Activity activity, String action, final String sectionName) {
        if(getInstance() == null){
            return;
        }
        // A call also does nothing when the instance's accessCode equals "1", ignoring case.
        if (getInstance() != null && "1".equalsIgnoreCase(getInstance().accessCode)){
            return;
        }

        Bundle landingArgs;
        Fragment fragment;

        try {
            fragment = null;

            if (action != null) {
                if (action.equalsIgnoreCase("social")) {
                    fragment = new SocialFeedFragment();
                } else if (action.equalsIgnoreCase("news")) {
                    fragment = new NewsFragment();
                } else if (action.equalsIgnoreCase("videos")) {
                    fragment = new VideosLandingFragment();
                }
            }

            if (fragment != null) {
                landingArgs = new Bundle();
                // Both "lang" and "langcode" come from the same preference key and fall back to
                // "en" when it is unset.
                landingArgs.putString("searchtext", "");
                landingArgs.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                landingArgs.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                // Country and city are read without a default, unlike "AREA", which defaults to an
                // empty string.
                landingArgs.putString("country", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"));
                landingArgs.putString("title", action);
                landingArgs.putString("searchterm", "");
                landingArgs.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
                landingArgs.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                // The same bundle is set as the fragment's arguments and also passed to
                // openFragmentScreen.
                fragment.setArguments(landingArgs);

                // Each action opens with its own tag: "SocialLanding", "NewsLanding" or
                // "VideosLanding".
                if (action.equalsIgnoreCase("social")) {
                    openFragmentScreen(activity, fragment, landingArgs, "SocialLanding", new JSONObject());
                } else if (action.equalsIgnoreCase("news")) {
                    // On the first visit, show the language picker instead of the news screen
                    if (isFirstTime(VectorApp.getInstance())) {

                        // The sheet gets Boolean.TRUE and an empty argument bundle.
                        LanguageSheet languageSheet = new LanguageSheet(Boolean.TRUE);
                        Bundle bundle = new Bundle();
                        languageSheet.setArguments(bundle);
                        // The activity is cast to AppCompatActivity to reach its support fragment
                        // manager. Any other activity type throws ClassCastException, which the
                        // surrounding catch absorbs.
                        languageSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "languagepopup");
                        // FALSE is stored through saveFirstTime after the sheet is shown. On that
                        // first call the news fragment itself is not opened.
                        firstTimeDefault = Boolean.FALSE;
                        setFirstTime(firstTimeDefault, VectorApp.getInstance());
                    }else{
                        openFragmentScreen(activity, fragment, landingArgs, "NewsLanding", new JSONObject());
                    }



                } else if (action.equalsIgnoreCase("videos")) {
                    openFragmentScreen(activity, fragment, landingArgs, "VideosLanding", new JSONObject());
                }
            }
        } catch (Exception unused) {
        }
    }


    // Joins the stored owner info document ids with ", "
    public String getOwnerInfo() {
        try {
            // The preference is read three times here. An unset or empty value skips parsing and
            // returns "". Text that is not a JSON array throws, is caught, and also gives "".
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                JSONArray mJSONArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mJSONArray.length(); i++) {
                    String mContent = mJSONArray.getString(i);
                    // A separator goes before every element except the first. For example, a
                    // stored value of ["a","b","c"] yields "a, b, c".
                    if (i > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(mContent);
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }


    public String getLaunchSource() {
        // Returns the currentUrl field as it is, so the result is null until that field has been
        // assigned.
        return this.currentUrl;
    }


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

    /**
     * Most fields here are public and mutable and are read or written directly by other screens. Only
     * the connection-service getter and starter are synchronized; every other field is accessed
     * without locking.
     */

    /**
     * Review photos grouped by a Long id, each id mapping string keys to photo lists in insertion
     * order. It is written only by putReviews and read only by getReviewsByKey.
     */
    private JSONArray seenReviewIds = new JSONArray();

    private HashMap<Long, LinkedHashMap<String, ArrayList<ReviewPhoto>>>
            groupedReviews;

    /**
     * On-disk video cache, created once by getVideoCache and returned unchanged on later calls.
     */
    SimpleCache trackSelector;

    public boolean active=false;

    public boolean analyticsReady;


    public int activeCount;

    private Bitmap avatarBitmap;

    public int errorCount = 0;

    public int attemptCount;

    public JSONArray itemsArray;

    public Boolean enabledState;

    public boolean enabled = true;

    // 30 days in milliseconds
    public Long expiryDuration = 2592000000L;

    public boolean busy = false;

    public AppSessionState sessionState;


    private RequestQueue pollingQueue;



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
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topic);
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, "");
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
     * Runs only when LoginActivity's static eventBus exists: the app registers, posts the flag to
     * LoginActivity's handler and unregisters again; any exception is ignored.
     */
    public void updateLoginState(Boolean updateLoginState) {
        try {
            if(LoginActivity.eventBus != null){
                LoginActivity.eventBus.register(getInstance());
                LoginActivity.eventBus.post(updateLoginState);
                LoginActivity.eventBus.unregister(getInstance());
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

    public  int lastIndex=-1,pendingRequests=0;

    /**
     * latitude2 and longitude2 back getLatitude2 and getLongitude2; getLatitude, getLongitude and
     * their setters use the latitude and longitude fields.
     */
    public Double latitude2,longitude2;

    /** Where a download-referral login stands: 1 while the referral is being verified, 2 once it is. */
    public int cityId;

    /** The utm_source of the deep link that opened the app, sent with leads. */
    public String searchKeyword;


    public boolean isBusy2 = false, isOffline2 = false;

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public Double getLatitude2() {
        return latitude2;
    }

    public Double getLongitude2() {
        return longitude2;
    }

    public void setLatitude2(Double value) {
        latitude2 = value;
    }

    /** Callers pass the longitude here, right after setLatitude2, and read it back through getLongitude2. */
    public void setMinLatitude(Double value) {
        longitude2 = value;
    }

    /** The activity between resume and pause, the one that getForegroundActivity holds. */
    public Activity getResumedActivity() {
        return getForegroundActivity();
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        addToTaggedQueue(request, tag);
    }

    public void openFragmentScreen(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    /*
     * Other names that callers use for the members above and below: each calls the member that
     * does the job.
     */
    public void openFragmentActivity(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    public void openFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    public void showFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    public void loadFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    public void addFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
        launchFragment(activity, fragment, bundle, fragmentType, fragmentJson);
    }

    public void setActivityPage(Activity activity, int tabIndex) {
        setActivityTab(activity, tabIndex);
    }

    public void setActivityMode(Activity activity, int tabIndex) {
        setActivityTab(activity, tabIndex);
    }

    /** The tab that the screen shows; HomeCategoryAdapter2 and HomeMenuAdapter mark its tile active. */
    private int selectedTab;

    public void setCurrentTab(Activity activity, int tabIndex) {
        selectedTab = tabIndex;
        setActivityTab(activity, tabIndex);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public int getPageIndex() {
        return selectedTab;
    }

    public void openSocialLanding(Activity activity, String action, String sectionName) {
        openLandingSection(activity, action, sectionName);
    }

    public void openTabPage(Activity activity, String action, String sectionName) {
        openLandingSection(activity, action, sectionName);
    }

    public void openSocialHome(Activity activity, String action, String sectionName) {
        openLandingSection(activity, action, sectionName);
    }

    public void openTabPageWithQuery(Activity activity, String typetab, String searchterm, String chash) {
        openLandingPage(activity, typetab, searchterm, chash);
    }

    public void openSocialSection(Activity activity, String typetab, String searchterm, String chash) {
        openLandingPage(activity, typetab, searchterm, chash);
    }

    public void openSearchOrTab(Activity activity, String pendingquery, String key, String catname, String userid) {
        openLanding(activity, pendingquery, key, catname, userid);
    }

    public void openSocialSearch(Activity activity, String pendingquery, String key, String catname, String userid) {
        openLanding(activity, pendingquery, key, catname, userid);
    }

    public void openCategoryFeed(Activity activity, String typetab, String searchterm, String topic, String lang, Map<String, String> params) {
        openTopicFragment(activity, typetab, searchterm, topic, lang, params);
    }

    public void sendFilterTab(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    public void openFeedSearch(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    public void openCaseFilter(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    public void openSearch(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    /** The news search screen, with no term yet. */
    public void openSearch(Activity activity) {
        launchFragment(activity, new NewsSearchFragment(), new Bundle(), "newssearch", new JSONObject());
    }

    public void openSectionSearch(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    public void trackSearch(Activity activity, String selectedTab, String userText) {
        openCaseFilterTab(activity, selectedTab, userText);
    }

    public void showFooterMenu(Activity activity, boolean blackThemeEnabled, String locationLatLong) {
        showFooterMore(activity, blackThemeEnabled, locationLatLong);
    }

    public void goBack(Activity activity) {
        refreshActivity(activity);
    }

    public void navigateBack(Activity activity) {
        refreshActivity(activity);
    }

    public void handleBack(Activity activity) {
        refreshActivity(activity);
    }

    public void openSideMenu(Activity activity) {
        refreshActivity(activity);
    }

    /** Start modes: the launcher entry follows the clinic, business owner or plain user. */
    public void openClinicHome() {
        openClinicMode();
    }

    public void openOwnerHome() {
        openOwnerInfoMode();
    }

    public void openDefaultHome() {
        showInitialScreen();
    }

    public void handleClinicTaskRemoved() {
        openClinicMode();
    }

    public void handleOwnerTaskRemoved() {
        openOwnerInfoMode();
    }

    public void handleTaskRemoved() {
        showInitialScreen();
    }

    public void onOwnerTaskRemoved() {
        openOwnerInfoMode();
    }

    public void onUserTaskRemoved() {
        showInitialScreen();
    }

    public void setAnalyticsScreen(Activity activity, String screenName, String screenClass) {
        trackScreen(activity, screenName, screenClass);
    }

    public void logEvent(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void trackEvent(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    /** The image search tab's pause and resume, as the other image search screen sends through setActivityPage. */
    public void trackEvent(Activity activity, int tabIndex) {
        setActivityTab(activity, tabIndex);
    }

    public void trackPageVisit(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void trackPageView(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void trackPage(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void trackCallEvent(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void sendAnalytics(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void logPageView(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void logClickEvent(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    public void LogAnalyticsEvent(Context context, HashMap<String, String> params, String event) {
        logAnalyticsEvent(context, params, event);
    }

    /** Call events end in "_" + this suffix when it is not blank, as the map screens do with getCurrentSearchText. */
    public String getTrackingSuffix() {
        return getCurrentSearchText();
    }

    public String getEventSuffix() {
        return getCurrentSearchText();
    }

    public String getCallEventSuffix() {
        return getCurrentSearchText();
    }

    /** Requests are queued under a tag (addToTaggedQueue); these drop the pending ones of a tag. */
    public void cancelPendingRequests(Object tag) {
        publishEvent(tag);
    }

    public void cancelRequests(Object tag) {
        publishEvent(tag);
    }

    public void cancelRequest(Object tag) {
        publishEvent(tag);
    }

    /** The tag of the last request a caller is about to queue. */
    private String requestTag;

    public void setRequestTag(String tag) {
        requestTag = tag;
    }

    public void addSeenReview(String revisionID) {
        markReviewSeen(revisionID);
    }

    public void addSeenReview(long revisionID) {
        markReviewSeen(String.valueOf(revisionID));
    }

    public void addSeenSearch(String revisionID) {
        markReviewSeen(revisionID);
    }

    public void addSeenSearch(long revisionID) {
        markReviewSeen(String.valueOf(revisionID));
    }

    public void saveSeenReviews(ArrayList<String> ids) {
        saveSeenReviewIds(ids);
    }

    public void saveSyncedIds(ArrayList<String> ids) {
        saveSeenReviewIds(ids);
    }

    /** The seen review ids, comma separated, that carousel requests leave out (remove_revids). */
    public String getRemovedReviewIds() {
        StringBuilder ids = new StringBuilder();
        if (seenReviewIds != null) {
            for (int i = 0; i < seenReviewIds.length(); i++) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(seenReviewIds.optString(i));
            }
        }
        return ids.toString();
    }

    /** Review photos handed to the image screens under the launch time they also get as "time". */
    public void putTabReviews(LinkedHashMap<String, ArrayList<ReviewPhoto>> reviews, Long time) {
        putReviews(reviews, time);
    }

    public void putResultList(ArrayList<ReviewPhoto> reviews, Long time) {
        putReviews(reviews, time);
    }

    public void setImages(ArrayList<ReviewPhoto> reviews, Long time) {
        putReviews(reviews, time);
    }

    public void removeReviews(Long time) {
        removeGroupedReviews(time);
    }

    public void removePageResults(Long time) {
        removeCachedReviews(time);
    }

    public void setPlayer(Player player) {
        setMediaPlayer(player);
    }

    public Player getPlayer() {
        return getMediaPlayer();
    }

    /** The player config that PlayerFactory builds players from, made on first use. */
    public PlayerConfig getMediaHelper() {
        return accountManager != null ? accountManager : initSocialClient();
    }

    public RtcRtmThread getWorkerThread() {
        return getConnectionService();
    }

    /** The call ended or was rejected: no call is active or ringing any more. */
    public void resetCall() {
        isCallActive = false;
        isCallRinging = false;
    }

    public void setCustomViewCallback(WebChromeClient.CustomViewCallback callback) {
        customViewCallback = callback;
    }

    public Activity getStartedActivity() {
        return getCurrentActivity();
    }

    public boolean isAppVisible() {
        return getForegroundActivity() != null;
    }

    public HomeData getHomeConfig() {
        return getHomeFragment();
    }

    public HomeData getFooterData() {
        return getHomeFragment();
    }

    public void setHomeSettings(HomeData homeData) {
        setHomeFragment(homeData);
    }

    public void initializeApp() {
        loadHomeConfig();
    }

    public Integer getMaxItems() {
        return getMaxRetryCount();
    }

    public double getScreenSizeInches(Activity activity) {
        return getScreenDiagonal(activity);
    }

    /*
     * Location: getLatitude/getLongitude hold the user's position, getLatitude2/getLongitude2 the
     * last fix that LocationHelper stores (setLatitude2/setMinLatitude).
     */
    public Double getAccuracy() {
        return getLatitude();
    }

    public Double getAltitude() {
        return getLongitude();
    }

    public Double getCurrentLatitude() {
        return getLatitude2();
    }

    public Double getCurrentLongitude() {
        return getLongitude2();
    }

    public Double getLastLatitude() {
        return getLatitude2();
    }

    public Double getLastLongitude() {
        return getLongitude2();
    }

    /*
     * Where the user is: the city, area, state and country that the location lookups store.
     */
    public void setCurrentArea(String area) {
        currentArea = area;
    }

    public String getSavedArea() {
        return currentArea;
    }

    public String getCurrentLocality() {
        return currentArea;
    }

    public String getSavedPincode() {
        return currentPincode;
    }

    public String getSavedCity() {
        return getCurrentCity();
    }

    public String getSessionId() {
        return getCurrentCity();
    }

    public void setSessionId(String city) {
        setCurrentCity(city);
    }

    public void setUserLanguage(String area) {
        setCurrentArea(area);
    }

    public void onSearchQuery(String country) {
        setPendingTitle(country);
    }

    public void setLastQuery(String state) {
        setCurrentUrl(state);
    }

    /** Glide signature of the hotkey images: a new city loads them again. */
    public String getCityId() {
        return getCurrentCity();
    }

    public String getImageSignature() {
        return getCityId();
    }

    /*
     * The profile picture's Glide signature: markResumeTime stamps each upload, so the new picture
     * replaces the cached one.
     */
    public void markActivityTime() {
        markResumeTime();
    }

    public long getProfilePicVersion() {
        return getLastActiveTime();
    }

    public long getProfileImageSignature() {
        return getLastActiveTime();
    }

    public long getProfileImageVersion() {
        return getLastActiveTime();
    }

    public long getCacheVersion() {
        return getLastActiveTime();
    }

    public long getImageCacheVersion() {
        return getLastActiveTime();
    }

    public long getCacheKey() {
        return getLastActiveTime();
    }

    public int getVersionCode() {
        return appVersionCode;
    }

    /** The user's profile (picture and state) is loaded again from the server. */
    public void refreshProfileImage() {
        fetchUserProfile("");
    }

    public void refreshUserState() {
        fetchUserProfile("");
    }

    public Bitmap getProfileImage() {
        return getBitmap();
    }

    public void setPendingBitmap(Bitmap bitmap) {
        setPlaceholderBitmap(bitmap);
    }

    public Bitmap getAvatarBitmap() {
        return getCachedBitmap();
    }

    /** Loads the image into Glide's disk cache before it is shown. */
    public void prefetchImage(String url) {
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    /*
     * The third part of the Content-JD-Data header ("<location>#<millis>#<app version>"), the
     * version name of the installed app.
     */
    public String getAppVersion() {
        return HomepageHelper.getAppVersionName(this);
    }

    public String getLocation() {
        return getAppVersion();
    }

    public String getContentDataSuffix() {
        return getAppVersion();
    }

    public String getHeaderToken() {
        return getAppVersion();
    }

    public String getSettingsSummary() {
        return getAppVersion();
    }

    public String getAppSessionId() {
        return getSessionToken();
    }

    public void setSessionToken(String token) {
        setAndroidId(token);
    }

    public String getHeaderTitle() {
        return getUserName();
    }

    public void updateLoginStatus(boolean loggedIn) {
        updateLoginState(loggedIn);
    }

    public void setDeepLinkLoginResult(boolean loggedIn) {
        updateLoginState(loggedIn);
    }

    public void requestAppReview(Activity activity, boolean accessCode, long hasAccessCode) {
        requestReview(activity, accessCode, hasAccessCode);
    }

    /** Screens that listen for the app config (NotificationListener) get it parsed from the fetched remote config. */
    public void checkRemoteConfigWithListener(Activity activity, final NotificationListener listener) {
        fetchRemoteConfigWithListener(activity, new NotificationCallback() {
            @Override
            public void onDataLoaded(NotificationData data) {
                listener.onConfigReceived(formParams.fromJson(FirebaseRemoteConfig.getInstance().getString("appconfig"), AppConfig.class));
            }

            @Override
            public void onLoadFailed() {
                listener.onDismissed();
            }
        });
    }

    public void sendReferral(String source) {
        startReferralDownload(source);
    }

    /** JdPay's update_info carries the same keys (playstoreversion, forceversionbelow, showpop) as the app config. */
    public void setUpdateInfo(JSONObject updateInfo) {
        checkAppVersion(updateInfo.toString(), getForegroundActivity());
    }

    /** Contact-write permission granted: the customer care numbers are saved to the contacts. */
    public void clearPreferences() {
        DeepLinkRouter.getInstance().fetchCustomerCareContacts(this);
    }

    public ArrayList<ContactListModel> getContacts() {
        return contactList;
    }

    public ArrayList<ContactListModel> getContactList() {
        return contactList;
    }

    public void setContacts(List<ContactListModel> contactList) {
        setContactList(contactList);
    }

    public NetworkReceiver getConnectionInfo() {
        return getNetworkReceiver();
    }

    /** Battery charge in percent, from BatteryBroadcastReceiver; autoplay stops at 20 or below. */
    private float batteryLevel = 100f; // until the first (sticky) battery broadcast arrives

    public void setBatteryLevel(float level) {
        batteryLevel = level;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    /** setPremium's flag, which also asks the product results for the saved view type. */
    public boolean isPremium() {
        return Boolean.TRUE.equals(hasConsent);
    }

    public void setPendingFlag(Boolean value) {
        setPremium(value);
    }

    public void setDeviceFlags(int viewType) {
        setNetworkState((byte) viewType);
    }

    public byte getSavedViewType() {
        return getStatusByte();
    }

    public byte getMode() {
        return getStatusByte();
    }

    public void markTabSeen(String key) {
        markShown(key);
    }

    public boolean isTabUnseen(String key) {
        return isNotShown(key);
    }

    /** The map opens from a details page (FRM_DETAILS_PAGE), or location access was refused. */
    public void setDarkMode(boolean active) {
        setActive(active);
    }

    public void setOpenedFromDetails(boolean active) {
        setActive(active);
    }

    public void setMapOpenedFromDetails(boolean active) {
        setActive(active);
    }

    public void setLocationRequested(boolean active) {
        setActive(active);
    }

    /*
     * News: once the user opens a news item or its full coverage, the news toast isn't shown
     * again; dismissing the coverage banner turns the toast off for this run (isEnabled).
     */
    public void clearNewStateFlag(boolean value) {
        hideNewsToast(value);
    }

    public void setVideoOpened(boolean value) {
        hideNewsToast(value);
    }

    public void setNewsOpened(boolean value) {
        hideNewsToast(value);
    }

    public void setNewsClicked(boolean value) {
        hideNewsToast(value);
    }

    public void setCoverageOpened(boolean value) {
        hideNewsToast(value);
    }

    public void disableNewsToast() {
        isEnabled = false;
    }

    public void clearCoverageState() {
        disableNewsToast();
    }

    /** The notification list is open: its unread count is cleared. */
    public void onNotificationScreenCreated() {
        setBadgeCount(0);
    }

    /** Whether text-to-speech is speaking (set when speech starts, cleared when it ends). */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /** Whether the home screen shows the interests banner (the server's "interest" flag). */
    private boolean shouldShowBanner;

    public void setShouldShowBanner(boolean value) {
        shouldShowBanner = value;
    }

    /** Whether the preference bottom sheet is on screen. */
    private boolean preferenceSheetShowing;

    public void setPreferenceSheetShowing(boolean value) {
        preferenceSheetShowing = value;
    }

    /** Forgets the business (owner) document ids that fetchUserProfile stores under ownerInfoDocID. */
    public void clearOwnerInfo() {
        PrefUtil.remove(this, "ownerInfoDocID");
    }

    /*
     * The start mode (clinic, business owner or plain user) picks which launcher entry is enabled:
     * activity-aliases of the launcher, switched without killing the app.
     */
    private static final String[] LAUNCHER_ALIASES = {".ClinicLauncher", ".OwnerLauncher", ".DefaultLauncher"};

    public void openClinicMode() {
        selectLauncherAlias(LAUNCHER_ALIASES[0]);
    }

    public void openOwnerInfoMode() {
        selectLauncherAlias(LAUNCHER_ALIASES[1]);
    }

    public void showInitialScreen() {
        selectLauncherAlias(LAUNCHER_ALIASES[2]);
    }

    private void selectLauncherAlias(String alias) {
        PackageManager packageManager = getPackageManager();
        for (String name : LAUNCHER_ALIASES) {
            try {
                packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + name),
                        name.equals(alias) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
            }
        }
    }



    /**
     * Passes the login response to HomeActivity's static dataHelper bus only when that bus
     * exists. It uses the same three-call order as updateLoginState, and exceptions are swallowed.
     */
    public void onLoginResponse(JSONObject jsonObject) {
        try {
            if(HomeActivity.dataHelper != null){
                HomeActivity.dataHelper.register(getInstance());
                HomeActivity.dataHelper.post(jsonObject);
                String msg = "login json object =====" + jsonObject;
                HomeActivity.dataHelper.unregister(getInstance());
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


    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    private ViewVisitor screenCallbacks;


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


    public WebChromeClient.CustomViewCallback getCustomViewCallback() {
        return customViewCallback;
    }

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


    public JSONObject getExtraData() {
        return this.extraData;
    }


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
        SocialRequest.Builder requestBuilder = new SocialRequest.Builder();
        requestBuilder.setConfig(SocialConfig.DEFAULT);
        requestConfig = requestBuilder.build();
        accountManager =
                PlayerFactory.from(this).create(requestConfig);
        return accountManager;
    }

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
                if (task.isSuccessful()) {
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
        configSettings.setMinimumFetchIntervalInSeconds(60);
        remoteConfig.setConfigSettingsAsync(configSettings.build());

        Task<Boolean> fetch = remoteConfig.fetchAndActivate();
        fetch.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.isSuccessful();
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
        configSettings.setMinimumFetchIntervalInSeconds(60);
        remoteConfig.setConfigSettingsAsync(configSettings.build());

        Task<Boolean> fetch = remoteConfig.fetchAndActivate();
        fetch.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.isSuccessful();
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
            analytics.setSessionTimeoutDuration(300000);
        }catch (Exception e){}
    }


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


    /*
     * Builds and shows a cancelable FooterSheetFragment over an AppCompatActivity. The sheet gets a
     * Bundle holding the theme flag, a Serializable footer-data object and, on one path only, a
     * location string. The footer data comes from the object returned by getInstance(). When its
     * getHomeFragment() value is present, that value is passed on unchanged. Otherwise a HomeData is
     * put together from two embedded JSON texts through Gson.fromJson, with the second text giving
     * only its hotkey rows, and the result goes to setHomeData before the sheet is shown. Any failure
     * on either path ends in the single catch block at the bottom, which prints the stack trace and
     * returns without showing a sheet.
     */

    // The app's application class. This section shows the footer "more" sheet.

    /**
     * Private like authToken and likewise null until assigned inside this class. Unlike the public
     * accessCode, other classes cannot reach it directly.
     */
    private String appKey;


    // Shows the footer "more" sheet; when no footer data is loaded yet, the built-in defaults are parsed and stored first.
    public void showFooterMore(Activity activity, boolean blackThemeEnabled, String locationLatLong) {
        // Everything below runs inside one try, so the catch at the end handles all of these: an
        // exception from getInstance(), from converting either built-in text, from the activity
        // cast, or from showing the sheet. The caller never sees the exception and gets no return
        // value or flag saying the sheet failed to appear. A caller that needs to know whether the
        // sheet was shown cannot learn it from this method.
        try {
            // Chooses the path. A non-null getHomeFragment() result sends the method down the
            // short branch, which hands that value to the sheet as it is. A null result sends
            // control to the built-in defaults in the else branch. getInstance() is called again
            // when the value is put into the bundle, so the null check and the value passed on
            // come from two separate calls. If getInstance() returned null, dereferencing it here
            // would throw a NullPointerException, and the outer catch would absorb it.
            if (getInstance().getHomeFragment() != null) {
                // A new sheet instance is created on each call. Its no-argument constructor takes
                // nothing, so every input reaches it only through the argument bundle built on the
                // next lines.
                FooterSheetFragment loginPromptSheet = new FooterSheetFragment();
                // All inputs travel to the sheet through this Bundle, which setArguments attaches
                // below. This path fills three keys: blackTheme, footerData and ll. Anything
                // reading these arguments has to use the same key strings.
                Bundle bundle = new Bundle();
                // The caller's theme flag is copied as given. Because a boolean is always stored,
                // false arrives as an explicit entry rather than as a missing key.
                bundle.putBoolean("blackTheme", blackThemeEnabled);
                // putSerializable stores the value under footerData. The compiler therefore
                // requires getHomeFragment() to return a Serializable type. The fallback path uses
                // the same key for its built-in HomeData, so the sheet finds its data under one
                // key whichever branch ran.
                bundle.putSerializable("footerData", getInstance().getHomeFragment());
                // The caller's locationLatLong string is passed under ll exactly as received, null
                // included, with no parsing or checking here. Only this branch adds it. The bundle
                // built on the fallback path has no ll entry, so the location string given to this
                // method goes unused there.
                bundle.putString("ll", locationLatLong);
                // Arguments are attached before show, so the sheet already holds them when the
                // fragment manager adds it.
                loginPromptSheet.setArguments(bundle);
                // Marks the sheet cancelable. Both branches set the same value, so dismissal works
                // alike whichever data source supplied the sheet.
                loginPromptSheet.setCancelable(true);
                // The cast requires the activity to be an AppCompatActivity, because
                // getSupportFragmentManager is reached through that type. Any other Activity
                // raises a ClassCastException, which the outer catch prints, and no sheet appears.
                // The tag footermoreclick names this sheet in the fragment manager. The fallback
                // branch uses the same tag, so a lookup by that tag finds the sheet from either
                // path.
                loginPromptSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "footermoreclick");
            } else {
                // One Gson is created per fallback call and used for both k calls below, so both
                // embedded texts go through the same instance. The reference is local, and nothing
                // here keeps it once the method returns.
                Gson mapper = new Gson();
                // k receives the first embedded text together with HomeData.class, and its result
                // is typed as HomeData. The text is a single JSON object. Its top-level keys are
                // footer, ribbon, footerintl, ribbonintl, hotkeydataintl, languages and
                // languagesintl, plus five scalar keys. As written, footer holds 5 entries, ribbon
                // 7, footerintl 6, ribbonintl 2, languages 5 and languagesintl 1. hotkeydataintl
                // holds two inner arrays of 11 and 12 entries. There is no hotkeydata key, and the
                // next statement supplies those rows separately. If k throws, the rest of this
                // branch is skipped.
                HomeData objJson = mapper
                        .fromJson("{\n" +
                                "\t\"footer\": " +
                                "[{\n" +
                                "\t\t\t\"name\": \"Home\",\n" +
                                "\t\t\t\"action_name\": \"home\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/homewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/homeactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/homebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/homeactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Stocks\",\n" +
                                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/stockswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/stocksactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/stocksbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/stocksactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&SPI&hide_header=1&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 5,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 408,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd ','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af','te : \u0c38\u0c4d\u0c1f\u0c3e\u0c15\u0c4d \u0c15\u0c4b\u0c1f\u0c4d\u0c38\u0c4d','kn : \u0cb8\u0ccd\u0c9f\u0cbe\u0c95\u0ccd \u0c89\u0cb2\u0ccd\u0cb2\u0cc7\u0c96'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Pay\",\n" +
                                "\t\t\t\"action_name\": \"jdpay\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/paywbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/payactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/paybbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/payactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 3,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"News\",\n" +
                                "\t\t\t\"action_name\": \"news\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/newswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/newsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/newsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/newsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Social/news-landing\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 4,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u093e\u0924\u092e\u0940','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"More\",\n" +
                                "\t\t\t\"action_name\": \"more\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/morewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/moreactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/morebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/moreactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"\",\n" +
                                "\t\t\t\"id\": 100,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"ribbon\": [{\n" +
                                "\t\t\t\"name\": \"AR\",\n" +
                                "\t\t\t\"action_name\": \"ar\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/arwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/aractivewbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/aractivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"10\",\n" +
                                "\t\t\t\"id\": 6,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\"action_name\": \"movies online\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/streaming?v=5.9&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 7,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Maps\",\n" +
                                "\t\t\t\"action_name\": \"maps\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/mapswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/mapsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/mapsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/mapsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Mumbai/Maps\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 10,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0ac7\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0','kn : \u0cae\u0ccd\u0caf\u0cbe\u0caa\u0ccd\u0cb8\u0ccd','te : \u0c2e\u0c4d\u0c2f\u0c3e\u0c2a\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Cricket\",\n" +
                                "\t\t\t\"action_name\": \"cricket\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/cricketwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/cricketactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/cricketbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/cricketactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://wap.search.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.53\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 11,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f','te : \u0c15\u0c4d\u0c30\u0c3f\u0c15\u0c46\u0c1f\u0c4d','kn : \u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Shopping\",\n" +
                                "\t\t\t\"action_name\": \"shopping\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/shoppingwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/shoppingbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Shop-Online\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 21,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 250,\n" +
                                "\t\t\t\"case\": hotkey\"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982','te : \u0c37\u0c3e\u0c2a\u0c3f\u0c02\u0c17\u0c4d','kn : \u0cb6\u0cbe\u0caa\u0cbf\u0c82\u0c97\u0ccd'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Covid-19\",\n" +
                                "\t\t\t\"action_name\": \"covid-19\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/covid19wbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/covid19activewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/covid19bbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/covid19activebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/COVID-19?hide_header=1&shv=6.2&hide_footer=1&vr=2.1&source=1&lite=0\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 23,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094b\u0930\u094b\u0928\u093e\u0935\u093e\u092f\u0930\u0938','ta : \u0b95\u0bcb\u0bb5\u0bbf\u0b9f\u0bcd 19','mr : \u0915\u0949\u0930\u094b\u0928\u0935\u0948\u0930\u0938','gu : \u0a95\u0acb\u0ab0\u0acb\u0aa8\u0abe\u0ab5\u0abe\u0a87\u0ab0\u0ab8','bn : \u0995\u09b0\u09cb\u09a8\u09be\u09ad\u09be\u0987\u09b0\u09be\u09b8','te : \u0c15\u0c4b\u0c35\u0c3f\u0c21\u0c4d 19','kn : \u0c95\u0ccb\u0cb5\u0cbf\u0ca1\u0ccd 19'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Quiz\",\n" +
                                "\t\t\t\"action_name\": \"Quiz\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn1_270421.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn2_270421.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn3_270421.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/newwap/contest/quiz/quiz_icn4_270421.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/quiz?hide_header=1&shv=6.2&source=1&lite=0\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Quiz','ta :  Quiz','mr : Quiz','gu : Quiz','bn : Quiz','te : Quiz','kn : Quiz'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"footerintl\": [{\n" +
                                "\t\t\t\"name\": \"Home\",\n" +
                                "\t\t\t\"action_name\": \"home\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/homewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/homeactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/homebbg\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/homeactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 0,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Shop\",\n" +
                                "\t\t\t\"action_name\": \"shopping\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/shoppingwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/shoppingbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/shoppingactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 21,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 127,\n" +
                                "\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982','te : \u0c37\u0c3e\u0c2a\u0c3f\u0c02\u0c17\u0c4d','kn : \u0cb6\u0cbe\u0caa\u0cbf\u0c82\u0c97\u0ccd'}\",\n" +
                                "\t\t\t\"countryurl\": \"{'us : https://www.amazon.com/?ref=icp_country_us','uae : https://egypt.souq.com/eg-ar'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Stocks\",\n" +
                                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/stockswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/stocksactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/stocksbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/stocksactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&SPI&hide_header=1&rootvc=1\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 5,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 408,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af','te : \u0c38\u0c4d\u0c1f\u0c3e\u0c15\u0c4d \u0c15\u0c4b\u0c1f\u0c4d\u0c38\u0c4d','kn : \u0cb8\u0ccd\u0c9f\u0cbe\u0c95\u0ccd \u0c89\u0cb2\u0ccd\u0cb2\u0cc7\u0c96'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Pay\",\n" +
                                "\t\t\t\"action_name\": \"jdpay\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/paywbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/payactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/paybbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/payactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 3,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay','kn : Pay','te : Pay'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\"action_name\": \"movies online\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 7,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 311,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8','kn : \u0cae\u0cc2\u0cb5\u0cc0\u0cb8\u0ccd','te : \u0c2e\u0c42\u0c35\u0c40\u0c38\u0c4d'}\",\n" +
                                "\t\t\t\"countryurl\": \"{'us : https://www.search.example/streaming?v=5.9&rootvc=1','uae : https://www.search.example/streaming?v=5.9&rootvc=1','ca : https://www.search.example/ca/streaming?v=5.9&rootvc=1'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"More\",\n" +
                                "\t\t\t\"action_name\": \"more\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/new/morewbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/new/moreactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/new/morebbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/new/moreactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\"type\": \"\",\n" +
                                "\t\t\t\"id\": 100,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"ribbonintl\": [{\n" +
                                "\t\t\t\"name\": \"Maps\",\n" +
                                "\t\t\t\"action_name\": \"maps\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/mapswbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/mapsactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/mapsbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/mapsactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://www.search.example/Mumbai/Maps\",\n" +
                                "\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\"id\": 10,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0ac7\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0','kn : \u0cae\u0ccd\u0caf\u0cbe\u0caa\u0ccd\u0cb8\u0ccd','te : \u0c2e\u0c4d\u0c2f\u0c3e\u0c2a\u0c4d'}\"\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"name\": \"Cricket\",\n" +
                                "\t\t\t\"action_name\": \"cricket\",\n" +
                                "\t\t\t\"img\": \"https://cdn.example/images/icons/android/cricketwbg.png\",\n" +
                                "\t\t\t\"simg\": \"https://cdn.example/images/icons/android/cricketactivewbg.png\",\n" +
                                "\t\t\t\"bimg\": \"https://cdn.example/images/icons/android/cricketbbg.png\",\n" +
                                "\t\t\t\"bsimg\": \"https://cdn.example/images/icons/android/cricketactivebbg.png\",\n" +
                                "\t\t\t\"url\": \"https://wap.search.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                                "\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\"id\": 11,\n" +
                                "\t\t\t\"count\": 0,\n" +
                                "\t\t\t\"vid\": 0,\n" +
                                "\t\t\t\"case\": \"\",\n" +
                                "\t\t\t\"pos\": -1,\n" +
                                "\t\t\t\"promo\": 0,\n" +
                                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"hotkeydataintl\": [\n" +
                                "\t\t[{\n" +
                                "\t\t\t\t\"name\": \"Shopping\",\n" +
                                "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/shopping.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/shopping.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"2\",\n" +
                                "\t\t\t\t\"id\": 250,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 250,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                                "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Restaurants\",\n" +
                                "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 105,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 105,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Movies\",\n" +
                                "\t\t\t\t\"action_name\": \"movies\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/movies.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/movies.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 106,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 106,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Travel\",\n" +
                                "\t\t\t\t\"action_name\": \"travel\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/travel.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/travel.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 139,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 139,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Hotels\",\n" +
                                "\t\t\t\t\"action_name\": \"hotels\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/hotels.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/hotels.png\",\n" +
                                "\t\t\t\t\"url\": \"http://wap.search.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                                "\t\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\t\"id\": 113,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 113,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Taxis\",\n" +
                                "\t\t\t\t\"action_name\": \"taxis\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/taxi.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/taxi.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"2\",\n" +
                                "\t\t\t\t\"id\": 111,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 111,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                                "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Nightlife\",\n" +
                                "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 117,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 117,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Doctors\",\n" +
                                "\t\t\t\t\"action_name\": \"doctors\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/doctors.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/doctors.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 114,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 114,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                                "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 278,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 278,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Fitness\",\n" +
                                "\t\t\t\t\"action_name\": \"fitness\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/fitness.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/fitness.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 170,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 170,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Spa\",\n" +
                                "\t\t\t\t\"action_name\": \"spa\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/spa.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/spa.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 122,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 122,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t}\n" +
                                "\t\t],\n" +
                                "\t\t[{\n" +
                                "\t\t\t\t\"name\": \"Home Services\",\n" +
                                "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 154,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 154,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                                "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 168,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 168,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                                "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 430,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 430,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Repairs\",\n" +
                                "\t\t\t\t\"action_name\": \"repairs\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/repairs.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/repairs.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 152,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 152,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Real Estate\",\n" +
                                "\t\t\t\t\"action_name\": \"real estate\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 120,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 120,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Finance\",\n" +
                                "\t\t\t\t\"action_name\": \"finance\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/finance.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/finance.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 134,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 134,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Insurance\",\n" +
                                "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 285,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 285,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Education\",\n" +
                                "\t\t\t\t\"action_name\": \"Education\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 157,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 157,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Books\",\n" +
                                "\t\t\t\t\"action_name\": \"Books\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/books.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/books.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"1\",\n" +
                                "\t\t\t\t\"id\": 160,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 160,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Party\",\n" +
                                "\t\t\t\t\"action_name\": \"Party\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 150,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 150,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Catering\",\n" +
                                "\t\t\t\t\"action_name\": \"Catering\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 174,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 174,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t},\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\t\"name\": \"Wedding\",\n" +
                                "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                                "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                                "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                                "\t\t\t\t\"url\": \"\",\n" +
                                "\t\t\t\t\"type\": \"0\",\n" +
                                "\t\t\t\t\"id\": 140,\n" +
                                "\t\t\t\t\"count\": 0,\n" +
                                "\t\t\t\t\"vid\": 140,\n" +
                                "\t\t\t\t\"case\": \"hotkey\",\n" +
                                "\t\t\t\t\"countries\": [\n" +
                                "\t\t\t\t\t\"us\",\n" +
                                "\t\t\t\t\t\"ca\",\n" +
                                "\t\t\t\t\t\"uae\"\n" +
                                "\t\t\t\t],\n" +
                                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                                "\t\t\t}\n" +
                                "\t\t]\n" +
                                "\t],\n" +
                                "\t\"languages\": [{\n" +
                                "\t\t\t\"ln\": \"en\",\n" +
                                "\t\t\t\"lang\": \"English\",\n" +
                                "\t\t\t\"lang_disp\": \"English\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 0\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"hi\",\n" +
                                "\t\t\t\"lang\": \"Hindi\",\n" +
                                "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"mr\",\n" +
                                "\t\t\t\"lang\": \"Marathi\",\n" +
                                "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"gu\",\n" +
                                "\t\t\t\"lang\": \"Gujarati\",\n" +
                                "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t},\n" +
                                "\t\t{\n" +
                                "\t\t\t\"ln\": \"bn\",\n" +
                                "\t\t\t\"lang\": \"Bengali\",\n" +
                                "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                                "\t\t\t\"active\": 1,\n" +
                                "\t\t\t\"beta\": 1\n" +
                                "\t\t}\n" +
                                "\t],\n" +
                                "\t\"languagesintl\": [{\n" +
                                "\t\t\"ln\": \"en\",\n" +
                                "\t\t\"lang\": \"English\",\n" +
                                "\t\t\"lang_disp\": \"English\",\n" +
                                "\t\t\"active\": 1,\n" +
                                "\t\t\"beta\": 0\n" +
                                "\t}],\n" +
                                "\t\"showribbon\": 0,\n" +
                                "\t\"showsocial\": 1,\n" +
                                "\t\"hotkeyrow\": 3,\n" +
                                "\t\"rowsmalldevice\": 3,\n" +
                                "\t\"signaturekey\":1\n" +
                                "}", HomeData.class);

                // A second embedded text is converted with the same Gson into a separate, temporary
                // HomeData. Only its getHotkeyData() value is copied onto objJson, and the rest of
                // that object is discarded. The text's single top-level key is hotkeydata: an
                // array of two inner arrays, with 12 entries in the first and 9 in the second as
                // written. This call has to run after objJson exists and before setHomeData and
                // the bundle below. Otherwise the stored and shown object would lack whatever
                // getHotkeyData() yields here.
                objJson.setHotkeyData(mapper.fromJson("{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 311,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Doctors\",\n" +
                        "\t\t\t\t\"action_name\": \"doctors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 57,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 57,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Travel\",\n" +
                        "\t\t\t\t\"action_name\": \"travel\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 95,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 95,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Beauty\",\n" +
                        "\t\t\t\t\"action_name\": \"beauty\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 264,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 264,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Education\",\n" +
                        "\t\t\t\t\"action_name\": \"education & training\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 58,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 58,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Consultants\",\n" +
                        "\t\t\t\t\"action_name\": \"consultants\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 550,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 550,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                        "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 279,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 279,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                        "\t\t\t\t\"action_name\": \"wedding\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 307,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 307,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                        "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 284,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 284,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Packers & Movers\",\n" +
                        "\t\t\t\t\"action_name\": \"packers & movers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 237,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 237,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u092a\u0948\u0915\u0930 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','ta : \u0baa\u0bc8\u0b95\u0bb0 \u0b85\u0ba8\u0bcd\u0b9f \u0bae\u0bc2\u0bb5\u0bb0','mr : \u092a\u0945\u0915\u0930\u094d\u0938 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','gu : \u0aaa\u0ac8\u0a95\u0ab0 \u0a90\u0aa8\u0acd\u0aa1 \u0aae\u0ac2\u0ab5\u0ab0','bn : \u09aa\u09c8\u0995\u09b0 \u0985\u09a8\u09cd\u09a1 \u09ae\u09c2\u09ac\u09b0','te : \u0c2a\u0c4d\u0c2f\u0c3e\u0c15\u0c30\u0c4d \u0c10\u0c28\u0c4d\u0c21 \u0c2e\u0c42\u0c35\u0c30\u0c4d\u0c38\u0c4d','kn : \u0caa\u0ccd\u0caf\u0cbe\u0c95\u0cb0\u0ccd\u0cb8\u0ccd \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cae\u0cc2\u0cb5\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                        "\t\t\t\t\"action_name\": \"repairs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 59,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 59,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Contractors\",\n" +
                        "\t\t\t\t\"action_name\": \"contractors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 467,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 467,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t],\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                        "\t\t\t\t\"url\": \"https://www.search.example/loans?hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Real Estate\",\n" +
                        "\t\t\t\t\"action_name\": \"real estate\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 88,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 88,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Jobs\",\n" +
                        "\t\t\t\t\"action_name\": \"jobs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 330,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 330,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                        "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 43,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 43,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Insurance\",\n" +
                        "\t\t\t\t\"action_name\": \"insurance\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://www.search.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 285,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 285,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Lawyers\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 319,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 319,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t]\n" +
                        "\t]\n" +
                        "}", HomeData.class).getHotkeyData());
                // The completed object is handed to setHomeData before any sheet is built. It
                // therefore stays stored even if the cast or show further down throws. The first
                // branch makes no such call, so only the fallback path writes data back through
                // getInstance().
                getInstance().setHomeFragment(objJson);
                // Built only once objJson is complete and stored. The sheet on this path is never
                // given a partly filled object.
                FooterSheetFragment footerSheetFragment = new FooterSheetFragment();
                // This bundle gets two entries, not three. Unlike the first branch, no ll key is
                // written, so the sheet shown from this path receives no location even though
                // locationLatLong was passed into the method.
                Bundle arg = new Bundle();
                // The caller's flag goes under the same blackTheme key the first branch uses, so
                // the sheet reads the theme the same way on both paths.
                arg.putBoolean("blackTheme", blackThemeEnabled);
                // objJson goes in under footerData, the same key the first branch uses for the
                // getHomeFragment() value. putSerializable accepts it only because HomeData is a
                // Serializable type, which the compiler checks. The reference stored here is the
                // same one just passed to setHomeData; this method makes no copy of its own.
                arg.putSerializable("footerData", objJson);
                // Arguments go on before show, the same order the first branch follows.
                footerSheetFragment.setArguments(arg);
                // Same cancelable setting as the first branch, so the two paths differ only in
                // their data source and the missing ll entry.
                footerSheetFragment.setCancelable(true);
                // Same cast and tag as the first branch. If the activity is not an
                // AppCompatActivity, the cast throws after setHomeData has already run. The
                // defaults then stay stored while no sheet is shown, and the exception ends in the
                // catch below.
                footerSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "footermoreclick");

            }
        } catch (Exception e) {
            // This catch serves both branches. Printing e is wrapped in its own try, so an
            // exception raised while printing is caught here instead of leaving the method from
            // inside the handler.
            try {
                // Printing the stack trace is the only handling. No message reaches the user, and
                // no earlier step is undone: on the fallback path, any setHomeData call that
                // completed stays in effect.
                e.printStackTrace();
            } catch (Exception e1) {
                // Reached only if printing e itself threw. e1 is printed the same way, and there
                // is no further try around this call.
                e1.printStackTrace();
            }
        }
    }


    /*
     * Holds process-wide state for the app as a single Application object: location, search text,
     * review caches, user config, flags and lazily built network clients that other screens read
     * through getters and setters. Several getters read SharedPreferences through PrefUtil and fall
     * back to an empty string, null or a field value when reading or parsing fails. Network requests
     * go through a shared request queue with a common tag. Clients are built on first use and then
     * reused. The routing helpers pick a target activity from a fragment type or from the caller's
     * activity class, and they finish the login, notification and splash screens after launching.
     */

	public static RetryPolicy retryPolicy;

	public static String languageCode;

	public static String deviceId;

	/**
	 * Written only through setNetworkState; no reader in this class.
	 */
	public	byte networkState ;

	public Boolean hasConsent;

	private BroadcastReceiver commandReceiver;

	private String referrer;

	OkHttpClient defaultHttpClient;

	OkHttpClient longTimeoutHttpClient;

	OkHttpClient pagedHttpClient;

	public boolean isEnabled = true;

	public String cityName2 = "";

	public Bitmap placeholderBitmap = null;

	public boolean isLocationEnabled;

	public Double minLatitude;

	public Double minLongitude;

	private String cityName;

	private String currentSearchText;

	private String androidId;

	public boolean contactsSynced;

	public boolean reviewLoaded;

	int androidIdLength;

	public Boolean cachedFlag;

	/**
	 * Review photo lists keyed by source id; putReviews overwrites an existing entry for the same
	 * id.
	 */
	private HashMap<Long, ArrayList<ReviewPhoto>> cachedReviews;

	public Interceptor defaultInterceptor;

	public Interceptor longTimeoutInterceptor;

	public Interceptor pagedInterceptor;

	private String upiFooter;

	public boolean updatePending;

	private ArrayList<String> referrerList = new ArrayList<>();


	/**
	 * Scales the home row count by 4, so a row count of "5" gives 20. A null, blank, non-positive
	 * or non-numeric value gives the default of 12, and so does any exception.
	 */
	public Integer getPageSize() {
		try {
			HomeData homeFragment = this.homeFragment;
			if (homeFragment != null && homeFragment.getHotkeyRow() != null && this.homeFragment.getHotkeyRow().trim().length() > 0 && Integer.parseInt(this.homeFragment.getHotkeyRow()) > 0) {
				return Integer.parseInt(this.homeFragment.getHotkeyRow()) * 4;
			}
			return 12;
		} catch (Exception e) {
			return 12;
		}
	}


	/**
	 * Calls prepare() on the router before the check. The result is true only when CommonUtils.isRooted(this)
	 * returns true. An exception from that call is swallowed and gives false.
	 */
	public boolean isDeviceRooted() {
		DeepLinkRouter.getInstance().prepare();
		try {
			if (CommonUtils.isRooted(this)) {
				return true;
			}
		} catch (Exception e) {}
		return false;
	}


    public void setBadgeCount(int activeCount)
	{
		this.activeCount = activeCount;
	}


	/**
	 * A miss returns a fresh empty list that is not stored, so adding to it leaves the cache
	 * unchanged.
	 */
	public ArrayList<ReviewPhoto> getReviews(Long sourceid) {
		if (cachedReviews.containsKey(sourceid)) {
			return cachedReviews.get(sourceid);
		}
		return new ArrayList<>();
	}


	// Returns true when the command could be started
	public boolean canExecuteCommand(String command) {
		// The process is only started and then destroyed at once; its exit code and output are
		// never read, so true means only that exec did not throw.
		Process process;
		try {
			process = Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			return false;
		} catch (Throwable e) {
			// Exceptions map to false, but other Throwables such as Errors are rethrown unchanged.
			throw e;
		}
		if (process != null) {
			try {
				process.destroy();
			} catch (Exception e) {}
		}
		return true;
	}


	public void setPremium(Boolean value)
	{
		this.hasConsent = value;
	}


	public Bitmap getBitmap()
	{
		return avatarBitmap;
	}


	public void setBusy(boolean value)
	{
		this.analyticsReady = value;
	}


	public void putReviews(ArrayList<ReviewPhoto> reviews, Long sourceid)
	{
		this.cachedReviews.put(sourceid, reviews);
	}


	public boolean isBusy() {
		return analyticsReady;
	}


	public void setFirstTime(Boolean value, Context context) {
		if (context != null) {
			// commit() writes synchronously, so a following isFirstTime call sees the new value.
			SharedPreferences.Editor editor = context.getSharedPreferences("firsttime", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isfirsttime", value);
			editor.commit();
		}
	}


	public Boolean isFirstTime(Context context) {
		if (context != null) {
			// firstTimeDefault is the fallback when the key has never been written. A null context
			// returns null rather than a Boolean.
			return context.getSharedPreferences("firsttime", Context.MODE_PRIVATE).getBoolean("isfirsttime", firstTimeDefault);
		}
		return null;
	}


	public boolean isUpdatePending() {
		return updatePending;
	}


    public void setCurrentSearchText(String searchText)
	{
		this.currentSearchText = searchText;
	}


	public String getUpiFooter() {
		try {
			// The preference value wins; upiFooter is returned only if reading the preference
			// throws.
			return PrefUtil.getString(getInstance(), "jdfooter", "Upi");
		} catch (Exception e) {
			return upiFooter;
		}
	}


	public void setUserInfo(JSONObject jsonObject)
	{
		this.configObject = jsonObject;
	}


	public String getCurrentSearchText()
	{
		return currentSearchText;
	}


	public boolean isNotShown(String key) {
		// Stays true for a key until markShown is called with that key.
		return !featureFlags.containsKey(key);
	}


	public void setLatitude(Double value) {
		latitude = value;
	}


	public String bundleToJson(Bundle bundle, JSONObject extras) {
		// A null bundle returns null even when extras holds entries.
		if (bundle == null) {
			return null;
		}
		JSONObject result = new JSONObject();
		// Extras are copied first as strings via optString, so bundle entries with the same key
		// overwrite them below. For example, extras {"a":1} and a bundle with a="x" give
		// {"a":"x"}.
		if (extras != null) {
			try {
				if (extras.length() > 0) {
					Iterator<String> keys = extras.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						try {
							result.put(key, extras.optString(key));
						} catch (JSONException e) {
							// Rethrowing lands in the surrounding catch, which stops copying the
							// remaining extras without failing the whole call.
							throw new RuntimeException(e);
						}
					}
				}
			} catch (Exception e) {}
		}
		try {
			for (String key : bundle.keySet()) {
				bundle.get(key);
				try {
					// JSONObject.wrap turns bundle values into JSON-compatible values; a failure
					// on one key is logged and the loop moves on to the next key.
					result.put(key, JSONObject.wrap(bundle.get(key)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {}
		return result.toString();
	}


	public boolean hasOwnerInfo() {
		try {
			// True only when the stored owner document id is non-empty; a missing key reads as ""
			// and gives false.
			if (PrefUtil.getString(getInstance(), "ownerInfoDocID", "") != null
					&& PrefUtil.getString(getInstance(), "ownerInfoDocID", "").length() > 0) {
				return true;
			}
		} catch (Exception e) {}
		return false;
	}


	public void notifyActivitiesOfText(String text) {
		try {
			// Calls setText on every non-null chat item; an exception from any item ends the loop
			// silently, and later items are not updated.
			if (getInstance().chatItems != null && getInstance().chatItems.size() > 0) {
				for (int i = 0; i < getInstance().chatItems.size(); i++) {
					if (getInstance().chatItems.get(i) != null) {
						getInstance().chatItems.get(i).setStatusText(text);
					}
				}
			}
		} catch (Exception e) {}
	}


	@Override
	public void alias(@Nullable String alias) {
		// KeyChain passes null when no alias was chosen, and then nothing runs. Otherwise the
		// alias is saved before resources are released and the certificate issuers are printed.
		if (alias != null) {
			saveAliasPref(alias);
			releaseResources();
			printCertificateIssuers();
		}
	}


	@Override
	public void attachBaseContext(Context context) {
		// Applies the stored "user_lang" locale (default "en") to the base context before super
		// attaches it, so the Application's resources use that language from the start.
		super.attachBaseContext(LocaleHelper.setLocale(context, PrefUtil.getString(context, "user_lang", "en")));
	}


	public JSONObject getUserInfo()
	{
		return configObject;
	}


	// Looks for the usual signs of a rooted device
	public boolean isRooted(Context context) {
		boolean rooted = CommonUtils.isRooted(context);
		String tags = Build.TAGS;
		boolean result = true;
		if (!rooted && tags != null && tags.contains("test-keys")) {
			return true;
		}
		if (new File("/system/app/Superuser.apk").exists()) {
			return true;
		}
		File file = new File("/system/xbin/su");
		return rooted || !file.exists() ? false : result;
	}


	/**
	 * Same loop as notifyActivitiesOfText, but calls onCallEnded on each non-null item; the first
	 * exception ends the loop silently.
	 */
	public void notifyActivitiesRefresh() {
		try {
			if (getInstance().chatItems != null && getInstance().chatItems.size() > 0) {
				for (int i = 0; i < getInstance().chatItems.size(); i++) {
					if (getInstance().chatItems.get(i) != null) {
						getInstance().chatItems.get(i).onCallEnded();
					}
				}
			}
		} catch (Exception e) {}
	}


	public Double getLatitude() {
		return latitude;
	}


	public boolean isReviewLoaded() {
		return reviewLoaded;
	}


	public void setLongitude(Double value) {
		longitude = value;
	}


	public Double getLongitude() {
		return longitude;
	}


	public void setUpdatePending(boolean updatePending) {
		this.updatePending = updatePending;
	}


	public String getReferrer() {
		return referrer;
	}


	public void setBarcodeScanner(BarcodeScanStarter barcodeScanner) {
		this.barcodeScanner = barcodeScanner;
	}


	public void registerWithRouter() {
		try {
			// Attaches the static instance, not this, so it must already be set; failures are
			// ignored.
			DeepLinkRouter.getInstance().attach(instance);
		} catch (Exception e) {}
	}


	public BarcodeScanStarter getBarcodeScanner() {
		return barcodeScanner;
	}


    public void setMediaPlayer(Player mp)
    {
        this.mediaPlayer = mp;
    }


	/**
	 * Disables caching and tags the request with TAG, so requests queued here share one tag.
	 */
	public <T> void addToDefaultQueue(Request<T> request)
    {
        request.setShouldCache(false);
        request.setTag(TAG);
        getRequestQueue().add(request);
    }


    public String generateRandomSuffix() {
        // Keeps the 4 digits before the last one of the current millisecond time. For
        // "1700000012345" that gives substring(8,12) = "1234". The result is stored in cityName2
        // and also returned; a string of 4 or fewer characters is used whole.
        String ts = "" + System.currentTimeMillis();
        try
        {
            cityName2 = ts.length() > 4 ? ts.substring(ts.length() - 5, ts.length() - 1) : ts;
        } catch (Exception e)
        {
        }
        return cityName2;
    }


    public <T> void addToTaggedQueue(Request<T> request, String tag)
    {
        request.setShouldCache(false);
        // A null or empty tag falls back to TAG, so every request queued here carries some tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }


	public OkHttpClient getCachedHttpClient() {
		// Built once and memoized. It uses defaultInterceptor and three 120000 millisecond
		// settings, the same setup as getDefaultHttpClient but a separate instance.
		OkHttpClient client = cachedHttpClient;
		if (client != null) {
			return client;
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(defaultInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.connectTimeout(120000L, unit);
		builder.readTimeout(120000L, unit);
		builder.writeTimeout(120000L, unit);
		return cachedHttpClient = builder.build();
	}


	public void addRecentSearch(String searchText)
	{
		// Duplicates are skipped only when the list already has entries; an empty list takes the
		// first text without a check.
		ArrayList<String> recentSearches = this.recentSearches;
		if (recentSearches != null && recentSearches.size() > 0)
		{
			if (!this.recentSearches.contains(searchText))
				this.recentSearches.add(searchText);
		}
		else
		{
			this.recentSearches.add(searchText);
		}
	}


    public void publishEvent(Object event)
    {
        RequestQueue queue = requestQueue;
        // Does nothing until requestQueue has been assigned.
        if (queue != null) {
			queue.cancelAll(event);
		}
    }


	public OkHttpClient getDefaultHttpClient() {
		// Memoized like getCachedHttpClient, with defaultInterceptor and three 120000 millisecond
		// settings.
		OkHttpClient client = this.defaultHttpClient;
		if (client != null) {
			return client;
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(defaultInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.connectTimeout(120000L, unit);
		builder.readTimeout(120000L, unit);
		builder.writeTimeout(120000L, unit);
		return this.defaultHttpClient = builder.build();
	}


	public	void setNetworkState(byte networkState) {
		this.networkState =networkState;
	}


	public void openCaseFilterTab(Activity activity, String selectedTab, String userText) {
		try {
			// The same user text goes under both HomeActivity.KEY_SEARCH_TEXT and "user_text". A
			// JSONException here is printed, and the call goes on with whatever keys were already
			// set.
			JSONObject params = new JSONObject();
			try {
				params.put(HomeActivity.KEY_SEARCH_TEXT, userText);
				params.put("user_text", userText);
				params.put("selected_tab", selectedTab);
				params.put("filter_type", "case_filter");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject header = new JSONObject();
			header.put("header_type", "case_filter_tab");
			HomepageUtils.openFilterResults(params, header, activity);
		} catch (Exception e) {}
	}


	public OkHttpClient getPagedHttpClient() {
		// Same memoized setup as the default client but with pagedInterceptor.
		OkHttpClient client = this.pagedHttpClient;
		if (client != null) {
			return client;
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(pagedInterceptor);
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.connectTimeout(120000L, unit);
		builder.readTimeout(120000L, unit);
		builder.writeTimeout(120000L, unit);
		return this.pagedHttpClient = builder.build();
	}


    public void markResumeTime() {
        // Records the current time in crashTime; nothing else in this class reads it.
        this.crashTime = System.currentTimeMillis();
    }


	public OkHttpClient getLongTimeoutHttpClient() {
		// Memoized with longTimeoutInterceptor. The same 120000 values are passed here with
		// TimeUnit.SECONDS instead of MILLISECONDS.
		OkHttpClient client = this.longTimeoutHttpClient;
		if (client != null) {
			return client;
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(longTimeoutInterceptor);
		TimeUnit unit = TimeUnit.SECONDS;
		builder.connectTimeout(120000L, unit);
		builder.readTimeout(120000L, unit);
		builder.writeTimeout(120000L, unit);
		return this.longTimeoutHttpClient = builder.build();
	}


	/**
	 * Routes in this order: by fragmentType matched case-insensitively for product detail, the two
	 * result modes, rate business, cart details and detail page, then by the caller's activity
	 * class. Every later branch opens DefaultSearchTabActivity with the JSON string, the bundle
	 * and the type. A null activity launches from the application context instead.
	 */
	public void launchFragment(Activity activity, Fragment fragment, Bundle bundle, String fragmentType, JSONObject fragmentJson) {
		if (activity != null) {
			JdMartUtils.log("fragment type=>" + fragmentType);
			JdMartUtils.log("activity instance=>" + activity.getLocalClassName());
			if (fragmentType.equalsIgnoreCase(DeepLinkRouter.PRODUCT_DETAIL)) {
				JdMartUtils.log("called");
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.JDMART_RESULT)) {
				Intent intent = new Intent(activity, JdMartResultActivity.class);
				// Writes the result mode into the caller's bundle itself, so the caller sees that
				// key afterwards.
				bundle.putInt(JdMartAutoSuggest.KEY_RESULT_MODE, JdMartAutoSuggest.RESULT_MODE_PRIMARY);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.JDMART_RESULT_SECONDARY)) {
				Intent intent = new Intent(activity, JdMartResultActivity.class);
				bundle.putInt(JdMartAutoSuggest.KEY_RESULT_MODE, JdMartAutoSuggest.RESULT_MODE_SECONDARY);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (fragmentType.equalsIgnoreCase("rateBusiness") && fragment != null && fragment instanceof RateBusinessFragment) {
				Intent intent = new Intent(activity, RatingAndReview.class);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (DeepLinkRouter.CART_DETAILS.equalsIgnoreCase(fragmentType)) {
				Intent intent = new Intent(activity, CartDeatislActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (fragmentType.equalsIgnoreCase(DeepLinkRouter.DETAIL_PAGE)) {
				Intent intent = new Intent(activity, DetailActivity.class);
				// The detail screen gets the bundle as a JSON string built by bundleToJson, with
				// fragmentJson entries merged in, and not as a Bundle extra.
				intent.putExtra("bundle", bundleToJson(bundle, fragmentJson));
				intent.putExtra("fragmenttype", "landingtype");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (activity != null && activity instanceof SplashScreenNewActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (activity instanceof HomeActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else if (activity instanceof DefaultSearchTabActivity) {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			} else {
				Intent intent = new Intent(activity, DefaultSearchTabActivity.class);
				intent.putExtra("fragmentjson", fragmentJson.toString());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmenttype", fragmentType);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
			}
			try {
				// The login, notification and splash screens are finished after launching so that
				// Back from the new screen does not return to them; this happens only when an
				// activity was passed in.
				if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity
						|| activity instanceof SplashScreenNewActivity) {
					activity.finish();
				}
			} catch (Exception e) {}
		} else {
			// With no activity to start from, the start is made from the application context and
			// carries an extra flag.
			Intent intent = new Intent(getInstance(), DefaultSearchTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fragmentjson", fragmentJson.toString());
			intent.putExtra("bundle", bundle);
			intent.putExtra("fragmenttype", fragmentType);
			getInstance().startActivity(intent);
		}
	}


	public String getPdcoids() {
		try {
			if (PrefUtil.getString(getInstance(), "pdcoids", "") != null
					&& PrefUtil.getString(getInstance(), "pdcoids", "").length() > 0) {
				// The preference holds a JSON array that is joined with ", ", so ["11","22"] gives
				// "11, 22". A missing, empty or malformed value gives "".
				JSONArray array = new JSONArray(PrefUtil.getString(getInstance(), "pdcoids", ""));
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < array.length(); i++) {
					String id = array.getString(i);
					if (i > 0) {
						builder.append(", ");
					}
					builder.append(id);
				}
				return builder.toString();
			}
		} catch (Exception e) {}
		return "";
	}


	public void markShown(String key) {
		featureFlags.put(key, Boolean.TRUE);
	}


	public void markReviewSeen(String revisionID)
	{
		try
		{
			// The id is added and persisted only the first time it is seen; repeats do nothing.
			if(!referrerList.contains(revisionID))
			{
				seenReviewIds.put(revisionID);
				referrerList.add(revisionID);
				// The whole array is saved under "seenrevid" after each new id, so it survives
				// restarts.
				PrefUtil.putString2(getInstance(),"seenrevid",seenReviewIds.toString());
				ArrayList<String> tempIds = new ArrayList<>();
				// Sends all stored ids once at least 10 have built up, the device is connected and
				// the router's count is 0. Setting count to 1 afterwards keeps later calls from
				// sending again while it stays 1. The stored array is not cleared after sending.
				if(seenReviewIds.length()>= 10 && NetworkUtils.getInstance().isConnected(getInstance()) &&  DeepLinkRouter.getInstance().count==0)
				{
					for (int i = 0; i < seenReviewIds.length(); i++)
					{
						tempIds.add(seenReviewIds.getString(i));
					}
					DeepLinkRouter.getInstance().markRevisionsSeen(tempIds);
					DeepLinkRouter.getInstance().count = 1;
				}
			}
		}
		catch (Exception e)
		{
		}
	}


    public Player getMediaPlayer() {
        return  this.mediaPlayer;
    }


    public void refreshActivity(Activity activity)
    {
        try
        {
            // Calls the back or cleanup method that matches the activity's type; other activity
            // types are ignored, and exceptions are swallowed.
            if(activity instanceof HomeActivity)
            {
                ((HomeActivity) activity).handleBackPress();
            }
            else if(activity instanceof DefaultSearchTabActivity)
            {
                ((DefaultSearchTabActivity) activity).handleBackNavigation();
            }
            else if(activity instanceof FlightsSearchActivity)
            {
                ((FlightsSearchActivity)activity).removeNotification();
            }
            else if(activity instanceof SearchTagActivity)
            {
                ((SearchTagActivity) activity).handleBackNavigation();
            }
            else if(activity instanceof OdsLandingActivity)
            {
                ((OdsLandingActivity)activity).goBack();
            }
        }
        catch (Exception e)
        {
        }
    }


    public void setActivityTab(Activity activity, int tabIndex)
    {
        try
        {
            // Passes tabIndex to the method that matches the activity's type. Activity types not
            // listed are ignored.
            if(activity instanceof HomeActivity)
            {
                ((HomeActivity)activity).openPlayerAt(tabIndex);
            }
            else if(activity instanceof DefaultSearchTabActivity)
            {
                ((DefaultSearchTabActivity) activity).selectTab(tabIndex);
            }
            else if(activity instanceof MovieOnline)
            {
                ((MovieOnline) activity).applyTabIndex(tabIndex);
            }
            else if(activity instanceof SearchTagActivity)
            {
                ((SearchTagActivity) activity).openTab(tabIndex);
            }
            else if(activity instanceof CustomTabCallbackActivity)
            {
                ((CustomTabCallbackActivity) activity).updateTabSelection(activity, tabIndex);
            }
        }
        catch (Exception e)
        {
        }
    }


    public String getRecentSearches()
    {
        int i = 0;
        String ppid = "";
        try
        {
            // Joins the entries with "," and no space, so ["a","b"] gives "a,b"; an exception
            // gives "".
            for (; i < recentSearches.size(); i++)
            {
                if (ppid.trim().length() == 0)
                {
                    ppid = ppid + recentSearches.get(i);
                }
                else
                {
                    ppid = ppid + "," + recentSearches.get(i);
                }
            }
            return ppid;
        } catch (Exception e)
        {
            return "";
        }
    }


    public void setPendingNotice(String text)
    {
        this.cityName = text;
    }


	public void removeGroupedReviews(Long sourceid) {
		try {
			// Removing a key that is not present leaves the map unchanged.
			groupedReviews.remove(sourceid);
		} catch (Exception e) {}
	}


	public OrderSummary getPreviousOrder() {
		try {
			// The stored "prevOrder" JSON is converted through formParams into an OrderSummary; a
			// missing preference or any failure gives null.
			String json = PrefUtil.getString(getInstance(), "prevOrder", "");
			return getInstance().formParams.fromJson(json, OrderSummary.class);
		} catch (Exception e) {
			return null;
		}
	}


	public void initAndroidId()
	{
		try
		{
			String androidId = this.androidId;
			// A token is made only while androidId is null or blank, so once set, the value stays
			// for the life of the process. Its length is androidIdLength.
			if(androidId == null || androidId.trim().length() == 0)
			{
				Settings.Secure.getString(getInstance().getContentResolver(), "android_id");
				String idStr = generateRandomToken(androidIdLength);
				this.androidId = new String(idStr);
			}
		}
		catch (Exception e)
		{
		}
	}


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


    /**
     * Called from onCreate. Registers the listener and sets message suppression to true, so
     * Firebase in-app messages are not displayed until something turns suppression off. Any
     * exception is swallowed so startup goes on.
     */
    public void setupInAppMessaging() {
        try {
            InAppMessageHandler inAppMessageListener = new InAppMessageHandler();
            FirebaseInAppMessaging.getInstance().addClickListener(inAppMessageListener);
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(Boolean.TRUE);
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);
        }catch (Exception e){}
    }


    public ServiceSearchListener dialogHelper;

    /**
     * Only startReferralDownload sets this to true, and in this class only that request's error
     * callback sets it back to false. A successful response leaves it true, which blocks further
     * referral requests while the process lives.
     */
    public boolean downloadInProgress = false;

    private BroadcastReceiver batteryReceiver;

    /** Whether the device has the magnetic sensor AR needs; cleared at start when it has none. */
    public boolean hasGyroscope = true;

    OkHttpClient networkClient;

    private BarcodeScanStarter barcodeScanStarter;

    public boolean isReviewLoaded;



    /**
     * Time in milliseconds when getSessionToken last made a token. It is compared against
     * lastSyncTime to decide when the token expires.
     */
    private Long lastLocationTime;

    private String mapViewString, mapFtuString;

    public JSONObject pendingJSONObject;

    public static int appVersionCode;

    public String userType;

    public boolean isForeGround = false;

    public String category = "";


    public boolean isFromNewsFragment;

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
                bindService(i, magiskServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
            }
            checkInstallReferrer();
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
            MultiDex.install(this);
            VolleyLog.DEBUG = false;
            firstLaunch = false;
            isReviewLoaded = false;
            ViewTarget.setTagId(2131364652);

            FirebaseInstanceId.getInstance().getInstanceId();
            registerWithRouter();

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
        // ConnectionDetector's flag, which most screens read, starts from the current network and
        // follows the same broadcasts.
        ConnectionDetector.initConnectionState(this);
        registerReceiver(ConnectionDetector.getInstance().new NetworkReceiver(), filter);

        // Builds only the File path for a logs folder under the app cache. The folder is not
        // created here.
        cacheDir = new File(getCacheDir().getAbsolutePath() + "/logs");

        analytics = FirebaseAnalytics.getInstance(this);
        try {
            analytics.setSessionTimeoutDuration(300000L);
        } catch (Exception e) {
        }

        AnalyticsHelper.init(getApplicationContext());
        // Registers this class for lifecycle callbacks for every activity in the app. No activity
        // is created before Application.onCreate returns.
        registerActivityLifecycleCallbacks(this);
        initServices();
        MapAnalyticsTracker.Companion.track(this);

        AppComponent.Builder componentBuilder = AppComponent.builder();
        componentBuilder.setAppModule(new AppModule(this));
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
        this.contactList.clear();
        this.contactList.addAll(contactList);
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
    public RequestQueue getRequestQueue() {
        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {

        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        }
        return requestQueue;
    }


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
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                // Adds the shared query parameters to the same builder before the URL string is
                // taken for the request.
                BestDealFragment.appendCommonParams(urlDownload, false);

                Request<JSONObject> jsonObjReq = new JsonObjectRequest(0, urlDownload.toString(), null, new Response.Listener<JSONObject>() {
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
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing the flag on error lets a later call try the referral request
                        // again.
                        downloadInProgress = false;
                    }
                }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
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
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                    "0123456789" +
                    "abcdefghijklmnopqrstuvxyz";
            StringBuilder sb = new StringBuilder(ln);
            for (int i = 0; i < ln; i++) {
                sb.append(alphabet.charAt(TOKEN_RANDOM.nextInt(alphabet.length())));
            }
            return sb.toString();
        } catch (Exception e) {
            return Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID) + System.currentTimeMillis();
        }
    }


    /*
     * Builds a fixed home-screen configuration from two JSON texts embedded in the code and hands the
     * result to the running application object, with no network or storage access. The first text
     * fills a HomeData with the footer, ribbon, their international variants, the language lists and
     * the layout flags. The second text fills a throwaway HomeData, and only its hotkey grid is copied
     * into the first. Both texts go through the same Gson instance, and the handoff happens only after
     * both reads and the copy succeed. Any exception along the way ends the method quietly, so nothing
     * is handed over and the caller gets no signal.
     */

    /**
     * The application class: extending MultiDexApplication makes it Android's Application subclass,
     * and it also declares the activity-lifecycle and key-chain-alias callback interfaces.
     * loadHomeConfig never stores its result on this. It always passes the result to
     * VectorApp.getInstance(), so the data goes to whichever instance that static accessor returns,
     * even if the method is called on a different object.
     */


    /**
     * Loads the built-in default home configuration (footer, ribbon, languages and international
     * hotkeys), merges the default hotkey grid into it and hands it to the application instance.
     * Parsing errors are ignored.
     */
    public void loadHomeConfig() {
        // Holds the first document, with top-level keys footer, ribbon, footerintl, ribbonintl,
        // hotkeydataintl, languages, languagesintl and the scalar flags showribbon 0, showsocial
        // 1, hotkeyrow 3, rowsmalldevice 3 and signaturekey 1. It has no "hotkeydata" key, so the
        // domestic hotkey grid comes only from the second document copied in below. Every entry
        // carries a numeric id, count and vid, but "type" is a quoted string such as "0", "1", "2"
        // or "10", and is empty for the More entries. Fields such as pos and countryurl appear on
        // some entries and not others.
        String strJson = "{\n" +
                "\t\"footer\": [{\n" +
                "\t\t\t\"name\": \"Home\",\n" +
                "\t\t\t\"action_name\": \"home\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : होम','ta : ஹோம்','mr : होम','gu : હોમ','bn : হোম'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&JDSPI&hide_header=1&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : स्टॉक कोट','ta : ஸ்டாக் ','mr : स्टॉक कोट','gu : સ્ટોક કોટ્સ','bn : স্টক মূল্য','te : స్టాక్ కోట్స్','kn : ಸ್ಟಾಕ್ ಉಲ್ಲೇಖ'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Pay\",\n" +
                "\t\t\t\"action_name\": \"jdpay\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paywbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paybbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 3,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"News\",\n" +
                "\t\t\t\"action_name\": \"news\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/newsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/JdSocial/news-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : समाचार','ta : ெய்தி','mr : ातमी','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்','mr : अधिक','gu : વધુ','bn : অধিক'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbon\": [{\n" +
                "\t\t\t\"name\": \"AR\",\n" +
                "\t\t\t\"action_name\": \"ar\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/arwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/aractivewbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/aractivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"10\",\n" +
                "\t\t\t\"id\": 6,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : ए आर','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\"action_name\": \"movies online\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/movieswbg.png?ver=1\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesbbg.png?ver=1\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/streaming?v=5.9&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मूवीज','ta : மூவீஸ்','mr : मूवीस','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Mumbai/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मैप्स','ta : மாப்ஸ்','mr : मॅप्स','gu : મેપ','bn : মানচিত্র','kn : ಮ್ಯಾಪ್ಸ್','te : మ్యాప్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Cricket\",\n" +
                "\t\t\t\"action_name\": \"cricket\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://wap.velrevan.com/verticals/cricket?hide_header=1&rootvc=1&ver=2.53\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 11,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : क्रिकेट','ta : கிரிக்கெட்','mr : क्रिकेट','gu : ક્રિકેટ','bn : ক্রিকেট','te : క్రికెట్','kn : ಕ್ರಿಕೆಟ್'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\"action_name\": \"shopping\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Shop-Online\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 21,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 250,\n" +
                "\t\t\t\"case\": hotkey\"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : शॉपिंग','ta : ஷாப்பிங்','mr : शॉपिंग','gu : શોપિંગ','bn : শপিং','te : షాపింగ్','kn : ಶಾಪಿಂಗ್'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Covid-19\",\n" +
                "\t\t\t\"action_name\": \"covid-19\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19wbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19activewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19bbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/covid19activebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/COVID-19?hide_header=1&shv=6.2&hide_footer=1&vr=2.1&source=1&jdlite=0\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 23,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : कोरोनावायरस','ta : கோவிட் 19','mr : कॉरोनवैरस','gu : કોરોનાવાઇરસ','bn : করোনাভাইরাস','te : కోవిడ్ 19','kn : ಕೋವಿಡ್ 19'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Quiz\",\n" +
                "\t\t\t\"action_name\": \"Quiz\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn1_270421.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn2_270421.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn3_270421.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/newwap/contest/quiz/quiz_icn4_270421.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/quiz?hide_header=1&shv=6.2&source=1&jdlite=0\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : Quiz','ta :  Quiz','mr : Quiz','gu : Quiz','bn : Quiz','te : Quiz','kn : Quiz'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"footerintl\": [{\n" +
                "\t\t\t\"name\": \"Home\",\n" +
                "\t\t\t\"action_name\": \"home\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homebbg\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : होम','ta : ஹோம்','mr : होम','gu : હોમ','bn : হোম'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Shop\",\n" +
                "\t\t\t\"action_name\": \"shopping\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 21,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 127,\n" +
                "\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : शॉपिंग','ta : ஷாப்பிங்','mr : शॉपिंग','gu : શોપિંગ','bn : শপিং','te : షాపింగ్','kn : ಶಾಪಿಂಗ್'}\",\n" +
                "\t\t\t\"countryurl\": \"{'us : https://www.amazon.com/?ref=icp_country_us','uae : https://egypt.souq.com/eg-ar'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/verticals/stocks/home?hide_footer=1&shv=6.6&source=1&JDSPI&hide_header=1&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : स्टॉक कोट','ta : ஸ்டாக் கோட்ஸ்','mr : स्टॉक कोट','gu : સ્ટોક કોટ્સ','bn : স্টক মূল্য','te : స్టాక్ కోట్స్','kn : ಸ್ಟಾಕ್ ಉಲ್ಲೇಖ'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Pay\",\n" +
                "\t\t\t\"action_name\": \"jdpay\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paywbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/paybbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/payactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 3,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay','kn : Pay','te : Pay'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\"action_name\": \"movies online\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/movieswbg.png?ver=1\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesbbg.png?ver=1\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मूवीज','ta : மூவீஸ்','mr : मूवीस','gu : મૂવીઝ','bn : মুভিস','kn : ಮೂವೀಸ್','te : మూవీస్'}\",\n" +
                "\t\t\t\"countryurl\": \"{'us : https://www.velrevan.com/streaming?v=5.9&rootvc=1','uae : https://www.velrevan.com/streaming?v=5.9&rootvc=1','ca : https://www.velrevan.com/ca/streaming?v=5.9&rootvc=1'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/morebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/new/moreactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்','mr : अधिक','gu : વધુ','bn : অধিক','kn : ಹೆಚ್ಚು','te : మరింత'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbonintl\": [{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.velrevan.com/Mumbai/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : मैप्स','ta : மாப்ஸ்','mr : मॅप्स','gu : મેપ','bn : মানচিত্র','kn : ಮ್ಯಾಪ್ಸ್','te : మ్యాప్'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Cricket\",\n" +
                "\t\t\t\"action_name\": \"cricket\",\n" +
                "\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/cricketactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://wap.velrevan.com/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 11,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : क्रिकेट','ta : கிரிக்கெட்','mr : क्रिकेट','gu : ક્રિકેટ','bn : ক্রিকেট'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"hotkeydataintl\": [\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/shopping.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/shopping.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"2\",\n" +
                "\t\t\t\t\"id\": 250,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 250,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Restaurants\",\n" +
                "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/restaurants.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/restaurants.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 105,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 105,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\t\"action_name\": \"movies\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movies.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movies.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 106,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 106,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Travel\",\n" +
                "\t\t\t\t\"action_name\": \"travel\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travel.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travel.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 139,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 139,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Hotels\",\n" +
                "\t\t\t\t\"action_name\": \"hotels\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"url\": \"http://wap.velrevan.com/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                "\t\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\t\"id\": 113,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 113,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Taxis\",\n" +
                "\t\t\t\t\"action_name\": \"taxis\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/taxi.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/taxi.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"2\",\n" +
                "\t\t\t\t\"id\": 111,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 111,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {https://uae.velrevan.com/Taxi-Uber?hide_header=1,1,111},us : {http://us.velrevan.com/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.velrevan.com/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Nightlife\",\n" +
                "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/nightlife.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/nightlife.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 117,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 117,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Doctors\",\n" +
                "\t\t\t\t\"action_name\": \"doctors\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/doctors.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/doctors.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 114,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 114,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 278,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 278,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Fitness\",\n" +
                "\t\t\t\t\"action_name\": \"fitness\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/fitness.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/fitness.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 170,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 170,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Spa\",\n" +
                "\t\t\t\t\"action_name\": \"spa\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/spa.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/spa.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 122,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 122,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Home Services\",\n" +
                "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/homeservices.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/homeservices.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 154,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 154,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movingstorage.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/movingstorage.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 168,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 168,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 430,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 430,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Repairs\",\n" +
                "\t\t\t\t\"action_name\": \"repairs\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairs.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairs.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 152,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 152,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Real Estate\",\n" +
                "\t\t\t\t\"action_name\": \"real estate\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 120,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 120,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Finance\",\n" +
                "\t\t\t\t\"action_name\": \"finance\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finance.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 134,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 134,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Insurance\",\n" +
                "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 285,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 285,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Education\",\n" +
                "\t\t\t\t\"action_name\": \"Education\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 157,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 157,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Books\",\n" +
                "\t\t\t\t\"action_name\": \"Books\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/books.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/books.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\t\"id\": 160,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 160,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Party\",\n" +
                "\t\t\t\t\"action_name\": \"Party\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Party.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/Party.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 150,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 150,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Catering\",\n" +
                "\t\t\t\t\"action_name\": \"Catering\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/catering.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/catering.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 174,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 174,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Wedding\",\n" +
                "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/weddings.png\",\n" +
                "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/hotkeynewd/weddings.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 140,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 140,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : अधिक','ta : அதிகம்'}\"\n" +
                "\t\t\t}\n" +
                "\t\t]\n" +
                "\t],\n" +
                "\t\"languages\": [{\n" +
                "\t\t\t\"ln\": \"en\",\n" +
                "\t\t\t\"lang\": \"English\",\n" +
                "\t\t\t\"lang_disp\": \"English\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 0\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"hi\",\n" +
                "\t\t\t\"lang\": \"Hindi\",\n" +
                "\t\t\t\"lang_disp\": \"हिंदी\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"mr\",\n" +
                "\t\t\t\"lang\": \"Marathi\",\n" +
                "\t\t\t\"lang_disp\": \"मराठी\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"gu\",\n" +
                "\t\t\t\"lang\": \"Gujarati\",\n" +
                "\t\t\t\"lang_disp\": \" ગુજરાતી\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"bn\",\n" +
                "\t\t\t\"lang\": \"Bengali\",\n" +
                "\t\t\t\"lang_disp\": \" বাংলা\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"languagesintl\": [{\n" +
                "\t\t\"ln\": \"en\",\n" +
                "\t\t\"lang\": \"English\",\n" +
                "\t\t\"lang_disp\": \"English\",\n" +
                "\t\t\"active\": 1,\n" +
                "\t\t\"beta\": 0\n" +
                "\t}],\n" +
                "\t\"showribbon\": 0,\n" +
                "\t\"showsocial\": 1,\n" +
                "\t\"hotkeyrow\": 3,\n" +
                "\t\"rowsmalldevice\": 3,\n" +
                "\t\"signaturekey\":1\n" +
                "}";

        // One try block covers both reads, the merge and the handoff, which makes the method
        // all-or-nothing. If the second read throws, the already-filled first HomeData is dropped
        // as well, because setHomeFragment comes after both reads. The catch is empty, so a
        // failure leaves no log and no return value, and the caller cannot tell that nothing was
        // handed over.
        try {
            // One instance serves both reads, so any settings it carries apply the same way to
            // both documents.
            Gson objectMapper = new Gson();
            // Turns the first document into the HomeData that is finally handed over. Everything
            // except the hotkey grid in the object passed to setHomeFragment comes from this call.
            // Because the text has no "hotkeydata" key, this object's hotkey data at this point is
            // whatever HomeData holds when that key is absent.
            HomeData data = objectMapper.fromJson(strJson, HomeData.class);

            // Reuses strJson for the second document. The first text is no longer needed because
            // data already holds its result. This document has a single key, "hotkeydata": two
            // rows of entries, 12 in the first (B2B through Contractors) and 9 in the second
            // (Loans through Show More). Within the second row, id 280 (Loans) and id 101 (Show
            // More) each appear twice with different fields, so nothing in this data makes id a
            // unique key. Entries here have no "countries" list, unlike hotkeydataintl.
            strJson = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 311,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Doctors\",\n" +
                    "\t\t\t\t\"action_name\": \"doctors\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 57,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 57,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Travel\",\n" +
                    "\t\t\t\t\"action_name\": \"travel\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 95,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 95,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Beauty\",\n" +
                    "\t\t\t\t\"action_name\": \"beauty\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 264,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 264,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Education\",\n" +
                    "\t\t\t\t\"action_name\": \"education & training\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 58,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 58,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Consultants\",\n" +
                    "\t\t\t\t\"action_name\": \"consultants\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 550,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 550,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                    "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 279,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 279,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                    "\t\t\t\t\"action_name\": \"wedding\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 307,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 307,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                    "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 284,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 284,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Packers & Movers\",\n" +
                    "\t\t\t\t\"action_name\": \"packers & movers\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/hk-packers-movers.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 237,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 237,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u092a\u0948\u0915\u0930 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','ta : \u0baa\u0bc8\u0b95\u0bb0 \u0b85\u0ba8\u0bcd\u0b9f \u0bae\u0bc2\u0bb5\u0bb0','mr : \u092a\u0945\u0915\u0930\u094d\u0938 \u0910\u0928\u094d\u0921 \u092e\u0942\u0935\u0930','gu : \u0aaa\u0ac8\u0a95\u0ab0 \u0a90\u0aa8\u0acd\u0aa1 \u0aae\u0ac2\u0ab5\u0ab0','bn : \u09aa\u09c8\u0995\u09b0 \u0985\u09a8\u09cd\u09a1 \u09ae\u09c2\u09ac\u09b0','te : \u0c2a\u0c4d\u0c2f\u0c3e\u0c15\u0c30\u0c4d \u0c10\u0c28\u0c4d\u0c21 \u0c2e\u0c42\u0c35\u0c30\u0c4d\u0c38\u0c4d','kn : \u0caa\u0ccd\u0caf\u0cbe\u0c95\u0cb0\u0ccd\u0cb8\u0ccd \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cae\u0cc2\u0cb5\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 59,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 59,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Contractors\",\n" +
                    "\t\t\t\t\"action_name\": \"contractors\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 467,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 467,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t],\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/newwap/newhotkey/loan30px.gif\",\n" +
                    "\t\t\t\t\"url\": \"https://www.velrevan.com/loans?hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 88,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 88,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Jobs\",\n" +
                    "\t\t\t\t\"action_name\": \"jobs\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 330,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 330,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                    "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 43,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 43,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Insurance\",\n" +
                    "\t\t\t\t\"action_name\": \"insurance\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://www.velrevan.com/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 285,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 285,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Lawyers\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 319,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 319,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://akam.cdn.jdmagicbox.com/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t]\n" +
                    "}";

            // Reads the second document into a new HomeData, keeps only its getHotkeyData()
            // result, and stores it on data. Every other field of that temporary object is
            // discarded, and the document does not set them anyway. This must run after the first
            // read and before setHomeFragment, or the handed-over object would lack the domestic
            // grid. If the second document is malformed, the exception jumps to the catch, and the
            // first result is never delivered.
            data.setHotkeyData(objectMapper.fromJson(strJson, HomeData.class).getHotkeyData());
            // This line is reached only when both reads and the merge have finished without an
            // exception. It passes the combined object to the instance returned by the static
            // accessor, so a maintainer who needs the result elsewhere must take it from there,
            // not from this method, which returns nothing.
            VectorApp.getInstance().setHomeFragment(data);
        } catch (Exception e) {
        }
    }


    /*
     * Application object that also receives activity lifecycle and key-chain alias callbacks, and
     * holds public fields that other code can read and change through the app instance. Its working
     * logic is openLanding, which picks one of two routes. A non-blank query is packed into JSON and
     * handed to HomepageUtils.openLandingTab. Otherwise a key of social, news or videos selects a
     * fragment. That fragment gets a Bundle filled from saved preferences (language, country, city,
     * area) and is opened through openFragmentScreen under a screen tag that matches the key.
     */


    public HashSet<String> knownKeys2 = new HashSet<String>();


    public long lastPollTime;



    public JSONObject logoConfig;

    public boolean isBusy;


    private void clearPending() {
    }


    private void releaseResources() {
    }


    public void setPendingTitle(String pendingTitle) {
    }


    public void setActive(boolean active) {
    }


    public void resetProfile() {
    }


    public void setResultItems(ArrayList<ResultPageData> resultItems) {
    }


    // Opens the search landing for a query, otherwise the social, news or videos landing screen.
    public void openLanding(Activity activity, String pendingquery, String key, String catname, String userid) {
        // The whole body sits in one try whose catch discards every exception, so openLanding
        // never throws and the caller gets no signal when nothing opens.
        try {
            Fragment fragment = null;

            // A whitespace-only query such as "  " trims to length 0 and falls through to the key
            // branch.
            if (pendingquery!= null && pendingquery.trim().length() > 0) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // The query goes in twice, under HomeActivity.valueKey and "searchterm". The
                    // key becomes "title", catname becomes "selectedtab" and userid becomes
                    // "chash".
                    jsonObject.put(HomeActivity.valueKey, pendingquery);
                    jsonObject.put("title", key);
                    jsonObject.put("searchterm", pendingquery);
                    jsonObject.put("selectedtab", catname);
                    jsonObject.put("chash", userid);

                } catch (JSONException e) {
                    // A failed put is only printed, and the partly filled object is still passed
                    // on below.
                    e.printStackTrace();
                }

                // This local variable shadows the configObject field, so the field is left
                // unchanged. An exception from these puts lands in the outer catch and skips
                // openLandingTab.
                JSONObject configObject = new JSONObject();

                configObject.put("header_type", "home_page");
                configObject.put("social_header_type", "social_page");
                configObject.put("news_header_type", "news_page");
                configObject.put("videos_header_type", "videos_page");

                HomepageUtils.openLandingTab(jsonObject, configObject, activity);
            } else if (key != null) {

                // Keys are compared ignoring case, so "News" and "NEWS" both select NewsFragment.
                // Any other key leaves fragment null and nothing opens.
                if (key.equalsIgnoreCase("social")) {
                    fragment = new SocialFeedFragment();
                } else if (key.equalsIgnoreCase("news")) {
                    fragment = new NewsFragment();
                } else if (key.equalsIgnoreCase("videos")) {
                    fragment = new VideosLandingFragment();
                }


                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchtext","");
                    // The same preference fills both "lang" and "langcode", and both fall back to
                    // "en" when it is unset.
                    bundle.putString("lang",PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    bundle.putString("langcode",PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    bundle.putString("country",PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                    bundle.putString("title",key);
                    try {
                        // A null userid throws here and the empty catch ignores it. "chash" is
                        // therefore added only when userid has non-whitespace content.
                        if (userid.trim().length() > 0) {
                            bundle.putString("chash", userid);
                        }
                    } catch (Exception e) {
                    }
                    // "searchtext" and "searchterm" are empty because this branch runs only when
                    // there is no usable query.
                    bundle.putString("searchterm","");
                    bundle.putString("CITY",PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                    bundle.putString("AREA",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                    // The same bundle becomes the fragment's arguments and is also passed to
                    // openFragmentScreen.
                    fragment.setArguments(bundle);
                    // The key is checked again to choose the screen tag. These are the same three
                    // cases as above, so a non-null fragment always matches exactly one of them.
                    if (key.equalsIgnoreCase("social")) {
                        openFragmentScreen(activity, fragment, bundle, "SocialLanding", new JSONObject());
                    } else if (key.equalsIgnoreCase("news")) {
                        openFragmentScreen(activity, fragment, bundle, "NewsLanding", new JSONObject());
                    } else if (key.equalsIgnoreCase("videos")) {
                        openFragmentScreen(activity, fragment, bundle, "VideosLanding", new JSONObject());
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        foregroundFlag = deviceFlag;
    }


    public void onActivityResumed2(Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {
        if (getForegroundActivity() == null) foregroundFlag = 0;
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /** The web page (NativeBridge) waiting for a voice search: it gets the spoken text. */
    public TextCallback requestQueue2;

    /** The jdtracker parameter of the link or notification that opened the app, sent with leads. */
    public String areaName = "";

    /** Set while a map navigation runs with its ongoing notification. */
    public boolean isOffline3 = false;

    /** Whether the fixed bottom bar of the marketplace screen, and of the home screen, was shown before a screen hid it. */
    public static boolean prevBackPressOn, prevHomeBackPressOn;

    private static boolean floatingBarMoving;

    /** True while the floating call bar is being dragged: its taps are ignored then. */
    public static boolean isFloatingBarMoving() {
        return floatingBarMoving;
    }

    public long lastPingTime;

    public boolean crashlyticsEnabled;

    public int homeLaunchCount;

    public boolean homePageVisited;

    private static TrendingSearchStore sessionHelper;

    /** The store of trending searches and of the follow and block states of social users. */
    public static TrendingSearchStore getSessionHelper() {
        if (sessionHelper == null) {
            sessionHelper = new TrendingSearchStore(getInstance());
        }
        return sessionHelper;
    }
}
