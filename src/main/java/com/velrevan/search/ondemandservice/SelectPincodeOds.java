/*
 * Lets the user pick a locality for the on-demand services, from suggestions for the typed text
 * or from the detected location, the way marketplace.SelectPincode does for pincodes. The choice
 * goes back to the caller with RESULT_OK: a picked suggestion as a one-element LocationInfo list
 * under "data", a detected location as a one-element LocationAddress list under "detecteddata".
 * Extras read: "CITY".
 */
package com.velrevan.search.ondemandservice;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectPincodeOds extends AppCompatActivity implements ResponseCallback {

    private static final String SUGGEST_TAG = "ods_pincode_suggest$";

    private String cityName;
    private String lastQuery = "";
    private final ArrayList<LocationInfo> items = new ArrayList<>();
    private PincodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityName = getIntent().getStringExtra("CITY");
        if (cityName == null) {
            cityName = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchText = new EditText(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PincodeAdapter(this, this, items);
        list.setAdapter(adapter);
        root.addView(searchText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim();
                if (query.length() > 0) {
                    fetchSuggestions(query);
                } else {
                    lastQuery = "";
                    clearList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Same request as marketplace.SelectPincode's locality suggestions. */
    private void fetchSuggestions(String query) {
        lastQuery = query;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("country", "in");
        params.put("city", cityName);
        params.put("search", query);
        params.put("act", "gcity");
        params.put("pagefrom", "ods_search");
        params.put("format", "1");
        ResultPageApi.getInstance().enqueueRequest(HomepageUtils.createAutoSuggestApi(), params, this, SUGGEST_TAG + query, 0);
    }

    /** Empties the list (the recent-searches header's clear action). */
    public void clearList() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /** A row was tapped: hide the keyboard before the result goes back. */
    public void onPincodeItemSelected(LocationInfo info) {
        HomepageUtils.hideKeyboardDelayed(this);
    }

    /** Returns the tapped locality under "data". */
    public void onPincodeSelected(LocationInfo info) {
        ArrayList<LocationInfo> selected = new ArrayList<>();
        selected.add(info);
        Intent result = new Intent();
        result.putParcelableArrayListExtra("data", selected);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Called by LocationHelper once the detected location is resolved; returns it under "detecteddata". */
    public void onOdsAddressDetected(Location location, String city, String area, String state, String dataCity, String pincode) {
        LocationAddress detected = new LocationAddress();
        detected.setCity(city);
        detected.setArea(area);
        detected.setDataCity(dataCity);
        detected.setPin(pincode);
        if (location != null) {
            detected.setLat(String.valueOf(location.getLatitude()));
            detected.setLng(String.valueOf(location.getLongitude()));
        }
        ArrayList<LocationAddress> list = new ArrayList<>();
        list.add(detected);
        Intent result = new Intent();
        result.putParcelableArrayListExtra("detecteddata", list);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Only the answer to the latest text is shown. */
    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        if (response == null || !(SUGGEST_TAG + lastQuery).equals(source)) {
            return;
        }
        items.clear();
        JSONArray results = response.optJSONArray("results");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject obj = results.optJSONObject(i);
                if (obj != null) {
                    items.add(VectorApp.getInstance().formParams.fromJson(obj.toString(), LocationInfo.class));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(String error) {
    }
}
