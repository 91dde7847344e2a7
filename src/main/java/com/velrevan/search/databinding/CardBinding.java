/*
 * Declares the abstract binding for a card layout. Its constructor takes the card, an image, a
 * constraint container and a title, and keeps the last three as fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, AppCompatImageView imageView, ConstraintLayout container, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from parameter names here: iconView comes from imageView, and rootLayout
    // comes from container.
    this.iconView = imageView;
    this.rootLayout = container;
    this.titleText = titleText;
  }
}
