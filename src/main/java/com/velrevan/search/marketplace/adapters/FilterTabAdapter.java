/*
 * Renders two or three fixed tabs on the marketplace result page, each sized to an equal share of
 * the screen width, and routes their clicks back to the MarketPlaceResultPage held in page.
 * Position 0 sets two columns and forwards the click to modelSortClick. Position 1 calls
 * applyFilter. Position 2 switches to one column when the page allows it. Every click logs the
 * same analytics event before acting. Icons, colours and the badge are read from page state at
 * bind time, so the tabs must be rebound to reflect later changes.
 */
package com.velrevan.search.marketplace.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.newvoice.DebugLog;

public class FilterTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the first bind, because every tab and every click handler calls into it.
     */
    public MarketPlaceResultPage page = null;
    /**
     * When true, three tabs each take a third of the display width; when false, only positions 0
     * and 1 are shown, each taking half.
     */
    public boolean showAllTabs = true;

    public FilterTabAdapter(MarketPlaceResultPage context, boolean showAllTabs) {
        this.page = context;
        this.showAllTabs = showAllTabs;
    }

    @Override
    public int getItemCount() {
        // With two tabs, position 2 is never bound, so its one-column action cannot be reached.
        if (showAllTabs)
            return 3;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterTabHolder) {
            final FilterTabHolder tabHolder = (FilterTabHolder) holder;
            DebugLog.logPair("Arun", "onbindview called = " + position);
            // Width is the display width in pixels divided by the tab count; for example, 1080 / 3
            // gives 360 pixels per tab. Any exception, such as missing layout params, is swallowed
            // and the tab keeps its inflated width.
            try {
                if (showAllTabs) {
                    ViewGroup.LayoutParams params1 = tabHolder.container.getLayoutParams();
                    params1.width = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) / 3;
                    tabHolder.container.setLayoutParams(params1);
                } else {
                    ViewGroup.LayoutParams params1 = tabHolder.container.getLayoutParams();
                    params1.width = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) / 2;
                    tabHolder.container.setLayoutParams(params1);
                }
            } catch (Exception e) {

            }

            // Holders are recycled, so the badge is hidden first and only the filter tab turns it
            // back on; this keeps a stale badge from showing on another tab.
            tabHolder.badge.setVisibility(View.GONE);
            // Positions of 3 or more have no tab; getItemCount never exceeds 3, so this only
            // guards.
            if (position < 3) {
                if (position == 0) {
                    tabHolder.icon.setVisibility(View.VISIBLE);
                    if (page.getGridSpan() != 2) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, 2131233120);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_black));
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, 2131233120);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_black));
                    }
                    tabHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.jd_grid_list));

                    // Listeners are set again on every bind, so each click acts on the current
                    // page and the tab's current position.
                    tabHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An analytics failure is caught so it cannot stop the click's action;
                            // all three tabs send the same category and action.
                            try {
                                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                            } catch (Exception e) {

                            }
                            // The column count is already 2 by the time modelSortClick runs. The
                            // loading-more flag is set to the opposite of isGridLayout, so it is
                            // cleared in grid layout and set otherwise.
                            page.setColumnCount(2);
                            if (page.isGridLayout()) {
                                page.setLoadingMore(false);
                            } else {
                                page.setLoadingMore(true);
                            }
                            page.modelSortClick(v);
                        }

                    });
                } else if (position == 1) {
                    tabHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.jd_filter));
                    tabHolder.icon.setVisibility(View.VISIBLE);
                    // The badge appears only when the page reports filters in use; the icon and
                    // colour are the same in both branches.
                    if (!page.hasNoFilters()) {
                        tabHolder.badge.setVisibility(View.VISIBLE);
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, R.drawable.jd_marketplace_badge);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_black));
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, R.drawable.jd_marketplace_badge);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_black));
                    }
                    tabHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                            } catch (Exception e) {

                            }
                            page.applyFilter();
                        }

                    });
                } else if (position == 2) {
                    tabHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.jd_sort));
                    tabHolder.icon.setVisibility(View.VISIBLE);
                    // The icon is black when more pages are available and grey otherwise.
                    if (page.isMorePagesAvailable()) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, R.drawable.jd_sort_black);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tabHolder.icon, R.drawable.jd_sort_gray);
                        tabHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_black));
                    }
                    tabHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                            } catch (Exception e) {

                            }
                            // If the page refuses a column switch, the click ends after logging,
                            // with no change.
                            if (!page.canSwitchColumns()) {
                                return;
                            }
                            page.setColumnCount(1);
                            page.refreshCompareState();
                            // Rebinding every tab makes them re-read page state after the
                            // one-column switch and the compare refresh.
                            notifyDataSetChanged();
                        }
                    });
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_marketplace_tab_item, parent, false);
        return new FilterTabHolder(view);
    }

    /**
     * onBindViewHolder changes only title, icon, badge and container; the other views are looked
     * up but kept as locals.
     */
    class FilterTabHolder extends RecyclerView.ViewHolder {

        TextView title;
        AppCompatImageView icon;
        ImageView badge;
        LinearLayout container;
        View dividerView;

        public FilterTabHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tablabel);
            ImageView tablabel = view.findViewById(R.id.line);
            LinearLayout containerMain = view.findViewById(R.id.containermain);
            container = view.findViewById(R.id.container);
            LinearLayout linear3 = view.findViewById(R.id.linear3);
            LinearLayout linear2 = view.findViewById(R.id.linear2);
            icon = view.findViewById(R.id.img);
            AppCompatImageView top_filtericon = view.findViewById(R.id.top_filtericon);
            badge = view.findViewById(R.id.younow);
            dividerView = view.findViewById(R.id.toolbar_one);
            AppCompatImageView image_vert = view.findViewById(R.id.image_vert);
            AppCompatImageView dropdown = view.findViewById(R.id.drop_down);

        }
    }


}
