/*
 * Binds a news or video carousel card. It loads a large main image and an optional bitmap
 * thumbnail, and shows a subtitle from the review count only when one is present. A share bar
 * appears when a share URL exists, and a video icon appears when the item type is "video". A share
 * tap packs item fields into a CommentModel for the social share helper. A card tap opens an
 * external URL or a deep link, then logs a section tracking event.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.CommentModel;

import java.util.Locale;

/**
 * A holder class for handling news/video carousel items. Displays an image in a card layout with
 * optional title and subtitle text.
 */
public class NewsVideoHolder extends CarouselViewHolder {

  private final ImageView imageView;
  private final ImageView thumbnailView;
  private final TextView titleView;
  private final TextView subtitleView;
  private final CardView cardView;
  private AppCompatImageView videoIcon;
  private LinearLayout bottomLayout;

  private int imageWidth, imageHeight;

  public NewsVideoHolder(View view) {
    super(view);
    this.imageView = (ImageView) view.findViewById(com.peldelia.R.id.image);
    this.thumbnailView = (ImageView) view.findViewById(R.id.thumbnail_view);
    this.titleView = (TextView) view.findViewById(R.id.name_text);
    this.subtitleView = (TextView) view.findViewById(R.id.subtitle_text);
    this.cardView = (CardView) view.findViewById(R.id.card_view);
    this.videoIcon = (AppCompatImageView) view.findViewById(R.id.video_icon);
    this.bottomLayout = (LinearLayout) view.findViewById(R.id.status_layout);

    LinearLayout nameLayout =  (LinearLayout) view.findViewById(R.id.name_layout);
    // Converts the 318 x 216 dp main image box to pixels; at density 2.0 this is 636 x 432 px.
    imageWidth = (int) (318 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imageHeight = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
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

    if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
      DrawableRequestBuilder imageRequestBuilder =
          Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
      // While a real image loads, a different placeholder is shown than the one used when the item
      // has no image URL.
      imageRequestBuilder.placeholder(R.drawable.ic_rateus_review);
      imageRequestBuilder.override(imageWidth, imageHeight);
      imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      imageRequestBuilder.listener(
          new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(
                Exception exc,
                String model,
                Target<GlideDrawable> target,
                boolean z) {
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
      // With no usable URL, the generic placeholder is loaded through Glide so that it replaces
      // any request still pending on the recycled view.
      Glide.with(VectorApp.getInstance())
          .load(R.drawable.ic_place_holder_new)
          .into(imageView);
    }

    // Set title
    if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
      this.titleView.setText(item.getNameLine());
    } else {
      this.titleView.setText(item.getName());
    }

    try {
      // Set subtitle
      if (item.getReviewCount() != null && item.getReviewCount().trim().length() > 0) {
        // GONE, not just empty text, so a card without a review count does not reserve space for
        // the subtitle line.
        subtitleView.setText(item.getReviewCount());
        subtitleView.setVisibility(View.VISIBLE);

      } else {
        subtitleView.setText("");
        subtitleView.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
    // The share bar and its click handler exist only for items with a non-blank share URL;
    // otherwise the bar is hidden.
    if (item.getShareUrl() != null && item.getShareUrl().trim().length() > 0) {
      bottomLayout.setVisibility(View.VISIBLE);
      bottomLayout.setOnClickListener(
          new OnClickListener() {
            /** Called when a view has been clicked. */
            public void onClick(View view) {
              // Maps item fields onto the share model: the item id becomes the author name, and
              // the name fills both the text and the date. The address becomes the title, the type
              // the location, the image URL the author image, and the primary image the status.
              CommentModel commentModel = new CommentModel();
              commentModel.setAuthorName(item.getItemId());
              commentModel.setText(item.getName());
              commentModel.setTitle(item.getAddress());
              commentModel.setLocation(item.getType());
              commentModel.setDate(item.getName());
              commentModel.setAuthorImage(item.getImageUrl());
              commentModel.setStatus(item.getPrimaryImage());
              // Shares with an empty second argument, a "news" content type, no callback and 0 as
              // the numeric option.
              SocialCardBinder.getInstance()
                  .shareWithDefaultAppOrder(
                      activity,
                      item.getShareUrl(),
                      "",
                      item.getItemId(),
                      "news",
                      (SocialCallback) null,
                      0,
                      commentModel);
            }
          });
    } else {
      bottomLayout.setVisibility(View.GONE);
    }
    if (item.getPrimaryImage() != null && item.getPrimaryImage().trim().length() > 0) {
      // The primary image is loaded as a Bitmap into the thumbnail view and is not resized to the
      // main image box.
      BitmapRequestBuilder imageRequestBuilder =
          Glide.with(VectorApp.getInstance()).load(item.getPrimaryImage()).asBitmap();
      imageRequestBuilder.placeholder(R.drawable.ic_user_group_black);
      imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      imageRequestBuilder.listener(
          new RequestListener<String, Bitmap>() {

            @Override
            public boolean onResourceReady(
                Bitmap resource,
                String model,
                Target<Bitmap> target,
                boolean isFromMemoryCache,
                boolean b2) {
              // The thumbnail is made visible only once its bitmap is ready, so a failed load
              // leaves its visibility as it was.
              thumbnailView.setVisibility(View.VISIBLE);
              return false;
            }

            @Override
            public boolean onException(Exception exc, String model, Target<Bitmap> target, boolean b) {
              return false;
            }
          });
      imageRequestBuilder.into(thumbnailView);
    } else {
      // Hiding it here is what clears a thumbnail left visible by the item this holder showed
      // before.
      thumbnailView.setVisibility(View.GONE);
    }
    try {
      // The type is lower-cased with the device locale before matching, so "Video" and "VIDEO"
      // both show the icon; a null type hides it.
      if (item.getType() != null && item.getType().toLowerCase(Locale.getDefault()).equals("video")) {
        videoIcon.setVisibility(View.VISIBLE);
      } else {
        videoIcon.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
    // Set click listener for opening the external URL or deep link
    this.cardView.setOnClickListener(
        view -> {
          // Only "exturl" opens in the URL opener; any other action type, including null, goes
          // through the deep-link path with the referrer.
          if ("exturl".equals(item.getActionType())) {
            PrefKeys.openUrl2(activity, item.getActionUrl(), "Acme");
          } else {
            AnalyticsTracker.getInstance().openDeepLink(activity, item.getActionUrl(), item, referrer);
          }
          // Logs "carousel_" plus the tracking id under the section id only when both are
          // non-blank, and any exception here is swallowed.
          try {
            if (sectionId != null
                && sectionId.trim().length() > 0
                && trackingId != null
                && trackingId.trim().length() > 0) {
              String trackingForGA = "carousel_" + trackingId;
              AnalyticsTracker.getInstance().trackEvent(sectionId, trackingForGA);
            }
          } catch (Exception e) {
          }
        });
  }
}
