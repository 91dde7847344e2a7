/*
 * Animates a ProgressBar linearly from startValue to endValue as the interpolated time runs from 0
 * to 1.
 */
package com.velrevan.search.detailpage;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float startValue;
    private float endValue;

    public ProgressBarAnimation(ProgressBar progressBar, float startValue, float endValue) {
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /** For Kotlin callers, which pass a whole-number end value. */
    public ProgressBarAnimation(ProgressBar progressBar, float startValue, int endValue) {
        this(progressBar, startValue, (float) endValue);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transform) {
        super.applyTransformation(interpolatedTime, transform);

        // For example, going from 20 to 80 at time 0.5 gives 50. The int cast truncates, so a
        // value of 49.9 shows as 49.
        float value = startValue + (endValue - startValue) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
