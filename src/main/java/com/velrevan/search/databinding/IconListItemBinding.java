/*
 * Abstract binding that exposes an AppCompatImageView, a RecyclerView, a ConstraintLayout and a
 * TextView as final fields, each set once. The constructor passes the controller, root and
 * observed-field count to ViewDataBinding. It then copies the four views in the order given, so
 * subclasses must supply them in exactly that order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IconListItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final RecyclerView itemsRecycler;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView emptyText;





    protected IconListItemBinding(Object interactionController, View root, int localFieldCount, AppCompatImageView iconImage
            , RecyclerView itemsRecycler
            , ConstraintLayout contentLayout
            , TextView emptyText) {
        super(interactionController, root, localFieldCount);
        this.iconImage = iconImage;
        this.itemsRecycler = itemsRecycler;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
    }

}
