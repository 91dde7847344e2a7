package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The product information row. */
public class DetailsHolder extends RecyclerView.ViewHolder {

    public DetailsHolder(View itemView) {
        super(itemView);
    }
}
