/*
 * Binding of layout trending_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TrendingItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView offerPriceText;
    @NonNull
    public final TextView mrpPriceText;
    @NonNull
    public final TextView enquiryText;
    @NonNull
    public final LinearLayout enquiryButton;

    protected TrendingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , ImageView image
            , TextView labelText
            , TextView ratingText
            , TextView durationText
            , TextView offerPriceText
            , TextView mrpPriceText
            , TextView enquiryText
            , LinearLayout enquiryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
        this.labelText = labelText;
        this.ratingText = ratingText;
        this.durationText = durationText;
        this.offerPriceText = offerPriceText;
        this.mrpPriceText = mrpPriceText;
        this.enquiryText = enquiryText;
        this.enquiryButton = enquiryButton;
    }
}
