/*
 * Holds a card layout's CardView, image, LinearLayout and TextView. Its static inflate methods
 * create the binding from a LayoutInflater, the one-argument form delegating to the two-argument
 * one with the default component.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public abstract class CardBinding3 extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  protected CardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView imageView, LinearLayout linearLayout,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @NonNull
  public static CardBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must add the returned
    // root to a view hierarchy. The result is cast to CardBinding3, so the inflated layout must
    // bind to a CardBinding3 subclass.
    return ViewDataBinding.<CardBinding3>inflateInternal(inflater, R.layout.detail_button_item_layout, null, false, component);
  }
}
