/*
 * Declares the abstract binding for a rating row. Its constructor receives the row's views, among
 * them several RatingBars, a FlowLayout and a ProgressBar, and keeps four of them as public
 * fields: the title text, the container, an image view and a divider. The subclass decides which
 * inflated view goes in each position.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.utils.FlowLayout;

public abstract class RatingRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final View divider;

  protected RatingRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView totalRatings, RatingBar ratingBar, TextView highlightText, TextView titleText,
      TextView actionText, FlowLayout tags, RelativeLayout ratingSection, ImageView ratingIcon,
      RelativeLayout progressBarSection, LinearLayout externalReviewRow,
      RelativeLayout buttonIcon, RelativeLayout container,
      RelativeLayout secondRadioFrame, ImageView phoneCallIcon, View divider, ProgressBar progressBar,
      RelativeLayout ratingRadioFrame, RatingBar criticalRatingBar, RatingBar totalRatingBar,
      RatingBar negativeRatingBar, RatingBar earlyRatingBar, TextView greenText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    // ratingIcon is filled from the phoneCallIcon argument, not from the ratingIcon parameter; in
    // RatingRowBindingImpl that argument is bindings[1].
    this.ratingIcon = phoneCallIcon;
    this.divider = divider;
  }
}
