/*
 * Shows a horizontal carousel of destination listings whose data is fetched per row. bind sets the
 * title, fetches the item's URL with location parameters appended and shows a shimmer.
 * onResponseSuccess, which receives responses tagged "destinationdata", parses rows into items,
 * stamps page and response tags onto every listing and creates a CarouselAdapter once. The
 * adapter's impression tracking then reads the stamped fields of the first listing.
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

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationHolder extends RecyclerView.ViewHolder implements ResultCallback2 {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayoutManager layoutManager;
    private Activity activity;
    private String url = "";
    /**
     * Holds bind's search_id and is passed on as the adapter's fourth constructor argument.
     */
    private String referrer = "";
    private String searchQuery = "";
    /**
     * The default is replaced by the pageSource argument on every bind.
     */
    private String pageSource = "travel-pge";
    private String pageType = "";
    private String sourceType = "";

    final ArrayList<BusinessListing> items = new ArrayList<>();

    public DestinationHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
        recyclerView = itemView.findViewById(R.id.section_recycler);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
    }

    /**
     * search_id becomes referrer, sourceTag becomes searchQuery (stamped into extraA) and
     * pageSource is stamped into extraC. This is the reverse slot order from
     * HotelSuggestionHolder.
     */
    public void bind(Activity act, CategoryItem item, String search_id, String sourceTag, String pageSource) {

        layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        titleView.setText(item.getTabDisplay());
        url = item.getActionUrl();

        // Only url is needed for the request. activity, searchQuery and pageSource are read later,
        // when the response arrives.
        fetchData();


        activity = act;
        referrer = search_id;
        this.searchQuery = sourceTag;
        pageType = "trvlrsltpge";
        sourceType = "listing";
        this.pageSource = pageSource;

        recyclerView.setLayoutManager(layoutManager);

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fetchData() {
        // When offline nothing is requested and the shimmer keeps running.
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) return;


        try {
            url = url.replaceFirst("http://", "https://");
            StringBuilder apiUrl = new StringBuilder(url);

            // Location parameters are added to the builder itself before it is turned into the
            // request string.
            HomepageUtils.appendLocationParams(apiUrl, false);
            ResultPageApi.getInstance().fetchJson(apiUrl.toString(), this, "destinationdata", 0);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String extra, int position) throws JSONException {
        // Any other tag or a null response is ignored.
        if (extra.equalsIgnoreCase("destinationdata") && response != null) {

            // Rows are parsed with parseResultRows, the same routine CarouselHolder uses.
            items.clear();
            HomepageUtils.parseResultRows(response, items,"");

            // Both checks always pass after bind. Each listing gets searchQuery, the response's
            // search_id, national_catid and spincode, pageSource, the fixed page tags and extraH
            // "0". CarouselAdapter later logs extraD, the category id and extraA of item 0.
            if (pageType != null && pageType.trim().length() > 0) {
                if (sourceType != null && sourceType.trim().length() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            items.get(i).setExtraA(searchQuery);
                            items.get(i).setExtraB(response.optString("search_id"));
                            items.get(i).setCategoryId(response.optString("national_catid"));
                            items.get(i).setExtraD(response.optString("spincode"));
                            items.get(i).setExtraC(pageSource);
                            items.get(i).setExtraE(pageType);
                            items.get(i).setExtraF(sourceType);
                            items.get(i).setExtraH("0");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            VectorApp.getInstance().getStatusByte();

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // The adapter is built once. Its sourceTag "destination" sends CarouselAdapter down
            // its destination branch in onCreateViewHolder.
            if (recyclerView.getAdapter() == null) {
                CarouselAdapter adapter = new CarouselAdapter(activity, items, "destination", referrer, searchQuery);
                // Scroll listeners are attached before setAdapter, so impressions from the first
                // layout are caught.
                adapter.trackImpressions(recyclerView);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, leaving the shimmer on screen.
     */
    @Override
    public void onResponseFailure(@NonNull String err) {

    }
}
