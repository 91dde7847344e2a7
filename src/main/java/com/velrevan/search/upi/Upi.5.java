package com.velrevan.search.upi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.PrefUtil;
import com.scottyab.aescrypt.AESCrypt;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.npci.upi.security.services.CLServices;
import org.npci.upi.security.services.ServiceConnectionStatusNotifier;

public class Upi implements ResponseListener, PhoneStatePermissionListener, CommentListener {

    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    private static AppCompatActivity mActivity;
    private static String IMSI = "";
    private static String IMEI = "";
    private static String androidId = "";
    public static ProgressDialog progressDialog = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    public boolean isServicePresent = false;
    private JSONObject mValidVPaJsonObject;
    private static WebView mWebView;
    private JSONObject mSmsJson;
    private String mCallingFunction;
    private JSONObject callBackObject = null;
    private String mCallbackUrl = "";

    private boolean isWebViewNeeded;
    private boolean isResumeCalled = false;
    public String mType = "";


    class InitClService implements ServiceConnectionStatusNotifier {


        InitClService() {
            isServicePresent = false;
        }

        @Override
        public void serviceConnected(CLServices cl) {
            try {
                GlobalClass.clServices = cl;
                isServicePresent = true;
                init();
            } catch (Exception e) {

            }

        }

        @Override
        public void serviceDisconnected() {
            try {
                GlobalClass.clServices = null;
                isServicePresent = false;
            } catch (Exception e) {

            }
        }
    }


    public LinkedHashMap<String, String> getListkeyMap(String type) {
        LinkedHashMap map = new LinkedHashMap();
        try {
            String challenge = null;
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);


            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }

            if (PrefUtil.getStringDefault(mActivity, "challenge", "") == null || PrefUtil.getStringDefault(mActivity, "challenge", "").length() <= 0) {
                challenge = getChallenge(IMEI, "initial");
            } else
                challenge = PrefUtil.getStringDefault(mActivity, "challenge", "");

            map.put("transaction_type", type);
            map.put("cred_type", "CHALLENGE");
            map.put("cred_subtype", "INITIAL");
            map.put("cred_data_code", "NPCI");
            map.put("cred_data_ki", "20150822");
            map.put("cred_data_value", IMEI + "|" + mActivity.getPackageName() + "|91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "") + "|" + challenge);

        } catch (Exception ignore) {
        }

        return map;
    }

    public String getPayInfo(JSONArray ar) {

        JSONArray payinfojsonarray = new JSONArray();

        try {
            JSONObject payeeName = new JSONObject();
            payeeName.put("name", "payeeName");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                payeeName.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                payeeName.put("value", ar.optString(12));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                payeeName.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                payeeName.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                payeeName.put("value", ar.optString(11));
            }

            payinfojsonarray.put(payeeName);

            JSONObject txnAmount = new JSONObject();
            txnAmount.put("name", "txnAmount");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                txnAmount.put("value", ar.optString(4));
                payinfojsonarray.put(txnAmount);
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                txnAmount.put("value", ar.optString(4));
                payinfojsonarray.put(txnAmount);
            }

            JSONObject note = new JSONObject();
            note.put("name", "note");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                note.put("value", ar.optString(6));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                note.put("value", ar.optString(13));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                note.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                note.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                note.put("value", ar.optString(13));
            }

            payinfojsonarray.put(note);

            JSONObject refId = new JSONObject();
            refId.put("name", "refId");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                refId.put("value", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                refId.put("value", ar.optString(2));
            }

            payinfojsonarray.put(refId);


            JSONObject refUrl = new JSONObject();
            refUrl.put("name", "refUrl");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                refUrl.put("value", ar.optString(10));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                refUrl.put("value", ar.optString(15));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                refUrl.put("value", ar.optString(9));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                refUrl.put("value", ar.optString(9));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                refUrl.put("value", ar.optString(15));
            }

            payinfojsonarray.put(refUrl);

            JSONObject account = new JSONObject();
            account.put("name", "account");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                account.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                account.put("value", ar.optString(16));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                account.put("value", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                account.put("value", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                account.put("value", ar.optString(16));
            }

            payinfojsonarray.put(account);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payinfojsonarray.toString();
    }


    public JSONObject getSalt(JSONArray ar) {
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        String appId = mActivity.getPackageName();
        String mobileno = "91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String deviceId = IMEI;
        JSONObject saltJsonObj = null;
        try {
            saltJsonObj = new JSONObject();
            if (mType.equalsIgnoreCase("sendMoney")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("txnAmount", ar.optString(4));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(10));
                saltJsonObj.put("payeeAddr", ar.optString(11));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                saltJsonObj.put("txnId", ar.optString(1));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appsetmpin")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                saltJsonObj.put("txnId", ar.optString(1));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("txnAmount", ar.optString(4));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(10));
                saltJsonObj.put("payeeAddr", ar.optString(11));
            }

        } catch (JSONException je) {
        }

        return saltJsonObj;
    }

    public String getTrustString(JSONArray ar) {
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        String appId = mActivity.getPackageName();
        String mobileno = "91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String deviceId = IMEI;

        StringBuilder trustStringBuilder = new StringBuilder(100);

        String trustngenerated = null;
        try {
            if (mType.equalsIgnoreCase("appsetmpin")) {
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(3));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);

            } else if (mType.equalsIgnoreCase("sendMoney")) {
                trustStringBuilder.append(ar.optString(4));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(10));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(11));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);


            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                trustStringBuilder.append(ar.optString(1));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                trustStringBuilder.append(ar.optString(1));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                trustStringBuilder.append(ar.optString(4));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(10));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(11));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            }

            trustngenerated = TrustCreator.createTrust(trustStringBuilder.toString(), PrefUtil.getStringDefault(mActivity, "npci_token", ""));
        } catch (Exception ignore) {
        }

        return trustngenerated;
    }

    //Get UPI Application Url object
    public String getUpiUrl(AppCompatActivity activity, String upiUrl, String vpaId, int regType) {

        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
            showNOSim();
        }
        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }
        if (IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
            try {
                registerNumberMismatch("", "", "", "", "");
            } catch (Exception ignore) {
            }
        }

        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        String imsiencrypted = null;
        try {
            imsiencrypted = AESCrypt.encrypt("YOUR_AES_PASSWORD", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        } catch (GeneralSecurityException ignore) {
        }
        String payer_number = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String payer_name = Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        String device_id = IMEI;
        String geo_code_value = VectorApp.getInstance().getLatitude2() + "," + VectorApp.getInstance().getLongitude2();
        String location = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "");
        String package_name = activity.getPackageName();
        String os = "Android" + Build.VERSION.RELEASE;
        String devidetype = "Android" + android.os.Build.VERSION.RELEASE;
        String systemserial_dual = IMEI;
        String sim_id = IMSI;
        String bluetoothmac = getBluetoothMacAddress();
        final WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifimac = wifiInfo.getMacAddress();
        String mobile_number = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String register_vpa = vpaId;

        return upiUrl
                + "&payee_profile_pic="
                + ""
                + "&payer_number="
                + payer_number
                + "&payer_name="
                + payer_name
                + "&payer_profile_pic="
                + ""
                + "&message=test"
                + "&device_id="
                + device_id
                + "&geocode="
                + geo_code_value
                + "&location="
                + location
                + "&packagename="
                + package_name
                + "&os="
                + os
                + "&devidetype=Android"
                + devidetype
                + "&capability=CAPABILITY"
                + "&capability=CAPABILITY"
                + "&systemserial_dual="
                + systemserial_dual
                + "&sim_id="
                + sim_id
                + "&bluetoothmac="
                + bluetoothmac
                + "&wifimac="
                + wifimac
                + "&hide_header=1"
                + "&mobile_number="
                + mobile_number
                + "&register_vpa="
                + register_vpa
                + "&source=1"
                + "&regType=" + regType
                + "&string=" + imsiencrypted;
    }


    public JSONObject getmValidVPaJsonObject() {
        return mValidVPaJsonObject;
    }

    public boolean init() {
        if (isServicePresent) {
            callClServicInit();
        } else CLServices.initService(mActivity, new InitClService());

        return true;
    }


    public void loadClservice() {
        init();
    }

    public void loadRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();

        configSettingsBuilder.d((long) 60);
        FirebaseRemoteConfigSettings configSetting = configSettingsBuilder.build();
        mFirebaseRemoteConfig.p(configSetting);
        mFirebaseRemoteConfig.q(R.xml.remote_config_defaults);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirebaseRemoteConfig.d().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        task.t();
                    }
                });
            }
        }, 0);
    }

    public void onError(String errorCode, String title) {

        try {
            showProgressDialogWithTitle(errorCode, title);
        } catch (Exception ignore) {
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialogWithTitle();
            }
        });
    }

    @Override
    public void onAlertDialogCancel() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialogWithTitle();
            }
        });
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject mParams) {
        mSmsJson = mParams;
        if (mParams.optBoolean("mismatch")) {
            try {
                hideProgressDialogWithTitle();
            } catch (Exception ignore) {

            }


        }
    }


    public void onDestroy() {
        if (!mActivity.isFinishing()) {
            hideProgressDialogWithTitle();
        }
        progressDialog = null;
    }

    public void onPauseCalled() {

        if (!mActivity.isFinishing()) {
            isResumeCalled = false;
            hideProgressDialogWithTitle();
        }
    }


    @Override
    public void onPermissionGranted(boolean isForResult, Activity acti, WebView view, JSONObject obj) {
        if (isForResult) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }

            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }
            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }
            if (IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
                try {
                    registerNumberMismatch("", "", "", "", "");
                } catch (Exception ignore) {
                }
            }

            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            androidId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        } else {
            try {
                mCallbackUrl = obj.optString("returnurl");
                obj.put("permissiondenied", "1");
                isWebViewNeeded = obj.optBoolean("generatewebview");
                mCallingFunction = obj.optString("jsfunction");
                callBackObject = obj.optJSONObject("callBackParams");
                callBackObject.put("permissiondenied", "1");


            } catch (Exception ignore) {
            }
            final String[] setPermisonUrl = new String[1];
            try {
                if (mCallbackUrl != null && mCallbackUrl.trim().length() > 0) {
                    setPermisonUrl[0] = getUpiUrl(mActivity, mCallbackUrl, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=&callBackParams=" + Uri.encode(callBackObject.toString()) + "&permissiondenied=1";

                    if (isWebViewNeeded) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commonWebViewPageLoadforUpi(mActivity, setPermisonUrl[0]);
                            }
                        });

                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(setPermisonUrl[0], HomepageUtils.getDefaultParams());

                            }
                        });
                    }
                } else {
                    if (acti != null && !acti.isFinishing() && mCallingFunction != null && JS_FUNCTION_NAME.matcher(mCallingFunction).matches()) {
                        String webUrl = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });

                    }
                }

            } catch (Exception e) {
            }

            Toast.makeText(mActivity, "You have Denied the Permission", Toast.LENGTH_SHORT).show();
        }
    }


}
