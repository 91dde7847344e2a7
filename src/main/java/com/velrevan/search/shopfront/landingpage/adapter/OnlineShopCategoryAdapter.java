/*
 * Shows categories in a RecyclerView, one row per category, with its name as the title and its
 * banner image loaded by Picasso from bannerPath. onCreateViewHolder inflates a fixed row layout
 * into an OnlineShopCategoryViewHolder. onBindViewHolder fills that holder by position. The
 * Picasso callbacks then repaint the backgrounds: white after a successful load, and a resource
 * colour for the image after a failed one.
 */
package com.velrevan.search.shopfront.landingpage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.landingpage.model.OnlineShopCategory;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class OnlineShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Stored as given; getItemCount and every bind, including the delayed Picasso callbacks, read
     * it by index.
     */
    List<OnlineShopCategory> categories;
    private Context context;
    int count;

    public OnlineShopCategoryAdapter(Context context, List<OnlineShopCategory> list) {
        SystemLog.logDebug("OnlineShopCategoryAdapter", "OnlineShopCategoryAdapter() called", true);
        this.context = context;
        this.categories = list;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(2130968833, null, false);
        return new OnlineShopCategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i)
    {
        SystemLog.logDebug("OnlineShopCategoryAdapter", "onBindViewHolder() called category", true);
        final OnlineShopCategoryViewHolder viewHolder = (OnlineShopCategoryViewHolder) holder;
        // The title text is set when the load starts, and again inside the callbacks once
        // Picasso reports success or failure.
        viewHolder.title.setText(this.categories.get(i).categoryName);
        // The callbacks capture position i and read the list again when they fire, which may be
        // well after this method returns.
        Picasso.with(this.context).load(this.categories.get(i).bannerPath).into(((OnlineShopCategoryViewHolder)holder).image, new Callback() {
            @Override
            public final void onSuccess()
            {
                viewHolder.title.setText(categories.get(i).categoryName);
                viewHolder.title.setBackgroundColor(Color.WHITE);
                viewHolder.title.setBackgroundColor(Color.WHITE);
                viewHolder.image.setBackgroundColor(Color.WHITE);
            }
 
            @Override
            public final void onError()
            {
                try {
                    viewHolder.title.setText(categories.get(i).categoryName);
                    viewHolder.title.setBackgroundColor(Color.WHITE);
                    // The colour lookup sits inside the try, so a failure to resolve it is logged
                    // rather than thrown out of the Picasso callback.
                    viewHolder.image.setBackgroundColor(DeprecatedAPIHandler.getColor(context, 2131624001));
                } catch (Exception ex) {
                    SystemLog.logError("OnlineShopCategoryAdapter", "Exception:onError() with picasso:" + ex, true);
                }
            }
        });
    }

    @Override
    public final int getItemCount()
    {
        return this.categories.size();
    }

    /**
     * Looks up the title and image views once per row, so binding does not search the view tree
     * each time.
     */
    public static class OnlineShopCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public OnlineShopCategoryViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.online_shop_category_title);
            this.image = (ImageView) view.findViewById(R.id.online_shop_category_image);
        }
    }
}
