/*
 * Caches the views of one result card in a RecyclerView row, so binding code can set them without
 * repeated lookups. These are text views for title, category, address, contact, review count,
 * distance, opening status and tag, plus a rounded thumbnail, a rating bar and the card container.
 * All of them are found by id once, in the constructor.
 */
package com.velrevan.search.shopfront.shopResult.shopViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

public class ShopResultItemHolder extends RecyclerView.ViewHolder {
    public RatingBar ratingBar;

    public ShopResultItemHolder(View itemView) {
        super(itemView);

        // The fields assigned here are declared below the constructor, which Java allows because
        // field scope covers the whole class.
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        categoryView = (TextView) itemView.findViewById(R.id.categoryView);
        addressView = (TextView) itemView.findViewById(R.id.addressView);
        contactView = (TextView) itemView.findViewById(R.id.contactView);
        reviewCountView = (TextView) itemView.findViewById(R.id.reviewCountView);
        distanceView = (TextView) itemView.findViewById(R.id.distanceView);
        // The cast to ImageViewRounded means the thumbnailView element in the layout must be of
        // that type.
        thumbnailView = (ImageViewRounded) itemView.findViewById(R.id.thumbnailView);
        openStatusView = (TextView) itemView.findViewById(R.id.openStatusView);
        tagView = (TextView) itemView.findViewById(R.id.tagView);

        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);

        cardContainer = (RelativeLayout) itemView.findViewById(R.id.cardContainer);
    }

    public TextView titleView, categoryView, addressView, contactView, reviewCountView,
            distanceView, openStatusView, tagView;

    public RelativeLayout cardContainer;

    public ImageViewRounded thumbnailView;
}
