/*
 * Binding of layout detail_section: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailSectionBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvConsultationFee;
    @NonNull
    public final LinearLayout llConsultationFee;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final LinearLayout llTimings;
    @NonNull
    public final TextView tvTimingsLabel;
    @NonNull
    public final LinearLayout llVerticalButton;
    @NonNull
    public final TextView tvVerticalButton;
    @NonNull
    public final TextView btnMap;
    @NonNull
    public final TextView btnCopyAddress;
    @NonNull
    public final TextView btnCall;

    protected DetailSectionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvCompanyName
            , TextView tvAddress
            , TextView tvConsultationFee
            , LinearLayout llConsultationFee
            , TextView tvDistance
            , LinearLayout llTimings
            , TextView tvTimingsLabel
            , LinearLayout llVerticalButton
            , TextView tvVerticalButton
            , TextView btnMap
            , TextView btnCopyAddress
            , TextView btnCall
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCompanyName = tvCompanyName;
        this.tvAddress = tvAddress;
        this.tvConsultationFee = tvConsultationFee;
        this.llConsultationFee = llConsultationFee;
        this.tvDistance = tvDistance;
        this.llTimings = llTimings;
        this.tvTimingsLabel = tvTimingsLabel;
        this.llVerticalButton = llVerticalButton;
        this.tvVerticalButton = tvVerticalButton;
        this.btnMap = btnMap;
        this.btnCopyAddress = btnCopyAddress;
        this.btnCall = btnCall;
    }
}
