/*
 * Holds a store row: its image, rating layout and text, call button, name and info texts.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageListBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView storeImage;

    @NonNull
    public final LinearLayout ratingLayout;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final AppCompatImageView callButton;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView nameText;

    protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeableImageView storeImage
            , LinearLayout ratingLayout
            , TextView ratingText
            , AppCompatImageView callButton
            , TextView infoText
            , TextView nameText
            , TextView view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storeImage = storeImage;
        this.ratingLayout = ratingLayout;
        this.ratingText = ratingText;
        this.callButton = callButton;
        this.infoText = infoText;
        this.nameText = nameText;
    }
}
