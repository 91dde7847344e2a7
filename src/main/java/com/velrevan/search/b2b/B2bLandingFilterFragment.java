package com.velrevan.search.b2b;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velrevan.search.filters.FilterFragment;

/**
 * The B2B landing filter ("b2blandingfilter", opened by HotkeySearchHandler with CITY, AREA, VID,
 * request_tag, response and response_array): FilterFragment's category list, drawn with the B2B
 * rows (ISB2B).
 */
public class B2bLandingFilterFragment extends FilterFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().putBoolean("ISB2B", true);
        }
        super.onCreate(savedInstanceState);
    }
}
