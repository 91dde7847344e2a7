/*
 * Adapts a plain list of business listings to a RecyclerView with no header, so adapter positions
 * equal list indices. View types and holders come from HomepageUtils, always with layout 1, and
 * the adapter passes itself to each holder as the click listener.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {

    private Activity activity;
    private ArrayList<BusinessListing> items = new ArrayList<>();
    private List<BusinessListing> listItems = new ArrayList<>();
    private String screenName;
    private String sectionTitle;
    /**
     * No constructor changes this, so the adapter always reads items.
     */
    private int displayMode = 0;
    private String title;

    public SimpleCarouselAdapter(Activity activity, ArrayList<BusinessListing> items, String screenName, String sectionTitle, String title) {
        this.activity = activity;
        this.items = items;
        this.screenName = screenName;
        this.sectionTitle = sectionTitle;
        this.title = title;
    }

    /**
     * Taps are accepted and ignored.
     */
    @Override
    public void onItemClick(BusinessListing item, int position) {

    }

    @Override
    public int getItemCount() {

        if (displayMode == 1) {
            return listItems.size();
        } else
            return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (displayMode == 1) {
            return HomepageUtils.getCarouselViewType(listItems.get(position));
        } else {
            return HomepageUtils.getCarouselViewType(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only CarouselItemHolder instances are bound; any other holder type that HomepageUtils
        // creates is left as inflated.
        if (holder instanceof CarouselItemHolder) {
            if (displayMode == 1) {
                ((CarouselItemHolder) holder).bind(listItems.get(position), activity, position, sectionTitle, screenName, this, title);
            } else {
                ((CarouselItemHolder) holder).bind(items.get(position), activity, position, sectionTitle, screenName, this, title);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any exception while creating the holder is caught and rethrown with the view type.
        try {
            return HomepageUtils.createCarouselHolder(viewType, parent,(byte) 1);
        } catch (Exception e) {
            throw new IllegalStateException("Could not create holder for view type " + viewType, e);
        }
    }
}
