/*
 * Base for a binding over a list with a title; its constructor takes the RecyclerView and title
 * text, and forwards only the component, root and field count to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerHeaderBinding extends ViewDataBinding {
  protected RecyclerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
