/*
 * Shows a vertical list of product images and lets the user pull past either end to move between
 * tabs of the host ProductDetailActivity. Images arrive as a JSON string under "imageJSONArray",
 * with a base path under "imagepath", and go to ProductImageAdapter. Pulling the header calls
 * goToPreviousTab. Only when the activity has a recommended tab does pulling the footer call
 * goToNextTab. Each pull waits 500 ms and stops the refresh animation before switching. The host
 * must be a ProductDetailActivity, because getActivity() is cast to it.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeLoadListener;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeRefreshListener;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeRefreshView;

import org.json.JSONArray;

public class ProductGalleryFragment extends Fragment {

    JSONArray imageArray = new JSONArray();

    private View rootView;
    private RecyclerView recyclerView;
    private ProductDetailActivity activity;
    String imagePath = "";
    private SwipeRefreshView refreshView;
    /**
     * Set when the view is first inflated; nothing in this class resets it.
     */
    public boolean viewCreated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse the first view, so arguments are parsed and listeners registered only
        // once per instance.
        if (rootView != null) {

            return rootView;
        }

        rootView = inflater.inflate(R.layout.product_gallery_fragment, container, false);
        viewCreated = true;
        activity = (ProductDetailActivity) getActivity();
        recyclerView = rootView.findViewById(R.id.product_list_rv);
        RelativeLayout mContent = (RelativeLayout) rootView.findViewById(R.id.contentView);
        RelativeLayout mFooter = (RelativeLayout) rootView.findViewById(R.id.footer);
        TextView pageHint = (TextView) rootView.findViewById(R.id.index);
        // A missing, empty or invalid JSON string leaves imageArray as the empty array, so the
        // list shows nothing.
        if (getArguments() != null && getArguments().getString("imageJSONArray") != null && getArguments().getString("imageJSONArray").length() > 0) {
            try {
                imageArray = new JSONArray(getArguments().getString("imageJSONArray"));
                imagePath = getArguments().getString("imagepath");
                JdMartUtils.log("catalogue_images=>3"+imageArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        refreshView = (SwipeRefreshView) rootView.findViewById(R.id.refresh_view);
        refreshView.setBaseHeaderAdapter(new PullHeaderView(getActivity(), false));
        refreshView.setOnHeaderRefreshListener(new SwipeLoadListener() {
            @Override
            public void onLoad(final SwipeRefreshView refresh) {
                // The inner Runnable runs synchronously inside the delayed one, so the only wait
                // is the 500 ms delay, and the header refresh is stopped before the tab changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        final Runnable animDelay = new Runnable() {
                            @Override
                            public void run() {
                                refreshView.stopHeaderRefresh();
                                activity.goToPreviousTab();
                            }
                        };
                        animDelay.run();
                    }
                }, 500);
            }
        });


        // Without a recommended tab no footer adapter or listener is installed, so pulling up does
        // nothing.
        if (activity != null && activity.hasRecommendedTab) {
            refreshView.setBaseFooterAdapter(new ProductFooterAdapter(getActivity(), false));
            refreshView.setOnFooterRefreshListener(new SwipeRefreshListener() {
                @Override
                public void onRefresh(final SwipeRefreshView view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Runnable animDelay = new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.stopFooterRefresh();
                                    activity.goToNextTab();
                                }
                            };
                            animDelay.run();
                        }
                    }, 500);
                }
            });
        }

        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        // The layout manager and adapter are created only when absent, so a second call keeps the
        // existing adapter and just refreshes it.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        if (recyclerView.getAdapter() == null) {
            adapter = new ProductImageAdapter(getActivity(), imageArray,imagePath);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private ProductImageAdapter adapter;

}
