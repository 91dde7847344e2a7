/*
 * Abstract holder exposing a left icon, a right icon and a label from a row that a subclass has
 * already located.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding4 extends ViewDataBinding {
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final TextView labelText;
    /** The header's title, back and right-hand action views under the names the screens read. */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final ImageView actionIcon;
    /**
     * Seven views come in by position. The two ImageView parameters are adjacent, so swapping them
     * in a subclass call silently exchanges iconLeft and iconRight.
     */
    protected ImageTextBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        TextView bookmarkText, ImageView iconLeft, ImageView iconRight,
        AppCompatImageView ratingIcon, RelativeLayout ratingLayout, TextView ratingText,
        TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.labelText = labelText;
        this.titleText = labelText;
        this.backButton = iconLeft;
        this.searchButton = iconRight;
        this.actionIcon = iconRight;
    }
}
