/*
 * Binds a carousel card that holds only an image: it loads the item's image into the card and
 * passes card taps, with the item and its adapter position, to the supplied click listener. The
 * other bind arguments play no part in what it shows or does.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * ViewHolder for plain image carousel cards. Clicks are forwarded to the click listener.
 */
public class ImageCardHolder extends CarouselViewHolder {
  private final ImageView imageView;
  private final CardView cardView;
  private int imageWidth, imageHeight;

  public ImageCardHolder(View view) {
    super(view);
    cardView = (CardView) view.findViewById(R.id.card_view);
    imageView = (ImageView) view.findViewById(com.peldelia.R.id.image);

    // Converts the fixed 165 x 140 dp image box to pixels; at density 2.0 this is 330 x 280 px.
    imageWidth = (int) (165 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imageHeight = (int) (140 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
  }

  @Override
  public void bind(
      final CarouselItem2 item,
      Activity activity,
      final int position,
      String sectionId,
      String trackingId,
      final CarouselClickListener listener,
      String referrer) {

    // Load the image using Glide
    if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
      DrawableRequestBuilder imageRequestBuilder =
          Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
      imageRequestBuilder.placeholder(R.drawable.ic_place_holder_new);
      imageRequestBuilder.dontAnimate();
      // Decodes straight to the precomputed pixel size rather than waiting for the view to be
      // measured.
      imageRequestBuilder.override(imageWidth, imageHeight);
      imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      imageRequestBuilder.listener(
          new RequestListener<String, GlideDrawable>() {

            // Returning false from both callbacks keeps Glide's default handling, so the image or
            // the error still lands in the view.
            @Override
            public boolean onException(
                Exception exc, String model, Target<GlideDrawable> target, boolean z) {
              return false;
            }

            @Override
            public boolean onResourceReady(
                GlideDrawable resource,
                String model,
                Target<GlideDrawable> target,
                boolean isFromMemoryCache,
                boolean z) {
              return false;
            }
          });
      imageRequestBuilder.into(imageView);
    } else {
      // A null or whitespace-only URL shows the placeholder through Glide, which replaces any
      // earlier request on this recycled view.
      Glide.with(VectorApp.getInstance())
          .load(R.drawable.ic_place_holder_new)
          .into(imageView);
    }

    // Forward card clicks to the listener
    cardView.setOnClickListener(
        new OnClickListener() {
          public void onClick(View view) {
            // With a null listener the tap does nothing; otherwise the position captured at bind
            // time is passed, not one read at click time.
            if (listener != null) {
              listener.onItemClick(item, position);
            }
          }
        });
  }
}
