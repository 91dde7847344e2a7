/*
 * Abstract binding for a card layout that keeps final references to the card, its inner
 * ConstraintLayout, a title, a caption and a thumbnail image. A subclass sets each of these once
 * through the protected constructor, using the views it maps out of the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBase extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView thumbImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * The two TextView arguments, titleText and then captionText, are told apart only by their
     * position in the call.
     */
    protected CardItemBase(Object _bindingComponent, View _root, int _localFieldCount,
                           CardView cardView, TextView titleText, AppCompatImageView thumbImage,
                           ConstraintLayout itemLayout, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.itemLayout = itemLayout;
        this.captionText = captionText;
    }

}
