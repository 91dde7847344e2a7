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
package com.velrevan.search;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.security.KeyChainAliasCallback;
import android.view.SurfaceView;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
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
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.helper.AppHelper;
import com.velrevan.search.notification.NotificationData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.PlayerConfig;
import com.velrevan.search.social.PlayerFactory;
import com.velrevan.search.social.SocialConfig;
import com.velrevan.search.social.SocialRequest;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.accountsync.AccountSyncHelper;
import com.velrevan.search.referbysms.ReferBySmsTask;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.connectionservice.RtcRtmThread;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.util.RequestParams;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The application object, based on MultiDexApplication, that also serves as an activity lifecycle
 * callback and a key chain alias callback. Static members let request callbacks and other static
 * helpers reach the instance, its preferences and its foreground activity.
 */
public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    public NotificationData appConfig;
    private static AppHelper helper = null;
    private String currentCity;
    /**
     * LinkedHashMap keeps the categories in insertion order, so iterating it returns them in the
     * order they were added.
     */
    public LinkedHashMap<String, ArrayList<ReviewPhoto>> resultsByCategory = new LinkedHashMap<>();
    public String lastLocation = "";
    public String deviceToken,deviceToken2;
    /**
     * The single application object that getInstance() returns; it stays null until it is
     * assigned.
     */
    private static VectorApp instance;
    public HashSet<String> knownKeys = new HashSet<String>();
    public HashSet<String> blockedKeys = new HashSet<String>();
    public e.f.d.f_2 formParams = new e.f.d.f_2();
    public Double storedValue;
    /**
     * Static counter that buildCrashReport writes into the report header.
     */
    public static int activeRequestCount;
    private RtcRtmThread connectionService;
    public m.w configListener, geocodeTaskC;
    private BarcodeScanStarter barcodeScanner;
    private JSONObject configObject;
    private String authToken;
    m.z cachedHttpClient;
    public Integer pageCount = 0;
    public boolean isCached = false;
    private RelativeLayout rootLayout;
    public boolean isActive;
    private ServiceConnection serviceConnection;
    /**
     * Starts true and is read by isFirstRun together with the foreground activity.
     */
    private boolean firstRun = true;
    private final ArrayList<String> activityStack = new ArrayList<>();
    public Typeface typeface;
    public SocialRequest requestConfig;
    public PlayerConfig accountManager;
    com.google.android.exoplayer2.y mediaPlayer;
    public SurfaceView surfaceView;
    public Long lastSyncTime2 = 0L;
    private Activity currentActivity;
    public static String pendingQuery;
    private WebChromeClient.CustomViewCallback customViewCallback;
    public static String deviceCode;
    /**
     * Held as a field so the asynchronous setup callback can use the same client to read referrer
     * details and then end the connection.
     */
    InstallReferrerClient installReferrerClient;

    public class WorkerThread extends Thread {
        @Override
        public void run() {}
    }

    /**
     * Visitor with one method per map screen or view type, so callers can handle each concrete
     * view without type checks.
     */
    public interface ViewVisitor {
        void visitMainActivity(MainActivity view);
        void visitSettingsActivity(SettingsActivity view);
        void visitSearchResults(SearchResultsView searchResultsView);
        void visitDistanceView(DistanceView distanceView);
        void visitRouteModeView(RouteModeView routeModeView);
        void visitAboutPreference(ViewAboutPreference aboutPreference);
        void showMapComponent(MapDetailView mapDetailView);
    }

    /**
     * Requests the profile with a GET and no body. On success, login, images, business ids, plan
     * data and other fields are written to preferences, and the listener receives the whole
     * response with request tag and -1. On a network error only onResponseFailure is called. A
     * "401" status or a flogout of "1" logs the user out instead.
     */
    public static void loadUserProfile(String from, ResponseListener listener, String requestTag) {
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
                            AppSessionUtils.logout(VectorApp.getInstance().getForegroundActivity(), true);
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
     * Package-level entry point that delegates to refreshAppState. It is called after new business
     * ids are saved.
     */
    static void refreshState() {
        refreshAppState();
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


                                    String installReferrer = response.c();
                                    final long referrerClickTime = response.d();
                                    final long appInstallTime = response.b();
                                    response.a();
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

}
