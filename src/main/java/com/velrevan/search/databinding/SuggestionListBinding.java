/*
 * Exposes an icon, a RecyclerView and two text views of one layout as public final fields. A
 * subclass that resolved them from the inflated view tree sets them once through the protected
 * constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SuggestionListBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * primarytext and secondarytext share a type, so only their argument positions decide which
     * view each field holds.
     */
    protected SuggestionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView iconimage,
                                     RecyclerView suggestionlist,
                                     TextView primarytext,
                                     TextView secondarytext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconimage;
        this.suggestionList = suggestionlist;
        this.primaryText = primarytext;
        this.secondaryText = secondarytext;
    }
}
