/*
 * Hosts web content in an Android activity and carries the results of launched activities and
 * permission prompts back into the page. onActivityResult is the single entry point. It switches
 * on the request code and turns each returned Intent into a JSON payload or a follow-up native
 * action. It then calls a JavaScript function whose name the bridge stored earlier in static
 * WebAppBridge fields such as ratingFn, upiFn or verticalLoginFn, and every such name passes
 * isJsFunctionName before it is spliced into a "javascript:" string. Other results resume work
 * that was waiting on a permission, using state left in fields like pendingJson, filePathCallback,
 * imageDownloader or cricketCardData.
 */
package com.velrevan.search.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.SparseArray;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebLoader;
import com.velrevan.search.activity.ActivityCallback;
import com.velrevan.search.floatingvideoview.CutoutUtils;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.upi.Upi;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for every interface it implements, including MediaPlayer's prepared,
 * completion and error listeners, so the WebView helpers and other components report back to the
 * activity that owns the WebView.
 */
public class InternalWebview extends BaseActivity  implements WebChromeCallbacks, JsBridge,UiCallback,ActivityCallback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback {

    /**
     * When this holds more than one child, the R.id.webview inside the last child is treated as
     * the active page and receives login callbacks instead of webView.
     */
    private FrameLayout webViewContainer;
    /**
     * Main WebView; it receives login callbacks when the container has at most one child, and it
     * is passed to Upi.getInstance.
     */
    public WebView webView;
    private Context appContext;
    /**
     * Pending file-chooser callback for the Uri[] path; it is answered once on request code 3 and
     * then set to null, and that branch is skipped entirely while it is null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Expected location of a camera capture; it is returned as the chooser result when the result
     * Intent is null or carries no data string.
     */
    private Uri cameraImageUri;
    /**
     * Bridge used after permission results to download WebAppBridge.downloadData and to reach the
     * refer dialog for contact loading; each use checks it for null first.
     */
    private WebAppBridge imageDownloader;
    /**
     * Single-Uri chooser callback, cleared on any result for request code 2888.
     */
    private ValueCallback<Uri> filePathCallback2;
    private String jsInterfaceName = "JdLiteInterface";
    private String currentUrl2 = "";
    private boolean hyperReady = false;
    Dialog progressDialog = null;
    private boolean dialogShowing = false;
    /**
     * Consulted only when decoding a picked image for request codes 9998 and 9999; any exception
     * in that work ends in the failed-load toast.
     */
    com.google.android.gms.vision.e.b_2 barcodeDetector = null;
    private RelativeLayout headerLayout;
    private HashMap<String, ContactListModel> contactMap = new HashMap<>();
    private ArrayList<ContactListModel> contactList = new ArrayList<>();
    private ArrayList<ContactListModel> selectedContacts = new ArrayList<>();
    /**
     * Card data shown by FloatingCricketCard once overlay permission is confirmed for request code
     * 2087; no service starts while it is null.
     */
    private ShareHelper cricketCardData;
    private boolean isChatView = false;
    /**
     * Static, so it can be set from outside this instance; it is passed to sendNotification after
     * camera permission returns for request code 4003.
     */
    public static JSONObject pendingJsonData;
    /**
     * Payload replayed through runJsFunction when request code 221 returns.
     */
    private JSONObject pendingJson;
    /**
     * Last picked media URI; it persists across results and is what scanMediaFile and
     * decodeSampledBitmap work from.
     */
    private Uri mediaUri;

    /**
     * Routes each activity result by request code. Codes 221 and 233 are handled before
     * super.onActivityResult and so bypass BaseActivity, while every other code reaches the super
     * call first. Almost every branch returns; those for 9998, 2087, 1178 and 1 fall through to
     * the standalone 408 check at the end. Most branches swallow their exceptions, so a malformed
     * Intent ends the branch silently instead of crashing the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // If runJsFunction or verifyDeviceLock throws, the return is skipped and control reaches
        // the super call and the dispatch below, which has no branch for 221 or 233.
        try {
            if (requestCode == 221) {
                runJsFunction(pendingJson);
                return;
            }
            if(requestCode ==  233)
            {
                verifyDeviceLock();
                return;
            }
        } catch (Exception ignored) {}
        super.onActivityResult(requestCode, resultCode, intent);
        // Collects the text of barcodes found in a picked image; only the 9998 and 9999 branches
        // append to it.
        String msg = "";
        Bitmap myBitmap;
        // Request code 9009 returns whatever the outcome; preferences are cleared only when
        // WRITE_CONTACTS is granted at that moment.
        if (requestCode == 9009) {
            try {
                if (ContextCompat.checkSelfPermission(
                        InternalWebview.this,
                        Manifest.permission.WRITE_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    VectorApp.getInstance().clearPreferences();
                }
            } catch (Exception ex) {

            }
            return;
        }
        else if (requestCode == 8119) {
            //from rating
            if (intent != null) {
                try {
                    // userreview and userrating are always present, as an empty string when
                    // missing or blank, while updated_rating is added only when it has non-blank
                    // text.
                    JSONObject obj = new JSONObject();
                    String userreview = intent.getStringExtra("userreview");
                    if (userreview != null && userreview.trim().length() > 0) {
                        obj.put("userreview", userreview);
                    } else
                        obj.put("userreview", "");
                    String userrating = intent.getStringExtra("userrating");
                    if (userrating != null && userrating.trim().length() > 0) {
                        obj.put("userrating", userrating);
                    } else
                        obj.put("userrating", "");
                    String updated_rating = intent.getStringExtra("updated_rating");
                    if (updated_rating != null && updated_rating.trim().length() > 0)
                        obj.put("updated_rating", updated_rating);
                    // For example, ratingFn "app.onRate" with review "it's ok" and rating "4"
                    // produces roughly javascript:app.onRate('{"userreview":"it\'s
                    // ok","userrating":"4"}'). Escaping single quotes keeps the JSON inside one
                    // single-quoted JS string. There is no fallback function here, so an empty or
                    // invalid ratingFn means the page is not called.
                    if (WebAppBridge.ratingFn != null && WebAppBridge.ratingFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.ratingFn)) {
                        String jsfunction = "javascript:" + WebAppBridge.ratingFn + "('" + obj.toString().replace("'", "\\'") + "')";
                        evaluateJs2(jsfunction);

                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }
        else if (requestCode == WebAppBridge.UPI_REQUEST_CODE) {
            try {
                // All three paths send the same shape, {"response": text}, with an empty string
                // when the Intent or its response extra is missing. The page receives it through
                // thirdPartyFn when that is a valid name, and through intentcallback otherwise.
                JSONObject jsonObj = new JSONObject();
                if (intent != null) {
                    String response = intent.getStringExtra("response");
                    if (response != null) {
                        jsonObj.put("response", response);
                        if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                            evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                    } else {
                        jsonObj.put("response", "");
                        if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                            evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                    }
                } else {
                    jsonObj.put("response", "");
                    if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                        evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                    else
                        evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                }

            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == JdPayActivity.helper.getRequestCode()) {

            try {
                // Unlike the UPI branch above, nothing is sent when the Intent or its response
                // extra is null.
                JSONObject jsonObj = new JSONObject();
                if (intent != null) {
                    String response = intent.getStringExtra("response");
                    if (response != null) {
                        // USER_ABORTED, in any letter case, becomes a plain string plus status
                        // "failed". Any other response must parse as JSON; if it does not, the
                        // JSONException is swallowed and no callback runs.
                        if (response.equalsIgnoreCase("USER_ABORTED")) {
                            jsonObj.put("upiresponse", "USER_ABORTED");
                            jsonObj.put("status","failed");
                        } else {
                            jsonObj.put("upiresponse", new JSONObject(response));
                        }
                        // upiFn is used when it is a valid name; otherwise the fixed
                        // nativeupicallback receives the payload.
                        if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.upiFn))
                            evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:nativeupicallback('" + jsonObj.toString().replace("'", "\\'") + "')");
                    }
                }

            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 9998) {
            // Only a successful pick is processed; any other result code drops out of the chain to
            // the 408 check without returning.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If getData throws, mediaUri keeps its previous value, so only a null field
                    // stops the branch.
                    mediaUri = intent.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mediaUri == null)
                {
                    return;
                }
                scanMediaFile();
                try {
                    // The bitmap is decoded from mediaUri, and a decode or detection failure
                    // anywhere in this block is reported with the failed-load toast.
                    myBitmap = decodeSampledBitmap(this, mediaUri);
                    if (barcodeDetector.b() && myBitmap != null) {
                        com.google.android.gms.vision.b_2.a builder = new com.google.android.gms.vision.b_2.a();
                        builder.b(myBitmap);
                        com.google.android.gms.vision.b_2 frame = builder.a();
                        SparseArray<com.google.android.gms.vision.e.a> barcodes = barcodeDetector.a(frame);
                        // Texts are concatenated with no separator, so codes "A" and "B" give
                        // "AB"; the 9999 branch separates them with a space.
                        for (int index = 0; index < barcodes.size(); index++) {
                            com.google.android.gms.vision.e.a code = barcodes.valueAt(index);
                            msg = msg + code.c;
                            // retrieve the value format from the detected barcode object
                            int type = barcodes.valueAt(index).d;
                            String barcodeTypeStr = "";
                            // Type values 1 to 12 each select a field of the detected entry, and
                            // any other value falls back to the same field as types 3 and 5.
                            switch (type) {
                                case 1:
                                    barcodeTypeStr = code.m.c;
                                    break;
                                case 2:
                                    barcodeTypeStr = code.c;
                                    break;
                                case 3:
                                    barcodeTypeStr = code.b;
                                    break;
                                case 4:
                                    barcodeTypeStr = code.g.b;
                                    break;
                                case 5:
                                    barcodeTypeStr = code.b;
                                    break;
                                case 6:
                                    barcodeTypeStr = code.h.a;
                                    break;
                                case 7:
                                    barcodeTypeStr = code.c;
                                    break;
                                case 8:
                                    barcodeTypeStr = "url: " + code.c;
                                    break;
                                case 9:
                                    barcodeTypeStr = code.i.a;
                                    break;
                                case 10:
                                    barcodeTypeStr = code.k.a + ":" + code.k.b;
                                    break;
                                case 11:
                                    barcodeTypeStr = code.l.b;
                                    break;
                                case 12:
                                    barcodeTypeStr = code.n.j;
                                    break;
                                default:
                                    barcodeTypeStr = code.b;
                                    break;
                            }
                        }
                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Failed to load Image",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == 9999 && resultCode == RESULT_OK) {
            // getData is read only above SDK 16; on older versions mediaUri keeps whatever it held
            // before.
            if (Build.VERSION.SDK_INT > 16) {
                try {
                    mediaUri = intent.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With no URI there is nothing to decode, so the branch returns silently.
            if (mediaUri == null) {
                return;
            }

            // Here a scan failure ends the branch before any decoding starts.
            try {
                scanMediaFile();
            } catch (Exception ex) {
                return;
            }


            try {
                myBitmap = decodeSampledBitmap(this, mediaUri);
                if (barcodeDetector.b() && myBitmap != null) {
                    com.google.android.gms.vision.b_2.a builder = new com.google.android.gms.vision.b_2.a();
                    builder.b(myBitmap);
                    com.google.android.gms.vision.b_2 frame = builder.a();
                    SparseArray<com.google.android.gms.vision.e.a> barcodes = barcodeDetector.a(frame);
                    // count decides the separator: the first text is appended bare and later ones
                    // after a space, so "A", "B", "C" give "A B C".
                    int count = 0;
                    for (int index = 0; index < barcodes.size(); index++) {
                        com.google.android.gms.vision.e.a code = barcodes.valueAt(index);
                        if (count == 0)
                            msg = msg + code.c;
                        else
                            msg = msg + " " + code.c;
                        count++;
                        // retrieve the value format from the detected barcode object
                        int type = barcodes.valueAt(index).d;
                        String barcodeTypeStr = "";
                        switch (type) {
                            case 1:
                                barcodeTypeStr = code.m.c;
                                break;
                            case 2:
                                barcodeTypeStr = code.c;
                                break;
                            case 3:
                                barcodeTypeStr = code.b;
                                break;
                            case 4:
                                barcodeTypeStr = code.g.b;
                                break;
                            case 5:
                                barcodeTypeStr = code.b;
                                break;
                            case 6:
                                barcodeTypeStr = code.h.a;
                                break;
                            case 7:
                                barcodeTypeStr = code.c;
                                break;
                            case 8:
                                barcodeTypeStr = "url: " + code.c;
                                break;
                            case 9:
                                barcodeTypeStr = code.i.a;
                                break;
                            case 10:
                                barcodeTypeStr = code.k.a + ":" + code.k.b;
                                break;
                            case 11:
                                barcodeTypeStr = code.l.b;
                                break;
                            case 12:
                                barcodeTypeStr = code.n.j;
                                break;
                            default:
                                barcodeTypeStr = code.b;
                                break;
                        }
                    }
                }


            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed to load Image",
                        Toast.LENGTH_SHORT).show();
                e.toString();
            }
            return;
        }
        else if (requestCode == 1897) {
            // After request 1897 returns, the share is retried only if AndroidMPermissionSupport
            // reports the permission as granted; otherwise the result is dropped.
            try {
                if(AndroidMPermissionSupport.isPermissionGranted(this)){
                    handleShareRequest();
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 1899) {
            try {
                if(AndroidMPermissionSupport.isPermissionGranted(this))
                {
                    // The download resumes only when the bridge left non-blank downloadData and
                    // imageDownloader still exists.
                    if(WebAppBridge.downloadData != null && WebAppBridge.downloadData.trim().length() > 0 && imageDownloader != null) {
                        imageDownloader.downloadImage(WebAppBridge.downloadData);
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if(requestCode == 3004)
        {
            try {
                // Request code 3004 reloads contacts into the refer dialog once READ_CONTACTS is
                // granted; nothing happens if the bridge or its dialog is gone.
                if(ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    if(imageDownloader != null && imageDownloader.getReferDialog() != null)
                    {
                        imageDownloader.getReferDialog().loadContacts();
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if(requestCode == 3007)
        {
            try {
                if(ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    if(imageDownloader != null && imageDownloader.getReferDialog() != null)
                    {
                        // The toast has its own try, so a failure while showing it does not
                        // prevent syncContacts below.
                        try {
                            HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_bluetooth_toast));
                        }
                       catch (Exception ex)
                       {

                       }
                        imageDownloader.getReferDialog().syncContacts();
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 2087) {
            // show the floating cricket card when drawing over other apps is allowed
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(InternalWebview.this))
            {
                try {
                    // The service start is posted to the UI thread, and cricketCardData is checked
                    // again there at run time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cricketCardData != null) {
                                Intent cricketIntent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                // FloatingCricketCard receives a one-element list of card data, a
                                // timer of 5 and the cutout safe area computed from this activity.
                                List<ShareHelper> list = new ArrayList<>();
                                list.add(cricketCardData);
                                cricketIntent.putExtra("cricketdata", (Serializable) list);
                                cricketIntent.putExtra("timer", 5L);
                                cricketIntent.putExtra("cutout_safe_area", CutoutUtils.getSafeArea(InternalWebview.this));
                                // Above Android O the service is started as a foreground service;
                                // on O and below, startService is used.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    VectorApp.getInstance().startForegroundService(cricketIntent);
                                } else {
                                    VectorApp.getInstance().startService(cricketIntent);
                                }
                            }
                        }
                    });
                }
                catch (Exception ex)
                {

                }
            }
        }
        else if (requestCode == 1178) {
            // Login result for request code 1178. With a complete profile, the page's fn from
            // VERIFICATIONOBJ receives the user's name, mobile and URL-encoded sid. Without a
            // complete profile, only an empty-argument callback is made.
            try {
                if (HomepageUtils.isUserProfileComplete()) {
                    if (intent != null) {
                        if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                            JSONObject verificationobj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                            JSONObject model = new JSONObject();
                            model.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                            model.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                            // sid is URL-encoded as UTF-8, so a value like "a b+c" becomes
                            // "a+b%2Bc" in the payload.
                            model.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                            String fn = verificationobj.optString("fn");
                            // An invalid fn clears the stored verticalLoginFn here, because this
                            // return skips the clearing at the end of the branch.
                            if (!isJsFunctionName(fn)) {
                                WebAppBridge.verticalLoginFn = "";
                                return;
                            }
                            final String finalUrl = "javascript:window." + fn + "('" + model.toString().replace("'", "\\'") + "')";
                            // More than one child means another page is stacked over the main one.
                            // The callback then goes to the WebView inside the last, topmost
                            // child; otherwise it goes to webView.
                            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                // Skipped when the activity is finishing; otherwise the load is
                                // posted to the UI thread through WebLoader.
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                        }
                                    });
                                }
                            } else {
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                        }
                                    });
                                }

                            }

                        }
                    }

                }
                else {
                    try {
                        if (intent != null && intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                            JSONObject verification = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                            // Here the function name comes from "fnc", not "fn", and is used only
                            // when calledFrom is "verticallogin"; the call passes an empty string
                            // instead of user details.
                            if (verification.optString("calledFrom", "").equals("verticallogin") && verification.optString("fnc", "").trim().length() > 0 && isJsFunctionName(verification.optString("fnc"))) {
                                String fn = verification.optString("fnc");
                                final String finalUrl = "javascript:window." + fn + "('')";
                                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                    final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                            }
                                        });
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                            }
                                        });
                                    }

                                }
                            }
                        } else {
                            // Without a VERIFICATIONOBJ, the function name stored earlier in
                            // WebAppBridge.verticalLoginFn is used instead.
                            if (WebAppBridge.verticalLoginFn != null && WebAppBridge.verticalLoginFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.verticalLoginFn)) {

                                final String finalUrl = "javascript:window." + WebAppBridge.verticalLoginFn + "('')";
                                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                    final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                            }
                                        });
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                            }
                                        });
                                    }

                                }

                            }

                        }
                    } catch (Exception ex) {

                    }
                }
                // Clearing the stored name stops a later 1178 result from reusing it. This line is
                // skipped when the complete-profile path throws or returns early.
                WebAppBridge.verticalLoginFn = "";
            } catch (Exception ex) {

            }
        }
        else if (requestCode == 997) {//footer tile verification

            // Request code 997 acts only on result code 7 and only with a network connection; any
            // other result just returns.
            if (resultCode == 7) {
                if (!NetworkUtils.getInstance().isNetworkAvailable(this))
                    return;

                if (HomepageUtils.isUserProfileComplete()) {
                    try {
                        if (intent != null) {
                            if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                                JSONObject verificationObj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                                JSONObject model = null;
                                try {

                                    // Two calledFrom values route natively and return before any
                                    // JS call. footerloginneeded reopens the HomeTile passed as
                                    // footerdata with a "footer_" source tag, and notifications
                                    // opens NotificationFragment.
                                    if (verificationObj.optString("calledFrom", "").equals("footerloginneeded")) {
                                        Object Tilemodel = intent.getSerializableExtra("footerdata");
                                        // A missing or differently typed footerdata extra throws
                                        // here, and the inner catch returns without a callback.
                                        HomeTile tmodel = (HomeTile) Tilemodel;

                                        DeepLinkRouter.getInstance().openTile(tmodel, InternalWebview.this, "footer_" + tmodel.getName(), false, false);
                                        return;
                                    }
                                    else if (verificationObj.optString("calledFrom", "").equals("notifications")) {
                                        NotificationFragment fragment = new NotificationFragment();
                                        Bundle bundle = new Bundle();
                                        VectorApp.getInstance().openFragmentScreen(this, fragment, bundle, "notification", new JSONObject());
                                        return;
                                    }


                                    // Otherwise the same name, mobile and URL-encoded sid payload
                                    // as for request code 1178 is built; a failure while building
                                    // it returns without calling the page.
                                    model = new JSONObject();
                                    model.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                                    model.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                                    model.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));

                                } catch (Exception ex) {
                                    return;
                                }
                                if (model != null) {
                                    String fn = verificationObj.optString("fn");
                                    if (!isJsFunctionName(fn)) {
                                        return;
                                    }
                                    final String finalUrl = "javascript:window." + fn + "('" + model.toString().replace("'", "\\'") + "')";
                                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                        final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                                }
                                            });
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                                }
                                            });
                                        }

                                    }
                                }


                            }
                        }
                    } catch (Exception ex) {

                    }

                }
                else {
                    // Unlike request code 1178, there is no fallback to
                    // WebAppBridge.verticalLoginFn when VERIFICATIONOBJ is absent, and the stored
                    // name is not cleared.
                    try {
                        if (intent != null) {
                            if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                                JSONObject verification = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                                AppLogger2.logMessage("vertical fnc data1 " + verification.toString());
                                if (verification.optString("calledFrom", "").equals("verticallogin") && verification.optString("fnc", "").trim().length() > 0 && isJsFunctionName(verification.optString("fnc"))) {
                                    String fn = verification.optString("fnc");
                                    final String finalUrl = "javascript:window." + fn + "('')";
                                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                        final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                                }
                                            });
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                                }
                                            });
                                        }

                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {

                    }
                }
            }

            return;

        }
        else if (requestCode == 3 && filePathCallback != null) {
            Uri[] results = null;
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Intent is read as a camera capture written to cameraImageUri.
                    if (intent == null) { //from camera
                        if (cameraImageUri != null) {

                            try {
                                int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Persistable grants exist from KitKat, and the flags are
                                    // limited to the read and write bits the Intent carried.
                                    getContentResolver().takePersistableUriPermission(cameraImageUri, hh);
                                }

                            } catch (Exception ex) {

                            }
                            results = new Uri[]{cameraImageUri};
                        }
                    } else { // to folder
                        // Without clip data a single file was chosen; when the Intent has no data
                        // string, the camera URI is used instead.
                        if (intent.getClipData() == null) { //single selection
                            if (intent.getDataString() != null) {
                                if (intent.getDataString() != null) {
                                    Uri certificateUri = null;
                                    certificateUri = intent.getData();
                                    try {
                                        int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            getContentResolver().takePersistableUriPermission(certificateUri, hh);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    results = new Uri[]{certificateUri};
                                }
                            } else { //from camera
                                if (cameraImageUri != null) {

                                    try {
                                        int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            getContentResolver().takePersistableUriPermission(cameraImageUri, hh);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    results = new Uri[]{cameraImageUri};
                                }
                            }
                        } else { //multiple selection
                            // With clip data, one slot is allocated per item, so three files give
                            // a Uri[3], which collectChosenUris fills. Below KitKat the array
                            // stays all null.
                            int numSelectedFiles = intent.getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                collectChosenUris(intent.getClipData(), results, intent);
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
            try {
                // Nulling the field after delivery keeps a later chooser result from reaching this
                // finished request.
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                return;
            } catch (Exception ex) {
                return;
            }
        }
        else if (requestCode == 2888 && filePathCallback2 != null) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                try {
                    Uri result = intent.getData();
                } catch (Exception ex) {
                    Toast.makeText(InternalWebview.this, "activity :" + ex, Toast.LENGTH_LONG).show();
                }

            }
            // The single-Uri callback is dropped on every result for request code 2888.
            filePathCallback2 = null;
            return;
        }
        else if (requestCode == 303) {// pick contact
            // Permission-result branches 303, 3003, 4003, 3333 and 5005 check the permission again
            // now and resume the waiting action only if it was granted.
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                HomepageUtils.pickContact(InternalWebview.this);
            }
            return;
        }
        else if (requestCode == 3003) { // barcode scan
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScan();
            }
            return;
        }
         else if (requestCode == 4003) {
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                sendNotification(pendingJsonData);
            }
            return;
        }
        else if (requestCode == 3333) {//camera permission for the small barcode scanner
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScanWithMode();
            }
            return;
        }

        else if (requestCode == 5005) {//location
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, InternalWebview.this);
            }
            else
            {
                try {
                    // When location permission is denied, the page's locationFn receives an empty
                    // string in place of a location.
                    if (isJsFunctionName(WebAppBridge.locationFn)) {
                        evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
                    }
                }
                catch (Exception ex)
                {

                }
            }
            return;
        }

        else if (requestCode == 6935) {
            {//pick contact

                // Contact-pick result: the chosen contact row is read through
                // HomepageUtils.contactsFromCursor, and a number under contactlist is required
                // before anything is sent.
                if (intent != null) {
                    Uri contactUri = intent.getData();
                    Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                    HashMap<String, String> resultmap = HomepageUtils.contactsFromCursor(cursor);
                    if (resultmap.size() > 0) {
                        if (resultmap.containsKey("contactlist") && resultmap.get("contactlist") != null) {

                            try {
                                if (WebAppBridge.contactPickData != null && WebAppBridge.contactPickData.trim().length() > 0) {
                                    String PhoneNumber = resultmap.get("contactlist");
                                    String PhoneName = resultmap.get("contactname");
                                    String PhoneImage = resultmap.get("contactimage");
                                    // Every character other than digits and dots is stripped, so
                                    // "+91 98-765 43210" becomes "919876543210".
                                    String onlyNumeric = PhoneNumber.replaceAll("[^\\d.]", "");
                                    // callJsWithAccount receives the function data the bridge left
                                    // in contactPickData, the contact name and the cleaned number;
                                    // a blank contactPickData skips the call.
                                    callJsWithAccount(WebAppBridge.contactPickData, PhoneName, onlyNumeric);
                                }

                            } catch (Exception e) {
                            }

                        }
                    }
                }

            }
            return;
        }
        else if (requestCode == 308) {//camera
            // The camera callback is sent an empty string whatever the result code.
            if (isJsFunctionName(WebAppBridge.cameraFn)) {
                evaluateJs("javascript:" + WebAppBridge.cameraFn + "('')");
            }
            return;
        }
        else if (requestCode == 1111) {
            // Codes 1111 and 555 resume steps on Upi.getInstance(appContext, webView), and 1212
            // runs checkDeviceInfo2.
            Upi.getInstance(appContext, webView).callSendSMSPermission();
            return;
        }
        else if (requestCode == 1212) {
            checkDeviceInfo2();
            return;
        }
        else if (requestCode == 555) {
            Upi.getInstance(appContext, webView).checkDeviceInfo(Upi.getInstance(appContext, webView).getDeviceJsonObject());
            return;
        }

        else if (requestCode == 1) {
            // Request code 1: on RESULT_OK a toast is shown and location detection restarts after
            // a 1000 ms delay posted on a new Handler; on RESULT_CANCELED a toast is shown and
            // VectorApp is set inactive.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.gps_done_toast), Toast.LENGTH_SHORT).show();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, InternalWebview.this);
                        }
                    }, 1000);
                } catch (Exception ex) {

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.gps_cancelled_toast), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setActive(false);
            }
        }
        // A separate if, not part of the chain, so it is evaluated for every code whose branch did
        // not return, as well as for 408 itself.
        if(requestCode == 408)
        {
            ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Accepts one or more JavaScript identifiers joined by dots: "cb", "window.app.cb" and
     * "$x._y1" pass, while "", "1cb", "cb()" and "a-b" fail. Callers splice the name straight into
     * "javascript:" strings, so this check ensures the text holds only a function reference, with
     * no parentheses, quotes or spaces.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }
}
