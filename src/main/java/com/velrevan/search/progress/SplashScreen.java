/*
 * Runs the app's launch screen. On a version change it clears stored device ids; it asks for
 * contacts and location permission once; then initAppContent uses the incoming intent data to open
 * a payment web page, resolve the country, or close. detectCountry takes a country code from the
 * deep-link host, a Retrofit country lookup, or stored preferences, and passes it to
 * configureCountry. configureCountry fills LocalList's static URL and dialing-code fields, swaps
 * the stored device id for that dialing code, and calls goToHomePage. goToHomePage shows the terms
 * page, fetches a device id, or calls openDeepLinkOrHome, which routes to DeepLinking,
 * InAppWebView or HomeActivity. All state is shared through Prefs and static fields of LocalList
 * and Constants, and every screen this activity starts for a result uses request code 1.
 */
package com.velrevan.search.progress;

import com.velrevan.search.util.RequestParams;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jakewharton.retrofit.Ok3Client;
import com.velrevan.search.ApiConstants;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.appDeepLinking.DeepLinking;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.notification.FetchUniqueDeviceID;
import com.velrevan.search.notification.RegistrationIntentService;
import com.velrevan.search.notification.UniqueIDCallBack;
import com.velrevan.search.referral.ReferSocialPage;
import com.velrevan.search.referral.SearchClient;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CommonCityDetectionCall;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.ReadMessages;
import com.velrevan.search.utils.Security;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Handles clicks on the terms button, the onUniqueIdReceived device-id callback and the two
 * city-detection callbacks; each path ends in openDeepLinkOrHome or on the terms page.
 */
public class SplashScreen extends FragmentActivity implements
        View.OnClickListener, UniqueIDCallBack, CommonCityDetectionCall.GetCityInterface {
    /**
     * Prefix for every LocalList.logMessage call in this class.
     */
    static final String logTag = SplashScreen.class.getSimpleName();
    /**
     * Created in onCreate, shown and hidden only through showProgress and hideProgress, and
     * dismissed in onPause if it is still showing.
     */
    private Dialog progressDialog = null;
    private Button acceptButton;
    private TextView messageView;
    private ImageView logoView;
    /**
     * Set to this in onCreate and used as the Context for every Prefs call; it is null until
     * onCreate has run.
     */
    Activity activity;
    /**
     * The application-wide Volley queue from VectorApp, so the requests queued here share its
     * cache; configureCountry clears that cache.
     */
    private RequestQueue requestQueue = null;
    private ReadMessages readMessages = new ReadMessages();
    private GPSFinder gpsFinder = null;
    /**
     * Registered on the contacts URI in onCreate and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private ContactObserver contactObserver = new ContactObserver();
    /**
     * Set to true in onResume just before registerReceiver, and read in onDestroy to decide
     * whether to unregister finishReceiver.
     */
    private boolean receiverRegistered = false;
    private SearchClient searchClient;
    /**
     * Set by initAppContent only when the intent carries data, from the first label of the host;
     * it is compared with the stored runningcountry to choose the fast deep-link path.
     */
    private String deepLinkCountry;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, around the App Indexing
     * view and end calls.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Retrofit interface for the country lookup; the Callback receives the raw response body.
     * encodeValues = false puts the map values into the query unencoded, and the LinkedHashMap
     * keeps the query in insertion order: version, wap, source.
     */
    public interface GetCountryInterface {
        @GET("/getCountry.php")
        void getJson(@QueryMap(encodeValues = false) LinkedHashMap<String, String> params, Callback<retrofit.client.Response> response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before anything else so that onStart, which runs after onCreate, always has a
        // client to connect.
        googleApiClient = new GoogleApiClient.Builder(this).addApi((Api) AppIndex.API).build();
        setContentView(R.layout.activity_splash_screen);
        activity = this;

        requestQueue = VectorApp.getInstance().getRequestQueue();
        // The dialog is created here but shown only on demand, from onActivityResult and the terms
        // button.
        progressDialog = CustomProgressDialog.createProgressDialog(activity, "Loading please wait..");

        String strVersionInfo = Prefs.getStringOrDefault(activity, "version_info", "");
        // Runs only when a version string is already stored and differs from "5.4", ignoring case.
        // For example, a stored "5.3" clears the ids and "5.4" keeps them; a missing or empty
        // value skips the block. LocalList.appVersion is then stored as the new version_info.
        if (strVersionInfo != null && !strVersionInfo.isEmpty() && !strVersionInfo.equalsIgnoreCase("5.4")) {
            Prefs.removeKey(activity, Prefs.udid);
            // The per-country id slots are keyed by udidCon plus a dialing code, the same five
            // codes that configureCountry writes, so every slot is cleared here.
            if (Prefs.hasKey(activity, Prefs.udidCon + "0091")) {
                Prefs.removeKey(activity, Prefs.udidCon + "0091");
            }
            if (Prefs.hasKey(activity, Prefs.udidCon + "001")) {
                Prefs.removeKey(activity, Prefs.udidCon + "001");
            }
            if (Prefs.hasKey(activity, Prefs.udidCon + "044")) {
                Prefs.removeKey(activity, Prefs.udidCon + "044");
            }
            if (Prefs.hasKey(activity, Prefs.udidCon + "0971")) {
                Prefs.removeKey(activity, Prefs.udidCon + "0971");
            }
            if (Prefs.hasKey(activity, Prefs.udidCon + "0001")) {
                Prefs.removeKey(activity, Prefs.udidCon + "0001");
            }
            // Removing jd_regid makes goToHomePage start RegistrationIntentService again on the
            // next pass.
            Prefs.removeKey(activity, "jd_regid");
            Prefs.putString2(activity, "version_info", LocalList.appVersion);
        }
        // Users whose mobile number is already verified get their profile reloaded for the stored
        // UserMobile; an empty string is passed when none is stored.
        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
            new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
        }
        searchClient = new SearchClient(activity);
        // The observer is registered on the application context with notifyForDescendants set to
        // true, so changes under any contact sub-URI are reported too.
        getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                true, contactObserver);
        // The permission prompt is offered on at most one launch. The first time the check reports
        // missing permissions, the flag is saved and the request is made, and initAppContent later
        // runs from onRequestPermissionsResult. On every later launch, or when the permissions are
        // already granted, initAppContent runs directly.
        if (!Prefs.getBooleanOrDefault(activity, "SplashPermissionCalled", Boolean.valueOf(false)) &&
                !AndroidMPermissionSupport.checkAndRequestContactsAndLocationPermissions(activity)) {
            Prefs.putBoolean2(activity, "SplashPermissionCalled", Boolean.valueOf(true));
            AndroidMPermissionSupport.checkAndRequestContactsAndLocationPermissions(activity);
        } else {
            initAppContent();
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Obtains the AppForeground instance for the application each time the activity resumes.
        AppForeground.getInstance(VectorApp.getInstance());
    }

    /**
     * Three-way dispatch on the launch intent. A biopay host opens the payment page. A deep link
     * whose country matches the stored one, after terms were accepted, goes straight to
     * detectCountry. Everything else goes through location, key setup and version bookkeeping
     * before detectCountry. Any exception is only printed.
     */
    private void initAppContent() {
        try {
            LocalList.logMessage(logTag + " initAppContent " + isTaskRoot() + " " + Prefs.getStringOrDefault(activity, "runningcountry", "").toLowerCase()
                    + " " + Prefs.getBooleanOrDefault(activity, "rand", Boolean.valueOf(false)));
            boolean fromWidget = getIntent().getBooleanExtra("from_widget", false);

            // The first dot-separated label of the host picks the country: "uae", "ca" and "us"
            // map to themselves, "ustouch" maps to "us", and anything else maps to "in". A host of
            // "ca.example.org", for example, gives "ca".
            if (getIntent().getData() != null && getIntent().getDataString().length() > 0) {
                Uri myAppUri = getIntent().getData();
                LocalList.logMessage(logTag + "initAppContent data : "+myAppUri.toString());
                String[] subDomain = myAppUri.getHost().split("\\.");
                String hostName = subDomain[0];
                if (hostName.equals("uae")) {
                    deepLinkCountry = "uae";
                } else if (hostName.equals("ca")) {
                    deepLinkCountry = "ca";
                } else if (hostName.equals("us")) {
                    deepLinkCountry = "us";
                } else if (hostName.equals("ustouch")) {
                    deepLinkCountry = "us";
                } else {
                    deepLinkCountry = "in";
                }
            }

            LocalList.logMessage(logTag + "mCountryCodeFrmDeepLinking : "+deepLinkCountry);
            if (getIntent().getDataString() != null && getIntent().getDataString().length() != 0 && getIntent().getData().getHost().equals("jdbiopayhost")) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                String mrUri = getIntent().getDataString();
                LocalList.logMessage("biopay string" + mrUri);
                String biopayarray[] = mrUri.split("\\//");
                LocalList.logMessage("abc " + biopayarray.length);
                String biopayData = biopayarray[1];
                LocalList.logMessage("xyz " + biopayData);
                String biopayoid = biopayData.split("\\/")[1];
                LocalList.logMessage("jkjkj " + biopayoid);
                LocalList.logMessage("jhkjkj " + biopayoid.split("\\-")[1]);
                String orderid = mrUri.split("\\//")[1].split("\\/")[1].split("\\-")[1];
                LocalList.logMessage("orderid " + orderid);
                // The payment URL carries the order id followed by the shared user, common,
                // device, version and payment query parameters from RequestParams and LocalList.
                String uri = "https://wap.localsearch.example/jdpay/payment/sms_redirect?oid=" + orderid + RequestParams.userParams + LocalList.commonParams + RequestParams.deviceParams + LocalList.versionParam + LocalList.paymentParams;
                // DeepLinking is used here only for its activity and context fields; the splash
                // finishes right after starting the web view, so nothing below runs.
                Intent paymentDetailIntent = new Intent(deepLinking.activity, InAppWebView.class);
                paymentDetailIntent.putExtra("JD_URI", uri);
                paymentDetailIntent.putExtra("JD_URI_TITLE", "Modes of Payment");
                paymentDetailIntent.putExtra("biopay", true);
                deepLinking.context.startActivity(paymentDetailIntent);
                deepLinking.activity.overridePendingTransition(R.anim.do_nothing_500, R.anim.slide_down_activity);
                deepLinking.activity.finish();
            } else if (getIntent().getDataString() != null && getIntent().getDataString().length() != 0 && !fromWidget && Prefs.hasKey(activity, "Terms")
                    && Prefs.getBooleanOrDefault(activity, "rand", Boolean.valueOf(false)) &&
                    Prefs.getStringOrDefault(activity, "runningcountry", "").toLowerCase().equals(deepLinkCountry.toLowerCase())) {
                // This branch needs intent data, no widget launch, a stored Terms key, the rand
                // flag set, and a stored runningcountry equal to deepLinkCountry. It skips the
                // location and key setup below and shows an animated loader with disk caching off
                // while the country is resolved.
                setContentView(R.layout.splash_loader);
                Glide.with(activity).load(R.drawable.splash_loader).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into((ImageView) findViewById(R.id.splash_loader));
                ConnectionDetector.getInstance();
                // Without a connection the deep link cannot be served, so the user sees a toast
                // and the screen closes.
                if (ConnectionDetector.isConnected()) {
                    detectCountry();
                } else {
                    LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
                    finish();
                }
            } else {
                // A deep link broadcasts app_finish and home_finish, so screens that listen for
                // those actions close before the link is handled.
                if (getIntent().getDataString() != null && getIntent().getDataString().length() != 0) {
                    Intent finish_intent = new Intent("app_finish");
                    activity.sendBroadcast(finish_intent);
                    Intent finish_intent1 = new Intent("home_finish");
                    activity.sendBroadcast(finish_intent1);
                }
                // The splash continues only for a deep link, a widget launch, or when it is the
                // root of its task; otherwise it finishes at once and leaves the existing task in
                // front.
                if ((getIntent().getDataString() != null && getIntent().getDataString().length() != 0) || isTaskRoot() || fromWidget) {
                    gpsFinder = new GPSFinder(activity, activity);
                    try {
                        // With fine-location permission the GPS fix, if one exists, goes into
                        // Constants. Without it, city detection runs and its result arrives in
                        // onCityDetected.
                        if (AndroidMPermissionSupport.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                            try{
                                if (gpsFinder.getLocation() != null) {
                                    Constants.currentLocationLat = gpsFinder.getLatitude(); //Latitude
                                    Constants.currentLocationLong = gpsFinder.getLongitude(); //Longitude
                                }
                            }
                            catch (SecurityException se){
                                se.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            new CommonCityDetectionCall(SplashScreen.this).detectCity(activity);
                        }
                        // One-time setup guarded by the rand flag. It stores an encrypted
                        // 16-character random key under secretKey, or an empty string if
                        // generation fails or the length is wrong. It writes the stored id back
                        // through putString2, then sets rand to true so the block does not run
                        // again.
                        if (!Prefs.hasKey(activity, "rand")
                                || !Prefs.getBooleanOrDefault(activity, "rand", Boolean.valueOf(false))) {
                            try {
                                if (!Prefs.hasKey(activity, "rand")
                                        || !Prefs.getBooleanOrDefault(activity, "rand", Boolean.valueOf(false))) {
                                    String mRandum = Security.generateRandomString();
                                    // Only a string of exactly 16 characters is encrypted; any
                                    // other length or a null stores an empty secretKey.
                                    if (mRandum != null && mRandum.length() == 16) {
                                        Prefs.putString2(activity, "secretKey", Security.encrypt(mRandum, Security.secretKey));
                                    } else {
                                        Prefs.putString2(activity, "secretKey", "");
                                    }
                                }
                            } catch (Exception e) {
                                Prefs.putString2(activity, "secretKey", "");
                            }
                            if (!Prefs.hasKey(activity, "rand")
                                    || !Prefs.getBooleanOrDefault(activity, "rand", Boolean.valueOf(false))) {
                                // Re-writes the stored id through putString2 only when it exists
                                // and is not blank, so an empty or missing value is left
                                // untouched.
                                if (Prefs.hasKey(activity, Prefs.storedIdKey) && (Prefs.getString2(activity, Prefs.storedIdKey) != null)
                                        && (Prefs.getString2(activity, Prefs.storedIdKey).trim().length() > 0)) {
                                    Prefs.putString2(activity, Prefs.storedIdKey, Prefs.getString2(activity, Prefs.storedIdKey));
                                }
                            }
                            // Set after the key work whether or not that work succeeded, because
                            // its exceptions are caught above.
                            Prefs.putBoolean2(activity, "rand", Boolean.valueOf(true));
                        }

                        try {
                            // When both an OS version and a stored id exist and
                            // LocalList.isSupportedOsVersion rejects the stored version, the
                            // decrypted id is re-stored through LocalList.encryptAndStoreId.
                            if (Prefs.hasKey(activity, Prefs.osVersionKey) && Prefs.hasKey(activity, Prefs.storedIdKey)) {
                                if (!LocalList.isSupportedOsVersion(Prefs.getDecryptedString(activity, Prefs.osVersionKey))) {
                                    LocalList.encryptAndStoreId(activity, Prefs.getDecryptedString(activity, Prefs.storedIdKey));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts from LocalList.appVersion. On a run with no newAppVerName, it
                        // reads the installed version name, saves it, and updates
                        // LocalList.appVersion; if the package lookup fails, the old value stays.
                        String mCurrentAppVersionName = LocalList.appVersion;
                        if (!Prefs.hasKey(activity, "newAppVerName")) {
                            try {
                                mCurrentAppVersionName = activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                Prefs.putString2(activity, "newAppVerName", mCurrentAppVersionName);
                                LocalList.appVersion = mCurrentAppVersionName;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Both branches call detectCountry; the else branch only adds its own
                        // catch around the call.
                        if (!Prefs.hasKey(activity, "Terms") && LocalList.isSupportedOsVersion(mCurrentAppVersionName)) {
                            // get Country setting and go to intended page.
                            detectCountry();
                        } else {
                            try {
                                detectCountry();

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Because newAppVerName was normally just written above, the else branch
                        // is the usual one. It shifts the version names only when the stored name
                        // equals LocalList.oldVersionName. For example, with a stored "5.3", an
                        // oldVersionName of "5.3" and an installed "5.4", oldAppVerName becomes
                        // "5.3" and newAppVerName becomes "5.4".
                        try {
                            if (!Prefs.hasKey(activity, "newAppVerName")) {
                                String mOldAppVersionName = LocalList.appVersion;
                                String mNewAppVersionName;
                                try {
                                    mNewAppVersionName = activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    Prefs.putString2(activity, "newAppVerName", mNewAppVersionName);
                                    LocalList.appVersion = mNewAppVersionName;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String mNewAppVersionName;
                                try {
                                    mNewAppVersionName = activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    String oldAppVersionName = Prefs.getStringOrDefault(activity, "newAppVerName", LocalList.appVersion);
                                    if (oldAppVersionName.equalsIgnoreCase(LocalList.oldVersionName)) {
                                        LocalList.oldVersionName = Prefs.getStringOrDefault(activity, "newAppVerName", LocalList.oldVersionName);
                                        Prefs.putString2(activity, "newAppVerName", mNewAppVersionName);
                                        LocalList.appVersion = mNewAppVersionName;
                                        Prefs.putString2(activity, "oldAppVerName", LocalList.oldVersionName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Makes sure oldAppVerName exists by seeding it from
                            // LocalList.oldVersionName when no earlier branch wrote it.
                            if (!Prefs.hasKey(activity, "oldAppVerName")) {
                                Prefs.putString2(activity, "oldAppVerName", LocalList.oldVersionName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For request code 1, initAppContent runs once however the user answered. The loop breaks on
     * the first result that is either denied or granted, and an empty result array also triggers
     * it.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        LocalList.logMessage(logTag + " PermissionsResult Called");
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length == 0) {
                    initAppContent();
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        initAppContent();
                        break;
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        initAppContent();
                        break;
                    }
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Intentionally does nothing; only onCityDetected feeds coordinates into Constants.
     */
    @Override
    public final void onCityLocated(JSONObject locationObj, boolean isNewCitySelection) {

    }

    /**
     * Copies the detected city's xlat and xlon into the shared coordinates only when both are
     * non-empty. Latitude is parsed first, so if only the longitude is not a number, the latitude
     * is updated, the longitude is not, and the exception is printed.
     */
    @Override
    public final void onCityDetected(JSONObject cityObj) {
        try {
            if (cityObj.length() > 0) {
                if (cityObj.optString("xlat") != null && cityObj.optString("xlat").length() > 0
                        && cityObj.optString("xlon") != null && cityObj.optString("xlon").length() > 0) {
                    String xlat = cityObj.optString("xlat"); //Latitude
                    String xlon = cityObj.optString("xlon"); //Longitude
                    Constants.currentLocationLat = Double.parseDouble(xlat);
                    Constants.currentLocationLong = Double.parseDouble(xlon);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Every result for request code 1 comes from RegisterPage or ReferSocialPage. The progress
     * dialog is shown first and hidden only on the network referral paths. A success message opens
     * the referral dialog, no_user_referred reopens ReferSocialPage, user_referred posts the
     * referral, and anything else either reopens sharing or moves on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgress();
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data.getStringExtra("friendReferral_success_msg") != null && !data.getStringExtra("friendReferral_success_msg").isEmpty()) {
                        showReferralMessage(data.getStringExtra("friendReferral_success_msg"));
                    } else if (data.getBooleanExtra("no_user_referred", false)) {
                        Intent userRIntent = new Intent(activity, ReferSocialPage.class);
                        userRIntent.putExtra("referSocial", false);
                        userRIntent.putExtra("frSplash", true);
                        startActivityForResult(userRIntent, 1);
                    } else if (data.getStringExtra("user_referred") != null && !data.getStringExtra("user_referred").isEmpty()) {
                        String userMobile = data.getStringExtra("user_referred");
                        try {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                if (!userMobile.isEmpty() && userMobile.length() > 0) {
                                    // The referral URL carries the referred number, the user's own
                                    // decrypted mobile, the current dialing code, the referral and
                                    // common parameters, and the stored JdName, which is empty if
                                    // absent.
                                    String mUri = LocalList.apiPathWrite + getResources().getString(R.string.referphp)
                                            + "?refermob=" + userMobile + "&usermob=" + Prefs.getDecryptedString(activity, "UserMobile")
                                            + "&isdcode=" + LocalList.isdCode + LocalList.referralParams(activity) + LocalList.commonParams + "&fname=" +
                                            Prefs.getStringOrDefault(activity, "JdName", "");
                                    LocalList.logMessage(logTag + " referral uri : " + mUri);
                                    try {
                                        // The Android id is appended only when it is non-empty; a
                                        // failure while reading it leaves the URL without it.
                                        if (ReadMessages.getAndroidId(activity) != null && !ReadMessages.getAndroidId(activity).isEmpty()) {
                                            mUri = mUri + "&andid=" + ReadMessages.getAndroidId(activity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    final JsonObjectRequest strObjRequest = new JsonObjectRequest(mUri, new Response.Listener<JSONObject>() {
                                        @Override
                                        public final void onResponse(final JSONObject resultObj) {
                                            try {
                                                // Any non-empty response clears referredLink and
                                                // shows the server's message; a missing message key
                                                // shows an empty string. An empty response object
                                                // skips the dialog and goes on to routing.
                                                if (resultObj.length() > 0) {
                                                    if (resultObj.optString("refermob") != null &&
                                                            resultObj.optString("refermob").equalsIgnoreCase(userMobile)) {
                                                        Prefs.putBoolean2(activity, "referredLink", Boolean.valueOf(false));
                                                        String msg = resultObj.optString("message");
                                                        hideProgress();
                                                        showReferralMessage(msg);
                                                    } else {
                                                        Prefs.putBoolean2(activity, "referredLink", Boolean.valueOf(false));
                                                        String msg;
                                                        try {
                                                            msg = resultObj.optString("message");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            msg = "Thank You For Referral!";
                                                        }
                                                        hideProgress();
                                                        showReferralMessage(msg);
                                                    }
                                                } else {
                                                    openDeepLinkOrHome();
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        // A failed referral call is not retried; the dialog is
                                        // hidden and the normal routing continues.
                                        @Override
                                        public final void onErrorResponse(VolleyError error) {
                                            hideProgress();
                                            openDeepLinkOrHome();
                                        }
                                    });
                                    // Queued on the shared Volley queue; its listeners run on the
                                    // main thread, so they can touch the dialog and start
                                    // activities.
                                    requestQueue.add(strObjRequest);
                                } else {
                                    openDeepLinkOrHome();
                                }
                            } else {
                                // Offline, the referral is dropped and the user is routed on.
                                hideProgress();
                                openDeepLinkOrHome();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // When shareToFacebookAlt returns non-null, ReferSocialPage opens again
                        // with referSocial false and its result returns here under code 1;
                        // otherwise the user is routed on.
                        if (searchClient.shareToFacebookAlt(activity) != null) {
                            Intent i = new Intent(activity, ReferSocialPage.class);
                            i.putExtra("referSocial", false);
                            startActivityForResult(i, 1);
                        } else if (data.getBooleanExtra("referSocial", false)) {
                            openDeepLinkOrHome();
                        } else {
                            openDeepLinkOrHome();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    // On cancel, both branches route on through openDeepLinkOrHome.
                    if (data != null && !data.getBooleanExtra("referSocial2", false) && !data.getBooleanExtra("reg_skip", false)) {
                        openDeepLinkOrHome();
                    } else {
                        openDeepLinkOrHome();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Ends the App Indexing view action started in onStart, using the same app URI, before
     * disconnecting the client.
     */
    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction("http://schema.org/ViewAction", "", Uri.parse("android-app://com.velrevan.search/https/t.localsearch.example"));
        AppIndex.AppIndexApi.end(this.googleApiClient, viewAction);
        this.googleApiClient.disconnect();
    }

    /**
     * Connects the client, then records the view action; onStop ends it with the matching URI.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.googleApiClient.connect();
        Uri appUri = Uri.parse("android-app://com.velrevan.search/https/t.localsearch.example");
        Uri indexUrl = Uri.parse("https://t.localsearch.example/");
        AppIndex.AppIndexApi.view(this.googleApiClient, this, appUri, "", indexUrl, null);
    }

    /**
     * Closes this screen when an app_finish broadcast arrives; it is registered in onResume.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * The observer is unregistered on the application context it was registered on. A failure to
     * unregister the receiver is printed and does not stop super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        getApplicationContext().getContentResolver().unregisterContentObserver(contactObserver);
        try {
            if (receiverRegistered)
                activity.unregisterReceiver(finishReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The dialog belongs to this activity's window, so it is dismissed when the screen leaves the
     * foreground instead of staying attached.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Registers the receiver on every resume. The flag is set before the call, so onDestroy tries
     * to unregister even if registration threw, and that failure is caught there.
     */
    @Override
    protected void onResume() {
        LocalList.logMessage(logTag + " onResume Called");
        super.onResume();
        try {
            receiverRegistered = true;
            activity.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Passing a null Handler to ContentObserver means onChange is called directly rather than
     * posted to a Looper; the override only forwards to the superclass.
     */
    private class ContactObserver extends ContentObserver {
        public ContactObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }

    /**
     * Resolves the country and hands it to configureCountry, then makes sure a server device id is
     * requested. A deep link with at least one path segment decides from its host. Otherwise the
     * country endpoint decides when online, and the stored maincountry or "in" decides when
     * offline or on failure.
     */
    private void detectCountry() {
        try {
            //Check the Intent is not null then decide the country from Url fetch
            if (getIntent().getData() != null && getIntent().getData().getPathSegments().size() > 0) {
                Uri myAppUri = getIntent().getData();
                String[] subDomain = myAppUri.getHost().split("\\.");
                String hostName = subDomain[0];
                // Uses the same host-label mapping as initAppContent, but here it also saves the
                // code under Prefs.countryCode before configuring.
                if (hostName.equals("uae")) {
                    Prefs.putString2(activity, Prefs.countryCode, "uae");
                    configureCountry("uae");
                } else if (hostName.equals("ca")) {
                    Prefs.putString2(activity, Prefs.countryCode, "ca");
                    configureCountry("ca");
                } else if (hostName.equals("us")) {
                    Prefs.putString2(activity, Prefs.countryCode, "us");
                    configureCountry("us");
                } else if (hostName.equals("ustouch")) {
                    Prefs.putString2(activity, Prefs.countryCode, "us");
                    configureCountry("us");
                } else {
                    Prefs.putString2(activity, Prefs.countryCode, "in");
                    configureCountry("in");
                }
            } else {
                LocalList.logMessage("Country Api = " + LocalList.countryApiUrl);

                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // Two-second connect, read and write timeouts keep the splash from waiting
                    // long; a slow endpoint ends in failure and its stored-country fallback.
                    OkHttpClient okClient = new OkHttpClient.Builder()
                            .readTimeout(2000, TimeUnit.MILLISECONDS)
                            .writeTimeout(2000, TimeUnit.MILLISECONDS)
                            .connectTimeout(2000, TimeUnit.MILLISECONDS)
                            .build();


                    Ok3Client ok_client = new Ok3Client(okClient);
                    // The adapter points at LocalList.countryApiEndpoint; the request resolves
                    // against it with the GetCountryInterface path.
                    RestAdapter adapter = new RestAdapter.Builder().setClient(ok_client)
                            .setEndpoint(LocalList.countryApiEndpoint)
                            .build();
                    GetCountryInterface gci = adapter.create(GetCountryInterface.class);
                    LinkedHashMap<String, String> currentAppParamsMap = new LinkedHashMap<>();
                    currentAppParamsMap.put("version", LocalList.appVersion);
                    currentAppParamsMap.put("wap", "1");
                    currentAppParamsMap.put("source", "2");
                    // A raw Callback is used, so the body object is cast to Retrofit's Response,
                    // which is the type the interface declares.
                    gci.getJson(currentAppParamsMap, new Callback() {
                        @Override
                        public void success(Object o, retrofit.client.Response response) {
                            final retrofit.client.Response response1 = (retrofit.client.Response) o;
                            try {
                                LocalList.logMessage(logTag + " Country Api Url : " + response1.getUrl());
                                // Reads the whole body line by line and joins the lines without
                                // separators, which is harmless for a JSON object.
                                InputStream in = response1.getBody().in();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                                String line = reader.readLine();
                                String data = "";
                                while (line != null) {
                                    data += line;
                                    line = reader.readLine();
                                }
                                JSONObject countryObj = new JSONObject(data);
                                LocalList.logMessage(logTag + " countryJsonObject =" + countryObj);

                                // The key is geo_country_code, and a missing key gives an empty
                                // string.
                                String mCountryCode = countryObj.optString("geo_country_code");
                                // The lookup may return "gb", but configureCountry's switch knows
                                // the United Kingdom only as "uk". So "GB" becomes "uk", while
                                // other codes are lowercased when they are stored.
                                if (mCountryCode != null && mCountryCode.equalsIgnoreCase("gb")) {
                                    mCountryCode = "uk";
                                }
                                // A supported code wins; otherwise the stored maincountry is used;
                                // otherwise India. For example, an unsupported "fr" with a stored
                                // maincountry of "us" configures "us".
                                if (mCountryCode != null && !mCountryCode.isEmpty() && ApiConstants.isSupportedCountry(mCountryCode)) {
                                    Prefs.putString2(getApplicationContext(), Prefs.countryCode, mCountryCode.toLowerCase());
                                    configureCountry(mCountryCode.toLowerCase());
                                } else if (Prefs.hasKey(getApplicationContext(), "maincountry") && Prefs.getDecryptedString(activity, "maincountry") != null
                                        && Prefs.getDecryptedString(activity, "maincountry").length() > 0) {
                                    String mCountry = Prefs.getDecryptedString(activity, "maincountry");
                                    Prefs.putString2(getApplicationContext(), Prefs.countryCode, mCountry.toLowerCase());
                                    configureCountry(mCountry.toLowerCase());
                                } else {
                                    Prefs.putString2(getApplicationContext(), Prefs.countryCode, "in".toLowerCase());
                                    configureCountry("in".toLowerCase());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse errors go through failure with a null error, so they get
                                // the same stored-country or India fallback as a network failure.
                                failure(null);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d("Kiran", "error message" + error);
                            // The fallback prefers the last country that configureCountry saved as
                            // maincountry and uses "in" when none is stored.
                            if (Prefs.hasKey(activity, "maincountry") && Prefs.getDecryptedString(activity, "maincountry") != null
                                    && Prefs.getDecryptedString(activity, "maincountry").length() > 0) {
                                String mCountry = Prefs.getDecryptedString(activity, "maincountry");
                                Prefs.putString2(activity, Prefs.countryCode, mCountry.toLowerCase());
                                configureCountry(mCountry.toLowerCase());
                            } else {
                                Prefs.putString2(activity, Prefs.countryCode, "in".toLowerCase());
                                configureCountry("in".toLowerCase());
                            }
                        }
                    });
                } else {
                    // Offline, the same stored-country or India fallback is applied without any
                    // request.
                    if (Prefs.hasKey(activity, "maincountry") && Prefs.getDecryptedString(activity, "maincountry") != null
                            && Prefs.getDecryptedString(activity, "maincountry").length() > 0) {
                        String mCountry = Prefs.getDecryptedString(activity, "maincountry");
                        Prefs.putString2(activity, Prefs.countryCode, mCountry.toLowerCase());
                        configureCountry(mCountry.toLowerCase());
                    } else {
                        Prefs.putString2(activity, Prefs.countryCode, "in".toLowerCase());
                        configureCountry("in".toLowerCase());
                    }
                }
            }
            // Written once, with the flag set to true on the first country detection.
            if (!Prefs.hasKey(activity, "detectPos")) {
                Prefs.putBoolean2(activity, "detectPos", Boolean.valueOf(true));
            }
            //For getting DeviceID from ClientInfoAPI
            if (!Prefs.hasKey(activity, "deviceId")) {
                // Runs only while no deviceId is stored. In the network case this request is
                // queued before the country callback runs, so it uses whatever
                // LocalList.appUserIdUrl and isdCode hold at this moment.
                try {
                    String getClientInfoUri = LocalList.appUserIdUrl
                            + getResources().getString(R.string.clientInfo) + "?deviceType=android&os=&deviceId=&browserVersion=" +
                            "&source=2&wap=1&isdcode="+LocalList.isdCode;
                    LocalList.logMessage(logTag + "getClientInfoUri = "+ getClientInfoUri);
                    final JsonObjectRequest jsReqClientInfo = new JsonObjectRequest(getClientInfoUri, new Response.Listener<JSONObject>() {
                        public final void onResponse(final JSONObject updateDefObj) {
                            try {
                                final JSONObject updateDefaultJLcl = new JSONObject(updateDefObj.toString());
                                LocalList.logMessage(logTag + " updateDefObj  :" + updateDefaultJLcl);
                                // The id is saved only when results exists, is non-empty, and has
                                // a deviceId that is neither empty nor the text "null", which is
                                // what optString returns for a JSON null.
                                if (updateDefaultJLcl.optJSONObject("results") != null && updateDefaultJLcl.optJSONObject("results").length() > 0 &&
                                        updateDefaultJLcl.optJSONObject("results").optString("deviceId") != null &&
                                        (!updateDefaultJLcl.optJSONObject("results").optString("deviceId").equalsIgnoreCase("null")) &&
                                        updateDefaultJLcl.optJSONObject("results").optString("deviceId").length() > 0) {
                                    Prefs.putString2(activity, "deviceId", updateDefaultJLcl.optJSONObject("results").optString("deviceId"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError error) {
                            // A failure is only logged, so the request is tried again on the next
                            // launch because deviceId is still missing.
                            LocalList.logMessage(logTag + " VolleyError Message : " + error.getMessage());
                        }
                    });
                    // Caching is off so a stale cached body cannot stand in for a new device id.
                    jsReqClientInfo.setShouldCache(false);
                    requestQueue.add(jsReqClientInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a country code. It uses stored per-country URLs if it has them and otherwise
     * hard-coded ones, stores the result, and updates the USA and restWorld flags. It swaps the
     * device id to the one saved for the new dialing code, navigates through goToHomePage, and
     * then refreshes the stored URLs from the country list.
     */
    public final void configureCountry(final String countryCode) {
        try {
            // The switch below runs on this object's country field, built from the lowercased
            // code.
            ApiConstants apiConstantObj = new ApiConstants(countryCode.toLowerCase());

            // The flag key joins the prefix and the code as given, so "us" checks
            // "isPathAvailableForCountryus". Once it is true, ApiConstants.setCountryUrlParams
            // supplies the paths instead of the switch.
            if (Prefs.hasKey(activity, "isPathAvailableForCountry" + countryCode) &&
                    Prefs.getBooleanOrDefault(activity, "isPathAvailableForCountry" + countryCode, Boolean.valueOf(false))) {
                ApiConstants.setCountryUrlParams(activity, countryCode);
            } else {
                // Each case sets the same seven LocalList fields: the base, read and write paths,
                // the dialing code and its prefix, and both user-id URLs. The code passed to
                // storeCountryUrlParams below depends on all of them.
                switch (apiConstantObj.country) {
                    case "in":
                        LocalList.baseUrl = "http://win.localsearch.example/10aug2016/";
                        LocalList.apiPathWrite = "http://win.localsearch.example/10aug2016/";
                        LocalList.apiPathRead = LocalList.baseUrl;
                        LocalList.isdCode = "0091";
                        LocalList.isdPrefix = "+91";
                        LocalList.appUserIdUrl = "http://t.localsearch.example/php/appUserId/";
                        LocalList.appUserIdUrlAlt = "http://t.localsearch.example/php/appUserId/";
                        try {
                            // Only India also seeds the default main city; a failed write is
                            // ignored.
                            Prefs.putString2(activity, "maindefcity", "Mumbai");
                        } catch (Exception e) {
                        }
                        break;
                    case "us":
                        // This base URL has no trailing slash, so the paths below start with one;
                        // the other countries put the slash on the base instead.
                        LocalList.baseUrl = "http://ustouch.localsearch.example";
                        LocalList.apiPathWrite = LocalList.baseUrl + "/usa_api_write_new/26june2015/";
                        LocalList.apiPathRead = LocalList.baseUrl + "/usa_api_write_new/26june2015/";
                        LocalList.isdCode = "001";
                        LocalList.appUserIdUrl = LocalList.baseUrl + "/php/appUserId/";
                        LocalList.appUserIdUrlAlt = LocalList.baseUrl + "/php/appUserId/";
                        LocalList.isdPrefix = "+1";
                        break;
                    case "ca":
                        LocalList.baseUrl = "http://touchca.localsearch.example/";
                        LocalList.apiPathWrite = LocalList.baseUrl + "ca_api_write_new/26june2015/";
                        LocalList.apiPathRead = LocalList.baseUrl + "ca_api_write_new/26june2015/";
                        LocalList.isdCode = "0001";
                        LocalList.appUserIdUrl = LocalList.baseUrl + "php/appUserId/";
                        LocalList.appUserIdUrlAlt = LocalList.baseUrl + "php/appUserId/";
                        LocalList.isdPrefix = "+1";
                        break;
                    case "uk":
                        LocalList.baseUrl = "http://touchuk.localsearch.example/";
                        LocalList.apiPathWrite = LocalList.baseUrl + "uk_api_write_new/26june2015/";
                        LocalList.apiPathRead = LocalList.baseUrl + "uk_api_write_new/26june2015/";
                        LocalList.isdCode = "044";
                        LocalList.appUserIdUrl = LocalList.baseUrl + "php/appUserId/";
                        LocalList.appUserIdUrlAlt = LocalList.baseUrl + "php/appUserId/";
                        LocalList.isdPrefix = "+44";
                        break;
                    case "uae":
                        LocalList.baseUrl = "http://touchuae.localsearch.example/";
                        LocalList.apiPathWrite = LocalList.baseUrl + "uae_api_write_new/26june2015/";
                        LocalList.apiPathRead = LocalList.baseUrl + "uae_api_write_new/26june2015/";
                        LocalList.isdCode = "0971";
                        LocalList.appUserIdUrl = LocalList.baseUrl + "php/appUserId/";
                        LocalList.appUserIdUrlAlt = LocalList.baseUrl + "php/appUserId/";
                        LocalList.isdPrefix = "+971";
                        break;
                    // An unknown code gets the India values, but without the default-city write.
                    default:
                        LocalList.baseUrl = "http://win.localsearch.example/10aug2016/";
                        LocalList.apiPathWrite = "http://win.localsearch.example/10aug2016/";
                        LocalList.apiPathRead = LocalList.baseUrl;
                        LocalList.isdCode = "0091";
                        LocalList.isdPrefix = "+91";
                        LocalList.appUserIdUrl = "http://t.localsearch.example/php/appUserId/";
                        LocalList.appUserIdUrlAlt = "http://t.localsearch.example/php/appUserId/";
                }
                //Store the same country paths in local so that for same country url paths not figuring out
                ApiConstants.storeCountryUrlParams(activity, countryCode, LocalList.baseUrl, LocalList.apiPathWrite, LocalList.apiPathRead,
                        LocalList.isdCode, LocalList.appUserIdUrl, LocalList.appUserIdUrlAlt, LocalList.isdPrefix);
                // Marks this code as cached, so the next call takes the setCountryUrlParams
                // branch; updateCountryUrlParams later refreshes the cache from the server.
                Prefs.putBoolean2(activity, "isPathAvailableForCountry" + countryCode, Boolean.valueOf(true));
            }

            // "USA" really means "not India": "in" stores false, and every other code, "uk"
            // included, stores true.
            if (countryCode.equalsIgnoreCase("in")) {
                Prefs.putBoolean2(activity, "USA", Boolean.valueOf(false));
            } else {
                Prefs.putBoolean2(activity, "USA", Boolean.valueOf(true));
            }
            // The part of the current Udid before the first dot is read as a dialing code, and the
            // whole Udid is saved into that code's slot. For example, "0091.x" goes into udidCon
            // plus "0091"; a prefix outside the five codes is not saved.
            if (Prefs.hasKey(activity, "Udid") && Prefs.getDecryptedString(activity, "Udid") != null && Prefs.getDecryptedString(activity, "Udid").trim().length() > 0) {
                LocalList.logMessage(logTag + "Udid " + Prefs.getDecryptedString(activity, "Udid"));
                String isdCodeSave = Prefs.getDecryptedString(activity, "Udid").split("\\.")[0];
                if (isdCodeSave != null && isdCodeSave.trim().length() > 0 && isdCodeSave.equalsIgnoreCase("0091")) {
                    Prefs.putString2(activity, Prefs.udidCon + "0091", Prefs.getDecryptedString(activity, "Udid"));
                } else if (isdCodeSave != null && isdCodeSave.trim().length() > 0 && isdCodeSave.equalsIgnoreCase("001")) {
                    Prefs.putString2(activity, Prefs.udidCon + "001", Prefs.getDecryptedString(activity, "Udid"));
                } else if (isdCodeSave != null && isdCodeSave.trim().length() > 0 && isdCodeSave.equalsIgnoreCase("044")) {
                    Prefs.putString2(activity, Prefs.udidCon + "044", Prefs.getDecryptedString(activity, "Udid"));
                } else if (isdCodeSave != null && isdCodeSave.trim().length() > 0 && isdCodeSave.equalsIgnoreCase("0001")) {
                    Prefs.putString2(activity, Prefs.udidCon + "0001", Prefs.getDecryptedString(activity, "Udid"));
                } else if (isdCodeSave != null && isdCodeSave.trim().length() > 0 && isdCodeSave.equalsIgnoreCase("0971")) {
                    Prefs.putString2(activity, Prefs.udidCon + "0971", Prefs.getDecryptedString(activity, "Udid"));
                }

            }
            // Loads the slot for the new country's dialing code back into Udid, so switching
            // countries restores that country's id. For example, with Udid "0091.x" and a switch
            // to "us" (isdCode "001"), a non-blank "001.y" saved earlier becomes the Udid.
            if (Prefs.hasKey(activity, Prefs.udidCon + LocalList.isdCode) && Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode) != null &&
                    Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode).trim().length() > 0) {
                Prefs.putString2(activity, "Udid", Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode));
            }

            try {
                // Non-India branch. restWorld records whether the previous country was outside
                // India, and lastcountrycide records which one. A first run only sets them.
                // Arriving from India, or from a different non-India country, clears the city,
                // area and sync state and restores that country's Udid. The same country again
                // changes nothing.
                if (Prefs.hasKey(activity, "USA")
                        && Prefs.getBooleanValue(activity, "USA")) {
                    try {
                        Prefs.putString2(activity, "maincountry", countryCode);
                        Prefs.putString2(activity, "runningcountry", countryCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!Prefs.hasKey(activity, "restWorld")) {
                        Prefs.putBoolean2(activity, "restWorld", Boolean.valueOf(true));
                        Prefs.putString2(activity, "lastcountrycide", countryCode);
                    } else if (!Prefs.getBooleanValue(activity, "restWorld")) {
                        Prefs.putString2(activity, "lastcountrycide", countryCode);
                        Prefs.removeKey(activity, "mainCity");
                        Prefs.removeKey(activity, "searchCity");
                        Prefs.removeKey(activity, "area");
                        Prefs.removeKey(activity, "udidfirstSyncDone");
                        restoreUdid();
                        Prefs.putBoolean2(activity, "USA", Boolean.valueOf(true));
                        Prefs.putBoolean2(activity, "restWorld", Boolean.valueOf(true));
                    } else if (Prefs.getBooleanValue(activity, "restWorld") && Prefs.hasKey(activity, "lastcountrycide")
                            && !Prefs.getDecryptedString(activity, "lastcountrycide").equalsIgnoreCase(countryCode)) {
                        Prefs.putString2(activity, "lastcountrycide", countryCode);
                        Prefs.removeKey(activity, "mainCity");
                        Prefs.removeKey(activity, "searchCity");
                        Prefs.removeKey(activity, "area");
                        Prefs.removeKey(activity, "udidfirstSyncDone");
                        restoreUdid();
                        Prefs.putBoolean2(activity, "USA", Boolean.valueOf(true));
                        Prefs.putBoolean2(activity, "restWorld", Boolean.valueOf(true));
                    }
                } else {
                    // India branch. frReCount is copied from infrcount, or set to "0" if that is
                    // missing, empty or unreadable. City, area and sync state are cleared only
                    // when the previous country was outside India.
                    try {
                        if (Prefs.hasKey(activity, "infrcount") && Prefs.getDecryptedString(activity, "infrcount").length() > 0) {
                            Prefs.putString2(activity, "frReCount", Prefs.getDecryptedString(activity, "infrcount"));
                        } else {
                            Prefs.putString2(activity, "frReCount", "0");
                        }
                    } catch (Exception e) {
                        Prefs.putString2(activity, "frReCount", "0");
                    }
                    Prefs.putString2(activity, "maincountry", countryCode);
                    Prefs.putString2(activity, "runningcountry", countryCode);
                    if (!Prefs.hasKey(activity, "restWorld")) {
                        Prefs.putBoolean2(activity, "restWorld", Boolean.valueOf(false));
                    } else if (Prefs.getBooleanValue(activity, "restWorld")) {
                        Prefs.removeKey(activity, "mainCity");
                        Prefs.removeKey(activity, "searchCity");
                        Prefs.removeKey(activity, "area");
                        Prefs.removeKey(activity, "udidfirstSyncDone");
                        restoreUdid();
                        Prefs.putBoolean2(activity, "USA", Boolean.valueOf(false));
                        Prefs.putBoolean2(activity, "restWorld", Boolean.valueOf(false));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Navigation starts before the country-list request below is queued, so it never waits
            // for that response.
            goToHomePage();
            Prefs.putString2(activity, "shortname", countryCode.toLowerCase());
            String getCountryUri = LocalList.countryListBaseUrl + "countryListNew.php?yescountry=" + countryCode + LocalList.countryListParams;
            LocalList.logMessage(logTag + " Splashscreen getCountryUri : " + getCountryUri);
            // The first element of a non-empty array is passed to updateCountryUrlParams for this
            // code; an empty array leaves the stored URLs unchanged.
            JsonArrayRequest jArrReqCountrylst = new JsonArrayRequest(getCountryUri, new Response.Listener<JSONArray>() {
                public final void onResponse(final JSONArray countryJosnArray) {
                    try {
                        final JSONObject countryObj = countryJosnArray.optJSONObject(0);
                        if (countryJosnArray != null && countryJosnArray.length() > 0) {
                            ApiConstants.updateCountryUrlParams(getApplicationContext(), countryCode, countryObj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    LocalList.logMessage(logTag + " volley error " + error.toString());
                }
            });
            // Empties the shared queue's whole cache, not only this entry, before queuing, so the
            // country list is always fetched from the network.
            try{
                requestQueue.getCache().clear();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            requestQueue.add(jArrReqCountrylst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the next step. With a non-blank Udid it starts push registration when jd_regid is
     * missing, then opens a deep link, shows the terms page, or goes home. Without a Udid it asks
     * FetchUniqueDeviceID for one, and onUniqueIdReceived continues from there.
     */
    private void goToHomePage() {
        try {
            LocalList.logMessage(logTag + " AppInitToHomePg");

            if (Prefs.hasKey(activity, "Udid")
                    && Prefs.getStringOrDefault(activity, "Udid", "").trim().length() > 0) {
                if (!Prefs.hasKey(activity, "jd_regid")) {
                    Intent i = new Intent(activity, RegistrationIntentService.class);
                    startService(i);
                }
                if (getIntent().getDataString() != null && getIntent().getDataString().length() != 0) {
                    openDeepLinkOrHome();
                } else {
                    if (!Prefs.hasKey(activity, "Terms")) {
                        // A zero delay still posts showTermsPage to the handler's queue, so the
                        // terms layout is set after the current call stack, configureCountry's
                        // included, returns.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTermsPage();
                            }
                        }, 0);
                    } else {
                        // A Udid and accepted terms mean a returning user, so the first-time flag
                        // is cleared before routing.
                        Prefs.putBoolean2(activity, "first_Tym", Boolean.valueOf(false));
                        openDeepLinkOrHome();
                    }
                }
            } else if (Prefs.hasKey(activity, "Udid")
                    && Prefs.getStringOrDefault(activity, "Udid", "").trim().length() != 0) {
                Prefs.putBoolean2(activity, "first_Tym", Boolean.valueOf(false));
                openDeepLinkOrHome();
            } else {
                // comeFromSplashScreen is set before the fetch starts.
                FetchUniqueDeviceID fetchUID = new FetchUniqueDeviceID(activity, activity);
                fetchUID.comeFromSplashScreen = true;
                fetchUID.fetchUniqueDeviceId();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses LocalList.isdCode, which configureCountry has already switched, to restore that
     * country's saved Udid. onContactsPermission receives false when an id was restored and true
     * when none exists for the code.
     */
    private void restoreUdid() {
        if (Prefs.hasKey(activity, Prefs.udidCon + LocalList.isdCode)
                && Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode) != null
                && Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode).trim().length() > 0) {
            Prefs.putString2(activity, "Udid", Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode));
            readMessages.onContactsPermission(activity, Boolean.valueOf(false));
        } else {
            readMessages.onContactsPermission(activity, Boolean.valueOf(true));
        }
    }

    /**
     * Continues after a device id arrives. Without accepted terms, a deep link is still opened
     * directly and any other launch gets the terms page; with terms accepted, routing goes on.
     */
    @Override
    public final void onUniqueIdReceived() {
        LocalList.logMessage(logTag + " onSuccessUniqueIDCall");
        if (!Prefs.hasKey(activity, "Terms")) {
            try {
                if (getIntent().getDataString() != null && getIntent().getDataString().length() != 0) {
                    openDeepLinkOrHome();
                } else {
                    showTermsPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                openDeepLinkOrHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the accept button is handled; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept_terms:
                try {
                    // The dialog stays up while RegisterPage or the next screen opens; onPause
                    // dismisses it when this screen leaves the foreground.
                    showProgress();
                    try {
                        Prefs.hasKey(activity, "Udid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Terms is written in every branch, so this button leads on at most once per
                    // install. An unverified user is sent to RegisterPage under code 1, and its
                    // result comes back to onActivityResult.
                    if (!Prefs.hasKey(activity, "Terms") && !Prefs.getBooleanValue(activity, "Terms")) {
                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                            Prefs.putBoolean2(activity, "Terms", Boolean.valueOf(true));
                            openDeepLinkOrHome();
                        } else {
                            Prefs.putBoolean2(activity, "Terms", Boolean.valueOf(true));

                            Intent intent = new Intent(activity, RegisterPage.class);
                            intent.putExtra("firstTimeVerification", true);
                            try {
                                // The returnTo extra chooses what RegisterPage returns to:
                                // friendReferral when the friend-referral flag is set,
                                // UserReferral otherwise or on error.
                                if (Prefs.hasKey(activity, Prefs.friendReferralKey) &&
                                        Prefs.getBooleanOrDefault(activity, Prefs.friendReferralKey, Boolean.valueOf(false))) {
                                    intent.putExtra("isAppFirstTime", true);
                                    intent.putExtra("returnTo", "friendReferral");
                                } else {
                                    intent.putExtra("returnTo", "UserReferral");
                                    intent.putExtra("isAppFirstTime", false);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                intent.putExtra("returnTo", "UserReferral");
                                intent.putExtra("isAppFirstTime", false);
                            }
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Prefs.putBoolean2(activity, "Terms", Boolean.valueOf(true));
                        openDeepLinkOrHome();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    /**
     * Replaces the splash layout with the terms layout and wires the accept button to onClick.
     * Padding is given in dp and scaled by screen density: at a density of 2.0 the message gets 8
     * px above and 12 px below. The policy link opens LocalList.termsUrl in a web view.
     */
    public final void showTermsPage() {
        try {
            setContentView(R.layout.activity_time_third_page);
            acceptButton = (Button) findViewById(R.id.accept_terms);
            messageView = (TextView) findViewById(R.id.message);
            logoView = (ImageView) findViewById(R.id.logo);
            messageView.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0,
                    (int) (6 * getResources().getDisplayMetrics().density));
            logoView.setPadding(0, (int) (2 * getResources().getDisplayMetrics().density), 0,
                    (int) (4 * getResources().getDisplayMetrics().density));
            // Focus is forced onto the accept button so that touch and key navigation both start
            // on it.
            acceptButton.setFocusableInTouchMode(true);
            acceptButton.requestFocus();
            acceptButton.requestFocusFromTouch();
            acceptButton.setOnClickListener(this);
            findViewById(R.id.terms_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(activity, InAppWebView.class);
                    myIntent.putExtra("JD_URI", LocalList.termsUrl);
                    myIntent.putExtra("JD_URI_TITLE", "Terms and conditions ");
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.do_nothing_500, R.anim.slide_down_activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the launch intent; the first matching rule wins. No data goes home. Verticals links
     * open in a web view with the fromandroid flag. Links with a path and no ".php?" go to
     * handleDeepLink. The seoRestore, payTouch and apidomain links go to their DeepLinking
     * handlers, and payMovies links on the app's own domain open an order page. Anything else goes
     * home.
     */
    public final void openDeepLinkOrHome() {

        try {
            Uri deepLinkUri = getIntent().getData();
            if (getIntent().getDataString() == null && getIntent().getData() == null) {
                redirectToHomePage();
            } else if (getIntent().getDataString() != null && getIntent().getDataString().trim().length() > 0
                    && getIntent().getDataString().toLowerCase().contains("wap.localsearch.example/verticals")) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                // The flag is appended with "&", so the incoming link is expected to carry a query
                // string already.
                String mrUri = getIntent().getDataString() + "&fromandroid=1";
                Intent paymentDetailIntent = new Intent(deepLinking.activity, InAppWebView.class);
                paymentDetailIntent.putExtra("JD_URI", mrUri);
                paymentDetailIntent.putExtra("JD_URI_TITLE", "LocalSearch");
                paymentDetailIntent.putExtra("finishonback", true);
                paymentDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                deepLinking.context.startActivity(paymentDetailIntent);
                deepLinking.activity.overridePendingTransition(R.anim.do_nothing_500, R.anim.slide_down_activity);
                deepLinking.activity.finish();
            } else if (getIntent().getData() != null && !getIntent().getData().toString().contains(".php?") && deepLinkUri.getPathSegments().size() > 0) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                deepLinking.handleDeepLink(getIntent().getData());
            } else if (getIntent().getDataString() != null && getIntent().getDataString().contains("seoRestore.php?")) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                deepLinking.handleUrlParams(getIntent().getDataString());
            } else if (getIntent().getDataString() != null && getIntent().getDataString().contains("payMovies_fast.php?")
                    && deepLinkUri.getHost() != null && (deepLinkUri.getHost().equals("localsearch.example")
                    || deepLinkUri.getHost().endsWith(".localsearch.example"))) {
                try {
                    // The order page receives the link with the shared common, user, device and
                    // version parameters and the current dialing code appended.
                    String HostMobilePaymentUrl = getIntent().getDataString() + LocalList.commonParams + RequestParams.userParams + RequestParams.deviceParams + LocalList.versionParam + "&isdcode=" + LocalList.isdCode;
                    Intent orderConfirm = new Intent(activity, InAppWebView.class);
                    orderConfirm.putExtra("JD_URI", HostMobilePaymentUrl);
                    orderConfirm.putExtra("JD_URI_TITLE", "Order Confirmation");
                    orderConfirm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(orderConfirm);
                    overridePendingTransition(R.anim.do_nothing_500, R.anim.slide_down_activity);
                    finish();
                } catch (Exception ex) {
                    redirectToHomePage();
                }
            } else if (getIntent().getDataString() != null && getIntent().getDataString().contains("payTouch.php?")) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                deepLinking.openOrderDetails(getIntent().getDataString());
            } else if (getIntent().getDataString() != null && getIntent().getDataString().contains("apidomain.php?")) {
                DeepLinking deepLinking = new DeepLinking(activity, activity);
                deepLinking.openPaymentModes(getIntent().getDataString());
            } else {
                redirectToHomePage();
            }
        } catch (Exception ex) {
            // Any routing failure falls back to the home screen; if that also fails, the method
            // returns without the contact check below.
            try {
                ex.printStackTrace();
                redirectToHomePage();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Runs after routing even when the screen has already finished. Without a Udid, and with
        // contacts permission, ContactTaggingTask.checkMyState is started.
        try {
            if (!Prefs.hasKey(activity, "Udid")) {
                if (AndroidMPermissionSupport.hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
                    ContactTaggingTask contactTaggingTask = new ContactTaggingTask(activity, null);
                    contactTaggingTask.checkMyState();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Seeds mainCity and searchCity from the current dialing code when no main city is stored; an
     * unrecognised code leaves them empty. It then clears splashStarted and opens HomeActivity
     * with NEW_TASK and CLEAR_TOP, so an existing home screen in the task is reused and the
     * screens above it are closed.
     */
    private void redirectToHomePage() {
        if (Prefs.getDecryptedString(activity, Prefs.mainCity).equalsIgnoreCase("")) {
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                Prefs.putString2(activity, Prefs.mainCity, "Mumbai");
                Prefs.putString2(activity, Prefs.searchCity, "Mumbai");
            } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                Prefs.putString2(activity, Prefs.mainCity, "NewYork,NY");
                Prefs.putString2(activity, Prefs.searchCity, "NewYork,NY");
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                Prefs.putString2(activity, Prefs.mainCity, "London,LND");
                Prefs.putString2(activity, Prefs.searchCity, "London,LND");
            } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                Prefs.putString2(activity, Prefs.mainCity, "Toronto,ON");
                Prefs.putString2(activity, Prefs.searchCity, "Toronto,ON");
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                Prefs.putString2(activity, Prefs.mainCity, "Abu Dhabi,DU");
                Prefs.putString2(activity, Prefs.searchCity, "Abu Dhabi,DU");
            }
        }
        // Logs the dialing code and both cities just before HomeActivity starts.
        LocalList.logMessage("Arjun redirectToHomePage : " + LocalList.isdCode +
                " : MainCity : " + Prefs.getDecryptedString(activity, Prefs.mainCity)
                + " : Search City : " + Prefs.getDecryptedString(activity, Prefs.searchCity));
        Intent i = new Intent(activity, HomeActivity.class);
        Prefs.putBoolean2(activity, "splashStarted", Boolean.valueOf(false));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.do_nothing_500, R.anim.slide_down_activity);
        finish();

    }

    /*FriendReferral Success Message*/
    public final void showReferralMessage(final String referralString) {
        // Shows the referral result in a one-button dialog; "Ok" dismisses it and opens
        // ReferSocialPage with referSocial true, whose result comes back to onActivityResult under
        // code 1.
        try {
            Dialogs.showSingleButtonDialog(SplashScreen.this,
                    referralString, "Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialogs.dismissDialog();
                            try {
                                Intent userRIntent = new Intent(activity, ReferSocialPage.class);
                                userRIntent.putExtra("referSocial", true);
                                userRIntent.putExtra("frSplash", true);
                                SplashScreen.this.startActivityForResult(userRIntent, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception eve) {
            eve.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread. The isShowing check keeps
     * repeated calls from showing the dialog twice, and errors such as a finished window are
     * printed.
     */
    private void showProgress() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The main-looper counterpart of showProgress; it dismisses only a dialog that is showing, so
     * extra calls are harmless.
     */
    public final void hideProgress() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
