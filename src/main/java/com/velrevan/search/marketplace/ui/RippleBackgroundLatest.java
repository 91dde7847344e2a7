/*
 * Turns this layout into a set of circles centred in it that grow and fade in a staggered, endless
 * loop. The constructor reads the XML attributes once and builds every circle as a child view,
 * each with its own scale and alpha animators, all collected into one AnimatorSet. startAnimation
 * shows the circles and starts that set. Every circle draws with the single shared paint and
 * strokeWidth fields, so setRippleColor rebuilds the paint and redraws them all.
 */
package com.velrevan.search.marketplace.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.velrevan.search.R;

import java.util.ArrayList;

public class RippleBackgroundLatest extends RelativeLayout {

    private int rippleColor;

    /**
     * Used as the inset in onDraw and in the child size; initPaint sets it to 0 when style is 0.
     */
    private float strokeWidth;

    private float circleRadius;

    private int rippleCount;

    private int duration;

    /**
     * Final scale factor relative to each circle's base size; the default is 6.
     */
    private float scale;

    private int style;

    /**
     * Milliseconds between the start of one circle and the next.
     */
    private int delayStep;

    private Paint paint;

    /**
     * Set only by startAnimation; no shown code sets it back to false.
     */
    private boolean animating = false;

    private LayoutParams layoutParams;

    private ArrayList<Animator> animators;

    private AnimatorSet animatorSet;

    /**
     * Children in creation order; startAnimation and setRippleColor walk this list.
     */
    private ArrayList<RippleCircle> circles = new ArrayList<>();

    public RippleBackgroundLatest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor preview no attributes are read and no circles or animators are
        // built.
        if (isInEditMode()) return;
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray mRippleBackground = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor = mRippleBackground.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.black_50));
        strokeWidth = mRippleBackground.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.df_rippleStrokeWidth));
        circleRadius = mRippleBackground.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.df_rippleRadius));
        duration = mRippleBackground.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = mRippleBackground.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        scale = mRippleBackground.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        style = mRippleBackground.getInt(R.styleable.RippleBackground_rb_type, 0);
        // Recycled only after every attribute has been read, because the array must not be used
        // afterwards.
        mRippleBackground.recycle();
        // With the defaults, 3000 / 6 = 500 ms, so the starts are spread evenly over one cycle.
        delayStep = duration / rippleCount;
        // Must run before the size below is computed: for a filled style it zeroes strokeWidth.
        // With radius 10 and stroke 2 the box is 20 px instead of 24.
        initPaint();
        layoutParams = new LayoutParams((int) (2 * (circleRadius + strokeWidth)), (int) (2 * (circleRadius + strokeWidth)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        // Circle i gets three animators that all wait i * delayStep, so with the defaults circle 0
        // starts at 0 ms and circle 5 starts at 2500 ms.
        for (int i = 0; i < rippleCount; i++) {
            RippleCircle rippleCircle = new RippleCircle(getContext());
            addView(rippleCircle, layoutParams);
            circles.add(rippleCircle);
            // The property name is resolved to the view's setScaleX setter.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delayStep);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);
            // Runs alongside the scale animators, so a circle is fully faded when it reaches full
            // size.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }

        // The set starts everything at once; the staggering comes only from each animator's own
        // start delay.
        animatorSet.playTogether(animators);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        paint.setColor(rippleColor);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        // Guards against starting the set a second time.
        if (!isAnimating()) {
            for (RippleCircle rippleCircle : circles) {
                rippleCircle.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        // Builds a new shared paint with the new colour; for a filled style it zeroes strokeWidth
        // again, which is already 0.
        initPaint();
        for (RippleCircle rippleCircle : circles) {
            rippleCircle.invalidate();
        }
    }

    private class RippleCircle extends View {

        public RippleCircle(Context context) {
            super(context);
            // Stays hidden until startAnimation, so no circle shows before the loop runs.
            this.setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // Half of the shorter side. In a 24 px box this gives 12, and the circle is drawn at
            // (12,12) with radius 12 - strokeWidth, so the stroke stays inside the box.
            int radius = Math.min(width, height) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }

}
