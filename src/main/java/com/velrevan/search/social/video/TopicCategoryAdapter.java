/*
 * Binds a list of topic categories into rows, each showing the category name plus either a remote
 * icon loaded with Glide or a coloured initials badge when there is no icon or it fails to load.
 * Tapping a row returns that single category to the hosting activity as its result and closes the
 * activity.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.news.TopicCategory;

import java.util.ArrayList;

public class TopicCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<TopicCategory> items = new ArrayList<>();
    private Activity activity;
    /**
     * Badge colour resources, picked by position modulo 4: for example, position 6 gives index 2,
     * which is brand_c3.
     */
    private int[] colors = {R.color.brand_c1, R.color.brand_c2, R.color.brand_c3, R.color.brand_c4};

    public TopicCategoryAdapter(Activity activity, ArrayList<TopicCategory> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Logic for initials
     *
     * @param position position of current element
     * @param name name of topic
     * @param holder  ViewHolder Refernce
     */
    private void setInitials(int position, String name, ItemHolder holder) {

        // The name is split on single spaces, so "Pop Music" gives "PM". If the second word has no
        // letters, the first word's first two characters are used instead, so "Rock & Roll" gives
        // "Ro".
        String[] nameParts = name.trim().split(" ");
        if (nameParts.length >= 2) {
            String nameFirstPart = nameParts[0];
            // Only the second word is filtered to letters, so digits or symbols there never become
            // part of the initials.
            String nameSecondPart = nameParts[1].replaceAll("[^A-Za-z]", "");
            if (nameSecondPart != null && nameSecondPart.trim().length() > 0) {
                holder.initials.setText(nameFirstPart.substring(0, 1) + nameSecondPart.substring(0, 1));
            } else {
                if (nameFirstPart.length() >= 2) {
                    holder.initials.setText(nameFirstPart.substring(0, 2));
                } else {
                    holder.initials.setText(nameFirstPart.substring(0, 1));
                }
            }
        } else if (nameParts.length > 0) {
            String nameFirstPart = nameParts[0];
            if (nameFirstPart.length() >= 2) {
                holder.initials.setText(nameFirstPart.substring(0, 2));
            } else {
                holder.initials.setText(nameFirstPart.substring(0, 1));
            }
        } else {
            // Falls back to reading the name from the list at this position rather than the
            // passed-in name.
            if (items.get(position).getCategoryName().length() >= 2) {
                holder.initials.setText(items.get(position).getCategoryName().substring(0, 2));
            } else {
                holder.initials.setText(items.get(position).getCategoryName().substring(0, 1));
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 1, which is the only type onCreateViewHolder inflates a holder for.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.title.setText(items.get(position).getCategoryName());
            // Shared by both the failure path and the no-icon path, so a row's badge colour
            // depends only on its position.
            final int colorIndex = position % 4;
            if (items.get(position).getIconUrl() != null && items.get(position).getIconUrl().trim().length() > 0) {
                // Glide's bitmap request is used so the listener receives a Bitmap; the request is
                // tied to the application, not the activity.
                BitmapRequestBuilder bm = Glide.with(VectorApp.getInstance()).load(items.get(position).getIconUrl()).asBitmap();
                bm.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // When the load fails, the row switches to the initials badge as if no
                        // icon URL had been given.
                        itemHolder.image.setVisibility(View.GONE);
                        itemHolder.initials.setVisibility(View.VISIBLE);
                        ((GradientDrawable) itemHolder.initials.getBackground().mutate().getCurrent()).setColor(ContextCompat.getColor(VectorApp.getInstance(), colors[colorIndex]));
                        setInitials(position, items.get(position).getCategoryName(), itemHolder);
                        // Returning false leaves Glide's own failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // The image is made visible only once a bitmap arrives, so a recycled row
                        // whose image was hidden stays hidden until then.
                        itemHolder.image.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                bm.into(itemHolder.image);
                // Initials are hidden while the icon loads and only come back through onException.
                itemHolder.initials.setVisibility(View.GONE);
            } else {
                itemHolder.image.setVisibility(View.GONE);
                itemHolder.initials.setVisibility(View.VISIBLE);
                ((GradientDrawable) itemHolder.initials.getBackground().mutate().getCurrent()).setColor(ContextCompat.getColor(VectorApp.getInstance(), colors[colorIndex]));
                // Initials are set after the background colour, matching the failure path.
                setInitials(position, items.get(position).getCategoryName(), itemHolder);
            }
            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent();
                    // Wrapped in a one-element list because the result extra under TAB_DATA_KEY
                    // carries a list of categories.
                    ArrayList<TopicCategory> catgeriesAdapter = new ArrayList<>();
                    catgeriesAdapter.add(items.get(position));
                    mIntent.putExtra(SocialNewsPagerAdapter.TAB_DATA_KEY, catgeriesAdapter);
                    // Result code 8 and the list extra are what the calling activity receives;
                    // finishing right after delivers it immediately.
                    activity.setResult(8, mIntent);
                    activity.finish();
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets a holder, matching getItemViewType.
        if (viewType == 1) {
            View cards = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_news_topic_category, parent, false);
            return new ItemHolder(cards);
        }
        return null;
    }

    /**
     * Caches the four views looked up from item_news_topic_category so binding needs no repeated
     * findViewById calls.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView initials;
        private TextView title;
        private RelativeLayout container;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_category_image);
            initials = itemView.findViewById(R.id.iv_category_initial);
            title = itemView.findViewById(R.id.tv_category_name);
            container = itemView.findViewById(R.id.rl_tab_container);
        }
    }
}
