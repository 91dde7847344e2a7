/*
 * Handles a click that opens MovieMoreReviewPage with both showProdRev and showFrRat set true, for
 * the product at the current position. Before launching, it saves the product header (name, total
 * ratings, star, verified "0") to preferences. The launch happens only while connected, and any
 * exception there is printed rather than thrown. When the page's own intent carries vendorForm
 * true, the page finishes after starting the review screen.
 */
package com.velrevan.search.shopfront;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.progress.MovieMoreReviewPage;

class SpecialProdPage$26 implements View.OnClickListener {
    final SpecialProdPage this$0;

    SpecialProdPage$26(SpecialProdPage this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Kept apart from the launch block so that a product without rating data still reaches the
        // review screen.
        try {
            Prefs.putString2(this.this$0.context, "com_head_name", this.this$0.productJson.optJSONObject(this.this$0.position).optString(this.this$0.nameKey));
            Prefs.putString2(this.this$0.context, "com_head_rat", this.this$0.productJson.optJSONObject(this.this$0.position).optJSONObject("rating").optString("totratings"));
            Prefs.putString2(this.this$0.context, "com_head_verified", "0");
            Prefs.putString2(this.this$0.context, "com_head_star", this.this$0.productJson.optJSONObject(this.this$0.position).optJSONObject("rating").optString("star"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                Intent intent = new Intent(this.this$0.context, MovieMoreReviewPage.class);
                intent.putExtra("showProdRev", true);
                intent.putExtra("showFrRat", true);
                // The productName extra reads "displayname", while the preference header above
                // uses the field named by nameKey, so the two can differ.
                intent.putExtra("productName", this.this$0.productJson.optJSONObject(this.this$0.position).optString("displayname"));
                intent.putExtra("productID", this.this$0.productJson.optJSONObject(this.this$0.position).optString("id"));
                intent.setFlags(335544320);
                this.this$0.startActivity(intent);
                this.this$0.overridePendingTransition(2131034178, 2131034179);
                if (this.this$0.getIntent().getBooleanExtra("vendorForm", false)) {
                    this.this$0.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
