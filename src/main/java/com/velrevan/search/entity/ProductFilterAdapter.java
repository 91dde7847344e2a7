/*
 * Fills a grid with ProductFilter rows and turns taps into filter changes through an
 * ImageFilterListener. A row whose product is "1" shows a label that acts as a toggle: each tap
 * flips the adapter-wide toggleState, restyles the label and passes that filter to the listener.
 * Any other row shows a title tinted from the filter's color and acts as a query selector. Tapping
 * an unselected row saves its name as the query, while tapping the row whose name matches
 * listener.getQuery() saves an empty query. Every tap calls notifyDataSetChanged, so all rows
 * rebind and the pink highlight follows the saved query.
 */
package com.velrevan.search.entity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.ColorParser;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks.ImageFilterListener;

import java.util.ArrayList;

public class ProductFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ProductFilter> items;

    private Activity activity;

    /**
     * One value shared by all toggle rows. When it is 1, a tap applies the blue style and sets it
     * to 0. When it is 0, a tap applies the purple style and sets it back to 1. The constructor
     * overrides the starting value with its toggle argument.
     */
    private int toggleState = 1;

    private ImageFilterListener listener = null;

    public ProductFilterAdapter(Activity activity, ArrayList<ProductFilter> camPaignResponseList, int toggle, ImageFilterListener filterListener) {
        this.activity = activity;
        this.items = camPaignResponseList;
        this.toggleState = toggle;
        this.listener = filterListener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            // The product comparison ignores case, and a null product fails it, so such a row
            // falls to the colored-title branch.
            if ("1".equalsIgnoreCase(items.get(position).getProduct())) {
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (toggleState == 1) {
                            viewHolder.label.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_corner_blue));
                            viewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                            toggleState = 0;
                        } else {
                            toggleState = 1;
                            viewHolder.label.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_corner_edittext_purple));
                            viewHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.prdct_toggle_color));
                        }
                        // The listener is told about the tapped filter only after the label has
                        // been restyled. The listener is optional here, so the styling happens
                        // even without one.
                        if (listener != null) listener.onResultSelected(items.get(position));
                        notifyDataSetChanged();
                    }
                });
            } else {
                // If the color cannot be parsed as a CSS color, the exception is swallowed and the
                // title keeps its current background.
                try {
                    viewHolder.title.setBackgroundColor(ColorParser.parseCssColor(items.get(position).getColor()));
                } catch (Exception ex) {

                }

                // This branch is taken only when a listener exists and the row's name equals the
                // saved query, ignoring case. Such a row gets the pink border, and tapping it
                // deselects it.
                if (listener != null && items.get(position).getName().equalsIgnoreCase(listener.getQuery())) {
                    viewHolder.container.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.r_border_pink));
                    viewHolder.toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the query and rebinding removes the pink border from this
                            // row on the next bind.
                            listener.saveQuery("");
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    viewHolder.container.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.r_prdct_img));
                    viewHolder.toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saving this row's name as the query makes it the match in the check
                            // above on the next bind, so it gets the pink border and any
                            // previously matched row loses it.
                            if (listener != null) listener.saveQuery(items.get(position).getName());
                            notifyDataSetChanged();
                        }
                    });
                }

                // The label is hidden and the title shown only for non-toggle rows. The toggle
                // branch does the reverse.
                viewHolder.label.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.VISIBLE);

            }

        }

    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout container;
        private LinearLayout toggle;
        private AppCompatTextView label;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.prdct_name);
            label = itemView.findViewById(R.id.prdct_value);
            // The container is looked up with an id from the Material library's R class rather
            // than the app's own R.
            container = itemView.findViewById(com.google.android.material.R.id.linear);
            toggle = itemView.findViewById(R.id.prdct_toggle);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the application context and is not attached to its parent,
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_productgrid, parent, false);
        return new ProductViewHolder(view);
    }

}
