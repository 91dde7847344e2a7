/*
 * Binds a horizontally scrolling strip of popular categories, keeping only the inner RecyclerView
 * and giving it a new horizontal LinearLayoutManager and PopularCatAdapter on every bind.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.PopularCatAdapter;
import com.velrevan.search.jdmart.model.PopularCatData;

import java.util.ArrayList;

public class PopularCategoryHolder2 extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;

    public PopularCategoryHolder2(@NonNull View itemView) {
        super(itemView);
        LinearLayout baseLayout = itemView.findViewById(R.id.super_card_layout);
        recyclerView = itemView.findViewById(R.id.jd_base_recycler);
    }

    public void bindPopularCategories(final Activity activity, ArrayList<PopularCatData> popularCatList) {
        try {

            LinearLayoutManager layoutManager;
            // Creating a fresh layout manager and adapter each time means nothing from a previous
            // list carries over; if any step throws, the strip keeps its earlier state.
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            PopularCatAdapter popularCatAdapter = new PopularCatAdapter(activity, popularCatList);
            recyclerView.setAdapter(popularCatAdapter);
        } catch (Exception ignore) {

        }
    }
}
