/*
 * Holds typed references to the views of a search-list layout: a container, two RecyclerViews kept
 * apart for results and suggestions, and a title and a subtitle. A subclass finds these views and
 * passes them to the constructor, which stores each one once. The fields are final, so they never
 * change after construction.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final RecyclerView suggestionsList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /** The title and description under the names the rich-content carousel reads. */
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvDesc;

    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout container, RecyclerView resultsList, RecyclerView suggestionsList, TextView titleText,
                                TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.resultsList = resultsList;
        this.suggestionsList = suggestionsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvHeader = titleText;
        this.tvDesc = subtitleText;
    }
}
