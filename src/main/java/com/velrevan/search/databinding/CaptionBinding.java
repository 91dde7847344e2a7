/*
 * Holds final references to a caption text view and a divider view, which a subclass finds in the
 * inflated layout and passes to the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding extends ViewDataBinding {

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View divider;

  protected CaptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView captionText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captionText = captionText;
    this.divider = divider;
  }
}
