/*
 * Hosts a web page in a WebView inside a fragment and links it to native features: on first view
 * creation it sets up cookies, optionally resolves a lead id through an API call, then builds the
 * page URL and loads it with custom web and chrome clients and a JavaScript bridge. Windows the
 * page opens are added as extra WebViews stacked in a frame container, and back navigation, script
 * injection and result callbacks go to the topmost of them. Picker, permission and login results
 * come back through onActivityResult and onRequestPermissionsResult and are handed to the page by
 * loading "javascript:" URLs. Downloads go through the system DownloadManager, and a receiver
 * registered in onResume and removed in onPause opens a finished PDF when its id matches the last
 * enqueued one.
 */
package com.velrevan.search.menu;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.PdfViewActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JdWebViewClient;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.UiCallback;
import com.velrevan.search.webview.WebAppBridge;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PageLoadListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JdWebFragment extends Fragment implements JsBridge, WebChromeCallbacks, PageLoadListener, ResponseListener, UiCallback {


    /**
     * Hidden and the container shown by onPageLoaded, and again when onCreateView reuses an
     * existing view.
     */
    private ProgressBar progressBar;
    /**
     * Holds the WebViews that createWindow adds. A child count above one is read as "pop-up
     * windows are open", and the last child is taken as the topmost one for back handling and
     * script calls.
     */
    private FrameLayout webContainer;
    private WebView webView;
    private Context appContext;
    private View rootView;
    private JdWebViewClient webViewClient;
    private WebAppBridge jsBridge;
    /**
     * Passed to every WebAppBridge this fragment creates.
     */
    private String brandName = "Finder";
    /**
     * Global name the page's scripts use to reach the bridge object, registered on the main
     * WebView and on each pop-up WebView.
     */
    private String jsInterfaceName = "JdLiteInterface";
    /**
     * Set from the "leadid" argument in onCreateView. When non-empty, onCreateView submits the
     * lead instead of loading the page directly, and loadPage only appends docid while this is
     * non-empty.
     */
    private String leadId = "";
    /**
     * Stored by openFileChooserLegacy along with uploadMessage.
     */
    private Uri pendingUri = null;
    /**
     * Single-file chooser callback, answered and cleared in onActivityResult for request code
     * 2888.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-file chooser callback, answered and cleared in onActivityResult for request code 3.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private InAppChromeClient chromeClient;
    /**
     * Used as the chosen file when the chooser returns RESULT_OK with no data, or with data that
     * carries neither a data string nor clip data.
     */
    private Uri cameraImageUri;
    /**
     * Read in onCreateView before loadPage runs, and joined to "leads45" to build the preference
     * key that loadPage resets.
     */
    private String runningCountry;

    /**
     * Prepares the WebView cookie store before the first load. With a complete user profile, the
     * stored "sid" preference is set as a cookie on two hosts. Otherwise every cookie is removed,
     * so no earlier session cookie reaches the page. Any exception is swallowed, so a cookie
     * failure never stops the view from being created.
     */
    private void initCookies() {
        try {
            CookieSyncManager.createInstance(getActivity());
            if(HomepageUtils.isUserProfileComplete()){
                CookieSyncManager.createInstance(getActivity());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("https://www.finder.example", "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
                cookieManager.setCookie("https://connect.finder.example", "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));

            }else{
                CookieSyncManager.createInstance(getActivity());
                CookieManager cookieManager = CookieManager.getInstance();
                try {
                    // The flush has its own try block, so a failure there still lets
                    // removeAllCookie below run.
                    cookieManager.flush();
                } catch (Exception e) {
                }
                cookieManager.removeAllCookie();

                cookieManager.setAcceptCookie(true);

            }

            // Syncing after either branch writes the in-memory cookie changes to storage before
            // loadPage issues the first request.
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().startSync();
            CookieSyncManager.getInstance().sync();

        }catch (Exception ee){

        }
    }

    /**
     * Reports this screen to the app's tab tracking. Runs from onViewStateRestored, and errors are
     * ignored.
     */
    private void trackScreen() {
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), 27);

        } catch (Exception e) {
        }    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void grantUriPermissions(ClipData clipData, Uri[] results, Intent intent) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            results[i] = uri;
            {
                try {
                    int takeFlags = intent.getFlags();
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Works only on the main WebView's history. Pop-up windows are handled first by
     * handleBackPressed.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Written by startDownload and passed to PdfViewActivity by openPDF, so it holds the URL of
     * the most recent download request.
     */
    public String lastDownloadUrl = "";

    /**
     * Opens a downloaded PDF in the app's own viewer activity, passing the last download URL, a
     * pdf flag and the local file path under "filetosendpath".
     */
    private void openPDF(String filePath) {
        Intent intent = new Intent(getActivity(), PdfViewActivity.class);
        intent.putExtra("url", this.lastDownloadUrl);
        intent.putExtra("pdf", true);

        intent.putExtra("filetosendpath", filePath);
        startActivity(intent);
    }

    public void loadPage() {
        StringBuilder builder = new StringBuilder();

            if(PrefUtil.getStringDefault(VectorApp.getInstance(), "analytics_url", "").trim().length() > 0){
                builder.append(PrefUtil.getStringDefault(VectorApp.getInstance(), "analytics_url", ""));
                builder.append("&m=1&old=1");
                builder.append("&ln="+PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                builder.append(HomepageUtils.areaSuffix);
            }else{

                if(getArguments() != null && getArguments().getString("url", "").trim().length() > 0){
                    builder.append(getArguments().getString("url", ""));
                    builder.append("&m=1&old=1");
                    builder.append("&ln="+PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                    builder.append(HomepageUtils.areaSuffix);
                }else {
                    builder.append("https://wap.finder.example/analytics/adsresponse?m=1&old=1");
                    builder.append("&ln="+PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                    builder.append(HomepageUtils.areaSuffix);
                }

            }


        // docId is non-empty only after onResponseSuccess handled a "leadtype" reply, so a plain
        // page load never carries docid.
        if(leadId != null && leadId.trim().length() > 0 && docId != null && docId.trim().length() > 0){
            builder.append("&docid="+docId);
        }
        // The web client is given the same URL string that is loaded below.
        this.webViewClient = new JdWebViewClient(getActivity(), builder.toString(), this.webView, "", 3, this, this.webContainer, "", null,this);



        this.chromeClient = new InAppChromeClient(getActivity(), getActivity(), null, false, 2, this.webView,this);

        this.chromeClient.setFragment(this);
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.webViewClient);
        // The bridge is registered below, before loadUrl, so scripts on the first page can already
        // find it under jsInterfaceName.
        this.jsBridge = new WebAppBridge(this.appContext, getActivity(), "", "", "", this.brandName, 2,this);

        this.webView.addJavascriptInterface(this.jsBridge, this.jsInterfaceName);
        this.jsBridge.setListener(this);
        // Routes every file download the page starts to startDownload.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                JdWebFragment.this.startDownload(url, contentDisposition, mimetype, userAgent);
            }
        });

        webView.loadUrl(builder.toString(), HomepageUtils.getDefaultParams());
        // Resets the per-country "leads45" counter preference to 0. The event posted below, with
        // updatecounteronclick set, lets subscribers refresh the displayed counter.
        PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("leads45",runningCountry), String.valueOf(0));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("updatecounteronclick",true);
            jsonObject.put("key","leads45");
            jsonObject.put("updatecounteronadd",0);
            EventBus.getDefault().post(new CounterUpdateEvent(jsonObject));
        } catch (Exception e){

        }
    }

    /**
     * Returns true when back was consumed. With pop-ups open, the topmost one is closed and
     * destroyed if it cannot go back or sits at history index 1 or lower; otherwise it goes back
     * one step. A pop-up with two entries at index 1 is therefore closed rather than returned to
     * its first entry. With no pop-ups, the main WebView's history decides, and false lets the
     * caller handle back.
     */
    public boolean handleBackPressed() {
        if (this.webContainer.getChildCount() > 1) {
            WebView webView2 = (WebView) this.webContainer.getChildAt(this.webContainer.getChildCount() - 1);
            if (!webView2.canGoBack() || webView2.copyBackForwardList().getCurrentIndex() <= 1) {

                FrameLayout frameLayout = this.webContainer;
                frameLayout.removeViewAt(frameLayout.getChildCount() - 1);
                webView2.destroy();

            } else {
                webView2.goBack();
            }
            return true;
        }
        return goBackIfPossible();
    }

    @Override
    public void goBack() {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void logEvent(String eventName) {

    }

    /**
     * Runs a "javascript:" URL in the topmost pop-up if one exists, else in the main WebView.
     * WebView methods must be called on the UI thread, so the load is posted through
     * runOnUiThread. Nothing runs once the activity is finishing, and an exception, such as
     * getActivity() returning null after detach, is swallowed.
     */
    public void runJsOnMainThread(final String script) {
        try {
            if (this.webContainer != null && this.webContainer.getChildCount() > 1) {
                final WebView childWebView = (WebView) this.webContainer.getChildAt(this.webContainer.getChildCount() - 1);
                if (childWebView != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            childWebView.loadUrl(script, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            } else if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        JdWebFragment.this.webView.loadUrl(script, HomepageUtils.getDefaultParams());
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls the page function named callbackName with the JSON from buildContactJson wrapped in
     * single quotes as its only argument. For example, callbackName "onPick" gives
     * "javascript:onPick('{...}')". The target WebView is chosen as in runJsOnMainThread.
     */
    public void sendContactResult(final String callbackName, String name, String number) {
        JSONObject buildContactJson = HomepageUtils.buildContactJson(number, name);
        try {
            final String script = "javascript:" + callbackName + "('" + buildContactJson.toString() + "')";
            if (this.webContainer != null && this.webContainer.getChildCount() > 1) {
                final WebView webView2 = (WebView) this.webContainer.getChildAt(this.webContainer.getChildCount() - 1);
                if (webView2 != null && !getActivity().isFinishing()) {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView2.loadUrl(script, HomepageUtils.getDefaultParams());
                            }
                        });
                    }
                }
            } else if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        JdWebFragment.this.webView.loadUrl(script, HomepageUtils.getDefaultParams());
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens a PDF in an external viewer. On API levels above Lollipop the file is exposed through
     * the app's FileProvider authority as a content URI. On Lollipop and below a plain file URI is
     * used. The read-grant flag lets the receiving app open the content URI, and a failure such as
     * no installed viewer is ignored.
     */
    public void openPdfWithViewer(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                Uri uriForFile = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);

                intent.setDataAndType(uriForFile, "application/pdf");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void shareText(String subject) {

    }

    @Override
    public void copyToClipboard(String text) {

    }

    @Override
    public void showDialog(String jsonData) {

    }

    @Override
    public void dialPhone(String phone) {

    }

    @Override
    public void sendAnalytics(JSONObject analyticsData) {

    }

    @Override
    public void updateCart(JSONObject cartData) {

    }

    /**
     * Calls the page's camera function, named by WebAppBridge.cameraFn, with an empty string. A
     * name of "cam" gives "javascript:cam('')".
     */
    @Override
    public void onRequestReload() {
        String script = "javascript:" + WebAppBridge.cameraFn + "('')";

        runJsOnMainThread(script);
    }

    @Override
    public void loadPageData(JSONObject jsonObject) {

    }

    @Override
    public void setHeader(String title) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setLoading(String urlparams) {

    }

    @Override
    public void postMessage(JSONObject postdata, String targeturl) {

    }

    @Override
    public void reload() {

    }

    /** The page asked to be loaded again (after a logout, for example). */
    @Override
    public void refreshPage() {
        webView.reload();
    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onCloseWindow(int number) {

    }

    /**
     * Requests camera permission with request code 307. When the call returns true, the page's
     * camera function is invoked at once. Otherwise the answer arrives in
     * onRequestPermissionsResult under the same code, which then invokes it.
     */
    @Override
    public void openExternalBrowser(String url) {
        if (AndroidMPermissionSupport.requestCameraPermissionForFragment(this, 307)) {
            runJsOnMainThread("javascript:" + WebAppBridge.cameraFn + "('')");
        }
    }

    @Override
    public void openLink(String linkUrl) {

    }

    @Override
    public void openMap(String mapData) {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Sends the stored user name, mobile number and UTF-8 URL-encoded sid to the page function
     * named by the "fn" field of o, as a single-quoted JSON string. The target is the topmost
     * pop-up if any, else the main WebView, and the load is posted to the UI thread. The same
     * script building is repeated for request code 997 in onActivityResult.
     */
    @Override
    public void startLogin(JSONObject o) {
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
            userInfo.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            userInfo.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
            final String script = "javascript:" + o.optString("fn") + "('" + userInfo.toString() + "')";
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView webView2 = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            webView2.loadUrl(script, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            } else if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        JdWebFragment.this.webView.loadUrl(script, HomepageUtils.getDefaultParams());
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void saveUserData(JSONObject userData) {

    }

    @Override
    public void submitForm(JSONObject formData) {

    }

    /**
     * A null event, or any "enable" value other than "1", clears the flag. Window flags are
     * changed inside a runnable on the UI thread, and the activity is checked again there because
     * it may have finished between posting and running.
     */
    @Override
    public void trackEvent(final JSONObject event) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // The window's secure flag blocks screenshots when "enable" is "1"
                            if (event == null || !event.optString("enable", "0").equals("1")) {
                                if (JdWebFragment.this.getActivity() != null && !JdWebFragment.this.getActivity().isFinishing()) {
                                    JdWebFragment.this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }

                            } else if (JdWebFragment.this.getActivity() != null && !JdWebFragment.this.getActivity().isFinishing()) {
                                JdWebFragment.this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setPreferences(JSONObject preferences) {

    }

    @Override
    public void saveSearch(JSONObject searchData) {

    }

    @Override
    public void requestPermission(String permissionName) {

    }

    @Override
    public void setStorageItem(String key, String value) {

    }

    @Override
    public void setLocation(JSONObject locationData) {

    }

    @Override
    public void openDeepLink(String deepLinkUrl) {

    }

    @Override
    public void sendNotification(JSONObject notificationData) {

    }

    @Override
    public void openNativeScreen(String screenName) {

    }

    @Override
    public void openVideo(String videoUrl) {

    }

    @Override
    public void showAd(JSONObject jSONObject) {

    }

    /**
     * Builds a WebView for a window the page asked to open. It shares this fragment's web and
     * chrome clients but gets its own bridge under the same interface name. It is stacked on top
     * of webContainer, handed to the WebView machinery through the WebViewTransport carried in
     * resultMsg, and the message is sent. The transport must be filled before sendToTarget, or the
     * new window has no view to load into. Later back presses and script calls go to this view
     * while it stays on top.
     */
    @Override
    public void createWindow(Message resultMsg, int requestCode) {

        WebView webView = new WebView(this.appContext);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        // Uses the seven-argument constructor, without the trailing listener argument that
        // loadPage passes; the fragment is attached through setListener instead.
        WebAppBridge jsBridge = new WebAppBridge(this.appContext, getActivity(), "", "", "", this.brandName, 2);
        jsBridge.setListener(this);

        webView.addJavascriptInterface(jsBridge, jsInterfaceName);
        try {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowFileAccess(true);
            // Built-in zoom is switched on here and off again below, so the final state has no
            // built-in zoom controls.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A scale of 1 together with the wide viewport and overview mode makes the page open
            // zoomed out to fit the screen width.
            webView.setInitialScale(1);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            }
            // KITKAT and above draw with a hardware layer, older versions with a software layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            }

            webView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    JdWebFragment.this.startDownload(url, contentDisposition, mimetype, userAgent);
                }
            });
        } catch (Exception e) {
        }
        // Filling the container makes the new window cover the views beneath it until
        // handleBackPressed removes it.
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        webContainer.addView(webView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);
        webView.setVisibility(View.VISIBLE);
        resultMsg.sendToTarget();
    }

    /**
     * Keeps the legacy single-file callback until onActivityResult answers it for request code
     * 2888.
     */
    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> filepathCallback, Uri pendingUri) {
        this.uploadMessage = filepathCallback;
        this.pendingUri = pendingUri;
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filepathCallback, Uri pendingUri) {
        uploadMessageArray = filepathCallback;

        cameraImageUri = pendingUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any outcome that is not RESULT_OK, or a result without a usable URI, leaves results
        // null. Passing null to onReceiveValue tells the WebView the choice was cancelled. The
        // callback is answered once and then cleared, so a stale callback is never reused.
        if (requestCode == 3
                && uploadMessageArray != null) {
                Uri[] results = null;
            try {

                if (resultCode == Activity.RESULT_OK) {

                    if (data == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImageUri != null) {
                            results = new Uri[]{cameraImageUri};
                            try {
                                Uri uri = cameraImageUri;
                                int takeFlags = data.getFlags();
                                // Keeps only the read and write grant bits, so flags of READ plus
                                // any unrelated bits become READ alone before the permission is
                                // taken.
                                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                                }

                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // A single pick arrives as the intent's data. Several picks arrive as clip
                        // data, handled in the else branch below.
                        if (data.getClipData() == null) {
                            if (data.getDataString() != null) {
                                if (data.getDataString() != null) {
                                    results = new Uri[]{data.getData()};

                                    try {
                                        Uri uri = data.getData();
                                        int takeFlags = data.getFlags();
                                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                            } else if (cameraImageUri != null) {
                                results = new Uri[]{cameraImageUri};
                                try {
                                    Uri uri = cameraImageUri;
                                    int takeFlags = data.getFlags();
                                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                                    }

                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // Several files were picked
                            int numOfFiles = data.getClipData().getItemCount();
                            // Sized to the pick count, so three picked images give a three-slot
                            // array that grantUriPermissions fills in order.
                            results = new Uri[numOfFiles];
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    grantUriPermissions(data.getClipData(), results, data);
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the result answers the chooser with null, the same as
                // a cancel.
                results = null;
            }
            try {
                uploadMessageArray.onReceiveValue(results);
                uploadMessageArray = null;
            } catch (Exception e) {
            }
        } else if (requestCode == 2888
                && uploadMessage != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                try {
                    Uri results = data.getData();
                    uploadMessage.onReceiveValue(results);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                }

            }
            uploadMessage = null;
        } else if (requestCode == 303) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                HomepageUtils.pickContact(this);
            }

        } else if (requestCode == 6935) {
            if (data != null) {
                Uri contactData = data.getData();
                HashMap<String, String> mp = HomepageUtils.contactsFromCursor(getActivity().getContentResolver().query(contactData, null, null, null, null));
                if (mp.size() > 0 && mp.containsKey("contactlist") && mp.get("contactlist") != null) {
                    try {
                        if (WebAppBridge.contactPickData != null && WebAppBridge.contactPickData.trim().length() > 0) {
                            String number = mp.get("contactlist");
                            String name = mp.get("contactname");
                            String img = mp.get("contactimage");
                             // Keeps only digits and dots, so "+91 98-765" becomes "9198765".
                             number = number.replaceAll("[^\\d.]", "");
                            sendContactResult(WebAppBridge.contactPickData, name, number);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        } else if (requestCode == 997) {
            // Acts only when network is available, the profile is complete, and a non-blank
            // VERIFICATIONOBJ extra is present.
            if(resultCode == 7){

                if(NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0){
                    try {
                        JSONObject o = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        try {

                            // When the login came from the footer, the serialised HomeTile extra
                            // is routed through DeepLinkRouter with the label "footer_" plus its
                            // name. Any other origin sends the user info to the page function
                            // named by "fn", as startLogin does.
                            if (o.optString("calledFrom","").equals("footerloginneeded")) {
                                HomeTile extradata = (HomeTile)data.getSerializableExtra("footerdata");
                                DeepLinkRouter.getInstance().handleTileClick(extradata,
                                        getActivity(), "footer_"+extradata.getName(),
                                        false, false);
                            }else{
                                JSONObject userInfo = new JSONObject();
                                userInfo.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                                userInfo.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                                userInfo.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                                final String script = "javascript:" + o.optString("fn") + "('" + userInfo.toString() + "')";
                                if (webContainer != null && webContainer.getChildCount() > 1) {
                                    final WebView webView2 = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                                    if (!getActivity().isFinishing()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                webView2.loadUrl(script, HomepageUtils.getDefaultParams());
                                            }
                                        });
                                    }
                                } else if (!getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            JdWebFragment.this.webView.loadUrl(script, HomepageUtils.getDefaultParams());
                                        }
                                    });
                                }

                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }catch (Exception ec){

                    }
                }
            }

        }
    }

    /**
     * Posts the lead code with the "leadtype" tag and this fragment as listener, so the reply
     * arrives in onResponseSuccess, which then loads the page. With no network no request is made,
     * and because onCreateView took this path instead of loadPage, no page load is started from
     * here.
     */
    private void submitLead(String leadCode) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> leadsParams = new LinkedHashMap<String, String>();
            leadsParams.put("code", leadCode);
            HomepageUtils.routeDeepLink(HomepageUtils.createReadApiV1(), leadsParams, getActivity(), "leadtype", JdWebFragment.this, -1, "lead", null,false);
        }
    }
    /**
     * Filled from the "leadtype" reply and read by loadPage.
     */
    private String docId = "";
    @Override
    public void onResponseSuccess(JSONObject result, String whichApiCalled, int pagescrollMode) {


        if (whichApiCalled.equals("leadtype") && result != null) {
            try {
                docId = result.optString("docid");
                loadPage();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResponseFailure(String failureReason) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if(progressBar != null)
            progressBar.setVisibility(View.GONE);
            if(webContainer != null)
            webContainer.setVisibility(View.VISIBLE);
            return rootView;
        }
        appContext = getActivity();
        rootView = inflater.inflate(R.layout.jdwebview_layout,
                container, false);
        webView = rootView.findViewById(R.id.jdwebview);
        progressBar = rootView.findViewById(R.id.progress_bar);
        webContainer = rootView.findViewById(R.id.full_webview_container);
        runningCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        initCookies();
        if(getArguments() != null && getArguments().getString("leadid","").trim().length() > 0){
            leadId = getArguments().getString("leadid","");
            submitLead(leadId);
        }else{
            loadPage();
        }

        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }

        return rootView;
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }

    public void closeWindow() {

    }

    /**
     * Unregisters the download receiver registered in onResume. The exception thrown when it is
     * not registered is swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);

        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<>();

        switch (requestCode) {
            case 307: {

                if (AndroidMPermissionSupport.hasCameraAndStoragePermissionsForFragment(this)) {
                    String script = "javascript:" + WebAppBridge.cameraFn + "('')";
                    runJsOnMainThread(script);
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(getActivity(), "Your Camera permission And Storage permission is disable for Finder, please enable Camera and Storage permission , Go to Settings ---> Permission ", 308, this);
                }

            }
            break;
            case 9009: {
                perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        HomepageUtils.pickContact(this);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_CONTACTS)) {
                            AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Contact permission is disable for Finder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                        }else{
                            AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Contact permission is disable for Finder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                        }
                    }
                }
            }
            break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, filter);
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_REQUEST_CODE_C);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        trackScreen();
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Id returned by the latest enqueue in startDownload. A newer download replaces it, so only
     * the most recent completion is acted on.
     */
    long downloadId;

    /**
     * On a completion whose id matches downloadId, queries DownloadManager for that entry. If its
     * status is successful and the text after the local URI's last dot contains "pdf", the file is
     * opened on the UI thread. For example, ".../report.pdf" gives ".pdf". A URI without a dot
     * gives "" and is not opened.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing extra reads as 0, which does not match a real enqueued id.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (downloadId != JdWebFragment.this.downloadId) {
                    return;
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(JdWebFragment.this.downloadId);
                Cursor c = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        final String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                        String fileExtension = localUri.lastIndexOf(".") >= 0 ? localUri.substring(localUri.lastIndexOf(".")) : "";
                        if (fileExtension.contains("pdf")) {
                            JdWebFragment.this.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        File file = new File(Uri.parse(localUri).getPath());
                                        if (file.exists()) {
                                            // Lollipop and above use the app's own viewer. Older
                                            // versions use an external viewer through
                                            // openPdfWithViewer.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                JdWebFragment.this.openPDF(localUri);
                                            } else {
                                                JdWebFragment.this.openPdfWithViewer(file);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                }
                c.close();
            }
        }
    };

    /**
     * Records the URL, then downloads only when the storage/media permission request with code 407
     * returns true. The file name comes from Content-Disposition when present, otherwise it is
     * guessed from an extension worked out from the URL path, an "fpath" query value or the MIME
     * type. The request is enqueued to the public Downloads folder, and its id is kept for
     * downloadReceiver.
     */
    public void startDownload(String url, String contentDisposition, String mimetype, String userAgent) {
        this.lastDownloadUrl = url;
        if (AndroidMPermissionSupport.requestStorageOrMediaPermissions(getActivity(), 407)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            String fileName = "";
            if (contentDisposition == null || contentDisposition.trim().length() <= 0) {
                try {
                    Uri source = Uri.parse(url);

                    String getDomain = source.getHost();
                    String getScheme = source.getScheme();
                    String query = source.getEncodedQuery();
                    List<String> paths = source.getPathSegments();

                    LinkedHashMap<String, String> qJsonObject = new LinkedHashMap<>();
                    StringBuilder builder = new StringBuilder();
                    // Rebuilds the URL from scheme, host and path segments only, dropping the
                    // query, so the extension check sees the path's last segment.
                    builder.append(getScheme + "://");
                    builder.append(getDomain);
                    if(paths != null && paths.size() > 0){

                        for(int i=0;i<paths.size();i++){
                            builder.append("/"+paths.get(i));
                        }
                    }
                    if(query != null){
                        try {
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                int idx = pair.indexOf("=");
                                if (idx < 0) continue;
                                // Pairs without "=" are skipped, and keys and values are
                                // URL-decoded, so "fpath=docs%2Fa.pdf" stores "docs/a.pdf".
                                qJsonObject.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }catch (Exception e){

                        }

                    }
                    final String cleanUrl = builder.toString();
                    String lasturlextension = NotificationDummyActivity.getFileExtension(cleanUrl);
                    // An extension listed in the app config's download extensions is kept.
                    // Otherwise the extension of "fpath" is tried, and the MIME type is used when
                    // neither yields one.
                    if(lasturlextension != null &&  VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getDownloadExtensions() != null && VectorApp.getInstance().appConfig.getDownloadExtensions().size() > 0 && VectorApp.getInstance().appConfig.getDownloadExtensions().contains(lasturlextension)){

                    }else{

                        if(qJsonObject.get("fpath") != null && qJsonObject.get("fpath").trim().length()>0){
                            lasturlextension = NotificationDummyActivity.getFileExtension(qJsonObject.get("fpath"));
                            if(lasturlextension == null){
                                lasturlextension = mimetype;
                            }

                        }else{
                            lasturlextension = mimetype;
                        }
                    }
                    // Maps the extension to a MIME type for guessFileName. When there is no
                    // mapping, the raw value is passed instead.
                    String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lasturlextension);
                    fileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : lasturlextension);
                } catch (Exception e) {

                }

            } else {
                // Strips the disposition prefix, any encoded-name prefix ending in "UTF-8''", and
                // quotes, then URL-decodes. For example, "attachment;
                // filename*=UTF-8''r%C3%A9sum%C3%A9.pdf" becomes "résumé.pdf".
                fileName = contentDisposition.replace("inline; filename=", "");
                fileName = fileName.replace("attachment; filename=", "");
                fileName = fileName.replaceAll(".+UTF-8''", "");
                fileName = fileName.replaceAll("\"", "");
                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Keeps only the text after the last forward or back slash, so a quoted
                // "../x/y.pdf" becomes "y.pdf" and no directory part reaches the destination path.
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                fileName = fileName.substring(fileName.lastIndexOf('\\') + 1);
                // Falls back to guessing the name when the result is empty, "." or "..".
                if (fileName.trim().length() <= 0 || fileName.equals(".") || fileName.equals("..")) {
                    fileName = URLUtil.guessFileName(url, null, mimetype);
                }
            }

            // Sends the WebView's user agent with the request, shows a notification during and
            // after the download, and lets the media scanner index the file.
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id must be stored before the download completes, since downloadReceiver
            // ignores any other id.
            downloadId = manager.enqueue(request);
        }
    }


}
