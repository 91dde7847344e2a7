/*
 * Loads an edit-list web page for one document id in a WebView and services the page's native
 * requests: barcode and QR scans, camera prompts, redirection callbacks, file downloads and pop-up
 * windows. onCreateView builds the view once and calls loadEditListPage, which assembles the page
 * URL from stored preferences and the "docid" argument and wires the web client, chrome client and
 * download listener. Scan results and JavaScript calls travel back through loadPageUrl, which
 * targets the topmost pop-up WebView in the container when one exists. Downloads are queued with
 * DownloadManager, and a receiver registered between onResume and onPause opens finished PDFs.
 */
package com.velrevan.search.detailpage;

import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.materialbarcode.BarcodeCallbacks;
import com.velrevan.search.materialbarcode.BarcodeScannerBuilder;
import com.velrevan.search.pdfreader.PdfViewerDialog;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JdWebClient;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebAppInterface;
import com.velrevan.search.webview.WebChromeListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bridge, chrome, page-finished and response callback interfaces so that the
 * clients created in loadEditListPage and onCreateWindow can call back into this fragment.
 */
public class DetailPageFragment extends Fragment implements
        JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ResponseCallback {
    private View rootView;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout container;
    private Context context;
    private WebAppInterface jsBridge;
    private JdWebClient webViewClient;
    private InAppWebChromeClient chromeClient;
    /**
     * Application name and JavaScript object name handed to each pop-up's WebAppInterface; the
     * pop-up page reaches native code under jsInterfaceName.
     */
    private String appName = "CityGuide";
    private String jsInterfaceName = "JdLiteInterface";
    /**
     * Prefix that loadScanResult puts before scanned QR text. It is static, so one value is shared
     * by every instance. With the default empty string, a scan loads only when its raw text is
     * itself an http or https URL.
     */
    public static String baseUrl = "";
    /** Keys of the listing data that the result page hands to the detail page (DetailsPageFragment reads them). */
    public static String comingFromListPageKey = DetailsPageFragment.comingFromListPageKey;
    public static String redirectionTypeKey = DetailsPageFragment.redirectionTypeKey;
    public static String bdTextKey = DetailsPageFragment.bdTextKey;
    public static String bdMsgKey = DetailsPageFragment.bdMsgKey;
    public static String bdCaptionKey = DetailsPageFragment.bdCaptionKey;
    public static String comingMovieDateKey = DetailsPageFragment.comingMovieDateKey;
    /** The result lists' names for the same keys; KEY_POSITION carries the tapped row's position. */
    public static String KEY_FROM_RESULT = DetailsPageFragment.comingFromListPageKey;
    public static String KEY_BD_TEXT = DetailsPageFragment.bdTextKey;
    public static String KEY_BD_MSG = DetailsPageFragment.bdMsgKey;
    public static String KEY_BD_CAPTION = DetailsPageFragment.bdCaptionKey;
    public static String KEY_POSITION = "POSITION";
    /** Request modes of the detail page. */
    public static int typeTwo = DetailsPageFragment.requestModeTwo;
    public static int typeThree = DetailsPageFragment.requestModeThree;
    /** The type of the tapped image, sent beside "IMAGE_SELECTED". */
    public static String imageTypeKey = "IMAGE_TYPE";
    /**
     * Set by onPageFinished and never cleared, so notifyRedirection drops calls until the first
     * page finishes and forwards them from then on.
     */
    private boolean pageLoaded = false;
    /**
     * The page's JavaScript function name and the requested scan type. Both are taken from the
     * JSON given to setTitleText and read by the listeners in startScanForType when a result
     * arrives. A newer request overwrites them, so it also redirects a scan that is still running.
     */
    private String callbackName = "";
    private String barcodeType = "";
    /**
     * Key under which the scan result JSON carries the barcode's format number.
     */
    private String formatKey = "barCodeTypeFormat";

    /**
     * Asks for camera and storage permission with request code 307. When the helper reports both
     * granted, it builds, on the UI thread, a call to WebAppInterface.cameraCallbackFn with an
     * empty-string argument and hands it to runJavascript. If that name is null or blank, nothing
     * is built. The string argument is not read.
     */
    @Override
    public void onEventName(String string) {
        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(getActivity(), 307)) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String callback = WebAppInterface.cameraCallbackFn;
                        if (callback != null && callback.trim().length() > 0) {
                            String jsLine = "javascript:" + WebAppInterface.cameraCallbackFn + "('')";
                            runJavascript(jsLine);
                        }
                    }
                });
            } catch (Exception ea) {

            }
        }
    }

    /**
     * Expects JSON such as {"fn":"onScan","type":"qrcode"}: fn names the page function to call
     * back, and type picks the scanner, defaulting to "universal". Both fields are stored before
     * the camera permission check, so a failed check returns with them set but no scan started.
     * Malformed JSON returns before anything is stored.
     */
    @Override
    public void setTitleText(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            callbackName = jsonObject.optString("fn");
            barcodeType = jsonObject.optString("type", "universal");
            if (!AndroidMPermissionSupport.requestCameraPermission(getActivity(), 2222)) {
                return;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            return;
        }
        try {
            startScanForType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a redirection to the page as redirection_callback(str, str2), but only once
     * pageLoaded is true; earlier calls are dropped. The type "image" first triggers onEventName
     * with an empty JSON object. Unlike loadPageUrl, this always targets the main WebView, never a
     * pop-up.
     */
    public void notifyRedirection(final String str, final String str2) {
        try {
            if (pageLoaded) {
                if (str != null && str.equals("image"))
                    onEventName(new org.json.JSONObject().toString());
                final String jsLine = "javascript:redirection_callback('" + str + "','" + str2 + "')";
                (getActivity()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Loaded with the app's request headers, like the other page loads in this
                        // class.
                        webView.loadUrl(jsLine, HomepageHelper.getRequestHeaders());
                    }
                });
            }
        } catch (Exception ea) {

        }
    }

    /**
     * Queues a download into the public Downloads folder with the system DownloadManager, once the
     * storage permission helper (request code 407) reports access; otherwise it returns without
     * queueing. The file name comes from Content-Disposition when that header is present, else
     * from the URL. The WebView's MIME type and user agent go into the request.
     */
    public void startDownload(String url, String contentDisposition, String mimeType, String userAgent) {
        if (!AndroidMPermissionSupport.requestStoragePermissionsWithCode(getActivity(), 407)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String fileName = "";
        if (contentDisposition != null && contentDisposition.trim().length() > 0) {
            // Strips the plain filename= prefixes, any encoded form up to and including UTF-8'',
            // and double quotes. For example, attachment; filename="../docs/a.pdf" becomes
            // ../docs/a.pdf, and lastPathSegment then keeps a.pdf.
            fileName = contentDisposition.replace("inline; filename=", "").replace("attachment; filename=", "").replaceAll(".+UTF-8''", "").replaceAll("\"", "");
            try {
                // Percent-decodes the name, so r%C3%A9sum%C3%A9.pdf becomes résumé.pdf and a +
                // becomes a space; if decoding fails, the undecoded name is kept.
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Drops any directory part, whether it is separated by / or \; a name left empty, . or
            // .. falls back to URLUtil.guessFileName.
            fileName = lastPathSegment(fileName);
            if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                fileName = URLUtil.guessFileName(url, null, mimeType);
            }
        } else {
            // Without Content-Disposition, the name is guessed from the URL using a file type
            // chosen below; any exception in this branch leaves fileName empty.
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                String query = uri.getEncodedQuery();
                List<String> pathSegmentsList = uri.getPathSegments();
                LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
                StringBuilder urlNew = new StringBuilder();
                urlNew.append(scheme + "://");
                urlNew.append(host);
                if (pathSegmentsList != null && pathSegmentsList.size() > 0) {
                    for (int i = 0; i < pathSegmentsList.size(); i++) {
                        urlNew.append("/" + pathSegmentsList.get(i));
                    }
                }

                if (query != null) {
                    try {
                        // Decodes each key=value pair into queryMap, where a later duplicate key
                        // overwrites an earlier one. A pair without = throws in substring, and the
                        // catch ends parsing, keeping the pairs already read.
                        String[] strings = query.split("&");
                        for (String string2 : strings) {
                            int idx = string2.indexOf("=");
                            queryMap.put(URLDecoder.decode(string2.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(string2.substring(idx + 1).trim(), "UTF-8"));
                        }
                    } catch (Exception e) {
                    }
                }
                // File type: from the URL path, else from the "fpath" parameter, else the MIME type
                String extension = NotificationDummyActivity.getFileExtension(urlNew.toString());

                // An extension counts only when the app config exists and its non-empty
                // download-extension list contains it; otherwise the next source is tried.
                if (extension == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(extension)) {
                    if (queryMap.get("fpath") != null && queryMap.get("fpath").trim().length() > 0) {
                        extension = NotificationDummyActivity.getFileExtension(queryMap.get("fpath"));
                        if (extension == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(extension))
                            extension = mimeType;
                    } else {
                        extension = mimeType;
                    }
                }

                // When the lookup finds nothing, as for an unknown extension or a value that is
                // already a MIME type, the raw value is passed to guessFileName instead.
                String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                fileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : extension);
            } catch (Exception ea) {
            }
        }
        // The WebView's MIME type and user agent are passed through, so the server sees the same
        // client that the page used.
        request.setMimeType(mimeType);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Downloading file...");
        request.setTitle(fileName);
        request.allowScanningByMediaScanner();
        // The notification stays visible after completion; downloadReceiver also sees the
        // completion if the fragment is resumed at that moment.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    /**
     * Returns the text after the last / or \, trimmed. With neither separator the index is -1 and
     * the whole name is kept; for example, a\b/c.pdf gives c.pdf.
     */
    private static String lastPathSegment(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(idx + 1).trim();
    }

    /**
     * Handles DOWNLOAD_COMPLETE broadcasts while it is registered, from onResume to onPause. It
     * looks up the finished id, and for a successful download whose local URI has a last
     * dot-suffix containing pdf, it opens the file on the UI thread if the file exists. The check
     * is case-sensitive, so a name ending .PDF is not opened.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing id extra falls back to 0.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completedId);
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    //If download is successful
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        final String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // Takes everything from the last dot, so …/a.pdf gives .pdf; a URI with no
                        // dot gives an empty string and is skipped.
                        String substring2 = localUri.lastIndexOf(".") >= 0 ? localUri.substring(localUri.lastIndexOf(".")) : "";
                        if (substring2.contains("pdf")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(Uri.parse(localUri).getPath());

                                        if (file.exists()) {
                                            // Lollipop and later show the file in the in-app
                                            // PdfViewerDialog; older versions hand it to an
                                            // external viewer.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                openPdf(localUri);
                                            else openPdfWithViewer(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                // Reached whether or not the download succeeded, so the cursor is closed for every
                // status.
                cursor.close();
            }
        }
    };

    /**
     * Shows PdfViewerDialog for the local URI string through the framework FragmentManager,
     * because the dialog is a framework DialogFragment rather than an androidx one.
     */
    private void openPdf(String filePath) {
        FragmentManager fm = getActivity().getFragmentManager();
        DialogFragment editNameDialogFragment = PdfViewerDialog.newInstance(filePath);
        editNameDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
        editNameDialogFragment.show(fm, "fragment_edit_name");
    }

    /**
     * Appends the scanned text to baseUrl and loads the result only when it is an http or https
     * URL. It goes into the topmost pop-up if one is open; anything else is ignored.
     */
    private void loadScanResult(String scanResult) {
        if (URLUtil.isNetworkUrl(baseUrl + scanResult))
            loadPageUrl(baseUrl + scanResult, false);
    }

    /**
     * Closing the web view starts a QR scan, and the scanned text is loaded as a page through
     * loadScanResult.
     */
    @Override
    public void onCloseWebView() {
        startBarcodeScan();
    }

    @Override
    public void onHideCustomView() {

    }

    /**
     * Builds the edit page URL from stored preferences plus the docid argument and
     * HomepageHelper.areaParam. The preferences are the running city, user number, session id and
     * a udid, and the country used for the udid defaults to in. It then installs a fresh
     * JdWebClient and chrome client on the main WebView and loads the URL with the app's request
     * headers. getArguments() must be non-null, and onCreateView must already have bound webView,
     * container and progressBar.
     */
    public void loadEditListPage() {
        StringBuilder newUrl = new StringBuilder();
        String jd_user_udid_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        newUrl.append("https://wap.cityguide.example/edit_list/index.php?city=");
        // Only the city is URL-encoded; the other values are appended exactly as stored.
        newUrl.append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
        newUrl.append("&nh=1");
        newUrl.append("&docid=");
        newUrl.append(getArguments().getString("docid"));
        newUrl.append("&owner=1");
        newUrl.append("&mobile=");
        newUrl.append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        newUrl.append("&sid=");
        newUrl.append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
        newUrl.append("&udid=");
        // The udid preference key is built from jd_user_udid and the running country, so the
        // stored id is looked up per country.
        newUrl.append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", jd_user_udid_country), ""));
        newUrl.append(HomepageHelper.areaParam);
        webViewClient = new JdWebClient(getActivity(), newUrl.toString(), webView, "", 3, DetailPageFragment.this, container, "", null, DetailPageFragment.this);
        webViewClient.markBackHandled();
        chromeClient = new InAppWebChromeClient(getActivity(), getActivity(), null, false, 2, webView, this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Downloads started by the page go through startDownload, the same as downloads from
        // pop-ups.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                startDownload(url, contentDisposition, mimeType, userAgent);
            }
        });
        webView.loadUrl(newUrl.toString(), HomepageHelper.getRequestHeaders());
        // The WebView is shown and the spinner hidden straight away, not when the page finishes.
        webView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Loads urlToLoad, which may be a page or a javascript: line, with the app's request headers
     * on the UI thread. Nothing loads once the activity is finishing. With shouldClearHistory, the
     * main WebView's history is cleared first, even when the load goes to a pop-up.
     */
    public void loadPageUrl(final String urlToLoad, boolean shouldClearHistory) {
        if (shouldClearHistory)
            webView.clearHistory();
        // Pop-up windows are stacked in the container; load into the topmost one
        if (container.getChildCount() > 1) {
            // The last child is the view added most recently, which is the newest pop-up after
            // onCreateWindow.
            final WebView childView = (WebView) container.getChildAt(container.getChildCount() - 1);
            if (childView != null && !(getActivity()).isFinishing())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        childView.loadUrl(urlToLoad, HomepageHelper.getRequestHeaders());
                    }
                });
        } else if (!(getActivity()).isFinishing())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(urlToLoad, HomepageHelper.getRequestHeaders());
                }
            });
    }


    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> uploadFile, String acceptType) {

    }

    /**
     * Opens the PDF in an external app. Above Lollipop it passes a content URI from the app's
     * FileProvider authority, otherwise a file URI, with read permission granted. Any failure,
     * such as no app that can view PDFs, is swallowed.
     */
    public void openPdfWithViewer(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);
                intent.setDataAndType(uri, "application/pdf");
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * Starts a back-camera, QR-only scan with autofocus and a beep; the raw text of any non-null
     * result goes to loadScanResult.
     */
    public void startBarcodeScan() {
        BarcodeScannerBuilder builder = new BarcodeScannerBuilder();
        builder.withActivity(getActivity());
        builder.withAutoFocus(true);
        builder.withBleep(true);
        builder.withBackCamera();
        builder.withCenterTracker();
        builder.withText(VectorApp.getInstance().getResources().getString(R.string.no_more_publishers));

        builder.withQrOnly();
        builder.withResultListener(new BarcodeCallbacks.BarcodeResultListener(){

            @Override
            public void onResult(Barcode barcode) {
            if (barcode != null) {
                String result = barcode.rawValue;
                loadScanResult(result);
            }
            }
        }

        );
        builder.build().startScan(false);
    }


    /**
     * Creates a WebView for a new-window request and sets it up with its own WebAppInterface under
     * jsInterfaceName. It stacks the view on top in the container and returns it through the
     * transport in resultMsg. Each call replaces jsBridge with the new pop-up's interface.
     */
    @Override
    public void onCreateWindow(Message resultMsg, int type) {
        WebView newWebView = new WebView(context);
        newWebView.setVerticalScrollBarEnabled(false);
        newWebView.setHorizontalScrollBarEnabled(false);
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the pop-up keeps only the edit page's own site with the app's interface (jdext.php links are its close command); other sites open outside the app
                if ((url.startsWith("http:") || url.startsWith("https:")) && !url.contains("jdext.php") && !"wap.cityguide.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Other URLs, including jdext.php links and pages on the edit site itself, are
                // decided by the main page's JdWebClient.
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page-finished events are passed to the main client, so pop-up loads reach the
                // same handling.
                webViewClient.onPageFinished(view, url);
            }
        });
        // The pop-up's chrome client shares the fragment's progressBar.
        newWebView.setWebChromeClient(new InAppWebChromeClient(getActivity(), getActivity(), progressBar, false, 2, newWebView));
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.getSettings().setSaveFormData(false);
        jsBridge = new WebAppInterface(getActivity(), getActivity(), "", "", "", appName, 2);
        newWebView.addJavascriptInterface(jsBridge, jsInterfaceName);
        try {
            newWebView.getSettings().setLoadWithOverviewMode(true);
            newWebView.getSettings().setUseWideViewPort(true);
            // File access is turned off for pop-up content.
            newWebView.getSettings().setAllowFileAccess(false);
            // Built-in zoom is switched on here and off again below; the later
            // setBuiltInZoomControls(false) is the setting that holds.
            newWebView.getSettings().setBuiltInZoomControls(true);
            newWebView.getSettings().setDomStorageEnabled(true);
            // Together with overview mode and wide viewport, an initial scale of 1 makes the page
            // open zoomed out to its full width.
            newWebView.setInitialScale(1);
            newWebView.getSettings().setBuiltInZoomControls(false);
            newWebView.getSettings().setDisplayZoomControls(false);
            newWebView.getSettings().setGeolocationEnabled(true);
            newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            newWebView.getSettings().setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP content.
                newWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                newWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                newWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                newWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                newWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            }
            newWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    startDownload(url, contentDisposition, mimeType, userAgent);
                }
            });
        } catch (Exception e) {
        }
        // Filling the container and being added last puts the pop-up over the main page, and
        // loadPageUrl then treats it as the target.
        newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(newWebView);
        // resultMsg.obj carries the WebViewTransport; the new view must be set on it before
        // sendToTarget, or the new window has nothing to load into.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        newWebView.setVisibility(View.VISIBLE);
        resultMsg.sendToTarget();
    }


    /**
     * Starts a scanner that matches barcodeType. "barcode" and "universal" use
     * withBarcodeFormats(0), "qrcode" restricts the scan to QR codes, and any other type starts
     * nothing. Both listeners report the same way: a JSON object that maps the type to the raw
     * value and formatKey to the format, passed to callbackName as javascript:fn('...').
     */
    public void startScanForType() {
        if (barcodeType.equalsIgnoreCase("barcode") || barcodeType.equalsIgnoreCase("universal")) {
            BarcodeScannerBuilder builder = new BarcodeScannerBuilder();
            builder.withActivity(getActivity());
            builder.withAutoFocus(true);
            builder.withBleep(true);
            builder.withBackCamera();
            builder.withCenterTracker();
            builder.withText(VectorApp.getInstance().getResources().getString(R.string.no_more_publishers));
            builder.withBarcodeFormats(0);
            builder.withResultListener(new BarcodeCallbacks.BarcodeResultListener() {

                        @Override
                        public void onResult(Barcode barcode) {
                            try {
                                JSONObject scanResult = new JSONObject();
                                scanResult.put(barcodeType, barcode.rawValue);
                                scanResult.put(formatKey, barcode.format);
                                String retstr = scanResult.toString();
                                // Single quotes in the JSON are escaped so the text stays inside
                                // the single-quoted argument; for a raw value A'B the call carries
                                // A\'B. The call is loaded through loadPageUrl, so it runs in the
                                // topmost pop-up when one is open.
                                final String jsLine = "javascript:" + callbackName + "('" + retstr.replace("'", "\\'") + "')";
                                if (barcode != null) {
                                    loadPageUrl(jsLine, false);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

            );
            builder.build().startScan(false);
        } else if (barcodeType.equalsIgnoreCase("qrcode")) {
            BarcodeScannerBuilder builder = new BarcodeScannerBuilder();
            builder.withActivity(getActivity());
            builder.withAutoFocus(true);
            builder.withBleep(true);
            builder.withBackCamera();
            builder.withCenterTracker();
            builder.withText(VectorApp.getInstance().getResources().getString(R.string.no_more_publishers));
            builder.withQrOnly();
            builder.withResultListener(new BarcodeCallbacks.BarcodeResultListener() {

                        @Override
                        public void onResult(Barcode barcode) {
                            try {
                                JSONObject scanResult = new JSONObject();
                                scanResult.put(barcodeType, barcode.rawValue);
                                scanResult.put(formatKey, barcode.format);
                                String retstr = scanResult.toString();
                                // Same reporting as the barcode branch, with qrcode as the key.
                                final String jsLine = "javascript:" + callbackName + "('" + retstr.replace("'", "\\'") + "')";
                                if (barcode != null) {
                                    loadPageUrl(jsLine, false);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

            );
            builder.build().startScan(false);
        }
    }

    @Override
    public void onKeyValue(String key, String val) {

    }

    @Override
    public void onSubmit(String str) {

    }

    @Override
    public void onUpdateData(String str) {

    }

    @Override
    public void onCartPayload(JSONObject jSONObject) {

    }

    @Override
    public void onBookingPayload(JSONObject jSONObject) {

    }

    @Override
    public void onTokenReceived(String str) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void trackEvent(String str) {

    }

    @Override
    public void onResultPayload(JSONObject jSONObject) {

    }

    @Override
    public void onFilterPayload(JSONObject jSONObject) {

    }

    @Override
    public void onSearchPayload(JSONObject jSONObject) {

    }

    @Override
    public void onProfilePayload(JSONObject jSONObject) {

    }

    /** The page asks to be reloaded. */
    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the retained rootView is returned as it is, so the page is
        // neither rebuilt nor reloaded; only the spinner and container visibility are reset.
        if (rootView != null) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (container != null)
                container.setVisibility(View.VISIBLE);
            return rootView;
        }
        // context is kept for building pop-up WebViews in onCreateWindow.
        context = getActivity();
        rootView = inflater.inflate(R.layout.icon_title_row, parent, false);
        webView = (WebView) rootView.findViewById(R.id.detail_webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.inapp_webviewprogress);
        container = (FrameLayout) rootView.findViewById(R.id.jd_webview_container);
        SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        loadEditListPage();
        return rootView;
    }

    @Override
    public void saveValue(String str) {

    }

    @Override
    public void openUrl(String str) {

    }

    @Override
    public void onNavigate(String str) {

    }

    @Override
    public void onResponseFailure(String str) {

    }

    @Override
    public void onPhoneDialed(String str) {

    }

    @Override
    public void showMessage(String str) {

    }

    @Override
    public void showDialog(String str) {

    }

    @Override
    public void openNativePage(String str) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onPayloadWithTag(JSONObject jSONObject, String str) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onListPayload(JSONObject jSONObject) {

    }

    @Override
    public void onDetailPayload(JSONObject jSONObject) {

    }

    @Override
    public void shareText(String str) {

    }

    @Override
    public void onResponseSuccess(JSONObject jSONObject, String str, int i) throws JSONException {

    }

    @Override
    public void onOrderPayload(JSONObject jSONObject) {

    }

    @Override
    public void setLocation(String str) {

    }

    @Override
    public void setCityName(String str) {

    }

    @Override
    public void setName(String str) {

    }

    public void runJavascript(String str) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, Uri uri) {

    }

    @Override
    public void onProgressChanged(int i) {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {

    }

    @Override
    public void onPause() {
        // The receiver is registered only while the fragment is resumed, so completions that
        // arrive while it is paused open no PDF. Unregistering a receiver that is not registered
        // throws, and the empty catch absorbs that.
        super.onPause();
        try {
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception ea) {

        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        pageLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers downloadReceiver for download completions each time the fragment resumes,
            // pairing with the unregister call in onPause.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, filter);
        } catch (Exception ea) {

        }
    }
}
