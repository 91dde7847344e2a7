/*
 * Renders a row of count indicator dots, drawing the dot at selectedPos as active and the rest as
 * inactive. Callers move the highlight through setSelected, which rebinds every dot.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class CircleIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    int count = 0;
    int selectedPos = 0;

    public CircleIndicatorAdapter(Activity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // count is fixed when the adapter is built; a count of zero shows no dots.
        return count;
    }

    public void setSelected(int pos){
        selectedPos = pos;
        // Every item is rebound because both the old and the new selected dot change image.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // A selectedPos outside 0..count-1 leaves every dot inactive.
        if(pos == selectedPos){
            ((IndicatorViewHolder)holder).icon.setImageResource(R.drawable.indicator_active);
        } else {
            ((IndicatorViewHolder)holder).icon.setImageResource(R.drawable.indicator_inactive);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the activity's context rather than the parent's.
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View view = mInflater.inflate(R.layout.layout_item_circle_indicator, parent, false);
        return new IndicatorViewHolder(view);
    }

    public class IndicatorViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
        }
    }
}
