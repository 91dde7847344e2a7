/*
 * Shows topic tabs, each labelled from a MediaHash, and highlights the one at the NewsFragment's
 * selected position with a color and an indicator. Binding the selected tab also pushes its hash
 * to the fragment as the current tab id and asks the fragment to handle a ticker change. These
 * side effects therefore repeat on every rebind of that row. Taps are not applied here: they go to
 * the PagePositionListener with the tapped position, and the highlight moves only when rows are
 * bound again.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

public class TopicTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and shared with the caller; positions from binds and taps index into it.
     */
    public ArrayList<MediaHash> tabItems;
    /**
     * Set after construction through setSelectionListener; while it is null, every tab is drawn
     * unselected and no tab id is pushed.
     */
    private NewsFragment selectionListener;
    private PagePositionListener tabCallback;

    public TopicTabAdapter(Activity activity, ArrayList<MediaHash> newsItems, ViewPager scrollCallback, PagePositionListener tabCallback, RecyclerView recyclerView) {
        this.tabItems = newsItems;
        this.tabCallback = tabCallback;
    }

    @Override
    public int getItemCount() {
        return tabItems.size();
    }

    public void setSelectionListener(NewsFragment selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception, such as a holder of another type failing the cast, stops the bind and is
        // ignored.
        try {
            ((TabViewHolder) holder).labelView.setText(tabItems.get(position).getOrival());
            // Selection is read from the fragment at bind time, so the adapter must be rebound
            // after the fragment's selected position changes for the highlight to move.
            if (selectionListener != null && position == selectionListener.getSelectedPosition()) {
                ((TabViewHolder) holder).labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getApplicationContext(), R.color.colorSelectedTab));
                ((TabViewHolder) holder).indicator.setVisibility(View.VISIBLE);
                selectionListener.setCurrentTabId(tabItems.get(position).getHash());
                selectionListener.handleTickerChange();
            } else {
                ((TabViewHolder) holder).labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance().getApplicationContext(), R.color.colorUnSelectedTab));
                ((TabViewHolder) holder).indicator.setVisibility(View.INVISIBLE);
            }
            ((TabViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time.
                    tabCallback.onPageSelected2(position);
                }
            });
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView expects.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_topic_tab, parent, false);
        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public LinearLayout container;
        private View indicator;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.article_section);
            labelView = (TextView) itemView.findViewById(R.id.tv_tab_1);
            indicator = itemView.findViewById(R.id.tab_indicator);
        }
    }
}
