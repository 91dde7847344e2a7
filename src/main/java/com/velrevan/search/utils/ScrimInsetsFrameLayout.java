/*
 * Paints a drawable over the system-window inset bands around a FrameLayout's children.
 * fitSystemWindows keeps a copy of the insets, turns drawing on only when a drawable exists and
 * schedules a redraw. draw then lets the children paint first and fills the top, bottom, left and
 * right bands over them, undoing the scroll translation so the bands stay at the view's edges.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
  private Drawable statusBarBackground;
  private Rect insets;
  private Rect tempRect;
  private OnInsetsCallback onInsetsCallback;

  public interface OnInsetsCallback {

  }

  public ScrimInsetsFrameLayout(Context context) {
    super(context);
    this.tempRect = new Rect();

    init(context, null, 0);
  }

  public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.tempRect = new Rect();

    init(context, attrs, 0);
  }

  public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.tempRect = new Rect();

    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {

    // With willNotDraw set, the overridden draw is skipped until fitSystemWindows clears the flag.
    setWillNotDraw(true);
  }

  @Override
  protected boolean fitSystemWindows(Rect insets) {
    this.insets = new Rect(insets);
    setWillNotDraw(statusBarBackground == null);
    ViewCompat.postInvalidateOnAnimation(this);

    // Returning true reports the insets as applied, so they are not passed further down to the
    // children.
    return true;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    int width = getWidth();
    int height = getHeight();
    if (insets != null && statusBarBackground != null) {
      int c = canvas.save();
      canvas.translate(getScrollX(), getScrollY());

      // Top
      tempRect.set(0, 0, width, insets.top);
      statusBarBackground.setBounds(tempRect);
      statusBarBackground.draw(canvas);

      // Bottom
      tempRect.set(0, height - insets.bottom, width, height);
      statusBarBackground.setBounds(tempRect);
      statusBarBackground.draw(canvas);

      // Left
      tempRect.set(0, insets.top, insets.left, height - insets.bottom);
      // Side bands run from insets.top to height - insets.bottom, so they skip the corners the top
      // and bottom bands already cover; with height 1000, top 24 and bottom 48 they span y 24 to
      // 952.
      statusBarBackground.setBounds(tempRect);
      statusBarBackground.draw(canvas);

      // Right
      tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
      statusBarBackground.setBounds(tempRect);
      statusBarBackground.draw(canvas);

      canvas.restoreToCount(c);
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // As callback the view receives the drawable's invalidation requests; clearing it on detach
    // stops them reaching a view that is no longer in a window.
    if (statusBarBackground != null) statusBarBackground.setCallback(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (statusBarBackground != null) statusBarBackground.setCallback(null);
  }

  public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
    this.onInsetsCallback = onInsetsCallback;
  }
}
