/*
 * Holds the views of a section header row: a header title, a nested list, its container, the
 * header layout and a "more" label, each looked up once from the inflated item view.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTitle;
    public RecyclerView listView;
    public RelativeLayout headerLayout;
    public LinearLayout container;
    public TextView moreView;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.header_title);
        listView = itemView.findViewById(R.id.list);
        container = itemView.findViewById(R.id.container);
        headerLayout = itemView.findViewById(R.id.header_layout);
        moreView = itemView.findViewById(R.id.more);
        // The title is set at construction from the app singleton's resources, so every new holder
        // starts with the zero_result_interest_header string unless binding code replaces it.
        headerTitle.setText(VectorApp.getInstance().getResources().getString(R.string.zero_result_interest_header));
    }
}
