/*
 * Holds a grid row's text views, looked up once when the holder is built so that binding code can
 * set them without searching the view tree again.
 */
package com.velrevan.search.b2b;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.visa.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView subtitleView;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text);
        subtitleView = itemView.findViewById(R.id.tvCompanyName);
        TextView textView3 = itemView.findViewById(R.id.departmentCount);
    }
}
