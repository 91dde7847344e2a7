/*
 * Shows a titled horizontal row of hotel suggestions fetched from the URL in the bound item's
 * action type, with an optional view-all button. bind clears the adapter, sends the request tagged
 * "hotelsuggestion" and starts a shimmer; onResponseSuccess reads the view-all link from "extras",
 * refills the items list, stops the shimmer and, on the first response after a bind, creates a
 * CarouselAdapter2 titled from the item's address line or action URL. The same link decides both
 * the button and whether CarouselAdapter2 shows all entries.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSuggestionViewHolder extends RecyclerView.ViewHolder implements ResponseCallback {

    private JdCustomTextView titleView;
    private JdCustomTextView viewAllButton;
    private RecyclerView recyclerView;
    private String url="", viewAllUrl="";
    private LinearLayoutManager layoutManager;
    CarouselAdapter2 adapter;
    /**
     * Shared by reference with the adapter, which reads it after each in-place refill.
     */
    final List<CarouselItem2> items = new ArrayList<>();
    private CarouselItem2 data;
    private Activity activity;
    private ShimmerFrameLayout shimmerLayout;

    public HotelSuggestionViewHolder(@NonNull View itemView) {

        super(itemView);

        titleView = itemView.findViewById(R.id.section_title);
        viewAllButton = itemView.findViewById(R.id.view_all);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
    }

    public void bind(Activity _activity, CarouselItem2 _data) {

        layoutManager = new LinearLayoutManager(_activity, LinearLayoutManager.HORIZONTAL, false);
        titleView.setText(_data.getAddressLine());

        url = _data.getActionType();
        // Dropping the adapter here makes the next response build a new one, so a reused holder
        // does not keep the previous item's title or view-all link.
        recyclerView.setAdapter(null);
        this.loadData();
        data = _data;

        activity = _activity;
        recyclerView.setLayoutManager(layoutManager);
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

    }

    private void loadData() {

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
            try {

                url = url.replaceFirst("http://", "https://");

                final StringBuilder requestUrlBuilder = new StringBuilder();

                requestUrlBuilder.append(url);

                ResultPageApi.getInstance().sendGetCarouselB(requestUrlBuilder.toString(), this, "hotelsuggestion", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    /**
     * Uses the link from the latest response; the button is hidden while that link is blank.
     */
    private void openViewAll(View v) {

        HomepageHelper.openUrl(activity, viewAllUrl, "ExampleApp");

    }

    @Override
    public void onResponseSuccess(JSONObject object, String from, int actionId) throws JSONException {

        if (from.equalsIgnoreCase("hotelsuggestion") && object != null) {
                    // optString returns an empty string when "view_all" is missing, so viewAllUrl
                    // is not null after this.
                    JSONObject extras = object.optJSONObject("extras");
                    viewAllUrl = "";
                    if (extras != null) {
                        viewAllUrl = extras.optString("view_all");
                    }
                    // The button is shown only when the response supplies a link; otherwise it is
                    // hidden.
                    if (viewAllUrl.trim().length()>0) {
                        viewAllButton.setVisibility(View.VISIBLE);
                    } else {
                        viewAllButton.setVisibility(View.GONE);
                    }
                    // The shared list is cleared and refilled with the parsed entries.
                    items.clear();
                    HomepageHelper.parseCarouselItemsList(object, items, "");
                    viewAllButton.setOnClickListener(v -> openViewAll(v));
                    if (shimmerLayout != null) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }

                    // The adapter is created on the first response after each bind, so its view-all
                    // card gets this response's link. Later responses change the shared list.
                    if (recyclerView.getAdapter() == null) {
                        // The adapter title falls back from the item's address line to its action
                        // URL, then to an empty string.
                        if (data.getAddressLine() != null && data.getAddressLine().trim().length() > 0) {
                            // Passing a blank link makes CarouselAdapter2 count one fewer, so 6
                            // parsed entries with no "view_all" show as 5.
                            adapter = new CarouselAdapter2(activity, items, viewAllUrl, data.getAddressLine());
                        } else if (data.getActionUrl() != null && data.getActionUrl().trim().length() > 0) {
                            adapter = new CarouselAdapter2(activity, items, viewAllUrl, data.getActionUrl());
                        } else {
                            adapter = new CarouselAdapter2(activity, items, viewAllUrl, "");
                        }
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
        }
    }

    /**
     * A failure leaves the shimmer running and the row unchanged.
     */
    @Override
    public void onResponseFailure(String from) {

    }
}
