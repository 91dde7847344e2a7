package com.velrevan.search.contacts;

/**
 * Told how a contact-sync request ended: a udid lookup that succeeded or failed, or a rating or
 * upload that failed.
 */
public interface ContactSyncCallback {
    void onRatingFailure(String failureMessage, String udid);

    void onUploadFailure(String failureMessage, String udid);

    void onUdidSuccess(String message, String udid, String tag);

    void onUdidFailure(String failureMessage, String udid);
}
