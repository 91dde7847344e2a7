/*
 * Draws a row of filter tabs for the transaction screen and passes the chosen tab back to
 * TransactionDataFragment. Tab state lives in selectedTabKey. bindTab compares it with each tab's
 * case type to highlight that tab, and onTabClicked toggles it before asking the fragment to
 * reload from page 1. The tab whose position value is 1 is always styled as active and opens the
 * fragment's sort popup instead of filtering. The fragment's selectedPosition and page fields are
 * written directly from here.
 */
package com.velrevan.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.callbacks.OrderActionCallback;
import com.velrevan.search.model2.TransactionResponse;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TransactionResponse.TabItem> items;
    /**
     * Case type of the active filter, or "all" when none is chosen; it starts as the constructor's
     * selectedType.
     */
    public String selectedTabKey;
    public String sourceId;
    Activity activity;
    TransactionDataFragment fragment;
    private OrderActionCallback listener;

    public TabAdapter(Activity activity, List<TransactionResponse.TabItem> items, TransactionDataFragment fragment, String sourceid,
                      String selectedType,OrderActionCallback listener) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
        this.sourceId = sourceid;
        this.selectedTabKey = selectedType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }else {
            return 0;
        }
    }

    /**
     * A tab with position 1 always gets the indicator and the dark-blue style. Any other tab is
     * dark blue only when its case type matches selectedTabKey, and binding that tab also stores
     * its index in fragment.selectedPosition.
     */
    private void bindTab(TabViewHolder tabViewHolder, final int positionc) {
        if (1 == items.get(positionc).getPosition()) {
            tabViewHolder.indicator.setVisibility(View.VISIBLE);
            tabViewHolder.tabLabel.setTextColor(ContextCompat.getColor(activity, R.color.mColor));
            HomepageUtils.applyBackground(activity, tabViewHolder.tabIcon, R.drawable.rounded_circle_dark_blue);
        } else {
            tabViewHolder.indicator.setVisibility(View.GONE);
            if (items.get(positionc) != null && items.get(positionc).getCaseType() != null && items.get(positionc).getCaseType().equalsIgnoreCase(selectedTabKey)) {
                fragment.selectedPosition = positionc;
                HomepageUtils.applyBackground(activity, tabViewHolder.tabIcon, R.drawable.rounded_circle_dark_blue);
                tabViewHolder.tabLabel.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.mColor));
            } else {
                HomepageUtils.applyBackground(activity, tabViewHolder.tabIcon, R.drawable.rounded_circle_blue);
                tabViewHolder.tabLabel.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.mDarkMediumGrey));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each tab gets its own view type, though onCreateViewHolder inflates the same layout for
        // all of them.
        return position;
    }

    /**
     * Tracking failures are swallowed so the click still takes effect. Tapping the active tab
     * again resets the key to "all" and selectedPosition to -1. For example, with key "all",
     * tapping "pending" gives "pending", and tapping it again gives "all". The fragment then
     * restarts from page 1 with the new key, the source id and the first tab's name.
     */
    private void onTabClicked(int position,TabViewHolder tabViewHolder,View v) {
        try {
            if (listener != null) {
                listener.onTrackClick("tab_" + items.get(position).getTabName());
            }
        }catch (Exception e) {

        }
        if(items.get(position).getPosition()==1){
            fragment.showSortPopup(v);
        }else{
            // tapping the selected tab again clears the filter
            if(selectedTabKey.equalsIgnoreCase(items.get(position).getCaseType())){
                selectedTabKey = "all";

                fragment.selectedPosition = -1;
            }else {
                selectedTabKey = items.get(position).getCaseType();
            }

            bindTab(tabViewHolder,position);
            // Rebinds every tab, so the tab highlighted before loses its style.
            notifyDataSetChanged();
            if (fragment instanceof TransactionDataFragment) {
                fragment.page = 1;
                fragment.resetState();
                fragment.loadTransactions(selectedTabKey, sourceId,items.get(0).getTabName());
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TabViewHolder) {
            TabViewHolder tabViewHolder = (TabViewHolder) holder;
            tabViewHolder.tabIcon.setVisibility(View.VISIBLE);
            tabViewHolder.tabLabel.setText(items.get(position).getTabName());
            bindTab(tabViewHolder, position);

            // The listener captures both the bind position and this holder, so bindTab restyles
            // the tapped tab at once before the full refresh.
            tabViewHolder.itemView.setOnClickListener((View v) ->onTabClicked(position,tabViewHolder,v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_item_view, viewGroup, false);
        return new TabViewHolder(view);
    }



}
