// Stand-in for PayU's Bank (com.payu.custombrowser), which no registry serves: the custom browser's
// handle on the bank page, keeping the post data that magic retry re-posts (URL -> data).
package com.payu.custombrowser;

import java.util.HashMap;
import java.util.Map;

public class Bank {

    private final Map<String, String> magicRetryUrls = new HashMap<>();

    public void setMagicRetry(Map<String, String> urls) {
        magicRetryUrls.clear();
        magicRetryUrls.putAll(urls);
    }
}
