/*
 * Abstract binding with one public handle, contentView, which its constructor takes from its last
 * view argument after ViewDataBinding receives the controller, root and observed-field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentViewBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;

    protected ContentViewBinding(Object controller, View root, int localFieldCount, TextView bestOffer
            , RecyclerView deleteIcon
            , View contentView) {
        super(controller, root, localFieldCount);
        this.contentView = contentView;
    }
}
