// Stand-in for PayU's PayUWebChromeClient (com.payu.custombrowser), which no registry serves: the
// bank page's WebChromeClient, a plain WebChromeClient here.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {

    private final Bank bank;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }
}
