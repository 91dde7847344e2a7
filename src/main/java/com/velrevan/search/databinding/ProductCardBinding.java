/*
 * Abstract binding for a card that exposes a container RelativeLayout, a name TextView, a
 * separator View, and price and rating TextViews as final fields, set once after ViewDataBinding
 * takes the controller, root and field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductCardBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView ratingText;

    protected ProductCardBinding(Object controller, View root, int localFieldCount, RelativeLayout productLayout
            , TextView productImage
            , TextView productTitle
            , RelativeLayout dottedLine
            , View dottedLineView
            , TextView totalDuration
            , TextView totalStops) {
        super(controller, root, localFieldCount);
        // Fields are filled by position, not by name: containerLayout from productLayout, nameText
        // from productImage, separatorView from dottedLineView, priceText from totalDuration and
        // ratingText from totalStops.
        this.containerLayout = productLayout;
        this.nameText = productImage;
        this.separatorView = dottedLineView;
        this.priceText = totalDuration;
        this.ratingText = totalStops;
    }

}
