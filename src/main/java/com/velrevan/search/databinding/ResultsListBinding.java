/*
 * Holds typed references to a results screen: header and footer layouts, a shimmer loading
 * placeholder, an empty-state layout, the results RecyclerView, and a nested binding for the
 * connection-error section. A subclass resolves each of these and hands them to the constructor,
 * which stores them as final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ResultsListBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * This is a nested binding rather than a view, so the error section's own views are reached
   * through this object.
   */
  @NonNull
  public final HeaderTextBinding connectionError;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView resultsList;

  protected ResultsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, LinearLayout footerLayout, HeaderTextBinding connectionError,
      ShimmerFrameLayout loadingShimmer, RelativeLayout emptyLayout, RecyclerView resultsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.connectionError = connectionError;
    this.loadingShimmer = loadingShimmer;
    this.emptyLayout = emptyLayout;
    this.resultsList = resultsList;
  }
}
