// Stand-in for PayU's PayUCustomBrowserCallback (com.payu.custombrowser), which no registry serves:
// how the custom browser reports the bank page and the payment's outcome to the app. The
// stand-in browser only ever reports a failure (CustomBrowser).
package com.payu.custombrowser;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.payu.magicretry.MagicRetryFragment;

public abstract class PayUCustomBrowserCallback {

    public void initializeMagicRetry(Bank bank, WebView webView, MagicRetryFragment magicRetryFragment) {
    }

    public void setCBProperties(WebView webView, Bank bank) {
    }

    public void onCBErrorReceived(int errorCode, String errorMessage) {
    }

    public void onBackApprove() {
    }

    /** The user kept the payment open after pressing back: the dialog just closes. */
    public void onBackDismiss() {
    }

    /** The back-key dialog the browser is about to show, for the app to adjust. */
    public void onBackButton(AlertDialog.Builder alertDialogBuilder) {
    }

    public void onPaymentTerminate() {
    }

    public void onPaymentSuccess(String payuResponse, String merchantResponse) {
    }

    public void onPaymentFailure(String payuResponse, String merchantResponse) {
    }
}
