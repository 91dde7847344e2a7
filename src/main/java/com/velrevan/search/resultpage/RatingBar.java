package com.velrevan.search.resultpage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating row of the result and detail cards: the hedgehog rating bar under the name the
 * result page's layouts and holders use.
 */
public class RatingBar extends com.hedgehog.ratingbar.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
