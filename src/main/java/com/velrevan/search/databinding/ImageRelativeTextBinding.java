/*
 * Base holder for a layout made of an icon ImageView, a RelativeLayout and a label TextView, each
 * exposed as a public final field.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRelativeTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView labelText;

    /**
     * Fields are assigned after the ViewDataBinding constructor returns. ImageLabelBinding passes
     * its root view as rootLayout and then uses this field in its own constructor.
     */
    protected ImageRelativeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , RelativeLayout rootLayout
            , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

}
