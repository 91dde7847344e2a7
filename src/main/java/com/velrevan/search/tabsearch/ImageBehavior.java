/*
 * AppBarLayout behavior created from XML attributes. It keeps the context and reads two dimension
 * resources during construction but discards both values. Since it overrides nothing, it behaves
 * as its superclass.
 */
package com.velrevan.search.tabsearch;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import com.velrevan.search.R;

public class ImageBehavior extends AppBarLayout.Behavior {

    private final Context context;

    public ImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        init();
        context.getResources().getDimension(R.dimen.activity_horizontal_margin);

    }

    private void init() {
        applyDefaultMargin();
    }

    private void applyDefaultMargin() {
        context.getResources().getDimension(R.dimen.image_width);
    }
}
