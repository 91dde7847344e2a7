/*
 * Click handler for a vendor row. When offline it shows a toast and does nothing else. When online
 * it tracks a detail view for the vendor docId and opens DetailPage with the search keyword, row
 * position, request URL, page count and the fragment's shop parameters. A copy of the raw result
 * list is handed over through DetailPage's static holder. Product extras are added only when
 * productJson carries a non-empty "productDetail" object.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;

class ShopResultVendorFragment$ShopResultVendorAdapter$ItemClickListener
        implements View.OnClickListener {
    final ShopResultVendorFragment.ShopResultVendorAdapter this$1;
    final ShopResultModel model;
    final int position;

    ShopResultVendorFragment$ShopResultVendorAdapter$ItemClickListener(ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter, ShopResultModel shopResultModel, int position) {
        this.this$1 = shopResultVendorAdapter;
        this.model = shopResultModel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ConnectionDetector.getInstance();
        if (!ConnectionDetector.isConnected()) {
            LocalList.showToast(this.this$1.fragment.context, "Your Internet connection is unstable, Please try again later.");
        } else {
            // This stays empty if formatting fails, and the "date" extra is then left out.
            String string = "";
            try {
                long l = System.currentTimeMillis();
                Time time = new Time();
                time.set(l);
                // Today's local date as a four-digit year, month and day joined by hyphens.
                string = time.format("%Y-%m-%d");
            }
            catch (Exception e) {
            }
            try {
                // Tracking errors are only printed, so navigation still happens.
                this.this$1.fragment.searchTracker.trackSearch(this.model.docId, "", SearchTracker.detailLabel, "6", "0");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this.this$1.fragment.context, DetailPage.class);
            intent.putExtra("shoponline", false);
            intent.putExtra("frmresultPage", true);
            intent.putExtra("search", this.this$1.fragment.keyword);
            // The position is sent as a String, not an int.
            intent.putExtra("pos", String.valueOf(this.position));
            intent.putExtra("uritodetail", this.this$1.fragment.requestUrl);
            intent.putExtra("pagcount", this.this$1.fragment.totalPages);
            // A new ArrayList copies the fragment's jsonResults, so later changes to that list do
            // not alter what DetailPage reads. It is set before startActivity so it is in place
            // when the page opens.
            DetailPage.ResultDetailPageDataHolder.setItems(new ArrayList<String>(this.this$1.fragment.jsonResults));
            try {
                if (string != null && string.trim().length() > 0) {
                    intent.putExtra("date", string);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The five shop parameters are copied from fragment fields under LocalList's key
            // constants.
            intent.putExtra(LocalList.shopCaseKey, this.this$1.fragment.caseParam);
            intent.putExtra(LocalList.shopSTypeKey, this.this$1.fragment.stypeParam);
            intent.putExtra(LocalList.shopAsFlagKey, this.this$1.fragment.asFlag);
            intent.putExtra(LocalList.shopEnFlagKey, this.this$1.fragment.enFlag);
            intent.putExtra(LocalList.shopEnIdKey, this.this$1.fragment.enId);
            // This needs the key, a non-null object and at least one entry; otherwise the
            // shop-specific extras, including the row's price, are left out.
            if (this.this$1.fragment.productJson.has("productDetail") && this.this$1.fragment.productJson.optJSONObject("productDetail") != null && this.this$1.fragment.productJson.optJSONObject("productDetail").length() > 0) {
                intent.putExtra("productJson", this.this$1.fragment.productJson.toString());
                intent.putExtra("isshop", true);
                intent.putExtra("shpcatid", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("catid"));
                intent.putExtra("shpprice", this.model.price);
            }
            if (this.this$1.fragment.productJson.optString("catid") != null && !this.this$1.fragment.productJson.optString("catid").isEmpty() && !this.this$1.fragment.productJson.optString("catid").equalsIgnoreCase("null")) {
                intent.putExtra("bestdeal_show_multi_cat", this.this$1.fragment.showMultiCat);
            } else {
                intent.putExtra("bestdeal_show_multi_cat", this.this$1.fragment.showMultiCat);
            }
            intent.putExtra("skiptodealers", this.this$1.fragment.skipDealers);
            this.this$1.fragment.context.startActivity(intent);
            // overridePendingTransition must come right after startActivity to set the transition,
            // here from two animation resources.
            this.this$1.fragment.activity.overridePendingTransition(2131034178, 2131034179);
        }
    }
}
