/*
 * Shows a web page inside the app's base activity shell, setting up the header, footer, payment
 * flags and cookies from the launch Intent extras in onCreate and then handing WebView setup to
 * initWebView. The flags set at creation (the order-result flags, displayMode, the fullscreen
 * container's visibility) later decide in onBackPressed whether the screen returns an order id,
 * leaves fullscreen video, walks back through web history or relaunches home. Broadcast receivers
 * and the EventBus subscription made in onCreate are released in onDestroy. onPause and onDestroy
 * pass lifecycle calls to the Upi helper for whichever WebView is topmost in webViewContainer.
 */
package com.velrevan.search.webview;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.floatingvideoview.PhoneUnlockedReceiver;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.event.BusinessListEvent;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.Upi;

import in.juspay.services.HyperServices;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener,
        CommentListener, LockResultCallback {
    /**
     * Main page WebView, looked up in onCreate; popup WebViews stacked above it in
     * webViewContainer take priority in onPause and onDestroy.
     */
    public WebView webView;
    /**
     * Only read in onBackPressed for "order_id"; it must be non-null and hasOrderResult must be
     * true before the order-result exit is taken.
     */
    public JSONObject orderData = null;
    /**
     * While this container is VISIBLE, a back press closes the custom fullscreen view instead of
     * leaving the screen.
     */
    public FrameLayout fullscreenContainer;
    public boolean hasOrderResult = false;
    /**
     * Keeps "-1" unless the header extra contains a '$'; see the split in onCreate.
     */
    public String headerSuffix = "-1";
    private Context appContext;
    private TextView titleText, statusText;
    private ProgressBar progressBar;
    private RelativeLayout errorLayout, headerLayout, contentLayout;
    private LinearLayout buttonLayout;
    /**
     * Reset to false in onCreate; on transaction pages the close button does nothing while this
     * stays false.
     */
    private boolean canFinish = false;
    private String appName = "Cityfinder";
    private FrameLayout webViewContainer;
    private boolean clearHistoryPending = false, backToHomePending = false;
    /**
     * hideHeaderParam is matched against the lowercased URL to hide the header bars. displayMode
     * defaults to "1" and is replaced by the "webviewhistory" extra; "0" makes back press close
     * the screen without consulting handleBackPress.
     */
    private String jsInterfaceName = "JdLiteInterface", hideHeaderParam = "hide_header=1", displayMode = "1";
    /**
     * Replaced wholesale by the "post_params" extra when one is present.
     */
    private HashMap<String, String> extraHeaders = new HashMap<>();

    /**
     * Set from the "fromjdpaysendmoney" extra; with an order result it makes back press return the
     * order id.
     */
    private boolean awaitingJdPayPayment = false;
    /**
     * Set from the "fromjdcashendmoney" extra; handled exactly like awaitingJdPayPayment on back
     * press.
     */
    private boolean awaitingJdPayNotify = false;
    private boolean awaitingTransactionOid = false;
    /**
     * True when the landing URL contains "jdpay2/" but not "page=kyc".
     */
    private boolean isJdPay = false;
    /**
     * When true and hyperServices is non-null, back presses go only to hyperServices and no other
     * back handling runs.
     */
    private boolean hyperReady = false;
    private HyperServices hyperServices = null;
    private PhoneUnlockedReceiver phoneUnlockReceiver;
    /**
     * Registered in onCreate for "FRIEND_SYN_RECEIVER_INTENT"; it passes the intent to the image
     * downloader's sync handler and does nothing when either of them is null.
     */
    private BroadcastReceiver friendSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (imageDownloader != null && imageDownloader.getSyncHandler() != null) {
                imageDownloader.getSyncHandler().onFriendSync(intent);
            }
        }
    };
    private HashMap<String, ContactListModel> contactMap = new HashMap<>();

    /**
     * The checks run in priority order and each taken branch finishes or returns, so earlier
     * conditions win. For example, a screen launched with upiDeeplink that also shows fullscreen
     * video exits with a result rather than closing the video.
     */
    @Override
    public void onBackPressed() {
        if (hyperReady && hyperServices != null) {
            hyperServices.onBackPressed();
            return;
        }
        // If building the result throws, the method falls through to the later checks instead of
        // finishing. An absent order id is returned as an empty string.
        if (awaitingJdPayPayment && hasOrderResult && orderData != null) {
            try {
                String orderid = orderData.optString("order_id", "");
                Intent di = new Intent();
                di.putExtra("orderid", orderid);
                setResult(Activity.RESULT_OK, di);
                finish();
                return;
            } catch (Exception ignored) {
            }
        }
        if (awaitingJdPayNotify && hasOrderResult && orderData != null) {
            try {
                String orderid = orderData.optString("order_id", "");
                Intent di = new Intent();
                di.putExtra("orderid", orderid);
                setResult(Activity.RESULT_OK, di);
                finish();
                return;
            } catch (Exception ignored) {
            }
        }
        // Returns the launch Intent itself as the result, marked with isBackPressed=true, so the
        // caller can tell a back exit apart from other results.
        if (getIntent() != null && getIntent().getBooleanExtra("upiDeeplink", false)) {
            Intent upiIntent = getIntent();
            try {
                upiIntent.putExtra("isBackPressed", true);
                setResult(RESULT_OK, upiIntent);
                finish();
            } catch (Exception e) {
            }
        } else if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            // If no custom view callback is held, this branch does nothing and the screen stays
            // open.
            if (VectorApp.getInstance().getCustomViewCallback() != null) {
                VectorApp.getInstance().getCustomViewCallback().onCustomViewHidden();
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                try {
                    // Undoes the fullscreen and keep-screen-on window flags and pins portrait
                    // again after video.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception ignored) {
                }
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
            super.onBackPressed();
            try {
                overridePendingTransition(R.anim.pull_in, R.anim.push_out);
            } catch (Exception e) {
            }
        } else if (displayMode != null && displayMode.equals("0")) {
            // Relaunches home only when the app is not busy and this is its single counted task,
            // so closing this screen still leaves the home screen behind it.
            if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy && (HomepageUtils.countAppTasks(this) == 1)) {
                HomepageUtils.relaunchHomeActivity(this);
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            } else {
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            }
        } else if (!handleBackPress()) {
            if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy && (HomepageUtils.countAppTasks(this) == 1)) {
                HomepageUtils.relaunchHomeActivity(this);
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            } else {
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").length() > 0) {
            String url = getIntent().getStringExtra("url");
            if (!url.contains("https://securepg.cityfinder.example/")) {
                url.contains("jdpay2/");
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The page layout is inflated into the base activity's contentPanel, and the base bottom
        // bar is hidden.
        FrameLayout frameLayout = findViewById(R.id.contentPanel);
        getLayoutInflater().inflate(R.layout.internal_webview, frameLayout);
        findViewById(R.id.rlBottomBar).setVisibility(View.GONE);
        appContext = this;
        webViewContainer = findViewById(R.id.webviewparent);
        titleText = findViewById(R.id.action_bar_title);
        statusText = findViewById(R.id.status_txt);
        errorLayout = findViewById(R.id.action_bar);
        headerLayout = findViewById(R.id.relheader);
        buttonLayout = findViewById(R.id.add_change_buttons);
        contentLayout = findViewById(R.id.rlContent);
        webViewContainer = findViewById(R.id.webviewparent);
        fullscreenContainer = findViewById(R.id.framelayout_main);
        FrameLayout videoParent = findViewById(R.id.videoframe);
        // Trimmed landing URL, used below for the lock-screen check and the isJdPay decision.
        String landingURL = getIntent().getStringExtra("url").trim();
        try {
            // With "frmfullpage=1", a keyguard dismissal is requested on API 26 and above so the
            // page can show from the lock screen; older versions skip it.
            if (landingURL.contains("frmfullpage=1")) {
                KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    myKM.requestDismissKeyguard(this, null);
                }
            }
        } catch (Exception e) {
        }
        try {
            String deeplinkState = "deeplink 123==" + getIntent().getBooleanExtra("upiDeeplink", false);
            if (landingURL != null && landingURL.contains("jdpay2/") && !landingURL.contains("page=kyc")) {
                isJdPay = true;

            }
        } catch (Exception e) {
        }
        try {
            if (getIntent() != null && getIntent().hasExtra("post_params") && getIntent().getSerializableExtra("post_params") != null) {
                // Unchecked cast: if the extra is not a HashMap, the ClassCastException is caught
                // below and the empty map is kept.
                extraHeaders = (HashMap<String, String>) getIntent().getSerializableExtra("post_params");
            }
            // Notification launches with a non-blank heading are logged as a "notification" event
            // carrying that heading.
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getStringExtra("heading") != null
                    && getIntent().getStringExtra("heading").trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("heading"));
            }
        } catch (Exception e) {
        }
        // Login launches hide the base bottom bar and tabs, lock the drawer closed and zero the
        // content margins so the page fills the screen.
        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
            bottomBar.setVisibility(View.GONE);
            bottomTabsContainer.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            FrameLayout.LayoutParams chatmainimageparams = (FrameLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            chatmainimageparams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(chatmainimageparams);
        }
        if (getIntent() != null && getIntent().getBooleanExtra("restart", false)) {
            statusText.setText(getResources().getString(R.string.opennewpage));
        }
        if (getIntent() != null && getIntent().getBooleanExtra("hidefooter", false)) {
            try {
                JSONObject mJs = new JSONObject();
                mJs.put("show", "2");
                dialPhone(mJs.toString());
            } catch (Exception e) {
            }
        }
        statusText.setText(getResources().getString(R.string.opennewpage));

        // These three flags come only from launch extras and are not changed anywhere shown.
        if (getIntent() != null && getIntent().getBooleanExtra("fromjdpaysendmoney", false)) {
            awaitingJdPayPayment = true;

        }
        if (getIntent() != null && getIntent().getBooleanExtra("fromjdcashendmoney", false)) {
            awaitingJdPayNotify = true;
        }
        if (getIntent() != null && getIntent().getBooleanExtra("frommarketplace", false)) {
            awaitingTransactionOid = true;
        }
        // A non-blank header is trimmed and URL-decoded as UTF-8; if decoding fails, the trimmed
        // raw value is kept.
        if (getIntent().getStringExtra("header") != null && getIntent().getStringExtra("header").trim().length() > 0) {
            appName = getIntent().getStringExtra("header").trim();
            try {
                appName = URLDecoder.decode(appName, "UTF-8");
            } catch (Exception e) {
            }
        }
        try {
            // For "Orders$5", appName becomes "Orders" and headerSuffix becomes "5". For
            // "Orders$", split drops the trailing empty part, so parts[1] throws. appName is
            // already "Orders" at that point and headerSuffix stays "-1".
            if (appName != null && appName.contains("$")) {
                String[] parts = appName.split("\\$");
                appName = parts[0];
                headerSuffix = parts[1];
            }
        } catch (Exception ignored) {
        }
        // The action bar, its shadow and the status bar background are hidden for URLs with
        // hide_header=1 or the terms page, for an empty app name, and for the "Images Search" and
        // "ola_taxi" headers. Otherwise the title is shown.
        if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0
                && (getIntent().getStringExtra("url").toLowerCase(Locale.getDefault()).contains(hideHeaderParam)
                || getIntent().getStringExtra("url").toLowerCase(Locale.getDefault()).contains("jdpay2/#/terms_conditions_user"))) {
            errorLayout.setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else if (appName.equalsIgnoreCase("")) {
            errorLayout.setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else if (getIntent() != null && getIntent().hasExtra("header") && getIntent().getStringExtra("header") != null && (getIntent().getStringExtra("header").equals("Images Search") || getIntent().getStringExtra("header").equals("ola_taxi"))) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else {
            titleText.setText(appName);
            errorLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.bshadow).setVisibility(View.VISIBLE);
            findViewById(R.id.status_bar_bg).setVisibility(View.VISIBLE);
        }
        if (getIntent() != null && getIntent().getStringExtra("webviewhistory") != null && getIntent().getStringExtra("webviewhistory").trim().length() > 0) {
            displayMode = getIntent().getStringExtra("webviewhistory");
        }
        // This repeats the hiding for "Images Search", but only for the action bar.
        if (getIntent() != null && getIntent().hasExtra("header") && getIntent().getStringExtra("header") != null && getIntent().getStringExtra("header").equalsIgnoreCase("Images Search")) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
        clearHistoryPending = false;
        backToHomePending = false;
        // On transaction pages ("transaction" equal to "1"), close works only once canFinish is
        // true. In every case, home is relaunched first when it is not running, unless the screen
        // was opened from login.
        ImageButton imageButton = findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getStringExtra("transaction") != null && getIntent().getStringExtra("transaction").equalsIgnoreCase("1")) {
                    if (canFinish) {
                        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                            finish();
                        } else if (!HomepageUtils.isHomeActivityRunning(InternalWebview.this)) {
                            HomepageUtils.relaunchHomeActivity(InternalWebview.this);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                    finish();
                } else if (!HomepageUtils.isHomeActivityRunning(InternalWebview.this)) {
                    HomepageUtils.relaunchHomeActivity(InternalWebview.this);
                    finish();
                } else {
                    finish();
                }
            }
        });
        progressBar = findViewById(R.id.main_progress);
        canFinish = false;
        // Cookies are enabled before the WebView is fetched and initialised.
        CookieManager.getInstance().setAcceptCookie(true);
        webView = findViewById(R.id.webview);
        webView.requestFocus();
        // Both receivers are unregistered in onDestroy through appContext, which holds this same
        // activity.
        registerReceiver(friendSyncReceiver, new IntentFilter("FRIEND_SYN_RECEIVER_INTENT"));
        registerReceiver(screenUnlockReceiver, new IntentFilter("OTHER_VIDEO_PLAYING_RECEIVER_INTENT"));
        initWebView();
        clearChatNotifications();
        syncCookies();
        populateMenuBars(this, null);
        try {
            // EventBus throws if this object is already registered; that case is swallowed here.
            EventBus.getDefault().register(this);
        } catch (Exception inner) {
        }
        try {
            // A failure in initAppConfig also skips starting the cricket ticker, since both share
            // one try block.
            initAppConfig();
            CricketTickerManager.getInstance().start();
        } catch (Exception ignored) {
        }
        HomepageUtils.setLightStatusBar(this);
        applyChatLayout();
    }

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a failure in one does not skip the others. Inside
        // the final block, however, the first exception skips the calls after it.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
        try {
            if (phoneUnlockReceiver != null) {
                unregisterReceiver(phoneUnlockReceiver);
            }
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().setActivityTab(this, TabSearchFragment.maxVisibleTabs);
        } catch (Exception ex) {
        }
        try {
            // More than one child means a popup layout sits on top. Its webviewchild WebView,
            // taken from the last child, is the one the Upi helper gets.
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView popupWebview = webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webviewchild);
                Upi.getInstance(appContext, popupWebview).onDestroy();
            } else {
                Upi.getInstance(appContext, webView).onDestroy();
            }
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            // History is cleared before destroy, because the WebView cannot be used after destroy.
            webView.clearHistory();
            webView.destroy();
            appContext.unregisterReceiver(notificationReceiver);
            appContext.unregisterReceiver(friendSyncReceiver);
            appContext.unregisterReceiver(screenUnlockReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Because the subscription is sticky, registering in onCreate also delivers the last
     * BusinessListEvent posted earlier, so the profile reload runs even for events sent before
     * this screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BusinessListEvent event) {
        try {
            reloadProfileFragment();
        } catch (Exception e) {
        }
    }

    /**
     * Picks the topmost WebView the same way as onDestroy, so the Upi helper pauses against the
     * popup when one is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView popupWebview = webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webviewchild);
                Upi.getInstance(appContext, popupWebview).onPauseCalled();
            } else {
                Upi.getInstance(appContext, webView).onPauseCalled();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
