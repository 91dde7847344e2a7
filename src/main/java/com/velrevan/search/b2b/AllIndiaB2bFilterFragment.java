package com.velrevan.search.b2b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velrevan.search.resultpage.FilterCallbacks;

/**
 * The "All India" city filter of the B2B result filters: CitySearchSheet's city picker, reporting
 * the pick to a FilterCallbacks host through onValueSelected(position, viewtype, city), with ""
 * for all India. The argument "hideAllIndia" hides the all-India row.
 */
public class AllIndiaB2bFilterFragment extends CitySearchSheet {

    private FilterCallbacks filterCallbacks;

    public void setCallbacks(FilterCallbacks callbacks) {
        this.filterCallbacks = callbacks;
    }

    public void setFilterCallbacks(FilterCallbacks callbacks) {
        setCallbacks(callbacks);
    }

    public void setCallback(FilterCallbacks callback) {
        setCallbacks(callback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null && getArguments().getBoolean("hideAllIndia", false)) {
            anywhereRow.setVisibility(View.GONE);
        }
        anywhereRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity("");
            }
        });
        return view;
    }

    @Override
    public void onFilterSelected(String filterName, String filterValue, String filterText) {
        dismissProgress();
        selectCity(filterName);
    }

    /** Hands the city to the host and closes the sheet, as CitySearchSheet does for its listener. */
    private void selectCity(String city) {
        try {
            if (filterCallbacks != null) {
                filterCallbacks.onValueSelected(position, viewType, city);
                getDialog().dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
