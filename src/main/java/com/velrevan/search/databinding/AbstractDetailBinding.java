/*
 * Holds a detail screen's icon, title, subtitle, footer and Lottie animation as public final
 * fields. They are assigned once in the constructor from views a subclass has already located in
 * the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AbstractDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animation;
    @NonNull
    public final TextView footer;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView supportButton;
    /** title, subtitle, animation and footer under the names the order screen's banner reads. */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final TextView continueButton;

    /**
     * Views arrive by position in a long list with many TextView entries, so a subclass must
     * follow this exact order: title is the fifth view argument, subtitle the eighth and footer
     * the ninth. Shifting any of them by one still compiles but binds a different TextView.
     */
    protected AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , ImageView icon
            , NestedScrollView scroll
            , TextView errorText
            , TextView title
            , LottieAnimationView animation
            , RecyclerView list
            , TextView subtitle
            , TextView footer
            , AppCompatImageView closeIcon
            , AppCompatImageView backIcon
            , RelativeLayout errorView
            , TextView underMaintenanceText
            , TextView connectionErrorText
            , TextView unexpectedErrorText
            , TextView unauthorizedErrorText
            , TextView notFoundErrorText
            , TextView forbiddenErrorText
            , TextView supportButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.animation = animation;
        this.subtitle = subtitle;
        this.footer = footer;
        this.supportButton = supportButton;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.animationView = animation;
        this.continueButton = footer;
    }

}
