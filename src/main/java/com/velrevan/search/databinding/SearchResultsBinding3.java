/*
 * Base holder for a search results layout with an auto-complete query input, a result count, an
 * icon, two RecyclerViews (items and sort options) and a shimmer container. Six of these are
 * exposed as public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class SearchResultsBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView countText;
    @NonNull
    public final ShimmerFrameLayout dataLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final AppCompatAutoCompleteTextView queryInput;
    @NonNull
    public final RecyclerView sortList;

    /**
     * noamdResultLayout, a CardView, is accepted but not stored, so it cannot be reached through
     * this type. The two RecyclerViews are passed first and third, so subclasses must keep
     * itemList and sortList in those positions.
     */
    protected SearchResultsBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView itemList
            , ImageView iconImage
            , RecyclerView sortList
            , ShimmerFrameLayout dataLayout
            , CardView noamdResultLayout
            , TextView countText
            , AppCompatAutoCompleteTextView queryInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.iconImage = iconImage;
        this.sortList = sortList;
        this.dataLayout = dataLayout;
        this.countText = countText;
        this.queryInput = queryInput;
    }

}
