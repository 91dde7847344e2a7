/*
 * Holds the banner image of an inflated row so an adapter can set its picture; the banner layout
 * is looked up, but only bannerImage is kept as a field.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class BannerHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView bannerImage;

    public BannerHolder(View itemView) {
        super(itemView);

        bannerImage = itemView.findViewById(R.id.bannerImage);
        LinearLayout bannerLayout = itemView.findViewById(R.id.bannerLayout);
    }
}
