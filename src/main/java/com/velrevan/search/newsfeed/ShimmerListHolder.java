/*
 * Looks up the views of a shimmer list row once and exposes the main list, secondary list, header
 * container and shimmer layout through public fields for the code that binds the row.
 */
package com.velrevan.search.newsfeed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ShimmerListHolder extends RecyclerView.ViewHolder {
    public final RecyclerView itemList;
    public LinearLayout headerContainer;
    public RecyclerView secondaryList;
    public ShimmerFrameLayout shimmerLayout;
    public ShimmerListHolder(@NonNull View itemView) {

        super(itemView);
        // findViewById returns null when the inflated layout has no view with that id, so each
        // field may be null for layouts that lack it.
        itemList = itemView.findViewById(R.id.itemList);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);

        itemView.findViewById(R.id.txtTitle2);
        headerContainer = itemView.findViewById(R.id.headerContainer);


        itemView.findViewById(R.id.txtTitle3);
        itemView.findViewById(R.id.txtText);
        itemView.findViewById(R.id.txtText2);
        itemView.findViewById(R.id.txtText3);
        LinearLayout headerText = itemView.findViewById(R.id.headerText);
        secondaryList = itemView.findViewById(R.id.secondaryList);
        RelativeLayout topLayout = itemView.findViewById(R.id.topLayout);
        RelativeLayout bottomLayout = itemView.findViewById(R.id.bottomLayout);


    }
}
