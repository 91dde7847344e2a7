/*
 * Declares the abstract binding for a list screen with an app bar header, an overlay, a content
 * area, back, share and filter icons, a title, a RecyclerView and a ShimmerFrameLayout. The
 * subclass passes all the views in constructor order, and the constructor stores nine of them as
 * public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ShimmerListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatImageView filterIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Positions are fixed: appBarLayout comes before headerLayout, and rootLayout sits between
   * shareIcon and itemList. Adding or moving a parameter shifts every later view that a subclass
   * passes.
   */
  protected ShimmerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RelativeLayout headerLayout, View overlayView,
      LinearLayout contentLayout, AppCompatImageView backIcon, TextView titleText,
      AppCompatImageView shareIcon, CoordinatorLayout rootLayout, RecyclerView itemList,
      AppCompatImageView filterIcon, ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.overlayView = overlayView;
    this.contentLayout = contentLayout;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.shareIcon = shareIcon;
    this.itemList = itemList;
    this.filterIcon = filterIcon;
    this.shimmerLayout = shimmerLayout;
  }
}
