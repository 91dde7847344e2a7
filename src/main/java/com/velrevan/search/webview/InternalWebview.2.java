package com.velrevan.search.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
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
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.WebLoader;
import com.velrevan.search.ActivityCallback;
import com.velrevan.search.callback.CallbackListener;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ResultPageListener;
import com.velrevan.search.social.SocialListener;
import com.velrevan.search.util.NetworkUtils;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity implements WebviewCallback, WebviewHost, WebviewListener, ActivityCallback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResultPageListener, SocialListener, CallbackListener {

  Dialog progressDialog = null;


  private WebViewClient webViewClient;
  private boolean canFinish = false;
  private boolean clearHistoryPending = false;
  private boolean backToHomePending = false;

  String currentUrl;
  private boolean isOffline = false;
  public WebView webView;
  private Context appContext;
  private String currentUrl2 = "";
  private WebAppBridge imageDownloader;

  private TextView titleText;
  private RelativeLayout headerLayout;
  private FrameLayout webViewContainer;
  private Uri fileUri;
  private LinearLayout buttonLayout;

  private ProgressBar progressBar;

  private String appName = "Listora";
  private int loadProgress = 0;
  private String jsInterfaceName = "JdLiteInterface";
  private HashMap<String, String> extraHeaders = new HashMap<>();
  private boolean awaitingJdPayPayment = false;
  private boolean awaitingJdPayNotify = false;
  private boolean awaitingTransactionOid = false;
  public boolean hasOrderData = false;
  public JSONObject orderData = null;
  private boolean isJdPay = false;
  String callbackName = "";
  private boolean dialogShowing = false;

  private HashMap<String, ContactListModel> contactMap = new HashMap<>();
  private ArrayList<ContactListModel> contactList2 = new ArrayList<>();
  private ArrayList<ContactListModel> selectedContacts = new ArrayList<>();

  /**
   * Initialize WebView
   */
  private void initWebView() {
    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
      if (headerLayout != null) headerLayout.setVisibility(View.GONE);
      isOffline = true;
      currentUrl = getIntent().getStringExtra("url").trim();

      try {
        if (!currentUrl.contains("jdpay2/") || currentUrl.contains("page=kyc")) {
        } else {
          isJdPay = true;
        }
      } catch (Exception ignored) {
      }
      if (getIntent().getStringExtra("originalUrl") != null && getIntent().getStringExtra("originalUrl").trim().length() > 0) {
        callbackName = getIntent().getStringExtra("originalUrl");
      }

      try {
        for (Map.Entry<String, String> entry : HomeUtils.headerMap.entrySet()) {
          entry.getKey();
          String value = entry.getValue();
          if (appName != null && appName.trim().length() > 0) {
            if (!appName.equalsIgnoreCase("Listora")) {
              if (appName.toLowerCase(Locale.getDefault()).equals(value.toLowerCase(Locale.getDefault()))) {
                break;
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setSupportMultipleWindows(true);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setAllowFileAccess(true);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setDisplayZoomControls(false);
      webView.getSettings().setDomStorageEnabled(true);
      webView.setInitialScale(1);
      webView.getSettings().setGeolocationEnabled(true);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setDisplayZoomControls(false);
      webView.requestFocus(View.FOCUS_DOWN);
      webView.setWebChromeClient(new InAppChromeClient(this,
          this, progressBar, false, 2, webView));
      webView.requestFocus(View.FOCUS_DOWN);

      if (Build.VERSION.SDK_INT > 18) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

      if (Build.VERSION.SDK_INT < 18) {
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
      }

      if (Build.VERSION.SDK_INT >= 17) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
      }

      webView.setDownloadListener(new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

          downloadFile(url, contentDisposition, mimetype, userAgent);
        }
      });

      imageDownloader = new WebAppBridge(this, this, "", "", getIntent().getStringExtra("url"), appName, 2);
      webView.addJavascriptInterface(imageDownloader, jsInterfaceName);
      imageDownloader.attachListener();
      imageDownloader.setWebView(webView);

      webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(final WebView view, final String url) {
          currentUrl2 = url;
          String host = Uri.parse(url).getHost();

          webView.setVisibility(View.VISIBLE);

          if (host != null && host.trim().length() > 0) {
            try {
              if (host.equals("m.facebook.com") && (url.contains("m.facebook.com/dialog/oauth") || url.contains("m.facebook.com/v1.0/dialog/oauth"))) {

                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  finish();
                }
              } else if ((host.equals("m.facebook.com") || host.equals("www.facebook.com")) && url.contains("www.facebook.com/dialog/return/close")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                }
                finish();
              } else if (host.contains("twitter.com") && url.contains("twitter.com/intent/tweet/complete")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  finish();
                }
              }
            } catch (Exception ignored) {
            }
          }

          if (clearHistoryPending) {
            clearHistoryPending = false;
            webView.clearHistory();
          }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          Uri uri;
          try {
            uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (uri.getHost().contains("listora.example")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  RelativeLayout popupLay = ((RelativeLayout) webViewContainer
                      .getChildAt(webViewContainer.getChildCount() - 1)
                      .findViewById(R.id.ads_lay));
                  popupLay.setVisibility(View.GONE);
                }
              }
            }
          } catch (Exception ignored) {
          }
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
          onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
          return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
          try {
            if (url.startsWith("intent://jdwebview")) {
              finish();
              return true;
            }
          } catch (Exception ignored) {
          }
          Uri uri = Uri.parse(url);
          currentUrl2 = url;

          try {
            if (url.contains("https://securepg.listora.example/")) {
            } else if (url.contains("jdpay2/")) {
            }
          } catch (Exception ignored) {
          }

          try {
            if (url.contains("sideMenu/transactions/oid-")) {
              List<String> pathSegment = uri.getPathSegments();
              String orderId = pathSegment.get(pathSegment.size() - 1).replace("oid-", "");
              Bundle bundle = new Bundle();
              bundle.putString("oid", orderId);
              bundle.putString("pg", "1");
              bundle.putString("CITY",
                  PrefUtil.getString(VectorApp.getInstance(), "jd_user_city"));
              Intent intent = new Intent(appContext, OdsLandingActivity.class);
              intent.putExtra("bundle", bundle);
              intent.putExtra("fragmenttype", "orderdetailfragment");
              intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              appContext.startActivity(intent);

              VectorApp.getInstance().getForegroundActivity().overridePendingTransition(2130772062, 2130772063);
              finish();
              return true;
            }
          } catch (Exception ignored) {
          }

          try {
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                TextView textTitle = ((TextView) webViewContainer
                    .getChildAt(webViewContainer.getChildCount() - 1)
                    .findViewById(R.id.text_title));

                if (textTitle != null) {
                  if (textTitle.getText() == null || textTitle.getText().toString().length() == 0)
                    textTitle.setText(uri.getHost());
                }
              }
            } else {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                TextView textTitle = ((TextView) webViewContainer
                    .getChildAt(webViewContainer.getChildCount() - 1)
                    .findViewById(R.id.text_title));
                if (textTitle != null) {
                  if (textTitle.getText() == null || textTitle.getText().toString().length() == 0)
                    textTitle.setText("Listora");
                }
              }
            }
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (uri.getHost().contains("listora.example")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  RelativeLayout popupLay = ((RelativeLayout) webViewContainer
                      .getChildAt(webViewContainer.getChildCount() - 1)
                      .findViewById(R.id.ads_lay));
                  popupLay.setVisibility(View.GONE);
                }
              }
            }
          } catch (Exception ignored) {
          }

          boolean isDirectOpen = !(callbackName.toLowerCase(Locale.getDefault()).equals("http://www.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("https://www.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("http://t.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("https://t.listora.example/"));

          if (isDirectOpen) {
            if (url != null && (url.equals("http://www.listora.example/") || url.equals("https://www.listora.example/"))) {
              finish();
              return super.shouldOverrideUrlLoading(view, url);
            } else if (url != null && (url.equals("http://t.listora.example/") || url.equals("https://t.listora.example/"))) {
              finish();
              return super.shouldOverrideUrlLoading(view, url);
            }
          }

          if (url.startsWith("tel:")) {
            LeadsTracker.getInstance().openCallDirectScreen(appContext, url);
            return true;
          } else if (url.startsWith("mailto:")) {
            Intent intent = HomeUtils.createViewIntent(InternalWebview.this, url);
            appContext.startActivity(intent);
            return true;
          } else if (url.startsWith("sms:")) {
            Intent intent = HomeUtils.createViewIntent(InternalWebview.this, url);
            appContext.startActivity(intent);
            return true;
          } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.whatsapp")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                }
              }
              return true;
            } catch (URISyntaxException ex) {
            }
          } else if (uri.getScheme().equalsIgnoreCase("uber")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.ubercab")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                }
              }
            } catch (Exception ex) {
            }
            return true;
          } else if (uri.getScheme().equalsIgnoreCase("ola")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.olacabs.customer")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
                }
              }
            } catch (Exception ex) {
            }
            return true;
          } else if (url.contains("https://play.google.com/store/apps/details?")) {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              appContext.startActivity(intent);
              return true;
            } catch (Exception e) {
              return false;
            }
          } else if (Uri.parse(url).getScheme().equals("market")) {
            try {
              if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").contains("https://www.listora.example/appjnp?")) {
                try {
                  Intent playStore = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                  playStore.setPackage("com.android.vending");
                  appContext.startActivity(playStore);
                  finish();
                } catch (Exception e) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url));
                  appContext.startActivity(intent);
                }
              } else {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse(url));
                appContext.startActivity(intent);

                if (url != null && url.contains("id=com.velrevan.search")) {
                  finish();
                }
              }
              return true;
            } catch (Exception anfe) {
              Uri storeLink = Uri.parse(url);
              view.loadUrl("https://play.google.com/store/apps/" + storeLink.getHost() + "?" + storeLink.getQuery());
              return true;
            }
          } else if (uri != null && uri.getScheme() != null && uri.getScheme().equals("jds") && uri.getHost() != null && uri.getHost().equals("com.velrevan.search")) {
            try {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
              } else {
                if (backToHomePending) {
                  backToHomePending = false;
                  clearHistoryPending = true;
                  reloadWithUrl(getIntent().getStringExtra("url"));
                  WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                  finish();
                } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                  HomeUtils.relaunchHomeActivity(InternalWebview.this);
                  finish();
                } else {
                  finish();
                }
              }
              return true;
            } catch (Exception e) {
            }
          } else if (url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
            if (getIntent() != null && getIntent().getBooleanExtra("upiDeeplink", false)) {
              Intent returnIntent = getIntent();
              try {
                returnIntent.putExtra("isBackPressed", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
              } catch (Exception ignored) {
              }
            } else {
              try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  if (backToHomePending) {
                    backToHomePending = false;
                    clearHistoryPending = true;
                    reloadWithUrl(getIntent().getStringExtra("url"));
                    WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                  } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                    finish();
                  } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                    HomeUtils.relaunchHomeActivity(InternalWebview.this);
                    finish();
                  } else {
                    finish();
                  }
                }
                return true;
              } catch (Exception e) {
              }
            }
          } else if (url.startsWith("http:") || url.startsWith("https:")) {
            try {
              String host = Uri.parse(url).getHost();
              if (host.contains("jdext.php") || url.contains("jdext.php")) {
                if (awaitingJdPayPayment && hasOrderData && orderData != null) {
                  onJdPayPaymentResult();
                  return super.shouldOverrideUrlLoading(view, url);
                }
                if (awaitingJdPayNotify && hasOrderData && orderData != null) {
                  onJdPayNotifyResult();
                  return super.shouldOverrideUrlLoading(view, url);
                }
                if (getIntent() == null || !getIntent().getBooleanExtra("upiDeeplink", false)) {
                  if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                  } else if (backToHomePending) {
                    backToHomePending = false;
                    clearHistoryPending = true;
                    reloadWithUrl(getIntent().getStringExtra("url"));
                    WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                  } else {
                    try {
                      uri.getHost();
                      uri.getScheme();
                      uri.getLastPathSegment();
                      uri.getPath();
                      String query = uri.getEncodedQuery();
                      Map<String, String> queryPairs = new LinkedHashMap<>();
                      if (query != null) {
                        String[] pairs = query.split("&");
                        for (String pair : pairs) {
                          int idx = pair.indexOf("=");
                          String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                          String value1 = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                          queryPairs.put(key, value1);
                        }
                      }
                      if (queryPairs.containsKey("docid") && queryPairs.get("docid") != null && queryPairs.get("docid").trim().length() > 0
                          && queryPairs.containsKey("elUpdated") && queryPairs.get("elUpdated") != null && queryPairs.get("elUpdated").trim().length() > 0) {
                        Activity context = VectorApp.getInstance().getForegroundActivity();
                        if (context != null && !context.isFinishing()) {
                          JSONObject jsonObject = new JSONObject();
                          try {
                            jsonObject.put(HomeActivity.valueKey, "");
                            jsonObject.put("id", queryPairs.get("docid"));
                            jsonObject.put("elUpdated", true);
                            JSONObject options = new JSONObject();
                            options.put("header_type", "detail");
                            HomeUtils.openLandingTab(jsonObject, options, context);
                          } catch (Exception ignored) {
                          }
                          finish();
                          return true;
                        } else {
                          return true;
                        }
                      }

                      if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                        finish();
                      } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                        HomeUtils.relaunchHomeActivity(InternalWebview.this);
                        finish();
                      } else {
                        finish();
                      }
                    } catch (Exception e) {
                      if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                        finish();
                      } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                        HomeUtils.relaunchHomeActivity(InternalWebview.this);
                        finish();
                      } else {
                        finish();
                      }
                    }
                  }
                  return true;
                }
                // UPI deeplink: hand the result back to the caller
                Intent returnIntent = getIntent();
                try {
                  returnIntent.putExtra("isBackPressed", true);
                  setResult(Activity.RESULT_OK, returnIntent);
                  finish();
                } catch (Exception ignored) {
                }
                return true;
              } else {
                if (url.toLowerCase(Locale.getDefault()).contains("https://wap.listora.example/jdpay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                  finishWithReturnUrl(url);
                  return super.shouldOverrideUrlLoading(view, url);
                } else if (url.toLowerCase(Locale.getDefault()).contains("https://wap.listora.example/jdpay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                  finishWithUrl(url);
                  return super.shouldOverrideUrlLoading(view, url);
                } else if (url.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                  finishWithRedirectUrl(url);
                  return true;
                } else if (url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
                  if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                  } else {
                    if (backToHomePending) {
                      backToHomePending = false;
                      clearHistoryPending = true;
                      reloadWithUrl(getIntent().getStringExtra("url"));
                      WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                    } else {
                      try {
                        uri.getHost();
                        uri.getScheme();
                        uri.getLastPathSegment();
                        uri.getPath();
                        String query = uri.getEncodedQuery();
                        Map<String, String> queryPairs = new LinkedHashMap<>();
                        if (query != null) {
                          String[] pairs = query.split("&");
                          for (String pair : pairs) {
                            int idx = pair.indexOf("=");
                            String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                            String value1 = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                            queryPairs.put(key, value1);
                          }
                        }
                        if (queryPairs.containsKey("docid") && queryPairs.get("docid") != null && queryPairs.get("docid").trim().length() > 0
                            && queryPairs.containsKey("elUpdated") && queryPairs.get("elUpdated") != null && queryPairs.get("elUpdated").trim().length() > 0) {
                          Activity context = VectorApp.getInstance().getForegroundActivity();
                          if (context != null && !context.isFinishing()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                              jsonObject.put(HomeActivity.valueKey, "");
                              jsonObject.put("id", queryPairs.get("docid"));
                              jsonObject.put("elUpdated", true);
                              JSONObject options = new JSONObject();
                              options.put("header_type", "detail");
                              HomeUtils.openLandingTab(jsonObject, options, context);
                            } catch (Exception ignored) {
                            }
                            finish();
                            return true;
                          } else {
                            return true;
                          }
                        }

                        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                          finish();
                        } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                          HomeUtils.relaunchHomeActivity(InternalWebview.this);
                          finish();
                        } else {
                          finish();
                        }
                      } catch (Exception e) {
                        if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                          HomeUtils.relaunchHomeActivity(InternalWebview.this);
                          finish();
                        } else {
                          finish();
                        }
                      }
                    }
                  }
                  return true;
                } else if (url.contains("cnfrmpg=1")) {
                  canFinish = true;
                  if (getIntent().getStringExtra("confirmationheader") != null && getIntent().getStringExtra("confirmationheader").trim().length() > 0) {
                    titleText.setText(Html.fromHtml(getIntent().getStringExtra("confirmationheader")));
                  }

                  if (url.contains("JDSPI")) {
                  } else {
                    url = HomeUtils.appendAppParams(url, appContext);
                  }
                  if (NetworkUtils.getInstance().isConnected(appContext)) {
                    WebLoader.loadUrlWithParams(url, view, null);
                  } else {
                    HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(2131887567));
                  }
                  return true;
                } else if (url.contains("Order-Summary")) {
                  try {
                    Uri u = Uri.parse(url);
                    u.getPathSegments();
                    OrderSuccessFragment orderFragment = new OrderSuccessFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", u.getQueryParameter("transid"));
                    VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderFragment, mBundle, DeepLinkRouter.orderFragmentTag,
                        new JSONObject());
                    finish();
                  } catch (Exception ignored) {
                  }
                  return true;
                } else if (HomeUtils.isJustdialHost(uri)) {
                  if (url.contains("JDSPI")) {
                  } else {
                    url = HomeUtils.appendAppParams(url, appContext);
                  }
                  if (NetworkUtils.getInstance().isConnected(appContext)) {
                    WebLoader.loadUrlWithParams(url, view, null);
                  } else {
                    HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(2131887567));
                  }
                  return true;
                }

                return false;
              }
            } catch (Exception ignore) {
              ignore.printStackTrace();
            }
          } else if (url.contains("Order-Summary")) {
            try {
              Uri u = Uri.parse(url);
              u.getPathSegments();
              OrderSuccessFragment orderFragment = new OrderSuccessFragment();
              Bundle mBundle = new Bundle();
              mBundle.putString("id", u.getQueryParameter("transid"));
              VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderFragment, mBundle, DeepLinkRouter.orderFragmentTag,
                  new JSONObject());
              finish();
            } catch (Exception ignored) {
            }
            return true;
          } else if (url.startsWith("intent://")) {
            try {
              Intent intent = new Intent();
              intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (appContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                  //Start your installed app
                  appContext.startActivity(intent);
                } else {
                  if (intent.hasExtra("browser_fallback_url")) {
                    String intentStr = intent.getStringExtra("browser_fallback_url");
                    if (intentStr != null && intentStr.trim().length() > 0) {
                      if (intentStr.contains("openexternal=1")) {
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        appContext.startActivity(objIntent);
                      } else {
                        WebLoader.loadUrlWithParams(intentStr, view, null);
                      }
                    }
                  }
                }
                return true;
              }
            } catch (URISyntaxException e) {
            }
          } else {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              view.getContext().startActivity(intent);
              return true;
            } catch (Exception e) {
            }
          }
          return super.shouldOverrideUrlLoading(view, url);
        }
      };

      webView.setWebViewClient(webViewClient);


      String postData = getIntent().getStringExtra("url");
      if (postData.contains("JDSPI")) {
        postData = postData.substring(0, postData.indexOf("JDSPI")) + "JDSPI&source=1";
        webView.setVisibility(View.VISIBLE);
      }

      currentUrl2 = postData;
      try {
        if (extraHeaders != null && extraHeaders.size() > 0) {
          // Build query parameters
          String encodedData = "";
          for (String key : extraHeaders.keySet()) {
            encodedData += (HomeUtils.isNonEmpty(encodedData) ? "&" : "") + key + "=" + URLEncoder.encode(extraHeaders.get(key), "UTF-8");
          }
          encodedData += "&wap=1";
          encodedData += "&jdnative=1";
          encodedData += "&source=1";
          encodedData += "&version=1309";
          encodedData += "&name=" + PrefUtil.getString(VectorApp.getInstance(), "jd_user_name");
          postData = postData + "&" + encodedData;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      WebLoader.loadUrlWithParams(postData, webView, null);

      loadProgress = 0;
    } else {
      headerLayout.setVisibility(View.VISIBLE);
      buttonLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (NetworkUtils.getInstance().isConnected(appContext)) {
            headerLayout.setVisibility(View.GONE);
            initWebView();
          } else {
            HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(2131887567));
          }
        }
      });
    }
  }

}
