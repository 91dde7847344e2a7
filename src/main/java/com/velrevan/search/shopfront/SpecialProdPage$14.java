/*
 * Opens the Shopvideo screen for the product at the page's current position. First it copies the
 * product's display name, total ratings and star value into preferences under the com_head_* keys,
 * with the verified flag set to "0". Then it passes the video URI, product id and name, the
 * readReview flag captured at construction, and shopCase, shopSType, shopAsFlag, shopEnFlag and
 * shopEnId in the intent.
 */
package com.velrevan.search.shopfront;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

class SpecialProdPage$14 implements View.OnClickListener {
    final boolean val$readReview;
    final SpecialProdPage this$0;

    SpecialProdPage$14(SpecialProdPage this$0, boolean readReview) {
        this.this$0 = this$0;
        this.val$readReview = readReview;
    }

    @Override
    public void onClick(View v) {
        // A product without a "rating" object throws here, and that is only printed. The video
        // screen still opens with whatever header keys were written before the failure.
        try {
            Prefs.putString2(this.this$0.context, "com_head_name", this.this$0.productJson.optJSONObject(this.this$0.position).optString("displayname"));
            Prefs.putString2(this.this$0.context, "com_head_rat", this.this$0.productJson.optJSONObject(this.this$0.position).optJSONObject("rating").optString("totratings"));
            Prefs.putString2(this.this$0.context, "com_head_verified", "0");
            Prefs.putString2(this.this$0.context, "com_head_star", this.this$0.productJson.optJSONObject(this.this$0.position).optJSONObject("rating").optString("star"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = new Intent(this.this$0.context, Shopvideo.class);
        i.putExtra("readreview", this.val$readReview);
        i.putExtra("JD_URI", this.this$0.productJson.optJSONObject(this.this$0.position).optString("pavideo"));
        i.putExtra("productID", this.this$0.productJson.optJSONObject(this.this$0.position).optString("id"));
        // The name extra reads the field named by the page's nameKey, while the preference header
        // above always reads "displayname".
        i.putExtra("productName", this.this$0.productJson.optJSONObject(this.this$0.position).optString(this.this$0.nameKey));
        i.putExtra(LocalList.shopCaseKey, this.this$0.shopCase);
        i.putExtra(LocalList.shopSTypeKey, this.this$0.shopSType);
        i.putExtra(LocalList.shopAsFlagKey, this.this$0.shopAsFlag);
        i.putExtra(LocalList.shopEnFlagKey, this.this$0.shopEnFlag);
        i.putExtra(LocalList.shopEnIdKey, this.this$0.shopEnId);
        i.setFlags(335544320);
        this.this$0.startActivity(i);
        this.this$0.overridePendingTransition(2131034181, 2131034182);
    }
}
