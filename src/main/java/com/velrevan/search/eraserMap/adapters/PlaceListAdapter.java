/*
 * Shows place suggestions as rows, each with the item's key as text and an image loaded by Glide.
 * Tapping a row's text calls searchCategory on the host with that item's key and subtitle. The
 * context must be the map's MainActivity, because the constructor casts it.
 */
package com.velrevan.search.eraserMap.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.peldelia.R;

import java.util.ArrayList;

public class PlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<PlaceItem> items;
    MainActivity activity;

    public PlaceListAdapter(Context context, ArrayList<PlaceItem> items) {
        this.context = context;
        this.items = items;
        // Any other context throws ClassCastException here. A null context casts to null and
        // leaves activity null, which is the case the click handler checks for.
        this.activity = (MainActivity) context;
    }

    @Override
    public int getItemCount() {
        // A null item list yields zero rows.
        try {
            return this.items.size();
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof PlaceHolder) {
                PlaceHolder place = (PlaceHolder) holder;
                place.title.setText(items.get(position).getKey());
                // Glide loads the image URL with disk caching of both source and result, and with
                // no fade-in animation.
                DrawableRequestBuilder<String> res = Glide.with(context).load(items.get(position).getImageUrl());
                res.diskCacheStrategy(DiskCacheStrategy.ALL);
                res.dontAnimate();
                res.into(place.image);
                // Each bind replaces the text's listener with a new one that reads items at this
                // captured position when tapped. The list must therefore not shrink without a
                // rebind, and an exception thrown inside onClick is not covered by the surrounding
                // try.
                place.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            activity.searchCategory(items.get(position).getKey(), items.get(position).getSubtitle());
                        }
                    }
                });

            }
        } catch (Exception e) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder finds the title with an id from com.peldelia.R and the image with one from the
        // app's R, so this layout must declare both.
        View view = LayoutInflater.from(context).inflate(com.velrevan.search.R.layout.item_suggestion_item, parent, false);
        return new PlaceHolder(view);
    }

    class PlaceHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public PlaceHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            image = itemView.findViewById(com.velrevan.search.R.id.image);
        }
    }

}
