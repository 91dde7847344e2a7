/*
 * Binds ProductDetail2 entries as title and subtitle rows, showing at most the first three.
 * updateItems swaps the context and list without notifying the RecyclerView, so the caller must
 * trigger a notify call for the change to appear.
 */
package com.velrevan.search.b2b;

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

public class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductDetail2> items;

    public HighlightAdapter(Context context, List<ProductDetail2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A wrong holder type or a failed lookup is caught, leaving that row's text unchanged.
        try {
            ((HighlightViewHolder) holder).titleText.setText(items.get(position).getHeading());
            ((HighlightViewHolder) holder).subtitleText.setText(items.get(position).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context, which updateItems can replace.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View layout = inflater.inflate(R.layout.highlight_layout, parent, false);
        return new HighlightViewHolder(layout);
    }


    @Override
    public int getItemCount() {
        // Caps the count at three; e.g. 5 items give 3 rows and 2 items give 2. A null list throws
        // NullPointerException here.
        if (items.size() > 3) {
            return 3;
        } else {
            return items.size();
        }
    }

    private class HighlightViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;

        public HighlightViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.highlight_title);
            this.subtitleText = itemView.findViewById(R.id.highlight_subtitle);
        }
    }

    public void updateItems(Context context, List<ProductDetail2> list) {
        this.context = context;
        this.items = list;
    }
}
