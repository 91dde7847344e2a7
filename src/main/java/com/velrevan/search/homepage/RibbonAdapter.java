/*
 * Feeds the home ribbon list. Row 0 is a fixed header and each later row shows one HomeTile, so an
 * adapter position is the item index plus one. Each item row gets a title taken from the tile's
 * localized names for the user's language, an image loaded with Glide, and a click listener that
 * tracks the tap and opens the tile through DeepLinkRouter. Each view holder has its own click
 * listener, which is given its item index on every bind, so a recycled row always acts on the tile
 * it currently shows.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RibbonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<HomeTile> items;
    /**
     * -1 marks the header and 1 an item row; onCreateViewHolder compares against these values to
     * pick the layout.
     */
    private int headerViewType = -1;
    private int itemViewType = 1;

    public RibbonAdapter(Activity activity, List<HomeTile> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows it.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = ((ItemViewHolder) holder);
            // This skips past the header: adapter position 1 maps to items.get(0).
            int pos = position - 1;

            final HomeTile item = items.get(pos);

            try {
                // English users, blank nameLn values and any exception while parsing all fall back
                // to getName.
                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                    if (item.getNameLn() != null && item.getNameLn().trim().length() > 0) {
                        // Parse the localized names map and pick the user's language
                        String nameLn = item.getNameLn().replace("'", "").replace(":", "=");
                        // Example: {'hi':'A','mr':'B'} becomes {hi=A,mr=B}. The substring drops
                        // the first and last characters, leaving hi=A,mr=B, which splits into the
                        // keys hi and mr. A pair without '=' makes keyValue[1] throw, and the
                        // catch turns that into the fallback.
                        nameLn = nameLn.substring(1, nameLn.length() - 1);
                        String[] pairs = nameLn.split(",");
                        Map<String, String> keyValuesWords = new HashMap<>();
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=");
                            keyValuesWords.put(keyValue[0].trim(), keyValue[1].trim());
                        }

                        // A language missing from the map also falls back to getName.
                        if (keyValuesWords.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                            viewHolder.titleView.setText(keyValuesWords.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                        } else {
                            viewHolder.titleView.setText(item.getName());
                        }
                    } else {
                        viewHolder.titleView.setText(item.getName());
                    }
                } else {
                    viewHolder.titleView.setText(item.getName());
                }
            } catch (Exception e) {
                viewHolder.titleView.setText(item.getName());
            }
            // Tiles with a null or blank image URL skip the Glide request.
            if (item.getImage() != null && item.getImage().trim().length() > 0) {
                // DiskCacheStrategy.ALL caches both the source image and the resized result. Both
                // listener methods return false, so Glide still does its default handling and puts
                // the image into the view.
                DrawableRequestBuilder<String> requestBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                requestBuilder.into(viewHolder.imageView);
            } else {
                Glide.clear(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }
            // Points the holder's listener at this tile, so a click on a recycled row opens the
            // right one.
            viewHolder.clickListener.setPosition(pos);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_header_home_ribbon, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_home_ribbon, parent, false);

        // Each item holder gets its own listener instance, which lives as long as the holder does.
        return new ItemViewHolder(view, new RibbonClickListener());
    }

    /**
     * It is an inner class so it can read the adapter's items and activity.
     */
    public class RibbonClickListener implements View.OnClickListener {
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            HomepageUtils.onViewClick(v);
            // The position stays -1 until the first bind, so a click before then does nothing. The
            // analytics label uses getName, while the deep-link tag is "ribbon_" plus
            // getName.
            if (position >= 0) {
                AnalyticsTracker.getInstance().trackEvent("Ribbon", items.get(position).getName());
                DeepLinkRouter.getInstance().handleFooterClick(items.get(position),
                        activity,
                        "ribbon_" + items.get(position).getName(),
                        false,
                        false);
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView titleView;
        private ImageView imageView;
        private RibbonClickListener clickListener;

        public ItemViewHolder(View view, RibbonClickListener clickListener) {
            super(view);
            titleView = view.findViewById(R.id.text);
            imageView = view.findViewById(R.id.image);
            container = view.findViewById(R.id.layout_container_ribbon);
            this.clickListener = clickListener;
            // The whole row container receives clicks, not just the image or the text.
            container.setOnClickListener(clickListener);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

}
