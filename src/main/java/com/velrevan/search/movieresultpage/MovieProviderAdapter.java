/*
 * Fills a horizontal strip of rating providers, one card per ProviderItem. Each card shows a logo
 * loaded by Glide, a name and a rating split at its slash. Cards are sized to about a third of the
 * screen width. A tap logs an analytics event, then opens the provider's URL in a custom tab. When
 * the URL is blank, a tap opens that provider in the app through the callback, but only if the
 * name matches a fixed provider name.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.review.ProviderItem;

import java.util.List;

public class MovieProviderAdapter extends RecyclerView.Adapter<MovieProviderAdapter.ProviderViewHolder> {
    private Activity activity;
    /**
     * Held by reference, so it is the same list MovieReviewAdapter passed in.
     */
    private List<ProviderItem> banners;
    private MovieResultCallback callback;

    public class ProviderViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView nameText;
        public TextView ratingValue;
        public TextView reviewCount;
        public LinearLayout container;

        public ProviderViewHolder(View view) {
            super(view);
            this.logo = (ImageView) view.findViewById(R.id.provider_logo);
            this.nameText = (TextView) view.findViewById(R.id.provider_name);
            this.ratingValue = (TextView) view.findViewById(R.id.provider_ratting_value);
            this.reviewCount = (TextView) view.findViewById(R.id.providr_ratingcount);
            this.container = (LinearLayout) view.findViewById(R.id.movie_provider_container);
        }
    }

    public MovieProviderAdapter(Activity ctx, List<ProviderItem> banners, MovieResultCallback foo) {
        this.activity = ctx;
        this.banners = banners;
        this.callback = foo;
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    @NonNull
    @Override
    public ProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_provider_layout, parent, false);
        return new ProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProviderViewHolder holder, final int position) {
        DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(this.banners.get(position).getLogoUrl());
        // Both methods return false, so Glide still handles load errors and sets the image into
        // the target itself.
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(holder.logo);
        holder.nameText.setText(this.banners.get(position).getName());
        String ratingValueText = this.banners.get(position).getRating();
        try {
            // "8.5/10" becomes "8.5" in ratingValue and "/10" in reviewCount; the slash stays with
            // the second part. Text without a slash fills only ratingValue.
            if (ratingValueText.contains("/")) {
                String ratingCount = ratingValueText.substring(0, ratingValueText.indexOf("/"));
                String ratingStar = ratingValueText.substring(ratingValueText.indexOf("/"));

                holder.ratingValue.setText(ratingCount);
                holder.reviewCount.setText(ratingStar);
            } else {
                holder.ratingValue.setText(ratingValueText);
            }
        } catch (Exception e) {
            holder.ratingValue.setText(ratingValueText);
        }

        try {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.container.getLayoutParams();

            // The width is a third of the screen width minus 70 px, using integer division. On a
            // 1080 px screen that gives 360 − 70 = 290 px. If the container's params are not
            // LinearLayout params, the cast fails and the width is left unchanged.
            params2.width = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 3) - 70;

            holder.container.setLayoutParams(params2);
        } catch (Exception ignored) {

        }

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("movie_dtpg", MovieProviderAdapter.this.banners.get(position).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a null or blank URL, the tap does more than log only when the name equals
                // "ExampleProvider" ignoring case and a callback is set.
                if (MovieProviderAdapter.this.banners.get(position).getUrl() == null || MovieProviderAdapter.this.banners.get(position).getUrl().trim().length() <= 0) {
                    if (MovieProviderAdapter.this.banners.get(position).getName().compareToIgnoreCase("ExampleProvider") == 0 && MovieProviderAdapter.this.callback != null) {
                        MovieProviderAdapter.this.callback.openOwnProvider(MovieProviderAdapter.this.activity);
                    }
                } else {
                    HomepageUtils.openCustomTab(MovieProviderAdapter.this.activity, MovieProviderAdapter.this.banners.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a card holder is only reused for the same
        // position.
        return position;
    }
}
