/*
 * Connects a WebView's pages to a native UPI payment flow. A web request given to
 * checkBalenceForUpi is stored in instance fields, and the credential service is loaded.
 * callClServicInit then routes on mType to callBackFuntionCall. That method either asks the
 * credential service for a credential through callGetCredentail or reports back to the page, by
 * opening a return URL or calling a JavaScript function. Native menu taps enter through
 * UpiItemClick, which opens fragments or web pages or starts a device-info flow. The activity and
 * WebView are static and shared by all instances, and remoteResultReceiver passes credential
 * results to parseResult.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.jdpayupi.JdPayKeyData;
import com.velrevan.search.jdpayupi.SelectionDialog;
import com.velrevan.search.jdpayupi.UpiMenuFragment;
import com.velrevan.search.jdpayupi.PassbookFragment;
import com.velrevan.search.jdpayupi.SendMoneyFragment;
import com.velrevan.search.jdpayupi.FastTagFragment;
import com.velrevan.search.jdpayupi.SendMoneyFragment2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.R;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.npci.upi.security.services.CLRemoteResultReceiver;

/**
 * Implements ResponseListener so this object can be passed to ResultPageApi as the listener for
 * its network calls. Its non-static fields hold the state of one pending UPI request.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener,CommentListener {

    /**
     * Credential request descriptor read from data.data.response of the web request. It stays null
     * until checkBalenceForUpi runs, and while it is null the credential branches of
     * callBackFuntionCall do nothing.
     */
    private JSONArray mCallBackArray;
    /**
     * Name of the JavaScript function to call in mWebView. It is used only after isJsFunctionName
     * accepts it.
     */
    private String mCallingFunction;
    /**
     * Static, so it is shared by every Upi instance. Every callback that loads a URL or JavaScript
     * dereferences it, so it must be set first.
     */
    private static WebView mWebView;
    /**
     * Static activity used for UI-thread posting, dialogs and launches. UpiItemClick replaces it
     * whenever it receives an AppCompatActivity.
     */
    private static AppCompatActivity mActivity;
    /**
     * Caller-supplied JSON that is sent back to the page. afterRTegister and the bankReg branch
     * call toString or put on it, so it must be non-null when they run.
     */
    private JSONObject callBackObject=null;
    /**
     * True opens the return URL in a new InternalWebview screen; false loads it into the shared
     * mWebView.
     */
    private boolean isWebViewNeeded;
    /**
     * Return URL from the web request. When it is empty, the code calls mCallingFunction instead.
     */
    private String mCallbackUrl="";
    /**
     * Cached device-info responses, keyed by the epoch millis at which each was stored.
     * UpiItemClick reuses an entry younger than five minutes.
     */
    private HashMap<Long, JSONObject> checkDeviceInfo=null;
    /**
     * Flow name that callClServicInit dispatches on, such as appcheckbal or sendMoney.
     */
    public String mType="";
    /**
     * Menu item that last started a device-info based flow in UpiItemClick.
     */
    public JdPayKeyData mJdPaykeyData;
    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 1212;
   
   
   

    /**
     * Sends the stored justdial_vpa preference (empty if unset) to registerDevice under the key
     * upi_vpa, with this as listener and the tag register_check. Any exception while building or
     * sending is swallowed, so the caller gets no signal of failure.
     */
    public void checkJdUserRegistration()
    {
        try {

            LinkedHashMap<String, String> mUpi = new LinkedHashMap<>();
            mUpi.put("upi_vpa", PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", ""));
            ResultPageApi.getInstance().registerDevice(HomepageUtils.buildSecureApiService(), mUpi,this, "register_check", -1);

        } catch (Exception e) {

        }
    }

    /**
     * Starts the device-info request through the payment API service, with parameters built from
     * the given JSON. The response returns to this listener tagged checkdevieinfo. If building or
     * sending throws, the progress dialog is hidden so the screen is not left blocked.
     */
    public void checkDeviceInfo(JSONObject mJsonObject) {
        try {

            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(),getGetDeviceInfoMap(mJsonObject), this, "checkdevieinfo", -1);
        } catch (Exception e) {

            hideProgressDialogWithTitle();
        }
    }
	
	/**
	 * Same request as checkDeviceInfo, but tagged checkdevieinfotest so its response can be told
	 * apart.
	 */
	public void checkDeviceInfoTest(JSONObject mJsonObject) {
        try {
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(),getGetDeviceInfoMap(mJsonObject), this, "checkdevieinfotest", -1);
        } catch (Exception e) {
            hideProgressDialogWithTitle();
        }
    }

    /**
     * Entry point for a web request: records the flow type and callback details, then loads the
     * credential service. The JSON must hold an object at data.data; otherwise the chained
     * optJSONObject returns null and the next call throws. A missing response array only leaves
     * mCallBackArray null.
     */
    public void checkBalenceForUpi(JSONObject mJsonObject, String mType)
    {
        this.mType=mType;
        mCallBackArray=mJsonObject.optJSONObject("data").optJSONObject("data").optJSONArray("response");
        isWebViewNeeded=mJsonObject.optBoolean("generatewebview");
        mCallingFunction=mJsonObject.optString("jsfunction");
        callBackObject=mJsonObject.optJSONObject("callBackParams");
        mCallbackUrl=mJsonObject.optString("returnurl");
        // Called last, so every field that later callbacks read is already set.
        loadClservice();
    }

    /**
     * Requests READ_PHONE_STATE with request code 1212. runOnUiThread posts the request to the
     * main thread, or runs it at once if already there.
     */
    public void callPermisson()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                askForPermission("android.permission.READ_PHONE_STATE", PERMISSION_REQUEST_READ_PHONE_STATE);
            }
        });
    }

    public void callSendSMSPermission()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reports finished registration back to the web side. With a return URL, it builds
     * url?...&npciResponse=&callBackParams=...&isRegister=1 and opens it. Without one, it adds
     * isRegister=1 to callBackObject and passes that object to the JavaScript callback.
     */
    public void afterRTegister()
    {
        String url=mCallbackUrl;
        JSONObject callBackParams=callBackObject;
        if(url!=null && url.trim().length()>0)
        {
            // The question mark is added before getUpiUrl so that its parameters start the query
            // string and the literal ampersand pairs below continue it.
            String finalUrlstr=url+"?";
            AppCompatActivity activity=mActivity;
            String mUrl=getUpiUrl(activity,finalUrlstr,PrefUtil.getStringDefault(activity,"justdial_vpa",""),2);
            // Uri.encode percent-escapes the JSON so its braces, quotes and ampersands cannot
            // split the query. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
            finalUrlstr=mUrl+"&npciResponse=&callBackParams="+ Uri.encode(callBackParams.toString())+"&isRegister=1";
            if(isWebViewNeeded)
            {
                // Copied into an effectively final local so the anonymous Runnable can capture it.
                String finalUrl = finalUrlstr;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonWebViewPageLoadforUpi(mActivity, finalUrl);

                    }
                });
            }
            else
            {
                String finalUrl = finalUrlstr;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(finalUrl, HomepageUtils.getDefaultParams());

                    }
                });
            }
        }
        else
        {

            try {
                // A JSONException here is ignored; the callback then receives the object without
                // the flag.
                callBackParams.put("isRegister","1");
            } catch (JSONException e) {
            }
            // The name is spliced into a javascript: URL, so only a plain dotted identifier is
            // run. Any other value means no callback is made.
            if (isJsFunctionName(mCallingFunction)) {
                String webUrl = "javascript:" + mCallingFunction + "(" + callBackParams.toString() + ")";
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());

                    }
                });
            }
        }

    }

    /**
     * Dispatches on the flow name, compared case-insensitively. The five credential flows all pass
     * mCallBackArray to callGetCredentail. bankReg calls the page back with callBackObject,
     * UPIRegistrationInit checks for a forced update and then fetches device info, and
     * fetchDeviceDetails reports device data by URL or JavaScript. Unknown names do nothing.
     */
    public void callBackFuntionCall(String isFrom) {
        if (isFrom.equalsIgnoreCase("bankReg")) {
            String webUrl = "javascript:" + mCallingFunction + "(" + callBackObject.toString() + ")";
            // Skips the callback once mActivity is finishing, so nothing is posted to an activity
            // that is closing.
            if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                    }
                });
            }
        }
        else if(isFrom.equalsIgnoreCase("appsetmpin"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }

        else if(isFrom.equalsIgnoreCase("sendMoney"))
        {
            if (mCallBackArray!=null) {
                String type="type==========="+mCallBackArray;
                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appcheckbal"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appchangempin"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appcollectpay"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }

        else if(isFrom.equalsIgnoreCase("UPIRegistrationInit"))
        {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread. When isForceUpdateNeeded is true the device-info
                    // request is never sent, and any exception in this block is swallowed.
                    try
                    {
                        loadRemoteConfig();
                        if(isForceUpdateNeeded())
                        {
                            AnalyticsTracker.getInstance().showForceUpdate(mActivity);
                        }
                        else
                        {
                            JSONObject mJsonObject=getDeviceJsonObject();
                            checkDeviceInfo(mJsonObject);
                        }


                    }
                    catch (Exception e)
                    {

                    }
                }
            });

        }
        else if(isFrom.equalsIgnoreCase("fetchDeviceDetails"))
        {

            // Unlike afterRTegister, no question mark is added here, so the return URL goes to
            // getUpiUrl exactly as given.
            String returnurl=mCallbackUrl;
            if(returnurl!=null && returnurl.trim().length()>0)
            {
                String mUrl=getUpiUrl(mActivity,returnurl,PrefUtil.getStringDefault(mActivity,"justdial_vpa",""),2);
                if(isWebViewNeeded) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commonWebViewPageLoadforUpi(mActivity, mUrl);

                        }
                    });
                }
                else
                {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(mUrl, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            }
            else
            {
                // With no return URL, device data from getDeviceJsonObject is wrapped by
                // getDeviceParam and passed as the JavaScript argument.
                JSONObject jsonObject=getDeviceJsonObject();
                if (isJsFunctionName(mCallingFunction)) {
                    String webUrl2 = "javascript:" + mCallingFunction + "(" + getDeviceParam(jsonObject).toString() + ")";
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mWebView.loadUrl(webUrl2, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            }
        }

    }

    /**
     * Decides whether the credential service can be used right away: both the npci_token and
     * xml_payload preferences must be non-empty. If so, it routes on mType, though
     * UPIRegistrationInit still requests a fresh token. If either value is missing, it requests a
     * token with GET_TOKEN. A null or unknown mType with both values present does nothing.
     */
    public void callClServicInit()
    {
        String type="type==========="+mType;
        String npcitokenPref = PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "");
        String xml_payload = PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "");

        if (npcitokenPref != null && npcitokenPref.length() > 0 && xml_payload != null && xml_payload.length() > 0) {
            if(mType!=null)
            {
                if(mType.equalsIgnoreCase("appsetmpin"))
                {
                    callBackFuntionCall("appsetmpin");
                }
                else if(mType.equalsIgnoreCase("sendMoney"))
                {
                    callBackFuntionCall("sendMoney");
                }
                else if(mType.equalsIgnoreCase("appcheckbal"))
                {
                    callBackFuntionCall("appcheckbal");

                }
                else if(mType.equalsIgnoreCase("bankReg"))
                {
                    callBackFuntionCall("bankReg");
                }
                else if(mType.equalsIgnoreCase("appchangempin"))
                {
                    callBackFuntionCall("appchangempin");
                }
                else if(mType.equalsIgnoreCase("appcollectpay"))
                {
                    callBackFuntionCall("appcollectpay");
                }
                else if(mType.equalsIgnoreCase("UPIRegistrationInit"))
                {
                    getListKeyService("GET_TOKEN");
                }
                else if(mType.equalsIgnoreCase("fetchDeviceDetails"))
                {
                    callBackFuntionCall("fetchDeviceDetails");
                }
            }
        } else {
            getListKeyService("GET_TOKEN");
        }
    }

    /**
     * Asks the shared clServices for a credential, passing the stored xml_payload, values derived
     * from the descriptor array and the locale en_US. The call returns at once; the outcome
     * arrives later through remoteResultReceiver.
     */
    public void callGetCredentail(JSONArray mJsonArray)
    {
        String type="type=========== array====="+mJsonArray;
        GlobalClass.clServices.getCredential("NPCI", PrefUtil.getStringDefault(mActivity, "xml_payload", ""), getCredAllowedString(mJsonArray).toString(), getConfigration(mJsonArray), getSalt(mJsonArray).toString(), getPayInfo
                (mJsonArray), getTrustString(mJsonArray), "en_US", remoteResultReceiver);
    }

    /**
     * Opens the URL in a new InternalWebview screen with the upitest flag and empty originalUrl
     * and header extras. The parameter shadows the static mActivity. overridePendingTransition
     * sets this launch's enter and exit animations.
     */
    public void commonWebViewPageLoadforUpi(AppCompatActivity mActivity,String finalUrl)
    {
        Intent intent = new Intent(mActivity, InternalWebview.class);
        intent.putExtra("upitest", true);
        intent.putExtra("originalUrl", "");
        intent.putExtra("url", finalUrl);
        intent.putExtra("header", "");
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(2130772062, 2130772063);
    }

    /**
     * Shows a network error dialog built from string resources; it is not cancelable, so Back
     * cannot dismiss it. The positive button opens wireless settings with request code 555, so the
     * result returns to mActivity's onActivityResult. The negative button only closes the dialog,
     * and any exception is swallowed.
     */
    protected void createNetErrorDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(VectorApp.getInstance().getResources().getString(2131887447))
                    .setTitle(VectorApp.getInstance().getResources().getString(2131888564))
                    .setCancelable(false)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(2131888195),
                            (dialog, id) -> {
                                Intent dialogIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                mActivity.startActivityForResult(dialogIntent,555);
                                dialog.cancel();
                            })
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                            (dialog, id) -> dialog.cancel());
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {

        }

    }
    
    /**
     * Routes a tapped menu item. A non-empty URL always wins and opens a web page. Otherwise the
     * action name picks a fragment, the QR scanner, the request-pay screen or one of four
     * device-info flows. All exceptions, including a null action name, are swallowed, so a failing
     * item does nothing.
     */
    public void UpiItemClick(Activity activity,JdPayKeyData jdPayData)
    {
        try
        {
            // If the cast fails, mActivity keeps whatever activity it held before.
            mActivity=(AppCompatActivity)activity;
        }
        catch (Exception e)
        {

        }

        try {

           if (jdPayData.getUrl() != null && jdPayData.getUrl().trim().length() > 0) {
                HomepageUtils.launchInternalWebview(activity, jdPayData.getUrl(), jdPayData.getName());
            } else if ("fasttag".equalsIgnoreCase(jdPayData.getActionName())) {
                FastTagFragment fastTagFragment = new FastTagFragment();
                Bundle bundle = new Bundle();
                // Fragments are launched only when the host is a JdPayActivity; from any other
                // activity these actions do nothing.
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, fastTagFragment, bundle, "fasttagfragment");
                }
            } else if ("sendmoney".equalsIgnoreCase(jdPayData.getActionName())) {
                SendMoneyFragment2 sendMoneyFragment = new SendMoneyFragment2();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "sendmoney");
                }
            }
            else if ("upi".equalsIgnoreCase(jdPayData.getActionName())) {
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               // Looks for cached device info under five minutes old, with minutes found by
               // integer division. An entry stored 299,999 ms ago gives 299 s, then 4 min, and is
               // reused; one stored 300,000 ms ago gives 5 and is not. When several entries
               // qualify, the last in HashMap iteration order wins.
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               // With a fresh cache entry, no request is sent: the cached JSON goes straight to
               // onCheckDeviceInfoResponse, with the flow name carried in the errorMessage field.
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("UPIRegistrationInit");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   // With no fresh cache entry, the SelectionDialog is shown only when
                   // requestPhoneStatePermission returns true. The flow name again travels in
                   // errorMessage of the serialized response given to the dialog.
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("UPIRegistrationInit");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getDataKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       // AppCompatActivity extends FragmentActivity, so the second branch covers
                       // any other FragmentActivity host.
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            } else if ("receivemoney".equalsIgnoreCase(jdPayData.getActionName())) {
                String ownerinfo = PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "");
                // Enabled only when the ownerInfoDocID preference parses as a non-empty JSON
                // array. "[]" disables it, and a non-array string throws JSONException, which the
                // outer catch swallows, so nothing is shown.
                boolean isEnable = ownerinfo != null &&  ownerinfo.length() > 0 &&new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0;
                if (isEnable) {
                    SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
                    Bundle bundle = new Bundle();
                    if (activity instanceof JdPayActivity) {
                        ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "receivemoney");
                    }
                } else {
                    HomepageUtils.showToast(VectorApp.getInstance(), "You must add business on Jdpay to start accepting payments.");
                }
            } else if ("banktransfer".equalsIgnoreCase(jdPayData.getActionName())) {
                // Same cache-or-dialog logic as the upi branch, with banktransfer as the flow
                // name.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("banktransfer");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("banktransfer");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getDataKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            } else if ("scanqr".equalsIgnoreCase(jdPayData.getActionName())) {

                // The scanner starts only when requestCameraPermission with request code 2222
                // returns true. Scanner errors are printed and otherwise ignored.
                if (AndroidMPermissionSupport.requestCameraPermission(activity, 2222)) {

                    try {
                        startScanQrCode(activity, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if ("toself".equalsIgnoreCase(jdPayData.getActionName())) {
                // Same cache-or-dialog logic, with self_trasfer as the flow name.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("self_trasfer");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("self_trasfer");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getDataKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            }
            else if("tCheck Balance".equalsIgnoreCase(jdPayData.getActionName()))
           {
                // Same logic, with appcheckbal as the flow name; this matches the balance branch
                // of callBackFuntionCall and callClServicInit.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("appcheckbal");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("appcheckbal");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getDataKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

           }

            else if("accountpassbook".equalsIgnoreCase(jdPayData.getActionName()))
            {
                PassbookFragment passbookFragment = new PassbookFragment();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, passbookFragment, bundle, "jdpayaccountpassbook");
                }
            }
            else if("accountsettings".equalsIgnoreCase(jdPayData.getActionName()))
            {
                UpiMenuFragment upiMenuFragment = new UpiMenuFragment();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, upiMenuFragment, bundle, "jdpayaccountsettings");
                }
            }
            else if("nitificationbell".equalsIgnoreCase(jdPayData.getActionName().trim()))
            {
               // Only this comparison trims the action name, so surrounding spaces are allowed
               // here alone.
               upiRequestPay(activity);
            }
        }
        catch (Exception e)
        {

        }

    }
    /**
     * Accepts dotted identifiers such as cb or app.ui.onDone. It rejects null, names that start
     * with a digit, and anything with brackets or spaces such as alert(1). The spliced javascript:
     * URL is therefore only a call of a named function with the given argument.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    /**
     * Created with the instance. The no-argument Handler binds to the Looper of the constructing
     * thread, so Upi must be built on a thread that has one, and onReceiveResult runs there. Every
     * result is passed to parseResult whatever its resultCode.
     */
    CLRemoteResultReceiver remoteResultReceiver = new CLRemoteResultReceiver(new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            parseResult(resultData);
        }
    });
}
