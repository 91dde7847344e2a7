package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The sellers section: nearby sellers, similar products and the view-more row with its progress. */
public class SellerHolder extends RecyclerView.ViewHolder {

    public View nearbyLayout;
    public View similarList;
    public TextView similarTitle;
    public TextView viewMoreText;
    public ProgressBar loadMoreProgress;

    public SellerHolder(View itemView) {
        super(itemView);
        nearbyLayout = itemView.findViewById(R.id.nearbyLayout);
        similarList = itemView.findViewById(R.id.similarList);
        similarTitle = (TextView) itemView.findViewById(R.id.similarTitle);
        viewMoreText = (TextView) itemView.findViewById(R.id.viewMoreText);
        loadMoreProgress = (ProgressBar) itemView.findViewById(R.id.loadMoreProgress);
    }
}
