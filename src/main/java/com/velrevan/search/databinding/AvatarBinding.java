/*
 * Exposes final references to an avatar's shaped photo, its badge image and a divider view. A
 * subclass finds them in the inflated layout and hands them to the constructor, which first passes
 * the root and field count to the base class.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView photo;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final View divider;

    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ShapeableImageView photo, ImageView badge, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.badge = badge;
        this.divider = divider;
    }
}
