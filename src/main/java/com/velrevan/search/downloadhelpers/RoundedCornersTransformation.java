package com.velrevan.search.downloadhelpers;

import android.content.Context;

import com.velrevan.search.resultpage.RoundedCornersTransform;

/**
 * {@link RoundedCornersTransform} with the rounding that the result rows use (radius 20, no
 * margin), under the name the map module's result list uses.
 */
public class RoundedCornersTransformation extends RoundedCornersTransform {

    public RoundedCornersTransformation(Context context) {
        super(context, 20, 0);
    }
}
