package com.velrevan.search.webview;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebLoader;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.Upi;

import g.a.a.a.c_2;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements
        WebChromeCallbacks,
        JsBridge,
        UiCallback,
        ActionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        ResponseListener,
        CommentListener,
        LockResultCallback
{
    private boolean passinglock = false;
    public WebView webView;
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private  boolean isVideoFullscreen;

    private boolean clearHistoryPending = false;
    private boolean backToHomePending = false;


    public String headerSuffix = "-1";
    private HashMap<String, String> extraHeaders = new HashMap();


    public void handleUpiRegistrationResponse(Activity parent, UpiPaymentResponse res) {
        try {
            if(res.getMessage() != null) {
                res.getResponseCode();
                res.getResponseStatus();
                JSONObject obj;
                obj = new JSONObject(res.getMessage());
                obj = obj.optJSONObject("data");

                    if (obj == null) return;



                JSONArray arr = obj.optJSONArray("response");
                String regCode = arr.optString(2);
                String regBank = arr.optString(21);
                String accountType = arr.optString(22);
                String regName = arr.optString(20);
                String regId = arr.optString(19);
                String regMsg = arr.optString(3);
                String regDesc = arr.optString(23);
                lastTitle = arr.optString(7);


                String updateVpa = obj.optString("vpaAvail", "");
                if (updateVpa != null) {
                    try {
                        if (updateVpa.length() > 0) {
                            currentTag = updateVpa.split("\\.")[0];
                        }
                    } catch (Exception e) {
                    }
                }

                String mob = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                if (regCode.equals("SNN") && regMsg.equals("DR")) {
                    if (currentTag != null && currentTag.length() > 0 && !currentTag.contains(mob)) {
                        if (WebviewConfig.upiType.equalsIgnoreCase("web_pay")) {
                            sendMismatchStatus();
                        }else if (WebviewConfig.upiType.equalsIgnoreCase("bank_info")) {
                            sendEmptyBankResponse();
                        }
                        return;
                    }


                        if(lastTitle!=null && lastTitle.length()>0 && !lastTitle.contains(mob)) {
                            if (WebviewConfig.upiType.equalsIgnoreCase("web_pay")) {
                                sendMismatchStatus();

                            } else if (WebviewConfig.upiType.equalsIgnoreCase("bank_info")) {
                                sendEmptyBankResponse();

                            }
                            return;
                        }

                    if (updateVpa != null && updateVpa.length() > 0 && !updateVpa.equalsIgnoreCase("NA")) {
                        PrefUtil.putString2(VectorApp.getInstance(), "justdial_vpa", updateVpa);
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", Boolean.TRUE);

                        if (WebviewConfig.upiType.equalsIgnoreCase("web_pay")) {
                            openUpiSendMoney();
                        } else if (WebviewConfig.upiType.equalsIgnoreCase("bank_info")) {
                            try {
                                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", "").length() > 0) {
                                    JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", ""));
                                    sendUpiBankResponse(jsonObject);
                                } else {
                                    loadAccountList(new LinkedHashMap<String, String>());
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                    return;
                }

                if (WebviewConfig.upiType.equalsIgnoreCase("web_pay")) {
                    sendNotRegisteredStatus();

                    Intent intent = new Intent(this, JdPayActivity.class);
                    intent.putExtra(JdPayActivity.helper.getDeepLinkUrlKey(), pendingUrl2);
                    startActivityForResult(intent, JdPayActivity.helper.getResultRequestCode());
                } else if (WebviewConfig.upiType.equalsIgnoreCase("bank_info")) {
                    sendNotRegisteredStatus();
                }

            }

        } catch (Exception e) {
            String message = "checkDeviceInfo start 7=78687687 7868768768  === 64756757" + e.getMessage();
        }

    }


    private JSONObject pendingJson;

    public JSONObject orderData = null;
    private FrameLayout webViewContainer;

    public String pendingUrl2="";




    private String backNavMode="0";
    private boolean dialogShowing=false;
    private String callbackFunction="";
    private String jsInterfaceName ="JdLiteInterface";




    private boolean isPhoneLocked=false;
    private String lastTitle="";
    private String currentTag="";

    private HashMap<String, ContactListModel> contactMap = new HashMap<>();
    private boolean isBottomBarHidden=false;
    private int bottomBarState=1;

    
    public void evaluateJs(String fgw){
        if(webViewContainer!=null && webViewContainer.getChildCount() >1){
            // the last child of the container holds the web view shown on top
            WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(2131370745);
            if(webView2!=null) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                            public void run() {
                                WebLoader.loadUrlOnUiThread(fgw, webView2, InternalWebview.this);
                            }
                        });
                }
            }
        }else {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                        public void run() {
                            WebLoader.loadUrlOnUiThread(fgw, webView, InternalWebview.this);
                        }
                    });
            }
        }
    }

    public boolean handleBackNavigation() {
        if (!dialogShowing) {
            if (backNavMode != null && backNavMode.equalsIgnoreCase("1")) {
                if (passinglock) {
                    if (backToHomePending) {
                        backToHomePending = false;
                        clearHistoryPending = true;
                        WebLoader.loadUrl(getIntent().getStringExtra("url"), webView, null);
                        return true;
                    }
                    return false;
                }
                onBackNavRequested();
                return true;
            }
        }
        if (dialogShowing) {
            dialogShowing = false;
            if (backToHomePending) {
                backToHomePending = false;
                clearHistoryPending = true;
                WebLoader.loadUrl(getIntent().getStringExtra("url"), webView, null);
                return true;
            }
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                return true;
            }
            onBackPressed();
            return false;
        }
        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
            try {
                WebView topWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(2131370745);
                if (topWebView.canGoBack() && topWebView.copyBackForwardList().getCurrentIndex() > 1) {
                    topWebView.goBack();
                } else {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                }
            } catch (Exception e) {
            }
            return true;
        }
        return handleDefaultBack();
    }

    public void onLocationResult(Location location) {
        if (location != null) {
            sendLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        } else {
            try {
                evaluateJs("javascript:" + WebviewConfig.locationCallback + "('')");
                onLocationFetchDone();
            } catch (Exception e) {
            }
        }
    }

    public void onLocationFailed() {
        try {
            evaluateJs("javascript:" + WebviewConfig.locationCallback + "('')");
            onLocationFetchDone();
        } catch (Exception e) {
        }
    }

    public void requestLocation(String data) {
        try {
            if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationHelper.getInstance().fetchLocation(this, this);
            } else {
                AndroidMPermissionSupport.requestLocationPermission(this, 4004);
            }
        } catch (Exception e) {
        }
    }

    public void sendContactDetails(String contactJson) {
        final String finalFun = "javascript:fetchContactDetails(" + JSONObject.quote(contactJson) + ")";
        if(webViewContainer!=null && webViewContainer.getChildCount() >1){
            WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(2131370745);
            if(webView2!=null) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            trackJsCall(finalFun);
                            WebLoader.loadUrlOnUiThread(finalFun, webView2, InternalWebview.this);
                        }
                    });
                }
            }
        }else {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        trackJsCall(finalFun);
                        WebLoader.loadUrlOnUiThread(finalFun, webView, InternalWebview.this);
                    }
                });
            }
        }
    }

    @Override
    public void hideCustomView() {
        lockDrawer(true);
        onBackPressed();
    }


    public void verifyDeviceLock(){
        if((PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "")!=null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length()>0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0"))){
            runJsFunction(pendingJson);
        }else{
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(getResources().getString(2131888581), getResources().getString(2131886537));
                try {
                    this.startActivityForResult(authIntent, 221);
                } catch (Exception e) {
                    Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
                    try {
                        this.startActivityForResult(intent, 233);
                    }catch (Exception y){
                    }
                }
            }
        }

    }





    public  void returnOrderIdToCaller(){
        try {
            Intent intent = new Intent();
            intent.putExtra("orderid", orderData.optString("order_id",""));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){
        }
    }

    public  void finishWithOrderId(){
        try {
            Intent intent = new Intent();
            intent.putExtra("orderid", orderData.optString("order_id",""));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){
        }
    }

    public void finishWithUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }


    @Override
    public void showToast(String messageJson){
        try{
            JSONObject obj = new JSONObject();
        }catch (Exception v){

        }
    }

    public void finishWithReturnUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }

    public void finishWithRedirectUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }



    void loadAccountList(LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> objectMap = new LinkedHashMap<String, String>();
        objectMap.putAll(map);
        objectMap.putAll(HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(this),this));
        ResultPageApi.getInstance().fetchOffers(HomepageUtils.createSecurePaymentApi2(), objectMap,this, "account_list", -1);

    }

    public void callJsWithAccount(String callbackFunc, String items, String name ){

        JSONObject contact = HomepageUtils.buildContactJson(name, items);


        try {
            final String finalFun = "javascript:"+callbackFunc+"("+JSONObject.quote(contact.toString())+")";
            if(webViewContainer!=null && webViewContainer.getChildCount() >1){
                WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(2131370745);
                if(webView2!=null) {
                    if (!isFinishing()) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    WebLoader.loadUrlOnUiThread(finalFun, webView2, InternalWebview.this);
                                }
                            });
                        }
                    }
                }
            }else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalFun, webView, InternalWebview.this);
                        }
                    });
                }
            }



        }catch (Exception e){

        }
    }

    @Override
    public void onCancelled() {
        evaluateJs("javascript:" + WebviewConfig.cancelCallback + "('')");
    }

    public void dialPhone(final String numB) {
        try {
            if(numB!=null){
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(numB);

                            if(object.optString("lockUnlock","").equalsIgnoreCase("true")){
                                registerUnlockReceiver();
                                isPhoneLocked=true;
                                isVideoFullscreen=true;
                            }

                            if(object.optString("show","0").equals("1")) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                                bottomBar.setVisibility(View.VISIBLE);
                                bottomTabsContainer.setVisibility(View.GONE);

                                if ("5".equalsIgnoreCase(headerSuffix)){
                                    highlightTabs(InternalWebview.this,6);
                                } else {
                                    highlightTabs(InternalWebview.this,TabSearchFragment.maxVisibleTabs);
                                }
                                bottomBarState=1;
                                isBottomBarHidden=false;
                            }else if(object.optString("show","0").equals("2")) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                                bottomBar.setVisibility(View.GONE);
                                bottomTabsContainer.setVisibility(View.GONE);
                                bottomBarState=2;
                                isBottomBarHidden=true;
                            }
                            else{
                                bottomBarState=0;
                                isBottomBarHidden=false;
                                bottomBar.setVisibility(View.GONE);
                                bottomTabsContainer.setVisibility(View.VISIBLE);
                                bottomTabsContainer.refreshDrawableState();

                                if ("5".equalsIgnoreCase(headerSuffix)){
                                    highlightTabs(InternalWebview.this,6);
                                } else {
                                    highlightTabs(InternalWebview.this,TabSearchFragment.maxVisibleTabs);
                                }

                                setBottomMarginEnabled(false);

                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                            }


                        } catch (Exception e) {
                        }
                    }
                });

                if ("5".equalsIgnoreCase(headerSuffix))
                    highlightTabs(InternalWebview.this, 6);
                 else
                    highlightTabs(InternalWebview.this, TabSearchFragment.maxVisibleTabs);


            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setTitle(String title) {
        try {
            JSONObject obj = new JSONObject(title);
            callbackFunction = obj.optString("fn");
            String country_code = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE_UPI", Boolean.FALSE)) {
                final String data = obj.optString("searchtext", "");
                runOnUiThread(new Runnable() {
                    public void run() {
                        forwardScanResult(data);
                    }
                });
            }else{
                if(PrefUtil.getString2(VectorApp.getInstance(), "FRIEND_TAGGING_STATUS_IN_PROCESS"+country_code).equals("FRIEND_TAGGING_STATUS_START")){
                    return;
                }else{
                    JSONObject objectEmpty = new JSONObject();
                    objectEmpty.put("data", new JSONArray());
                    objectEmpty.put("contactsyndone", "0");
                    if (callbackFunction != null) {
                        evaluateJs("javascript:" + callbackFunction + "('" + objectEmpty.toString() + "')");
                    }
                }

            }
        } catch (Exception x) {
        }
    }

    public void syncUpiDeviceInfo() {
        int status = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (status==0) {
             JSONObject upiObject = null;
            if (Upi.getInstance().getCheckDeviceInfo() != null ) {
                for(Map.Entry<Long, JSONObject> entry : Upi.getInstance().getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();

                    long currentTime = System.currentTimeMillis();
                    long age = (currentTime - key) / 1000 / 60;

                    if(age < 5) {
                        upiObject = entry.getValue();
                    }

                }
                if(upiObject!=null){
                    UpiPaymentResponse res = new UpiPaymentResponse();
                    res.setErrorMessage("UPIRegistrationInit");
                    res.setMessage(upiObject.toString());
                    handleUpiRegistrationResponse(this, res);
                }else if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkDeviceInfo2();
                }
            } else if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                checkDeviceInfo2();
            } else {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", "nopermission");


                    String message = "sending object==="+obj;
                if (WebviewConfig.upiFn != null && WebviewConfig.upiFn.trim().length() > 0) {
                    evaluateJs2("javascript:" + WebviewConfig.upiFn + "('" + obj.toString() + "')");
                } else {
                    evaluateJs2("javascript:" + "nativeupicallback" + "('" + obj.toString() + "')");
                }
                } catch (Exception e) {
                }

            }
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("status", "nopermission");
                String message = "sending object==="+obj;
                if (WebviewConfig.upiFn != null && WebviewConfig.upiFn.trim().length() > 0) {
                    evaluateJs2("javascript:" + WebviewConfig.upiFn + "('" + obj.toString() + "')");
                } else {
                    evaluateJs2("javascript:" + "nativeupicallback" + "('" + obj.toString() + "')");
                }
            } catch (Exception e) {
            }

        }
    }

    public void startUpiRegistration(String obj){
        pendingUrl2=obj;

        int perStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (perStatus==0) {
            c_2 deviceInfo = new c_2(this);
            if (deviceInfo.a() != null && deviceInfo.a().isEmpty()) {
                sendNoSimStatus();
                return;
            }
            JSONObject upiObject = null;
            if (Upi.getInstance().getCheckDeviceInfo() != null) {
                for (Map.Entry<Long, JSONObject> entry : Upi.getInstance().getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();

                    long currentTime = System.currentTimeMillis();
                    long age = (currentTime - key) / 1000 / 60;

                    if (age < 5) {
                        upiObject = entry.getValue();
                        UpiPaymentResponse res = new UpiPaymentResponse();
                        res.setErrorMessage("UPIRegistrationInit");
                        res.setMessage(upiObject.toString());
                        handleUpiRegistrationResponse(this, res);
                    }

                }
            }else {
                if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkDeviceInfo2();
                } else {
                    askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
                }
            }

        } else {
            askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
        }
    }

    public void openDrawer() {
        try {
            if(drawerLayout != null) {
                if (!this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        } catch (Exception e) {
        }
    }


}
