/*
 * Measures a header or footer view before it is laid out, so that its measured height is known
 * to the pull-up/pull-down layout that shows it.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

import android.view.View;
import android.view.ViewGroup;

public class HeaderLayoutHelper {

    /**
     * Width follows the view's own layout width; height is exact when the layout gives a fixed
     * one, else the view takes the height it wants.
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }
}
