package com.velrevan.search.upi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.jdpayupi.SelectionDialog;
import com.velrevan.search.jdpayupi.BankSelectListener;
import com.velrevan.search.jdpayupi.MobileBusinessData;
import com.velrevan.search.jdpayupi.UpiAccountDetails;
import com.velrevan.search.jdpayupi.VpaDetails;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network, permission and comment callbacks on one instance, so a whole registration flow
 * must use the same instance for its fields to carry over between round-trips.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener, CommentListener {
    /**
     * Static, so every instance shares it. It must be set before a device-check response arrives,
     * because the bank-list branch calls getUrl() on it without a null check.
     */
    private static WebView mWebView;
    private static AppCompatActivity mActivity;
    /**
     * Name of the page function to call as javascript:name(json). It is used only when
     * mCallbackUrl is empty and isCallbackName accepts it.
     */
    private String mCallingFunction;
    /**
     * JSON handed back to the page, either URI-encoded as callBackParams or passed as the
     * JavaScript argument. toString() is called on it without a check, so it must be set before a
     * success branch delivers a result.
     */
    private JSONObject callBackObject = null;
    /**
     * Reset to 0 each time onResumeCalled re-triggers registration.
     */
    private int countDualSim = 0;
    /**
     * Device status taken from index 3 of the check response, for example "DR" or "DN".
     */
    private String mDeviceInfo = "";
    /**
     * Status taken from index 2 of the check response, for example "SNN" or "SNM". It stays null
     * until the first check response, and onResumeCalled dereferences it.
     */
    private String mCheckInfo;
    /**
     * When non-empty, results are delivered by loading this URL with "?" and query parameters
     * appended. When empty, the result goes to mCallingFunction instead.
     */
    private String mCallbackUrl = "";
    private String upiNumber = "";
    /**
     * Holds the first 10 characters of vpaAvail.
     */
    private String vpaNumber = "";
    /**
     * Positional response array from the last device check. Its indexes are read in
     * onResponseSuccess.
     */
    private JSONArray array;
    /**
     * One-shot flag for the SNM/DR branch. The first response with a foreign stored VPA sends SMS
     * parameters, and every later one reports a number mismatch.
     */
    private boolean isFirstTime = true;
    /**
     * Overrides the built-in bank-list URL when non-empty.
     */
    private String mBankListUrl = "";
    /**
     * Set once the SMS permission is granted. While it is true, onResumeCalled does not re-run the
     * registration check.
     */
    private boolean isResumeCalled=false;
    /**
     * Set by onResumeCalled. The next SNN/DN/SS response that is not in send_sms mode then calls
     * sendSmsParams once and clears the flag.
     */
    private boolean isToogleCalled=false;
    private HashMap<Long, JSONObject> checkDeviceInfo = null;
    /**
     * Copied from the response's mobile_mismatch field. When true it pre-empts all status
     * handling.
     */
    private boolean mMismatch = false;
    /**
     * Retry counter for the SNN/DN branch. Retries happen while count <= 5: count goes 0→1, …, 5→6
     * and then stops, which gives six retries at most.
     */
    private int count = 0;
    /**
     * Flow mode checked by the code, such as "send_sms" or "UPIRegistrationInit".
     */
    public String mType = "";
    /**
     * Payload that sendSms receives after the permission grant. It must be stored before the
     * permission is requested.
     */
    private JSONObject mSmsJson;
    /**
     * Chooses between commonWebViewPageLoadforUpi and loading the URL straight into mWebView.
     */
    private boolean isWebViewNeeded;

    @Override
    public void onResponseFailure(String requestTag) {
        Toast.makeText(mActivity, VectorApp.getInstance().getResources().getString(2131887567), Toast.LENGTH_LONG);
        // Tags are compared ignoring case here, while onResponseSuccess matches them with exact
        // equals.
        if (requestTag.equalsIgnoreCase("checkdevieinfo")) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
                checkDeviceInfo(getDeviceJsonObject());
            else {
                hideProgressDialogWithTitle();
            }
        } else if (requestTag.equalsIgnoreCase("checkdevieinfotest")) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
                checkDeviceInfoTest(getDeviceJsonObject());
            else {
                hideProgressDialogWithTitle();
            }
        } else {
            hideProgressDialogWithTitle();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject result, String callingFunction, int status) {
        try {

            if (callingFunction.equals("checkdevieinfo")) {
                // The dialog is hidden before the response is parsed, so a parse failure does not
                // leave it on screen.
                hideProgressDialogWithTitle();
                onCheckDeviceInfoResponse(result);
            } else if (callingFunction.equals("checkdevieinfotest")) {
                hideProgressDialogWithTitle();
                if (result != null) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        String vpaAvail = data.optString("vpaAvail", "");
                        // A VPA is persisted only when it is non-empty and not the literal "NA".
                        if (vpaAvail != null && vpaAvail.length() > 0 && !vpaAvail.equalsIgnoreCase("NA")) {
                            PrefUtil.putString2(mActivity, "justdial_vpa", vpaAvail);
                        }
                        // Fields are positional. optString returns "" for a missing index, so
                        // short arrays fail the comparisons instead of throwing. If "response" is
                        // absent, array is null and the next line throws into the outer catch.
                        array = data.optJSONArray("response");
                        String upiStatusCode = array.optString(2);
                        String mServiceType = array.optString(21);
                        String mProviderId = array.optString(22);
                        String mMerhcatId = array.optString(20);
                        String mPpiChk = array.optString(19);
                        String checkString = array.optString(3);
                        String mCountryCode = array.optString(23);
                        // Stored in fields so that onResumeCalled can check them later.
                        mCheckInfo = upiStatusCode;
                        mDeviceInfo = checkString;
                        try {
                            if (vpaAvail != null && vpaAvail.length() > 0) {
                                // substring(0, 10) throws for a VPA shorter than 10 characters,
                                // for example "98765". The exception is caught and vpaNumber keeps
                                // its previous value.
                                vpaNumber = vpaAvail.substring(0, 10);
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // The SNN/DR pair marks the user as registered, and the same pair
                            // makes onResumeCalled return early.
                            if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true);
                            }
                        } catch (Exception e) {

                        }
                        this.upiNumber = array.optString(7);
                        mMismatch = data.optBoolean("mobile_mismatch", false);
                        // A reported mismatch skips every status branch below.
                        if (mMismatch) {
                            registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                        } else {
                            String jdNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                            // A trimmed, case-insensitive country code of IN, RS or RT takes
                            // precedence over every status combination checked below.
                            if (mCountryCode != null && mCountryCode.length() > 0 && (mCountryCode.trim().equalsIgnoreCase("IN") || mCountryCode.trim().equalsIgnoreCase("RS") || mCountryCode.trim().equalsIgnoreCase("RT"))) {
                                try {
                                    // Clears the values that the listKeysService and
                                    // listkeypayload branches write, before init() runs.
                                    PrefUtil.putString2(VectorApp.getInstance(), "xml_payload", null);
                                    PrefUtil.putString2(VectorApp.getInstance(), "npci_token", null);
                                } catch (Exception e) {

                                }
                                init();
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && mPpiChk.equalsIgnoreCase("SN")) {
                                checkJdUserRegistration();
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && !mPpiChk.equals("SS")) {
                                hideProgressDialogWithTitle();
                                if (count <= 5) {
                                    count = count + 1;
                                    checkDeviceInfoTest(getDeviceJsonObject());
                                }
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && mPpiChk.equals("SS")) {
                                // In send_sms mode the result goes straight back to the page
                                // instead of to the bank list.
                                if (mType.equalsIgnoreCase("send_sms")) {
                                    String mCallbackUrlWebView = mCallbackUrl;
                                    final JSONObject callBackObjectMSG = callBackObject;
                                    if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                        mCallbackUrlWebView = mCallbackUrlWebView + "?";
                                        final String getUrlsendSMS = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectMSG.toString());
                                        if (isWebViewNeeded) {
                                            // WebView methods must run on the UI thread, and this
                                            // callback is not guaranteed to be on it.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, getUrlsendSMS);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(getUrlsendSMS, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        // For a name of "app.onDone" and a JSON of {"a":1}, the
                                        // script is javascript:app.onDone({"a":1}).
                                        final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectMSG.toString() + ")";
                                        // The call is skipped when the activity is finishing or
                                        // the name is not a plain dotted identifier, so arbitrary
                                        // text is never spliced into the script.
                                        if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Applies only after onResumeCalled: it sends the SMS
                                    // parameters once and then clears the flag so that later
                                    // responses do not resend them.
                                    if (isToogleCalled) {
                                        hideProgressDialogWithTitle();
                                        sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                        isToogleCalled=false;
                                    }
                                    String mCallbackUrlWebView = "https://securepg.payments.example/UPIV2/BankList";
                                    if (mBankListUrl != null && mBankListUrl.length() > 0) {
                                        mCallbackUrlWebView = mBankListUrl;
                                    }
                                    // Loading is skipped when the WebView already shows the bank
                                    // list, so repeated checks do not reload that page.
                                    if (!mWebView.getUrl().contains(mCallbackUrlWebView)) {
                                        final JSONObject callBackObjectBankList = callBackObject;
                                        if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                            mCallbackUrlWebView = mCallbackUrlWebView + "?";
                                            final String getUrlNew = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectBankList.toString());
                                            if (isWebViewNeeded) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        commonWebViewPageLoadforUpi(mActivity, getUrlNew);
                                                    }
                                                });
                                            } else {
                                                try {
                                                    // Records the new URL on the hosting InternalWebview
                                                    // before loading. Any exception from that cast or
                                                    // call is ignored.
                                                    if (mActivity != null && mActivity instanceof InternalWebview) {
                                                        ((InternalWebview) mActivity).setCurrentUrl(getUrlNew);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                mWebView.loadUrl(getUrlNew, HomepageUtils.getDefaultParams());
                                            }
                                        } else {
                                            final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectBankList.toString() + ")";
                                            if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // After the bank list has been handled, a UPI number that does
                                    // not contain the stored user number is still reported as a
                                    // mismatch.
                                    if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                        registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    }
                                }
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DR")) {
                                hideProgressDialogWithTitle();
                                if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                    registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                } else {
                                    String mCallbackUrlWebView = mCallbackUrl;
                                    final JSONObject callBackObjectChangePin = callBackObject;
                                    if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                        mCallbackUrlWebView = mCallbackUrlWebView + "?";

                                        final String cahngePinUrl = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectChangePin.toString());
                                        if (isWebViewNeeded) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, cahngePinUrl);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(cahngePinUrl, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectChangePin.toString() + ")";
                                        if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    }
                                }
                            } else if (upiStatusCode.equals("SNM") && checkString.equals("DR")) {
                                hideProgressDialogWithTitle();
                                // SS leads to a device update with request_type "S", unless the
                                // numbers mismatch.
                                if (mPpiChk.equals("SS")) {
                                    if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                        registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    } else {
                                        JSONObject updateDevice = getDeviceJsonObject();
                                        try {
                                            updateDevice.put("request_type", "S");
                                        } catch (JSONException e) {
                                        }
                                        updateDeviceCall(updateDevice);
                                    }
                                } else {
                                    // A stored VPA that does not contain the user number gets one
                                    // SMS attempt per instance, tracked by isFirstTime, and later
                                    // responses report a mismatch. Without such a VPA, SMS
                                    // parameters are sent on every response.
                                    if (PrefUtil.getStringDefault(mActivity, "justdial_vpa", "")!=null && PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").length() > 0 && !PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").contains(jdNumber)) {
                                        if (isFirstTime) {
                                            sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                            isFirstTime = false;
                                        } else {
                                            registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                        }
                                    } else {
                                        sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    }
                                }
                            } else if (upiStatusCode.equals("SNM") && checkString.equals("DN")) {
                                // Unlike the other branches, this one leaves the progress dialog
                                // up while the update request with request_type "D" runs.
                                JSONObject updateDevice = getDeviceJsonObject();
                                try {
                                    updateDevice.put("request_type", "D");
                                } catch (JSONException e) {
                                }
                                updateDeviceCall(updateDevice);
                            }
                        }
                    }
                }
            } else if (callingFunction.equals("listKeysService")) {
                JSONObject data = result.optJSONObject("data");
                // The data is stored first and then re-read from preferences, so the parsing below
                // works on the persisted copy. A null data object throws here and ends the branch.
                PrefUtil.putString2(mActivity, "Token_data", data.toString());
                if (PrefUtil.getStringDefault(mActivity, "Token_data", "") != null && PrefUtil.getStringDefault(mActivity, "Token_data", "").length() > 0) {
                    CryptLib crypt = new CryptLib();
                    try {
                        JSONObject token_data = new JSONObject(PrefUtil.getStringDefault(mActivity, "Token_data", ""));
                        JSONObject response = token_data.optJSONObject("response");
                        JSONArray listKeys = response.optJSONArray("listKeys");
                        JSONObject listKeysObject = listKeys.optJSONObject(0);
                        String keyValue = listKeysObject.optString("keyValue");
                        // keyValue is standard base64 that is decoded to bytes and then turned to
                        // hex by CryptLib. For example, "AQI=" decodes to the bytes 1 and 2.
                        String keyValueNew = crypt.bytesToHexString(Base64.decode(keyValue, Base64.NO_WRAP));
                        PrefUtil.putString2(mActivity, "npci_token", keyValueNew);
                        // The follow-up key request is issued only after npci_token has been
                        // saved.
                        getListKeyService("LIST_KEYS");
                    } catch (JSONException e) {

                    }
                }

            } else if (callingFunction.equalsIgnoreCase("listkeypayload")) {
                CryptLib crypt = new CryptLib();
                JSONObject data = result.optJSONObject("data");
                PrefUtil.putString2(mActivity, "upi_paylod_response", data.toString());
                if (PrefUtil.getStringDefault(mActivity, "upi_paylod_response", "") != null && PrefUtil.getStringDefault(mActivity, "upi_paylod_response", "").length() > 0) {
                    JSONObject token_data = null;
                    try {
                        token_data = new JSONObject(PrefUtil.getStringDefault(mActivity, "upi_paylod_response", ""));
                        // getJSONObject throws when "response" is missing. The silent catch below
                        // means integrateLibrary is then never called.
                        JSONObject response = token_data.getJSONObject("response");
                        String stringfy = response.optString("xmlResp");
                        String xmlPayLoad = crypt.base64Decode(stringfy);
                        // The decoded payload is persisted before integrateLibrary("initial")
                        // runs.
                        PrefUtil.putString2(mActivity, "xml_payload", xmlPayLoad);
                        integrateLibrary("initial");
                    } catch (JSONException e) {

                    }
                }

            } else if (callingFunction.equalsIgnoreCase("update_device")) {
                onUpdateResponse(result);
            } else if (callingFunction.equalsIgnoreCase("register_check")) {
                updateOrRreshCase(result);
            }
        } catch (Exception e) {

        }
    }

    /**
     * On grant it sets isResumeCalled before sending, so that returning to the screen does not
     * re-trigger the registration check. On denial only a short toast is shown.
     */
    public void onSmsPremissionGranted(boolean status) {
        if (status) {
            isResumeCalled = status;
            sendSms(mSmsJson);
        } else {
            Toast.makeText(mActivity, "You have Denied the Permission", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only in UPIRegistrationInit mode and expects a device check to have already set
     * mCheckInfo. An already registered SNN/DR state leaves it with nothing to do.
     */
    public void onResumeCalled() {
        if (mType.equalsIgnoreCase("UPIRegistrationInit")) {
            if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                return;
            }
            if (!isResumeCalled) {
                try {
                    showProgressDialogWithTitle("Verify Mobile Number", "Your verification was not completed. Do not exit the page while registration.");
                } catch (Exception e) {

                }

                // After a 1000 ms delay it re-runs the registration call. The no-argument Handler
                // binds to the calling thread's Looper, so this method must be called on a Looper
                // thread such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callBackFuntionCall("UPIRegistrationInit");
                    }
                }, 1000);
                countDualSim = 0;
                // Makes the next SNN/DN/SS response call sendSmsParams once.
                isToogleCalled = true;
            }
        }
    }

    /**
     * Parses the VPA and business results, then takes one of four outcomes. A valid VPA ("0") with
     * businesses opens a dialog. A valid VPA with no businesses opens a pay link. No businesses
     * gives a toast. Businesses with no valid VPA open a contacts dialog.
     */
    public void onResponseOfMobileStatus(JSONObject result, Activity activity, BankSelectListener listener, boolean isJustPayAllowed) {
        if (result != null) {
            try {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    UpiAccountDetails details = new UpiAccountDetails();
                    JSONObject vpa = data.optJSONObject("vpa");
                    if (vpa != null) {
                        JSONObject dataResults = vpa.optJSONObject("results");
                        if (dataResults != null) {
                            details.setVpa(VectorApp.getInstance().formParams.fromJson(dataResults.toString(), VpaDetails.class));
                        }
                    }
                    JSONObject business = data.optJSONObject("business");
                    if (business != null) {
                        JSONArray bussResults = business.optJSONArray("results");
                        if (bussResults != null && bussResults.length() > 0) {
                            ArrayList<MobileBusinessData> businesses = new ArrayList<>();
                            // The loop variable shadows the count field, which is left untouched.
                            for (int count = 0; count < bussResults.length(); count++) {
                                JSONObject business1 = bussResults.optJSONObject(count);
                                if (business1 != null) {
                                    try {
                                        MobileBusinessData busiData = VectorApp.getInstance().formParams.fromJson(business1.toString(), MobileBusinessData.class);
                                        try {
                                            // If building the image path fails, for example
                                            // because the city is null, the business is still
                                            // added without it.
                                            busiData.setCompPic("https://content2.images.example/checkin/" + busiData.getDataCity().toLowerCase() + "/" + busiData.getDocId() + ".jpg");
                                        } catch (Exception e) {
                                            //do nothing
                                        }
                                        businesses.add(busiData);
                                    } catch (Exception e) {
                                        //do nothing
                                    }
                                }
                            }
                            details.setBusinesses(businesses);
                        }
                    }

                    if (details.getVpa() != null && "0".equals(details.getVpa().getIsValid()) && details.getBusinesses() != null && details.getBusinesses().size() > 0) {
                        UpiPaymentResponse paymentResponse = new UpiPaymentResponse();
                        paymentResponse.setToken(result.optString("usermobile"));
                        paymentResponse.setVpa(result.optString("userimage"));
                        paymentResponse.setAccountDetails(details);
                        paymentResponse.setValid(isJustPayAllowed);
                        // The QR code falls back to "0" when absent.
                        paymentResponse.setCode(result.optString("qrcode", "0"));
                        SelectionDialog selectionDialog = new SelectionDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SelectionDialog.keys.getDataKey(), paymentResponse);
                        bundle.putString(SelectionDialog.keys.getTagKey(), SelectionDialog.keys.getTagValue());
                        selectionDialog.setArguments(bundle);
                        selectionDialog.setListener(listener);
                        // The dialog is shown only for a FragmentActivity-based host. For any
                        // other activity, or a null one, nothing appears.
                        if (activity != null && activity instanceof AppCompatActivity) {
                            selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        } else if (activity != null && activity instanceof FragmentActivity) {
                            selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        }
                    } else if (details.getVpa() != null && "0".equals(details.getVpa().getIsValid()) && (details.getBusinesses() == null || details.getBusinesses().size() == 0)) {
                        String link = "upi://pay?pa=" + details.getVpa().getVpa() + "&pn=" + details.getVpa().getName() + "&vmobile=" + result.optString("usermobile") + "&img=" + Uri.encode(result.optString("userimage")) + "&vpa=1";
                        getInstance().upiSendMoney(activity, link);
                    } else if ((details.getVpa() != null && "0".equals(details.getVpa().getIsValid())) || (details.getBusinesses() == null || details.getBusinesses().size() <= 0)) {
                        HomepageUtils.showBottomToast(activity, "This contact is not a QuickPay listed business");
                    } else {
                        UpiPaymentResponse paymentResponse = new UpiPaymentResponse();
                        paymentResponse.setToken(result.optString("usermobile"));
                        paymentResponse.setVpa(result.optString("userimage"));
                        paymentResponse.setContacts(details.getBusinesses());
                        paymentResponse.setValid(isJustPayAllowed);
                        paymentResponse.setCode(result.optString("qrcode", "0"));
                        SelectionDialog selectionDialog = new SelectionDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SelectionDialog.keys.getDataKey(), paymentResponse);
                        bundle.putString(SelectionDialog.keys.getTagKey(), SelectionDialog.keys.getAltValue());
                        selectionDialog.setArguments(bundle);
                        selectionDialog.setListener(listener);
                        if (activity != null && activity instanceof AppCompatActivity) {
                            selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        } else if (activity != null && activity instanceof FragmentActivity) {
                            selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Parses only the VPA. The pay link, which has no img parameter, is opened only when value
     * equals the recent flag. A missing VPA throws into the silent catch.
     */
    public void onResponseOfMobileStatusRecent(JSONObject result, Activity activity, BankSelectListener listener, boolean isJustPayAllowed, int value) {
        if (result != null) {
            try {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    UpiAccountDetails details = new UpiAccountDetails();
                    JSONObject vpa = data.optJSONObject("vpa");
                    if (vpa != null) {
                        JSONObject dataResults = vpa.optJSONObject("results");
                        if (dataResults != null) {
                            details.setVpa(VectorApp.getInstance().formParams.fromJson(dataResults.toString(), VpaDetails.class));
                        }
                    }
                    data.optJSONObject("business");
                    if (value == JdPayActivity.helper.getRecentFlag()) {
                        VpaDetails vpaDetails = details.getVpa();
                        String link = "upi://pay?pa=" + vpaDetails.getVpa() + "&pn=" + vpaDetails.getName() + "&vmobile=" + result.optString("usermobile", "") + "&vpa=1";
                        getInstance().upiSendMoney(activity, link);
                    } else {
                        JdPayActivity.helper.getSecondaryFlag();
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Accepts a whole string made of dot-separated JavaScript identifiers. For example,
     * "app.onDone" and "$cb" pass, while "a()", "1x", "a..b" and null fail.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }
}
