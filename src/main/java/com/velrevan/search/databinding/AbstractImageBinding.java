/*
 * Exposes a single ShapeableImageView from an image layout as a public final field, assigned once
 * by the subclass constructor after it finds the view in the inflated tree.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractImageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView image;

    protected AbstractImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeableImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
