/*
 * Binding of layout list_item_hp_tabs_section: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {

    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final LinearLayout actionPanel;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final LinearLayout contentLayout;

    protected BaseFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView secondaryText
            , LinearLayout actionPanel
            , ImageView iconImage
            , TextView primaryText
            , LinearLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryText = secondaryText;
        this.actionPanel = actionPanel;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.contentLayout = contentLayout;
    }
}
