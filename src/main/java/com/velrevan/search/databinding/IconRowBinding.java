/*
 * Declares the abstract binding for a row layout with several linear layouts and icons, keeping
 * five of the constructor's views as public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final AppCompatImageView iconSecond;

  protected IconRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listHeader, AppCompatImageView placeholderImage, AppCompatImageView followIcon,
      ImageView addressIcon, TextView subLabel, LinearLayout footerRow,
      LinearLayout contentLayout, LinearLayout cornerIcon, LinearLayout valueProgressBg,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, TextView actionText,
      AppCompatImageView actionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields come from differently named arguments. iconFirst comes from placeholderImage,
    // titleText from subLabel, rowFirst from cornerIcon and rowSecond from valueProgressBg.
    // iconSecond comes from the parameter named iconFirst, so the field and the parameter called
    // iconFirst refer to different views.
    this.iconFirst = placeholderImage;
    this.titleText = subLabel;
    this.rowFirst = cornerIcon;
    this.rowSecond = valueProgressBg;
    this.iconSecond = iconFirst;
  }
}
