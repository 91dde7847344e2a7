/*
 * Shows a list of Batsman items as cards, with at most two rows no matter how long the list is.
 * Each row is inflated from list_item and filled by ListingDetailViewHolder, which also gets the
 * hosting activity.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.cricket.Batsman;

import java.util.ArrayList;

public class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Batsman> items;
    public Activity activity;

    public FeedListAdapter(Activity activity, ArrayList<Batsman> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Rows come only from onCreateViewHolder below, so this check always holds here.
        if (holder instanceof ListingDetailViewHolder) {
            ((ListingDetailViewHolder) holder).bind(activity, items.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from VectorApp, not the parent's context.
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item, parent, false);
        return new ListingDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // Caps the row count. A list of five gives 2, a list of one gives 1, and an empty list
        // gives no rows.
        return Math.min(2, items.size());
    }


}
