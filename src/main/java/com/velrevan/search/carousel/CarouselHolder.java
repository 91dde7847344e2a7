/*
 * Loads a horizontal listing carousel for one section. bind shows the title, requests the item's
 * URL with location parameters appended and starts a shimmer. The response, tagged
 * "caraouseldata", is parsed into items. Each listing is stamped with page and response tags, and
 * then a CarouselAdapter is created once per bind, headed by the section's title or label. That heading is
 * also the source the adapter reports with impressions.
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

public class CarouselHolder extends RecyclerView.ViewHolder implements ResultCallback2 {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so the response handler can choose the adapter's title or label.
     */
    private CategoryItem data;
    private Activity activity;
    private String url = "";
    /**
     * Holds bind's sourceTag and is stamped into each listing's extraA. It is then the extraA
     * value CarouselAdapter logs for the first listing.
     */
    private String pageId = "";
    private String pageSource = "travel-pge";
    private String pageType = "";
    private String sourceType = "";
    CarouselAdapter adapter;

    final ArrayList<BusinessListing> items = new ArrayList<>();

    public CarouselHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
        recyclerView = itemView.findViewById(R.id.section_recycler);
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
    }

    /**
     * search_id is not read. sourceTag becomes pageId and pageSource replaces the "travel-pge"
     * default.
     */
    public void bind(Activity act, CategoryItem item, String search_id, String sourceTag, String pageSource) {


        layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        titleView.setText(item.getTabDisplay());
        url = item.getActionUrl();
        recyclerView.setAdapter(null);
        recyclerView.clearOnScrollListeners();

        // The request needs only url. data, activity and the tags are read once the response
        // arrives.
        fetchData();

        this.data = item;
        activity = act;
        pageId = sourceTag;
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
        // When offline no request is made, so the shimmer stays and no adapter is created.
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) return;


        try {
            url = url.replaceFirst("http://", "https://");
            StringBuilder apiUrl = new StringBuilder(url);

            // Location parameters are appended to the builder before the request string is built.
            HomepageUtils.appendLocationParams(apiUrl, false);
            ResultPageApi.getInstance().fetchJson(apiUrl.toString(), this, "caraouseldata", 0);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String extra, int position) throws JSONException {
        // Only responses with this exact tag, compared case-insensitively, and a non-null body are
        // handled.
        if (extra.equalsIgnoreCase("caraouseldata") && response != null) {
            items.clear();
            HomepageUtils.parseResultRows(response, items,"");

            // Both checks hold after bind. Every listing gets pageId, the response's search_id,
            // national_catid and spincode, pageSource, the fixed page tags and extraH "0". A
            // failure on one listing is skipped.
            if (pageType != null && pageType.trim().length() > 0) {
                if (sourceType != null && sourceType.trim().length() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            items.get(i).setExtraA(pageId);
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

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // The adapter is only built when none is set; bind removes the previous one and its
            // scroll tracking.
            if (recyclerView.getAdapter() == null) {
                // The heading falls back from title to label to empty. The chosen string is
                // CarouselAdapter's sourceTag, so a title containing "destination" makes it use
                // its destination holder type.
                if (data.getTabDisplay() != null && data.getTabDisplay().trim().length() > 0) {
                    adapter = new CarouselAdapter(activity, items, data.getTabDisplay(), "", "");
                } else if (data.getListItem() != null && data.getListItem().trim().length() > 0) {
                    adapter = new CarouselAdapter(activity, items, data.getListItem(), "", "");
                } else {
                    adapter = new CarouselAdapter(activity, items, "", "", "");
                }
                // Tracking is attached before setAdapter, so impressions from the first layout are
                // caught.
                adapter.trackImpressions(recyclerView);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Failures are ignored, so the shimmer stays visible.
     */
    @Override
    public void onResponseFailure(@NonNull String err) {

    }

}
