/*
 * Shows a web page in a WebView and hosts its payment, login and download callbacks. The page URL
 * comes from the fragment argument movieViewPagerURL. Until onPageLoaded hides them, the fragment
 * shows a progress bar or a flight/bus loader card, and a retry panel when there is no network.
 * Through the JsBridge, WebChromeCallbacks and PageLoadListener interfaces it receives calls from
 * JdWebViewClient, InAppChromeClient and the page; many have empty bodies, while login, payment
 * messages, phone numbers and downloads are acted on. Most replies to the page go in as
 * javascript: URLs, loaded into the last child of webContainer when it holds more than one child
 * and into the fragment's own webView otherwise. The host activity must implement
 * ActivityCallback, and the payment result handlers need webClient, which only loadWebContent
 * creates.
 */
package com.velrevan.search.movies;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velrevan.search.ActivityCallback;
import com.velrevan.search.PdfViewActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.upi.Upi;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JdWebViewClient;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class WebPageFragment extends Fragment implements JsBridge, WebChromeCallbacks, PageLoadListener {

    /**
     * Host activity cast to ActivityCallback in onAttach; attaching to a host that does not
     * implement it throws ClassCastException.
     */
    private ActivityCallback callback;
    private View rootView;
    private ProgressBar progressBar;
    private WebView webView;
    private RelativeLayout errorLayout, retryLayout;
    private TextView retryText;
    /**
     * Set in onAttach and again in onCreateView from getActivity(); used for the connectivity
     * checks.
     */
    private Context context;
    private FrameLayout webContainer;
    private View loaderView;
    private CardView loaderCard;
    private TextView fromCityText, toCityText, titleText, dateText;
    private AppCompatImageView iconImage;
    private Activity activity;
    /**
     * Created fresh on each loadWebContent call; the payment result handlers call setReloadOnBack
     * on whichever instance is current.
     */
    JdWebViewClient webClient;
    /**
     * Id returned by the last DownloadManager.enqueue call; it stays 0 until a download has been
     * enqueued.
     */
    long downloadId;
    /**
     * URL of the most recent download request, saved before the permission check so it is set even
     * when no download is enqueued; openPDF passes it to PdfViewActivity.
     */
    public String pendingDownloadUrl = "";


    public WebPageFragment() {
        // Required empty public constructor
    }

    /**
     * In androidx, super.onAttach(context) also calls onAttach(Activity) when the host is an
     * activity, so both overloads run and store the same three fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.activity = (Activity) context;
            this.context = context;
            callback = (ActivityCallback) this.activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activity.toString()
                    + " must implement onInAppFragmnetCallBackInterface");
        }
    }

    /**
     * Same assignments as the Context overload; the cast to ActivityCallback is what enforces the
     * host contract.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = activity;
            context = activity;
            callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onInAppFragmnetCallBackInterface");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment's view is created again, the view built earlier is returned as is, so
        // the page is not reloaded and only the progress bar is hidden.
        if (rootView != null) {
            progressBar.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            return rootView;
        }
        context=getActivity();
        rootView = inflater.inflate(R.layout.web_view, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        webView = rootView.findViewById(R.id.webView);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        retryLayout = rootView.findViewById(R.id.retryLayout);
        retryText = rootView.findViewById(R.id.retryText);
        loaderView = rootView.findViewById(R.id.loaderView);
        // The empty listener makes the overlay clickable, so touches on it are consumed instead of
        // reaching the views beneath while the loader shows.
        loaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        webContainer = rootView.findViewById(R.id.webContainer);
        loaderCard = rootView.findViewById(R.id.cardViewLoaderCard);
        ProgressBar progressBar1 = rootView.findViewById(R.id.simpleProgressBarsss);
        fromCityText = rootView.findViewById(R.id.fromCityText);
        toCityText = rootView.findViewById(R.id.toCityText);
        titleText = rootView.findViewById(R.id.flightsTextOutline);
        loaderCard.setVisibility(View.GONE);
        dateText = rootView.findViewById(R.id.journeyDate);
        iconImage = rootView.findViewById(R.id.searchIcon);
        getArguments().getString("movieViewPagerURL");
        // The loader card only appears when the frmflight or frmbus argument is true; it is filled
        // from the from_city, to_city and loader_date arguments.
        if (getArguments() != null && (getArguments().getBoolean("frmflight", false) || getArguments().getBoolean("frmbus", false))) {
            fromCityText.setText(getArguments().getString("from_city"));
            toCityText.setText(getArguments().getString("to_city"));
            // For buses the title and icon switch to the bus versions; the trip check below can
            // still replace the icon.
            if (getArguments().getBoolean("frmbus", false)) {
                titleText.setText(getResources().getString(R.string.buses_pay));
                iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_bus_loader));
            }
            try {
                // The trip argument picks the icon case-insensitively: "O" or "o" gives the bus
                // loader image and "R" gives the return-trip image. Any other value, blank or null
                // keeps the icon already set, and any exception here is ignored.
                if (getArguments().getString("trip") != null && getArguments().getString("trip").trim().length() > 0 && getArguments().getString("trip").equalsIgnoreCase("O")) {
                    iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_bus_loader));
                } else if (getArguments().getString("trip") != null && getArguments().getString("trip").trim().length() > 0 && getArguments().getString("trip").equalsIgnoreCase("R")) {
                    iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_retun_trip_img));
                }
            } catch (Exception e) {

            }
            dateText.setText(getArguments().getString("loader_date"));
            loaderCard.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Connectivity is checked once here. When connected, the progress bar is shown even if the
        // loader card is also visible.
        if (NetworkUtils.getInstance().isConnected(context)) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);

            loadWebContent();
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            // A tap on retry loads the page only if the network is back at that moment; otherwise
            // the tap does nothing and the error panel stays.
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.getInstance().isConnected(context)) {
                        errorLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        loadWebContent();
                    }
                }
            });


        }

        return rootView;
    }

    /** Loads the page again from its start URL (the host refreshes the tab with it). */
    public void resetState() {
        // Each call builds a new JdWebViewClient and chrome client, and sets them on the same
        // webView before loading the URL.
        loadWebContent();
    }

    private void loadWebContent() {
        String url = getArguments().getString("movieViewPagerURL");
        // The fragment is passed twice, presumably as the bridge and as the page-load listener, so
        // JdWebViewClient can call back into it. The numeric argument and empty strings are passed
        // as they stand.
        webClient = new JdWebViewClient(getActivity(), url, webView, "", 3, this, webContainer, "", null, this);
        // The only difference between the two chrome clients is the integer argument, 2 when the
        // flightstatus argument is true and 5 otherwise.
        if (getArguments() != null && getArguments().getBoolean("flightstatus", false)) {
            InAppChromeClient InAppChromeClient = new InAppChromeClient(getActivity(), getActivity(), null, false, 2, webView, this);
            webView.setWebChromeClient(InAppChromeClient);
        } else {
            InAppChromeClient InAppChromeClient = new InAppChromeClient(getActivity(), getActivity(), null, false, 5, webView, this);
            webView.setWebChromeClient(InAppChromeClient);

        }
        webView.setWebViewClient(webClient);
        // Every download the page starts goes to startDownload; the content length reported by the
        // WebView is not used.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                startDownload(url, contentDisposition, mimetype, userAgent);

            }
        });
        // The second argument gives the extra request headers from
        // HomepageUtils.getDefaultParams(); the other loadUrl calls in this class pass the same
        // headers.
        webView.loadUrl(url, HomepageUtils.getDefaultParams());
    }


    /**
     * Hides every loading indicator and shows the web content. It is the only place that makes the
     * container visible again after a load.
     */
    @Override
    public void onPageLoaded(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        loaderCard.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);

        webView.setVisibility(View.VISIBLE);
    }


    /**
     * The bridge methods with empty bodies, from here through hideCustomView, ignore the calls
     * that reach them.
     */
    @Override
    public void saveUserData(JSONObject data) {

    }

    @Override
    public void setPreferences(JSONObject data) {

    }

    @Override
    public void setStorageItem(String key, String value) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void goBack() {

    }

    /**
     * Unlike onPageLoaded, this hides only the loader card and its overlay; the progress bar and
     * WebView visibility stay as they are.
     */
    public void hideLoader2() {
        AppLogger.logPair("Alex", "disable loader called");
        loaderCard.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);

    }


    @Override
    public void loadPageData(JSONObject data) {

    }

    @Override
    public void openNativeScreen(String screenName) {

    }

    @Override
    public void trackEvent(JSONObject data) {

    }


    @Override
    public void sendAnalytics(JSONObject data) {

    }


    @Override
    public void logEvent(String eventName) {

    }

    /**
     * Acts only when the host is FlightsSearchActivity, which receives the number through
     * applyShowState. On other hosts, or with a null number, the call does nothing, and exceptions
     * are swallowed.
     */
    @Override
    public void dialPhone(String number) {
        try {
            if (number != null && activity instanceof FlightsSearchActivity) {
                ((FlightsSearchActivity) activity).applyShowState(number);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showAd(JSONObject data) {

    }

    @Override
    public void openExternalBrowser(String url) {

    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void saveSearch(JSONObject data) {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void sendNotification(JSONObject data) {

    }

    @Override
    public void setLocation(JSONObject data) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void openDeepLink(String url) {

    }

    @Override
    public void copyToClipboard(String text) {

    }

    @Override
    public void requestPermission(String permission) {

    }

    /**
     * Sends the stored user name, mobile and URL-encoded sid back to the page by calling the
     * JavaScript function named in data's "fn" field. For example, fn "onLogin" yields
     * javascript:onLogin('{"name":...,"mobile":...,"sid":...}'). Any failure, such as a null data,
     * is swallowed.
     */
    @Override
    public void startLogin(JSONObject data) {
        try {
            JSONObject js = new JSONObject();
            js.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
            js.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            js.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
            // Escape single quotes so the JSON stays inside the JavaScript string literal
            String url = "javascript:" + data.optString("fn") + "('" + js.toString().replace("'", "\\'") + "')";
            try {

                // The call goes to the last child of webContainer when there is more than one
                // child, otherwise to the main webView. updateSecureFlag runs first so the
                // window's secure flag matches the text being loaded.
                if (webContainer != null && webContainer.getChildCount() > 1) {
                    WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    updateSecureFlag(url);
                    webView_.loadUrl(url, HomepageUtils.getDefaultParams());
                } else {
                    updateSecureFlag(url);
                    webView.loadUrl(url, HomepageUtils.getDefaultParams());

                }
            } catch (Exception e) {
                e.getMessage();

            }
        } catch (Exception e) {

        }
    }

    /**
     * Decides in order: on a rooted device it loads an error page; without READ_PHONE_STATE it
     * asks Upi for the permission; otherwise it dispatches the action. In the permission case the
     * requested action is not run or queued here.
     */
    @Override
    public void postMessage(JSONObject data, String type) {

        if (VectorApp.getInstance().isDeviceRooted()) {
            try {

                if (webContainer != null && webContainer.getChildCount() > 1) {
                    WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    // The error page URL contains the secure payment host, so updateSecureFlag
                    // sets FLAG_SECURE before it loads.
                    updateSecureFlag("https://securepg.vendor.example/JDUPIV2/rooted_error");
                    webView_.loadUrl("https://securepg.vendor.example/JDUPIV2/rooted_error", HomepageUtils.getDefaultParams());
                } else {
                    updateSecureFlag("https://securepg.vendor.example/JDUPIV2/rooted_error");
                    webView.loadUrl("https://securepg.vendor.example/JDUPIV2/rooted_error", HomepageUtils.getDefaultParams());

                }
            } catch (Exception e) {
                e.getMessage();

            }
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            try {

                if (webContainer != null && webContainer.getChildCount() > 1) {
                    WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    // Upi.getInstance receives the WebView that is current at this call, so the
                    // permission result can be tied to that view.
                    Upi.getInstance(getActivity(), webView_).callPermisson();
                } else {
                    Upi.getInstance(getActivity(), webView).callPermisson();

                }
            } catch (Exception e) {
                e.getMessage();

            }
        } else {
            try {
                handleUpiAction(data, type);
            } catch (Exception e) {
                e.getMessage();

            }
        }
    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> filePathCallback, Uri capturedImageUri) {

    }

    @Override
    public void openLink(String url) {

    }

    @Override
    public void showDialog(String text) {

    }

    @Override
    public void createWindow(Message resultMsg, int transport) {

    }

    @Override
    public void finishActivity() {


    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void openMap(String location) {

    }

    @Override
    public void openVideo(String url) {

    }

    public void clearState() {

    }

    @Override
    public void updateCart(JSONObject data) {

    }

    @Override
    public void submitForm(JSONObject data) {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri capturedImageUri) {

    }

    @Override
    public void onCloseWindow(int progress) {

    }

    @Override
    public void setHeader(String header) {

    }

    @Override
    public void setLoading(String state) {

    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }
    /**
     * The PDF viewer receives the last download URL, the "pdf" flag and the local file path; if no
     * download was started, the url extra is the empty string.
     */
    public void openPDF(String path) {
        Intent intent = new Intent(getActivity(), PdfViewActivity.class);
        intent.putExtra("url", pendingDownloadUrl);
        intent.putExtra("pdf", true);
        intent.putExtra("filetosendpath", path);// path of the file to show
        startActivity(intent);
    }


    /**
     * Runs the rest only when AndroidMPermissionSupport reports the storage or media permission as
     * already held. Otherwise that helper handles the permission with request code 407 and nothing
     * is enqueued here.
     */
    public void startDownload(String fileUrl, String contentDispositionString, String mimeType, String userAgent) {
        pendingDownloadUrl = fileUrl;
        boolean havPermission = AndroidMPermissionSupport.requestStorageOrMediaPermissions(getActivity(), 407);
        if (havPermission) {
            String fileName = "";
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            if (contentDispositionString != null && contentDispositionString.trim().length() > 0) {
                // Builds the file name from the Content-Disposition header. For attachment;
                // filename="report.pdf", the prefix removal leaves "report.pdf" and the quote
                // removal leaves report.pdf. For attachment; filename*=UTF-8''my%20file.pdf, the
                // prefix does not match, but the regex below strips everything up to UTF-8'' and
                // decoding gives "my file.pdf".
                fileName = contentDispositionString.replace("inline; filename=", "")
                        .replace("attachment; filename=", "");

                // Strip the charset prefix and quotes from the content-disposition file name
                fileName = fileName.replaceAll(".+UTF-8''", "");
                fileName = fileName.replaceAll("\"", "");

                try {
                    // Percent-decoding happens after the quotes are stripped. If decoding throws,
                    // the stack trace is printed and the undecoded name is kept.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Keeps only the part after the last slash or backslash, so a header value like
                // ../../x.pdf becomes x.pdf; a name that ends up blank falls back to
                // URLUtil.guessFileName.
                fileName = lastPathSegment(fileName);
                if (fileName.trim().length() == 0) {
                    fileName = URLUtil.guessFileName(fileUrl, null, mimeType);
                }
            } else {

                try {
                    Uri uri = Uri.parse(fileUrl);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    String query = uri.getEncodedQuery();
                    List<String> segments = uri.getPathSegments();
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    StringBuilder build = new StringBuilder();
                    build.append(scheme + "://");
                    build.append(host);
                    if (segments != null && segments.size() > 0) {
                        for (int i = 0; i < segments.size(); i++) {
                            build.append("/" + segments.get(i));
                        }
                    }
                    if (query != null) {
                        try {
                            // Each query parameter is split at its first "=" and both halves are
                            // decoded. A parameter without "=" makes substring throw, which ends
                            // the loop and keeps only the pairs read before it.
                            for (String param : query.split("&")) {
                                int temp = param.indexOf("=");
                                params.put(URLDecoder.decode(param.substring(0, temp), "UTF-8").trim(),
                                        URLDecoder.decode(param.substring(temp + 1).trim(), "UTF-8"));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    String newUrl = build.toString();
                    String mimeType1 = NotificationDummyActivity.getFileExtension(newUrl);
                    // The extension from the path is kept only if the app config lists it among
                    // the download extensions. Otherwise the extension of the fpath query
                    // parameter is used, and when that is missing or yields null, the page's MIME
                    // type is used instead.
                    if (mimeType1 == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(mimeType1)) {
                        if (params.get("fpath") != null && params.get("fpath").trim().length() > 0) {
                            mimeType1 = NotificationDummyActivity.getFileExtension(params.get("fpath"));
                            if (mimeType1 == null) {
                                mimeType1 = mimeType;
                            }
                        } else {
                            mimeType1 = mimeType;
                        }
                    }
                    // The chosen value is treated as an extension and mapped to a MIME type for
                    // guessFileName; if there is no mapping, the value itself is passed. If
                    // anything in this branch throws, fileName stays empty.
                    String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType1);
                    fileName = URLUtil
                            .guessFileName(fileUrl, contentDispositionString, extMime != null ? extMime : mimeType1);
                } catch (Exception ignored) {
                }
            }
            // The request keeps the MIME type and User-Agent the WebView reported. The file goes
            // to the public Downloads directory under the derived name, and a notification stays
            // after completion.
            request.setMimeType(mimeType);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager =
                    (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
        }
    }

    /**
     * Returns the text after the last '/' or '\\', or the whole name when neither is present.
     * Null, ".", ".." and names ending in a separator all give "", which startDownload treats as
     * no name.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return "";
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * Sets FLAG_SECURE on the activity window when the URL contains the secure payment host or
     * "jdpay2/", and clears it for any other URL. The flag blocks screenshots and display on
     * non-secure screens while it is set. A null URL or a detached fragment throws, which is
     * swallowed, and the flag is left unchanged.
     */
    public void updateSecureFlag(String url) {
        try {
            if (url.contains("https://securepg.vendor.example/") || url.contains("jdpay2/")) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Maps each page message type to one Upi method, called on the last child of webContainer when
     * there are several children and on the main webView otherwise. Unknown types are ignored, and
     * a null type throws NullPointerException from the string switch, which postMessage catches.
     * The case labels must match the page's type strings exactly, case included.
     */
    public void handleUpiAction(JSONObject data, String type) {
        switch (type) {
            case "UPIRegistrationInit":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).startFreshRegistrationForUpi(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).startFreshRegistrationForUpi(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "bankReg":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).startRegiterFlowtoUpi(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).startRegiterFlowtoUpi(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "sendMoney":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).sendMoneyForUpi(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).sendMoneyForUpi(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "appsetmpin":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).setMpinForUpi(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).setMpinForUpi(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "appchangempin":
                try {


                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).startChangeMpin(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).startChangeMpin(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "appcheckbal":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).checkBalenceForUpi(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).checkBalenceForUpi(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "appcollectpay":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).startCollectFlow(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).startCollectFlow(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "send_sms":
                try {


                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).sendSmsRequest(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).sendSmsRequest(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "fetchDeviceDetails":
                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).sentDeviceDetail(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).sentDeviceDetail(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            case "exit_app":

                try {

                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), webView_).exitApp(data, type);
                    } else {
                        Upi.getInstance(getActivity(), webView).exitApp(data, type);

                    }
                } catch (Exception e) {
                    e.getMessage();

                }
                break;

            default:
                break;

        }

    }

    /**
     * Lets the host match DownloadManager completion events against the last enqueued download;
     * before any download it returns 0.
     */
    public long getDownloadId() {
        return downloadId;
    }

    /**
     * The load is posted to the UI thread because WebView methods must run there. This lets
     * callers on other threads use this method, and nothing is posted once the activity is
     * finishing.
     */
    public void loadUrlOnUiThread(final String url) {

        try {
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            updateSecureFlag(url);
                            webView_.loadUrl(url, HomepageUtils.getDefaultParams());
                        }
                    });
                }

            } else {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            updateSecureFlag(url);
                            webView.loadUrl(url, HomepageUtils.getDefaultParams());

                        }
                    });
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Returns true only when the host should handle the back press itself. With the frmflight
     * argument set, the press is always forwarded to the page's window.deviceBack() and false is
     * returned. Otherwise webView steps back through its history, and true is returned once there
     * is no history left.
     */
    public boolean handleBackPressed() {
        if (getArguments().getBoolean("frmflight", false)) {
            if (webContainer.getChildCount() > 1) {
                final WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (webView_ != null) {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView_.loadUrl("javascript:window.deviceBack()", HomepageUtils.getDefaultParams());
                            }
                        });
                    }
                }


            } else {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            webView.loadUrl("javascript:window.deviceBack()", HomepageUtils.getDefaultParams());

                        }
                    });
                }
            }
            return false;
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * A successful payment, per HomepageUtils.jusPayPaymentSuccessKey, replaces the flow with the
     * thank-you URL in the main webView. Any other result reports "cancel" or "failure" to the
     * current page through window.reloadpage.
     */
    public void handleFailureResponse(JSONObject object) {
        if (object.optBoolean(HomepageUtils.jusPayPaymentSuccessKey, false)) {
            // The main webView is hidden here until a later onPageLoaded call shows it again.
            webView.setVisibility(View.GONE);
            final String url = object.optString(HomepageUtils.verticalThankYouKey);
            if (webContainer.getChildCount() > 1) {
                try {
                    // Removes children from the end down to index 1, so only the first child of
                    // webContainer is left. With 3 children, indexes 2 and 1 are removed.
                    for (int i = webContainer.getChildCount() - 1; i > 0; i--) {
                        webContainer.removeViewAt(i);
                    }
                }catch (Exception ex){

                }
            }
            // Here a thank-you URL with "reload=0" or with no "reload=" at all gives
            // setReloadOnBack(true, false), and any other reload value, such as reload=1, gives
            // (true, true). handleCancelResponse treats a URL without "reload=" differently.
            if (object.optString(HomepageUtils.verticalThankYouKey).contains("reload=0")) {
                // webClient must already exist, so loadWebContent has to have run before a payment
                // result arrives.
                webClient.setReloadOnBack(true, false);
            } else if (!object.optString(HomepageUtils.verticalThankYouKey).contains("reload=")) {
                webClient.setReloadOnBack(true, false);
            } else {
                webClient.setReloadOnBack(true, true);
            }
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl(url, HomepageUtils.getDefaultParams());

                    }
                });
            }

        } else {
            try {
                JSONObject js = new JSONObject();
                if (object.optBoolean(HomepageUtils.jusPaymentCancelKey, false)) {
                    js.put("status", "cancel");
                } else {
                    js.put("status", "failure");
                }
                // The JSON holds only the fixed status value, so it contains no single quote that
                // could break the JavaScript string literal.
                final String url = "javascript:window.reloadpage('" + js.toString() + "')";
                if (webContainer.getChildCount() > 1) {
                    final WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    if (webView_ != null) {
                        if (!getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    webView_.loadUrl(url, HomepageUtils.getDefaultParams());

                                }
                            });
                        }
                    }


                } else {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl(url, HomepageUtils.getDefaultParams());

                            }
                        });
                    }
                }
            } catch (Exception ex) {

            }

        }
    }


    /**
     * Opens the file in an external PDF viewer. Above Lollipop it uses a FileProvider content URI,
     * which requires the file to lie in a path the provider exposes; older versions use a file
     * URI. If no viewer exists or the provider rejects the file, the exception is swallowed.
     */
    public void openPdfFile(final File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);

                intent.setDataAndType(uri, "application/pdf");

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }

            // Grant temporary read permission to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception ex) {

        }
    }

    /**
     * Wallet counterpart of handleFailureResponse, using the wallet success and cancel keys.
     */
    public void handleCancelResponse(JSONObject object) {

        if (object.optBoolean(HomepageUtils.walletPaymentSuccessKey, false)) {
            webView.setVisibility(View.GONE);
            final String url = object.optString(HomepageUtils.verticalThankYouKey);
            if (webContainer.getChildCount() > 1) {
                try {
                    for (int i = webContainer.getChildCount() - 1; i > 0; i--) {
                        webContainer.removeViewAt(i);
                    }
                }catch (Exception e){

                }
            }
            // Only a thank-you URL containing "reload=0" gives setReloadOnBack(true, false). Any
            // other URL, including one with no "reload=" parameter, gives (true, true), which
            // differs from handleFailureResponse.
            if (object.optString(HomepageUtils.verticalThankYouKey).contains("reload=0")) {
                webClient.setReloadOnBack(true, false);
            } else {
                webClient.setReloadOnBack(true, true);
            }
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl(url, HomepageUtils.getDefaultParams());

                    }
                });
            }

        } else {
            try {
                JSONObject js = new JSONObject();
                if (object.optBoolean(HomepageUtils.jdWalletCancelKey, false)) {
                    js.put("status", "cancel");
                } else {
                    js.put("status", "failure");
                }
                // As in handleFailureResponse, the page receives {"status":"cancel"} or
                // {"status":"failure"} through window.reloadpage in its current WebView.
                final String url = "javascript:window.reloadpage('" + js.toString() + "')";
                if (webContainer.getChildCount() > 1) {
                    final WebView webView_ = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    if (webView_ != null) {
                        if (!getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    webView_.loadUrl(url, HomepageUtils.getDefaultParams());

                                }
                            });
                        }
                    }


                } else {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl(url, HomepageUtils.getDefaultParams());

                            }
                        });
                    }
                }
            } catch (Exception ex) {

            }
        }

    }
}
