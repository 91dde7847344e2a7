/*
 * Fills a RecyclerView with name/value rows taken from a list of string lists, or with shimmering
 * placeholder rows when that list is null or empty. The row count comes from the data and falls
 * back to defaultItemCount, so a section that is still loading can show skeleton rows. Each
 * position is its own view type, so onCreateViewHolder does all the filling and uses the view type
 * as the data index. The holder then either binds the text and stops its shimmer, or starts the
 * shimmer.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

import java.util.List;

public class ProductPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<List<String>> previewValues;
    private int defaultItemCount = 0;

    /**
     * The Activity argument is not kept; inflation uses the parent's context instead.
     */
    public ProductPreviewAdapter(Activity context, List<List<String>> previewValues,int defaultItemCount) {
        this.previewValues = previewValues;
        this.defaultItemCount = defaultItemCount;
    }

    @Override
    public int getItemCount() {
        // Example: three data rows give 3, while a null or empty list with defaultItemCount 4
        // gives four placeholder rows.
        if (previewValues != null && previewValues.size() > 0)
            return previewValues.size();
        else
            return defaultItemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_detail_preview_row_item, parent, false);
        PreviewViewHolder previewViewHolder = new PreviewViewHolder(itemView);
        // viewType equals the position, so it indexes previewValues directly; with no data, every
        // row becomes a placeholder.
        if (previewValues != null && previewValues.size() > 0 && previewValues.get(viewType) != null) {
            previewViewHolder.bindValues(previewValues.get(viewType));
            previewViewHolder.hideShimmer();
        } else{
            previewViewHolder.showShimmer();
        }
        return previewViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    // Every position has its own view type, so rows are filled in onCreateViewHolder
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    private class PreviewViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;
        private ShimmerFrameLayout shimmerLayout;
        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.product_detail_preview_row_name_tv);
            valueView = itemView.findViewById(R.id.product_detail_preview_row_value_tv);
            shimmerLayout = itemView.findViewById(R.id.preview_layout_shimmer);
        }

        /**
         * Reads the name from index 0 and the value from index 2; any exception is logged, and
         * text already set stays on screen.
         */
        private void bindValues(List<String> values) {
            try {
                if(values != null && values.size() > 0 && values.get(0) != null)
                nameView.setText(values.get(0));
                if(values != null && values.size() > 0 && values.get(2) != null)
                valueView.setText(values.get(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void hideShimmer() {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }

        public void showShimmer() {
            if(shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
