/*
 * Draws a row of indicator dots, one per item. The dot at the selected position uses the selected
 * drawable and every other dot uses the normal one. Callers move the highlight with
 * setSelectedPosition, which rebinds every dot.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    int itemCount;

    /**
     * Starts at 0, so the first dot is highlighted before any call to setSelectedPosition. A value
     * outside 0 to itemCount-1 highlights no dot.
     */
    int selectedPosition = 0;

    public DotIndicatorAdapter(Activity activity, int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds the previously selected dot back to the normal image as well as
        // highlighting the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only DotViewHolder instances.
        if (position == selectedPosition)
            ((DotViewHolder) holder).dotImage.setImageResource(R.drawable.ic_review_selected_dot);
        else
            ((DotViewHolder) holder).dotImage.setImageResource(R.drawable.ic_review_normal_dot);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_dot_indicator_normal, parent, false);
        return new DotViewHolder(view);
    }

    public class DotViewHolder extends RecyclerView.ViewHolder {
        private ImageView dotImage;

        public DotViewHolder(View itemView) {
            super(itemView);
            dotImage = itemView.findViewById(R.id.dotImage);
        }
    }
}
