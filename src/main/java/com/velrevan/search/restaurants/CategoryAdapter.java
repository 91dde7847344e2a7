/*
 * Shows a horizontal strip of restaurant category cards, each with an icon loaded by URL and a
 * one-line title, and reports taps to a fragment callback. The constructor fixes the card width
 * once from the screen size. onCreateViewHolder inflates a card and gives it its own click
 * listener. onBindViewHolder fills that card and tells the listener which row it now shows. A tap
 * looks up the item at that row, passes it to the callback and sends an analytics event.
 */
package com.velrevan.search.restaurants;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<CategoryItem> items;
    private Activity activity;
    private DisplayMetrics displayMetrics;
    private int itemHeight;
    private int itemWidth;
    private FragmentCallBack callback;
    /**
     * Every row reports this same type, so onCreateViewHolder's check always takes the branch that
     * inflates a card.
     */
    private int viewType = 1;


    public CategoryAdapter(Activity activity, ArrayList<CategoryItem> items, FragmentCallBack callback) {
        this.activity = activity;
        this.items = items;

        displayMetrics = activity.getResources().getDisplayMetrics();
        // Example with a 1080-pixel-wide screen: 1080 / 3 = 360, and 0.78 * 360 = 280.8, which
        // truncates to an itemHeight of 280.
        itemWidth = displayMetrics.widthPixels / 3;
        itemHeight = (int) (0.78d * itemWidth);
        if (itemHeight >= itemWidth) {
            itemHeight = itemWidth;
        }

        // The width is then replaced with one fifth of the screen, so the same 1080-pixel screen
        // gives cards 216 pixels wide.
        itemWidth = displayMetrics.widthPixels / 5;

        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            CategoryItem item = items.get(position);

            ViewGroup.LayoutParams layoutParams = viewHolder.cardView.getLayoutParams();
            layoutParams.width = itemWidth;

            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
            // Converts 42 dp to pixels using the application's density. For example, a density of
            // 2.75 gives 115.5, which truncates to 115 pixels for both sides of the square icon.
            iconLayoutParams.height = iconLayoutParams.width = (int) (42 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            viewHolder.iconView.setLayoutParams(iconLayoutParams);

            DrawableRequestBuilder glide = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            glide.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Both callbacks return false, so Glide still does its default work of setting the
            // drawable or the error state on the image view.
            glide.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            glide.into(viewHolder.iconView);

            viewHolder.cardView.setLayoutParams(layoutParams);
            // Holders are recycled, so the listener's row must be updated on every bind or a tap
            // would report the row the holder showed before.
            viewHolder.listener.setPosition(position);

            viewHolder.titleView.setWidth(itemWidth);

            viewHolder.titleView.setLines(1);
            // The name is shown only when it has non-whitespace text. Otherwise the label is
            // shown, even if it is null, so a name of "  " falls back to the label.
            if (item.getName() != null && item.getName().trim().length() > 0) {
                SpeechLogger.logWarning("Alex", "set name item 1 : " + item.getName());
                viewHolder.titleView.setText(item.getName());
            } else {
                SpeechLogger.logWarning("Alex", "set name item 2 : " + item.getLabel());
                viewHolder.titleView.setText(item.getLabel());
            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View convertView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_variant_child, parent, false);
            return new CategoryViewHolder(convertView, new CategoryClickListener());
        }
        return null;
    }

    /**
     * Each holder has one instance of this listener, attached to its card. It stores the row index
     * instead of the item, so the item is looked up in the list at the time of the click.
     */
    public class CategoryClickListener implements View.OnClickListener {
        /**
         * Stays -1 until the first bind, and clicks are ignored until then.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position >= 0) {
                // Any exception from the lookup, the callback or the tracking call is caught and
                // dropped. If the callback throws, the analytics event is not sent.
                try {
                    CategoryItem itemObj = items.get(position);
                    callback.onListItemClick(itemObj);
                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "category_" + itemObj.getCategoryId());
                } catch (Exception e) {
                }
            }
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        AppCompatImageView iconView;
        private CategoryClickListener listener;
        private CardView cardView;

        public CategoryViewHolder(View itemView, CategoryClickListener listener) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.ending_dot);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.end_padder);
            cardView = (CardView) itemView.findViewById(R.id.divider_shadow);

            this.listener = listener;
            // Only the card is clickable, so the whole card area acts as one tap target for the
            // listener.
            cardView.setOnClickListener(listener);
        }
    }
}
