/*
 * Holds a carousel row with a nested RecyclerView, a dot indicator layout and a read-more area;
 * bind wires the read-more area to open the panel's wiki link.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.List;

public class CarouselViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout wikiLayout;
    public RecyclerView recyclerView;
    public LinearLayout linearLayout;

    public CarouselViewHolder(View itemView) {
        super(itemView);
        wikiLayout = itemView.findViewById(R.id.linearLayout_readMore);
        recyclerView = itemView.findViewById(R.id.carousel);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.circularDots);
    }

    public void bind(Activity activity, List<BioItem> items, KnowledgePanel knowledgePanel) {
        wikiLayout.setOnClickListener(view -> {
            // The URL is read when the tap happens, not at bind time. A null or blank URL makes
            // the tap do nothing; for example, "   " trims to length 0 and is skipped.
            if (knowledgePanel.getWikiUrl() != null && knowledgePanel.getWikiUrl().trim().length() > 0) {
                HomepageHelper.openLink(activity, knowledgePanel.getWikiUrl());
            }
        });
    }

}
