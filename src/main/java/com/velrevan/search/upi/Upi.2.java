/*
 * Handles the server reply to a device or UPI status check and turns it into the next step. That
 * step can be an SMS send, a device update or re-check, bank registration, or a report back to the
 * page hosted in the shared WebView. onCheckDeviceInfoResponse reads positional fields from the
 * reply's "response" array, copies several into fields, and branches on the check-info,
 * device-info and state codes. onUpdateResponse and updateOrRreshCase continue the flow after
 * later replies, and updateOrRreshCase reuses the array saved by the first handler. The activity
 * and WebView are static, so all instances share them and both must be set before any reply is
 * handled. Results reach the page either as a javascript: call to mCallingFunction or as a
 * callback URL, and the loads are mostly posted to the UI thread.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upi implements ResponseListener,PhoneStatePermissionListener,CommentListener {
    /**
     * Static, so every instance loads into the same WebView; the branches below dereference it
     * without a null check.
     */
    private static WebView mWebView;
    /**
     * Static host activity used for preferences, dialogs and runOnUiThread, shared by all
     * instances like mWebView.
     */
    private static AppCompatActivity mActivity;
    /**
     * Page function that receives results as "javascript:" + name + "(" + JSON + ")".
     */
    private String mCallingFunction;
    /**
     * JSON handed back to the page, either as the JavaScript argument or URI-encoded into the
     * callBackParams query value.
     */
    private JSONObject callBackObject = null;
    /**
     * When empty, results go to mCallingFunction instead of being loaded as a URL.
     */
    private String mCallbackUrl = "";
    /**
     * Copied from position 2 of the last response array.
     */
    private String mCheckInfo;
    /**
     * Copied from position 3 of the last response array.
     */
    private String mDeviceInfo = "";
    /**
     * Set from position 7 of the response and compared with the stored user number using contains,
     * so a match anywhere in the string counts.
     */
    private String upiNumber = "";
    private String vpaNumber = "";
    /**
     * In the SNM/DR non-SS branch, this lets the first stored-VPA mismatch send the SMS params
     * instead of registering a mismatch; it is cleared afterwards.
     */
    private boolean isFirstTime = true;
    /**
     * Positional response array from the last device check, reused later by updateOrRreshCase,
     * including from its delayed task.
     */
    private JSONArray array;
    private String mBankListUrl = "";
    /**
     * One-shot flag: when set, the SNN/DN/SS branch sends the SMS params once and then clears it.
     */
    private boolean isToogleCalled = false;
    private HashMap<Long, JSONObject> checkDeviceInfo = null;
    private boolean mMismatch = false;
    private BroadcastReceiver mMessageSendingReceiver = null;
    private BroadcastReceiver mMessageDeliveredReceiver = null;
    /**
     * Caps the automatic re-checks made in the SNN/DN non-SS branch.
     */
    private int count = 0;
    /**
     * The value "send_sms" forces the SMS path ahead of every code-based branch.
     */
    public String mType = "";
    private Dialog mDialog = null;
    /**
     * Chooses between opening a callback URL through commonWebViewPageLoadforUpi and loading it in
     * mWebView.
     */
    private boolean isWebViewNeeded = false;
    /**
     * Reads the device-check reply and picks the next step; a null reply or a missing data object
     * does nothing. Branch order matters: a server mismatch flag wins, then mType "send_sms", then
     * a payment-bank token of IN, RS or RT, and only then the check-info, device-info and state
     * combinations.
     */
    private void onCheckDeviceInfoResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                  String vpaNo = data.optString("vpaAvail", "");
                // Stores the VPA only when it is non-empty and not "NA" in any case, so such a
                // reply keeps any VPA stored earlier.
                if (vpaNo != null && vpaNo.length() > 0 && !vpaNo.equalsIgnoreCase("NA")) {
                    PrefUtil.putString2(mActivity, "justdial_vpa", vpaNo);
                }

                // Fields are read by position, and optString yields an empty string for a missing
                // index, so a short array gives codes that match none of the branches below.
                array = data.optJSONArray("response");
                String mCheckInfo = array.optString(2);
                String mDeviceInfo = array.optString(3);
                String simDrive = array.optString(7);
                String state = array.optString(19);
                String customerCode = array.optString(20);
                String userId = array.optString(21);
                String isoCountryCode = array.optString(22);
                String paymentBankToken = array.optString(23);
                if(vpaNo != null) {
                    try {
                        if (vpaNo.length() > 0) {
                            // Keeps the first 10 characters; a shorter VPA makes substring throw,
                            // which is caught, so vpaNumber keeps its previous value.
                            vpaNumber = vpaNo.substring(0, 10);
                        }
                    } catch (Exception e) {
                    }
                }

                // The locals above shadow these fields, so they are copied explicitly; the delayed
                // task in updateOrRreshCase does the same.
                this.mCheckInfo = mCheckInfo;
                this.mDeviceInfo = mDeviceInfo;

                try {
                    // SNN together with DR marks the user as UPI-registered in preferences; any
                    // exception here is ignored so the flow continues.
                    if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", Boolean.TRUE);
                    }
                }catch (Exception e){

                }
                upiNumber = simDrive;

                // A server-flagged mismatch goes straight to registerNumberMismatch and skips
                // every other branch.
                mMismatch = data.optBoolean("mobile_mismatch", false);

                if (mMismatch) {
                    registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                } else {
                    // The stored user number, used by the DR branches to detect a SIM or VPA
                    // mismatch.
                    String mNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                    if (mType != null && mType.equalsIgnoreCase("send_sms")){
                        sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                    }
                    else if(paymentBankToken!=null && paymentBankToken.length()>0 && (paymentBankToken.trim().equalsIgnoreCase("IN") || paymentBankToken.trim().equalsIgnoreCase("RS") || paymentBankToken.trim().equalsIgnoreCase("RT"))){
                        try{
                            PrefUtil.putString2(VectorApp.getInstance(),"xml_payload",null);
                            PrefUtil.putString2(VectorApp.getInstance(),"npci_token",null);
                        }catch (Exception e){

                        }
                        init();
                    }
                    else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && state.equalsIgnoreCase("SN")) {
                        checkJdUserRegistration();
                    }  else if (mCheckInfo.equals("SNM") && mDeviceInfo.equals("DN")) {
                        JSONObject lastObject = getDeviceJsonObject();
                        try {
                            // SNM/DN updates the device with request_type "D"; the SNM/DR/SS
                            // branch below uses "S".
                            lastObject.put("request_type", "D");
                        } catch (JSONException e) {
                        }
                        updateDeviceCall(lastObject);
                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && !state.equals("SS")) {
                        try {
                            // Runs while count is 0 to 5, so there are at most six re-checks per
                            // instance. After that, this branch does nothing, and the counter is
                            // not reset here.
                            if (count <= 5) {
                                count++;
                                JSONObject lastObject = getDeviceJsonObject();
                                checkDeviceInfoTest(lastObject);
                            }
                        } catch (Exception e) {

                        }
                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && state.equals("SS")) {
                        if (mType.equalsIgnoreCase("send_sms")) {
                            hideProgressDialogWithTitle();
                            String url = mCallbackUrl;
                            JSONObject obj = callBackObject;
                            if (url == null || url.length() <= 0) {
                                // Example: mCallingFunction "onUpi" with callBackObject {"ok":1}
                                // gives javascript:onUpi({"ok":1}).
                                String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                // Skipped when the activity is finishing, so nothing is posted to
                                // a closing screen.
                                if (!mActivity.isFinishing()) {
                                    final String finalUrlString = jScript;
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                }
                                return;
                            } else{
                                // The callback URL is the base plus "?", then whatever getUpiUrl
                                // builds from the stored VPA and the value 2, then an empty
                                // npciResponse and the URI-encoded callback JSON.
                                url = url + "?";
                                url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                final String finalUrlString1 = url;
                                if (isWebViewNeeded) {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                           mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                        }
                                    });

                                }
                            }
                        }else {

                            if (isToogleCalled){
                                hideProgressDialogWithTitle();
                                sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                isToogleCalled = false;
                            }
                            // The target is mBankListUrl, or the default bank-list address when
                            // that field is empty.
                            String url = "";
                            if (mBankListUrl != null && mBankListUrl.length() > 0) {
                                url = mBankListUrl;
                            } else {
                                url = "https://payments.example/upi/BankList";
                            }
                            // Loads only when the WebView is not already on the bank-list page, so
                            // a reply that arrives while that page is showing does not reload it.
                            if (!mWebView.getUrl().contains(url)) {
                                JSONObject obj = callBackObject;
                                if (url == null || url.length() <= 0) {
                                    final String finalUrlString1 = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString1, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                } else {
                                    url = url + "?";
                                    url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                    url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                    final String finalUrlString1 = url;
                                    if (isWebViewNeeded) {
                                        mActivity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                            }
                                        });
                                    } else {
                                        try {
                                            // On InternalWebview hosts, the URL is recorded before
                                            // loading. Unlike the other branches, this load runs
                                            // on the calling thread and not through runOnUiThread.
                                            if (mActivity != null && mActivity instanceof InternalWebview) {
                                                ((InternalWebview) mActivity).setCurrentUrl(finalUrlString1);
                                            }
                                        } catch (Exception e) {

                                        }
                                        mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                    }
                                }

                            }
                        }

                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DR")) {
                        // SNN/DR: if upiNumber is set but does not contain the stored user number,
                        // a mismatch is registered. Otherwise, including when upiNumber is empty,
                        // the result is reported to the page.
                        hideProgressDialogWithTitle();

                        if (upiNumber  != null && upiNumber.length() > 0) {
                            if (!upiNumber.contains(mNumber)) {
                                registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                            } else {
                                    String url = mCallbackUrl;
                                    JSONObject obj = callBackObject;
                                    if (url == null || url.length() <= 0) {
                                        final String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                        if (!mActivity.isFinishing()) {

                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(jScript, HomepageUtils
                                                            .getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        url = url + "?";
                                        url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                        url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                        final String finalUrlString1 = url;
                                        if (isWebViewNeeded) {
                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                                }
                                            });

                                        }
                                    }
                            }
                        } else {
                            String url = mCallbackUrl;
                            JSONObject obj = callBackObject;
                            if (url == null || url.length() <= 0) {
                                final String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                if (!mActivity.isFinishing()) {

                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(jScript, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                }
                            } else {
                                url = url + "?";
                                url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                final String finalUrlString1 = url;
                                if (isWebViewNeeded) {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                        }
                                    });

                                }
                            }
                        }
                    }else if (mCheckInfo.equals("SNM") && mDeviceInfo.equals("DR")) {
                        // SNM/DR: with state SS the device is updated with request_type "S" unless
                        // upiNumber disagrees with the stored number; any other state decides
                        // between SMS and mismatch using the stored VPA.
                        hideProgressDialogWithTitle();
                        if (state.equals("SS")){
                            if (upiNumber != null && upiNumber.length() > 0) {
                                if (!upiNumber.contains(mNumber)) {
                                    registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                } else {
                                    JSONObject lastObject = getDeviceJsonObject();
                                    try {
                                        lastObject.put("request_type", "S");
                                    } catch (JSONException e) {
                                    }
                                    updateDeviceCall(lastObject);
                                }
                            }else {
                                JSONObject lastObject = getDeviceJsonObject();
                                try {
                                    lastObject.put("request_type", "S");
                                } catch (JSONException e) {
                                }
                                updateDeviceCall(lastObject);
                            }
                        }else {

                            // An empty stored VPA goes straight to the SMS path; a VPA that
                            // contains the user number also sends SMS.
                            if (PrefUtil.getStringDefault(mActivity, "justdial_vpa", "") != null && PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").length() > 0) {
                                if (!PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").contains(mNumber)){
                                    // The first VPA mismatch sends SMS; later ones register a
                                    // mismatch because isFirstTime has been cleared.
                                    if (isFirstTime){
                                        sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                        isFirstTime = false;
                                    }else {
                                        registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);                                    }
                                }else {
                                    sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                }
                            }else {
                                sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                            }
                        }


                    }

                }

            }
        }

    }

    /**
     * After a device update, hides the progress dialog and starts a new device check with a
     * freshly built device object.
     */
    private void onUpdateResponse(JSONObject response) {
        hideProgressDialogWithTitle();
        response.optJSONObject("data");
        JSONObject lastObject = getDeviceJsonObject();
        checkDeviceInfo(lastObject);
    }


    /**
     * Joins the inputs as udf11|udf10|ts, for example "a|b|123", and passes that to the SHA256
     * helper. The androidid argument goes through hexStringToByteArray to give the key bytes, and
     * the result of encrypt is Base64-encoded.
     */
    private String populateHMAC(String udf11, String udf10, String androidid, String ts) {

        try {
            CryptLib cryptLib = new CryptLib();
            String x = udf11 + "|" + udf10 + "|" + ts;
            String sha256String = cryptLib.SHA256(x);
            byte[] raw = cryptLib.hexStringToByteArray(androidid);
            byte[] hmac = cryptLib.encrypt(sha256String, raw);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            String hmacString = Base64.encodeToString(hmac, Base64.NO_WRAP);

            return hmacString;
        } catch (Exception e) {
        }
        // Any failure in the steps above yields null, so callers receive either a Base64 string or
        // null.
        return null;
    }

    /**
     * The loading dialog is created once per instance and reused. It is shown only if it is not
     * already showing, and any failure is ignored.
     */
    private void showDialog(Activity activity) {
        try {

            if (mDialog == null) {
                String title = VectorApp.getInstance().getResources().getString(R.string.loading) + " ...";
                mDialog = DialogUtils.createLoadingDialog(activity, title, false);
            }
            if (mDialog != null && !mDialog.isShowing()) mDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * A dialog with no cancel option; Confirm dismisses it and sends a back press to mActivity. As
     * with any Android dialog, it must be called on the UI thread.
     */
    private void showNOSim(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("NO Sim Found");
        alertDialogBuilder.setMessage(VectorApp.getInstance().getResources().getString(R.string.error_no_sims));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Confirm", (dialog, which) ->{
            dialog.dismiss();
            mActivity.onBackPressed();
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Static, so it is created once with whichever activity is current at first use and reused
     * afterwards even if mActivity changes.
     */
    public static ProgressDialog progressDialog;

    /**
     * To show custom progress dialog.
     */
    private void showProgressDialogWithTitle(final String title,
                                              final String message) {
        // The dialog object may be built on the calling thread, but it is configured and shown on
        // the UI thread. Each call replaces the custom title view and message, and all failures
        // are swallowed.
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(false);
                        TextView textView = new TextView(mActivity);
                        textView.setText(title);
                        textView.setBackgroundColor(Color.TRANSPARENT);
                        textView.setPadding(10, 20, 10, 20);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(20);
                        progressDialog.setCustomTitle(textView);
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    } catch (final Exception e) {
                    }
                }
            });
        } catch (final Exception e) {
        }
    }


    /**
     * Unregisters the sent receiver if one is set. The field is not cleared, and Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, which is
     * swallowed here.
     */
    private void unRegisteredSent() {
        try {
            if (mMessageSendingReceiver != null)
                mActivity.unregisterReceiver(mMessageSendingReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Same as unRegisteredSent, but for the delivered receiver.
     */
    private void unregisteredDelivered() {
        try {
            if (mMessageDeliveredReceiver != null)
                mActivity.unregisterReceiver(mMessageDeliveredReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Acts on results.isvalid, which defaults to "1" when absent. The value "0" shows a
     * verification dialog and sends SMS params after 3000 ms; every other value starts bank
     * registration from the saved array.
     */
    private void updateOrRreshCase(JSONObject updateOrRreshCase) {

        try {
            // A missing or empty results object does nothing, and any exception below is
            // swallowed.
            if (updateOrRreshCase.optJSONObject("results") != null && updateOrRreshCase.optJSONObject("results").length() > 0) {
                String extra2 = updateOrRreshCase.optJSONObject("results").optString("isvalid", "1");
                if (extra2.equalsIgnoreCase("1") || extra2.equalsIgnoreCase("2")) {
                  // Registration needs the array saved by onCheckDeviceInfoResponse; without it
                  // nothing happens.
                  if (array != null && array.length() > 0)
                      freshRegisterWithBank(array);
                } else if(extra2.equalsIgnoreCase("0")){
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            String title = "Verify your device";
                            String message = "We need to verify your number, please send SMS to verify your number with the Bank.";
                            showProgressDialogWithTitle(title, message);
                        }
                    });
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. The task reads array when it fires, so a newer reply
                    // within the 3 s changes the values it sends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same positions as in onCheckDeviceInfoResponse: 2 and 3 are the
                            // codes, 20 the customer code, 21 the user id and 22 the country code.
                            String mCheckInfo = array.optString(2);
                            String userId = array.optString(21);
                            String isoCountryCode = array.optString(22);
                            String customerCode = array.optString(20);
                            String mDeviceInfo = array.optString(3);

                            Upi.this.mCheckInfo = mCheckInfo;
                            Upi.this.mDeviceInfo = mDeviceInfo;
                            sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                        }
                    }, 3000);
                } else {
                  // Any isvalid value other than "0", "1" or "2" also falls through to bank
                  // registration.
                  if (array != null && array.length() > 0)
                      freshRegisterWithBank(array);
                }
            }

        } catch (Exception e) {

        }

    }
}
