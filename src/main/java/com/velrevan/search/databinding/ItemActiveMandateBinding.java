/*
 * Holds an active UPI mandate row: the payee icon and its letter fallback, header, sub-header,
 * amount, start, end and frequency dates, and the divider.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActiveMandateBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView ivTextIcon;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvFrequencyDate;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvSubHeader;

    protected ItemActiveMandateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , Barrier view1
            , ImageView ivIcon
            , TextView ivTextIcon
            , Barrier view4
            , TextView tvAmount
            , TextView tvEndDate
            , TextView tvFrequencyDate
            , TextView tvHeader
            , TextView tvStartDate
            , TextView tvSubHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.ivTextIcon = ivTextIcon;
        this.tvAmount = tvAmount;
        this.tvEndDate = tvEndDate;
        this.tvFrequencyDate = tvFrequencyDate;
        this.tvHeader = tvHeader;
        this.tvStartDate = tvStartDate;
        this.tvSubHeader = tvSubHeader;
    }
}
