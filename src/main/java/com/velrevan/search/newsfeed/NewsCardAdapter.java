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
        // Only ListingSummaryViewHolder rows are bound; any other holder type is left as inflated.
        if (holder instanceof ListingSummaryViewHolder) {
            ((ListingSummaryViewHolder) holder).bind(activity,items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_bowler, parent, false);
        return new ListingSummaryViewHolder(view);
    }

    // Always shows two rows, regardless of the list size
    @Override
    public int getItemCount() {
        // With the count fixed at 2, items must hold at least two entries, or items.get(position)
        // throws.
        return 2;
    }
}
