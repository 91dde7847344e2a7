/*
 * Base holder for a labelled row with a divider, an icon, an auto-complete input and two
 * TextViews, exposing only the divider, the icon and the label.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DividerLabelBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    /**
     * queryInput and valueText are accepted but not stored, so only dividerView, iconImage and
     * labelText are reachable through this type.
     */
    protected DividerLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dividerView
            , ImageView iconImage
            , AppCompatAutoCompleteTextView queryInput
            , TextView labelText
            , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

}
