// Stand-in for PayU's PayUWebViewClient (com.payu.custombrowser), which no registry serves: the
// bank page's WebViewClient, a plain WebViewClient here (there is no custom browser to report to).
package com.payu.custombrowser;

import android.webkit.WebViewClient;

import com.payu.magicretry.MagicRetryFragment;

public class PayUWebViewClient extends WebViewClient {

    private final Bank bank;
    private final String merchantKey;

    public PayUWebViewClient(Bank bank, String merchantKey) {
        this.bank = bank;
        this.merchantKey = merchantKey;
    }

    public PayUWebViewClient(Bank bank, MagicRetryFragment magicRetryFragment, String merchantKey) {
        this(bank, merchantKey);
    }
}
