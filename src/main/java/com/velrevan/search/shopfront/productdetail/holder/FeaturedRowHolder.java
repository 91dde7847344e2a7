package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** A featured carousel row: title, list and the lines around it. */
public class FeaturedRowHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView textFeatured;
    public View relativeLayoutFeatures;
    public RecyclerView recyclerViewFeatures;
    public View relativeLayoutLine;
    public View viewLine;

    public FeaturedRowHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.titleText);
        textFeatured = (TextView) itemView.findViewById(R.id.textFeatured);
        relativeLayoutFeatures = itemView.findViewById(R.id.relativeLayoutFeatures);
        recyclerViewFeatures = (RecyclerView) itemView.findViewById(R.id.recyclerViewFeatures);
        relativeLayoutLine = itemView.findViewById(R.id.relativeLayoutLine);
        viewLine = itemView.findViewById(R.id.viewLine);
    }
}
