/*
 * Toggles the product at the page's current position on the server wishlist. With no connection it
 * only shows a toast. With a connection but no verified mobile, it starts RegisterPage for a
 * result with request code 999, passing returnTo "specialProdaddWishList" and position 0. When
 * verified, the button's tag chooses the request: "wishlist_orange" builds a type=3 URL and passes
 * false to requestWishlist, and any other tag builds a type=1 URL and passes true.
 */
package com.velrevan.search.shopfront;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

class SpecialProdPage$16 implements View.OnClickListener {
    final SpecialProdPage this$0;

    SpecialProdPage$16(SpecialProdPage this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        ConnectionDetector.getInstance();
        Context context = this.this$0.context;
        if (ConnectionDetector.isConnected()) {
            // Both checks are needed: the key must exist and also hold true, so a missing key
            // counts as unverified.
            if (Prefs.hasKey(this.this$0.context, Prefs.mobiVerified) && Prefs.getBooleanValue(this.this$0.context, Prefs.mobiVerified)) {
                if (this.this$0.wishlistButton.getTag() == "wishlist_orange") {
                    this.this$0.wishlistUrl = LocalList.baseUrl + "wishlist.php?type=3&mobile=" + Prefs.getDecryptedString(this.this$0.context, Prefs.userMobile) + "&pid=" + this.this$0.productJson.optJSONObject(this.this$0.position).optString("id") + LocalList.commonQueryParams;
                    this.this$0.requestWishlist(this.this$0.wishlistUrl, Boolean.valueOf(false));
                } else {
                    // The product name is Uri-encoded because spaces or ampersands in it would
                    // break the query string. The mobile and city are read decrypted from
                    // preferences.
                    this.this$0.wishlistUrl = new StringBuilder().append(LocalList.baseUrl).append("wishlist.php?type=1&pid=").append(this.this$0.productJson.optJSONObject(this.this$0.position).optString("id")).append("&pname=").append(Uri.encode(this.this$0.productJson.optJSONObject(this.this$0.position).optString("name"))).append("&vflag=32&mobile=").append(Prefs.getDecryptedString(this.this$0.context, Prefs.userMobile)).append("&city=").append(Prefs.getDecryptedString(this.this$0.context, Prefs.searchCity)).append(LocalList.commonQueryParams).toString();
                    this.this$0.requestWishlist(this.this$0.wishlistUrl, Boolean.valueOf(true));
                }
            } else {
                Intent intent = new Intent(this.this$0, RegisterPage.class);
                intent.putExtra("returnTo", "specialProdaddWishList");
                intent.putExtra("position", 0);
                this.this$0.startActivityForResult(intent, 999);
                this.this$0.overridePendingTransition(2131034181, 2131034182);
            }
        } else {
            LocalList.showToast(this.this$0.context, "Your Internet connection is unstable, Please try again later.");
        }
    }
}
