package com.velrevan.search.shopfront.productdetail.holder;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The price alert row: the price box and the load-more row. */
public class ProductFooterInfo extends RecyclerView.ViewHolder {

    public EditText editTextNo;
    public View loadMoreLayout;

    public ProductFooterInfo(View itemView) {
        super(itemView);
        editTextNo = (EditText) itemView.findViewById(R.id.editTextNo);
        loadMoreLayout = itemView.findViewById(R.id.loadMoreLayout);
    }
}
