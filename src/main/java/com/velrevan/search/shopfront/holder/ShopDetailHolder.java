/*
 * Collects the views of a shop's detail header. The layout, name, address, logo, phone, hours,
 * rating area and gallery list are kept as the eight public fields for an adapter to bind. The
 * remaining views, such as the call and direction layouts, carousel list, rating texts and info
 * icons, end up in constructor locals or discarded results, so reaching them needs another
 * findViewById on itemView.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;

public class ShopDetailHolder extends RecyclerView.ViewHolder {
    public LinearLayout headerLayout;
    public ImageView logoImage;
    public JdCustomTextView nameText;
    public TextView addressText;
    public JdCustomTextView phoneText;
    public JdCustomTextView hoursText;
    public RelativeLayout ratingLayout;
    public RecyclerView galleryList;

    public ShopDetailHolder(View itemView) {
        super(itemView);

        headerLayout = itemView.findViewById(R.id.headerLayout);

        LinearLayout topLayout = itemView.findViewById(R.id.topLayout);
        LinearLayout callLayout = itemView.findViewById(R.id.callLayout);
        LinearLayout directionLayout = itemView.findViewById(R.id.directionLayout);
        LinearLayout contentLayout = itemView.findViewById(R.id.contentLayout);

        RecyclerView carousalList = itemView.findViewById(R.id.carousalList);
        galleryList = itemView.findViewById(R.id.galleryList);

        // These calls find the views without storing them, so binding code has to look them up
        // again.
        itemView.findViewById(R.id.callImage);
        itemView.findViewById(R.id.directionImage);
        itemView.findViewById(R.id.secondLayout);
        itemView.findViewById(R.id.shareView);
        itemView.findViewById(R.id.saveView);

        TextView ratingText = itemView.findViewById(R.id.ratingText);
        TextView highestRatingText = itemView.findViewById(R.id.highestRatingText);
        TextView totalRatingsText = itemView.findViewById(R.id.totalRatingsText);
        RelativeLayout fifthLayout = itemView.findViewById(R.id.fifthLayout);

        ratingLayout = itemView.findViewById(R.id.ratingLayout);
        // The name field is bound to the shopNameText id, not a plain nameText id.
        nameText = itemView.findViewById(R.id.shopNameText);
        addressText = itemView.findViewById(R.id.addressText);
        TextView infoText = itemView.findViewById(R.id.infoText);

        logoImage = itemView.findViewById(R.id.logoImage);
        ImageView info1 = itemView.findViewById(R.id.info1);
        ImageView info2 = itemView.findViewById(R.id.info2);

        phoneText = itemView.findViewById(R.id.phoneText);
        hoursText = itemView.findViewById(R.id.hoursText);

    }
}
