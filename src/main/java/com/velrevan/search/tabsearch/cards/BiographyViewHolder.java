/*
 * Holds the views of a biography card: title and subtitle text, a card container and a nested
 * RecyclerView for the entries. Each view is looked up once when the holder is created, so binding
 * code can set it directly.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class BiographyViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public CardView cardView;

    /**
     * Each lookup returns null if the inflated layout lacks that id.
     */
    public BiographyViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.wiki_Title);
        subtitleView = itemView.findViewById(R.id.wiki_sub_title);
        recyclerView = itemView.findViewById(R.id.recycler_view_biography);
        cardView = itemView.findViewById(R.id.biography_card);
        AppCompatImageView icon = itemView.findViewById(R.id.info_demo);
    }

}
