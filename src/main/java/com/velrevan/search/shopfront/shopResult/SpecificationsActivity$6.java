/*
 * Opens the product review page with showFrRat set to true, unlike SpecificationsActivity$5, and
 * with a left-to-right slide. The product's name, rating count and star value are first written to
 * Prefs under com_head_* keys. The review activity is started only if ConnectionDetector says the
 * device is connected, and it receives the product name and id as extras. A vendorForm extra on
 * this screen's own intent makes it finish after the launch.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class SpecificationsActivity$6 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.SpecificationsActivity owner;
    final org.json.JSONObject productJson;

    SpecificationsActivity$6(com.velrevan.search.shopfront.shopResult.SpecificationsActivity specificationsActivity,
                            org.json.JSONObject productJson) {
        this.owner = specificationsActivity;
        this.productJson = productJson;
    }

    @Override public void onClick(android.view.View view) {
        com.velrevan.search.shopfront.shopResult.SpecificationsActivity activity = owner;
        org.json.JSONObject productJson = this.productJson;
        try {
            // The header fields are saved in their own try block, so a missing productDetail object
            // does not block the navigation below. A missing rating object stores empty rating
            // values. Verified is always "0".
            com.velrevan.search.Prefs.putString(activity.context, "com_head_name", productJson.optJSONObject("productDetail").optString("displayname"));
            org.json.JSONObject rating = productJson.optJSONObject("productDetail").optJSONObject("rating");
            if (rating == null) rating = new org.json.JSONObject();
            com.velrevan.search.Prefs.putString(activity.context, "com_head_rat", rating.optString("totratings"));
            com.velrevan.search.Prefs.putString(activity.context, "com_head_verified", "0");
            com.velrevan.search.Prefs.putString(activity.context, "com_head_star", rating.optString("star"));
        } catch (Exception e) { e.printStackTrace(); }
        try {
            // getInstance's result is thrown away, and the check itself is static. Offline taps
            // are silently ignored.
            com.velrevan.search.networkclasses.ConnectionDetector.getInstance();
            if (com.velrevan.search.networkclasses.ConnectionDetector.isConnected()) {
                android.content.Intent intent = new android.content.Intent(activity.context, com.velrevan.search.progress.MovieMoreReviewPage.class);
                intent.putExtra("showProdRev", true);
                intent.putExtra("showFrRat", true);
                // This line depends on productDetail too. If that object is absent, the null from
                // optJSONObject makes it throw, and the catch drops the navigation.
                intent.putExtra("productName", productJson.optJSONObject("productDetail").optString("displayname"));
                intent.putExtra("productID", productJson.optJSONObject("productDetail").optString("id"));
                // CLEAR_TOP reuses an existing MovieMoreReviewPage in the task by closing the
                // activities above it, rather than adding another copy.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(com.velrevan.search.R.anim.slide_in_left, com.velrevan.search.R.anim.slide_out_right);
                // The specifications screen closes only when it was opened with vendorForm true.
                // Otherwise, back returns to it from the review page.
                if (activity.getIntent().getBooleanExtra("vendorForm", false)) activity.finish();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
