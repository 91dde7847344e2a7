/*
 * Base holder for an item in a ConstraintLayout that exposes an address TextView, a
 * ShapeableImageView avatar and the ConstraintLayout content container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ConstraintAvatarBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * benefitLayout is accepted but not stored, so only the address text, the avatar and the
     * content layout are reachable through this type.
     */
    protected ConstraintAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView addressText
            , ShapeableImageView avatarImage
            , RelativeLayout benefitLayout
            , ConstraintLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
    }

}
