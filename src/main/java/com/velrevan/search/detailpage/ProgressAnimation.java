/*
 * Android Animation that moves a ProgressBar linearly from a start value to an end value; on each
 * frame applyTransformation sets the bar to the interpolated point.
 */
package com.velrevan.search.detailpage;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
    private ProgressBar progressBar;
    private float startProgress;
    private float endProgress;

    public ProgressAnimation(ProgressBar progressBar, float startProgress, float endProgress) {
        this.progressBar = progressBar;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Start 20 and end 80 at interpolatedTime 0.5 give 50; the int cast truncates, so 49.9
        // shows as 49.
        float progress = startProgress + (endProgress - startProgress) * interpolatedTime;
        progressBar.setProgress((int) progress);
    }
}
