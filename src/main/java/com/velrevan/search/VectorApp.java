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
import com.velrevan.search.detectMagisk.IIsolatedService;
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
import com.velrevan.search.notification.NotificationData;
import com.velrevan.search.social.PlayerConfig;
import com.velrevan.search.social.SocialRequest;
import com.velrevan.search.util.ApiParams;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.e_2;
import e.c.b.n_2;
import e.c.b.w.m_2;
import e.f.d.f_2;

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
    private static VectorApp instance;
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
    public static e.c.b.r longRetryPolicy;
    /**
     * Shares the type of longRetryPolicy but is built with 2500, 0 and 1.0f.
     */
    public static e.c.b.r secondaryRequestQueue;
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
    private e.c.b.o_2 requestQueue;
    com.google.android.exoplayer2.y mediaPlayer;
    com.google.android.exoplayer2.r0.a0.p mediaCache;
    public FirebaseAnalytics analytics;
    public PlayerConfig accountManager;
    public JSONArray categoryArray;
    public SocialRequest socialRequest;
    public JSONObject appConfig;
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
    m.z defaultClient;
    public SurfaceView remoteSurface;
    m.z geocodeClient;
    public RingtoneManager ringtoneManager;
    m.z searchClient;
    public Ringtone ringtone;
    m.z uploadClient;
    public NotificationData notificationData;
    public boolean inBackground;
    e.f.a.e.a.a.b_2 appUpdateManager;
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
    public f_2 formParams = new f_2();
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
    public m.w geocodeTaskC;
    public m.w configStore;
    public m.w configListener;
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
    com.google.android.play.core.install.InstallStateUpdatedListener installStateListener;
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
        // Both static policies keep a backoff multiplier of 1.0f and differ only in their first
        // two arguments: 40000 and 1 here, 2500 and 0 below.
        longRetryPolicy = new e_2(40000, 1, 1.0f);
        secondaryRequestQueue = new e_2(2500, 0, 1.0f);
        TAG = VectorApp.class.getSimpleName();

        // These fragments are appended to a base URL, so each one ends with "?" for the query
        // string that follows.
        homeDeviceCode = "sendvcode.php?";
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
        // Double is immutable, so sharing one boxed zero among four fields cannot carry a change
        // from one field to another.
        Double zero = 0.0;
        latitude = zero;
        longitude = zero;
        currentLatitude = zero;
        currentLongitude = zero;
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
                IIsolatedService service = IIsolatedService.Stub.asInterface(binder);
                try {
                    // On a true result it shows a toast, calls prepareExit, and only then
                    // schedules the exit. On a false result nothing happens and the app keeps
                    // running.
                    if (Boolean.valueOf(service.isMagiskPresent())) {
                        Toast.makeText(VectorApp.instance, "Device is not secure", 1).show();
                        AppSessionUtils.prepareExit();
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
            return chain.a(HomepageUtils.addHeaders(chain.r()));
        };
        configStore = chain -> {
            Location location = new Location("geocode");
            location.setLatitude(getInstance().getLatitude2());
            location.setLongitude(getInstance().getLongitude2());
            e.e.a.b_2.d(location);
            return chain.a(HomepageUtils.addHeaders(chain.r()));
        };
        configListener = chain -> {
            Location location = new Location("geocode");
            location.setLatitude(getInstance().getLatitude2());
            location.setLongitude(getInstance().getLongitude2());
            e.e.a.b_2.d(location);
            return chain.a(HomepageUtils.addHeaders(chain.r()));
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
                n_2<JSONObject> objectRequest = new m_2(0,
                        sb.toString(), null, new e.c.b.p.b_2<JSONObject>() {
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
                }, new e.c.b.p.a() {
                    @Override
                    public void onErrorResponse(e.c.b.u error) {
                        // Network failures only print a trace; no preference is written or
                        // cleared.
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        // Headers are fetched from HomepageUtils.getHeaderData each time the
                        // request asks for them, not captured when the request is built.
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Built fresh with the same arguments as the static longRetryPolicy rather than
                // reusing that shared object.
                e_2 retryPolicy = new e_2(40000, 1, 1.0f);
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
            intent.addFlags(67239936);
            activity.startActivity(intent);
            // The transition must be set right after startActivity so that it applies to this
            // launch.
            activity.overridePendingTransition(2130772062, 2130772063);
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
            // Only the fixed ApiParams values are appended to the profile URL; filterType is not
            // included.
            String urlString = "https://win.service.example/01march2023/profile.php?case=load&ownerinfo=1"
                    + ApiParams.wapParam + ApiParams.sourceParam + ApiParams.nativeParam;

            e_2 retryPolicy = new e_2(40000, 1, 1.0f);
            n_2<JSONObject> jsonRequest = new m_2(0,
                    urlString, null, new e.c.b.p.b_2<JSONObject>() {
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
                            // triggers refreshAppState. Errors in that refresh are swallowed so
                            // the remaining fields are still saved.
                            if (profileObj.has("businessids") && profileObj.get("businessids") instanceof JSONArray &&
                                    profileObj.optJSONArray("businessids") != null &&
                                    profileObj.optJSONArray("businessids").length() > 0) {

                                JSONArray businessids = profileObj.optJSONArray("businessids");
                                PrefUtil.putString(VectorApp.getInstance(), "ownerInfoDocID", businessids.toString());

                                try {
                                    VectorApp.refreshAppState();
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
            }, new e.c.b.p.a() {
                @Override
                public void onErrorResponse(e.c.b.u error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws e.c.b.a {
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

}
