/*
 * Holds the views of a card item (a container, a card, an icon, and title, subtitle and badge
 * texts) as final fields that a concrete binding fills once through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding3 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView badge;

  protected CardItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, CardView card, AppCompatImageView icon,
      TextView subtitle, AppCompatImageView badgeBg, TextView badge) {
    // The field count goes to ViewDataBinding, which uses it to size its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.card = card;
    this.icon = icon;
    this.subtitle = subtitle;
    this.badge = badge;
  }
}
