/*
 * Binding of layout earn_dialog: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class EarnDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstLineText;
    @NonNull
    public final TextView secondLineText;
    @NonNull
    public final TextView thirdLineText;
    @NonNull
    public final TextView fourthLineText;
    @NonNull
    public final LinearLayout fourthLineLayout;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final LottieAnimationView starAnimation;
    @NonNull
    public final LottieAnimationView coinAnimation;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView closeButton;

    protected EarnDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstLineText
            , TextView secondLineText
            , TextView thirdLineText
            , TextView fourthLineText
            , LinearLayout fourthLineLayout
            , TextView actionButton
            , LottieAnimationView starAnimation
            , LottieAnimationView coinAnimation
            , LinearLayout contentLayout
            , ImageView closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
        this.thirdLineText = thirdLineText;
        this.fourthLineText = fourthLineText;
        this.fourthLineLayout = fourthLineLayout;
        this.actionButton = actionButton;
        this.starAnimation = starAnimation;
        this.coinAnimation = coinAnimation;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
    }
}
