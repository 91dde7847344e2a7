/*
 * Shows the description tab. It swaps the content view captured at construction into the tab
 * container, then gives btn_desc the first color, a visible divider and typeface style 1, and
 * gives btn_review the other color, a hidden divider and style 0.
 */
package com.velrevan.search.shopfront;

import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.utils.DeprecatedAPIHandler;

class SpecialProdPage$23 implements View.OnClickListener {
    final View val$contentView;
    final SpecialProdPage this$0;

    SpecialProdPage$23(SpecialProdPage this$0, View contentView) {
        this.this$0 = this$0;
        this.val$contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // Clearing first leaves the container with only the new view. It also detaches the view if
        // it was already there, since adding a view that still has a parent throws.
        this.this$0.tabContainer.removeAllViews();
        this.this$0.tabContainer.addView(this.val$contentView);
        ((TextView) this.this$0.findViewById(R.id.btn_desc)).setTextColor(DeprecatedAPIHandler.getColorCompat(this.this$0.context, 2131623952));
        ((TextView) this.this$0.findViewById(R.id.btn_review)).setTextColor(DeprecatedAPIHandler.getColorCompat(this.this$0.context, 2131624093));
        this.this$0.findViewById(R.id.btn_desc_divider).setVisibility(View.VISIBLE);
        this.this$0.findViewById(R.id.btn_review_divider).setVisibility(View.GONE);
        ((TextView) this.this$0.findViewById(R.id.btn_desc)).setTypeface(null, 1);
        ((TextView) this.this$0.findViewById(R.id.btn_review)).setTypeface(null, 0);
    }
}
