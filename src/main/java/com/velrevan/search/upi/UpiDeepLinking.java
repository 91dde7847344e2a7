/*
 * Routes payment deep links and in-app payment requests to the UPI payment screens. onCreate reads
 * the launching intent (a VIEW data URI, the side-menu flag or a "url" extra) and stores the
 * target in the fields URLPARAM, url, justDialUri and upiIntentUrl. It then gates the request
 * behind the app lock through callJdPay or callUpiIntent. Each launch path (upiLading,
 * upiSideMenu, callFinalIntent, callRestUrl) first requires a complete user profile. If the
 * profile is incomplete, it starts LoginActivity with request 1004 and a calledFrom tag, and
 * onActivityResult uses that tag to resume the same path. getUpiUrl appends the user and device
 * parameters to every payment URL, and UPI-scheme links first pass a server device-info check
 * whose answer either shows an error dialog or continues to callUpiIntent.
 */
package com.velrevan.search.upi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.LoginResultEvent;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.R;
import com.scottyab.aescrypt.AESCrypt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the lock-state listener for LockSetupDialog and as the response listener for the
 * device-info request, so both the lock flow and the network call report back to this activity.
 */
public class UpiDeepLinking extends AppCompatActivity implements LockStateListener, ResponseListener {

    /**
     * Holds the "android" value of the last device-info map built by getGetDeviceInfoMap.
     */
    private String UNIID;
    /**
     * Extra key looked up on the result for request INTENT_CALL.
     */
    public static final String ISBACKRESSES = "isBackPressed";
    /**
     * Send-money URL built from the incoming intent's data string. When it is non-empty, the
     * activity was started by an external intent, and the cancel and deny paths return an empty
     * RESULT_OK instead of opening the home screen.
     */
    private String justDialUri = "";
    /**
     * calledFrom tag sent to LoginActivity so that request 1004 resumes upiLading.
     */
    public static final String UPIDEEPLINK = "upiDeeplink";
    /**
     * calledFrom tag that makes request 1004 resume upiSideMenu.
     */
    public static final String UPIDEEPLINK_SIDEMENU = "upiDeeplinksidemenu";
    /**
     * Request code for the internal web view; its result is forwarded and the task is ended.
     */
    public static final int INTENT_CALL = 2;
    /**
     * Request code whose result is forwarded to the caller before the activity finishes.
     */
    public static final int UPI_INTENT_CALL = 3;
    /**
     * calledFrom tag that makes request 1004 resume callRestUrl with the stored url.
     */
    public static final String RESTUPI = "rest_upi";
    /**
     * Encoded query of the incoming link, re-attached by upiLading after the docid path segment.
     */
    private String QUERY_PAARAM = "";

    /**
     * Last path segment of the incoming link, passed to upiLading as the docid.
     */
    private String URLPARAM;
    /**
     * Static, so one value is shared by every instance of this activity. Each device lookup below
     * overwrites it.
     */
    private static String IMEI = "";
    private static String IMSI = "";
    /**
     * Value of the "url" extra; when non-empty, the lock and permission callbacks route it through
     * callRestUrl.
     */
    private String url = "";
    /**
     * Raw data string of an intent whose scheme is exactly "upi"; callFinalIntent prefers it over
     * the docid recovered from justDialUri.
     */
    private String upiIntentUrl = "";
    /**
     * Progress dialog created by showDeletingDialog and closed by dismissDialog when a network
     * response arrives.
     */
    private Dialog mDialog;
    /**
     * Data string of a VIEW intent, captured by onNewIntentIndexing and parsed by both routing
     * blocks in onCreate.
     */
    private String mJustDialUrl;

    /**
     * calledFrom tag that makes request 1004 resume callFinalIntent.
     */
    private static final String UPI_INTENT = "upi_intent";


    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the stored "user_lang" locale, defaulting to "en", so
        // resources load in the chosen language before any layout is inflated.
        super.attachBaseContext(LocaleHelper.setLocale(context, PrefUtil.getStringDefault(context, "user_lang", "en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches from a notification use a separate layout; every other launch uses the default
        // one.
        if (getIntent() != null && getIntent().getBooleanExtra("fromnotif", false))
            setContentView(R.layout.upi_deeplinking_layout_tp);
        else
            setContentView(R.layout.upi_deeplinking_layout);

        // Any exception while hiding or showing the close and image views is ignored, so a layout
        // without those views does not stop the routing below.
        try {
            if (getIntent() != null && getIntent().getBooleanExtra("fromjdpay", false)) {
                findViewById(R.id.imgclose).setVisibility(View.GONE);
                findViewById(com.visa.R.id.image).setVisibility(View.GONE);
            }

            if (getIntent() != null && getIntent().getBooleanExtra("fromnotif", false)) {
                findViewById(R.id.imgclose).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // This permission result is used only when the first IMSI lookup returns nothing.
        int phoneStatePermission = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);

        // If an IMSI is available, or can be read because phone state access is granted, the value
        // "nosim" shows the no-SIM dialog and returns. That return happens before any routing and
        // before the EventBus registration at the end of onCreate.
        if (CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getString2(this, "jd_user_number"), true) != null && CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getString2(this, "jd_user_number"), true).length() > 0) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
        } else if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
        }


        // First routing block, for VIEW intents with non-empty data. For example, a data string
        // with scheme jdleadsscheme and path segments [a, B12] gives URLPARAM "B12", then
        // callJdPay applies the lock gate.
        if (onNewIntentIndexing(getIntent())) {

            String indexingUrl = mJustDialUrl;
            Uri uri = Uri.parse(indexingUrl);
            // The returned path is discarded; only the encoded query and the path segments are
            // used.
            uri.getPath();
            QUERY_PAARAM = uri.getEncodedQuery();
            List<String> params = uri.getPathSegments();

            // The scheme comparison ignores case. The two host branches use contains, so any host
            // that includes the listed text also matches.
            if (indexingUrl != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("jdleadsscheme")) {

                // Unlike the host branches, this branch accepts an empty last segment, which
                // upiLading would then use as the docid.
                if (params.size() > 0) {
                    URLPARAM = (params.get(params.size() - 1));

                    callJdPay();
                }
            } else if (indexingUrl != null && uri.getHost() != null && uri.getHost().contains("links.example")) {
                if (params.size() > 0 && params.get(params.size() - 1) != null && params.get(params.size() - 1).length() > 0) {
                    URLPARAM = (params.get(params.size() - 1));

                    callJdPay();
                }
            } else if (indexingUrl != null && uri.getHost() != null && uri.getHost().contains("www.listings.example")) {
                if (params.size() > 0 && params.get(params.size() - 1) != null && params.get(params.size() - 1).length() > 0) {
                    URLPARAM = (params.get(params.size() - 1));

                    callJdPay();
                }
            }

        } else if (getIntent().hasExtra("upi_sidemenu") && getIntent().getBooleanExtra("upi_sidemenu", false)) {
            callJdPay();
        } else if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0) {
            url = getIntent().getStringExtra("url");

            Uri uri = Uri.parse(url);
            uri.getPath();
            QUERY_PAARAM = uri.getEncodedQuery();
            List<String> params = uri.getPathSegments();

            if (uri.getHost() != null && uri.getHost().contains("www.listings.example")) {
                if (params.size() > 0 && params.get(params.size() - 1) != null && params.get(params.size() - 1).length() > 0) {
                    URLPARAM = (params.get(params.size() - 1));

                    callJdPay();
                }
            } else {
                callJdPay();
            }

        }

        // Second block, checked independently of the first. mJustDialUrl is only set for VIEW
        // intents, so the device-info check runs only for VIEW data whose scheme contains "upi" or
        // the listed domain text. Its server answer later decides whether callUpiIntent runs.
        if (onNewIntentIndexingUPi(getIntent()) && mJustDialUrl != null) {

            String indexingUrl = mJustDialUrl;
            Uri uri = Uri.parse(indexingUrl);
            uri.getPath();

            // The result is discarded; this block only inspects the scheme.
            uri.getPathSegments();

            if (indexingUrl != null && uri.getScheme() != null && (uri.getScheme().contains("upi") || uri.getScheme().contains("bhimupi.org.in"))) {

                checkDeviceInfo(getDeviceJsonObject());
            }

        }

        try {
            // Registration happens after routing. The LoginResultEvent subscription is sticky, so
            // an event posted before this point is still delivered.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }


    /**
     * Called back with the outcome of the lock setup. When a lock is enabled, the device
     * credential prompt is launched. Otherwise the pending request resumes in this order: side
     * menu first, then a non-empty url, then a non-empty URLPARAM. The lock dialog is dismissed in
     * either case.
     */
    @Override
    public void onLockEnable(Boolean isLockEnable) {

        if (isLockEnable) {
            KeyguardHelper.getInstance().launchCredentialPrompt(this);
        } else {
            if (getIntent().getBooleanExtra("upi_sidemenu", false)) {
                upiSideMenu();
            } else {
                if (url != null && url.length() > 0) {
                    callRestUrl(url);
                } else {
                    if (URLPARAM != null && URLPARAM.length() > 0) {
                        upiLading(URLPARAM);
                    }
                }
            }
        }

        dismisDailog();
    }

    /**
     * Two-argument variant of the lock callback; it has no effect here.
     */
    @Override
    public void onLockEnable(Boolean isLockEnable, String value) {
    }


    /**
     * Applies the app-lock gate before a payment screen opens. If "islockenable" is unset, the
     * lock setup dialog is shown. If it equals "0" (case ignored), the request proceeds at once.
     * For any other value, the credential prompt opens when the keyguard is secure, and the lock
     * setup dialog opens when it is not.
     */
    public void callJdPay() {

        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null) {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                if (getIntent().getBooleanExtra("upi_sidemenu", false)) {
                    upiSideMenu();
                } else {
                    if (url != null && url.length() > 0) {
                        // Makes the url end in "&" before getUpiUrl appends its own parameters.
                        // The rebuilt url is stored back in the field, so callRestUrl receives the
                        // extended form.
                        if (!url.endsWith("&"))
                            url = url + "&";

                        url = getUpiUrl(this, url, PrefUtil.getStringDefault(this, "justdial_vpa", ""), 1);
                        callRestUrl(url);
                    } else {
                        upiLading(URLPARAM);
                    }
                }
            } else {
                if (KeyguardHelper.getInstance().isKeyguardSecure(this)) {
                    KeyguardHelper.getInstance().launchCredentialPrompt(this);
                } else {
                    showFingerPrintDialog();
                }
            }
        } else {
            showFingerPrintDialog();
        }
    }


    /**
     * Returns true and records the data string only for ACTION_VIEW with non-empty data. It reads
     * action and data from the passed intent but the data string from getIntent(); these are the
     * same object when called from onCreate.
     */
    protected boolean onNewIntentIndexing(Intent intent) {

        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null && getIntent().getDataString() != null && getIntent().getDataString().length() != 0) {

            mJustDialUrl = getIntent().getDataString();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both accepting branches wrap the whole incoming data string, passed through Uri.encode, as
     * the docid parameter of the send-money URL. Because ':', '/', '?', '&' and '=' are escaped,
     * the link travels as one parameter value. Only an exact "upi" scheme (case ignored) also
     * keeps the raw string in upiIntentUrl.
     */
    protected boolean onNewIntentIndexingUPi(Intent intent) {

        intent.getAction();
        Uri data = intent.getData();


        if (data != null && data.getScheme() != null && data.getScheme().equalsIgnoreCase("upi")) {
            justDialUri = "https://securepg.example/JDUPIV2/Send_Money?hide_header=1&docid=" + Uri.encode(getIntent().getDataString()) + "&intentcall=1";

            upiIntentUrl = getIntent().getDataString();
            return true;
        } else if (data != null && getIntent().getDataString() != null && getIntent().getDataString().length() != 0) {
            justDialUri = "https://securepg.example/JDUPIV2/Send_Money?hide_header=1&docid=" + Uri.encode(getIntent().getDataString()) + "&intentcall=1";
            return true;
        } else {
            return false;
        }
    }


    /**
     * Handles the login result broadcast. It returns the response to the caller as RESULT_OK. When
     * the app reports itself busy, it also brings HomeActivity to the front with a "finish" extra.
     * Any exception is swallowed, and in that case the activity is not finished here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResultEvent event) {

        /* sticky is used when registering is executed after posting the event */
        try {
            Intent data = new Intent();
            data.putExtra("response", event.getResponseData());

            setResult(Activity.RESULT_OK, data);
            if (VectorApp.getInstance().isBusy) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("finish", true);
                startActivity(intent);
            }

            finish();
        } catch (Exception e) {
        }

    }


    /**
     * Opens the internal web view with the "upiDeeplink" flag and an empty header, expecting a
     * result under INTENT_CALL.
     */
    void callWebViewFromIntent(String url) {
        Intent intent = new Intent(this, InternalWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("header", "");
        intent.putExtra("upiDeeplink", true);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, INTENT_CALL);
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right_bakc);
    }


    /**
     * Central dispatcher for results: 1004 comes back from login, 222 and 234 resume or end the
     * lock flow, and INTENT_CALL and UPI_INTENT_CALL forward a "response" string to this
     * activity's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1004) {

            // After login, a complete profile means the original request can resume. The
            // "calledFrom" value in the returned VERIFICATIONOBJ picks the path, for example
            // "rest_upi" calls callRestUrl(url). An unknown or missing tag does nothing and leaves
            // the activity open.
            if (HomepageUtils.isUserProfileComplete()) {
                JSONObject verifyTempBookingObj = null;
                try {
                    // A parse failure only logs and leaves the object null, so none of the resume
                    // branches below match.
                    verifyTempBookingObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                    if (verifyTempBookingObj != null && verifyTempBookingObj.optString("calledFrom", "").equals(UPIDEEPLINK)) {
                        upiLading(URLPARAM);
                    } else if (verifyTempBookingObj != null && verifyTempBookingObj.optString("calledFrom", "").equals(UPIDEEPLINK_SIDEMENU)) {
                        upiSideMenu();
                    } else if (verifyTempBookingObj != null && verifyTempBookingObj.optString("calledFrom", "").equals(UPI_INTENT)) {
                        callFinalIntent();
                    } else if (verifyTempBookingObj != null && verifyTempBookingObj.optString("calledFrom", "").equals(RESTUPI)) {
                        callRestUrl(url);
                    }
                }
            } else {
                // The profile is still incomplete, so the request is abandoned. An internal launch
                // goes home only if home is not already running. An external intent gets an empty
                // RESULT_OK. Any other launch opens home.
                if (getIntent().getBooleanExtra("frmlaunchinternal", false)) {
                    if (!HomepageUtils.isHomeActivityRunning(UpiDeepLinking.this)) {
                        HomepageUtils.launchHomeScreen(UpiDeepLinking.this);
                        finish();
                    } else {
                        finish();
                    }
                } else if (justDialUri != null && justDialUri.trim().length() > 0) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                } else {
                    HomepageUtils.launchHomeScreen(UpiDeepLinking.this);
                    finish();
                }
            }
        } else if (requestCode == 222) {

            // A successful 222 result resumes the pending request. The side menu wins first, then
            // a non-blank URLPARAM, then the external-intent URL, and finally a non-empty url. Any
            // other result code shows a failure toast and finishes.
            if (resultCode == RESULT_OK) {
                if (getIntent().getBooleanExtra("upi_sidemenu", false)) {
                    upiSideMenu();
                } else {
                    if (URLPARAM != null && URLPARAM.trim().length() > 0) {
                        upiLading(URLPARAM);
                    } else {
                        if (justDialUri != null && justDialUri.trim().length() > 0) {
                            callFinalIntent();
                        } else {
                            if (url != null && url.length() > 0) {
                                callRestUrl(url);
                            }
                        }

                    }
                }
            } else {
                Toast.makeText(VectorApp.getInstance(), getResources().getString(R.string.failed_to_process),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == 234) {

            // If the keyguard is now secure, the user is told to register and prompted for
            // credentials. Otherwise a toast asks them to set a screen lock and the activity
            // closes.
            if (KeyguardHelper.getInstance().isKeyguardSecure(this)) {
                Toast.makeText(VectorApp.getInstance(), getResources().getString(R.string.please_register_on_home),
                        Toast.LENGTH_SHORT).show();
                KeyguardHelper.getInstance().launchCredentialPrompt(this);
            } else {
                Toast.makeText(VectorApp.getInstance(), getResources().getString(R.string.please_set_screen),
                        Toast.LENGTH_SHORT).show();
                finish();
            }

        } else if (requestCode == INTENT_CALL) {
            // A fresh Intent is created here and then filled from the returned data.
            Intent intentdata = new Intent();
            if (intentdata.getBooleanExtra(ISBACKRESSES, false)) {
                setResult(Activity.RESULT_OK, intentdata);
                finish();
            } else {
                if (data != null) {
                    intentdata.putExtra("response", data.getStringExtra("response"));

                    setResult(Activity.RESULT_OK, intentdata);

                    // On API 16 to 20 the activity and those below it in the same affinity are
                    // finished. On API 21 and later the whole task is finished and removed.
                    // System.exit then ends the process, so nothing after it runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        finishAffinity();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    }
                    System.exit(0);
                } else {
                    intentdata.putExtra("response", intentdata.getStringExtra("response"));
                }
            }
        } else if (requestCode == UPI_INTENT_CALL) {
            // Same hand-back as onEvent. A null data intent throws inside the try, and then the
            // activity is not finished.
            try {

                Intent intentdatacoming = new Intent();
                intentdatacoming.putExtra("response", data.getStringExtra("response"));

                setResult(Activity.RESULT_OK, intentdatacoming);

                if (VectorApp.getInstance().isBusy) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("finish", true);
                    startActivity(intent);
                }


                finish();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Opens the payment page for one docid. With a complete profile, it refreshes the SIM and
     * device ids, using the Android id when the IMSI is letters only. It then builds the JDUPIV2
     * URL, for example docid "B12" with no query gives ".../JDUPIV2/B12?". getUpiUrl and
     * appendAppParams extend that URL before JdPayActivity opens. Without a complete profile,
     * login opens under request 1004.
     */
    private void upiLading(String docid) {

        if (HomepageUtils.isUserProfileComplete()) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

            // "nosim" stops the flow and shows the blocking no-SIM dialog.
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }

            IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
            }

            if (checkPhonePermission()) {
                String url;

                if (QUERY_PAARAM != null && QUERY_PAARAM.length() > 0)
                    url = "https://securepg.example/JDUPIV2/" + docid + "?" + QUERY_PAARAM;
                else
                    url = "https://securepg.example/JDUPIV2/" + docid + "?";

                url = getUpiUrl(this, url, PrefUtil.getStringDefault(this, "justdial_vpa", ""), 1);

                url = HomepageUtils.appendAppParams(url, UpiDeepLinking.this);
                try {
                    Intent intent = new Intent(UpiDeepLinking.this, JdPayActivity.class);
                    intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url);
                    startActivity(intent);
                    // Finishing after the launch keeps this routing screen out of the back stack.
                    // A launch exception is swallowed, and in that case the activity stays open.
                    finish();
                } catch (Exception e) {
                }
            } else {
                askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);

            }

        } else {
            Intent intent = new Intent(this, com.velrevan.search.activity.LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", UPIDEEPLINK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * Side-menu variant of upiLading. It uses the same profile, SIM and device-id steps but opens
     * the fixed userpayments page, and it does not pass the URL through appendAppParams.
     */
    private void upiSideMenu() {
        if (HomepageUtils.isUserProfileComplete()) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }

            IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
            }

            if (checkPhonePermission()) {
                String url = "https://securepg.example/userpayments?";
                url = getUpiUrl(this, url, PrefUtil.getStringDefault(this, "justdial_vpa", ""), 1);
                Intent intent = new Intent(UpiDeepLinking.this, JdPayActivity.class);
                intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url);
                startActivity(intent);

                finish();
            } else {
                askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
            }
        } else {
            Intent intent = new Intent(this, com.velrevan.search.activity.LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", UPIDEEPLINK_SIDEMENU);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * Called when the user backs out of the lock flow. An external intent gets an empty RESULT_OK.
     * An internal launch opens home only if home is not already running. A side-menu launch just
     * closes. Every other launch opens home.
     */
    @Override
    public void isCancelSecurity() {


        if (justDialUri != null && justDialUri.trim().length() > 0) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            if (getIntent().getBooleanExtra("frmlaunchinternal", false)) {
                if (!HomepageUtils.isHomeActivityRunning(UpiDeepLinking.this)) {
                    HomepageUtils.launchHomeScreen(UpiDeepLinking.this);
                    finish();
                } else {
                    finish();
                }
            } else if (getIntent().hasExtra("upi_sidemenu") && getIntent().getBooleanExtra("upi_sidemenu", false)) {
                finish();
            } else {
                HomepageUtils.launchHomeScreen(UpiDeepLinking.this);
                finish();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is ignored.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Extra overload of the success callback with store and item counts; it is not used by the
     * device-info request.
     */
    public void onResponseSuccess(JSONObject responseObj, String tag, int id, int addStore, int totItem) {
    }

    @Override
    public void onResponseSuccess(JSONObject responseObj, String tag, int id) throws JSONException {
        // Closes the progress dialog before handling the response. Only the "checkdevieinfo" tag
        // is acted on.
        dismissDialog();
        if (tag.equals("checkdevieinfo")) {
            onCheckDeviceInfoResponse(responseObj);
        }
    }


    @Override
    public void onResponseFailure(String msg) {
        dismissDialog();
    }

    /**
     * Sends the device map through ResultPageApi with the tag "checkdevieinfo" and request id -1,
     * and this activity is the listener. If building or sending throws, the exception is swallowed
     * and no callback follows.
     */
    public void checkDeviceInfo(JSONObject deviceInfo) {
        try {
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(), getGetDeviceInfoMap(deviceInfo), this, "checkdevieinfo", -1);
        } catch (Exception e) {
        }

    }


    /**
     * Builds the device-info query in insertion order. Only payer_name is URI-encoded here; the
     * other values go in as read. Both "androiduniqueid" and "device_id" take the JSON "android"
     * value, which getDeviceJsonObject fills with the IMEI lookup. The geocode joins lat and long
     * with a comma, for example "1.5" and "2.5" give "1.5,2.5", and two missing values give ",".
     */
    public LinkedHashMap<String, String> getGetDeviceInfoMap(JSONObject deviceinfoJson) {
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        try {
            queryMap.put("payer_name", Uri.encode(deviceinfoJson.optString("name")));
            queryMap.put("payer_number", deviceinfoJson.optString("mobile"));
            queryMap.put("message", "test");
            queryMap.put("androiduniqueid", deviceinfoJson.optString("android"));
            queryMap.put("device_id", deviceinfoJson.optString("android"));
            queryMap.put("type", "MOB");
            queryMap.put("location", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            queryMap.put("packagename", getPackageName());
            queryMap.put("os", "Android" + Build.VERSION.RELEASE);
            queryMap.put("geocode", deviceinfoJson.optString("lat", "") + "," + deviceinfoJson.optString("long", ""));
            queryMap.put("systemserial_dual", deviceinfoJson.optString("imei"));

            // Refreshes the shared IMEI and IMSI fields from the JSON, so later readers see the
            // values that were sent.
            IMEI = deviceinfoJson.optString("imei");
            IMSI = deviceinfoJson.optString("imsi");
            UNIID = deviceinfoJson.optString("android");

            queryMap.put("sim_id", deviceinfoJson.optString("imsi"));
            // If any step throws, for example if no Wi-Fi service is available, the catch returns
            // the map with only the keys added before the failure.
            String macAddress = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();

            queryMap.put("bluetoothmac", getBluetoothMacAddress());
            queryMap.put("wifimac", macAddress);

            queryMap.put("virtual_address", PrefUtil.getStringDefault(this, "justdial_vpa", ""));

            queryMap.put("request_type", deviceinfoJson.optString("request_type", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryMap;
    }

    /**
     * Shows a non-cancelable alert, so the user must press Confirm. Confirm dismisses the alert
     * and runs onBackPressed.
     */
    private void showNOSim() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("NO Sim Found");
        dialog.setMessage(VectorApp.getInstance().getResources().getString(R.string.no_sim_msg));
        dialog.setCancelable(false);
        dialog.setPositiveButton("Confirm", (dialog1, i) -> dismissAndGoBack(dialog1, i));
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private void dismissAndGoBack(DialogInterface dialog, int i) {
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * Continues an external UPI intent. With a complete profile, it builds the extended URL from
     * justDialUri and parses its query. A stored upiIntentUrl is opened first, with
     * "&deeplinkingintent=1" added. Otherwise the decoded docid value is opened instead. Since
     * onNewIntentIndexingUPi encoded the data string as docid, decoding gives back that original
     * string. This method does not finish the activity.
     */
    private void callFinalIntent() {
        if (HomepageUtils.isUserProfileComplete()) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
            IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
            }


            if (checkPhonePermission()) {
                // The extended URL is used only to read the docid parameter; the screen opens with
                // upiIntentUrl or the docid value, not with this URL.
                String url = getUpiUrl(this, justDialUri, PrefUtil.getStringDefault(this, "justdial_vpa", ""), 1);

                Map<String, String> queryMap = getHashMapUrl(this, url);

                if (upiIntentUrl != null && upiIntentUrl.trim().length() > 0) {
                    try {
                        Intent intent = new Intent(this, JdPayActivity.class);
                        intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), upiIntentUrl + "&deeplinkingintent=1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else if (queryMap != null && queryMap.get("docid") != null && queryMap.get("docid").trim().length() > 0) {
                    try {
                        Intent intent = new Intent(this, JdPayActivity.class);
                        intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), queryMap.get("docid") + "&deeplinkingintent=1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }

            } else
                askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
        } else {
            // Login path for the intent flow; request 1004 with tag "upi_intent" brings the user
            // back to callFinalIntent.
            Intent loginintent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", UPI_INTENT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginintent.putExtra("VERIFICATIONOBJ", obj.toString());
            startActivityForResult(loginintent, 1004);

        }
    }

    /**
     * Opens a payment URL passed as the "url" extra. With a complete profile, the URL is first
     * extended by getUpiUrl. A query with non-blank docid and compname and page "sendmoney" opens
     * the send-money confirmation screen and finishes. A URL that is not https on the payment host
     * finishes without opening anything. Otherwise JdPayActivity opens, and "&deeplinkingintent=1"
     * is added when the second-last path segment is JDUPI or JDUPIV2.
     */
    private void callRestUrl(String url) {
        if (HomepageUtils.isUserProfileComplete()) {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
            IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
            }

            url = getUpiUrl(this, url, PrefUtil.getStringDefault(this, "justdial_vpa", ""), 1);

            // Path segments come from the extended URL. For example, path "/JDUPIV2/Send_Money"
            // gives [JDUPIV2, Send_Money], so the second-last segment is JDUPIV2.
            Uri uri = Uri.parse(url);

            List<String> params = uri.getPathSegments();

            Map<String, String> queryMap = getHashMapUrl(this, url);

            if (queryMap != null) {
                if (queryMap.get("docid") != null && queryMap.get("docid").trim().length() > 0 &&
                        queryMap.get("compname") != null && queryMap.get("compname").trim().length() > 0 &&
                        queryMap.get("page") != null && "sendmoney".equals(queryMap.get("page"))) {
                    try {
                        Intent intent = new Intent(this, JdPaySendMoneyConfirmationActivity.class);
                        intent.putExtra("docid", queryMap.get("docid"));
                        intent.putExtra("compname", queryMap.get("compname"));
                        intent.putExtra("areaname", "");
                        // comppic is forwarded only when the launching intent carries a non-blank
                        // value.
                        if (getIntent() != null && getIntent().getStringExtra("comppic") != null && getIntent().getStringExtra("comppic").trim().length() > 0)
                            intent.putExtra("comppic", getIntent().getStringExtra("comppic"));

                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right_bakc);
                    } catch (Exception e) {

                    }
                    finish();
                    return;
                }
                // Checked after the send-money case, so a send-money query opens its confirmation
                // screen even on another host.
                if (!isPaymentHostUrl(url)) {
                    finish();
                    return;
                }
                if (checkPhonePermission()) {
                    if (queryMap != null) {
                        if (queryMap.get("docid") != null && queryMap.get("docid").trim().length() > 0 &&
                                queryMap.get("compname") != null && queryMap.get("compname").trim().length() > 0 &&
                                queryMap.get("page") != null && "sendmoney".equals(queryMap.get("page"))) {
                            try {
                                Intent intent = new Intent(this, JdPaySendMoneyConfirmationActivity.class);
                                intent.putExtra("docid", queryMap.get("docid"));
                                intent.putExtra("compname", queryMap.get("compname"));
                                intent.putExtra("areaname", "");
                                if (getIntent() != null && getIntent().getStringExtra("comppic") != null && getIntent().getStringExtra("comppic").trim().length() > 0)
                                    intent.putExtra("comppic", getIntent().getStringExtra("comppic"));

                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right_bakc);
                            } catch (Exception e) {

                            }
                        } else if (params != null && params.size() >= 2 && (params.get(params.size() - 2).equals("JDUPI") || params.get(params.size() - 2).equals("JDUPIV2"))) {
                            Intent intent = new Intent(this, JdPayActivity.class);
                            intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url + "&deeplinkingintent=1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, JdPayActivity.class);
                            intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        if (params != null && params.size() >= 2 && (params.get(params.size() - 2).equals("JDUPI") || params.get(params.size() - 2).equals("JDUPIV2"))) {
                            Intent intent = new Intent(this, JdPayActivity.class);
                            intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url + "&deeplinkingintent=1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, JdPayActivity.class);
                            intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    finish();
                } else {
                    askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
                }

            }

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", RESTUPI);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * True only for scheme https and a host equal to the payment host, case ignored on both. An
     * http URL, or a host that only contains the name, returns false.
     */
    private boolean isPaymentHostUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "securepg.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Shows a non-cancelable alert with one OK button. OK cancels the alert and finishes the
     * activity. Any exception while building it is ignored.
     */
    protected void createNetErrorDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(VectorApp.getInstance().getResources().getString(R.string.sorry_will_solve)).setCancelable(false).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok),

                    (dialog, id) -> cancelAndFinish(dialog, id));
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } catch (Exception e) {
        }

    }


    private void cancelAndFinish(DialogInterface dialog, int i) {
        dialog.cancel();
        finish();
    }



    /**
     * Handles the device-info answer. A non-empty update_info object is stored as pending JSON.
     * The string at index 15 of data.response decides the path: an empty or missing value does
     * nothing, the exact value "Y!Y" continues to callUpiIntent, and any other value stores the
     * whole response keyed by the current time in Upi, shows the error dialog and stops.
     */
    private void onCheckDeviceInfoResponse(JSONObject check_deviceinfo_response) {
        if (check_deviceinfo_response != null) {
            JSONObject data = null;

            try {
                // When "data" is missing, the null object throws here, and the catch skips storing
                // update_info.
                if (check_deviceinfo_response.optJSONObject("data").has("update_info") && check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info") != null && check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                    VectorApp.getInstance().setPendingJson(check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info"));
                }

            } catch (Exception e) {
            }

            data = check_deviceinfo_response.optJSONObject("data");

            if (data != null) {
                // optString returns "" for an index past the end of the array, so a short array
                // ends in the "nothing happens" case.
                String resp = data.optJSONArray("response") != null ? data.optJSONArray("response").optString(15) : null;

                if (resp != null) {
                    try {
                        if (resp.length() > 0) {
                            if (!resp.equals("Y!Y")) {
                                HashMap<Long, JSONObject> map = new HashMap<>();
                                map.put(System.currentTimeMillis(), check_deviceinfo_response);
                                try {
                                    if (check_deviceinfo_response.optJSONObject("data").has("update_info") && check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info") != null && check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                                        VectorApp.getInstance().setPendingJson(check_deviceinfo_response.optJSONObject("data").optJSONObject("update_info"));
                                    }

                                } catch (Exception e) {
                                }
                                Upi.getInstance().setCheckDeviceInfo(map);
                                createNetErrorDialog();

                                return;
                            }
                            callUpiIntent();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Returns the Bluetooth address, or "" if there is no adapter. On API 23 and later, a missing
     * field or method, blocked access or a failing call leaves the result as "". Below API 23, the
     * adapter's getAddress value is returned.
     */
    public String getBluetoothMacAddress() {
        String bluetoothMacAddress = "";
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return bluetoothMacAddress;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the public getter no longer returns the real address, so ask the adapter's internal service
            try {
                Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);

                Object btManagerService = mServiceField.get(bluetoothAdapter);

                if (btManagerService != null) {
                    bluetoothMacAddress = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                }
            } catch (NoSuchFieldException e) {

            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {
            }
        } else {
            bluetoothMacAddress = bluetoothAdapter.getAddress();
        }

        return bluetoothMacAddress;
    }

    /**
     * Collects the values sent by the device-info check. The "android", "imei" and "device_id"
     * keys all hold the IMEI lookup. The "string" key holds the stored user number encrypted with
     * AESCrypt. A "nosim" IMSI shows the dialog but the object is still built. Any JSON or crypto
     * failure only logs and returns the keys added so far.
     */
    public JSONObject getDeviceJsonObject() {
        JSONObject object = new JSONObject();

        IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
            showNOSim();
        }
        // An IMSI made only of letters is replaced by the Android id before it is sent.
        if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
        }

        IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        try {
            object.put("android", IMEI);

            object.put("imei", IMEI);
            object.put("imsi", IMSI);

            object.put("device_id", IMEI);
            object.put("ossdk", "" + Build.VERSION.SDK);
            object.put("device", Build.DEVICE);
            object.put("model", Build.MODEL);
            object.put("product", Build.PRODUCT);
            object.put("lat", VectorApp.getInstance().getLatitude2());
            object.put("long", VectorApp.getInstance().getLongitude2());
            object.put("fcm", PrefUtil.getStringDefault(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID", ""));
            object.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            object.put("string", AESCrypt.encrypt("AES_KEY_PLACEHOLDER", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")));


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * The permission is requested whether or not a rationale should be shown, and the answer
     * arrives in onRequestPermissionsResult under the same request code. If the permission is
     * already granted, it only refreshes the SIM and device ids and shows the no-SIM dialog for
     * "nosim".
     */
    public void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
            return;
        } else {
            IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);

            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }

            IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);

            if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
            }
        }
    }


    /**
     * Returns true unconditionally, so every caller takes its granted branch.
     */
    private boolean checkPhonePermission() {
        return true;
    }

    /**
     * For request 1212, a grant resumes the pending request in this order: URLPARAM, side menu,
     * external-intent URL, then url. A denial shows a toast. An external intent then gets an empty
     * RESULT_OK, and every other launch goes home. Both denial paths finish the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1212) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (URLPARAM != null && URLPARAM.length() > 0) {
                    upiLading(URLPARAM);
                } else {
                    if (getIntent().getBooleanExtra("upi_sidemenu", false)) {
                        upiSideMenu();
                    } else {
                        if (justDialUri != null && justDialUri.trim().length() > 0) {
                            callFinalIntent();
                        } else {
                            if (url != null && url.length() > 0) {
                                callRestUrl(url);
                            }
                        }
                    }


                }
            } else {
                Toast.makeText(this, "You have Denied the Permission", Toast.LENGTH_SHORT).show();

                if (justDialUri != null && justDialUri.trim().length() > 0) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                } else {
                    HomepageUtils.launchHomeScreen(UpiDeepLinking.this);
                    finish();
                }
            }
        }

    }

    /**
     * Splits the encoded query on "&" and skips pieces without "=". Keys and values are decoded as
     * UTF-8 and trimmed. For example, "docid=a%26b&x" gives {docid: "a&b"}. A repeated key keeps
     * its first position but takes the last value. A decoding error stops the loop but keeps the
     * pairs already added. The method never returns null.
     */
    public Map<String, String> getHashMapUrl(Activity activity, String url){
        String query = Uri.parse(url).getEncodedQuery();
        Map<String, String> queryMap = new LinkedHashMap<>();

        if (query != null) {
            try {
                String list[] = query.split("&");
                for (String str : list) {
                    int idx = str.indexOf("=");
                    if (idx < 0) {
                        continue;
                    }
                    queryMap.put(URLDecoder.decode(str.substring(0, idx), "UTF-8").trim(),
                            URLDecoder.decode(str.substring(idx + 1).trim(), "UTF-8"));
                }
            } catch (Exception ex) {
            }
        }
        return queryMap;
    }

    /**
     * Normalises the URL ending and appends user, device and network parameters. A URL with "?"
     * and "&" is made to end in "&". A URL with only "?" is made to end in "?". A URL with neither
     * gets "?" appended. For example, ".../userpayments?" stays as it is and becomes
     * ".../userpayments?&payee_profile_pic=&payer_number=...". A "nosim" IMSI shows the dialog but
     * the URL is still returned.
     */
    public String getUpiUrl(Activity act, String url, String vpaString, int regType) {
        if (url != null && url.contains("?") && url.contains("&")) {
            if (!url.endsWith("&"))
                url = url + "&";
        } else if (url != null && url.contains("?")) {
            if (!url.endsWith("?"))
                url = url + "?";
        } else {
            url = url + "?";
        }


        IMSI = CommonUtilsForUpi.getInstance(this).getImSiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
            showNOSim();
        }
        IMEI = CommonUtilsForUpi.getInstance(this).getImeiNumber(this, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        if (CommonUtilsForUpi.getInstance(this).isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(this).getAndroidid();
        }
        // Stays null if encryption fails, and the string parameter is then built from that null.
        String stringParam = null;
        try {
            stringParam = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        String mobile_number = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        // regType and the encrypted number are appended last, after the VPA and source parameters.
        String regTypeParam = "&regType=" + regType;
        String stringParam2 = "&string=" + Uri.encode(stringParam);
        url = url + "&payee_profile_pic=" + "" + "&payer_number=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                + "&payer_name=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&payer_profile_pic=" + "" + "&message=" + "test" + "&device_id=" + IMEI
                + "&geocode=" + VectorApp.getInstance().getLatitude2() + "," + VectorApp.getInstance().getLongitude2() + "&location=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "")) + "" +
                "&packagename=" + act.getPackageName() + "&os=" + "Android" + Build.VERSION.RELEASE + "&devidetype=" + "Android" + "Android" + Build.VERSION.RELEASE +
                "&capability=" + "CAPABILITY" + "&capability=" + "CAPABILITY" + "&systemserial_dual=" + IMEI + "&sim_id=" + IMSI
                + "&bluetoothmac=" + getBluetoothMacAddress()
                + "&wifimac=" + ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress()

                + "&hide_header=1" + "&mobile_number=" + mobile_number + "&register_vpa=" + vpaString + "&source=1" + regTypeParam + stringParam2;

        return url;
    }

    public void showDeletingDialog() {
        // Stored in mDialog so dismissDialog can close it when a response or failure arrives; it
        // cannot be cancelled by the user.
        mDialog = DialogUtils.createProgressDialog(this, "Redirecting ...");
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if no dialog was created or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Looks up the lock dialog by the "DialogFragment" tag that showFingerPrintDialog uses.
     */
    public void dismisDailog() {
        LockSetupDialog fragment = (LockSetupDialog) getFragmentManager().findFragmentByTag("DialogFragment");
        fragment.dismiss();
    }

    /**
     * Same lock gate as callJdPay, but a cleared or disabled lock ("0") continues to
     * callFinalIntent for the external UPI intent.
     */
    private void callUpiIntent() {

        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null) {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                callFinalIntent();
            } else {
                if (KeyguardHelper.getInstance().isKeyguardSecure(this)) {
                    KeyguardHelper.getInstance().launchCredentialPrompt(this);
                } else {
                    showFingerPrintDialog();
                }
            }
        } else {
            showFingerPrintDialog();
        }
    }

    public void showFingerPrintDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        // The activity passes itself to the dialog, which reports the lock choice back through
        // onLockEnable and isCancelSecurity. The tag must match the one dismisDailog looks up.
        LockSetupDialog newFragment = LockSetupDialog.newInstance(this);
        newFragment.show(fragmentManager, "DialogFragment");
    }
}
