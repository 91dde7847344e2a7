/*
 * Holds a vendor card's views that VendorCardAdapter reads: the card, image, name, category,
 * rating and action text.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VendorItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ImageView vendorImage;

    @NonNull
    public final TextView vendorNameText;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final ImageView ratingIcon;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView actionText;

    protected VendorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout cardLayout
            , ImageView vendorImage
            , TextView vendorNameText
            , TextView categoryText
            , ImageView ratingIcon
            , TextView ratingText
            , TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.vendorImage = vendorImage;
        this.vendorNameText = vendorNameText;
        this.categoryText = categoryText;
        this.ratingIcon = ratingIcon;
        this.ratingText = ratingText;
        this.actionText = actionText;
    }
}
