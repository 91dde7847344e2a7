/*
 * Base holder for a list item built from a ShapeableImageView thumbnail, four TextViews (title,
 * subtitle, price, rating) and the RelativeLayout that contains them, all exposed as public final
 * fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageListBinding extends ViewDataBinding {
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ShapeableImageView thumbnailImage;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order (price, rating, subtitle, thumbnail, title, container) differs from the
     * field order, so subclasses must pass views in this parameter order; ShapeTextGridBinding
     * passes slots 4, 3, 2, 1, 5 and 0.
     */
    protected ShapeImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView priceText
            , TextView ratingText
            , TextView subtitleText
            , ShapeableImageView thumbnailImage
            , TextView titleText
            , RelativeLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
    }

}
