/*
 * Abstract binding for a row layout that exposes the root RelativeLayout and three divider views
 * as final fields. They are assigned once, when a subclass calls the protected constructor with
 * views mapped from the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class RowLayoutBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * The three divider Views, like the several TextViews, share a type, so a subclass must pass
     * them in exactly this order for each to land in its own field.
     */
    protected RowLayoutBase(Object _bindingComponent, View _root, int _localFieldCount,
                            TextView titleText, RelativeLayout extraLayout,
                            TextView overlayText, AppCompatImageView thumbImage,
                            TextView typeText, RelativeLayout rootLayout, TextView bottomText,
                            RelativeLayout chipLayout, View firstDivider, View secondDivider,
                            View thirdDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
    }

}
