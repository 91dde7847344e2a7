/*
 * Shows the web page passed in the "url" intent extra in a WebView, with a JavaScript bridge,
 * page-opened popup windows and fullscreen video. Popups are stacked as extra WebViews in
 * webViewStack on top of the main one. The back key unwinds in this order: drawer, fullscreen
 * video, the top popup, main page history, then the activity itself. Link handling keeps same-host
 * http(s) pages in the WebView, finishes on an exit marker, and hands other hosts and special
 * schemes to external apps, falling back to HomepageHelper.openLink. Sticky EventBus subscriptions
 * drive the ticker overlay and footer tab counters. After a login screen returns, the user's
 * details are passed back to a page callback.
 */
package com.velrevan.search.customtab;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;

import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.HeaderRecord;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebAppInterface;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the bridge callbacks for WebAppInterface and the MediaPlayer listeners that
 * onShowCustomView attaches to a fullscreen VideoView.
 */
public class MovieOnline extends BaseActivity implements JsBridgeCallbacks, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    @Override
    public void setBottomBarVisible(boolean visible) {
        try {

            if (visible) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.bottomBarContainer.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                this.bottomBarContainer.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.bottomBarContainer.getLayoutParams();
                params.setMargins(0, 0, 0, (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                this.bottomBarContainer.setLayoutParams(params);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The fullscreen frame most recently handed over by onShowCustomView.
     */
    private FrameLayout customViewContainer;
    /**
     * Popup WebViews from onCreateWindow are added here on top of the main page, so a child count
     * above one means a popup is showing.
     */
    private FrameLayout webViewStack;
    /**
     * Bridge object registered on the main WebView under jsInterfaceName.
     */
    private WebAppInterface jsInterface;
    private CricketTickerOverlay adManager;
    private TextView titleText2;
    private FrameLayout fullscreenContainer;
    /**
     * Set when a fullscreen custom view is shown; nothing here clears it.
     */
    private boolean customViewShown;
    private WebView webView;
    /**
     * Site label passed to the WebAppInterface constructor.
     */
    private String siteName = "Justdial";
    private ProgressBar progressBar;
    public String currentUrl;
    /** The footer tab id the page selected last (WebAppBridge.setFooterSelected). */
    public String playerHelper;
    private Context hostContext;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout bottomBarContainer;
    /**
     * Name the page uses to reach the bridge; the script injected in onShowCustomView also calls
     * it by this name.
     */
    private String jsInterfaceName = "JdLiteInterface";

    @Override
    public void attachBaseContext(Context newBase) {
        // Uses the language saved under "user_lang", defaulting to English, so resources load in
        // that locale from the start.
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", Locale.ENGLISH.getLanguage());
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 997 with result code 7. The result is used only when the
        // device is online, a user number is stored and the "verification object" extra is
        // non-blank JSON.
        if (requestCode == 997) {
            //login case
            if (resultCode == 7) {
                if (ConnectivityChecker.getInstance().isConnected(this)) {
                    if (HomepageHelper.hasUserNumber()) {
                        if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            try {
                                final JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                                try {
                                    JSONObject responseJson = new JSONObject();
                                    responseJson.put("name", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));
                                    responseJson.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                                    // The sid is URL-encoded as UTF-8, and an empty string is used
                                    // when none is stored.
                                    responseJson.put("sid", URLEncoder.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                                    final String fn = obj.optString("fn");
                                    // fn is put straight into a script URL, so anything that is
                                    // not a dotted identifier ends the method without calling the
                                    // page.
                                    if (!isScriptName(fn)) {
                                        return;
                                    }
                                    // JSONObject.quote turns the JSON text into one JavaScript
                                    // string literal. For fn "app.done" this gives
                                    // javascript:app.done("{\"name\":...}").
                                    final String script = "javascript:" + fn + "(" + JSONObject.quote(responseJson.toString()) + ")";
                                    // The reply goes to the topmost popup when one is open,
                                    // because the page that started the login may live there;
                                    // otherwise it goes to the main WebView.
                                    if (webViewStack != null && webViewStack.getChildCount() > 1) {
                                        final WebView wv = (WebView) webViewStack.getChildAt(webViewStack.getChildCount() - 1);
                                        if (!this.isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    wv.loadUrl(script, HomepageHelper.getRequestHeaders());
                                                }
                                            });
                                        }
                                    } else {
                                        if (!this.isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl(script, HomepageHelper.getRequestHeaders());
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts only dot-separated Java-style identifiers. "a.b_1" passes, while "", "a..b", "a."
     * and "1x" fail. The split uses limit -1 so that a trailing empty part is kept and rejected.
     */
    private static boolean isScriptName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen video is shown, back only leaves fullscreen and never finishes the
        // activity. If no callback is stored in VectorApp, the container stays visible.
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            if (VectorApp.getInstance().getCustomViewCallback() != null) {
                // Tells the WebView the custom view is gone before its container is emptied, so
                // the page can restore its inline player.
                VectorApp.getInstance().getCustomViewCallback().onCustomViewHidden();
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Keep-screen-on stays set while the floating video service reports it is
                    // playing.
                    if (FloatingVideoService.playbackState != FloatingVideoService.STATE_PLAYING)
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    MovieOnline.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } catch (Exception e) {
                }
            }
            return;
        }
        // The slide animation is applied right after finish so the screen leaves to the right.
        this.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        FrameLayout _wrapper = (FrameLayout) findViewById(R.id.wrapper);
        // The web-view layout is inflated into the base activity's wrapper, and that layout's
        // scrolling content is hidden.
        getLayoutInflater().inflate(R.layout.web_view_fragment_container, _wrapper);
        findViewById(R.id.scroll_layout).setVisibility(View.GONE);
        hostContext = this;
        populateFooter(MovieOnline.this, null);
        webViewStack = (FrameLayout) findViewById(R.id.web_view_stack);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        titleText2 = (TextView) findViewById(R.id.title_text);
        RelativeLayout searchBar = (RelativeLayout) findViewById(R.id.selected_city_container_parent);
        RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.top_area);
        bottomBarContainer = (RelativeLayout) findViewById(R.id.bottom_bar_container);
        fullscreenContainer = (FrameLayout) findViewById(R.id.custom_view_container);
        webViewStack = (FrameLayout) findViewById(R.id.web_view_stack);
        fullscreenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (getIntent().getBooleanExtra("restart", false)) {
            titleText2.setText(getResources().getString(R.string.lite2));
        }
        titleText2.setText(getResources().getString(R.string.lite2));
        searchBar.setVisibility(View.GONE);
        findViewById(R.id.location_pointer).setVisibility(View.GONE);
        findViewById(R.id.profile_pic).setVisibility(View.GONE);

        HomepageHelper.applyStatusBarStyle(this);
        // This local reads the "url" extra; the public currentUrl field is not assigned here. The
        // extra must be present because contains is called on it directly below.
        String currentUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview_2);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // An initial scale of 1 together with wide viewport and overview mode zooms the page out
        // to fit its width on first load.
        webView.setInitialScale(1);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple-window support makes the WebView call onCreateWindow for window.open and
        // target=_blank, which is how popups reach webViewStack.
        webView.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The bridge is created and attached before the first loadUrl so the page can reach it
        // during its initial scripts.
        jsInterface = new WebAppInterface(this, this, "", "", getIntent().getStringExtra("url"), siteName, 2);
        webView.addJavascriptInterface(jsInterface, jsInterfaceName);
        jsInterface.attachActivity();
        webView.setWebViewClient(new MovieWebViewClient());
        webView.setWebChromeClient(new MovieChromeClient());
        // Everything from the first "JDSPI" onwards is replaced. For example "…?q=1JDSPIabc"
        // becomes "…?q=1JDSPI&source=1".
        if (currentUrl.contains("JDSPI")) {
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("JDSPI"));
            currentUrl = currentUrl + "JDSPI&source=1";
        }

        webView.loadUrl(currentUrl, HomepageHelper.getRequestHeaders());

        webView.requestFocus();
        populateFooter(MovieOnline.this, null);

        try {
            // Registration replays the latest sticky events at once, so the ticker and tab
            // counters are applied on open.
            EventBus.getDefault().register(this);

        } catch (Exception eventBus) {

        }
        try {
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {

        }
    }

    class MovieChromeClient extends WebChromeClient {

        /**
         * Removes the most recently added popup only when the stack holds more than the main
         * WebView.
         */
        @Override
        public void onCloseWindow(WebView window) {
            if (webViewStack.getChildCount() > 1) {
                webViewStack.removeViewAt(webViewStack.getChildCount() - 1);
                window.removeAllViews();
            }

            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext, R.style.MyAlertDialog);
                builder.setMessage(message);
                builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.as), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } catch (Exception e) {
            }
            result.confirm();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A popup WebView gets the same clients and mostly the same settings as the main one,
            // so links, nested popups and fullscreen video behave the same inside it.
            WebView myWebView = new WebView(hostContext);
            myWebView.setVerticalScrollBarEnabled(false);
            myWebView.setHorizontalScrollBarEnabled(false);
            myWebView.setWebViewClient(new MovieWebViewClient());
            myWebView.setWebChromeClient(new MovieChromeClient());
            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Form data is not saved for popups.
            webSettings.setSaveFormData(false);
            try {
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDomStorageEnabled(true);
                myWebView.setInitialScale(1);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setGeolocationEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            } catch (Exception e) {
            }


            myWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The popup fills the stack and covers the page below it until it is closed or popped
            // by back handling.
            webViewStack.addView(myWebView);


            // Giving the new WebView to the transport and sending the message completes window
            // creation; the opener's request then loads into it. Returning true confirms that a
            // window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(myWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext, R.style.MyAlertDialog);
                builder.setMessage(origin + " wants to use your location");
                // The dialog cannot be dismissed without a choice. Both answers pass retain=false,
                // so the choice applies to this request only. If the dialog fails to show,
                // location is denied.
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false));
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false));
                builder.show();
            } catch (Exception e) {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onHideCustomView() {
            // Fullscreen teardown is shared with the back button through onBackPressed.
            onBackPressed();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is made visible only when progress is exactly 0. It is updated on every step
            // and hidden at 100.
            if (progress == 0 && progress < 100) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored because the two-argument version always forces
            // landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only a FrameLayout custom view is moved into fullscreenContainer. For other view
            // types this method changes nothing.
            super.onShowCustomView(view, callback);
            try {
                if (view instanceof FrameLayout) {

                    MovieOnline.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    MovieOnline.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    MovieOnline.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    FrameLayout frame = (FrameLayout) view;
                    View child = frame.getFocusedChild();
                    customViewShown = true;
                    customViewContainer = frame;
                    customViewCallback = callback;

                    // The callback is stored on the application singleton, and onBackPressed and
                    // onKeyDown read it from there to close fullscreen.
                    VectorApp.getInstance().setCustomViewCallback(customViewCallback);
                    fullscreenContainer.removeAllViews();
                    fullscreenContainer.setVisibility(View.VISIBLE);
                    fullscreenContainer.addView(customViewContainer);

                    fullscreenContainer.setVisibility(View.VISIBLE);
                    // A native VideoView child gets this activity's MediaPlayer listeners.
                    // Otherwise a script is injected into the main page to watch an HTML5 video
                    // element.
                    if (child instanceof VideoView) {
                        VideoView videoView = (VideoView) child;

                        videoView.setOnPreparedListener(MovieOnline.this);

                        videoView.setOnCompletionListener(MovieOnline.this);

                        videoView.setOnErrorListener(MovieOnline.this);
                    } else {
                        if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                            // If the lookup finds an element, the injected script adds an 'ended'
                            // listener. The listener removes itself and calls notifyVideoEnd on
                            // the bridge, so the bridge is told once per playback.
                            String js = "javascript:";
                            js += "_ytrp_html5_video = document.getElementById('video')[0];";
                            js += "if (_ytrp_html5_video !== undefined) {";
                            js += "function _ytrp_html5_video_ended() {";
                            js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                            js += jsInterfaceName + ".notifyVideoEnd();";
                            js += "}";
                            js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                            js += "}";
                            webView.loadUrl(js);
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completion and prepare events from a fullscreen VideoView are ignored.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets the MediaPlayer report the error through its completion listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    private class MovieWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every page start, in popups too, because all WebViews here share the same
            // progress bar.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any resource load, in any WebView using this client, makes the main WebView visible.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // When a social-login OAuth dialog page finishes loading, the top popup is
                // removed. A URL with no host throws here, and the outer catch logs it.
                if (Uri.parse(url).getHost().equals("m.facebook.com")) {
                    if (url.contains("m.facebook.com/dialog/oauth") || url.contains("m.facebook.com/v1.0/dialog/oauth")) {
                        try {
                            if (webViewStack.getChildCount() > 1) {
                                webViewStack.removeViewAt(webViewStack.getChildCount() - 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (description.contains("ERR_CACHE_MISS")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On API 24 and above, requests go to the string-based handler so that both API paths
         * share one set of rules.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer error callback is passed to the legacy signature so one method handles
            // both.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri.parse(url).getHost();

            try {
                Uri uri = Uri.parse(url);
                // Any URL containing "jdext.php" closes this screen instead of loading. For a URL
                // with no host, such as tel: or mailto:, getHost() returns null; the outer catch
                // swallows the exception and control falls through to the scheme checks below.
                if (Uri.parse(url).getHost().contains("jdext.php") || url.contains("jdext.php")) {
                    MovieOnline.this.finish();
                    return true;
                } else {
                    // The comparison is with the host of the launch URL, ignoring case. Same-host
                    // links skip this block and are then loaded by the WebView through the http(s)
                    // check below.
                    if (uri != null && uri.getHost() != null && !uri.getHost().equalsIgnoreCase(Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                        try {
                            // Before leaving for another host, the top popup is closed so that it
                            // is not left behind when the user returns.
                            if (webViewStack.getChildCount() > 1) {
                                webViewStack.removeViewAt(webViewStack.getChildCount() - 1);
                            }
                        } catch (Exception e) {
                        }
                        // Each host substring in this list is sent to one fixed app package. If
                        // that app cannot be started, the link opens through
                        // HomepageHelper.openLink.
                        if (uri.getHost().contains("netflix") || uri.getHost().contains("youtube") || uri.getHost().contains("primevideo") || uri.getHost().contains("hotstar") || uri.getHost().contains("zee5") || uri.getHost().contains("hooq") || uri.getHost().contains("viu") || uri.getHost().contains("erosnow") || uri.getHost().contains("play.google.com")) {
                            if (uri.getHost().contains("netflix")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.netflix.mediaclient");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("youtube")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.google.android.youtube");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("primevideo")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.amazon.avod.thirdpartyclient");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("hotstar")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("in.startv.hotstar");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("zee5")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.graymatrix.did");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("hooq")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("tv.hooq.android");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("viu")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.vuclip.viu");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("erosnow")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.erosnow");
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else if (uri.getHost().contains("play.google.com")) {
                                try {
                                    // For store links, the URL is parsed as an intent only to
                                    // check that some activity can handle it. A plain ACTION_VIEW
                                    // of the original URI is then started.
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                                    // Open the store link only if some app can handle it
                                    PackageManager manager = getPackageManager();
                                    ComponentName info = intent.resolveActivity(manager);
                                    if (info != null) {
                                        Intent opener = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(opener);
                                    } else {
                                        HomepageHelper.openLink(MovieOnline.this, url);
                                    }


                                    return true;
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);
                                    return true;
                                }
                            } else {
                                HomepageHelper.openLink(MovieOnline.this, url);
                                return true;
                            }
                        } else {
                            // Any other foreign host opens in whatever app handles ACTION_VIEW. If
                            // that fails, HomepageHelper.openLink is used, and the WebView never
                            // loads it.
                            try {
                                Uri ur = Uri.parse(url);
                                Intent in12 = new Intent(Intent.ACTION_VIEW);
                                try {
                                    in12.setData(ur);
                                    startActivity(in12);
                                } catch (Exception e) {
                                    HomepageHelper.openLink(MovieOnline.this, url);

                                }

                            } catch (Exception e1) {
                                HomepageHelper.openLink(MovieOnline.this, url);
                            }
                            return true;
                        }

                    }
                }
            } catch (Exception e) {
            }

            // The dialer is opened with the number filled in but not called. The link is consumed
            // even when no dialer exists.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    hostContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // mailto links are consumed and nothing opens.
                return true;
            } else if (Uri.parse(url).getScheme().equalsIgnoreCase("whatsapp")) {
                try {
                    Intent sendIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    PackageManager pm = getPackageManager();
                    ComponentName info = sendIntent.resolveActivity(pm);
                    // The intent is started only if an app resolves it. Otherwise the app's store
                    // page opens, trying the store app first and then the web store.
                    if (info != null) {
                        hostContext.startActivity(sendIntent);
                    } else {
                        try {
                            hostContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                        } catch (ActivityNotFoundException anfe) {
                            hostContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                    }
                    return true;
                } catch (URISyntaxException e) {
                }
            } else if (url.contains("https://play.google.com/store/apps/details?")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    hostContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        hostContext.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Uri marketUri = Uri.parse(url);
                        String path = marketUri.getHost();
                        String query = marketUri.getQuery();
                        String playStoreUri = "https://play.google.com/store/apps/" + path + "?" + query;

                        view.loadUrl(playStoreUri);
                        return true;
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;

                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * All bridge callbacks from here through onNavigate have empty bodies, so page calls to them
     * have no effect on this screen.
     */
    @Override
    public void setTitleText(String text) {

    }

    @Override
    public void setLocation(String from) {

    }

    @Override
    public void setCityName(String from) {

    }

    @Override
    public void setName(String text) {

    }

    @Override
    public void showDialog(String title) {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onDetailPayload(final JSONObject data) {

    }

    @Override
    public void onListPayload(final JSONObject data) {

    }

    @Override
    public void onResultPayload(final JSONObject data) {

    }

    @Override
    public void onProfilePayload(final JSONObject data) {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void openNativePage(String page) {
    }

    @Override
    public void openUrl(String weburl) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onTokenReceived(String token) {

    }

    @Override
    public void onCartPayload(JSONObject data) {

    }

    @Override
    public void onOrderPayload(JSONObject data) {

    }

    @Override
    public void onPayloadWithTag(JSONObject data, String tag) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void saveValue(String eventName) {

    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void onPhoneDialed(String eventName) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onEventName(String ename) {

    }

    @Override
    public void onBookingPayload(JSONObject data) {

    }

    @Override
    public void onFilterPayload(JSONObject data) {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void onSearchPayload(JSONObject data) {

    }

    @Override
    public void onCloseWebView() {

    }

    @Override
    public void onUpdateData(String data) {

    }

    @Override
    public void onSubmit(String msg) {

    }

    @Override
    public void onNavigate(String to) {

    }

    @Override
    public void onDestroy() {
        // Only the main WebView is cleared and destroyed here.
        super.onDestroy();
        try {
            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {

        }
        try {
            // Unregistering stops sticky events from reaching this finished activity.
            EventBus.getDefault().unregister(this);
        } catch (Exception eventBus) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HeaderRecord refresh) {
        try {
            // Refreshes the profile area inherited from BaseActivity on each header event.
            refreshProfile();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // An open navigation drawer takes the first back press.
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } else {
                        // Fullscreen video takes the next priority. This repeats the teardown in
                        // onBackPressed, and the press is consumed even when no callback is
                        // stored.
                        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {

                            if (VectorApp.getInstance().getCustomViewCallback() != null) {
                                VectorApp.getInstance().getCustomViewCallback().onCustomViewHidden();
                                fullscreenContainer.removeAllViews();
                                fullscreenContainer.setVisibility(View.GONE);
                                try {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    if (FloatingVideoService.playbackState != FloatingVideoService.STATE_PLAYING)
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    MovieOnline.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                } catch (Exception e) {
                                }
                            }
                            return true;
                        }
                        if (webViewStack.getChildCount() > 1) {
                            WebView currentWebView = (WebView) webViewStack.getChildAt(webViewStack.getChildCount() - 1);
                            //check if any extra history
                            if (currentWebView.canGoBack() && currentWebView.copyBackForwardList().getCurrentIndex() > 1) {
                                currentWebView.goBack();
                            } else {
                                currentWebView.removeAllViews();
                                webViewStack.removeViewAt(webViewStack.getChildCount() - 1);
                                currentWebView.destroy();
                            }
                        } else {
                            // With no popup open, the main page's history is unwound before the
                            // activity closes through onBackPressed.
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                onBackPressed();

                            }
                        }
                        return true;
                    }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registers this activity with the app as the current page under the tab-search
            // request code on each resume.
            VectorApp.getInstance().setActivityPage(this, TabSearchFragment.requestCodeFive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTabIndex(int tabIndex) {
        // Forwards the tab index to the inherited footer selection logic.
        updateTabSelection(this, tabIndex);


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder event) {
        try {
            // The ticker is shown only when it has at least one item and the app error count is
            // not exactly 3. The overlay is created on first use and reused after that.
            if ((event.getTicker() != null) && (event.getTicker().getItems() != null) && (event.getTicker().getItems().size() > 0) && VectorApp.getInstance().errorCount != 3) {
                if (adManager == null)
                    adManager = new CricketTickerOverlay(this);

                adManager.showTicker(fragmentContainer, (RelativeLayout) findViewById(R.id.cricket_ticker), this, event.getTicker());
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ActionRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (adManager != null) {
                        // Once the error count reaches 3 the ticker is hidden. Nothing happens if
                        // it was never created.
                        if (VectorApp.getInstance().errorCount == 3) {
                            adManager.hideTicker();


                        }

                    }
                }
            });


        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final JsonPayload event) {
        try {
            if (event.getJson() != null) {
                // Acts only when "updatecounteronclick" is true and "key" is non-blank. When
                // "updatecounteronadd" is 1, the tab icon is refreshed in add mode, and only when
                // the running country is "in".
                if (event.getJson().optBoolean("updatecounteronclick", false)) {
                    if (event.getJson().optString("key", "").trim().length() > 0) {
                        if (event.getJson().optInt("updatecounteronadd", 0) == 1) {
                            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                            if ("in".equalsIgnoreCase(country)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshTabIcons(event.getJson().optString("key", ""), true);
                                    }
                                });
                            }

                        } else {
                            // In any other case, for country "in", the stored counter for key
                            // joined with country is reset to "0". The icons are refreshed in
                            // reset mode for every country.
                            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                            if ("in".equalsIgnoreCase(country)) {
                                SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(event.getJson().optString("key", ""), country), "0");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshTabIcons(event.getJson().optString("key", ""), false);
                                }
                            });
                        }
                    }
                }


            }
        } catch (Exception e) {

        }
    }
}
