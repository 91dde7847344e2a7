package com.velrevan.search.detailpage;

import android.content.Context;

/**
 * The other name of CircleTransformation: a centred circle crop.
 */
public class CircleCropTransformation extends CircleTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }
}
