package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The specifications block: its list and the row that opens all details. */
public class SpecHolder extends RecyclerView.ViewHolder {

    public RecyclerView spec_list;
    public View detailsList;

    public SpecHolder(View itemView) {
        super(itemView);
        spec_list = (RecyclerView) itemView.findViewById(R.id.spec_list);
        detailsList = itemView.findViewById(R.id.detailsList);
    }
}
