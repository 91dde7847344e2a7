package com.velrevan.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/**
 * One tab of TabAdapter's strip: its round icon, its label and the indicator under the sort tab.
 */
public class TabViewHolder extends RecyclerView.ViewHolder {
    public ImageView tabIcon;
    public TextView tabLabel;
    public View indicator;

    public TabViewHolder(View itemView) {
        super(itemView);
        tabIcon = itemView.findViewById(R.id.tab_icon);
        tabLabel = itemView.findViewById(R.id.tab_label);
        indicator = itemView.findViewById(R.id.tab_indicator);
    }
}
