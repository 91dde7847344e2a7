/*
 * Declares the abstract binding for a search bar layout with date fields and count text views. It
 * exposes the two divider views as topDivider and bottomDivider.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewTop, View viewBottom, LinearLayout searchBox, AppCompatEditText fromDate,
      AppCompatEditText toDate, TextView adultCount, TextView childCount, TextView infantCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // viewTop becomes topDivider and viewBottom becomes bottomDivider. Both parameters are plain
    // Views, so swapping them still compiles.
    this.topDivider = viewTop;
    this.bottomDivider = viewBottom;
  }
}
