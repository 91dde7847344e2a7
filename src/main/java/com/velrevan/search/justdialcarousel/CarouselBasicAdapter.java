/*
 * Feeds carousel cards to a RecyclerView from a list of CarouselItem2. HomeUtils picks each
 * position's view type and creates its holder, and every CarouselViewHolder is bound with the
 * adapter's section, tracking and referrer labels. The adapter passes itself to each bind as the
 * click listener. listMode chooses which list backs the count, the view type and the bind;
 * updateItems swaps the data and labels and then redraws.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.homepage.HomeUtils;

import java.util.ArrayList;
import java.util.List;

public class CarouselBasicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarouselClickListener {


    /**
     * Held by reference, not copied, so later changes to the caller's list show up after the next
     * redraw.
     */
    private ArrayList<CarouselItem2> items = new ArrayList<>();
    private List<CarouselItem2> listItems = new ArrayList<>();
    /**
     * When this is 1, count, view type and bind all read listItems; any other value makes them
     * read items. The three methods must agree, since RecyclerView asks for the count first and
     * then types and binds by position.
     */
    private int listMode = 0;
    private Activity activity;
    private String trackingId, sectionId;
    private String referrer;

    public CarouselBasicAdapter(Activity activity, ArrayList<CarouselItem2> items, String trackingId, String sectionId, String referrer) {
        this.activity = activity;
        this.items = items;
        this.trackingId = trackingId;
        this.sectionId = sectionId;
        this.referrer = referrer;
    }

    /** A recycled row's items and labels, in the constructor's order; redraws the carousel. */
    public void updateItems(ArrayList<CarouselItem2> items, String trackingId, String sectionId, String referrer) {
        this.items = items;
        this.trackingId = trackingId;
        this.sectionId = sectionId;
        this.referrer = referrer;
        // No diff is computed, so the whole list is rebound; without this call RecyclerView would
        // keep the old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listMode == 1) {
            return listItems.size();
        } else {
            return items.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (listMode == 1) {
            // This value reaches onCreateViewHolder as viewType.
            return HomeUtils.getViewType(listItems.get(position));
        } else {
            return HomeUtils.getViewType(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder of any other type is left unbound.
        if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
            if (listMode == 1) {
                viewHolder.bind(listItems.get(position), activity, position, sectionId, trackingId, this, referrer);
            } else {
                viewHolder.bind(items.get(position), activity, position, sectionId, trackingId, this, referrer);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Holders are always created as type 1, whatever cardViewType the data suggests. A
            // failure is rethrown with its cause.
            return HomeUtils.createCarouselViewHolder(viewType, parent, (byte) 1);
        } catch (Exception e) {
            throw new IllegalStateException("Could not create holder for view type " + viewType, e);
        }

    }

    @Override
    public void onItemClick(CarouselItem2 item, int Pos) {

    }
}
