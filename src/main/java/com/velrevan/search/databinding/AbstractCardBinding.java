/*
 * Holds a card row's separator, label and left and right icons as public final fields, set by a
 * subclass constructor that found them in the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;

    /**
     * leftIcon and rightIcon share the type ImageView, so only their position in the argument list
     * decides which field each one lands in.
     */
    protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , View separator
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
    }

}
