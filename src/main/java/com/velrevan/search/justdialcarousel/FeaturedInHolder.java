/*
 * Binds one "featured in" carousel card: it loads the item's image into the card, fills the title
 * and subtitle from fallback chains of item fields, and sets a click handler that picks a
 * destination. The click first logs a fixed analytics event. It then either hands a search to
 * MainActivity in place, opens an external URL, or opens a deep link, and finally logs a
 * section-level tracking event. Every view reference is found once in the constructor, and each
 * later bind overwrites the image, both texts and the click listener.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewHolder for Featured In carousel cards. Displays an image card with name and address text.
 */
public class FeaturedInHolder extends CarouselViewHolder {

  private final CardView cardView;
  private final ImageView imageView;
  private final TextView titleView;
  private final TextView subtitleView;
  private int imageWidth;
  private int imageHeight;

  public FeaturedInHolder(View view) {
    super(view);
    cardView = (CardView) view.findViewById(R.id.card_view);
    imageView = (ImageView) view.findViewById(com.peldelia.R.id.image);
    titleView = (TextView) view.findViewById(R.id.name_text);
    subtitleView = (TextView) view.findViewById(R.id.address_text);

    // Converts the fixed 147 x 110 dp image box to pixels once per holder, truncating toward zero;
    // at density 2.0 this gives 294 x 220 px, and at 1.5 gives 220 x 165 px.
    imageWidth = (int) (147 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imageHeight = (int) (110 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
  }

  @Override
  public void bind(
      final CarouselItem2 item,
      final Activity activity,
      final int position,
      final String sectionId,
      String trackingId,
      final CarouselClickListener listener,
      final String referrer) {

    // A URL that is null or only whitespace skips the network load and shows the placeholder
    // drawable instead.
    if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
      DrawableRequestBuilder imageRequestBuilder =
          Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
      imageRequestBuilder.placeholder(R.drawable.ic_place_holder_new);
      imageRequestBuilder.dontAnimate();
      // Decodes to the precomputed pixel box rather than the view's measured size, so the load can
      // start before layout.
      imageRequestBuilder.override(imageWidth, imageHeight);
      imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      // Both callbacks return false, so Glide still applies its default handling and puts the
      // loaded image or the error into the view.
      imageRequestBuilder.listener(
          new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(
                Exception exc, String model, Target<GlideDrawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(
                GlideDrawable resource,
                String model,
                Target<GlideDrawable> target,
                boolean isFromMemoryCache,
                boolean b2) {
              return false;
            }
          });
      imageRequestBuilder.into(imageView);
    } else {
      // The placeholder is loaded through Glide as well, so it replaces any image request still
      // pending on this recycled view.
      Glide.with(VectorApp.getInstance())
          .load(R.drawable.ic_place_holder_new)
          .into(imageView);
    }

    // Prefers the display name line; a blank or whitespace-only name line falls back to the raw
    // name.
    if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
      this.titleView.setText(item.getNameLine());
    } else {
      this.titleView.setText(item.getName());
    }

    if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {
      this.subtitleView.setText(item.getAddressLine());
    } else {
      if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
        this.subtitleView.setText(item.getAddress());
      } else {
        // Clearing the text stops a recycled holder from showing the previous item's address.
        this.subtitleView.setText("");
      }
    }

    this.cardView.setOnClickListener(
        new OnClickListener() {
          public void onClick(View view) {
            // Logged on every click, before any branch is taken, so it is recorded even if the
            // navigation below throws.
            AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_FeaturedIn");
            item.getActionUrl();
            String trackingName = item.getActionType();
            SpeechLogger.logWarning(
                "Kiran", "Featured in carousel link 3 : " + item.getActionUrl() + " " + trackingName);

            // "productresult" is handled in place only inside MainActivity. From any other
            // activity it falls through to the deep-link branch. A null action type also goes
            // there.
            if ((activity instanceof MainActivity) && "productresult".equals(item.getActionType())) {
              try {
                // Packs the header data under "SEARCH" and the item id under "N_CATID" into the
                // object that MainActivity's search handler reads.
                JSONObject searchData = new JSONObject();
                searchData.put("SEARCH", item.getHeaderData());
                searchData.put("N_CATID", item.getItemId());

                ((MainActivity) activity).handleSearchIntent(searchData);
              } catch (JSONException e2) {
                // A JSON failure only prints the trace; no navigation happens on this click, but
                // the tracking block below still runs.
                e2.printStackTrace();
              }
            } else if ("exturl".equals(item.getActionType())) {
              PrefKeys.openUrl2(activity, item.getActionUrl(), "Acme");
            } else {
              // Any action type other than the two matched above, including null, goes to the
              // deep-link opener along with the referrer.
              AnalyticsTracker.getInstance().openDeepLink(activity, item.getActionUrl(), item, referrer);
            }
            // The section event fires only when both ids are non-blank; for example, trackingId
            // "12" logs "carousel_12" under sectionId, and any exception here is swallowed so
            // tracking cannot break the click.
            try {
              if (sectionId != null
                  && sectionId.trim().length() > 0
                  && trackingId != null
                  && trackingId.trim().length() > 0) {
                String trackingForGA = "carousel_" + trackingId;
                AnalyticsTracker.getInstance().trackEvent(sectionId, trackingForGA);
              }
            } catch (Exception e1) {
            }
          }
        });
  }
}
