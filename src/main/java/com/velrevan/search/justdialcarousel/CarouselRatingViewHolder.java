/*
 * Binds one BusinessListing into a portrait card with an image, a title and a rating shown as a
 * percentage. The constructor looks up the views and computes a 105×139 dp image size in pixels.
 * bind loads the image, picks the title, converts a rating out of 5 into a whole percentage or
 * hides the rating row, and sets a click listener on the card. A tap opens the listing's URL and
 * then records an analytics event.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;

public class CarouselRatingViewHolder extends CarouselItemHolder {

    private final CardView cardView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView ratingText;
    private final LinearLayout ratingLayout;
    /**
     * Pixel size for the image decode, 105 dp wide and 139 dp tall times the density, e.g. 210×278
     * at density 2.0.
     */
    private int imageWidth, imageHeight;

    public CarouselRatingViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.cv);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        ratingText = (TextView) itemView.findViewById(R.id.rating_txt);
        ratingLayout = (LinearLayout) itemView.findViewById(R.id.rating_layout);
        imageWidth = (int) (105 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (139 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {

        // There is no try around the image and title steps in this holder, so an exception there
        // propagates to whoever calls bind.
        if (model.getImageLink() != null && model.getImageLink().trim().length() > 0) {

            DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance()).load(model.getImageLink());
            // The transparent drawable id goes to the X call, the decode is limited to imageWidth
            // × imageHeight, and all cache variants are kept on disk.
            glideRequest
                    .placeholder(R.drawable.transparent_shape_rect)
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.transparent_shape_rect).into(imageView);
        }
        // The name line is used when it is non-blank; otherwise the plain name is set.
        if (model.getNameLine() != null && model.getNameLine().trim().length() > 0) {
            titleView.setText(model.getNameLine());
        } else {
            titleView.setText(model.getName());
        }

        try {
            // The rating row is shown only for a non-blank string that is not "0" or "0.0" and
            // parses to more than zero. A string like "0.00" passes the text checks but fails the
            // numeric one, and "-1" is hidden as well. Text that is not a number makes parseFloat
            // throw, and the catch below hides the row.
            if (model.getRating() != null && model.getRating().trim().length() > 0 && !model.getRating().equals("0") && !model.getRating().equalsIgnoreCase("0.0") && Float.parseFloat(model.getRating()) > 0) {

                // rating out of 5 shown as a percentage
                float percentage = (Float.parseFloat(model.getRating()) * 100 / 5);
                ratingLayout.setVisibility(View.VISIBLE);
                // The cast truncates, e.g. "4.3" gives 86.0 and shows "86%", and "3.9" gives 78%.
                // Values above 5 are not capped, so "6" shows "120%".
                ratingText.setText(String.valueOf((int) percentage) + "%");
            } else {
                ratingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Hiding the row here keeps a parse failure from leaving a percentage visible from an
            // earlier bind.
            ratingLayout.setVisibility(View.GONE);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All '+' characters are removed for the external-URL branch only, e.g. "a+b"
                // becomes "ab". The generic opener below receives the URL unchanged.
                String actionUrl = model.getActionUrl().replaceAll("\\+", "");
                if ("exturl".equals(model.getAction())) {
                    HomepageUtils.openUrl(host, actionUrl, "Brightpages");
                } else {
                    HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                }
                try {
                    // Sent only when both section and tag are non-blank, under the name
                    // "carousel_" plus the tag. Tracking errors are swallowed.
                    if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                    }
                } catch (Exception es) {
                }
            }
        });
    }
}
