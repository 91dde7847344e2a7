/*
 * Lists LiveTvTab entries as round image chips with labels and highlights the chip whose index
 * equals the activity's current tab. A tap logs a "Livetv" event carrying the tab's code, then
 * asks SocialLiveTvActivity to select that position. The adapter itself does not refresh the
 * highlights, so a new selection shows only once the rows are bound again. Images load through
 * Glide at a fixed 55dp square with full disk caching.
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
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.livetv.LiveTvTab;

import java.util.ArrayList;

public class LiveTvLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LiveTvTab> items = new ArrayList<>();
    private SocialLiveTvActivity activity;
    private int itemWidth, itemHeight;

    public LiveTvLanguageAdapter(Activity context, ArrayList<LiveTvTab> items,SocialLiveTvActivity activity) {
        this.items = items;
        this.activity = activity;
        // Converts 55dp to pixels, truncating: density 3.0 gives 165.
        itemWidth = (int) (55 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        itemHeight = (int) (55 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // getItemViewType always returns 1, so this branch is always taken and the null return is
        // not reached.
        if (viewType == 1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_language, parent, false);
            RecyclerView.ViewHolder holder = new LanguageViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder itemHolder = (LanguageViewHolder) holder;
            // With a null URL no load starts, and any image a recycled holder last showed is
            // cleared.
            if (items.get(position).getImageUrl() != null) {

                //Glide for loading image from url or internal dir
                BitmapRequestBuilder reqManager = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getImageUrl()).asBitmap();

                // ALL caches both the downloaded source and the resized 55dp result on disk.
                reqManager.diskCacheStrategy(DiskCacheStrategy.ALL);

                reqManager.override(itemWidth, itemHeight);

                // Returning false from both callbacks leaves Glide's default handling in place, so
                // the result or failure is still shown on the image view.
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
            else {
                Glide.clear(itemHolder.image);
                itemHolder.image.setImageDrawable(null);
            }
            // The label shows the tab's language; the code goes only to analytics.
            itemHolder.label.setText(items.get(position).getLanguage());
            // The click handler captures the position at bind time.
            itemHolder.itemLayout.setOnClickListener(view -> onItemClick(position,view));
            // A failure here is swallowed and leaves the background the recycled holder last had.
            try {
                // With a null activity no chip is highlighted.
                if (activity != null && activity.getCurrentTab() == position){
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), itemHolder.badgeLayout, R.drawable.livetv_round_background);
                }
                else{
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), itemHolder.badgeLayout, R.drawable.livetv_unselect_round_background);
                }
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * The event is logged before the selection changes; with a null activity only the event is
     * logged, and any exception is printed rather than thrown.
     */
    private void onItemClick(int position, View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("Livetv", items.get(position).getCode());
            if (activity != null) {
                activity.selectTab(position);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
