/*
 * Callback through which a payment flow reports cancel, retry or completion.
 */
package com.velrevan.search.jdpayupi;

public interface PaymentActionCallback {

    void onPaymentCancelled();

    void onPaymentRetry();

    void onPaymentDone();
}
