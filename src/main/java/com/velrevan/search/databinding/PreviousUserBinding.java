/*
 * Holds a previous-user row: a rounded avatar image, three text views and the continue and
 * different-user buttons. The constructor also
 * receives a container and statusText, which do not become fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.shopfront.util.ImageViewRounded;

public abstract class PreviousUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewRounded avatarImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;
  @NonNull
  public final TextView continueButton;
  @NonNull
  public final TextView differentUserButton;

  /**
   * Four TextView parameters sit in a row, so argument order alone decides which text lands in
   * which field.
   */
  protected PreviousUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageViewRounded avatarImage, RelativeLayout container, TextView primaryText,
      TextView secondaryText, TextView statusText, TextView tertiaryText, TextView continueButton,
      TextView differentUserButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.continueButton = continueButton;
    this.differentUserButton = differentUserButton;
  }
}
