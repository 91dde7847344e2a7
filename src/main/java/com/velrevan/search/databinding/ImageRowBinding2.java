/*
 * Holds a category card: its left and right icons, title and root container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    protected ImageRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView leftIcon
            , ImageView rightIcon
            , RelativeLayout rlImage
            , RelativeLayout container
            , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.titleText = titleText;
    }
}
