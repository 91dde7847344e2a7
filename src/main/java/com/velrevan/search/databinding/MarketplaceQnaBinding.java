/*
 * Holds a marketplace question-and-answer screen: a search input, a list with a shimmer
 * placeholder, header controls and texts. headerText is the screen's heading; the included
 * connection-error panel is the nested HeaderTextBinding noInternetLayout, whose views are reached
 * through that object. The constructor
 * receives more views than it stores and assigns the rest to final fields after ViewDataBinding is
 * set up.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class MarketplaceQnaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout container;

  /** The screen's heading text (the title view). */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Group groupView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /** Views under the names the Q&A screen reads. */
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final RecyclerView rvQna;
  @NonNull
  public final AppCompatImageView clearButton;
  @NonNull
  public final EditText etSearch;
  @NonNull
  public final AppCompatImageView backButton;
  /**
   * The included connection-error panel: a nested binding, not a View, so it must already exist
   * when a subclass calls this constructor.
   */
  @NonNull
  public final HeaderTextBinding noInternetLayout;
  @NonNull
  public final TextView postQuestionButton;
  @NonNull
  public final LinearLayout noResultsLayout;
  @NonNull
  public final RelativeLayout errorLayout;

  /**
   * title and titleText are separate TextView parameters, and the titleText field takes the later
   * titleText argument. The two RelativeLayout parameters, container and containerEnd, are
   * likewise told apart only by position.
   */
  protected MarketplaceQnaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout rootLayout, RelativeLayout container,
      HeaderTextBinding headerText, View dividerView, EditText searchInput,
      LinearLayout linearLayout, Group groupView, AppCompatImageView backIcon, ImageView iconView,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, RelativeLayout containerEnd,
      AppCompatImageView endIcon, ShimmerFrameLayout shimmerLayout, TextView title,
      TextView titleText, TextView subtitleText, TextView postQuestionButton, LinearLayout noResultsLayout, RelativeLayout errorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.headerText = title;
    this.dividerView = dividerView;
    this.searchInput = searchInput;
    this.linearLayout = linearLayout;
    this.groupView = groupView;
    this.backIcon = backIcon;
    this.iconView = iconView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = container;
    this.rvQna = recyclerView;
    this.clearButton = endIcon;
    this.etSearch = searchInput;
    this.backButton = backIcon;
    this.noInternetLayout = headerText;
    this.postQuestionButton = postQuestionButton;
    this.noResultsLayout = noResultsLayout;
    this.errorLayout = errorLayout;
  }
}
