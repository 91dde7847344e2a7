/*
 * Base for an empty-cart binding whose constructor receives an image, container and three texts
 * but keeps only dividerView as a field.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyCartBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  protected EmptyCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, RelativeLayout container, TextView titleText,
      TextView messageText, TextView actionText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
  }
}
