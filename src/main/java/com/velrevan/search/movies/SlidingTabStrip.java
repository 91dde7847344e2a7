/*
 * Lays out tab title views in a horizontal LinearLayout and draws an indicator bar under the
 * selected tab, plus a bottom border line. setIndicatorPosition stores a tab index and a
 * fractional offset toward the next tab. onDraw then slides the bar between the two tabs and
 * blends their colours. Indicator colours come from a custom SlidingTabLayout.TabColorizer when
 * one is set. Otherwise they come from the built-in TabColors list, which cycles through its
 * colours by position.
 */
package com.velrevan.search.movies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private final int mBottomBorderHeight;
    private final Paint mBottomBorderPaint;

    private final int mSelectedIndicatorHeight;
    private final Paint mSelectedIndicatorPaint;

    private final TabColors defaultColorizer;
    private SlidingTabLayout.TabColorizer customColorizer;

    private int mSelectedPosition;
    private float mSelectionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this call the indicator and border would
        // never be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // The border colour is the theme's foreground colour with its alpha replaced by 0x26,
        // which is 38 out of 255, or about 15% opacity.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        final int defaultBottomBorderColor = setColorAlpha(themeForegroundColor,
                (byte) 0x26);

        defaultColorizer = new TabColors();
        // Until setSelectedIndicatorColors or setCustomColorizer is called, every tab's indicator
        // uses this single colour.
        defaultColorizer.setColors(0xFF33B5E5);

        // Zero density pixels, so the border rectangle drawn in onDraw has no height and paints
        // nothing.
        mBottomBorderHeight = (int) (0 * density);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(defaultBottomBorderColor);

        // The indicator is 3 dp tall, for example 9 px at density 3, and is drawn flush with the
        // strip's bottom edge.
        mSelectedIndicatorHeight = (int) (3 * density);
        mSelectedIndicatorPaint = new Paint();
    }

    /**
     * Clears any custom colorizer so that the colours passed here take effect.
     */
    void setSelectedIndicatorColors(int... colors) {
        customColorizer = null;
        defaultColorizer.setColors(colors);
        invalidate();
    }

    /**
     * The offset is expected from 0 to 1, the fraction of the way from this tab to the next one.
     */
    void setIndicatorPosition(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    void setCustomColorizer(SlidingTabLayout.TabColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer
                : defaultColorizer;

        if (childCount > 0) {
            // mSelectedPosition must be a valid child index; for any other index getChildAt
            // returns null and the next line throws.
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(mSelectedPosition);

            // Tabs at left 0 right 100 and left 100 right 220 with offset 0.25 give left 0.25*100
            // + 0.75*0 = 25 and right 0.25*220 + 0.75*100 = 130.
            if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    // The offset weights the next tab's colour, so the bar turns fully into that
                    // colour as the offset nears 1.
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset)
                        * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset)
                        * right);
            }

            mSelectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - mSelectedIndicatorHeight, right, height,
                    mSelectedIndicatorPaint);

        }

        canvas.drawRect(0, height - mBottomBorderHeight, getWidth(), height, mBottomBorderPaint);

    }

    /**
     * Mixes the red, green and blue channels linearly and drops alpha, so the result is opaque.
     * Red and blue at ratio 0.5 give rgb(127, 0, 127).
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * The byte is widened to int; 0x26 is positive, so its value stays 38.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static class TabColors implements SlidingTabLayout.TabColorizer {

        private int[] mIndicatorColors;

        TabColors() {
        }

        @Override
        public final int getIndicatorColor(int position) {
            // Colours repeat by position: with two colours, position 3 uses index 1. An empty
            // array makes the modulo divide by zero.
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        void setColors(int... colors) {
            mIndicatorColors = colors;
        }
    }
}
