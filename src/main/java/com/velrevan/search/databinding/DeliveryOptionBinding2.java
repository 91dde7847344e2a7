/*
 * Binding of layout delivery_option as the instruction lists read it: a title and description (or
 * label and instruction text) with a selection icon, besides DeliveryOptionBinding's option text
 * and selection icon.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class DeliveryOptionBinding2 extends DeliveryOptionBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView instructionText;
    @NonNull
    public final ImageView icon;

    protected DeliveryOptionBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView optionText
            , ImageView selectionIcon
            , TextView titleText
            , TextView descriptionText
            , TextView label
            , TextView instructionText
            , ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount, optionText, selectionIcon);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.label = label;
        this.instructionText = instructionText;
        this.icon = icon;
    }
}
