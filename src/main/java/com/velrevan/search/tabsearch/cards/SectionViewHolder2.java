/*
 * Holds the views of a section row: a nested RecyclerView, a circular indicator layout, and a
 * see-all area with a text view.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class SectionViewHolder2 extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public LinearLayout linearLayout;
    public RelativeLayout relativeLayout;

    public TextView hiddenText;

    public SectionViewHolder2(View itemView) {
        super(itemView);
        TextView tvSection = itemView.findViewById(R.id.section_client_text);
        recyclerView = itemView.findViewById(R.id.recycler_view_2);
        linearLayout = itemView.findViewById(R.id.circularRecycler);
        relativeLayout = itemView.findViewById(R.id.layout_for_seeall1);
        hiddenText = itemView.findViewById(R.id.hidden_text_seeall1);
        // The see-all text starts hidden on every new holder. Code that shows it must set it
        // visible, and a recycled holder keeps whatever visibility was last set.
        hiddenText.setVisibility(View.GONE);
    }
}
