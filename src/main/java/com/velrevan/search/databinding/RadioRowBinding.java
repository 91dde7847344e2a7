/*
 * Declares the abstract binding for a row holding a RadioButton and a divider view. The
 * constructor stores both as public fields exactly as the subclass supplies them.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioRowBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final View divider;

  protected RadioRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.divider = divider;
  }
}
