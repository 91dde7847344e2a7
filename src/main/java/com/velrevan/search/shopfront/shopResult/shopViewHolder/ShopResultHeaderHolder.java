/*
 * Holds the header row of a RecyclerView, caching its left and right LinearLayouts so an adapter
 * can fill them without repeated lookups.
 */
package com.velrevan.search.shopfront.shopResult.shopViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velrevan.search.R;

public class ShopResultHeaderHolder extends RecyclerView.ViewHolder {
    public LinearLayout leftLayout, rightLayout;

    public ShopResultHeaderHolder(View itemView) {
        super(itemView);

        leftLayout = (LinearLayout) itemView.findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) itemView.findViewById(R.id.rightLayout);
    }
}
