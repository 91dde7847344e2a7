/*
 * Handles a tap on a competitor entry in the vendor list. It first reports the click to
 * SearchTracker.ClickTracker with the competitor's source_dp and the saved search city. It then
 * opens the stored url through an ACTION_VIEW intent. Tracking sits in its own try block, so a
 * tracking failure does not stop the link from opening.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class ShopResultVendorFragment$ShopResultVendorAdapter$5 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter adapter;
    final org.json.JSONObject productJson;
    final String competitorKey;
    final String url;

    ShopResultVendorFragment$ShopResultVendorAdapter$5(com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter,
                                                      org.json.JSONObject productJson, String competitorKey, String url) {
        this.adapter = shopResultVendorAdapter;
        this.productJson = productJson;
        this.competitorKey = competitorKey;
        this.url = url;
    }

    @Override public void onClick(View v) {
        try {
            com.velrevan.search.utils.SearchTracker.ClickTracker tracker = new com.velrevan.search.utils.SearchTracker.ClickTracker();
            // A missing competitor object or key makes optJSONObject return null, so optString
            // throws and is caught. The city falls back to an empty string when none is saved.
            tracker.execute(com.velrevan.search.utils.SearchTracker.sourceClickLabel, productJson.optJSONObject("competitor").optJSONObject(competitorKey).optString("source_dp"), com.velrevan.search.Prefs.getStringOrDefault(adapter.fragment.context, com.velrevan.search.Prefs.searchCity, ""));
        } catch (Exception e) { e.printStackTrace(); }
        // Reached whatever happened to the tracking call. The activity is started from the
        // fragment's context.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        adapter.fragment.context.startActivity(intent);
    }
}
