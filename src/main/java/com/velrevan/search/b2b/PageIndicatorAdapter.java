/*
 * Draws a row of dot indicators, one per item, where only the dot at selectedPosition gets the
 * selected drawable. Callers update the highlight with setSelectedPosition. itemCount is fixed in
 * the constructor.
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

public class PageIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    int itemCount;
    /**
     * Starts with the first dot highlighted.
     */
    int selectedPosition=0;

    public PageIndicatorAdapter(Activity activity, int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
    public void setSelectedPosition(int position) {
        selectedPosition=position;
        // Rebinds every dot so the previously highlighted one goes back to the unselected
        // drawable.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There is no range check; a position outside 0 to itemCount-1 leaves all dots unselected.
        // The casts below work because onCreateViewHolder only creates DotViewHolder.
        if (position==selectedPosition){
            ((DotViewHolder)holder).dotImage.setImageResource(R.drawable.b2b_shape_dot_selected);
        }else {
            ((DotViewHolder)holder).dotImage.setImageResource(R.drawable.b2b_shape_dot_unselected);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_dot, parent, false);
        return new DotViewHolder(view);
    }

    public class DotViewHolder extends RecyclerView.ViewHolder {
        private ImageView dotImage;

        public DotViewHolder(View itemView) {
            super(itemView);
            dotImage = itemView.findViewById(R.id.img_dot);
        }
    }
}
