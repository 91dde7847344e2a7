/*
 * Base for a result card binding that receives about twenty card views but exposes only
 * dividerView.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardResultBase extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  /**
   * dividerView is the fourteenth view argument, between resultAddress and resultArea. Most
   * neighbours are TextViews, so it is placed by position, not by type.
   */
  protected CardResultBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrow, TextView category, TextView city, TextView completeCallTxt,
      RelativeLayout completeTag, RelativeLayout container, TextView discountBubble,
      CardView discountTag, TextView discountText, TextView distanceText, TextView ratingBubble,
      TextView ratingText, TextView resultAddress, View dividerView, TextView resultArea,
      TextView resultName, TextView ratingCount, RelativeLayout ratingTag,
      RelativeLayout resultMeta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
  }
}
