/*
 * Base holder for a listing layout that receives an icon, three RelativeLayouts and five TextViews
 * but exposes only contentLayout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeContainerBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * All nine views must be supplied, but only contentLayout is kept; the icon, the other two
     * layouts and the five text views are not reachable through this type.
     */
    protected RelativeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , RelativeLayout contentLayout
            , RelativeLayout iconLayout
            , RelativeLayout infoLayout
            , TextView addressText
            , TextView benefitText
            , TextView callText
            , TextView ratingText
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }

}
