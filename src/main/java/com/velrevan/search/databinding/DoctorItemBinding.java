/*
 * Binding of layout doctor_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DoctorItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView doctorLogo;
    @NonNull
    public final TextView availableText;
    @NonNull
    public final ImageView availableIcon;
    @NonNull
    public final TextView availableTimeText;
    @NonNull
    public final TextView feeAmountText;
    @NonNull
    public final TextView feeLabelText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final LinearLayout ratingBadge;
    @NonNull
    public final TextView reviewsText;
    @NonNull
    public final TextView visitButton;
    @NonNull
    public final LinearLayout itemCard;
    @NonNull
    public final LinearLayout lineItemsContainer;

    protected DoctorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView doctorLogo
            , TextView availableText
            , ImageView availableIcon
            , TextView availableTimeText
            , TextView feeAmountText
            , TextView feeLabelText
            , TextView ratingText
            , LinearLayout ratingBadge
            , TextView reviewsText
            , TextView visitButton
            , LinearLayout itemCard
            , LinearLayout lineItemsContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doctorLogo = doctorLogo;
        this.availableText = availableText;
        this.availableIcon = availableIcon;
        this.availableTimeText = availableTimeText;
        this.feeAmountText = feeAmountText;
        this.feeLabelText = feeLabelText;
        this.ratingText = ratingText;
        this.ratingBadge = ratingBadge;
        this.reviewsText = reviewsText;
        this.visitButton = visitButton;
        this.itemCard = itemCard;
        this.lineItemsContainer = lineItemsContainer;
    }
}
