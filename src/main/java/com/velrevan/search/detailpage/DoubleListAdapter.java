/*
 * RecyclerView adapter showing a list of doubles, one per row, in the value_text_view of
 * cv_traffic_time_item rows.
 */
package com.velrevan.search.detailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

public class DoubleListAdapter extends RecyclerView.Adapter<DoubleListAdapter.ValueHolder> {

    ArrayList<Double> values;

    public DoubleListAdapter(ArrayList<Double> arr) {
        this.values = arr;
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        if (values != null) {
            return values.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
        // Formats with String.valueOf, so 12.5 shows as "12.5" and 3 as "3.0".
        holder.valueText.setText("" + String.valueOf(values.get(position)));
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_traffic_time_item, parent, false);
        return new ValueHolder(view);
    }

    /**
     * Looks the TextView up once per holder so each bind avoids another search of the view tree.
     */
    public class ValueHolder extends RecyclerView.ViewHolder {

        TextView valueText;

        public ValueHolder(@NonNull View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.value_text_view);
        }
    }
}
