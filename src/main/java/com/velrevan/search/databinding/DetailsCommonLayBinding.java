/*
 * Holds the details bottom sheet as DetailsBottomSheet reads it: on top of the list-with-loading
 * views of ListLoadingBinding, the sheet's header (back, title, call and close) and its
 * RecyclerView.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailsCommonLayBinding extends ListLoadingBinding {
    @NonNull
    public final DetailsCommonHeaderBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    protected DetailsCommonLayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout containerLayout
            , BestDealHeaderBinding headerBinding
            , ProgressBar loadingBar
            , RecyclerView itemList
            , DetailsCommonHeaderBinding header
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount, containerLayout, headerBinding, loadingBar,
                itemList);
        this.header = header;
        this.recyclerView = recyclerView;
    }
}
