package com.velrevan.search.marketplace.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid divider: each cell is kept spacing pixels from its right and bottom neighbours, and the gap
 * is drawn with the drawable when one is set, else with the colour.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    public static SpacingConfig spacingConfig = new SpacingConfig();

    private final int spacing;
    private final Paint paint = new Paint();
    private Drawable drawable;

    public DividerItemDecoration2(Context context, int spacing) {
        this.spacing = spacing;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDividerColor(int color) {
        setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spacing, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            drawGap(c, child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom() + spacing);
            drawGap(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacing);
        }
    }

    private void drawGap(Canvas c, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /** The spacing of the marketplace grids: one density-independent pixel, in pixels. */
    public static class SpacingConfig {

        public static int getSpacing() {
            return Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));
        }

        public static int create() {
            return getSpacing();
        }

        public static int defaultSpacing() {
            return getSpacing();
        }

        public static int defaultConfig() {
            return getSpacing();
        }

        public int defaultOffset() {
            return getSpacing();
        }
    }
}
