/*
 * Shows a web page inside a dialog fragment with an optional title bar and close button, and
 * controls how the dialog may be left. newInstance stores six string arguments. onViewCreated
 * reads them to set the header, configures the WebView with a chrome client, a JavaScript bridge
 * and a URL-routing client, and loads the start URL. The confirmed flag is shared between parts of
 * the code. The routing client sets it when a confirmation-page URL appears. The close button and
 * back key handlers read it, and ask before closing a transaction that is not yet confirmed.
 * onStart only sets the dialog window's animation.
 */
package com.velrevan.search.jsinterface;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.local.LocalList;

public class DialogFragmentForExternalWebView extends DialogFragment {

    private WebView webView;

    /**
     * Built in onViewCreated as an anonymous class. It reads getArguments() and confirmed on each
     * callback, not once at creation.
     */
    private WebViewClient webViewClient;
    private Handler handler;
    private RelativeLayout headerLayout;
    /**
     * The title view. It is set from the header argument and later replaced by the confirmation
     * header when a confirmation-page URL is routed.
     */
    TextView headerText;

    private String hideHeaderParam="hide_header=1";

    /**
     * Becomes true once a URL containing cnfrmpg=1 is routed. While it is false, closing a
     * transaction dialog asks the user first. onViewCreated resets it, so a recreated view starts
     * unconfirmed.
     */
    private boolean confirmed=false;


    /**
     * Each value goes into the arguments bundle under its own key, and the fragment framework
     * keeps that bundle across recreation. Later, hideheader, transaction and webviewhistory are
     * compared with "1" ignoring case, and confirmationheader is rendered as HTML.
     */
    public static DialogFragmentForExternalWebView newInstance(String url, String header,String confirmatiionHeader, String hideheader, String transaction,String webviewhistory) {
        DialogFragmentForExternalWebView hmf = new DialogFragmentForExternalWebView();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("header", header);
        args.putString("confirmationheader", confirmatiionHeader);
        args.putString("hideheader", hideheader);
        args.putString("transaction", transaction);
        args.putString("webviewhistory", webviewhistory);


        hmf.setArguments(args);
        return hmf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_for_external_web_view, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        handler = new Handler();

        headerText=(TextView)view.findViewById(R.id.txtHeader);

        headerLayout=(RelativeLayout)view.findViewById(R.id.rlHeader);

        // A fixed default title. It is passed to the JavaScript bridge when the header is hidden
        // or no usable header argument is given.
        String header="Justdial";

        // The header is hidden only when hideheader equals "1" ignoring case. A missing or blank
        // value fails the null and length checks and falls through to the visible-header path.
        if(getArguments().containsKey("hideheader")
                && getArguments().getString("hideheader")!=null
                && getArguments().getString("hideheader").trim().length()>0
                && getArguments().getString("hideheader").equalsIgnoreCase("1")){

            headerLayout.setVisibility(View.GONE);


        }else{
            if(getArguments().containsKey("header")
                    && getArguments().getString("header")!=null
                    && getArguments().getString("header").trim().length()>0){

                // The bridge gets the trimmed title, while the view shows the header argument as
                // given.
                header=getArguments().getString("header").trim();

                headerText.setText(getArguments().getString("header"));
            }

        }


        ImageButton btnClose=(ImageButton) view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For an unconfirmed transaction, the close button shows a prompt and returns, so
                // the dialog stays open until Ok is pressed. A confirmed transaction, or any
                // non-transaction dialog, closes at once.
                if(getArguments().getString("transaction").equalsIgnoreCase("1")){

                LocalList.logMessage("Devan here  transaction");
                
                if(!confirmed){


                        LocalList.logMessage("Devan here  transaction 123");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialog);
                    // Not cancelable, so only Ok or Cancel can end the prompt.
                    builder.setCancelable(false);
                    builder.setMessage("Do you really want to cancel the transaction ?");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            LocalList.logMessage("Devan here  transaction 1234");
                            // Ok closes the prompt first, then the hosting dialog if one is still
                            // attached.
                            dialog.dismiss();
                            if(getDialog()!=null){
                                getDialog().dismiss();

                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                    return;
                }
                    // A confirmed transaction with no attached dialog has nothing to dismiss.
                    if(getDialog()==null){
                        return;
                    }
                }


               getDialog().dismiss();


            }
        });




        final ProgressBar pbar = (ProgressBar) view.findViewById(R.id.external_dialog_pbar);



        confirmed=false;
        webView=(WebView) view.findViewById(R.id.external_dialog_webView);
        // JavaScript and DOM storage stay on for page scripts and the bridge below. File access is
        // off, so the page cannot load local files.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport with overview mode fits a wide page to the screen. Built-in zoom keeps
        // pinch gestures working while its on-screen buttons are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webView.getSettings().setGeolocationEnabled(true);
        // The chrome client receives this layout's progress bar.
        webView.setWebChromeClient(new WebChrome(getActivity(), getActivity(), pbar, null, null, false));


        webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Page JavaScript reaches the bridge under the name in LocalList.htmlViewerTag. The bridge
        // receives the start URL and the resolved title.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity(), getActivity(), "", "", getArguments().getString("url"), header), LocalList.htmlViewerTag);
        webViewClient = new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {

                LocalList.logMessage("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LocalList.logMessage("pagestarted");

            }

            // The fixed credential strings are sent only when the challenge host equals the start
            // URL's host, ignoring case. A missing start URL gives a null host, so every challenge
            // is then cancelled.
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                String startUrl = getArguments().getString("url");
                String startHost = startUrl != null ? Uri.parse(startUrl).getHost() : null;
                if (host != null && host.equalsIgnoreCase(startHost)) {
                    handler.proceed("HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD");
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    LocalList.logMessage("Devan web error" + description + " " + description + " " + errorCode);
                    // Errors whose description contains ERR_CACHE_MISS are logged without a toast.
                    // Any exception while reporting is swallowed.
                    if (!description.contains("ERR_CACHE_MISS")) {
                        LocalList.showToast(getActivity(), "Error occured! Please try again.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Always returns true, so the WebView never follows a URL by itself. tel: links open
            // the dialer, http and https links are routed below, and any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("Nila", "url=" + url);
                if (url.startsWith("tel:")) {
                    Intent sendIntent = new Intent(Intent.ACTION_DIAL);
                    sendIntent.setData(Uri.parse(url));
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can handle the dial intent, the ActivityNotFoundException is
                    // ignored and nothing happens.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    try {

                        // A URL containing jdext.php closes the dialog instead of loading
                        // anything.
                        if(url.contains("jdext.php")){
                           if(getDialog()!=null){
                               getDialog().dismiss();
                           }
                        }else{

                            // A URL containing cnfrmpg=1 marks the transaction confirmed. If a
                            // confirmation header was given, the title is swapped for it. The URL
                            // is then routed like any other.
                            if(url.contains("cnfrmpg=1")){

                                confirmed=true;

                                if(getArguments().containsKey("confirmationheader")
                                        && getArguments().getString("confirmationheader")!=null
                                        && getArguments().getString("confirmationheader").trim().length()>0){

                                    headerText.setText(Html.fromHtml(getArguments().getString("confirmationheader")));

                                }




                            }
                            // String.valueOf turns a missing start URL into the text "null", which
                            // parses to a null host, so every link then opens externally.
                            // Otherwise, a link whose host equals the start URL's host (ignoring
                            // case) loads in this WebView, and a link to any other host goes to an
                            // outside app via ACTION_VIEW.
                            String startHost = Uri.parse(String.valueOf(getArguments().getString("url"))).getHost();
                            if (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                                view.loadUrl(url);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }


                    } catch (Exception ex) {
                        // A failure while routing, for example no app for ACTION_VIEW, is printed,
                        // and the URL is not loaded.
                        ex.printStackTrace();
                    }
                }
                return true;
            }


        };

        webView.setWebViewClient(webViewClient);
        // The routing client is set before this load, so links and redirects from the first page
        // already go through it.
        webView.loadUrl(getArguments().getString("url"));



        // Back handling mirrors the close button, with one extra mode. For a non-transaction
        // dialog with webviewhistory "1", back walks the page history and closes the dialog only
        // when no history is left. Keys other than back return false and keep their default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface dialog,
                                 int keyCode, android.view.KeyEvent event) {
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    // Only the back key press itself is handled
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    } else {

                        LocalList.logMessage("Devan here  transaction 3767546754");
                        if(getArguments().getString("transaction").equalsIgnoreCase("1")){

                            LocalList.logMessage("Devan here  transaction");

                            // A confirmed transaction closes at once. Otherwise the same Ok/Cancel
                            // prompt as the close button appears, and the dialog stays open.
                            if(confirmed) {
                                if (getDialog() != null) {
                                    getDialog().dismiss();

                                }
                            }else{




                                LocalList.logMessage("Devan here  transaction 123");
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialog);
                                builder.setCancelable(false);
                                builder.setMessage("Do you really want to cancel the transaction ?");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        LocalList.logMessage("Devan here  transaction 1234");
                                        dialog.dismiss();
                                        if(getDialog()!=null){
                                            getDialog().dismiss();

                                        }

                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();


                            }

                            }else if(getArguments().getString("webviewhistory").equalsIgnoreCase("1")){

                                if(webView.canGoBack()){
                                    webView.goBack();

                                }else{
                                    if (getDialog() != null) {
                                        getDialog().dismiss();

                                    }

                                }

                        }else{
                        if (getDialog() != null) {
                            getDialog().dismiss();

                        }
                        }
                        // Every back press is consumed here, so it never reaches the dialog's own
                        // back handling.
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {

            // getDialog returns null when the fragment is embedded rather than shown as a dialog,
            // so the animation is applied only to a real dialog window.
            getDialog().getWindow().setWindowAnimations(R.style.MyAnimationSetUD);


        }



    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
