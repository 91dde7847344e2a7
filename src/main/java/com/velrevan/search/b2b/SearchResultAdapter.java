/*
 * Shows a list of JSON product records as product cards in a RecyclerView, and also serves the
 * same records through ItemProvider. Every position reports one view type, so all rows share one
 * inflated card layout and ProductCardHolder. Binding gives each card the hosting fragment first,
 * then its position, record and the video callback.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {
    private Activity activity;
    private Fragment fragment;

    private ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Returned for every position, so RecyclerView keeps all cards in one recycling pool whatever
     * their content.
     */
    private int viewType = 1;
    private VideoPlayerCallback listener;

    public SearchResultAdapter(Activity activity, ArrayList<JSONObject> items, VideoPlayerCallback listener, Fragment fragment) {
        this.activity = activity;
        // Only the reference is stored, so later changes the caller makes to this list are what
        // getItemCount and binding see.
        this.items = items;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Nullable
    @Override
    public Object getItem(int i) {
        return getJsonItem(i);
    }

    /**
     * Returns null for a negative position, and also when the list lookup throws, because the
     * exception is swallowed.
     */
    public JSONObject getJsonItem(int position) {
        try {
            if(position >= 0 && position <= items.size()) {
                return items.get(position);
            }
        } catch (Exception ww){ }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            // Only ProductCardHolder rows are bound, and any exception while binding is ignored so
            // one bad record cannot stop the list.
            if(holder instanceof ProductCardHolder) {
                ProductCardHolder card = (ProductCardHolder)holder;
                // The fragment is set before bind so the card already has it while binding.
                card.setFragment(fragment);
                card.bind(position, items.get(position),listener);
            }
        }catch (Exception aa){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application-wide context, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_card_layout,parent, false);
        ProductCardHolder holder= new ProductCardHolder(view, activity);
        return holder;
    }

}
