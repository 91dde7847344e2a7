package com.velrevan.search.social;

import android.view.View;

/**
 * A social card row as the profile and comment screens hold it: the card's views
 * ({@link SocialItemViewHolder}) and the two badges some rows carry.
 */
public class BaseViewHolder extends SocialItemViewHolder {

    public View counterBadge;
    public View chatBadge;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
