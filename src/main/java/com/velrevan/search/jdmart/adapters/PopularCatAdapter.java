/*
 * Shows a row of popular category tiles, each with a label, an image from a fixed image host, and
 * a click that opens the category's link. getItemViewType returns the position, so RecyclerView
 * creates a separate holder for each position, and onCreateViewHolder fills it at once. Each tile
 * is sized for a four-column layout. A click sends an analytics event first and then passes the
 * link to DeepLinkRouter.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.PopularCatData;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.ArrayList;

public class PopularCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    ArrayList<PopularCatData> items;
    int itemCount;
    private String baseUrl = "https://images.jdmagicbox.com/";

    public PopularCatAdapter(Activity activity, ArrayList<PopularCatData> items) {
        this.activity = activity;
        this.items = items;
        // itemCount holds the list size clamped to at most 4; for example, 7 items give 4 and 3
        // items give 3.
        itemCount = items.size();
        if (itemCount > 4) {
            itemCount = 4;
        }
    }

    @Override
    public int getItemCount() {
        // Reports the whole list size rather than itemCount, so a list of 7 categories produces 7
        // tiles.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater l = LayoutInflater.from(parent.getContext());
        View view = l.inflate(R.layout.candy_layout_col4, parent, false);
        PopularCatViewHolder holder = new PopularCatViewHolder(view);
        // The view type equals the position, so each holder is bound once here
        holder.bind(activity, items.get(viewType), viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position has its own view type, a holder is never handed to a different
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    private class PopularCatViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        LinearLayout container;

        public PopularCatViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            imageView = itemView.findViewById(R.id.imageView);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(Activity activity, final PopularCatData data, int pos) {
            try {
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // The width is recomputed for each tile with 4 columns and 40 as the last
                // argument, so tiles share one width however long the list is.
                layoutParams.width = HomepageUtils.calculateColumnWidth(activity, 4, 40);
                container.setLayoutParams(layoutParams);

                // A null, empty or whitespace-only label leaves whatever text the layout already
                // had.
                if (data != null && data.getLbl() != null && data.getLbl().trim().length() > 0) {
                    titleView.setText(data.getLbl());
                }
                // Image paths are relative and appended to baseUrl. A missing or blank path falls
                // back to the gray background drawable, which is also the placeholder given to the
                // loader.
                if (data != null && data.getImg() != null && data.getImg().trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, baseUrl + data.getImg(), 0, 0, ImageLoader.SCALE_BLUR, R.drawable.justdial_gray_background, Priority.NORMAL);
                } else {
                    imageView.setImageResource(R.drawable.justdial_gray_background);
                }
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Analytics errors are swallowed so the navigation below still runs.
                        try {
                            AnalyticsTracker.getInstance().sendEvent("b2b_category_filter_sec", "category_" + data.getLbl());
                        } catch (Exception e) {
                        }

                        DeepLinkRouter.getInstance().handleDeepLink(activity, data.getLink(), "", "");
                    }
                });
            } catch (Exception e) {
                // Any binding error leaves the tile partly set up but does not stop the list from
                // being built.
                e.printStackTrace();
            }
        }
    }
}
