/*
 * Base holder for a shop detail screen laid out in a CoordinatorLayout with a collapsing app bar,
 * a banner, back, share and favorite buttons, a rounded photo, filter and sort containers and a
 * RecyclerView item list. It also holds an empty-state layout and a shimmer layout, which the
 * field name marks as status. Callers reach the exposed views through public final fields. The
 * constructor receives twenty-three views and keeps eighteen of them.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.shopfront.util.ImageViewRounded;

public abstract class ShopDetailBinding extends ViewDataBinding {
    /**
     * The back, share and favorite buttons are AppCompatImageViews, so click handling and tinting
     * are up to the code that holds this binding.
     */
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final AppCompatTextView detailText;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final ImageView expandImage;
    @NonNull
    public final LinearLayout filterContainer;
    @NonNull
    public final AppCompatImageView favoriteButton;
    @NonNull
    public final RelativeLayout imageMosaic;
    /**
     * The RecyclerView gets no adapter or layout manager here; whoever uses this binding must set
     * them.
     */
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ImageViewRounded photoImage;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final LinearLayout sortContainer;
    /**
     * The type is ShimmerFrameLayout even though the field is named statusLayout; treat it as a
     * shimmer container, not a plain layout.
     */
    @NonNull
    public final ShimmerFrameLayout statusLayout;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order must match the subclass casts exactly. expandedBar, menuList,
     * menuCollaps, reviewList and fragmentContainer are accepted but not stored, so
     * they cannot be reached through this type.
     */
    protected ShopDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout expandedBar
            , AppCompatImageView backButton
            , RelativeLayout bannerLayout
            , ImageView expandImage
            , RelativeLayout menuList
            , AppCompatImageView shareButton
            , AppCompatImageView favoriteButton
            , RelativeLayout imageMosaic
            , RecyclerView itemList
            , CollapsingToolbarLayout menuCollaps
            , LinearLayout filterContainer
            , LinearLayout sortContainer
            , AppCompatTextView detailText
            , AppCompatTextView subtitleText
            , RelativeLayout emptyLayout
            , RelativeLayout reviewList
            , AppCompatImageView logoImage
            , CoordinatorLayout fragmentContainer
            , ImageViewRounded photoImage
            , TextView countText
            , ShimmerFrameLayout statusLayout
            , RelativeLayout headerLayout
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.bannerLayout = bannerLayout;
        this.expandImage = expandImage;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.imageMosaic = imageMosaic;
        this.itemList = itemList;
        this.filterContainer = filterContainer;
        this.sortContainer = sortContainer;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.emptyLayout = emptyLayout;
        this.photoImage = photoImage;
        this.countText = countText;
        this.statusLayout = statusLayout;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }

}
