/*
 * Holds final references to a profile-editing layout: an edit field, a shaped avatar image, name,
 * phone and email texts, and a separator. A subclass resolves each view and passes them in this
 * order to the constructor. Three parameters are TextViews, so a swapped order would compile but
 * attach the wrong views.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileEditBinding extends ViewDataBinding {

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View separator;

  protected ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ShapeableImageView avatarImage, TextView nameText, TextView phoneText,
      TextView emailText, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.separator = separator;
  }
}
