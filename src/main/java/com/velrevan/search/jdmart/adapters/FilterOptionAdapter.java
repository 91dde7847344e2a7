/*
 * Lists the filter group labels of a ResultFilterFragment. A row shows a check icon when its group
 * has a selection, and the group that is currently selected gets a white background. All selection
 * state lives in the fragment passed in. The adapter reads that state through hasSelection,
 * isSelectedKey and the fragment's fields, and changes it only through selectKey when a row is
 * tapped.
 */
package com.velrevan.search.jdmart.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.visa.R;

import java.util.ArrayList;

public class FilterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> labels;
    ResultFilterFragment filterState;

    /**
     * Rows map one-to-one to positions in the given label list, which is used as passed in.
     */
    public FilterOptionAdapter(ArrayList<String> mLabels, ResultFilterFragment mfilterState) {
        labels = mLabels;
        this.filterState = mfilterState;
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Labels are matched case-insensitively. "Location" and "Most Used" have extra conditions
        // for the check icon, while every other label relies only on hasSelection.
        try {
            ((FilterOptionHolder) holder).text.setText(labels.get(position));

            //already have filter text or not

            if (labels.get(position).equalsIgnoreCase("Location")) {
                // a city or all of India is selected
                if (filterState.selectedCity != null &&
                        filterState.selectedCity.trim().length() > 0 || filterState.allIndiaSelected) {
                    ((FilterOptionHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                }else {
                    // Reached only when neither a non-blank selectedCity nor allIndiaSelected
                    // applies, because && binds tighter than || in the test above. The icon then
                    // depends on hasSelection alone.
                    if (filterState.hasSelection(labels.get(position))){
                        ((FilterOptionHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                    }else {
                        ((FilterOptionHolder) holder).checkIcon.setVisibility(View.GONE);
                    }
                }
            } else if (labels.get(position).equalsIgnoreCase("Most Used")) {
                // A non-blank minOrderQty also marks Most Used as chosen, next to the usual
                // hasSelection check.
                if (filterState.minOrderQty != null && filterState.minOrderQty.trim().length() > 0 ||
                        filterState.hasSelection(labels.get(position))) {
                    ((FilterOptionHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                }else {
                    if (filterState.hasSelection(labels.get(position))){
                        ((FilterOptionHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                    }else {
                        ((FilterOptionHolder) holder).checkIcon.setVisibility(View.GONE);
                    }
                }
            }
            else {
                if (filterState.hasSelection(labels.get(position))) {
                    ((FilterOptionHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                } else {
                    ((FilterOptionHolder) holder).checkIcon.setVisibility(View.GONE);
                }
            }

            // Only the group reported by isSelectedKey gets a white background. Every other row
            // gets the #f0f5f8 tint.
            if (filterState.isSelectedKey(labels.get(position))) {
                ((FilterOptionHolder) holder).container.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                ((FilterOptionHolder) holder).container.setBackgroundColor(Color.parseColor("#f0f5f8"));
            }

            ((FilterOptionHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged only requests a relayout, so rows rebind after
                    // selectKey has updated the fragment and then pick up the new selected key.
                    notifyDataSetChanged();
                    // The listener captures the position from bind time and passes it along with
                    // that row's label.
                    filterState.selectKey(labels.get(position), position);
                }
            });


        } catch (Exception e) {
            // Any failure while binding is printed, and the row keeps whatever text, icon and
            // background it already had.
            e.printStackTrace();
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_filter_option_item, parent, false);
        return new FilterOptionHolder(view);
    }

    public class FilterOptionHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private AppCompatImageView checkIcon;
        private RelativeLayout container;

        public FilterOptionHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            checkIcon = itemView.findViewById(R.id.check_icon);
            container = itemView.findViewById(R.id.child_container);
        }
    }



}
