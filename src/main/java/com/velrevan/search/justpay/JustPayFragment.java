/*
 * Hosts a payment page in a WebView and reports its outcome to the rest of the app through a
 * broadcast limited to the app's own package. newInstance copies fields of a JSON object into the
 * argument bundle. onViewCreated binds the views, reads the end URLs from those arguments and then
 * calls configureWebView, which installs the page client and loads the start URL by GET or POST.
 * The client's shouldOverrideUrlLoading sends non-web schemes to other apps and watches web URLs
 * for the success and failure markers; a match broadcasts the result and finishes the activity.
 * The close button's dialog sends a cancelled result when end URLs were supplied.
 */
package com.velrevan.search.justpay;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.webview.NativeBridge;

import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JustPayFragment extends Fragment {

    /**
     * Handed to the chrome client of the main view and of every pop-up view.
     */
    ProgressBar progressBar;
    /**
     * Made visible when a web navigation is allowed to proceed and hidden again in onPageFinished.
     */
    ProgressBar loadingBar;
    private RelativeLayout headerLayout;
    private TextView headerText;
    private TextView titleView;
    /**
     * Replaced by the decoded "header" argument in onViewCreated before configureWebView passes it
     * to NativeBridge.
     */
    private String headerTitle = "Justdial";
    private WebView webView;
    /**
     * Shared by the main view and the pop-up views, so URLs opened in a pop-up go through the same
     * routing and end-URL checks.
     */
    private WebViewClient pageClient;
    private boolean clearHistoryPending = false;
    private JSONArray endUrls;
    /**
     * An empty value turns that check off, because both checks require a non-blank marker before
     * testing the URL.
     */
    private String successUrl = "", failureUrl = "";
    private boolean confirmationShown;

    /**
     * Pop-up WebViews are stacked on top here; onPageFinished removes only while more than one
     * child is present, so the first child is never removed.
     */
    private FrameLayout popupContainer;

    /**
     * Set in onViewCreated; the URL handlers start activities through it, so they rely on the view
     * having been created first.
     */
    private Context context;

    /**
     * Needs webView, progressBar and loadingBar to be bound already and the end URLs parsed, which
     * is why onViewCreated calls it last.
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

        // Together with overview mode and the wide viewport, a scale of 1 makes the page start
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setWebChromeClient(new InAppWebChromeClient(getActivity(), getActivity(), progressBar, false, 5, webView));
        webView.requestFocus(View.FOCUS_DOWN);
        // From API 19 up the cache is bypassed, so each payment page is fetched from the network
        // rather than shown from a stored copy.
        if (18 < android.os.Build.VERSION.SDK_INT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // From Lollipop up, the default is to block HTTP content inside HTTPS pages; compatibility
        // mode allows some of it to load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
// chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
// older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Render priority only applies below API 18, so it is set only on those versions.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        webView.setVisibility(View.VISIBLE);
        // The bridge receives the start URL and the already decoded header title, and pages call
        // it through the "JdLiteInterface" name.
        NativeBridge jslistners = new NativeBridge(getActivity(), getActivity(), "", "", getArguments().getString("url"), headerTitle, 4);
        jslistners.setWebView(webView);
        webView.addJavascriptInterface(jslistners, "JdLiteInterface");
        pageClient = new WebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Forwards the newer error callback to the older overload, so every API level goes
                // through one handler.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates to the string overload, so newer and older WebView versions route URLs
                // the same way.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            // Returns true when the URL was dealt with here and the WebView must not load it, and
            // false to let the WebView load it. A failed intent parse falls through to the final
            // false.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri url_u = Uri.parse(url);
                // Opens the dialer with the number already filled in. If no dialer exists the
                // error is swallowed, but true is still returned so the WebView does not try to
                // load the tel: URL.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent = HomepageHelper.createMailIntent(getActivity(), url);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else if (url_u.getScheme().equalsIgnoreCase("whatsapp")) {
                    try {
                        // Clearing the component and the selector and adding BROWSABLE makes the
                        // parsed intent resolve like a browser link. When nothing handles it, the
                        // store app is tried first and then the web store page.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.whatsapp")));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                            }
                        }
                        return true;
                    } catch (URISyntaxException e) {
                    }
                } else if (url.contains("https://play.google.com/store/apps/details?")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                        return true;
                    } catch (Exception e) {
                        view.loadUrl(url);
                        return false;

                    }
                } else if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse(url);
                        view.loadUrl("https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        return true;
                    }
                } else if ((url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        // reaching an end url reports the payment result and closes the screen
                        if (failureUrl != null && failureUrl.trim().length() > 0 && url.contains(failureUrl)) {
                            Intent intent = new Intent("installreceoverintent");
                            // setPackage keeps the broadcast inside this app; the receiver reads
                            // the result from the HomepageHelper extra keys.
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra(HomepageHelper.KEY_PAYMENT_SUCCESS, false);
                            intent.putExtra(HomepageHelper.KEY_FROM_PAYMENT, true);
                            getActivity().sendBroadcast(intent);
                            closeActivity();
                            return true;
                        } else if (successUrl != null && successUrl.trim().length() > 0 && url.contains(successUrl)) {
                            Intent intent = new Intent("installreceoverintent");
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra(HomepageHelper.KEY_PAYMENT_SUCCESS, true);
                            intent.putExtra(HomepageHelper.KEY_FROM_PAYMENT, true);
                            // Only the success result carries the thank-you URL that newInstance
                            // stored.
                            intent.putExtra(HomepageHelper.KEY_THANKYOU_URL, getArguments().getString("thankyouurl"));
                            getActivity().sendBroadcast(intent);
                            closeActivity();
                            return true;
                        }
                        Uri urlQuery = Uri.parse(url);
                        // A jdext.php path closes the screen without sending any result broadcast,
                        // and the method still returns false at the end of this branch.
                        if (urlQuery.getPath() != null && urlQuery.getPath().contains("jdext.php")) {
                            if (getActivity() != null) {
                                closeActivity();
                            }
                        } else {
                            // On the confirmation page the header text is replaced with the
                            // HTML-rendered "confirmationheader" argument when it is non-blank,
                            // and the header bar is hidden. The URL is then reloaded through
                            // decorateUrl, and true is returned because that reload takes the
                            // place of the original navigation.
                            if (url.contains("cnfrmpg=1")) {
                                confirmationShown = true;
                                if (getArguments().getString("confirmationheader", "").trim().length() > 0) {
                                    headerText.setText(Html.fromHtml(getArguments().getString("confirmationheader")));
                                }
                                if (headerLayout != null) {
                                    headerLayout.setVisibility(View.GONE);
                                }
                                view.loadUrl(HomepageHelper.decorateUrl(url, context));
                                return true;
                            } else {
                                // Any other web page loads normally, with the loading bar shown
                                // until onPageFinished hides it.
                                loadingBar.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        // An exception anywhere in this branch is only logged, and the navigation
                        // continues through the false returned below.
                        e.printStackTrace();
                    }
                    return false;
                } else if (url.startsWith("intent://")) {
                    try {
                        Intent intent = new Intent();
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            PackageManager packageManager = context.getPackageManager();
                            // MATCH_DEFAULT_ONLY limits matches to activities that can handle
                            // implicit intents. When nothing matches, a non-blank
                            // browser_fallback_url is opened externally if it contains
                            // "openexternal=1" and loaded here otherwise.
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                context.startActivity(intent);
                            } else {
                                if (intent.hasExtra("browser_fallback_url") && intent.getStringExtra("browser_fallback_url") != null && intent.getStringExtra("browser_fallback_url").trim().length() > 0) {
                                    String fUrl = intent.getStringExtra("browser_fallback_url");
                                    if (fUrl.contains("openexternal=1")) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fUrl));
                                        context.startActivity(i);
                                    } else {
                                        view.loadUrl(fUrl);
                                    }
                                }
                            }
                            return true;
                        }
                    } catch (URISyntaxException e) {
                    }
                }
                // Other schemes, and failed intent parses, are left to the WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Data or about URLs can have no host, hence the null and blank guard below.
                String hostUrl = Uri.parse(url).getHost();
                webView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                // remove the popup window once a social login or share flow has finished
                if (hostUrl != null && hostUrl.trim().length() > 0) {
                    try {
                        // When a social login or share dialog reaches its finishing URL, the
                        // top-most pop-up is removed, which leaves the view beneath it in front.
                        if (hostUrl.equals("m.facebook.com") && (url.contains("m.facebook.com/dialog/oauth") || url.contains("m.facebook.com/v1.0/dialog/oauth"))) {
                            if (popupContainer.getChildCount() > 1) {
                                popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                            }
                            getActivity();
                        } else if ((hostUrl.equals("m.facebook.com") || hostUrl.equals("www.facebook.com")) && url.contains("www.facebook.com/dialog/return/close")) {
                            if (popupContainer.getChildCount() > 1) {
                                popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                            }
                            getActivity();
                        } else if (hostUrl.contains("twitter.com") && url.contains("twitter.com/intent/tweet/complete")) {
                            if (popupContainer.getChildCount() > 1) {
                                popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                            }
                            getActivity();
                        }
                    } catch (Exception e) {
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

            }

        };
        webView.setWebViewClient(pageClient);
        // The POST body is the "postdata" string encoded with the platform's default charset;
        // without "postcall" the URL is loaded with a plain GET.
        if (getArguments().getBoolean("postcall", false)) {
            byte[] postData = getArguments().getString("postdata").getBytes();
            webView.postUrl(getArguments().getString("url"), postData);
        } else {
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    /**
     * optString yields "" for absent keys, so every string argument is non-null. "endurls" becomes
     * "[]" when it is missing or not an array, so the later parse gives an empty list.
     */
    public static JustPayFragment newInstance(JSONObject data) {
        JustPayFragment fragment = new JustPayFragment();
        Bundle args = new Bundle();
        args.putString("url", data.optString("url"));
        args.putString("header", data.optString("header"));
        args.putString("hideheader", data.optString("hideheader"));
        args.putString("postdata", data.optString("postdata"));
        args.putString("endurls", data.optJSONArray("endurls") != null ? data.optJSONArray("endurls").toString() : "[]");
        args.putString("thankyouurl", data.optString("thankyouurl"));
        args.putBoolean("postcall", data.optBoolean("postcall", false));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The transition override runs right after finish so the closing activity uses the custom exit
     * animation; when the fragment is detached nothing happens.
     */
    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.no_animation, R.anim.left_right);
        }
    }

    /**
     * Completes a window-creation request, which page scripts can make because multiple windows
     * are enabled in configureWebView. The new view is stacked on popupContainer, handed back
     * through the message's WebViewTransport, and sendToTarget then tells the WebView the window
     * is ready; this only works after setWebView.
     */
    public void openNewWindow(Message resultMsg) {
        WebView newWebView = new WebView(context);
        newWebView.setVerticalScrollBarEnabled(false);
        newWebView.setHorizontalScrollBarEnabled(false);
        newWebView.setWebViewClient(pageClient);
        newWebView.setWebChromeClient(new InAppWebChromeClient(getActivity(), getActivity(), progressBar, false, 5, newWebView));
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.getSettings().setSaveFormData(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newWebView.setLayoutParams(params);
        popupContainer.addView(newWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        newWebView.setVisibility(View.VISIBLE);
        resultMsg.sendToTarget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide every id that onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_live_webview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed, which covers a webView that was never bound because the view
        // was not created.
        try {
            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        popupContainer = view.findViewById(R.id.mainContainer);
        headerText = view.findViewById(R.id.header_text);
        titleView = view.findViewById(R.id.title_view);
        headerLayout = view.findViewById(R.id.header_layout);
        popupContainer = view.findViewById(R.id.mainContainer);
        if (getArguments().getBoolean("restart", false)) {
            titleView.setText(getResources().getString(R.string.payment_header));
        }

        // The title is set to the payment header regardless of arguments.
        titleView.setText(getResources().getString(R.string.payment_header));
        // The header is URL-decoded, so "Pay%20Now" becomes "Pay Now". If decoding throws,
        // headerTitle keeps the raw trimmed value and the header text is left unchanged.
        if (getArguments().getString("header", "").trim().length() > 0) {
            headerTitle = getArguments().getString("header", "").trim();
            try {
                headerTitle = URLDecoder.decode(headerTitle, "UTF-8");
                headerText.setText(headerTitle);
            } catch (Exception e) {
            }
        }
        // The header is shown unless "hideheader" is exactly "1"; newInstance stores "" when it is
        // absent, so it is shown by default.
        if (!getArguments().containsKey("hideheader") || getArguments().getString("hideheader") == null || !getArguments().getString("hideheader").equals("1")) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        // Both bars must be bound before configureWebView hands progressBar to the chrome client
        // and the client starts using loadingBar.
        progressBar = view.findViewById(R.id.progress);
        loadingBar = view.findViewById(R.id.loadingProgress);
        ((ImageButton) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        webView = view.findViewById(R.id.web_view);
        try {
            // the first end url marks success, the second marks failure
            endUrls = new JSONArray(getArguments().getString("endurls"));
            if (endUrls.length() > 0) {
                for (int i = 0; i < endUrls.length(); i++) {
                    if (i == 0) {
                        successUrl = endUrls.optString(i).replace(".*", "");
                    } else if (i == 1) {
                        failureUrl = endUrls.optString(i).replace(".*", "");
                    }
                }
            }
        } catch (JSONException e) {
        }
        // Runs last because it needs every bound view, the header title and the end URLs.
        configureWebView();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user has to choose one of the
     * two buttons.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage("Do you really want to cancel the transaction ?");
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.logout_confirm_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A cancelled result is broadcast only when end URLs were supplied; otherwise the
                // screen just closes without any result broadcast.
                if (endUrls != null && endUrls.length() > 0) {
                    if (getActivity() != null) {
                        Intent intent = new Intent("installreceoverintent");
                        intent.setPackage(getActivity().getPackageName());
                        intent.putExtra(HomepageHelper.KEY_PAYMENT_SUCCESS, false);
                        intent.putExtra(HomepageHelper.KEY_PAYMENT_CANCELLED, true);
                        intent.putExtra(HomepageHelper.KEY_FROM_PAYMENT, true);
                        getActivity().sendBroadcast(intent);
                        closeActivity();
                    }
                } else {
                    if (getActivity() != null) {
                        closeActivity();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismissing leaves the payment page open and unchanged.
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
