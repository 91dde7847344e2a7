/*
 * Base holder for carousel rows: subclasses wrap an inflated view and implement bind, which
 * receives the item, its position, labels and a click listener.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class CarouselViewHolder extends RecyclerView.ViewHolder {
    public CarouselViewHolder(View view) {
        super(view);
    }

    abstract public void bind(CarouselItem2 item, Activity activity, int pos, String sectionId, String trackingId, CarouselClickListener carouselClickListener, String referrer);
}
