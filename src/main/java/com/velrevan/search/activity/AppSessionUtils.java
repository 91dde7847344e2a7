/*
 * Static helpers that manage an app session. They tear the session down on logout while keeping a
 * chosen set of preferences, route a detected location to the right handler, and look up area and
 * city for coordinates through a Retrofit call. The OkHttp client for that call stamps every
 * request with location, time and token data. Every logout path follows one order: read the values
 * to keep from PrefUtil, clear the PrefUtil stores, databases, cookies and default
 * SharedPreferences (except two server URLs and the analytics flag), then write the kept values
 * back. Results of the area lookup are stored on the VectorApp singleton, and most steps swallow
 * exceptions so one failure does not stop the rest.
 */
package com.velrevan.search.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsHelper;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.executor.ExecutorProvider;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.marketplace.SelectPincode;
import com.velrevan.search.social.events.LogoutEvent;
import com.velrevan.search.upi.Upi;
import com.velrevan.search.util.ListenerNotifier;
import com.velrevan.search.webview.PrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import me.leolin.shortcutbadger.ShortcutBadger;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import e.e.a.b_2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds only static members; the shared state is the header interceptor and a main-thread Handler.
 */
public final class AppSessionUtils {

    /**
     * Added to every client built by buildHttpClient, so each request sent through those clients
     * carries its values. All values are read when a request passes through, not when the client
     * is built. A later change to the VectorApp coordinates, the header token or
     * HomepageUtils.selectedLanguage therefore shows up on the next request.
     */
    public static Interceptor jdHeaderInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            // The provider string "geocode" is only a label on this Location; the coordinates come
            // from the VectorApp singleton.
            Location currentLocation = new Location("geocode");
            currentLocation.setLatitude(VectorApp.getInstance().getLatitude());
            currentLocation.setLongitude(VectorApp.getInstance().getLongitude());

            b_2 geoInfo = b_2.d(currentLocation);

            String geoData = geoInfo.toString();
            // Epoch milliseconds as a decimal string, made by concatenating with an empty string.
            String timestamp = "" + System.currentTimeMillis();
            String paid = VectorApp.getInstance().getHeaderToken();

            // The Content-JD-Data value joins three parts with '#'. For a geo string "G", a clock
            // of 1234567 ms and a token "T" it reads "G#1234567#T". Because string concatenation
            // is used, a null token appears as the text "null".
            Request request = chain.request().newBuilder()
                    .addHeader("Content-JD-Data", geoData + "#" + timestamp + "#" + paid)
                    .addHeader("Accept-Language", HomepageUtils.selectedLanguage)
                    .build();

            // The rebuilt request, not the original, is passed on, so later interceptors and the
            // network see both added values.
            return chain.proceed(request);

        }
    };

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false for every context, whatever the device state.
     */
    public static boolean isFeatureDisabled(Context context) {
        return false;
    }

    /**
     * True when ACCESS_FINE_LOCATION is granted. Below API 23 (M) dangerous permissions are
     * granted at install time, so the method returns true without checking.
     */
    public static boolean hasLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            // The list ends up with zero or one entry, so an empty list means fine location is
            // granted; coarse location alone does not count.
            List<String> permissionsNeeded = new ArrayList<>();
            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            return permissionsNeeded.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * Sets the city area
     */
    public static void fetchAreaFromLocation(final Activity activity, Location mLocation, final ActionListener listener, final int requestCode) {
        // The lookup runs only with an active network and when the stored running country equals
        // the detected country ignoring case, or when requestCode is 1234, the code the Default
        // location requests pass. For example, running "IN" and detected "in" proceeds with any
        // code, while running "IN" and detected "AE" proceeds only with 1234. Every other case,
        // offline included, ends in the toast below.
        if(isNetworkAvailable(activity) && (PrefUtil.getString2(activity, "jd_running_country").equalsIgnoreCase(PrefUtil.getString2(activity, "jd_detected_country")) || requestCode == 1234)){
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.isFeedLoaded();
            }
            // The home feed is started if it has not loaded yet, before the area lookup is even
            // queued.
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                if (!homeActivity.isFeedLoaded()) {
                    homeActivity.loadFeed();
                }
            }

            // The detected coordinates are stored first: latitude through setLatitude2 and
            // longitude through setMinLatitude. The query strings below are then read through
            // getLatitude and getLongitude.
            VectorApp.getInstance().setLatitude2(mLocation.getLatitude());
            VectorApp.getInstance().setMinLatitude(mLocation.getLongitude());

            String latitude = String.valueOf(VectorApp.getInstance().getLatitude());
            String longitude = String.valueOf(VectorApp.getInstance().getLongitude());
            // A new Retrofit instance and a new HTTP client are built on every call, so each
            // lookup carries jdHeaderInterceptor's values and the 120000 ms settings from
            // buildHttpClient.
            Retrofit retrofitClient = new Retrofit.Builder().baseUrl("https://t.search.example/").addConverterFactory(new JsonObjectConverterFactory()).client(buildHttpClient()).build();

            // Retrofit's enqueue returns at once. The outcome reaches the app only through the
            // VectorApp setters in onResponse or the broadcast in onFailure.
            retrofitClient.create(CityApi.class).fetchCityByJadoo(latitude, longitude, 1).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    // Only a HomeActivity caller learns of a failure, through the
                    // CONNECTIVITY_RECEIVER_INTENT broadcast with on_location_detected set to
                    // false; other screens get no signal.
                    if (activity instanceof HomeActivity) {
                        Intent intent = new Intent("CONNECTIVITY_RECEIVER_INTENT");
                        intent.putExtra("on_location_detected", false);
                        VectorApp.getInstance().sendBroadcast(intent);
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    // A null JSONObject leaves every stored value as it was. optString returns an
                    // empty string for a missing key, so an absent text field overwrites the
                    // stored one with "".
                    JSONObject jsonObject = response.body();
                    if (jsonObject != null) {
                        String area = jsonObject.optString("area");
                        String city = jsonObject.optString("city");
                        String country_code = jsonObject.optString("coun");
                        String coun = jsonObject.optString("coun");
                        String state = jsonObject.optString("state");
                        String xlat = jsonObject.optString("xlat");
                        String xlon = jsonObject.optString("xlon");

                        VectorApp.getInstance().setCurrentArea(area);
                        VectorApp.getInstance().setCurrentCity(city);
                        VectorApp.getInstance().setPendingTitle(coun);
                        VectorApp.getInstance().setCurrentUrl(state);
                        // xlat and xlon replace the coordinates stored before the request.
                        // Double.parseDouble throws NumberFormatException on "" or non-numeric
                        // text; in that case area, city, coun and state are already updated and
                        // the earlier coordinates stay in place.
                        try {
                            double parsedLat = Double.parseDouble(xlat);
                            double parsedLon = Double.parseDouble(xlon);
                            VectorApp.getInstance().setLatitude2(parsedLat);
                            VectorApp.getInstance().setMinLatitude(parsedLon);
                        } catch (NumberFormatException ignored) {
                        }

                    }
                }
            });
        }else {
            // Shown when either condition fails: no active network, or a country mismatch without
            // requestCode 1234.
            Toast.makeText(activity, "Unable to detect location.Please check your internet setting", Toast.LENGTH_LONG).show();
        }
    }

    private static void performCleanupHook(Context applicationContext) {
    }

    /**
     * All steps share one try with an empty catch, so a failure silently stops the remaining steps
     * and callers never learn of it.
     */
    public static void clearCookies(Context context) {
        try {
            // From API 22 (LOLLIPOP_MR1) the newer WebStorage and CookieManager calls run first,
            // followed by the same legacy CookieSyncManager sequence used on older devices.
            // Passing null to removeAllCookies means no completion callback is wanted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                WebStorage.getInstance().deleteAllData();
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                // CookieSyncManager.createInstance must run before the legacy sync calls.
                // startSync, removal, stopSync and sync keep that order so the final sync pushes
                // the removal out.
                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            } else {
                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works on the VectorApp singleton rather than a caller's context. Unlike the logout methods,
     * it keeps nothing from PrefUtil beyond what the default-preferences block below restores.
     */
    public static void clearAppData() {
        try {
            PrefUtil.clearAppData(VectorApp.getInstance());
            PrefUtil.clearAll(VectorApp.getInstance());

            AnalyticsTracker.getInstance().clearData();
            // Both databases are removed by name; deleteDatabase returns false rather than
            // throwing when a database is absent, so a fresh install passes through.
            VectorApp.getInstance().deleteDatabase("JADOOMESSAGE");
            VectorApp.getInstance().deleteDatabase("speak.db");
            AppSessionUtils.clearCookies(VectorApp.getInstance());
            Context applicationContext = VectorApp.getInstance() == null ? VectorApp.getInstance().getApplicationContext() : VectorApp.getInstance();
            performCleanupHook(applicationContext);

            try {
                // Both URLs are read before editor.clear(), with string resources as fallbacks,
                // and written back after it, so they are the only keys left in the default
                // preferences. If home_server_url was absent, the resource default is written, so
                // the key exists afterwards even though it did not before.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                String home_server_url = prefs.getString("home_server_url", applicationContext.getResources().getString(R.string.default_hs_server_url));
                String identity_server_url = prefs.getString("identity_server_url", applicationContext.getResources().getString(R.string.default_identity_server_url));
                // The analytics flag is captured before the wipe; a null result means nothing is
                // restored.
                Boolean isAnalyticsEnabled = AnalyticsHelper.getAnalyticsEnabled(applicationContext);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.putString("home_server_url", home_server_url);
                editor.putString("identity_server_url", identity_server_url);
                // apply writes asynchronously: the cleared map holding the two URLs is in memory
                // at once but may reach disk later.
                editor.apply();

                if (isAnalyticsEnabled != null) {
                    AnalyticsHelper.setAnalyticsEnabled(applicationContext, isAnalyticsEnabled);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null service or any other exception is swallowed, so this never throws into the logout
     * paths that call it.
     */
    public static void cancelAllNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) VectorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to AnalyticsTracker; the requestCode and listener are passed along unchanged.
     */
    public static void requestLocationFromActivity(final Activity activity, final int requestCode, final ActionListener listener) {
        AnalyticsTracker.getInstance().checkLocation(activity, requestCode, listener);
    }

    public static void requestLocationForFragment(final Activity activity, final Fragment fragment, final int requestCode, final ActionListener listener) {
        AnalyticsTracker.getInstance().checkLocationForFragment(activity, fragment, requestCode, listener);
    }

    /**
     * Uses 1234, the code that lets fetchAreaFromLocation skip its country-match check.
     */
    public static void requestLocationForFragmentDefault(final Activity activity, final Fragment fragment, final ActionListener listener) {
        AnalyticsTracker.getInstance().checkLocationForFragment(activity, fragment, 1234, listener);
    }

    /**
     * Activity counterpart of the fragment default above, with the same 1234 code.
     */
    public static void requestLocationFromActivityDefault(final Activity activity, final ActionListener listener) {
        AnalyticsTracker.getInstance().checkLocation(activity, 1234, listener);
    }

    /**
     * The answer comes only from ActivityManager.MemoryInfo.lowMemory, which the system sets when
     * available memory reaches its threshold; a null activity yields false.
     */
    public static boolean isLowMemory(Activity activity, String prefix) {
        try {
            Runtime info = Runtime.getRuntime();
            info.freeMemory();
            info.totalMemory();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activity != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            return mi.lowMemory;
        }
        return false;
    }


    /**
     * Routes a detected location by caller. Any fragment, or a HomeActivity or AutoSuggest
     * activity, goes to LocationHelper even when mLocation is null. Other activities need a
     * non-null location: SelectPincode handles it itself and the rest start fetchAreaFromLocation.
     * A null location from any other screen is dropped with no callback.
     */
    public static void handleDetectedLocation(final Activity activity, Fragment fragment, int requestCode, ActionListener listener, Location mLocation) {
        if (fragment != null) {
            JdMartUtils.log("Alex here area detect04 ");
            LocationHelper.getInstance().refreshDetectedLocation(activity, fragment, listener, mLocation, requestCode);
        } else if (activity instanceof HomeActivity || activity instanceof AutoSuggest) {
            // fragment is null on this branch, so LocationHelper receives null for it.
            LocationHelper.getInstance().refreshDetectedLocation(activity, fragment, listener, mLocation, requestCode);
        } else {
            if (mLocation != null) {
                if (activity instanceof SelectPincode) {
                    SelectPincode selectPinCode = (SelectPincode) activity;
                    selectPinCode.onLocationFound(mLocation);
                } else {
                    AppSessionUtils.fetchAreaFromLocation(activity, mLocation, listener, requestCode);
                }
            }
        }
    }

    /**
     * Notification with empty title and text; being private, it is used only by setBadgeCount's
     * Xiaomi branch, which passes it along with the count.
     */
    private static Notification buildNotification(Context context) {
        return new Notification.Builder(context)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.jd_icon_white)
                .build();
    }

    /**
     * The manufacturer test ignores case, so "XIAOMI" and "xiaomi" both take the notification
     * path. Every exception, including any from the badge calls, is swallowed.
     */
    public static void setBadgeCount(Context context, int count) {
        try {
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                Notification notification = buildNotification(context);
                ShortcutBadger.applyNotification(context, notification, count);
            } else {
                ShortcutBadger.applyCount(context, count);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs only when the contact-sync status holds the done-with-PID value or the once flag is
     * true. With sync false, a non-empty cached list ends it early; sync true always reloads. For
     * example, sync false with 0 cached contacts still loads. sync is unboxed, so a null Boolean
     * throws NullPointerException once the status gate passes.
     */
    public static void syncContacts(Boolean sync) {
        String status = PrefUtil.getStringDefault(VectorApp.getInstance(), "JADOO_CONTACT_SYNC_STATUS", "");
        if (status.equals("PID_RETRIVER_JADOO_DATABASE_DONE_WITH_PID") || PrefUtil.getBooleanDefault(VectorApp.getInstance(), "PID_RETRIVER_JADOO_DATABASE_DONE_WITH_PID_ONCE", false)) {
            ArrayList<ContactListModel> vectorContactsList = VectorApp.getInstance().getContactList();
            if (!sync && vectorContactsList.size() > 0) {
                return;
            }
            // The contact read runs on the shared executor, so this method returns before the list
            // is replaced. A null result leaves the cached list and listeners untouched. Otherwise
            // listeners are notified after the new list is set, so they see the fresh one.
            ExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<ContactListModel> contactsList = ContactsManager.getInstance().getContacts();
                    if (contactsList != null) {
                        VectorApp.getInstance().setContactList(contactsList);
                        ListenerNotifier.getInstance().notifyListeners();
                    }
                }
            });
        }
    }

    /**
     * Order matters: values to keep are read before PrefUtil is cleared and written back only when
     * forceLogout is true. With forceLogout false, the snapshot is still read but then dropped,
     * leaving the stores wiped.
     */
    public static void logoutUser(Activity activity, boolean forceLogout) {
        boolean isHome;
        // The FirebaseAuth and facebook calls sit inside try blocks with empty catches, so a
        // failure there never stops the local cleanup that follows.
        try {
            if (FirebaseAuth.getInstance() != null) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    try {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    } catch (Exception ignored) {
                    }
                    FirebaseAuth.getInstance().signOut();
                }
            }
        } catch (Exception ignored) {
        }

        // UPI state and notifications are reset before the snapshot, on both the forced and the
        // unforced path.
        Upi.getInstance().setCheckDeviceInfoEmpty();
        Upi.getInstance().setmValidVPaJsonObject(null);
        AppSessionUtils.cancelAllNotifications();
        isHome = forceLogout;

        // Store app session

        String jdDetectedCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city");
        // Running and user city fall back to the detected city, and area below does the same. With
        // jd_detected_city "Pune" and no jd_running_city stored, jdRunningCity becomes "Pune", and
        // the restore writes that key even though it was absent.
        String jdRunningCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", jdDetectedCity);
        String jdUserCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", jdDetectedCity);

        String jdDetectedLocality = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
        String jdRunningLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", jdDetectedLocality);
        String jdUserLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", jdDetectedLocality);

        String jdUserMpPinCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
        String jdUserMpLat = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
        String jdUserMpLon = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");
        String storedDetectedCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
        String storedRunningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", storedDetectedCountry);
        String storedRunningState = PrefUtil.getString2(VectorApp.getInstance(), "running_state");
        // Language values fall back to "en", "English" and "en", so on the forced path a user who
        // never picked a language comes back with those written explicitly.
        String languageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
        String languageCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_name", "English");
        String languageCodeInd = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_ind", "en");
        String mPincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "");

        boolean isLanguageSelected = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", false);
        boolean isRegIdRegistered = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        boolean isTookitClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit", false);
        boolean isTookitCartClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit_cart", false);

        boolean splashTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorial_video_splash_seen", false);  // true app tutorial video seen
        boolean b2BAppTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false); // true b2b tutorial video seen
        boolean myBiznessTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenmybusiness", false); // true my buisness tutorial video seen

        // RECENT_SEARCH
        HashMap<String, String> recentSearchMap = new HashMap<String, String>();
        // The scan reads the live PrefUtil store, so it must happen before clearAll below. It
        // keeps keys starting with the three PrefUtil recent-search prefixes or "jd_user_udid",
        // plus the key equal to FIRE_BASE_REGISTER_ID ignoring case.
        try {
            SharedPreferences sharedPreferences = PrefUtil.getPrefs(VectorApp.getInstance());
            Map<String, ?> allEntries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                try {
                    if (entry.getKey().startsWith(PrefUtil.recentSearchB2bKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(PrefUtil.recentSearchShopKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(PrefUtil.recentSearchKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith("jd_user_udid")) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().equalsIgnoreCase("FIRE_BASE_REGISTER_ID")) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    }
                } catch (Exception ignored) {
                    // A value that is not a String fails the cast and ends the whole scan, so
                    // entries the map yields after it are not kept; getAll's map has no defined
                    // order.
                    break;
                }
            }
        } catch (Exception ignored) {

        }


        //---> Clear App Data
        PrefUtil.clearAppData(activity);
        // These calls, up to clearCookies, mirror clearAppData but use activity as the context.
        PrefUtil.clearAll(activity);

        AnalyticsTracker.getInstance().clearData();
        activity.deleteDatabase("JADOOMESSAGE");
        activity.deleteDatabase("speak.db");
        clearCookies(activity);
        Context applicationContext = activity == null ? VectorApp.getInstance().getApplicationContext() : activity;

        performCleanupHook(applicationContext);

        try {
            // Same rebuild as in clearAppData: only the two server URLs survive in the default
            // preferences, and the analytics flag is set again if it could be read.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            String home_server_url = prefs.getString("home_server_url", applicationContext.getResources().getString(R.string.default_hs_server_url));
            String identity_server_url = prefs.getString("identity_server_url", applicationContext.getResources().getString(R.string.default_identity_server_url));
            Boolean isAnalyticsEnabled = AnalyticsHelper.getAnalyticsEnabled(applicationContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("home_server_url", home_server_url);
            editor.putString("identity_server_url", identity_server_url);
            editor.apply();
            if (isAnalyticsEnabled != null) {
                AnalyticsHelper.setAnalyticsEnabled(applicationContext, isAnalyticsEnabled);
            }
        } catch (Exception ignored) {

        }

        // isHome holds forceLogout. When true, each captured value is written back, so keys that
        // were absent before logout return holding their defaults, such as "" for the mp pincode.
        if (isHome) {

            PrefUtil.putBoolean2(activity, "SKIP", true);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_city", jdDetectedCity);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", jdRunningCity);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", jdUserCity);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_area", jdDetectedLocality);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", jdRunningLocality);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", jdUserLocality);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_pincode", jdUserMpPinCode);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lat", jdUserMpLat);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lon", jdUserMpLon);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_country", storedDetectedCountry);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", storedRunningCountry);
            PrefUtil.putString2(VectorApp.getInstance(), "running_state", storedRunningState);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang", languageCode);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang_name", languageCodeName);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang_ind", languageCodeInd);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", mPincode);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", isLanguageSelected);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", isRegIdRegistered);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "tooklit", isTookitClicked);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tooklit_cart", isTookitCartClicked);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", splashTutorialVideoSeen);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenb2b", b2BAppTutorialVideoSeen);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenmybusiness", myBiznessTutorialVideoSeen);

            // The map holds only String pairs collected above; any failure while writing ends the
            // restore silently.
            try {
                Iterator it = recentSearchMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    PrefUtil.putString2(VectorApp.getInstance(), (String) pair.getKey(), (String) pair.getValue());
                }
            } catch (Exception e) {

            }

            // user_logout is set true only on this forced path; an unforced logout leaves the key
            // absent after the wipe.
            PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", true);

            try {
                // Region "in" is set through AnalyticsTracker for this activity, and any failure
                // is swallowed.
                AnalyticsTracker.with(activity).setRegion("in");
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Same order as logoutUser, with more values kept: the voice session count, tab nudge strings
     * and flags, and "Base Activity". On the forced path it also passes a LogoutEvent to EventBus
     * and relaunches the home activity.
     */
    public static void logoutUserWithEvent(Activity activity, boolean forceLogout) {
        boolean isHome;
        try {
            if (FirebaseAuth.getInstance() != null) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    try {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    } catch (Exception ignored) {
                    }
                    FirebaseAuth.getInstance().signOut();
                }
            }
        } catch (Exception ignored) {
        }

        Upi.getInstance().setCheckDeviceInfoEmpty();
        Upi.getInstance().setmValidVPaJsonObject(null);
        AppSessionUtils.cancelAllNotifications();
        isHome = forceLogout;

        // Store app session

        String jdDetectedCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city");
        String jdRunningCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", jdDetectedCity);
        String jdUserCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", jdDetectedCity);

        String jdDetectedLocality = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
        String jdRunningLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", jdDetectedLocality);
        String jdUserLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", jdDetectedLocality);

        String jdUserMpPinCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
        String jdUserMpLat = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
        String jdUserMpLon = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");
        String storedDetectedCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
        String storedRunningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", storedDetectedCountry);
        String storedRunningState = PrefUtil.getString2(VectorApp.getInstance(), "running_state");
        String languageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
        String languageCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_name", "English");
        String languageCodeInd = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_ind", "en");
        String mPincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "");

        // Read as a long with default 0, so a user with no stored count gets 0 written back on the
        // forced path.
        long maxVoiceSessionCount = PrefUtil.getLong2(VectorApp.getInstance(), "voice_search_number_of_session", 0L);

        boolean isLanguageSelected = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", false);
        boolean isRegIdRegistered = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        boolean isTookitClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit", false);
        boolean isTookitCartClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit_cart", false);

        boolean splashTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorial_video_splash_seen", false);  // true app tutorial video seen
        boolean b2BAppTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false); // true b2b tutorial video seen
        boolean myBiznessTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenmybusiness", false); // true my buisness tutorial video seen


        // TAB_NUDGE
        String tabNudgePopular = PrefUtil.getStringDefault(VectorApp.getInstance(), "TABNUDGEPOPULAR", "");
        String tabNudgeBtoB = PrefUtil.getStringDefault(VectorApp.getInstance(), "TABNUDGEB2B", "");
        String tabNudgeBusiness = PrefUtil.getStringDefault(VectorApp.getInstance(), "TABNUDGEBUSINESS", "");

        // Read with getBoolean2 as Boolean objects, unlike the getBooleanDefault reads above, and
        // passed unchanged to putBoolean2 on restore.
        Boolean tabNudge_popular = PrefUtil.getBoolean2(VectorApp.getInstance(), "Tab_NUDGE_POPULAR");
        Boolean tabNudge_btob = PrefUtil.getBoolean2(VectorApp.getInstance(), "Tab_NUDGE_B2B");
        Boolean tabNudge_business = PrefUtil.getBoolean2(VectorApp.getInstance(), "Tab_NUDGE_BUSINESS");

        String base_activity = PrefUtil.getStringDefault(VectorApp.getInstance(), "Base Activity", "");

        // RECENT_SEARCH
        HashMap<String, String> recentSearchMap = new HashMap<String, String>();
        // Unlike logoutUser, a failed cast here skips only that entry and the scan goes on, so one
        // bad value does not lose the rest.
        try {
            SharedPreferences sharedPreferences = PrefUtil.getPrefs(VectorApp.getInstance());
            Map<String, ?> allEntries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                try {
                    if (entry.getKey().startsWith(PrefUtil.recentSearchB2bKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(PrefUtil.recentSearchShopKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith(PrefUtil.recentSearchKey)) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().startsWith("jd_user_udid")) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    } else if (entry.getKey().equalsIgnoreCase("FIRE_BASE_REGISTER_ID")) {
                        recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                    }
                } catch (Exception ignored) {

                }
            }
        } catch (Exception ignored) {

        }


        //---> Clear App Data
        PrefUtil.clearAppData(activity);
        PrefUtil.clearAll(activity);

        AnalyticsTracker.getInstance().clearData();
        activity.deleteDatabase("JADOOMESSAGE");
        activity.deleteDatabase("speak.db");
        AppSessionUtils.clearCookies(activity);
        Context applicationContext = activity == null ? VectorApp.getInstance().getApplicationContext() : activity;
        performCleanupHook(applicationContext);

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            String home_server_url = prefs.getString("home_server_url", applicationContext.getResources().getString(R.string.default_hs_server_url));
            String identity_server_url = prefs.getString("identity_server_url", applicationContext.getResources().getString(R.string.default_identity_server_url));
            Boolean isAnalyticsEnabled = AnalyticsHelper.getAnalyticsEnabled(applicationContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("home_server_url", home_server_url);
            editor.putString("identity_server_url", identity_server_url);
            editor.apply();
            if (isAnalyticsEnabled != null) {
                AnalyticsHelper.setAnalyticsEnabled(applicationContext, isAnalyticsEnabled);
            }
        } catch (Exception ignored) {

        }

        // Writes back every captured value. With forceLogout false none of this runs, so no
        // LogoutEvent is created and nothing is relaunched.
        if (isHome) {

            PrefUtil.putBoolean2(VectorApp.getInstance(), "SKIP", true);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_city", jdDetectedCity);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", jdRunningCity);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", jdUserCity);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_area", jdDetectedLocality);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", jdRunningLocality);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", jdUserLocality);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_pincode", jdUserMpPinCode);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lat", jdUserMpLat);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lon", jdUserMpLon);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_country", storedDetectedCountry);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", storedRunningCountry);
            PrefUtil.putString2(VectorApp.getInstance(), "running_state", storedRunningState);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang", languageCode);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang_name", languageCodeName);
            PrefUtil.putString2(VectorApp.getInstance(), "user_lang_ind", languageCodeInd);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", mPincode);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", isLanguageSelected);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "us_regid_registered_on_server", isRegIdRegistered);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "tooklit", isTookitClicked);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tooklit_cart", isTookitCartClicked);

            // Tab nudge strings default to "" when absent, so the restore writes empty strings for
            // them.
            PrefUtil.putString2(VectorApp.getInstance(), "TABNUDGEPOPULAR", tabNudgePopular);
            PrefUtil.putString2(VectorApp.getInstance(), "TABNUDGEB2B", tabNudgeBtoB);
            PrefUtil.putString2(VectorApp.getInstance(), "TABNUDGEBUSINESS", tabNudgeBusiness);

            PrefUtil.putBoolean2(VectorApp.getInstance(), "Tab_NUDGE_POPULAR", tabNudge_popular);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "Tab_NUDGE_B2B", tabNudge_btob);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "Tab_NUDGE_BUSINESS", tabNudge_business);

            PrefUtil.putString2(VectorApp.getInstance(), "Base Activity", base_activity);

            // The splash tutorial is shown again when only the b2b tutorial was seen
            if (b2BAppTutorialVideoSeen && !myBiznessTutorialVideoSeen) {
                // For example, b2b seen with my-business not seen stores false whatever was read;
                // both seen, or b2b not seen, stores the value captured before the wipe.
                PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", false);
            } else {
                PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", splashTutorialVideoSeen);
            }

            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenb2b", b2BAppTutorialVideoSeen);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenmybusiness", myBiznessTutorialVideoSeen);

            // Written back whatever its value, including the default 0.
            PrefUtil.putLong2(VectorApp.getInstance(), "voice_search_number_of_session", maxVoiceSessionCount);

            try {
                Iterator it = recentSearchMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    PrefUtil.putString2(VectorApp.getInstance(), (String) pair.getKey(), (String) pair.getValue());
                }
            } catch (Exception e) {

            }

            PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", true);

            try {
                // The LogoutEvent goes to EventBus inside the same try as setRegion, so an
                // exception there skips setRegion but not the relaunch below.
                EventBus.getDefault().post(new LogoutEvent());
                AnalyticsTracker.with(activity).setRegion("in");
            } catch (Exception ignored) {

            }

            // isHome already equals forceLogout, so the relaunch always runs once this block is
            // reached, after all preferences are restored.
            if (forceLogout) {
                HomepageUtils.relaunchHomeActivity(activity);
            }
        }
    }

    /**
     * Context-based variant with no forced path. It runs the same FirebaseAuth and facebook block
     * and captures the same values as logoutUser, then wipes everything. Only the three tutorial
     * flags are written back, plus what the default-preferences block keeps.
     */
    public static void clearUserSession(Context context) {
        try {
            if (FirebaseAuth.getInstance() != null) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    try {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    } catch (Exception ignored) {
                    }
                    FirebaseAuth.getInstance().signOut();
                }
            }
        } catch (Exception ignored) {

        }

        Upi.getInstance().setCheckDeviceInfoEmpty();
        Upi.getInstance().setmValidVPaJsonObject(null);
        AppSessionUtils.cancelAllNotifications();
        // Store app session

        String jdDetectedCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city");
        String jdRunningCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", jdDetectedCity);
        String jdUserCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", jdDetectedCity);

        String jdDetectedLocality = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
        String jdRunningLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", jdDetectedLocality);
        String jdUserLocality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", jdDetectedLocality);

        String jdUserMpPinCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
        String jdUserMpLat = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
        String jdUserMpLon = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");
        String storedDetectedCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
        String storedRunningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", storedDetectedCountry);
        String storedRunningState = PrefUtil.getString2(VectorApp.getInstance(), "running_state");
        String languageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
        String languageCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_name", "English");
        String languageCodeInd = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang_ind", "en");

        boolean isLanguageSelected = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", false);
        boolean isRegIdRegistered = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        boolean isTookitClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit", false);
        boolean isTookitCartClicked = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tooklit_cart", false);

        boolean splashTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorial_video_splash_seen", false);  // true app tutorial video seen
        boolean b2BAppTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenb2b", false); // true b2b tutorial video seen
        boolean myBiznessTutorialVideoSeen = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "tutorialvideoseenmybusiness", false); // true my buisness tutorial video seen

        // RECENT_SEARCH
        HashMap<String, String> recentSearchMap = new HashMap<String, String>();
        try {
            SharedPreferences sharedPreferences = PrefUtil.getPrefs(VectorApp.getInstance());
            Map<String, ?> allEntries = sharedPreferences.getAll();
            // With no try per entry, a non-String value ends the scan through the outer catch, and
            // everything after it in the map is skipped.
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                if (entry.getKey().startsWith(PrefUtil.recentSearchB2bKey)) {
                    recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                } else if (entry.getKey().startsWith(PrefUtil.recentSearchShopKey)) {
                    recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                } else if (entry.getKey().startsWith(PrefUtil.recentSearchKey)) {
                    recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                } else if (entry.getKey().startsWith("jd_user_udid")) {
                    recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("FIRE_BASE_REGISTER_ID")) {
                    recentSearchMap.put(entry.getKey(), (String) entry.getValue());
                }
            }
        } catch (Exception ignored) {

        }

        //---> Clear App Data
        PrefUtil.clearAppData(context);
        // context is used directly for clearing, databases, cookies and the default preferences,
        // so it must be non-null.
        PrefUtil.clearAll(context);
        AnalyticsTracker.getInstance().clearData();
        context.deleteDatabase("JADOOMESSAGE");
        context.deleteDatabase("speak.db");
        AppSessionUtils.clearCookies(context);

        performCleanupHook(context);

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String home_server_url = prefs.getString("home_server_url", context.getResources().getString(R.string.default_hs_server_url));
            String identity_server_url = prefs.getString("identity_server_url", context.getResources().getString(R.string.default_identity_server_url));
            Boolean isAnalyticsEnabled = AnalyticsHelper.getAnalyticsEnabled(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("home_server_url", home_server_url);
            editor.putString("identity_server_url", identity_server_url);
            editor.apply();

            // The tutorial flags are restored unconditionally here, splash included, without the
            // b2b rule of logoutUserWithEvent. They sit inside this try, so an exception while
            // reading the server URLs skips them.
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorial_video_splash_seen", splashTutorialVideoSeen);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenb2b", b2BAppTutorialVideoSeen);
            PrefUtil.putBoolean2(VectorApp.getInstance(), "tutorialvideoseenmybusiness", myBiznessTutorialVideoSeen);

            if (isAnalyticsEnabled != null) {
                AnalyticsHelper.setAnalyticsEnabled(context, isAnalyticsEnabled);
            }
        } catch (Exception ignored) {

        }
    }

    /** Other names callers use for the location requests above and the checks below. */
    public static void requestCurrentLocation(Activity activity, ActionListener listener) {
        requestLocationFromActivityDefault(activity, listener);
    }

    public static void fetchLocation(Activity activity, Fragment fragment, ActionListener listener) {
        requestLocationForFragmentDefault(activity, fragment, listener);
    }

    public static OkHttpClient getHttpClient() {
        return buildHttpClient();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * A new client is built on each call and shares the static jdHeaderInterceptor; each of the
     * three builder settings receives 120000 ms, which is two minutes.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(jdHeaderInterceptor);
        client.connectTimeout(120000, TimeUnit.MILLISECONDS);
        client.readTimeout(120000, TimeUnit.MILLISECONDS);
        client.writeTimeout(120000, TimeUnit.MILLISECONDS);
        return client.build();
    }

    /**
     * True whenever getActiveNetworkInfo is non-null; the network's connected state is not
     * checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Sets RESTART_IN_PROGRESS_KEY to false in the default preferences with apply, so the write
     * reaches disk asynchronously; clearAppData's wipe of those preferences also removes this key.
     */
    public static void clearRestartInProgress(Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("RESTART_IN_PROGRESS_KEY", false);
        editor.apply();
    }

    /**
     * When VectorApp.isMemoryCheckDisabled is false, low memory is checked first. The isLowMemory
     * call after the if runs in every case.
     */
    public static void onLowMemoryEvent(Activity activity) {
        if (!VectorApp.isFirstRun()) {
            if (activity != null) {
                String ACTIVITY_TAG = activity.getClass().getSimpleName();
            }

            boolean isLowMemory = AppSessionUtils.isLowMemory(activity, "onLowMemory test");

            if (isLowMemory){
                isFeatureDisabled(activity);
            }

        }
        AppSessionUtils.isLowMemory(activity, "onLowMemory global");
    }

    public static void onTrimMemoryEvent(Activity activity, int level) {
        if (activity != null) {
            String ACTIVITY_TAG = activity.getClass().getSimpleName();
        }

        // Queries low-memory status through isLowMemory; a null activity yields false.
        boolean isLowMemory = AppSessionUtils.isLowMemory(activity, "onTrimMemory");
    }

}
