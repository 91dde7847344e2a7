/*
 * Binds one BusinessListing to a carousel card. It chooses between two image views based on the
 * action, loads images with Glide and fills the title, rating, address, offer subtitle, badge and
 * verified icon. It then installs a click listener that routes by action and records lead and
 * analytics events. View lookups and pixel sizes are computed once in the constructor. Because
 * bind runs again whenever the holder is reused, most branches set visibility both ways so that
 * state from an earlier listing does not linger.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CarouselCardHolder extends CarouselItemHolder {

  private final CardView cardView;
  private final ImageView placeholderImage;
  private final ImageView productImage;
  private final TextView titleText;
  private final TextView ratingText;
  private final TextView addressText;
  private RelativeLayout subtitleLayout;
  private TextView subtitleText;
  private ImageView logoImage;
  private LinearLayout ratingBar;
  private TextView badgeText;
  private AppCompatImageView verifiedIcon;
  /**
   * Target image size in pixels, derived from dp values at construction time.
   */
  private int imageWidth;
  private int imageHeight;


  public CarouselCardHolder(View itemView) {
    super(itemView);
    cardView = (CardView) itemView.findViewById(R.id.carouselCard);
    placeholderImage = (ImageView) itemView.findViewById(com.visa.R.id.image);
    productImage = (ImageView) itemView.findViewById(R.id.imageProduct);
    titleText = (TextView) itemView.findViewById(R.id.textViewTitle);
    ratingText = itemView.findViewById(R.id.ratingvalue_restaurant);
    addressText = itemView.findViewById(R.id.address_text);
    subtitleLayout = itemView.findViewById(R.id.infoLayout);
    subtitleText = itemView.findViewById(R.id.textViewSubtitle);
    logoImage=itemView.findViewById(R.id.imageLogo);
    verifiedIcon = itemView.findViewById(R.id.delete_text);
    ratingBar = itemView.findViewById(R.id.rating_icon_container);
    badgeText=itemView.findViewById(R.id.badgeText);
    // Converts dp to pixels and truncates. At a density of 2.0, 120 dp gives 240 px and 180 dp
    // gives 360 px.
    imageWidth = (int) (120 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    imageHeight = (int) (180 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
  }

  @Override
  public void bind(final BusinessListing listing, final Activity activity, final int position, String tagId, String sectorID, ItemClickListener clickListener,String redirectionUrl){

      // Only the exact, untrimmed string "product" matches; " product" or "Product" fall to the
      // other branch.
      if(listing.getAction()!=null && listing.getAction().trim().length()>0 && listing.getAction().equals("product")){
        // Hides the view the other branch uses, so a recycled card never shows both images.
        placeholderImage.setVisibility(View.GONE);
        productImage.setVisibility(View.VISIBLE);

        if(listing.getImageLink()!=null && listing.getImageLink().trim().length()>0)
        {

          DrawableRequestBuilder<String> thumbnailRequest = Glide
                  .with(VectorApp.getInstance()).load(listing.getImageLink()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
          // Both callbacks return false, meaning the listener does not consume the event. Glide
          // therefore still places the loaded image, or its failure drawable, on the target
          // itself.
          thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
              return false;
            }
          });

          thumbnailRequest.into(productImage);

        }else
        {
          // With no image link, the bundled placeholder drawable is shown instead.
          Glide.with(VectorApp.getInstance()).load(R.drawable.newlistingplaceholder)
                  .into(productImage);

        }
      }else
      {
        placeholderImage.setVisibility(View.VISIBLE);
        productImage.setVisibility(View.GONE);
        if(listing.getImageLink()!=null && listing.getImageLink().trim().length()>0)
        {
          // Unlike the product branch, this request chain also receives the placeholder drawable
          // and the imageWidth by imageHeight size computed in the constructor.
          DrawableRequestBuilder<String> thumbnailRequest = Glide
                  .with(VectorApp.getInstance()).load(listing.getImageLink()).placeholder(R.drawable.newlistingplaceholder).override(imageWidth,imageHeight).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL);
          thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
              return false;
            }
          });

          thumbnailRequest.into(placeholderImage);

        }else
        {
          Glide.with(VectorApp.getInstance()).load(R.drawable.newlistingplaceholder).into(placeholderImage);
        }
      }


      // Any exception here is ignored, leaving the badge's earlier visibility in place.
      try
      {
          if(listing.getBold()!=null && listing.getBold().trim().length()>0)
          {
            badgeText.setText(listing.getBold());
            badgeText.setVisibility(View.VISIBLE);
          }else
            badgeText.setVisibility(View.GONE);

      }catch (Exception e)
      {
      }

      try
      {
        // Only the exact string "1" counts as verified. A failure during the check also hides the
        // icon.
        if(listing.getVerified()!=null && listing.getVerified().equals("1"))
          verifiedIcon.setVisibility(View.VISIBLE);
        else
          verifiedIcon.setVisibility(View.GONE);
      }catch (Exception e)
      {
        verifiedIcon.setVisibility(View.GONE);
      }



      // nameLine wins whenever it has non-whitespace text; otherwise the raw name is shown.
      if(listing.getNameLine()!=null && listing.getNameLine().trim().length()>0)
      {
        titleText.setText(listing.getNameLine());
      }else
      {
        titleText.setText(listing.getName());
      }

    try {

      // The rating shows only if it is non-blank, is not "0" and parses to a non-zero number.
      // "0.0" passes the string checks but parses to 0, so it is hidden. Text that is not a number
      // throws NumberFormatException, which is caught and hides both views.
      if(listing.getRating()!=null && listing.getRating().trim().length()>0 &&
              !listing.getRating().trim().equals("0") && Float.parseFloat(listing.getRating())!= 0) {
        // The length check is on the untrimmed text, so "4" becomes "4.0" while "4.5" is shown as
        // it is.
        if (listing.getRating().length()== 1) {
          ratingText.setText(listing.getRating() + ".0");
        } else {
          ratingText.setText(listing.getRating());
        }
        ratingText.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
      } else {
        ratingText.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      ratingText.setVisibility(View.GONE);
      ratingBar.setVisibility(View.GONE);
    }



    // The address falls back from addressLine to address to an empty string, so the text is always
    // overwritten.
    if(listing.getAddressLine()!=null && listing.getAddressLine().trim().length()>0)
    {
      addressText.setText(listing.getAddressLine());
    }else if(listing.getAddress()!=null && listing.getAddress().trim().length()>0)
    {
      addressText.setText(listing.getAddress());
    }else
    {
      addressText.setText("");
    }

      // The subtitle row appears when either the offer text or the logo value is non-blank; its
      // two parts are then shown or hidden separately.
      if((listing.getOffers()!=null && listing.getOffers().trim().length()>0)
        || (listing.getImageText()!=null && listing.getImageText().trim().length()>0))
    {
        subtitleLayout.setVisibility(View.VISIBLE);

        if(listing.getOffers()!=null && listing.getOffers().trim().length()>0) {

            subtitleText.setVisibility(View.VISIBLE);

            subtitleText.setText(listing.getOffers());

            try
            {
                // A blank offerColor uses the fixed default "#6d8396". An unparseable colour
                // throws and is ignored, leaving the previous text colour.
                if(listing.getOfferColor()!=null && listing.getOfferColor().trim().length()>0)
                {
                    subtitleText.setTextColor(Color.parseColor(listing.getOfferColor()));
                }else
                    subtitleText.setTextColor(Color.parseColor("#6d8396"));
            }catch (Exception e){

            }
        }else
            subtitleText.setVisibility(View.GONE);

        // imageText is used as the model of a bitmap request into the logo view.
        if(listing.getImageText()!=null && listing.getImageText().trim().length()>0) {
            logoImage.setVisibility(View.VISIBLE);

            BitmapRequestBuilder<String, Bitmap> thumbRequest = Glide.with(VectorApp.getInstance()).load(listing.getImageText()).asBitmap();

            thumbRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            thumbRequest.into(logoImage);

          }else
              logoImage.setVisibility(View.GONE);


      }else
          subtitleLayout.setVisibility(View.GONE);


      // The click handler runs lead tracking, then navigation, then analytics, each mostly in its
      // own try block, so a failure in one step does not stop the later ones.
      cardView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Used only by the "eventdetail" branch, where it is split to find the event id.
            String jsonString = listing.getActionUrl();

              try
              {
                  // Leads are recorded only for "detail" listings whose extraE and extraF are both
                  // non-blank. A NamedValue is first posted on the default EventBus. The tracker's
                  // extraD and dataCity are then set before sendCarouselClick is called with the
                  // listing fields and the card position.
                  if(listing!=null && listing.getAction()!=null && listing.getAction().equals("detail")) {

                      if(listing.getExtraE()!=null && listing.getExtraE().trim().length()>0) {

                          if (listing.getExtraF()!=null && listing.getExtraF().trim().length()>0) {
                              try {
                                  EventBus.getDefault().post(new NamedValue("carousel_More Sellers"));
                              } catch (Exception e)
                              {
                              }

                              LeadsTracker tracker = LeadsTracker.getInstance();
                              tracker.setExtraD(listing.getExtraD());
                              tracker.setDataCity(listing.getDataCity());
                              tracker.sendLeadClick(listing.getExtraF(), listing.getExtraE(), listing.getCity(), listing.getExtraA(), listing.getExtraB(), listing.getPaidStatus(), listing.getListingId(), listing.getName(), listing.getDataSource(), listing.getExtraC(), position);
                          }
                      }
                  }
              }catch (Exception e)
              {
              }

                      // A "detail" tap inside MainActivity becomes a map-marker click, with JSON
                      // of the form {"value": name, "id": listingId}. Outside MainActivity,
                      // "detail" is not matched by the later checks and goes to openTrackedLink.
                      if (activity != null && activity instanceof MainActivity && listing != null && listing.getAction()!=null && listing.getAction().equals("detail")) {
                              JSONObject json = new JSONObject();
                              try {

                                  AppLogger2.logMessage("sam here map click ");
                                  json.put("value",listing.getName());
                                  json.put("id",listing.getListingId());
                                  ((MainActivity) activity).onMapMarkerClick(json);

                                  AppLogger2.logMessage("sam here map click1 ");
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                      }else if ("eventdetail".equalsIgnoreCase(listing.getAction())) {
                          // The event id is the last element after splitting on "/". Java's split
                          // drops trailing empty strings, so "a/events/42/" still yields "42".
                          String es[] = jsonString.split("\\/");
                          // An empty JSONObject is passed as the post data when the event screen
                          // is opened.
                          JSONObject postData = new JSONObject();

                          try {
                              MovieResultPageFragment eventForm = new MovieResultPageFragment();
                              Bundle args = new Bundle();
                              args.putString("event_id", es[es.length - 1]);
                              // The fragment opens on the foreground activity that VectorApp
                              // returns, not on the activity passed to bind.
                              VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(), eventForm, args, "eventdetails", postData);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }else
                      {
                          // Only the exact lowercase "exturl" opens the URL directly, with the
                          // label "Localfinder". Every other action goes through openTrackedLink
                          // with HomepageUtils.fallbackUrl.
                          if ("exturl".equals(listing.getAction())) {
                              HomepageUtils.openUrl(activity,   listing.getActionUrl(), "Localfinder");
                          }else {
                              AnalyticsTracker.getInstance().openTrackedLink(activity, listing.getActionUrl(), listing, HomepageUtils.fallbackUrl);
                          }
                      }

                // Analytics follows a fixed precedence. A non-blank badge reports a click under
                // "dtlpg" and "carousel_mobileadbanner". Otherwise, when tagId and sectorID are
                // both non-blank, the event is tagId with "carousel_" plus sectorID. Failing that,
                // if activity is not null, the event is "restaurant_filter" with the same suffix.
                try {
                    if (listing.getBold() != null && listing.getBold().trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackClick("dtlpg", "carousel_mobileadbanner", listing.getListingId());
                    } else {
                        if(tagId!=null && tagId.trim().length()>0 && sectorID!=null && sectorID.trim().length()>0) {
                            AnalyticsTracker.getInstance().trackEvent(tagId, "carousel_"+sectorID);
                        }
                        else {
                            if (activity != null)
                                AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "carousel_"+sectorID);
                        }
                    }
                }catch (Exception e)
                {
                }
          }
      });

  }



}
