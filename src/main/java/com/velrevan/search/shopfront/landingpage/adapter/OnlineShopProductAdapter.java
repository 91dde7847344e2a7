/*
 * Lists products in a RecyclerView and can add one progress row after them. getItemCount adds that
 * row while footerVisible is true. getItemViewType answers 4 for it and 2 for product rows, and
 * onCreateViewHolder builds the matching holder. Product rows use the same layout and view ids as
 * the category rows, while the progress row comes from OnlineShopViewHolderFactory. Binding either
 * makes the progress bar indeterminate or fills in the title and loads the product image with
 * Picasso.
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
import com.velrevan.search.shopfront.landingpage.model.OnlineShopProduct;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OnlineShopProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private List<OnlineShopProduct> products;
    private Context context;
    private OnlineShopViewHolderFactory viewHolderFactory;
    /**
     * Starts false and drives both the count and the view type. With 5 products and the flag true,
     * the count is 6. Position 5 then gets type 4 and clears the flag, so the next count is back
     * to 5.
     */
    private boolean footerVisible;

    public OnlineShopProductAdapter(Context context, List<OnlineShopProduct> products)
    {
        SystemLog.logDebug("OnlineShopProductAdapter", "OnlineShopProductAdapter() called", false);
        this.context = context;
        this.products = products;
        this.viewHolderFactory = new OnlineShopViewHolderFactory();
    }

    @Override
    public final int getItemViewType(int position)
    {
        SystemLog.logDebug("OnlineShopProductAdapter", "getItemViewType() called position:" + position, false);
        // The footer slot past the last product shows the progress view once, then the footer is hidden
        if ((this.footerVisible) && (position >= this.products.size())) {
            this.footerVisible = false;
            return 4;
        }
        // Every position below products.size() is a product row, and so is any later position once
        // the flag is off.
        return 2;
    }

    @Override
    public final int getItemCount()
    {
        SystemLog.logDebug("OnlineShopProductAdapter", "getItemCount() called isPopulareProductFooterVisible:" + this.footerVisible, false);
        if (this.footerVisible) {
            return products.size() + 1;
        }
        return products.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        SystemLog.logDebug("OnlineShopProductAdapter", "onCreateViewHolder() called viewType:" + viewType, false);

        switch (viewType)
        {
            default:
                // Only types 2 and 4 are ever produced by getItemViewType, so any other value is
                // reported as a mismatch.
                throw new RuntimeException("OnlineShopProductAdapter:View Holder Type Mismatch");
            case 2:
                SystemLog.logDebug("OnlineShopProductAdapter", "onCreateViewHolder() called VIEW_TYPE_ITEM:", false);
                View view = LayoutInflater.from(context).inflate(2130968833, null, false);
                return new OnlineShopProductViewHolder(view);

            case 4:
                SystemLog.logDebug("OnlineShopProductAdapter", "onCreateViewHolder() called VIEW_TYPE_PROGRESS:", false);
                // The created holder is returned after the switch, through the shared variable.
                viewHolder = OnlineShopViewHolderFactory.create((byte) 4, LayoutInflater.from(context).inflate(2130968762, null, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SystemLog.logDebug("OnlineShopProductAdapter", "onBindViewHolder() called position:" + position, false);

        // The holder's class decides the branch, so a progress row at position products.size()
        // never indexes the product list.
        if (holder instanceof OnlineShopViewHolderFactory.HorizontalProgressViewHolder){
            ((OnlineShopViewHolderFactory.HorizontalProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
        else {

            final OnlineShopProductViewHolder viewHolder = (OnlineShopProductViewHolder) holder;
            // Recycled rows may keep the white background from an earlier successful load, so it
            // is reset to the pending colour before the new load starts.
            viewHolder.image.setBackgroundColor(DeprecatedAPIHandler.getColor(context, 2131624001));
            SystemLog.logDebug("OnlineShopProductAdapter", "onBindViewHolder() called popular pimage url:" + products.get(position).imagePath, false);
            viewHolder.title.setText(products.get(position).productName);
            viewHolder.title.setBackgroundColor(Color.WHITE);
            // Picasso sets the bitmap itself; these callbacks only change the background behind
            // it.
            Picasso.with(context).load(products.get(position).imagePath).into(viewHolder.image, new Callback() {
                @Override
                public final void onSuccess() {
                    SystemLog.logDebug("OnlineShopProductAdapter", "on image load success() called", true);
                    viewHolder.image.setBackgroundColor(Color.WHITE);
                }

                @Override
                public final void onError() {
                    SystemLog.logDebug("OnlineShopProductAdapter", "on image load Error() called", true);
                    try {
                        // Kept in a try so that a colour lookup failure inside the callback is
                        // only logged.
                        viewHolder.image.setBackgroundColor(DeprecatedAPIHandler.getColor(context, 2131624001));
                    } catch (Exception ex) {
                        SystemLog.logError("OnlineShopProductAdapter", "Exception:onError() with picasso:" + ex, true);

                    }
                }
            });
        }
    }

    /**
     * Uses the same view ids as the category row holder, so both adapters can share one row
     * layout.
     */
    public static class OnlineShopProductViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public OnlineShopProductViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.online_shop_category_title);
            this.image = (ImageView) view.findViewById(R.id.online_shop_category_image);
        }
    }
}
