/*
 * Custom view that draws three white dots in a row and enlarges one at a time, cycling left to
 * right. Attaching it to a window starts an endlessly repeating 100 ms animation. Each frame of
 * that animation invalidates the view, and each repeat advances currentIndex, so every dot stays
 * large for one cycle. onDraw then renders the dots from currentIndex and the two radii.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Dotted progress animation.
 */
public class HorizontalDottedProgress extends View
{

    /**
     * Fixed at 3 by the constructor; the 60 px measured width fits exactly this many dots at 20 px
     * spacing.
     */
    private int dotCount;

    /**
     * Index of the enlarged dot; it stays within 0 to dotCount-1 because the repeat callback wraps
     * it.
     */
    private int currentIndex;

    /**
     * Both radii are raw pixels, not dp.
     */
    private int inactiveRadius = 5;

    private int activeRadius = 8;

    public HorizontalDottedProgress(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        dotCount = 3;
    }
    private void drawDots(final Canvas canvas, final Paint paint)
    {
        for (int i = 0; i < dotCount; i++)
        {
            if(i == currentIndex)
            {
                // Centers fall at x = 10, 30 and 50 and y = activeRadius, so every dot is
                // vertically centered in the 16 px height.
                canvas.drawCircle(i*20 + 10, activeRadius, activeRadius, paint);
            }
            else
                canvas.drawCircle(i*20 + 10, activeRadius, inactiveRadius, paint);
        }
    }

    private void startDotAnimation(){
        Animation anim = new InvalidatingAnimation();
        anim.setDuration(100);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Wraps to 0, so with three dots the enlarged index runs 0, 1, 2, 0 and so on.
                currentIndex++;
                if (currentIndex == dotCount)
                    currentIndex = 0;
            }
        });
        startAnimation(anim);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDotAnimation();
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        final Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        drawDots(canvas, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with a fixed 60 by 16 px, ignoring the parent's
        // constraints.
        setMeasuredDimension(60, activeRadius * 2);
    }

    private class InvalidatingAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            super.applyTransformation(interpolatedTime, t);
            // Forces a redraw on every animation frame; the animation itself transforms nothing
            // and exists only to drive this and the repeat callback.
            invalidate();
        }
    }
}
