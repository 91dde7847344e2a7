/*
 * Binds one BusinessListing into a wide banner card with an image, a title and a subtitle. The
 * constructor looks up the views and converts a 340×85 dp image size into pixels. bind loads the
 * image or the transparent drawable, fills the title and subtitle from the model's fallbacks, and
 * sets a click listener on the card. A tap routes on the action to an external URL or the generic
 * opener, then logs a section/tag event.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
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

public class CarouselCardViewHolder extends CarouselItemHolder {

    private final TextView titleView;
    private final TextView subtitleView;
    private final CardView cardView;
    private final ImageView imageView;
    /**
     * Pixel size for the image decode, 340×85 dp times the density, e.g. 680×170 at density 2.0.
     */
    private int imageWidth, imageHeight;

    public CarouselCardViewHolder(View view) {
        super(view);
        TextView textView = view.findViewById(R.id.name);
        titleView = view.findViewById(R.id.text);
        subtitleView = view.findViewById(R.id.label);
        cardView = view.findViewById(R.id.cv);
        imageView = view.findViewById(R.id.image);
        imageWidth = (int) (340 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (85 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {

        // A null or blank link loads the transparent drawable so the card never keeps an earlier
        // image.
        if (model.getImageLink() != null && model.getImageLink().trim().length() > 0) {

            DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance()).load(model.getImageLink());
            // The transparent drawable id goes to placeholder, and the decode is limited to
            // imageWidth × imageHeight with all variants cached on disk. Both listener callbacks
            // return false, leaving Glide's default target handling in place.
            glideRequest.placeholder(R.drawable.transparent_shape_rect).override(imageWidth, imageHeight)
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

        // The subtitle falls back from the address line to the address and then to empty text.
        // Visibility is never changed here, so the label always stays in the layout.
        if (model.getAddressLine() != null && model.getAddressLine().trim().length() > 0) {
            subtitleView.setText(model.getAddressLine());
        } else if (model.getAddress() != null && model.getAddress().trim().length() > 0) {
            subtitleView.setText(model.getAddress());
        } else {
            subtitleView.setText("");
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external branch uses this local copy of the URL, and the generic opener
                // reads it again along with the model and HomepageUtils.fallbackUrl.
                String actionUrl = model.getActionUrl();
                if ("exturl".equals(model.getAction())) {
                    HomepageUtils.openUrl(host, actionUrl, "Brightpages");
                } else {
                    HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                }
                try {
                    // Sent only when section and tag are both non-blank; the event name is
                    // "carousel_" plus the tag, and errors are ignored.
                    if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                    }
                } catch (Exception es) {
                }
            }
        });
    }
}
