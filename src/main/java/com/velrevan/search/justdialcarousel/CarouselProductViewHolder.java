/*
 * Binds one BusinessListing into a small product tile with a rounded-corner image, a title and a
 * subtitle. The constructor looks up the views and converts an 83×62 dp image size and a 2 dp
 * corner radius into pixels. bind loads the image with that transform, chooses the title and
 * subtitle text, and sets a click listener on the root layout. A tap routes on the action to an
 * external URL or the generic opener, then logs a section/tag event.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velrevan.search.resultpage.RoundedCornersTransform;

public class CarouselProductViewHolder extends CarouselItemHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private RelativeLayout rootLayout;
    /**
     * These are pixel values derived from dp at construction time, e.g. at density 3.0 they are
     * 249×186 with a radius of 6.
     */
    private int imageWidth, imageHeight, cornerRadius;

    public CarouselProductViewHolder(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.image);
        titleView = (TextView) v.findViewById(R.id.text);
        subtitleView = (TextView) v.findViewById(R.id.address);
        rootLayout = (RelativeLayout) v.findViewById(R.id.main);
        imageWidth = (int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        cornerRadius = (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {
        // A blank or null link loads the transparent drawable, so the previous image never stays
        // in the view.
        if (model.getImageLink() != null && model.getImageLink().trim().length() > 0) {

            DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance()).load(model.getImageLink());
            // A RoundedCornersTransform built with cornerRadius and 0 goes to the builder's
            // transform call. The transparent drawable goes to placeholder, the decode is capped at
            // imageWidth × imageHeight, and all cache variants are stored on disk.
            glideRequest
                    .transform(new RoundedCornersTransform(VectorApp.getInstance(), cornerRadius, 0))
                    .placeholder(R.drawable.transparent_shape_rect)
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                // Both callbacks return false so Glide's own target handling runs.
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

        // The subtitle prefers the address line, then the address, then empty text. All three
        // branches set VISIBLE, so even an empty subtitle keeps its space in the layout.
        if (model.getAddressLine() != null && model.getAddressLine().trim().length() > 0) {
            subtitleView.setText(model.getAddressLine());
            subtitleView.setVisibility(View.VISIBLE);
        } else if (model.getAddress() != null && model.getAddress().trim().length() > 0) {
            subtitleView.setText(model.getAddress());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setText("");
            subtitleView.setVisibility(View.VISIBLE);
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read once for the external branch. The generic opener reads it again,
                // together with the model and HomepageUtils.fallbackUrl.
                String actionUrl = model.getActionUrl();
                if ("exturl".equals(model.getAction())) {
                    HomepageUtils.openUrl(host, actionUrl, "Brightpages");
                } else {
                    HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                }
                try {
                    // Logged only when section and tag are both non-blank, as "carousel_" plus the
                    // tag. Exceptions are swallowed after navigation has been started.
                    if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                    }
                } catch (Exception es) {
                }
            }
        });
    }
}
