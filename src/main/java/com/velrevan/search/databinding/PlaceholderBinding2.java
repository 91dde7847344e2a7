/*
 * Abstract binding with no view fields of its own; its constructor only forwards the component,
 * root and local field count to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding2 extends ViewDataBinding {
  protected PlaceholderBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
