package com.velrevan.search.contacts;

/**
 * Contact, rating and upload events of the contact picker and sync. Each screen that implements
 * it overrides the events under the names it handles; the others stay no-ops, so the methods are
 * defaults.
 */
public interface ContactsCallback {

    default void onContactSelected(String name, String number) {
    }

    default void onContactSelected(String name, String number, String source) {
    }

    default void onContactsSelected(String phones, String stdCode) {
    }

    default void onContactAdded(String name, String number) {
    }

    default void onContactRemoved(String name, String number) {
    }

    default void onContactUpdated(String name, String number) {
    }

    default void onContactsChanged(String name, String number) {
    }

    default void onContactsUpdate(String first, String last) {
    }

    default void onContactsUpdate(String screenType, String contactList, String json) {
    }

    default void onContactsResult(String first, String second, String third) {
    }

    default void onContactsSynced(String listType, String catCount, String playStoreRating) {
    }

    default void onContactsRefreshed(String action, String value) {
    }

    default void onContactError(String message, String detail) {
    }

    default void onContactsError(String message, String detail) {
    }

    default void onContactsFailed(String name, String number) {
    }

    default void onRatingSubmitted(String catId, String rating) {
    }

    default void onRatingReason(String ratingReason, String type) {
    }

    default void onUploadSuccess(String jsonResponse, String docId) {
    }

    default void onUploadError(String message, String docId, String requestType) {
    }

    default void onResult(String result, String jsonObject, String flag) {
    }

    default void onValueUpdated(String first, String second) {
    }

    default void onStatusChanged(String result, String flag) {
    }

    default void onValueAdded(String first, String second) {
    }

    default void onBookResult(String bookResult, String smsType) {
    }

    default void onShareResult(String shareResult, String flow) {
    }

    default void onPhoneSelected(String phoneNumber, String businessName, String catId) {
    }

    default void onReviewDeleted(String catId, String rating) {
    }
}
