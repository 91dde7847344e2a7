/*
 * Binds one CarouselItem2 into a carousel card and wires its tap action. bind first chooses
 * between a banner and a card image layout by actionType, then fills distance, verified icon,
 * title, rating, address and the offer badge, each shown or hidden by whether its field is
 * non-blank. Images load through Glide with the application context, and a fixed drawable resource
 * is loaded when the item has no image URL. The tap listener routes by actionType to an in-app
 * detail load, an event page, an external URL or AnalyticsTracker.openActionUrl, then records at
 * most one analytics event chosen from bold, cartid and sectionName.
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
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;

import org.json.JSONObject;

public class RichCarouselHolder extends CarouselViewHolder {

    private final CardView cardView;
    private final ImageView bannerImage;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView ratingView;
    private final TextView addressView;
    private final TextView distanceView;
    private RelativeLayout badgeLayout;
    private TextView offerView;
    private ImageView iconView;
    private LinearLayout ratingLayout;
    private AppCompatImageView verifiedIcon;
    /**
     * Pixel size of the 120 by 180 dp card, computed once per holder and passed to Glide's
     * override.
     */
    private int cardWidth;
    private int cardHeight;


    public RichCarouselHolder(View itemView) {
        super(itemView);

        // bind sets text or visibility on these views for each item, because a recycled holder
        // still shows whatever the previous item left.
        cardView = itemView.findViewById(R.id.cardViewMain);
        imageView = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
        bannerImage = (ImageView) itemView.findViewById(R.id.banner_image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        ratingView = (TextView) itemView.findViewById(R.id.rating);
        addressView = (TextView) itemView.findViewById(R.id.address);
        badgeLayout = (RelativeLayout) itemView.findViewById(R.id.badgeLayout);
        offerView = itemView.findViewById(R.id.offer);
        iconView = itemView.findViewById(R.id.offer_image);
        verifiedIcon = (AppCompatImageView) itemView.findViewById(R.id.verfied_icon);
        ratingLayout = (LinearLayout) itemView.findViewById(R.id.rating_layout);
        distanceView = itemView.findViewById(R.id.distance);

        // The int cast truncates: density 2.0 gives 240 by 360 pixels, density 1.33 gives 159 by
        // 239.
        cardWidth = (int) (120 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        cardHeight = (int) (180 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, int position, final String cartid, final String sectionName, final CarouselClickListener listener, final String referrer) {
        // Only actionType exactly "product" takes the banner layout; null or any other value takes
        // the card layout in the else branch.
        if (item.getActionType() != null && item.getActionType().trim().length() > 0 && item.getActionType().equals("product")) {
            // The image view not used by this layout is set GONE so a recycled card never shows
            // both.
            imageView.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> mBuilder =
                        Glide
                                .with(VectorApp.getInstance())
                                .load(item.getImageUrl());
                mBuilder.fitCenter();
                mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, so Glide still applies its default handling and
                // sets the loaded image or the failure drawable itself.
                mBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                mBuilder.into(bannerImage);
            } else {
                // With no URL the fixed drawable is loaded, which replaces any image a recycled
                // holder was still showing.
                Glide.with(VectorApp.getInstance()).load(2131232743).into(bannerImage);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> mBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl());

                // The placeholder shows while loading; override requests a bitmap at the card's
                // pixel size and centerCrop fills it, cutting off whichever side overflows.
                mBuilder.placeholder(2131232743);
                mBuilder.override(cardWidth, cardHeight);
                // dontAnimate skips the crossfade so a recycled card switches image at once.
                mBuilder.dontAnimate();
                mBuilder.centerCrop();
                mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                mBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                mBuilder.into(imageView);
            } else {
                Glide.with(VectorApp.getInstance()).load(2131232743).into(imageView);
            }
        }

        try {
            // The distance view shows the bold text; null or blank hides it.
            if (item.getBold() != null && item.getBold().trim().length() > 0) {
                distanceView.setText(item.getBold());
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }


        try {
            // Only the exact string "1" shows the icon, so "true" or " 1" hide it.
            if (item.getVerified() != null && item.getVerified().equals("1")) {
                verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                verifiedIcon.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            verifiedIcon.setVisibility(View.GONE);
        }


        // nameLine wins when non-blank after trimming; otherwise name is used even when null,
        // which TextView shows as empty text.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleView.setText(item.getNameLine());
        } else {
            titleView.setText(item.getName());
        }


        try {
            // Rating is hidden when it is null, blank, "0", or parses to zero such as "0.0". A
            // non-numeric value throws in parseFloat, and the catch then hides both views.
            if (item.getRating() != null && item.getRating().trim().length() > 0 && !(item.getRating().trim().equals("0")) && !(Float.parseFloat(item.getRating()) == 0)) {
                // Only a one-character rating is padded: "4" becomes "4.0", while "4.5" or " 4"
                // (two characters) are shown as given.
                if (item.getRating().length() == 1) {
                    ratingView.setText(item.getRating() + ".0");
                } else {
                    ratingView.setText(item.getRating());
                }

                ratingView.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.VISIBLE);
            } else {
                ratingView.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ratingView.setVisibility(View.GONE);
            ratingLayout.setVisibility(View.GONE);
        }
        // Order is addressLine, then address, then empty text; the empty string clears an address
        // left by the previous item.
        if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {
            addressView.setText(item.getAddressLine());
        } else if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
            addressView.setText(item.getAddress());
        } else {
            addressView.setText("");
        }


        // The badge shows when offers or imageText is non-blank; inside it, the offer text and the
        // icon are shown or hidden independently.
        if ((item.getOffers() != null && item.getOffers().trim().length() > 0) || (item.getImageText() != null && item.getImageText().trim().length() > 0)) {
            badgeLayout.setVisibility(View.VISIBLE);
            if (item.getOffers() != null && item.getOffers().trim().length() > 0) {
                offerView.setVisibility(View.VISIBLE);
                offerView.setText(item.getOffers());
                try {
                    if (item.getOfferColor() != null && item.getOfferColor().trim().length() > 0) {
                        // Color.parseColor throws on a malformed value. The catch then applies
                        // the default color.
                        offerView.setTextColor(Color.parseColor(item.getOfferColor()));
                    } else {
                        offerView.setTextColor(Color.parseColor("#6d8396"));
                    }
                } catch (Exception ex) {
                    // Same default colour as the blank case, applied when parseColor rejects
                    // offerColor, such as "red1" or "#12".
                    offerView.setTextColor(Color.parseColor("#6d8396"));
                }

            } else {
                offerView.setVisibility(View.GONE);
            }

            if (item.getImageText() != null && item.getImageText().trim().length() > 0) {
                iconView.setVisibility(View.VISIBLE);

                // imageText is loaded as a URL decoded straight to a Bitmap; unlike the main
                // image, no placeholder or disk cache strategy is set here.
                BitmapRequestBuilder<String, Bitmap> mBuilder =
                        Glide
                                .with(VectorApp.getInstance())
                                .load(item.getImageText())
                                .asBitmap();
                mBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                mBuilder.into(iconView);

            } else {
                iconView.setVisibility(View.GONE);

            }
        } else {
            badgeLayout.setVisibility(View.GONE);

        }


        // The listener captures this bind's item, so each rebind replaces it and a tap acts on the
        // item currently shown.
        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String actionUrl = item.getActionUrl();
                // detail is handled in-app only on a MainActivity, which gets a JSON object
                // holding the item's name as value and itemId as id; on any other activity detail
                // falls through to openActionUrl.
                if (activity != null && activity instanceof MainActivity && item != null && item.getActionType() != null && item.getActionType().equals("detail")) {

                    JSONObject restraunt = new JSONObject();
                    try {
                        restraunt.put("value", item.getName());
                        restraunt.put("id", item.getItemId());
                        ((MainActivity) activity).loadFromJson(restraunt);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if ("eventdetail".equalsIgnoreCase(item.getActionType())) {
                    // The event id is the text after the last slash: "/events/city/4512" gives
                    // "4512", and since split drops trailing empty pieces, "/events/4512/" also
                    // gives "4512".
                    String[] eventIdArr = actionUrl.split("\\/");
                    JSONObject jsnSvObj = new JSONObject();
                    try {
                        MovieResultPageFragment movieResultPageFragment = new MovieResultPageFragment();
                        Bundle args = new Bundle();
                        args.putString("event_id", eventIdArr[eventIdArr.length - 1]);
                        // The fragment opens on the activity VectorApp reports as resumed rather
                        // than on the captured activity, with an empty JSON object.
                        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), movieResultPageFragment, args, "eventdetails", jsnSvObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // exturl opens through HomepageHelper.openUrl2; every remaining actionType,
                    // including null, goes to AnalyticsTracker.openActionUrl with the item and
                    // referrer.
                    if ("exturl".equals(item.getActionType())) {
                        HomepageHelper.openUrl2(activity, item.getActionUrl(), "Cityfinder");
                    } else {
                        AnalyticsTracker.getInstance().openActionUrl(activity, item.getActionUrl(), item, referrer);
                    }

                }

                // A non-blank bold wins and sends itemId under a fixed banner label; otherwise
                // cartid is the category when it and sectionName are both non-blank, so
                // sectionName "top" gives "carousel_top"; failing that a fixed category is used,
                // skipped when activity is null. Exceptions are swallowed so analytics never
                // breaks a tap.
                try {
                    if (item.getBold() != null && item.getBold().trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEventWithId("dtpg", "carousel_mobileadbanner",item.getItemId());
                    } else if (cartid != null && cartid.trim().length() > 0 && sectionName != null && sectionName.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(cartid, "carousel_" + sectionName);
                    } else {
                        if (activity != null) {
                            AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "carousel_" + sectionName);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
    }


}
