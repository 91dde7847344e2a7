/*
 * The seller variant of the marketplace result page: it is started with the same extras as
 * MarketPlaceResultPage and shows the same results, with MarketPlaceSellerAdapter's sort and
 * filter tabs in the tab strip. The tabs' calls land on the result page's own members.
 */
package com.velrevan.search.marketplace;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class MarketPlaceSellerResultPage extends MarketPlaceResultPage {

    /** Flipped by each tap on the sort tab. */
    private boolean filterVisible = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RecyclerView) findViewById(R.id.result_tabs)).setAdapter(new MarketPlaceSellerAdapter(this));
    }

    /** The sort tab's choice: the column count of the result grid. */
    public void onTabSelected(int columns) {
        setColumnCount(columns);
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean visible) {
        filterVisible = visible;
    }

    public boolean hasNoActiveFilters() {
        return hasNoFilters();
    }

    public void openFilterOptions() {
        applyFilter();
    }
}
