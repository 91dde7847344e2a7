/*
 * Row of tab views that draws a sliding indicator bar under the selected tab and a border line
 * along the bottom. onPageScrolled stores the current tab and the fraction scrolled toward the
 * next one, then invalidates. onDraw places the indicator between the two tabs' edges by that
 * fraction and blends their colors. Colors come from tabColorizer when one is set, otherwise from
 * defaultColorizer.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.velrevan.search.movies.SlidingTabLayout;

class SlidingTabStrip extends LinearLayout {

  final SimpleTabColorizer defaultColorizer;
  SlidingTabLayout.TabColorizer tabColorizer;
  private final int bottomBorderThickness;
  private final Paint bottomBorderPaint;
  private final int selectedIndicatorThickness;
  private final Paint selectedIndicatorPaint;
  private int selectedPosition;
  private float selectionOffset;

  SlidingTabStrip(Context context) {
    this(context, null);
  }

  private SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A LinearLayout skips onDraw by default, so this turns drawing on for the indicator and
    // border.
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;

    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.colorForeground,
        outValue, true);
    final int baseBorderColor = outValue.data;
    final int defaultBorderColor = Color.argb(0x26,
        Color.red(baseBorderColor),
        Color.green(baseBorderColor),
        Color.blue(baseBorderColor));

    defaultColorizer = new SimpleTabColorizer();
    // A one-entry array gives every tab the same color through the modulo in getIndicatorColor.
    defaultColorizer.indicatorColors = new int[]{-13388315};

    // Zero for any density, so the border rect drawn in onDraw has no height.
    bottomBorderThickness = (int) (0 * density);
    bottomBorderPaint = new Paint();
    bottomBorderPaint.setColor(defaultBorderColor);

    // 3 dp in pixels: at density 2.0 the indicator is 6 px tall.
    selectedIndicatorThickness = (int) (3 * density);
    selectedIndicatorPaint = new Paint();
  }

  final void onPageScrolled(int position, float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int height = getHeight();
    final int childCount = getChildCount();
    final SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer != null
        ? this.tabColorizer
        : defaultColorizer;
    if (childCount > 0) {
      // selectedPosition must be below the child count, since getChildAt returns null outside that
      // range.
      View selectedTitle = getChildAt(selectedPosition);
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();
      int color = tabColorizer.getIndicatorColor(selectedPosition);

      if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
        int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
        if (color != nextColor) {
          // Blend the current and next indicator colors by the scroll offset
          float inverseRatio = 1.0f - selectionOffset;
          float r = Color.red(nextColor) * selectionOffset + Color.red(color) * inverseRatio;
          float g = Color.green(nextColor) * selectionOffset + Color.green(color) * inverseRatio;
          float b = Color.blue(nextColor) * selectionOffset + Color.blue(color) * inverseRatio;
          color = Color.rgb((int) r, (int) g, (int) b);
        }

        View nextTitle = getChildAt(selectedPosition + 1);
        // The edges slide the same way: left 0, next left 200 and offset 0.5 give left 100.
        left = (int) (selectionOffset * nextTitle.getLeft() +
            (1.0f - selectionOffset) * left);
        right = (int) (selectionOffset * nextTitle.getRight() +
            (1.0f - selectionOffset) * right);
      }

      selectedIndicatorPaint.setColor(color);
      canvas.drawRect(left, height - selectedIndicatorThickness,
          right, height, selectedIndicatorPaint);
    }

    canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height,
        bottomBorderPaint);
  }

  static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
    int[] indicatorColors;

    private SimpleTabColorizer() {}

    @Override
    public final int getIndicatorColor(int position) {
      // Requires a non-empty array, since a length of 0 makes the modulo throw; with two colors,
      // position 5 uses index 1.
      return indicatorColors[position % indicatorColors.length];
    }
  }
}
