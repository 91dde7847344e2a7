/*
 * Binding of layout image_item_row: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout container;

    protected ImageItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image
            , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
    }
}
