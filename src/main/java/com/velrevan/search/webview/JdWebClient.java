package com.velrevan.search.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.util.ConnectivityChecker;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JdWebClient extends WebViewClient {
    /**
     * Handed to the NativeBridge in configureWebView, so it receives the bridge's events instead
     * of being called from this class.
     */
    private JsBridgeCallbacks bridgeCallbacks;
    private Activity activity;
    /**
     * HTML shown in titleView when a cnfrmpg=1 link is followed; a null or blank value leaves the
     * title unchanged.
     */
    private String confirmText = "";
    /**
     * Holds stacked views; a jdext link removes the last-added child whenever more than one child
     * is present.
     */
    private FrameLayout container;
    /**
     * Null unless the eleven-argument constructor was used; when set, jdext links take the
     * edited-listing path instead of the activity-type closing steps.
     */
    private DetailsPageFragment detailPage;
    /**
     * Set only through markBackHandled; on the detail-page path it makes an unmatched jdext link
     * hide the edit container instead of finishing the activity.
     */
    private boolean backHandled = false;
    /**
     * Reloaded by the jdext steps with HomepageHelper's request headers, and also passed to the
     * NativeBridge.
     */
    private String initialUrl = "";
    /**
     * Name under which page JavaScript reaches the NativeBridge object.
     */
    private String jsInterfaceName = "JdLiteInterface";
    private NativeBridge jsBridge;
    private PageFinishedListener pageFinishedListener;
    /**
     * One-shot. A jdext link that finds it set reloads initialUrl and clears it, so the next such
     * link falls through to the closing steps.
     */
    private boolean reloadFlag = false;
    private String pageTag = "";
    private TextView titleView;
    /**
     * Value 3 changes only what the generic jdext closing path returns: true instead of false.
     */
    private int pageType = 0;
    /**
     * The WebView configured at construction; the deferred reloads and the reloadFlag reload use
     * this field, not the view passed to the callback.
     */
    private WebView webView;

    /**
     * Leaves detailPage null. configureWebView runs last because it reads activity, initialUrl,
     * pageTag, pageType and bridgeCallbacks, which are set above it.
     */
    public JdWebClient(Activity activity, String initialUrl, WebView webView2, String pageTag, int pageType, JsBridgeCallbacks jsBridgeCallbacks, FrameLayout frameLayout, String confirmText, TextView textView, PageFinishedListener pageFinishedListener2) {
        this.activity = activity;
        this.initialUrl = initialUrl;
        this.webView = webView2;
        this.pageTag = pageTag;
        this.pageType = pageType;
        this.bridgeCallbacks = jsBridgeCallbacks;
        this.container = frameLayout;
        this.confirmText = confirmText;
        this.titleView = textView;
        this.pageFinishedListener = pageFinishedListener2;
        this.backHandled = false;
        configureWebView(webView2);
    }

    /**
     * Same as the ten-argument constructor, but also stores the detail fragment that enables the
     * edited-listing path for jdext links.
     */
    public JdWebClient(Activity activity, String initialUrl, WebView webView2, String pageTag, int pageType, JsBridgeCallbacks jsBridgeCallbacks, FrameLayout frameLayout, String confirmText, TextView textView, PageFinishedListener pageFinishedListener2, DetailsPageFragment detailsPageFragment) {
        this.activity = activity;
        this.initialUrl = initialUrl;
        this.webView = webView2;
        this.pageTag = pageTag;
        this.pageType = pageType;
        this.bridgeCallbacks = jsBridgeCallbacks;
        this.container = frameLayout;
        this.confirmText = confirmText;
        this.titleView = textView;
        this.pageFinishedListener = pageFinishedListener2;
        this.backHandled = false;
        this.detailPage = detailsPageFragment;
        configureWebView(webView2);
    }

    /**
     * Applies the WebView settings and injects the bridge. It must run before any page loads,
     * since an object added with addJavascriptInterface is visible to script only from the next
     * page load on.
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
        // Caching is turned off only above API 18; older devices keep the default cache mode.
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        int i = Build.VERSION.SDK_INT;
        // From API 21, HTTP content on HTTPS pages follows the compatibility mode instead of the
        // platform default.
        if (i >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Hardware layer on API 19 and later, software layer below.
        if (i >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // setRenderPriority is deprecated from API 18, so it is applied only on older versions.
        if (i < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // The two empty strings, initialUrl, pageTag and pageType go straight to NativeBridge. The
        // listener is attached after registration but before any page loads.
        NativeBridge nativeBridge = new NativeBridge(VectorApp.getInstance(), this.activity, "", "", this.initialUrl, this.pageTag, this.pageType);
        this.jsBridge = nativeBridge;
        nativeBridge.setWebView(webView);
        webView.addJavascriptInterface(nativeBridge, this.jsInterfaceName);
        this.jsBridge.setListener(this.bridgeCallbacks);
    }

    /**
     * Mutates and returns the same intent. Adding CATEGORY_BROWSABLE and clearing the component
     * and selector lets it resolve only through intent filters that accept browsable intents, and
     * the read, write, persistable and prefix URI grant flags are removed from its flags.
     */
    public static Intent toBrowsableIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Nothing resets this flag. From then on, every unmatched jdext link on a detail page hides
     * the edit container.
     */
    public void markBackHandled() {
        this.backHandled = true;
    }

    /**
     * Only the second argument is stored; the first has no effect.
     */
    public void setReloadFlag(boolean z, boolean z2) {
        this.reloadFlag = z2;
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

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Passes the event on to the listener, if one was given, after the base class has run.
        PageFinishedListener pageFinishedListener2 = this.pageFinishedListener;
        if (pageFinishedListener2 != null) {
            pageFinishedListener2.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(view, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        // Sends the request-based callback into the String overload, so both API levels share one
        // decision path.
        return shouldOverrideUrlLoading(view, webResourceRequest.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        String url = requestUrl;
        SpeechLogger.logWarning("DevLog", "should override url : " + url);
        Uri parse = Uri.parse(url);
        if (url.startsWith("tel:")) {
            // DIAL opens the dialer with the number filled in. If no dialer exists, the error is
            // ignored and the link still counts as handled.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (url.startsWith("sms")) {
            try {
                this.activity.startActivity(HomepageHelper.createViewIntent(this.activity, url));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            try {
                this.activity.startActivity(HomepageHelper.createViewIntent(this.activity, url));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (parse.getScheme().equalsIgnoreCase("whatsapp")) {
            try {
                Intent whatsappIntent = toBrowsableIntent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                if (whatsappIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(whatsappIntent);
                } else {
                    try {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException e) {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
                return true;
            } catch (URISyntaxException e2) {
            }
        } else if (parse.getScheme().equalsIgnoreCase("uber")) {
            // Uber and Ola links are parsed with URI_ANDROID_APP_SCHEME, and any exception is
            // swallowed. These branches therefore report the link handled even when nothing was
            // opened.
            try {
                Intent uberIntent = toBrowsableIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));
                if (uberIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(uberIntent);
                } else {
                    try {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ubercab")));
                    } catch (ActivityNotFoundException e3) {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                    }
                }
            } catch (Exception e4) {
            }
            return true;
        } else if (parse.getScheme().equalsIgnoreCase("ola")) {
            try {
                Intent olaIntent = toBrowsableIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));
                if (olaIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(olaIntent);
                } else {
                    try {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.olacabs.customer")));
                    } catch (ActivityNotFoundException e5) {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
                    }
                }
            } catch (Exception e7) {
            }
            return true;
        } else if (url.contains("https://play.google.com/store/apps/details?")) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (Exception e8) {
                return false;
            }
        } else if (Uri.parse(url).getScheme().equals("market")) {
            try {
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse(url));
                this.activity.startActivity(marketIntent);
                return true;
            } catch (ActivityNotFoundException e9) {
                Uri marketUri = Uri.parse(url);
                view.loadUrl("https://play.google.com/store/apps/" + marketUri.getHost() + "?" + marketUri.getQuery());
                return true;
            }
        } else if (url.startsWith("http:") || url.startsWith("https:") || url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
            try {
                // jdext.php links ask the app to leave or step back from the web page
                if ((Uri.parse(url).getHost() != null && Uri.parse(url).getHost().contains("jdext.php")) || url.contains("jdext.php") || url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
                    SpeechLogger.logWarning("DevLog", "contains jdext : " + url);
                    // With more than one child, the last-added view is removed and nothing else
                    // happens: children A, B, C become A, B.
                    if (this.container.getChildCount() > 1) {
                        SpeechLogger.logWarning("DevLog", "contains jdext 1: ");
                        FrameLayout frameLayout = this.container;
                        frameLayout.removeViewAt(frameLayout.getChildCount() - 1);
                        return true;
                    }
                    SpeechLogger.logWarning("DevLog", "contains jdext 2: ");
                    // A pending reload is used up before any closing step runs.
                    if (this.reloadFlag) {
                        SpeechLogger.logWarning("DevLog", "contains jdext 3: ");
                        this.reloadFlag = false;
                        this.webView.loadUrl(this.initialUrl, HomepageHelper.getRequestHeaders());
                        return true;
                    }
                    SpeechLogger.logWarning("DevLog", "contains jdext 4: ");
                    DetailsPageFragment detailsPageFragment = this.detailPage;
                    // Without a detail fragment, the closing step depends on the activity type,
                    // checked in this order.
                    if (detailsPageFragment == null || !(detailsPageFragment instanceof DetailsPageFragment)) {
                        Activity activity2 = this.activity;
                        if (activity2 != null && (activity2 instanceof FlightsSearchActivity)) {
                            ((FlightsSearchActivity) activity2).resetFlightSearch();
                            return true;
                        } else if (activity2 != null && (activity2 instanceof BusActivity)) {
                            SpeechLogger.logWarning("DevLog", "on webviewcient : " + url);
                            // fc=1 anywhere in the URL also swaps the cities after the web view is
                            // closed.
                            if (url.contains("fc=1")) {
                                SpeechLogger.logWarning("DevLog", "on webviewcient fc==1 :");
                                ((BusActivity) this.activity).onWebViewClosed();
                                ((BusActivity) this.activity).swapCities();
                            } else {
                                SpeechLogger.logWarning("DevLog", "on webviewcient fc==:");
                                ((BusActivity) this.activity).onWebViewClosed();
                            }
                            return true;
                        } else if (this.pageType == 3) {
                            try {
                                // A missing or finishing activity finishes, opening home first if
                                // home is not running. Home and default-search screens are
                                // refreshed in place. Other screens finish, opening home first
                                // when it is not already running. Exceptions are swallowed.
                                if (this.activity == null || this.activity.isFinishing()) {
                                    if (HomepageHelper.isHomeActivityRunning(this.activity)) {
                                        this.activity.finish();
                                    } else {
                                        HomepageHelper.openHomeActivity(this.activity);
                                        this.activity.finish();
                                    }
                                } else if ((this.activity instanceof HomeActivity) || (this.activity instanceof DefaultSearchTabActivity)) {
                                    VectorApp.getInstance().refreshActivity(this.activity);
                                } else if (HomepageHelper.isHomeActivityRunning(this.activity)) {
                                    this.activity.finish();
                                } else {
                                    HomepageHelper.openHomeActivity(this.activity);
                                    this.activity.finish();
                                }
                            } catch (Exception e10) {
                            }
                            return true;
                        } else {
                            try {
                                if (this.activity == null || this.activity.isFinishing()) {
                                    if (HomepageHelper.isHomeActivityRunning(this.activity)) {
                                        this.activity.finish();
                                    } else {
                                        HomepageHelper.openHomeActivity(this.activity);
                                        this.activity.finish();
                                    }
                                } else if ((this.activity instanceof HomeActivity) || (this.activity instanceof DefaultSearchTabActivity)) {
                                    VectorApp.getInstance().refreshActivity(this.activity);
                                } else if (HomepageHelper.isHomeActivityRunning(this.activity)) {
                                    this.activity.finish();
                                } else {
                                    HomepageHelper.openHomeActivity(this.activity);
                                    this.activity.finish();
                                }
                            } catch (Exception e11) {
                            }
                            // Unlike pageType 3, false lets the WebView load the jdext URL too.
                            return false;
                        }
                    } else {
                        try {
                            parse.getHost();
                            parse.getScheme();
                            parse.getLastPathSegment();
                            parse.getPath();
                            // Builds an insertion-ordered map from the raw query. Each &-separated
                            // piece splits at its first =, and key and value are URL-decoded as
                            // UTF-8; the key is trimmed after decoding, the value before. A piece
                            // without = maps to an empty value, and later duplicates overwrite
                            // earlier ones. Example: docid=12&elUpdated=1 gives docid to 12 and
                            // elUpdated to 1.
                            Map hashMap = new LinkedHashMap();
                            String encodedQuery = parse.getEncodedQuery();
                            if (encodedQuery != null) {
                                for (String split : encodedQuery.split("&")) {
                                    int indexOf = split.indexOf("=");
                                    hashMap.put(URLDecoder.decode(indexOf < 0 ? split : split.substring(0, indexOf), "UTF-8").trim(), URLDecoder.decode(indexOf < 0 ? "" : split.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // Three outcomes. A non-blank docid with elUpdated exactly 1 reloads
                            // with editablefalse set. With elUpdated exactly 0, it reloads with an
                            // empty object. Anything else hides the edit container if backHandled
                            // is set, or else finishes the activity.
                            if (!hashMap.containsKey("docid") || hashMap.get("docid") == null || ((String) hashMap.get("docid")).trim().length() <= 0 || !hashMap.containsKey("elUpdated") || hashMap.get("elUpdated") == null || ((String) hashMap.get("elUpdated")).trim().length() <= 0 || !((String) hashMap.get("elUpdated")).equals("1")) {
                                if (hashMap.containsKey("docid") && hashMap.get("docid") != null && ((String) hashMap.get("docid")).trim().length() > 0 && hashMap.containsKey("elUpdated") && hashMap.get("elUpdated") != null && ((String) hashMap.get("elUpdated")).trim().length() > 0 && ((String) hashMap.get("elUpdated")).equals("0")) {
                                    DetailsPageFragment detailsPageFragment2 = this.detailPage;
                                    if (detailsPageFragment2 == null || !(detailsPageFragment2 instanceof DetailsPageFragment)) {
                                        this.activity.finish();
                                        return true;
                                    }
                                    // History is cleared before initialUrl reloads, then the
                                    // fragment receives an empty JSON object, which marks the
                                    // elUpdated=0 case.
                                    this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JSONObject editableInfo = new JSONObject();
                                            JdWebClient.this.webView.clearHistory();
                                            JdWebClient.this.webView.loadUrl(JdWebClient.this.initialUrl, HomepageHelper.getRequestHeaders());
                                            JdWebClient.this.detailPage.handleEditableListing(editableInfo);
                                        }
                                    });
                                    return true;
                                } else if (this.backHandled) {
                                    this.detailPage.hideEditContainer();
                                    return true;
                                }
                            } else {
                                DetailsPageFragment detailsPageFragment3 = this.detailPage;
                                if (detailsPageFragment3 == null || !(detailsPageFragment3 instanceof DetailsPageFragment)) {
                                    this.activity.finish();
                                    return true;
                                }
                                // Same reload as the elUpdated=0 case, but the fragment receives
                                // editablefalse set to true.
                                this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JSONObject editableInfo = new JSONObject();
                                        try {
                                            editableInfo.put("editablefalse", true);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JdWebClient.this.webView.clearHistory();
                                        JdWebClient.this.webView.loadUrl(JdWebClient.this.initialUrl, HomepageHelper.getRequestHeaders());
                                        JdWebClient.this.detailPage.handleEditableListing(editableInfo);
                                    }
                                });
                                return true;
                            }
                            // Reached when neither rule matched and backHandled is false.
                            this.activity.finish();
                            return true;
                        } catch (Exception e13) {
                            // a bad query or a failed callback still closes the page
                            this.activity.finish();
                            return true;
                        }
                    }
                } else if (url.contains("cnfrmpg=1")) {
                    // Confirmation pages update the title first. As in the generic branch below,
                    // going offline shows a toast and the link is still reported as handled.
                    String confirmLabel = this.confirmText;
                    if (confirmLabel != null && confirmLabel.trim().length() > 0 && this.titleView != null) {
                        this.titleView.setText(Html.fromHtml(this.confirmText));
                    }
                    // The decorated URL, not the original link, is loaded, together with
                    // HomepageHelper's request headers.
                    String decorateUrl = HomepageHelper.decorateUrl(url, this.activity);
                    if (ConnectivityChecker.getInstance().isConnected(this.activity)) {
                        view.loadUrl(decorateUrl, HomepageHelper.getRequestHeaders());
                    } else {
                        HomepageHelper.showToastLow(this.activity, VectorApp.getInstance().getResources().getString(R.string.nodata_connection));
                    }
                    return true;
                } else {
                    // Every other http or https link is reloaded here in decorated form. The
                    // WebView loads it unchanged only when an exception returns false.
                    String decorateUrl2 = HomepageHelper.decorateUrl(url, this.activity);
                    SpeechLogger.logWarning("DevLog", "else should override url : " + decorateUrl2);
                    if (ConnectivityChecker.getInstance().isConnected(this.activity)) {
                        view.loadUrl(decorateUrl2, HomepageHelper.getRequestHeaders());
                    } else {
                        HomepageHelper.showToastLow(this.activity, VectorApp.getInstance().getResources().getString(R.string.nodata_connection));
                    }
                    return true;
                }
            } catch (Exception e12) {
                // Any exception in this branch returns false, leaving the WebView to load the
                // original URL.
                e12.printStackTrace();
                return false;
            }
        } else {
            if (!url.startsWith("intent://")) {
                return false;
            }
            try {
                new Intent();
                // The parsed intent is made browsable in place before resolving. If no activity
                // matches, a non-blank browser_fallback_url is opened externally when it contains
                // openexternal=1, or loaded here otherwise. True is returned even when neither
                // happens.
                Intent appIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (appIntent == null) {
                    return false;
                }
                toBrowsableIntent(appIntent);
                if (this.activity.getPackageManager().resolveActivity(appIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    this.activity.startActivity(appIntent);
                } else if (appIntent.hasExtra("browser_fallback_url") && appIntent.getStringExtra("browser_fallback_url") != null && appIntent.getStringExtra("browser_fallback_url").trim().length() > 0) {
                    url = appIntent.getStringExtra("browser_fallback_url");
                    if (url.contains("openexternal=1")) {
                        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            } catch (URISyntaxException e13) {
            }
        }
        return false;
    }
}
