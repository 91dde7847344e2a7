package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ride list of the cab screens: one ride option of the cab reply each (the keys of
 * eraserMap.model.RideProduct: "display_name", "eta", "cost_per_distance", "image" or "image_src").
 * A tap opens the ride's booking link ("redirectUri"). The screens swap dataArray and the pickup
 * and drop coordinates in place and then call notifyDataSetChanged.
 */
public class LandingPageAdapter extends BaseAdapter {
    protected final Activity activity;
    public JSONArray dataArray;
    public String sourceLatitude;
    public String sourceLongitude;
    public String destLatitude;
    public String destLongitude;

    public LandingPageAdapter(Activity activity, JSONArray dataArray, ListView listView, String sourceLatitude,
                              String sourceLongitude, String destLatitude, String destLongitude) {
        this.activity = activity;
        this.dataArray = dataArray;
        this.sourceLatitude = sourceLatitude;
        this.sourceLongitude = sourceLongitude;
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRide(getItem(position));
            }
        });
    }

    /** Opens the booking link of a ride; a ride without one does nothing. */
    void openRide(JSONObject ride) {
        String link = ride != null ? ride.optString("redirectUri") : "";
        if (TextUtils.isEmpty(link) || activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return dataArray != null ? dataArray.length() : 0;
    }

    @Override
    public JSONObject getItem(int position) {
        return dataArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cabobject, parent, false);
        }
        JSONObject ride = getItem(position);
        ((TextView) convertView.findViewById(R.id.displayName)).setText(ride.optString("display_name"));
        ((TextView) convertView.findViewById(R.id.eta_time)).setText(ride.optString("eta"));
        ((TextView) convertView.findViewById(R.id.estimated_fare)).setText(ride.optString("cost_per_distance"));
        String image = !TextUtils.isEmpty(ride.optString("image")) ? ride.optString("image") : ride.optString("image_src");
        if (!TextUtils.isEmpty(image)) {
            Glide.with(parent.getContext()).load(image).into((ImageView) convertView.findViewById(R.id.cab_image));
        } else {
            Glide.with(parent.getContext()).load((String) null).into((ImageView) convertView.findViewById(R.id.cab_image));
        }
        return convertView;
    }
}
