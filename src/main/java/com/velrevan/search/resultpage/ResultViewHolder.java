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
     * Receives the model to show, the hosting Activity, a layout id, a selection listener and the
     * current query, source, location, sort order and area. It also receives the ResultPageView
     * screen contract, a TabSearchCallback and the item position as a string. A subclass should
     * take everything it shows from these arguments, because the same holder is rebound to other
     * models.
     */
    public abstract void bindView(ResultPageModel model,
                                  Activity activity,
                                  int layoutId,
                                  OnPositionSelectedListener listener,
                                  String query,
                                  String source,
                                  String locationName,
                                  String sortOrder,
                                  String areaName,
                                  ResultPageView activity2,
                                  TabSearchCallback tabSearchCallback,
                                  String position);
}
