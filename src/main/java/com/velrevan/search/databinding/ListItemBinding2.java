/*
 * Abstract base binding for a list row that keeps its container, icon, title and subtitle views as
 * final public fields, set once by a subclass through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /** The texts, icon and its layout under the names the rich-content list reads. */
  @NonNull
  public final TextView tvHeaderLeft;
  @NonNull
  public final TextView tvDescLeft;
  @NonNull
  public final ImageView ivIconLeft;
  @NonNull
  public final RelativeLayout iconLeftLayout;

  /**
   * The binding component, root and field count go to the superclass; the four named views are
   * then copied into their fields.
   */
  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView icon,
      RelativeLayout root, TextView title,
                             TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.tvHeaderLeft = title;
    this.tvDescLeft = subtitle;
    this.ivIconLeft = icon;
    this.iconLeftLayout = container;
  }
}
