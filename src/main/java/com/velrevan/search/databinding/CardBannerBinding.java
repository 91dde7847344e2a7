/*
 * Holds a home footer card: the card, its thumbnail, label and info container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBannerBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final RelativeLayout infoContainer;

    @NonNull
    public final TextView labelText;

    protected CardBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardView
            , AppCompatImageView thumbnailImage
            , RelativeLayout infoContainer
            , TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.thumbnailImage = thumbnailImage;
        this.infoContainer = infoContainer;
        this.labelText = labelText;
    }
}
