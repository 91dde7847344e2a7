/*
 * Wraps a row holding the hedgehog RatingBar widget and exposes it as a field so an adapter can
 * configure it after inflation.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

public class RatingHolder extends RecyclerView.ViewHolder {

    public RatingBar ratingBar;

    public RatingHolder(@NonNull View itemView) {
        super(itemView);

        ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
    }
}
