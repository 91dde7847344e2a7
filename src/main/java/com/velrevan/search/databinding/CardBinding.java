/*
 * Declares the abstract binding for a card layout. Its constructor takes the card, an image, a
 * constraint container, a title and the overlay, keeps the image, container and title as fields
 * and hands card, image, overlay and title to CardBinding2 (the title is its captionText).
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class CardBinding extends CardBinding2 {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /** The title under the name the footer grid reads. */
  @NonNull
  public final TextView tvHeader;

  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, AppCompatImageView imageView, ConstraintLayout container, TextView titleText,
      RelativeLayout overlayLayout) {
    super(_bindingComponent, _root, _localFieldCount, card, imageView, overlayLayout, titleText);
    // Field names differ from parameter names here: iconView comes from imageView, and rootLayout
    // comes from container.
    this.iconView = imageView;
    this.rootLayout = container;
    this.titleText = titleText;
    this.tvHeader = titleText;
  }
}
