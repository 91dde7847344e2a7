package com.velrevan.search.resultpage;

import android.content.Context;

/**
 * Glide transformation that draws the image with rounded corners of the given radius, inset by
 * margin pixels on every side: the job of {@link CircleTransform}, under the name most callers use.
 */
public class RoundedCornersTransform extends CircleTransform {

    /** Which corners are rounded. */
    public enum ImageScale {
        ALL
    }

    public RoundedCornersTransform(Context context, int radius, int margin) {
        super(context, radius, margin);
    }

    /** With {@link ImageScale#ALL}, the only scale, all four corners are rounded. */
    public RoundedCornersTransform(Context context, int radius, int margin, ImageScale imageScale) {
        this(context, radius, margin);
    }
}
