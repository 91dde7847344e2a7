/*
 * Draws a row of dot indicators in a RecyclerView, one dot per item, showing the dot at
 * selectedPosition as selected and every other dot as unselected. The dot count is fixed when the
 * adapter is built. Callers move the highlight through setSelectedPosition, which rebinds every
 * dot.
 */
package com.velrevan.search.marketplace.productdetail;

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
     * Starts at 0, so the first dot is highlighted; any value outside 0 to itemCount-1 leaves
     * every dot unselected.
     */
    int selectedPosition = 0;
    public DotIndicatorAdapter(Activity activity, int itemCount){
        this.activity = activity;
        this.itemCount = itemCount;
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // Rebinds all items because both the old dot and the new dot must change image; notifying
        // only the new position would leave the old dot highlighted.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ImageViewHolder.
        if (position==selectedPosition)
            ((ImageViewHolder)holder).imageView.setImageResource(R.drawable.circle_banner_select);
        else
            ((ImageViewHolder)holder).imageView.setImageResource(R.drawable.circle_banner_unselect);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.indicator_image_view_holder, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.indicatorImageView);
        }
    }
}
