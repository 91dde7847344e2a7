/*
 * Hosts the in-app WebView screen and connects its web pages to native features: runtime
 * permissions, UPI and wallet payment results, server API callbacks, barcode scanning and
 * deep-link registration. A page or helper asks for a permission with a numeric request code.
 * onRequestPermissionsResult maps that code back to the feature, which it either starts or
 * replaces with a settings dialog that carries another code. Pages can stack over the main WebView
 * inside webViewContainer. While more than one child is present, payment and SMS results go to the
 * topmost child's jd_web_view2 instead of the main webView. The isLoaded flag links a permission
 * result to the next onResume, and pendingJsonData carries a payload from the page into the
 * camera-permission path.
 */
package com.velrevan.search.webview;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebViewLoader;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.cache.DataCache;
import com.velrevan.search.contacts.ContactSyncManager;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.Upi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the WebView lifecycle, this activity is the listener for media playback, API responses,
 * comments and lock results. Most native results flow back to the page by evaluating a JavaScript
 * call in whichever WebView is currently on top.
 */
public class InternalWebview extends BaseActivity implements
        WebChromeCallbacks, JsBridge, UiCallback, ActionListener,MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback
{
    /**
     * Static, so it is shared by every instance of this screen. It is set before the camera
     * permission is requested with code 4007 and is read when that request is granted.
     */
    public static JSONObject pendingJsonData;
    /**
     * Set to true only when a wallet payment succeeds in handlePaymentResult.
     */
    private boolean canFinish = false;
    /**
     * Set when a payment success arrives before loadProgress has reached 1, so the cache update is
     * left for later instead of being applied at once.
     */
    private boolean clearHistoryPending = false;
    /**
     * Paired with clearHistoryPending. It is false when the success URL contains reload=0 and true
     * otherwise.
     */
    private boolean backToHomePending = false;
    /**
     * handlePaymentResult compares this with 1 to decide whether dataCache can be updated
     * immediately.
     */
    private int loadProgress = 0;
    private Context appContext;
    private String jsInterfaceName = "JdLiteInterface";
    private FrameLayout webViewContainer;
    public WebView webView;
    private RelativeLayout headerLayout;
    /**
     * onResume compares this with "UPIRegistrationInit" case-insensitively. With any other value
     * the UPI resume hook never runs.
     */
    private String callbackUrl = "";
    /**
     * "5" makes onResume highlight tab 6. Every other value, including the default "-1",
     * highlights TabSearchFragment.maxVisibleTabs.
     */
    public String headerSuffix = "-1";
    /**
     * This flag and the next two choose which finish method handles a successful payment URL. They
     * are checked in the order declared, so the first true match wins.
     */
    private boolean awaitingJdPayPayment = false;
    private boolean awaitingJdPayNotify = false;
    private boolean awaitingTransactionOid = false;
    /**
     * Holds the page URL set through setCurrentUrl. onResume tests it for "/JDUPI" before calling
     * the UPI resume hook.
     */
    private String currentUrl2 = "";
    private DataCache dataCache;
    /**
     * Set to true by every permission result and set back to false by every onResume. It therefore
     * suppresses the UPI resume hook for exactly one resume after a permission dialog.
     */
    private boolean isLoaded = false;
    /**
     * Reset to "0" whenever a payment is cancelled or fails.
     */
    private String backNavMode = "0";
    /**
     * Both API response callbacks dismiss this dialog before they handle the result.
     */
    Dialog progressDialog = null;
    private boolean dialogShowing = false;
    /**
     * Used by request code 1799 to download WebAppBridge.shareData once storage access is
     * available.
     */
    private WebAppBridge imageDownloader;

    // barcode detector for image barcode scan
    BarcodeDetector barcodeDetector = null;

    private HashMap<String, ContactListModel>  contactMap  = new HashMap<>() ;
    private ArrayList<ContactListModel> contactList2 = new ArrayList<>();



    /**
     * Dispatches on requestCode, and each feature has its own code. Most branches first put a
     * default "granted" entry for the feature's permission and then overwrite it with the real
     * results. If the dialog returned only other permissions, the default stands and the feature
     * proceeds. For example, code 3004 with results for WRITE_CONTACTS only still syncs contacts.
     * An empty grantResults array, as Android delivers when the request is interrupted, does
     * nothing for most codes. For 4004 it instead answers the page's location callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Built fresh for each call and maps each permission name to its result.
        Map<String, Integer> perms = new HashMap<>();
        // Set before any branch runs, so even an unknown request code suppresses the next UPI
        // resume hook.
        isLoaded  = true;
        // WRITE_CONTACTS result. When granted, app preferences are cleared. When denied, a
        // settings dialog carrying code 9009 is shown. containsKey guards the unboxing because no
        // default entry is put here.
        if (requestCode == 8889) {
            try {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        String perms1  = " perms----------------- " + perms;
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.containsKey(Manifest.permission.WRITE_CONTACTS)
                            && perms.get(Manifest.permission.WRITE_CONTACTS).intValue() == PackageManager.PERMISSION_GRANTED) {
                        VectorApp.getInstance().clearPreferences();
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 9009, null);
                    }
                }
            } catch (Exception e) {

            }


        }
        else if (requestCode == 3004) {
            // The default entry ensures perms.get below never returns null, so unboxing cannot
            // throw.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // If the user granted it, contacts are synced through the shared
                // ContactSyncManager.
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    ContactSyncManager.getInstance().syncContacts();

                } else {

                    // Both outcomes of the rationale check show the same dialog with code 303.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);

                    }

                }
            }
        }

        else if (requestCode == 3007) {
            // Same flow as 3004, but its dialog text and follow-up code are both 3007.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    ContactSyncManager.getInstance().syncContacts();

                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                    }
                }
            }
        } else if (requestCode == 7007) {
            try {
                // Microphone result for voice search. The try block swallows any failure from the
                // voice search helper or from the dialog.
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // When granted, voice search starts right away from this activity.
                        HomepageUtils.startVoiceSearch(InternalWebview.this);

                    } else {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.RECORD_AUDIO)) {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                        } else {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                        }


                    }

                }
            } catch (Exception e) {

            }
        }  else if (requestCode == 8008) {
            try {
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // When granted, the no-socket variant of voice search opens instead of the
                        // one used by 7007.
                        HomepageUtils.openVoiceSearchNoSocket(InternalWebview.this);

                    } else {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.RECORD_AUDIO)) {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                           } else {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                             }

                    }
                }
            } catch (Exception e) {

            }
        }


        else if (requestCode == 9009) {
            // Contacts result for the contact picker. When granted, HomepageUtils.pickContact
            // opens it from this activity.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    HomepageUtils.pickContact(InternalWebview.this);

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    }
                }
            }
        }

        else if (requestCode == 2002) {
            // Camera result that starts a barcode scan once it is granted. When denied, the dialog
            // carries code 3003.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startBarcodeScan();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3003, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3003, null);
                    }


                }
            }
        }
        else if (requestCode == 4007) {
            // Camera result for the scan path that takes the stored pendingJsonData. When denied,
            // the dialog uses code 4003.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    sendNotification(pendingJsonData);

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 4003, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 4003, null);
                    }
                }
            }
        } else if (requestCode == 2222) {
            // Camera result for startScanWithMode. When denied, the dialog uses code 3333.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startScanWithMode();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3333, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3333, null);
                    }


                }
            }
        }

        else if (requestCode == 307) {
            // This branch ignores grantResults and checks the current camera and storage state. If
            // both are held, the page's camera function is called with an empty string. If either
            // is permanently denied, a dialog with code 308 is shown and this activity is its
            // listener. In every other case nothing happens.
            if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) {
                evaluateJs("javascript:" + WebAppBridge.cameraFn + "('')");
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(InternalWebview.this) ||  AndroidMPermissionSupport.isCameraPermanentlyDenied(InternalWebview.this)) {
                AndroidMPermissionSupport.showCameraStoragePermissionDialog(InternalWebview.this,"Your Camera permission And Storage permission is disable for Searchly, please enable Camera and Storage permission , Go to Settings ---> Permission ", 308, this);
            }

        }
        else if (requestCode == 1111) {
            // SMS permission for UPI. Only the first result is read. The outcome goes to the Upi
            // instance bound to the topmost WebView.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                    // The last child of the container is the topmost page. With three children
                    // this picks index 2 and looks up its jd_web_view2.
                    WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                    Upi.getInstance(appContext, inner).onSmsPremissionGranted(true);
                }else {
                    Upi.getInstance(appContext, webView).onSmsPremissionGranted(true);
                }

            } else {

                if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                    WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                    Upi.getInstance(appContext, inner).onSmsPremissionGranted(false);
                }else {
                    Upi.getInstance(appContext, webView).onSmsPremissionGranted(false);
                }

                // After a denial the screen also goes back, once Upi has been told of the denial.
                onBackPressed();
            }
        } else if (requestCode == 1212) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

               // When granted, the device-info check runs again. When denied, only a toast is
               // shown.
               checkDeviceInfo2();

            } else {
                HomepageUtils.showToastSafely(InternalWebview.this, "You have Denied the Permission");
            }
        } else if (requestCode == 407) {
            // Storage result that needs no follow-up on success. A dialog with code 408 appears
            // only when storage is denied and permanently denied.
            if (!AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this)) {
                if (AndroidMPermissionSupport.isStoragePermanentlyDenied(InternalWebview.this)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Storage permission is disable for Searchly, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 408, null);
                }
            }
        }  else if (requestCode == 4004) {

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Fine location result. When granted, LocationHelper begins detection and reports
                // back to this activity. containsKey guards the unboxing because no default entry
                // is put here.
                if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION).intValue() == PackageManager.PERMISSION_GRANTED) {

                    LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, this);

                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Location permission is disabled for Searchly, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Location permission is disabled for Searchly, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                    }

                }
            } else {
                try {
                    // An empty result still answers the page. Its location callback receives an
                    // empty string, so it does not keep waiting.
                    evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
                }catch (Exception e) {

                }
            }

        } else if (requestCode == 1789) {
            // Storage check for sharing. When storage is held the share continues. When it is
            // permanently denied, a dialog with code 1897 is shown. Otherwise nothing happens.
            if (AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this))
                handleShareRequest();
            else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(
                    InternalWebview.this)) {
                showPermissionDialog(InternalWebview.this,
                        "Your Storage permission is disable for Searchly, please " +
                                "enable Storage permission , Go to Settings ---> " +
                                "Permission ---> Storage", 1897, null);
            }
        } else if (requestCode == 1799) {
            if (AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this)) {
                // Downloads the stored share data. It needs both the data and the downloader, and
                // skips silently if either is null.
                if (WebAppBridge.shareData != null && imageDownloader != null)
                    imageDownloader.downloadImage(WebAppBridge.shareData);
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(
                    InternalWebview.this)) {
                // Follow-up dialog for the download path, with code 1899.
                showPermissionDialog(InternalWebview.this,
                        "Your Storage permission is disable for Searchly, please " +
                                "enable Storage permission , Go to Settings ---> " +
                                "Permission ---> Storage", 1899, null);
            }


        }

    }

    /**
     * Always dismisses the progress dialog. It shows a bottom toast only when the failed call was
     * tagged "bizqrcode", and other tags fail silently.
     */
    @Override
    public void onResponseFailure(String tag) {
        // Any exception thrown while dismissing is swallowed, so the toast below still runs.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        if (null != tag && "bizqrcode".equals(tag)) {

            HomepageUtils.showBottomToast(InternalWebview.this, VectorApp.getInstance().getResources().getString(R.string.handle_qr_code));
        }
    }

    /**
     * Routes a successful API response by tag. "account_list" goes to the UPI bank response
     * handler, "checkdevieinfo" records device info and continues UPI registration, and
     * "bizqrcode" starts a payment from the scanned business code. Tags are matched
     * case-insensitively except "bizqrcode".
     */
    @Override
    public void onResponseSuccess(JSONObject response, String apiTag, int apiCode) throws JSONException {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        if (apiTag.equalsIgnoreCase("account_list")) {
            sendUpiBankResponse(response);
        }
        else if (apiTag.equalsIgnoreCase("checkdevieinfo")) {
            try {
                // Keys the response by the time it arrived, as a single-entry map handed to Upi.
                HashMap<Long, JSONObject> devieInfo = new HashMap<>();
                devieInfo.put(System.currentTimeMillis(), response);
                try {
                    // update_info is stored as pending JSON only when it is a non-empty object. If
                    // "data" is missing, optJSONObject returns null, and the resulting exception
                    // is caught here so the device info below is still saved.
                    if (response.optJSONObject("data").has("update_info") && response.optJSONObject("data").optJSONObject("update_info") != null && response.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                        VectorApp.getInstance().setPendingJson(response.optJSONObject("data").optJSONObject("update_info"));
                    }
                } catch (Exception e) {

                }
                Upi.getInstance().setCheckDeviceInfo(devieInfo);
            } catch (Exception e) {

            }
            // The raw response text travels on with the same "UPIRegistrationInit" marker that
            // onResume looks for in callbackUrl.
            UpiPaymentResponse upiPaymentResponse = new UpiPaymentResponse();
            upiPaymentResponse.v("UPIRegistrationInit");
            upiPaymentResponse.z(response.toString());
            handleUpiRegistrationResponse(InternalWebview.this, upiPaymentResponse);

        } else if (null != apiTag && "bizqrcode".equals(apiTag) && null != response) {
            // The response is handed to Upi together with this activity, so Upi can report the
            // payment outcome back here.
            Upi.getInstance().processJdPayPaymentFromBizQrCode(response, this);
        }
    }

    /**
     * Runs the UPI resume hook only when callbackUrl is "UPIRegistrationInit", the current URL
     * contains "/JDUPI", and no permission result came before this resume. Example: returning from
     * the SMS dialog sets isLoaded, so this resume skips the hook and clears the flag, and the
     * next resume runs it. After that it registers receivers, highlights the tab bar and refreshes
     * cart badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        try {
            if (callbackUrl != null && callbackUrl.trim().length() > 0 && callbackUrl.equalsIgnoreCase("UPIRegistrationInit")) {
                if((currentUrl2 != null && (currentUrl2.contains("/JDUPI") || currentUrl2.contains("/JDUPIV2")) && !isLoaded)) {
                    // Targets the topmost stacked page when there is one, in the same way as the
                    // SMS permission result.
                    if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                        WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                        Upi.getInstance(appContext, inner).onResumeCalled();
                    }else {
                        Upi.getInstance(appContext, webView).onResumeCalled();
                    }

                   }
            }
             isLoaded  = false;
        }catch (Exception e){
            e.getMessage();
        }
        try {

            // The payment receiver is registered on the application context and the download
            // receiver on the activity. Both are registered again on every resume. The try block
            // makes sure a failed registration does not skip the UI updates below.
            appContext.registerReceiver(notificationReceiver, new IntentFilter("paymentreceoverintent"));
            IntentFilter filter2 = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            registerReceiver(downloadReceiver, filter2);

        }catch (Exception e){
            e.getMessage();
        }

        if ("5".equalsIgnoreCase(headerSuffix)) {
            highlightTabs(this, 6);
        } else {
            highlightTabs(InternalWebview.this, TabSearchFragment.maxVisibleTabs);
        }

        updateCartBadgesTop();
        HomepageUtils.setLightStatusBar(this);

    }

    /**
     * Writes the WebView's navigation state into the saved bundle. A failure is ignored so the
     * rest of the activity state is still saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (webView != null) {
                webView.saveState(outState);
            }
        } catch (Exception ignored) {
        }
    }





    @Override
    protected void onStart() {
        super.onStart();
        // Registers with the deep-link router on every start, so the router can reach this screen
        // while it is visible.
        DeepLinkRouter.getInstance().register(this);
    }

    /**
     * Builds the detector and keeps it in barcodeDetector for later image scans. If the detector
     * is not operational, for example because its native parts are unavailable, the method returns
     * without opening the image picker, and the caller gets no other signal.
     */
    public void checkBarcodeSupport()
    {
        BarcodeDetector.Builder builder = new BarcodeDetector.Builder(this);
        // 272 selects QR and Data Matrix codes
        builder.setBarcodeFormats(272);
        barcodeDetector = builder.build();
        if (!barcodeDetector.isOperational())
        {
            return;
        }
        openImagePicker();
    }

    /**
     * Stores the URL that onResume inspects to recognise UPI pages.
     */
    public void setCurrentUrl(String d)
    {
        currentUrl2 = d;
    }

    /**
     * Handles a wallet payment result. On success the main WebView is hidden, stacked pages are
     * removed, the cache is updated now or marked for later, and the success URL is loaded. That
     * URL then either finishes the screen or opens a native order view. On cancel or failure the
     * whole result object is passed back to the topmost page's reloadpage function.
     */
    public void handlePaymentResult(JSONObject object) {
        // The success flag defaults to false, so a result without it takes the failure branch.
        if (object.optBoolean(HomepageUtils.walletPaymentSuccessKey, false)) {
            dialogShowing = true;
            canFinish = true;
            webView.setVisibility(View.GONE);
            final String url = object.optString(HomepageUtils.jdWalletSuccessUrlKey);

            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                try {
                    // Removes from the last index down to 1 and keeps child 0, which holds the
                    // main WebView. Going backwards keeps the remaining indexes valid. With three
                    // children it removes index 2, then index 1.
                    for (int k = webViewContainer.getChildCount() - 1; k > 0; k--) {
                        webViewContainer.removeViewAt(k);
                    }
                } catch (Exception e) {

                }
            }

            // When loadProgress is 1 the cache is updated at once. The second argument is false
            // only for URLs containing reload=0. Otherwise the same choice is saved in
            // backToHomePending for later.
            if (loadProgress == 1) {
                if(object.optString(HomepageUtils.jdWalletSuccessUrlKey).contains("reload=0")){
                    dataCache.updateState(true,false);
                }
                else {
                    dataCache.updateState(true,true);
                }
            } else {
                webView.setVisibility(View.GONE);
                clearHistoryPending = true;
                backToHomePending = !object.optString(HomepageUtils.jdWalletSuccessUrlKey).contains("reload=0");
            }


            // Work is posted to the UI thread because this result can arrive from another thread.
            // It is skipped entirely while the activity is finishing.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl(url);


                        // The URL is lowercased before these checks, so they match regardless of
                        // case. The three awaiting flags are tested in order, and the first match
                        // finishes the screen in its own way.
                        if (url.toLowerCase(Locale.getDefault()).contains("https://wap.searchly.example/pay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                            finishWithReturnUrl(url);
                        } else if (url.toLowerCase(Locale.getDefault()).contains("https://wap.searchly.example/pay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                            finishWithUrl(url);
                        } else if (url.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                            finishWithRedirectUrl(url);
                        } else {


                            // For an order-summary URL, the transid query value opens
                            // OrderSuccessFragment and this screen closes. A parsing failure is
                            // swallowed and the screen stays open.
                            if (url.contains("Order-Summary")) {
                                try {
                                    Uri uri = Uri.parse(url);
                                    List<String> pathlistData = uri.getPathSegments();
                                    OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                                    Bundle bundle = new Bundle();
                                    String quipointsOrdersId = uri.getQueryParameter("transid");
                                    bundle.putString("id", quipointsOrdersId);
                                    VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderSuccessFragment, bundle, DeepLinkRouter.orderSummaryTag, new JSONObject());
                                    finish();
                                } catch (Exception e) {

                                }


                            } else if (url.contains("sideMenu/transactions/oid-")) {

                                Uri uri = Uri.parse(url);
                                List<String> pathlistData = uri.getPathSegments();
                                // The order id is the last path segment with "oid-" removed. For
                                // example, ".../sideMenu/transactions/oid-123" gives "123".
                                String oid = pathlistData.get(pathlistData.size() - 1).replace("oid-", "");

                                Bundle bundle = new Bundle();
                                bundle.putString("oid", oid);
                                bundle.putString("pg", "1");
                                // The saved user city goes along with the order id and page "1" to
                                // the order-detail screen.
                                String usercity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                                bundle.putString("CITY", usercity);
                                Intent launchFragment = new Intent(appContext, OdsLandingActivity.class);
                                launchFragment.putExtra("bundle", bundle);
                                launchFragment.putExtra("fragmenttype", "orderdetailfragment");
                                // REORDER_TO_FRONT brings an existing instance of that activity
                                // forward instead of stacking a new one.
                                launchFragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                InternalWebview.this.appContext.startActivity(launchFragment);
                                // The transition is applied to whichever activity is in the
                                // foreground after the launch.
                                VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.ods_fragmentin, R.anim.ods_fragmentout);
                                finish();


                            } else {

                                // Any other success URL is loaded into the main WebView through
                                // WebViewLoader.
                                WebViewLoader.loadUrl(url, webView, null);
                            }
                        }
                    }
                });
            }

        } else {

            try {
                // Cancel and failure both reset the back-navigation mode before the page is
                // notified.
                backNavMode = "0";
                JSONObject cancelObject = new JSONObject();

                if (object.optBoolean(HomepageUtils.jdWalletCancelKey, false)) {
                    cancelObject.put("status" , "cancel");
                } else {
                    cancelObject.put("status" , "failure");
                }

                // The full original result object, not just a status, is embedded as a
                // single-quoted argument to the page's reloadpage function.
                final String url = "javascript:window.reloadpage('" + object.toString() + "')";

                // If pages are stacked, only the topmost one is notified. If its WebView cannot be
                // found, nothing is sent.
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    final WebView innerWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.jd_web_view2);
                    if (innerWebView != null) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl(url);
                                    WebViewLoader.loadScript(url, innerWebView, InternalWebview.this);
                                }
                            });
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl(url);
                                WebViewLoader.loadScript(url, webView, InternalWebview.this);
                            }
                        });
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens a full-screen barcode scanner with beep, autofocus, torch and rotation enabled.
     * BarcodeResultHandler, bound to this activity, receives the scan result. Any setup failure is
     * swallowed, so the screen stays as it was.
     */
    @Override
    public void sendNotification(JSONObject input) {
        try {
            BarcodeScanBuilder builder = new BarcodeScanBuilder();
            builder.setActivity(this);
            builder.setBeepEnabled(true);
            builder.setAutoFocus(true);
            builder.setTorchEnabled();
            builder.setFullScreen();
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.hold_barcode));
            builder.setAllowRotation();
            builder.setResultHandler(new BarcodeResultHandler(this));
            builder.build().start(1);
        } catch (Exception e) {

        }
    }
}
