/*
 * Abstract holder for an image, a RelativeLayout and a label, each passed in once by a subclass
 * and kept in final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView labelText;
    protected ImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, RelativeLayout containerLayout, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
    }
}
