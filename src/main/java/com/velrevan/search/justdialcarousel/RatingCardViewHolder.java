/*
 * Binds a card that shows an image, a title and a rating turned into a percentage, and sets a tap
 * handler. The rating is read as a float out of 5 and turned into a whole percentage. It is hidden
 * when it is blank, "0", "0.0", not positive, or not a number. On a tap, plus signs are removed
 * from the action URL for "exturl" items, while other items pass the unchanged URL to trackClick,
 * and a section event follows.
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
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

public class RatingCardViewHolder extends CarouselViewHolder {

    private final CardView cardView;
    private final ImageView imageView;
    private final TextView titleText;
    /**
     * This is the text view that shows the percentage, inside percentLayout, which is hidden
     * whenever no positive rating can be shown.
     */
    private final TextView percentText;
    private final LinearLayout percentLayout;

    private int imageWidth;
    private int imageHeight;

    public RatingCardViewHolder(View itemView) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.imageCardView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleText = (TextView) itemView.findViewById(R.id.titleText);
        percentText = (TextView) itemView.findViewById(R.id.percentText);
        percentLayout = (LinearLayout) itemView.findViewById(R.id.percentLayout);
        // The image is 105 by 139 dp converted to pixels; for example, density 2.0 gives 210 by
        // 278.
        imageWidth = (int) ((105) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
        imageHeight = (int) ((139) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, final int position,
                     final String vendorId, final String sectionId, final CarouselClickListener listener, String referrer) {
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            DrawableRequestBuilder<String> requestBuilder =
                    Glide
                            .with(VectorApp.getInstance())
                            .load(item.getImageUrl());
            // This request sets no dontAnimate, so Glide's default transition applies when the
            // image arrives.
            requestBuilder.placeholder(R.drawable.place_holder_jd);
            requestBuilder.override(imageWidth, imageHeight);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide keeps its default handling.
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                 boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.into(imageView);
        } else {
            // The placeholder is loaded through Glide to replace any earlier request on this
            // reused view.
            Glide
                    .with(VectorApp.getInstance())
                    .load(R.drawable.place_holder_jd)
                    .into(imageView);
        }

        // The title prefers a non-blank name line and otherwise uses the plain name.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleText.setText(item.getNameLine());
        } else {
            titleText.setText(item.getName());
        }

        try {
            // The rating is out of 5 and is shown as a percentage
            if (item.getRating() != null && item.getRating().trim().length() > 0 && !item.getRating().equals("0") && !item.getRating().equalsIgnoreCase("0.0")) {
                // For example, "4.3" gives 4.3 * 100 / 5 = 86, shown as "86%", and "4.33" gives
                // 86.6, which the int cast truncates to "86%".
                float y = Float.parseFloat(item.getRating()) * 100 / 5;
                // Zero forms that the string checks miss, such as "0.00", and negative values such
                // as "-1" are hidden here.
                if (Float.parseFloat(item.getRating()) > 0) {
                    percentLayout.setVisibility(View.VISIBLE);
                    percentText.setText(String.valueOf((int) y) + "%");
                } else {
                    percentLayout.setVisibility(View.GONE);
                }
            } else {
                percentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Text that is not a number, such as "N/A", makes parseFloat throw a
            // NumberFormatException, and the row is then hidden.
            e.printStackTrace();
            percentLayout.setVisibility(View.GONE);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // replaceAll takes a regular expression, so the plus sign is escaped to match it
                // literally; for example, "a+b" becomes "ab".
                String deeplink = item.getActionUrl().replaceAll("\\+", "");

                if ("exturl".equals(item.getActionType())) {
                    HomepageHelper.openUrl2(activity, deeplink, "Local Finder");
                } else {
                    // trackClick receives the original URL with any plus signs still in it; the
                    // stripped form is used only for "exturl".
                    AnalyticsTracker.getInstance().trackClick(activity, item.getActionUrl(), item, referrer);
                }

                try {
                    // The section event is logged only when both ids are non-blank.
                    if (vendorId != null && vendorId.trim().length() > 0) {
                        if (sectionId != null && sectionId.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent(vendorId, "carousel_" + sectionId);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
