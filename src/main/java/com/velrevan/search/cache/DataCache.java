package com.velrevan.search.cache;

/**
 * State of a payment made in the web view: whether it completed, and whether the page should be
 * reloaded (the success url lacks reload=0) once the user leaves the thank-you page.
 */
public class DataCache {

    private boolean paymentCompleted;
    private boolean reloadPending;

    public void updateState(boolean paymentCompleted, boolean reloadPending) {
        this.paymentCompleted = paymentCompleted;
        this.reloadPending = reloadPending;
    }

    public void onPaymentCompleted(boolean paymentCompleted, boolean reloadPending) {
        updateState(paymentCompleted, reloadPending);
    }

}
