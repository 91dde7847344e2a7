package com.velrevan.search.b2b;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The grid catalogue video card: bound and played as the product video card, over the grid
 * layout.
 */
public class GridProductVideoViewHolder extends ProductVideoViewHolder {

    public GridProductVideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
