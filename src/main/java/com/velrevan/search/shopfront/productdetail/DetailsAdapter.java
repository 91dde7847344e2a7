/*
 * Lists product detail entries as heading and value text pairs in a RecyclerView, one row per
 * ProductDetail2.
 */
package com.velrevan.search.shopfront.productdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.productdetail.model.ProductDetail2;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductDetail2> items;
    private Context context;

    public DetailsAdapter(Context context, List<ProductDetail2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates DetailHolder. Any failure, such
        // as a bad index, is printed, and the row keeps its previous text.
        try {
            ((DetailHolder) holder).titleView.setText(items.get(position).getHeading());
            ((DetailHolder) holder).valueView.setText(items.get(position).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_heading_value, viewGroup, false);
        return new DetailHolder(view);
    }

    /**
     * Holds the two text views, found once per row view so that binding skips the lookups.
     */
    private class DetailHolder extends RecyclerView.ViewHolder {
        TextView titleView, valueView;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            valueView = itemView.findViewById(R.id.valueView);
        }
    }

    /**
     * Swaps the context and list without notifying, so rows refresh only when the caller calls
     * notifyDataSetChanged. The new context is used for later inflation.
     */
    public void updateItems(Context context, List<ProductDetail2> items) {
        this.context = context;
        this.items = items;
    }
}
