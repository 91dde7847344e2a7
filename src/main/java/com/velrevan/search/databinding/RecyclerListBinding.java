/*
 * Declares the abstract binding for a list screen with two RecyclerViews, an empty view, an icon,
 * a container, a ShimmerFrameLayout and an autocomplete search field. It also offers static
 * inflate methods. The three-argument form passes the library's default binding component to the
 * four-argument form. That form has ViewDataBinding.inflateInternal inflate the layout and build
 * the matching binding, then casts the result.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public abstract class RecyclerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView searchField;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, View emptyView, RecyclerView secondList, ImageView icon,
      ImageView headerTitle, RelativeLayout container, ShimmerFrameLayout shimmerLayout,
      AppCompatAutoCompleteTextView searchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.emptyView = emptyView;
    this.secondList = secondList;
    // iconView takes the icon argument; the ImageView passed as headerTitle right after it fills a
    // different position.
    this.iconView = icon;
    this.container = container;
    this.shimmerLayout = shimmerLayout;
    this.searchField = searchField;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null when no default component was set, and
    // that null is passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the integer names the layout this binding class belongs to. If root
    // is null, the inflated view gets no layout params from a parent and is not attached, whatever
    // attachToRoot says.
    return (RecyclerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.doctor_fragment_layout, root, attachToRoot, component);
  }
}
