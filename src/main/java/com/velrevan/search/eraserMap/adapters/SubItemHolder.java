package com.velrevan.search.eraserMap.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.R;

 class SubItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public SubItemHolder(View itemView) {
        super(itemView);
        // The id comes from com.peldelia.R, so item_suggestion_subitem must declare it.
        this.titleView = (TextView) itemView.findViewById(R.id.text);
    }
}
