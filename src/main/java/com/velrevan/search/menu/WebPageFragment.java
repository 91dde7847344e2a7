/*
 * Hosts one WebView page inside a fragment and connects it to native features: downloads, file
 * choosing, contact picking, camera permission and login results. onCreateView either loads the
 * page at once through loadWebPage, or first posts a lead code through sendLead, whose response
 * sets docId and then calls loadWebPage. Popup windows opened by the page are stacked as extra
 * WebViews in webContainer, and handleBackPress, runJavascript and the other script senders treat
 * the last child as the active page whenever the container holds more than one. Downloads go
 * through DownloadManager; the receiver registered in onResume and removed in onPause opens a
 * finished PDF whose id matches the last enqueued one. Native answers reach the page as
 * javascript: URLs that call a function named by the page or held in WebAppInterface.
 */
package com.velrevan.search.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentResolver;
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

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.pdfreader.PdfViewerDialog;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JdWebClient;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.PermissionDeniedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebEventCallback;
import com.velrevan.search.webview.WebAppInterface;
import com.velrevan.search.webview.WebChromeListener;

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

/**
 * Receives page callbacks through the JS bridge and web clients, lead responses through
 * ResponseCallback, and denied-permission notices. Many of the bridge callbacks have empty bodies,
 * so those page requests are accepted and produce no native action.
 */
public class WebPageFragment extends Fragment implements JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ResponseCallback, PermissionDeniedListener {

    /**
     * Container for the page and for popup WebViews added by onCreateWindow. A child count above
     * one means a popup is open, and the last child is then the view that back presses and script
     * calls act on.
     */
    private FrameLayout webContainer;
    private WebView webView;
    private JdWebClient webClient;
    private ProgressBar progressBar;
    private View rootView;
    private String country;
    /**
     * Single-URI chooser callback stored by openFileChooser; onActivityResult answers it for
     * request code 2888 and then clears it.
     */
    private ValueCallback<Uri> fileCallback;
    private Context context;
    /**
     * Set from the mimeType argument of onShowFileChooser. onActivityResult parses this string as
     * a Uri and returns it as the result when the picker gives back no data URI.
     */
    private String filePath;
    private InAppWebChromeClient chromeClient;
    /** Cancel on the permission-denied dialog answers the page as onPermissionDenied does. */
    private final WebEventCallback permissionCallback = (action, data) -> onPermissionDenied();
    /**
     * Multi-URI chooser callback stored by onShowFileChooser; onActivityResult answers it for
     * request code 3 and then sets it to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String appName="ExampleApp";
    private String jsInterfaceName="JdLiteInterface";
    private WebAppInterface jsBridge;
    /**
     * Non-empty only when the arguments carry "leadid". In that case loadWebPage may add the docid
     * parameter.
     */
    private String leadId="";
    private Uri pendingUri=null;
    /**
     * Id of the most recent enqueue from startDownload. Starting a second download replaces it, so
     * the receiver then ignores the earlier download's completion.
     */
    long downloadId ;

    /**
     * Reacts to completed downloads while the fragment is resumed, because it is only registered
     * between onResume and onPause. A successful download whose local file name ends in a PDF
     * extension is opened.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // A broadcast without the id extra yields 0, which does not match a real enqueued
                // id and so returns early.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (downloadId != WebPageFragment.this.downloadId) {
                    return;
                }
                query.setFilterById(WebPageFragment.this.downloadId);
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = manager.query(query);
                // If the download row is gone, for example removed by the user, the cursor is
                // empty and nothing is opened; the cursor is still closed below.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        final String localUri = cursor.getString(columnIndex);
                        int extensionStart = localUri.lastIndexOf(".");
                        if (extensionStart >= 0 && localUri.substring(extensionStart).contains("pdf")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File filePdf = new File(Uri.parse(localUri).getPath());
                                        if(filePdf.exists()){
                                            // Lollipop and later show the PDF in the in-app
                                            // PdfViewerDialog; older versions hand the file to an
                                            // external viewer through openPdfFile.
                                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                                                showEditNameDialog(localUri);
                                            }else{
                                                openPdfFile(filePdf);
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
                cursor.close();
            }
        }
    };

    /**
     * Builds the page URL from the first source available: the stored "analytics_url" preference,
     * then the "url" argument, then a fixed default. The user number, sid, language (default "en")
     * and PrefKeys.areaParam are appended in each case. The first two sources are joined with
     * "&mobile=", so a stored or passed base URL must already contain a "?" query start.
     */
    public void loadWebPage(){
        StringBuilder url = new StringBuilder();
        if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "analytics_url","").trim().length()>0){
            url.append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "analytics_url",""));
            url.append("&mobile=");
            url.append(SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
            url.append("&m=1");
            url.append("&old=1");
            url.append("&sid="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
            url.append("&ln="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            url.append(PrefKeys.areaParam);
        }else if(getArguments() != null && getArguments().getString("url", "").trim().length()>0) {
            url.append(getArguments().getString("url", ""));
            url.append("&mobile=");
            url.append(SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
            url.append("&m=1");
            url.append("&old=1");
            url.append("&sid="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
            url.append("&ln="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            url.append(PrefKeys.areaParam);
        }else{
            url.append("https://wap.example/analytics/adsresponse?mobile=");
            url.append(SharedPrefs.getStringOrDefault(context, "jd_user_number", ""));
            url.append("&m=1");
            url.append("&old=1");
            url.append("&sid="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
            url.append("&ln="+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            url.append(PrefKeys.areaParam);
        }
        // The docid parameter is added only on the lead path, after onResponseSuccess has filled
        // docId; docId is empty on the direct path, so nothing is added there.
        if(leadId!=null&&leadId.trim().length()>0){
          if(docId!=null&&docId.trim().length()>0){
              url.append("&docid="+docId);
          }
        }
        // Each call builds new clients and a new bridge, so a page reload through this method
        // replaces the previous clients on webView.
        this.webClient =new JdWebClient(getActivity(),url.toString(),webView,"",3,this,webContainer,"",null,this);
        this.chromeClient =new InAppWebChromeClient(getActivity(),getActivity(),null,false,2,webView,this);
        this.chromeClient.setFragment(this);
        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.webClient);
        jsBridge =new WebAppInterface(context,getActivity(),"","","",appName,2,this);
        // Exposes the bridge to page scripts under jsInterfaceName; setListener below routes the
        // bridge's calls back into this fragment's callback methods.
        webView.addJavascriptInterface(jsBridge,jsInterfaceName);
        jsBridge.setListener(this);
        // Every download the page starts in the main WebView goes through startDownload, which
        // checks storage permission and names the file.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startDownload(url,contentDisposition,mimeType,userAgent);
            }
        });
        webView.loadUrl(url.toString(), PrefKeys.getRequestHeaders());
        // Resets the "leads45" counter stored for the current country to "0". The EventBus post
        // then tells other subscribers to refresh that counter; any JSON error is ignored.
        SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("leads45", country),String.valueOf(0));
        try {
            JSONObject mainData1 = new JSONObject();
            mainData1.put("updatecounteronclick", true);
            mainData1.put("key", "leads45");
            mainData1.put("updatecounteronadd", 0);
            EventBus.getDefault().post(new JsonPayload(mainData1));
        }catch (Exception e){
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, for example on return from the back stack, the
        // existing root view and loaded page are reused instead of being inflated again. Only the
        // progress overlay is hidden.
        if (rootView != null) {
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
            if(webContainer!=null) {
                webContainer.setVisibility(View.VISIBLE);
            }
            return rootView;
        }
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressOverlayWebPage);
        webContainer = rootView.findViewById(R.id.web_container);
        // Read before any page load, because loadWebPage uses the country in the counter key.
        country = SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country");
        // On the lead path, the page loads only after the "leadtype" response succeeds. When
        // offline, sendLead sends nothing, and onResponseFailure is empty, so no page is loaded in
        // either case.
        if(getArguments() != null && getArguments().getString("leadid", "").trim().length()>0){
            leadId=getArguments().getString("leadid", "");
            sendLead(leadId);
        }else{
            loadWebPage();
        }
        try {
            // Resize mode lets the soft keyboard shrink the web content instead of covering input
            // fields. A failure, such as a missing activity, is ignored.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e){
        }
        return rootView;
    }

    /**
     * Posts the lead code as parameter "code" with the tag "leadtype"; the reply arrives in
     * onResponseSuccess with that tag.
     */
    private void sendLead(String lead_id) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("code", lead_id);
            PrefKeys.fetchAndRoute(PrefKeys.createDefaultDealsApi(), params, getActivity(),  "leadtype", this, -1,"lead",null);
        }
    }

    /**
     * optString returns an empty string when "docid" is absent, and then loadWebPage skips the
     * docid parameter.
     */
    private String docId="";
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String callFrom, int position) {
        if(callFrom.equals("leadtype")) {
            if (jsonObject != null) {
                try {
                    docId = jsonObject.optString("docid");
                    loadWebPage();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String callFrom) {
    }

    /**
     * Registers the download receiver on every resume; onPause removes it, so the two calls stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, filter);
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwentySeven);
        }catch (Exception e){

        }
    }

    /**
     * Copies each clip item's URI into uris at the same index, so uris must be at least as long as
     * the item count. It then takes persistable read/write access for each item. A failure on one
     * item is logged and the item is still kept in the array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void grantUriPermissions(ClipData clipData, Uri[] uris, Intent intent) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri u = clipData.getItemAt(i).getUri();
            uris[i] = u;
            try {
                int takeFlags = intent.getFlags();
                // takePersistableUriPermission accepts only the read and write grant bits, so
                // every other intent flag is masked away first.
                takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                ContentResolver resolver =  getActivity().getContentResolver();
                resolver.takePersistableUriPermission(u, takeFlags);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering throws if the receiver was never registered, for example when
            // registration in onResume failed; that exception is ignored.
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        }catch (Exception e){

        }
    }

    /**
     * Hides the loading overlay and shows the container once any page load finishes.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the press was consumed. With a popup open, the popup steps back if its
     * history index is above 1; for example at index 2 it goes back to 1. At index 1 or 0 the
     * popup is removed from the container and destroyed instead.
     */
    public boolean handleBackPress() {
        if(webContainer.getChildCount()>1){
            WebView webView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
            if (webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > 1) {
                webView.goBack();
            }else{
                webContainer.removeViewAt(webContainer.getChildCount() - 1);
                webView.destroy();
            }
            return  true;
        }
        return goBackInWebView();
    }

    /**
     * Returns false when the main page has no history, letting the caller handle the back press
     * itself.
     */
    private boolean goBackInWebView(){
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onNavigate(String callBackFn) {

    }

    @Override
    public void onSubmit(String key) {

    }

    @Override
    public void onSearchPayload(JSONObject payload) {

    }

    @Override
    public void onResultPayload(JSONObject payload) {

    }

    @Override
    public void onBookingPayload(JSONObject payload) {

    }

    /**
     * Sends the stored name, mobile number and URL-encoded sid to the page function named in the
     * payload's "fn". The JSON is quoted as a JS string literal, so fn "cb" becomes
     * javascript:cb("{\"name\":...}").
     */
    @Override
    public void onCartPayload(JSONObject payload) {
        try {
            JSONObject profileObject = new JSONObject();
            profileObject.put("name", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));
            profileObject.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            // URL-encoding the sid turns characters such as "+" into "%2B" before it goes into the
            // JSON.
            profileObject.put("sid", URLEncoder.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"sid",""), "UTF-8"));
            String js = "javascript:" + payload.optString("fn") + "(" + JSONObject.quote(profileObject.toString()) + ")";
            // Uses the same target rule as runJavascript: the top popup when one is open,
            // otherwise the main WebView.
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView activeWebView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activeWebView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            } else {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void onProfilePayload(JSONObject payload) {

    }

    @Override
    public void onDetailPayload(JSONObject payload) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onListPayload(JSONObject payload) {

    }

    @Override
    public void onFilterPayload(JSONObject payload) {

    }

    @Override
    public void onTokenReceived(String token) {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void onUpdateData(String callBackFn) {

    }

    @Override
    public void onOrderPayload(JSONObject payload) {

    }

    @Override
    public void showDialog(String message) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void shareText(String message) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void setLocation(String location) {

    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setCityName(String city) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    /**
     * Answers the page's request for a new window by creating a WebView that shares this
     * fragment's client and chrome client. It gets its own bridge under the same interface name
     * and is stacked on top of webContainer.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreateWindow(Message resultMsg, int type) {
        WebView newWebView = new WebView(context);
        newWebView.setVerticalScrollBarEnabled(false);
        newWebView.setHorizontalScrollBarEnabled(false);
        newWebView.setWebViewClient(webClient);
        newWebView.setWebChromeClient(chromeClient);
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.getSettings().setSaveFormData(false);
        // The popup bridge is built without the trailing listener argument, but setListener below
        // still routes its calls to this fragment.
        WebAppInterface popupBridge =new WebAppInterface(context,getActivity(),"","","",appName,2);
        popupBridge.setListener(this);
        newWebView.addJavascriptInterface(popupBridge,jsInterfaceName);
        try {
            // Built-in zoom is enabled here and disabled a few lines later; the later call wins,
            // so the popup ends with zoom controls off.
            newWebView.getSettings().setLoadWithOverviewMode(true);
            newWebView.getSettings().setUseWideViewPort(true);
            newWebView.getSettings().setAllowFileAccess(true);
            newWebView.getSettings().setBuiltInZoomControls(true);
            newWebView.getSettings().setDomStorageEnabled(true);
            // An initial scale of 1 percent, together with overview mode and wide viewport, makes
            // the popup open zoomed out to the page width.
            newWebView.setInitialScale(1);
            newWebView.getSettings().setBuiltInZoomControls(false);
            newWebView.getSettings().setDisplayZoomControls(false);
            newWebView.getSettings().setGeolocationEnabled(true);
            newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            newWebView.getSettings().setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS popup load some HTTP subresources, such as
                // images, while blocking others.
                newWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                newWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                newWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                newWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                newWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            }
            // Downloads started inside a popup use the same naming and permission path as the main
            // page.
            newWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    startDownload(url,contentDisposition,mimeType,userAgent);
                }
            });
        }catch (Exception e){

        }
        newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added as the last child, so it becomes the target of back presses and script calls until
        // handleBackPress removes it.
        webContainer.addView(newWebView);
        // The transport must hold the new WebView before sendToTarget, because the sending WebView
        // loads the popup content into whatever view the transport carries.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        newWebView.setVisibility(View.VISIBLE);
        resultMsg.sendToTarget();
    }

    /**
     * Enqueues a DownloadManager request only when the storage-permission helper returns true.
     * Otherwise nothing is enqueued, and there is no branch for request code 407 in
     * onRequestPermissionsResult that would restart the download.
     */
    public void startDownload(String url,String contentDisposition,String mimeType,String userAgent){
        if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(getActivity(), 407)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String fileName = "";
            // Takes the name from Content-Disposition. For example `attachment;
            // filename="report.pdf"` loses its prefix and quotes and becomes report.pdf.
            // `attachment; filename*=UTF-8''r%C3%A9sum%C3%A9.pdf` has everything up to UTF-8''
            // removed and then decodes to résumé.pdf.
            if (contentDisposition != null && contentDisposition.trim().length() > 0) {
                fileName = contentDisposition
                        .replace("inline; filename=", "")
                        .replace("attachment; filename=", "")
                        .replaceAll(".+UTF-8''", "")
                        .replaceAll("\"", "");
                try {
                    // URLDecoder also turns "+" into a space, so "my+file.pdf" becomes "my
                    // file.pdf".
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                fileName = lastPathSegment(fileName);
                // A header that leaves no usable name, such as an empty string, "." or "..", falls
                // back to a name guessed from the URL and MIME type.
                if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                    fileName = URLUtil.guessFileName(url, null, mimeType);
                }
            } else {
                // Without Content-Disposition, the URL is rebuilt as scheme, host and path without
                // the query. Its extension is then weighed against the "fpath" query parameter and
                // the MIME type.
                try {
                    Uri uri = Uri.parse(url);
                    String domain = uri.getHost();
                    String scheme = uri.getScheme();
                    String query = uri.getEncodedQuery();
                    List<String> pathSgmnts = uri.getPathSegments();
                    LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                    StringBuilder sb = new StringBuilder();
                    sb.append(scheme + "://");
                    sb.append(domain);
                    if (pathSgmnts != null && pathSgmnts.size() > 0) {
                        for (int i = 0; i < pathSgmnts.size(); i++) {
                            sb.append("/" + pathSgmnts.get(i));
                        }
                    }
                    if (query != null) {
                        try {
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                int idx = pair.indexOf("=");
                                if (idx < 0) continue;
                                // Keys and values are URL-decoded and keys are trimmed. A pair
                                // without "=" is skipped, and a repeated key keeps its last value.
                                paramMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Use a known extension from the URL path, then from the "fpath" parameter, else the mime type
                    String fileExt = NotificationDummyActivity.getFileExtension(sb.toString());
                    // An extension counts only if it appears in the app config's download list; an
                    // absent or empty list means no URL-derived extension is ever accepted. For
                    // example, path ".../doc.xyz" with xyz unlisted and fpath "/files/a.pdf" with
                    // pdf listed gives "pdf".
                    if (fileExt == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(fileExt)) {
                        if (paramMap.get("fpath") != null && paramMap.get("fpath").trim().length() > 0) {
                            fileExt = NotificationDummyActivity.getFileExtension(paramMap.get("fpath"));
                            if (fileExt == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(fileExt)) {
                                fileExt = mimeType;
                            }
                        } else {
                            fileExt = mimeType;
                        }
                    }
                    // fileExt may be an extension or a full MIME type. "pdf" maps to
                    // "application/pdf", while a value that is already a MIME type maps to null
                    // and is passed through as it is.
                    String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                    fileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : fileExt);
                } catch (Exception e) {
                }
            }
            request.setMimeType(mimeType);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into the public Downloads folder under the derived name; the completion
            // notification stays visible after the download ends.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // Remembered so the completion receiver can match this download and open it if it is a
            // PDF.
            downloadId = dManager.enqueue(request);
        }
    }

    /**
     * Keeps only the text after the last "/" or "\\", so "a/b\\c.pdf" gives "c.pdf". With no
     * separator, sep is -1 and the whole string is returned trimmed.
     */
    private static String lastPathSegment(String name) {
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(sep + 1).trim();
    }

    @Override
    public void onCloseWebView() {

    }

    @Override
    public void onReload() {

    }

    /**
     * Requests camera permission with code 307. When the handler returns true, the page's camera
     * callback runs at once with an empty argument. Otherwise the answer arrives in
     * onRequestPermissionsResult under code 307.
     */
    @Override
    public void onEventName(String eventName) {
        if(FeedActionHandler.getInstance().requestCameraPermission(this, 307)) {
            String js = "javascript:" + WebAppInterface.cameraCallbackFn + "('" + "" + "')";
            runJavascript(js);
        }
    }

    @Override
    public void onPhoneDialed(String callBackFn) {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void openNativePage(String pageName) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs, Uri acceptType) {
        // Kept until onActivityResult receives request code 2888.
        fileCallback = uploadMsgs;
        pendingUri=acceptType;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String mimeType) {
        // Kept until onActivityResult receives request code 3; the mime type is reused there as a
        // fallback URI string.
        this.filePathCallback = filePathCallback;
        this.filePath=mimeType;
    }

    /**
     * Calls the same empty-argument camera callback as a grant does, so the page cannot tell from
     * the argument alone whether access was given.
     */
    @Override
    public void onPermissionDenied() {
        String js = "javascript:" + WebAppInterface.cameraCallbackFn + "('" + "" + "')";
        runJavascript(js);
    }

    /**
     * Runs a javascript: URL in the top popup when one is open, otherwise in the main WebView. It
     * is posted to the UI thread and skipped while the activity is finishing. Errors are
     * swallowed, including a null activity after detach.
     */
    public void runJavascript(final String js) {
        try {
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView activeWebView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (activeWebView != null&&!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activeWebView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            } else {
                if(!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the contact through PrefKeys and passes it as a quoted JSON string to the page
     * function callBackFn. A null lookup result throws inside the try, and then nothing is sent.
     */
    public void sendContactToJs(String callBackFn,String contactName,String contactNum){
        JSONObject contactObj=null;
        contactObj=PrefKeys.lookupContact(contactNum,contactName);
        try {
            String js = "javascript:" + callBackFn + "(" + JSONObject.quote(contactObj.toString()) + ")";
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView activeWebView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (activeWebView != null&&!getActivity().isFinishing()&&!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activeWebView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            } else {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(js, PrefKeys.getRequestHeaders());
                        }
                    });
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void saveValue(String key) {

    }

    @Override
    public void onPayloadWithTag(JSONObject payload, String callBackTag) {

    }

    /**
     * Dispatches on request code. Code 3 and 2888 answer file choosers, 303 retries the contact
     * picker, 6935 returns a picked contact, and 997 handles the login result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every path through this branch, including cancel and errors, ends by passing results,
        // possibly null, to the stored callback and then clearing it. This lets the page's pending
        // file request complete.
        if (requestCode == 3) {
            if (null == filePathCallback) {
                return;
            }
            Uri[] results = null;
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        // With no result intent, the mime-type string saved by onShowFileChooser
                        // is parsed and returned as the single result.
                        if (filePath != null) {
                            try {
                                int takeFlags = data.getFlags();
                                takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    ContentResolver resolver = getActivity().getContentResolver();
                                    resolver.takePersistableUriPermission(Uri.parse(filePath), takeFlags);
                                }
                            } catch (Exception e) {
                            }
                            results = new Uri[]{Uri.parse(filePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        // A single pick comes back as the data URI; a multiple pick comes back as
                        // ClipData and is handled in the else branch.
                        if (data.getClipData() == null) {
                            if (dataString != null) {
                                if (data.getDataString() != null) {
                                    Uri u = data.getData();
                                    try {
                                        int takeFlags = data.getFlags();
                                        takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            ContentResolver resolver = getActivity().getContentResolver();
                                            resolver.takePersistableUriPermission(u, takeFlags);
                                        }
                                    } catch (Exception e) {

                                    }
                                    results = new Uri[]{u};
                                }
                            } else if (filePath != null) {
                                try {
                                    int takeFlags = data.getFlags();
                                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        ContentResolver resolver = getActivity().getContentResolver();
                                        resolver.takePersistableUriPermission(Uri.parse(filePath), takeFlags);
                                    }
                                } catch (Exception e) {

                                }
                                results = new Uri[]{Uri.parse(filePath)};
                            }
                        } else {
                            try {
                                int numberOfFilesSelected =
                                        data.getClipData().getItemCount();
                                // The array is sized to the selection count but filled only on
                                // KitKat and later; on older versions every entry stays null.
                                results = new Uri[numberOfFilesSelected];
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    grantUriPermissions(data.getClipData(), results, data);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                results = null;
            }
            try {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } catch (Exception e) {

            }
        } else if (requestCode == 2888) {
            if (null == fileCallback) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    try {
                        Uri result = data.getData();
                        fileCallback.onReceiveValue(result);
                    } catch (Exception exception) {
                        Toast.makeText(getActivity(), "activity :" + exception,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
            fileCallback = null;
        } else if (requestCode == 303) {
            // Re-checks contact access and opens the picker only if it is now granted. Code 303 is
            // the code the denied-contact dialogs in onRequestPermissionsResult pass.
            int permissionCheckPhoneCal = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS);
            if (permissionCheckPhoneCal == PackageManager.PERMISSION_GRANTED) {
                PrefKeys.pickContact(this);
            }
        } else if (requestCode == 6935) {
            // Reads the picked contact into a map and sends it only when "contactlist" is present
            // and a pending page callback name is stored in WebAppInterface.
            if (data != null) {
                Uri contactData = data.getData();
                Cursor phoneCur = getActivity().getContentResolver().query(contactData, null, null, null, null);
                HashMap<String, String> resultData = PrefKeys.readContactsMap(phoneCur);
                if (resultData.size() > 0 && resultData.containsKey("contactlist") && resultData.get("contactlist") != null) {
                    try {
                        if (WebAppInterface.pendingContactData != null && WebAppInterface.pendingContactData.trim().length() > 0) {
                            String contactNum = resultData.get("contactlist");
                            String contactName = resultData.get("contactname");
                            String contactImage = resultData.get("contactimage");
                            // Removes every character except digits and dots, so "+1 (555)
                            // 010-9999" becomes "15550109999".
                            contactNum = contactNum.replaceAll("[^\\d.]", "");
                            sendContactToJs(WebAppInterface.pendingContactData, contactName, contactNum);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }else if(requestCode==997){
            // Acts only on result code 7, with a connection and a stored user number. The result
            // must also carry a non-empty verification JSON extra.
            if(resultCode==7){
                if(ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    if (PrefKeys.hasUserNumber()) {
                        if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            try {
                                JSONObject verificationObj=new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                                try {
                                    // A verification object from any source other than
                                    // "footerloginneeded" gets the profile JSON sent to its "fn"
                                    // callback. The footer case instead replays the footer click
                                    // carried in the "footerdata" extra.
                                    if(!verificationObj.optString("calledFrom","").equals("footerloginneeded")) {
                                        JSONObject profileObject = new JSONObject();
                                        profileObject.put("name", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));
                                        profileObject.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                                        profileObject.put("sid", URLEncoder.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                                        String js = "javascript:" + verificationObj.optString("fn") + "(" + JSONObject.quote(profileObject.toString()) + ")";
                                        if (webContainer != null && webContainer.getChildCount() > 1) {
                                            final WebView activeWebView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                                            if (!getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        activeWebView.loadUrl(js, PrefKeys.getRequestHeaders());
                                                    }
                                                });
                                            }
                                        } else {
                                            if (!getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        webView.loadUrl(js, PrefKeys.getRequestHeaders());
                                                    }
                                                });
                                            }
                                        }
                                    }else{
                                        FooterData fd=(FooterData)data.getSerializableExtra("footerdata");
                                        FeedActionHandler.getInstance().handleFooterClick(fd, getActivity(), "footer_" + fd.getName(), false, false);
                                    }
                                }catch (Exception e){
                                    e.getMessage();
                                }
                            }catch (Exception e){
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> multipleResults = new HashMap<>();
        // Camera and storage both default to 0 before the actual results overwrite them. An empty
        // grantResults array, as from a cancelled request, does nothing.
        if (requestCode == 307) {
            multipleResults.put(Manifest.permission.CAMERA, 0);
            multipleResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            if ((grantResults.length > 0)) {
                for (int i = 0; i < permissions.length; i++) {
                    multipleResults.put(permissions[i], grantResults[i]);
                }
                // Both granted: the page's camera callback runs with an empty argument.
                if ((multipleResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && multipleResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    String js = "javascript:" + WebAppInterface.cameraCallbackFn + "('" + "" + "')";
                    runJavascript(js);
                } else {
                    // When a rationale applies to both permissions, the callback runs without a
                    // dialog. When both are denied otherwise, a combined settings dialog is shown.
                    // When only one is denied, that permission's own dialog is shown; each dialog
                    // uses code 308 and permissionCallback.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String js = "javascript:" + WebAppInterface.cameraCallbackFn + "('" + "" + "')";
                        runJavascript(js);
                    } else if (multipleResults.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && multipleResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Camera permission And Storage permission is disable for ExampleApp, please enable Camera and Storage permission , Go to Settings ---> Permission ", 308, permissionCallback);
                    } else {
                        if (multipleResults.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 308, permissionCallback);
                        } else if (multipleResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, permissionCallback);
                        }
                    }
                }
            }
        } else if (requestCode == 9009) {
            // Contact access granted opens the picker. Both denied branches show the same dialog
            // with code 303, whose result the 303 branch of onActivityResult re-checks.
            multipleResults.put(Manifest.permission.READ_CONTACTS, 0);
            if ((grantResults.length > 0)) {
                for (int i = 0; i < permissions.length; i++) {
                    multipleResults.put(permissions[i], grantResults[i]);
                }
                if ((multipleResults.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    PrefKeys.pickContact(this);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Contact permission is disable for ExampleApp,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Contact permission is disable for ExampleApp,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    }
                }
            }
        }
    }

    /**
     * Opens the PDF in an external viewer with read access granted. Above Lollipop a FileProvider
     * content URI is used, otherwise a file URI. The receiver calls this only below Lollipop, so
     * from there the file URI branch is taken. A failure such as no viewer app is ignored.
     */
    public void openPdfFile(File pdfFile) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                uri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", pdfFile);
                intent.setDataAndType(uri, "application/pdf");
            }else {
                uri = Uri.fromFile(pdfFile);
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * Shows the in-app PdfViewerDialog for the downloaded file's local URI string. It uses the
     * platform android.app FragmentManager, since PdfViewerDialog is a platform DialogFragment.
     */
    private void showEditNameDialog(String filePath) {
        FragmentManager fm = getActivity().getFragmentManager();
        DialogFragment editNameDialogFragment = PdfViewerDialog.newInstance(filePath);
        editNameDialogFragment.setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        editNameDialogFragment.show(fm, "fragment_edit_name");
    }
}
