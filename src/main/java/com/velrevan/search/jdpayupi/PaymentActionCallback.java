/*
 * Callback through which a payment flow reports cancel, retry or completion, and a request to
 * leave the flow while its dialog is up.
 */
package com.velrevan.search.jdpayupi;

import android.app.Dialog;

public interface PaymentActionCallback {

    void onPaymentCancelled();

    void onPaymentRetry();

    void onPaymentDone();

    /** The user asked to leave while dialog is showing; screens that confirm first override it. */
    default void onExitRequested(Dialog dialog) {
    }
}
