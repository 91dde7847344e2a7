package com.velrevan.search.webview;

import androidx.fragment.app.DialogFragment;
import com.google.gson.Gson;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.TextCallback;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justpay.JuspayPaymentHandler;
import com.velrevan.search.justpay.WalletandOtherPaymentActivity;
import com.velrevan.search.referbysms.ContactSelectionListener;
import com.velrevan.search.referbysms.ReferBySmsDialog;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.UpiPayment;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ShareBottomSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the contact-selection and text callback for dialogs and permission flows it
 * starts, so results can reach the page through onValueSelected and onDataSelected.
 */
public class NativeBridge implements ContactSelectionListener, TextCallback {
    /**
     * Public so the hosting screen can assign it directly; setWebView does the same. isOpeningHost
     * and onValueSelected read it and do nothing useful while it is null.
     */
    public WebView webView = null;
    /**
     * Static, so one value is shared by every bridge instance and the last pickContact call
     * overwrites it. It is set before the contact permission check.
     */
    public static String pendingContactData = "";
    /**
     * Static name of the page function for the camera flow, taken from the "fn" key in
     * getCameraPermission; any later request replaces it.
     */
    public static String cameraCallbackFn = "";
    /**
     * Static name of the page function for the location permission flow, set by openDetails when
     * permissiontype is "location".
     */
    public static String locationCallbackFn = "";
    /**
     * Static copy of the raw ImageShare argument, stored before the storage permission check so
     * the request still exists when that check ends the call early.
     */
    public static String shareImageData="";
    /**
     * Holds the last dialog created by showReferDialog; getReferDialog returns it, or null if none
     * was ever shown.
     */
    ReferBySmsDialog referDialog;
    /**
     * Receivers for the current SMS send. They are kept in fields so that the unregister helpers
     * can remove them and set them back to null between messages.
     */
    private BroadcastReceiver sentReceiver = null;
    private BroadcastReceiver deliveredReceiver = null;
    /**
     * Broadcast action strings used both for the receivers' filters and for the PendingIntents in
     * sendMultipartSms; the two must match for the receivers to see the results.
     */
    private String sentAction = "sent";
    private String deliveredAction = "delivered";
    /**
     * Number of parts the last confirmed message was split into; sendMultipartSms sets it and both
     * receivers compare sentCounter against it.
     */
    private int partCount;
    /**
     * Count of parts reported sent with RESULT_OK for the current message; sendSMS resets it to
     * zero.
     */
    private int sentCounter = 0;
    private Activity activity;
    private Context context;
    /**
     * The opening URL of this view. getAppParameter returns it encoded, isOpeningHost compares its
     * host with the current page's host, and the SMS receiver passes it to trackEvent.
     */
    private String appParameter;
    private Fragment fragment;
    /**
     * Holds the pageId given to the constructor; showHTML uses it as the name of the private cache
     * file, and a null or blank value turns that caching off.
     */
    private String cacheFileName;

    /**
     * Target for most forwarded calls. It stays null until attachActivity or setListener runs, so
     * the forwarding methods that have no try block throw if called before that.
     */
    private JsBridgeCallbacks webListener;
    private Dialog progressDialog;
    /**
     * The last "mic" request from openDetails with mictype "2"; onValueSelected reads its "fn" key
     * to choose the page function that receives the selected text.
     */
    private JSONObject micRequest=null;
    /**
     * Value that androidAppCallback compares the "calltype" key against.
     */
    public static String otpReadType="otpread";

    /**
     * Keeps only the context, activity, pageId (as cacheFileName), appParameter and fragment; the
     * other arguments are accepted but not stored. A non-null fragment makes verticalLogin and
     * pickContact start their flows from that fragment.
     */
    public NativeBridge(Context context, Activity activity, String pageId, String isPsl, String appParameter, String refferalKey, int win_fare,Fragment fragment) {
        this.context = context;
        this.activity = activity;
        this.cacheFileName = pageId;
        this.appParameter = appParameter;
        this.fragment= fragment;
    }

    /**
     * Same as the other constructor but leaves fragment null, so login and contact picking start
     * from the activity instead.
     */
    public NativeBridge(Context context, Activity activity, String pageId, String isPsl, String appParameter, String refferalKey, int win_fare) {
        this.context = context;
        this.activity = activity;
        this.cacheFileName = pageId;
        this.appParameter = appParameter;
    }

    /**
     * Uses the activity as the listener when it implements JsBridgeCallbacks. If the cast fails,
     * the exception is logged and webListener keeps its earlier value, possibly null.
     */
    public void attachActivity() {
        try {
            webListener = (JsBridgeCallbacks) activity;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the argument as JSON and forwards it to onOrderPayload. Invalid JSON or a missing
     * listener ends the call with no effect.
     */
    @JavascriptInterface
    public void onRegistrationSuccesful(String params) {
        try {
            JSONObject json = new JSONObject(params);
            webListener.onOrderPayload(json);

        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
    }

    /**
     * Downloads an image from the "url" key and shares it. The optional keys are "text", "package"
     * and "type", where type defaults to "1". The loading dialog is shown before the task starts
     * and is hidden in the task's onPostExecute.
     */
    @JavascriptInterface
    public void ImageShare(String params) {
        try {
            // Kept before the permission check so the raw request is available after the
            // permission prompt.
            shareImageData=params;
            // When this returns false, the call ends here and nothing is parsed or downloaded; the
            // request code 1789 comes back with the permission result.
            if(!AndroidMPermissionSupport.requestStoragePermissionsWithCode(activity,1789))
            {
                return;
            }
            JSONObject json=new JSONObject(params);
            String url= json.optString("url","");
            String text= json.optString("text","");
            String packageName=json.optString("package","");
            String type=json.optString("type","1");
            // Shown on the bridge thread before the task is posted; ShareImageTask.onPostExecute
            // calls hideProgress once the download ends, whether it succeeded or failed.
            showProgress();
            // AsyncTask.execute is posted to the UI thread. A blank url starts no task at all.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(url != null && url.trim().length() > 0)
                    {
                        new ShareImageTask().execute(url,text,packageName,type);
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Builds a new loading dialog on every call and keeps only the newest one in progressDialog,
     * so hideProgress can dismiss only that most recent dialog.
     */
    public void showProgress() {
        try {
            progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading) + "...");

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the dialog only if it is still showing. Any exception, such as one raised after
     * the activity's window is gone, is swallowed.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs the image download on a background thread and the sharing on the UI thread. Its
     * arguments are, in order, the URL, the text, the package and the share type, and the last
     * three are optional.
     */
    public class ShareImageTask extends AsyncTask<String, String, Bitmap> {
        private String text="";
        private String packageName="";
        private String shareType="1";
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            // Each optional argument is read in its own try block, so a shorter argument array
            // keeps the field defaults (empty text, no package, type "1") instead of failing the
            // whole task.
            try {
                text= params[1];
            } catch (Exception e) {}
            try {
                packageName= params[2];
            } catch (Exception e) {}
            try {
                shareType= params[3];
            } catch (Exception e) {}

            try {
                URL url = new URL(params[0]);
                // URL.getContent returns a stream for image responses, and try-with-resources
                // closes it after decoding. An IOException leaves bitmap null, and decodeStream
                // also returns null for data it cannot decode.
                try (InputStream in = (InputStream) url.getContent()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.getMessage();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs before the null check, so the loading dialog closes even when the download
            // failed and nothing is shared.
            hideProgress();
            // Routing: a non-blank package sends an ACTION_SEND intent directed at that app;
            // otherwise type "1" opens the system chooser; any other type opens the in-app share
            // bottom sheet.
            if(bitmap != null)
            {
                try {

                    // ACTION SEND INTENT
                    if(packageName != null && packageName.trim().length() > 0)
                    {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        if(text != null && text.trim().length() > 0) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        }
                        try {
                            if (packageName != null && packageName.trim().length() > 0) {
                                shareIntent.setPackage(packageName);
                            }
                        } catch (Exception e) {
                        }
                        // The image reaches the other app as a content or file URI produced by
                        // saveBitmapToUri; if that method failed, the extra is null and only the
                        // text is attached.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, activity));
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                    // ACTION SEND INTENT
                    else if("1".equalsIgnoreCase(shareType))
                    {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        if(text != null && text.trim().length() > 0) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        }
                        try {
                            if (packageName != null && packageName.trim().length() > 0) {
                                shareIntent.setPackage(packageName);
                            }
                        } catch (Exception e) {
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, activity));
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                    else
                    {
                        // show the share bottom sheet
                        VectorApp.getInstance().placeholderBitmap = bitmap;
                        // The bottom sheet receives only the text through its arguments. The
                        // bitmap travels separately through the app singleton's placeholderBitmap
                        // field, which is set just above.
                        ShareBottomSheet shareSheet = new ShareBottomSheet();
                        Bundle bundel=new Bundle();
                        bundel.putString("sharetext",text);
                        shareSheet.setArguments(bundel);
                        // Picks a FragmentActivity manager when possible; the AppCompatActivity
                        // cast below is the fallback for other activity types, and a failing cast
                        // is caught by the surrounding try block.
                        if (activity instanceof FragmentActivity) {
                            shareSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "share");
                        }
                        else {
                            shareSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
                        }
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder under a millisecond
     * timestamp name, so repeated shares never overwrite each other. Returns a URI another app can
     * open, or null if the write failed with an IOException.
     */
    public Uri saveBitmapToUri(Bitmap bitmap, Activity context) {

        Uri bitMapUri = null;
        File file=null;
        try {
            file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // On API 22 and above the file is exposed through the FileProvider authority declared
            // for this app; on API 21 and below a plain file URI is used.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP)
            {
                bitMapUri= FileProvider.getUriForFile(context,"com.velrevan.search.provider",file);
            }
            else
            {
                bitMapUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitMapUri;
    }

    /**
     * Handles the keyboard requests of an editing page. The "action" key "keyboard" shows the soft
     * keyboard and "hidekeyboard" hides it after a delay; both work only when the host is a
     * BaseActivity.
     */
    @JavascriptInterface
    public void editListingcallback(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // Checked before posting so a finishing activity receives no keyboard work; JSON is
            // parsed first, so invalid input ends the call here as well.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (params != null) {
                        String action = json.optString("action", "");
                        if (action != null && action.trim().length() > 0) {
                            if (action.equals("keyboard")) {
                                if (activity != null && activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showKeyboard();
                                }
                            } else if (action != null && action.trim().length() > 0 && action.equals("hidekeyboard")) {
                                if (activity != null && activity instanceof BaseActivity) {
                                    HomepageHelper.hideKeyboardDelayed(activity);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Re-broadcasts the page's JSON under the action "SOCIAL_RECEIVER_INTENT" with the extra
     * "reload_footer_element". The value is the parsed object serialized again, not the raw
     * string.
     */
    @JavascriptInterface
    public void jdcashUpdate(String params) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(params);
                        // Parsing happens inside the UI runnable, so invalid JSON is logged there
                        // and no broadcast is sent.
                        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                        intent.putExtra("reload_footer_element", json.toString());
                        activity.sendBroadcast(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Hands the "url" key to the analytics tracker's deep-link handling with the source label
     * "vertical"; a missing key passes an empty string.
     */
    @JavascriptInterface
    public void nativeDeepLinking(String params) {
        try {
            JSONObject json = new JSONObject(params);
            AnalyticsTracker.getInstance().handleDeepLink(activity,json.optString("url"),null,"vertical");
        } catch (JSONException e) {

        }
    }

    /**
     * Always returns an empty string, whatever the argument.
     */
    @JavascriptInterface
    public String getContactName(String s) {
        return "";
    }

    /**
     * Starts a payment with the parsed JSON on the UI thread, then right away, still on the bridge
     * thread, notifies the host screen. Which screen method runs depends on the concrete activity
     * type, and hosts of any other type get no notification.
     */
    @JavascriptInterface
    public void jdAppPayment(String params) {
        try {
            JSONObject json = new JSONObject(params);
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuspayPaymentHandler browser = new JuspayPaymentHandler(activity);
                        browser.startPayment(json);
                    }
                });
                // These calls run immediately after the payment runnable is posted and do not wait
                // for the payment to start or finish.
                if (activity != null && activity instanceof InternalWebview) {
                    ((InternalWebview) activity).markModeOne();
                } else if (activity != null && activity instanceof FlightsSearchActivity) {
                    ((FlightsSearchActivity) activity).reloadResults();
                } else if (activity != null && activity instanceof BusActivity) {
                    ((BusActivity) activity).refreshFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the refer-by-SMS dialog with this bridge as its contact-selection callback, and stores
     * it in referDialog so getReferDialog can return it. All four arguments are passed to
     * configure unchanged.
     */
    private void showReferDialog(final String msg,final int count,final String type,final String flow){
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     referDialog = new ReferBySmsDialog();
                referDialog.configure(msg,count,type,flow);
                referDialog.setCallback(NativeBridge.this);
                // Applies STYLE_NORMAL with a fixed theme resource id.
                referDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
                referDialog.setCancelable(true);
                referDialog.show(activity.getFragmentManager(), "referbysms");

                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Returns the opening URL form-encoded for use inside a query string; for example "a b&c"
     * becomes "a+b%26c". If UTF-8 encoding were unsupported, the raw value would be returned.
     */
    @JavascriptInterface
    public String getAppParameter() {
        String tempAppparamter = appParameter;
        try {
            tempAppparamter = URLEncoder.encode(appParameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempAppparamter;
    }

    /**
     * Forwards the raw string to the listener's setLocation without parsing it and without a null
     * check.
     */
    @JavascriptInterface
    public void footerReDirection(String list) {
        webListener.setLocation(list);
    }

    /**
     * Always returns "0".
     */
    @JavascriptInterface
    public String getTaggingStatusDone(String s) {
        return String.valueOf(0);
    }

    /**
     * Reports the floating video service's static playback state as a string, which the page can
     * check before asking for a new floating window.
     */
    @JavascriptInterface
    public String pipStatus() {
        return String.valueOf(FloatingVideoService.playbackState);
    }

    /**
     * Opens the page's video in a floating window. Any running floating service is stopped first.
     * Without overlay permission on API 23 and above, the call opens the overlay settings screen
     * and stops there. Otherwise the window size is worked out and the service is started in
     * either native-video or YouTube mode.
     */
    @JavascriptInterface
    public void initiateSharePipInfo(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The stop happens before the permission check, so an old floating window
                    // closes even when the new one cannot be shown yet.
                    if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
                        Intent intent = new Intent(activity, FloatingVideoService.class);
                        VectorApp.getInstance().stopService(intent);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(activity)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName()));

                            // The settings result returns with request code 2084; this call does
                            // not retry on its own after the permission is granted.
                            activity.startActivityForResult(intent, 2084);
                            return;
                        }
                    }

                    Intent intent = new Intent(activity, FloatingVideoService.class);
                    String videourl = jsonObject.optString("url", "");
                    Uri uri = Uri.parse(videourl);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The floating width is the screen width divided by 2.2; for example a
                    // 1080-pixel-wide screen gives (int)490.9 = 490.
                    pipWidth = (int) (metrics.widthPixels / 2.2);
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;

                    // calculation for set height according to aspect ratio
                    if (jsonObject.optString("aspectRatio", "") != null && jsonObject.optString("aspectRatio", "").trim().length() > 0 && jsonObject.optString("aspectRatio", "").contains(":")) {
                        try {
                            // An "aspectRatio" such as "2:1" gives 2/1 = 2, so pipHeight = 1080 /
                            // 2 = 540 on a 1080-wide screen. A malformed value such as "4:" or
                            // "a:b" throws a RuntimeException and falls back to a square height.
                            String aspect[] = jsonObject.optString("aspectRatio", "").split(":");
                            float aspectRatio = (Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1]));
                            pipHeight = (int) (screenWidth / aspectRatio);
                        } catch (RuntimeException e) {
                            pipHeight = screenWidth;
                        }
                    } else if (jsonObject.optString("src", "") != null && jsonObject.optString("src", "").toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // YouTube sources without an explicit ratio use 16:9; on a 1080-wide
                        // screen 1080 / 1.7777778 = 607.49, which becomes 607.
                        float aspectRatio = (Float.parseFloat("16") / Float.parseFloat("9"));
                        pipHeight = (int) (screenWidth / aspectRatio);
                    } else {
                        // With no usable ratio and no YouTube source, the height equals the width,
                        // so the window ends up square.
                        pipHeight = screenWidth;
                    }

                    int videowidth = pipWidth;
                    // Scales the full-width height down to the floating width. For 2:1 on a 1080
                    // screen: 540 × 490 / 1080 = 245; for 16:9: 607 × 490 / 1080 = 275; for
                    // square: 490.
                    int videoheight = (pipHeight * videowidth) / screenWidth;


                    // A URL whose host does not contain "youtube", together with a "src" other
                    // than "youtube", takes the native player path; the else-if below catches
                    // exactly the opposite case.
                    if ((uri.getHost() == null || !uri.getHost().contains("youtube")) && !jsonObject.optString("src", "").equals("youtube")) {
                        intent.putExtra("videopath", videourl);
                        intent.putExtra("videopos", 0);
                        intent.putExtra("videopath", videourl);
                        intent.putExtra("url", videourl);
                        intent.putExtra("videowidth", videowidth);
                        intent.putExtra("videoheight", videoheight);
                        intent.putExtra("videojson", s);
                        intent.putExtra("native", true);
                        intent.putExtra("vertical", true);
                        try {
                            // "seekTime" may be fractional and is cut to whole seconds, for
                            // example "12.7" becomes 12; an unparseable value leaves the extra
                            // out.
                            int seektime = (int) Float.parseFloat(jsonObject.optString("seekTime", "0"));
                            intent.putExtra("seektime", seektime);
                        } catch (Exception e) {
                        }
                        activity.startService(intent);
                    } else if ((uri.getHost() != null && uri.getHost().contains("youtube")) || jsonObject.optString("src", "").equals("youtube")) {

                        String videoKey = "";
                        // Gets the video key from the URL: "watch?v=abc12" is split at "?", and
                        // "v=abc12" becomes "abc12"; other URLs use their last path segment, so a
                        // short link ending in "/abc12" also gives "abc12".
                        if (videourl.contains("watch?v=")) {
                            String[] u = videourl.split("\\?");
                            videoKey = u[u.length - 1].replace("v=", "");
                        } else {
                            String[] u = videourl.split("/");
                            videoKey = u[u.length - 1];
                        }
                        // A non-blank "videoId" key takes priority over the key taken from the
                        // URL.
                        if (jsonObject.optString("videoId", "").trim().length() > 0) {
                            intent.putExtra("youtubevideokey", jsonObject.optString("videoId", "").trim());
                        } else {
                            intent.putExtra("youtubevideokey", videoKey);
                        }
                        intent.putExtra("youtube", true);
                        intent.putExtra("videopos", 0);
                        intent.putExtra("videopath", videourl);
                        intent.putExtra("videowidth", videowidth);
                        intent.putExtra("videoheight", videoheight);
                        intent.putExtra("videojson", s);
                        intent.putExtra("vertical", true);
                        // The playlist is passed on as a JSON string, and only when it has at
                        // least one entry.
                        if (jsonObject.optJSONArray("playlist") != null && jsonObject.optJSONArray("playlist").length() > 0) {
                            intent.putExtra("playlist", jsonObject.optJSONArray("playlist").toString());
                        }

                        try {
                            int seektime = (int) Float.parseFloat(jsonObject.optString("seekTime", "0"));
                            intent.putExtra("seektime", seektime);
                        } catch (Exception e) {
                        }
                        activity.startService(intent);
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Window sizes set by initiateSharePipInfo on the UI thread and kept as public fields after
     * each call.
     */
    public int screenWidth, pipWidth;
    public int screenHeight, pipHeight;

    /**
     * Parses the argument on the bridge thread, then shows the floating cricket card on the UI
     * thread; invalid JSON ends the call before anything is posted.
     */
    @JavascriptInterface
    public void pinLive(String params) {
        try {
            JSONObject requestJSon = new JSONObject(params);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCricketOverlay(requestJSon);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Opens the given URL as a video link on the UI thread; see launchVideoUrl for the order of
     * attempts.
     */
    @JavascriptInterface
    public void watchLive(String url) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchVideoUrl(url);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Tries to open a video URL in a suitable app. For one streaming host it first targets that
     * host's app package. Otherwise it parses the URL as an intent URI and opens it with
     * ACTION_VIEW if some app can handle it, or else falls back to a fixed browser package and
     * finally to any browser.
     */
    private void launchVideoUrl(String url){
        try {

            Uri uri=Uri.parse(url);
            // The host check uses contains, so subdomains of the streaming host also match.
            if(uri!=null&&uri.getHost()!=null&&uri.getHost().contains("hotstar.com"))
            {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The launch intent is used only to learn whether the app is installed; the
                    // intent actually started is the ACTION_VIEW one with its package set.
                    Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("in.startv.hotstar");
                    intent.setPackage("in.startv.hotstar");
                    if (appIntent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } else {
                        // Used only to test whether anything resolves the URL; the activity
                        // started is a plain ACTION_VIEW of the original URI, not the parsed
                        // intent.
                        Intent intentAct= Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intentAct.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } else {

                            Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            chromeIntent.setPackage("com.android.chrome");
                            try {
                                activity.startActivity(chromeIntent);
                            } catch (ActivityNotFoundException ex) {
                                // Clearing the package lets the system pick any app that can view
                                // the URL when the fixed browser package is not installed.
                                chromeIntent.setPackage(null);
                                activity.startActivity(chromeIntent);
                            }
                        }
                    }
                }catch (Exception e){
                    // Any failure while targeting the app package falls back to the same generic
                    // resolve-then-browser sequence as other hosts.
                    Intent intentAct= Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intentAct.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {

                        Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        chromeIntent.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(chromeIntent);
                        } catch (ActivityNotFoundException ex) {
                            chromeIntent.setPackage(null);
                            activity.startActivity(chromeIntent);
                        }
                    }
                }
            }else {
                // Non-streaming URLs: if Intent.parseUri throws, for example on a malformed intent
                // URI, the outer catch ends the call with nothing opened.
                Intent intentAct= Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intentAct.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {

                    Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chromeIntent.setPackage("com.android.chrome");
                    try {
                        activity.startActivity(chromeIntent);
                    } catch (ActivityNotFoundException e) {
                        chromeIntent.setPackage(null);
                        activity.startActivity(chromeIntent);
                    }
                }
            }

        }catch (Exception e){

        }

    }

    /**
     * Shows a floating card with a match score. Without overlay permission on API 23 and above,
     * the parsed data is handed to an InternalWebview host and the overlay settings screen opens
     * with request code 2087; otherwise any running card is stopped and a new card service is
     * started.
     */
    private void showCricketOverlay(JSONObject jsonObject){
        try {
            // Gson maps the JSON straight onto ShareHelper fields, and the object is then added to
            // a list of Match, which the service receives as its "cricketdata" extra.
            final ShareHelper mathchData = new Gson().fromJson(jsonObject.toString(), ShareHelper.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {
                    try{
                        if(activity != null && activity instanceof InternalWebview)
                        {
                            ((InternalWebview)activity).setListener(mathchData);
                        }
                    }catch (Exception e){}
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));

                    activity.startActivityForResult(intent, 2087);
                    return;
                }
            }

            // Stopping first makes the new card replace the existing one instead of being sent to
            // a running instance.
            if (HomepageHelper.isServiceRunning(FloatingCricketCard.class.getName())) {
                Intent intent = new Intent(activity, FloatingCricketCard.class);
                activity.stopService(intent);
            }
            Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
            ArrayList<Match> matchArrayList = new ArrayList<>();
            matchArrayList.add(mathchData);
            intent.putExtra("cricketdata", matchArrayList);
            // A fixed five-unit timer extra; the value is stored as a long because that is how it
            // is put into the intent.
            long time=5;
            intent.putExtra("timer",time);
            intent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(activity));
            // Above API 26 the service starts as a foreground service; on API 26 and below a
            // normal startService is used.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            {
                VectorApp.getInstance().startForegroundService(intent);
            }else
            {
                VectorApp.getInstance().startService(intent);
            }

        }catch (Exception e){

        }
    }

    /**
     * Parses and forwards to onDetailPayload; invalid JSON or a missing listener ends the call
     * quietly.
     */
    @JavascriptInterface
    public void openJdSocial(String params) {
        try {
            JSONObject json = new JSONObject(params);
            webListener.onDetailPayload(json);
        } catch (Exception e) {
        }
    }

    /**
     * Triggers the activity's back behaviour on the UI thread, but only while the activity is not
     * finishing.
     */
    @JavascriptInterface
    public void onBackPressed() {
        try {
            if(activity != null && !activity.isFinishing())
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onBackPressed();
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Hands the login JSON to SessionHelper.saveJadooLogin; nothing is sent back to the page.
     */
    @JavascriptInterface
    public void onLoginSuccessFromVertical(String params) {
        try {
            JSONObject json = new JSONObject(params);
            SessionHelper.saveJadooLogin(activity,json);
        } catch (Exception e) {
        }
    }

    /**
     * Parses and forwards to onProfilePayload.
     */
    @JavascriptInterface
    public void RegisterParaMeter(String params) {
        try {
            JSONObject json = new JSONObject(params);
            webListener.onProfilePayload(json);
        } catch (Exception e) {
        }

    }

    /**
     * Parses and forwards to onListPayload; the screenshot handling is left entirely to the
     * listener.
     */
    @JavascriptInterface
    public void enableDisableScreenShot(String params) {
        try {
            JSONObject json = new JSONObject(params);

            webListener.onListPayload(json);
        } catch (Exception e) {
        }
    }


    /**
     * Forwards the parsed payload together with its "type" value as a tag, for example
     * {"type":"call"} arrives with the tag "call". A missing type gives an empty tag, and a null
     * listener skips the forward.
     */
    @JavascriptInterface
    public void P2PWebcall(String params) {
        String str = " P2PWebcall json" + params;
        try {
            JSONObject filterPayload = new JSONObject(params);
            String tag = filterPayload.optString("type");
            if (webListener != null) {
                String typestr = "webcall type" + tag;
                webListener.onPayloadWithTag(filterPayload,tag);
            }


        } catch (Exception e) {
            String typestr = "webcall type" + e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Parses and forwards to onBookingPayload. Only JSONException is caught, so a null listener
     * throws out of the bridge call.
     */
    @JavascriptInterface
    public void appFacebookSharing(String params) {
        try {

            JSONObject filterPayload = new JSONObject(params);
            webListener.onBookingPayload(filterPayload);

        } catch (JSONException e) {
        }

    }

    /**
     * Starts the barcode-from-gallery check on the UI thread, and only when the host is an
     * InternalWebview; the argument is not read.
     */
    @JavascriptInterface
    public void Scanbarcodefromgallery(String params) {
        try {
            if(activity != null &&  activity instanceof InternalWebview) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                          ((InternalWebview)activity).checkBarcodeSupport();
                    }
                });
            }
         } catch (Exception e) {
        }

    }

    /**
     * Passes the raw string to the listener's showDialog; exceptions are logged.
     */
    @JavascriptInterface
    public void crossCountryChange(String params) {
        try {
            webListener.showDialog(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cachePage() {

    }

    @JavascriptInterface
    public void OneTouch(String params) {

    }

    @JavascriptInterface
    public void focusOnId(String id) {

    }

    @JavascriptInterface
    public void creditAndDebitCardPayment(String url) {

    }

    @JavascriptInterface
    public void netBankingPayment(String url) {

    }

    @JavascriptInterface
    public void openCustomTab(String url) {

    }

    @JavascriptInterface
    public void openExternalWebView(String url, String param, String postData, int start, int limit, int hideHeader) {

    }

    @JavascriptInterface
    public void openUrlInWindow(String url, String header, String postdata) {

    }

    @JavascriptInterface
    public void showHTMLTo(String id) {

    }

    @JavascriptInterface
    public void jdLiteinitparam(String params) {

    }

    @JavascriptInterface
    public void voiceSearchInitiation(String params) {

    }

    /**
     * Parses the request, calls prepareRequest when "source" is absent or blank, then forwards the
     * object to onFilterPayload.
     */
    @JavascriptInterface
    public void getFriendsRating(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);

            // The same source rule is used in every request handler below: a request with a
            // non-blank "source" is forwarded without prepareRequest.
            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.onFilterPayload(requestJSon);

        } catch (Exception e) {
        }
    }

    /**
     * Same source handling as getFriendsRating, but forwards the request serialized again as a
     * string to onNavigate.
     */
    @JavascriptInterface
    public void getAutoFriendListSearch(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);

            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.onNavigate(requestJSon.toString());

        } catch (Exception e) {
        }
    }

    /**
     * Same source handling, forwarded as a string to onTokenReceived; only JSONException is
     * caught, so a null listener throws.
     */
    @JavascriptInterface
    public void syncContacts(String requestData) {

        try {
            JSONObject requestJSon = new JSONObject(requestData);

            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.onTokenReceived(requestJSon.toString());
        } catch (JSONException e) {

        }
    }

    /**
     * Sets the status bar colour from a string such as "#FFFFFF". Color.parseColor throws on an
     * unknown or malformed value, and the catch then leaves the bar unchanged. It also drops
     * fullscreen and translucent-status flags so the colour can show.
     */
    public void setStatusBarColor3(final String colorCode) {
        try {

            final int currentApiVersion = android.os.Build.VERSION.SDK_INT;

            if (currentApiVersion > android.os.Build.VERSION_CODES.GINGERBREAD) {
                // Loosens the StrictMode thread policy for the calling thread, which is the UI
                // thread when reached through setJdliteStatusBarColor; the rest of the app's code
                // on that thread then runs under permitAll.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();

                StrictMode.setThreadPolicy(policy);
            }

            // statusColorCode
            int color = Color.parseColor(colorCode);

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to have any
            // effect; it only exists on API 21 and above.
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {//21
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Both branches set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark icons and
                // so suits light colours; that flag is honoured only from API 23 onward.
                if (currentApiVersion >= Build.VERSION_CODES.M) {//23
                    activity.getWindow().setStatusBarColor(color);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {//21
                    activity.getWindow().setStatusBarColor(color);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the device API level as a decimal string, for example "33".
     */
    @JavascriptInterface
    public String getBuildVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Returns {"data":[...]} listing installed UPI-capable apps, each with appname, appicon and
     * packagename, and leaves out this app's own package. Any failure still returns an object,
     * possibly without the "data" key.
     */
    @JavascriptInterface
    public String getExistingUpiApps() {
        JSONObject jsonContainer = new JSONObject();
        try {
            ArrayList<ResolveInfo> existingUpiApps = UpiPayment.Companion.getExistingUpiApps(VectorApp.getInstance(), "");
            JSONArray jsonAppArray = new JSONArray();
            // A separate index keeps the array positions contiguous when entries are skipped: if
            // the second of three apps is this app, the others land at 0 and 1.
            int key = 0;
            for (int i = 0; i < existingUpiApps.size(); i++) {
                if (existingUpiApps.get(i) != null && existingUpiApps.get(i).activityInfo.packageName != null) {
                    String pkgName = existingUpiApps.get(i).activityInfo.packageName;
                    // The comparison ignores case.
                    if (!"com.velrevan.search".equalsIgnoreCase(pkgName)) {
                        JSONObject jsonApps = new JSONObject();
                        jsonApps.put("appname", existingUpiApps.get(i).loadLabel(activity.getPackageManager()));
                        jsonApps.put("appicon", existingUpiApps.get(i).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
                        jsonApps.put("packagename", existingUpiApps.get(i).activityInfo.packageName);
                        jsonAppArray.put(key++, jsonApps);
                    }
                }
            }
            jsonContainer.put("data", jsonAppArray);
        } catch (Exception e) {
        }
        return jsonContainer.toString();
    }

    /**
     * Opens the "url" key in the app named by "packagename" and expects a result, which returns to
     * the activity under upiRequestCode. If that package cannot handle the URL, the exception is
     * swallowed and nothing opens.
     */
    @JavascriptInterface
    public void launchUpiAppsFotPayment(String params) {
        try {
            JSONObject json = new JSONObject(params);
            Intent upiPayIntent = null;

            upiPayIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(json.optString("url"));
            upiPayIntent.setData(uri);
            upiPayIntent.setPackage(json.optString("packagename"));
            activity.startActivityForResult(upiPayIntent, upiRequestCode);
        } catch (Exception e) {
        }

    }

    /**
     * Request code for the payment app result; it is static and public so other code can match it
     * when results arrive.
     */
    public static int upiRequestCode = 201;

    /**
     * Returns the signed-in user's name, mobile and session id plus device details as a JSON
     * string, but only while the current page is on the same host as the opening URL; otherwise it
     * returns "{}".
     */
    @JavascriptInterface
    public String getLoginData() {
        JSONObject jsonContainer = new JSONObject();
        // the login data goes only to a page of the host that this view was opened on
        if (!isOpeningHost()) {
            return jsonContainer.toString();
        }
        try {
            String nativename = SharedPrefs.getString2(VectorApp.getInstance(),"jd_user_name");
            String nativemobile = SharedPrefs.getString2(VectorApp.getInstance(),"jd_user_number");
            // If a stored value is null, org.json's put removes the key instead of storing null,
            // so "name" or "mobile" can be missing from the result.
            String sid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"sid", "");
            jsonContainer.put("name", nativename);
            jsonContainer.put("mobile", nativemobile);
            // The session id is form-encoded, for example "a/b=c" becomes "a%2Fb%3Dc".
            jsonContainer.put("sid", URLEncoder.encode(sid,"UTF-8"));
            JSONObject jsonDevice = new JSONObject();
            // Failures inside the device block leave device_details partly filled, but it is still
            // added below.
            try {
                String androidId = Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                jsonDevice.put("deviceid", androidId);

                try {
                    DeviceInfo device = new DeviceInfo(VectorApp.getInstance());
                    // Builds one text of the form "device:-X,Manufacture:-Y,Model:-Z,..."; each
                    // getter has its own try block, so one failing getter only leaves out its own
                    // segment.
                    StringBuilder deviceInfo = new StringBuilder();

                    try {
                        deviceInfo.append("device:-" + device.getDevice());
                    } catch (Exception e) {
                    }
                    try {
                        deviceInfo.append(",Manufacture:-" + device.getManufacturer());
                    } catch (Exception e) {

                    }
                    try {
                        deviceInfo.append(",Model:-" + device.getModel());
                    } catch (Exception e) {
                    }
                    try {
                        deviceInfo.append(",BuildVersion:-" + device.getBuildVersion());
                    } catch (Exception e) {
                    }
                    try {
                        deviceInfo.append(",Product:-" + device.getProduct());
                    } catch (Exception e) {

                    }
                    try {
                        // The later segments begin with " ," rather than ",", and the page
                        // receives that spacing as is.
                        deviceInfo.append(" ,BuildUser:-" + device.getBuildUser());
                    } catch (Exception e) {

                    }

                    try {
                        deviceInfo.append(" ,Serial:-" + device.getSerial());
                    } catch (Exception e) {

                    }
                    try {
                        deviceInfo.append(" ,OsVersion:-" + device.getOsVersion());
                    } catch (Exception e) {

                    }
                    jsonDevice.put("deviceinfo", deviceInfo.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                DeviceInfo device = new DeviceInfo(VectorApp.getInstance());
                // The IMEI is added only when READ_PHONE_STATE is granted and the reported value
                // is neither null nor "unknown" (compared ignoring case).
                int permissionCheck = ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.READ_PHONE_STATE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED && device.getImei() != null && !device.getImei().equalsIgnoreCase("unknown")) {
                    jsonDevice.put("imei", device.getImei());
                }
            } catch (Exception e) {
            }
            jsonContainer.put("device_details", jsonDevice);

        } catch (Exception e) {
        }
        return jsonContainer.toString();
    }

    /**
     * Applies the source rule, stores the page's "fn" callback name in the static
     * cameraCallbackFn, and forwards the request as a string to onEventName.
     */
    @JavascriptInterface
    public void getCameraPermission(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);
            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            // Stored before forwarding so the callback name is in place by the time the listener
            // acts; a missing key stores an empty string.
            cameraCallbackFn = requestJSon.optString("fn");
            webListener.onEventName(requestJSon.toString());

        } catch (Exception e) {
        }
    }

    /**
     * Parses the request and applies the source rule; nothing is forwarded or stored.
     */
    @JavascriptInterface
    public void locationDetection(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);
            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            if (requestJSon.optString("fn") != null) {
                requestJSon.optString("fn").trim().length();
            }

        } catch (JSONException e) {

        }

    }

    /**
     * Always returns an empty JSON object, "{}".
     */
    @JavascriptInterface
    public String getFriendCount() {
        return new JSONObject().toString();
    }

    /**
     * Same source handling, forwarded as a string to showMessage.
     */
    @JavascriptInterface
    public void pushDataFromVerticalToT(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);
            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.showMessage(requestJSon.toString());

        } catch (JSONException e) {

        }
    }

    /**
     * Forwards the raw string to the listener's saveValue on the UI thread, unless the activity is
     * finishing.
     */
    @JavascriptInterface
    public void initiateAmazonPay(final String params) {
        try {
            if(activity != null && !activity.isFinishing())
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webListener.saveValue(params);
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Saves the value in InternalWebview's static pendingUrl before the camera permission check.
     * When the check returns false the call ends; otherwise the listener's onCloseWebView runs.
     */
    @JavascriptInterface
    public void scanQrCode(String value) {
        InternalWebview.pendingUrl = value;
        if (!AndroidMPermissionSupport.requestCameraPermission(activity,2002)) {
            return;
        }
        try {
            webListener.onCloseWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks a tab by its "id": an InternalWebview host stores it in headerSuffix, a MovieOnline
     * host stores it in currentUrl, and both then refresh their tab selection. A blank id or any
     * other host type changes nothing.
     */
    @JavascriptInterface
    public void setFooterSelected(String ipRequest) {
        try {
            final JSONObject object = new JSONObject(ipRequest);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id is written before updateTabSelection is called, since the update
                        // runs on the new value.
                        if (activity instanceof InternalWebview) {
                            if (object.optString("id", "").trim().length() > 0) {
                                ((InternalWebview) activity).headerSuffix = object.optString("id", "");
                                ((InternalWebview) activity).updateTabSelection(activity, TabSearchFragment.requestCodeFour);
                            }
                        } else if (activity instanceof MovieOnline) {
                            if (object.optString("id", "").trim().length() > 0) {
                                ((MovieOnline) activity).currentUrl = object.optString("id", "");
                                ((MovieOnline) activity).updateTabSelection(activity, TabSearchFragment.requestCodeFour);
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses the value only to check that it is valid JSON; the original string, not the parsed
     * object, goes to setTitleText.
     */
    @JavascriptInterface
    public void scanBarCode(String value) {
        try {
                new JSONObject(value);
            try {
                webListener.setTitleText(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

        }


    }

    /**
     * Stores the non-stop flight filter: "1" and "0" are written to preferences, and any other or
     * missing value leaves the stored setting unchanged.
     */
    @JavascriptInterface
    public void setNonStopFlights(final String value) {
        try {
            final JSONObject jsonObject = new JSONObject(value);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject != null) {
                            if (jsonObject.optString("nonstop", "").equals("1")) {
                                SharedPrefs.putString2(VectorApp.getInstance(),"flightsnonstopflights", "1");
                            } else if (jsonObject.optString("nonstop", "").equals("0")) {
                                SharedPrefs.putString2(VectorApp.getInstance(),"flightsnonstopflights", "0");
                            }
                        }
                    }
                });

            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored installation parameter, or "" when it is missing or reading it fails.
     */
    @JavascriptInterface
    public String getReferral() {

        try {
            return SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"sendinstallationparameter", "");

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Removes the stored installation parameter on the UI thread; getReferral returns "" from then
     * on.
     */
    @JavascriptInterface
    public void removeRerrral() {

        try {
            activity.runOnUiThread(() -> {
                SharedPrefs.remove2(VectorApp.getInstance(),"sendinstallationparameter");
            });
        } catch (Exception e) {

        }
    }

    /**
     * If a user number is stored, the request goes to the listener's onCartPayload. Otherwise
     * LoginActivity opens with request code 997, started from the fragment when one was given to
     * the constructor and from the activity otherwise.
     */
    @JavascriptInterface
    public void verticalLogin(final String requestData) {
        try {
            if (HomepageHelper.hasUserNumber()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webListener.onCartPayload(new JSONObject(requestData));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                // Starting from the fragment makes the login result arrive in that fragment's
                // onActivityResult rather than the activity's.
                if (fragment != null) {
                    JSONObject jsonObject = new JSONObject(requestData);
                    activity.runOnUiThread(() -> {
                        startLoginForResultFromFragment(jsonObject);
                    });
                } else {
                    JSONObject jsonObject = new JSONObject(requestData);
                    activity.runOnUiThread(() -> {
                        startLoginForResultFromActivity(jsonObject);
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds "calledFrom":"verticallogin" to the page's request and passes the whole object to
     * LoginActivity under its verification extra; a failed put is logged and the login still
     * starts.
     */
    private void startLoginForResultFromFragment(JSONObject jsonObject){
        Intent intent=new Intent(activity, LoginActivity.class);
        try {
            jsonObject.put("calledFrom","verticallogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
        fragment.startActivityForResult(intent,997);
    }

    /**
     * Same as the fragment variant, but the result returns to the activity.
     */
    private void startLoginForResultFromActivity(JSONObject jsonObject){
        Intent intent=new Intent(activity, LoginActivity.class);
        try {
            jsonObject.put("calledFrom","verticallogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
        activity.startActivityForResult(intent,997);

    }

    /**
     * Stores the request statically, then opens the contact picker at once if contacts permission
     * is already granted; otherwise the permission helper handles the request with code 9009.
     */
    @JavascriptInterface
    public void pickContact(String params) {
        pendingContactData = params;
        if(fragment != null)
        {
            // The fragment path uses the fragment-aware permission helper, so the result returns
            // to the fragment.
            if (FeedActionHandler.requestContactsPermission(fragment, 9009)) {
                HomepageHelper.pickContactFromFragment(fragment);
            }
        }else {
            if (AndroidMPermissionSupport.hasReadContactsPermission(activity, 9009)) {
                HomepageHelper.pickContact(activity);
            }
        }

    }

    /**
     * Shares plain text through the system chooser using the "subject" and "text" keys, and
     * records in preferences that a share happened once the chooser has been started, whatever the
     * user picks or cancels.
     */
    @JavascriptInterface
    public void shareLink(String params) {
        try {
            JSONObject json = new JSONObject(params);
            try {
                HomepageHelper.hideKeyboard(activity);
            }catch (Exception e){

            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, json.optString("subject", ""));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, json.optString("text", ""));
            activity.startActivity(Intent.createChooser(shareIntent, VectorApp.getInstance().getResources().getString(R.string.share_via)));
            SharedPrefs.putBoolean2(activity,SharedPrefs.shareJdAppKey,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the page HTML in a private file named by cacheFileName. The file is written only
     * once, and never when the HTML contains "Webpage not available" or "<body></body>", so an
     * error or empty page is not stored.
     */
    @JavascriptInterface
    public void showHTML(final String value) {
        try {

            if (cacheFileName != null && cacheFileName.trim().length() > 0) {
                // An existing cache file is never replaced; a later page HTML is ignored until the
                // file is removed.
                if (!(new File(context.getFilesDir().getPath() + File.separator + cacheFileName).exists())) {

                    if (!(value.contains("Webpage not available") || value.contains("<body></body>"))) {
                        try (FileOutputStream fos = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE)) {
                            // getBytes uses the platform default charset, which is UTF-8 on
                            // Android.
                            fos.write((value.getBytes()));
                        }
                    }


                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * With "fullScreen" "0" (the default), the status bar colour is set from "colorCode"; "1"
     * posts a runnable that does nothing, and any other value is ignored.
     */
    @JavascriptInterface
    public void setJdliteStatusBarColor(final String data) {
        try {
            final JSONObject statusJson = new JSONObject(data);
            if (statusJson.optString("fullScreen", "0").equals("0")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarColor3(statusJson.optString("colorCode"));
                    }

                });

            } else if (statusJson.optString("fullScreen", "0").equals("1")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the raw string to the listener's setName with no try block, so a null listener
     * throws.
     */
    @JavascriptInterface
    public void onRegistrationOtpReading(String s) {
        webListener.setName(s);
    }

    @JavascriptInterface
    public void onRegistrationFailure() {
    }

    /**
     * Asks the listener to reload.
     */
    @JavascriptInterface
    public void onRegistrationSkip() {
        webListener.onReload();
    }

    /**
     * Two-argument form of the registration callback: passes mobile and name to onKeyValue.
     */
    @JavascriptInterface
    public void onRegistrationSuccesful(String mobile, String name) {
        webListener.onKeyValue(mobile, name);
    }

    @JavascriptInterface
    public void textToSpeech(String id) {

    }

    /**
     * Same source handling, forwarded as a string to onPhoneDialed.
     */
    @JavascriptInterface
    public void pullUdid(String requestData) {
        try {
            JSONObject requestJSon = new JSONObject(requestData);

            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.onPhoneDialed(requestJSon.toString());

        } catch (Exception e) {
        }
    }

    /**
     * Type "1" shows the refer dialog with the message taken from an sms URL when cached contacts
     * exist, and opens the URL directly otherwise. Type "2" shows the refer dialog with an empty
     * message and the page's "flow". Any other type opens the URL directly.
     */
    @JavascriptInterface
    public void openSmsDialog(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);

            if (jsonObject.optString("type", "0").equals("1")) {
                int count = jsonObject.optInt("count");
                String murl = jsonObject.optString("url");
                String msg1 = "msg==" + murl + "count ===" + count + "obj==" + jsonObject;

                // Strips the fixed sms prefix so only the message body stays, for example
                // "sms:?&body=Hi" becomes "Hi"; the body is not URL-decoded.
                String msg = murl.replace("sms:?&body=", "");

                try {
                    // With no cached contacts the dialog would have nothing to choose from, so the
                    // sms URL goes to the system handler instead.
                    if (VectorApp.getInstance().getContacts() != null && VectorApp.getInstance().getContacts().size() > 0)
                        showReferDialog(msg, count, jsonObject.optString("type", "0"), "");
                    else {
                        final Intent intent = HomepageHelper.createViewIntent(activity, jsonObject.optString("url"));
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if (jsonObject.optString("type", "0").equals("2")) {
                try {
                    int count = jsonObject.optInt("count");
                    String message1 = "type====" + jsonObject.optString("type", "0") + " flow=====" + jsonObject.optString("flow", "");
                    // The dialog's message is empty here; the "flow" value tells it what to do
                    // instead.
                    showReferDialog("", count, jsonObject.optString("type", "0"), jsonObject.optString("flow", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // direct url flow
            else {
                // Fallback for type "0" or anything unknown; a missing "url" passes an empty
                // string.
                final Intent intent = HomepageHelper.createViewIntent(activity, jsonObject.optString("url"));
                activity.startActivity(intent);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Returns the dialog from the most recent showReferDialog call, or null.
     */
    public ReferBySmsDialog getReferDialog() {
        return referDialog;
    }

    /**
     * Despite the footer name, hands the raw string to the listener's openUrl; a null argument or
     * listener skips the call.
     */
    @JavascriptInterface
    public void hideShowNativeFooter(final String params) {
        if (params != null) {
            try {
                if (webListener != null) {
                    webListener.openUrl(params);
                }

            } catch (Exception e) {

            }
        }
    }

    @JavascriptInterface
    public void tyresAndBattery(String postParams, String getparams, String url, String appAuth) {

    }

    /**
     * Hides the keyboard and brings HomeActivity forward with a slide animation.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the task.
     */
    @JavascriptInterface
    public void redirectToHomePage() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomepageHelper.hideKeyboard(activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on "redirectiontype": flight, bus and vertical open a URL with a matching label;
     * sidemenu opens the drawer; mic starts contact or text input; "1" opens business rating;
     * permission asks for location; any other value opens a detail search. Every branch then
     * applies the "exitweb" rule at the end.
     */
    @JavascriptInterface
    public void openDetails(final String params) {
        try {
            final JSONObject json = new JSONObject(params);
            // These three branches differ only in the label passed to openUrl.
            if (json.optString("redirectiontype", "").equals("flight")) {
                try {
                        if(activity != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomepageHelper.openUrl(activity, json.optString("url", ""), "Flight");
                                }
                            });
                        }
                }catch (Exception e){
                }
            }
            else if (json.optString("redirectiontype", "").equals("bus")) {
                try {
                        if(activity != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomepageHelper.openUrl(activity, json.optString("url", ""), "Bus");
                                }
                            });
                        }
                }catch (Exception e){
                }
            }
            else if (json.optString("redirectiontype", "").equals("vertical")) {
                try {
                        if(activity != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomepageHelper.openUrl(activity, json.optString("url", ""), "LocalFinder");
                                }
                            });
                        }
                }catch (Exception e){
                }
            }
            else if (json.optString("redirectiontype", "").equals("sidemenu")) {
                // Only an InternalWebview host has a drawer to open; other hosts get nothing.
                try {
                    if(activity != null && activity instanceof InternalWebview) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((InternalWebview)activity).openDrawer();
                            }
                        });
                    }
                }catch (Exception e){
                }
            } else if (json.optString("redirectiontype", "").equals("mic")) {
                try {
                    // mictype "2" saves the request and makes this bridge the app's pending
                    // callback before asking for contacts permission with code 8008;
                    // onValueSelected later uses the saved "fn". Any other mictype picks a contact
                    // with code 7007.
                    if("2".equalsIgnoreCase(json.optString("mictype","")))
                    {
                        micRequest = json;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set on the UI thread, just before the permission request, so the
                                // callback is in place by the time any result arrives.
                                VectorApp.getInstance().requestQueue2 = NativeBridge.this;
                                HomepageHelper.requestContactPermission(activity,8008);
                            }
                        });
                    }
                    else
                    {
                        if(activity != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomepageHelper.pickContactIfPermitted(activity, 7007);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            } else if (json.optString("redirectiontype", "").equals("1")) {
                // Builds the arguments of the rating screen from the page keys docid, search, area
                // and paidstatus.
                Bundle bundle = new Bundle();
                bundle.putString("doc_id", json.optString("docid"));
                bundle.putString("business_name", json.optString("search"));
                bundle.putString("business_area", json.optString("area", ""));

                // The "overallrate" key parses as a float; an unparseable value leaves that key
                // out of the bundle.
                try {
                    bundle.putFloat("over_all_rating", Float.parseFloat(json.optString("overallrate", "0")));
                } catch (Exception e) {
                }

                bundle.putString("paid_status", json.optString("paidstatus"));
                // Sets the activity and request code 995 as the fragment's result target.
                RatingFragment fragment = new RatingFragment();
                fragment.setTargetActivity(activity, 995);
                VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "rateBusiness", new JSONObject());
            } else if (json.optString("redirectiontype", "").equals("onlineconsulting")) {
                // nothing to do for online consulting
            } else if (json.optString("redirectiontype", "").equals("permission")) {
                // Only the "location" permission type is handled; the callback name is saved
                // before the request is posted.
                try {
                    if("location".equalsIgnoreCase(json.optString("permissiontype","")))
                    {
                        locationCallbackFn = json.optString("fn");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null && !activity.isFinishing() && activity instanceof InternalWebview) {
                                    ((InternalWebview) activity).requestLocation(json.toString());
                                }

                            }
                        });

                    }
                }catch (Exception e){

                }
            }


            else {
                // Uses the app's currently resumed activity rather than this bridge's activity, so
                // the search opens even after this screen has gone to the background; if none is
                // resumed, nothing happens.
                final Activity resumedActivity = VectorApp.getInstance().getResumedActivity();
                if (resumedActivity != null && !resumedActivity.isFinishing()) {
                    final JSONObject bundle = new JSONObject();
                    try {
                        if (json.optString("elUpdated", "").equals("1")) {
                            bundle.put("elUpdated", true);
                        }
                        bundle.put(HomeActivity.valueKey, json.optString("search"));
                        bundle.put("id", json.optString("docid"));
                        // The bundle always ends with "elUpdated" set to true, whatever the page
                        // sent.
                        bundle.put("elUpdated", true);

                        JSONObject headerResponse = new JSONObject();
                        headerResponse.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(bundle, headerResponse, resumedActivity);
                    } catch (Exception e) {
                    }
                }

            }

            // Runs after any branch's UI work has only been posted, so the activity can finish
            // before that work has run.
            if (json.optString("exitweb", "").equals("1")) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands the JSON to the result-page launcher, then finishes the activity when "exitweb" is
     * "1".
     */
    @JavascriptInterface
    public void openAppResultPage(final String params) {
        try {
            JSONObject json = new JSONObject(params);
            HomepageHelper.launchResultPage(activity,json);
            if (json.optString("exitweb", "").equals("1")) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the payment screen with a config built from the page: request_url, an optional header
     * and hideheader, postdata and a postcall flag, plus an empty list of end URLs and an empty
     * thank-you URL.
     */
    @JavascriptInterface
    public void openThirdPartyPayment(final String params) {
        try {
            JSONObject json = new JSONObject(params);
            activity.getFragmentManager();
            JSONObject data = new JSONObject();

            data.put("url", json.optString("request_url"));
            data.put("header", json.optString("headername", "LocalFinder"));
            data.put("hideheader", json.optString("hideheader", "0"));
            data.put("postdata", json.optString("postdata", ""));
            data.put("endurls", new JSONArray());
            data.put("thankyouurl", "");
            // optBoolean also accepts the strings "true" and "false"; a missing key gives false.
            data.put("postcall",json.optBoolean("postcall",false));
            Intent intent = new Intent(activity, WalletandOtherPaymentActivity.class);
            intent.putExtra("json", data.toString());
            // setFlags replaces all existing flags with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
        }
    }

    /**
     * Opens "url" with ACTION_VIEW. A non-blank "package" targets that app directly. Without a
     * package, the intent is started only if something resolves it; otherwise, and whenever the
     * targeted launch throws, the link goes to openLink when "inapp" is "1" and to shareLink for
     * any other value.
     */
    @JavascriptInterface
    public void openExternalApp(String params) {
        JSONObject json=null;
        Intent shareIntent=null;
        Uri uri=null;
        String paymentUrl=null;
        try {
            json = new JSONObject(params);
            paymentUrl=json.optString("url");
            String packageName=json.optString("package","");
            uri=Uri.parse(paymentUrl);
            shareIntent=new Intent(Intent.ACTION_VIEW);
            // The targeted launch returns right away, and an ActivityNotFoundException from it
            // lands in the catch below, which runs the link fallback.
            if(packageName != null && packageName.trim().length() > 0)
            {
                shareIntent.setPackage(packageName);
                shareIntent.setData(uri);
                activity.startActivity(shareIntent);
                return;
            }
            else
            {
                shareIntent.setData(uri);
            }

        } catch (Exception e) {
            // The argument is parsed again because json may still be null if the first parse
            // failed; a second failure ends the call.
            try {
                json= new JSONObject(params);
                String url = json.optString("url");
                if (json.optString("inapp", "").equalsIgnoreCase("1")) {
                    HomepageHelper.openLink(activity,url);
                } else {
                    HomepageHelper.shareLink(activity,url);
                }
            }catch (Exception e2){}
            return;
        }

        // Reached only when no package was given; resolving first avoids an
        // ActivityNotFoundException for URLs that no app handles.
        try {
            if(shareIntent != null && shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            }
            else
            {
                paymentUrl=json.optString("url");
                if (json.optString("inapp", "").equalsIgnoreCase("1")) {
                    HomepageHelper.openLink(activity,paymentUrl);
                } else {
                    HomepageHelper.shareLink(activity,paymentUrl);
                }
            }
        } catch (Exception e) {}

    }

    /**
     * Parses "url" as an intent URI only to test whether any app resolves it; if so, a plain
     * ACTION_VIEW of the URL is started. Otherwise, or on any error, "inapp" "1" opens it in-app
     * and any other value goes to shareLink.
     */
    @JavascriptInterface
    public void openExternalAppWithUri(String params) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.optString("url");
            // A URL that is not a valid intent URI throws URISyntaxException here and goes
            // straight to the outer fallback.
            Intent appIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            try {
                Uri uri = Uri.parse(url);
                if (appIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (json.optString("inapp", "").equalsIgnoreCase("1")) {
                    HomepageHelper.openLink(activity,url);
                } else {
                    HomepageHelper.shareLink(activity,url);
                }
            } catch (Exception e) {
                if (json.optString("inapp", "").equalsIgnoreCase("1")) {
                    HomepageHelper.openLink(activity,url);
                } else {
                    HomepageHelper.shareLink(activity,url);
                }
            }
        } catch (Exception e) {
            // Parses again because the earlier failure may have been in the parse itself; a second
            // failure ends the call with nothing opened.
            try {
                JSONObject json = new JSONObject(params);
                String url = json.optString("url");
                if (json.optString("inapp", "").equalsIgnoreCase("1")) {
                    HomepageHelper.openLink(activity,url);
                } else {
                    HomepageHelper.shareLink(activity,url);
                }
            } catch (Exception e2) {}
        }
    }

    /**
     * "inapp" chooses the route: "1" opens in-app, "3" tries the fixed browser package and falls
     * back to in-app, and anything else goes to shareLink.
     */
    @JavascriptInterface
    public void openCustomTabDirectly(String params) {
        try {
            JSONObject json=new JSONObject(params);
            if(json.optString("inapp","").equalsIgnoreCase("1")) {
                HomepageHelper.openLink(activity,json.optString("url"));
            }
            else if(json.optString("inapp","").equalsIgnoreCase("3")) {
                // If that browser package is missing, startActivity throws and the catch opens the
                // link in-app instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url")));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.chrome");
                    activity.startActivity(intent);
                }catch (Exception e){
                    HomepageHelper.openLink(activity,json.optString("url"));
                }
            }
            else {
                // The default route for a blank or unknown "inapp" value.
                HomepageHelper.shareLink(activity,json.optString("url"));
            }

        }catch (Exception e){}
    }

    /**
     * Forwards the URL to openNativePage only while a listener is set.
     */
    @JavascriptInterface
    public void openInternalLink(final String url) {
        if (webListener != null) {
            webListener.openNativePage(url);
        }
    }

    /**
     * A chooser is used so the user always picks the viewer, even when a default browser is set.
     * There is no try block: a URL nothing can handle makes the chooser empty rather than
     * throwing.
     */
    @JavascriptInterface
    public void openLinkInExternalBrowser(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        Intent chooser = Intent.createChooser(intent, VectorApp.getInstance().getResources().getString(R.string.open_by));
        activity.startActivity(chooser);
    }

    /**
     * Forwards the raw data to onUpdateData on the UI thread while a listener is set.
     */
    @JavascriptInterface
    public void getP2PInfo(final String data) {

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webListener != null) {
                        webListener.onUpdateData(data);
                    }

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Handles taps on the page's footer by "footertype": home, social, videos, pay and news; any
     * other value does nothing. All the work runs on the UI thread.
     */
    @JavascriptInterface
    public void nativeFooterClick(String data) {
        try {
            final JSONObject footer = new JSONObject(data);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (footer.optString("footertype","").equals("home")) {
                            try {
                                // If HomeActivity is not running it is opened fresh; otherwise the
                                // existing one is brought forward with "removefragment" set so it
                                // shows its base screen.
                                if (!HomepageHelper.isHomeActivityRunning(activity)) {
                                    HomepageHelper.openHomeActivity(activity);

                                } else {
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    intent.putExtra("removefragment", true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);

                                }
                            } catch (Exception e) {

                            }

                        } else if (footer.optString("footertype","").equals("social")) {
                            VectorApp.getInstance().openSocialLanding(activity, "Social", "social");
                        } else if (footer.optString("footertype","").equals("videos")) {
                            HomepageHelper.openVideos(activity);
                        } else if (footer.optString("footertype","").equals("pay")) {
                            // Pay works only from an InternalWebview host. A signed-in user with
                            // no "islockenable" preference sees the fingerprint dialog first; one
                            // with the preference set goes straight to the pay screen; a
                            // signed-out user goes to login with the pay page as the link to open
                            // afterwards.
                            try {
                                if (activity instanceof InternalWebview) {
                                    if (HomepageHelper.hasUserNumber()) {
                                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable", null) == null) {
                                            ((InternalWebview) activity).showFingerPrintDialog();

                                        } else {
                                            ((InternalWebview) activity).openPayScreen();
                                        }
                                    } else {
                                        // FLAG_ACTIVITY_NEW_TASK lets the login start the same way
                                        // from any context.
                                        Intent loginIntent = new Intent(activity, LoginActivity.class);

                                        JSONObject verificationJson = new JSONObject();
                                        try {
                                            String url="https://wap.localfinder.example/pay2/?hide_header=1"+HomepageHelper.commonUrlParams+HomepageHelper.extraUrlParams;
                                            verificationJson.put("calledFrom","homejdpay");
                                            verificationJson.put("link", url);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        loginIntent.putExtra(LoginActivity.verificationObjExtra, verificationJson.toString());
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(loginIntent);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (footer.optString("footertype","").equals("news")) {
                            VectorApp.getInstance().openSocialLanding(activity, "News", "news");
                        }
                    }
                });

            }

        } catch (Exception e) {

        }

    }


    /**
     * Opens the comment screen for a review on the UI thread, copying type, revid, docid, name and
     * age from the page JSON; invalid JSON is logged there and nothing opens.
     */
    @JavascriptInterface
    public void openSocialComment(final String data) {


        try {
            final String payload = data;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(payload);
                        Intent intent = new Intent(activity, SocialCommentActivity.class);
                        intent.putExtra("type", json.optString("type"));
                        // The same "revid" fills both the review id and the internal review id
                        // extras.
                        intent.putExtra("review_id", json.optString("revid"));
                        intent.putExtra("internal_review_id", json.optString("revid"));
                        intent.putExtra("docId", json.optString("docid"));
                        intent.putExtra("mBName", json.optString("name"));
                        intent.putExtra("mAge", json.optString("age"));
                        intent.putExtra("no_element_present", true);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-argument form that routes a link by its kind: mailto and sms links go to the system
     * handler; three fixed app schemes open their app or its store page; store links open
     * directly; ride-app web links become app deep links; other https links open in a new
     * InternalWebview; everything else opens in a browser.
     */
    @JavascriptInterface
    public void openUrlInWindow(String url) {
        try {
            Intent intent = null;
            JSONObject json = new JSONObject(url);
            String link = json.optString("ürl", "");
            // A non-blank "url" always wins; otherwise the link comes from the other key read just
            // above, and it is "" when that key is missing too.
            if (json.optString("url", "").trim().length() > 0) {
                link = json.optString("url", "");
            }
            String titleheader = json.optString("header", "LocalFinder");
            String confirmationheader = json.optString("confirmationheader", "");
            String hideheader = json.optString("hideheader", "0");
            String webviewhistory = json.optString("webviewhistory", "0");
            String transaction = json.optString("transaction", "0");
            Uri uri=Uri.parse(link);
            try {
                // The confirmation header arrives URL-encoded; a decoding failure keeps the raw
                // value.
                confirmationheader = URLDecoder.decode(confirmationheader, "UTF-8");
            } catch (Exception e) {
            }
            // Checked in order: mailto and sms prefixes first, then the scheme checks. A link with
            // no scheme that gets past the prefix checks makes getScheme return null, throws
            // there, and the outer catch ends the call with nothing opened.
            if (link.startsWith("mailto:")) {
                final Intent intentmail = HomepageHelper.createViewIntent(activity, link);
                activity.startActivity(intentmail);

            } else if (link.startsWith("sms")) {
                // Only a leading "sms:" is rewritten, for example "sms:123" becomes "smsto:123"; a
                // link already starting with "smsto:" stays unchanged.
                link=link.replaceFirst("^sms:","smsto:");
                final Intent intentmail = HomepageHelper.createViewIntent(activity, link);
                activity.startActivity(intentmail);

            } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
                // The link is turned into a browsable intent with its component, selector and
                // grant flags removed; when nothing resolves it, the store app opens and then the
                // web store page as a last resort.
                Intent shareIntent = parseBrowsableIntent(link);
                if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(shareIntent);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
            } else if (uri.getScheme().equalsIgnoreCase("uber")) {
                Intent shareIntent = parseBrowsableIntent(link);
                if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(shareIntent);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.ubercab")));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                    }
                }
            } else if (uri.getScheme().equalsIgnoreCase("ola")) {
                Intent shareIntent = parseBrowsableIntent(link);
                if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(shareIntent);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.olacabs.customer")));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
                    }
                }
            }
            else if (link.contains("https://play.google.com/store/apps/details?")) {
                // Started from the context rather than the activity; this is the only branch
                // besides the InternalWebview one that does so.
                final Intent intentMart = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(intentMart);
            } else if ((link).toLowerCase(Locale.getDefault()).contains("m.uber.com")
                    || (link).contains("www.uber.com")) {
                // Builds the ride-app intent from the link's query parameters. Without pickup
                // latitude, pickup longitude or client_id, it only rewrites the sign-up web prefix
                // to the app scheme, which the parse-failure path also does.
                intent = new Intent(Intent.ACTION_VIEW);
                try {
                    Map<String, String> params = HomepageHelper.parseQueryParams(new URL(link));
                    // A null result from parseQueryParams is handled the same way as missing
                    // parameters.
                    if (params == null) {

                        try {
                            String uber=link.replace("https://m.uber.com/sign-up?","uber://?");
                            intent.setData(Uri.parse(uber));
                        } catch (Exception ex1) {
                        }
                    } else if ((!params.containsKey("pickup_latitude") || params.get("pickup_latitude").trim().length() <= 0)
                            || (!params.containsKey("pickup_longitude") || params.get("pickup_longitude").trim().length() <= 0)
                            || (!params.containsKey("client_id") || params.get("client_id").trim().length() <= 0)) {
                        try {
                            String uber=link.replace("https://m.uber.com/sign-up?","uber://?");
                            intent.setData(Uri.parse(uber));
                        } catch (Exception ex1) {
                        }
                    } else {
                        // Prefers an "address" parameter; without one, the address is looked up
                        // from the pickup coordinates, but only when location permission is held.
                        // Otherwise it stays empty.
                        String address = "";
                        StringBuilder deeplink = new StringBuilder();
                        if (params.containsKey("address")) {
                            address = params.get("address");
                        } else if (AndroidMPermissionSupport.hasLocationPermission(activity)) {
                            try {
                                address = HomepageHelper.getAddressFromLocation(activity, params.get("pickup_latitude"), params.get("pickup_longitude"));
                            } catch (Exception ex1) {
                            }
                        }
                        // A dropoff is added only when both coordinates are present, non-blank and
                        // not "0". For example client_id=c, pickup 12.9/77.6, address "A B" and no
                        // dropoff give
                        // "<scheme>://?client_id=c&action=…&pickup[latitude]=12.9&pickup[longitude]=77.6&pickup[formatted_address]=A%20B&product_id=…".
                        if (params.get("dropoff_latitude") != null && params.get("dropoff_longitude") != null
                                && !params.get("dropoff_latitude").trim().isEmpty() && !params.get("dropoff_longitude").trim().isEmpty() && !params.get("dropoff_latitude").trim().equalsIgnoreCase("0") && !params.get("dropoff_longitude").trim().equalsIgnoreCase("0")) {
                            deeplink.append("uber://?").append("client_id=").append(params.get("client_id")).append("&action=").append(params.get("action")).append("&pickup[latitude]=");
                            deeplink.append(params.get("pickup_latitude")).append("&pickup[longitude]=").append(params.get("pickup_longitude")).append("&pickup[formatted_address]=");
                            deeplink.append(Uri.encode(address)).append("&dropoff[latitude]=").append(params.get("dropoff_latitude")).append("&dropoff[longitude]=");
                            deeplink.append(params.get("dropoff_longitude")).append("&product_id=").append(params.get("product_id"));
                        } else {
                            deeplink.append("uber://?").append("client_id=").append(params.get("client_id")).append("&action=").append(params.get("action")).append("&pickup[latitude]=");
                            deeplink.append(params.get("pickup_latitude")).append("&pickup[longitude]=").append(params.get("pickup_longitude")).append("&pickup[formatted_address]=");
                            deeplink.append(Uri.encode(address)).append("&product_id=").append(params.get("product_id"));
                        }
                        intent.setData(Uri.parse(deeplink.toString()));
                    }
                } catch (Exception ex) {
                    // Any failure while reading the parameters, such as a malformed URL, falls
                    // back to the plain prefix rewrite.
                    try {
                        String uber=link.replace("https://m.uber.com/sign-up?","uber://?");
                        intent.setData(Uri.parse(uber));
                    } catch (Exception ex1) {
                    }
                }
                // Starts the app when it resolves the intent, otherwise opens the store app, and
                // if that is missing too, the web store page.
                try {
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.ubercab")));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                        }
                    }
                } catch (Exception ex) {
                    // retry once with the plain sign-up link mapped to the app scheme
                    try {
                        intent.setData(Uri.parse(link.replace("https://m.uber.com/sign-up?","uber://?")));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.ubercab")));
                            } catch (ActivityNotFoundException e) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                            }
                        }
                    } catch (Exception ex1) {
                    }
                }
            } else {
                // Only https links with a host open in a new InternalWebview; the header,
                // confirmation header, hideheader, transaction and history values are passed
                // through as extras.
                if (uri != null && uri.getHost() != null && uri.getScheme()!=null && uri.getScheme().contains("https")) {
                    intent = new Intent(activity, InternalWebview.class);
                    intent.putExtra("originalUrl", link);
                    intent.putExtra("url", link);
                    intent.putExtra("header", titleheader);
                    intent.putExtra("confirmationheader", confirmationheader);
                    intent.putExtra("hideheader", hideheader);
                    intent.putExtra("transaction", transaction);
                    intent.putExtra("webviewhistory", webviewhistory);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);
                } else {

                    // Non-https links try the fixed browser package first and then any app that
                    // can view them.
                    Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chromeIntent.setPackage("com.android.chrome");
                    try {
                        activity.startActivity(chromeIntent);
                    } catch (ActivityNotFoundException e) {
                        chromeIntent.setPackage(null);
                        activity.startActivity(chromeIntent);
                    }

                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds an intent from a link in the intent or android-app form and limits it to browsable
     * activities. Clearing the component and selector means the link cannot name an exact
     * activity, and clearing the grant flags means it carries no URI permissions.
     */
    private static Intent parseBrowsableIntent(String link) throws URISyntaxException {
        Intent intent = Intent.parseUri(link, Intent.URI_ANDROID_APP_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // The four grant flags are removed while every other flag set by the link is kept.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

     /**
      * Passes the argument to the listener's onSubmit; errors are swallowed.
      */
     @JavascriptInterface
     public void updateJdSocial(String cityName) {
         try{
             webListener.onSubmit(cityName);
         }catch (Exception e){

         }

     }

     /**
      * Opens the app's share list on the UI thread with the url, subject, revid and type keys.
      */
     @JavascriptInterface
     public void openShareVia(String params) {
         try {
             JSONObject json=new JSONObject(params);
             activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     SocialCardBinder.getInstance().shareWithAppList(activity, json.optString("url"), json.optString("subject"), json.optString("revid",""), json.optString("type",""), null, false);
                 }
             });

         }catch (Exception e){}

     }

     /**
      * The one-argument form forwards parsed JSON to onResultPayload and does not itself navigate
      * back, unlike the no-argument form.
      */
     @JavascriptInterface
     public void onBackPressed(String json) {
         try {
             JSONObject jsonObject = new JSONObject(json);
             webListener.onResultPayload(jsonObject);
         } catch (Exception e) {

         }
     }

     /**
      * Tells the listener the page has loaded through onRefresh; there is no try block.
      */
     @JavascriptInterface
     public void pageLoaded() {
         webListener.onRefresh();
     }

     /**
      * Prepares the SMS send-status receivers, URL-decodes the message and shows a confirmation
      * dialog; sendMultipartSms runs only when the user taps Send. The id and pageFlag arguments
      * are not used.
      */
     @JavascriptInterface
     public void sendSMS( String id, String phoneNo, String pageFlag,String message) {
         // Reset before the new receivers exist, so counts from an earlier message cannot leak
         // into this one.
         sentCounter =0;
         // Removes any receivers left from an earlier call so they do not also count this
         // message's broadcasts.
         unregisterSentReceiver();
         unregisterDeliveredReceiver();
         // Receives one broadcast per part with the radio's result. Each RESULT_OK increments
         // sentCounter, and the first also reports the send through trackEvent. A success toast
         // appears only once every part is sent; any listed error shows its toast and stops
         // listening.
         sentReceiver = new BroadcastReceiver() {
                 @Override
                 public void onReceive(Context context, Intent intent) {
                     String result = "";
                     switch (getResultCode()) {
                         case Activity.RESULT_OK:
                             // The counter is still 0 only on the first successful part, so
                             // trackEvent fires once per message.
                             if(webListener != null && sentCounter == 0)
                             {
                                 webListener.trackEvent(appParameter);
                             }
                             sentCounter++;
                             // For a message split into 3 parts, successes raise the counter 1, 2,
                             // 3, and only the third sets the success text.
                             if (sentCounter == partCount) {
                                 result = "Message Send To Your Customer Successfully";
                             }
                             break;
                         case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                             result = "Transmission failed";
                             break;
                         case SmsManager.RESULT_ERROR_RADIO_OFF:
                             result = "Radio off";
                             break;
                         case SmsManager.RESULT_ERROR_NO_SERVICE:
                             result = "No service";
                             break;
                         case SmsManager.RESULT_ERROR_NULL_PDU:
                             result = "No PDU defined";
                             break;
                     }
                     // Result codes outside the listed cases leave the text empty, and the
                     // receivers stay registered.
                     if (!result.isEmpty()) {
                         Toast.makeText(NativeBridge.this.context,
                                 result, Toast.LENGTH_SHORT).show();
                         unregisterSentReceiver();
                         // After a failure, delivery is never counted as complete, so the
                         // delivered receiver is removed too; after full success it stays to
                         // report delivery.
                         if (sentCounter != partCount) {
                             unregisterDeliveredReceiver();
                         }
                     }
                 }
             };
             // Registered as not exported, so only broadcasts from inside this app, such as the
             // PendingIntents below, reach it.
             HomepageUtils.registerNotExportedReceiver(context, sentReceiver, new IntentFilter(sentAction));

             // Shows the delivered toast only when every part has been confirmed as sent, and then
             // unregisters. A delivery report that arrives earlier is ignored.
             deliveredReceiver = new BroadcastReceiver() {
                 @Override
                 public void onReceive(Context context, Intent intent) {
                     String stringLog = "mCounter=" + sentCounter + " numParts=" + partCount;
                     if (sentCounter == partCount) {
                         Toast.makeText(NativeBridge.this.context, "Message Delivered To Your Customer Successfully",
                                 Toast.LENGTH_SHORT).show();
                         unregisterDeliveredReceiver();
                     }
                 }
             };

             HomepageUtils.registerNotExportedReceiver(context, deliveredReceiver, new IntentFilter(deliveredAction));


             try {
                 // Form decoding: "%20" and "+" both become a space. On failure the still-encoded
                 // message is used.
                 message = URLDecoder.decode(message, "UTF-8");
             } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
             }
             // the page only proposes the message: it goes out once the user confirms it
             final String text = message;
             // The dialog must be built on the UI thread, and the send itself then runs from the
             // dialog's click handler on that thread.
             activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     new AlertDialog.Builder(activity)
                             .setTitle("Send SMS to " + phoneNo + "?")
                             .setMessage(text)
                             .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     sendMultipartSms(text, phoneNo);
                                 }
                             })
                             .setNegativeButton("Cancel", null)
                             .show();
                 }
             });

         }

    /**
     * Splits the text into SMS-sized parts, records how many there are in partCount for the
     * receivers, and sends all parts with one sent and one delivery PendingIntent per part. Any
     * exception, including a missing SMS permission, shows a failure toast.
     */
    protected void sendMultipartSms(String data,String phoneNo) {
        try {
            SmsManager sms = SmsManager.getDefault();
            Intent sentIntent = new Intent(sentAction);
            Intent deliveryIntent = new Intent(deliveredAction);
            ArrayList<String> messages = sms.divideMessage(data);
            // Must be set before the send starts, because the receivers compare their counts
            // against it.
            partCount = messages.size();
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
            // Every entry uses request code 0 and an identical intent, so
            // PendingIntent.getBroadcast returns the same PendingIntent for each part, and the
            // receivers tell the parts apart only by counting.
            for (int j = 0; j < partCount; j++) {
                sentIntents.add(PendingIntent.getBroadcast(context, 0,
                        sentIntent, PendingIntent.FLAG_IMMUTABLE));
                deliveryIntents.add(PendingIntent.getBroadcast(context, 0,
                        deliveryIntent, PendingIntent.FLAG_IMMUTABLE));
            }
            sms.sendMultipartTextMessage(phoneNo, null, messages, sentIntents,
                    deliveryIntents);
        } catch (Exception e) {
            Toast.makeText(context, "SMS Failed !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Clears the field after unregistering, so a repeated call is a no-op; unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterSentReceiver(){
             if (sentReceiver != null) {
                 context.unregisterReceiver(sentReceiver);
                 sentReceiver = null;
             }
    }

     /**
      * Same guard as unregisterSentReceiver, for the delivery receiver.
      */
     private void unregisterDeliveredReceiver(){
             if (deliveredReceiver != null) {
                 context.unregisterReceiver(deliveredReceiver);
                 deliveredReceiver = null;
             }
     }

     @JavascriptInterface
     public void getNavigation(String jsonString) {

     }

     /**
      * Forwards the raw string to the listener's shareText.
      */
     @JavascriptInterface
     public void getJdSocialData(String jsonString) {
         webListener.shareText(jsonString);
     }

    /**
     * Calls the listener's onLogout when a page from another country has loaded.
     */
    @JavascriptInterface
    public void pageLoadedothercountry() {
        webListener.onLogout();
    }

    /**
     * Passes the argument to setCityName; errors are swallowed.
     */
    @JavascriptInterface
    public void notifyRouteChange(String cityName) {
        try {
            webListener.setCityName(cityName);
        } catch (Exception e) {
        }
    }

    /**
     * Records that a rating was requested before the in-app review flow starts, so the preference
     * is set even if the review UI never appears.
     */
    @JavascriptInterface
    public void inAppRate() {
        try {
            SharedPrefs.putBoolean2(VectorApp.getInstance(),"rate_app", true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VectorApp.getInstance().requestAppReview(activity, false, 0);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Calls the listener's onClose.
     */
    @JavascriptInterface
    public void fbLogout() {
        webListener.onClose();
    }

    /**
     * Needed by isOpeningHost and onValueSelected; until it is called, getLoginData returns "{}"
     * and mic callbacks are skipped.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Whether the view's current page is on the host of the URL this bridge was opened with (appParameter). */
    private boolean isOpeningHost() {
        // Without a view or an opening URL there is nothing to compare, so the check fails closed.
        if (webView == null || appParameter == null) {
            return false;
        }
        // WebView methods must be called on the UI thread, so getUrl is wrapped in a FutureTask,
        // posted there, and the bridge thread waits for the result.
        FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
        activity.runOnUiThread(pageUrl);
        try {
            // A view that has not answered within 2 seconds throws TimeoutException, and a null
            // URL makes parsing fail; both end in the catch and return false.
            String host = Uri.parse(pageUrl.get(2, TimeUnit.SECONDS)).getHost();
            // Hosts are compared exactly, ignoring case: "Shop.example" matches "shop.example",
            // but "m.shop.example" does not.
            return host != null && host.equalsIgnoreCase(Uri.parse(appParameter).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces any listener set earlier, including one from attachActivity; passing null turns off
     * the forwarding calls that check for null.
     */
    public void setListener(JsBridgeCallbacks webListener) {
        try {
            this.webListener = webListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same source handling as the other request handlers, forwarded as a JSONObject to
     * onSearchPayload.
     */
    @JavascriptInterface
    public void startTagging(String id) {
        try {
            JSONObject requestJSon = new JSONObject(id);
            if (!requestJSon.has("source")) {
                prepareRequest(requestJSon);
            } else {
                if (requestJSon.optString("source", "").trim().length() == 0) {
                    prepareRequest(requestJSon);
                }
            }
            webListener.onSearchPayload(requestJSon);
        } catch (JSONException e) {

        }
    }

    /**
     * Called only for requests whose "source" is absent or blank; the object is left as it is.
     */
    private void prepareRequest(JSONObject jsonObject) {
    }

    /**
     * Sends text chosen by the user back to the page: when a mic request with a non-blank "fn" is
     * saved and a view is set, it calls that page function with {"text": value} on the UI thread.
     * Otherwise it does nothing.
     */
    @Override
    public void onValueSelected(String value) {
        try {
            if(activity != null && !activity.isFinishing())
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(micRequest != null && micRequest.optString("fn","").trim().length() > 0)
                        {
                            JSONObject data = new JSONObject();
                            if(webView != null) {
                                try {
                                    data.put("text", value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String url;
                                // Single quotes are escaped because the JSON goes inside a
                                // single-quoted JavaScript string. For example, a value of It's
                                // gives fn('{"text":"It\'s"}').
                                url = "javascript:" + micRequest.optString("fn", "") + "('" + data.toString().replace("'", "\\'") + "')";
                                // Loads the javascript: URL with the app's request headers, which
                                // runs the function in the current page.
                                webView.loadUrl(url, HomepageHelper.getRequestHeaders());
                            }
                        }
                    }
                });
            }

        }catch (Exception e){}
    }

    /**
     * Passes the selected contact data to an InternalWebview host on the calling thread; other
     * hosts ignore it.
     */
    @Override
    public void onDataSelected(String data) {
        if(activity != null && activity instanceof InternalWebview) {
            ((InternalWebview)activity).sendContactDetails(data);
        }
    }

    /**
     * Parses the JSON and compares its "calltype" with otpReadType; no result is stored or sent
     * back, and invalid JSON is ignored.
     */
    @JavascriptInterface
    public void androidAppCallback(String data) {

        try{
            JSONObject json= new JSONObject(data);
            String type=json.optString("calltype","");
            json.optString("fn","");
            type.equals(otpReadType);
        }catch (Exception e){

        }

    }

}
