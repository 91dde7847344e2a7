/*
 * Base holder for a block that shows an icon, a RecyclerView list and a label TextView, each
 * exposed as a public final field.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IconListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView labelText;

    /**
     * All three views are stored as they are, in the same order they are passed.
     */
    protected IconListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , RecyclerView itemList
            , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemList = itemList;
        this.labelText = labelText;
    }

}
