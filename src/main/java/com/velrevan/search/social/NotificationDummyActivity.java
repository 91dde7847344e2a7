/*
 * Reads the extras and uri of the intent that launched it, starts the matching screen and usually
 * finishes itself. onCreate first checks a chain of extra flags, then routes the uri by path
 * segments and substrings to social, KYC, city search, bus, flight, web view or home screens. City
 * links can take a looked-up city: requestLocation starts a settings check whose listeners share
 * locationRequest and fusedLocationClient and call fetchCityByLocation or fetchCityByIp. Both of
 * those end in openCityUrl, which reads the url field. Login results return through
 * onActivityResult, and the KYC reply through the ResponseListener callbacks.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.IntentRouter;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDummyActivity extends Activity implements ResponseListener {


    /**
     * The deep link that openCityUrl parses and rewrites and fetchUrlOpen opens. onCreate sets it
     * before the first openCityUrl call. The location lookups reach openCityUrl later and reuse
     * the value stored here, so it must keep the original link until they finish.
     */
    private String url = "";
    /**
     * Order id of the last KYC request, kept so the retry button can resend the same request once
     * the network is back.
     */
    private String kycOrderId = "";

    /**
     * Bound only in the KYC branch of onCreate. showRetryView dereferences them, so it may run
     * only after that branch has set its layout.
     */
    private RelativeLayout progressLayout, retryLayout;
    private TextView retryButton;
    /**
     * True when the launch intent carries tonotification. onCreate uses it to pick the message
     * layout both at the start and at the end.
     */
    private boolean toNotification = false;
    /**
     * Package-private so the location listeners can read it and set it to null when a lookup ends.
     * LastLocationListener passes it to requestLocationUpdates, so it must still be set while live
     * updates are being requested.
     */
    LocationRequest locationRequest;
    /**
     * Settings client used for the location settings check. The listeners clear it together with
     * locationRequest when the lookup finishes.
     */
    SettingsClient fusedLocationClient;
    /**
     * Built from locationRequest by buildSettingsRequest and checked by requestLocationUpdates.
     */
    private LocationSettingsRequest settingsRequest;

    /**
     * Wraps the current locationRequest in a settings request. createLocationRequest must run
     * first, or the request added here is null.
     */
    private void buildSettingsRequest(){
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }
    /**
     * Builds the request used for the settings check and, when there is no last known location,
     * for live updates. The interval is 500 ms and the fastest interval is 1000 ms. Each path
     * through the network-type check sets balanced power accuracy, including the path where
     * reading the network type throws.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(500);
        try {
            if (NetworkReceiver.networkType != null && NetworkReceiver.networkType.equalsIgnoreCase("wifi"))
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            else
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        } catch (Exception e) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        }

        locationRequest.setFastestInterval(1000);
    }
    /**
     * Starts a device location lookup. The order matters: the settings client and location request
     * must exist before buildSettingsRequest and the settings check in requestLocationUpdates use
     * them.
     */
    private void requestLocation(Activity activity) {
        LocationServices.getFusedLocationProviderClient(activity);
        fusedLocationClient = LocationServices.getSettingsClient(activity);
        createLocationRequest();
        buildSettingsRequest();
        requestLocationUpdates(activity);
    }

    private void requestLocationUpdates(Activity activity) {
        // Asks whether the device settings allow the request. On success, LocationSettingsListener
        // fetches the last location. On failure, for example when the settings are not satisfied,
        // the city is looked up without coordinates. Both listeners are tied to the activity, so
        // the Task API drops them if the activity stops before the check completes.
        Task<LocationSettingsResponse> locationSettingsRequestTask = fusedLocationClient.checkLocationSettings(settingsRequest);
        locationSettingsRequestTask.addOnSuccessListener(activity, new LocationSettingsListener(this, activity)).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                fetchCityByIp(activity);
            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 779) {
            // For 779 the result is handled with the same steps here and in the else branch below.
            // calledFrom 'gotologin' opens the url extra of this activity's own launch intent as a
            // web page. Any other value, a missing or blank extra, or JSON that fails to parse
            // ends in the root check instead.
            if (HomepageUtils.isUserProfileComplete()) {
                try {
                    // The extra must be present and non-blank before it is parsed; a blank value
                    // takes the same root check as a missing one.
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        String calledfrom = obj.optString("calledFrom", "");
                        if (calledfrom.equals("gotologin")) {
                            openWebUrl(getIntent().getStringExtra("url"));
                        } else {
                            // If other activities sit below this one, finishing returns the user
                            // to them. If this activity is the task's root, finishing alone would
                            // leave nothing on screen, so HomeActivity is started first with the
                            // firsttime flag.
                            if (!isTaskRoot()) {
                                finish();
                            } else {
                                // CLEAR_TOP closes any activities above an existing HomeActivity
                                // in this task, and NO_ANIMATION together with the fade override
                                // replaces the default transition.
                                Intent homeIntent = new Intent(this, HomeActivity.class);
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                homeIntent.putExtra("firsttime", true);
                                String s = "loading start activity time ==" + System.currentTimeMillis();
                                startActivity(homeIntent);
                                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                                finish();
                            }
                        }
                    } else {
                        if (!isTaskRoot()) {
                            finish();
                        } else {
                            Intent homeIntent = new Intent(this, HomeActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            homeIntent.putExtra("firsttime", true);
                            String s = "loading start activity time ==" + System.currentTimeMillis();
                            startActivity(homeIntent);
                            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse failure takes the same exit as a missing extra.
                    if (!isTaskRoot()) {
                        finish();
                    } else {
                        Intent homeIntent = new Intent(this, HomeActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        homeIntent.putExtra("firsttime", true);
                        String s = "loading start activity time ==" + System.currentTimeMillis();
                        startActivity(homeIntent);
                        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                        finish();
                    }
                }
            } else {
                try {
                    // Same steps as the completed-profile branch above.
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        String calledfrom = obj.optString("calledFrom", "");
                        if (calledfrom.equals("gotologin")) {
                            openWebUrl(getIntent().getStringExtra("url"));
                        } else {
                            if (!isTaskRoot()) {
                                finish();
                            } else {
                                Intent homeIntent = new Intent(this, HomeActivity.class);
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                homeIntent.putExtra("firsttime", true);
                                String s = "loading start activity time ==" + System.currentTimeMillis();
                                startActivity(homeIntent);
                                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                                finish();
                            }
                        }
                    } else {
                        if (!isTaskRoot()) {
                            finish();
                        } else {
                            Intent homeIntent = new Intent(this, HomeActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            homeIntent.putExtra("firsttime", true);
                            String s = "loading start activity time ==" + System.currentTimeMillis();
                            startActivity(homeIntent);
                            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    if (!isTaskRoot()) {
                        finish();
                    } else {
                        Intent homeIntent = new Intent(this, HomeActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        homeIntent.putExtra("firsttime", true);
                        String s = "loading start activity time ==" + System.currentTimeMillis();
                        startActivity(homeIntent);
                        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                        finish();
                    }
                }
            }
        } else if (requestCode == 997) {
            // For 997, only a completed profile can open home with the referral flag, and only
            // when calledFrom is 'referral' or 'fromreferallogin'. Every other case opens home
            // without it, including an incomplete profile, a missing extra or JSON that fails to
            // parse.
            if (HomepageUtils.isUserProfileComplete()) {
                try {
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        String calledfrom = obj.optString("calledFrom", "");
                        if (calledfrom.equals("referral")) {
                            openHome(true);
                        } else if (calledfrom.equals("fromreferallogin")) {
                            openHome(true);
                        } else {
                            openHome(false);
                        }
                    } else {
                        openHome(false);
                    }
                } catch (Exception e) {
                    openHome(false);
                }
            } else {
                openHome(false);
            }
        } else {
            openHome(false);
        }
    }
    /**
     * Starts HomeActivity in a fresh task, clearing everything in the current one, and finishes.
     * The firsttime flag is passed on only when this activity's own launch intent had it set.
     * showreferral carries the argument.
     */
    private void openHome(boolean referral) {
        Intent intent = new Intent(this, HomeActivity.class);
        if (getIntent() != null && getIntent().getBooleanExtra("firsttime", false))
            intent.putExtra("firsttime", true);
        intent.putExtra("showreferral", referral);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen turn on and this activity show over the lock screen, so a notification
        // tapped while the device is locked still lands here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // A uri on either of the two message hosts, or the tonotification flag, selects the
            // translucent message layout right away. The same test is repeated at the end of
            // onCreate for the final layout. Failures here, including in initAndroidId, are
            // ignored so that routing continues.
            String url = getIntent().getStringExtra("uri");
            toNotification = getIntent().getBooleanExtra("tonotification", false);
            if ((url != null && url.contains("connect.service.example")) || (url != null && url.contains("usermsg.service.example")) || toNotification){
                setTheme(R.style.TranslucentTheme);
                setContentView(R.layout.my_message_activity);
            }
            VectorApp.getInstance().initAndroidId();
        }catch (Exception e){

        }

        try {
            // The status update is sent only when 'single' is '1' in any case and the oid extra is
            // non-blank.
            if ("1".equalsIgnoreCase(getIntent().getStringExtra("single")) && getIntent().getStringExtra("oid") != null && getIntent().getStringExtra("oid").trim().length() > 0) {
                DeepLinkRouter.getInstance().updateNotificationStatus(getIntent().getStringExtra("oid"), "2");
            }
        } catch (Exception ex) {
        }
        //tracker for notification start
        try {
            // Records one event, and only for notification launches. The notif_label extra is
            // preferred; heading is used only when the label is missing or blank.
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getStringExtra("notif_label") != null && getIntent().getStringExtra("notif_label").trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("notif_label"));
            } else if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getStringExtra("heading") != null && getIntent().getStringExtra("heading").trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("heading"));
            }
        } catch (Exception ex) {
        }

        try {
            // The two cricket flags are checked independently, so a launch carrying both records
            // two events.
            if (getIntent() != null && getIntent().getBooleanExtra("frmcricketnotif", false)) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("cricket"));
            }
            if (getIntent() != null && getIntent().getBooleanExtra("frmcricketnotifviewmore", false)) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("cricket_viewmore"));
            }
        } catch (Exception ex) {
        }

        //tracker for notification end
        //cancel notification
        try {

            // Removes the notification that launched this activity, using its id, then broadcasts
            // ACTION_CLOSE_SYSTEM_DIALOGS to close system dialogs such as the notification shade.
            // Without NOTIFICATION_ID no notification is cancelled, but the broadcast is still
            // sent.
            if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_ID")) {
                int notificatioID = getIntent().getIntExtra("NOTIFICATION_ID", 0);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.cancel(notificatioID);
            }
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception ex) {
        }


        try {
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("missedcallbotif", false)) {
                try {
                    String botresponse = getIntent().getStringExtra("data");
                    if (botresponse != null) {
                        JSONObject obj = new JSONObject(botresponse);
                    }
                } catch (Exception e) {
                }
            }


            // Each launch takes at most one branch of this chain, tested in order, so an earlier
            // match wins; for example, frmnotif with tonotification never reaches the rating
            // checks. Branches that do not return fall through to the uri routing below and then
            // to the final setContentView.
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("missedcallbotif", false)) {
                String s = getIntent().getStringExtra("data");
                if (s != null) {
                    JSONObject obj = new JSONObject(s);
                }
            } else if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("tonotification", false)) {
                // Asks HomeActivity to show notifications, bringing an existing instance to the
                // top. This branch neither finishes nor returns, so the uri routing below still
                // runs.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("tonotification", true);
                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            } else if (getIntent() != null && getIntent().getBooleanExtra("frmfullpage", false)) {
                try {
                    // On API 26 and higher, asks the system to dismiss the keyguard. On older
                    // versions only the window flags set at the start of onCreate apply.
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        myKM.requestDismissKeyguard(this, null);
                    }
                } catch (Exception ex) {
                }
                // Same vertical handling as the later 'vertical' branch, which this chain cannot
                // reach once frmfullpage has matched. A missing uri extra makes trim() throw; that
                // exception leaves the whole chain through the outer catch, and routing continues
                // with the block below.
                if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("vertical", false) && getIntent().getStringExtra("uri").trim().length() > 0) {

                    try {
                        String url = getIntent().getStringExtra("uri");
                        if (url != null && getFileExtension(url) != null && (getFileExtension(url).equalsIgnoreCase("m3u8") || getFileExtension(url).equalsIgnoreCase("mp4"))) {
                            Intent intent = new Intent(this, SocialLiveTvActivity.class);
                            // NEW_TASK puts the player in its own task. This activity then
                            // finishes and returns, so nothing below runs.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("deeplinkvideourl", url);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                            finish();
                            return;
                        }

                        // Links on the two message hosts are handed to HomeActivity as
                        // verticalurl. Any other link goes through handleDeepLink with the header
                        // extra. In both cases this activity finishes right after.
                        if ((url != null && url.contains("connect.service.example")) || (url != null && url.contains("usermsg.service.example"))) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            if (getIntent().getStringExtra("uri") != null && getIntent().getStringExtra("uri").trim().length() > 0) {
                                intent.putExtra("verticalurl", getIntent().getStringExtra("uri"));
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                        } else {
                            handleDeepLink(getIntent().getStringExtra("uri"), getIntent().getStringExtra("header"));
                        }
                        finish();
                        return;
                    } catch (Exception ex) {
                    }
                }
            } else if (getIntent() != null && getIntent().getBooleanExtra("gotologin", false)) {
                // With a complete profile, the url extra opens at once. Otherwise login runs first
                // with calledFrom 'gotologin', and onActivityResult opens the same url for request
                // code 779 when login returns.
                if (HomepageUtils.isUserProfileComplete()) {
                    openWebUrl(getIntent().getStringExtra("url"));
                } else {
                    // onActivityResult reads calledFrom from a VERIFICATIONOBJ extra in the login
                    // result. If that extra is absent, the result falls back to finishing or
                    // opening home.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("calledFrom", "gotologin");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("VERIFICATIONOBJ", object.toString());
                    startActivityForResult(intent, 779);
                }
            } else if (getIntent() != null && getIntent().getBooleanExtra("fromreferallogin", false)) {
                // Both referral flags start login with request code 997 and differ only in
                // calledFrom. onActivityResult uses that value to decide whether home shows the
                // referral.
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "fromreferallogin");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("VERIFICATIONOBJ", object.toString());
                startActivityForResult(intent, 997);
            } else if (getIntent() != null && getIntent().getBooleanExtra("fromreferal", false)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "referral");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("VERIFICATIONOBJ", object.toString());
                startActivityForResult(intent, 997);
            } else if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("ratingnotif", false) && getIntent().getBooleanExtra("submit", false)) {
                // A submitted rating that carries data opens the business. A data object with
                // is_b2b '1' opens the catalogue fragment for its docid; any other opens the
                // landing tab built from its name and docid.
                if (getIntent().getStringExtra("data") != null && getIntent().getStringExtra("data").trim().length() > 0) {
                    JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                    if (object.optString("is_b2b", "").equals("1")) {
                        try {
                            CatalogueFragment2 cf = new CatalogueFragment2();
                            cf.setListener(null);
                            Bundle arguments = new Bundle();
                            arguments.putString("docid", object.optString("docid"));
                            // On success the catalogue screen opens and this activity finishes. If
                            // opening it throws, the exception is printed, this branch does not
                            // return, and routing continues with the uri block below.
                            VectorApp.getInstance().openFragmentScreen(this, cf, arguments, DeepLinkRouter.catalogueFragment, new JSONObject());
                            finish();
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        JSONObject landingObj = new JSONObject();
                        landingObj.put(HomeActivity.valueKey, object.optString("name"));
                        landingObj.put("id", object.optString("docid"));

                        JSONObject tract = new JSONObject();
                        tract.put("header_type", "detail");
                        // The landing tab receives the business name under HomeActivity.valueKey,
                        // the docid as id, and a tracking object whose header_type is 'detail'.
                        HomepageUtils.openLandingTab(landingObj, tract, this);
                        finish();
                        return;
                    }
                } else {
                    try {
                        // Without data, if the app reports that it is busy, this activity only
                        // finishes; otherwise the home activity is relaunched first.
                        if ((VectorApp.getInstance() != null) && (VectorApp.getInstance().isBusy)) {
                            finish();
                            return;
                        }
                        HomepageUtils.relaunchHomeActivity(this);
                        finish();
                        return;
                    } catch (Exception e) {
                    }
                }

            } else if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("ratingnotif", false) && getIntent().getStringExtra("data") != null && getIntent().getStringExtra("data").trim().length() > 0) {
                // A rating notification without submit opens the rating screen for the business in
                // data. The screen starts from an overall rating of 0, gets an empty paid status
                // and is marked as coming from a notification.
                JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                RateBusinessFragment rateFragment = new RateBusinessFragment();
                Bundle arguments = new Bundle();
                arguments.putString("doc_id", object.optString("docid"));
                arguments.putString("business_name", object.optString("name"));
                arguments.putString("business_area", object.optString("area", ""));
                arguments.putFloat("over_all_rating", 0);
                arguments.putString("paid_status", "");
                arguments.putBoolean("frmnotification", true);
                VectorApp.getInstance().openFragmentScreen(this, rateFragment, arguments, "rateBusiness", new JSONObject());
                finish();
                return;
            } else if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getBooleanExtra("vertical", false) && getIntent().getStringExtra("uri").trim().length() > 0) {
                String url = getIntent().getStringExtra("uri");
                if (url != null && getFileExtension(url) != null && (getFileExtension(url).equalsIgnoreCase("m3u8") || getFileExtension(url).equalsIgnoreCase("mp4"))) {
                    Intent intent = new Intent(this, SocialLiveTvActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("deeplinkvideourl", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                    finish();
                    return;
                }

                if ((url != null && url.contains("connect.service.example")) || (url != null && url.contains("usermsg.service.example"))) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (getIntent().getStringExtra("uri") != null && getIntent().getStringExtra("uri").trim().length() > 0) {
                        intent.putExtra("verticalurl", getIntent().getStringExtra("uri"));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                } else {
                    handleDeepLink(getIntent().getStringExtra("uri"), getIntent().getStringExtra("header"));
                }

                finish();
                return;
            }
        } catch (Exception ex) {
        }

        try {
            // Third-party launches bypass uri parsing. landingpage applies a filter from the vid,
            // name, city and area extras; tojadoo starts IntentRouter with the user's name. With
            // neither flag set, nothing is opened here.
            if(getIntent()!=null && getIntent().getBooleanExtra(HomepageUtils.thirdPartyKey,false)){
                if(getIntent().getBooleanExtra("landingpage",false)){
                    HomepageUtils.applyFilterAction(this, getIntent().getStringExtra("vid"), getIntent().getStringExtra("name"),
                            getIntent().getStringExtra("city"), getIntent().getStringExtra("area"), false);
                }else if(getIntent().getBooleanExtra("tojadoo",false)){
                    Intent intent = new Intent();
                    intent.putExtra("LoginActivity.registeredName",VectorApp.getInstance().getUserName());
                    intent.putExtra("tojadoo",true);

                    new IntentRouter(this, intent, true, "Redirecting").start();
                }
            }else{
                String url = getIntent().getStringExtra("uri");
                Uri uri = Uri.parse(url);
                List<String> pathSegment = uri.getPathSegments();
                // Payment KYC links carry the order id in a path segment prefixed 'JDPay-KYC:'.
                // This branch swaps in the retry layout, binds its views and starts the request.
                // It returns early, so the final setContentView does not replace this layout.
                if (pathSegment != null && pathSegment.size() > 0 && pathSegment.get(0).contains("JDPay-KYC:")) {
                    trackUtmParams(url);
                    setContentView(R.layout.dispostion_layout_acitivity);
                    progressLayout = findViewById(R.id.progressLL);
                    retryLayout = findViewById(R.id.retryLayout);
                    retryButton = findViewById(R.id.retryButton);

                    // The prefix is stripped from the last segment to get the order id; for
                    // example, a single segment 'JDPay-KYC:12345' gives '12345'.
                    fetchKycDetails(pathSegment.get(pathSegment.size() - 1).replace("JDPay-KYC:", ""));
                    return;
                }else if (pathSegment != null && pathSegment.size() > 0 && pathSegment.get(pathSegment.size() - 1).contains("selecttone")) {
                    // A last segment containing 'selecttone' hands the whole uri to HomeActivity
                    // as verticalurl, and this activity finishes.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (getIntent().getStringExtra("uri") != null && getIntent().getStringExtra("uri").trim().length() > 0) {
                        intent.putExtra("verticalurl", getIntent().getStringExtra("uri"));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                    finish();
                    return;
                }else if (url != null && url.toLowerCase(Locale.getDefault()).contains("jdsocial") && (url.contains("JdSocial/news") || !url.toLowerCase(Locale.getDefault()).contains("jdsocial/news"))) {
                    boolean isFrmShareNotif = getIntent().getBooleanExtra("frmnotifshare", false);
                    // When the link comes from a share notification, the system dialogs are closed
                    // again before routing. A failure to do so is ignored.
                    if(isFrmShareNotif){
                        try {
                            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            sendBroadcast(it);
                        }catch (Exception e){

                        }
                    }
                    handleSocialUrl(url, isFrmShareNotif);
                }else if (url != null && url.toLowerCase(Locale.getDefault()).contains("jdsocial/news")) {
                    trackUtmParams(url);
                    DeepLinkHandler handler = new DeepLinkHandler(this, this);
                    handler.openSocialNews(this, url,"");
                }else if (url != null && url.contains("seoRestore.php?")) {
                    trackUtmParams(url);
                    DeepLinkHandler handler = new DeepLinkHandler(this, this);
                    handler.openSeoRestore(url);
                } else if (url != null && url.contains("payTouch.php?")) {
                    trackUtmParams(url);
                    DeepLinkHandler handler = new DeepLinkHandler(this, this);
                    handler.openPayTouch(url);
                }
                else if (url != null && url.contains("apidomain.php?")) {
                    trackUtmParams(url);
                    DeepLinkHandler handler = new DeepLinkHandler(this, this);
                    handler.openApiDomain(url);
                }
                else if (url != null && !url.contains(".php?") && url.length() > 0) {
                    if (pathSegment != null && pathSegment.size() > 0 && pathSegment.get(0).equalsIgnoreCase("city")) {
                        this.url = url;
                        // A first segment of 'city', in any case, is rewritten with the saved user
                        // city and area. frmMissedcall is true only on this call, which lets
                        // openCityUrl start a device location lookup for 'nearme' links.
                        openCityUrl(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""), true);
                    } else {
                        trackUtmParams(url);
                        DeepLinkHandler handler = new DeepLinkHandler(this, this);
                        handler.handleUri(uri);
                    }

                } else {
                    // Fallback when no case above matched. If no detected city has been stored
                    // yet, a default detected and running city is saved with an empty running
                    // state before HomeActivity opens.
                    if (PrefUtil.getString2(this, "jd_detected_city").equalsIgnoreCase("")) {
                        if (HomepageUtils.countryCode.equalsIgnoreCase("0091")) {
                            PrefUtil.putString2(this, "jd_detected_city", "Mumbai");
                            PrefUtil.putString2(this, "jd_running_city", "Mumbai");
                            PrefUtil.putString2(this, "running_state", "");
                        } else {
                            PrefUtil.putString2(this, "jd_detected_city", "Mumbai");
                            PrefUtil.putString2(this, "jd_running_city", "Mumbai");
                            PrefUtil.putString2(this, "running_state", "");
                        }
                    }

                    Intent intent = new Intent(this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TOP starts home from this activity and closes any
                    // activities above an existing HomeActivity in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                    finish();
                }
            }
        } catch (Exception ex) {

        }
        // Reached by each path that did not return early, including paths that already started
        // another screen. It replaces any layout set above, such as the one openCityUrl sets, with
        // either the message layout or the standard one.
        String url = getIntent().getStringExtra("uri");
        if ((url != null && url.contains("connect.service.example")) || (url != null && url.contains("usermsg.service.example")) || toNotification){
            setContentView(R.layout.my_message_activity);
        }else{
            setContentView(R.layout.dispostion_layout_acitivity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Copies tracking values from a link's query into the app object. Each pair is split at the
     * first '=' and both parts are URL-decoded. A pair without '=' throws on its own and is
     * skipped; for example, 'a=1&b&c=x%20y' gives {a=1, c=x y}. A repeated key keeps its first
     * position but takes the last value.
     */
    private void trackUtmParams(String url) {
        try {
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            List<String> pathSegment = uri.getPathSegments();

            Map<String, String> inputParams = new LinkedHashMap<>();

            if (query != null) {
                try {
                    String[] data = query.split("&");
                    for (int i = 0; i < data.length; i++) {
                        try {
                            int inn = data[i].indexOf("=");
                            inputParams.put(
                                    URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim(),
                                    URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8"));
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {

                }
            }

            //for traker
            if ((inputParams.get("jdtracker") != null && inputParams.get("jdtracker").trim().length() > 0) || (inputParams.get("utm_campaign") != null && inputParams.get("utm_campaign").trim().length() > 0)
                    || (inputParams.get("utm_medium") != null && inputParams.get("utm_medium").trim().length() > 0) || (inputParams.get("utm_source") != null && inputParams.get("utm_source").trim().length() > 0)) {
                // The four fields are written only if at least one of the four parameters is
                // non-blank. Then all four are set together, and any missing or blank one is reset
                // to an empty string instead of keeping a value from an earlier link.
                if (inputParams.get("jdtracker") != null && inputParams.get("jdtracker").trim().length() > 0) {
                    VectorApp.getInstance().areaName = inputParams.get("jdtracker").trim();
                } else {
                    VectorApp.getInstance().areaName = "";
                }
                if (inputParams.get("utm_campaign") != null && inputParams.get("utm_campaign").trim().length() > 0) {
                    VectorApp.getInstance().category = inputParams.get("utm_campaign").trim();
                } else {
                    VectorApp.getInstance().category = "";
                }
                if (inputParams.get("utm_medium") != null && inputParams.get("utm_medium").trim().length() > 0) {
                    VectorApp.getInstance().lastLocation = inputParams.get("utm_medium").trim();
                } else {
                    VectorApp.getInstance().lastLocation = "";
                }
                if (inputParams.get("utm_source") != null && inputParams.get("utm_source").trim().length() > 0) {
                    VectorApp.getInstance().searchKeyword = inputParams.get("utm_source").trim();
                } else {
                    VectorApp.getInstance().searchKeyword = "";
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Calls the city API with empty latitude and longitude. If the device is offline, the call
     * fails, the body is empty or the city is blank, the saved user city and area are used
     * instead. Each outcome ends in openCityUrl with frmMissedcall false, so no new location
     * lookup starts.
     */
    public void fetchCityByIp(Activity activity) {
        if (AppSessionUtils.isOnline(activity)) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.service.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(LocationHelper.createHttpClient());

            Retrofit client = builder.build();
            CityApi apiService = client.create(CityApi.class);
            Call<JSONObject> call = apiService.fetchCityByJadoo("", "", 1);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject jsonObject = response.body();
                    if (jsonObject == null) {
                        useSavedLocation();
                        return;
                    }
                    if(jsonObject != null){
                        String city = jsonObject.optString("city");
                        String area = jsonObject.optString("area", "");
                        String country = jsonObject.optString("coun");
                        String state = jsonObject.optString("state");
                        String lat = jsonObject.optString("xlat");
                        String lon = jsonObject.optString("xlon");
                        String pincode = jsonObject.optString("pincode");
                        String userLocation = jsonObject.optString("data_city");

                        // Only city and area are used from the reply. A blank city is treated the
                        // same as no reply.
                        if (city != null && city.trim().length() > 0) {
                            openCityUrl(city, area, false);
                        } else {
                            useSavedLocation();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    useSavedLocation();
                }
            });
        } else {
            useSavedLocation();
        }
    }

    /**
     * Same lookup as fetchCityByIp, but with device coordinates. The location is first stored in
     * the app object, and the values sent are read back from its getters, so the request carries
     * whatever those getters return. The same fallbacks to the saved location apply.
     */
    public void fetchCityByLocation(Activity activity, Location loc) {
        if (AppSessionUtils.isOnline(activity)) {
            VectorApp.getInstance().setLatitude2(loc.getLatitude());
            VectorApp.getInstance().setMinLatitude(loc.getLongitude());

            String lat = String.valueOf(VectorApp.getInstance().getLatitude());
            String lon = String.valueOf(VectorApp.getInstance().getLongitude());

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.service.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(LocationHelper.createHttpClient());

            Retrofit client = builder.build();
            CityApi apiService = client.create(CityApi.class);
            Call<JSONObject> call = apiService.fetchCityByJadoo(lat, lon, 1);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject jsonObject = response.body();
                    if (jsonObject == null) {
                        useSavedLocation();
                        return;
                    }
                    if(jsonObject != null){
                        String city = jsonObject.optString("city");
                        String area = jsonObject.optString("area", "");
                        String country = jsonObject.optString("coun");
                        String state = jsonObject.optString("state");
                        String lat = jsonObject.optString("xlat");
                        String lon = jsonObject.optString("xlon");
                        String pincode = jsonObject.optString("pincode");
                        String userLocation = jsonObject.optString("data_city");

                        if (city != null && city.trim().length() > 0) {
                            openCityUrl(city, area, false);
                        } else {
                            useSavedLocation();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    useSavedLocation();
                }
            });
        } else {
            useSavedLocation();
        }
    }

    /**
     * Rewrites the stored url for a city and opens it. The url field must already hold the link;
     * requestCity and area come from saved preferences or a lookup reply. For 'nearme' links with
     * fine location granted and frmMissedcall true, a device lookup starts instead and later calls
     * back here with frmMissedcall false. Without the permission, the rewrite runs at once with
     * the given city.
     */
    public void openCityUrl(String requestCity, String area, boolean frmMissedcall) {
        try {
            HomepageUtils.setLightStatusBar(this);
            // The location layout is shown while a lookup may still be running. When this is
            // called from onCreate, the final setContentView there replaces it.
            setContentView(R.layout.main_activity_loc);

            // A LinkedHashMap keeps the query's order, so the rebuilt link lists its parameters in
            // the order they arrived.
            Map<String, String> inputParams = new LinkedHashMap<>();
            String host;
            String scheme;
            String query;
            List<String> pathSegment;
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            host = uri.getHost();
            scheme = uri.getScheme();
            query = uri.getEncodedQuery();
            pathSegment = uri.getPathSegments();

            // Unlike trackUtmParams, one try covers the whole loop, so the first pair without '='
            // stops parsing and only the pairs before it are kept; for example, 'a=1&b&c=2' gives
            // {a=1}.
            if (query != null) {
                try {
                    String[] data = query.split("&");
                    for (int i = 0; i < data.length; i++) {
                        int inn = data[i].indexOf("=");
                        inputParams.put(
                                URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim(),
                                URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8"));
                    }
                } catch (Exception ex) {

                }
            }
            if (inputParams.containsKey("utm_location") && "nearme".equalsIgnoreCase(inputParams.get("utm_location"))) {
                // The lookup needs both the permission and the flag. Calls coming back from a
                // lookup pass false, so they take the rewrite branch and cannot start another
                // lookup.
                if (AndroidMPermissionSupport.isPermissionGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION) && frmMissedcall) {
                    requestLocation(this);
                } else {
                    // A first segment of 'city', in any case, marks a link to rewrite. The search
                    // term comes from the 'term' parameter if present, else from the second
                    // segment. A link with only one segment throws at get(1), and the outer catch
                    // ends the method without opening anything.
                    if ("city".equalsIgnoreCase(pathSegment.get(0))) {
                        String searchTerm = "";
                        if (inputParams.get("term") != null) {
                            searchTerm = inputParams.get("term");
                        } else {
                            searchTerm = pathSegment.get(1);
                        }

                        if (searchTerm.contains("+")) {
                            searchTerm = searchTerm.replaceAll("\\+", " ");
                        }

                        // For a term containing '-in-', the part before the last '-in-' becomes
                        // the search term, and the caller's area replaces the link's own area.
                        // Example: path /city/Plumbers-in-Andheri/x with requestCity 'Pune' and an
                        // empty area gives the fixed base plus 'Pune/Plumbers/x', followed by the
                        // query. With area 'Bandra' the result is 'Pune/Plumbers-in-Bandra/x'.
                        if (searchTerm.contains("-in-")) {
                            String areaName = searchTerm.substring(searchTerm.lastIndexOf("-in-"));
                            searchTerm = searchTerm.substring(0, searchTerm.indexOf(areaName)).replaceAll("-in-", "");

                            areaName = areaName.replaceAll("-in-", " ");
                            if (area.trim().length() > 0) {
                                this.url = "https://www.service.example/" + requestCity + "/" + searchTerm + "-in-" + area.trim();
                            } else {
                                this.url = "https://www.service.example/" + requestCity + "/" + searchTerm;
                            }


                            // Segments after the city marker and the term, from index 2 onward,
                            // are carried over unchanged.
                            for (int i = 0; i < pathSegment.size(); i++) {
                                if (i > 1) {
                                    this.url += "/" + pathSegment.get(i);
                                }
                            }

                            // Every parsed parameter, including 'term' when present, is re-added
                            // in its original order and encoded with Uri.encode. The first gets
                            // '?' and the rest get '&'.
                            int count = 0;
                            if (inputParams.size() > 0) {
                                for (Map.Entry<String, String> entry : inputParams.entrySet()) {
                                    if (count == 0)
                                        this.url += "?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                                    else
                                        this.url += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                                    count++;
                                }
                            }
                            fetchUrlOpen();
                        } else {
                            // Without '-in-', only the '/city/' marker is swapped for the city;
                            // with requestCity 'Pune', '.../city/plumbers' becomes
                            // '.../Pune/plumbers'.
                            this.url = this.url.replace("/city/", "/" + requestCity + "/");
                            fetchUrlOpen();
                        }

                    } else {
                        // Links whose first segment is not 'city' are opened unchanged.
                        fetchUrlOpen();
                    }
                }
            } else {
                // Links without utm_location=nearme take the same rewrite as above, with no
                // location lookup.
                if ("city".equalsIgnoreCase(pathSegment.get(0))) {
                    String searchTerm = "";
                    if (inputParams.get("term") != null) {
                        searchTerm = inputParams.get("term");
                    } else {
                        searchTerm = pathSegment.get(1);
                    }

                    if (searchTerm.contains("+")) {
                        searchTerm = searchTerm.replaceAll("\\+", " ");
                    }

                    if (searchTerm.contains("-in-")) {
                        String areaName = searchTerm.substring(searchTerm.lastIndexOf("-in-"));
                        searchTerm = searchTerm.substring(0, searchTerm.indexOf(areaName)).replaceAll("-in-", "");

                        areaName = areaName.replaceAll("-in-", " ");
                        if (area.trim().length() > 0) {
                            this.url = "https://www.service.example/" + requestCity + "/" + searchTerm + "-in-" + area.trim();
                        } else {
                            this.url = "https://www.service.example/" + requestCity + "/" + searchTerm;
                        }


                        for (int i = 0; i < pathSegment.size(); i++) {
                            if (i > 1) {
                                this.url += "/" + pathSegment.get(i);
                            }
                        }

                        int count = 0;
                        if (inputParams.size() > 0) {
                            for (Map.Entry<String, String> entry : inputParams.entrySet()) {
                                if (count == 0)
                                    this.url += "?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                                else
                                    this.url += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                                count++;
                            }
                        }
                        fetchUrlOpen();
                    } else {
                        this.url = this.url.replace("/city/", "/" + requestCity + "/");
                        fetchUrlOpen();
                    }

                } else {
                    fetchUrlOpen();
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Records tracking values from the rewritten url, then lets DeepLinkHandler open it.
     */
    private void fetchUrlOpen(){
        trackUtmParams(this.url);
        Uri uri = Uri.parse(this.url);
        DeepLinkHandler handler = new DeepLinkHandler(this, this);
        handler.handleUri(uri);
    }
    /**
     * Routes a social link to the videos, news, live TV, related-topic, promo profile or general
     * social screens. The route is picked first by substrings of the whole URL, tested in that
     * order, and then mostly by the last path segment. Language parameters are saved to
     * preferences only on some paths. Several fallbacks open the default tab and finish this
     * activity. fromNotifBar reaches only the news detail screen.
     */
    private void handleSocialUrl(String url, boolean fromNotifBar) {
        try {
            trackUtmParams(url);
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            List<String> pathSegment = uri.getPathSegments();

            Map<String, String> inputParams = new LinkedHashMap<>();

            String query = uri.getEncodedQuery();
            // As in openCityUrl, parsing stops at the first pair without '='.
            if (query != null) {
                try {
                    String[] data = query.split("&");
                    for (int i = 0; i < data.length; i++) {
                        int inn = data[i].indexOf("=");
                        inputParams.put(
                                URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim(),
                                URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8"));
                        String val = "Url params: " + URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim() + "  " + URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8");
                    }
                } catch (Exception ex) {

                }
            }
            if (url.contains("JdSocial/videos")) {
                if (pathSegment.size() > 0) {
                    // The pattern matches an all-digit segment, which these branches treat as an
                    // item id. The landing check comes before the 'videos-' check; otherwise
                    // 'videos-landing' would open a topic named 'landing'.
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(pathSegment.get(pathSegment.size() - 1)));
                    if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("videos-landing")) {
                        // The chosen language is saved only when both lang and language are
                        // non-blank.
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            HomepageUtils.openVideos(this);
                        } else {
                            HomepageUtils.openVideos(this);
                            finish();
                        }
                    } else if (pathSegment.get(pathSegment.size() - 1).contains("videos-")) {
                        // A 'videos-<topic>' segment opens that topic; for example,
                        // 'videos-cricket' gives the topic 'cricket'. The language is the lang
                        // parameter when both lang and language are set, otherwise the saved code,
                        // which defaults to 'en'.
                        String langCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            langCode = inputParams.get("lang");
                        }
                        String jdSocialTopic = pathSegment.get(pathSegment.size() - 1).replace("videos-", "");
                        VectorApp.getInstance().openTopicFragment(this, "VIDEOS", "videos", jdSocialTopic, langCode, inputParams);
                    } else if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("search")) {
                        // With a non-blank term, the search is saved to history and the results
                        // open directly. Without one, the empty search screen opens with the saved
                        // language, country, city and area.
                        if (inputParams.get("term") != null && inputParams.get("term").trim().length() > 0) {
                            if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            }
                            VideoSearchRequest request = new VideoSearchRequest();
                            request.setSearchType("1");
                            request.setSearchTerm(inputParams.get("term"));
                            HomepageUtils.saveNewVideoSearch(request);
                            VectorApp.getInstance().openCaseFilter(this, "Videos", inputParams.get("term"));
                        } else {
                            VideoSearchFragment2 searchFrag = new VideoSearchFragment2();
                            Bundle arguments = new Bundle();
                            arguments.putString("searchtext", "");
                            arguments.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                            arguments.putString("searchterm", "");
                            arguments.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            arguments.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            searchFrag.setArguments(arguments);
                            VectorApp.getInstance().openFragmentScreen(this, searchFrag, searchFrag.getArguments(), "videosearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        // A numeric id needs at least one segment before it. The video screen
                        // receives it as revid, and whatSrch adds search context, with fromPg or
                        // else 'vsearch' as the ref. On this path lang alone is enough to save the
                        // language.
                        if (pathSegment.size() > 1) {
                            if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                            }

                            Intent intent = new Intent(this, SocialVideoActivityNew.class);
                            intent.putExtra("revid", pathSegment.get(pathSegment.size() - 1));
                            intent.putExtra("frmsharelink", true);
                            try {
                                if (inputParams.get("whatSrch") != null && inputParams.get("whatSrch").trim().length() > 0) {
                                    intent.putExtra("search", inputParams.get("whatSrch"));
                                    if (inputParams.get("fromPg") != null && inputParams.get("fromPg").trim().length() > 0) {
                                        intent.putExtra("ref", inputParams.get("fromPg"));
                                    } else {
                                        intent.putExtra("ref", "vsearch");
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            // NEW_TASK starts the video screen in its own task. This activity is
                            // not finished here and stays under the final layout set at the end of
                            // onCreate.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                        } else {
                            HomepageUtils.openVideos(this);
                            finish();
                        }
                    } else {
                        HomepageUtils.openVideos(this);
                        finish();
                    }
                } else {
                    HomepageUtils.openVideos(this);
                    finish();
                }
            } else if (url.contains("JdSocial/news")) {
                // News links follow the same pattern as videos, with 'news-landing',
                // 'news-<topic>', 'search' and numeric ids. A numeric id opens the full-coverage
                // detail fragment instead of an activity.
                if (pathSegment.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(pathSegment.get(pathSegment.size() - 1)));
                    if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("news-landing")) {
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            HomepageUtils.openNewsTab(this);
                            finish();
                        } else {
                            HomepageUtils.openNewsTab(this);
                            finish();
                        }
                    } else if (pathSegment.get(pathSegment.size() - 1).contains("news-")) {
                        String langCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            langCode = inputParams.get("lang");
                        }
                        String jdSocialTopic = pathSegment.get(pathSegment.size() - 1).replace("news-", "");
                        VectorApp.getInstance().openTopicFragment(this, "News", "news", jdSocialTopic, langCode, inputParams);
                    } else if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("search")) {
                        if (inputParams.get("term") != null && inputParams.get("term").trim().length() > 0) {
                            if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            }
                            NewsSearchRequest request = new NewsSearchRequest();
                            request.setSearchType("1");
                            request.setSearchTerm(inputParams.get("term"));
                            HomepageUtils.saveRecentNewsSearch(request);
                            VectorApp.getInstance().openCaseFilter(this, "News", inputParams.get("term"));
                        } else {
                            NewsSearchFragment2 searchFrag = new NewsSearchFragment2();
                            Bundle arguments = new Bundle();
                            arguments.putString("searchtext", "");
                            arguments.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                            arguments.putString("searchterm", "");
                            arguments.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            arguments.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            searchFrag.setArguments(arguments);
                            VectorApp.getInstance().openFragmentScreen(this, searchFrag, searchFrag.getArguments(), "newssearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (pathSegment.size() > 1) {
                            if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            }

                            NewsDetailFragment2 frag = new NewsDetailFragment2();
                            Bundle args = new Bundle();
                            args.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, pathSegment.get(pathSegment.size() - 1));
                            // fromNotifBar is passed on only here, as the share-notification flag
                            // of the news detail.
                            args.putBoolean(NewsDetailFragment2.NOTIF_SHARE_KEY, fromNotifBar);
                            args.putString(NewsDetailFragment2.NOTIFICATION_NEWS_KEY, "1");
                            VectorApp.getInstance().openFragmentScreen(this, frag, args, "fullcoverage", new JSONObject());
                        } else {
                            HomepageUtils.openNewsTab(this);
                            finish();
                        }
                    } else {
                        HomepageUtils.openNewsTab(this);
                        finish();
                    }
                } else {
                    HomepageUtils.openNewsTab(this);
                    finish();
                }
            } else if (url.contains("JdSocial/LiveTv")) {
                // Live TV opens with the optional lang and id query values; blank values are left
                // out.
                Intent intent = new Intent(this, SocialLiveTvActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0)
                    intent.putExtra("lang", inputParams.get("lang"));

                if (inputParams.get("id") != null && inputParams.get("id").trim().length() > 0)
                    intent.putExtra("channelid", inputParams.get("id"));

                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            } else if (url.contains("JdSocial/Related")) {
                // A related link needs a topic or a name parameter, with topic taking priority;
                // with neither, nothing opens. The type parameter maps videoFeed and video to
                // 'video' and news to 'news'. Anything else, including a missing type, gives
                // 'social'.
                if (inputParams.get("topic") != null && inputParams.get("topic").trim().length() > 0) {
                    String jdSocialTopic = inputParams.get("topic");
                    String filterType = "social";
                    if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("videoFeed"))
                        filterType = "video";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("social"))
                        filterType = "social";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("news"))
                        filterType = "news";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("video"))
                        filterType = "video";

                    TopicFragment frag = new TopicFragment();
                    Bundle bundle = new Bundle();
                    // The topic id is the text after the last hyphen of the last segment; for
                    // example, 'world-cup-42' gives '42'. A segment without hyphens is used whole.
                    String[] termData = pathSegment.get(pathSegment.size() - 1).split("-");
                    String termId = termData[termData.length - 1];
                    bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, termId);
                    bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, jdSocialTopic);
                    bundle.putString("topictype", filterType);
                    if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0) {
                        bundle.putString("lang", inputParams.get("lang"));
                    } else {
                        bundle.putString("lang", "en");
                    }
                    VectorApp.getInstance().openFragmentScreen(this, frag, bundle, "topicfragment", new JSONObject());
                } else if (inputParams.get("name") != null && inputParams.get("name").trim().length() > 0) {
                    String jdSocialTopic = inputParams.get("name");
                    String filterType = "social";
                    if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("videoFeed"))
                        filterType = "video";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("social"))
                        filterType = "social";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("news"))
                        filterType = "news";
                    else if (inputParams.get("type") != null && inputParams.get("type").trim().length() > 0 && inputParams.get("type").equalsIgnoreCase("video"))
                        filterType = "video";

                    TopicFragment frag = new TopicFragment();
                    Bundle bundle = new Bundle();
                    String[] termData = pathSegment.get(pathSegment.size() - 1).split("-");
                    String termId = termData[termData.length - 1];
                    bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, termId);
                    bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, jdSocialTopic);
                    bundle.putString("topictype", filterType);
                    if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0) {
                        bundle.putString("lang", inputParams.get("lang"));
                    } else {
                        bundle.putString("lang", "en");
                    }
                    VectorApp.getInstance().openFragmentScreen(this, frag, bundle, "topicfragment", new JSONObject());
                }
            } else if (url.contains("JdSocial/profile") && inputParams.get("isPromo") != null && inputParams.get("isPromo").equals("1")) {
                // Promo profiles use the last segment as the topic name, and the same segment with
                // spaces removed and lower-cased as its id; for example, 'Top Deals' gives the id
                // 'topdeals'.
                String jdSocialTopic = pathSegment.get(pathSegment.size() - 1);
                String filterType = "social";

                TopicFragment frag = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, jdSocialTopic.replace(" ", "").toLowerCase(Locale.getDefault()));
                bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, jdSocialTopic);
                bundle.putString("topictype", filterType);
                if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0) {
                    bundle.putString("lang", inputParams.get("lang"));
                } else {
                    bundle.putString("lang", "en");
                }
                VectorApp.getInstance().openFragmentScreen(this, frag, bundle, "topicfragment", new JSONObject());
            } else {
                // General social links are checked in this order: 'jdsocial-landing',
                // 'JdSocial-<topic>', 'search', then numeric ids. With no path segments, nothing
                // opens.
                if (pathSegment.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(pathSegment.get(pathSegment.size() - 1)));
                    if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("jdsocial-landing")) {
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", inputParams.get("language"));
                            HomepageUtils.showSocialPage(this);
                            finish();
                        } else {
                            HomepageUtils.showSocialPage(this);
                            finish();
                        }

                    } else if (pathSegment.get(pathSegment.size() - 1).contains("JdSocial-")) {
                        String langCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0 && inputParams.get("language") != null && inputParams.get("language").trim().length() > 0) {
                            langCode = inputParams.get("lang");
                        }
                        String jdSocialTopic = pathSegment.get(pathSegment.size() - 1).replace("JdSocial-", "");
                        // The topic is the segment with 'JdSocial-' removed. The language choice
                        // follows the same rule as for video and news topics.
                        VectorApp.getInstance().openTopicFragment(this, "Social", "social", jdSocialTopic, langCode, inputParams);
                    } else if (pathSegment.get(pathSegment.size() - 1).equalsIgnoreCase("search")) {
                        // Unlike the video and news paths, a social search never saves the
                        // language parameters.
                        if (inputParams.get("term") != null && inputParams.get("term").trim().length() > 0) {
                            SocialSearchRequest request = new SocialSearchRequest();
                            request.setSearchType("1");
                            request.setSearchTerm(inputParams.get("term"));
                            HomepageUtils.saveSocialSearchHistory(request);

                            VectorApp.getInstance().openCaseFilter(this, "Social", inputParams.get("term"));
                        } else {
                            SocialSearchFragment2 searchFrag = new SocialSearchFragment2();
                            Bundle arguments = new Bundle();
                            arguments.putString("searchtext", "");
                            arguments.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            arguments.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                            arguments.putString("searchterm", "");
                            arguments.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            arguments.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            searchFrag.setArguments(arguments);
                            VectorApp.getInstance().openFragmentScreen(this, searchFrag, searchFrag.getArguments(), "socialsearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (pathSegment.size() > 1) {
                            // For a numeric last segment, the segment before it decides the
                            // screen. 'post' opens the comment screen for that id. 'search' opens
                            // it as a popular post, with the city defaulting to 'Mumbai' when none
                            // is saved. Anything else opens the social page.
                            if (pathSegment.get(pathSegment.size() - 2).equalsIgnoreCase("post")) {
                                Intent intent = new Intent(this, SocialCommentActivity.class);
                                intent.putExtra("review_id", pathSegment.get(pathSegment.size() - 1));
                                intent.putExtra("internal_review_id", pathSegment.get(pathSegment.size() - 1));
                                intent.putExtra("showKeyboard", false);
                                intent.putExtra("no_element_present", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                            } else if (pathSegment.get(pathSegment.size() - 2).equalsIgnoreCase("search")) {
                                if (inputParams.get("lang") != null && inputParams.get("lang").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", inputParams.get("lang"));
                                }

                                PopularPostFragment popularPostFragment = new PopularPostFragment();
                                Bundle arguments = new Bundle();
                                arguments.putString("revid", pathSegment.get(pathSegment.size() - 1));
                                arguments.putString("searchtext", "");
                                arguments.putString("CITY", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                arguments.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                VectorApp.getInstance().openFragmentScreen(this, popularPostFragment, arguments, "socialpopularpost", new JSONObject());
                            } else {
                                HomepageUtils.showSocialPage(this);
                                finish();
                            }
                        } else {
                            HomepageUtils.showSocialPage(this);
                            finish();
                        }
                    } else {
                        HomepageUtils.showSocialPage(this);
                        finish();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Falls back to the city and area last saved for the user; either may be empty. frmMissedcall
     * is false, so no new lookup starts.
     */
    private void useSavedLocation() {
        String savedCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "");
        String savedArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
        openCityUrl(savedCity, savedArea, false);
    }
    /**
     * Opens a notification link. UPI links go to the UPI screen. Other links get the user's name
     * and the app parameters appended, have their scheme normalised and their query parsed, and
     * are then routed to bus search, flight search or home for tone selection. The in-app web view
     * is the default route and also the fallback if routing throws.
     */
    private void handleDeepLink(String url, String header) {
        if (url != null && (url.contains("/JDUPI") || url.contains("/JDUPIV2"))) {
            trackUtmParams(url);
            // The UPI screen receives the raw link, marked as coming from a notification, in a new
            // task.
            Intent intent = new Intent(this, UpiDeepLinking.class);
            intent.putExtra("url", url);
            intent.putExtra("fromjdpay", true);
            intent.putExtra("fromnotif", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            trackUtmParams(url);
            // The name parameter is joined with '&' if the link already has a '?', else with '?';
            // for example, 'x?a=1' becomes 'x?a=1&name=<user>'. originalUrl keeps this form,
            // before app parameters are added, and is passed to the web view.
            String originalUrl = url + ((url != null && url.contains("?")) ? "&" : "?") + "name=" + VectorApp.getInstance().getUserName();
            url = HomepageUtils.appendAppParams(originalUrl,VectorApp.getInstance());

            Uri uri = Uri.parse(url);
            // These segments come from the link before its scheme is normalised. Only the
            // selecttone check below uses them.
            List<String> pathSegment = uri.getPathSegments();
            String newurl = "Url and uri : " + url + " " + uri;

            Map<String, String> inputParams = new LinkedHashMap<>();
            try {
                url = url.trim();
                uri = Uri.parse(url);
                if (uri.getScheme() == null) {
                    url = "https://" + url;
                } else {
                    String scheme = uri.getScheme();
                    url = url.replaceFirst(scheme, "");
                    url = scheme.toLowerCase(Locale.getDefault()) + url;
                }

                uri = Uri.parse(url);
                String query = uri.getEncodedQuery();
                // The query is parsed from the normalised link; as elsewhere, the first pair
                // without '=' ends parsing.
                if (query != null) {
                    try {
                        String[] data = query.split("&");
                        for (int i = 0; i < data.length; i++) {
                            int inn = data[i].indexOf("=");
                            inputParams.put(
                                    URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim(),
                                    URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8"));

                            String val = "Url params: " + URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim() + "  " + URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8");
                        }
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {

            }
            try {
                // bus, flight and tone links are only recognised when the url has a last path segment
                if (uri != null && uri.getLastPathSegment() != null) {
                    // Bus links pass from, to and dep_date on under the names the bus screen
                    // reads, with keys matched exactly. frmVoiceSearch is true when at least one
                    // of them was present.
                    if (uri.getLastPathSegment().contains("bus.php")) {
                        VectorApp mVectorApp = VectorApp.getInstance();
                        Intent intent = new Intent(mVectorApp, BusActivity.class);
                        Boolean flag = false;

                        for(Map.Entry<String, String> entry : inputParams.entrySet()) {
                            switch (entry.getKey()) {
                                case "from":
                                    intent.putExtra("from_city",  entry.getValue());
                                    flag = true;
                                    break;
                                case "to":
                                    intent.putExtra("to_city",  entry.getValue());
                                    flag = true;
                                    break;
                                case "dep_date":
                                    intent.putExtra("dep_date",  entry.getValue());
                                    flag = true;
                                    break;
                            }
                        }

                        intent.putExtra("frmVoiceSearch",  flag);
                        // CLEAR_TASK with NEW_TASK starts the target as the only activity of its
                        // task and returns at once, so the web view below is not opened.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }

                    // Any URL containing 'flights' anywhere is routed here. Known parameters are
                    // copied, with keys matched ignoring case. A non-blank flightnum sets the
                    // flag.
                    if (uri.getLastPathSegment().contains("flights") ||
                            url.contains("flights") || url.contains("verticals/flights") || url.contains("flights/flightStatus")) {
                        VectorApp mVectorApp = VectorApp.getInstance();
                        Intent intent = new Intent(mVectorApp, FlightsSearchActivity.class);
                        boolean flag = false;

                        for(Map.Entry<String, String> entry : inputParams.entrySet()) {
                            if(entry.getKey().equalsIgnoreCase("from")) {
                                intent.putExtra("from_city",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("to")) {
                                intent.putExtra("to_city",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("type")) {
                                intent.putExtra("type",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("class")) {
                                intent.putExtra("class",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("dep_date")) {
                                intent.putExtra("dep_date",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("ret_date")) {
                                intent.putExtra("ret_date",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("nof_tickets")) {
                                intent.putExtra("nof_tickets",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("nof_adults")) {
                                intent.putExtra("nof_adults",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("nof_child")) {
                                intent.putExtra("nof_child",  entry.getValue());
                            }
                            else if(entry.getKey().equalsIgnoreCase("nof_infants")) {
                                intent.putExtra("nof_infants",  entry.getValue());
                            }
                            else if (entry.getKey().equalsIgnoreCase("flightnum")) {
                                if(entry.getValue() != null && entry.getValue().trim().length() > 0)
                                    flag = true;
                            }
                        }
                        try {
                            // Status mode applies to flightStatus links and to notify links that
                            // carried a flight number. flightnum and airline are added only when
                            // flightnum is non-blank, and the full link is passed as url.
                            if(url.contains("flights/flightStatus") || (url.contains("flights/notify") && flag)) {
                                intent.putExtra("status", true);
                                if(inputParams.get("flightnum") != null && inputParams.get("flightnum").trim().length() > 0)
                                    intent.putExtra("flightnum", inputParams.get("flightnum"));
                                if(inputParams.get("flightnum") != null && inputParams.get("flightnum").trim().length() > 0)
                                    intent.putExtra("airline", inputParams.get("airline"));
                                intent.putExtra("url", url);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        intent.putExtra("frmnotif",  true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }

                    // Same selecttone hand-off as in onCreate, for links that reach this method
                    // through the notification branches.
                    if (pathSegment != null && pathSegment.size() > 0 && pathSegment.get(pathSegment.size() - 1).contains("selecttone")) {
                        Intent intent = new Intent(this, HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        if (getIntent().getStringExtra("uri") != null && getIntent().getStringExtra("uri").trim().length() > 0) {
                            intent.putExtra("verticalurl", getIntent().getStringExtra("uri"));
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                        finish();
                        return;
                    }
                }

                // Default route: the in-app web view, which receives the link before app
                // parameters were added as originalUrl and the normalised link with app parameters
                // appended as url.
                VectorApp mVectorApp = VectorApp.getInstance();
                Intent intent = new Intent(mVectorApp, InternalWebview.class);
                intent.putExtra("originalUrl", originalUrl);
                intent.putExtra("url", HomepageUtils.appendAppParams(url,this));
                intent.putExtra("header", header);
                intent.putExtra("frmnotif",  true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            } catch (Exception ex) {
                // Any exception during routing still opens the web view with the same extras, so
                // the tap still leads to a screen.
                String exp = "notification exception : " + ex.toString();
                ex.printStackTrace();
                VectorApp mVectorApp = VectorApp.getInstance();
                Intent intent = new Intent(mVectorApp, InternalWebview.class);
                intent.putExtra("originalUrl", originalUrl);
                intent.putExtra("url", HomepageUtils.appendAppParams(url,this));
                intent.putExtra("header", header);
                intent.putExtra("frmnotif",  true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            }

        }
    }

    public static String getFileExtension(String path) {
        String fileExt = null;
        try {
            String name = path.substring(path.lastIndexOf("."));
            fileExt = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception ex) {
        }
        return fileExt;
    }

    /**
     * Opens a link in the internal web view with fromandroid=1 and hide_header=1 appended, then
     * finishes this activity whether or not that succeeded.
     */
    private void openWebUrl(String url) {
        Uri uri;
        Map<String, String> inputParams;
        try {
            uri = Uri.parse(url);
            List<String> pathSegment = uri.getPathSegments();
            String query = uri.getEncodedQuery();
            inputParams = new LinkedHashMap<>();
            if (query != null) {
                try {
                    String[] data = query.split("&");
                    for (int i = 0; i < data.length; i++) {
                        int inn = data[i].indexOf("=");
                        inputParams.put(
                                URLDecoder.decode(data[i].substring(0, inn), "UTF-8").trim(),
                                URLDecoder.decode(data[i].substring(inn + 1).trim(), "UTF-8"));
                    }
                } catch (Exception ex) {

                }
            }
            try {
                String newurl = url;
                // The separator depends on the link. With '?' and '&', or with parsed parameters,
                // the flags follow '&', so 'p?a=1' becomes 'p?a=1&fromandroid=1&hide_header=1'.
                // With '?' but nothing parsed, they follow directly, so 'p?' becomes
                // 'p?fromandroid=1&hide_header=1'. Without '?', they start a new query.
                if (url != null && url.contains("?") && url.contains("&")) {
                    newurl += "&fromandroid=" + 1;
                    newurl += "&hide_header=" + 1;
                } else if (url != null && url.contains("?")) {
                    if (inputParams.size() > 0) {
                        newurl += "&fromandroid=" + 1;
                        newurl += "&hide_header=" + 1;
                    } else {
                        newurl += "fromandroid=" + 1;
                        newurl += "&hide_header=" + 1;
                    }
                } else {
                    newurl += "?fromandroid=" + 1;
                    newurl += "&hide_header=" + 1;
                }
                // Opened under the fixed title 'Local Search'.
                HomepageUtils.launchInternalWebview(this, newurl, "Local Search");
            } catch (Exception ex) {

            }
            finish();
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Shows the retry views for the KYC request. The views are bound only in the KYC branch of
     * onCreate, which must have run first.
     */
    public void showRetryView() {
        progressLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        // A tap resends the request for the stored order id only when the network is available;
        // otherwise the tap does nothing.
        retryButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if(NetworkUtils.getInstance().isNetworkAvailable(NotificationDummyActivity.this)) {
                    progressLayout.setVisibility(View.GONE);
                    fetchKycDetails(kycOrderId);
                }
            }
        });
    }

    /**
     * Stores the order id first so a retry can resend it, then posts it with server 'prod'. The
     * reply arrives in onResponseSuccess or onResponseFailure under the tag 'getkycdetails'. When
     * offline, the retry view shows instead. Exceptions are swallowed, leaving the current screen
     * as it is.
     */
    private void fetchKycDetails(String oId){
        try {
            kycOrderId = oId;
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("oid", oId);
                params.put("server", "prod");
                ResultPageApi.getInstance().postRequest(HomepageUtils.getKycDetailsUrl(), params, this, "getkycdetails", -1);
            }  else {
                //show retry view
                showRetryView();
            }
        }catch (Exception ex){

        }
    }
    @Override
    public void onResponseFailure(String calledApiTag) {
        // Only failures of the KYC request are handled; other tags are ignored.
        if ("getkycdetails".equals(calledApiTag)) {
            showRetryView();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject arg, String calledApiTag, int tempPosition) throws JSONException {
        // A null reply or a different tag does nothing, and this activity stays open. Either
        // branch below finishes this activity afterwards.
        if ("getkycdetails".equals(calledApiTag) && arg != null) {
            if("10".equals(arg.optString("block_flag"))){
                // block_flag '10' opens the document upload page for the order id in the reply,
                // with the header hidden.
                String blockAdhar = "https://wap.service.example/jdpay2/#/upload_documents?orderid=" + arg.optString("order_id") + "&hide_header=1&block_flag=10";
                VectorApp mVectorApp = VectorApp.getInstance();
                Intent intent = new Intent(mVectorApp, InternalWebview.class);
                intent.putExtra("originalUrl", blockAdhar);
                intent.putExtra("url", HomepageUtils.appendAppParams(blockAdhar,this));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            } else {
                // Any other block_flag opens the KYC page built from the saved user name and the
                // order key and value held in HomepageUtils.
                String jdPayPageUrl = "https://wap.service.example/jdpay2/?name=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "") + HomepageUtils.keyOrder + HomepageUtils.keyOrderValue + "&page=kyc";
                Intent intent = new Intent(this, InternalWebview.class);
                intent.putExtra("originalUrl", jdPayPageUrl);
                intent.putExtra("url", jdPayPageUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
            }
            finish();
        }
    }
}
