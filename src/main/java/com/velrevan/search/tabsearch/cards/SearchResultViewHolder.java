package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;

/**
 * Row holder for a search result that shows its name, display URL and snippet in a card, which
 * opens the result's link when tapped.
 */
public class SearchResultViewHolder extends RecyclerView.ViewHolder{

    TextView titleView;
    TextView urlView;
    TextView snippetView;
    CardView cardView;

    public SearchResultViewHolder(View itemView) {
        super(itemView);

        // The snippet goes into the view with id url_result, and the display URL goes into webUrl.
        snippetView = itemView.findViewById(R.id.url_result);
        titleView = itemView.findViewById(R.id.title_result);
        urlView = itemView.findViewById(R.id.webUrl);
        cardView = itemView.findViewById(R.id.result_card);

    }

    public void bind(Activity activity, SearchResult searchResult) {
        titleView.setText(searchResult.getName());
        urlView.setText(searchResult.getDisplayUrl());
        snippetView.setText(searchResult.getSnippet());
        cardView.setOnClickListener(view -> {
            // The tap opens getUrl, not the display URL shown in the row, and does nothing when
            // the link is null or only whitespace.
            if (searchResult.getUrl() != null && searchResult.getUrl().trim().length() > 0) {
                HomepageHelper.openLink(activity, searchResult.getUrl());
            }
        });
    }
}
