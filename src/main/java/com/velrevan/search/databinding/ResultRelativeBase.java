/*
 * Holds the offer details screen as OfferDetailActivity reads it: back and share buttons, the
 * offer images with their indicator and caption, the header, status and date, the prices and
 * discount, the description and terms sections, and the footer with its call-now container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ResultRelativeBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final RecyclerView rvOfferImages;

    @NonNull
    public final RecyclerView rvIndicator;

    @NonNull
    public final TextView tvImageText;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final View priceSeparator;

    @NonNull
    public final TextView tvDiscountedPrice;

    @NonNull
    public final TextView tvDiscountPercentage;

    @NonNull
    public final LinearLayout llDescription;

    @NonNull
    public final View termsDivider;

    @NonNull
    public final TextView tvTermsTitle;

    @NonNull
    public final LinearLayout llTerms;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout callNowLayout;

    protected ResultRelativeBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , ImageView ivShare
            , RecyclerView rvOfferImages
            , RecyclerView rvIndicator
            , TextView tvImageText
            , TextView tvHeader
            , TextView tvStatus
            , TextView tvDate
            , TextView tvPrice
            , View priceSeparator
            , TextView tvDiscountedPrice
            , TextView tvDiscountPercentage
            , LinearLayout llDescription
            , View termsDivider
            , TextView tvTermsTitle
            , LinearLayout llTerms
            , LinearLayout footerLayout
            , LinearLayout callNowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.rvOfferImages = rvOfferImages;
        this.rvIndicator = rvIndicator;
        this.tvImageText = tvImageText;
        this.tvHeader = tvHeader;
        this.tvStatus = tvStatus;
        this.tvDate = tvDate;
        this.tvPrice = tvPrice;
        this.priceSeparator = priceSeparator;
        this.tvDiscountedPrice = tvDiscountedPrice;
        this.tvDiscountPercentage = tvDiscountPercentage;
        this.llDescription = llDescription;
        this.termsDivider = termsDivider;
        this.tvTermsTitle = tvTermsTitle;
        this.llTerms = llTerms;
        this.footerLayout = footerLayout;
        this.callNowLayout = callNowLayout;
    }
}
