// Stand-in for PayU's CustomBrowser (com.payu.custombrowser), which no registry serves. There is no
// PayU server here: opening the browser loads no bank page and reports the payment as failed, so no
// payment is made.
package com.payu.custombrowser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.custombrowser.bean.CustomBrowserConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBrowser {

    public void addCustomBrowser(Activity activity, CustomBrowserConfig config, final PayUCustomBrowserCallback callback) {
        final String response;
        try {
            response = new JSONObject()
                    .put("status", "failure")
                    .put("txnid", config.getTransactionID())
                    .put("key", config.getMerchantKey())
                    .put("error_Message", "No PayU server")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentFailure(response, response));
    }
}
