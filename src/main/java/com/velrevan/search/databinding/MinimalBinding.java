/*
 * Keeps a divider, an icon and a title TextView from a bound layout as public final fields, set
 * once by a subclass.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class MinimalBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final TextView titleText;

    /**
     * iconView is filled from icon, the second argument. titleText is filled from headerText, the
     * eleventh argument, not from the sixth, titleText. Callers must order their arguments with
     * that in mind.
     */
    protected MinimalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, android.widget.ImageView icon, android.widget.ImageView backIcon, android.widget.ProgressBar progressBar, android.widget.RelativeLayout topRightLayout, TextView titleText, android.widget.LinearLayout cameraContainer, androidx.appcompat.widget.AppCompatEditText searchInput, androidx.appcompat.widget.AppCompatEditText locationInput, TextView liveText, TextView headerText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.iconView = icon;
        this.titleText = headerText;
    }
}
