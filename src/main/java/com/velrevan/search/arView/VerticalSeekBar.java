/*
 * Turns a standard seek bar into a vertical one that runs from its minimum at the bottom to its
 * maximum at the top. Measuring and size changes are handled with width and height swapped, and
 * the canvas is rotated before drawing. Touches are converted from the Y coordinate into progress
 * and sent through setProgressInternal, which clamps the value, updates the bar and notifies the
 * listener this class keeps.
 */
package com.velrevan.search.arView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Held here and never passed to super, so change callbacks come only from this class.
     */
    private SeekBar.OnSeekBarChangeListener progressListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * set the value of the seekBar
     *
     * @param progress The progress value
     * @param fromUser From the user?
     */
    public final void setProgressInternal(final int progress, final boolean fromUser) {
        if (progress != getProgress()) {
            int progressClamped;
            // Values above getMax() become getMax(), and negatives become 0.
            if (progress > getMax()) progressClamped = getMax();
            else if (progress < 0) progressClamped = 0;
            else progressClamped = progress;

            super.setProgress(progressClamped);

            // Reached only when the requested value differs from the current one.
            if (progressListener != null)
                progressListener.onProgressChanged(this, progressClamped, fromUser);
        }

        // Runs even when nothing changed, re-sending the current size so the superclass recomputes
        // its layout for the rotated bar.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected final void onDraw(@NonNull Canvas c) {
        // Rotating by -90 degrees and shifting by the height maps the horizontal drawing onto the
        // vertical bounds, with its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if horizontal with the specs swapped, then swaps the result back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Y is inverted into progress: with max 100 and height 500, a touch at y 125 gives
                // 100 - 25 = 75, and touches past the bottom or top are clamped to 0 or max.
                setProgressInternal(
                        (getMax() - (int) (getMax() * event.getY() / getHeight())),
                        true
                );

                if (progressListener != null)
                    progressListener.onStartTrackingTouch(this);

                break;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(
                        (getMax() - (int) (getMax() * event.getY() / getHeight())), true
                );
                break;
            case MotionEvent.ACTION_UP:
                setProgressInternal(
                        (getMax() - (int) (getMax() * event.getY() / getHeight())), true
                );

                if (progressListener != null)
                    progressListener.onStopTrackingTouch(this);

                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends tracking without changing progress.
                if (progressListener != null)
                    progressListener.onStopTrackingTouch(this);
                break;
        }

        return true;
    }

    @Override
    public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void setProgress(int progress) {
        // Programmatic changes report fromUser as false.
        setProgressInternal(progress, false);
    }
}
