/*
 * Feeds a horizontal RecyclerView with CarouselItem2 cards from a list the caller owns, plus a
 * "view all" card at the last index that opens the link given at construction. Each position is
 * its own view type, so onCreateViewHolder finds the card's slot by comparing the type to the last
 * index, and onBindViewHolder fills only CarouselViewHolder instances from the list.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselViewHolder;
import com.velrevan.search.justdialcarousel.CarouselClickListener;

import java.util.List;

public class CarouselAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarouselClickListener {

    private Activity activity;
    private String viewAllLink, title;
    private List<CarouselItem2> items;

    public CarouselAdapter2(Activity activity, List<CarouselItem2> items, String viewAllLink, String _title) {
        this.activity = activity;
        this.items = items;
        this.viewAllLink = viewAllLink;
        this.title = _title;
    }
    @Override
    public int getItemCount() {

    // With a link the count equals the list size and the last index shows the view-all card in
    // place of that entry; with a blank link 5 items give a count of 4, positions 0 to 3, so the
    // card's index is never reached.
    if(viewAllLink.trim().length() > 0){

        return items.size();

    }else{

        return items.size()-1;

    }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Returning the position gives each position its own view type, so the pool reuses a
        // holder only at the same position and the view-all card keeps the link bound when it was
        // created.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
            if (position < items.size()) {
                carouselViewHolder.bind(items.get(position),
                        activity,
                        position,
                        "",
                        title, CarouselAdapter2.this, "");
            }
        }
    }

    /**
     * Clicks reported through this listener are ignored; the adapter passes itself as the listener
     * in onBindViewHolder.
     */
    @Override
    public void onItemClick(CarouselItem2 item, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // The last position holds the "view all" card
        if(viewType == (items.size()-1)) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.modern_card_button, parent, false);

            CardViewHolder cardViewHolder = new CardViewHolder(view);
            cardViewHolder.bind(activity, viewAllLink);
            return cardViewHolder;
        }

        return HomepageHelper.createCarouselViewHolder(28, parent, (byte) 1);
    }
}
