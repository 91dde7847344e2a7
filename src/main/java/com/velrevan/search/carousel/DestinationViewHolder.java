/*
 * Shows a titled horizontal carousel whose entries are fetched from the URL carried in the bound
 * item's action type. bind sets the title and layout manager, starts the request and shows a
 * shimmer placeholder; onResponseSuccess, matched by the "destinationdata" tag, parses the JSON
 * into the items list, stops the shimmer and either creates a CarouselAdapter3 over that list or
 * notifies the existing one.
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

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationViewHolder extends RecyclerView.ViewHolder implements ResponseCallback {

    private JdCustomTextView titleView;
    private RecyclerView recyclerView;
    private String url="";
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter and refilled in place by each response.
     */
    final ArrayList<CarouselItem2> items = new ArrayList<>();
    private Activity activity;
    private ShimmerFrameLayout shimmerLayout;

    public DestinationViewHolder(@NonNull View itemView) {

        super(itemView);
        titleView = itemView.findViewById(R.id.section_title);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        shimmerLayout = itemView.findViewById(R.id.shimmer_view_container);
    }

    public void bind(Activity _activity, CarouselItem2 _data) {

        // A new horizontal manager is made on every bind and set on the list view below.
        layoutManager = new LinearLayoutManager(_activity, LinearLayoutManager.HORIZONTAL, false);
        titleView.setText(_data.getAddressLine());

        // The item's action type is used as the request URL.
        url = _data.getActionType();
        this.loadData();

        activity = _activity;
        recyclerView.setLayoutManager(layoutManager);
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

    }

    private void loadData() {

        // Offline, no request is sent and the shimmer started in bind keeps running.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
            try {

                url = url.replaceFirst("http://", "https://");

                final StringBuilder requestUrlBuilder = new StringBuilder();

                requestUrlBuilder.append(url);

                HomepageHelper.appendUserParams(requestUrlBuilder, false);

                // The "destinationdata" tag is what onResponseSuccess checks before accepting the
                // reply.
                ResultPageApi.getInstance().sendGetCarouselB(requestUrlBuilder.toString(), this, "destinationdata", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    @Override
    public void onResponseSuccess(JSONObject object, String from, int actionId) throws JSONException {

        if (from.equalsIgnoreCase("destinationdata") && object != null) {

                    // Items are cleared before parsing, so each response replaces the previous
                    // entries.
                    items.clear();
                    HomepageHelper.parseCarouselItems(object, items, "");

                    VectorApp.getInstance().getMode();

                        if (shimmerLayout != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }

                        // The adapter is created once per holder; later responses change the
                        // shared list and notify it.
                        if (recyclerView.getAdapter() == null) {

                            CarouselAdapter3 adapter = new CarouselAdapter3(activity, items , "destination");
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
        }


    }

    /**
     * A failed request changes nothing: the shimmer stays and the list keeps its previous entries.
     */
    @Override
    public void onResponseFailure(String from) {

    }
}
