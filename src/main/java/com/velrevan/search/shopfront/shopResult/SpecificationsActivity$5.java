/*
 * Opens the product review page from the specifications screen. It first saves the product's
 * header fields into Prefs under com_head_* keys, in a try block of its own. Then, only when
 * ConnectionDetector reports a connection, it starts MovieMoreReviewPage with the product name and
 * id, showProdRev true and showFrRat false, sliding in from the bottom. If this screen was opened
 * with the vendorForm extra set, it closes itself once the review page has been launched.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class SpecificationsActivity$5 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.SpecificationsActivity owner;
    final org.json.JSONObject productJson;

    SpecificationsActivity$5(com.velrevan.search.shopfront.shopResult.SpecificationsActivity specificationsActivity,
                            org.json.JSONObject productJson) {
        this.owner = specificationsActivity;
        this.productJson = productJson;
    }

    @Override public void onClick(android.view.View view) {
        com.velrevan.search.shopfront.shopResult.SpecificationsActivity activity = owner;
        org.json.JSONObject productJson = this.productJson;
        try {
            // The product header is stored in Prefs for the review screen. Verified is always
            // written as "0". A missing productDetail object aborts only this block and still
            // allows navigation. A missing rating object stores empty rating values.
            com.velrevan.search.Prefs.putString(activity.context, "com_head_name", productJson.optJSONObject("productDetail").optString("displayname"));
            org.json.JSONObject rating = productJson.optJSONObject("productDetail").optJSONObject("rating");
            if (rating == null) rating = new org.json.JSONObject();
            com.velrevan.search.Prefs.putString(activity.context, "com_head_rat", rating.optString("totratings"));
            com.velrevan.search.Prefs.putString(activity.context, "com_head_verified", "0");
            com.velrevan.search.Prefs.putString(activity.context, "com_head_star", rating.optString("star"));
        } catch (Exception e) { e.printStackTrace(); }
        try {
            // The value returned by getInstance is discarded, and connectivity is read through the
            // static isConnected. When offline, the tap does nothing and shows nothing.
            com.velrevan.search.networkclasses.ConnectionDetector.getInstance();
            if (com.velrevan.search.networkclasses.ConnectionDetector.isConnected()) {
                android.content.Intent intent = new android.content.Intent(activity.context, com.velrevan.search.progress.MovieMoreReviewPage.class);
                intent.putExtra("showProdRev", true);
                intent.putExtra("showFrRat", false);
                // productDetail is read again here. If it is missing, optJSONObject returns null,
                // this line throws, and the catch skips the launch.
                intent.putExtra("productName", productJson.optJSONObject("productDetail").optString("displayname"));
                intent.putExtra("productID", productJson.optJSONObject("productDetail").optString("id"));
                // With CLEAR_TOP, if a MovieMoreReviewPage is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(com.velrevan.search.R.anim.slide_in_bottom, com.velrevan.search.R.anim.slide_out_top);
                // finish comes after startActivity and the transition, so the review page is
                // already on its way when this screen closes. Without vendorForm, the
                // specifications screen stays on the back stack.
                if (activity.getIntent().getBooleanExtra("vendorForm", false)) activity.finish();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
