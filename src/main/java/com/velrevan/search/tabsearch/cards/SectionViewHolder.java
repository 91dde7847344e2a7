/*
 * Holds a titled section row: the title text view plus a nested RecyclerView and its container,
 * found once in the item view and left package-private for code in this package.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    JdCustomTextView titleView;
    RecyclerView listView;
    LinearLayout container;

    public SectionViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        listView = itemView.findViewById(R.id.section_list);
        container = itemView.findViewById(R.id.section_container);
    }
}
