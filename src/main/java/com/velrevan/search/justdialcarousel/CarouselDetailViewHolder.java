/*
 * Binds one BusinessListing into a carousel tile that shows an image, a title, an optional rating
 * badge and an optional address line. The constructor looks up the views by id once. bind fills
 * each view from the model and hides the badge and subtitle containers when their data is blank.
 * It then installs a click listener on the root layout that captures the model, host, section and
 * tag. A tap records a fixed event, routes on the action string to an in-app search, an external
 * URL or the generic action opener, and then records an event keyed by section and tag.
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
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CarouselDetailViewHolder extends CarouselItemHolder {

    RelativeLayout rootLayout;
    TextView titleView;
    ImageView imageView;
    /**
     * The badge and subtitle each have a container and a text view. The container's visibility is
     * toggled, and only the text view receives text.
     */
    RelativeLayout badgeLayout;
    TextView badgeText;
    TextView subtitleView;
    RelativeLayout subtitleLayout;

    public CarouselDetailViewHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.three_title_text_layout);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.img);
        badgeLayout = itemView.findViewById(R.id.badge_layout);
        badgeText = itemView.findViewById(R.id.badge);
        subtitleView = itemView.findViewById(R.id.sub_title);
        subtitleLayout = itemView.findViewById(R.id.sub_title_text_layout);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {

        try {
            // A blank or null link loads the transparent drawable, so every bind replaces the
            // image the view held before.
            if (model.getImageLink() != null && model.getImageLink().trim().length() > 0) {

                DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                        .load(model.getImageLink());
                // No override size is set on this request, so Glide takes the decode size from the
                // target view. DiskCacheStrategy.ALL caches both the source and the transformed
                // result.
                glideRequest.placeholder(R.drawable.transparent_shape_rect)
                        .centerCrop().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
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

            // The name line is used when it has non-blank text; otherwise the plain name is set,
            // even if it is null.
            if (model.getNameLine() != null && model.getNameLine().trim().length() > 0) {
                titleView.setText(model.getNameLine());
            } else {
                titleView.setText(model.getName());
            }

            // The rating text is shown exactly as received, e.g. "4.2", and also "0", whenever it
            // is non-blank. Otherwise the whole badge layout becomes GONE so it takes no space.
            // Visibility is set in both branches, so the result never depends on an earlier bind.
            if (model.getRating() != null && model.getRating().trim().length() > 0) {
                badgeLayout.setVisibility(View.VISIBLE);
                badgeText.setText(model.getRating());
            } else {
                badgeLayout.setVisibility(View.GONE);
            }

            // The address is handled the same way: non-blank text shows the subtitle layout, and a
            // null or blank address hides it completely.
            if (model.getAddress() != null && model.getAddress().trim().length() > 0) {
                subtitleLayout.setVisibility(View.VISIBLE);
                subtitleView.setText(model.getAddress());
            } else {
                subtitleLayout.setVisibility(View.GONE);
            }

            // The listener is rebuilt on each bind and runs after bind returns, outside the
            // surrounding try.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("sfdtpg","SF_FeaturedIn");
                    model.getActionUrl();
                    DebugLog.log("Kiran","Featured in carousel link 2 : "+model.getActionUrl() +" "+model.getAction());
                    // The search page opens only for a MainActivity host with the action
                    // "productresult"; a different host with that action goes to openActionUrl.
                    if (host instanceof MainActivity &&  "productresult".equals(model.getAction())) {
                        JSONObject searchData = null;
                        try {
                            // The JSON carries SEARCH from the header data and N_CATID from the
                            // listing id. A JSONException is printed and the page is not opened.
                            searchData = new JSONObject();
                            searchData.put("SEARCH", model.getHeaderData());
                            searchData.put("N_CATID", model.getListingId());
                            ((MainActivity) host).showSearchPage(searchData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if("exturl".equals(model.getAction())) {
                        HomepageUtils.openUrl(host, model.getActionUrl(), "Brightpages");
                    } else {
                        // Any other action, including "productresult" from a non-MainActivity
                        // host, goes with the model and HomepageUtils.fallbackUrl to
                        // openActionUrl.
                        HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                    }

                    try {
                        // Sent only when section and tag are both non-blank; the event name is
                        // "carousel_" plus the tag. Errors are ignored because navigation has
                        // already been triggered.
                        if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                        }
                    } catch (Exception es) {
                    }
                }
            });

        } catch (Exception e) {
            // On failure the views keep whatever this bind set before the exception, and the root
            // keeps any click listener it had earlier.
            e.printStackTrace();
        }
    }
}
