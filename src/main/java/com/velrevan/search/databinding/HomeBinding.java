/*
 * Holds the views of a home screen layout: app bar, toolbar, tabs, ViewPager2, RecyclerView,
 * shimmer placeholder, floating buttons, rating bar and several plain views and containers. The
 * constructor passes component, root and local field count to ViewDataBinding and assigns each
 * received view to its public final field. The fields are final and set only here, so they keep
 * the same view for the binding's lifetime.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hedgehog.ratingbar.RatingBar;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View topView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final View middleView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final FloatingActionButton secondFloatingButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View headerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Views are matched by position, and many share a type: eight are plain View, and there are
   * several TextView, LinearLayout and FloatingActionButton arguments. Swapping two of the same
   * type compiles but binds the wrong view. For example, headerView is the eighteenth view
   * argument, after cardView and extraRelativeLayout.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AppBarLayout appBarLayout, FrameLayout frameLayout,
      LinearLayout linearLayout, View topView, FloatingActionButton floatingButton,
      View middleView, View bottomView, ViewPager2 viewPager, TabLayout tabLayout,
      View separatorView, LinearLayout bottomLinearLayout, View footerView,
      LinearLayout footerLinearLayout, FloatingActionButton secondFloatingButton,
      CardView cardView, RelativeLayout extraRelativeLayout, View headerView, TextView textView,
      ConstraintLayout constraintLayout, RatingBar ratingBar, RecyclerView recyclerView,
      RelativeLayout secondRelativeLayout, View overlayView, ShimmerFrameLayout shimmerLayout,
      Toolbar toolbar, View spacerView, TextView firstTextView, TextView secondTextView) {
    // Must come first in Java, so the field assignments below happen after ViewDataBinding is set
    // up.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.topView = topView;
    this.floatingButton = floatingButton;
    this.middleView = middleView;
    this.bottomView = bottomView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.separatorView = separatorView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.footerView = footerView;
    this.footerLinearLayout = footerLinearLayout;
    this.secondFloatingButton = secondFloatingButton;
    this.cardView = cardView;
    // Receives the parameter after extraRelativeLayout, so a caller that drops or adds an argument
    // before it shifts every later field.
    this.headerView = headerView;
    this.textView = textView;
    this.constraintLayout = constraintLayout;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.overlayView = overlayView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.spacerView = spacerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }
}
