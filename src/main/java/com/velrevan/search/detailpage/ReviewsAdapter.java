/*
 * Feeds review photos and videos to a RecyclerView-based pager that loops: with more than one
 * review, the count is Integer.MAX_VALUE and every position wraps onto the list by modulo. Because
 * getItemViewType returns the raw position, onCreateViewHolder can pick a video or image layout
 * from the review at that wrapped index.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    private ArrayList<ReviewPhoto> reviews = new ArrayList<>();
    private Activity activity;

    public ReviewsAdapter(ArrayList<ReviewPhoto> reviews, Activity activity) {
        this.reviews = reviews;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A single review gives one page with no looping.
        if (reviews.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return getReview(position);
    }

    public ReviewPhoto getReview(int position) {
        try {
            if (position >= 0 && !reviews.isEmpty()) {
                return reviews.get(position % reviews.size());
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Wraps the adapter position onto the list; for example, with 3 reviews, position 7 maps
        // to 7 % 3 = 1.
        int actualPosition = position % reviews.size();
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(position, reviews.get(actualPosition));
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindImage(position, reviews.get(actualPosition));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type is the raw position, so the same modulo recovers the review that decides
        // the layout.
        int actualPosition = viewType % reviews.size();

        if (reviews.get(actualPosition).isVideo()) {
            View video = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_item_video, parent, false);
            return new VideoViewHolder(video, activity);
        } else {
            View image = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_item_image, parent, false);
            ImageViewHolder holder = new ImageViewHolder(image, activity);
            // Image holders are bound once here with the list index and again in onBindViewHolder
            // with the adapter position.
            holder.bindImage(actualPosition, reviews.get(actualPosition));
            return holder;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
