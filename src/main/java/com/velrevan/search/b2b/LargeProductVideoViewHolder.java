package com.velrevan.search.b2b;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The large catalogue video card (layout product_catlog_view_large): bound and played as the
 * small product video card, over the larger layout.
 */
public class LargeProductVideoViewHolder extends ProductVideoViewHolder {

    public LargeProductVideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
