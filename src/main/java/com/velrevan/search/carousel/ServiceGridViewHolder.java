/*
 * Shows category entries in a five-column grid inside a RecyclerView. bind creates a new
 * GridLayoutManager and CategoryAdapter on every call and passes its arguments through, with "" as
 * the last argument. Rebinding therefore replaces the previous grid instead of updating it.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.json.JSONArray;

public class ServiceGridViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private GridLayoutManager layoutManager;
        private CategoryAdapter adapter;

        public ServiceGridViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(Activity activity,
                         JSONArray data,
                         String baseUrl,
                         String type,
                         String requestTag ,
                         String bannerUrl) {

            // Five spans with the default span size of 1 give five items per row. For example, 12
            // items fill rows of 5, 5 and 2.
            layoutManager = new GridLayoutManager(activity, 5);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new CategoryAdapter(activity, data, baseUrl, type, requestTag, bannerUrl,"");
            recyclerView.setAdapter(adapter);
        }
    }
