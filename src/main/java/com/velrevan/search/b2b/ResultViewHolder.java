/*
 * Caches the views of a search result card so that whoever binds the row can fill them without
 * searching the view tree again. The constructor runs every lookup once when the row is inflated,
 * and the public fields are then written directly by the binding code. Some views are looked up
 * into locals only and are not kept as fields.
 */
package com.velrevan.search.b2b;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.hedgehog.ratingbar.RatingBar;

/**
 * Each field is null if the inflated layout has no view with that id, so binding code must either
 * tolerate null or guarantee the layout.
 */
public class ResultViewHolder extends RecyclerView.ViewHolder {
    public ImageView productImage;
    public TextView titleText;
    public TextView addressText;
    public AppCompatImageView callIcon;
    public AppCompatImageView shareIcon;
    public LinearLayout ratingLayout;
    public TextView distanceText;
    public TextView reviewText;
    /**
     * This is the hedgehog library's star row (setStar), not android.widget.RatingBar.
     */
    public RatingBar ratingBar;
    public RelativeLayout contentLayout;
    public TextView about;
    public TextView infoText;
    public AppCompatImageView bookmarkIcon;
    public LinearLayout badgeLayout;
    public AppCompatImageView chatIcon;
    public LinearLayout footerLayout;
    /**
     * A Facebook shimmer container, which runs an animated placeholder effect while it is started.
     */
    public ShimmerFrameLayout shimmerLayout;
    public AppCompatImageView moreIcon;
    public RelativeLayout actionLayout;
    public TextView priceText;
    public TextView subtitleText;
    public TextView categoryText;
    public TextView offerText;
    public TextView ratingCountText;
    public ImageView imageLogo;
    public AppCompatImageView verifiedIcon;
    public View contactLayout;
    public View mapLayout;
    public View priceLayout;

    /**
     * All lookups run against itemView, so they only find views inside this one row.
     */
    public ResultViewHolder(@NonNull View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image);
        titleText = itemView.findViewById(R.id.result_title);
        TextView company_price_ttl = itemView.findViewById(R.id.company_price_ttl);
        addressText = itemView.findViewById(R.id.result_address);
        TextView title = itemView.findViewById(R.id.title);
        callIcon = itemView.findViewById(R.id.call_icon);
        shareIcon = itemView.findViewById(R.id.share_icon);
        ratingLayout = itemView.findViewById(R.id.rating_layout);
        distanceText = itemView.findViewById(R.id.distance_text);
        reviewText = itemView.findViewById(R.id.review_text);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        RelativeLayout action_layout_top = itemView.findViewById(R.id.action_layout_top);
        actionLayout = itemView.findViewById(R.id.action_layout);
        LinearLayout freeSList = itemView.findViewById(R.id.freeSList);
        priceText = itemView.findViewById(R.id.price_text);
        TextView deliveryText = itemView.findViewById(R.id.delivery_text);
        // Uses a numeric resource id literal instead of an R constant; the field stays null unless
        // this layout contains a view with that exact id.
        contentLayout = itemView.findViewById(R.id.super_lay);
        about = itemView.findViewById(R.id.about);
        // Also a literal id, so it follows the same rule as contentLayout above.
        infoText = itemView.findViewById(2131363401);
        bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
        badgeLayout = itemView.findViewById(R.id.badge_layout);
        chatIcon = itemView.findViewById(R.id.chat_icon);
        footerLayout = itemView.findViewById(R.id.footer_layout);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
        moreIcon = itemView.findViewById(R.id.more_icon);
        subtitleText = itemView.findViewById(R.id.subtitle_text);
        categoryText = itemView.findViewById(R.id.category_text);
        offerText = itemView.findViewById(R.id.offer_text);
        ratingCountText = itemView.findViewById(R.id.rating_count_text);
        imageLogo = itemView.findViewById(R.id.image_logo);
        verifiedIcon = itemView.findViewById(R.id.verified_icon);
        contactLayout = itemView.findViewById(R.id.contact_layout);
        mapLayout = itemView.findViewById(R.id.map_layout);
        priceLayout = itemView.findViewById(R.id.price_layout);
    }
}
