/*
 * The marketplace delivery-location sheet: the user's saved addresses (from the cached
 * "addressdata" reply) listed through ServiceListAdapter, and a detect-location row. A picked
 * address goes to the SearchSelectionListener through onAddressSelected; a detected location is
 * turned into a LocationAddress by the platform geocoder and goes through onSuggestionSelected.
 * The location request reports back through LocationSuccessListener, which calls hideProgress and
 * reverseGeocode.
 */
package com.velrevan.search.marketplace;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.marketplace.adapters.ServiceListAdapter;
import com.velrevan.search.ondemandservice.LocationAddress;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.ondemandservice.SearchSelectionListener;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationPickerDialog extends BottomSheetDialogFragment implements ActionListener {

    private SearchSelectionListener selectCallback;
    private final ArrayList<SavedAddress> addresses = new ArrayList<>();
    private ProgressBar progressBar;

    public void setSelectCallback(SearchSelectionListener callback) {
        this.selectCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView detect = new TextView(inflater.getContext());
        detect.setText(R.string.detect_my_location);
        detect.setPadding(32, 32, 32, 32);
        detect.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            AppSessionUtils.requestLocationForFragmentDefault(getActivity(), this, this);
        });
        progressBar = new ProgressBar(inflater.getContext());
        progressBar.setVisibility(View.GONE);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        loadSavedAddresses();
        list.setAdapter(new ServiceListAdapter(requireActivity(), this, addresses));
        root.addView(detect);
        root.addView(progressBar);
        root.addView(list);
        return root;
    }

    /** The saved addresses the address screens cached under "addressdata" ({"results": [...]}). */
    private void loadSavedAddresses() {
        try {
            String cached = PrefUtil.getStringDefault(VectorApp.getInstance(), "addressdata", "");
            if (cached.trim().length() > 0) {
                JSONArray results = new JSONObject(cached).optJSONArray("results");
                if (results != null) {
                    for (int i = 0; i < results.length(); i++) {
                        addresses.add(new Gson().fromJson(results.optJSONObject(i).toString(), SavedAddress.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A saved address was tapped: it becomes the shipping address. */
    public void addAddressToShipping(SavedAddress address) {
        if (selectCallback != null) {
            selectCallback.onAddressSelected(address);
        }
        dismiss();
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Turns the detected location into a LocationAddress and hands it on. */
    public void reverseGeocode(Location location) {
        try {
            List<Address> found = new Geocoder(VectorApp.getInstance(), Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                LocationAddress detected = new LocationAddress();
                detected.setCity(address.getLocality());
                detected.setArea(address.getSubLocality());
                detected.setDataCity(address.getLocality());
                detected.setPin(address.getPostalCode());
                detected.setLat(String.valueOf(location.getLatitude()));
                detected.setLng(String.valueOf(location.getLongitude()));
                if (selectCallback != null) {
                    selectCallback.onSuggestionSelected(detected);
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmit(String action, String dpid, String list_id, String location, String keyWord) {
    }

    /** The location request was refused or failed. */
    @Override
    public void onCancel() {
        hideProgress();
    }
}
