/*
 * Shows a three-column grid of items passed in the fragment arguments as a JSON array string,
 * under an optional header. A close control asks the application object to refresh the host
 * activity. Each resume binds the status text and the empty layout through the homepage helper.
 */
package com.velrevan.search.b2b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.adapter.TopIndustriesAdapter;

import org.json.JSONArray;

public class B2BProductListFragment extends BaseFragment {
    JSONArray items;
    RecyclerView recyclerView;
    JdCustomTextView headerText;
    AppCompatImageView closeButton;
    private TextView statusText;
    private RelativeLayout emptyLayout;
    View view;

    /**
     * Overrides the Bundle-only form with an empty body. All view setup happens in the
     * three-argument form below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        } else {
            View rootView = inflater.inflate(R.layout.b2b_cardview_layout, container, false);
            // Any failure while finding views or parsing the JSON is caught and printed. The
            // partly set up root view is still returned, so the screen shows without a list.
            try {
                recyclerView = rootView.findViewById(R.id.product_list_recyclerview);
                headerText = rootView.findViewById(R.id.tv_loader);
                statusText = rootView.findViewById(R.id.status_text);
                emptyLayout = rootView.findViewById(R.id.rl_empty);

                closeButton = rootView.findViewById(R.id.close_textV);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            VectorApp.getInstance().refreshActivity(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // "header" replaces the header text only when it is not blank. "jsonArray" is
                // parsed only when it is not blank, and malformed JSON throws into the catch below
                // before the grid gets a layout manager.
                if (getArguments() != null) {
                    if (getArguments().getString("header") != null && getArguments().getString("header").trim().length() > 0) {
                        headerText.setText(getArguments().getString("header"));
                    }
                    if (getArguments().getString("jsonArray") != null && getArguments().getString("jsonArray").trim().length() > 0) {
                        items = new JSONArray((getArguments().getString("jsonArray")));
                    }
                }

                // Three spans per row, so 7 items fill rows of 3, 3 and 1. The adapter is attached
                // only for a non-empty array, so an absent or empty array leaves the grid blank.
                GridLayoutManager squareItemGrid = new GridLayoutManager(VectorApp.getInstance(), 3);
                recyclerView.setLayoutManager(squareItemGrid);
                if (items != null && items.length() > 0) {
                    recyclerView.setAdapter(new TopIndustriesAdapter(getActivity(), items, items.length(),true));
                }
                // With nested scrolling turned off, the list does not dispatch nested scroll
                // events to a scrolling parent.
                recyclerView.setNestedScrollingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from binding the badge are ignored, so resume always completes. This includes
        // the case where setup failed and the views are null.
        try {
            HomepageHelper.bindNotificationBadge(statusText, emptyLayout, getActivity());
        } catch (Exception exe) {

        }
    }
}
