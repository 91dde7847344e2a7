package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

/** The rate-this-product row. */
public class ProductHolder extends RecyclerView.ViewHolder {

    public RatingBar ratingBar;

    public ProductHolder(View itemView) {
        super(itemView);
        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
    }
}
