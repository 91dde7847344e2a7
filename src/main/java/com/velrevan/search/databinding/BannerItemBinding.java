/*
 * Binding of layout banner_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BannerItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView nameText;

    protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout container
            , ImageView imageView
            , ImageView checkIcon
            , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.checkIcon = checkIcon;
        this.nameText = nameText;
    }
}
