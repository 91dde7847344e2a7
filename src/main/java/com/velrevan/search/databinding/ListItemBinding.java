/*
 * Holds final references to a list row's leading icon, title text and subtitle text. A subclass
 * finds these views in the inflated layout and passes them to the constructor, which stores them
 * after the base class has been initialised.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leadIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /** The texts and icon under the names the rich-content list reads. */
  @NonNull
  public final TextView tvHeader;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final ImageView ivIcon;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leadIcon, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadIcon = leadIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tvHeader = titleText;
    this.tvDesc = subtitleText;
    this.ivIcon = leadIcon;
  }
}
