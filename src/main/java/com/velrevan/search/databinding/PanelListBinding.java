/*
 * Exposes a RecyclerView, two plain views, a ConstraintLayout and a message TextView of one panel
 * layout as public final fields, set once by the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelListBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final View topView;
    @NonNull
    public final View bottomView;
    @NonNull
    public final ConstraintLayout panelLayout;
    @NonNull
    public final TextView messageText;

    /**
     * topview and bottomview are both plain View, so passing them in swapped order compiles and
     * silently exchanges the two fields.
     */
    protected PanelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RecyclerView itemlist,
                                View topview,
                                View bottomview,
                                ConstraintLayout panellayout,
                                TextView messagetext) {
        // Superclass construction must come first; each final field below is then assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemlist;
        this.topView = topview;
        this.bottomView = bottomview;
        this.panelLayout = panellayout;
        this.messageText = messagetext;
    }
}
