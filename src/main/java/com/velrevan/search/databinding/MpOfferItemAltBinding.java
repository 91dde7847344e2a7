/*
 * Holds an offer item layout: an image, its RelativeLayout container and title and subtitle texts.
 * The constructor also receives a MaterialCardView and a RoundedCornerImageLayout but exposes only
 * the four fields below.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.velrevan.search.marketplace.utils.RoundedCornerImageLayout;

public abstract class MpOfferItemAltBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /** The image, container and texts under the names the framed card holder reads, as ImageTitleBinding names them. */
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final RelativeLayout bannerLayout;
  @NonNull
  public final TextView primaryText;
  @NonNull
  public final TextView secondaryText;

  /**
   * titleText and subtitleText are both TextViews and are matched by position, so swapping them
   * compiles but shows each text in the other's view.
   */
  protected MpOfferItemAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, ImageView imageView, RoundedCornerImageLayout imageHolder,
      RelativeLayout container, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = imageView;
    this.bannerLayout = container;
    this.primaryText = titleText;
    this.secondaryText = subtitleText;
  }
}
