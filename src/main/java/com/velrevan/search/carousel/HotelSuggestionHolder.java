/*
 * Shows one horizontal carousel row of hotel listings that loads its own content. bind shows the
 * section title, starts a request for the item's URL and runs a shimmer placeholder.
 * onResponseSuccess later fills the items list, stamps tracking fields on each listing and
 * attaches a CarouselRecyclerAdapter once. The holder is its own ResultCallback2, so the response
 * comes back to the same instance, tagged "hotelsuggestion". A "view_all" link in the response's
 * extras makes the view-all label visible, and a tap on it opens that link in an in-app web view.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSuggestionHolder extends RecyclerView.ViewHolder implements ResultCallback2 {
    private TextView titleView;
    private TextView viewAllView;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayoutManager layoutManager;
    private CategoryItem carouselData;
    private Activity activity;
    /**
     * Rewritten to https inside fetchData, so after bind it holds the address that was actually
     * requested.
     */
    private String url = "";
    /**
     * Stays empty unless the response's extras carry view_all; the view-all label is only made
     * visible when this is non-blank.
     */
    private String viewAllUrl = "";
    private String pageSource = "";
    private String sourceTag = "";
    private String pageType = "";
    private String sourceType = "";
    CarouselRecyclerAdapter adapter;

    final List<BusinessListing> items = new ArrayList<>();

    public HotelSuggestionHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
        viewAllView = itemView.findViewById(R.id.view_all);
        recyclerView = itemView.findViewById(R.id.section_recycler);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
    }

    /**
     * search_id is not read here. The sourceTag argument is stored as pageSource and title as
     * this.sourceTag; they later land in extraA and extraC of every listing respectively.
     */
    public void bind(Activity act, CategoryItem item, String search_id, String sourceTag,String title) {

        layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        titleView.setText(item.getTabDisplay());
        url = item.getActionUrl();

        // fetchData needs only url. The fields assigned below are read later, in
        // onResponseSuccess.
        fetchData();

        this.carouselData = item;
        activity = act;
        pageSource = sourceTag;
        // pageType and sourceType are fixed non-blank values, which is what lets the stamping loop
        // in onResponseSuccess run.
        pageType = "trvlrsltpge";
        sourceType = "listing";
        this.sourceTag = title;
        recyclerView.setLayoutManager(layoutManager);

        // The shimmer keeps running until a successful response stops it.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fetchData() {
        // When offline no request is made, so the shimmer started in bind keeps running and no
        // adapter is attached.
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) return;


        try {
            url = url.replaceFirst("http://", "https://");
            String apiUrl = "" + (url);
            // The tag and position 0 come back as extra and position in onResponseSuccess, which
            // filters on this tag.
            ResultPageApi.getInstance().fetchJson(apiUrl, this, "hotelsuggestion", 0);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponseSuccess(JSONObject response, String extra, int position) throws JSONException {
        // Responses carrying another tag, or a null body, are ignored entirely.
        if (extra.equalsIgnoreCase("hotelsuggestion") && response != null) {
            JSONObject extraJsonObject = response.optJSONObject("extras");
            viewAllUrl = "";
            if (extraJsonObject != null) {
                viewAllUrl = extraJsonObject.optString("view_all");
            }
            if (viewAllUrl.trim().length() > 0)
                viewAllView.setVisibility(View.VISIBLE);
            else
                viewAllView.setVisibility(View.GONE);

            // Refills the items field read by the loop below and by the adapter.
            items.clear();
            HomepageUtils.parseResultItems(response, items,"");

            // After bind both checks always pass. Every parsed listing therefore gets the page
            // tags, the response-level search_id, national_catid and spincode, and extraH "0". A
            // failure on one listing is swallowed, so the others are still stamped.
            if (pageType != null && pageType.trim().length() > 0) {
                if (sourceType != null && sourceType.trim().length() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            items.get(i).setExtraA(pageSource);
                            items.get(i).setExtraB(response.optString("search_id"));
                            items.get(i).setCategoryId(response.optString("national_catid"));
                            items.get(i).setExtraD(response.optString("spincode"));
                            items.get(i).setExtraC(sourceTag);
                            items.get(i).setExtraE(pageType);
                            items.get(i).setExtraF(sourceType);
                            items.get(i).setExtraH("0");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // The click handler is only attached once a response has arrived, so that viewAllUrl
            // is already set.
            viewAllView.setOnClickListener(this::onViewAllClick);

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // The adapter is created once per RecyclerView. A later response refills items and
            // notifies the existing adapter instead of replacing it.
            if (recyclerView.getAdapter() == null) {
                // The heading falls back from title to label to empty. For example, a title of "
                // " with the label "Hotels" gives "Hotels".
                if (carouselData.getTabDisplay() != null && carouselData.getTabDisplay().trim().length() > 0) {
                    adapter = new CarouselRecyclerAdapter(activity, items, viewAllUrl, carouselData.getTabDisplay(), "", "");
                } else if (carouselData.getListItem() != null && carouselData.getListItem().trim().length() > 0) {
                    adapter = new CarouselRecyclerAdapter(activity, items, viewAllUrl, carouselData.getListItem(), "", "");
                } else {
                    adapter = new CarouselRecyclerAdapter(activity, items, viewAllUrl, "", "", "");
                }
                // Scroll tracking is hooked up before the adapter is set, so the first layout pass
                // is already observed.
                adapter.attachScrollTracking(recyclerView);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }


    /**
     * Failures are ignored, so the shimmer stays visible and the row stays without an adapter.
     */
    @Override
    public void onResponseFailure(@NonNull String err) {

    }

    /**
     * Opens the URL from the latest response, not the one from bind.
     */
    private void onViewAllClick(View v) {
        HomepageUtils.launchInternalWebview(activity, viewAllUrl, "ExampleApp");
    }
}
