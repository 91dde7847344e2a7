/*
 * Base binding of the best-deal header layout (best_deal_header): a root RelativeLayout with the
 * header's title and close icon among its filter and notification views. SearchFilterBindingImpl
 * locates the views and passes them here in this order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BestDealHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView filterIcon;
    @NonNull
    public final AppCompatImageView sortIcon;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final AppCompatImageView filterArrow;
    @NonNull
    public final RelativeLayout rootContainer;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final View topDivider;
    @NonNull
    public final TextView title;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatImageView friendsRatingHeader;
    @NonNull
    public final AppCompatImageView notificationIcon;
    @NonNull
    public final RelativeLayout notificationLayout;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final AppCompatImageView close;

    protected BestDealHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView filterIcon
            , AppCompatImageView sortIcon
            , AppCompatImageView searchIcon
            , RelativeLayout filterLayout
            , AppCompatImageView filterArrow
            , RelativeLayout rootContainer
            , ImageView headerImage
            , View topDivider
            , TextView title
            , View middleDivider
            , View bottomDivider
            , AppCompatImageView friendsRatingHeader
            , AppCompatImageView notificationIcon
            , RelativeLayout notificationLayout
            , TextView subtitle
            , AppCompatImageView shareIcon
            , AppCompatImageView close
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        this.sortIcon = sortIcon;
        this.searchIcon = searchIcon;
        this.filterLayout = filterLayout;
        this.filterArrow = filterArrow;
        this.rootContainer = rootContainer;
        this.headerImage = headerImage;
        this.topDivider = topDivider;
        this.title = title;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.friendsRatingHeader = friendsRatingHeader;
        this.notificationIcon = notificationIcon;
        this.notificationLayout = notificationLayout;
        this.subtitle = subtitle;
        this.shareIcon = shareIcon;
        this.close = close;
    }
}
