/*
 * Declares the abstract binding for an icon with a title and a subtitle inside a RelativeLayout,
 * and stores all four views passed to the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments map in order with new names: icon becomes iconView, title becomes titleText and
    // subtitle becomes subtitleText.
    this.iconView = icon;
    this.container = container;
    this.titleText = title;
    this.subtitleText = subtitle;
  }
}
