/*
 * Holds the order summary: the header, error, shimmer and payment-success containers, the included
 * header, footer, cross-arrow header and payment-success bindings, and the cart text.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class CartButtonBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout finalbillView;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final LinearLayout offerOptionsLay;

    @NonNull
    public final HeaderTextBinding headerBinding;

    @NonNull
    public final AbstractProgressBinding footerBinding;

    @NonNull
    public final ImageTextBinding4 headerCrossArrowBinding;

    @NonNull
    public final AbstractDetailBinding shimmerBinding;

    @NonNull
    public final RelativeLayout headerOfferLay;

    @NonNull
    public final TextView cartText;

    protected CartButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrier
            , ConstraintLayout view1
            , RelativeLayout finalbillView
            , RelativeLayout errorLayout
            , LinearLayout offerOptionsLay
            , ImageView imgBack
            , HeaderTextBinding headerBinding
            , AbstractProgressBinding footerBinding
            , ImageTextBinding4 headerCrossArrowBinding
            , AbstractDetailBinding shimmerBinding
            , RelativeLayout headerOfferLay
            , NestedScrollView view11
            , ProgressBar view12
            , FrameLayout view13
            , RecyclerView recProducts
            , ShimmerFrameLayout shimmerViewContainer
            , TextView cartText
            , TextView view17
            , TextView view18
            , TextView view19
            , TextView view20
            , TextView view21
            , TextView view22
            , TextView view23
            , TextView view24
            , TextView view25
            , TextView view26
            , TextView view27
            , TextView view28
            , TextView view29
            , TextView view30
            , TextView view31
            , TextView view32
            , TextView txtProductPrice
            , TextView view34
            , TextView view35
            , TextView view36
            , TextView view37
            , TextView view38
            , TextView view39
            , View view40
            , View view41
            , View view42
            , View view43
            , View view44
            , View view45
            , View view46
            , View view47
            , View view48) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finalbillView = finalbillView;
        this.errorLayout = errorLayout;
        this.offerOptionsLay = offerOptionsLay;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.headerCrossArrowBinding = headerCrossArrowBinding;
        this.shimmerBinding = shimmerBinding;
        this.headerOfferLay = headerOfferLay;
        this.cartText = cartText;
    }
}
