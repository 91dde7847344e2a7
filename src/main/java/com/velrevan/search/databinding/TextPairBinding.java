/*
 * Base type for a layout with an icon and four text views that exposes only the caption and
 * primary TextViews as public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView primaryText;

    /**
     * Receives five views but keeps only captionText and primaryText, so the icon, secondary and
     * subtitle views cannot be reached through this type.
     */
    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , TextView captionText
            , TextView primaryText
            , TextView secondaryText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.primaryText = primaryText;
    }

}
