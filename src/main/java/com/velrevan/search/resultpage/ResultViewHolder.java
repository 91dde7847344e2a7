/*
 * The abstract base for the view holders of the result list. Each subclass fills its itemView from
 * one ResultPageModel, using the context that the adapter passes to bindView on every bind.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.tabsearch.TabSearchCallback;

public abstract class ResultViewHolder extends RecyclerView.ViewHolder {

    public ResultViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives the listing to show, the hosting Activity, its adapter position, a selection
     * listener, the category name and the page's best-deal texts, the ResultPageView screen
     * contract, a TabSearchCallback and the source page label. The same holder is rebound to other
     * listings, so a subclass takes everything it shows from these arguments.
     */
    public abstract void bindView(ResultPageData data,
                                  Activity activity,
                                  int position,
                                  OnPositionSelectedListener listener,
                                  String categoryName,
                                  String bdText,
                                  String bestDeal,
                                  String bdMsg,
                                  String bdCaption,
                                  ResultPageView resultPageView,
                                  TabSearchCallback tabSearchCallback,
                                  String sourcePage);
}
