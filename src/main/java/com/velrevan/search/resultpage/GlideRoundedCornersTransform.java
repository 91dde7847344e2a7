package com.velrevan.search.resultpage;

import android.content.Context;

/**
 * {@link RoundedCornersTransform} under the name that {@link ImageLoader} uses; its
 * {@code ImageScale} is RoundedCornersTransform's, so callers pass either name's values.
 */
public class GlideRoundedCornersTransform extends RoundedCornersTransform {

    public GlideRoundedCornersTransform(Context context, int radius, int margin) {
        super(context, radius, margin);
    }

    public GlideRoundedCornersTransform(Context context, int radius, int margin, ImageScale imageScale) {
        super(context, radius, margin, imageScale);
    }
}
