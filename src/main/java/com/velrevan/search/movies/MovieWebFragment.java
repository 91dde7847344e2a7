/*
 * Hosts a single web page whose URL comes from the fragment's arguments, and covers the wait with
 * either a spinner or a route summary card. When the device is offline it shows a retry layout
 * instead. After onAttach stores the host activity and onCreateView binds the views, initWebView
 * wires a JdWebClient, an InAppWebChromeClient and a download listener, then starts the load.
 * onPageFinished later hides the loaders and reveals the page. Many methods work on an "active"
 * WebView, which is the last child of webContainer when it has more than one child and the main
 * webView otherwise. UPI actions, reload results, URL loads and downloads are all routed through
 * that active view.
 */
package com.velrevan.search.movies;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.FragmentManager;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.pdfreader.PdfViewerDialog;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.upi.Upi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.JdWebClient;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.WebChromeListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the page-finished, chrome and JS-bridge listener interfaces. Most bridge callbacks
 * here are accepted and ignored; the work is done in onPageFinished, onPayloadWithTag and the
 * public helpers further down.
 */
public class MovieWebFragment extends Fragment implements PageFinishedListener, WebChromeListener, JsBridgeCallbacks {

    /**
     * Host activity, stored in onAttach and used for context when the fragment needs the activity
     * itself.
     */
    private Activity activity;

    /**
     * Context for connectivity checks; set in onAttach and set again from getActivity() in
     * onCreateView.
     */
    private Context appContext;

    /**
     * Plain spinner, shown for pages that are neither flight nor bus flows and while a load is in
     * progress.
     */
    private ProgressBar loader;

    /**
     * Text views on the loader card, filled from the from_city, to_city and loader_date arguments.
     */
    private TextView busLabelView,dateView,fromCityView,toCityView;

    /**
     * One-way or round-trip icon on the loader card, picked from the trip argument.
     */
    private AppCompatImageView tripIconView;

    /**
     * Loader card that shows the route summary for flight and bus flows until the page finishes.
     */
    private CardView loaderCard;

    /**
     * Overlay shown together with the loader card; its empty click listener consumes taps so the
     * page underneath cannot be touched.
     */
    private View loaderOverlay;

    /**
     * Host activity cast to ActivityCallback; the cast in onAttach fails fast if the host does not
     * implement it.
     */
    private ActivityCallback callback;

    /**
     * Parent of the main WebView. Any child past the first is treated as a sub-WebView, and the
     * last child is the active one.
     */
    private FrameLayout webContainer;

    /**
     * Main WebView, bound in onCreateView; handleBackPress and the reload methods use it directly.
     */
    private WebView webView;

    /**
     * Offline error layout and the retry area inside it, shown when there is no connection at
     * creation time.
     */
    private RelativeLayout errorLayout,retryLayout;

    private TextView retryButton;

    private View rootView;

    /**
     * Id returned by DownloadManager.enqueue for the most recent download; it stays 0 until one is
     * queued.
     */
    long downloadId;

    /**
     * Web client created in initWebView; reloadOnSuccess and reloadOnFailure call setReloadFlag on
     * it, so they need initWebView to have run first.
     */
    JdWebClient webClient;


    /**
     * Both onAttach overloads assign the same three fields, so whichever one the framework invokes
     * leaves activity, appContext and callback set. A host that does not implement
     * ActivityCallback fails the cast, and the exception is rethrown with a message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            activity = (Activity) context;
            appContext = context;
            callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onInAppFragmnetCallBackInterface");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.activity = activity;
            appContext = activity;
            callback = (ActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onInAppFragmnetCallBackInterface");
        }
    }

    /**
     * Builds a fresh client pair on every call, from onCreateView or from the retry button. The
     * chrome client's mode argument is chosen by the flightstatus argument. The fragment itself is
     * handed to the clients as their callback target.
     */
    private void initWebView() {
        String url = getArguments().getString("movieViewPagerURL");

        webClient = new JdWebClient(getActivity(), url, webView,"",3, this ,webContainer,"",null,this);
        if (getArguments() != null && getArguments().getBoolean("flightstatus", false)) {
            InAppWebChromeClient jsWebCLient = new InAppWebChromeClient(getActivity(), getActivity(), null, false, 2, webView, this);
            webView.setWebChromeClient(jsWebCLient);
        }else{
            InAppWebChromeClient jsWebCLient = new InAppWebChromeClient(getActivity(), getActivity(), null, false, 5, webView, this);
            webView.setWebChromeClient(jsWebCLient);
        }
        webView.setWebViewClient(webClient);
        // Sends every download the page starts to downloadFile, which names the file and queues it
        // with DownloadManager.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadFile(url,contentDisposition, mimetype,userAgent);
            }
        });
        // Loads with the shared HomepageUtils headers; loadUrlOnUiThread and the reload methods
        // use the same headers.
        webView.loadUrl(url, HomepageUtils.getHeaders());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called back through the web client once the page has loaded. It hides both the spinner and
     * the loader card with its overlay, and makes the container and webView visible again. This
     * also undoes the hiding that reloadOnSuccess and reloadOnFailure do before they load.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        loader.setVisibility(View.GONE);
        loaderCard.setVisibility(View.GONE);
        loaderOverlay.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the card and its overlay and leaves the spinner's state alone.
     */
    public void hideLoader() {
        DebugLog.logPair("Alex", "disable loader called");
        loaderCard.setVisibility(View.GONE);
        loaderOverlay.setVisibility(View.GONE);
    }


    /**
     * Reuses the view inflated the first time, so a recreated view hierarchy gets back the same
     * WebView and its loaded page without running initWebView again. Only the spinner is hidden
     * and the container shown on that path.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            loader.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            return rootView;
        }

        // First-time path: inflate the layout, bind the views, choose a loader style, then either
        // start loading or show the offline retry UI.
        appContext = getActivity();
        rootView = inflater.inflate(R.layout.fragment_movies_webview, container, false);

        loader = rootView.findViewById(R.id.loading_bar);

        webView = rootView.findViewById(R.id.movie_webview1);

        errorLayout = rootView.findViewById(R.id.reload_image_one_web);
        retryLayout = rootView.findViewById(R.id.reload_button_one);
        retryButton = rootView.findViewById(R.id.retry_button);
        loaderOverlay = rootView.findViewById(R.id.loaderOverlay);
        // Swallows touches while the loader card is shown
        loaderOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        webContainer = rootView.findViewById(R.id.webContainer);

        loaderCard = rootView.findViewById(R.id.loaderCard);

        ProgressBar progresspercentage = rootView.findViewById(R.id.progress_percentage);

        fromCityView = rootView.findViewById(R.id.from);

        toCityView = rootView.findViewById(R.id.to);

        busLabelView = rootView.findViewById(R.id.busView);

        // The card starts hidden and is shown only for flight or bus flows below.
        loaderCard.setVisibility(View.GONE);

        dateView  = rootView.findViewById(R.id.date);

        tripIconView = rootView.findViewById(R.id.roundview);

        getArguments().getString("movieViewPagerURL");

        // Flight and bus flows get the route summary card with its overlay; any other page gets
        // the spinner.
        if (getArguments() != null && (getArguments().getBoolean("frmflight", false) || getArguments().getBoolean("frmbus", false))) {
            fromCityView.setText(getArguments().getString("from_city"));

            toCityView.setText(getArguments().getString("to_city"));
            // A bus flow relabels the card and sets the one-way icon first, but the trip check
            // below can still replace that icon. For example, frmbus true with trip "R" ends with
            // the round-trip icon.
            if (getArguments().getBoolean("frmbus", false)) {
                busLabelView.setText(getResources().getString(R.string.bus_colon));
                tripIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_one_way));
            }

            // trip "O" (any case) picks the one-way icon and "R" picks round-trip. A null, blank
            // or other value keeps whatever icon is already set.
            try {
                if (getArguments().getString("trip") != null && getArguments().getString("trip").trim().length() > 0 && getArguments().getString("trip").equalsIgnoreCase("O")) {
                    tripIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_one_way));
                } else if (getArguments().getString("trip") != null && getArguments().getString("trip").trim().length() > 0 && getArguments().getString("trip").equalsIgnoreCase("R")) {
                    tripIconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_round_trip));
                }
            } catch (Exception e) {
            }

            dateView.setText(getArguments().getString("loader_date"));
            loaderCard.setVisibility(View.VISIBLE);
            loaderOverlay.setVisibility(View.VISIBLE);

        } else {
            loader.setVisibility(View.VISIBLE);
        }

        // With a connection, it shows the spinner and webView and starts loading right away. Note
        // that the spinner becomes visible here even when the card is also shown.
        if (ConnectivityChecker.getInstance().isConnected(appContext)) {

            errorLayout.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);

            initWebView();
        } else {
            webView.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                        // Once the connection is back, the error layout and spinner are hidden and
                        // the page is loaded with a new client pair.
                        errorLayout.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        initWebView();
                    }
                }
            });
        }

        return rootView;
    }


    /**
     * The callbacks from here through openNativePage all have empty bodies, so these chrome and
     * bridge events are received and ignored by this fragment.
     */
    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onTokenReceived(String token) {

    }

    @Override
    public void onPhoneDialed(String phoneNum) {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void setCityName(String cityName) {

    }

    @Override
    public void setLocation(String callingFrom) {

    }

    @Override
    public void saveValue(String jsonString) {

    }

    @Override
    public void showDialog(String dialogTxt) {

    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void onDetailPayload(JSONObject detailpayload) {

    }

    @Override
    public void onSearchPayload(JSONObject searchPayload) {

    }

    @Override
    public void onResultPayload(JSONObject resultpayload) {

    }

    @Override
    public void onUpdateData(String updateData) {

    }

    @Override
    public void onEventName(String eventName) {

    }

    @Override
    public void onOrderPayload(JSONObject orderPayload) {

    }

    @Override
    public void onProfilePayload(JSONObject profilePayload) {

    }

    @Override
    public void onFilterPayload(JSONObject filterPayload) {

    }

    @Override
    public void onListPayload(JSONObject listPayload) {

    }

    @Override
    public void onCartPayload(JSONObject cartPayload) {

    }

    @Override
    public void onNavigate(String navigate) {


    }

    @Override
    public void onBookingPayload(JSONObject bvalue) {

    }

    @Override
    public void onCloseWebView() {

    }

    public void resetState(){

    }
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String postValuePair) {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, Uri uri) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void openUrl(String payload) {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void showMessage(String msgTxt) {

    }

    @Override
    public void onCreateWindow(Message msg, int flag) {

    }

    @Override
    public void onSubmit(String submitValue) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void openNativePage(String page) {

    }

    /**
     * Entry point for tagged payloads from the JS bridge. When isDeviceRooted() reports true, the
     * active WebView is sent to the rooted_error page, with the secure window flag applied first.
     * Otherwise, without READ_PHONE_STATE granted, it asks Upi to request permission. With the
     * permission granted, it passes the payload and tag to handleUpiAction. Exceptions on each
     * path are caught and dropped.
     */
    @Override
    public void onPayloadWithTag(final JSONObject object, final String tag) {
        if (VectorApp.getInstance().isDeviceRooted()) {
            try {
                // More than one child means a sub-WebView is on top, and that last child receives
                // the error page instead of the main view.
                if (webContainer != null && webContainer.getChildCount() > 1) {
                    final WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                    final String url = "https://securepg.vendor.example/JDUPI/rooted_error";
                    setSecureFlag(url);
                    subWebview.loadUrl(url, HomepageUtils.getHeaders());
                } else {
                    final String url = "https://securepg.vendor.example/JDUPI/rooted_error";
                    setSecureFlag(url);
                    webView.loadUrl(url, HomepageUtils.getHeaders());
                }

            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // The permission actually checked is READ_PHONE_STATE, whatever the local variable
            // name says.
            int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).callPermisson();
                    } else {
                        Upi.getInstance(getActivity(), webView).callPermisson();
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                try {
                    handleUpiAction(object, tag);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Sets FLAG_SECURE on the activity window for URLs that contain the secure payment host prefix
     * or "jdpay2/", and clears it for any other URL. The flag therefore follows the latest URL
     * passed through this method. Exceptions, such as the one thrown when getActivity() returns
     * null after detach, are swallowed.
     */
    public void setSecureFlag(final String url) {
        try {
            // Block screenshots while a payment page is shown
            if (url.contains("https://securepg.vendor.example/") || url.contains("jdpay2/")) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Maps the bridge tag to one Upi call, each made with the active WebView and given the JSON
     * payload and tag unchanged. A tag matching no case does nothing. A null tag makes the String
     * switch throw a NullPointerException, which the caller's catch absorbs.
     */
    public void handleUpiAction(final JSONObject json,final String functionName) {

        switch (functionName) {

            // Every case below repeats the same choice: the last child of webContainer when it has
            // more than one child, otherwise the main webView.
            case "appcheckbal":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).checkBalenceForUpi(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).checkBalenceForUpi(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "appsetmpin":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).setMpinForUpi(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).setMpinForUpi(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "appchangempin":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).startChangeMpin(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).startChangeMpin(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "appcollectpay":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).startCollectFlow(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).startCollectFlow(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "sendMoney":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).sendMoneyForUpi(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).sendMoneyForUpi(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "bankReg":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).startRegiterFlowtoUpi(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).startRegiterFlowtoUpi(json, functionName);
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "UPIRegistrationInit":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).startFreshRegistrationForUpi(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).startFreshRegistrationForUpi(json, functionName);
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            case "exit_app":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).exitApp(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).exitApp(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "fetchDeviceDetails":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).sentDeviceDetail(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).sentDeviceDetail(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case "send_sms":
                try {
                    if (webContainer != null && webContainer.getChildCount() > 1) {
                        WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                        Upi.getInstance(getActivity(), subWebview).sendSmsRequest(json, functionName);
                    } else {
                        Upi.getInstance(getActivity(), webView).sendSmsRequest(json, functionName);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

    /**
     * Queues the download only when the storage permission helper, called with request code 407,
     * returns true; otherwise nothing is queued. The file name comes from the Content-Disposition
     * header when one is present, and is otherwise guessed from the URL and a type hint. Either
     * way the name is reduced to its last path part before the request is built.
     */
    public void downloadFile(String url, String contentDisposition,final String mimetype,String userAgent) {
        if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(getActivity(), 407))
        {
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String fileName = "";
            if(contentDisposition!=null && contentDisposition.trim().length()>0){
                // Strips the inline or attachment filename prefix, everything up to an RFC 5987
                // UTF-8'' marker, and quotes, then URL-decodes what is left. For example,
                // attachment; filename="report%20v1.pdf" becomes report%20v1.pdf, and that decodes
                // to report v1.pdf. For filename*=UTF-8''a%20b.pdf the regex removes everything
                // through the marker, which leaves a b.pdf.
                fileName = contentDisposition.replace("inline; filename=","").replace("attachment; filename=","").replaceAll(".+UTF-8''","").replaceAll("\"","");

                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    String getMap = url;
                    Uri getUrl = Uri.parse(getMap);
                    String host = getUrl.getHost();
                    String scheme = getUrl.getScheme();
                    String queryParam = getUrl.getEncodedQuery();
                    List segments = getUrl.getPathSegments();
                    Map<String, String> keyValue = new LinkedHashMap<String, String>();
                    StringBuilder hostUrl = new StringBuilder();
                    hostUrl.append(scheme + "://");
                    hostUrl.append(host);
                    if (segments != null && segments.size() > 0) {
                        for (int count = 0; count < segments.size(); count++) {
                            hostUrl.append("/" + segments.get(count));
                        }

                    }

                    // Splits the raw query into decoded key/value pairs, keeping insertion order.
                    // A parameter with no "=" makes substring throw, and the catch stops parsing,
                    // so only the pairs before it are kept.
                    if (queryParam != null) {
                        try {
                            String[] query = queryParam.split("&");
                            for (String param : query) {
                                int sepIndex = param.indexOf("=");
                                String key = URLDecoder.decode(param.substring(0, sepIndex), "UTF-8").trim();
                                String value = URLDecoder.decode(param.substring(sepIndex + 1).trim(), "UTF-8");
                                keyValue.put(key, value);
                            }
                        } catch (Exception e) {
                        }

                    }

                    // Use a supported extension from the URL path or its fpath parameter as the hint, else the mime type
                    String checkExtension = NotificationDummyActivity.getFileExtension(hostUrl.toString());
                    // The type hint is the path's extension if it appears in the app config's
                    // download extension list. Failing that, it is the extension of the fpath
                    // parameter if that is listed. Otherwise it is the mime type string itself. A
                    // missing config or an empty list counts as not listed.
                    if (checkExtension == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(checkExtension)) {
                        if (keyValue.get("fpath") != null && keyValue.get("fpath").trim().length() > 0) {
                            checkExtension = NotificationDummyActivity.getFileExtension(keyValue.get("fpath"));
                            if (checkExtension == null || VectorApp.getInstance().appConfig == null || VectorApp.getInstance().appConfig.getDownloadExtensions() == null || VectorApp.getInstance().appConfig.getDownloadExtensions().size() <= 0 || !VectorApp.getInstance().appConfig.getDownloadExtensions().contains(checkExtension)) {
                                checkExtension = mimetype;
                            }
                        } else {
                            checkExtension = mimetype;
                        }
                    }
                    // A listed extension maps to its MIME type, for example pdf to
                    // application/pdf, and guessFileName uses that to pick the name's extension.
                    // When the hint is already a mime type the lookup normally yields null, so the
                    // raw hint is passed instead. Any exception leaves fileName empty.
                    String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(checkExtension);
                    fileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : checkExtension);
                }catch (Exception e){

                }


            }
            // Reduces the name to its last path component, so the title and destination name a
            // single file in the public Downloads directory.
            fileName = baseFileName(fileName);
            request.setMimeType(mimetype);
            // Sends the WebView's user agent with the request, so the download manager's request
            // carries the same agent as the page.
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            // Keeps the system notification visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
             // Stores the enqueue id so getDownloadId can report the most recent download.
             downloadId = dm.enqueue(request);
        }
    }

    /**
     * Treats backslashes as separators and keeps only the final component. For example, ..\x\a.pdf
     * becomes ../x/a.pdf, which yields a.pdf. A result of "." or ".." becomes an empty string.
     */
    private static String baseFileName(String name) {
        String base = new File(name.replace('\\', '/')).getName();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    public long getDownloadId(){
        return downloadId;
    }
    /**
     * Can be called off the UI thread: it picks the active WebView, then posts a runnable that
     * updates the secure flag for the URL and loads it with the shared headers. Nothing is posted
     * while the activity is finishing. Exceptions, for example from a null activity after detach,
     * are swallowed.
     */
    public void loadUrlOnUiThread (final String url){
        try {
            if (webContainer != null && webContainer.getChildCount() > 1) {
                final WebView subWebview = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            setSecureFlag(url);
                            subWebview.loadUrl(url, HomepageUtils.getHeaders());
                        }
                    });
                }
            } else {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            setSecureFlag(url);
                            webView.loadUrl(url, HomepageUtils.getHeaders());
                        }
                    });
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Only the main webView's history is checked, not any sub-WebView's. It returns false after
     * stepping back so the caller treats the press as handled, and true when there is no history
     * left so the caller can go on with its own back handling.
     */
    public boolean handleBackPress(){
        if (webView.canGoBack()) {
            DebugLog.logPair("Alex", "Entertainment frg onbackPressedFinish false ");
            webView.goBack();
            return false;
        } else {
            DebugLog.logPair("Alex", "Entertainment frg onbackPressedFinish true ");
            return true;
        }

    }



    /**
     * Shows a PdfViewerDialog built from the JSON string on the activity's platform
     * FragmentManager, using the slide animation style and the tag fragment_edit_name.
     */
    public void showEditNameDialog(String jsonString) {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        DialogFragment editNameDialogFragment = PdfViewerDialog.newInstance(jsonString);
        editNameDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, com.velrevan.search.R.style.DialogSlideAnim);
        editNameDialogFragment.show(fragmentManager, "fragment_edit_name");
    }



    /**
     * Handles the outcome reported for a flow. When the success-reload key is true, it hides
     * webView, removes every sub-WebView, sets the client's reload flags and loads the given URL
     * in the main view; onPageFinished shows webView again. Otherwise it reports cancel or failure
     * to the page's window.reloadpage function.
     */
    public void reloadOnSuccess (final JSONObject payload){
        if (payload.optBoolean(HomepageUtils.SUCCESS_RELOAD_KEY, false)) {
            webView.setVisibility(View.GONE);
            final String url = payload.optString(HomepageUtils.RELOAD_URL_KEY);
            if (webContainer.getChildCount() > 1) {
                try {
                    // Removes children from the last index down to 1 so that the indices still to
                    // be removed stay valid, leaving only child 0 in the container.
                    for (int i=webContainer.getChildCount()-1; i>0; i--) {
                        webContainer.removeViewAt(i);
                    }
                }catch (Exception e){

                }
            }
            // Flags depend on the reload URL. "reload=0" or no "reload=" at all gives (true,
            // false); any other reload value, such as reload=1, gives (true, true).
            if(payload.optString(HomepageUtils.RELOAD_URL_KEY).contains("reload=0")){
                webClient.setReloadFlag(true,false);
            }else if(!payload.optString(HomepageUtils.RELOAD_URL_KEY).contains("reload=")){
                webClient.setReloadFlag(true,false);
            }else{
                webClient.setReloadFlag(true,true);
            }
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl(url, HomepageUtils.getHeaders());
                    }
                });
            }
        } else {

            try {
                final JSONObject reloadPayload = new JSONObject();
                if(payload.optBoolean(HomepageUtils.SUCCESS_CANCEL_KEY,false)){
                    reloadPayload.put("status","cancel");
                }else{
                    reloadPayload.put("status","failure");
                }
                // Builds a javascript: URL that calls the page function with the JSON in single
                // quotes, for example javascript:window.reloadpage('{"status":"cancel"}'). The
                // call is made in the active WebView.
                final String json = "javascript:window.reloadpage('" + reloadPayload.toString() + "')";

                if (webContainer.getChildCount() > 1) {
                    final WebView subWebview = (WebView)webContainer.getChildAt(webContainer.getChildCount()-1);
                    if (subWebview != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                subWebview.loadUrl(json, HomepageUtils.getHeaders());
                            }
                        });
                    }
                }else {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl(json, HomepageUtils.getHeaders());
                            }
                        });
                    }
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Opens the file in an external PDF viewer. Above Lollipop it uses a content URI from the
     * app's FileProvider authority, and on older releases a plain file URI. Read permission is
     * granted to the receiving app. Exceptions are swallowed, for example when no viewer is
     * installed or the file lies outside the provider's configured paths.
     */
    public void openPdf(File file){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(),
                        "com.velrevan.search.provider", file);
                intent.setDataAndType(uri, "application/pdf");
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }catch (Exception e){

        }

    }

    /**
     * Mirrors reloadOnSuccess but reads the failure reload and cancel keys. One flag rule differs:
     * only "reload=0" gives (true, false), so a URL with no reload parameter gets (true, true)
     * here, while reloadOnSuccess gives it (true, false).
     */
    public void reloadOnFailure (final JSONObject payload){

        if (payload.optBoolean(HomepageUtils.FAILURE_RELOAD_KEY, false)) {
            webView.setVisibility(View.GONE);
            final String url = payload.optString(HomepageUtils.RELOAD_URL_KEY);

            if (webContainer.getChildCount() > 1) {
                try {
                    // Same backward removal as in reloadOnSuccess, leaving child 0 as the only
                    // view before the main webView reloads.
                    for (int i=webContainer.getChildCount()-1; i>0; i--) {
                        webContainer.removeViewAt(i);
                    }
                }catch (Exception e){

                }
            }

            if(payload.optString(HomepageUtils.RELOAD_URL_KEY).contains("reload=0")){
                webClient.setReloadFlag(true,false);
            }else{
                webClient.setReloadFlag(true,true);
            }
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl(url, HomepageUtils.getHeaders());
                    }
                });
            }
        } else {

            try {
                JSONObject reloadPayload = new JSONObject();
                if(payload.optBoolean(HomepageUtils.FAILURE_CANCEL_KEY,false)){
                    reloadPayload.put("status","cancel");
                }else{
                    reloadPayload.put("status","failure");
                }
                // The status JSON has a single key, status, with the value cancel or failure. It
                // is delivered to window.reloadpage in the active WebView on the UI thread.
                final String json = "javascript:window.reloadpage('" + reloadPayload.toString() + "')";

                if (webContainer.getChildCount() > 1) {
                    final WebView subWebview = (WebView)webContainer.getChildAt(webContainer.getChildCount()-1);
                    if (subWebview != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                subWebview.loadUrl(json, HomepageUtils.getHeaders());
                            }
                        });
                    }
                }else {
                    if (!getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl(json, HomepageUtils.getHeaders());
                            }
                        });
                    }
                }

            }catch (Exception e){

            }

        }

    }
}
