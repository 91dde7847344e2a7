/*
 * Shows auto-suggest results in a RecyclerView and picks one of two holder types per row. The
 * activity, the item, the current mode and the JdMartAutoSuggest owner are forwarded to the
 * holder's bind. mode is shared by every row and read only at bind time, so setMode affects rows
 * bound after the call.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.bestdeal.AutoSuggestViewHolder;
import com.velrevan.search.jdmart.bestdeal.AutoSuggestViewHolder2;
import com.velrevan.search.jdmart.model.AutoSuggestModel;

import java.util.ArrayList;

public class AutoSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Holds the caller's list by reference; getItemCount and getItemViewType read it directly.
     */
    private ArrayList<AutoSuggestModel> items = new ArrayList<>();

    /**
     * Starts at 1, and each holder gets whatever value is current when it is bound.
     */
    private int mode = 1;
    private JdMartAutoSuggest autoSuggest;

    public AutoSuggestAdapter(Activity activity, JdMartAutoSuggest autoSuggest, ArrayList<AutoSuggestModel> items) {
        this.activity = activity;
        this.items = items;
        this.autoSuggest = autoSuggest;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A flag counts only when it equals the string "1" exactly, so "true" or " 1" lead to type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // Recent and popular suggestions share one layout, all others use the second one
        if (items.get(position).getRecent() != null && "1".equals(items.get(position).getRecent())) {
            return 2;
        } else if (items.get(position).getPopular() != null && "1".equals(items.get(position).getPopular())) {
            return 2;
        }
        return 1;
    }


    /**
     * No notify is issued, so rows already on screen keep the old mode until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding failures are printed and the row is hidden so it shows no earlier item's data.
        holder.itemView.setVisibility(View.VISIBLE);
        try {
            if (holder instanceof AutoSuggestViewHolder) {
                ((AutoSuggestViewHolder) holder).bind(activity, items.get(position), mode, autoSuggest);
            } else if (holder instanceof AutoSuggestViewHolder2) {
                ((AutoSuggestViewHolder2) holder).bind(activity, items.get(position), mode, autoSuggest, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 (recent or popular) builds AutoSuggestViewHolder and every other row builds
        // AutoSuggestViewHolder2. Only the second holder's bind also receives the position.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.autosuggesttitle, parent, false);
            return new AutoSuggestViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_autosuggest_list, parent, false);
            return new AutoSuggestViewHolder2(view);
        }
    }


}
