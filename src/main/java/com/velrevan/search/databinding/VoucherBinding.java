/*
 * Holds the voucher screen's views that VoucherActivity reads: the header with back and
 * notification buttons, the offers list, the cart summary footer and the progress bar.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VoucherBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView companyNameText;

    @NonNull
    public final ImageView notificationIcon;

    @NonNull
    public final TextView notificationBadge;

    @NonNull
    public final RecyclerView offersRecyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout cartSummaryLayout;

    @NonNull
    public final LinearLayout cartFooterLayout;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView payableAmountText;

    @NonNull
    public final TextView jdCashText;

    @NonNull
    public final TextView payNowButton;

    protected VoucherBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , TextView companyNameText
            , ImageView notificationIcon
            , TextView notificationBadge
            , RecyclerView offersRecyclerView
            , ProgressBar progressBar
            , LinearLayout cartSummaryLayout
            , LinearLayout cartFooterLayout
            , TextView quantityText
            , TextView payableAmountText
            , TextView jdCashText
            , TextView payNowButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.companyNameText = companyNameText;
        this.notificationIcon = notificationIcon;
        this.notificationBadge = notificationBadge;
        this.offersRecyclerView = offersRecyclerView;
        this.progressBar = progressBar;
        this.cartSummaryLayout = cartSummaryLayout;
        this.cartFooterLayout = cartFooterLayout;
        this.quantityText = quantityText;
        this.payableAmountText = payableAmountText;
        this.jdCashText = jdCashText;
        this.payNowButton = payNowButton;
    }
}
