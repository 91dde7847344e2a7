/*
 * Keeps the offers container and its nested RecyclerView for an adapter to populate. The top
 * layout and offers text are looked up in the constructor, but only these two views are kept as
 * fields.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class OffersHolder extends RecyclerView.ViewHolder {

    public RelativeLayout offersLayout;
    public RecyclerView offersList;

    public OffersHolder(View itemView) {
        super(itemView);

        LinearLayout offersTopLayout = itemView.findViewById(R.id.offersTopLayout);
        TextView offersText = itemView.findViewById(R.id.offersText);
        offersList = itemView.findViewById(R.id.offersList);
        offersLayout = itemView.findViewById(R.id.offersLayout);
    }
}
