/*
 * Connects an in-app WebView to its host screen by forwarding fullscreen video, new and closing
 * windows and file-chooser requests to a WebChromeCallbacks listener. It shows its own dialogs for
 * geolocation prompts and JavaScript alerts, and drives either a ProgressBar or a loader in a host
 * fragment. For uploads, onShowFileChooser builds a system chooser that can also offer a camera
 * capture. It hands the page's callback and captureUri to the host before launching, so the host's
 * onActivityResult can complete the upload. captureUri is shared state written by createImageUri
 * and createVideoUri. setFragment decides whether results return to a fragment or to the activity.
 */
package com.velrevan.search.javascriptmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.justpay.WalletandOtherPaymentActivity;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.ClipboardHelper;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.io.File;
import java.util.Locale;

/**
 * The MediaPlayer listener methods have empty bodies; onError returns false, which under the
 * MediaPlayer contract lets an OnCompletionListener run after an error.
 */
public class InAppChromeClient extends WebChromeClient implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private Activity activity;
    private ProgressBar progressBar;
    private WebChromeCallbacks hostListener;
    /**
     * Identifies this client's window to the host in createWindow and onCloseWindow. The
     * flight-result loader is hidden only when this equals 5.
     */
    private int windowId = 0;
    /**
     * Only ever set to true, so setVisibility(VISIBLE) in onProgressChanged runs at most once for
     * the life of this client.
     */
    private boolean progressVisible = false;
    /**
     * Content URI of the most recent MediaStore entry made for a camera capture. It is passed to
     * the host and to the capture intent, and stays null until createImageUri or createVideoUri
     * succeeds.
     */
    private Uri captureUri;
    /**
     * When set, chooser activities are started from this fragment, so the result is delivered to
     * its onActivityResult instead of the activity's.
     */
    private Fragment fragment;
    /**
     * Request code for the legacy openFileChooser path; the host must match it in
     * onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 2888;
    /**
     * Request code used by every branch of onShowFileChooser.
     */
    public final static int INPUT_FILE_REQUEST_CODE = 3;

    /**
     * The activity itself must implement WebChromeCallbacks; otherwise construction fails with a
     * ClassCastException carrying the activity's name.
     */
    public InAppChromeClient(Context context, Activity activity,
                             ProgressBar progress, boolean fromJustDial, int id,
                             WebView webView) {
        this.activity = activity;
        this.progressBar = progress;
        this.windowId = id;
        try {
            hostListener = (WebChromeCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activity.toString()
                    + " must implement InAppWebView");
        }
    }

    /**
     * Takes the listener explicitly, so the activity need not implement WebChromeCallbacks. The
     * custom-view methods check it for null before use.
     */
    public InAppChromeClient(Context context, Activity activity,
                             ProgressBar progress, boolean fromJustDial, int id,
                             WebView webView, WebChromeCallbacks hostListener) {
        this.activity = activity;
        this.progressBar = progress;
        this.windowId = id;
        this.hostListener = hostListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Calls super first, then forwards only FrameLayout views to the host. Exceptions thrown by
     * the host are swallowed so they do not reach the WebView.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        try {
            if (view instanceof FrameLayout) {
                if (hostListener != null) {
                    hostListener.showCustomView(view, callback);
                }
            }
        } catch (Exception ex) {
            //suppress this exception
        }
    }

    /**
     * The orientation overload ignores requestedOrientation and uses the same path as the
     * two-argument version.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        if (hostListener != null) {
            hostListener.hideCustomView();
        }
    }

    /**
     * Returning true tells the WebView that a new window will be supplied through resultMsg. The
     * host's createWindow receives resultMsg and this window's id and must complete that
     * transport.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
                                  Message resultMsg) {
        Handler mHandler = view.getHandler();
        Message msg = mHandler.obtainMessage();
        view.requestFocusNodeHref(msg);
        msg.getData().getString("url");
        view.getHitTestResult();

        hostListener.createWindow(resultMsg, windowId);
        return true;
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    /**
     * The host is notified with this window's id before the closing WebView's child views are
     * removed and the default handling runs.
     */
    @Override
    public void onCloseWindow(WebView window) {
        hostListener.onCloseWindow(windowId);
        window.removeAllViews();
        super.onCloseWindow(window);
    }

    /**
     * A non-cancelable dialog guarantees the callback is answered by one of the two buttons. If
     * building or showing the dialog throws, access is denied.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // Ask the user before sharing the location with the page
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(origin + " wants to use your location.");
            dialog.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the choice is not retained, so the
                            // page will be asked again on its next request.
                            callback.invoke(origin, true, false);
                            dialog.dismiss();
                        }
                    });
            dialog.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                            dialog.dismiss();
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Returning true marks the alert as handled, so the WebView shows no dialog of its own.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             JsResult result) {
        try {
            // Alerts whose text contains "update" in any case are suppressed: "Please Update"
            // lowercases to "please update", matches, and shows nothing.
            if (!message.toLowerCase(Locale.getDefault()).contains("update")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setPositiveButton(
                        VectorApp.getInstance().getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Confirmed right away instead of on button press, so the page's script resumes without
        // waiting for the user; this also runs when the dialog is skipped or fails.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The default WebChromeClient implementation denies the request.
        super.onPermissionRequest(request);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Works in one of two modes. With a progress bar, it updates the bar and, for a wallet payment
     * activity, also calls updateProgress. Without one, it hides a loader in a tagged
     * WebPageFragment inside bus or flight activities. Every exception is swallowed, including a
     * ClassCastException if the tagged fragment is not a WebPageFragment.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            if (progressBar != null) {

                try {
                    if (activity != null)
                        if (activity instanceof WalletandOtherPaymentActivity)
                            ((WalletandOtherPaymentActivity) activity)
                                    .updateProgress(newProgress);
                } catch (Exception e) {

                }

                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden; because progressVisible stays true, later loads do not
                // make it visible again through this method.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    if (!progressVisible) {
                        progressVisible = true;
                        progressBar.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                if (activity != null) {
                    if (activity instanceof BusActivity
                            || activity instanceof FlightsSearchActivity) {
                        DebugLog.logPair("Alex", "Progress : " + newProgress);
                        // Acts from 90 onward, before the load completes. For example, progress
                        // values 92, 97 and 100 each call hideLoader2, so that method is reached
                        // several times per load.
                        if (newProgress >= 90) {
                            DebugLog.logPair("Jordan", "Progress : " + newProgress);
                            // Flights need the "flightsearchresult" fragment and windowId 5; for
                            // example, a progress of 92 with both present hides that fragment's
                            // loader.
                            if (activity instanceof FlightsSearchActivity
                                    && ((FlightsSearchActivity) activity).getSupportFragmentManager()
                                    .findFragmentByTag("flightsearchresult") != null
                                    && windowId == 5) {
                                ((WebPageFragment) ((FlightsSearchActivity) activity).getSupportFragmentManager()
                                        .findFragmentByTag("flightsearchresult")).hideLoader2();
                            } else if (activity instanceof BusActivity
                                    && ((BusActivity) activity).getSupportFragmentManager()
                                    .findFragmentByTag("bustravelsearch") != null) {
                                ((WebPageFragment) ((BusActivity) activity).getSupportFragmentManager()
                                        .findFragmentByTag("bustravelsearch")).hideLoader2();
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks one of three branches from the page's accept types: video with capture, images, or any
     * file. It always returns true, which under the WebView contract means the page's callback,
     * handed to the host, must eventually receive a value.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            if (fileChooserParams.isCaptureEnabled() && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && "video/*".equalsIgnoreCase(fileChooserParams.getAcceptTypes()[0])) {


                Intent videocapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // resolveActivity checks that a camera app can record. Both arms try to create a
                // MediaStore video entry; if none is created, the capture intent is set to null
                // and the chooser offers only picking.
                if (videocapture.resolveActivity(activity.getPackageManager()) != null) {
                    Uri tmpfile = null;
                    try {
                        tmpfile = createVideoUri();
                    } catch (Exception e) {
                    }
                    try {
                        // "PhotoPath" is a custom extra. "output", used below, is the key
                        // MediaStore.EXTRA_OUTPUT, which tells the camera app to write into the
                        // new entry.
                        videocapture.putExtra("PhotoPath", captureUri);
                    } catch (Exception e) {
                    }
                    if (tmpfile != null) {
                        videocapture.putExtra("output", captureUri);
                    } else
                        videocapture = null;
                } else {
                    Uri tmpfile = null;
                    try {
                        tmpfile = createVideoUri();
                    } catch (Exception e) {
                    }
                    try {
                        videocapture.putExtra("PhotoPath", captureUri);
                    } catch (Exception e) {
                    }
                    if (tmpfile != null) {
                        try {
                            videocapture.putExtra("output", captureUri);
                        } catch (Exception e) {
                        }
                    } else
                        videocapture = null;
                }

                // The callback and capture URI go to the host before launch, so they are in place
                // when the result returns and the host can deliver either picked URIs or the
                // captured entry.
                hostListener.showFileChooser(filePathCallback, captureUri);
                Intent videoFetcher = new Intent();
                // Below KitKat ACTION_GET_CONTENT is used; from KitKat the storage access
                // framework's ACTION_OPEN_DOCUMENT is used.
                int i = android.os.Build.VERSION.SDK_INT;
                if (i < android.os.Build.VERSION_CODES.KITKAT)
                    videoFetcher.setAction(Intent.ACTION_GET_CONTENT);
                else {
                    videoFetcher.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    videoFetcher.addCategory(Intent.CATEGORY_OPENABLE);
                }
                videoFetcher.addCategory(Intent.CATEGORY_OPENABLE);
                videoFetcher.setType("video/*");
                videoFetcher.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Multi-select is requested only on Lollipop or later and only when the page asked
                // for MODE_OPEN_MULTIPLE.
                if (i >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    videoFetcher.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // The capture intent, if any, becomes an extra entry in the chooser; otherwise an
                // empty array is passed, so the extra is never null.
                Intent[] intentArr = null;
                if (videocapture != null) {
                    intentArr = new Intent[1];
                    intentArr[0] = videocapture;
                }
                if (intentArr == null) {
                    intentArr = new Intent[0];
                }

                // The picker is the chooser's main intent and the capture intent is listed beside
                // it.
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, videoFetcher);
                intent.putExtra(Intent.EXTRA_TITLE, "Video Chooser");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArr);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A set fragment takes precedence, so it receives INPUT_FILE_REQUEST_CODE in its
                // onActivityResult.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);

                } else {
                    activity.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                }
            } else if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && ("image/*".equalsIgnoreCase(fileChooserParams.getAcceptTypes()[0]) || fileChooserParams.getAcceptTypes()[0].contains("image/"))) {
                // Follows the same steps as the video branch, using createImageUri and
                // ACTION_IMAGE_CAPTURE.
                Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (photoCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    Uri tmpfile = null;
                    try {
                        tmpfile = createImageUri();
                    } catch (Exception e) {
                    }
                    try {
                        photoCaptureIntent.putExtra("PhotoPath", captureUri);
                    } catch (Exception e) {
                    }
                    if (tmpfile != null) {
                        photoCaptureIntent.putExtra("output", captureUri);
                    } else
                        photoCaptureIntent = null;
                } else {
                    Uri tmpfile = null;
                    try {
                        tmpfile = createImageUri();
                    } catch (Exception e) {
                    }
                    try {
                        photoCaptureIntent.putExtra("PhotoPath", captureUri);
                    } catch (Exception e) {
                    }
                    if (tmpfile != null) {
                        try {
                            photoCaptureIntent.putExtra("output", captureUri);
                        } catch (Exception e) {
                        }
                    } else {
                        photoCaptureIntent = null;
                    }
                }

                hostListener.showFileChooser(filePathCallback, captureUri);
                Intent imageFetch = new Intent();
                int i = android.os.Build.VERSION.SDK_INT;
                if (i < android.os.Build.VERSION_CODES.KITKAT)
                    imageFetch.setAction(Intent.ACTION_GET_CONTENT);
                else {
                    imageFetch.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    imageFetch.addCategory(Intent.CATEGORY_OPENABLE);
                }
                imageFetch.addCategory(Intent.CATEGORY_OPENABLE);
                imageFetch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (i >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                        imageFetch.setType(fileChooserParams.getAcceptTypes()[0]);
                    } else {
                        imageFetch.setType("image/*");
                    }
                } else
                    imageFetch.setType("image/*");

                if (i >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    imageFetch.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                Intent[] intentArr = null;

                if (photoCaptureIntent != null) {
                    intentArr = new Intent[1];
                    intentArr[0] = photoCaptureIntent;
                }
                if (intentArr == null) {
                    intentArr = new Intent[0];
                }
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, imageFetch);
                intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArr);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (fragment != null) {
                    fragment.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                } else {
                    activity.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                }
            } else {
                hostListener.showFileChooser(filePathCallback, captureUri);
                Intent fileCapture = new Intent();
                int i = android.os.Build.VERSION.SDK_INT;
                if (i < android.os.Build.VERSION_CODES.KITKAT)
                    fileCapture.setAction(Intent.ACTION_GET_CONTENT);
                else {
                    fileCapture.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    fileCapture.addCategory(Intent.CATEGORY_OPENABLE);
                }
                fileCapture.addCategory(Intent.CATEGORY_OPENABLE);
                fileCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (i >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                        fileCapture.setType("*/*");
                    } else {
                        fileCapture.setType("*/*");
                    }
                } else
                    fileCapture.setType("*/*");

                if (i >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    fileCapture.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // Always ends as an empty array, so the chooser lists only the picker.
                Intent[] intentArr = null;

                if (intentArr == null) {
                    intentArr = new Intent[0];
                }
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, fileCapture);
                intent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArr);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                } else {
                    activity.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Legacy entry point without an accept type; it forwards with an empty string.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        openFileChooser(filePathCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // The capture argument is dropped.
        openFileChooser(filePathCallback, acceptType);
    }

    /**
     * Always offers images whatever acceptType says. It targets a file named IMG_ plus the current
     * millisecond time plus .jpg, in a fixed subfolder of the public Pictures directory. The
     * camera app writes that file; this method does not create it.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        try {
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)
                    , "AndroidExampleFolder");
            // If the folder is missing and mkdirs fails, only a toast is shown: the host is not
            // given the callback and no chooser opens.
            if (!imageStorageDir.exists()) {
                if (imageStorageDir.mkdirs()) {
                    File file = new File(imageStorageDir + File.separator + "IMG_"
                            + String.valueOf(System.currentTimeMillis())
                            + ".jpg");
                    Uri imageUri = Uri.fromFile(file);
                    hostListener.openFileChooserLegacy(filePathCallback, imageUri);
                    final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                    // Intent.createChooser wraps the picker, and the camera intent is offered
                    // beside it as an initial intent.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                    if (fragment != null) {
                        fragment.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

                    } else {
                        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                    }
                } else {

                    ClipboardHelper.showToast(activity, VectorApp.getInstance().getResources().getString(R.string.problem_creating_folder));
                }

            } else {
                // The folder already exists, so the same chooser is built without calling mkdirs.
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
                Uri imageUri = Uri.fromFile(file);
                hostListener.openFileChooserLegacy(filePathCallback, imageUri);
                final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                if (fragment != null) {
                    fragment.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                } else {
                    activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call inserts a new MediaStore image row titled "picture.jpg" and stores its content URI
     * in captureUri. The row is made before the user chooses, so it exists even if a file is
     * picked instead. insert may return null, in which case the caller drops the capture intent.
     */
    private Uri createImageUri() {
        // Insert a media store entry to receive the captured image
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        captureUri = activity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return captureUri;
    }

    /**
     * The video counterpart of createImageUri: it inserts a row titled "video.mp4" in the video
     * collection and updates captureUri the same way.
     */
    private Uri createVideoUri() {
        // Insert a media store entry to receive the captured video
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "video.mp4");
        captureUri = activity.getContentResolver().insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return captureUri;
    }

    /**
     * Call before a chooser opens so its result is routed to this fragment; passing null restores
     * routing to the activity.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
