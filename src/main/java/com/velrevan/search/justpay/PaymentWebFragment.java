/*
 * Hosts a payment page in a WebView inside a fragment and watches each navigation to finish the
 * payment flow. newInstance packs a JSON config into the fragment arguments. onViewCreated reads
 * those arguments, splits the end-URL list into a success and a failure marker, then calls
 * configureWebView, which sets up the WebView and its client and starts the first load by GET or
 * POST. The client's shouldOverrideUrlLoading hands non-web schemes to other apps, and when a
 * marker URL appears it broadcasts a success or failure result and finishes the activity; other
 * pages load in place. pageState is set when a particular bank page is requested and advanced in
 * onPageFinished, and it gates setOtpValue, which writes an OTP into that page.
 */
package com.velrevan.search.justpay;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.marketplace.ui.OtpDialogFragment;
import com.velrevan.search.v1.PaymentWebHelper;
import com.velrevan.search.webview.WebAppBridge;
import com.velrevan.search.webview.PrefUtil;

import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state is filled in stages: arguments from newInstance, views and markers in
 * onViewCreated, then WebView wiring in configureWebView.
 */
public class PaymentWebFragment extends Fragment {


    /**
     * Host activity captured in onViewCreated; every external intent started by the WebView client
     * goes through it.
     */
    private Context context;
    /**
     * Main WebView. It stays hidden until onPageFinished or revealWebView shows it, and it is
     * destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Receives child windows from createChildWindow. onPageFinished removes the topmost child only
     * while more than one child is present.
     */
    private FrameLayout popupContainer;
    /**
     * Shared by the main WebView and every popup window, so the same URL routing applies to both.
     */
    private WebViewClient webViewClient;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private TextView messageView;
    private boolean paymentConfirmed;
    ProgressBar progressBar;
    /**
     * Shown when a web URL is allowed to load in place; hidden again in onPageFinished.
     */
    ProgressBar pageProgressBar;
    /**
     * Default header text. It is replaced by the URL-decoded header argument before
     * configureWebView hands it to the bridge.
     */
    private String title = "Justdial";
    /**
     * When true, the next onPageFinished clears the back history once and resets the flag.
     */
    private boolean clearHistoryPending = false;
    /**
     * Substring markers taken from the endurls argument with '.*' removed. An empty value turns
     * that check off in shouldOverrideUrlLoading.
     */
    private String successEndUrl = "";
    private String failureEndUrl = "";
    /**
     * Parsed endurls. When it has entries, the cancel dialog broadcasts a cancel result before
     * closing.
     */
    private JSONArray endUrls;
    String redirectUrl;
    /**
     * Set once PaymentWebHelper is initialised from the host's minkasuJson. From then on the
     * WebView is revealed only while the 'minkasuenable' preference is false.
     */
    private boolean minkasuActive = false;


    // The OTP is only filled in once the bank page has finished loading
    private int pageState = 0;
    /**
     * pageState moves from 0 to stateStarted when the bank repayment page is requested, then to
     * stateDone on the next onPageFinished.
     */
    private int stateStarted = 1;
    private int stateDone = 2;


    /**
     * Applies WebView settings, attaches the chrome client, the JS bridge and the URL-routing
     * client, then starts the first load. It must run after onViewCreated has found the views, set
     * the title and parsed the end URLs, because all of these are read here or by the client.
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // The chrome client is given progressBar, so progressBar must already be looked up when
        // this runs.
        webView.setWebChromeClient(new InAppChromeClient(getActivity(), getActivity(), progressBar, false, 5, webView));
        webView.requestFocus(View.FOCUS_DOWN);
        // On API levels above 18 the cache is turned off, so each payment page is fetched from the
        // network.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // From API 21, compatibility mode lets an HTTPS page load some HTTP subresources instead
        // of blocking them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Uses a hardware layer from KitKat on and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // Stays hidden until onPageFinished or revealWebView makes it visible.
        webView.setVisibility(View.GONE);

        // The helper is initialised only when the host is WalletandOtherPaymentActivity and its
        // minkasuJson is set; minkasuActive then changes how the WebView is revealed.
        if (getActivity() != null && getActivity() instanceof WalletandOtherPaymentActivity) {
            if (((WalletandOtherPaymentActivity) getActivity()).minkasuJson != null) {
                new PaymentWebHelper(getActivity(), webView).init(((WalletandOtherPaymentActivity) getActivity()).minkasuJson);
                minkasuActive = true;
            }

        }


        // The bridge receives the starting url argument and the current title. Page scripts see it
        // as JdLiteInterface.
        WebAppBridge webAppBridge = new WebAppBridge(getActivity(), getActivity(), "", "", getArguments().getString("url"), title, 4);
        webView.addJavascriptInterface(webAppBridge, "JdLiteInterface");
        webViewClient = new WebViewClient() {


            // Load errors are ignored, and the page stays as the WebView left it.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // The request-based callback from API 23 forwards to the legacy one, so both paths
            // handle errors the same way.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to the deprecated overload
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            // Marks the OTP page as ready, reveals the WebView under the minkasu rule, hides the
            // page spinner, closes a popup after known social login or share completion pages, and
            // clears history when requested.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finish after the bank page is requested moves the state to
                // stateDone, which setOtpValue needs before it acts.
                if (pageState == stateStarted) {
                    pageState = stateDone;
                }

                // getHost returns null for URLs without a host, such as about:blank, so the popup
                // checks below are skipped for them.
                String baseUrl = Uri.parse(url).getHost();
                if (minkasuActive) {
                    if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "minkasuenable", Boolean.FALSE)) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
                pageProgressBar.setVisibility(View.GONE);

                if (baseUrl != null) {
                    if (baseUrl.trim().length() > 0) {


                        try {
                            // A Facebook OAuth dialog, the Facebook return/close page, or a
                            // completed Twitter tweet intent closes the topmost popup window. The
                            // count check keeps the last remaining child in place.
                            if (baseUrl.equals("m.facebook.com") && (url.contains("m.facebook.com/dialog/oauth") || url.contains("m.facebook.com/v1.0/dialog/oauth"))) {
                                if (popupContainer.getChildCount() > 1)
                                    popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                                getActivity();
                            } else if ((baseUrl.equals("m.facebook.com") || baseUrl.equals("www.facebook.com")) && (url.contains("www.facebook.com/dialog/return/close"))) {
                                if (popupContainer.getChildCount() > 1)
                                    popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                                getActivity();
                            } else if (baseUrl.contains("twitter.com") && (url.contains("twitter.com/intent/tweet/complete"))) {
                                if (popupContainer.getChildCount() > 1)
                                    popupContainer.removeViewAt(popupContainer.getChildCount() - 1);
                                getActivity();
                            }

                        } catch (Exception e) {
                        }

                    }
                }
                // Runs after the load has finished, so the page just shown is the only history
                // entry left.
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }


            }

            @Override
            public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
                super.onPageStarted(webview, url, bitmap);
            }

            // The request-based overload from API 24 delegates to the string overload, so all
            // routing lives in one place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return shouldOverrideUrlLoading(view, request.getUrl().toString());

            }

            // Returning true means the fragment handled the URL; false lets the WebView load it.
            // The checks run in this order: bank page flag, tel, mailto, whatsapp, Play Store web
            // link, market, http(s), intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Requesting this bank repayment page asks the host for a phone hint and arms the
                // OTP state. The URL still goes on to the checks below.
                if (url.contains("https://retail.axisbank.co.in/wps/myportal/rBanking/AxisSMRetailLogin/axissmrepayments")) {

                    redirectUrl = "";

                    if (getActivity() instanceof WalletandOtherPaymentActivity) {
                        ((WalletandOtherPaymentActivity) getActivity()).requestPhoneHint();
                    }
                    pageState = stateStarted;


                }


                Uri lUrl = Uri.parse(url);
                // Dial links open the dialer with the number filled in. If no dialer exists the
                // error is ignored, but the URL is still consumed.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }


                // Mail links open through HomepageUtils.createViewIntent. A missing mail app is
                // ignored, and the URL is still consumed.
                if (url.startsWith("mailto:")) {
                    Intent intent = HomepageUtils.createViewIntent(getActivity(), url);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }


                // WhatsApp links are parsed as intent URIs and limited to browsable targets. If no
                // app handles them, the WhatsApp store listing opens, first through the market
                // scheme and then through the web store page.
                if (lUrl.getScheme().equalsIgnoreCase("whatsapp")) {
                    try {
                        Intent wpIntent = restrictToBrowsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                        if (wpIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            context.startActivity(wpIntent);
                        } else {
                            try {
                                Intent viewIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp"));
                                context.startActivity(viewIntent);
                            } catch (ActivityNotFoundException anfe) {
                                Intent viewIntent2 = new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                                context.startActivity(viewIntent2);
                            }
                        }

                        // A URISyntaxException skips this return and falls through to the final
                        // return false, so the WebView tries the URL itself.
                        return true;
                    } catch (URISyntaxException e) {
                    }

                } else if (url.contains("https://play.google.com/store/apps/details?")) {
                    // Play Store web links go to an external handler. If starting it throws, the
                    // WebView loads the link itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        view.loadUrl(url);
                        return false;
                    }
                } else if (Uri.parse(url).getScheme().equals("market")) {
                    // market links go to a store app. Without one, the host and query are appended
                    // to the web store base: host 'details' with query 'id=x' gives the details
                    // page for id=x.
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
                } else if (url.startsWith("http:") || url.startsWith("https:")) {

                    try {


                        // Failure is checked before success, so a URL that contains both markers
                        // counts as a failure. Either match broadcasts a result limited to this
                        // app's package and finishes the activity; the success result also carries
                        // the thankyouurl argument.
                        if (failureEndUrl != null && failureEndUrl.trim().length() > 0 && url.contains(failureEndUrl)) {
                            Intent intent = new Intent("paymentreceoverintent");
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra(HomepageUtils.walletPaymentSuccessKey, false);
                            intent.putExtra(HomepageUtils.walletVerticalTag, true);
                            getActivity().sendBroadcast(intent);
                            closeActivity();
                            return true;
                        } else if (successEndUrl != null && successEndUrl.trim().length() > 0 && url.contains(successEndUrl)) {
                            Intent intent = new Intent("paymentreceoverintent");
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra(HomepageUtils.walletPaymentSuccessKey, true);
                            intent.putExtra(HomepageUtils.walletVerticalTag, true);
                            intent.putExtra(HomepageUtils.verticalThankYouKey,getArguments().getString("thankyouurl"));
                            getActivity().sendBroadcast(intent);
                            closeActivity();
                            return true;
                        }


                        Uri uri = Uri.parse(url);
                        // A path containing jdext.php closes the activity instead of loading in
                        // place. Any other web URL continues below.
                        if (uri.getPath() == null || !uri.getPath().contains("jdext.php")) {

                            // cnfrmpg=1 marks the confirmation page. The header switches to the
                            // confirmationheader argument when it is not empty, the header bar
                            // hides, and the URL is reloaded with app parameters added by
                            // HomepageUtils.appendAppParams, which consumes the original
                            // navigation.
                            if (url.contains("cnfrmpg=1")) {
                                paymentConfirmed = true;
                                if (getArguments().getString("confirmationheader", "").trim().length() > 0) {
                                    titleView.setText(Html.fromHtml(getArguments().getString("confirmationheader")));
                                }

                                if (headerLayout != null) {
                                    headerLayout.setVisibility(View.GONE);
                                }
                                view.loadUrl(HomepageUtils.appendAppParams(url, context));

                                return true;
                            }


                            // Ordinary web pages load in place, and the spinner shows until
                            // onPageFinished hides it.
                            pageProgressBar.setVisibility(View.VISIBLE);


                            return false;

                        } else {

                            if (getActivity() != null) {
                                closeActivity();
                            }

                        }


                    } catch (Exception e) {
                        // Any exception here falls through to return false, so the WebView loads
                        // the URL itself.
                        e.printStackTrace();
                    }


                } else if (url.startsWith("intent://")) {
                    try {
                        Intent intent = new Intent();
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            restrictToBrowsable(intent);
                            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                context.startActivity(intent);
                            } else if (intent.hasExtra("browser_fallback_url")
                                    && intent.getStringExtra("browser_fallback_url") != null
                                    && intent.getStringExtra("browser_fallback_url").trim().length() > 0) {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl.contains("openexternal=1")) {
                                    Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    context.startActivity(externalIntent);
                                } else {
                                    view.loadUrl(fallbackUrl);
                                }
                            }
                            return true;
                        }
                    } catch (URISyntaxException e) {
                    }
                }
                return false;
            }


        };

        webView.setWebViewClient(webViewClient);

        // postcall chooses a POST of the postdata argument, encoded in the platform default
        // charset, to the url argument; without it the page is a plain GET.
        if (getArguments().getBoolean("postcall", false)) {
            byte[] postData = getArguments().getString("postdata").getBytes();
            webView.postUrl(getArguments().getString("url"), postData);
        } else {
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    /**
     * Narrows a parsed intent so only activities that accept browsable links can receive it. It
     * adds the BROWSABLE category, clears any explicit component and selector that would bypass
     * that filter, and strips every URI permission grant flag. The same intent is changed and
     * returned.
     */
    private static Intent restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Copies the JSON config into fragment arguments. optString gives an empty string for a
     * missing key, and postcall defaults to false. endurls stays a string here and is parsed in
     * onViewCreated.
     */
    public static PaymentWebFragment newInstance(JSONObject json) {
        PaymentWebFragment fragment = new PaymentWebFragment();
        Bundle args = new Bundle();
        args.putString("url", json.optString("url"));
        args.putString("header", json.optString("header"));
        args.putString("hideheader", json.optString("hideheader"));
        args.putString("postdata", json.optString("postdata"));
        args.putString("endurls", json.optString("endurls"));
        args.putString("thankyouurl", json.optString("thankyouurl"));
        args.putBoolean("postcall", json.optBoolean("postcall", false));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only inflates the layout; the views are looked up in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_web_fragment, container, false);
    }

    /**
     * Clears and destroys the main WebView. Any exception, for example when the WebView was never
     * set, is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Looks up the views, applies the header arguments, wires the close button to the cancel
     * dialog and parses the end URLs. configureWebView is called last because it depends on all of
     * these.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        popupContainer = view.findViewById(R.id.popup_contain);
        titleView = (TextView) view.findViewById(R.id.header_title);
        messageView = (TextView) view.findViewById(R.id.message);
        headerLayout = view.findViewById(R.id.header_layout);
        popupContainer = (FrameLayout) view.findViewById(R.id.popup_contain);


        if (getArguments().getBoolean("restart", false)) {
            messageView.setText("");
        }
        messageView.setText("");
        // The header argument is trimmed and URL-decoded as UTF-8, so 'Pay%20Now' becomes 'Pay
        // Now'. If decoding throws, title keeps the raw trimmed value and the header view is left
        // unchanged.
        if (getArguments().getString("header", "").trim().length() > 0) {
            title = getArguments().getString("header", "").trim();
            try {
                title = URLDecoder.decode(title, "UTF-8");
                titleView.setText(title);
            } catch (Exception e) {
            }
        }

        // A hideheader value of "1" hides the header bar. Any other value, including the empty
        // default from newInstance, shows it.
        if (getArguments().containsKey("hideheader") && getArguments().getString("hideheader") != null && getArguments().getString("hideheader").equals("1")) {
            headerLayout.setVisibility(View.GONE);

        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pageProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_page);

        // The close icon asks for confirmation through showCancelDialog instead of closing at
        // once.
        AppCompatImageView title_cancel_close = (AppCompatImageView) view.findViewById(R.id.title_cancel_close);
        title_cancel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
        webView = view.findViewById(R.id.webview);


        try {
            // Index 0 is the success marker and index 1 the failure marker; any later entries are
            // ignored. '.*' is stripped so a pattern becomes a plain substring, and 'done.*'
            // becomes 'done'. Empty or invalid JSON leaves both markers empty.
            endUrls = new JSONArray(getArguments().getString("endurls"));
            if (endUrls.length() > 0) {
                for (int i = 0; i < endUrls.length(); i++) {
                    if (i == 0) {
                        successEndUrl = endUrls.optString(i).replace(".*", "");
                    } else if (i == 1) {
                        failureEndUrl = endUrls.optString(i).replace(".*", "");
                    }
                }
            }

        } catch (JSONException e) {
        }


        // Must come after the views, the title and the markers are set.
        configureWebView();


    }


    /**
     * Finishes the host activity with a slide-down exit animation, and does nothing once detached.
     * End-URL matches, jdext.php pages and the cancel dialog all call it.
     */
    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.hold,
                    R.anim.slide_out_down);
        }


    }


    /**
     * Shows the WebView once progressValue reaches 30, using the same minkasu preference rule as
     * onPageFinished. Lower values are ignored, and errors are swallowed.
     */
    public void revealWebView(int progressValue) {
        if (progressValue >= 30) {
            try {
                if (minkasuActive) {
                    if (!PrefUtil.getBooleanDefault(VectorApp.getInstance(), "minkasuenable", Boolean.FALSE)) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Builds a popup WebView for a new-window request and gives it the shared URL-routing client.
     * It is added on top in popupContainer and handed back through the WebViewTransport in
     * resultMsg. sendToTarget must come after setWebView so the platform loads the new window into
     * this view.
     */
    public void createChildWindow(Message resultMsg) {

        final WebView newWebView = new WebView(context);
        newWebView.setVerticalScrollBarEnabled(false);
        newWebView.setHorizontalScrollBarEnabled(false);

        newWebView.setWebViewClient(webViewClient);
        newWebView.setWebChromeClient(new InAppChromeClient(getActivity(), getActivity(), progressBar, false, 5, newWebView));
        WebSettings inerSettings = newWebView.getSettings();
        inerSettings.setJavaScriptEnabled(true);
        newWebView.getSettings().setSaveFormData(false);
        newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupContainer.addView(newWebView);

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);


        newWebView.setVisibility(View.VISIBLE);

        // Now send the message
        resultMsg.sendToTarget();

    }

    /**
     * Shows a confirm dialog that can't be dismissed by tapping outside it. On Yes, it broadcasts
     * a failed, cancelled result when endUrls has entries, then closes; otherwise it only closes.
     * Cancel only dismisses the dialog.
     */
    public void showCancelDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppTheme_NoActionBar_Fullscreen);


        alert.setCancelable(false);
        alert.setMessage("Do you really want to cancel the transaction ?");

        alert.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                if (endUrls != null && endUrls.length() > 0) {
                    if (getActivity() != null) {
                        Intent intent = new Intent("paymentreceoverintent");
                        intent.setPackage(getActivity().getPackageName());
                        intent.putExtra(HomepageUtils.walletPaymentSuccessKey, false);
                        intent.putExtra(HomepageUtils.jdWalletCancelKey, true);
                        intent.putExtra(HomepageUtils.walletVerticalTag, true);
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

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        dialog.dismiss();
                    }
                });
        alert.show();


    }


    /**
     * Shows OtpDialogFragment with the otp in its arguments, but only when the host is an
     * AppCompatActivity. Errors while showing it are swallowed.
     */
    public void showOtpDialog(String otp) {
        try {

            OtpDialogFragment otpDialogFragment = new OtpDialogFragment();
            Bundle args = new Bundle();
            args.putString("otp", otp);
            otpDialogFragment.setArguments(args);
            if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
                otpDialogFragment.show((((AppCompatActivity) getActivity()).getSupportFragmentManager()), "paymentactivity");
            }
        }catch (Exception e){

        }

    }

    /**
     * Writes the OTP into the page field with id 'orignipdef' only after onPageFinished has set
     * stateDone. Earlier calls are dropped, not queued. The script load is posted with
     * runOnUiThread because WebView calls must run on the UI thread.
     */
    public void setOtpValue(final String otp) {


        try {
            if (pageState == stateDone) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote turns the OTP into a quoted, escaped JavaScript string
                        // literal, so 123456 becomes "123456" and any quotes or backslashes stay
                        // inside the literal.
                        webView.loadUrl("javascript:document.getElementById('orignipdef').value=" + JSONObject.quote(otp));
                    }
                });


            }
        } catch (Exception e) {

        }
    }


}
