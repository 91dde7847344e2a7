package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The featured products row, with its list and the load-more row. */
public class FeaturedHolder extends RecyclerView.ViewHolder {

    public View featuredLayout;
    public RecyclerView featuredRcv;
    public View loadMoreLayout;

    public FeaturedHolder(View itemView) {
        super(itemView);
        featuredLayout = itemView.findViewById(R.id.featuredLayout);
        featuredRcv = (RecyclerView) itemView.findViewById(R.id.featuredRcv);
        loadMoreLayout = itemView.findViewById(R.id.loadMoreLayout);
    }
}
