package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;

import com.velrevan.search.R;

/**
 * Feed row showing an image; thumbnailView is null if the layout lacks R.id.imageView.
 */
public class SocialImageViewHolder extends SocialItemViewHolder {
    public final ImageView thumbnailView;

    public SocialImageViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.imageView);
    }
}
