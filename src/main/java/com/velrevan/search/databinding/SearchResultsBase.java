/*
 * Holds typed, final references to the views of one search-results layout, so callers can reach
 * them without looking views up. A concrete subclass maps the inflated layout into an array, casts
 * each slot and passes it to the protected constructor, which stores it; after that the references
 * never change. Besides plain views it holds connectionErrorLayout, the binding of an included
 * layout. The subclass must register that binding and forward invalidation, rebind and lifecycle
 * calls to it.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchResultsBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View overlayView;

    /**
     * This is a nested binding rather than a view, and the subclass keeps its pending state and
     * lifecycle owner in step with this one.
     */
    @NonNull
    public final HeaderTextBinding connectionErrorLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerLeft;

    @NonNull
    public final View dividerRight;

    @NonNull
    public final TextView ratingText;

    /**
     * Arguments are matched by position only, and many share a type (TextView, View,
     * RelativeLayout), so swapping two in a subclass call still compiles but puts the wrong view
     * into a field.
     */
    protected SearchResultsBase(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView countText, TextView titleText, RelativeLayout headerLayout,
                                HeaderTextBinding connectionErrorLayout, View dividerTop, View dividerBottom,
                                View dividerLeft, View dividerRight, ConstraintLayout overlayContainer,
                                View separator, ImageView iconImage,
                                TextView subtitleText, LinearLayout footerLayout, TextView ratingText,
                                RelativeLayout ratingLayout, RelativeLayout priceLayout, View overlayView,
                                TextView priceText, TextView priceUnit, TextView addressText,
                                TextView statusText, ProgressBar subtitleProgress) {
        // _localFieldCount tells the base binding how many observable local fields to track; the
        // shown subclass passes 1, for the included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.connectionErrorLayout = connectionErrorLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.separator = separator;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.overlayView = overlayView;
        this.priceText = priceText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.ratingText = ratingText;
    }

}
