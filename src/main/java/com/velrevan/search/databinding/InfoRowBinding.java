/*
 * Binding of layout info_row: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final LinearLayout badgeContainer;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView primaryText;

    protected InfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView secondaryText
            , LinearLayout badgeContainer
            , LinearLayout rowLayout
            , ImageView iconImage
            , TextView primaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryText = secondaryText;
        this.badgeContainer = badgeContainer;
        this.rowLayout = rowLayout;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
    }
}
