package com.velrevan.search.cricketticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A donut chart: each value is an arc of the ring, its length the value's share of the range
 * between the minimum and maximum value, drawn in its own colour over a light background ring.
 * The arcs grow from the top when values are set.
 */
public class FitChart extends View {

    private static final float START_ANGLE = -90f;
    private static final float FULL_SWEEP = 360f;
    private static final int ANIMATION_DURATION = 1000;
    private static final float STROKE_WIDTH_DP = 12f;

    private final RectF drawingArea = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ArcParams> values = new ArrayList<>();
    private ArcStyle arcStyle = ArcStyle.LINEAR;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float strokeWidth;
    private float animationProgress = 1f;

    public FitChart(Context context) {
        super(context);
        init();
    }

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP, getResources().getDisplayMetrics());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /** Replaces the chart's values and draws them growing from the top. */
    public void setValues(Collection<? extends ArcParams> chartValues) {
        values.clear();
        float startAngle = START_ANGLE;
        for (ArcParams value : chartValues) {
            float sweep = value.getTotal() / (maxValue - minValue) * FULL_SWEEP;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            value.setPaint(paint);
            value.setProgress(startAngle);
            value.setOffset(sweep);
            values.add(value);
            startAngle += sweep;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            animationProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = strokeWidth / 2f;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        drawingArea.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(drawingArea, 0f, FULL_SWEEP, false, backgroundPaint);
        float use = START_ANGLE + FULL_SWEEP * animationProgress;
        for (ArcParams value : values) {
            Path path = ArcFactory.create(arcStyle, value, drawingArea).createPath(animationProgress, use);
            if (path != null) {
                canvas.drawPath(path, value.getPaint());
            }
        }
    }
}
