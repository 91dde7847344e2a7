/*
 * Abstract base binding for a card footer layout that exposes its top and bottom divider views as
 * final public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CardFooterBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * A subclass passes every view it found. The component, root and field count go to
   * ViewDataBinding, and only topDivider and bottomDivider are kept; both are marked non-null so
   * callers can use them without checks.
   */
  protected CardFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTextView, AppCompatImageView cardBadgeBackground,
      TextView cardBadgeForeground, TextView cardBadgeText,
      TextView cardFooterText, ImageView cardImage, TextView cardItemCount,
      LinearLayout cardItemLayout, TextView cardiIUIContainer,
      TextView cardiIUIIcon, RelativeLayout cardiIndicator,
      LinearLayout cardiconvm, RelativeLayout iuiContainer, TextView iuiContext,
      View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
