/*
 * Shows a three-column grid of images whose data arrives as a JSON array string in the fragment
 * arguments, with an optional header text taken from the same arguments. The close button asks the
 * application object to refresh the hosting activity. Each time the fragment resumes, the footer
 * views are passed to the notification badge helper. Any failure while setting up the views is
 * printed and swallowed, so the inflated view is still returned, possibly only partly set up.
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

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.shopfront.adapter.TopIndustriesAdapter;

import org.json.JSONArray;

public class B2bImageGridFragment extends BaseFragment {
    RecyclerView recyclerView;
    TextView headerText;
    JSONArray jsonArray;
    AppCompatImageView closeButton;
    View rootView;
    private RelativeLayout footerLayout;
    private TextView footerText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is never assigned in this class, so each call normally inflates a fresh layout.
        if (rootView != null) {
            return rootView;
        }
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        // A JSONException from a malformed "jsonArray" argument jumps straight to the catch, so
        // the layout manager and adapter are then never set.
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            headerText = (TextView) view.findViewById(R.id.header);
            footerText = view.findViewById(R.id.footer);
            closeButton = ((AppCompatImageView) view.findViewById(R.id.closeButton));
            footerLayout = view.findViewById(R.id.mainlayout);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        VectorApp.getInstance().refreshActivity(getActivity());

                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
            if (getArguments() != null) {
                // The header keeps its layout text when the argument is missing or only
                // whitespace.
                if (getArguments().getString("header") != null && getArguments().getString("header").trim().length()>0) {
                    headerText.setText(getArguments().getString("header"));
                }
                if (getArguments().getString("jsonArray") != null && getArguments().getString("jsonArray").trim().length()>0) {
                    jsonArray = new JSONArray( getArguments().getString("jsonArray"));
                }
            }

            // Three columns per row, so for example seven images fill two full rows and put one
            // image on a third.
            GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
            recyclerView.setLayoutManager(layoutManager);

            // With a missing or empty array no adapter is attached and the grid shows nothing.
            if (jsonArray != null&&jsonArray.length()>0) {
                recyclerView.setAdapter(new TopIndustriesAdapter(getActivity(), jsonArray, jsonArray.length(),true));
            }
            // Turning nested scrolling off lets an enclosing scrolling parent take the scroll
            // gestures.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception ignored) {
            ignored.printStackTrace();

        }
        return view;
    }

    /**
     * Empty override of the Bundle-only variant declared by BaseFragment; the real setup happens
     * in the inflater overload above.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Failures are ignored, for example when setup failed earlier and the footer views
            // stayed null.
            HomepageUtils.setupNotificationBadge(footerText, this.footerLayout, getActivity());

        } catch (Exception ignored) {
        }
    }
}
