package com.velrevan.search.webview;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.ScreenNames;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebLoader;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.cache.DataCache;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.upi.Upi;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity
        implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback {

    public WebView webView;
    private ValueCallback<Uri> filePathCallback2;
    private ShareHelper cricketCardData;
    private FrameLayout webViewContainer;
    private Uri fileUri = null;
    private String jsInterfaceName = "JdLiteInterface";
    private Context appContext;
    private String appName = "ExampleApp";
    private JSONObject pendingJson;
    private Dialog loadingDialog;
    private Dialog pendingDialog;
    private DataCache dataCache;
    private int loadProgress = 0;
    private boolean clearHistoryPending = false;
    private boolean backToHomePending = false;
    private boolean canFinish = false;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private boolean awaitingJdPayPayment = false;
    private boolean awaitingJdPayNotify = false;
    private boolean awaitingTransactionOid = false;
    private boolean pendingReload = false;

    public void onPaymentStatus(JSONObject response) {
        if (response.optBoolean(HomepageUtils.jusPayPaymentSuccessKey, false)) {
            dialogShowing = true;
            canFinish = true;
            webView.setVisibility(View.GONE);
            String deeplinkUrl1 = response.optString(HomepageUtils.verticalThankYouKey);
            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {
                try {
                    for (int i = webViewContainer.getChildCount() - 1; i > 0; i--) {
                        webViewContainer.removeViewAt(i);
                    }
                } catch (Exception e) {
                }
            }
            if (loadProgress == 1) {
                if (response.optString(HomepageUtils.verticalThankYouKey).contains("reload=0")) {
                    dataCache.onPaymentCompleted(true, false);
                } else {
                    dataCache.onPaymentCompleted(true, true);
                }
            } else {
                webView.setVisibility(View.GONE);
                clearHistoryPending = true;
                backToHomePending = !response.optString(HomepageUtils.verticalThankYouKey).contains("reload=0");
            }
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleThankYouUrl(deeplinkUrl1);
                        if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("https://wap.app.example/jdpay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                            finishWithReturnUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("https://wap.app.example/jdpay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                            finishWithUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                            finishWithRedirectUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.contains("Order-Summary")) {
                            try {
                                Uri u = Uri.parse(deeplinkUrl1);
                                List<String> segments = u.getPathSegments();
                                OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", u.getQueryParameter("transid"));
                                VectorApp.getInstance().openFragmentScreen(InternalWebview.this,
                                        orderSuccessFragment,
                                        bundle,
                                        ScreenNames.SCREEN_GOTOORDERSUCCESS, new JSONObject());
                                finish();
                            } catch (Exception e) {

                            }
                        } else if (deeplinkUrl1.contains("sideMenu/transactions/oid-")) {
                            Uri u = Uri.parse(deeplinkUrl1);
                            List<String> segments = u.getPathSegments();
                            String oid = segments.get((segments.size() - 1)).replace("oid-", "");
                            Bundle args = new Bundle();
                            args.putString("oid", oid);
                            args.putString("pg", "1");
                            args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                            Intent intent = new Intent(appContext, OdsLandingActivity.class);
                            intent.putExtra("bundle", args);
                            intent.putExtra("fragmenttype", "orderdetailfragment");
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            appContext.startActivity(intent);
                            VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            finish();
                        } else {
                            WebLoader.loadUrlWithParams(deeplinkUrl1, webView, null);
                        }


                    }
                });
            }

        } else {

            try {
                backNavMode = "0";
                JSONObject finalobj = new JSONObject();
                if (response.optBoolean(HomepageUtils.jusPaymentCancelKey, false)) {
                    finalobj.put("status", "cancel");
                } else {
                    finalobj.put("status", "failure");
                }
                String finalStr = "javascript:window.reloadpage('" + finalobj.toString() + "')";


                FrameLayout frameLayout2 = webViewContainer;
                if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {

                    WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                    if (wb != null) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                                }
                            });
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                            }
                        });
                    }
                }
            } catch (Exception ex) {

            }


        }

    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg, Uri capture) {
        filePathCallback2 = uploadMsg;
        fileUri = capture;
    }

    @Override
    public void startLogin(JSONObject jsonobject) {
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
            jsonObject2.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            jsonObject2.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
            String finalStr = "javascript:" + jsonobject.optString("fn") + "('" + jsonObject2.toString() + "')";
            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {
                WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                        }
                    });
                }
            } else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                        }
                    });
                }
            }

        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    public void checkDeviceInfo2() {
        try {
            if (WebviewConfig.upiType.equalsIgnoreCase("web_pay")) {
                ResultPageApi.getInstance().fetchBanners(
                        HomepageUtils.buildPaymentApiService(),
                        HomepageUtils.buildRequestParams(HomepageUtils.getDeviceInfo(InternalWebview.this, true), InternalWebview.this),
                        this, "checkdevieinfo", -1);

            } else if (WebviewConfig.upiType.equalsIgnoreCase("bank_info")) {
                ResultPageApi.getInstance().fetchBanners(
                        HomepageUtils.buildPaymentApiService(),
                        HomepageUtils.buildRequestParams(HomepageUtils.getDeviceInfo(InternalWebview.this, false), InternalWebview.this),
                        this, "checkdevieinfo", -1);

            }

        } catch (Exception ex) {

        }

    }


    public void loadUrl(String url2) {
        loadContacts(url2);
    }

    @Override
    public void openExternalBrowser(String url) {
        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(InternalWebview.this, 307)) {
            String finalStr = "javascript:" + WebviewConfig.cameraFn + "('')";
            evaluateJs(finalStr);
        }
    }

    @Override
    public void updateCart(JSONObject jsonObject2) {

        pendingJson = jsonObject2;
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null) {

            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                runJsFunction(jsonObject2);

            } else {
                if (KeyguardHelper.getInstance().isKeyguardSecure(this)) {
                    verifyDeviceLock();
                } else {
                    showFingerPrintDialog();
                }
            }

        } else {
            showFingerPrintDialog();

        }

    }


    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    public void evaluateJs2(String script) {

        try {
            final String finalStr = script;


            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {

                WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                if (wb != null) {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                            }
                        });
                    }
                }
            } else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                        }
                    });
                }
            }
        } catch (Exception ex) {

        }
    }

    public void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(InternalWebview.this, permission) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, permission)) {

                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(InternalWebview.this, new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(InternalWebview.this, new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang", "en")));

    }

    @Override
    public void trackEvent(JSONObject eventData) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eventData != null && eventData.optString("enable", "0").equals("1")) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            });
        } catch (Exception ex) {

        }

    }

    public void dismissPendingDialog() {

        try {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
        } catch (Exception e) {
        }


    }

    private ArrayList<ContactListModel> contactList2 = new ArrayList<ContactListModel>();
    private HashMap<String, ContactListModel> contactMap = new HashMap<String, ContactListModel>();
    private String backNavMode = "0";
    Dialog progressDialog = null;
    private boolean dialogShowing = false;
    long downloadId;
    public String downloadFileName = "";

    public void downloadFile(String url, String contentDisposition, String mimetype, String UserAgent) {

        downloadFileName = url;

        if (AndroidMPermissionSupport.requestStorageOrMediaPermissions(InternalWebview.this, 407)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            String fileName = "";
            try {
                if (contentDisposition != null && contentDisposition.trim().length() > 0) {
                    fileName = contentDisposition.replace("inline; filename=", "");
                    fileName = fileName.replace("attachment; filename=", "");
                    fileName = fileName.replaceAll(".+UTF-8\'\'", "");
                    fileName = fileName.replaceAll("\"", "");
                    String data = "";
                    try {
                        data = URLDecoder.decode(fileName, "UTF-8");
                        fileName = data;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    fileName = baseFileName(fileName);

                } else {
                    Uri uri = Uri.parse(url);
                    String hostName = uri.getHost(); //For valid URL
                    String scheme = uri.getScheme();
                    String encodedQuery = uri.getEncodedQuery();
                    List<String> pathSegments = uri.getPathSegments();

                    Map<String, String> UrlParams = new LinkedHashMap<String, String>();
                    StringBuilder sb = new StringBuilder();
                    sb.append(scheme + "://" + hostName);
                    if (pathSegments != null && pathSegments.size() > 0) {
                        for (int i = 0; i < pathSegments.size(); i++) {
                            sb.append("/" + pathSegments.get(i));
                        }
                    }
                    // A malformed query only stops the parameter parsing; the file name is still guessed.
                    try {
                        if (encodedQuery != null) {
                            String[] urlParts = encodedQuery.split("&");
                            for (String itemRow : urlParts) {
                                int index = itemRow.indexOf("=");
                                String key = URLDecoder.decode(itemRow.substring(0, index), "UTF-8").trim();
                                String value = itemRow.substring(index + 1);
                                String value2 = URLDecoder.decode(value.trim(), "UTF-8");
                                UrlParams.put(key, value2);
                                String urlLog = "url " + url;
                                String paramsLog = "Url params: " + URLDecoder.decode(itemRow.substring(0, index), "UTF-8").trim() + "  " + URLDecoder.decode(itemRow.substring(index + 1).trim(), "UTF-8");
                            }
                        }
                    } catch (Exception ex) {
                    }
                    String extension = NotificationDummyActivity.getFileExtension(sb.toString());
                    if (!(extension != null && VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getFileExtensions() != null && VectorApp.getInstance().appConfig.getFileExtensions().size() > 0 && VectorApp.getInstance().appConfig.getFileExtensions().contains(extension))) {
                        if (UrlParams.get("fpath") != null && UrlParams.get("fpath").trim().length() > 0) {
                            extension = NotificationDummyActivity.getFileExtension(UrlParams.get("fpath"));
                            if (extension == null) {
                                extension = mimetype;
                            }
                        } else {
                            extension = mimetype;
                        }
                    }
                    fileName = URLUtil.guessFileName(url, contentDisposition, extension);


                }
            } catch (Exception ex) {
                fileName = "";
            }


            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", UserAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadId = dm.enqueue(request);
        }

    }

    private static String baseFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        return base.equals(".") || base.equals("..") ? "" : base;
    }

    public void setListener(ShareHelper cardData) {
        cricketCardData = cardData;
    }

    @Override
    public void dismisDailog() {
        final LockSetupDialog fragment = (LockSetupDialog) getFragmentManager().findFragmentByTag("DialogFragment");
        fragment.dismiss();
    }

    public void dispatchUpiAction(JSONObject jsonObject, String actionName) {
        switch (actionName) {
            case "fetchDeviceDetails":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sentDeviceDetail(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).sentDeviceDetail(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "send_sms":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sendSmsRequest(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).sendSmsRequest(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "exit_app":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).exitApp(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).exitApp(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "bankReg":
                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startRegiterFlowtoUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startRegiterFlowtoUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "appcheckbal":
                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).checkBalenceForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).checkBalenceForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "sendMoney":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    String upiDeeplink = "UPIDEEPLINK is called " + getIntent().getBooleanExtra("upiDeeplink", false);
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sendMoneyForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).sendMoneyForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "UPIRegistrationInit":


                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startFreshRegistrationForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startFreshRegistrationForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "appsetmpin":

                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).setMpinForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).setMpinForUpi(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "appchangempin":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startChangeMpin(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startChangeMpin(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "appcollectpay":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startCollectFlow(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startCollectFlow(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

        }
    }
}
