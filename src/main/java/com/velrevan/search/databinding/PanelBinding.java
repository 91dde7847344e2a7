/*
 * Holds the views of a panel (a separator, icon, list, divider, action button and footer) as final
 * fields that a concrete binding sets once through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelBinding extends ViewDataBinding {
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout footer;

  protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount, View separator,
      ImageView icon, RecyclerView list, View divider, Button actionButton,
      RelativeLayout footer, TextView title, TextView actionText) {
    // Arguments are positional and several share a type, such as two Views and two TextViews, so
    // swapping them compiles but binds the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.icon = icon;
    this.list = list;
    this.divider = divider;
    this.actionButton = actionButton;
    this.footer = footer;
  }
}
