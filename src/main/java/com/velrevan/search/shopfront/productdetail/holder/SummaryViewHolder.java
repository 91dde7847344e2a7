package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The reviews summary: star rating, friends who rated, the first reviews and view-all. */
public class SummaryViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public View ratingBarLayout;
    public TextView ratingStarText;
    public ImageView friendImage;
    public TextView friendRatingText;
    public View reviewDivider;
    public RecyclerView reviewRecyclerView;
    public View viewAllLayout;
    public TextView viewAllText;

    public SummaryViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ratingBarLayout = itemView.findViewById(R.id.ratingBarLayout);
        ratingStarText = (TextView) itemView.findViewById(R.id.ratingStarText);
        friendImage = (ImageView) itemView.findViewById(R.id.friendImage);
        friendRatingText = (TextView) itemView.findViewById(R.id.friendRatingText);
        reviewDivider = itemView.findViewById(R.id.reviewDivider);
        reviewRecyclerView = (RecyclerView) itemView.findViewById(R.id.reviewRecyclerView);
        viewAllLayout = itemView.findViewById(R.id.viewAllLayout);
        viewAllText = (TextView) itemView.findViewById(R.id.viewAllText);
    }
}
