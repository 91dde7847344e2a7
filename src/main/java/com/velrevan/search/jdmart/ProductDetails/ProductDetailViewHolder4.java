/*
 * Binds a seller card on a product detail screen inside a RecyclerView. bindItem is the entry
 * point: it either shows a nested list of other sellers or calls bindDetails to fill one seller's
 * name, area, rating badge, highlights, attributes, badges, payment logo, tag and call button from
 * a ResultPageData and the ProductDetailAdapterModel. bindDetails also sets click listeners that
 * log analytics, send lead events and open other screens: maps navigation, a catalogue enquiry
 * fragment, a more-from-seller result list, a UPI payment activity, or a follow action handled by
 * the fragment. Several handlers cast the activity to ProductDetailActivity to read searchId,
 * searchReferral and hasCallButton, so the holder expects to live in that activity. Fields such as
 * isFollowing and imageLoaded persist when the same holder is rebound.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.ColorRangeRating;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultImage;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageFragment2;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SellerInfoModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * ViewHolder for one seller section. It holds view references found once in the constructor, plus
 * a little per-holder state (isFollowing, imageLoaded, ratingColors) that survives when
 * RecyclerView reuses it for another bind.
 */
public class ProductDetailViewHolder4 extends RecyclerView.ViewHolder {
    private TextView areaText, ratingText,ratingCountText, badgeText, noRatingText;
    private TextView followButton;
    private ImageView sellerImage;
    private AppCompatImageView topBadgeImage;
    private ImageView bottomBadgeImage;
    private LinearLayout ratingLayout, badgeLayout;
    private LinearLayout sellerInfoLayout;
    private TextView sellerNameText;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Rebuilt at the start of every bindDetails call. Its color list is indexed by the integer
     * part of the seller rating.
     */
    private AllReviewData ratingColors;
    private RelativeLayout moreFromSellerLayout, catalogueLayout;
    private TextView moreFromSellerText,viewMoreButton;
    private AppCompatImageView logoImage, noRatingIcon, tagImage;
    private RecyclerView moreSellerList;
    private RelativeLayout moreSellerContainer, expandableSection;
    private LinearLayout infoContainer, attributeContainer, ratingBadgeLayout, callButton;
    /**
     * Mirrors the follow label. It is set from the model's follow flag on each bind and flipped by
     * the follow button listener, which reads it to choose between follow and unfollow.
     */
    private boolean isFollowing = false;
    private TextView tagText;
    /**
     * Set once the seller thumbnail has been requested. Nothing in this class resets it to false,
     * so later binds of the same holder skip both the thumbnail load and the placeholder load.
     */
    private boolean imageLoaded=false;
    /**
     * Looks up child views once per holder so that binds only set content and visibility. The
     * inflated layout must contain every id kept in a field, because the bind methods call these
     * views without null checks.
     */
    public ProductDetailViewHolder4(@NonNull View itemView) {
        super(itemView);
        TextView info = itemView.findViewById(R.id.info);
        sellerNameText = itemView.findViewById(R.id.sellerNameText);
        areaText = itemView.findViewById(R.id.areaText);
        ratingText = itemView.findViewById(R.id.ratingText);
        ratingCountText = itemView.findViewById(R.id.ratingCountText);
        badgeText = itemView.findViewById(R.id.badgeText);
        followButton = itemView.findViewById(R.id.followButton);
        TextView offerText = itemView.findViewById(R.id.offerText);
        sellerImage = itemView.findViewById(R.id.sellerImage);
        AppCompatImageView star = itemView.findViewById(R.id.star);
        topBadgeImage = itemView.findViewById(R.id.topBadgeImage);
        bottomBadgeImage = itemView.findViewById(R.id.bottomBadgeImage);
        ratingLayout = itemView.findViewById(R.id.ratingLayout);
        badgeLayout = itemView.findViewById(R.id.badgeLayout);
        sellerInfoLayout = itemView.findViewById(R.id.sellerInfoLayout);
        RelativeLayout imageLayout = itemView.findViewById(R.id.imageLayout);
        LinearLayout buttonsLayout = itemView.findViewById(R.id.buttons_layout);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
        moreFromSellerLayout = itemView.findViewById(R.id.moreFromSellerLayout);
        moreFromSellerText = itemView.findViewById(R.id.moreFromSellerText);
        catalogueLayout = itemView.findViewById(R.id.catalogueLayout);
        logoImage = itemView.findViewById(R.id.logo_image);
        moreSellerList = itemView.findViewById(R.id.more_seller_list);
        moreSellerContainer = itemView.findViewById(R.id.more_seller_container);
        infoContainer = itemView.findViewById(R.id.info_container);
        attributeContainer = itemView.findViewById(R.id.attribute_container);
        viewMoreButton = itemView.findViewById(R.id.view_more_button);
        expandableSection = itemView.findViewById(R.id.expandable_section);
        tagImage = itemView.findViewById(R.id.tagImage);
        tagText = itemView.findViewById(R.id.tag_text);
        callButton = itemView.findViewById(R.id.call_button);
        ratingBadgeLayout = itemView.findViewById(R.id.ratingBadgeLayout);
        noRatingText = itemView.findViewById(R.id.noRatingText);
        AppCompatImageView rating = itemView.findViewById(R.id.rating);
        noRatingIcon = itemView.findViewById(R.id.noRatingIcon);
    }

    /**
     * Fills the seller card. A model with a non-empty name gets the full bind and hides the
     * shimmer; otherwise the shimmer stays as a loading state. The tag and call button are bound
     * in both cases. Most steps sit in their own try so one bad field does not stop the rest, and
     * the outer catch only logs.
     */
    private void bindDetails(ResultPageData model, Activity activity, ProductDetailFragment2 fragment, ProductDetailAdapterModel productModel, String city, String area) {
        try
        {
            ratingColors = createRatingColors();
            sellerInfoLayout.setVisibility(View.VISIBLE);
            if(model != null && model.getName()!=null && model.getName().length()>0)
            {
                hideShimmer();
                // Badge icons and text come from the attributes sub-model; bindBadges does nothing
                // when that model is null.
                bindBadges(model.getAttrData());
                // Sponsored listings show the display name instead of the plain name. The
                // verified-tick step below makes the same choice and overwrites this text when it
                // applies.
                if(model.isSponsored()){
                    sellerNameText.setText(model.getDisplayName());
                }else{
                    sellerNameText.setText(model.getName());
                }
                areaText.setText(model.getArea());
                try
                {
                    // The address becomes tappable only for a real business id. A null, empty or
                    // "0" id leaves the area text without a listener from this bind.
                    if(model.getBusinessId()!=null && !model.getBusinessId().isEmpty() && !model.getBusinessId().equals("0"))
                    {
                        areaText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Posts a page/action pair on the EventBus for any subscriber.
                                    // Failures are ignored so navigation still proceeds.
                                    EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "address_map"));
                                } catch (Exception e) {
                                }
                                try {
                                    // First tries turn-by-turn navigation in the Google Maps app,
                                    // building the destination from getImageUrl() and
                                    // getLongitude() joined by a comma. Pinning the package makes
                                    // startActivity throw when that app is missing, which sends
                                    // control to the fallback below.
                                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + model.getImageUrl() + "," + model.getLongitude());
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mapIntent.setPackage("com.google.android.apps.maps");
                                    activity.startActivity(mapIntent);
                                } catch (Exception exception) {
                                    // Fallback path. On API 23 and later, when neither coarse nor
                                    // fine location is granted, it only asks for fine location
                                    // (request code 2) and does not navigate on this tap;
                                    // otherwise it opens the in-app map screen.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                            ContextCompat.checkSelfPermission(VectorApp.getInstance(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(VectorApp.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                                    } else {
                                        // The in-app map screen receives the same two model values
                                        // parsed as doubles, plus the seller name and a drive
                                        // route type. parseDouble needs numeric strings for both
                                        // values.
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        intent.putExtra("destLat", Double.parseDouble(model.getImageUrl()));
                                        intent.putExtra("destLon", Double.parseDouble(model.getLongitude()));
                                        intent.putExtra("destName", model.getName());
                                        intent.putExtra("routeType", "routeDrive");
                                        intent.putExtra("FRM_DETAILS_PAGE", true);
                                        VectorApp.getInstance().setActive(true);
                                        // Started for a result with request code 110, so the
                                        // hosting activity can tell this result apart in
                                        // onActivityResult. VectorApp is marked active just before
                                        // the launch.
                                        activity.startActivityForResult(intent, 110);
                                        activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                                    }
                                }
                            }
                        });
                    }
                }catch (Exception ignored){}
                // Only the exact flag "1" (any case) adds the tick; any other non-blank value
                // leaves the plain name set above.
                if(model!=null && model.getVerifiedFlag()!=null && model.getVerifiedFlag().trim().length()>0){
                    if(model.getVerifiedFlag().equalsIgnoreCase("1"))
                    {
                        String nameText;
                        if(model.isSponsored()){
                            nameText=" "+model.getDisplayName();
                        }
                        else {
                            nameText=" "+model.getName();
                        }
                        ImageSpan imageSpan = new ImageSpan(activity, R.drawable.tick);
                        // Example: the name "Acme" gives nameText " Acme", and " " + nameText is "
                        // Acme". The ImageSpan replaces character 0 with the tick drawable,
                        // leaving one space between the tick and the name.
                        SpannableString ss = new SpannableString(" "+nameText);
                        ss.setSpan(imageSpan, 0, 1, 0);
                        sellerNameText.setText(ss);
                    }
                }
                try {
                    // The no-rating state is chosen only when both the total rating count and the
                    // review count are null, blank or "0". If either has a value, the else branch
                    // shows the count label.
                    if ((model.getTotalRating() == null || model.getTotalRating().trim().length() <= 0 || model.getTotalRating().equalsIgnoreCase("0")) && (model.getReviewCount() == null || model.getReviewCount().trim().length() <= 0 || model.getReviewCount().equalsIgnoreCase("0"))) {
                        ratingLayout.setVisibility(View.VISIBLE);
                        ratingText.setVisibility(View.VISIBLE);
                        // Shows a dash with the no-rating icon and text. The colored badge is
                        // hidden and its background is swapped to the neutral drawable.
                        ratingText.setText("-");
                        ratingCountText.setVisibility(View.GONE);
                        ratingBadgeLayout.setVisibility(View.GONE);
                        noRatingIcon.setVisibility(View.VISIBLE);
                        ratingBadgeLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.no_rating_bg));
                        noRatingText.setVisibility(View.VISIBLE);

                    } else {
                        ratingLayout.setVisibility(View.VISIBLE);
                        // The count label prefers a total rating other than "0" and falls back to
                        // the review count, and exactly "1" gets the singular form. For example,
                        // "1" gives "1 Rating" and "27" gives "27 Ratings". If the total is blank
                        // and the review count is null, trim throws and the outer catch shows the
                        // no-rating state.
                        if (model.getTotalRating() != null && model.getTotalRating().trim().length() > 0 && !model.getTotalRating().equalsIgnoreCase("0")) {
                            if (model.getTotalRating().equalsIgnoreCase("1")) {
                                ratingCountText.setText(model.getTotalRating() + " Rating");
                            } else {
                                ratingCountText.setText(model.getTotalRating() + " Ratings");
                            }
                        } else if (model.getReviewCount().trim().length() > 0) {
                            if (model.getReviewCount().equalsIgnoreCase("1")) {
                                ratingCountText.setText(model.getReviewCount() + " Rating");
                            } else {
                                ratingCountText.setText(model.getReviewCount() + " Ratings");
                            }
                        }
                        ratingCountText.setVisibility(View.VISIBLE);

                        // The rating value itself decides the badge. A null, blank, "0" or "0.0"
                        // rating shows the no-rating icon and text, while the count set above
                        // stays visible.
                        if(model.getRating()==null || model.getRating().trim().length()<=0 ||(model.getRating().equalsIgnoreCase("0.0") || model.getRating().equalsIgnoreCase("0")) ){
                            ratingBadgeLayout.setVisibility(View.GONE);
                            noRatingIcon.setVisibility(View.VISIBLE);
                            ratingBadgeLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.no_rating_bg));
                            noRatingText.setVisibility(View.VISIBLE);
                        }
                        else{
                            noRatingText.setVisibility(View.GONE);
                            ratingBadgeLayout.setVisibility(View.VISIBLE);
                            noRatingIcon.setVisibility(View.GONE);
                            ratingText.setText(model.getRating());
                            ratingBadgeLayout.setVisibility(View.VISIBLE);
                            try{
                                // Parsing normalises the text through Float, so "4" is shown as
                                // "4.0". A non-positive value hides the badge, and unparsable text
                                // throws into the catch below, leaving the raw text set just
                                // above.
                                Float floatVal = Float.parseFloat(model.getRating());
                                if (floatVal > 0) {
                                    String myString = String.valueOf(floatVal);
                                    ratingText.setText(myString);
                                } else
                                {
                                    ratingBadgeLayout.setVisibility(View.GONE);
                                }

                                // Tints the badge's existing background, so that background must
                                // be a GradientDrawable. The integer part of the rating picks the
                                // color index: 3.8 becomes 3 (the fourth entry), 0.5 becomes 0
                                // (the first), and 5.0 or more is capped at index 4.
                                GradientDrawable gradientDrawable = (GradientDrawable) ratingBadgeLayout.getBackground();
                                int ratingValue=(int)Float.parseFloat(model.getRating());
                                AppLogger2.logMessage("rating=>"+model.getRating());
                                if(ratingValue<5){
                                    AppLogger2.logMessage("color code=>"+ratingColors.getClrRange().get(ratingValue).getClrCode());
                                    gradientDrawable.setColor(Color.parseColor(ratingColors.getClrRange().get(ratingValue).getClrCode()));
                                }
                                else {
                                    AppLogger2.logMessage("color code=>"+ratingColors.getClrRange().get(4).getClrCode());
                                    gradientDrawable.setColor(Color.parseColor(ratingColors.getClrRange().get(4).getClrCode()));

                                }
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }


                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception in the rating block falls back to the same no-rating display
                    // used when both counts are empty.
                    ratingLayout.setVisibility(View.VISIBLE);
                    ratingText.setVisibility(View.VISIBLE);
                    ratingText.setText("-");
                    ratingCountText.setVisibility(View.GONE);
                    ratingBadgeLayout.setVisibility(View.GONE);
                    noRatingIcon.setVisibility(View.VISIBLE);
                    ratingBadgeLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.no_rating_bg));
                    noRatingText.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
                // Highlights and seller attributes are rebuilt only when present. When absent,
                // their containers and the view-more button keep whatever state they had before
                // this bind.
                if (model.getHighlights() != null && model.getHighlights().size() > 0) {
                    bindInfoList(activity, model);
                }
                if (model.getSellerInfoList() != null && model.getSellerInfoList().size() > 0) {
                    bindAttributes(model.getSellerInfoList(),activity);
                    viewMoreButton.setVisibility(View.VISIBLE);
                }
                // The listener is set even when no seller info exists. Each tap sends a lead event
                // and expands or collapses the expandable section.
                viewMoreButton.setOnClickListener(v -> toggleSellerInfo(city,area,activity,productModel,v));
                // Tapping the catalogue row first records analytics and a lead, then opens the
                // seller enquiry screen. The return in the nested catch runs only if printing the
                // stack trace itself throws, so an analytics failure still lets the enquiry open.
                catalogueLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //analytics
                            Bundle eventVales = new Bundle();
                            eventVales.putString("page_type", DeepLinkRouter.b2bPdpSource);
                            eventVales.putString("cta_name", "vendor");
                            eventVales.putString("product_name", productModel.getProductName());//product name
                            eventVales.putString("seller_name", model.getName());
                            AppLogger2.logMessage("Firebase Click:: Description::" + eventVales);
                            AnalyticsEvents.trackEvent("pid_page_interaction", eventVales);
                            // Reads searchId and searchReferral from the hosting activity, so this
                            // cast needs a ProductDetailActivity. A failure lands in the catch
                            // below and skips only the tracking.
                            LeadsTracker.resetAndGet().sendB2bLeadCall("vendor", DeepLinkRouter.b2bPdpSource, city, area, ((ProductDetailActivity)activity).searchId,
                                    "", "", ((ProductDetailActivity)activity).searchReferral, 0,productModel.getProductDetailModel().getCommonEventData());

                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "vendorcatalogue");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ignored)
                            {
                                ignored.printStackTrace();
                                return;
                            }

                        }
                        try {
                            try {
                                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "listing"));
                            } catch (Exception e) {

                            }
                            // The pid comes from the adapter model; all other enquiry data comes
                            // from the seller model.
                            openSellerEnquiry(model, activity, productModel.getPid());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
                // Sponsored sellers never load their thumbnail and get the placeholder instead.
                // The rounded scale and high priority apply only to the real thumbnail.
                if(model.getThumbnailUrl()!=null && model.getThumbnailUrl().length()>0 && !imageLoaded && !model.isSponsored()) {
                    imageLoaded = true;
                    ImageLoader.getInstance().loadImageWithDefaultListener(sellerImage, model.getThumbnailUrl(), 0, 1, ImageLoader.SCALE_ROUNDED, R.drawable.dummy_logo,Priority.HIGH);
                }
                else if(!imageLoaded)
                    Glide.with(VectorApp.getInstance()).load(R.drawable.dummy_logo).into(sellerImage);
                try {
                    // Shows the more-from-this-seller row only for non-blank text. Its listener
                    // logs analytics and opens a result list seeded with city, area, the product
                    // display name and the product id, plus the fragment's image or video banner
                    // image when one exists.
                    if (model != null && model.getMoreSellerText() != null && model.getMoreSellerText().trim().length() > 0) {
                        moreFromSellerLayout.setVisibility(View.VISIBLE);
                        moreFromSellerText.setText(model.getMoreSellerText());
                        moreFromSellerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //analytics
                                Bundle eventVales = new Bundle();
                                eventVales.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                eventVales.putString("cta_name", "more_from_this_seller");
                                eventVales.putString("product_name", productModel.getProductName());//product name
                                eventVales.putString("seller_name", model.getName());
                                AppLogger2.logMessage("Firebase Click:: More from this seller::" + eventVales);
                                AnalyticsEvents.trackEvent("pid_page_interaction", eventVales);
                                try {
                                    ResultPageFragment2 resultFragment = new ResultPageFragment2();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("click", false);
                                    bundle.putString("CITY", city != null && city.trim().length() > 0 ? city : "");
                                    bundle.putString("AREA", area != null && area.trim().length() > 0 ? area : "");
                                    bundle.putString("SPCALL", "");
                                    bundle.putString("STYPE", "");
                                    bundle.putString("SEARCH", productModel != null && productModel.getProductDetailModel() != null && productModel.getProductDetailModel().getDisplayname() != null ? productModel.getProductDetailModel().getDisplayname() : "");
                                    bundle.putString("pid", productModel != null && productModel.getProductDetailModel() != null && productModel.getProductDetailModel().getId() != null ? productModel.getProductDetailModel().getId() : "");
                                    // The fragment's image url takes precedence over the video
                                    // banner image, and only the banner path sets isVideo. When
                                    // neither exists, no img_url is passed.
                                    if (fragment != null && fragment.cachedCity != null && fragment.cachedCity.trim().length() > 0) {
                                        bundle.putString("img_url", fragment.cachedCity);
                                    }
                                    else if(fragment!=null && fragment.videoBanner !=null && fragment.videoBanner.getImageurl()!=null &&
                                            fragment.videoBanner.getImageurl().trim().length()>0){
                                        bundle.putString("img_url", fragment.videoBanner.getImageurl());
                                        bundle.putBoolean("isVideo", true);
                                    }
                                    VectorApp.getInstance().openFragmentScreen(activity, resultFragment, bundle, DeepLinkRouter.moreSellerFragmentTag, new JSONObject());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        moreFromSellerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                try {
                    // The follow button is hidden here, yet its label, state and listener are
                    // still prepared from the model's follow flag, where only "1" means following.
                    followButton.setVisibility(View.GONE);
                    if ("1".equals(model.getFollowFlag())) {
                        isFollowing = true;
                        followButton.setText("Following");
                    } else {
                        isFollowing = false;
                        followButton.setText("Follow");
                    }
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The label and isFollowing flip only for users with a complete
                                // profile. onFollowClick is still called in every case while the
                                // activity is not finishing, and followSource is updated only on
                                // the complete-profile path.
                                if (HomepageUtils.isUserProfileComplete()) {
                                    if (isFollowing) {
                                        try {
                                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "unfollow");
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception fi) {
                                                fi.printStackTrace();
                                                return;
                                            }
                                        }
                                        followButton.setText("Follow");
                                        // followSource on the fragment records the chosen action
                                        // before onFollowClick runs.
                                        fragment.followSearchType = "unfollow_vendor";
                                        isFollowing = false;
                                    } else {
                                        try {
                                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "follow");
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception fi) {
                                                fi.printStackTrace();
                                                return;
                                            }
                                        }
                                        followButton.setText("Following");
                                        fragment.followSearchType = "follow_vendor";
                                        isFollowing = true;
                                    }
                                }
                                if (activity != null && !activity.isFinishing()) {
                                    fragment.onFollowClick(followButton);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Same condition as the block above. setOnClickListener keeps one listener per
                    // view, so this one replaces the earlier handler. Taps then open the result
                    // list with the product name and pid from the adapter model, without the
                    // analytics or image extras.
                    if (model != null && model.getMoreSellerText() != null && model.getMoreSellerText().trim().length() > 0) {
                        moreFromSellerLayout.setVisibility(View.VISIBLE);
                        moreFromSellerText.setText(model.getMoreSellerText());
                        moreFromSellerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // This local fragment shadows the fragment parameter inside
                                    // this handler.
                                    ResultPageFragment2 fragment = new ResultPageFragment2();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("click", false);
                                    bundle.putString("CITY", city != null && city.trim().length() > 0 ? city : "");
                                    bundle.putString("AREA", area != null && area.trim().length() > 0 ? area : "");
                                    bundle.putString("SPCALL", "");
                                    bundle.putString("STYPE", "");
                                    bundle.putString("SEARCH", productModel != null && productModel.getProductName() != null ? productModel.getProductName() : "");
                                    bundle.putString("pid", productModel != null && productModel.getPid() != null ? productModel.getPid() : "");
                                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, DeepLinkRouter.moreSellerFragmentTag, new JSONObject());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        moreFromSellerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                try {
                    // The payment logo appears only when the model carries a redirection url;
                    // otherwise the logo view is left as it was.
                    bindPaymentLogo(model, logoImage, activity);
                } catch (Exception e) {

                }
            }
            else
            {
                // Without a usable name, the card stays in its loading state. The tag and call
                // button below are still bound.
                showShimmer();
            }
            try
            {
                bindTag(productModel, activity);
                try{
                    // Call button visibility depends only on the hosting activity's hasCallButton
                    // flag, not on whether this seller has any numbers.
                    if(activity instanceof ProductDetailActivity && ((ProductDetailActivity)activity).hasCallButton){
                        callButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        callButton.setVisibility(View.GONE);
                    }
                }catch (Exception e)
                {

                }
                // On tap, sends a call_vendor lead, then opens the activity's call list only when
                // the seller model has one. Both casts assume ProductDetailActivity, and any
                // failure is only logged.
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            LeadsTracker.resetAndGet().sendB2bLeadCall("call_vendor", DeepLinkRouter.b2bPdpSource, city, area, ((ProductDetailActivity)activity).searchId,
                                    "", "", ((ProductDetailActivity)activity).searchReferral, 0,productModel.getProductDetailModel().getCommonEventData());
                            if(model!=null && model.getCallList()!=null){
                                AppLogger2.logMessage("model array=>"+new Gson().toJson(model));
                                AppLogger2.logMessage("model array an=>"+new Gson().toJson(model.getCallList()));
                                ((ProductDetailActivity)activity).openCallList(model.getCallList(),activity,model.getCityName(),model.getTitle(),model.getName(),model.getProductCode(),model.getCatalogId(),
                                        city,area,false,"call");
                            }
                        }
                        catch (Exception exception)
                        {
                            AppLogger2.logMessage("Call click Exception=>"+exception.getMessage());
                        }
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills up to three badge slots from the attributes model: an image from getIconUrl, a second
     * image from getHeaderText, and text from getSubtitle. Each slot shows or hides on its own.
     * badgeLayout is only ever made visible here, never hidden, so it stays shown from an earlier
     * bind even if all slots are empty.
     */
    private void bindBadges(SearchPageModel model) {
        if (model != null) {
            try {
                if (model.getIconUrl() != null && model.getIconUrl().trim().length() > 0) {

                    topBadgeImage.setVisibility(View.VISIBLE);
                    badgeLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(topBadgeImage, model.getIconUrl(), 0, 0, ImageLoader.SCALE_NONE, 0,Priority.HIGH);
                } else {
                    topBadgeImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                topBadgeImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try {
                if (model.getHeaderText() != null && model.getHeaderText().trim().length() > 0) {
                    bottomBadgeImage.setVisibility(View.VISIBLE);
                    badgeLayout.setVisibility(View.VISIBLE);
                    // getHeaderText is passed to the image loader as an image url.
                    ImageLoader.getInstance().loadImageWithDefaultListener(bottomBadgeImage, model.getHeaderText(), 0, 0, ImageLoader.SCALE_NONE, 0,Priority.HIGH);
                } else {
                    bottomBadgeImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                bottomBadgeImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try {
                if (model.getSubtitle() != null && model.getSubtitle().trim().length() > 0) {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeLayout.setVisibility(View.VISIBLE);
                    badgeText.setText(model.getSubtitle());
                } else {
                    badgeText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                badgeText.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row per highlight into infoContainer, removing old rows first. A null or empty
     * list hides the container and returns. A single builder is reused across rows and cleared
     * after each one.
     */
    private void bindInfoList(Activity activity, @NonNull ResultPageData model) {
        if(model.getHighlights() != null && model.getHighlights().size()>=1)
        {
            JdMartUtils.logInfo("info list=>"+new Gson().toJson(model.getHighlights())+" "+model.getName());
        }
        else {
            infoContainer.setVisibility(View.GONE);
            return;
        }
        try {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            textBuilder.clear();
            infoContainer.removeAllViews();
            for(int reviewNumber = 0; reviewNumber < model.getHighlights().size(); ++reviewNumber) {
                // Rows are inflated without a parent, so the root layout params of the row layout
                // are not applied. addView then gives each row the container's default params.
                View v = LayoutInflater.from(activity).inflate(R.layout.layout_rating_single, null);
                TextView textView = v.findViewById(R.id.info_text);
                ImageView icon = v.findViewById(R.id.info_icon);
                TextView subInfo = v.findViewById(R.id.sub_info_text);
                // The tag text gets a trailing space so the description follows it. It is sized to
                // 12dp converted to pixels (density 2.0 gives 24 px) and given FontSpan(13), plus
                // an optional color parsed from getTagTextColor. An unparsable color throws and
                // ends the whole loop through the catch.
                if (model.getHighlights().get(reviewNumber).getTagText() != null && model.getHighlights().get(reviewNumber).getTagText().trim().length() > 0) {
                    Spannable custText = new SpannableString(model.getHighlights().get(reviewNumber).getTagText() + " ");

                    custText.setSpan(new AbsoluteSizeSpan((int) (12 * (VectorApp.getInstance().getResources().getDisplayMetrics()).density)), 0, custText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    custText.setSpan(new FontSpan(13), 0, custText.length(), 0);
                    if (model.getHighlights().get(reviewNumber).getTagTextColor() != null && model.getHighlights().get(reviewNumber).getTagTextColor().trim().length() > 0) {
                        custText.setSpan(new ForegroundColorSpan(Color.parseColor(model.getHighlights().get(reviewNumber).getTagTextColor())), 0, custText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textBuilder.append(custText);
                }
                // Three layouts are possible. With both tag and description, they are joined in
                // the main text with tappable links, limited to two lines with an ellipsis. A
                // description alone goes to the secondary text and hides the main one. Otherwise
                // the main text shows whatever the builder holds: the tag alone, or nothing.
                if (model.getHighlights().get(reviewNumber).getTagText() != null && model.getHighlights().get(reviewNumber).getTagText().trim().length() > 0 && model.getHighlights().get(reviewNumber).getDesc() != null && model.getHighlights().get(reviewNumber).getDesc().trim().length() > 0) {
                    // The description is parsed as HTML, so its markup renders, and
                    // LinkMovementMethod makes links in it tappable.
                    Spannable desc = new SpannableString(Html.fromHtml(model.getHighlights().get(reviewNumber).getDesc()));
                    desc.setSpan(new AbsoluteSizeSpan((int) (12 * (VectorApp.getInstance().getResources().getDisplayMetrics()).density)), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setSpan(new FontSpan(13), 0, desc.length(), 0);
                    textBuilder.append(desc);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(textBuilder, TextView.BufferType.SPANNABLE);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    subInfo.setVisibility(View.GONE);
                } else if (model.getHighlights().get(reviewNumber).getDesc() != null && model.getHighlights().get(reviewNumber).getDesc().trim().length() > 0) {
                    subInfo.setText(model.getHighlights().get(reviewNumber).getDesc());
                    subInfo.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(textBuilder, TextView.BufferType.SPANNABLE);
                    textView.setVisibility(View.VISIBLE);
                    subInfo.setVisibility(View.GONE);
                }
                // Clearing here keeps each row's text separate; without it, tag and description
                // text would pile up across rows.
                textBuilder.clear();
                // The icon is loaded only when present; otherwise the inflated row keeps the
                // layout's default icon.
                if (model.getHighlights().get(reviewNumber).getIcon() != null && model.getHighlights().get(reviewNumber).getIcon().trim().length() > 0) {
                    ImageLoader.getInstance().loadImageOrGif(icon, model.getHighlights().get(reviewNumber).getIcon(), 0, 0, ImageLoader.SCALE_ROUNDED, 0,Priority.NORMAL);
                }
                // Visibility is set inside the loop. Because the list has at least one entry, the
                // container is shown once any row is added.
                infoContainer.addView(v);
                infoContainer.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            JdMartUtils.logInfo("Exception=>"+e.getMessage());
        }
    }

    /**
     * Shows the payment logo and makes it open the UPI flow only when a redirection url exists. A
     * blank image url falls back to the bundled default logo. When the condition fails, nothing
     * changes, so visibility and listener from a previous bind remain.
     */
    private void bindPaymentLogo(ResultPageData model, AppCompatImageView image, Activity activity) {
        if (model != null && model.getResultImage()!=null && model.getResultImage().getRedirectionUrl() != null && model.getResultImage().getRedirectionUrl().trim().length() > 0) {
            if (model.getResultImage().getImageUrl() != null && model.getResultImage().getImageUrl().trim().length() > 0) {
                ImageLoader.getInstance().loadImageWithDefaultListener(image, model.getResultImage().getImageUrl(), 0, 0, ImageLoader.SCALE_NONE, 0,Priority.HIGH);
            } else {
                image.setImageResource(R.drawable.jdpay_default_android);
            }
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUpiLink(model.getResultImage(), model.getResultImage().getRedirectionUrl(), activity,model);
                }
            });
        }
    }


    /**
     * The link argument is replaced by the image's own redirection url, so the passed value is
     * never used directly. Records analytics and an EventBus event, then starts UpiDeepLinking
     * with the url, an internal-launch flag, the seller thumbnail when present, and a jdpay flag.
     */
    private void openUpiLink(ResultImage resultImage, String link, Activity activity,ResultPageData modelData) {
        if (resultImage.getRedirectionUrl() != null && resultImage.getRedirectionUrl().length() > 0) {
            link = resultImage.getRedirectionUrl();
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put(AnalyticsTracker.pageKey, "b2bcatalogue");
                params.put(AnalyticsTracker.sourceKey, "jdpay");
                AnalyticsTracker.getInstance().trackWithParams(params);//b2bcatalogue jdpay
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "jdpayescrow"));
            } catch (Exception e) {
            }
            if (link != null && link.length() > 0) {
                Intent upi = new Intent(activity, UpiDeepLinking.class);
                upi.putExtra("url", link);
                upi.putExtra("frmlaunchinternal", true);
                try {
                    if (modelData.getThumbnailUrl() != null && modelData.getThumbnailUrl().trim().length() > 0) {
                        upi.putExtra("comppic", modelData.getThumbnailUrl());
                    }
                } catch (Exception e) {
                }
                upi.putExtra("frmlaunchinternal", true);
                // Any link containing "/jdpay2" also contains "/jdpay", so the first test alone
                // decides whether fromjdpay is set.
                if (link.contains("/jdpay") || link.contains("/jdpay2")) {
                    upi.putExtra("fromjdpay", true);
                }
                activity.startActivity(upi);
            }
        }
    }

    /**
     * Wraps the five color ranges in an AllReviewData with two empty lists. bindDetails reads only
     * the color list from it.
     */
    private AllReviewData createRatingColors() {
        return new AllReviewData(buildRatingColorList(), new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Five ranges in ascending order, one per whole rating step. bindDetails picks an entry by
     * index (the integer part of the rating, capped at 4) rather than by checking range bounds, so
     * the order of these adds must match that index.
     */
    private ArrayList<ColorRangeRating> buildRatingColorList() {
        ArrayList<ColorRangeRating> colorList = new ArrayList<>();

        ColorRangeRating color1 = new ColorRangeRating(0.0f, 1.0f, "#FF0000");
        ColorRangeRating color2 = new ColorRangeRating(1.1f, 2.0f, "#FF3800");
        ColorRangeRating color3 = new ColorRangeRating(2.1f, 3.0f, "#FFA500");
        ColorRangeRating color4 = new ColorRangeRating(3.1f, 4.0f, "#009A18");
        ColorRangeRating color5 = new ColorRangeRating(4.1f, 5.0f, "#007A0C");

        colorList.add(color1);
        colorList.add(color2);
        colorList.add(color3);
        colorList.add(color4);
        colorList.add(color5);

        return colorList;
    }

    /**
     * Sends a view_more_vendor lead, which needs a ProductDetailActivity for searchId and
     * searchReferral. It then flips the expandable section and switches the button label and arrow
     * icon between the expanded and collapsed forms.
     */
    private void toggleSellerInfo(String city, String area, Activity activity, ProductDetailAdapterModel model, View v) {
        LeadsTracker.resetAndGet().sendB2bLeadCall("view_more_vendor", DeepLinkRouter.b2bPdpSource, city, area, ((ProductDetailActivity)activity).searchId,
                "", "", ((ProductDetailActivity)activity).searchReferral, 0,model.getProductDetailModel().getCommonEventData());
        if (expandableSection.getVisibility() == View.GONE) {
            expandableSection.setVisibility(View.VISIBLE);
            viewMoreButton.setText("View less seller info");
            viewMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
        } else {
            expandableSection.setVisibility(View.GONE);
            viewMoreButton.setText("View more seller info");
            viewMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand_more, 0);

        }
    }

    /**
     * Opens CatalogueFragment2 with a bundle describing the seller. The city comes from the stored
     * user preference, not the city passed to bind, and docid is taken from getTitle. Each
     * optional field sits in its own try, so one failure drops only that field; a failure in an
     * unguarded step silently drops the whole navigation.
     */
    private void openSellerEnquiry(ResultPageData model, Activity activity, String pid) {
        try {
            Fragment fragment = new CatalogueFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("CITY", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city"));
            bundle.putString("AREA", "");
            bundle.putString("docid", model.getDocId());
            bundle.putString("name", model.getName());
            bundle.putBoolean("fromResultPage", model.isFromResultPage());
            bundle.putString("area", model.getArea());
            bundle.putString("image", model.getThumbnailUrl());
            bundle.putString("rating", model.getRating());
            bundle.putString("totalRating", model.getTotalRating());
            bundle.putString("verified", model.getVerifiedFlag());
            bundle.putSerializable("number", model.getCallList());
            bundle.putString("pid", pid);
            try {
                bundle.putString("cmp_parmas", model.getCmpParams());
            } catch (Exception e) {
            }
            bundle.putString("from_page", DeepLinkRouter.b2bPdpSource);
            bundle.putString("SEARCH_REFERRAL_TYPE", ((ProductDetailActivity)activity).searchReferral);
            try {
                // mcatflg defaults to "0" when the model has none.
                if (model.getMcatFlag() != null && model.getMcatFlag().length() > 0) {

                    bundle.putString("mcatflg", model.getMcatFlag());

                } else {
                    bundle.putString("mcatflg", "0");
                }
            } catch (Exception exception) {

            }
            try {
                bundle.putString("category_name", model.getName());
                // nationalCatId needs the activity's productDetail. If that read or the cast
                // fails, category_name set just above is kept and nationalCatId is left out.
                bundle.putString("nationalCatId", ((ProductDetailActivity) activity).productDetail.getNationalCatid().toString());
            } catch (Exception e) {
            }
            try {
                // Payment data is sent as a JSON string. A missing result image throws before
                // putString, so jdpayJson is simply absent.
                JSONObject jdPayJson = new JSONObject();
                jdPayJson.put("img", model.getResultImage().getImageUrl());
                jdPayJson.put("redirection_url", model.getResultImage().getRedirectionUrl());
                jdPayJson.put("width", model.getResultImage().getWidth());
                bundle.putString("jdpayJson", jdPayJson.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                bundle.putString("attrdata", VectorApp.getInstance().formParams.toJson(model.getAttributes()));
            } catch (Exception e) {

            }
            try {
                bundle.putString(HomeActivity.valueKey, model.getName());
                try {
                    bundle.putString("IMAGE", model.getImageLink());
                } catch (Exception exception) {
                }
                bundle.putString("RATING", model.getRating());
                bundle.putString("RATECOUNT", model.getTotalRating());
                bundle.putString("VERIFIED", model.getVerifiedFlag());
            } catch (Exception e) {

            }

            // The bundle is both set as the fragment's arguments and passed to openFragmentScreen.
            fragment.setArguments(bundle);
            VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, DeepLinkRouter.catalogueFragment, new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Shows a promotional tag either as colored text or as an image. When both the image and the
     * background color are null, both views hide. Otherwise a background color yields the text
     * form, and a non-blank tag image then takes over and hides the text. A null model throws
     * before the try, and the caller's catch then skips the call button setup.
     */
    private void bindTag(ProductDetailAdapterModel model, Activity activity) {
        if (model.getTag_image() == null && model.getBg_colour() == null) {
            tagText.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        } else
            try {

                if (model.getBg_colour() != null && !model.getBg_colour().trim().isEmpty()) {
                    tagText.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.GONE);
                    tagText.setBackgroundResource(R.drawable.result_page_rating_background);
                    if (model.getBg_colour() != null && !model.getBg_colour().trim().isEmpty()) {
                        AppLogger2.logMessage("background color=>" + model.getBg_colour());
                        // The rounded background drawable is tinted in place. Text color comes
                        // from getTxt_colour; parseColor throws on a null or bad value, and the
                        // catch logs it after the background is already colored.
                        GradientDrawable gradientDrawable = (GradientDrawable) tagText.getBackground();
                        gradientDrawable.setColor(Color.parseColor(model.getBg_colour()));
                    }
                    tagText.setTextColor(Color.parseColor(model.getTxt_colour()));
                    tagText.setText(model.getTagName());

                }

                if (model.getTag_image() != null && !model.getTag_image().trim().isEmpty()) {
                    // GIF urls go through Ion and animate once; all other urls go through the
                    // shared image loader.
                    if (model.getTag_image().contains(".gif")) {
                        Ion.with(tagImage)
                                .error(0)
                                .animateGif(AnimateGifMode.ANIMATE_ONCE)
                                .load(model.getTag_image())
                                .withBitmapInfo();
                    } else {
                        ImageLoader.getInstance().loadImageOrGif(tagImage, model.getTag_image(), 0, 2, ImageLoader.SCALE_ROUNDED, 0,Priority.NORMAL);

                    }
                    tagImage.setVisibility(View.VISIBLE);
                    tagText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                JdMartUtils.logInfo("business tag exception=>" + e.getMessage());
            }
    }

    /**
     * Adds one name/value row per seller info entry, showing only the first value. Values under
     * the name "website" open in a custom tab, using the part before the first comma when several
     * are listed: "a.com,b.com" opens "a.com". An entry with an empty value list throws, and the
     * silent catch stops adding the remaining rows.
     */
    private void bindAttributes(ArrayList<SellerInfoModel> sellerInfoList, Activity activity) {
        try {
            attributeContainer.removeAllViews();
            for (int i = 0; i < sellerInfoList.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.result_page_attribute_layout, null);
                TextView infoName = view.findViewById(R.id.info_text);
                TextView infoValue = view.findViewById(R.id.sub_info_text);
                infoName.setText(sellerInfoList.get(i).getName());
                infoValue.setText(sellerInfoList.get(i).getValuearr().get(0).getName());
                // finalI copies the loop index so the lambda can capture it.
                int finalI = i;
                infoValue.setOnClickListener(view1 -> {
                    if (sellerInfoList.get(finalI).getName().equalsIgnoreCase("website")) {
                        if (sellerInfoList.get(finalI).getValuearr().get(0).getName().contains(",")) {
                            HomepageUtils.openInCustomTab(activity, sellerInfoList.get(finalI).getValuearr().get(0).getName().split(",")[0]);
                        } else {
                            HomepageUtils.openInCustomTab(activity, sellerInfoList.get(finalI).getValuearr().get(0).getName());
                        }

                    }
                });
                attributeContainer.addView(view);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Starts and shows the loading placeholder; a missing shimmer view is ignored.
     */
    public void showShimmer() {
        if(shimmerLayout!=null){
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation and hides the placeholder; any failure is swallowed.
     */
    public void hideShimmer() {
        try{
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }catch (Exception exception)
        {

        }

    }

    /**
     * Entry point for each bind. When the adapter model carries other sellers, this section
     * becomes a nested one-column list of them, the catalogue row is hidden, and bindDetails is
     * not called. Otherwise, or if building that list fails, the catalogue row is shown and the
     * single seller is bound.
     */
    public void bindItem(Activity activity, ResultPageData model, ProductDetailFragment2 fragment, ProductDetailAdapterModel productDetail, String city, String area) {
        try {
            if (productDetail != null && productDetail.getMoreSellerModelArray() != null && productDetail.getMoreSellerModelArray().size() > 0) {
                try {
                    // Clearing before attaching a new one-column GridLayoutManager means each bind
                    // starts with a fresh manager instead of reusing the previous one.
                    moreSellerList.setLayoutManager(null);
                    moreSellerList.setLayoutManager(new GridLayoutManager(activity, 1));
                    ProductDetailsAdapter adapter = new ProductDetailsAdapter(activity, productDetail.getMoreSellerModelArray(), city, area);
                    moreSellerList.setAdapter(adapter);
                    // Nested scrolling is off so the inner list does not scroll on its own inside
                    // the outer list.
                    moreSellerList.setNestedScrollingEnabled(false);
                    moreSellerContainer.setVisibility(View.VISIBLE);
                    catalogueLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    moreSellerContainer.setVisibility(View.GONE);
                    catalogueLayout.setVisibility(View.VISIBLE);
                    bindDetails(model, activity, fragment, productDetail, city, area);
                    e.printStackTrace();
                }
            } else {
                moreSellerContainer.setVisibility(View.GONE);
                catalogueLayout.setVisibility(View.VISIBLE);
                bindDetails(model, activity, fragment, productDetail, city, area);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
