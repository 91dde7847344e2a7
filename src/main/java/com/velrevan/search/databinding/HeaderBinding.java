/*
 * Base for a header binding; its constructor accepts the header's container, icons and text views,
 * and forwards only the component, root and field count to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, AppCompatImageView closeButton, AppCompatImageView centerIcon,
      TextView title, TextView subtitle, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
