/*
 * Supplies the footer view that SwipeRefreshView shows when the list is pulled up. The constructor
 * flag picks either a last-page layout or a normal one carrying a "Pull up to view next page"
 * hint. The show, hide, scrollTo and setOffset callbacks are empty, so the footer does not react
 * while it is pulled.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.HeaderLayoutHelper;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.ViewHolderBase;

public class ProductFooterAdapter extends ViewHolderBase {

    private TextView pageHint;
    boolean isLastPage = false;

    public ProductFooterAdapter(Context context,boolean isLastPage) {
        super(context);
        this.isLastPage = isLastPage;
    }

    @Override
    public View getView() {
        View footer;
        if(isLastPage){
            footer =  inflater.inflate(R.layout.product_detail_footer_last_page, null, false);

        }else {
            footer = inflater.inflate(R.layout.product_detail_footer, null, false);
            pageHint = (TextView) footer.findViewById(R.id.page_hint);
            pageHint.setText("Pull up to view next page");
        }
        // The view is measured before it is returned; inflater comes from ViewHolderBase, and
        // pageHint is only set on the non-last-page path.
        HeaderLayoutHelper.measureView(footer);
        footer.getMeasuredHeight();

        return footer;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void scrollTo(int y) {

    }

    @Override
    public void setOffset(int offset) {

    }
}
