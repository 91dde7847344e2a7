package com.velrevan.search.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebLoader;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.upi.Upi;
import com.velrevan.search.util.DialogUtils;

import in.juspay.services.HyperServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener, LockResultCallback {


    public void lockDrawer(boolean enabled) {
        drawerLayout.setDrawerLockMode(!enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private WebViewClient webViewClient;
    private FrameLayout webViewContainer;

    public WebView webView1;
    private ProgressBar progressBar;
    private Dialog pendingDialog;
    private Dialog loadingDialog;
    private String appName = "Justdial";
    private String jsInterfaceName = "JdLiteInterface";
    private String callbackUrl = "";
    private JSONObject pendingJson;
    private boolean isJdPay = false;
    private Context appContext;
    private RelativeLayout headerLayout;
    private boolean hyperReady = false;
    private HyperServices hyperServices = null;
    private boolean isProcessing = false;
    private RelativeLayout contentLayout;
    private boolean altBarActive = false;
    private int bottomBarMode = 1;
    private boolean bottomBarDisabled = false;


    public boolean isLoaded() {
        return this.isJdPay;
    }

    public void setHyperServices(HyperServices hyperServices) {
        this.hyperReady = true;
        this.hyperServices = hyperServices;
    }

    public void showProgressDialog() {
        try {
            if (pendingDialog == null) {
                pendingDialog = DialogUtils.createProgressDialog(InternalWebview.this,
                        VectorApp.getInstance().getResources().getString(R.string.progressbar_loader_msg));
            }
            if (pendingDialog != null && !pendingDialog.isShowing()) {
                pendingDialog.show();
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onCloseWindow(int windowId) {
        try {
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
            }
        } catch (Exception e) {
             e.getMessage();
        }
    }

    @Override
    public void updateBottomBar(boolean hideBars) {
        if (bottomBarDisabled) {
            bottomNavigation.setVisibility(View.GONE);
            bottomNavigationAlt.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            return;
        }
        if (hideBars) {
            if (altBarActive) {
                bottomNavigationAlt.setVisibility(View.GONE);
            } else {
                bottomNavigation.setVisibility(View.GONE);
            }
            bottomNavigation.setVisibility(View.GONE);
            bottomNavigationAlt.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            int mode = bottomBarMode;
            if (mode == 2) {
                bottomNavigationAlt.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F));
                contentLayout.setLayoutParams(layoutParams);
            } else {
                if (mode == 0) {
                    bottomNavigationAlt.refreshDrawableState();
                    bottomNavigationAlt.setVisibility(View.VISIBLE);
                    bottomNavigation.setVisibility(View.GONE);
                } else {
                    bottomNavigation.setVisibility(View.VISIBLE);
                    bottomNavigationAlt.setVisibility(View.GONE);
                }
                // leave room for the visible bottom bar
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70.0F));
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    }

    int dialogState = -1;

    public void showFingerprintPrompt() {
        showFingerPrintDialog();
    }

    private String backNavMode = "0";

    public void markModeOne() {
        backNavMode = "1";
    }

    public void showPermissionDialog(Activity activity, String msg, int reqCode, WebEventCallback callback) {
        dialogState = -1; // no choice made yet

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Positive Button
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogState = 1;
                AndroidMPermissionSupport.openAppSettings(activity, reqCode);

            }
        };

        DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();


                if (WebAppInterface.shareData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(WebAppInterface.shareData);
                        String text = jsonObject.optString("text", "");
                        String packg = jsonObject.optString("package", "");
                        if (packg != null && packg.trim().length() > 0) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            if (text != null && text.trim().length() > 0) // text is not null
                                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                            try {
                                if (packg != null && packg.trim().length() > 0) {
                                    sendIntent.setPackage(packg);
                                }
                            } catch (Exception e) {

                            }
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } else { // if package name found null
                            ShareManager.getInstance().shareContent(InternalWebview.this, text, "", "", jsonObject.optString("type", ""), null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogState == -1) {

                }
            }
        };


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permissionRequired)).setMessage(msg)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), positiveClick)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClick)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(false)
                    .show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permissionRequired)).setMessage(msg)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), positiveClick)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClick).setCancelable(false).show();
        }
    }


    public Uri saveBitmapToUri(Bitmap bitmap, Activity activity) {

        Uri uri = null;
        try {
            final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.close();

            if (Build.VERSION.SDK_INT > 21) {
                uri = FileProvider.getUriForFile(activity, "com.velrevan.search.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    private String barcodeValue = "";
    private String barcodeFormat = "";

    @Override
    public void showDialog(String v) {
        try {
            JSONObject jsonObject = new JSONObject(v);
            barcodeValue = jsonObject.optString("fn");
            barcodeFormat = jsonObject.optString("type", "universal");
            if (!AndroidMPermissionSupport.requestCameraPermission(InternalWebview.this, 2222)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            startScanWithMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String barCodeTypeFormatKey = "barCodeTypeFormat";

    private HashMap<String, ContactListModel> contactMap = new HashMap<>();


    public void openPdf(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT > 21) {
                Uri contentUri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);
                intent.setDataAndType(contentUri, "application/pdf");

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } catch (Exception e) {

        }

    }

    @Override
    public void createWindow(Message resultMsg, int currentUrl) {
        try {
            final View view2 = getLayoutInflater().inflate(R.layout.webview_layout, null);
            WebView manWebview = (WebView) view2.findViewById(R.id.webView);
            TextView tvTitle = (TextView) view2.findViewById(R.id.tv_title);
            ImageView ivLogo = (ImageView) view2.findViewById(R.id.imageView);
            try {
                if (VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getLogoConfig() != null && VectorApp.getInstance().appConfig.getLogoConfig().getImageUrl() != null && VectorApp.getInstance().appConfig.getLogoConfig().getImageUrl().trim().length() > 0) {
                    DrawableRequestBuilder<String> loadServerImage = Glide.with(VectorApp.getInstance()).load(VectorApp.getInstance().appConfig.getLogoConfig().getImageUrl());

                    loadServerImage.signature(new StringSignature(String.valueOf(VectorApp.getInstance().appConfig.getLogoConfig().getVersion())));
                    loadServerImage.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    loadServerImage.into(ivLogo);
                    ivLogo.setVisibility(View.VISIBLE);
                }

                view2.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                            webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                        }
                    }
                });
                view2.findViewById(R.id.iv_share).setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }

            String title = "";

            tvTitle.setText(title);
            manWebview.setVerticalScrollBarEnabled(false);
            manWebview.setHorizontalScrollBarEnabled(false);
            manWebview.setWebViewClient(webViewClient);
            InAppChromeClient manualChromeClient;
            manualChromeClient = new InAppChromeClient(InternalWebview.this, InternalWebview.this, progressBar, false, 2, manWebview);
            manWebview.setWebChromeClient(manualChromeClient);

            WebSettings webSettings = manWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            WebAppInterface advancedWebAppInterface = new WebAppInterface(InternalWebview.this, InternalWebview.this, "", "", "", appName, 2);
            manWebview.addJavascriptInterface(advancedWebAppInterface, jsInterfaceName);
            try {
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDomStorageEnabled(true);
                manWebview.setInitialScale(1);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setGeolocationEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    manWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    manWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                if (Build.VERSION.SDK_INT < 18) {
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                }

                manWebview.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        downloadFile(url, contentDisposition, mimeType, userAgent);
                    }
                });

            } catch (Exception e) {

            }

            webViewContainer.addView(view2);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(manWebview);
            manWebview.setVisibility(View.VISIBLE);
            resultMsg.sendToTarget();
        } catch (Exception e) {

        }

    }

    @Override
    public void postMessage(JSONObject json, String callback) {

        callbackUrl = callback;
        if (VectorApp.getInstance().isRooted(appContext)) {
            try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    WebView webView1 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webView);
                    openUrl("https://securepg.velrevan.com/JDUPIV2/rooted_error");
                    WebLoader.loadUrlOnUiThread("https://securepg.velrevan.com/JDUPIV2/rooted_error", webView1, InternalWebview.this);
                } else {
                    openUrl("https://securepg.velrevan.com/JDUPIV2/rooted_error");
                    WebLoader.loadUrlOnUiThread("https://securepg.velrevan.com/JDUPIV2/rooted_error", webView1, InternalWebview.this);
                }
            } catch (Exception e) {
                e.getMessage();
            }

            return;
        }
        if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    WebView webView1 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webView);
                    Upi.getInstance(appContext, webView1).callPermisson();
                } else {
                    Upi.getInstance(appContext, webView1).callPermisson();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            try {
                dispatchUpiAction(json, callback);
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    public void handleShareRequest() {
        try {
            JSONObject obj = new JSONObject(WebAppInterface.shareData);
            String url = obj.optString("url", "");
            String comment = obj.optString("text", "");
            String pkgName = obj.optString("package", "");
            String shareType = obj.optString("type", "1");
            showLoadingDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (url != null && url.trim().length() > 0) {
                        new ShareImageTask().execute(url, comment, pkgName, shareType);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ArrayList<String> pendingQueries = new ArrayList<>();
    String currentQuery = "";

    public void loadContacts(String url) {
        try {
            currentQuery = url;
            pendingQueries.add(url);
            fetchContacts(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contacts -> pushSortedContacts(url, contacts),
                            error -> sendContactSyncError(error));
        } catch (Exception ignored) {

        }


    }

    public Observable<List<ContactListModel>> fetchContacts(String query) {
        return Observable.defer(() -> queryContacts(query));
    }

    public void showContactSyncDialog() {
        try {
            if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.WRITE_CONTACTS)) {
                VectorApp.getInstance().clearPreferences();
                return;
            }
            // Inflate the custom layout
            View view = LayoutInflater.from(this).inflate(R.layout.contact_sync_dialog, null);
            TextView btnAllow = (TextView) view.findViewById(R.id.tv_allow);
            TextView btnLater = (TextView) view.findViewById(R.id.tv_later);

            // Create AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();

            // Apply the dialog background
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            }

            // Handle clicks
            btnAllow.setOnClickListener(v -> onContactSyncAllowed(alertDialog,v));
            btnLater.setOnClickListener(v -> onContactSyncDeferred(alertDialog,v));

            alertDialog.show();
            PrefUtil.putLong2(this, "customer_care_sync_last_show", System.currentTimeMillis());
        } catch (Exception e) {

        }

    }

    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createProgressDialog(InternalWebview.this,
                        VectorApp.getInstance().getResources().getString(R.string.loaderMsg));
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception ignored) {

        }

    }

}
