/*
 * An articles section of a group category page: the tab's header over a list of its article
 * cards (ServiceCardAdapter), and a view-all button that opens the section's link.
 */
package com.velrevan.search.ondemandservice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    private final TextView headingText;
    private final RecyclerView articleList;
    private final View viewAllButton;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        headingText = itemView.findViewById(R.id.txt_heading);
        articleList = itemView.findViewById(R.id.innterList);
        viewAllButton = itemView.findViewById(R.id.viewAllButton);
    }

    public void bind(final Activity activity, final TabListData data) {
        if (data == null) {
            return;
        }
        if (data.getHeader() != null && data.getHeader().trim().length() > 0) {
            headingText.setText(data.getHeader());
            headingText.setVisibility(View.VISIBLE);
        } else {
            headingText.setVisibility(View.GONE);
        }
        if (data.getThumbnails() != null && data.getThumbnails().size() > 0) {
            articleList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            articleList.setAdapter(new ServiceCardAdapter(activity, data, "", ""));
        } else {
            articleList.setAdapter(null);
        }
        final ServiceLink viewAll = data.getViewall();
        if (viewAll != null && viewAll.getLink() != null && viewAll.getLink().trim().length() > 0) {
            viewAllButton.setVisibility(View.VISIBLE);
            viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().openLink(activity, viewAll.getLink(), null, "ods");
                }
            });
        } else {
            viewAllButton.setVisibility(View.GONE);
        }
    }
}
