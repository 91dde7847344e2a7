/*
 * Animation easing curve 1 − e^(−t/amplitude)·cos(frequency·t). It starts at 0, then overshoots
 * and oscillates around 1, settling as t grows. With amplitude 1 and frequency 10, t = 1 gives
 * about 1.31.
 */
package com.velrevan.search.util;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    private double amplitude = 1.0;
    private double frequency = 10.0;

    /**
     * Constructs a damped cosine interpolator with a given amplitude and frequency
     */
    public DampedCosineInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) ( 1 + (( -1 * Math.pow(Math.E, -input / amplitude) ) * Math.cos(frequency * input)));
    }
}
