/*
 * Holds the views of one detail-section item in a RecyclerView: a title text and a nested list for
 * the section's entries.
 */
package com.velrevan.search.b2b;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.peldelia.android.R;

public class DetailSectionViewHolder extends RecyclerView.ViewHolder {

    public JdCustomTextView title;
    /**
     * The nested list found by id list; this holder sets no adapter or layout manager on it.
     */
    public RecyclerView list;


    public DetailSectionViewHolder(View itemView) {
        super(itemView);

        LinearLayout layHeader = itemView.findViewById(R.id.layHeader);
        TextView sectionHeader = itemView.findViewById(R.id.sectionHeader);
        list = itemView.findViewById(R.id.list);
        title = itemView.findViewById(R.id.textTitle);
    }
}
