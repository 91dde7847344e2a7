/*
 * Records a tap on a competitor link with SearchTracker.ClickTracker, passing the competitor's
 * source_dp and the stored search city. It then hands the url to an ACTION_VIEW intent so another
 * app can open it. The tracking call is wrapped separately, so if it throws, the url is still
 * opened.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class ShopResultVendorFragment$ShopResultVendorAdapter$6 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter adapter;
    final org.json.JSONObject productJson;
    final String competitorKey;
    final String url;

    ShopResultVendorFragment$ShopResultVendorAdapter$6(com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter,
                                                      org.json.JSONObject productJson, String competitorKey, String url) {
        this.adapter = shopResultVendorAdapter;
        this.productJson = productJson;
        this.competitorKey = competitorKey;
        this.url = url;
    }

    @Override public void onClick(View v) {
        try {
            com.velrevan.search.utils.SearchTracker.ClickTracker tracker = new com.velrevan.search.utils.SearchTracker.ClickTracker();
            // If the competitor entry for competitorKey is absent, optJSONObject yields null and
            // optString throws into the catch. An unsaved city is sent as an empty string.
            tracker.execute(com.velrevan.search.utils.SearchTracker.sourceClickLabel, productJson.optJSONObject("competitor").optJSONObject(competitorKey).optString("source_dp"), com.velrevan.search.Prefs.getStringOrDefault(adapter.fragment.context, com.velrevan.search.Prefs.searchCity, ""));
        } catch (Exception e) { e.printStackTrace(); }
        // Always runs after the tracking block, using the fragment's context to start the viewer.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        adapter.fragment.context.startActivity(intent);
    }
}
