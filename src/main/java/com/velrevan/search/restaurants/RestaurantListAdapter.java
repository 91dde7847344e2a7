/*
 * Shows a header row followed by one card per restaurant entry, loading each entry's image with
 * Glide and, for entries whose running flag is "1", opening a category result page when the card
 * is tapped. Adapter position 0 is always the header, so the count adds one and every item lookup
 * subtracts one from the position. The constructor keeps a reference to the caller's list rather
 * than a copy, and binding reads it on every call. A tap payload combines the saved city and area
 * preferences with the tapped item's own search fields.
 */
package com.velrevan.search.restaurants;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class RestaurantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Activity activity;
    ArrayList<RestaurantItem> items = new ArrayList<>();
    /**
     * Header rows use -1. itemViewType is never assigned in this class, so it stays 0 and the two
     * row kinds never collide.
     */
    private int headerViewType = -1;
    int itemViewType;

    private int imageWidth;
    private int imageHeight;


    public RestaurantListAdapter(Activity activity, ArrayList<RestaurantItem> items)
    {
        this.activity = activity;
        this.items = items;

        // 192 by 144 dp converted to pixels. At density 2.0 this gives 384 by 288, which is the
        // size handed to the image request on every bind.
        imageWidth =  (int) (192* VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight =  (int) (144* VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount()
    {
        // One extra slot holds the header. Three restaurants give a count of 4, with the
        // restaurants at positions 1 to 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0) return headerViewType;
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Header rows carry no data, so only restaurant holders are bound.
        if (holder instanceof RestaurantHolder)
        {
            RestaurantHolder restaurantHolder = (RestaurantHolder) holder;
            // Skips past the header: position 1 reads items[0].
            final RestaurantItem item = items.get(position-1);

            // Each bind starts a new request into the holder's image view. Glide replaces the
            // earlier request on that view, so a recycled card shows the new entry's image.
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            thumbnailRequest.placeholder(
                    R.drawable.square_placeholder);
            thumbnailRequest.override(imageWidth, imageHeight);
            // ALL caches both the source and the resized result on disk, so rebinding the same URL
            // avoids another download.
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, which leaves Glide to put the image or the error into
            // the view in its usual way.
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                {
                    return false;
                }
            });
            thumbnailRequest.into(restaurantHolder.image);



            // Only the exact string "1" makes the card clickable. A null flag or any other value
            // falls to the else branch.
            if(item.getRunningFlag() !=null && item.getRunningFlag().equals("1")){

                restaurantHolder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any failure while building the payload or launching the page is caught
                        // and logged, so the tap then does nothing.
                        try {
                            // catid is always sent empty. The area falls back to an empty string
                            // when none is saved.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
                            jsonObject.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            jsonObject.put("case", "spcall");
                            jsonObject.put("stype", "category_list");
                            jsonObject.put("catid", "");
                            jsonObject.put("search",item.getSearch());
                            jsonObject.put("ncatid", item.getNcatId());
                            jsonObject.put("areaflowtype", item.getAreaFlowType());
                            jsonObject.put("searchflowtype", item.getSearchFlowType());


                            HomepageUtils.launchResultPage(activity, jsonObject);
                        } catch (Exception e) {
                            Log.e("RestaurantListAdapter", "Could not open result page", e);
                        }
                    }
                });


            }
            else{
                // Holders are recycled, so the listener must be cleared here. Otherwise a card
                // reused for a non-running entry would still launch the previous entry's search.
                restaurantHolder.card.setOnClickListener(null);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // The view type picks the layout: -1 inflates the header, and the item type inflates a
        // restaurant card.
        if (i == headerViewType)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.categories_header, viewGroup, false);

            HeaderHolder holder = new HeaderHolder(view);

            return holder;
        }
        else if (i == itemViewType)
        {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.filter_resto_list_item, viewGroup, false);

            RestaurantHolder holder = new RestaurantHolder(view);

            return holder;
        }

        return null;
    }


    static class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Looks up the card and image views once for each inflated row, so binding does not repeat the
     * lookups.
     */
    static class RestaurantHolder extends RecyclerView.ViewHolder
    {
        private CardView card;
        private ImageView image;

        public RestaurantHolder(View view)
        {
            super(view);

            image = (ImageView) view.findViewById(com.visa.R.id.image);
            card = (CardView) view.findViewById(R.id.card);

        }
    }
}
