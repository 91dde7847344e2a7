/*
 * Holds the delivery-instructions screen: content and inner layouts, the included error and header
 * layouts, the option lists, texts, save button, progress and shimmer.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class DeliveryInstructionBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final HeaderTextBinding errorBinding;

    @NonNull
    public final ImageTextBinding4 headerBinding;

    /** headerBinding, errorBinding and the error panel under the names the instruction screen reads. */
    @NonNull
    public final ImageTextBinding4 toolbar;

    @NonNull
    public final HeaderTextBinding networkErrorLayout;

    @NonNull
    public final RelativeLayout noInternetContainer;

    @NonNull
    public final ProgressBar progressLayout;

    @NonNull
    public final RecyclerView applyForList;

    @NonNull
    public final RecyclerView additionalInstructionList;

    @NonNull
    public final RecyclerView deliveryOptionList;

    @NonNull
    public final RelativeLayout saveButton;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView deliveryAtText;

    protected DeliveryInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout contentLayout
            , LinearLayout innerLayout
            , HeaderTextBinding errorBinding
            , ImageTextBinding4 headerBinding
            , NestedScrollView view4
            , ProgressBar progressLayout
            , ImageView view6
            , RecyclerView applyForList
            , RecyclerView additionalInstructionList
            , RecyclerView deliveryOptionList
            , RelativeLayout saveButton
            , ShimmerFrameLayout shimmerLayout
            , TextView addressText
            , TextView deliveryAtText
            , TextView view14
            , TextView view15
            , TextView view16
            , View view17
            , View view18
            , View view19
            , View view20
            , View view21) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.innerLayout = innerLayout;
        this.errorBinding = errorBinding;
        this.headerBinding = headerBinding;
        this.toolbar = headerBinding;
        this.networkErrorLayout = errorBinding;
        this.noInternetContainer = errorBinding.headerLayout;
        this.progressLayout = progressLayout;
        this.applyForList = applyForList;
        this.additionalInstructionList = additionalInstructionList;
        this.deliveryOptionList = deliveryOptionList;
        this.saveButton = saveButton;
        this.shimmerLayout = shimmerLayout;
        this.addressText = addressText;
        this.deliveryAtText = deliveryAtText;
    }
}
