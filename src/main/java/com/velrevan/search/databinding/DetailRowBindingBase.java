/*
 * Holds a pending UPI mandate row: the payee icon and its letter fallback, header, amount,
 * frequency, status, time, UPI id and the divider.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBindingBase extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView ivTextIcon;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvFrequency;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvUpiId;

    protected DetailRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , Barrier view1
            , ImageView ivIcon
            , TextView ivTextIcon
            , Barrier view4
            , TextView tvAmount
            , TextView tvFrequency
            , TextView tvHeader
            , TextView tvStatus
            , TextView tvTime
            , TextView tvUpiId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.ivTextIcon = ivTextIcon;
        this.tvAmount = tvAmount;
        this.tvFrequency = tvFrequency;
        this.tvHeader = tvHeader;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvUpiId = tvUpiId;
    }
}
