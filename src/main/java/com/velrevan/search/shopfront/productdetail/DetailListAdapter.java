/*
 * Binds a list of SpecEntry items into RecyclerView rows, one row per entry, each showing the
 * entry's title and subtitle in two text views of the spec item layout. updateItems replaces the
 * context and the list but does not notify the view, so the caller has to call a notify method
 * afterwards for the new items to appear.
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
import com.velrevan.search.shopfront.model2.SpecEntry;

import java.util.List;

public class DetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SpecEntry> items;

    public DetailListAdapter(Context context, List<SpecEntry> itemList) {
        this.context = context;
        items = itemList;
    }

    public void updateItems(Context context, List<SpecEntry> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, such as a position outside the list, is only printed, and the
        // recycled holder keeps whatever text it showed before.
        try {
            ((DetailViewHolder) holder).titleView.setText(items.get(position).getTitle());
            ((DetailViewHolder) holder).valueView.setText(items.get(position).getSubtitle());
        }catch (Exception e){e.printStackTrace();}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored context does the inflating; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_product_spec_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new DetailViewHolder(itemView);
        return viewHolder;
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, valueView;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.sf_programProductSpecItem_tv_title);
            valueView = (TextView) itemView.findViewById(R.id.sf_programProductSpecItem_tv_value);
        }
    }
}
