/*
 * Feeds a RecyclerView with Bowler entries. onCreateViewHolder inflates R.layout.item_bowler for
 * every row and wraps it in a ListingSummaryViewHolder. onBindViewHolder then hands that holder
 * the stored activity and the Bowler at the row's position. The constructor keeps the caller's
 * list by reference, so later edits to it appear once rows are rebound or notified.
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
import com.velrevan.search.social.cricket.Bowler;

import java.util.ArrayList;

public class NewsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Bowler> items;
    public Activity activity;

    public NewsCardAdapter(Activity activity, ArrayList<Bowler> items) {
        this.items = items;
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips any other holder type, but onCreateViewHolder below only ever
        // creates ListingSummaryViewHolder, so every row is bound.
        if (holder instanceof ListingSummaryViewHolder) {
            ((ListingSummaryViewHolder) holder).bind(activity,items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with the application context and attachToRoot false, because RecyclerView adds
        // the row view to the parent itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_bowler, parent, false);
        return new ListingSummaryViewHolder(view);
    }

    // Shows two rows, or fewer when the list holds fewer
    @Override
    public int getItemCount() {
        // Capped at the list size, so items.get(position) stays within range.
        return Math.min(2, items.size());
    }
}
