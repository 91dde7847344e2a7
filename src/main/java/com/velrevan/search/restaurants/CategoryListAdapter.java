/*
 * Shows restaurant categories as a horizontal strip of fixed-width cards, each with an icon loaded
 * by Glide and a one-line name, and passes a tapped category to the FragmentCallBack. The card
 * width is worked out once in the constructor as a fifth of the screen width, so about five cards
 * fit across. Each holder owns one click listener, and its position is updated on every bind so
 * that taps follow the item a recycled card now shows.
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
import com.velrevan.search.newvoice.DebugLog;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Activity activity;
    private FragmentCallBack callback;
    ArrayList<RestaurantCarouselItem> categories;
    private DisplayMetrics displayMetrics;

    private int itemHeight;
    /**
     * The final value is the screen width divided by 5. On a screen 1080 pixels wide, each card
     * and its name text are 216 pixels wide.
     */
    private int itemWidth;
    private int categoryViewType = 1;


    public CategoryListAdapter(Activity activity, ArrayList<RestaurantCarouselItem> categories, FragmentCallBack callback)
    {
        this.activity = activity;
        this.categories = categories;

        displayMetrics = activity.getResources().getDisplayMetrics();
        itemHeight = activity.getResources().getDisplayMetrics().widthPixels / 3;

        itemWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;

        itemHeight = (int)(itemHeight *0.78);

        if(itemHeight >= itemWidth)
            itemHeight = itemWidth;

        // Replaces the earlier third-of-screen width, so only this fifth is used when binding.
        itemWidth = activity.getResources().getDisplayMetrics().widthPixels / 5;
        this.callback = callback;

    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses this one type, which onCreateViewHolder matches.
        return categoryViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i)
    {
        if (viewHolder instanceof CategoryHolder)
        {
            CategoryHolder holder = (CategoryHolder) viewHolder;
            RestaurantCarouselItem category = categories.get(i);

            // The card width comes from the inflated layout's params and is overwritten on every
            // bind.
            ViewGroup.LayoutParams cardParams = holder.card.getLayoutParams();
            cardParams.width = itemWidth;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  holder.iconImage.getLayoutParams();
            // Forces the icon to a 42 dp square, for example 126 pixels at density 3.0.
            layoutParams.width =    layoutParams.height = (int) (42 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            holder.iconImage.setLayoutParams(layoutParams);

            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(category.getImageUrl());
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, which leaves Glide's normal handling in place.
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
            thumbnailRequest.into(holder.iconImage);
            holder.card.setLayoutParams(cardParams);

            // Binding updates the holder's existing listener, so a recycled card reports its new
            // position when tapped.
            holder.clickListener.setPosition(i);

            // The name text shares the card width and is kept to a single line.
            holder.nameText.setWidth(itemWidth);
            holder.nameText.setLines(1);

            // A non-blank display name is shown in place of the plain name.
            if(categories.get(i).getDisplayName()!=null && categories.get(i).getDisplayName().trim().length()>0){
                DebugLog.logPair("Alex","set name item 1 : " +categories.get(i).getDisplayName());
                holder.nameText.setText(categories.get(i).getDisplayName());
            }else {
                DebugLog.logPair("Alex","set name item 2 : " +categories.get(i).getName());
                holder.nameText.setText(categories.get(i).getName());
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        if (i == categoryViewType)
        {

            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.category_list_item, viewGroup, false);

            CategoryHolder holder = new CategoryHolder(view, new CategoryClickListener());

            return holder;
        }

        return null;
    }

    /**
     * The card listener is attached once here, and only its position changes afterwards.
     */
    class CategoryHolder extends RecyclerView.ViewHolder
    {
        private CardView card;
        TextView nameText;
        AppCompatImageView iconImage;
        private CategoryClickListener clickListener;

        public CategoryHolder(View view, CategoryClickListener clickListener)
        {
            super(view);

            nameText = (TextView) view.findViewById(R.id.name);
            iconImage = (AppCompatImageView) view.findViewById(R.id.iconImage);
            card = (CardView) view.findViewById(R.id.card);

            this.clickListener = clickListener;
            card.setOnClickListener(clickListener);
        }
    }

    public class CategoryClickListener implements View.OnClickListener
    {
        /**
         * Stays -1 until the first bind, so a tap on a card that was never bound is ignored.
         */
        int position = -1;

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            if (position >= 0)
            {
                // The tapped category goes to the callback, then a "category_" plus category id
                // event is tracked. Any exception, including one from a null callback, is
                // swallowed.
                try {
                    callback.onListItemClick(categories.get(position));
                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "category_" + categories.get(position).getCategoryId());
                }
                catch (Exception e)
                {

                }
            }
        }
    }
}
