/*
 * Fills one carousel card from a CarouselItem2 each time bind is called, choosing for each field
 * between the item's value, a fallback and hiding the view. Views are looked up once in the
 * constructor and reused across binds, so each view is set again on every bind rather than left at
 * the layout's defaults. The click listener is replaced on each bind and captures the current
 * item, activity, title and option data.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselViewHolder;
import com.velrevan.search.justdialcarousel.CarouselClickListener;

/**
 * Card for one CarouselItem2: image, price label, verified badge, name, rating and address. A click
 * opens a URL or a deep link.
 */
public class CarouselItemViewHolder extends CarouselViewHolder {

    private final CardView cardView;
    private final ImageView imageView;
    private final TextView titleText, ratingText, descText;
    private AppCompatImageView badgeIcon;
    private LinearLayout ratingLayout;
    private TextView labelText;

    public CarouselItemViewHolder(View itemView) {

        super(itemView);

        cardView = itemView.findViewById(R.id.item_card);

        imageView = itemView.findViewById(R.id.image);

        titleText = itemView.findViewById(R.id.name);

        ratingText = itemView.findViewById(R.id.rating);

        descText = itemView.findViewById(R.id.address);

        badgeIcon = itemView.findViewById(R.id.verified_icon);

        ratingLayout = itemView.findViewById(R.id.rating_layout);

        labelText = itemView.findViewById(R.id.label);


        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;

    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, int pos, String section, final String title, CarouselClickListener listener, String optionData) {

        // A null or blank URL shows the bundled product_default drawable instead, so a reused card
        // does not keep the previous item's image.
        if (item.getImageUrl()!=null && item.getImageUrl().trim().length() > 0) {

            // load the image

            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());

            builder.fitCenter();

            // ALL caches both the original download and the resized result, so a rebind at the
            // same size is served from disk.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Returning false from both callbacks lets Glide do its default handling, setting the
            // drawable or the error placeholder on the target.
            builder.listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {

                    return false;

                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {

                    return false;

                }

            });

            builder.into(imageView);

        } else {

            Glide.with(VectorApp.getInstance()).load(R.drawable.product_default).into(imageView);

        }


        try {

            // The price label is hidden when the price is null or only whitespace; an exception
            // here is swallowed and leaves the label as it was.
            if (item.getPrice() != null && item.getPrice().trim().length() > 0) {

                labelText.setText(item.getPrice());

                labelText.setVisibility(View.VISIBLE);

            } else {

                labelText.setVisibility(View.GONE);

            }

        } catch (Exception ex) { }

        try {

            // The badge shows only for the exact string "1"; values such as "true", " 1" or null
            // hide it.
            if (item.getVerified() != null && item.getVerified().equals("1")) {

                badgeIcon.setVisibility(View.VISIBLE);

            } else {

                badgeIcon.setVisibility(View.GONE);

            }

        } catch (Exception ex) {

            badgeIcon.setVisibility(View.GONE);

        }

        // setting the name line

        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {

            // Used when it has non-whitespace text; otherwise the plain name is shown as given.
            titleText.setText(item.getNameLine());

        } else {

            titleText.setText(item.getName());

        }

        // setting the rating

        try {

            // Hidden when the rating is null, blank, "0" or parses to zero, such as "0.0". A
            // non-numeric value makes parseFloat throw, and the catch hides the rating.
            if (item.getRating() != null && item.getRating().trim().length() > 0 && !item.getRating().trim().equals("0") && Float.parseFloat(item.getRating()) != 0) {

                // A single-character rating gets ".0" appended, so "4" shows as "4.0" while "4.5"
                // and "10" are shown unchanged.
                if(item.getRating().length() == 1) {

                    ratingText.setText(item.getRating() + ".0");

                }else{

                    ratingText.setText(item.getRating());

                }

                ratingText.setVisibility(View.VISIBLE);

                ratingLayout.setVisibility(View.VISIBLE);

            } else {

                ratingText.setVisibility(View.GONE);

                ratingLayout.setVisibility(View.GONE);

            }

        } catch (Exception ex) {

            ratingText.setVisibility(View.GONE);

            ratingLayout.setVisibility(View.GONE);

        }

        // setting the address line

        if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {

            descText.setText(item.getAddressLine());

        } else if (item.getAddress() != null && item.getAddress().trim().length() > 0) {

            descText.setText(item.getAddress());

        } else {

            // Clearing the text keeps a reused card from showing the previous item's address.
            descText.setText("");

        }

        // set the click

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Analytics failures are printed and swallowed so that the navigation below
                    // still runs.
                    AnalyticsTracker.getInstance().trackEvent("travelflt", "carousel_" + title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the exact action type "exturl" opens the redirection URL through openUrl;
                // every other value, including an empty one, goes to the deep-link handler with
                // the item and option data.
                if(item.getActionType().equals("exturl")){

                    HomepageHelper.openUrl(activity, item.getRedirectionUrl(), "ExampleApp");

                }else{

                    AnalyticsTracker.getInstance().openDeepLink(activity, item.getRedirectionUrl(), item, optionData);

                }
            }
        });

    }
}
