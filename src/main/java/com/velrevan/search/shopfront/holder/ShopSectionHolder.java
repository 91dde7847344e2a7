/*
 * Keeps a shop section's header, expand control, count text, photos list, more link and divider
 * for an adapter to bind. The divider field maps to the topDivider id, and the gallery text is
 * looked up but not stored.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ShopSectionHolder extends RecyclerView.ViewHolder {

    public View headerView;
    public View expandView;
    public TextView countText;
    public RecyclerView photosList;
    public View moreView;
    public View dividerView;

    public ShopSectionHolder(View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.headerView);
        expandView = itemView.findViewById(R.id.expandView);
        photosList = itemView.findViewById(R.id.photosList);
        countText = itemView.findViewById(R.id.countText);
        moreView = itemView.findViewById(R.id.moreView);
        dividerView = itemView.findViewById(R.id.topDivider);
        itemView.findViewById(R.id.galleryText);
    }
}
