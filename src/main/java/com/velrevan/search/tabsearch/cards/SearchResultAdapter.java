/*
 * Adapter that shows each SearchResult as a row inflated from sub_searchresult, with all text and
 * click handling delegated to SearchResultViewHolder.bind.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SearchResult> items;

    public SearchResultAdapter(Activity act, ArrayList<SearchResult> items) {
        this.activity = act;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SearchResultViewHolder) {
            SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
            holder.bind(activity, items.get(i));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView therefore calls
        // onCreateViewHolder once per position and reuses a holder only for that same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type gets the same layout; the type value i is not consulted. The row is
        // inflated with the application context.
        View view  = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.sub_searchresult,viewGroup,false);
        RecyclerView.ViewHolder viewholder = new SearchResultViewHolder(view);
        return viewholder;
    }
}
