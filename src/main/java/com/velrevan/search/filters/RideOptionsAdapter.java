package com.velrevan.search.filters;

import android.app.Activity;
import android.widget.ListView;

import com.velrevan.search.newfilterdesign.LandingPageAdapter;

import org.json.JSONArray;

/**
 * The ride list of the taxi screen: the cab screens' ride list, which also keeps the pickup and
 * drop addresses of the search.
 */
public class RideOptionsAdapter extends LandingPageAdapter {
    String pickupAddress;
    String dropAddress;

    public RideOptionsAdapter(Activity activity, JSONArray results, ListView listView, String pickupLatitude, String pickupLongitude,
                              String dropLatitude, String dropLongitude, String pickupAddress, String dropAddress) {
        super(activity, results, listView, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude);
        this.pickupAddress = pickupAddress;
        this.dropAddress = dropAddress;
    }

    /** Takes a new result set and search; the caller then calls notifyDataSetChanged. */
    public void updateData(JSONArray results, String pickupLatitude, String pickupLongitude, String dropLatitude,
                           String dropLongitude, String pickupAddress, String dropAddress) {
        this.dataArray = results;
        this.sourceLatitude = pickupLatitude;
        this.sourceLongitude = pickupLongitude;
        this.destLatitude = dropLatitude;
        this.destLongitude = dropLongitude;
        this.pickupAddress = pickupAddress;
        this.dropAddress = dropAddress;
    }
}
