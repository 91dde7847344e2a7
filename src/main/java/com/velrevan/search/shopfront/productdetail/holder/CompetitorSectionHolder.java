package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The competitor prices section: header, list, empty text and footer. */
public class CompetitorSectionHolder extends RecyclerView.ViewHolder {

    public View header;
    public ViewGroup container;
    public RecyclerView competitorList;
    public View emptyView;
    public View divider;
    public View footer;

    public CompetitorSectionHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.header);
        container = (ViewGroup) itemView.findViewById(R.id.container);
        competitorList = (RecyclerView) itemView.findViewById(R.id.competitorList);
        emptyView = itemView.findViewById(R.id.emptyView);
        divider = itemView.findViewById(R.id.divider);
        footer = itemView.findViewById(R.id.footer);
    }
}
