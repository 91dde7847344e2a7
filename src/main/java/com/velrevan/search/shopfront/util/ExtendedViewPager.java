package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.utils.TouchImageView;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A TouchImageView keeps the drag while it can pan that way. dx is negated the same way
        // ViewPager's own check does.
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canPanHorizontally(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
