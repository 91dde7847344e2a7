/*
 * Share button handler. It records in preferences that the app has been shared, then opens a
 * system chooser titled "Share via". The chooser gets a link ending in the id inside the page's
 * productDetail object, plus the page's shareText.
 */
package com.velrevan.search.shopfront;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.referral.SearchClient;

class SpecialProdPage$15 implements View.OnClickListener {
    final SpecialProdPage this$0;

    SpecialProdPage$15(SpecialProdPage this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Prefs.putBoolean2(this.this$0.context, Prefs.appShared, Boolean.valueOf(true));
        new SearchClient(this.this$0.context);
        Context context = this.this$0.context;
        this.this$0.startActivity(Intent.createChooser(SearchClient.buildShareIntent("links.example/sh-"+this.this$0.productJson.optJSONObject("productDetail").optString("id"),this.this$0.shareText), "Share via").setFlags(268435456));
    }
}
