/*
 * Supplies a RecyclerView with one image cell per Offer, using the same cell layout as the banner
 * list. Binding starts a Glide load of the offer image with full disk caching. When the image is
 * ready, the image gets a click listener that opens the offer URL in the in-app webview with
 * "&hide_header=1" appended. Cell widths are left as the layout defines them, and exceptions
 * during binding are not caught.
 */
package com.velrevan.search.flights;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its current size, and the list must not be null.
     */
    private ArrayList<Offer> offers = null;
    private Activity activity = null;
    public OfferAdapter(ArrayList<Offer> offers, Activity activity) {
        this.offers = offers;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder viewHolder = (OfferViewHolder) holder;
        final Offer offer = offers.get(position);
        viewHolder.image.setOnClickListener(null);

        DrawableRequestBuilder<String> thumbnailRequest = Glide
                .with(VectorApp.getInstance())
                .load(offer.getImage());

        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both callbacks return false, so Glide still places the image or handles the error
        // itself.
        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The offer becomes clickable only once its image has loaded.
                try {
                    viewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null or blank URL makes the click do nothing. Otherwise the suffix
                            // is appended as-is, e.g. a URL ending "?id=5" opens as
                            // "?id=5&hide_header=1", and an empty string is passed alongside it.
                            if (offer.getUrl() != null && offer.getUrl().trim().length() > 0) {
                                StringBuilder sb = new StringBuilder(offer.getUrl());
                                sb.append("&hide_header=1");
                                HomepageUtils.launchInternalWebview(activity, sb.toString(), "");
                            }
                        }
                    });
                }catch (Exception ignored){}
                return false;
            }
        });
        // Loading into the ImageView ties the request to that view, so rebinding a recycled holder
        // replaces the earlier request.
        thumbnailRequest.into(viewHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



        LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
        View view = inflater.inflate(R.layout.offer_custom_layout, parent, false);
        return new OfferViewHolder(view);
    }

    /**
     * Keeps only the image, which is both the Glide target and the click receiver.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        private ImageView image = null;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            LinearLayout container = itemView.findViewById(R.id.container);
        }
    }
}
