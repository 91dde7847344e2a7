/*
 * Click handler that records two clicks and then hands the stored guarantee JSON to the fragment's
 * handleJdGuarantee. The first click is a ClickTracker task with the guarantee page label and the
 * search city, or an empty string when no city is set. The second is a "rspg"/"jdbuynow" guarantee
 * click. The progress dialog is shown first unless it is already showing.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONObject;

class ShopResultVendorFragment$BuyNowTrackingListener
        implements View.OnClickListener {
    final JSONObject guarantee;
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$BuyNowTrackingListener(ShopResultVendorFragment shopResultVendorFragment, JSONObject guarantee) {
        this.fragment = shopResultVendorFragment;
        this.guarantee = guarantee;
    }

    @Override
    public final void onClick(View view) {
        if (!this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.show();
        }
        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.guaranteePageLabel, "ExampleShop", Prefs.getStringOrDefault(this.fragment.context, Prefs.searchCity, "")});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This tracker has its own try block, so a failure in the first one does not skip it.
        try {
            this.fragment.searchTracker.trackGuaranteeClick("rspg", "jdbuynow", Prefs.getDecryptedString(this.fragment.context, Prefs.searchCity));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.handleJdGuarantee(this.guarantee);
    }
}
