/*
 * Static helpers for an Android search app's session lifecycle: a location header on every HTTP
 * request, logout with a local-data wipe, saving a login response, restart under memory pressure,
 * a launcher badge, and finding the user's city from coordinates. Both logout methods follow one
 * sequence. They snapshot chosen keys from SharedPrefs, then clear SharedPrefs, three databases,
 * cookies and the default preferences, keeping only the two server URLs and the tracking opt-in.
 * They write the snapshot back only when startAfterClear is true. detectLocation stores
 * coordinates on the VectorApp singleton before sending its request, because the interceptor reads
 * them from there as each request goes out. Process restart is guarded by the
 * RESTART_IN_PROGRESS_KEY flag, which clearRestartFlag resets.
 */
package com.velrevan.search.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.CrashAnalyticsSetup;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.executor.ExecutorProvider;
import com.velrevan.search.fragments.CityService;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.social.events.ErrorRecord;
import com.velrevan.search.util.ListenerNotifier;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import me.leolin.shortcutbadger.ShortcutBadger;
import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SessionHelper {

    /**
     * Every client from createHttpClient carries this interceptor. It reads the VectorApp
     * coordinates when each request is sent, not when the client is built, so setting them just
     * before enqueueing a call is enough for that call to carry them.
     */
    public static Interceptor locationHeaderInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            // The provider string only labels the Location object; the latitude and longitude set
            // next are what b_2.d receives.
            Location location = new Location("geocode");
            location.setLatitude(VectorApp.getInstance().getLatitude());
            location.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 encodedLoc = b_2.d(location);
            Request.Builder r = chain.request().newBuilder();
            // The header value has three parts joined by '#': the text of the b_2 result, the
            // current time in milliseconds, and the location text stored on VectorApp.
            final String headerValue = encodedLoc.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation();
            r.addHeader("Content-JD-Data", headerValue);
            // Accept-Language comes from PrefKeys.defaultLanguage, not from the user_lang
            // preference that the logout methods keep.
            r.addHeader("Accept-Language", PrefKeys.defaultLanguage);
            Request request = r.build();
            // The rebuilt request carries both added headers and replaces the original for the
            // rest of the chain.
            return chain.proceed(request);
        }

    };

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Runtime permissions exist only from API 23; below that, permissions are granted at install,
     * so the method returns true without checking.
     */
    public static boolean hasLocationPermission(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only ACCESS_FINE_LOCATION is checked, whatever the variable name says, so a device
            // with just coarse location granted yields false.
            int coarseLoc = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);

            List<String> listPermissionsNeeded = new ArrayList<>();
            if (coarseLoc != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // The list holds at most one entry, so an empty list means fine location is granted.
            return listPermissionsNeeded.isEmpty();
        }
        return true;
    }
    /**
     * Builds a new client on every call, each with the location header interceptor and 30 000 ms
     * connect, read and write timeouts.
     */
    public static OkHttpClient createHttpClient() {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(locationHeaderInterceptor);

        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    /**
     * Tests only that an active network exists. NetworkInfo's connected state is not consulted, so
     * a network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;

    }
    /**
     * Returns false regardless of the context passed.
     */
    public static boolean isDeviceLowMemory(Context context) {
        return false;
    }
    private static void prepareContext(final Context ctx) {
    }

    @SuppressLint("WrongConstant")
    public static void showToast(Context context, CharSequence text) {
        int time = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, time);
        toast.show();
    }

    /**
     * Removes all WebView cookies and swallows any exception, so the wipe sequences that call it
     * continue past a failure here.
     */
    public static void clearCookies(Context context)
    {
        try {
            // From API 22, removeAllCookies followed by flush persists the removal. Older releases
            // need CookieSyncManager started, the removal done, and sync called so the change
            // reaches storage.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                CookieManager cookieManager = CookieManager.getInstance();
                // Passing null means no callback is told when the removal finishes; flush runs
                // right after regardless.
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            }
            else
            {
                CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager=CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        }
        catch (Exception ignored) {}
    }
    /**
     * Wipes local data without keeping any user preferences: SharedPrefs stores, three databases
     * and cookies, then the default preferences except the two server URLs and the tracking
     * opt-in. Any exception silently stops the remaining steps.
     */
    public static void clearAppData() {
        try {
            SharedPrefs.clearAppData(VectorApp.getInstance());
            SharedPrefs.clearAll(VectorApp.getInstance());
            VectorApp.getInstance().deleteDatabase("SocialTimeLine.sqlite");
            VectorApp.getInstance().deleteDatabase("JADOOMESSAGE");
            VectorApp.getInstance().deleteDatabase("speak.db");
            clearCookies(VectorApp.getInstance());

            Context context = null;
            if(VectorApp.getInstance() == null)
            {
                context = VectorApp.getInstance().getApplicationContext();
            } else {
                context = VectorApp.getInstance();
            }

            prepareContext(context);
            // The server URLs and the opt-in are read before editor.clear(), since clearing first
            // would lose them. When a URL key is absent, the string resource default is what gets
            // written back.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            String hsUrl = prefs.getString("home_server_url", context.getResources().getString(R.string.default_hs_server_url));
            String isUrl = prefs.getString("identity_server_url", context.getResources().getString(R.string.default_identity_server_url));

            Boolean analyticsOptIn = CrashAnalyticsSetup.isTrackingEnabled(context);

            SharedPreferences.Editor editor = prefs.edit();
            // Because an editor always performs clear() before its puts on commit, all other keys
            // go while the two URL puts in the same editor survive.
            editor.clear();
            editor.putString("home_server_url", hsUrl);
            editor.putString("identity_server_url", isUrl);
            editor.apply();

            // When isTrackingEnabled returns null, no opt-in value is written back.
            if (analyticsOptIn != null)
            {
                // restore the setting
                CrashAnalyticsSetup.setTrackingEnabled(context, analyticsOptIn);
            }
        } catch (Exception e){}

    }

    /**
     * Signs out, wipes local data, and with startAfterClear writes back the location, language,
     * registration and recent-search values captured before the wipe. Without startAfterClear the
     * device is left fully wiped, and neither user_logout nor SKIP is set.
     */
    public static void logoutAndClearSession(Activity context, boolean startAfterClear){
        try {
        // The social-login session is closed only when a Firebase user is signed in. Any failure
        // here is swallowed so the wipe still runs.
        if(FirebaseAuth.getInstance()!=null && FirebaseAuth.getInstance().getCurrentUser()!=null) {
            try {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            } catch (Exception ex) {

            }
            FirebaseAuth.getInstance().signOut();
        }}catch (Exception e){}

        String jd_detected_city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        // Each running and user value falls back to the detected value when its own key is
        // missing. For example, with only jd_detected_city set to Pune, all three city keys are
        // restored as Pune.
        String jd_running_city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", jd_detected_city);
        String jd_user_city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", jd_detected_city);

        String jd_detected_area = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area");
        String jd_running_area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", jd_detected_area);
        String jd_user_area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", jd_detected_area);

        String jd_detected_country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country");
        String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", jd_detected_country);

        String jd_running_state = SharedPrefs.getString2(VectorApp.getInstance(), "running_state");

        // Language keys default to en, English and en, so a restore writes a language even when
        // none was stored.
        String user_lang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
        String user_lang_name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English");
        String user_lang_ind = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_ind", "en");

        boolean language_popup_shown = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", false);
        boolean user_regid_registered_on_server = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        // Collects keys to carry across the wipe: those starting with any of the three
        // recent-search prefixes or jd_user_udid, and FIRE_BASE_REGISTER_ID in any letter case.
        HashMap<String, String> pendingTasksMap = new HashMap();
        try {
            // A non-String value under a matching key throws ClassCastException. The single outer
            // catch then ends the scan, so matching entries not yet visited are not kept.
            for (Map.Entry<String, ?> entry : SharedPrefs.getPrefs(VectorApp.getInstance()).getAll().entrySet()) {
                if(entry.getKey().startsWith(SharedPrefs.recentSearchB2bKey)){
                    pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                }else if(entry.getKey().startsWith(SharedPrefs.recentSearchShopKey)){
                    pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                }else if(entry.getKey().startsWith(SharedPrefs.recentSearchKey)){
                    pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                }else if(entry.getKey().startsWith("jd_user_udid")){
                    pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                }else if(entry.getKey().equalsIgnoreCase("FIRE_BASE_REGISTER_ID")){
                    pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }catch (Exception ignored){}

        // The wipe must follow the snapshot above; from here the captured values exist only in
        // local variables.
        SharedPrefs.clearAppData(context);
        SharedPrefs.clearAll(context);
        // All three wipe paths in this class delete these three database names, clearAppData
        // included.
        context.deleteDatabase("SocialTimeLine.sqlite");
        context.deleteDatabase("JADOOMESSAGE");
        context.deleteDatabase("speak.db");
        clearCookies(context);

        Context appContext = context;
        if (context == null) {
            appContext = VectorApp.getInstance().getApplicationContext();
        }
        prepareContext(appContext);
        // clear the default preferences but keep the server urls
        try {
            // This is the same reset as in clearAppData: the URLs and opt-in are read first, then
            // the preferences are cleared and the values written back in one editor.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

            String hsUrl = prefs.getString("home_server_url", appContext.getResources().getString(R.string.default_hs_server_url));
            String isUrl = prefs.getString("identity_server_url", appContext.getResources().getString(R.string.default_identity_server_url));

            Boolean analyticsOptIn = CrashAnalyticsSetup.isTrackingEnabled(appContext);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("home_server_url", hsUrl);
            editor.putString("identity_server_url", isUrl);
            editor.apply();

            if (analyticsOptIn != null) {
                // restore the setting
                CrashAnalyticsSetup.setTrackingEnabled(appContext, analyticsOptIn);
            }
        } catch (Exception e){}

        // The snapshot is written back only in this branch, and SKIP and user_logout are set to
        // true here alone.
        if(startAfterClear){
            // restore some items
            SharedPrefs.putBoolean2(context, "SKIP", true);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_city", jd_detected_city);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", jd_running_city);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", jd_user_city);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", jd_detected_area);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", jd_running_area);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", jd_user_area);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_country", jd_detected_country);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", jd_running_country);

            SharedPrefs.putString2(VectorApp.getInstance(), "running_state", jd_running_state);


            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang", user_lang);
            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_name", user_lang_name);


            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_ind", user_lang_ind);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", language_popup_shown);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", user_regid_registered_on_server);

            try {
                // Recent searches, device id keys and the registration id return under their
                // original key names.
                for (Map.Entry<String, String> entry : pendingTasksMap.entrySet()) {
                    SharedPrefs.putString2(VectorApp.getInstance(), entry.getKey(), entry.getValue());
                }
            }catch (Exception ignored){}

            // user_logout is written after all restored values, as the last preference write of
            // the restore.
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", true);

            try {
                // The region is reset to "in" after the wipe. An analytics failure is swallowed so
                // it cannot stop the logout.
                AnalyticsTracker.with(context).setRegion("in");
            }catch(Exception e){}

        }
    }

    /**
     * Runs the same sign-out, snapshot, wipe and restore sequence as logoutAndClearSession, with
     * three differences in the restore. SKIP is written through VectorApp, an ErrorRecord event is
     * posted on the default EventBus, and the home activity is opened at the end.
     */
    public static void logoutAndNotify(Activity context, boolean startAfterClear){
        try {
            if (FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
                try {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                } catch (Exception ex) {

                }
                FirebaseAuth.getInstance().signOut();
            }
    }catch (Exception ex){

        }
        /** PREFS NEED TO BE STORED IN A SAFE PLACE (AS WELL AS RESTORED LATER) BEFORE CLEARING APPLICATION DATA
         */

        String jd_detected_city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        String jd_running_city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", jd_detected_city);
        String jd_user_city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", jd_detected_city);

        String jd_detected_area = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area");
        String jd_running_area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", jd_detected_area);
        String jd_user_area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", jd_detected_area);

        String jd_detected_country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country");
        String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", jd_detected_country);

        String jd_running_state = SharedPrefs.getString2(VectorApp.getInstance(), "running_state");

        String user_lang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
        String user_lang_name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English");
        String user_lang_ind = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_ind", "en");

        boolean language_popup_shown = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", false);
        boolean user_regid_registered_on_server = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        HashMap<String, String> pendingTasksMap = new HashMap();
        try {
            // Unlike logoutAndClearSession, a bad entry is skipped by the inner catch and the scan
            // continues, so one non-String value does not drop the rest.
            for (Map.Entry<String, ?> entry : SharedPrefs.getPrefs(VectorApp.getInstance()).getAll().entrySet()) {
                try {
                    String key = entry.getKey();
                    try {

                    if (key.startsWith(SharedPrefs.recentSearchB2bKey)) {
                        pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(SharedPrefs.recentSearchShopKey)) {
                        pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(SharedPrefs.recentSearchKey)) {
                        pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith("jd_user_udid")) {
                        pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().equalsIgnoreCase("FIRE_BASE_REGISTER_ID")) {
                        pendingTasksMap.put(entry.getKey(), (String) entry.getValue());
                    }
                }catch (Exception ignored){}
                }catch (Exception ignored){}
            }
        }catch (Exception ignored){}

        SharedPrefs.clearAppData(context);
        SharedPrefs.clearAll(context);
        context.deleteDatabase("SocialTimeLine.sqlite");
        context.deleteDatabase("JADOOMESSAGE");
        context.deleteDatabase("speak.db");
        clearCookies(context);

        Context appContext = context;
        if (context == null) {
            appContext = VectorApp.getInstance().getApplicationContext();
        }
        prepareContext(appContext);
        // clear the default preferences but keep the server urls
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

            String hsUrl = prefs.getString("home_server_url", appContext.getResources().getString(R.string.default_hs_server_url));
            String isUrl = prefs.getString("identity_server_url", appContext.getResources().getString(R.string.default_identity_server_url));

            Boolean analyticsOptIn = CrashAnalyticsSetup.isTrackingEnabled(appContext);

            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("home_server_url", hsUrl);
            editor.putString("identity_server_url", isUrl);
            editor.apply();

            if (analyticsOptIn != null) {
                // restore the setting
                CrashAnalyticsSetup.setTrackingEnabled(appContext, analyticsOptIn);
            }
        } catch (Exception e){}

        // As in logoutAndClearSession, when startAfterClear is false nothing is restored, no event
        // is posted and no home screen is opened.
        if(startAfterClear){
            // restore some items
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SKIP", true);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_city", jd_detected_city);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", jd_running_city);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", jd_user_city);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", jd_detected_area);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", jd_running_area);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", jd_user_area);

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_country", jd_detected_country);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", jd_running_country);

            SharedPrefs.putString2(VectorApp.getInstance(), "running_state", jd_running_state);


            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang", user_lang);
            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_name", user_lang_name);
            SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_ind", user_lang_ind);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", language_popup_shown);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", user_regid_registered_on_server);

            try {
                for (Map.Entry<String, String> entry : pendingTasksMap.entrySet()) {
                    SharedPrefs.putString2(VectorApp.getInstance(), entry.getKey(), entry.getValue());
                }
            }catch (Exception ignored){}

            SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", true);

            try {
                // Both calls share one try, so if the event post throws, setRegion is skipped.
                EventBus.getDefault().post(new ErrorRecord());
                AnalyticsTracker.with(context).setRegion("in");
            }catch(Exception e){}

            if(startAfterClear){
                // The home screen opens only after every restored value is written, so it starts
                // with the kept location and language.
                PrefKeys.openHomeActivity(context);
            }

        }
    }

    /**
     * Clear restart flag
     *
     * @param context the context
     */
    public static void clearRestartFlag(Activity context) {
        // Resets the flag that restartApplication sets. Until it is false again, any
        // restartApplication call only finishes the activity.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("RESTART_IN_PROGRESS_KEY", false);
        editor.apply();
    }
    public static void onLowMemory(Activity context) {

        // The restart path is skipped on the app's first run. Both memory checks must report low
        // before restartApplication runs.
        if (!VectorApp.isFirstRun()) {
            if (context != null) {
                context.getClass().getSimpleName();
            }

            if (isLowMemory(context, "onLowMemory test")) {
                if (isDeviceLowMemory(context)) {

                    restartApplication(context);
                }
            }
        }

        isLowMemory(context, "onLowMemory global");

    }
    /**
     * Checks only the system low-memory state, through the same call that onLowMemory uses.
     */
    public static void onTrimMemory(Activity context, int level) {

        if (context != null) {
            context.getClass().getSimpleName();
        }

        isLowMemory(context, "onTrimMemory");

    }

    /**
     * Returns ActivityManager's system-wide lowMemory flag read through the activity, or false
     * when context is null. The reason string has no effect on the result.
     */
    public static boolean isLowMemory(Activity context, String reason)
    {
        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.freeMemory();
            runtime.totalMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context != null) {
            // getMemoryInfo fills the passed object in place; lowMemory is true when the system
            // considers itself low on memory.
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

            return memoryInfo.lowMemory;
        }

        return false;
    }

    /**
     * Stores session fields from a login response in SharedPrefs and the default preferences, then
     * hands control to IntentRouter. Missing string fields are stored as empty strings, because
     * optString returns "" for absent keys.
     */
    public static void saveJadooLogin(Activity activity, JSONObject connectionResult) {
        try {
            connectionResult.optString("error_code");
            connectionResult.optString("user_id");
            // authid is read as an object. If it is absent, authId is null and authId.toString()
            // below throws, so the outer catch skips every write from that point,
            // IS_JADOO_VERIFIED and the routing included.
            final JSONObject authId = connectionResult.optJSONObject("authid");
            String homeServer = connectionResult.optString("home_server");
            connectionResult.optString("access_token");
            final String sessionToken = connectionResult.optString("sid");
            final String bot_id = connectionResult.optString("botid");
            connectionResult.optString("device_id");
            final String accessKey = connectionResult.optString("accessKey");
            final String userName = connectionResult.optString("name");
            final String phone = connectionResult.optString("mobile");
            final String social_uid = connectionResult.optString("socialuid");


            try {
                String contactCountry = connectionResult.optString("concode", "");
                // The country code is stored only when it is non-blank, so a code already stored
                // survives a response without one.
                if (contactCountry.trim().length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_country_code_jadoo", connectionResult.optString("concode", ""));
                }
            } catch (Exception ex) {

            }

            Uri serverUri = Uri.parse(homeServer);

            if (serverUri != null) {
                if (serverUri.getScheme() == null) {
                    final String scheme = "https://";
                    homeServer = scheme + homeServer;
                }
            }

            // The same normalized URL is stored under two keys.
            SharedPrefs.putString2(VectorApp.getInstance(), "jadoo_home_server_url", homeServer);
            SharedPrefs.putString2(VectorApp.getInstance(), "jadoo_urls", homeServer);
            SharedPrefs.putString2(VectorApp.getInstance(), "sid", sessionToken);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", phone);
            SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", social_uid);
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", userName);
            SharedPrefs.putString2(VectorApp.getInstance(), "bot_id", bot_id);
            SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", authId.toString());
            SharedPrefs.putString2(VectorApp.getInstance(), "access_key", accessKey);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "IS_JADOO_VERIFIED", true);


            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // The display name also goes into the default preferences, under a key taken from a
            // string resource.
            editor.putString(activity.getResources().getString(R.string.settings_display_name), userName);
            editor.apply();

            SharedPrefs.putInt2(VectorApp.getInstance(), "JADOO_USER_NAME_UPDATE_FROM_VERTICAL", 1);

            // Uses whichever activity VectorApp reports as resumed, not the activity passed in.
            AnalyticsTracker.with(VectorApp.getInstance().getResumedActivity()).setRegion("in");

                Intent intent = new Intent();
                // Routing starts only after all session values are saved, so the next screen can
                // read them.
                IntentRouter applicationIntent = new IntentRouter(activity, intent, false, "");
                applicationIntent.start();

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    /**
     * Restarts the process at most once per flag cycle. The first call sets
     * RESTART_IN_PROGRESS_KEY, schedules LoginActivity and exits; any call while the flag is set
     * just finishes the activity.
     */
    public static void restartApplication(Activity context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();

        if (!preferences.getBoolean("RESTART_IN_PROGRESS_KEY", false)) {
            String preferenceMessag = "Restart the application (low memory)";
            showToast(context.getApplicationContext(), preferenceMessag);

            editor.putBoolean("RESTART_IN_PROGRESS_KEY", true);
            editor.apply();

            Intent intent = new Intent(context, LoginActivity.class);
            int id = 314159;
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
            // so repeated scheduling leaves one alarm target.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The RTC alarm, 50 ms ahead, fires after System.exit has ended the process, and the
            // system then starts LoginActivity in a new process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, pendingIntent);

            System.exit(0);
        } else {
            context.finish();
        }
    }
    /**
     * Builds a badge-only notification with an empty title and text, for the badge call that takes
     * a Notification rather than a plain count.
     */
    private static Notification buildNotification(Context context) {
        Notification notification = new Notification.Builder(context)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.badge_notify_icon).build();
        return notification;
    }
    public static void showBadgeNotification(Context ctx, int badge) {
        try {
            // The manufacturer match ignores case, and every other device gets the plain count
            // call. Any badger exception is swallowed.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                ShortcutBadger.applyNotification(ctx, buildNotification(ctx), badge);
            } else {
                ShortcutBadger.applyCount(ctx, badge);
            }
        }catch (Exception ex){}
    }

    /**
     * 1234 is the code for which detectLocation drops its country-match requirement.
     */
    public static void requestDefaultLocationAccess(Activity context, SelectionCallback callback) {
        AnalyticsTracker.getInstance().requestLocation(context, 1234, callback);
    }
    public static void requestLocationAccess(Activity context, int defaultCountryCode, SelectionCallback callback) {
        AnalyticsTracker.getInstance().requestLocation(context, defaultCountryCode, callback);
    }
    public static void requestLocationAccessFromFragment(Activity context, Fragment fragment, int defaultCountryCode, SelectionCallback callback) {
        AnalyticsTracker.getInstance().requestLocationFromFragment(context, fragment, defaultCountryCode, callback);
    }
    public static void requestDefaultLocationAccessFromFragment(Activity context, Fragment fragment, SelectionCallback callback) {
        AnalyticsTracker.getInstance().requestLocationFromFragment(context, fragment, 1234, callback);
    }

    public static void handleLocation(Activity context, Fragment fragment, int defaultCountryCode, SelectionCallback callback, Location location) {
        // Fragment callers, and the HomeActivity and AutoSuggest screens, go to LocationHelper.
        // Other activities resolve the city here, and only when a location is present; a null
        // location from such an activity does nothing.
        if (fragment != null) {
            LocationHelper.getInstance().detectCity(context, fragment, callback,location, defaultCountryCode);
        } else if (context instanceof HomeActivity || context instanceof AutoSuggest) {
            LocationHelper.getInstance().detectCity(context, fragment, callback, location, defaultCountryCode);
        } else if(location!=null){
            detectLocation(context, location, callback, defaultCountryCode);
        }
    }

    /**
     * Requires a network, plus either matching running and detected countries (ignoring case) or
     * correctionCode 1234; otherwise it only shows a long toast. For example, running IN and
     * detected IN with code 91 proceeds, while running IN and detected AE with code 91 shows the
     * toast.
     */
    public static void detectLocation(final Activity context, Location location, final SelectionCallback callback, final int correctionCode) {
        if(isNetworkAvailable(context) && (SharedPrefs.getString2(context, "jd_running_country").equalsIgnoreCase(SharedPrefs.getString2(context, "jd_detected_country")) || correctionCode==1234)) {
            if (context instanceof HomeActivity){
                 ((HomeActivity) context).isHeaderCollapsed();
            }

            if (context instanceof HomeActivity) {
                // On HomeActivity, an expanded header shows the no-results view before the lookup
                // is sent.
                if(!((HomeActivity) context).isHeaderCollapsed()) {
                    ((HomeActivity) context).showNoResults();
                }
            }

                // The coordinates are stored before the request is built, so the interceptor puts
                // these values in its header.
                VectorApp.getInstance().setLatitude(location.getLatitude());
                VectorApp.getInstance().setLongitude(location.getLongitude());

                final String lat = String.valueOf(VectorApp.getInstance().getLatitude());
                final String lon = String.valueOf(VectorApp.getInstance().getLongitude());

                Retrofit retrofit = null;
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://t.localsearch.example/");
                builder.addConverterFactory(new JsonObjectConverterFactory());
                // This client carries the location header interceptor, so the lookup sends the
                // Content-JD-Data and Accept-Language headers.
                builder.client(SessionHelper.createHttpClient());
                retrofit = builder.build();
                CityService locationService = retrofit.create(CityService.class);

                Call<JSONObject> call = locationService.fetchCityByJadoo(lat, lon, 1);

                // enqueue returns at once. The callbacks run later on Retrofit's callback
                // executor, which on Android is the main thread.
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // body() is null for non-2xx responses; in that case nothing is updated
                        // and no failure broadcast is sent.
                        JSONObject body = response.body();

                        if (body != null) {
                            String row = body.optString("area");
                            String city = body.optString("city");
                            body.optString("coun");
                            final String country = body.optString("coun");
                            String state = body.optString("state");
                            String lattitute = body.optString("xlat");
                            String langitute = body.optString("xlon");

                            // optString gives "" for absent fields, so these four setters may
                            // receive empty strings.
                            VectorApp.getInstance().setUserLanguage(row);
                            VectorApp.getInstance().setSessionId(city);
                            VectorApp.getInstance().onSearchQuery(country);
                            VectorApp.getInstance().setLastQuery(state);
                            // A missing or non-numeric "xlat" or "xlon" keeps the coordinates
                            // stored before the request; the four string setters above have
                            // already run.
                            try {
                                double parsedLat = Double.parseDouble(lattitute);
                                double parsedLon = Double.parseDouble(langitute);
                                VectorApp.getInstance().setLatitude(parsedLat);
                                VectorApp.getInstance().setLongitude(parsedLon);
                            } catch (NumberFormatException ignored) {
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // Only HomeActivity callers get the broadcast, with on_location_detected
                        // set to false; other callers get no signal on failure.
                        if (context instanceof HomeActivity) {
                            Intent intent = new Intent("CONNECTIVITY_RECEIVER_INTENT");
                            intent.putExtra("on_location_detected", false);
                            VectorApp.getInstance().sendBroadcast(intent);
                        }
                    }
                });
        }else{
            Toast.makeText(context, "Unable to detect location.Please check your internet setting", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs only when the stored contact-sync status or the once flag is set; otherwise the call
     * does nothing, even with force.
     */
    public static void syncContacts(Boolean force) {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "JADOO_CONTACT_SYNC_STATUS", "").equals("PID_RETRIVER_JADOO_DATABASE_DONE_WITH_PID") || SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "PID_RETRIVER_JADOO_DATABASE_DONE_WITH_PID_ONCE", false)==true) {
            ArrayList<ContactListModel> localContactsArray = VectorApp.getInstance().getContacts();
            // Without force, a non-empty cached list is kept; force reloads even then.
            if(!force && localContactsArray.size() > 0) {
                return;
            }
            // load the contacts in the background
            ExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the shared executor. A null list leaves the cache unchanged and
                    // notifies no listener.
                    List<ContactListModel> contactList = ContactsManager.getInstance().getContacts();
                    if (contactList != null) {
                        VectorApp.getInstance().setContacts(contactList);
                        ListenerNotifier.getInstance().notifyListeners();
                    }
                }
            });

        }
    }

}
