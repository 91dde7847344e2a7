/*
 * Click handler for the get-quotes action. It records a guarantee click whose label depends on
 * whether the product has a guarantee. Then it opens GetLowestPrice with the product's name,
 * display name, star, rating count, id and category id, all taken from productJson's
 * "productDetail" object. Any exception while building the intent is printed, and no screen opens.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.GetLowestPrice;

class ShopResultVendorFragment$ShopResultVendorAdapter$GetQuotesListener
        implements View.OnClickListener {
    final ShopResultVendorFragment.ShopResultVendorAdapter this$1;

    ShopResultVendorFragment$ShopResultVendorAdapter$GetQuotesListener(ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter) {
        this.this$1 = shopResultVendorAdapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Tracking has its own try block, so a failure there still lets the intent be built.
            try {
                if (LocalList.hasJdGuarantee(this.this$1.fragment.productJson)) {
                    this.this$1.fragment.searchTracker.trackGuaranteeClick("rspg", "getquotes", Prefs.getDecryptedString(this.this$1.fragment.context, Prefs.searchCity));
                } else {
                    this.this$1.fragment.searchTracker.trackGuaranteeClick("rspg_wo", "getquotes", Prefs.getDecryptedString(this.this$1.fragment.context, Prefs.searchCity));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this.this$1.fragment.context, GetLowestPrice.class);
            intent.putExtra("productName", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("name"));
            intent.putExtra("productDisplayName", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("displayname"));
            // optJSONObject returns null when "productDetail" or its "rating" object is missing,
            // so the following call throws and the outer catch skips startActivity.
            intent.putExtra("productStar", this.this$1.fragment.productJson.optJSONObject("productDetail").optJSONObject("rating").optString("star"));
            intent.putExtra("productRatings", this.this$1.fragment.productJson.optJSONObject("productDetail").optJSONObject("rating").optString("totratings"));
            intent.putExtra("productId", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("id"));
            intent.putExtra("productCatID", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("catid"));
            // This extra comes from the fragment's productDetail field, not from productJson.
            intent.putExtra("national_catid", this.this$1.fragment.productDetail.optString("national_catid"));
            this.this$1.fragment.context.startActivity(intent);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
