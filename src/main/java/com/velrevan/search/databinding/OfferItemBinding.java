/*
 * Binding of layout offer_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OfferItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView offerImage;
    @NonNull
    public final TextView offerHeading;
    @NonNull
    public final TextView offerDesc;
    @NonNull
    public final TextView offerDate;
    @NonNull
    public final TextView offerStatus;
    @NonNull
    public final TextView offerAction;
    @NonNull
    public final TextView imageText;
    @NonNull
    public final TextView discountedPrice;
    @NonNull
    public final TextView offerPrice;
    @NonNull
    public final View priceSeparator;
    @NonNull
    public final TextView discountPercentage;

    protected OfferItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView offerImage
            , TextView offerHeading
            , TextView offerDesc
            , TextView offerDate
            , TextView offerStatus
            , TextView offerAction
            , TextView imageText
            , TextView discountedPrice
            , TextView offerPrice
            , View priceSeparator
            , TextView discountPercentage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.offerImage = offerImage;
        this.offerHeading = offerHeading;
        this.offerDesc = offerDesc;
        this.offerDate = offerDate;
        this.offerStatus = offerStatus;
        this.offerAction = offerAction;
        this.imageText = imageText;
        this.discountedPrice = discountedPrice;
        this.offerPrice = offerPrice;
        this.priceSeparator = priceSeparator;
        this.discountPercentage = discountPercentage;
    }
}
