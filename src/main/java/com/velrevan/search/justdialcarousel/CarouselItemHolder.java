/*
 * Base holder for carousel cards; adapters call bind with the listing, its list index and
 * themselves as the click listener.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CarouselItemHolder extends RecyclerView.ViewHolder {
    public CarouselItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(BusinessListing item, Activity activity, int position, String sectionTitle, String screenName, ItemClickListener listener, String title);
}
