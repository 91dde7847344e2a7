/*
 * Binding of layout login_phone_number_dialog, the phone number sheet: its title and close icon
 * are MinimalBinding's fields, set by the subclass that maps the inflated layout (EditFormBinding).
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public abstract class LoginPhoneNumberDialogBinding extends MinimalBinding {

    protected LoginPhoneNumberDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider, ImageView icon, ImageView backIcon, ProgressBar progressBar
            , RelativeLayout topRightLayout, TextView titleText, LinearLayout cameraContainer
            , AppCompatEditText searchInput, AppCompatEditText locationInput, TextView liveText
            , TextView headerText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount, divider, icon, backIcon, progressBar,
                topRightLayout, titleText, cameraContainer, searchInput, locationInput, liveText,
                headerText, descriptionText);
    }
}
