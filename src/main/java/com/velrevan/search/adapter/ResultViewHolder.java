/*
 * Holds the views of one search result row, found once by id when the holder is created, so
 * binding code in this package can fill them through package-visible fields without repeating the
 * lookups.
 */
package com.velrevan.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.resultpage.RatingBar;
import com.visa.R;

public class ResultViewHolder extends RecyclerView.ViewHolder {

    TextView nameText, addressText, categoryText, distanceText, ratingCountText, timingText, extraInfoText, priceText, statusText;
    ImageView imageView;
    /**
     * The rating widget from the result page package, not the Android RatingBar.
     */
    RatingBar ratingBar;
    RelativeLayout bannerLayout;
    LinearLayout contactLayout;
    View divider;
    LinearLayout actionsLayout;
    AppCompatImageView favoriteIcon;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any of these fields can be
     * null when the row comes from a layout without that view.
     */
    public ResultViewHolder(@NonNull View itemView) {
        super(itemView);
        nameText=itemView.findViewById(R.id.heading);
        addressText=itemView.findViewById(R.id.address);
        distanceText=itemView.findViewById(R.id.distance);
        imageView=itemView.findViewById(R.id.img);
        categoryText=itemView.findViewById(R.id.merchant_sub_category);
        timingText=itemView.findViewById(R.id.timings);
        bannerLayout=itemView.findViewById(R.id.banner_layout);
        divider=itemView.findViewById(R.id.divider_bottom);
        extraInfoText=itemView.findViewById(R.id.reviewerRating);
        ratingBar=itemView.findViewById(R.id.ratingbar);
        ratingCountText=itemView.findViewById(R.id.ratingcount);
        favoriteIcon=itemView.findViewById(R.id.save_icon);
        actionsLayout=itemView.findViewById(R.id.actions_layout);
        contactLayout=itemView.findViewById(R.id.contact_bar);
        statusText=itemView.findViewById(R.id.store_status);
        priceText=itemView.findViewById(R.id.price_text);
    }
}
