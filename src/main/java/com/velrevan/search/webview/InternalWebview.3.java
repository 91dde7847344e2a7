package com.velrevan.search.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import com.velrevan.search.PdfViewActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.floatingvideoview.PhoneUnlockedReceiver;
import com.velrevan.search.WebLoader;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.UpiSendMoneyActivity;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.fragments.CityApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import m.z;

import o.d_2;
import org.json.JSONArray;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,ResponseListener, CommentListener, LockResultCallback {

    public WebView webView;
    private RelativeLayout headerLayout;
    private PhoneUnlockedReceiver phoneUnlockReceiver;
    private RelativeLayout contentLayout;
    private FrameLayout webViewContainer;
    private ValueCallback<Uri> filePathCallback2;
    private boolean clearHistoryPending = false;
    private String jsInterfaceName = "JdLiteInterface";
    public static String pendingUrl = "";
    public String downloadFileName = "";
    public String pendingUrl2 = "";
    private String backNavMode = "0";
    Dialog progressDialog = null;

    String currentUrl;
    private String barcodeValue = "";
    private String barcodeFormat = "";
    private String barCodeTypeFormatKey = "barCodeTypeFormat";
    private HashMap<String, ContactListModel> contactMap = new HashMap<>();
    private ArrayList<ContactListModel> contactList = new ArrayList<>();
    private boolean isChatView = false;

    final void handleUpiScan(Activity context, com.google.android.gms.vision.e.a bc, BarcodeResult barcodeResult) {
        if (bc != null) {
            try {
                String rawValue = bc.b;
                if (rawValue != null && rawValue.startsWith("upi://pay")) {
                    Uri upiUri = Uri.parse(bc.b);
                    upiUri.getPath();
                    upiUri.getHost();
                    upiUri.getScheme();
                    String query = upiUri.getEncodedQuery();
                    upiUri.getPathSegments();
                    HashMap<String, String> queryParams = new LinkedHashMap<>();
                    if (query != null) {
                        for (String param : query.split("&")) {
                            try {
                                int p = param.indexOf("=");
                                try {
                                    queryParams.put(URLDecoder.decode(param.substring(0, p), "UTF-8").trim(),
                                            URLDecoder.decode(param.substring(p + 1).trim(), "UTF-8"));
                                } catch (UnsupportedEncodingException var18) {
                                    var18.printStackTrace();
                                }
                            } catch (Exception var19) {
                            }
                        }
                    }
                    if (queryParams.get("jdpaybiz") != null && queryParams.get("jdpaybiz") != null && queryParams.get("jdpaybiz").trim().length() > 0 && "1".equals(queryParams.get("jdpaybiz"))) {
                        sendQrToServer(bc.b);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void sendQrToServer(String qrString) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            progressDialog = DialogUtils.createProgressDialog(this, "", false);
            progressDialog.show();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("wap", "1");
            params.put("source", "1");
            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("qrstring", qrString);
            ResultPageApi.getInstance().sendSearchRequest("https://wap.app.example/pay2/services/home/scanQrData?", params, body, this, "bizqrcode", -1, "");
        } else
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
    }

    private void sendUpiBankResponse(JSONObject massage) {
        try {
            JSONObject jsonToSend = new JSONObject();

            JSONArray arrayData = new JSONArray(massage.optJSONObject("data").optJSONArray("response").optString(1));

            if (arrayData.length() > 0) {

                jsonToSend.put("bankresponse", arrayData);
                jsonToSend.put("status", "SUCCESS");
                String logMessage = "sending object===" + jsonToSend;
            } else {
                jsonToSend.put("status", "FAIL");
            }

            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }

    }

    private void sendEmptyBankResponse() {
        try {
            JSONObject jsonToSend = new JSONObject();
            JSONArray arrayData = new JSONArray();
            if (arrayData.length() > 0) {

                jsonToSend.put("bankresponse", arrayData);
                jsonToSend.put("status", "SUCCESS");
                String logMessage = "sending object===" + jsonToSend;
            } else {
                jsonToSend.put("status", "FAIL");
            }
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }

    }

    private void runJsFunction(JSONObject msg) {
        try {
            if (msg.optString("fn") != null && msg.optString("fn").trim().length() > 0) {
                String webUrlJsonToSend = "javascript:" + msg.optString("fn") + "()";
                String logMessage = "webUrlJsonToSend====" + webUrlJsonToSend;
                evaluateJs2(webUrlJsonToSend);
            }
        } catch (Exception ig) {

        }
    }

    private void reloadWithStatus(JSONObject msg) {
        try {
            backNavMode = "0";
            JSONObject jsonObject = new JSONObject();
            if (msg.optBoolean(HomepageUtils.walletCancelKey, false))
                jsonObject.put("status", "cancel");
            else
                jsonObject.put("status", "failure");
            final String webUrlJsonToSend = "javascript:window.reloadpage('" + jsonObject.toString() + "')";
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView webView = (WebView) webViewContainer.getChildAt((webViewContainer.getChildCount() - 1)).findViewById(R.id.tabWebView);
                if (webView != null) {
                    if (!isFinishing())
                        InternalWebview.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(webUrlJsonToSend, webView, InternalWebview.this);
                            }
                        });

                }
            } else {
                if (!isFinishing())
                    InternalWebview.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(webUrlJsonToSend, webView, InternalWebview.this);
                        }
                    });

            }
        } catch (Exception ig) {

        }
    }

    private void sendMismatchStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "mismatch");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void sendNoSimStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "nosim");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void forwardScanResult(String qrPath) {
        loadUrl(qrPath);
    }

    private void sendNotRegisteredStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "notregistered");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= 19) {
            Intent i = new Intent();
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 9999);
        } else {
            Intent i = new Intent(
                    Intent.ACTION_PICK);
            i.setType("image/*");

            startActivityForResult(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.selectPicture)), 9998);
        }
    }

    private void openPdfViewer(String qrPath) {
        Intent intent = new Intent(InternalWebview.this, PdfViewActivity.class);
        intent.putExtra("url", downloadFileName);
        intent.putExtra("pdf", true);
        intent.putExtra("filetosendpath", qrPath);
        startActivity(intent);
    }

    private void openUpiSendMoney() {
        Intent intentupi = new Intent(InternalWebview.this, UpiSendMoneyActivity.class);
        intentupi.putExtra("upiurl", pendingUrl2 + "&frompgdirect=1");
        startActivityForResult(intentupi, JdPayActivity.helper.getUpiRequestCode());
    }

    private void handleQrResult(String urlPath) {
        loadPage(pendingUrl + Uri.encode(urlPath), false);
    }

    private void clearChatNotifications() {
        try {
            if (currentUrl != null && currentUrl.contains("https://usermsg.app.example/") && PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_selected_chat_notification", "").trim().length() > 0) {
                JSONArray notificationArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_selected_chat_notification", ""));
                for (int i = 0; i < notificationArray.length(); i++)
                    try {
                        NotificationManagerCompat.from(this).cancel(notificationArray.optInt(i));
                    } catch (Exception nf) {
                    }
                PrefUtil.remove2(VectorApp.getInstance(), "jd_user_selected_chat_notification");
            }
        } catch (Exception ig) {

        }
    }

    private void registerUnlockReceiver() {
        try {
            phoneUnlockReceiver = new PhoneUnlockedReceiver();
            IntentFilter universalFilter = new IntentFilter();
            universalFilter.addAction(Intent.ACTION_USER_PRESENT);
            universalFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(phoneUnlockReceiver, universalFilter);
        } catch (Exception e) {
        }
    }

    private Bitmap decodeSampledBitmap(Context ctx, Uri uri) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri), null, options);

            int reqHeight = 600;
            int reqWidth = 600;
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = Math.min(width / reqWidth, height / reqHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            Bitmap bm = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri), null, options);
            return bm;
        } catch (Exception ex) {
            return null;
        }
    }

    private void syncCookies() {
        try {
            CookieSyncManager.createInstance(this);
            if (HomepageUtils.isUserProfileComplete()) {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("https://www.app.example",
                        "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
                cookieManager.setCookie("https://connect.app.example",
                        "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
            } else {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                try {
                    cookieManager.flush();
                } catch (Exception e) {
                }
                cookieManager.removeAllCookie();
                cookieManager.setAcceptCookie(true);
            }
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            CookieSyncManager.getInstance().sync();
        } catch (Exception ig) {

        }
    }


    private void initAppConfig() {
        try {
            if (VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getEntries() != null && VectorApp.getInstance().appConfig.getEntries().size() > 0) {
            } else {
                VectorApp.getInstance().fetchRemoteConfigWithListener(this, null);
            }
        } catch (Exception ig) {

        }
    }


    private void fetchLocationInfo(String latitude, String longitude) {
        try {
            o.u.b_2 builder = new o.u.b_2();
            builder.c("https://t.app.example/");
            builder.b(new JsonObjectConverterFactory());
            builder.g(buildHttpClient());
            builder.e().b(CityApi.class).fetchCityByJadoo(latitude, longitude, 1).c0(new o.f_2<JSONObject>() {

                @Override
                public void onFailure(d_2<JSONObject> call, Throwable t) {
                    dismissPendingDialog();
                    try {
                        JSONObject jsonToSend = new JSONObject();
                        jsonToSend.put("lat", latitude);
                        jsonToSend.put("lng", longitude);
                        String script = "javascript:" + WebAppBridge.locationFn + "('" + jsonToSend.toString().replace("'", "\\'").replace("'", "\\'") + "')";
                        evaluateJs(script);
                    } catch (Exception ignore) {
                        //ignore
                    }
                }

                @Override
                public void onResponse(d_2<JSONObject> call, o.t<JSONObject> response) {
                    JSONObject result = response.a();
                    if (result != null) {
                        dismissPendingDialog();
                        String city = result.optString("city");
                        String area = result.optString("area", "");
                        try {
                            JSONObject jsonToSend = new JSONObject();
                            jsonToSend.put("lat", latitude);
                            jsonToSend.put("lng", longitude);
                            jsonToSend.put("city", city);
                            jsonToSend.put("area", area);
                            String script = "javascript:" + WebAppBridge.locationFn + "('" + jsonToSend.toString().replace("'", "\\'").replace("'", "\\'") + "')";
                            evaluateJs(script);
                        } catch (Exception ignore) {
                            //ignore
                        }
                    }
                }
            });
        } catch (Exception ignore) {
            //ignore
        }
    }

    private void showCancelDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.myDialog);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you really want to cancel the transaction ?");
        alertDialog.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    public static z buildHttpClient(){
        z.a builder = new z.a();
        builder.a(headerInterceptor);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.f(30000L, unit);
        builder.N(30000L, unit);
        builder.d0(30000L, unit);
        return builder.c();
    }

    @RequiresApi(api = 19)
    private void takeClipDataUris(ClipData clipData, Uri[] results, Intent intent) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            try {
                // keep only the read/write grant flags of the returned intent
                int takeFlags = intent.getFlags() & 3;
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
                try {
                    results[i] = uri;
                } catch (Exception e) {
                    results[i] = uri;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void adjustLayoutForChat() {
        try {
            if (currentUrl != null && Uri.parse(currentUrl).getHost().equalsIgnoreCase("usermsg.app.example")) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F));
                contentLayout.setLayoutParams(layoutParams);
                headerBar.setVisibility(View.GONE);
                footerBar.setVisibility(View.GONE);
                isChatView = true;
            }
        } catch (Exception ig) {

        }
    }

    private void startQrScan() {
        BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
        scanBuilder.withActivity(this);
        scanBuilder.withAutoFocus(true);
        scanBuilder.withBleep(true);
        scanBuilder.withBackCamera();
        scanBuilder.withCenterTracker();
        scanBuilder.withText(VectorApp.getInstance().getResources().getString(2131888050));
        scanBuilder.withQrOnly();
        scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
            @Override
            public void onResult(com.google.android.gms.vision.e.a bc, BarcodeResult barcodeResult) {
                if (bc != null) {
                    handleQrResult(bc.b);
                }
            }
        });
        scanBuilder.build().startScan(false, 1);
    }

    private void startBarcodeScan() {
        if (!barcodeFormat.equalsIgnoreCase("barcode") && !barcodeFormat.equalsIgnoreCase("universal")) {
            if (barcodeFormat.equalsIgnoreCase("qrcode")) {
                BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
                scanBuilder.withActivity(this);
                scanBuilder.withAutoFocus(true);
                scanBuilder.withBleep(true);
                scanBuilder.withBackCamera();
                scanBuilder.withCenterTracker();
                scanBuilder.withText(VectorApp.getInstance().getResources().getString(2131888050));
                scanBuilder.withQrOnly();
                scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
                    @Override
                    public void onResult(com.google.android.gms.vision.e.a bc, BarcodeResult barcodeResult) {
                        try {
                            JSONObject jsonToSend = new JSONObject();
                            jsonToSend.put(barcodeFormat, bc.b);
                            jsonToSend.put(barCodeTypeFormatKey, bc.a);
                            String json = jsonToSend.toString();
                            String script = "javascript:" + barcodeValue + "('" + json.replace("'", "\\'") + "')";
                            if (bc != null) {
                                loadPage(script, false);
                            }
                        } catch (Exception ig) {

                        }
                    }
                });
                scanBuilder.build().startScan(false, 1);
            }
        } else {
            BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
            scanBuilder.withActivity(this);
            scanBuilder.withAutoFocus(true);
            scanBuilder.withBleep(true);
            scanBuilder.withBackCamera();
            scanBuilder.withCenterTracker();
            scanBuilder.withText(VectorApp.getInstance().getResources().getString(2131888050));
            scanBuilder.withBarcodeFormats(0);
            scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
                @Override
                public void onResult(com.google.android.gms.vision.e.a bc, BarcodeResult barcodeResult) {
                    try {
                        JSONObject jsonToSend = new JSONObject();
                        jsonToSend.put(barcodeFormat, bc.b);
                        jsonToSend.put(barCodeTypeFormatKey, bc.a);
                        String json = jsonToSend.toString();
                        String script = "javascript:" + barcodeValue + "('" + json.replace("'", "\\'") + "')";
                        if (bc != null) {
                            loadPage(script, false);
                        }
                    } catch (Exception ig) {

                    }
                }
            });
            scanBuilder.build().startScan(false, 2);
        }
    }
}
