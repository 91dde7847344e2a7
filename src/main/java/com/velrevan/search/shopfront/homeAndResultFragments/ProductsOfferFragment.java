/*
 * Hosts the shop offers list and leaves the loading of its rows to OfferAdapter. onViewCreated
 * wires the header's back and search buttons and builds the list with a divider decoration. It
 * then creates the adapter over an empty products list, the list view and the stored search tab,
 * and starts fetching through fetchCityData. A pull-to-refresh asks the adapter for page 1 again,
 * and setFragment gives the adapter a reference to this fragment. onDestroyView detaches the
 * adapter and layout manager and drops the references.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.shopfront.adapter.OfferAdapter;
import com.velrevan.search.shopfront.model.ProductsOffer;
import com.velrevan.search.shopfront.util.LandingDividerDecoration;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchListener;

import java.util.ArrayList;
import java.util.List;

public class ProductsOfferFragment extends BaseFragment {

    ProgressBar progressView;
    AppCompatImageView backButton, searchButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private OfferAdapter offerAdapter;
    private List<ProductsOffer> products;
    private ProgressBar loadingBar;
    private TabSearchListener searchTab;
    private TabSearchCallback tabCallback;
    RelativeLayout headerLayout;


    public void setSearchTab(TabSearchListener searchTab) {
        this.searchTab = searchTab;
    }

    /** The host when it is a TabSearchCallback screen (the shop front home) instead of the tab search. */
    public void setCallback(TabSearchCallback tabCallback) {
        this.tabCallback = tabCallback;
    }


    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logInfo(ProductsOfferFragment.class.getSimpleName(), "onCreateView() called Card View:", true);

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.activity_demo_designs, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logInfo(ProductsOfferFragment.class.getSimpleName(), "onDestroyView() called", true);
        // Detaching the adapter and layout manager lets the list release its rows along with the
        // destroyed view hierarchy. The null check covers a view that was never set up.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }
        loadingBar.setVisibility(View.GONE);

        offerAdapter = null;


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_back_layout);
        headerLayout.setVisibility(View.VISIBLE);
        backButton = (AppCompatImageView) headerLayout.findViewById(R.id.title_close);
        searchButton = (AppCompatImageView) headerLayout.findViewById(R.id.search_icon);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        progressView = (ProgressBar) view.findViewById(R.id.progressbar_spinner_shopping);
        showProgress();
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setVisibility(View.GONE);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressbar_spinner_shopping);
        loadingBar.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VectorApp.getInstance().refreshActivity(getActivity());

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent search_actvity = new Intent(getActivity(), AutoSuggest.class);
                    search_actvity.putExtra(HomeActivity.currentTabKey, "SHOPPING");
                    search_actvity.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, "");
                    // The same search launch as the category screen, plus a shop_online extra of
                    // 1. Request code 111 comes back to the host activity.
                    search_actvity.putExtra("shop_online", 1);
                    if (VectorApp.getInstance().getResumedActivity() instanceof HomeActivity) {
                        search_actvity.putExtra("Homeactivity", true);
                    }
                    getActivity().startActivityForResult(search_actvity, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.setBackgroundResource(in.juspay.godel.R.color.shadow_color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.logInfo(ProductsOfferFragment.class.getSimpleName(), "onViewCreated():called->Refresh", true);
                // The adapter is asked to reload page 1, and the refresh spinner stops at once
                // rather than when the load finishes.
                offerAdapter.loadOffers(1, true);
                swipeRefresh.setRefreshing(false);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new LandingDividerDecoration(getActivity(), R.drawable.image_landing_divider_grey, false));
        products = new ArrayList<>();
        swipeRefresh.setVisibility(View.VISIBLE);
        // The adapter is built over the same products list it will fill. searchTab is read at this
        // point, so setSearchTab must run before the view is created for the adapter to get it.
        offerAdapter = new OfferAdapter(getActivity(), products, recyclerView, searchTab);
        offerAdapter.setFragment(this);
        // The shared state's dialog is shown before the city data fetch starts.
        ShopFrontState.getInstance().showDialog2();
        offerAdapter.fetchCityData();

    }


    /**
     * Reports the screen to analytics under the class's simple name. Any failure is ignored.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

        try {

            VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {

        }
    }
}
