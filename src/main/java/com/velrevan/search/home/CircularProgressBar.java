/*
 * Custom view that draws a grey ring, a coloured arc starting at the top that covers progress
 * percent of the circle, and the whole-number percentage in the centre. setProgress and
 * setProgressColor change state and request a redraw. onDraw recomputes all geometry from the
 * current view size each time.
 */
package com.velrevan.search.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class CircularProgressBar extends View {

    private Paint progressPaint;
    private Paint textPaint;
    private float progressStroke = 15f;
    private float trackStroke = 15f;
    private float progress = 0f;
    private RectF arcBounds;
    private String progressColor = "#0076d7"; // Default progress color

    /**
     * Only the two-argument constructor is provided, and it sets up both paints before any draw.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor(progressColor));
        progressPaint.setStrokeWidth(progressStroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        Typeface boldFonts = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.gilroy_bold);
        textPaint.setTypeface(boldFonts);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.twenty_two));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The smaller side sets the diameter, so the ring stays circular in a view that is not
        // square.
        int size = Math.min(viewWidth, viewHeight);
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;

        // Draw track (background circle)
        Paint trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#F0F0F0"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        // Example: a 200px view gives (200-11)/2 = 94 in integer division, minus 7.5, for a track
        // radius of 86.5.
        canvas.drawCircle(centerX, centerY, (size - 11) / 2 - trackStroke / 2, trackPaint);

        // Draw progress
        arcBounds.set(
                centerX - size / 2 + progressStroke,
                centerY - size / 2 + progressStroke,
                centerX + size / 2 - progressStroke,
                centerY + size / 2 - progressStroke
        );

        // progress is read as a percentage and is not clamped: 25 sweeps 90 degrees, and 150
        // sweeps 540.
        float sweepAngle = (progress * 360) / 100;
        // A start of -90 degrees puts the arc's start at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);

        // Draw text
        float yPos = centerY - ((textPaint.descent() + textPaint.ascent()) / 2);
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int)progress + "%", centerX, yPos, textPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(String colorHex) {
        this.progressColor = colorHex;
        // progressColor is assigned before parsing, so a string that makes parseColor throw is
        // still kept in the field.
        progressPaint.setColor(Color.parseColor(colorHex));
        invalidate();
    }
}
