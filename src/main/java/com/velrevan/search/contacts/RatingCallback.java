/*
 * Callback for a rating lookup, reporting a JSON response or an error, each passing along a
 * ContactSyncCallback.
 */
package com.velrevan.search.contacts;

import org.json.JSONObject;

public interface RatingCallback {
    void onRatingResponse(JSONObject response, String udid, String mobile, String sourceType, ContactSyncCallback callback);

    void onRatingError(String email, String name, String phone, ContactSyncCallback callback);
}
