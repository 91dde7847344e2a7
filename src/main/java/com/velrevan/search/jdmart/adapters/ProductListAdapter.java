/*
 * Shows each ResultPageData as a video product row in a RecyclerView, one VideoProductViewHolder
 * per item, and exposes items by position through ItemProvider. Binding passes the activity and
 * the page callback to bindView, then the video click handler to bind. Each holder's auto-scroll
 * is restarted when its row attaches to the window and cancelled when it detaches.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.jdmart.bestdeal.VideoProductViewHolder;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    private Activity activity;
    /**
     * Holds the caller's list by reference; the count and every binding read it directly.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private VideoPlayerCallback clickHandler;
    private ResultPageView itemCallback;

    public ProductListAdapter(Activity activity, ArrayList<ResultPageData> items, VideoPlayerCallback clickHandler, ResultPageView itemCallback) {
        this.items = items;
        this.activity = activity;
        this.clickHandler = clickHandler;
        this.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Nullable
    @Override
    public Object getItemAt(int position) {
        return getProductAt(position);
    }

    /**
     * Positions past the end, including a position equal to the size, throw inside the try and
     * return null instead of propagating.
     */
    public ResultPageData getProductAt(int position) {
        try {
            if (position <= items.size()) {
                return items.get(position);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Every position gets its own view type, so a recycled holder is only reused at the same
     * position. All types still build the same holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Each bind call has its own try block, so if bindView throws, the error is printed and bind
     * still runs for that row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoProductViewHolder) {
            try {
                ((VideoProductViewHolder) holder).bindView(activity, items.get(position), position, itemCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((VideoProductViewHolder) holder).bind(position, items.get(position), clickHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videotabpagerfragment, parent, false);
        return new VideoProductViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            if (holder instanceof VideoProductViewHolder) {
                ((VideoProductViewHolder) holder).startAutoScrollTimer();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder instanceof VideoProductViewHolder) {
                ((VideoProductViewHolder) holder).cancelAutoScroll();
            }
        } catch (Exception ignored) {
        }
    }
}
