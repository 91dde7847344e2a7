/*
 * Makes an image view square: its height is forced to equal the width it measured.
 */
package com.velrevan.search.resultpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The normal measure runs first so the width respects the parent's spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = this.getMeasuredWidth();

        // The measured width is reused as height, e.g. a 240-pixel-wide view becomes 240 by 240,
        // whatever height spec it got.
        setMeasuredDimension(getMeasuredWidth(), width);
    }

}
