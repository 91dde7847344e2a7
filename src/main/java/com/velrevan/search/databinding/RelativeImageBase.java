/*
 * Holds an ImageView and the RelativeLayout container around it for subclasses. Both are set once
 * in the constructor after ViewDataBinding is initialized.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeImageBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout container;

  /** The image and its layout under the names the tab holder reads. */
  @NonNull
  public final ImageView ivTabImage;
  @NonNull
  public final RelativeLayout rlTabImage;

  protected RelativeImageBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.ivTabImage = imageView;
    this.rlTabImage = container;
  }
}
