/*
 * Holds the views of a layout with a progress bar, a Lottie animation, a shimmer layout, an
 * empty-state layout, a list, an image, title and subtitle texts, and a nested ProductCardBinding.
 * A concrete binding sets them once through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class LoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout emptyState;

  /**
   * Holds a binding, not a view, so callers reach the nested card's views through that object's
   * own fields.
   */
  @NonNull
  public final ProductCardBinding content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView subtitle;

  protected LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ProgressBar progress, RelativeLayout container, LottieAnimationView animation,
      ImageView image, RelativeLayout emptyStateVideoContainer, RelativeLayout emptyState,
      ProductCardBinding content, RecyclerView list, ShimmerFrameLayout shimmer, TextView subtitle,
      TextView errorText, TextView actionText) {
    // Fields are assigned in the order the parameters arrive; same-typed parameters, such as the
    // TextViews and RelativeLayouts, must be passed in the declared order.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.progress = progress;
    this.container = container;
    this.animation = animation;
    this.image = image;
    this.emptyState = emptyState;
    this.content = content;
    this.list = list;
    this.shimmer = shimmer;
    this.subtitle = subtitle;
  }
}
