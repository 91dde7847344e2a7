/*
 * Routes each navigation in an app WebView. The constructors configure the view and attach a
 * JavaScript bridge. shouldOverrideUrlLoading then decides, by scheme and URL markers, whether a
 * link dials, opens another app or the store, opens an in-app screen, closes the web flow, or is
 * reloaded in the same view with app parameters and headers. Closing follows a fixed order: drop
 * the topmost overlay, else reload home once, else let the detail page, the flight or bus screen,
 * or the activity end the flow. Finished pages are reported to a PageLoadListener.
 */
package com.velrevan.search.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JdWebViewClient extends WebViewClient {
    /**
     * Used to start external intents and resolve packages. It is finished, refreshed or reset when
     * an exit link closes the flow.
     */
    private Activity hostActivity;
    /**
     * Set only by the longer constructor. When non-null, exit links carrying docid and elUpdated
     * refresh the editable listing instead of closing the screen.
     */
    private DetailsPageFragment detailPage;
    /**
     * Loaded again with default headers when an exit link reloads the flow or a listing update
     * completes; it is also handed to the bridge.
     */
    private String homeUrl = "";
    private WebView webView;
    private String sourceTag = "";
    /**
     * Handed to the bridge. The value 3 makes the closing steps always consume the exit link.
     */
    private int mode = 0;
    private JsBridge webHelper;
    /**
     * Holds stacked views. While it has more than one child, an exit link removes the last child
     * added.
     */
    private FrameLayout container;
    /**
     * One-shot flag set through setReloadOnBack. The next exit link that finds no overlay clears
     * it and reloads the home URL instead of closing.
     */
    private boolean reloadOnBack = false;
    /**
     * When true, an exit link on a detail page with no listing update hides the edit container
     * rather than finishing the activity.
     */
    private boolean exitOnBack = false;
    /**
     * Global object name under which page scripts see the bridge.
     */
    private String interfaceName = "JdLiteInterface";
    private WebAppBridge jsBridge;
    /**
     * HTML shown in confirmView when a URL carries cnfrmpg=1. Null or blank text leaves the view
     * unchanged.
     */
    private String confirmText = "";
    private TextView confirmView;
    private PageLoadListener pageListener;

    /**
     * Fields are assigned before configureWebView runs, because the bridge it builds reads
     * homeUrl, sourceTag, mode, hostActivity and webHelper.
     */
    public JdWebViewClient(Activity activity, String homeUrl, WebView webView, String sourceTag, int mode, JsBridge webHelper, FrameLayout container, String confirmText, TextView confirmView, PageLoadListener pageListener, DetailsPageFragment detailPageFragment) {
        this.hostActivity = activity;
        this.homeUrl = homeUrl;
        this.webView = webView;
        this.sourceTag = sourceTag;
        this.mode = mode;
        this.webHelper = webHelper;
        this.container = container;
        this.confirmText = confirmText;
        this.confirmView = confirmView;
        this.pageListener = pageListener;
        exitOnBack = false;
        this.detailPage=detailPageFragment;
        configureWebView(webView);
    }

    /**
     * Same setup without a detail page, so detailPage stays null and exit links skip the listing
     * branch.
     */
    public JdWebViewClient(Activity activity, String homeUrl, WebView webView, String sourceTag, int mode, JsBridge webHelper, FrameLayout container, String confirmText, TextView confirmView, PageLoadListener pageListener) {
        this.hostActivity = activity;
        this.homeUrl = homeUrl;
        this.webView = webView;
        this.sourceTag = sourceTag;
        this.mode = mode;
        this.webHelper = webHelper;
        this.container = container;
        this.confirmText = confirmText;
        this.confirmView = confirmView;
        this.pageListener = pageListener;
        exitOnBack = false;
        configureWebView(webView);
    }

    /**
     * Applies view settings, then builds and registers the bridge. Multiple-window support with
     * automatic opening lets window.open from scripts reach the chrome client rather than
     * replacing the current page.
     */
    private void configureWebView(WebView webView) {

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // JELLY_BEAN_MR2 is API 18, so caching is switched off only from API 19 on; older versions
        // keep the default cache mode.
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // From API 21 the default blocks HTTP subresources on HTTPS pages; compatibility mode lets
        // some of them load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // This setting is deprecated from API 18, so it is applied only below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // The bridge gets the application instance, the host activity, this client's home URL,
        // source tag and mode, and two empty strings as passed here.
        jsBridge = new WebAppBridge(VectorApp.getInstance(), hostActivity, "", "", homeUrl, sourceTag, mode);
        webView.addJavascriptInterface(jsBridge, interfaceName);
        // webHelper becomes the bridge's listener after the bridge is registered under
        // interfaceName.
        jsBridge.setListener(webHelper);
    }
    /**
     * One-way switch: after the constructors, nothing in this class sets exitOnBack back to false.
     */
    public void enableExitOnBack() {
        exitOnBack = true;
    }

    /**
     * showvcard arms reloadOnBack for the next exit link that finds no overlay in the container.
     */
    public void setReloadOnBack(boolean canGoBack, boolean showvcard) {
        reloadOnBack = showvcard;
    }


    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {

        super.onFormResubmission(view, dontResend, resend);

    }

    @Override
    public void onLoadResource(WebView view, String url) {


        super.onLoadResource(view, url);

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

        super.onPageCommitVisible(view, url);

    }

    /**
     * Calls the base class first, then the listener if one was given; either constructor may
     * receive a null listener.
     */
    @Override
    public void onPageFinished(WebView view, String url) {


        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageLoaded(view, url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);


    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {


        super.onReceivedError(view, request, error);

    }

    /**
     * The base class cancels the auth request, so pages needing HTTP authentication get no
     * credentials from this client.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

        super.onReceivedHttpAuthRequest(view, handler, host, realm);

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {


        super.onReceivedHttpError(view, request, errorResponse);

    }

    /**
     * Reduces the request to its URL string so both platform entry points share one routing
     * method, with the same true-if-handled result.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     * Older string-based error callback, also passed straight to the base class.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    /**
     * Returns true when this client handled the URL itself (started an intent, removed an overlay,
     * finished a screen, or began its own load) and false to let the WebView load it. Checks run
     * in a fixed order: tel, sms and mailto prefixes, three app schemes, store web links, market,
     * other non-web schemes, then http, https and the app's own jds URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        DebugLog.logPair("Alex", "should override url : " + url);

        JdMartUtils.log("sam here urljdclient " + url + " ");
        // Parsed once for the app-scheme checks; the tel, sms and mailto tests use raw string
        // prefixes instead.
        Uri uri = Uri.parse(url);
        // Dialing goes through the leads tracker with the full tel: URL.
        if (url.startsWith("tel:")) {
            LeadsTracker.getInstance().callNumber(hostActivity, url);
            return true;
        } else if (url.startsWith("sms")) {
            Intent intent = HomepageUtils.createViewIntent(hostActivity, url);
            try {
                hostActivity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;

        } else if (url.startsWith("mailto:")) {
            Intent intent = HomepageUtils.createViewIntent(hostActivity, url);
            try {
                hostActivity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;

        } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                    hostActivity.startActivity(intent);
                    return true;

                } else {
                    try {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
                // Consumed whether the app or the store opened. Only a URISyntaxException from
                // parseUri skips this and reaches the final return false.
                return true;

            } catch (URISyntaxException e) {
            }
        } else if (uri.getScheme().equalsIgnoreCase("uber")) {
            // Parsed with the android-app URI flag. Any failure, including a missing store app and
            // browser, is swallowed, and the URL still counts as handled.
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                    hostActivity.startActivity(intent);
                } else {
                    try {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ubercab")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                    }
                }

            } catch (Exception ignored) {
            }
            return true;

        } else if (uri.getScheme().equalsIgnoreCase("ola")) {
            // Same flow as the previous branch, with a different store package.
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                    hostActivity.startActivity(intent);
                } else {
                    try {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.olacabs.customer")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
                    }
                }

            } catch (Exception ignored) {
            }
            return true;
        } else if (url.contains("https://play.google.com/store/apps/details?")) {

            // Store web links leave the WebView as a view intent, which the store app can claim.
            // If starting fails, false lets the WebView load the page itself.
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                hostActivity.startActivity(webIntent);
                return true;
            } catch (Exception ignored) {
            }
            return false;
        } else {
            if (Uri.parse(url).getScheme().equals("market")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    hostActivity.startActivity(intent);
                    return true;
                } catch (android.content.ActivityNotFoundException anfe) {
                    Uri uriUrl = Uri.parse(url);
                    view.loadUrl("https://play.google.com/store/apps/" + uriUrl.getHost() + "?" + uriUrl.getQuery());
                    return true;
                }
            } else if (!url.startsWith("http:") && !url.startsWith("https:") && !url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = new Intent();
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                        if (intent != null) {
                            // Adding the browsable category and clearing component and selector
                            // means only activities whose intent filters accept browsable intents
                            // can be started.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = hostActivity.getPackageManager();
                            // MATCH_DEFAULT_ONLY restricts resolution to activities that also
                            // declare the default category, which startActivity requires for
                            // implicit intents.
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                hostActivity.startActivity(intent);
                            } else {
                                if (intent.hasExtra("browser_fallback_url")) {
                                    if (intent.getStringExtra("browser_fallback_url") != null && intent.getStringExtra("browser_fallback_url").trim().length() > 0) {

                                        String browserFallbackUrl = intent.getStringExtra("browser_fallback_url");

                                        if (browserFallbackUrl.contains("openexternal=1")) {
                                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserFallbackUrl));
                                            hostActivity.startActivity(webIntent);
                                        } else {
                                            view.loadUrl(browserFallbackUrl);
                                        }
                                    }

                                }
                            }
                            return true;
                        }
                    } catch (URISyntaxException e) {

                    }
                } else {
                    // Other custom-scheme URLs containing Order-Summary open the order success
                    // screen, passing the transid query parameter as id (null when absent). Any
                    // other custom scheme falls through to return false.
                    if (url.contains("Order-Summary")) {
                        try {
                            Uri uri1 = Uri.parse(url);
                            uri1.getPathSegments();
                            OrderSuccessFragment fragment = new OrderSuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", uri1.getQueryParameter("transid"));
                            VectorApp.getInstance().openFragmentScreen(hostActivity, fragment, bundle, DeepLinkRouter.ORDER_SUMMARY, new JSONObject());
                        } catch (Exception ignored) {
                        }
                        return true;
                    }
                }

            } else {
                // Web URLs and the jds URL. Any exception in here is printed and the method ends
                // with return false, leaving the load to the WebView.
                try {

                    // Since && binds tighter than ||, the host test applies only when a host
                    // exists. The plain contains test matches jdext.php anywhere in the URL, and
                    // either test or an exact jds URL marks an exit link.
                    if (Uri.parse(url) != null && Uri.parse(url).getHost() != null && Uri.parse(url).getHost().contains("jdext.php") || url.contains("jdext.php") || url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {

                        // Exit link: close the top overlay, reload home, or hand control back to the host screen
                        DebugLog.logPair("Alex", "contains jdext : " + url);

                        // The first child is never removed here. Each exit link pops one view, the
                        // most recently added first.
                        if (container.getChildCount() > 1) {

                            DebugLog.logPair("Alex", "contains jdext 1: ");

                            container.removeViewAt(container.getChildCount() - 1);
                            return true;
                        } else {

                            DebugLog.logPair("Alex", "contains jdext 2: ");

                            if (reloadOnBack) {

                                DebugLog.logPair("Alex", "contains jdext 3: ");

                                // Cleared before loading, so the following exit link closes the
                                // flow instead of reloading again.
                                reloadOnBack = false;
                                // The second argument is the map of extra HTTP headers sent with
                                // this request.
                                webView.loadUrl(homeUrl , HomepageUtils.getDefaultParams());
                                return true;
                            } else {
                                DebugLog.logPair("Alex", "contains jdext 4: ");
                                // With a detail page, the exit URL's query decides between
                                // refreshing the listing and closing.
                                if (detailPage != null && detailPage instanceof DetailsPageFragment) {

                                    try {
                                        Uri uri1 = Uri.parse(url);
                                        uri1.getHost();
                                        uri1.getScheme();
                                        uri1.getLastPathSegment();
                                        uri1.getPath();
                                        // The raw encoded query is split by hand so keys and
                                        // values are decoded separately. A pair without = becomes
                                        // a key with an empty value, and a repeated key keeps its
                                        // last value. Example: docid=12&elUpdated=1 yields docid
                                        // 12 and elUpdated 1.
                                        String query = uri1.getEncodedQuery();
                                        Map<String, String> map = new LinkedHashMap<>();
                                        String[] values;
                                        if (query != null) {
                                            values = query.split("&");
                                            for (String nv : values) {
                                                int eq = nv.indexOf("=");
                                                String key = eq < 0 ? nv : nv.substring(0, eq);
                                                String val = eq < 0 ? "" : nv.substring(eq + 1);
                                                // Keys are trimmed after decoding and values before.
                                                // A malformed percent escape throws, which lands in
                                                // the catch that finishes the activity.
                                                map.put(URLDecoder.decode(key, "UTF-8").trim(), URLDecoder.decode(val.trim(), "UTF-8"));
                                            }
                                        }

                                        // Needs a non-blank docid and elUpdated exactly 1. History
                                        // is cleared so back navigation cannot return to the edit
                                        // pages, home reloads, and the detail page receives
                                        // editablefalse set to true.
                                        if (map.containsKey("docid") && map.get("docid") != null && map.get("docid").trim().length() > 0 && map.containsKey("elUpdated") && map.get("elUpdated") != null && map.get("elUpdated").trim().length() > 0 && map.get("elUpdated").equals("1")) {
                                            // runOnUiThread runs the block at once when already on
                                            // the UI thread and queues it otherwise, keeping
                                            // WebView calls on that thread.
                                            hostActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JSONObject object = new JSONObject();
                                                    try {
                                                        object.put("editablefalse", true);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    webView.clearHistory();
                                                    webView.loadUrl(homeUrl,HomepageUtils.getDefaultParams());
                                                    detailPage.handleEditableListing(object);
                                                }
                                            });
                                            return true;
                                        } else if (map.containsKey("docid") && map.get("docid") != null && map.get("docid").trim().length() > 0 && map.containsKey("elUpdated") && map.get("elUpdated") != null && map.get("elUpdated").trim().length() > 0 && map.get("elUpdated").equals("0")) {
                                            hostActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    JSONObject object = new JSONObject();
                                                    webView.clearHistory();
                                                    webView.loadUrl(homeUrl,HomepageUtils.getDefaultParams());
                                                    detailPage.handleEditableListing(object);
                                                }
                                            });
                                            return true;
                                        } else {
                                            // Any other query, including none: hide the edit
                                            // container when exitOnBack is set, otherwise finish
                                            // the activity.
                                            if (exitOnBack) {
                                                detailPage.hideEditContainer();
                                            } else {
                                                hostActivity.finish();
                                            }
                                            return true;
                                        }
                                    } catch (Exception e) {
                                        // Any failure while parsing or dispatching closes the
                                        // screen and still consumes the URL.
                                        hostActivity.finish();
                                        return true;
                                    }
                                } else {
                                    // Flight and bus hosts handle exits themselves and consume the
                                    // URL.
                                    if (hostActivity != null && hostActivity instanceof FlightsSearchActivity) {
                                        FlightsSearchActivity searchActivity = (FlightsSearchActivity) hostActivity;
                                        searchActivity.resetToLanding();
                                        return true;
                                    }
                                    if (hostActivity != null && hostActivity instanceof BusActivity) {
                                        DebugLog.logPair("Alex","on webviewcient : " + url);

                                        // contains() finds fc=1 anywhere in the URL.
                                        // onWebViewClosed runs in both branches, before swapCities
                                        // when that is called.
                                        if(url.contains("fc=1")){
                                            DebugLog.logPair("Alex","on webviewcient fc==1 :");
                                            ((BusActivity) hostActivity).onWebViewClosed();
                                            ((BusActivity) hostActivity).swapCities();
                                        }else {
                                            DebugLog.logPair("Alex","on webviewcient fc==:");
                                            ((BusActivity) hostActivity).onWebViewClosed();
                                        }
                                        return true;
                                    }

                                    // Mode 3 always consumes the exit link. A home or default
                                    // search host is refreshed in place; any other host finishes,
                                    // after relaunching home if home is not running. The empty
                                    // first branch sends a null or finishing host on to those
                                    // relaunch-or-finish steps.
                                    if(mode==3){
                                        try {
                                            if (hostActivity == null || hostActivity.isFinishing()) {
                                            } else if (hostActivity instanceof HomeActivity || hostActivity instanceof DefaultSearchTabActivity) {
                                                VectorApp.getInstance().refreshActivity(hostActivity);
                                                return true;
                                            }
                                            // Home is relaunched before this activity finishes, so
                                            // a home screen is started before this one closes.
                                            if (!HomepageUtils.isHomeActivityRunning(hostActivity)) {
                                                HomepageUtils.relaunchHomeActivity(hostActivity);
                                                hostActivity.finish();
                                            } else {
                                                hostActivity.finish();
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        return true;
                                    }
                                    // Same steps for other modes, except that a refreshed home or
                                    // search host returns false and the finish paths reach return
                                    // false below. Either way the WebView goes on to load the exit
                                    // URL.
                                    try {
                                        if (hostActivity == null || hostActivity.isFinishing()) {
                                        } else if (hostActivity instanceof HomeActivity || hostActivity instanceof DefaultSearchTabActivity) {
                                            VectorApp.getInstance().refreshActivity(hostActivity);
                                            return false;
                                        }
                                        if (!HomepageUtils.isHomeActivityRunning(hostActivity)) {
                                            HomepageUtils.relaunchHomeActivity(hostActivity);
                                            hostActivity.finish();
                                        } else {
                                            hostActivity.finish();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        return false;
                    } else {

                        // cnfrmpg=1 first fills the confirmation view from confirmText rendered as
                        // HTML, then loads like any other web URL.
                        if (url.contains("cnfrmpg=1")) {
                            if (confirmText != null && confirmText.trim().length() > 0) {
                                if (confirmView != null) {
                                    confirmView.setText(Html.fromHtml(confirmText));
                                }

                            }

                            // App parameters are appended before loading. With no connection a
                            // bottom toast shows and the URL is still consumed, so nothing loads.
                            url = HomepageUtils.appendAppParams(url,hostActivity);


                            if (NetworkUtils.getInstance().isConnected(hostActivity)) {
                                view.loadUrl(url,HomepageUtils.getDefaultParams());
                            } else {
                                HomepageUtils.showBottomToast(hostActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                            return true;
                        } else {

                            // Every other web URL is loaded by this client, so the default headers
                            // go with each navigation, not only the first load.
                            url = HomepageUtils.appendAppParams(url,hostActivity);
                            DebugLog.logPair("Alex", "else should override url : " + url + " ");
                            if (NetworkUtils.getInstance().isConnected(hostActivity)) {
                                view.loadUrl(url,HomepageUtils.getDefaultParams());
                            } else {
                                HomepageUtils.showBottomToast(hostActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                            }
                            return true;
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when intent parsing fails, a custom scheme matches no branch, or the web branch
        // throws.
        return false;
    }

}
