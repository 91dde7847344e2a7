package com.velrevan.search.social;

import android.view.View;

/**
 * Row of a social feed list for a text-only post: the heading, text and action views of
 * {@link SocialItemViewHolder}, with no media.
 */
public class SocialTextViewHolder extends SocialItemViewHolder {

    public SocialTextViewHolder(View itemView) {
        super(itemView);
    }
}
