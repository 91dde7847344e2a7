/*
 * Shows GeneralTabModel topics as round image chips labelled with their dname, optionally followed
 * by one trailing header row. The header, when visible, sits at index topics.size(), gets view
 * type -2 and the capsule_item_view_language layout, and receives no data because onBindViewHolder
 * handles only LanguageViewHolder. A tapped topic logs an analytics action chosen by the
 * listener's fragment class, then hands its model to listener.setTabData. The first chip always
 * carries the selected background, whatever was tapped.
 */
package com.velrevan.search.social.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.NewsTabFragment;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.tabsearch.video.VideosTabFragment;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position-based view types are always 0 or more, so -2 cannot collide with them.
     */
    private int headerViewType = -2;
    private ArrayList<GeneralTabModel> topics = new ArrayList<>();
    private boolean headerVisible = true;
    private TabSelectionListener listener;
    private int itemWidth;
    private int itemHeight;

    public TopicAdapter(Activity activity, ArrayList<GeneralTabModel> items,TabSelectionListener listener) {
        this.topics = items;
        this.listener = listener;
        itemWidth = (int) (55 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        itemHeight = (int) (55 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        // The header adds one row: 4 topics give a count of 5 while it is visible and 4 once it is
        // hidden.
        if(headerVisible)
            return topics.size() + 1;
        else
            return topics.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With 4 topics and the header visible, position 4 maps to -2; every other position is its
        // own view type.
        if(position >= topics.size() && headerVisible)
            return headerViewType;
        else
            return position;
    }

    /**
     * The adapter is not notified here, so RecyclerView picks up the changed item count only after
     * a notify call or a new adapter.
     */
    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /**
     * Carries no view references, because the header row is inflated but never filled.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            // The header holder fails this check, so binding skips it.
            if (holder instanceof LanguageViewHolder)
            {
                LanguageViewHolder itemHolder = (LanguageViewHolder) holder;
                // A null dimage skips the load and clears any image a recycled holder last showed.
                if (topics.get(position).getDimage() != null)
                {

                    //Glide for loading image from url or internal dir
                    BitmapRequestBuilder reqManager = Glide.with(VectorApp.getInstance())
                            .load(topics.get(position).getDimage()).asBitmap();

                    reqManager.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Images decode to the 55dp square computed in the constructor.
                    reqManager.override(itemWidth, itemHeight);


                    // The loader drawable is shown until the bitmap arrives.
                    reqManager.placeholder(R.drawable.holder_item_loader);


                    // Both callbacks return false, so Glide sets the result or failure drawable on
                    // the view as usual.
                    reqManager.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });

                    reqManager.into(itemHolder.image);
                }
                else
                {
                    Glide.clear(itemHolder.image);
                    itemHolder.image.setImageDrawable(null);
                }
                itemHolder.label.setText(topics.get(position).getDname());
                // The anonymous listener captures the position from this bind.
                itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try
                        {
                            // The label embeds the topic name, so a dname of "Sports" logs
                            // "newstopicSportsclick"; listeners outside the three checked groups
                            // log nothing.
                            if (listener instanceof NewsFragment || listener instanceof NewsTabFragment)
                            {
                                try {
                                    AnalyticsTracker.getInstance().trackAction("news", "newstopic" + topics.get(position).getDname() + "click", "insert");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if ((listener instanceof SocialFeedFragment) || listener instanceof SocialFeedFragment2)
                            {
                                try {
                                    AnalyticsTracker.getInstance().trackAction("social", "socialtopic" + topics.get(position).getDname() + "click", "insert");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if(listener instanceof VideoFeedFragment || listener instanceof VideosTabFragment)
                            {
                                try
                                {
                                    AnalyticsTracker.getInstance().trackAction("videos", "videostopic" + topics.get(position).getDname() + "click", "insert");
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                        // The topic model reaches the listener after the analytics attempt;
                        // tracking exceptions are caught above, so they do not stop it.
                        listener.setTabData(topics.get(position));
                    }
                });
                // The highlight depends only on position: index 0 always looks selected,
                // regardless of which topic was last tapped.
                if (position == 0)
                {
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), itemHolder.badgeLayout, R.drawable.livetv_round_background);
                }
                else
                {
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), itemHolder.badgeLayout, R.drawable.livetv_unselect_round_background);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only the trailing header type inflates the capsule layout.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.capsule_item_view_language, parent, false);
            RecyclerView.ViewHolder holder = new HeaderViewHolder(view);
            return holder;
        } else {
            // All other view types, one per topic position, get item_language with a
            // LanguageViewHolder.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_language, parent, false);
            RecyclerView.ViewHolder holder = new LanguageViewHolder(view);
            return holder;
        }
    }
}
