/*
 * Shows one titled carousel section whose items come from the section's action URL. bind sets the
 * title, detaches any previous adapter, starts the shimmer and sends the request.
 * onResponseSuccess parses the reply into the shared items list, stops the shimmer, and then
 * either attaches a new CarouselAdapter3 or refreshes the existing one. onResponseSuccess reads
 * the category item and activity that bind stores, so bind has to run before a reply is handled.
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

public class CarouselSectionHolder extends RecyclerView.ViewHolder implements ResponseCallback {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private JdCustomTextView titleView;
    private CategoryItem carouselItem;
    private Activity activity;
    private ShimmerFrameLayout shimmerLayout;
    private String dataUrl = "";
    /**
     * Refilled in place on each reply and handed to the adapter by reference, so clearing and
     * refilling it is what changes the visible rows.
     */
    final ArrayList<CarouselItem2> items = new ArrayList<>();
    CarouselAdapter3 adapter;


    public CarouselSectionHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recycler_list);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
    }

    private void loadData() {
        // When offline no request is sent, so the shimmer started in bind keeps running and no
        // adapter is attached.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            try {
                dataUrl = dataUrl.replaceFirst("http://", "https://");
                StringBuilder api = new StringBuilder();
                api.append(dataUrl);
                // HomepageHelper appends the user parameters to the URL text before it is sent.
                HomepageHelper.appendUserParams(api, false);
                // onResponseSuccess recognises the reply by the tag "caraouseldata", so both
                // spellings must stay the same.
                ResultPageApi.getInstance().sendGetCarouselB(api.toString(), this, "caraouseldata", 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    public void bind(Activity activity, CategoryItem carouselItem) {
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        titleView.setText(carouselItem.getTabDisplay());
        dataUrl = carouselItem.getActionUrl();
        // Detaching the old adapter makes the next successful reply build a fresh CarouselAdapter3
        // with this item's type, instead of refreshing the previous section's adapter.
        recyclerView.setAdapter(null);
        loadData();
        this.carouselItem = carouselItem;
        this.activity = activity;
        recyclerView.setLayoutManager(layoutManager);

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResponseSuccess(JSONObject responseData, String dataRequestString, int dataRequestBlockStage) throws JSONException {

        // The tag is compared ignoring case. A reply with another tag or a null body is ignored
        // and the shimmer keeps running.
        if (dataRequestString.equalsIgnoreCase("caraouseldata") && responseData != null) {

            // Clearing first keeps a repeated reply from appending duplicate items.
            items.clear();
            HomepageHelper.parseCarouselItems(responseData, items, "");

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // The adapter is built once per bound section. Its type is the tab display text if non-blank, else
            // the list item text, else empty.
            if(recyclerView.getAdapter() == null) {
                if (carouselItem.getTabDisplay() != null && carouselItem.getTabDisplay().trim().length() > 0) {
                     adapter = new CarouselAdapter3(activity, items, carouselItem.getTabDisplay());
                } else if (carouselItem.getListItem() != null && carouselItem.getListItem().trim().length() > 0) {
                   adapter = new CarouselAdapter3(activity, items,
                            carouselItem.getListItem());
                } else {
                     adapter = new CarouselAdapter3(activity, items,
                            "");
                }


                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // The existing adapter holds the same items list, so notifying it is enough to
                // show the newly parsed rows.
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResponseFailure(String dataRequestString) {

    }
}
