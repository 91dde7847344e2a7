/*
 * Lists buffet entries with name, veg or non-veg type, time, day and price. Each field is hidden
 * when its value is null or empty. INVISIBLE is used instead of GONE, so an empty field still
 * keeps its space in the row.
 */
package com.velrevan.search.detailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.NewBuffet;

import java.util.List;

public class BuffetAdapter extends RecyclerView.Adapter<BuffetAdapter.BuffetViewHolder> {

    private List<NewBuffet> buffets;

    public BuffetAdapter(List<NewBuffet> buffets) {
        this.buffets = buffets;
    }

    @Override
    public int getItemCount() {
        return buffets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BuffetViewHolder holder, int position) {

        NewBuffet model = buffets.get(position);
        // Every field sets visibility in both branches, so a recycled holder never keeps a field
        // shown or hidden from a previous row.
        if (model.getName() != null && model.getName().length() > 0) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(model.getName());
        } else {
            holder.nameView.setVisibility(View.INVISIBLE);
        }

        if (model.getType() != null && model.getType().length() > 0) {
            holder.typeView.setText(model.getType());
            holder.typeView.setVisibility(View.VISIBLE);
            // Matches "Veg" ignoring case; any other non-empty type, such as "Non-Veg", gets the
            // nonveg color.
            if (model.getType().equalsIgnoreCase("Veg"))
                holder.typeView.setTextColor(VectorApp.getInstance().getColor(R.color.color_F83939));
            else
                holder.typeView.setTextColor(VectorApp.getInstance().getColor(R.color.nonveg));
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }
        if (model.getTime() != null && model.getTime().length() > 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(model.getTime());
        } else {
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        if (model.getDay() != null && model.getDay().length() > 0) {
            holder.dayView.setVisibility(View.VISIBLE);
            holder.dayView.setText(model.getDay());
        } else {
            holder.dayView.setVisibility(View.INVISIBLE);
        }

        if (model.getPrice() != null && model.getPrice().length() > 0) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(model.getPrice());
        } else {
            holder.priceView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public BuffetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context and does not attach, so RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_item_buffet, parent, false);
        return new BuffetViewHolder(view);
    }

    public class BuffetViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so that binding does not repeat findViewById calls.
         */
        TextView nameView, typeView, timeView, dayView, priceView;

        public BuffetViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            typeView = itemView.findViewById(R.id.veg_non_veg);
            timeView = itemView.findViewById(R.id.time);
            dayView = itemView.findViewById(R.id.day);
            priceView = itemView.findViewById(R.id.price);
        }
    }
}
