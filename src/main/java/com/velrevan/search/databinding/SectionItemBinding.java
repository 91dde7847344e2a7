/*
 * Binding of layout section_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SectionItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final TextView mrpText;
    @NonNull
    public final TextView offerPriceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline middleGuideline;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final LinearLayout specsLayout;
    @NonNull
    public final TextView firstSpecText;

    protected SectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout parentLayout
            , TextView mrpText
            , TextView offerPriceText
            , TextView priceText
            , LinearLayout priceLayout
            , TextView labelText
            , LinearLayout cardLayout
            , ImageView productImage
            , Guideline startGuideline
            , Guideline middleGuideline
            , Guideline topGuideline
            , Guideline endGuideline
            , LinearLayout specsLayout
            , TextView firstSpecText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.mrpText = mrpText;
        this.offerPriceText = offerPriceText;
        this.priceText = priceText;
        this.priceLayout = priceLayout;
        this.labelText = labelText;
        this.cardLayout = cardLayout;
        this.productImage = productImage;
        this.startGuideline = startGuideline;
        this.middleGuideline = middleGuideline;
        this.topGuideline = topGuideline;
        this.endGuideline = endGuideline;
        this.specsLayout = specsLayout;
        this.firstSpecText = firstSpecText;
    }
}
