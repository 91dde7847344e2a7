/*
 * Base for a radio item layout whose constructor takes a radio button and a text view and passes
 * only component, root and local field count on.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBase extends ViewDataBinding {
  protected RadioItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
