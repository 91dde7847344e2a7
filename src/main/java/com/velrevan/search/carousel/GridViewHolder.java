/*
 * Lays out a category grid of five columns, building a new GridLayoutManager and
 * TravelCategoryAdapter from the recommendation array and search values on every bindGrid call, so
 * nothing carries over from an earlier bind.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.json.JSONArray;

public class GridViewHolder extends RecyclerView.ViewHolder {

    private TravelCategoryAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;

    public GridViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.grid_recycler_view);
    }


    public void bindGrid(Activity activity, JSONArray recommendation, String imageBaseUrl, String city,
                         String searchUrl, String searchTxt){

        // Each bind replaces the layout manager and adapter, which also drops any earlier scroll
        // position.
        gridLayoutManager = new GridLayoutManager(activity,5);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridAdapter = new TravelCategoryAdapter(activity, recommendation, imageBaseUrl, city, searchUrl, searchTxt,"");
        recyclerView.setAdapter(gridAdapter);

    }
}
