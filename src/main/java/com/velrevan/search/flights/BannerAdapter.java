/*
 * Supplies a RecyclerView with one image cell per Banner, and every cell gets a fixed width that
 * is computed once from the screen width when the adapter is built. Binding starts a Glide load of
 * the banner image into the cell's ImageView with full disk caching. When the image is ready, a
 * click listener is attached to it. A click opens the redirection URL in the in-app webview and
 * sends an analytics event built from the banner's ll and li values. The Activity passed in is
 * kept only to launch that webview.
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
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so getItemCount and binding read whatever it contains at that
     * moment; the constructor calls size() on it, so it must not be null.
     */
    private ArrayList<Banner> banners = null;
    private Activity activity = null;
    /**
     * Width in pixels given to every cell's container; it is set once in the constructor, so a
     * later change in screen width or list size does not resize cells.
     */
    private int itemWidth = 0;

    public BannerAdapter(Activity activity, ArrayList<Banner> banners) {
        this.activity = activity;
        this.banners = banners;
        // A single banner gets the screen width minus 40dp, and two or more banners get the width
        // minus 100dp. Example: a 1080 px wide screen at density 3.0 gives 1080 - 120 = 960 px for
        // one banner, or 1080 - 300 = 780 px per banner otherwise.
        if (banners.size() == 1) {
            itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        } else {
            itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
try {
    BannerViewHolder viewHolder = (BannerViewHolder) holder;
    final Banner banner = banners.get(position);
    viewHolder.image.setOnClickListener(null);
    try {
        // This is reapplied on every bind because holders are recycled; any exception here is
        // swallowed, so the image load below still runs.
        ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
        layoutParams.width = itemWidth;
        viewHolder.container.setLayoutParams(layoutParams);
    } catch (Exception e) {
    }
    DrawableRequestBuilder<String> thumbnailRequest = Glide
            .with(VectorApp.getInstance())
            .load(banner.getBannerUrl());

    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
    // Both callbacks return false, so Glide goes on with its default handling of the result or
    // error; the listener only adds the click wiring.
    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // The banner becomes clickable only once its image has loaded.
            try {
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The webview opens only for a non-blank redirection URL and receives the
                        // header alongside it. Analytics is checked separately and fires only when
                        // both ll and li are non-blank, and any failure in it is ignored.
                        if (banner.getRedirectionUrl() != null && banner.getRedirectionUrl().trim().length() > 0) {
                            HomepageUtils.launchInternalWebview(activity, banner.getRedirectionUrl(), banner.getHeader());
                        }
                        try {
                            if (banner.getLatLng() != null && banner.getLatLng().trim().length() > 0
                                    && banner.getListingUrl() != null && banner.getListingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent(banner.getLatLng(), banner.getListingUrl());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            return false;
        }
    });
    // Loading into the ImageView ties the request to that view, so Glide replaces any earlier
    // request when the holder is rebound.
    thumbnailRequest.into(viewHolder.image);
}catch (Exception e){}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView expects; OfferAdapter
        // inflates the same offer_custom_layout.
        LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
        View view = inflater.inflate(R.layout.offer_custom_layout, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Holds the image, which is both the Glide target and the click receiver, and the container,
     * which is the view resized to itemWidth.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView image = null;
        private LinearLayout container = null;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);
        }
    }
}
