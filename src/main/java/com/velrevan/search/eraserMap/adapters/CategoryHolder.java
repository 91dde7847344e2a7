/*
 * Holds the three views of one category row, found once by id when the row is created: an icon, a
 * heading text and a nested list for the category's items.
 */
package com.velrevan.search.eraserMap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

 class CategoryHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public RecyclerView subList;

    public CategoryHolder(View itemView) {
        super(itemView);

        this.subList=itemView.findViewById(R.id.sublist);
        this.titleView=itemView.findViewById(R.id.heading);
        this.iconView=itemView.findViewById(R.id.image);
    }


}
