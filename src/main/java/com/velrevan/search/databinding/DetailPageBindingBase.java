/*
 * Holds the service details screen: back button, image, add-on and tag containers, progress bar,
 * and the name, description, price, offer and quantity texts.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class DetailPageBindingBase extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView ivBack;

    @NonNull
    public final AppCompatImageView ivServiceImage;

    @NonNull
    public final LinearLayout llAddonContainer;

    @NonNull
    public final LinearLayout llTags;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFinalPrice;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOfferDesc;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvQuantity;

    protected DetailPageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeableImageView ivBack
            , CollapsingToolbarLayout collapsingLayout
            , AppCompatImageView ivServiceImage
            , LinearLayout llAddonContainer
            , NestedScrollView scrollView
            , LinearLayout llTags
            , ProgressBar progressBar
            , LinearLayout layerReviewRating
            , TextView tvDescription
            , TextView tvFinalPrice
            , TextView tvName
            , TextView tvOfferDesc
            , TextView tvOriginalPrice
            , TextView tvQuantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivServiceImage = ivServiceImage;
        this.llAddonContainer = llAddonContainer;
        this.llTags = llTags;
        this.progressBar = progressBar;
        this.tvDescription = tvDescription;
        this.tvFinalPrice = tvFinalPrice;
        this.tvName = tvName;
        this.tvOfferDesc = tvOfferDesc;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvQuantity = tvQuantity;
    }
}
