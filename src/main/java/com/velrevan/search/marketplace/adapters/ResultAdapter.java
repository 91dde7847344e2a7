/*
 * Shows a list of ResultPageData rows in a RecyclerView, with an optional extra footer row at the
 * end. getItemCount adds one slot when showFooter is set. getItemViewType gives that slot the
 * sentinel -2 and every other slot its own position. onCreateViewHolder then uses the position to
 * look up the item and pick one of two product layouts. onBindViewHolder passes the activity, the
 * position and the whole list to whichever product holder was built; the footer holder has no bind
 * branch.
 */
package com.velrevan.search.marketplace.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.marketplace.viewholder.ProductViewHolder5;
import com.velrevan.search.marketplace.viewholder.ProductViewHolder6;
import com.velrevan.search.resultpage.ResultPageData;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list reference, so the caller
     * must notify the adapter after changing that list.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private Activity activity;

    /**
     * Sentinel view type for the footer; it cannot clash with item view types because those are
     * positions, which start at 0.
     */
    private Integer viewTypeFooter = -2;
    private Boolean showFooter = false;

    public ResultAdapter(ArrayList<ResultPageData> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with the footer on gives 6 rows, and the footer sits at position 5.
        return showFooter ? items.size() + 1 : items.size();
    }

    // Each item uses its position as view type; the footer uses viewTypeFooter.
    @Override
    public int getItemViewType(int position) {
        return showFooter && position >= items.size() ? viewTypeFooter : position;
    }


    /**
     * Changing this flag changes getItemCount and getItemViewType, so the caller has to notify the
     * adapter before the footer row appears or disappears.
     */
    public void setShowFooter(Boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder6) {
            ProductViewHolder6 productViewHolder6 = (ProductViewHolder6) holder;
            productViewHolder6.bind(activity, position, items);
        } else if (holder instanceof ProductViewHolder5) {
            ProductViewHolder5 productViewHolder5 = (ProductViewHolder5) holder;
            productViewHolder5.bind(activity, position, items);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Item view types equal positions, so viewType also serves as the index into items in the
        // else branch.
        if (viewType == viewTypeFooter) {
            // The footer is inflated through the application instance, while the product rows use
            // the parent's context.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jd_marketplace_footer, parent, false);
            return new FooterHolder2(view);
        } else {
            // Display type 1 with grid type 0 or 1 selects the grid layout and ProductViewHolder5.
            // Any other combination, such as display type 1 with grid type 2, gets the second
            // layout and ProductViewHolder6.
            if ("1".equals(items.get(viewType).getDisplayType()) && (1 == items.get(viewType).getGridType() || items.get(viewType).getGridType() == 0)) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_marketplace_product_grid_new, parent, false);
                return new ProductViewHolder5(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_marketplace_product_grid_new1, parent, false);
                return new ProductViewHolder6(view);
            }
        }
    }

    /**
     * Wraps the inflated footer view; the views it finds stay local, and onBindViewHolder never
     * changes it, so the footer shows its layout as inflated.
     */
    class FooterHolder2 extends RecyclerView.ViewHolder {


        public FooterHolder2(@NonNull View itemView) {
            super(itemView);

            TextView comparing_tv = itemView.findViewById(R.id.comparing_tv);
            RelativeLayout compare_details = itemView.findViewById(R.id.compare_details);
            RelativeLayout viewing_details = itemView.findViewById(R.id.viewing_details);
        }
    }
}
