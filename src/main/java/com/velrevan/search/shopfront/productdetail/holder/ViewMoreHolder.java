package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The view-more row under a list. */
public class ViewMoreHolder extends RecyclerView.ViewHolder {

    public View viewMoreButton;

    public ViewMoreHolder(View itemView) {
        super(itemView);
        viewMoreButton = itemView.findViewById(R.id.viewMoreButton);
    }
}
