/*
 * Declares the abstract binding for a results page with a header, an overlay, a constraint Group,
 * three RecyclerViews, three ShimmerFrameLayouts, empty and error layouts, a footer and an
 * autocomplete search field. The toolbar field is itself a HeaderTextBinding, so views of that
 * included layout are reached through a nested binding rather than as direct fields. The subclass
 * passes every view in constructor order, and the constructor stores most of them under new field
 * names.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ResultsPageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final Group groupView;

  @NonNull
  public final View dividerView;

  /**
   * Its type is another binding class, so the header's views are reached through toolbar's own
   * members and not through fields of this class.
   */
  @NonNull
  public final HeaderTextBinding toolbar;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerFirst;

  @NonNull
  public final RecyclerView listFirst;

  @NonNull
  public final RecyclerView listSecond;

  @NonNull
  public final RecyclerView listThird;

  @NonNull
  public final ShimmerFrameLayout shimmerSecond;

  @NonNull
  public final ShimmerFrameLayout shimmerThird;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatAutoCompleteTextView searchField;

  /**
   * The lists and shimmers are renamed on the way in. nestedRecyclerView, horizontalRecyclerView
   * and listReviews become listFirst, listSecond and listThird. shimmerFrameLayout,
   * shimmerHorizontal and shimmerReviews become shimmerFirst, shimmerSecond and shimmerThird.
   */
  protected ResultsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, View overlayView, LinearLayout separatorView, Group groupView,
      View dividerView, HeaderTextBinding toolbar, ImageView iconFirst, ImageView iconSecond,
      TextView titleText, NestedScrollView scrollView, RelativeLayout emptyLayout,
      RelativeLayout errorLayout, ShimmerFrameLayout shimmerFrameLayout,
      RecyclerView nestedRecyclerView, RecyclerView horizontalRecyclerView,
      RecyclerView listReviews, ShimmerFrameLayout shimmerHorizontal, ShimmerFrameLayout shimmerReviews,
      TextView footerText, AppCompatAutoCompleteTextView searchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.overlayView = overlayView;
    this.groupView = groupView;
    this.dividerView = dividerView;
    // Storing the nested binding keeps it reachable for as long as this binding is held.
    this.toolbar = toolbar;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.shimmerFirst = shimmerFrameLayout;
    this.listFirst = nestedRecyclerView;
    this.listSecond = horizontalRecyclerView;
    this.listThird = listReviews;
    this.shimmerSecond = shimmerHorizontal;
    this.shimmerThird = shimmerReviews;
    this.footerText = footerText;
    this.searchField = searchField;
  }
}
