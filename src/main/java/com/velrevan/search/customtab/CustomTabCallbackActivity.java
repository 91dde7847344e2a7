/*
 * Shows one web page, taken from the intent's "url" extra, in an in-app browser screen with a
 * header, pull-to-refresh, popup windows, full-screen video and file downloads. onCreate
 * configures the main WebView with CustomWebViewClient, CustomWebChromeClient and the JsBridge,
 * then loads the URL. The view client sends telephone, mail, store and other non-web links to
 * outside apps, while the chrome client stacks popup WebViews in webContainer and moves
 * full-screen video into fullscreenContainer. onBackPressed unwinds these layers in a fixed order:
 * full-screen video first, then popups, then page history. Downloads pass through downloadFile,
 * which saves its arguments so the permission callbacks can retry it, queues them with
 * DownloadManager, and records the id that downloadReceiver matches when a download completes, so
 * a finished PDF can be shown.
 */
package com.velrevan.search.customtab;

import android.Manifest;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.notification.AppConfig;
import com.velrevan.search.notification.NotificationListener;
import com.velrevan.search.pdfreader.PdfViewerDialog;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.ImageRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MediaPlayer listener interfaces let a VideoView found inside a full-screen custom view
 * report to this activity. NotificationListener receives the remote-config callbacks that
 * loadHeaderImage(true) asks for.
 */
public class CustomTabCallbackActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, NotificationListener {

    /**
     * Created on the first ticker event that has items, then reused for later ticker events and
     * for hiding the ticker.
     */
    private CricketTickerOverlay overlayHelper;
    private RelativeLayout liveTvContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the moment a load or pull-to-refresh starts until onPageFinished calls
     * stopRefreshing. reloadIfIdle reads it so that a second pull during a load does not start
     * another reload.
     */
    public boolean refreshing = false;

    /**
     * Called once, through a post from onCreate, so the spinner is already running while the first
     * page loads.
     */
    private void startRefreshing() {
        refreshing = true;
        swipeRefreshLayout.setRefreshing(true);
    }
    /**
     * Entry point for the pull-to-refresh gesture. Whether a reload actually happens is decided by
     * reloadIfIdle.
     */
    private void refreshPage() {
        reloadIfIdle();
    }

    private void stopRefreshing() {
        refreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Reloads only when no load is in progress. For example, a pull while the first page is still
     * loading finds refreshing true and does nothing. The flag is set again here, so the next
     * onPageFinished clears it.
     */
    private void reloadIfIdle() {
        if (!refreshing) {
            swipeRefreshLayout.setRefreshing(true);
            refreshing = true;
            webView.reload();
        }
    }
    /**
     * Anchor view for the popup menu built in openMenuDrawer.
     */
    private AppCompatImageView moreButton;
    private AppCompatImageView backButton;

    private View rootView;
    private AppCompatImageView headerImage;
    /**
     * Shows a PdfViewerDialog built for the given file URI through the platform FragmentManager,
     * styled with AppTheme_MainPopupDialog. downloadReceiver calls it on Lollipop and newer for a
     * completed PDF.
     */
    private void showRenameDialog(String url) {
        FragmentManager fm = getFragmentManager();
        DialogFragment editNameDialogFragment = PdfViewerDialog.newInstance(url);
        editNameDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_MainPopupDialog);
        editNameDialogFragment.show(fm, "fragment_edit_name");
    }
    /**
     * Receives downloads from the main WebView and from every popup WebView. It works out a file
     * name, then queues the file with the system DownloadManager into the public Downloads folder.
     */
    public void downloadFile(final String url, final String contentDisposition, final String mimetype, String useragent) {
        // The arguments are stored before the permission check. onRequestPermissionsResult and
        // onActivityResult then call downloadFile again with these saved fields once storage
        // access is granted.
        downloadUrl = url;
        userAgent = useragent;
        this.contentDisposition = contentDisposition;
        mimeType = mimetype;
        // The request is built only when this call returns true. The same code, 407, is the one
        // onRequestPermissionsResult matches to retry the download.
        if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(this, 407)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            String downloadFileName = "";
            // When a Content-Disposition header is present, the name comes from it. The known
            // prefixes and any RFC 5987 charset prefix are stripped, then the quotes are removed.
            if (contentDisposition != null && contentDisposition.trim().length() > 0) {
                downloadFileName = contentDisposition.replace("inline; filename=", "");
                downloadFileName = downloadFileName.replace("attachment; filename=", "");
                downloadFileName = downloadFileName.replaceAll(".+UTF-8''", ""); // remove everything before UTF-8''
                downloadFileName = downloadFileName.replaceAll("\"", "");

                try {
                    // The name is percent-decoded, so "a%20b.pdf" becomes "a b.pdf". A bad escape
                    // throws IllegalArgumentException, which is caught, and the undecoded name is
                    // kept.
                    downloadFileName = URLDecoder.decode(downloadFileName, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a Content-Disposition header, the name is guessed from the URL. The
                // extension is taken from the URL path, or else from an "fpath" query parameter,
                // or else from the MIME type.
                try {
                    Uri parseuri = Uri.parse(url);
                    String scheme = parseuri.getScheme();
                    String host = parseuri.getHost();
                    String query = parseuri.getEncodedQuery();
                    List<String> segments = parseuri.getPathSegments();
                    Map<String, String> queryParams = new LinkedHashMap<>();

                    StringBuilder query_temp = new StringBuilder();
                    query_temp.append(scheme + "://" + host);
                    if (segments != null && segments.size() > 0) {
                        for (int i = 0; i < segments.size(); i++) {
                            String segment = segments.get(i);
                            query_temp.append("/" + segment);
                        }
                    }

                    // a malformed parameter ends the parsing, the parameters read so far are kept
                    try {
                        // Keys and values are URL-decoded and stored in insertion order, and a
                        // repeated key keeps its last value. For example, "fpath=r.pdf&flag" keeps
                        // fpath, but "flag" has no '=', so indexOf gives -1 and substring(0, -1)
                        // throws.
                        if (query != null) {
                            String[] params = query.split("&");
                            for (String param : params) {
                                int idx = param.indexOf("=");
                                String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                                String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                                queryParams.put(key, value);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // The extension starts out as the MIME type, so that value stands if the
                    // lookups below fail part way.
                    String extandion = mimetype;

                    try {
                        extandion = NotificationDummyActivity.getFileExtension(query_temp.toString());
                        // An extension counts only when it is non-null and appears in the app
                        // config's download extension list, and that list must exist and be
                        // non-empty. Otherwise the fpath parameter is tried under the same rule,
                        // and last of all the raw mimetype is used.
                        if (extandion == null || !(VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getDownloadExtensions() != null && VectorApp.getInstance().appConfig.getDownloadExtensions().size() > 0 && VectorApp.getInstance().appConfig.getDownloadExtensions().contains(extandion))) {
                            if (queryParams.get("fpath") != null && queryParams.get("fpath").trim().length() > 0) {
                                extandion = NotificationDummyActivity.getFileExtension(queryParams.get("fpath"));
                                if (extandion == null || !(VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getDownloadExtensions() != null && VectorApp.getInstance().appConfig.getDownloadExtensions().size() > 0 && VectorApp.getInstance().appConfig.getDownloadExtensions().contains(extandion))) {
                                    extandion = mimetype;
                                }
                            } else {
                                extandion = mimetype;
                            }
                        }

                        // When the fallback has put a MIME type such as "application/pdf" into
                        // extandion, the extension lookup returns null, so that string is passed
                        // to guessFileName unchanged.
                        String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extandion);
                        downloadFileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : extandion);
                    } catch (Exception e) {
                        // Any failure here leaves an empty name. lastPathComponent below keeps it
                        // empty.
                        downloadFileName = "";
                    }
                } catch (Exception e) {
                }
            }
            // Removes any directory part, so a name taken from a header or URL cannot point
            // outside the Downloads folder.
            downloadFileName = lastPathComponent(downloadFileName);
            request.setMimeType(mimetype);
            //Adding a header to the request
            request.addRequestHeader("User-Agent", useragent);

            request.setDescription("Downloading file...");

            //Setting title of request
            request.setTitle(downloadFileName);

            //Allow the media file to be scanned in the user Gallery
            request.allowScanningByMediaScanner();
            // The system notification stays visible while downloading and after the download
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName);
            //Getting download service and enqueuing the request
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Each new download overwrites downloadId, so downloadReceiver reacts only to the most
            // recent one.
            downloadId = manager.enqueue(request);
        }
    }

    /**
     * Returns the text after the last '/' and then after the last '\\', and maps null, "." and
     * ".." to "". For example, "../../x.pdf" gives "x.pdf", "dir\\a.pdf" gives "a.pdf", and ".."
     * gives "".
     */
    private static String lastPathComponent(String name) {
        if (name == null) {
            return "";
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        base = base.substring(base.lastIndexOf('\\') + 1);
        return (base.equals(".") || base.equals("..")) ? "" : base;
    }

    /**
     * Loads the header icon from the remote app config when it has a non-blank URL. When the
     * config lacks one and called is true, it asks VectorApp for the config with this activity as
     * listener. Both listener callbacks call back with false, so at most one config request is
     * made per onCreate.
     */
    private void loadHeaderImage(boolean called) {
        try {
            if (VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getJdIcon() != null && VectorApp.getInstance().appConfig.getJdIcon().getUrl() != null && VectorApp.getInstance().appConfig.getJdIcon().getUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(VectorApp.getInstance().appConfig.getJdIcon().getUrl());
                // The config's signature is part of Glide's cache key, so changing it in the
                // config forces a fresh download instead of the cached icon.
                builder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().appConfig.getJdIcon().getSignature())));
                // Both callbacks return false, so Glide goes on with its default handling: it
                // shows the image on success and its error handling on failure.
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });

                builder.into(headerImage);
                headerImage.setVisibility(View.VISIBLE);
            } else {
                // True only from onCreate. The later call from onConfigReceived or onDismissed
                // takes the else branch, which stops the request loop.
                if (called) {
                    VectorApp.getInstance().checkRemoteConfigWithListener(CustomTabCallbackActivity.this, CustomTabCallbackActivity.this);
                } else {
                    // No icon is configured even after the config check, so the bundled icon is
                    // set but the view is hidden.
                    Glide.with(VectorApp.getInstance()).load(R.drawable.jd_icon).into(headerImage);
                    headerImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Connects the pull gesture to refreshPage.
     */
    private void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() ->{
            refreshPage();
        } );
    }

    /**
     * Back button handler: closes this screen with a slide-down exit animation.
     */
    private void openFriendsRatings(View view) {
        CustomTabCallbackActivity.this.finish();
        CustomTabCallbackActivity.this.overridePendingTransition(R.anim.animation_nochange,R.anim.animation_exit_down);

    }

    /**
     * Builds the header's overflow popup from custom_tab_menu, anchored on moreButton, offering
     * share and copy link.
     */
    private void openMenuDrawer(View view) {
        PopupMenu popup = new PopupMenu(CustomTabCallbackActivity.this, moreButton);
        //Inflating the Popup using xml file
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.menu.custom_tab_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A non-blank "shareUrl" extra takes precedence over the page's "url" extra for
                // both actions.
                String url = getIntent().getStringExtra("url");
                try {
                    if (getIntent().getStringExtra("shareUrl") != null && getIntent().getStringExtra("shareUrl").trim().length() > 0) {
                        url = getIntent().getStringExtra("shareUrl");
                    }
                } catch (Exception e) {

                }

                if (item.getItemId() == R.id.share) {
                    SocialCardBinder.getInstance().shareWithAppList(CustomTabCallbackActivity.this, url, "", "", "3",
                            null, false);
                } else if (item.getItemId() == R.id.copylink) {
                    // Puts the chosen URL on the clipboard as plain text and shows a "copied"
                    // message.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", url);
                    clipboard.setPrimaryClip(clip);

                    HomepageHelper.showMessage(CustomTabCallbackActivity.this,VectorApp.getInstance().getResources().getString(R.string.copied));
                }


                // Returning false lets the popup fall back to its default handling of the click
                // after the action has run.
                return false;
            }
        });
        popup.show();
    }

    private TextView titleView;
    private MenuItem shareMenuItem;
    private FrameLayout webContainer;
    /**
     * Opens a GET connection to the intent's "url" extra and reads the body line by line into a
     * StringBuilder. It is called from JsBridge.processDesc, which WebView runs on its JavaScript
     * bridge thread, not the UI thread.
     */
    private void fetchPageDescription(String data) {

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(getIntent().getStringExtra("url"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            StringBuilder sb = null;
            InputStream stream = conn.getInputStream();
            sb = new StringBuilder();
            reader = null;
            reader = new BufferedReader(new InputStreamReader(stream));

            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // the response body is read but not used
            sb.toString();
        } catch (IOException e) {
        } finally {
            // Disconnects and closes the reader even after an IOException. Exceptions during
            // cleanup are swallowed.
            try {
                if(conn != null)
                    conn.disconnect();
                if (reader != null)
                    reader.close();


            } catch (IOException ex) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles popup windows, full-screen video, geolocation prompts, JavaScript alerts and load
     * progress for the main WebView and for every popup it spawns.
     */
    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            WebView newWebView = new WebView(appContext);
            newWebView.setVerticalScrollBarEnabled(false);
            newWebView.setHorizontalScrollBarEnabled(false);
            newWebView.setWebViewClient(new CustomWebViewClient());
            newWebView.setWebChromeClient(new CustomWebChromeClient());
            // The bridge is registered under the same name as on the main view, so the scripts
            // that onPageFinished injects into a popup can reach it too.
            newWebView.addJavascriptInterface(new CustomTabCallbackActivity.JsBridge(CustomTabCallbackActivity.this), "JdCustomCallback");
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setSaveFormData(false);
            try {
                newWebView.getSettings().setLoadWithOverviewMode(true);
                newWebView.getSettings().setUseWideViewPort(true);
                newWebView.getSettings().setAllowFileAccess(true);

                newWebView.getSettings().setBuiltInZoomControls(true);
                newWebView.getSettings().setDomStorageEnabled(true);
                newWebView.setInitialScale(1);
                // This second call wins, so popups end up without built-in zoom controls, unlike
                // the main view.
                newWebView.getSettings().setBuiltInZoomControls(false);
                newWebView.getSettings().setDisplayZoomControls(false);
                newWebView.getSettings().setGeolocationEnabled(true);
                newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                newWebView.getSettings().setSupportMultipleWindows(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

                // Downloads started inside a popup go through the same downloadFile path as the
                // main view.
                newWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        downloadFile(url, contentDisposition, mimetype, userAgent);
                    }
                });
            } catch (Exception e) {

            }
            newWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Popups are added above the main WebView. A child count above one therefore means a
            // popup is open, which onBackPressed, onCloseWindow and onPageFinished all rely on.
            webContainer.addView(newWebView);

            // The page receives the new window only after the transport carries the view and the
            // message is sent. Returning true tells WebView that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }

        /**
         * Sets the bottom margin of content_layout to leave room for the footer, or removes it.
         * For example, gone=false at density 2.0 gives a margin of 50 * 2.0 = 100 px, and
         * gone=true gives 0.
         */
        public void onFooterHideGone(boolean gone) {
            try {
                SpeechLogger.logWarning("Alex", "on footerhide gone homeactivity : " + gone);
                if (!gone) {
                    RelativeLayout.LayoutParams mlp = ((RelativeLayout.LayoutParams) findViewById(R.id.content_layout).getLayoutParams());
                    mlp.setMargins(0, 0, 0, (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    findViewById(R.id.content_layout).setLayoutParams(mlp);
                } else {
                    RelativeLayout.LayoutParams mlp = ((RelativeLayout.LayoutParams) findViewById(R.id.content_layout).getLayoutParams());
                    mlp.setMargins(0, 0, 0, 0);
                    findViewById(R.id.content_layout).setLayoutParams(mlp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The bar shows the current percentage and is hidden once the load reaches 100.
         */
        public void onProgressChanged(WebView view, int progress) {
            if ((progress == 0 && progress < 100)) {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onHideCustomView() {
            onBackPressed();
        }


        @Override
        public void onCloseWindow(WebView view) {
            if (webContainer.getChildCount() > 1) {
                webContainer.removeViewAt(webContainer.getChildCount() - 1);
                view.removeAllViews();
            }

            super.onCloseWindow(view);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            try {
                if (view instanceof FrameLayout) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    CustomTabCallbackActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    FrameLayout frame = (FrameLayout) view;
                    View focusview = frame.getFocusedChild();
                    // save the custom view listener for hiding in future
                    customViewShowing = true;
                    // The callback is also stored on VectorApp. onBackPressed reads that copy to
                    // tell WebView the view was hidden.
                    customViewCallback = callback;
                    VectorApp.getInstance().setCustomViewCallback(customViewCallback);
                    // The container is cleared first, so only the current full-screen frame is
                    // shown.
                    fullscreenContainer.removeAllViews();
                    fullscreenContainer.setVisibility(View.VISIBLE);

                    fullscreenContainer.addView(frame);
                    fullscreenContainer.setVisibility(View.VISIBLE);

                    final View focusedView = focusview;

                    // A native VideoView reports prepare, completion and error events to this
                    // activity's MediaPlayer callbacks.
                    if (focusedView instanceof VideoView) {
                        VideoView videoview = (VideoView) focusedView;

                        videoview.setOnPreparedListener(CustomTabCallbackActivity.this);
                        videoview.setOnCompletionListener(CustomTabCallbackActivity.this);
                        videoview.setOnErrorListener(CustomTabCallbackActivity.this);
                    } else {
                        // For other views, with JavaScript enabled, a script is run in the main
                        // page that adds a one-time 'ended' listener to a video element.
                        if (webView != null && webView.getSettings().getJavaScriptEnabled() == true) {
                            String youTubeVideoEndedJs = "javascript:";
                            // get Html5 video tag
                            youTubeVideoEndedJs += "_ytrp_html5_video = document.getElementById('video')[0];";
                            // if found it (if it is a you tube video page)
                            youTubeVideoEndedJs += "if (_ytrp_html5_video !== undefined) {";
                            // add an eventListner to detect when it finishes
                            youTubeVideoEndedJs += "function _ytrp_html5_video_ended() {";
                            // remove eventListner (avoids multiple calls)
                            youTubeVideoEndedJs += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                            // send message to java code
                            youTubeVideoEndedJs += "JdLiteInterface.notifyVideoEnd();";
                            youTubeVideoEndedJs += "}";
                            youTubeVideoEndedJs += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                            youTubeVideoEndedJs += "}";
                            webView.loadUrl(youTubeVideoEndedJs);
                        }
                    }
                    // The footer is hidden and the bottom margin is removed, so the video can use
                    // the whole height.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            bottomBar.setVisibility(View.GONE);
                            onFooterHideGone(true);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        onFooterHideGone(true);
                        bottomBar.setVisibility(View.GONE);


                    }
                });
            } catch (Exception e) {
            }
            onShowCustomView(view, callback);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       android.webkit.GeolocationPermissions.Callback callback) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setMessage(origin + " wants to use your location");
                builder.setCancelable(false);
                // The last argument, retain=false, means the answer is not remembered and the
                // prompt appears again next time.
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false));
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false));
                builder.show();
            } catch (Exception e) {
                // If the dialog cannot be shown, the request is denied, so the page's callback is
                // still answered.
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {

                AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setMessage(message);
                builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } catch (Exception e) {
            }
            // The alert is confirmed at once, whether or not the dialog appeared, so page scripts
            // do not stay blocked waiting for the dialog. Returning true marks the alert as
            // handled here.
            result.confirm();
            return true;

        }
    }

    class JsBridge {

        JsBridge(Context c) {
        }

        @android.webkit.JavascriptInterface
        public void processDesc(String html) {
            try {
                if (html != null && html.trim().length() > 0) {
                    // A non-blank description is appended with a leading space. For example,
                    // pageDescription "News" plus "Top stories" becomes "News Top stories".
                    pageDescription += " " + html;
                }
                if (pageDescription != null && pageDescription.trim().length() > 0) {
                    // The fetch runs whenever the accumulated text is non-blank, even when this
                    // page had no description but did have a title.
                    fetchPageDescription(pageDescription);
                }
            } catch (Exception e) {

            }
        }

        @android.webkit.JavascriptInterface
        public void processTitle(String html) {
            try {
                if (html != null && html.trim().length() > 0) {
                    pageDescription += " " + html;
                }
            } catch (Exception e) {

            }
        }

        @android.webkit.JavascriptInterface
        public void showHTML(String html) {
        }
    }


    /**
     * Decides which URLs stay inside the WebView and which go to other apps, and drives the
     * progress bar and refresh state on page start and finish.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (description.contains("ERR_CACHE_MISS")) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer request-based overload delegates to the string version, so one routing
            // table applies on every API level.
            return shouldOverrideUrlLoading(view, request.getUrl()
                    .toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Unpacks the newer error object into the legacy arguments, so both API paths share
            // one handler.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown at every page start. onProgressChanged and onPageFinished hide it
            // again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                progressBar.setVisibility(View.GONE);

                // Clears the refreshing flag, so the next pull-to-refresh can reload.
                stopRefreshing();

                // When the finished page is a Facebook OAuth dialog, the topmost popup is removed.
                // A URL without a host makes getHost() return null; the resulting exception is
                // caught and the method returns early, skipping the scripts below.
                if (Uri.parse(url).getHost().equals("m.facebook.com")) {
                    if (url.contains("m.facebook.com/dialog/oauth") ||
                            url.contains("m.facebook.com/v1.0/dialog/oauth")) {
                        try {
                            if (webContainer.getChildCount() > 1) {
                                webContainer.removeViewAt(webContainer.getChildCount() - 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Sends the whole document HTML to JsBridge.showHTML.
                view.loadUrl("javascript:window.JdCustomCallback.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

                String title = view.getTitle();
                if (title != null && title.trim().length() > 0) {
                    // The title is appended without a separator, and pageDescription is never
                    // reset, so it grows over every page loaded in this activity.
                    pageDescription += title;
                }


                // The script returns the content of the first meta tag named "description", or ""
                // when there is none. processDesc ignores blank values.
                view.loadUrl("javascript:window.JdCustomCallback.processDesc( (function (){var metas = document.getElementsByTagName('meta'); \n" +
                        "\n" +
                        "   for (var i=0; i<metas.length; i++) { \n" +
                        "      if (metas[i].getAttribute(\"name\") == \"description\") { \n" +
                        "         return metas[i].getAttribute(\"content\"); \n" +
                        "      } \n" +
                        "   } \n" +
                        "\n" +
                        "    return \"\";})() );");
            } catch (Exception e) {

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // Phone links open the dialer with the number filled in. When no dialer exists, the
            // link is dropped.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            if (url.startsWith("mailto:")) {
                // Mail links open through an ACTION_VIEW intent built by HomepageHelper. A missing
                // handler is ignored.
                Intent intent = HomepageHelper.createViewIntent(CustomTabCallbackActivity.this, url);
                try {
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            // Parsed as an intent URI. When no app can handle it, the Play Store listing is
            // opened, first through the market scheme and then through the web store URL.
            if (Uri.parse(url).getScheme().equalsIgnoreCase("whatsapp")) {
                try {
                    Intent whatsappIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (whatsappIntent.resolveActivity(getPackageManager()) != null) {
                        appContext.startActivity(whatsappIntent);
                    } else {
                        try {
                            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                        } catch (ActivityNotFoundException anfe) {
                            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                    }
                    return true;
                } catch (URISyntaxException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else if (url.contains("https://play.google.com/store/apps/details?")) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    appContext.startActivity(marketIntent);
                    return true;
                } catch (Exception e) {
                    return false;
                }

            } else if (Uri.parse(url).getScheme().equals("market")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    appContext.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // no store app, open the store page in the web view
                    Uri storeUri = Uri.parse(url);
                    StringBuilder storeUrl = new StringBuilder();
                    storeUrl.append("https://play.google.com/store/apps/");
                    storeUrl.append(storeUri.getHost());
                    storeUrl.append("?").append(storeUri.getQuery());
                    view.loadUrl(storeUrl.toString());
                    return true;
                }
            } else if (Uri.parse(url) != null && Uri.parse(url).getScheme() != null && Uri.parse(url).getScheme().equals("http")) {
                HomepageHelper.openLink(CustomTabCallbackActivity.this, url);
                finish();
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {

                // Other schemes are offered to any app that handles them. If the launch fails, the
                // WebViewClient default decides.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        }
    }
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Receives the custom view during full-screen video. Its visibility is what onBackPressed
     * tests first.
     */
    private FrameLayout fullscreenContainer;
    private boolean customViewShowing;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The arguments of the last downloadFile call, kept so a retry after a permission grant can
     * repeat it.
     */
    public String downloadUrl = "", contentDisposition = "", mimeType = "", userAgent = "";
    /**
     * Holds this activity itself. It is used as the context for dialogs, popup WebViews and intent
     * launches.
     */
    private Context appContext;
    /**
     * Collects the page titles and descriptions gathered in onPageFinished and JsBridge over the
     * life of the activity.
     */
    private String pageDescription = "";

    /**
     * Colors the status bar with a "#RRGGBB" string on Lollipop and newer, after clearing the
     * fullscreen and translucent status flags and asking the window to draw the system bar
     * background. Color.parseColor throws on a malformed string; that is caught and logged.
     */
    public void setStatusBarColor2(String color) {
        try {
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            int colorCode = android.graphics.Color.parseColor(color);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    window.setStatusBarColor(colorCode);
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(colorCode);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissed() {
        try {
            loadHeaderImage(false);
        } catch (Exception e) {

        }

    }

    @Override
    public void onConfigReceived(AppConfig appConfig) {
        try {
            loadHeaderImage(false);
        } catch (Exception e) {

        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It handles only the completion
     * broadcast for the most recent downloadId.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A broadcast without an id reads as 0. Any id other than the stored one is
                // ignored.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (downloadId != CustomTabCallbackActivity.this.downloadId) {
                    return;
                }

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(CustomTabCallbackActivity.this.downloadId);
                DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Cursor c = mDownloadManager.query(query);
                // Only the first row of the query is read, and the cursor is closed after the
                // check.
                if (c.moveToFirst()) {
                    int columnIndex = c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c
                            .getInt(columnIndex)) {

                        String uriString = c
                                .getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        int dotIndex = uriString != null ? uriString.lastIndexOf(".") : -1;
                        String extension = dotIndex >= 0 ? uriString.substring(dotIndex) : "";
                        if (extension.contains("pdf")) {
                            // The PDF is shown on the UI thread, and only if the file still exists
                            // on disk.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        File file = new File(Uri.parse(uriString).getPath());

                                        if (file.exists()) {
                                            // On Lollipop and newer the in-app PdfViewerDialog is
                                            // shown; older versions hand the file to an external
                                            // viewer.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                showRenameDialog(uriString);
                                            } else {
                                                openPdfFile(file);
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
     * The DownloadManager id of the latest queued download. It is 0 until downloadFile enqueues
     * one.
     */
    long downloadId;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> permissionGranted = new HashMap<>();
        // Seeded as granted, so the retry also runs when the result arrays do not mention
        // WRITE_EXTERNAL_STORAGE.
        permissionGranted.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        if (requestCode == 407) {
            // Fill with results
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {

                    permissionGranted.put(permissions[i], grantResults[i]);
                }

                if (permissionGranted.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    downloadFile(downloadUrl, contentDisposition, mimeType, userAgent);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale
                        (CustomTabCallbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Both denial branches, and the empty-result case below, show the same dialog
                    // with code 408. onActivityResult rechecks the permission when that code
                    // returns.
                    AndroidMPermissionSupport.showPermissionRationaleDialog(CustomTabCallbackActivity.this, "Your Storage permission is disable for CityGuide, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 408, null);
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(CustomTabCallbackActivity.this, "Your Storage permission is disable for CityGuide, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 408, null);
                }

            } else {
                AndroidMPermissionSupport.showPermissionRationaleDialog(CustomTabCallbackActivity.this, "Your Storage permission is disable for CityGuide, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 408, null);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case 408:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    downloadFile(downloadUrl, contentDisposition, mimeType, userAgent);
                }
                break;
        }
    }

    /**
     * Opens a PDF in another app. API 22 and above use a content URI from the app's FileProvider
     * authority; older versions use a file URI. From downloadReceiver, only versions below
     * Lollipop reach this method.
     */
    public void openPdfFile(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);
                intent.setDataAndType(uri, "application/pdf");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }
            // Lets the receiving viewer read the content URI without its own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
    public void showMessage(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    /** Hides the status and navigation bars while a video plays full screen, and shows them again. */
    private void setFullScreen(boolean fullScreen) {
        getWindow().getDecorView().setSystemUiVisibility(fullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onBackPressed() {
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            // Teardown runs only when VectorApp still holds the callback stored by
            // onShowCustomView. Without it, back does nothing while the container is visible.
            if (VectorApp.getInstance().getCustomViewCallback() != null) {
                VectorApp.getInstance().getCustomViewCallback().onCustomViewHidden();
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                setFullScreen(false);

                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // The keep-screen-on flag stays set while FloatingVideoService reports
                    // STATE_PLAYING, and is cleared otherwise.
                    if (FloatingVideoService.playbackState == FloatingVideoService.STATE_PLAYING) {
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    // Full-screen forced landscape, so leaving it locks the screen back to
                    // portrait.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception e) {
                }
            }
        } else if (webContainer.getChildCount() > 1) {               // close the topmost popup window
            WebView newWebView = (WebView) webContainer.getChildAt(webContainer.getChildCount() - 1);
            // The popup goes back only when its current history index is above 1. For example, at
            // index 1 the popup is closed even though canGoBack is true.
            if (newWebView.canGoBack() && newWebView.copyBackForwardList().getCurrentIndex() > 1) {
                newWebView.goBack();
            } else {
                newWebView.removeAllViews();
                webContainer.removeViewAt(webContainer.getChildCount() - 1);
                // The popup is removed from the container before destroy, so a WebView that is
                // still attached is never destroyed.
                newWebView.destroy();
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();

            overridePendingTransition(R.anim.animation_nochange,R.anim.animation_exit_down);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        FrameLayout webviewWrapper = (FrameLayout) findViewById(R.id.webview_wrapper);
        // The custom-tab layout is inflated into webview_wrapper. Every later view lookup goes
        // through rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_customtab_callback, webviewWrapper);
        liveTvContainer = rootView.findViewById(R.id.live_tv_container);


        // The base activity's header, second header and bottom bar are hidden, so only this
        // screen's own header shows.
        findViewById(R.id.base_header_container).setVisibility(View.GONE);
        findViewById(R.id.second_header_expanded).setVisibility(View.GONE);
        findViewById(R.id.bottom_container).setVisibility(View.GONE);
        findViewById(R.id.webview_wrapper).setVisibility(View.VISIBLE);


        appContext = this;
        Resources appRes = getResources();
        final Drawable errorIcon = appRes.getDrawable(R.drawable.app_icon);
        titleView = rootView.findViewById(R.id.lblTitle);
        moreButton = rootView.findViewById(R.id.header_more_btn);
        backButton = rootView.findViewById(R.id.header_btn_close);
        headerImage = rootView.findViewById(R.id.header_image);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);

        try {
            // The title shows only the host of the URL. When the URL has no host, or parsing
            // fails, for example on a null extra, the raw string is shown.
            Uri url = Uri.parse(getIntent().getStringExtra("url"));
            if (url != null && url.getHost() != null && url.getHost().trim().length() > 0) {
                titleView.setText(url.getHost());
            } else {
                titleView.setText(getIntent().getStringExtra("url"));
            }
        } catch (Exception e) {
            titleView.setText(getIntent().getStringExtra("url"));
        }

        try {
            // The live TV button appears only when "showlivetv" is true. Tapping it logs an
            // analytics event and opens SocialLiveTvActivity.
            if (getIntent().getBooleanExtra("showlivetv", false)) {
                liveTvContainer.setVisibility(View.VISIBLE);
                liveTvContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().logEvent("third_party_page", "live_tv_button");

                            Intent intent = new Intent(CustomTabCallbackActivity.this, SocialLiveTvActivity.class);
                            startActivity(intent);
                            CustomTabCallbackActivity.this.overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);

                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e) {

        }


        backButton.setOnClickListener(this::openFriendsRatings);
        moreButton.setOnClickListener(this::openMenuDrawer);

        if (getIntent() != null && getIntent().getBooleanExtra("movieonline", false)) {
            try {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
            } catch (Exception e) {

            }
        }

        // The status bar gets the header's dark blue, and then HomepageHelper applies its status
        // bar style.
        setStatusBarColor2("#182f4f");
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        HomepageHelper.applyStatusBarStyle(this);
        String url = getIntent().getStringExtra("url");
        webView = (WebView) rootView.findViewById(R.id.webview);

        webContainer = (FrameLayout) rootView.findViewById(R.id.webcontainer);
        fullscreenContainer = (FrameLayout) rootView.findViewById(R.id.fullscreenContainer);

        // These are the same settings that onCreateWindow applies to popups: JavaScript, DOM
        // storage, wide viewport, geolocation, and multiple windows, so window.open reaches
        // CustomWebChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setInitialScale(1);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        // Registered before loadUrl, so scripts injected on the first page can already reach the
        // bridge.
        webView.addJavascriptInterface(new CustomTabCallbackActivity.JsBridge(this), "JdCustomCallback");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                downloadFile(url, contentDisposition, mimetype, userAgent);
            }
        });
        webView.setWebViewClient(new CustomTabCallbackActivity.CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());

        webView.requestFocus();
        // The refresh spinner is placed between 100 and 300 px from the top, so it sits below the
        // header.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 300);
        // Posted to run after layout. It sets refreshing to true, so a pull during the first load
        // does not trigger a second reload.
        swipeRefreshLayout.post(() -> startRefreshing());
        webView.loadUrl(url);
        setupRefreshListener();
        populateFooter(this, null);
        bindFooterClicks(this, null);

        try {
            // Sticky events already posted, such as the latest TickerHolder, are delivered to the
            // subscribers below as soon as registration completes.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        try {
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {

        }

        try {
            // The receiver is registered before any download can finish. loadHeaderImage(true) may
            // request the remote config.
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(downloadReceiver, intentFilter);
            loadHeaderImage(true);

        } catch (Exception e) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String shareUrl = getIntent().getStringExtra("url");
        try {
            if (getIntent().getStringExtra("shareUrl") != null && getIntent().getStringExtra("shareUrl").trim().length() > 0) {
                shareUrl = getIntent().getStringExtra("shareUrl");
            }
        } catch (Exception e) {

        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share: {
                SocialCardBinder.getInstance().shareWithAppList(this, shareUrl, "", "", "3",
                        null, false);
            }
            return true;

            case R.id.action_copylink:
                ClipboardManager  clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", shareUrl);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(CustomTabCallbackActivity.this, "Link copied",Toast.LENGTH_SHORT).show();

                return true;
            // This item shares the same URL through the same share list as action_share.
            case R.id.action_gemini: {
                SocialCardBinder.getInstance().shareWithAppList(CustomTabCallbackActivity.this, shareUrl,
                        "", "",
                        "3", null, false);
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_tab_options_menu, menu);
        shareMenuItem = menu.findItem(R.id.action_share);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_share_white_24dp);
        drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        shareMenuItem.setIcon(drawable);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {


            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {

        }

        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }

    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder events) {
        try {
            if (events.getTicker() != null && events.getTicker().getItems() != null && events.getTicker().getItems().size() > 0) {
                if (VectorApp.getInstance().errorCount != 3) {
                    if(overlayHelper == null) {
                        overlayHelper = new CricketTickerOverlay(this);
                    }
                    overlayHelper.showTicker(fragmentContainer, (RelativeLayout) findViewById(R.id.ticker_container), this,events.getTicker());
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord actionRecord) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (overlayHelper != null && VectorApp.getInstance().errorCount == 3) {
                        overlayHelper.hideTicker();
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImageRecord actionRecord) {
        try {
            refreshProfile();
        } catch (Exception e) {

        }
    }
    @Override
    protected void onResume() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        try {
            if (getIntent().getBooleanExtra("showlivetv", false)) {
                VectorApp.getInstance().setActivityPage(CustomTabCallbackActivity.this, TabSearchFragment.requestCodeTwo);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            HomepageHelper.stopSpeech(this);
        } catch (Exception e) {

        }

        try {
            if (getIntent().getBooleanExtra("showlivetv", false)) {
                VectorApp.getInstance().setActivityPage(CustomTabCallbackActivity.this, TabSearchFragment.requestCodeTwo);
            }
        } catch (Exception e) {
        }
    }

}
