/*
 * Click handler for a vendor row's buy action. For a priced item it shows the progress dialog and
 * saves the vendor's name, rating, verified flag and star to Prefs. It then opens the delivery
 * address flow when the mobile number is marked verified, and otherwise starts registration for a
 * result. Finally it records a buy-now guarantee click whose label depends on whether the product
 * has a guarantee.
 */
package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.ShoppingCommonCall;

class ShopResultVendorFragment$ShopResultVendorAdapter$BuyClickListener
        implements View.OnClickListener {
    final ShopResultVendorFragment.ShopResultVendorAdapter this$1;
    final ShopResultModel model;
    final int position;

    ShopResultVendorFragment$ShopResultVendorAdapter$BuyClickListener(ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter, ShopResultModel shopResultModel, int position) {
        this.this$1 = shopResultVendorAdapter;
        this.model = shopResultModel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Beyond the check noted below, any price starting with "0" is also rejected, so "0.50"
        // gets no response. The outer catch prints any exception and dismisses a dialog that is
        // showing.
        try {
            // Buying is only offered for items with a non-zero price
            if (this.model.price != null && !this.model.price.isEmpty() && this.model.price.length() > 0 && !this.model.price.equalsIgnoreCase("0") && !this.model.price.startsWith("0")) {
                if (!this.this$1.fragment.progressDialog.isShowing()) {
                    this.this$1.fragment.progressDialog.show();
                }

                // These values are saved before the branch below, so they are stored on both the
                // address and the registration path; a failure here is only printed.
                try {
                    Prefs.putString(this.this$1.fragment.context, "com_head_name", this.model.name);
                    Prefs.putString(this.this$1.fragment.context, "com_head_rat", this.model.rating);
                    Prefs.putString(this.this$1.fragment.context, "com_head_verified", this.model.verified);
                    Prefs.putString(this.this$1.fragment.context, "com_head_star", this.model.star);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The key must exist and read true; a missing key takes the registration path.
                if (Prefs.hasKey(this.this$1.fragment.context, Prefs.mobiVerified) && Prefs.getBooleanValue(this.this$1.fragment.context, Prefs.mobiVerified)) {
                    ShoppingCommonCall shoppingCommonCall = new ShoppingCommonCall(this.this$1.fragment.context);
                    // The progress dialog is passed on while still showing. If productJson has no
                    // "productDetail" object, optJSONObject returns null and the exception reaches
                    // the outer catch, which dismisses the dialog.
                    shoppingCommonCall.openDeliveryAddress(this.this$1.fragment.activity, this.this$1.fragment.progressDialog, this.this$1.fragment.productJson.optJSONObject("productDetail").optString("id"), this.model.docId, false, false);
                } else {
                    if (this.this$1.fragment.progressDialog != null && this.this$1.fragment.progressDialog.isShowing()) {
                        this.this$1.fragment.progressDialog.dismiss();
                    }
                    Intent intent = new Intent(this.this$1.fragment.context, RegisterPage.class);
                    intent.putExtra("returnTo", "shopResultBuy");
                    // The vendor docId is kept in Prefs as well as in the intent extras; the
                    // result comes back to the host activity with request code 1.
                    Prefs.putString(this.this$1.fragment.context, "com_docid", this.model.docId);
                    intent.putExtra("curDocId", this.model.docId);
                    intent.putExtra("curPid", this.this$1.fragment.productJson.optJSONObject("productDetail").optString("id"));
                    intent.putExtra("position", this.position);
                    ((Activity) this.this$1.fragment.context).startActivityForResult(intent, 1);
                }
                // "rspg" is chosen for products with a guarantee and "rspg_wo" for those without;
                // tracking errors are only printed.
                try {
                    if (LocalList.hasJdGuarantee(this.this$1.fragment.productJson)) {
                        this.this$1.fragment.searchTracker.trackGuaranteeClick("rspg", "buynow", Prefs.getDecryptedString(this.this$1.fragment.context, Prefs.searchCity));
                    } else {
                        this.this$1.fragment.searchTracker.trackGuaranteeClick("rspg_wo", "buynow", Prefs.getDecryptedString(this.this$1.fragment.context, Prefs.searchCity));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (this.this$1.fragment.progressDialog != null && this.this$1.fragment.progressDialog.isShowing()) {
                this.this$1.fragment.progressDialog.dismiss();
            }
        }
    }
}
