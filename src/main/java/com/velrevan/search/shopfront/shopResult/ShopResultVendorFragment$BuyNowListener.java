/*
 * Click handler that hands a stored guarantee JSON to the fragment's handleJdGuarantee. Before
 * that it shows the fragment's progress dialog if it is not already up, and it records a
 * "rspg"/"jdbuynow" guarantee click with the search city read from Prefs.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.Prefs;

import org.json.JSONObject;

class ShopResultVendorFragment$BuyNowListener
        implements View.OnClickListener {
    final JSONObject guarantee;
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$BuyNowListener(ShopResultVendorFragment shopResultVendorFragment, JSONObject guarantee) {
        this.fragment = shopResultVendorFragment;
        this.guarantee = guarantee;
    }

    @Override
    public final void onClick(View view) {
        if (!this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.show();
        }
        // A tracking exception is only printed, so the handoff below still runs.
        try {
            this.fragment.searchTracker.trackGuaranteeClick("rspg", "jdbuynow", Prefs.getDecryptedString(this.fragment.context, Prefs.searchCity));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.fragment.handleJdGuarantee(this.guarantee);
    }
}
