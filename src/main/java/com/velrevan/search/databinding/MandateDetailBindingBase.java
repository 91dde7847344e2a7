/*
 * Holds a marketplace product row: image and its container, node texts and icons, badges, prices,
 * labels and the root layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class MandateDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivNode3Second;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final ImageView ivNode3Third;

    @NonNull
    public final TextView tvNode3First;

    @NonNull
    public final TextView tvNode3Fourth;

    @NonNull
    public final LinearLayout node3Layout;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout imageContainer;

    @NonNull
    public final RelativeLayout detailsLayout;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvPriceOffer;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvPriceMrp;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvMoq;

    @NonNull
    public final TextView tvNode1;

    @NonNull
    public final TextView tvPercentOffer;

    @NonNull
    public final TextView tvNode2;

    @NonNull
    public final AppCompatImageView paidBadge;

    protected MandateDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivNode3Second
            , ImageView ivProduct
            , ImageView ivNode3Third
            , TextView tvNode3First
            , TextView tvNode3Fourth
            , LinearLayout node3Layout
            , RelativeLayout rootLayout
            , RelativeLayout imageContainer
            , RelativeLayout detailsLayout
            , TextView tvAddress
            , TextView tvPriceOffer
            , TextView tvCompanyName
            , TextView tvPriceMrp
            , TextView tvLabel
            , TextView tvMoq
            , TextView tvNode1
            , TextView tvPercentOffer
            , TextView tvNode2
            , AppCompatImageView paidBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNode3Second = ivNode3Second;
        this.ivProduct = ivProduct;
        this.ivNode3Third = ivNode3Third;
        this.tvNode3First = tvNode3First;
        this.tvNode3Fourth = tvNode3Fourth;
        this.node3Layout = node3Layout;
        this.rootLayout = rootLayout;
        this.imageContainer = imageContainer;
        this.detailsLayout = detailsLayout;
        this.tvAddress = tvAddress;
        this.tvPriceOffer = tvPriceOffer;
        this.tvCompanyName = tvCompanyName;
        this.tvPriceMrp = tvPriceMrp;
        this.tvLabel = tvLabel;
        this.tvMoq = tvMoq;
        this.tvNode1 = tvNode1;
        this.tvPercentOffer = tvPercentOffer;
        this.tvNode2 = tvNode2;
        this.paidBadge = paidBadge;
    }
}
