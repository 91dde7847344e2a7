package com.velrevan.search.eraserMap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.eraserMap.model.RideProduct;

import java.util.ArrayList;

/**
 * The rows of CabListFragment: one ride product each (its name, arrival time, fare per distance
 * and picture). Tapping a row opens the product's booking link.
 */
public class CabAdapter extends RecyclerView.Adapter<CabAdapter.CabHolder> {

    private final ArrayList<RideProduct> rides;
    private final Context context;
    private final Activity activity;

    public CabAdapter(ArrayList<RideProduct> rides, CabListFragment.ResultsListener listener, Context context,
                      Activity activity, String userLat, String userLng, String destLat, String destLng) {
        this.rides = rides == null ? new ArrayList<RideProduct>() : rides;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public CabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cabobject, parent, false);
        return new CabHolder(view);
    }

    @Override
    public void onBindViewHolder(CabHolder holder, int position) {
        final RideProduct ride = rides.get(position);
        holder.name.setText(ride.getDisplayName());
        holder.eta.setText(ride.getEstimatedArrival());
        holder.fare.setText(ride.getCostPerDistance());
        String image = !TextUtils.isEmpty(ride.getImage()) ? ride.getImage() : ride.getImageSrc();
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context).load(image).into(holder.image);
        } else {
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ride.getRedirectUri()) || activity == null) {
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ride.getRedirectUri())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    static class CabHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView eta;
        final TextView fare;
        final ImageView image;

        CabHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.displayName);
            eta = itemView.findViewById(R.id.eta_time);
            fare = itemView.findViewById(R.id.estimated_fare);
            image = itemView.findViewById(R.id.cab_image);
        }
    }
}
