/*
 * Holds typed references to the views of a search-suggestion screen: back and clear image views,
 * the container, the suggestion list, a shimmer loading placeholder, an empty-state text and the
 * auto-complete input. A subclass finds these views in the inflated layout and passes them to the
 * constructor. The constructor stores each one in a final field, so the references can't be
 * swapped afterwards.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class SearchSuggestionsBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final RelativeLayout searchContainer;
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final ShimmerFrameLayout loadingShimmer;

    @NonNull
    public final TextView emptyText;
    @NonNull
    public final AppCompatAutoCompleteTextView searchInput;

    protected SearchSuggestionsBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, ImageView clearButton,RelativeLayout searchContainer, RecyclerView suggestionList,
                                        ShimmerFrameLayout loadingShimmer,
                                        TextView emptyText, AppCompatAutoCompleteTextView searchInput) {
        // The base class is set up first with the binding component, the root view and the count
        // of observed local fields. Only then are the view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchContainer = searchContainer;
        this.suggestionList = suggestionList;
        this.loadingShimmer = loadingShimmer;
        this.emptyText = emptyText;
        this.searchInput = searchInput;
    }
}
