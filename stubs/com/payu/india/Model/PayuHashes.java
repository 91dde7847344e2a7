// Stand-in for PayU's PayuHashes (com.payu.india.Model), which no registry serves: holds the
// payment hash the merchant computed.
package com.payu.india.Model;

public class PayuHashes {

    private String paymentHash;

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }
}
