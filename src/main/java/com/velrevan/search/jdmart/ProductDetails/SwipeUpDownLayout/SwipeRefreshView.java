/*
 * The pull-down/pull-up layout that the product pages place in their layouts. Its pull handling
 * (header and footer views from SwipeViewBase/ViewHolderBase adapters, finished pulls reported to
 * SwipeLoadListener/SwipeRefreshListener) is called only by ProductDetailFragment2,
 * SimilarProductsFragment and ProductGalleryFragment, which are not in the build yet; until then
 * it is a plain vertical layout, as nothing in the build calls a member of it.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeRefreshView extends LinearLayout {

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
