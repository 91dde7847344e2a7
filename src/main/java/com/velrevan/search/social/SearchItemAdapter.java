/*
 * Shows a list of NewsImage items as tappable text buttons in a RecyclerView. Every row uses view
 * type 1 and takes its text from its item. Its text colour, tint and button background come from a
 * category index that cycles 0, 1, 2 by position. The highlighted flag set at construction
 * switches to a different tint and background. A tap passes the hosting activity and the row's
 * item to HomepageHelper.handleHomeAction.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.NewsImage;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes to that list show up after a notify call.
     */
    private List<NewsImage> items = new ArrayList<>();
    private Activity activity;
    /**
     * Fixed at construction; stays false when the two-argument constructor is used.
     */
    private boolean isHighlighted;

    public SearchItemAdapter(Activity activity, List<NewsImage> items) {
        this.activity = activity;
        this.items = items;
    }

    public SearchItemAdapter(Activity activity, List<NewsImage> items, boolean isHighlighted) {
        this.activity = activity;
        this.items = items;
        this.isHighlighted = isHighlighted;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, the only type onCreateViewHolder inflates a layout for.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.titleView.setText(items.get(position).getTxnBtnTxt());

            // Cycles the colour category by position: position 7 gives 7 % 3 = 1, so rows 1, 4 and
            // 7 share a colour, and colorResIds needs at least three entries.
            int index = position % 3;
            if (index <= 3) {
                int textColor = SocialUtils.colorResIds[index];
                itemHolder.titleView.setTextColor(
                        ContextCompat.getColor(VectorApp.getInstance(), textColor)
                );

                // Highlighted rows use the index-based tint and a different background colour
                // argument; plain rows use the category tint over the canvas colour.
                if (isHighlighted) {
                    HomepageHelper.tintTextViewByCategoryIndex(itemHolder.titleView, index);
                    HomepageHelper.createButtonBackground(itemHolder.container, index, 2131099690);
                } else {
                    HomepageHelper.tintTextViewByCategory(itemHolder.titleView, index);
                    HomepageHelper.createButtonBackground(itemHolder.container, index, R.color.canvas);
                }
            }

            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the item by the position captured when this row was bound.
                    HomepageHelper.handleHomeAction(activity, items.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets a holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.search_result_item_container);
            titleView = itemView.findViewById(R.id.search_result_title);
        }
    }

}
