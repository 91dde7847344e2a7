/*
 * Binds one BusinessListing into a card, showing its image, price label, verified badge, title,
 * rating and address line, each with its own fallback, and handles taps on the card.
 * CarouselRecyclerAdapter calls bind with its source as bannerUrl, and that value ends up in the
 * analytics label. A tap logs an analytics event, then logs a click with LeadsTracker using the
 * listing's tracking fields and the bound position, and then opens the redirection URL either in
 * an internal web view or as a deep link. Several steps sit in their own try blocks, so a failure
 * in one does not stop the rest of the binding.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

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
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselItemHolder;
import com.velrevan.search.justdialcarousel.ItemClickListener;
import com.velrevan.search.tracking.LeadsTracker;

/**
 * Card view holder showing a single carousel listing.
 */
public class CarouselCardViewHolder extends CarouselItemHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView ratingView;
    private final TextView subtitleView;
    private final CardView cardView;
    private TextView labelView;
    private AppCompatImageView badgeView;
    private LinearLayout ratingLayout;

    public CarouselCardViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_root);
        imageView = itemView.findViewById(com.visa.R.id.image);
        titleView = itemView.findViewById(R.id.card_title);
        ratingView = itemView.findViewById(R.id.rating);
        subtitleView = itemView.findViewById(R.id.subtitle);
        badgeView = itemView.findViewById(R.id.badge);
        ratingLayout = itemView.findViewById(R.id.ratingLayout);
        labelView = itemView.findViewById(R.id.label_view);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float heightDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;


    }

    @Override
    public void bind(
            BusinessListing data,
            Activity activity,

            int position,
            String requestTag,
            String bannerUrl,
            ItemClickListener itemClickListener,
            String searchTag
    ) {

        // Defensive image check
        if (data.getImageLink() != null && data.getImageLink().trim().length() > 0) {
            // Loaded with the application context, so the request follows the application's
            // lifecycle rather than the activity's.
            DrawableRequestBuilder builder = Glide
                    .with(VectorApp.getInstance())
                    .load(data.getImageLink());

            builder.centerCrop();

            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks keeps Glide's default delivery of
                        // the drawable or the error to the ImageView.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // A blank image link shows the shimmer drawable, replacing whatever an earlier bind
            // loaded into this view.
            Glide.with(VectorApp.getInstance()).load(R.drawable.shimmerlayout_drawable).into(imageView);
        }

        try {
            // Visibility is set on both branches because an earlier bind may have left the label
            // hidden or shown.
            if (data.getPrice() != null && data.getPrice().trim().length() > 0) {
                labelView.setText(data.getPrice());
                labelView.setVisibility(View.VISIBLE);

            } else {
                labelView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {

        }



        try {
            // Only the exact string "1" shows the badge. Values such as "true" or " 1" hide it.
            if (data.getVerified() != null && data.getVerified().equals("1")) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            badgeView.setVisibility(View.GONE);

        }

        // nameLine is preferred. Otherwise name is used as is, even if it is null or blank.
        if (data.getNameLine() != null && data.getNameLine().trim().length() > 0) {
            titleView.setText(data.getNameLine());
        } else {
            titleView.setText(data.getName());
        }

        try {
            // The rating is shown only if it is non-blank, is not "0", and parses to a non-zero
            // number, so "0.0" is hidden by the parse check. A non-numeric value throws
            // NumberFormatException, which is caught and hides the rating.
            if (data.getRating() != null && data.getRating().trim().length() > 0
                    && !data.getRating().trim().equals("0")
                    && Float.parseFloat(data.getRating()) != 0.0
            ) {

                // A single-character rating gets ".0" appended. For example, "4" becomes "4.0",
                // while "4.5" is shown as is.
                if(data.getRating().length()==1) {
                    ratingView.setText(data.getRating()+".0");
                } else{
                    ratingView.setText(data.getRating());
                }
                ratingView.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.VISIBLE);
            } else {
                ratingView.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            ratingView.setVisibility(View.GONE);
            ratingLayout.setVisibility(View.GONE);
        }

        // Falls back from addressLine to address, and then to "", which clears text left over from
        // an earlier bind.
        if (data.getAddressLine() != null && data.getAddressLine().trim().length() > 0) {
            subtitleView.setText(data.getAddressLine());
        } else if (data.getAddress() != null && data.getAddress().trim().length() > 0) {
            subtitleView.setText(data.getAddress());
        } else {
            subtitleView.setText("");
        }



        // Click handling
        cardView.setOnClickListener(view ->
        {
            try {
                // The label becomes "carousel_" followed by bannerUrl. For example, a source of
                // "Hotels" gives "carousel_Hotels".
                AnalyticsTracker.getInstance().logEvent("travelflt", "carousel_" + bannerUrl);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {

                // The click is logged with the bound position, so the value matches the index the
                // adapter passed in.
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setExtraD(data.getExtraD());
                tracker.setDataCity(data.getDataCity());
                tracker.sendLeadClick(data.getExtraF(),
                        data.getExtraE(),
                        data.getCity(),
                        data.getArea(),
                        data.getSearchId(),
                        data.getPaidStatus(),
                        data.getListingId(), data.getName(), data.getDataSource(), data.getExtraC(), position);
            }
            catch (Exception ex)
            {

            }
            // An action of "exturl" opens the redirection URL in an internal web view. Any other
            // action opens it as a deep link, passing the listing and searchTag. getAction must be
            // non-null, because equals is called on it.
            if (data.getAction().equals("exturl")) {
                HomepageUtils.launchInternalWebview(
                        activity,
                        data.getRedirectionUrl(),
                        "Findora");
            } else {

                AnalyticsTracker.getInstance().openDeeplink(activity, data.getRedirectionUrl(), data, searchTag);
            }
        });
    }
}
