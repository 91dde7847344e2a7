package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The details footer of the product page: the category strip with its product images, the banner and the details block. */
public class ProductFooterHolder extends RecyclerView.ViewHolder {

    public View detailsItem;
    public View container;
    public View bannerWrapper;
    public View categoryLayout;
    public RecyclerView productRecycler;

    public ProductFooterHolder(View itemView) {
        super(itemView);
        detailsItem = itemView.findViewById(R.id.detailsItem);
        container = itemView.findViewById(R.id.container);
        bannerWrapper = itemView.findViewById(R.id.bannerWrapper);
        categoryLayout = itemView.findViewById(R.id.categoryLayout);
        productRecycler = (RecyclerView) itemView.findViewById(R.id.productRecycler);
    }
}
