/*
 * Shows the review tab. It puts the page's own contentView field into the tab container and swaps
 * the label styling: btn_review gets the first color, a visible divider and typeface style 1,
 * while btn_desc gets the other color, a hidden divider and style 0.
 */
package com.velrevan.search.shopfront;

import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.utils.DeprecatedAPIHandler;

class SpecialProdPage$24 implements View.OnClickListener {
    final SpecialProdPage this$0;

    SpecialProdPage$24(SpecialProdPage this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Removing all children first keeps exactly one tab body in the container and frees the
        // view to be re-added.
        this.this$0.tabContainer.removeAllViews();
        this.this$0.tabContainer.addView(this.this$0.contentView);
        ((TextView) this.this$0.findViewById(R.id.btn_desc)).setTextColor(DeprecatedAPIHandler.getColorCompat(this.this$0.context, 2131624093));
        ((TextView) this.this$0.findViewById(R.id.btn_review)).setTextColor(DeprecatedAPIHandler.getColorCompat(this.this$0.context, 2131623952));
        this.this$0.findViewById(R.id.btn_desc_divider).setVisibility(View.GONE);
        this.this$0.findViewById(R.id.btn_review_divider).setVisibility(View.VISIBLE);
        ((TextView) this.this$0.findViewById(R.id.btn_desc)).setTypeface(null, 0);
        ((TextView) this.this$0.findViewById(R.id.btn_review)).setTypeface(null, 1);
    }
}
