/*
 * Abstract binding for a rating card with an avatar, a RatingBar, an action button, title and
 * subtitle texts and a divider. The static inflate methods build it from
 * R.layout.se_layout_rating_card.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

public abstract class RatingCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider;
    /**
     * Two ConstraintLayouts come before avatarImage, and the second one becomes rootLayout. That
     * field is therefore a separate argument from _root, and callers wanting the inflated root
     * should use getRoot().
     */
    protected RatingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container0Layout,
        ConstraintLayout rootLayout, ImageView avatarImage, ImageView badgeIcon,
        RatingBar ratingBar, Button actionButton, ConstraintLayout container1Layout,
        TextView titleText, TextView subtitle1Text, TextView subtitleText, TextView subtitle2Text,
        View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.ratingBar = ratingBar;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
    @NonNull
    public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component as the binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding that data binding creates for R.layout.se_layout_rating_card. With a
        // null root, the view is left unattached and attachToRoot has no effect.
        return ViewDataBinding.<RatingCardBinding>inflateInternal(inflater, R.layout.se_layout_rating_card, root, attachToRoot, component);
    }
}
