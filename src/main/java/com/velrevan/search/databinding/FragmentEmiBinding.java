/*
 * Holds the EMI detail sheet's views that EmiDetailFragment reads: the heading and close button, the
 * selected bank's texts, the EMI table, terms, the shimmer and the connection-error view.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class FragmentEmiBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvHeading;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvEmiAmount;

    @NonNull
    public final TextView tvEmiSubText;

    @NonNull
    public final RecyclerView emiTable;

    @NonNull
    public final TextView tvMoreOptions;

    @NonNull
    public final TextView tvTncHeading;

    @NonNull
    public final LinearLayout tncContainer;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final RelativeLayout connectionErrorView;

    protected FragmentEmiBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvHeading
            , ImageView closeButton
            , LinearLayout contentContainer
            , TextView tvCompanyName
            , TextView tvPrice
            , TextView tvEmiAmount
            , TextView tvEmiSubText
            , RecyclerView emiTable
            , TextView tvMoreOptions
            , TextView tvTncHeading
            , LinearLayout tncContainer
            , ShimmerFrameLayout shimmerLayout
            , RelativeLayout connectionErrorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHeading = tvHeading;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.tvCompanyName = tvCompanyName;
        this.tvPrice = tvPrice;
        this.tvEmiAmount = tvEmiAmount;
        this.tvEmiSubText = tvEmiSubText;
        this.emiTable = emiTable;
        this.tvMoreOptions = tvMoreOptions;
        this.tvTncHeading = tvTncHeading;
        this.tncContainer = tncContainer;
        this.shimmerLayout = shimmerLayout;
        this.connectionErrorView = connectionErrorView;
    }
}
