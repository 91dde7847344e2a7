/*
 * Hosts a web view screen that reacts to app-wide bus events and shares images downloaded from a
 * URL. Sticky EventBus subscribers run on the main thread and handle different events. A network
 * refresh hides the header and reloads the web view, and a login rebuilds the menu bars. Banner
 * events show or dismiss a bottom-sheet popup held in paymentSession, and counter events update
 * tab badges and stored counts. The lock callback either replays pendingJson to the page or asks
 * for device verification again. ShareImageTask fetches a bitmap off the main thread and then
 * passes it to a share chooser or an in-app share dialog.
 */
package com.velrevan.search.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.LoginSuccessEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.util.HomeEvent;
import com.velrevan.search.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements many listener interfaces, but most of their callbacks further down have empty bodies,
 * so those notifications have no effect here.
 */
public class InternalWebview extends BaseActivity implements
        WebChromeCallbacks, JsBridge, UiCallback,
        ActionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback {

    /**
     * Header shown above the web view; the RefreshEvent2 handler hides it and reloads only while
     * it is visible.
     */
    private RelativeLayout headerLayout;

    /**
     * JSON replayed through runJsFunction when onLockEnableChanged reports a correct PIN.
     */
    private JSONObject pendingJson;

    /**
     * While true, the RefreshEvent2 handler skips the header-hide and reload even when the network
     * is available.
     */
    private boolean isOffline = false;

    private String appName = "LocalSearch";

    private String jsInterfaceName = "JdLiteInterface";

    /**
     * Stored by showFileChooser together with cameraImageUri; each call replaces the previous pair
     * without invoking the old callback.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraImageUri;

    public boolean hasOrderResult = false;

    public String downloadFileName = "";


    private String barCodeTypeFormatKey = "barCodeTypeFormat";


    private HashMap<String, ContactListModel> contactMap = new HashMap<>();

    private ArrayList<ContactListModel> contactList3 = new ArrayList<>();

    private boolean isPhoneLocked = false;

    /**
     * A correct PIN replays pendingJson to the page, and a wrong one calls verifyDeviceLock to
     * prompt again. Exceptions from either path are swallowed. dismisDailog sits outside the try,
     * so the dialog is dismissed in every case.
     */
    @Override
    public void onLockEnableChanged(Boolean isCorrectPin) {
        try {
            // Unboxing a null Boolean throws here and the catch swallows it, so neither branch
            // runs but the dialog is still dismissed.
            if (isCorrectPin) {
                runJsFunction(pendingJson);
            } else {
                verifyDeviceLock();
            }
        } catch (Exception ignored) {
        }
        dismisDailog();
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> callback, Uri photoUri) {

        filePathCallback = callback;
        cameraImageUri = photoUri;

    }


    /**
     * Reloads only when three things hold: the network is up, isOffline is false and the header is
     * currently visible. For example, a visible header with the network back is hidden and
     * initWebView runs. Because the subscription is sticky, the last posted event is delivered
     * again when this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (!isOffline) {
                    if (headerLayout != null && headerLayout.getVisibility() == View.VISIBLE) {
                        // The handler already runs on the main thread, so runOnUiThread executes
                        // the Runnable immediately rather than queuing it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (headerLayout != null) headerLayout.setVisibility(View.GONE);
                                initWebView();

                            }
                        });

                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception while rebuilding the menus after login is swallowed, so the event cannot crash
     * the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        try {
            populateMenuBars(InternalWebview.this, null);

        } catch (Exception ignored) {
        }
    }


    /**
     * Created lazily on the first banner event that has items and reused afterwards, so the
     * BannerRefreshEvent handler dismisses the same instance that was shown.
     */
    private ChatPopupHelper paymentSession;

    /**
     * Shows the banner popup only when the event carries at least one item and pendingRequests is
     * not 3. A null or empty item list leaves any current popup unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent event) {
        try {
            if (event.getData() != null
                    && event.getData().getItems() != null
                    && event.getData().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3
            ) {

                if (paymentSession == null)
                    paymentSession = new ChatPopupHelper(this);

                paymentSession.showPopup(bottomSheetContainer, (RelativeLayout) findViewById(R.id.bs_banner), this, event.getData());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses the popup only when pendingRequests equals 3, the same value that blocks showing
     * in the BannerDataEvent handler. Nothing happens if no popup helper was ever created.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (paymentSession != null && VectorApp.getInstance().pendingRequests == 3) {

                        paymentSession.dismissPopup();

                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a badge update described by JSON flags. For example, with the stored country "in",
     * {updatecounteronclick:true, key:"cart", updatecounteronadd:1} sets the "cart" badge. The
     * same event with updatecounteronadd 0 resets the stored count to "0" and clears the badge.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CounterUpdateEvent event) {
        try

        {
            if (event.getData() != null) {
                if (event.getData().optBoolean("updatecounteronclick", false)) {
                    // Keys that are missing, empty or only whitespace are ignored.
                    if (event.getData().optString("key", "").trim().length() > 0) {
                        if (event.getData().optInt("updatecounteronadd", 0) == 1) {

                            // The add path touches only the badge, and only when the running
                            // country is "in" (case-insensitive); other countries get no update.
                            String ccode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                            if ("in".equalsIgnoreCase(ccode)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateTabBadge(event.getData().optString("key", ""), true);

                                    }
                                });
                            }
                        } else {

                            String ccode2 = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

                            // The stored counter key is concatStrings of the event key and the
                            // country code, and it is reset only when that code is "in".
                            if ("in".equalsIgnoreCase(ccode2))
                                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings(event.getData().optString("key", ""), ccode2), "0");

                            // Unlike the add path, the badge is cleared for every country; only
                            // the stored reset depends on "in".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTabBadge(event.getData().optString("key", ""), false);
                                }
                            });

                        }
                    }
                }
            }
        } catch (
                Exception ignored) {

        }
    }

    /**
     * Interface callbacks from here down to onInputReceived all have empty bodies, so these
     * notifications are received and ignored.
     */
    @Override
    public void onKeyValueReceived(String key, String value) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onUrlReceived(String url) {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onTextReceived(String text) {
    }

    @Override
    public void onJsonResponse(JSONObject json) {
    }

    @Override
    public void onKeyReceived(String key) {
    }

    @Override
    public void onValueReceived(String value) {
    }

    @Override
    public void onDataReceived(String data) {
    }

    public void onPathReceived(String path) {
    }

    @Override
    public void onResultReceived(String result) {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onResponseReceived(String response) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onJsonResult(JSONObject json) {
    }

    @Override
    public void onJsonData(JSONObject json) {
    }

    @Override
    public void onStatusChanged(Boolean success, String message) {
    }

    @Override
    public void onStatusReceived(String status) {
    }

    @Override
    public void onDetailsReceived(String first, String second, String third, String fourth, String fifth) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject json) {
    }

    @Override
    public void onJsonUpdate(JSONObject json) {
    }

    @Override
    public void onActionReceived(String action) {
    }

    @Override
    public void onJsonAction(JSONObject json) {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onCodeReceived(String code) {
    }

    @Override
    public void onJsonEvent(JSONObject json) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onJsonPayload(JSONObject json) {
    }

    @Override
    public void onInputReceived(String input) {
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }


    /**
     * Downloads the image at params[0] in the background, then shares it on the main thread. The
     * optional params are 1 for share text, 2 for the target package and 3 for share mode, which
     * defaults to "1".
     */
    public class ShareImageTask extends AsyncTask<String, String, Bitmap> {
        private String shareText = "", sharePackage = "", shareMode = "1";

        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            // Each optional argument is read in its own try, so a short params array keeps the
            // defaults. For example, execute(url) alone leaves the text and package empty and the
            // mode "1".
            try {
                shareText = params[1];
            } catch (Exception ignored) {

            }
            try {
                sharePackage = params[2];
            } catch (Exception ignored) {

            }
            try {
                shareMode = params[3];
            } catch (Exception ignored) {

            }

            Bitmap mIcon1 = null;
            try {
                // An IOException, which includes a malformed URL or a failed download, leaves the
                // bitmap null, and onPostExecute then shares nothing.
                url = new URL(params[0]);
                mIcon1 = BitmapFactory.decodeStream((InputStream) url.getContent());
            } catch (IOException ex) {
                ex.getMessage();
            }
            return mIcon1;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The loading dialog is dismissed first, so it closes even when the download failed.
            dismissLoadingDialog();
            if (bitmap != null) {
                if (bitmap != null) {
                    try {
                        // A non-blank package sends the image to that app through a chooser and
                        // ignores shareMode entirely.
                        if (sharePackage != null && sharePackage.trim().length() > 0) {
                            Intent waIntent = new Intent(Intent.ACTION_SEND);
                            waIntent.setType("image/*");

                            if (shareText != null && shareText.trim().length() > 0)
                                waIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            try {
                                if (sharePackage != null && sharePackage.trim().length() > 0) {
                                    waIntent.setPackage(sharePackage);
                                }
                            } catch (Exception ignored) {
                            }
                            // The stream extra is the Uri returned by saveBitmapToUri for the
                            // downloaded bitmap.
                            waIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, InternalWebview.this));
                            startActivity(Intent.createChooser(waIntent, "Share Image"));

                        } else {


                            // Without a package, mode "1" builds the same generic chooser, and any
                            // other mode opens the in-app share dialog instead.
                            if ("1".equalsIgnoreCase(shareMode)) {


                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");

                                if (shareText != null && shareText.trim().length() > 0)
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                try {
                                    if (sharePackage != null && sharePackage.trim().length() > 0) {
                                        shareIntent.setPackage(sharePackage);
                                    }
                                } catch (Exception ignored) {
                                }
                                shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, InternalWebview.this));
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            } else {
                                // The dialog gets only the text through its Bundle; the bitmap is
                                // passed through the shared VectorApp field placeholderBitmap.
                                VectorApp.getInstance().placeholderBitmap = bitmap;

                                HomeEvent shareDialog = new HomeEvent();

                                Bundle bundle = new Bundle();
                                bundle.putString("sharetext", shareText);

                                shareDialog.setArguments(bundle);

                                shareDialog.show(getSupportFragmentManager(), "share");
                            }

                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

}
