/*
 * A marketplace tab page: the cards of the tab whose id comes in the "tid" argument (titled by
 * "productname"), shown by AllTabFragment, with the location and search context its callers send
 * (CITY, AREA, PINCODE, searchid, from_page).
 */
package com.velrevan.search.marketplace.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter;
import com.velrevan.search.jdmart.filter.AllTabFragment;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.tracking.LeadsTracker;

public class MarketPlaceIntermediatePage extends AllTabFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getSerializable(HomeTabPagerAdapter.TAB_DATA_KEY) == null) {
            HomeTabModel tab = new HomeTabModel();
            try {
                tab.setId(Long.parseLong(getTid()));
            } catch (NumberFormatException e) {
            }
            tab.setLabel(args.getString("productname", ""));
            args.putSerializable(HomeTabPagerAdapter.TAB_DATA_KEY, tab);
            setArguments(args);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String argument(String key) {
        return getArguments() != null ? getArguments().getString(key, "") : "";
    }

    public String getTid() {
        return argument("tid");
    }

    public String getTabId() {
        return getTid();
    }

    public String getCity() {
        return argument("CITY");
    }

    public String getArea() {
        return argument("AREA");
    }

    public String getPincode() {
        return argument("PINCODE");
    }

    public String getSearchId() {
        return argument("searchid");
    }

    public String getBranch() {
        return argument("from_page");
    }

    public void trackClick(String label) {
        try {
            LeadsTracker.getInstance().sendClickLead(label, "tid_" + getTid(), getCity(), getArea(), getSearchId(), "", "", getBranch(), 0);
        } catch (Exception e) {
        }
    }
}
