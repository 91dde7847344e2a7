/*
 * Activity that reads a JSON string passed in the launching intent under "restaurant_data", takes
 * the "button_url" array of its first element and shows each object in that array as a row in a
 * RecyclerView through JsonItemAdapter. The list is filled before the adapter is built, so the
 * adapter gets every parsed entry when it is created. If parsing throws a JSONException, the list
 * keeps whatever entries were added before the failure and the screen still opens. A sliding-up
 * panel is set up so that tapping its faded area collapses it.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFoodSlidingPannel extends Activity {

    private SlidingUpPanelLayout mLayout;
    /**
     * Rows for the adapter, in the order they appear in "button_url"; it stays empty when the
     * outer array cannot be parsed.
     */
    private List<JSONObject> orderItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food_sliding);
        String orderData = getIntent().getStringExtra("restaurant_data");
        JSONArray jsonArray;
        JSONObject button;
        String orderDataLog = "orderData ----" + orderData;

        try {
            jsonArray = new JSONArray(orderData);
            // Only the first element of the outer array is read; any further elements are ignored.
            button = jsonArray.getJSONObject(0);
            JSONArray urls = button.getJSONArray("button_url");
            for (int i = 0; i < urls.length(); i++){
                // optJSONObject returns null for entries that are not objects, so an array like
                // [{...}, "x"] adds one object and one null row.
                orderItems.add(urls.optJSONObject(i));
            }
            String itemsLog = "mData ----" + orderItems;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_order);
        mRecyclerView.setLayoutManager(llm);
        RecyclerView.Adapter mAdapter = new JsonItemAdapter(this, orderItems);
        mRecyclerView.setAdapter(mAdapter);

        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState slideState, SlidingUpPanelLayout.PanelState newState) {
                String panelState = "onPanelStateChanged " + newState;
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                String panelState = "onPanelSlide, offset " + slideOffset;
            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area outside the panel collapses the panel instead of leaving
                // the activity.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

    }


}
