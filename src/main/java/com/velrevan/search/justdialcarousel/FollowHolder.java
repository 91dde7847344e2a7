/*
 * Binds a carousel card that lets the user follow or unfollow an interest. It shows a circular
 * image, a title, and a follow button whose icon and label come from the item's action type. A
 * click sends a GET request through the app's Volley queue, and the response flips the item's
 * action type and redraws the button. An integer tag on the button container marks a request in
 * flight, and the boundItem field guards against updating views that have since been rebound to
 * another item. Each tag value blocks or allows further clicks in a fixed way.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder class for handling follow/following interest carousel items. Displays a circular image
 * with title and follow button, handles follow/unfollow API calls.
 */
public class FollowHolder extends CarouselViewHolder implements ResponseCallback {

  private final TextView titleView;
  private final RelativeLayout followContainer;
  private final ImageView imageView;
  private final TextView followTextView;

  private ProgressBar progressBar;
  private final AppCompatImageView followIcon;
  private int imageWidth, imageHeight, imagePadding;
  /**
   * Tag values stored on followContainer: loading blocks repeat clicks, while followed and error
   * both allow a new click; a null tag means no request has been made for the bound item.
   */
  private int loadingState = 1;
  private int followedState = 2;
  private int errorState = 3;
  private String requestTag = "INTEREST_FOLLOW_REQUEST_TAG";
  /** The item this holder currently shows. */
  private CarouselItem2 boundItem;

  public FollowHolder(View view) {
    super(view);
    this.imageView = (ImageView) view.findViewById(com.peldelia.R.id.image);
    this.titleView = (TextView) view.findViewById(R.id.name_text);
    this.followTextView = (TextView) view.findViewById(R.id.follow_text);
    this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
    this.followContainer = (RelativeLayout) view.findViewById(R.id.follow_container);
    this.followIcon = (AppCompatImageView) view.findViewById(R.id.follow_icon);

    CardView cardView = (CardView) view.findViewById(R.id.card_view);
    // Converts 125 x 100 dp to pixels for the image box and 2 dp for the ring padding; at density
    // 3.0 this is 375 x 300 px with 6 px padding.
    imageWidth = (int) (125 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imageHeight = (int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imagePadding = (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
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
      // Crops the image to a circle, inset by the computed padding, before it reaches the view.
      imageRequestBuilder.transform(new CircleTransform(VectorApp.getInstance(), imagePadding, 0));
      imageRequestBuilder.placeholder(R.drawable.ic_place_holder_new);
      imageRequestBuilder.override(imageWidth, imageHeight);
      imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      imageRequestBuilder.listener(
          new RequestListener<String, GlideDrawable>() {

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
                boolean b2) {
              return false;
            }
          });
      imageRequestBuilder.into(imageView);
    } else {
      Glide.with(VectorApp.getInstance())
          .load(R.drawable.ic_place_holder_new)
          .into(imageView);
    }

    if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
      this.titleView.setText(item.getNameLine());
    } else {
      this.titleView.setText(item.getName());
    }

    // The action type is compared case-insensitively, so "Following" set by the response handler
    // and "following" from the server both count as already followed; the call expects a non-null
    // action type.
    if (item.getActionType().equalsIgnoreCase("following")) {
      PrefKeys.setIconDrawable(
          VectorApp.getInstance(), followIcon, R.drawable.ic_follow_24dp);
      followIcon.setVisibility(View.VISIBLE);
      followTextView.setText(VectorApp.getInstance().getResources().getString(R.string.following));
    } else {
      PrefKeys.setIconDrawable(
          VectorApp.getInstance(), followIcon, R.drawable.ic_follow_disabled_24dp);
      followIcon.setVisibility(View.VISIBLE);
      followTextView.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
    }

    // The tag lives on the view, not the item, so it is cleared when this holder is rebound to a
    // different item.
    if (boundItem != item) {
      followContainer.setTag(null);
    }
    boundItem = item;
    // Rebinding the same item while its request is still pending keeps the spinner up instead of
    // showing a stale icon.
    if (followContainer.getTag() != null
        && ((int) followContainer.getTag()) == loadingState) {
      followIcon.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);

    } else {
      followIcon.setVisibility(View.VISIBLE);

      progressBar.setVisibility(View.GONE);
    }

    followContainer.setOnClickListener(
        new OnClickListener() {

          public void onClick(View view) {
            // A click only starts a request when no state is recorded or the last request finished
            // (followed or error); while the tag is loading, clicks are ignored, so at most one
            // click at a time is accepted per bound item.
            if (followContainer.getTag() == null) {
              followContainer.setTag(loadingState);
              followIcon.setVisibility(View.GONE);
              progressBar.setVisibility(View.VISIBLE);
              toggleFollow(item);

            } else if ((int) followContainer.getTag() != loadingState) {
              followContainer.setTag(loadingState);
              followIcon.setVisibility(View.GONE);
              progressBar.setVisibility(View.VISIBLE);
              toggleFollow(item);
            }
          }
        });
  }

  /** Sends the follow or unfollow request for the item. */
  private void toggleFollow(final CarouselItem2 item) {
    try {
      String url;
      String actionType = item.getActionType();
      // In the following state the request goes to the item's action URL; in any other state it
      // goes to the share URL.
      if (actionType.equalsIgnoreCase("following")) {
        url = item.getActionUrl();
      } else {
        url = item.getShareUrl();
      }

      // Method 0 is a Volley GET, and the null body means no JSON is sent.
      JsonObjectRequest stringRequest =
          new JsonObjectRequest(
              0,
              url,
              (JSONObject) null,
              new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                  try {
                    // The item's action type flips even if the holder has moved on, so the model
                    // stays correct the next time it is bound anywhere.
                    if (item.getActionType().equalsIgnoreCase("following")) {
                      item.setActionType("Follow");
                    } else {
                      item.setActionType("Following");
                    }
                    // When this holder now shows a different item, the views belong to that item
                    // and are left alone.
                    if (boundItem != item) {
                      return;
                    }
                    // Moving the tag off loading re-enables clicks for the next toggle.
                    followContainer.setTag(followedState);

                    if (item.getActionType().equalsIgnoreCase("following")) {
                      PrefKeys.setIconDrawable(
                          VectorApp.getInstance(),
                          followIcon,
                          R.drawable.ic_follow_24dp);
                      followIcon.setVisibility(View.VISIBLE);
                      followTextView.setText(
                          VectorApp.getInstance().getResources().getString(R.string.following));
                    } else {
                      PrefKeys.setIconDrawable(
                          VectorApp.getInstance(),
                          followIcon,
                          R.drawable.ic_follow_disabled_24dp);
                      followIcon.setVisibility(View.VISIBLE);
                      followTextView.setText(
                          VectorApp.getInstance().getResources().getString(R.string.follow));
                    }

                    progressBar.setVisibility(View.GONE);
                  } catch (Throwable e) {
                    e.printStackTrace();
                  }
                }
              },
              new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                  // The views are reset only while this item is still bound, but the error toast
                  // below is shown in every case.
                  if (boundItem == item) {
                    followContainer.setTag(errorState);
                    progressBar.setVisibility(View.GONE);
                    followIcon.setVisibility(View.VISIBLE);
                  }
                  PrefKeys.showToastLow(
                      VectorApp.getInstance(),
                      VectorApp.getInstance().getResources().getString(R.string.sww_msg));
                  String string = "sendFcmKeyToServer error message=" + error.getMessage();
                  error.printStackTrace();
                  error.getMessage();
                }
              }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
              return t();
            }

            /** Request headers. */
            public Map<String, String> t() throws AuthFailureError {
              Map<String, String> headers = new HashMap();
              // Each request carries a bearer token and a device-info header; if building the
              // device info throws, that header is left out and the request still goes.
              headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
              try {
                headers.put("di", PrefKeys.deviceInfoJson());
              } catch (Exception e) {
              }

              return headers;
            }
          };
      stringRequest.setRetryPolicy(VectorApp.longRetryPolicy);
      try {
        // Cancels any earlier request tagged for the same item id, then clears the whole queue
        // cache so the GET cannot be answered from a cached response.
        VectorApp.getInstance().cancelPendingRequests(requestTag + item.getItemId());
        VectorApp.getInstance().getRequestQueue().getCache().clear();
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Tagging by item id is what lets the cancel above find an older toggle for the same item.
      VectorApp.getInstance().addToRequestQueue(stringRequest, requestTag + item.getItemId());

    } catch (Exception e) {
    }
  }

  @Override
  public void onResponseSuccess(JSONObject jObject, String url, int decrypted)
      throws JSONException {}

  @Override
  public void onResponseFailure(String errorMessage) {}
}
