/*
 * Binding of layout base_header: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseHeaderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;

    protected BaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layoutRoot
            , ImageView imageView
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imageView = imageView;
        this.titleText = titleText;
    }
}
