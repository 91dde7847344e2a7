/*
 * Runs the UPI device-binding and payment entry points for a web-driven flow. Each public entry
 * method stores the caller's return URL, script function, webview flag and callback params in
 * shared fields, then hands off to a device-info check, a callback dispatch or a native service
 * load. Device verification sends an SMS from the chosen SIM that carries an encrypted IMEI|IMSI
 * payload, and tags its sent and delivery reports with a fresh token. After the last part is
 * delivered, it unregisters both receivers and re-checks device info. The flow fields are
 * overwritten by every entry call, so only the latest flow's callback data survives.
 */
package com.velrevan.search.upi;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.jdpayupi.SelectionDialog;
import com.velrevan.search.jdpayupi.ActionCallback;
import com.velrevan.search.materialbarcode.BarCodeResultCallback;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanResult;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for network responses, phone-state permission results and dialog callbacks,
 * so the same instance receives the results of the flows it starts.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener, CommentListener {

    /**
     * Static, so it is shared by every instance; every flow dereferences it, so it must be set
     * before any entry method runs.
     */
    private static AppCompatActivity mActivity;

    /**
     * Together with callBackObject and mCallbackUrl, holds per-flow callback data that each entry
     * method overwrites, so the most recent call decides where results go.
     */
    private String mCallingFunction;
    private JSONObject callBackObject = null;
    private String mCallbackUrl = "";

    /**
     * Built once during class initialisation, so it embeds the stored user number as it was at
     * that moment; a number saved later is not reflected until the process restarts.
     */
    public static final String DISCRIPTION = "You need to send an SMS from +91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")+ " to verify your number with your bank.";

    private JSONArray mCallBackArray;

    private JSONObject mValidVPaJsonObject;

    /**
     * Maps a capture time in milliseconds to device-info JSON; upiRequestMoney treats entries
     * younger than five minutes as fresh.
     */
    private HashMap<Long, JSONObject> checkDeviceInfo = null;


    /**
     * These action strings serve both as the IntentFilter actions and as the actions of the report
     * intents, so the two must stay identical for reports to reach the receivers.
     */
    private String SENT = "sent";
    private String DELIVERED = "delivered";
    private static final String SMS_TOKEN_EXTRA = "sms_token";
    /**
     * Regenerated for every send and attached to both report intents; isOwnSmsReport compares
     * against it, so reports from an earlier send are ignored.
     */
    private String mSmsToken = null;
    /**
     * Counts delivery reports for the current message; it is compared against numParts and reset
     * both before sending and after a successful delivery.
     */
    private int mCounter = 0;
    private BroadcastReceiver mMessageSendingReceiver = null;
    private BroadcastReceiver mMessageDeliveredReceiver = null;
    private CountDownTimer countDownTimer;
    private String mNumberText = "";

    /**
     * Must be set before timerStop runs, because timerStop invokes onFinish directly and onFinish
     * reports a failure whenever this is still false.
     */
    private boolean isSMSDeliverd = false;

    public String mType = "";
    public JSONObject validatejson=null;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void sendSms(final JSONObject mJsonObject){
        WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifi.isWifiEnabled()){
            isWifiOn = true;
            wifi.setWifiEnabled(false);

            if(!isMobileDataEnable()){
                createNetErrorDialog();
                return;
            }
        }
        showProgressDialogWithTitle("Verify Mobile Number", "Sending Sms to verify your number");
        // Resets the part counter and removes receivers left from a previous attempt;
        // unregistering a receiver that was never registered throws, which is why the errors are
        // swallowed.
        mCounter = 0;
        try {
            unRegisteredSent();
            unregisteredDelivered();
        }catch (Exception e){

        }
        // When CommonUtilsForUpi.isStringOnlyAlphabet accepts the IMSI it gets, the Android ID is
        // used in its place, so the payload always carries some identifier.
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        if(CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)){
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        // The mismatch registration is only an extra step; its exceptions are swallowed and the
        // send continues with the same fields.
        if(IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
            try {
                registerNumberMismatch(mJsonObject.optString("senderDetails"),
                        mJsonObject.optString("msgsTosend"),
                        mJsonObject.optString("checkInfo"),
                        mJsonObject.optString("deviceInfo"),
                        mJsonObject.optString("key")
                );
            } catch (Exception e) {
            }
        }
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        boolean isUpi = mJsonObject.optBoolean("isUpi", false);
        String destination = mJsonObject.optString("senderDetails");
        String scText = mJsonObject.optString("msgsTosend");
        String key = mJsonObject.optString("key");
        String checkInfo = mJsonObject.optString("checkInfo");
        String deviceInfo = mJsonObject.optString("deviceInfo");
        String selctedSimid = mJsonObject.optString("selctedSimid");
        // numberText is read only when isUpi is true, so on the other path mNumberText keeps its
        // previous value.
        if(isUpi){
            mNumberText = mJsonObject.optString("numberText", "");
        }
        SmsManager smsManager = null;
        try {
            // On a dual-SIM device, the SMS must go out through the subscription the user picked.
            // Each active subscription's key is compared with selctedSimid, and the matching index
            // is stored in mSimSate. Every subscription ID is collected in order, so
            // simIds.get(mSimSate) picks the matching SIM's manager.
            if (CommonUtilsForUpi.getInstance(mActivity).isDaulSim()) {
                List<Integer> simIds = new ArrayList<>();
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(mActivity);
                // Without READ_PHONE_STATE, smsManager stays null and the method returns below
                // without sending.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    List<SubscriptionInfo> subscriptionInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        // On API 29 and lower, the key is the final ICCID unless
                        // isStringOnlyAlphabet accepts the raw ICCID. Otherwise, and on every
                        // later API level, the key is the Android ID joined with the subscription
                        // ID, for example an Android ID followed by 2 for subscription 2.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            if(!CommonUtilsForUpi.isStringOnlyAlphabet(subscriptionInfoList.get(i).getIccId())) {
                                String finaIccid = CommonUtilsForUpi.getInstance(mActivity).getFinalIccid(subscriptionInfoList.get(i).getIccId(), i, mActivity);
                                if (finaIccid.equalsIgnoreCase(selctedSimid)) {
                                    mSimSate = i;
                                    CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                                }
                            }else{
                                String adId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid()+subscriptionInfoList.get(i).getSubscriptionId();
                                if (adId.equalsIgnoreCase(selctedSimid)) {
                                    mSimSate = i;
                                    CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                                }
                            }
                        } else {
                            String adId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid()+subscriptionInfoList.get(i).getSubscriptionId();
                            if (adId.equalsIgnoreCase(selctedSimid)) {
                                mSimSate = i;
                                CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                            }
                        }
                        simIds.add(subscriptionInfoList.get(i).getSubscriptionId());
                    }

                    // If no subscription matched, mSimSate keeps its earlier value; at the initial
                    // -1 this get throws, and the outer catch hides the progress dialog.
                    smsManager = SmsManager.getSmsManagerForSubscriptionId(simIds.get(mSimSate));
                }
            } else {
                smsManager = SmsManager.getDefault();
            }

            if(smsManager == null)
                return;

            String jsonString = "";

            // The last two fields are always the literal NA, so the server-side parser sees four
            // pipe-separated fields.
            jsonString = IMEI + "|" + IMSI + "|NA|NA";

            //Encrypting device details
            CryptLib crypt = new CryptLib();
            // Encrypts the device string with the server-supplied key. It is then Base64-encoded
            // without line breaks and URL-encoded as UTF-8, so the ciphertext survives SMS text
            // and is appended after the fixed text with one space.
            byte[] initVe = jsonString.getBytes();
            byte[] value = key.getBytes();
            byte[] encryptedBytesS = crypt.encrypt(initVe, value);
            String encodeByte = URLEncoder.encode(Base64.encodeToString(encryptedBytesS
                    , Base64.NO_WRAP), "utf-8");

            String finalMessage = scText + " " + encodeByte;

            // A new token makes reports still in flight from an earlier send fail isOwnSmsReport.
            mSmsToken = UUID.randomUUID().toString();

            // ---when the SMS has been sent---
            mMessageSendingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    // The sent report fires once per part. On success, it starts the 100-second
                    // delivery timer and passes a success message to onError, which serves as the
                    // shared message display here.
                    if (!isOwnSmsReport(arg1))
                        return;
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            timerStart();
                            onError("Verify Mobile Number", "Message Sent Successfully");
                            break;
                        case Activity.RESULT_CANCELED:
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            onError("Verify Mobile Number", "SMS was not sent, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            onError("Verify Mobile Number", "No service, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            onError("Verify Mobile Number", "No PDU defined, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            onError("Verify Mobile Number", "Radio of, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_LIMIT_EXCEEDED:
                            onError("Verify Mobile Number", "Limit exceeded, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED:
                            onError("Verify Mobile Number", "Short code not allowed, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED:
                            onError("Verify Mobile Number", "Short code never allowed, please check your phone setting.");
                            break;

                    }
                }
            };

            try {
                mActivity.registerReceiver(mMessageSendingReceiver, new IntentFilter(SENT));
            }catch (Exception e){}

            // called once per message part; only the report for the last part is acted on
            mMessageDeliveredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    if (!isOwnSmsReport(arg1))
                        return;
                    mCounter = mCounter + 1;
                    if(mCounter == numParts){
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:

                            // The flag is set before timerStop, so the onFinish that timerStop
                            // forces sees a delivered message and shows no failure.
                            isSMSDeliverd = true;
                            timerStop();
                            try {
                                mCounter = 0;
                                showProgressDialogWithTitle("Verify Mobile Number", "Message delivered Successfully");
                            }catch (Exception e){

                            }

                            // Wi-Fi is turned back on only if this flow turned it off.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isWifiOn)
                                        wifi.setWifiEnabled(true);
                                }
                            });

                            showProgressDialogWithTitle("Verify Mobile Number", "Bank verification is in progress");
                            // The Handler is created on the thread that delivers the broadcast,
                            // which is the main thread for receivers registered without a
                            // scheduler. After 4 seconds it tears down both receivers and starts
                            // the next device-info check.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unRegisteredSent();
                                    unregisteredDelivered();
                                    count = count+1;
                                    checkDeviceInfoTest(getDeviceJsonObject());
                                }
                            }, 4000);
                            break;

                        case Activity.RESULT_CANCELED:
                            // Clearing the flag before timerStop means the forced onFinish also
                            // reports that the message was not delivered.
                            isSMSDeliverd = false;
                            timerStop();
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                            break;
                    }
                }
                }
            };

            mActivity.registerReceiver(mMessageDeliveredReceiver, new IntentFilter(DELIVERED));

            Intent sentIntent = new Intent(SENT);
            // An explicit package keeps the report broadcasts inside this app, and the token extra
            // lets the receivers recognise their own send.
            sentIntent.setPackage(mActivity.getPackageName());
            sentIntent.putExtra(SMS_TOKEN_EXTRA, mSmsToken);

            Intent deliveryIntent = new Intent(DELIVERED);
            deliveryIntent.setPackage(mActivity.getPackageName());
            deliveryIntent.putExtra(SMS_TOKEN_EXTRA, mSmsToken);

            // Android 12 and later require an explicit mutability flag on PendingIntents, and
            // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT refreshes the token extra on
            // the shared PendingIntent.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }

            // numParts is set before sending, so it is in place before any delivery report can
            // reach the receiver that compares against it.
            ArrayList<String> mSMSMessage = smsManager.divideMessage(finalMessage);
            numParts = mSMSMessage.size();

            ArrayList<PendingIntent> sentPendingIntents = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<PendingIntent>();

            // Every part gets the same request code and intent, so each list holds one
            // PendingIntent repeated, and every part reports through it.
            for (int j = 0; j < numParts; j++) {
                sentPendingIntents.add(PendingIntent.getBroadcast(mActivity, 0, sentIntent, pendingFlags));
                deliverPendingIntents.add(PendingIntent.getBroadcast(mActivity, 0, deliveryIntent, pendingFlags));
            }

            smsManager.sendMultipartTextMessage(destination, null, mSMSMessage,
                    sentPendingIntents, deliverPendingIntents);
        } catch (Exception e) {
                hideProgressDialogWithTitle();
        }
    }
    /**
     * Counts how many delivery rounds have finished; within this class it is only incremented, in
     * the post-delivery handler.
     */
    private int count = 0;

    /**
     * A report counts only if it carries the token of the most recent send; a null intent or a
     * missing extra is rejected.
     */
    private boolean isOwnSmsReport(Intent intent) {
        String token = intent != null ? intent.getStringExtra(SMS_TOKEN_EXTRA) : null;
        return token != null && token.equals(mSmsToken);
    }

    /**
     * Packs the SMS parameters under the same keys sendSms reads and shows the verification alert,
     * with this instance as its listener. isUpi is true only on dual-SIM devices, and countDualSim
     * is incremented only on that path. JSON errors are swallowed, so no dialog appears then.
     */
    public void sendSmsParams(String senderDetails,String msgsTosend, String checkInfo, String deviceInfo, String key){
        try {
            if (CommonUtilsForUpi.getInstance(mActivity).isDaulSim()) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUpi", true);
                jsonObject.put("senderDetails", senderDetails);
                jsonObject.put("msgsTosend", msgsTosend);
                jsonObject.put("checkInfo", checkInfo);
                jsonObject.put("deviceInfo", deviceInfo);
                jsonObject.put("key", key);

                // The dialog is shown on the UI thread because this method may be called from a
                // background callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialogWithTitle();
                        DialogManager.showAlertDialogWithJson(mActivity, "Verify Mobile Number", DISCRIPTION, -1, -1, Upi.this, false, -1, jsonObject);
                    }
                });
                countDualSim++;
            }else{
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUpi", false);
                jsonObject.put("senderDetails", senderDetails);
                jsonObject.put("msgsTosend", msgsTosend);
                jsonObject.put("checkInfo", checkInfo);
                jsonObject.put("deviceInfo", deviceInfo);
                jsonObject.put("key", key);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialogWithTitle();
                        DialogManager.showAlertDialogWithJson(mActivity, "Verify Mobile Number", DISCRIPTION, -1, -1, Upi.this, false, -1, jsonObject);
                    }
                });
            }
        }catch (Exception e){

        }
    }

    private int numParts;

    /**
     * Stores the callback data for this flow and starts the device-info check with fresh device
     * JSON; the result later returns through this instance.
     */
    public void sendSmsRequest(JSONObject mJsonObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mJsonObject.optJSONObject("data");
        mCallbackUrl = mJsonObject.optString("returnurl");
        mCallingFunction = mJsonObject.optString("jsfunction");
        isWebViewNeeded = mJsonObject.optBoolean("generatewebview");
        callBackObject = mJsonObject.optJSONObject("callBackParams");
        checkDeviceInfo(getDeviceJsonObject());
    }

    /**
     * Only records the callback target and fires the callback named by mtype; no device check is
     * made.
     */
    public void sentDeviceDetail(JSONObject mJsonObject, String mtype) {
        mType = mtype;
        mCallbackUrl = mJsonObject.optString("returnurl");
        mCallingFunction = mJsonObject.optString("jsfunction");
        isWebViewNeeded = mJsonObject.optBoolean("generatewebview");
        callBackFuntionCall(mType);
    }

    /**
     * The previously held map is cleared before it is replaced. If the caller passes the same map
     * instance that is already held, it ends up empty.
     */
    public void setCheckDeviceInfo(HashMap<Long, JSONObject> checkDeviceInfo) {
        if (this.checkDeviceInfo != null)
            this.checkDeviceInfo.clear();
        this.checkDeviceInfo = checkDeviceInfo;
    }
    public void setCheckDeviceInfoEmpty() {
        if (this.checkDeviceInfo != null)
            this.checkDeviceInfo.clear();
    }

    /**
     * The fields are parsed on the UI thread and loadClservice follows there. The payload needs a
     * nested data.data object; if either level is missing, a NullPointerException is thrown on the
     * UI thread.
     */
    public void setMpinForUpi(final JSONObject mObject, String mtype) {
        mType = mtype;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
                mCallbackUrl = mObject.optString("returnurl");
                mCallingFunction = mObject.optString("jsfunction");
                isWebViewNeeded = mObject.optBoolean("generatewebview");
                mCallBackArray = jsonObject.optJSONArray("response");
                callBackObject = mObject.optJSONObject("callBackParams");
                loadClservice();
            }
        });
    }

    public void setmValidVPaJsonObject(JSONObject mValidVPaJsonObject) {
        this.mValidVPaJsonObject = mValidVPaJsonObject;
    }

    /**
     * Expects a nested data.data object with a response array. A missing level throws a
     * NullPointerException back to the caller, because nothing here catches it.
     */
    public void startChangeMpin(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mCallBackArray = jsonObject.optJSONArray("response");
        callBackObject = mObject.optJSONObject("callBackParams");
        loadClservice();
    }

    public void startCollectFlow(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mCallBackArray = jsonObject.optJSONArray("response");
        callBackObject = mObject.optJSONObject("callBackParams");
        loadClservice();
    }

    /**
     * Always dispatches UPIRegistrationInit, whatever mtype is, and keeps the bank-list URL for
     * later steps.
     */
    public void startFreshRegistrationForUpi(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mBankListUrl = mObject.optString("banklisturl");
        callBackObject = mObject.optJSONObject("callBackParams");
        callBackFuntionCall("UPIRegistrationInit");
    }

    /**
     * A missing or empty callBackParams becomes an empty object, so later code can read it without
     * a null check. mCallbackUrl is not updated here and keeps the previous flow's value.
     */
    public void startRegiterFlowtoUpi(JSONObject mObject, String mtype) {
        mType = mtype;
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        callBackObject = (mObject.optJSONObject("callBackParams") != null && mObject.optJSONObject("callBackParams").length() > 0) ? mObject.optJSONObject("callBackParams") : new JSONObject();
        callBackFuntionCall("bankReg");
    }

    /**
     * Configures the scanner: beep, autofocus, locked orientation and a prompt string from
     * resources. The decoded content goes to callbackOnScanQRCode, and a failed scan goes to
     * onActionFailure. If building or starting throws, neither callback runs.
     */
    public void startScanQrCode(final Activity activity, final ActionCallback actionCallback) {
        try {
            BarcodeScanBuilder builder = new BarcodeScanBuilder();
            builder.setActivity(activity);
            builder.setBeep(true);
            builder.setAutoFocus(true);
            builder.setOrientationLocked();
            builder.setScanOptions();
            builder.setPrompt(VectorApp.getInstance().getResources().getString(2131888050));
            builder.setCameraFacing();
            builder.setResultCallback(new BarCodeResultCallback() {
                @Override
                public void onSuccess(BarcodeScanResult scanResult) {
                    callbackOnScanQRCode(activity, actionCallback, scanResult.getContent());
                }

                @Override
                public void onFailed() {
                    actionCallback.onActionFailure();
                }
            });
            builder.build().startScan(1);
        }catch (Exception e){

        }
    }

    /**
     * Remote config is loaded first so that isForceUpdateNeeded can read it. Either the update
     * screen opens or the device-info check starts, never both.
     */
    public void startUpiResistrationNative() {
        try {
            loadRemoteConfig();
            boolean needToUpdate = isForceUpdateNeeded();
            if (needToUpdate) {
                AnalyticsTracker.getInstance().openUpdateScreen(mActivity);
            } else {
                checkDeviceInfo(getDeviceJsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer runs for 100,000 ms with a 1-second tick that does nothing. Only onFinish matters:
     * it reports a failed delivery if no successful delivery report has arrived by then.
     */
    public void timerStart() {
        try {
            countDownTimer = new CountDownTimer(1000 * 100, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        if (!isSMSDeliverd) {
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                        }
                    }catch (Exception e){

                    }
                }
            }.start();
        }catch (Exception e){
        }
    }

    /**
     * Calls onFinish directly so the delivery check runs at once, then cancels the timer so it
     * does not fire again later.
     */
    public void timerStop(){
        try {
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        }catch (Exception e){

        }
    }

    /**
     * Sends the device map built from the given JSON through the payment API service, tagged
     * update_device, with this instance receiving the response. A failure before the request is
     * made only hides the progress dialog.
     */
    public void updateDeviceCall(JSONObject deviceJsonObject) {
        try {
            ResultPageApi.getInstance().updateDevice(HomepageUtils.buildPaymentApiService(), getGetDeviceInfoMap(deviceJsonObject),
                    this, "update_device", -1);
        }catch (Exception e){

            hideProgressDialogWithTitle();

        }
    }

    /**
     * Opens the system share chooser with plain text made of the user's name and a registration
     * link.
     */
    public void upiInvite(Activity mActivity1) {
        try {
            String mTitle = VectorApp.getInstance().getUserName() + " recommends Findly app for registering on Findly UPI for seamless payment experience. \n ";
            mTitle += "https://www.findly.example/FindlyUPI/Registration";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mTitle);
            mActivity1.startActivity(Intent.createChooser(sendIntent, "subject"));
        }catch (Exception e){

        }
    }

    /**
     * Only records an analytics event.
     */
    public void upiInviteOneToOne(Activity activity, String mInviteId) {
        try {
            AnalyticsTracker.getInstance().trackEvent("common", "contactinvite");
        }catch (Exception e){

        }
    }

    /**
     * Reuses cached device info younger than five minutes. For example, an entry stored 359
     * seconds ago gives 359 / 60 = 5 minutes by integer division and is skipped. If several
     * entries are fresh, the last one visited wins, and HashMap iteration order is not defined.
     */
    public void upiRequestMoney(Activity mActivity1, JSONObject jsonObject, String mType) {
        try {
            JSONObject dJsonObject = null;
            if (getCheckDeviceInfo() != null) {
                for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();
                    long currentTime = System.currentTimeMillis();
                    long diff = currentTime - key;
                    long diffInSec = diff / 1000;
                    long minutes = diffInSec / 60;
                    if (minutes < 5) {
                        dJsonObject = (JSONObject) entry.getValue();
                    }
                }
            }
            validatejson = jsonObject;
            // The flow continues only when requestPhoneStatePermission returns true; otherwise
            // nothing else happens here.
            if (AndroidMPermissionSupport.requestPhoneStatePermission(mActivity1, 1247))
            {
                // With fresh cached data, the response carries the device JSON in the vpa field
                // and the request JSON in the status-code field, and goes straight to
                // onCheckDeviceInfoResponse. Without it, a selection dialog is shown with the
                // response in its arguments.
                if (dJsonObject != null) {
                    UpiPaymentResponse response = new UpiPaymentResponse();
                    response.setMessage("requestMoney");
                    response.setVpa(dJsonObject.toString());
                    response.setStatusCode(jsonObject.toString());
                    onCheckDeviceInfoResponse(mActivity1, response);
                } else {
                    UpiPaymentResponse response = new UpiPaymentResponse();
                    response.setMessage("requestMoney");
                    response.setStatusCode(jsonObject.toString());
                    final SelectionDialog selectionDialog = new SelectionDialog();
                    Bundle mBundle = new Bundle();
                    final SelectionDialog.SendMoneyDialogKeys mKeys = SelectionDialog.keys;
                    mBundle.putSerializable(mKeys.getDataKey(), response);
                    mBundle.putString(mKeys.getTypeKey(), mKeys.getTypeValue());
                    selectionDialog.setArguments(mBundle);
                    String mTag = "sendmoneyonselectiondialog";
                    // AppCompatActivity is itself a FragmentActivity, so the second branch only
                    // handles other fragment activities; any other activity type shows no dialog.
                    if (mActivity1 != null && mActivity1 instanceof AppCompatActivity) {
                        selectionDialog.show(((AppCompatActivity) mActivity1).getSupportFragmentManager(), mTag);
                    } else if (mActivity1 != null && mActivity1 instanceof FragmentActivity) {
                        selectionDialog.show(((FragmentActivity) mActivity1).getSupportFragmentManager(), mTag);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    private int countDualSim = 0;

    /**
     * The index of the matching SIM in the active subscription list; it starts at -1 and is only
     * set when a key matches selctedSimid.
     */
    private int mSimSate = -1;



    /**
     * IMEI and IMSI are static and are overwritten by every sendSms call, so all instances share
     * the values from the latest send.
     */
    private static String IMEI = "";

    private static String IMSI = "";

    private boolean isWebViewNeeded;

    private String mBankListUrl = "";

    /**
     * Set when sendSms turns Wi-Fi off; read after a successful delivery to decide whether to turn
     * Wi-Fi back on.
     */
    private boolean isWifiOn = false;

}
