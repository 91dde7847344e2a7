/*
 * Holds a marketplace product card's views that SectionAdapter2 and SectionViewHolder8 read: the
 * background, the card with its guideline, image and details column (label, subtitle, price,
 * specs header and specs).
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ProductItemBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;

    @NonNull
    public final CardView cardLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView specsHeader;

    @NonNull
    public final LinearLayout specsContainer;

    protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView
            , CardView cardLayout
            , Guideline guideline
            , LinearLayout contentLayout
            , ImageView productImage
            , LinearLayout detailsLayout
            , TextView labelText
            , TextView subtitleText
            , TextView priceText
            , TextView specsHeader
            , LinearLayout specsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.cardLayout = cardLayout;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.productImage = productImage;
        this.detailsLayout = detailsLayout;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.specsHeader = specsHeader;
        this.specsContainer = specsContainer;
    }
}
