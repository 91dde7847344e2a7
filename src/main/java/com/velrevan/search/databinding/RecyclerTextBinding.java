/*
 * Abstract holder for a RecyclerView with a title and a subtitle, supplied by a subclass through
 * the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * titleText and subtitleText are adjacent TextView parameters. Their order in the subclass
     * call decides which field gets which view, and a swap still compiles.
     */
    protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerList, LinearLayout mainLayout, RelativeLayout titleLayout,
        TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
