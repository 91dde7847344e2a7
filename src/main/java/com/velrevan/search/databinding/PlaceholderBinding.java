/*
 * Declares an abstract binding that exposes no view fields. Its constructor forwards only the
 * binding component, root view and local field count to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {
  protected PlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout inputWrapper, RelativeLayout captchaWrapper, LinearLayout calendarSection,
      LinearLayout dateField, TextView titleText, TextView startDateText,
      TextView daySeparatorText, TextView selectedDateText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
