/*
 * Holds final references to a caption text view and a divider view, which a subclass finds in the
 * inflated layout and passes to the constructor; the caption is CaptionBinding2's labelText too.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class CaptionBinding extends CaptionBinding2 {

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View divider;

  protected CaptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView captionText, View divider) {
    super(_bindingComponent, _root, _localFieldCount, captionText);
    this.captionText = captionText;
    this.divider = divider;
  }
}
