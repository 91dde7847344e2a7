// Stand-in for the payment SDK's PaymentWebHelper (the two-factor payment authentication that a
// payment SDK attaches to the bank page's WebView, configured by the "minkasujson" the payment
// screen receives), which no registry serves. It keeps the configuration and attaches nothing to
// the page: the bank page's own authentication stays in charge, and nothing here reports a payment
// as authorised or done.
package com.velrevan.search.v1;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public class PaymentWebHelper {

    private final Activity activity;
    private final WebView webView;
    private JSONObject config;

    public PaymentWebHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Takes the SDK's configuration (merchant and customer data); no authentication is offered. */
    public void init(JSONObject config) {
        this.config = config;
    }
}
