/*
 * Holds the views of a profile card (a header and content area, a shaped avatar image, and title
 * and subtitle texts) as final fields that a concrete binding fills once through the protected
 * constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout header, RelativeLayout content, ShapeableImageView avatar, TextView title,
      TextView subtitle) {
    // Each view argument is stored as given, so callers must pass them in the order header,
    // content, avatar, title, subtitle.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.content = content;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }
}
