/*
 * Holds a card's header, title, subtitle, shimmer placeholder and carousel list, looked up by id.
 * On creation it shows the header and sets the title from the jd_tab_suggestions string. It also
 * hides both the shimmer layout and the subtitle.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class ShimmerHolder extends RecyclerView.ViewHolder {


    public TextView titleView;
    public LinearLayout container;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public TextView subtitleView;

    public ShimmerHolder(View v) {
        super(v);
        container   = v.findViewById(R.id.container);
        recyclerView= v.findViewById(R.id.carousel_list);
        shimmerLayout= v.findViewById(R.id.shimmerLayout);
        titleView   = v.findViewById(R.id.title);
        subtitleView= v.findViewById(R.id.subtitle);

        View header = v.findViewById(R.id.card_header);
        header.setVisibility(View.VISIBLE);

        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.jd_tab_suggestions));

        // Both start hidden, so code using this holder must set them visible to show them. If any
        // view looked up above is missing, its call here throws on the null.
        shimmerLayout.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
    }


}
