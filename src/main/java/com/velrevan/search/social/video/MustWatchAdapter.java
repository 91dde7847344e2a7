/*
 * Feeds a RecyclerView with a header row, one row per CarouselItem2 and an optional footer row, so
 * adapter positions sit one ahead of list indexes. getItemViewType tags the header as -1, the
 * footer as -2 and every item with its own position. onCreateViewHolder inflates a plain
 * placeholder for the first two types and an ItemViewHolder for anything else. onBindViewHolder
 * fills only item rows: it loads the image through Glide at a fixed density-scaled size and sets
 * the title. It also wires a click that opens a TopicFragment for the item and logs an analytics
 * event chosen by the topic type given to the constructor.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class MustWatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative view types cannot collide with item types, which are positions of 1 or more.
     */
    private int headerViewType = -1;
    private int footerViewType = -2;
    private int imageWidth, imageHeight;
    private ArrayList<CarouselItem2>items = new ArrayList<>();
    private boolean showFooter = true;
    private Activity activity;
    private String topicType= "social";

    /**
     * topTag becomes topicType, which is put in the click bundle and picks the analytics category.
     */
    public MustWatchAdapter(Activity activity, ArrayList<CarouselItem2> list, String query, String topTag) {
        this.activity = activity;
        this.items = list;
        this.topicType = topTag;
        // Thumbnails are requested at 60 dp converted to pixels and truncated, e.g. density 2.625
        // gives 157 by 157 pixels; both sides use the same formula.
        imageWidth = (int) (60 *
                        VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (60 *
                VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, plus one for the footer when it is shown; e.g. 3 items give 5
        // rows with the footer and 4 without.
        if (showFooter) {
            return items.size() + 2;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and the footer on: position 0 is the header, 1 to 3 return 1 to 3, and 4 is
        // past items.size() so it is the footer; with the footer off, position 4 never occurs
        // because getItemCount stops at 4 rows.
        if (position == 0) {
            return headerViewType;
        } else if (position > items.size() && showFooter) {
            return footerViewType;
        } else {
            return position;
        }
    }

    /**
     * Only flips the flag; getItemCount and getItemViewType read it on their next call, and no
     * change notification is sent here.
     */
    public void setShowFooter(boolean value) {
        showFooter = value;
    }

    /**
     * Swaps the list reference without notifying observers, so later changes to the passed list
     * show through.
     */
    public void setItems(ArrayList<CarouselItem2>items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are PlaceholderViewHolder instances and get no binding.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Subtracts one to skip the header row, so position 1 binds items.get(0).
            final CarouselItem2 item = items.get(position - 1);

            // A null URL or one that is blank after trimming goes to the else branch.
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl());

                // override makes Glide decode to the precomputed pixel size, and
                // DiskCacheStrategy.ALL caches both the source and the resized result on disk.
                thumbnailRequest.override(imageWidth, imageHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, which leaves Glide to apply its default handling
                // and put the drawable or error into the target.
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                thumbnailRequest.into(itemHolder.imageView);
            } else {
                // Loads a fixed resource id into the same ImageView, so a recycled row does not
                // keep an earlier item's picture.
                Glide.with(VectorApp.getInstance())
                        .load(2131232743)
                        .into(itemHolder.imageView);
            }
            itemHolder.titleView.setText(item.getTitle());
            // A new listener is attached on every bind and replaces the previous one, so the click
            // refers to the item bound last.
            itemHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        TopicFragment tfragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The item's type goes under the hash key and its title under the value
                        // key, both as Serializable.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getType());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getTitle());
                        bundle.putString("topictype", topicType);
                        JSONObject relatedSearches = new JSONObject();
                        // An empty JSONObject is passed as the related searches.
                        VectorApp.getInstance().openFragmentActivity(activity, tfragment, bundle, "topicfragment", relatedSearches);
                        // Only the topic types social and video produce an analytics event; its
                        // label is Publisher_ followed by the item type.
                        if(topicType.equals("social")){
                            AnalyticsTracker.getInstance().trackEvent("Social_MustWatch", "Publisher_" + item.getType());
                        }else if (topicType.equals("video")){
                            AnalyticsTracker.getInstance().trackEvent("Videos_MustWatch", "Publisher_" + item.getType());
                        }
                    }catch (Exception ex){}


                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Compares against the same -1 and -2 that getItemViewType returns; any other type, that
        // is any item position, gets a row layout.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.confirmlay, parent, false);
            return new PlaceholderViewHolder(view);
        } else if (viewType == footerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.detailsvideoholder, parent, false);
            return new PlaceholderViewHolder(view);
        } else {
            try {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.headlinesdesign, parent, false);
                return new ItemViewHolder(view);

            } catch (Exception exc) {
                // Inflation failures are rethrown unchecked because this method must return a
                // non-null holder.
                throw new RuntimeException(exc);
            }
        }
    }

    /**
     * Holds the thumbnail, title and clickable container, found once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private LinearLayout containerLayout;

        public ItemViewHolder(View inflate) {
            super(inflate);
            imageView = (ImageView) inflate.findViewById(2131362514);
            titleView = (TextView) inflate.findViewById(2131363072);
            containerLayout = (LinearLayout) inflate.findViewById(2131364598);
        }
    }

    /**
     * Wraps header and footer views, which need no fields or binding.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View inflate) {
            super(inflate);
        }
    }
}
