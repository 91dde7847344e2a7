/*
 * Binds one search-result row for an ordinary listing and wires every tap on it. bindView is the
 * entry point. It stores the ResultPageView, callback and source page in fields, fills the name,
 * rating, address, badges, description, tags, cashback, review, buttons, tagline, offer and
 * rate-card strips, then sizes the card and loads the main image. The helper binders read those
 * fields and the row data, and several of them read visibility left by earlier steps, so
 * bindView's call order matters. Taps lead to openListing, callListing, bindButtonUrl,
 * onBestPriceClick or openRatingPage, which log analytics and lead tracking before opening a page,
 * dialog or dialer.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewHolder for normal listing results
 */
public class ListingViewHolder extends ResultViewHolder {

    // Views
    private TextView nameView;
    private TextView addressView;
    private TextView infoView;
    private ImageView infoIcon;
    private ImageView imageView;
    private ImageView badgeIcon;
    private AppCompatImageView flagIcon;
    private AppCompatImageView verifiedBadge;
    private TextView descriptionView;
    private TextView extraTextView;
    private LinearLayout descriptionLayout;
    private TextView reviewText;
    private TextView taglineView;
    private TextView taglineAltView;
    private TextView subLabelView;
    /**
     * Whole-row tap target. bindView gives it a listener that calls openListing with ll set to 0,
     * the same entry the address, description and link-less banner spans use.
     */
    private LinearLayout rowLayout;
    /**
     * Resized by loadImages to imageWidth by imageHeight. Its layout params are cast to
     * RelativeLayout.LayoutParams, so the layout must place it in a RelativeLayout; otherwise the
     * cast throws and the catch skips the resize.
     */
    private RelativeLayout imageContainer;
    private LinearLayout footerLayout;
    /**
     * Highlight label, shown only when the row's doc id is in resultPageView's highlighted set.
     * Its background drawable is recoloured through GradientDrawable, so the customtextview
     * drawable must resolve to a GradientDrawable.
     */
    private final TextView badgeText;
    /**
     * Shared container for category text, badge text or icon, thumbnail, logo and banner. Showing
     * any of those makes it visible. Its visibility, together with descriptionLayout's, picks the
     * card's minimum height at the end of bindView.
     */
    private LinearLayout imageGroup;
    private TextView categoryText;
    private TextView detailText;
    private ImageView detailIcon;
    private ImageView bannerImage;
    private ImageView logoImage;
    private AppCompatImageView thumbnailImage;
    /**
     * Public. It is looked up from the same view id as dividerView, so both fields hold one view.
     */
    public View footerDivider;
    /** The divider above the row; lists show it on their first row only. */
    public View topDivider;
    private RelativeLayout addressRow;
    private LinearLayout buttonLayout;
    private RelativeLayout primaryButtonLayout;
    private RelativeLayout secondaryButtonLayout;
    private TextView primaryButtonText;
    private TextView secondaryButtonText;
    private RelativeLayout bestPriceLayout;
    private TextView bestPriceText;
    private ImageView bestPriceIcon;
    private LinearLayout bestDealLayout;
    private TextView bestDealText;
    private AppCompatImageView bestDealIcon;
    /**
     * Hidden by bindOffer whenever an offer strip is shown. It shares its view with footerDivider.
     */
    private View dividerView;
    private RelativeLayout reviewRow;
    public TextView extraInfoText;
    /**
     * Its minimum height is set at the end of every bindView from the 151, 167, 181 or 197 dp
     * table.
     */
    private RelativeLayout cardLayout;
    /**
     * Cleared and refilled with one inflated tag view per tag on each bind, so recycled rows never
     * keep the previous row's tags.
     */
    private LinearLayout tagsLayout;
    private TextView cashbackText;
    private TextView jdCashText;
    private ConstraintLayout jdCashLayout;
    /**
     * Public. It is passed to HomepageUtils.showTooltip with infoTextView for the first row that
     * has a call button, and hidden on every other such row.
     */
    public View callDivider;
    /**
     * Anchor view for the tooltip that bindButtons shows on the row at position 0.
     */
    private TextView infoTextView;
    /**
     * Its height is set after each bind: 16 dp when taglineAltView is visible, 10 dp otherwise.
     */
    private RelativeLayout spacerLayout;
    /**
     * Filled through setStar with the parsed rating, or 0 when the listing has no usable rating.
     */
    private RatingBar ratingBar;
    private TextView ratingText;
    private TextView ratingCountText;
    private LinearLayout ratingLayout;

    // Dimensions
    private int screenWidth;
    /**
     * 114 dp in pixels, fixed at construction from the application's display density. For example,
     * a density of 2.0 gives 228 px. loadImages uses it for both the container and the image
     * width.
     */
    private int imageWidth;
    /**
     * Starts at 151 dp, but bindView overwrites it on every bind with 151, 167, 181 or 197 dp
     * before loadImages reads it. It therefore always reflects the layout decided by the latest
     * binding, not the constructor.
     */
    private int imageHeight;
    /**
     * Right margin put on the primary button when it shares the row with a secondary button. For
     * example, 11 dp at a density of 3.0 is 33 px. The call-only layout resets it to 0.
     */
    private int buttonMargin;

    // Button backgrounds for different states
    private int callButtonBackground;
    /**
     * Drawable ids handed to HomepageUtils.setBackground. bindButtons uses callButtonBackground
     * when the primary button is paired and callButtonAltBackground when it stands alone.
     */
    private int callButtonAltBackground;
    /**
     * The same split applies to the secondary button: secondaryButtonBackground when paired,
     * secondaryButtonAltBackground when it is the only visible button.
     */
    private int secondaryButtonBackground;
    private int secondaryButtonAltBackground;
    /**
     * Replaced on every bindView. Click handlers read this field when they run, not when they were
     * bound, so they see the page object from the holder's latest binding. Many helpers
     * dereference it without a null check and rely on their catch blocks.
     */
    private ResultPageView resultPageView;
    /**
     * Only tested for null, in openListing. Null opens the detail screen directly; non-null sends
     * the detail JSON to resultPageView.onResponseReceived instead.
     */
    private TabSearchCallback callback;
    /**
     * Lead-tracking source label. bindView replaces a null or blank value with "rsltpge", and
     * openListing, openRatingPage and the call button all read it after that.
     */
    private String sourcePage = "";

    /**
     * Resolves every child view once so each bindView can reuse them on recycled rows. It also
     * converts the fixed dp sizes to pixels with the application's display metrics.
     */
    public ListingViewHolder(View view) {
        super(view);

        // Initialize views
        this.nameView = view.findViewById(R.id.cmpnyName);
        this.ratingText = view.findViewById(R.id.ratingText);
        this.ratingCountText = view.findViewById(R.id.ratingCount);
        this.ratingBar = view.findViewById(R.id.ratingBar);
        this.ratingLayout = view.findViewById(R.id.ratingItemLayout);
        this.addressView = view.findViewById(R.id.addrss);
        this.infoView = view.findViewById(R.id.infoTextView);
        this.infoIcon = view.findViewById(R.id.infoIcon);
        this.imageView = view.findViewById(R.id.img);
        this.badgeIcon = view.findViewById(R.id.badgeIcon);
        this.flagIcon = view.findViewById(R.id.flagIcon);
        this.verifiedBadge = view.findViewById(R.id.share);
        this.descriptionView = view.findViewById(R.id.descView);
        this.extraTextView = view.findViewById(R.id.extraText);
        this.descriptionLayout = view.findViewById(R.id.descLayout);
        this.reviewText = view.findViewById(R.id.bestReviewDesc);
        this.taglineView = view.findViewById(R.id.tagLineTxt);
        this.taglineAltView = view.findViewById(R.id.taglineTxtView);
        this.subLabelView = view.findViewById(R.id.hyperlocalOptionText);
        this.rowLayout = view.findViewById(R.id.resultRowLayout);
        this.imageContainer = view.findViewById(R.id.imglayout);
        this.footerLayout = view.findViewById(R.id.bottomInfoLayout);
        this.badgeText = view.findViewById(R.id.bottomInfoText);
        this.imageGroup = view.findViewById(R.id.catlineLayout);
        this.categoryText = view.findViewById(R.id.cattxt);
        this.detailText = view.findViewById(R.id.badgeText);
        this.detailIcon = view.findViewById(R.id.badgeImage);
        this.bannerImage = view.findViewById(R.id.iv_acd_main);
        this.logoImage = view.findViewById(R.id.iv_acd_icon);
        this.thumbnailImage = view.findViewById(R.id.iv_qrscan);
        this.footerDivider = view.findViewById(R.id.fullDivider);
        this.topDivider = view.findViewById(R.id.topDivider);
        this.addressRow = view.findViewById(R.id.hyperlocalAddress);
        this.buttonLayout = view.findViewById(R.id.buttonRlayout);
        this.primaryButtonLayout = view.findViewById(R.id.callRlayout);
        this.secondaryButtonLayout = view.findViewById(R.id.enquiryRlayout);
        this.primaryButtonText = view.findViewById(R.id.buttonTxt);
        this.secondaryButtonText = view.findViewById(R.id.buttonTxtLayout);
        this.bestPriceLayout = view.findViewById(R.id.bestPriceLayout);
        this.bestPriceText = view.findViewById(R.id.bestPriceTextView);
        this.bestPriceIcon = view.findViewById(R.id.bestPriceIcon);
        this.bestDealLayout = view.findViewById(R.id.best_deal_layout);
        this.bestDealText = view.findViewById(R.id.best_deal_text_view);
        this.bestDealIcon = view.findViewById(R.id.best_deal_icon);
        // Same id as footerDivider, so this field and footerDivider refer to one view. Hiding it
        // in bindOffer hides footerDivider too.
        this.dividerView = view.findViewById(R.id.fullDivider);
        this.reviewRow = view.findViewById(R.id.reviewRow);
        this.spacerLayout = view.findViewById(R.id.spacerLayout);
        this.extraInfoText = view.findViewById(R.id.tv_acd_sub_nm);
        this.cardLayout = view.findViewById(R.id.cardLayout);
        this.tagsLayout = view.findViewById(R.id.bestReviewTagsLInear);
        this.cashbackText = view.findViewById(R.id.tv_acd_center);
        this.jdCashText = view.findViewById(R.id.tv_listingJDtext);
        this.jdCashLayout = view.findViewById(R.id.jdcashLayout);
        this.callDivider = view.findViewById(R.id.callDivider);
        this.infoTextView = view.findViewById(R.id.text_message);

        // Initialize dimensions
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Each size is dp times density, truncated by the int cast. For example, 151 dp at a
        // density of 2.75 is 415.25, stored as 415 px.
        this.imageWidth = (int) (114.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.imageHeight = (int) (151.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.buttonMargin = (int) (11.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // Initialize button backgrounds
        this.callButtonBackground = R.drawable.call_drawable_one_sided_rounded_new;
        this.callButtonAltBackground = R.drawable.call_drawable_one_sided_rounded_new;
        this.secondaryButtonBackground = R.drawable.button_one_sided_drawable_new;
        this.secondaryButtonAltBackground = R.drawable.button_one_sided_drawable_new;
    }

    /**
     * Shows the rate-card strip when the listing has a non-blank rate-card label, and hides it
     * otherwise. Every failure, including a null rate card getter chain, ends in the outer catch
     * and leaves the strip in whatever state it had reached.
     */
    private void bindBestDeal(final int position, final Activity activity, final ResultPageData data) {
        try {
            // A label of only spaces counts as absent because of trim(), so " " hides the strip
            // just like null.
            if (data.getRateCard() != null && data.getRateCard().getLabel() != null
                    && data.getRateCard().getLabel().trim().length() > 0) {
                bestDealLayout.setVisibility(View.VISIBLE);
                // The icon is hidden first and only revealed by the Glide listener once a bitmap
                // arrives. A failed or missing icon therefore leaves the strip text-only, and a
                // recycled row never shows the previous row's icon.
                bestDealIcon.setVisibility(View.GONE);

                if (data.getRateCard().getIconUrl() != null && data.getRateCard().getIconUrl().trim().length() > 0) {
                    BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(data.getRateCard().getIconUrl())
                            .asBitmap();
                    // DiskCacheStrategy.ALL caches both source and transformed bitmaps, so
                    // scrolling back to the row reuses the disk copy.
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide go on to place the bitmap in bestDealIcon
                            // itself. The listener only adds the visibility change.
                            bestDealIcon.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            // Returning false on failure leaves Glide's default error handling in
                            // place, and the icon stays GONE.
                            return false;
                        }
                    });
                    glideRequest.into(bestDealIcon);
                } else {
                    bestDealIcon.setVisibility(View.GONE);
                }

                // Set after the icon request so the text is present even if the icon request
                // throws.
                bestDealText.setText(data.getRateCard().getLabel());
                // The click opens RateCardFragment with the row's identity and the page's search
                // context, then logs a "ratecard" event. Any exception is swallowed, so a failed
                // open just does nothing.
                bestDealLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            RateCardFragment rateCardFragment = new RateCardFragment();
                            Bundle bundle = new Bundle();
                            // Both "DOCID" and "docid" carry the doc id, so readers using either
                            // key find it.
                            bundle.putString("DOCID", data.getDocId());
                            bundle.putString("name", data.getName());
                            bundle.putString("area", data.getArea());
                            bundle.putString("docid", data.getDocId());
                            bundle.putString("paidstatus", data.getPaidStatus());
                            // "category_name" is filled from resultPageView.getSortOrder(), and
                            // the following keys map page getters to bundle keys in the same way
                            // onBestPriceClick does. Keep both in step when changing either.
                            bundle.putString("category_name", resultPageView.getSortOrder());

                            // Wrapped separately so a null or failing getRequestParams only drops
                            // "bd_api_object" while the rest of the bundle is still sent.
                            try {
                                bundle.putString("bd_api_object", resultPageView.getRequestParams().toString());
                            } catch (Exception ignored) {
                            }

                            bundle.putString("comp_name", data.getName());
                            bundle.putString("comp_address", data.getArea());
                            bundle.putString("nationalCatId", resultPageView.getTitle());
                            bundle.putString("BD_DETAIL_CITY", data.getCity());
                            bundle.putString("bd_text", resultPageView.getSubCategory());
                            bundle.putString("bd_text_ln", resultPageView.getBdTextLn());
                            bundle.putString("data_city", data.getCity());
                            bundle.putString("data_area", data.getArea());
                            bundle.putString("bdtextdata", resultPageView.getLocationName());
                            bundle.putString("bestDeal", resultPageView.getCountryCode());
                            bundle.putString("sub_header_text", resultPageView.getCountryCode());
                            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                            bundle.putBoolean("magicname", true);

                            // Opened through VectorApp with the rate-card deep-link tag and an
                            // empty JSON object of extra options.
                            VectorApp.getInstance().openFragmentScreen(
                                    activity,
                                    rateCardFragment,
                                    bundle,
                                    DeepLinkRouter.TAG_RATE_CARD,
                                    new JSONObject()
                            );

                            // Logged only after the screen opens; if openFragmentScreen throws,
                            // the catch skips this event.
                            HashMap<String, String> analyticsMap = new HashMap<>();
                            analyticsMap.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
                            analyticsMap.put(AnalyticsTracker.KEY_ACTION, "ratecard");
                            AnalyticsTracker.getInstance().trackEvent(analyticsMap);
                        } catch (Exception ignored) {
                        }
                    }
                });
            } else {
                // Explicitly hidden so a recycled holder that last showed a rate card does not
                // keep it for a row without one.
                bestDealLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the info line and the clickable location line. The location text comes from the first
     * non-empty of getAreaLn, getAltArea and getArea. Tapping the location opens the listing like
     * a row tap. Any exception aborts the rest of the method silently.
     */
    private void bindAddress(final int position, final Activity activity, final ResultPageData data,
                             final String categoryName, final String bdText, final String bestDeal,
                             final String bdMsg, final String bdCaption) {
        try {
            // getInfoText must not be null: a null here throws inside the try, so neither the info
            // line nor the location line is updated for this row.
            String address = data.getInfoText().trim();

            // After trim, an all-space info text counts as empty and hides both the text and its
            // icon.
            if (!address.isEmpty()) {
                infoView.setVisibility(View.VISIBLE);
                infoIcon.setVisibility(View.VISIBLE);
                infoView.setText(address);
            } else {
                infoView.setVisibility(View.GONE);
                infoIcon.setVisibility(View.GONE);
            }

            // Localised area wins, then the alternative area, then the plain area. For example,
            // areaLn "" and altArea "Sector 5" picks "Sector 5" even if area is also set.
            String locationText;
            if (HomepageUtils.isNotEmpty(data.getAreaLn())) {
                locationText = data.getAreaLn();
            } else if (HomepageUtils.isNotEmpty(data.getAltArea())) {
                locationText = data.getAltArea();
            } else {
                locationText = data.getArea();
            }

            if (HomepageUtils.isNotEmpty(locationText)) {
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                // Html.fromHtml turns markup in the area string into spans. The appended space
                // separates the link from anything that follows and is also coloured and
                // clickable.
                SpannableString locationSpan = new SpannableString(Html.fromHtml(locationText + " "));

                // Set text color
                locationSpan.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                        0,
                        locationSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // Set clickable span for navigation
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                    }

                    // Keeps the address colour and removes the underline that ClickableSpan draws
                    // by default.
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        int linkColor = VectorApp.getInstance().getResources().getColor(R.color.address_red);
                        paint.setColor(linkColor);
                        paint.setUnderlineText(false);
                    }
                };

                // Apply custom font
                locationSpan.setSpan(new FontIndexSpan(3), 0, locationSpan.length(), 0);
                locationSpan.setSpan(clickSpan, 0, locationSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableBuilder.append(locationSpan);
                // Without LinkMovementMethod, a TextView does not deliver taps to ClickableSpan,
                // and the location would not open the listing.
                addressView.setMovementMethod(LinkMovementMethod.getInstance());
                addressView.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
                addressView.setVisibility(View.VISIBLE);
                addressRow.setVisibility(View.VISIBLE);
            } else {
                addressView.setVisibility(View.GONE);
                infoIcon.setVisibility(View.GONE);

                // The whole address row stays visible only when there is info text to show. For
                // example, blank area and blank info text collapse the row.
                if (!HomepageUtils.isNotEmpty(address)) {
                    addressRow.setVisibility(View.GONE);
                } else {
                    addressRow.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a tap on the listing. It logs a click event, records a lead-tracking listing click,
     * then takes the first matching route: owner edit page, redirect link, B2B catalogue, map
     * detail, detail with extras when callback is null, or a detail JSON handed to
     * resultPageView.onResponseReceived. Every caller passes ll as 0.
     */
    private void openListing(final int position, final int ll,
                             final ResultPageData data, final Activity activity,
                             final String categoryName, final String bdText, final String bestDeal,
                             final String bdMsg, final String bdCaption) {
        try {
            // The analytics event is logged in its own try so a logging failure never blocks
            // navigation.
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();
            analyticsMap.put("click", "results_page_listing");
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsMap, "results_page_listing");
        } catch (Exception ignored) {
        }

        try {
            // Source label for lead tracking. Because bindView defaults sourcePage to "rsltpge", a
            // non-empty sourcePage is the normal case. "map_rsltpge" and "rsltpge" apply only when
            // it is empty, split by whether the host is MainActivity.
            if (sourcePage != null && sourcePage.length() > 0) {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackListingClick(data, resultPageView.getTitle(), position, "listing", sourcePage);
            } else if (activity != null && activity instanceof MainActivity) {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackListingClick(data, resultPageView.getTitle(), position, "listing", "map_rsltpge");
            } else {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackListingClick(data, resultPageView.getTitle(), position, "listing", "rsltpge");
            }
        } catch (Exception ignored) {
        }

        // No navigation happens for a null or finishing activity, though the analytics and
        // tracking above have already run.
        if (activity != null && !activity.isFinishing()) {
            // An owner flag of "1" (case-insensitive) sends the owner to an edit page instead of
            // the public detail. getOwnerFlag is called up to three times, so it must return the
            // same value each time.
            if (HomepageUtils.getOwnerFlag(data.getDocId()) != null &&
                    HomepageUtils.getOwnerFlag(data.getDocId()).length() > 0 &&
                    HomepageUtils.getOwnerFlag(data.getDocId()).equalsIgnoreCase("1")) {

                // Uses the stored owner URL when non-empty. Otherwise it builds an edit URL from
                // the listing name and doc id with owner and hide-header parameters; the name is
                // URL-encoded.
                String url = HomepageUtils.getOwnerUrl(data.getDocId()) != null &&
                        HomepageUtils.getOwnerUrl(data.getDocId()).length() > 0 ?
                        HomepageUtils.getOwnerUrl(data.getDocId()) :
                        "https://wap.listings.example/edit_list/index.php?cont=" + Uri.encode(data.getName()) +
                                "&docid=" + data.getDocId() + "&owner=1&hide_header=1";

                // appendUrlParams adds the app's parameters to the chosen URL before it opens in a
                // web page with an empty title.
                HomepageUtils.openWebPage(activity, HomepageUtils.appendUrlParams(url, activity), "");
            } else if ("1".equals(data.getRedirectFlag())) {
                if ("1".equals(data.getInAppFlag())) {
                    AnalyticsTracker.getInstance().openLink(activity, data.getRedirectUrl(), null,
                            HomepageUtils.SEARCH_REFERRAL);
                } else {
                    HomepageUtils.openWebPage(activity, data.getRedirectUrl(), "");
                }
            } else if ("1".equals(data.getB2bFlag())) {
                openRatingPage(activity, data, position);
            } else if (activity instanceof MainActivity) {
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("selectedarea", data.getSelectedArea());
                    jsonParams.put(HomeActivity.KEY_NAME, data.getName());
                    jsonParams.put("id", data.getDocId());
                    jsonParams.put(HomeActivity.KEY_DISPLAY_NAME, data.getDisplayName());
                    jsonParams.put("AREALN", data.getAreaLn());
                    jsonParams.put("searchrefferal", HomepageUtils.SEARCH_REFERRAL);

                    // "from_page" is "shp_dtl" when the source label contains "sf" anywhere, for
                    // example "sf_home", and "lst" otherwise.
                    if (sourcePage != null && sourcePage.length() > 0 && sourcePage.contains("sf")) {
                        jsonParams.put("from_page", "shp_dtl");
                    } else {
                        jsonParams.put("from_page", "lst");
                    }

                    // With the page's abd flag at "1", "abd" and the category identifiers are
                    // added so the detail screen can continue the same search.
                    if (resultPageView != null && "1".equals(resultPageView.getAbdFlag())) {
                        jsonParams.put("abd", true);

                        if (activity instanceof MainActivity) {
                            jsonParams.put("N_CATID", ((MainActivity) activity).getNationalCatId());
                            jsonParams.put("abdsearch", ((MainActivity) activity).getAbdSearch());
                        } else {
                            jsonParams.put("N_CATID", resultPageView.getTitle());
                            jsonParams.put("abdsearch", resultPageView.getSortOrder());
                        }

                        jsonParams.put("N_CATID", resultPageView.getTitle());
                    }

                    // Header options are passed separately from the listing data; "detail" selects
                    // the detail header.
                    JSONObject headerParams = new JSONObject();
                    headerParams.put("header_type", "detail");
                    HomepageUtils.openDetail(jsonParams, headerParams, activity);
                } catch (Exception ignored) {
                }
            } else {
                try {
                    // With no TabSearchCallback, the detail is opened directly. The inner try
                    // builds the full JSON, and its catch retries with just the name and id so the
                    // tap still opens something.
                    if (callback == null) {
                        JSONObject jsonParams = new JSONObject();
                        try {
                            jsonParams.put(HomeActivity.KEY_NAME, data.getName());
                            jsonParams.put("id", data.getDocId());

                            // Best-deal keys are sent only with a non-blank bestDeal, so a plain
                            // listing's detail never receives empty deal text.
                            if (bestDeal != null && bestDeal.trim().length() > 0) {
                                jsonParams.put("bestdeal", bestDeal);
                                jsonParams.put(DetailPageFragment.KEY_BD_TEXT, bdText);
                                jsonParams.put(DetailPageFragment.KEY_BD_MSG, bdMsg);
                                jsonParams.put(DetailPageFragment.KEY_BD_CAPTION, bdCaption);
                            }

                            if (activity instanceof MainActivity) {
                                jsonParams.put("category_name", ((MainActivity) activity).getCategoryName());
                                jsonParams.put("nationalCatId", ((MainActivity) activity).getNationalCatId());
                            } else {
                                // The page's sort order wins when non-empty; otherwise the
                                // categoryName from the adapter is used. For example, sortOrder ""
                                // and categoryName "Plumbers" sends "Plumbers".
                                jsonParams.put("category_name", resultPageView.getSortOrder() != null &&
                                        resultPageView.getSortOrder().length() > 0 ?
                                        resultPageView.getSortOrder() : categoryName);
                                jsonParams.put("nationalCatId", resultPageView.getTitle());
                            }

                            jsonParams.put(DetailPageFragment.KEY_FROM_RESULT, true);

                            JSONObject headerParams = new JSONObject();
                            headerParams.put("header_type", "detail");

                            Bundle extras = new Bundle();
                            // The page's base activity is passed as the callback extra.
                            // Bundle.putSerializable requires it to be Serializable at runtime.
                            extras.putSerializable(TabSearchFragment.KEY_CALLBACK, resultPageView.getBaseActivity());

                            // Unlike the map branch, the abd keys here also require
                            // resultPageView.getHeaderInfo() to be non-null.
                            if (resultPageView != null && "1".equals(resultPageView.getAbdFlag()) &&
                                    resultPageView.getHeaderInfo() != null) {
                                jsonParams.put("abd", true);

                                if (activity instanceof MainActivity) {
                                    jsonParams.put("N_CATID", ((MainActivity) activity).getNationalCatId());
                                    jsonParams.put("abdsearch", ((MainActivity) activity).getAbdSearch());
                                } else {
                                    jsonParams.put("N_CATID", resultPageView.getTitle());
                                    jsonParams.put("abdsearch", resultPageView.getSortOrder());
                                }

                                jsonParams.put("N_CATID", resultPageView.getTitle());
                            }

                            HomepageUtils.openDetailWithExtras(jsonParams, headerParams, activity, extras);
                            // The return stops the method from falling through to the callback
                            // path below.
                            return;
                        } catch (Exception e) {
                            jsonParams.put(HomeActivity.KEY_NAME, data.getName());
                            jsonParams.put("id", data.getDocId());

                            JSONObject headerParams = new JSONObject();
                            headerParams.put("header_type", "detail");

                            Bundle extras = new Bundle();
                            extras.putSerializable(TabSearchFragment.KEY_CALLBACK, resultPageView.getBaseActivity());

                            HomepageUtils.openDetailWithExtras(jsonParams, headerParams, activity, extras);
                            e.printStackTrace();
                            return;
                        }
                    }

                    // With a callback present, the detail JSON is not opened here; it is handed to
                    // resultPageView.onResponseReceived, which decides how to show it.
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("selectedarea", data.getSelectedArea());
                        jsonParams.put(HomeActivity.KEY_NAME, data.getName());
                        jsonParams.put(HomeActivity.KEY_DISPLAY_NAME, data.getDisplayName());
                        jsonParams.put("id", data.getDocId());
                        jsonParams.put("AREA", data.getArea());
                        jsonParams.put("AREALN", data.getAreaLn());
                        jsonParams.put("IMAGE", data.getImage());
                        // ll is recorded as the detail position. Every caller in this class passes
                        // 0.
                        jsonParams.put(DetailPageFragment.KEY_POSITION, ll);
                        jsonParams.put("fromlistpage", true);
                        jsonParams.put(DetailPageFragment.KEY_FROM_RESULT, true);
                        jsonParams.put("searchrefferal", HomepageUtils.SEARCH_REFERRAL);

                        if (sourcePage != null && sourcePage.length() > 0 && sourcePage.contains("sf")) {
                            jsonParams.put("from_page", "shp_dtl");
                        } else {
                            jsonParams.put("from_page", "lst");
                        }

                        // Put without a null check. JSONObject.put with a null value removes the
                        // key, so a null bestDeal simply leaves "bestdeal" out.
                        jsonParams.put("bestdeal", bestDeal);

                        if (bestDeal != null && bestDeal.trim().length() > 0) {
                            jsonParams.put(DetailPageFragment.KEY_BD_TEXT, bdText);
                            jsonParams.put(DetailPageFragment.KEY_BD_MSG, bdMsg);
                            jsonParams.put(DetailPageFragment.KEY_BD_CAPTION, bdCaption);
                        }

                        if (activity instanceof MainActivity) {
                            jsonParams.put("category_name", ((MainActivity) activity).getCategoryName());
                            jsonParams.put("nationalCatId", ((MainActivity) activity).getNationalCatId());
                        } else {
                            jsonParams.put("category_name", resultPageView.getSortOrder() != null &&
                                    resultPageView.getSortOrder().length() > 0 ?
                                    resultPageView.getSortOrder() : categoryName);
                            jsonParams.put("nationalCatId", resultPageView.getTitle());
                        }

                        // Check-in and check-out values are added only for first-page results with
                        // a non-empty check-in date. "resutType" is spelled as the receiver expects and
                        // set to 1.
                        int pageNumber = resultPageView.getPageNumber();

                        if (pageNumber == 1 && resultPageView.getCheckIn() != null
                                && resultPageView.getCheckIn().length() > 0) {
                            jsonParams.put("checkin", resultPageView.getCheckIn());
                            jsonParams.put("checkout", resultPageView.getCheckOut());
                            jsonParams.put("resutType", 1);
                            DebugLog.logPair("kim", "result checkin ==" + resultPageView.getCheckIn() + "checkout== " + resultPageView.getCheckOut());
                        }
                        DebugLog.logPair("kim", "result checkinmCallBack ==" + resultPageView.getBaseActivity());
                        // putOpt skips null values, so a missing base activity adds no callback
                        // key instead of throwing.
                        jsonParams.putOpt(TabSearchFragment.KEY_CALLBACK, resultPageView.getBaseActivity());
                        jsonParams.put("type", "detail");
                        jsonParams.put("defaulttype", "detail");
                        jsonParams.put(HomeActivity.KEY_SEARCH_SOURCE, HomeActivity.SEARCH_SOURCE_VALUE);

                        if (resultPageView != null && "1".equals(resultPageView.getAbdFlag()) &&
                                resultPageView.getHeaderInfo() != null) {
                            jsonParams.put("abd", true);

                            if (activity instanceof MainActivity) {
                                jsonParams.put("N_CATID", ((MainActivity) activity).getNationalCatId());
                                jsonParams.put("abdsearch", ((MainActivity) activity).getAbdSearch());
                            } else {
                                jsonParams.put("N_CATID", resultPageView.getTitle());
                                jsonParams.put("abdsearch", resultPageView.getSortOrder());
                            }

                            jsonParams.put("N_CATID", resultPageView.getTitle());
                        }
                    } catch (Exception ignored) {
                    }

                    // Rating, rate count and verified flag go in a separate try, so they are added
                    // even if the block above stopped early.
                    try {
                        jsonParams.put("RATING", data.getRating());
                        jsonParams.put("RATECOUNT", data.getRateCount());
                        jsonParams.put("VERIFIED", data.getVerified());
                    } catch (Exception ignored) {
                    }

                    resultPageView.onResponseReceived(jsonParams);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Runs the row's first vertical-data button. It logs a click named after the button text,
     * records a lead action, then opens the button URL. With aggregatorCall "1" it uses a choice
     * dialog when there are several URLs, or a transaction link otherwise; in all other cases it
     * opens a plain web page. Only element 0 of getVerticalData is ever read.
     */
    private void bindButtonUrl(final ResultPageData data, final Activity activity, final int position) {
        try {
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();
            // The event name is "results_page" with the button text appended and no separator. For
            // example, "Book Now" gives "results_pageBook Now".
            analyticsMap.put("click", "results_page" + data.getVerticalData().get(0).getButton_text());
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsMap,
                    "results_page" + data.getVerticalData().get(0).getButton_text());
        } catch (Exception ignored) {
        }

        try {
            // The lead action name comes from the button's getLi value, with "map_rsltpge" as the
            // source in the map host and "rsltpge" elsewhere.
            if (activity != null && activity instanceof MainActivity) {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackAction(
                        data.getVerticalData().get(0).getLi(),
                        "map_rsltpge",
                        data.getCity(),
                        data.getArea(),
                        data.getSearchId(),
                        data.getPaidStatus(),
                        data.getDocId(),
                        data.getName(),
                        data.getDs(),
                        data.getSearchReferrer(),
                        position
                );
            } else {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackAction(
                        data.getVerticalData().get(0).getLi(),
                        "rsltpge",
                        data.getCity(),
                        data.getArea(),
                        data.getSearchId(),
                        data.getPaidStatus(),
                        data.getDocId(),
                        data.getName(),
                        data.getDs(),
                        data.getSearchReferrer(),
                        position
                );
            }
        } catch (Exception ignored) {
        }

        try {
            AnalyticsTracker.getInstance().trackClick("rsltpge",
                    data.getVerticalData().get(0).getButton_text());

            // The first button URL is read before any other step. An empty URL list throws here,
            // so nothing opens and the catch ends the method silently.
            String buttonUrl = data.getVerticalData().get(0)
                    .getButton_url().get(0).getUrl();
            String inapp = data.getVerticalData().get(0).getInapp();
            String tp = data.getVerticalData().get(0).getTp();
            String aggregatorCall = data.getVerticalData().get(0).getAggregatorCall();

            // urlList is filled only when there is more than one URL. With one URL it stays empty
            // and the single-URL path is used.
            List<JSONObject> urlList = new ArrayList<>();
            try {
                List<VerticalDataBean.ButtonUrlBean> buttonUrls =
                        data.getVerticalData().get(0).getButton_url();

                // Each entry carries the URL's text, description, link and image plus the
                // listing's tracking fields. "li" is fixed to "website_redirection" so the dialog
                // can log the redirection.
                if (buttonUrls.size() > 1) {
                    for (int i = 0; i < buttonUrls.size(); i++) {
                        JSONObject urlJson = new JSONObject();
                        urlJson.put("text", buttonUrls.get(i).getText());
                        urlJson.put("dsc", buttonUrls.get(i).getDsc());
                        urlJson.put("url", buttonUrls.get(i).getUrl());
                        urlJson.put("img", buttonUrls.get(i).getImg());
                        urlJson.put("city", data.getCity());
                        urlJson.put("area", data.getArea());
                        urlJson.put("paidstatus", data.getPaidStatus());
                        urlJson.put("searchid", data.getSearchId());
                        urlJson.put("searchrefferal", data.getSearchReferrer());
                        urlJson.put("docid", data.getDocId());
                        urlJson.put("cname", data.getName());
                        urlJson.put("position", position);
                        urlJson.put("ds", data.getDs());
                        urlJson.put("ll", "rsltpge");
                        urlJson.put("li", "website_redirection");
                        urlList.add(urlJson);
                    }
                }
            } catch (Exception ignored) {
            }

            // Routing: aggregator call "1" with two or more URL entries shows DialogManager's
            // results dialog. Aggregator "1" with one URL opens it as a transaction link with the
            // button text. Anything else opens the first URL in a web page titled with the button
            // text.
            if (aggregatorCall != null && aggregatorCall.equals("1")) {
                if (urlList.size() > 1) {
                    DialogManager.showResultsDialog(
                            activity,
                            urlList,
                            new ArrayList<>(),
                            inapp,
                            tp,
                            aggregatorCall,
                            data.getDocId()
                    );
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(
                            activity,
                            buttonUrl,
                            data.getVerticalData().get(0).getButton_text(),
                            inapp,
                            tp,
                            urlList
                    );
                }
            } else {
                HomepageUtils.openWebPage(
                        activity,
                        data.getVerticalData().get(0)
                                .getButton_url().get(0).getUrl(),
                        data.getVerticalData().get(0).getButton_text()
                );
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a call for a listing. In this class, categoryName is the row's sourcePage and bdText
     * is the call label. With a call API URL it hands a CallRequest to
     * DeepLinkRouter.allocateCall. Otherwise it gathers the row's numbers: one number dials
     * directly and posts call logs, several open a bottom-sheet picker, and none does nothing
     * after the analytics.
     */
    private void callListing(final ResultPageData data, final Activity activity,
                             String categoryName, final String bdText, final int position) {
        try {
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();
            analyticsMap.put("click", "results_page_dial");
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsMap, "results_page_dial");
        } catch (Exception ignored) {
        }

        // KEY_PAGE carries categoryName, which on the path from bindButtons is the source label
        // such as "rsltpge".
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_PAGE, categoryName);
            map.put(AnalyticsTracker.KEY_ACTION, "call");

            // A lead flag of "1" (case-insensitive) tags the event with type "71". The same check
            // recurs in every call and offer event.
            if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 && data.getLeadFlag().equalsIgnoreCase("1")) {
                map.put(AnalyticsTracker.KEY_TYPE, "71");
            }

            AnalyticsTracker.getInstance().trackEvent(map);
        } catch (Exception ignored) {
        }

        // Builds a disablepause JSON, wraps it in a DisablePauseEvent and passes it to the default
        // EventBus's post method before any dialing starts. A failure is only printed and does not
        // stop the call.
        try {
            JSONObject disablePause = new JSONObject();
            disablePause.put("disablepause", true);
            EventBus.getDefault().post(new DisablePauseEvent(disablePause));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-blank call API URL takes priority over the listing's own numbers; the numbers are
        // then only carried inside the CallRequest.
        if (data.getCallApiUrl() != null && data.getCallApiUrl().trim().length() > 0) {
            // A position of -1 marks a call not tied to a list row, so no lead-tracking action is
            // recorded.
            if (position != -1) {
                try {
                    if (activity != null && activity instanceof MainActivity) {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setTrackingData(data.getTrackingData());
                        tracker.trackAction(
                                "call",
                                categoryName != null && categoryName.length() > 0 ? categoryName : "map_rsltpge",
                                data.getCity(),
                                data.getArea(),
                                data.getSearchId(),
                                data.getPaidStatus(),
                                data.getDocId(),
                                data.getName(),
                                data.getDs(),
                                data.getSearchReferrer(),
                                position
                        );
                    } else {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setTrackingData(data.getTrackingData());
                        tracker.trackAction(
                                "call",
                                categoryName != null && categoryName.length() > 0 ? categoryName : "rsltpge",
                                data.getCity(),
                                data.getArea(),
                                data.getSearchId(),
                                data.getPaidStatus(),
                                data.getDocId(),
                                data.getName(),
                                data.getDs(),
                                data.getSearchReferrer(),
                                position
                        );
                    }
                } catch (Exception ignored) {
                }
            }

            // The request gathers phones, identity, paid status and lead flag, plus the page's
            // category id and name when present, for allocateCall to use.
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(data.getPhones());
            callRequest.setDocId(data.getDocId());
            callRequest.setCompanyName(data.getName());
            callRequest.setPaidStatus(data.getPaidStatus());
            callRequest.setLeadFlag(data.getLeadFlag());

            try {
                if (resultPageView.getTitle() != null) {
                    callRequest.setNationalCatId(resultPageView.getTitle());
                }

                if (resultPageView.getSortOrder() != null) {
                    callRequest.setCategoryName(resultPageView.getSortOrder());
                }
            } catch (Exception ignored) {
            }

            try {
                // The bd flag is always "1" for calls from this row.
                callRequest.setBdFlag("1");
            } catch (Exception ignored) {
            }

            callRequest.setAskMobile(data.getAskMobile());
            callRequest.setSmsEmailLink(data.getSmsEmailLink());

            // The source falls back to "map_rsltpge" or "rsltpge" only for an empty categoryName.
            // From bindButtons it is sourcePage, which bindView never leaves empty.
            if (activity != null && activity instanceof MainActivity) {
                callRequest.setSource(categoryName.length() > 0 ? categoryName : "map_rsltpge");
            } else {
                callRequest.setSource(categoryName.length() > 0 ? categoryName : "rsltpge");
            }

            callRequest.setSearchReferrer(data.getSearchReferrer());
            DeepLinkRouter.getInstance().allocateCall(data.getCallApiUrl(), callRequest, activity);
        } else if (data.getPhones() != null) {
            // phoneNumbers holds typed entries for the picker or dialer. uniqueNumbers holds the
            // raw strings already added and is used to drop duplicates.
            ArrayList<PhoneNumberData> phoneNumbers = new ArrayList<>();
            ArrayList<String> uniqueNumbers = new ArrayList<>();

            // Add virtual numbers
            if (data.getPhones().getVirtualNumbers() != null && data.getPhones().getVirtualNumbers().trim().length() > 0) {
                String[] virtualNumbers = data.getPhones().getVirtualNumbers().split(",");
                if (virtualNumbers != null && virtualNumbers.length > 0) {
                    for (String number : virtualNumbers) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setNumber(number);
                            phoneData.setType(PhoneNumberData.TYPE_VIRTUAL);
                            phoneData.setDocId(data.getDocId());
                            phoneData.setCompanyName(data.getName());
                            phoneNumbers.add(phoneData);
                            uniqueNumbers.add(number);
                        }
                    }
                }
            }

            // Add contact numbers
            if (data.getPhones().getContactNumbers() != null && data.getPhones().getContactNumbers().trim().length() > 0) {
                String[] contactNumbers = data.getPhones().getContactNumbers().split(",");
                if (contactNumbers != null && contactNumbers.length > 0) {
                    for (String number : contactNumbers) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setNumber(number);
                            phoneData.setType(PhoneNumberData.TYPE_CONTACT);
                            phoneData.setDocId(data.getDocId());
                            phoneData.setCompanyName(data.getName());

                            // The match is exact on the untrimmed piece, so "222" and " 222" from
                            // "111, 222" count as different numbers.
                            if (!uniqueNumbers.contains(number)) {
                                phoneNumbers.add(phoneData);
                                uniqueNumbers.add(number);
                            }
                        }
                    }
                }
            }

            // Add mobile numbers
            if (data.getPhones().getMobileNumbers() != null && data.getPhones().getMobileNumbers().trim().length() > 0) {
                String[] mobileNumbers = data.getPhones().getMobileNumbers().split(",");
                if (mobileNumbers != null && mobileNumbers.length > 0) {
                    for (String number : mobileNumbers) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setNumber(number);
                            phoneData.setType(PhoneNumberData.TYPE_MOBILE);
                            phoneData.setDocId(data.getDocId());
                            phoneData.setCompanyName(data.getName());

                            if (!uniqueNumbers.contains(number)) {
                                phoneNumbers.add(phoneData);
                                uniqueNumbers.add(number);
                            }
                        }
                    }
                }
            }

            // Add landline numbers
            if (data.getPhones().getLandlineNumbers() != null && data.getPhones().getLandlineNumbers().trim().length() > 0) {
                String[] landlineNumbers = data.getPhones().getLandlineNumbers().split(",");
                if (landlineNumbers != null && landlineNumbers.length > 0) {
                    for (String number : landlineNumbers) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData phoneData = new PhoneNumberData();
                            phoneData.setNumber(number);
                            phoneData.setType(PhoneNumberData.TYPE_LANDLINE);
                            phoneData.setDocId(data.getDocId());
                            phoneData.setCompanyName(data.getName());

                            if (!uniqueNumbers.contains(number)) {
                                phoneNumbers.add(phoneData);
                                uniqueNumbers.add(number);
                            }
                        }
                    }
                }
            }

            // Exactly one distinct number skips the picker: it records a lead action, dials, logs
            // a call event, posts to the call API and, when ask-mobile is "1", posts a bdcall.
            if (phoneNumbers.size() == 1) {
                if (position != -1) {
                    try {
                        if (activity != null && activity instanceof MainActivity) {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setTrackingData(data.getTrackingData());
                            tracker.trackAction(
                                    "call",
                                    categoryName != null && categoryName.length() > 0 ?
                                            categoryName : "map_rsltpge",
                                    data.getCity(),
                                    data.getArea(),
                                    data.getSearchId(),
                                    data.getPaidStatus(),
                                    data.getDocId(),
                                    data.getName(),
                                    data.getDs(),
                                    data.getSearchReferrer(),
                                    position
                            );
                        } else {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setTrackingData(data.getTrackingData());
                            tracker.trackAction(
                                    "call",
                                    categoryName != null && categoryName.length() > 0 ?
                                            categoryName : "rsltpge",
                                    data.getCity(),
                                    data.getArea(),
                                    data.getSearchId(),
                                    data.getPaidStatus(),
                                    data.getDocId(),
                                    data.getName(),
                                    data.getDs(),
                                    data.getSearchReferrer(),
                                    position
                            );
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Dials through LeadsTracker.dial with the number as stored, including any spaces
                // left from splitting.
                LeadsTracker.getInstance().dial(activity, phoneNumbers.get(0).getNumber());

                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AnalyticsTracker.KEY_PAGE, categoryName);
                    map.put(AnalyticsTracker.KEY_ACTION, "call");

                    if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 && data.getLeadFlag().equalsIgnoreCase("1")) {
                        map.put(AnalyticsTracker.KEY_TYPE, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(map);
                } catch (Exception ignored) {
                }

                try {
                    // These parameters are posted to the call API. Running city, area, country
                    // code and user name come from PrefUtil with fallbacks when unset.
                    LinkedHashMap<String, String> callParamsMap = new LinkedHashMap<>();
                    callParamsMap.put("ll", categoryName);
                    callParamsMap.put("frmpg", "result");
                    callParamsMap.put("pstatus", data.getPaidStatus());
                    callParamsMap.put("contractid", phoneNumbers.get(0).getDocId());
                    callParamsMap.put("companyName", phoneNumbers.get(0).getCompanyName());
                    callParamsMap.put("phoneNo", phoneNumbers.get(0).getNumber());
                    callParamsMap.put("city", PrefUtil.getString(VectorApp.getInstance(),
                            "jd_running_city", ""));
                    // vnumber is "1" when the dialled entry came from the virtual list and "0"
                    // otherwise.
                    callParamsMap.put("vnumber",
                            phoneNumbers.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL) ? "1" : "0");

                    try {
                        if (resultPageView.getTitle() != null) {
                            callParamsMap.put("ncatid", resultPageView.getTitle());
                        }
                    } catch (Exception ignored) {
                    }

                    try {
                        callParamsMap.put("area", PrefUtil.getString(VectorApp.getInstance(),
                                "jd_running_area", ""));
                        callParamsMap.put("bd", "1");
                        callParamsMap.put("ask_mobile", data.getAskMobile());
                    } catch (Exception ignored) {
                    }

                    callParamsMap.put("wap", "1");
                    callParamsMap.put("isdcode", "isdcode");
                    callParamsMap.put("mobtyp", "2");
                    callParamsMap.put("source", "2");
                    callParamsMap.put("native", "1");
                    callParamsMap.put("version", "1309");
                    callParamsMap.put("concode", PrefUtil.getString(VectorApp.getInstance(),
                            "jd_running_country", "+91"));
                    callParamsMap.put("name", PrefUtil.getString(VectorApp.getInstance(),
                            "jd_user_name", ""));

                    if (data.getSearchReferrer() != null && data.getSearchReferrer().trim().length() > 0) {
                        callParamsMap.put("searchReferrer", data.getSearchReferrer());
                    }

                    // The event name starts as "Non_VN_Calls" or "VN_Calls" and appends the
                    // current search text when present. For example, a virtual number while
                    // searching "plumber" logs "VN_Calls_plumber".
                    try {
                        String eventName = "Non_VN_Calls";
                        LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();

                        if (phoneNumbers.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL)) {
                            eventName = "VN_Calls";
                        }

                        if (VectorApp.getInstance().getCurrentSearchText() != null &&
                                VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            eventName = eventName + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }

                        analyticsMap.put("event", eventName);

                        if (data.getSearchReferrer() != null && data.getSearchReferrer().trim().length() > 0) {
                            analyticsMap.put("referrer", data.getSearchReferrer());
                        }

                        analyticsMap.put("ll", categoryName);

                        if (phoneNumbers.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL)) {
                            analyticsMap.put("calltype", "VN");
                        } else {
                            analyticsMap.put("calltype", "Actual");
                        }

                        // addCallParams adds shared call fields to the map before it is logged
                        // under eventName.
                        HomepageUtils.addCallParams(analyticsMap);
                        VectorApp.getInstance().logAnalyticsEvent(activity, analyticsMap, eventName);
                    } catch (Exception ignored) {
                    }

                    // The call log is posted through the shared CallApiClient with the fixed call
                    // request code and -1 as the last argument.
                    CallApiClient.getInstance().postCallApi(
                            CallApiClient.createService(),
                            callParamsMap,
                            CallApiClient.getInstance(),
                            CallApiClient.CALL_REQUEST_CODE,
                            -1
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the listing asks for the caller's mobile, a bdcall request is also posted.
                // The verified flag and referrer are added only when present.
                if ("1".equals(data.getAskMobile())) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("magicname", "bdcall");

                        if (HomepageUtils.isVerified()) {
                            params.put("is_verified", "1");
                        }

                        try {
                            params.put("sms_email_link", data.getSmsEmailLink());
                        } catch (Exception ignored) {
                        }

                        if (data.getSearchReferrer() != null && data.getSearchReferrer().trim().length() > 0) {
                            params.put("searchReferrer", data.getSearchReferrer());
                        }

                        // The listing's bd params are merged first, then the page request params.
                        // getBdParams must be valid JSON or the JSONObject constructor throws, and
                        // the printStackTrace catch skips the post.
                        HomepageUtils.mergeJson(params, new JSONObject(data.getBd_paramsObject()));
                        HomepageUtils.mergeJson(params, resultPageView.getRequestParams());
                        HomepageUtils.postBdCall(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (phoneNumbers.size() > 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                try {
                    HashMap<String, String> map = new HashMap<>();
                    // The picker event uses page "rstpg" and action "numberlist", not the
                    // categoryName used for direct calls.
                    map.put(AnalyticsTracker.KEY_PAGE, "rstpg");
                    map.put(AnalyticsTracker.KEY_ACTION, "numberlist");

                    if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 && data.getLeadFlag().equalsIgnoreCase("1")) {
                        map.put(AnalyticsTracker.KEY_TYPE, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(map);
                } catch (Exception ignored) {
                }

                if (position != -1) {
                    try {
                        if (activity != null && activity instanceof MainActivity) {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setTrackingData(data.getTrackingData());
                            tracker.trackAction(
                                    "number_list",
                                    categoryName != null && categoryName.length() > 0 ?
                                            categoryName : "map_rsltpge",
                                    data.getCity(),
                                    data.getArea(),
                                    data.getSearchId(),
                                    data.getPaidStatus(),
                                    data.getDocId(),
                                    data.getName(),
                                    data.getDs(),
                                    data.getSearchReferrer(),
                                    position
                            );
                        } else {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setTrackingData(data.getTrackingData());
                            tracker.trackAction(
                                    "number_list",
                                    categoryName != null && categoryName.length() > 0 ?
                                            categoryName : "rsltpge",
                                    data.getCity(),
                                    data.getArea(),
                                    data.getSearchId(),
                                    data.getPaidStatus(),
                                    data.getDocId(),
                                    data.getName(),
                                    data.getDs(),
                                    data.getSearchReferrer(),
                                    position
                            );
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Built the same way as a lead-tracking action but not sent; it is passed to the
                // picker so the chosen number can be logged later.
                JSONObject analyticsData;

                if (activity != null && activity instanceof MainActivity) {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setTrackingData(data.getTrackingData());
                    analyticsData = tracker.buildContractsParams(
                            "call",
                            categoryName != null && categoryName.length() > 0 ?
                                    categoryName : "map_rsltpge",
                            data.getCity(),
                            data.getArea(),
                            data.getSearchId(),
                            data.getPaidStatus(),
                            data.getDocId(),
                            data.getName(),
                            data.getDs(),
                            data.getSearchReferrer(),
                            position
                    );
                } else {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setTrackingData(data.getTrackingData());
                    analyticsData = tracker.buildContractsParams(
                            "call",
                            categoryName != null && categoryName.length() > 0 ?
                                    categoryName : "rsltpge",
                            data.getCity(),
                            data.getArea(),
                            data.getSearchId(),
                            data.getPaidStatus(),
                            data.getDocId(),
                            data.getName(),
                            data.getDs(),
                            data.getSearchReferrer(),
                            position
                    );
                }

                // With ask-mobile "1", bdcall params go to the picker. The inner try means a bad
                // bd params JSON still opens the picker with whatever keys were added before the
                // failure.
                if ("1".equals(data.getAskMobile())) {
                    try {
                        JSONObject params = new JSONObject();

                        try {
                            params.put("sms_email_link", data.getSmsEmailLink());
                            HomepageUtils.mergeJson(params, new JSONObject(data.getBd_paramsObject()));
                            HomepageUtils.mergeJson(params, resultPageView.getRequestParams());
                            params.put("magicname", "bdcall");
                            params.put("sms_email_link", data.getSmsEmailLink());
                        } catch (Exception ignored) {
                        }

                        DialogManager.getInstance().showBottomSheetSized(
                                activity,
                                phoneNumbers,
                                screenHeight,
                                screenWidth,
                                data.getDocId(),
                                "result",
                                data.getPaidStatus(),
                                params,
                                analyticsData
                        );
                    } catch (Exception e) {
                        DialogManager.getInstance().showBottomSheetSized(
                                activity,
                                phoneNumbers,
                                screenHeight,
                                screenWidth,
                                data.getDocId(),
                                "result",
                                data.getPaidStatus(),
                                null,
                                analyticsData
                        );
                    }
                } else {
                    DialogManager.getInstance().showBottomSheetSized(
                            activity,
                            phoneNumbers,
                            screenHeight,
                            screenWidth,
                            data.getDocId(),
                            "result",
                            data.getPaidStatus(),
                            null,
                            analyticsData
                    );
                }
            }
        }
    }

    /**
     * Decides which action buttons the row shows. All three layouts are hidden first. Then, based
     * on whether calls are enabled with usable contact, landline or mobile numbers, whether
     * vertical-data buttons exist, and whether the page offers best price with a non-blank source,
     * it shows a call button, a vertical button, a best-price button, a two-button pair, or
     * nothing. Each shown button gets a fresh click listener.
     */
    private void bindButtons(final ResultPageData data, final Activity activity, final int position) {
        try {
            // Hidden first so a recycled holder never keeps the previous row's buttons. Any
            // exception below leaves them hidden.
            buttonLayout.setVisibility(View.GONE);
            primaryButtonLayout.setVisibility(View.GONE);
            secondaryButtonLayout.setVisibility(View.GONE);

            // A call-enabled value other than exactly "1", including null, skips calling and uses
            // the no-call branches further down.
            if (data.getCallEnabled() != null && data.getCallEnabled().equals("1")) {
                if (data.getPhones() != null) {
                    // Only contact, landline and mobile strings are checked, so a listing with
                    // only virtual numbers gets no call button here. A null string counts as
                    // blank.
                    if ((data.getPhones().getContactNumbers() == null || data.getPhones().getContactNumbers().trim().length() <= 0)
                            && (data.getPhones().getLandlineNumbers() == null || data.getPhones().getLandlineNumbers().trim().length() <= 0)
                            && (data.getPhones().getMobileNumbers() == null || data.getPhones().getMobileNumbers().trim().length() <= 0)) {
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            // Best price needs a flag of exactly "1" and a non-blank source. A
                            // null flag throws from equals and leaves all buttons hidden.
                            if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                                    && resultPageView.getSource() != null
                                    && resultPageView.getSource().trim().length() > 0) {
                                // Paired layout: the primary slot shows the vertical button text
                                // and opens its URL, and the secondary slot shows the page's
                                // source text and starts best price.
                                primaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                                secondaryButtonText.setText(resultPageView.getSource());
                                buttonLayout.setVisibility(View.VISIBLE);
                                // A weight sum of 2 lets the two buttons split the row evenly;
                                // single-button layouts use 1.
                                buttonLayout.setWeightSum(2.0f);
                                primaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                                secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonBackground);
                                // Both listeners post the disable-pause event first; a failure
                                // there is only printed and the action still runs.
                                secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject disablePause = new JSONObject();
                                            disablePause.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        onBestPriceClick(data, activity, resultPageView.getSource(), position);
                                    }
                                });
                                primaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            bindButtonUrl(data, activity, position);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                                // The pair gets buttonMargin between the buttons. This branch has
                                // no local try, so a non-LinearLayout parent throws into the outer
                                // catch.
                                LinearLayout.LayoutParams params =
                                        (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                                params.rightMargin = buttonMargin;
                                primaryButtonLayout.setLayoutParams(params);
                            } else {
                                secondaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setWeightSum(1.0f);
                                primaryButtonLayout.setVisibility(View.GONE);
                                HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                                secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                                secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject disablePause = new JSONObject();
                                            disablePause.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            bindButtonUrl(data, activity, position);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            }
                        } else {
                            if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                                    && resultPageView.getSource() != null
                                    && resultPageView.getSource().trim().length() > 0) {
                                secondaryButtonText.setText(resultPageView.getSource());
                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setWeightSum(1.0f);
                                primaryButtonLayout.setVisibility(View.GONE);
                                secondaryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                                secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject disablePause = new JSONObject();
                                            disablePause.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        onBestPriceClick(data, activity, resultPageView.getSource(), position);
                                    }
                                });
                            } else {
                                buttonLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        primaryButtonLayout.setVisibility(View.VISIBLE);
                        // Only the first row shows the call tooltip; every other row hides
                        // callDivider.
                        if (position == 0) {
                            HomepageUtils.showTooltip(infoTextView, callDivider, activity.getString(R.string.str_connect_seller_result_page),
                                    "ResultPageNormalType");
                        } else {
                            callDivider.setVisibility(View.GONE);
                        }

                        // The page's call label replaces the button text only when it is
                        // non-blank; otherwise the text already in the view is kept.
                        if (resultPageView != null && resultPageView.getCallButtonText() != null
                                && resultPageView.getCallButtonText().trim().length() > 0) {
                            primaryButtonText.setText(resultPageView.getCallButtonText());
                        }

                        // Call paired with the vertical button. The secondary slot opens the
                        // vertical URL.
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            secondaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(2.0f);
                            primaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                            secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonBackground);
                            secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject disablePause = new JSONObject();
                                        disablePause.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                        // Here the event and bindButtonUrl share one try, so an
                                        // exception while posting the event also skips the URL
                                        // action.
                                        bindButtonUrl(data, activity, position);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                            try {
                                LinearLayout.LayoutParams params =
                                        (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                                params.rightMargin = buttonMargin;
                                primaryButtonLayout.setLayoutParams(params);
                            } catch (Exception ignored) {
                            }
                        } else if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                                && resultPageView.getSource() != null
                                && resultPageView.getSource().trim().length() > 0) {
                            secondaryButtonText.setText(resultPageView.getSource());
                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(2.0f);
                            primaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                            secondaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonBackground);
                            secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject disablePause = new JSONObject();
                                        disablePause.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                        // Only JSONException is caught here; other exceptions from
                                        // the event or onBestPriceClick are not handled in this
                                        // listener.
                                        onBestPriceClick(data, activity, resultPageView.getSource(), position);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            try {
                                LinearLayout.LayoutParams params =
                                        (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                                params.rightMargin = buttonMargin;
                                primaryButtonLayout.setLayoutParams(params);
                            } catch (Exception ignored) {
                            }
                        } else {
                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(1.0f);
                            primaryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonAltBackground);
                            secondaryButtonLayout.setVisibility(View.GONE);
                            secondaryButtonLayout.setOnClickListener(null);

                            try {
                                LinearLayout.LayoutParams params =
                                        (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                                // The margin is reset to 0 because a recycled holder may carry
                                // buttonMargin from a paired layout.
                                params.rightMargin = 0;
                                primaryButtonLayout.setLayoutParams(params);
                            } catch (Exception ignored) {
                            }
                        }

                        // The call receives sourcePage as categoryName and the trimmed page call
                        // label, or "call", as bdText. Position comes from this binding.
                        primaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (resultPageView != null &&
                                        resultPageView.getCallButtonText() != null &&
                                        resultPageView.getCallButtonText().trim().length() > 0) {

                                    callListing(data, activity, sourcePage,
                                            resultPageView.getCallButtonText().trim(), position);
                                } else {
                                    callListing(data, activity, sourcePage, "call", position);
                                }
                            }
                        });
                    }
                } else if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                    if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                            && resultPageView.getSource() != null
                            && resultPageView.getSource().trim().length() > 0) {
                        primaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        secondaryButtonText.setText(resultPageView.getSource());
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(2.0f);
                        primaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                        secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonBackground);
                        secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject disablePause = new JSONObject();
                                    disablePause.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                onBestPriceClick(data, activity, resultPageView.getSource(), position);
                            }
                        });
                        primaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    bindButtonUrl(data, activity, position);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                        params.rightMargin = buttonMargin;
                        primaryButtonLayout.setLayoutParams(params);
                    } else {
                        secondaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1.0f);
                        primaryButtonLayout.setVisibility(View.GONE);
                        HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                        secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                        secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject disablePause = new JSONObject();
                                    disablePause.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    bindButtonUrl(data, activity, position);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                } else {
                    if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                            && resultPageView.getSource() != null
                            && resultPageView.getSource().trim().length() > 0) {
                        secondaryButtonText.setText(resultPageView.getSource());
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1.0f);
                        primaryButtonLayout.setVisibility(View.GONE);
                        secondaryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                        secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject disablePause = new JSONObject();
                                    disablePause.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                onBestPriceClick(data, activity, resultPageView.getSource(), position);
                            }
                        });
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                    }
                }
            } else if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                        && resultPageView.getSource() != null
                        && resultPageView.getSource().trim().length() > 0) {
                    primaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                    secondaryButtonText.setText(resultPageView.getSource());
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setWeightSum(2.0f);
                    primaryButtonLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                    secondaryButtonLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonBackground);
                    secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject disablePause = new JSONObject();
                                disablePause.put("disablepause", true);
                                EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onBestPriceClick(data, activity, resultPageView.getSource(), position);
                        }
                    });
                    primaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                bindButtonUrl(data, activity, position);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) primaryButtonLayout.getLayoutParams();
                    params.rightMargin = buttonMargin;
                    primaryButtonLayout.setLayoutParams(params);
                } else {
                    secondaryButtonText.setText(data.getVerticalData().get(0).getButton_text());
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setWeightSum(1.0f);
                    primaryButtonLayout.setVisibility(View.GONE);
                    HomepageUtils.setBackground(VectorApp.getInstance(), primaryButtonLayout, callButtonBackground);
                    secondaryButtonLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                    secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject disablePause = new JSONObject();
                                disablePause.put("disablepause", true);
                                EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                bindButtonUrl(data, activity, position);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            } else {
                if (resultPageView != null && resultPageView.getBestPriceFlag().equals("1")
                        && resultPageView.getSource() != null
                        && resultPageView.getSource().trim().length() > 0) {
                    secondaryButtonText.setText(resultPageView.getSource());
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setWeightSum(1.0f);
                    primaryButtonLayout.setVisibility(View.GONE);
                    secondaryButtonLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.setBackground(VectorApp.getInstance(), secondaryButtonLayout, secondaryButtonAltBackground);
                    secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject disablePause = new JSONObject();
                                disablePause.put("disablepause", true);
                                EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onBestPriceClick(data, activity, resultPageView.getSource(), position);
                        }
                    });
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the main listing image at imageWidth by imageHeight. The source is the first gallery
     * image, else the thumbnail, else the default listing drawable. Any failure in choosing or
     * starting the request falls back to the default drawable.
     */
    private void loadImages(ResultPageData data) {
        try {
            // The container and the image are sized separately, each in its own try, so a
            // layout-params mismatch on one does not stop the other or the image load.
            RelativeLayout.LayoutParams containerParams =
                    (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            containerParams.width = imageWidth;
            containerParams.height = imageHeight;
            imageContainer.setLayoutParams(containerParams);
        } catch (Exception ignored) {
        }

        try {
            FrameLayout.LayoutParams imageParams =
                    (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
            imageView.setLayoutParams(imageParams);
        } catch (Exception ignored) {
        }

        try {
            // A gallery is used only when its count is above 0. getCount returns an object unboxed
            // with intValue, so a null count throws and takes the fallback.
            if (data.getGallery() != null && data.getGallery().getImageTotal().intValue() > 0) {
                if (data.getGallery().getBaseUrls() != null && data.getGallery().getBaseUrls().size() > 0) {
                    // The URL is the first base URL followed by the first image's path. For
                    // example, base "img/base/" and path "a/1.jpg" load "img/base/a/1.jpg". An
                    // empty image list throws and takes the fallback.
                    DrawableRequestBuilder<String> imageRequest = Glide.with(VectorApp.getInstance())
                            .load(data.getGallery().getBaseUrls().get(0)
                                    + data.getGallery().getImages().get(0).getPath());
                    imageRequest.dontAnimate();
                    imageRequest.crossFade();
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    imageRequest.placeholder(R.drawable.defaultlisting);
                    // override makes Glide decode at the card's pixel size instead of the source
                    // size.
                    imageRequest.override(imageWidth, imageHeight);
                    imageRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exc, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable drawable, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    imageRequest.into(imageView);
                } else {
                    DrawableRequestBuilder<String> imageRequest = Glide.with(VectorApp.getInstance())
                            .load(data.getGallery().getImages().get(0).getPath());
                    imageRequest.dontAnimate();
                    imageRequest.crossFade();
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    imageRequest.placeholder(R.drawable.defaultlisting);
                    imageRequest.override(imageWidth, imageHeight);
                    imageRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exc, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable drawable, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    imageRequest.into(imageView);
                }
            } else if (data.getThumbnail() != null && !data.getThumbnail().trim().isEmpty()) {
                DrawableRequestBuilder<String> imageRequest = Glide.with(VectorApp.getInstance())
                        .load(data.getThumbnail());
                imageRequest.placeholder(R.drawable.defaultlisting);
                imageRequest.dontAnimate();
                imageRequest.crossFade();
                imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                imageRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception exc, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable drawable, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        return false;
                    }
                });
                imageRequest.into(imageView);
            } else {
                DrawableRequestBuilder<Integer> imageRequest = Glide.with(VectorApp.getInstance())
                        .load(R.drawable.defaultlisting);
                imageRequest.override(imageWidth, imageHeight);
                imageRequest.into(imageView);
            }
        } catch (Exception e) {
            DrawableRequestBuilder<Integer> imageRequest = Glide.with(VectorApp.getInstance())
                    .load(R.drawable.defaultlisting);
            imageRequest.override(imageWidth, imageHeight);
            imageRequest.into(imageView);
        }
    }

    /**
     * Builds the clickable description line from up to three pieces: primary text, secondary text
     * and extra text, each tapping through to openListing. The first non-blank of primary or
     * secondary leads; extra text is appended after a bullet. With none of them, the description
     * views are hidden. data.getDescriptionInfo() must be non-null, which bindView checks.
     */
    private void bindDescription(final int position, final Activity activity, final ResultPageData data,
                                 final String categoryName, final String bdText, final String bestDeal,
                                 final String bdMsg, final String bdCaption) {
        SpannableStringBuilder descriptionBuilder = new SpannableStringBuilder();

        if (data.getDescriptionInfo().getPrimaryText() != null && data.getDescriptionInfo().getPrimaryText().trim().length() > 0) {
            // The trailing space separates the primary piece from the bullet pieces appended after
            // it.
            SpannableString primaryText = new SpannableString(Html.fromHtml(data.getDescriptionInfo().getPrimaryText() + " "));

            // A style colour is parsed with Color.parseColor. An unparsable value such as
            // "red-ish" throws, and the catch falls back to address_red.
            if (data.getDescriptionInfo().getStyle() != null && data.getDescriptionInfo().getStyle().getColor() != null &&
                    data.getDescriptionInfo().getStyle().getColor().trim().length() > 0) {
                try {
                    primaryText.setSpan(
                            new ForegroundColorSpan(Color.parseColor(data.getDescriptionInfo().getStyle().getColor())),
                            0,
                            primaryText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } catch (Exception e) {
                    primaryText.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                            0,
                            primaryText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            } else {
                primaryText.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                        0,
                        primaryText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // The primary piece uses FontIndexSpan(3), and the bullet pieces use FontIndexSpan(1).
            primaryText.setSpan(new FontIndexSpan(3), 0, primaryText.length(), 0);
            primaryText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // updateDrawState repeats the colour choice because ClickableSpan repaints
                    // with the link colour otherwise. It runs on each draw, so a bad colour is
                    // caught each time and address_red is used.
                    if (data.getDescriptionInfo().getStyle() != null && data.getDescriptionInfo().getStyle().getColor() != null &&
                            data.getDescriptionInfo().getStyle().getColor().trim().length() > 0) {
                        try {
                            paint.setColor(Color.parseColor(data.getDescriptionInfo().getStyle().getColor()));
                        } catch (Exception e) {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                        }
                    } else {
                        paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                    }
                    paint.setUnderlineText(false);
                }
            }, 0, primaryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            descriptionBuilder.append(primaryText);

            // The secondary piece always uses address_red and is prefixed with two spaces and a
            // bullet. For example, primary "Open now" and secondary "2 km" read as "Open now" then
            // "• 2 km".
            if (data.getDescriptionInfo().getSecondaryText() != null && data.getDescriptionInfo().getSecondaryText().trim().length() > 0) {
                SpannableString secondaryDescription = new SpannableString(
                        Html.fromHtml("  • " + data.getDescriptionInfo().getSecondaryText())
                );

                secondaryDescription.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                        0,
                        secondaryDescription.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                secondaryDescription.setSpan(new FontIndexSpan(1), 0, secondaryDescription.length(), 0);
                secondaryDescription.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                        paint.setUnderlineText(false);
                    }
                }, 0, secondaryDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                descriptionBuilder.append(secondaryDescription);
            }

            // Extra text is coloured by getExtraTextColor when it parses, and address_red
            // otherwise.
            if (data.getExtraText() != null && data.getExtraText().trim().length() > 0) {
                SpannableString tertiaryDescription = new SpannableString(
                        Html.fromHtml("  • " + data.getExtraText())
                );

                try {
                    if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                        tertiaryDescription.setSpan(
                                new ForegroundColorSpan(Color.parseColor(data.getExtraTextColor())),
                                0,
                                tertiaryDescription.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        tertiaryDescription.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                                0,
                                tertiaryDescription.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                } catch (Exception e) {
                    tertiaryDescription.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                            0,
                            tertiaryDescription.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                tertiaryDescription.setSpan(new FontIndexSpan(1), 0, tertiaryDescription.length(), 0);
                tertiaryDescription.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                            try {
                                paint.setColor(Color.parseColor(data.getExtraTextColor()));
                            } catch (Exception e) {
                                paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                            }
                        } else {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                        }
                        paint.setUnderlineText(false);
                    }
                }, 0, tertiaryDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                descriptionBuilder.append(tertiaryDescription);
            }

            // LinkMovementMethod lets the spans receive taps.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(descriptionBuilder, TextView.BufferType.SPANNABLE);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
        } else if (data.getDescriptionInfo().getSecondaryText() != null && data.getDescriptionInfo().getSecondaryText().trim().length() > 0) {
            SpannableString primaryDescription = new SpannableString(
                    Html.fromHtml(" " + data.getDescriptionInfo().getSecondaryText())
            );

            primaryDescription.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                    0,
                    primaryDescription.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // Unlike the other pieces, no FontIndexSpan is set on this leading piece.
            primaryDescription.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                    paint.setUnderlineText(false);
                }
            }, 0, primaryDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            descriptionBuilder.append(primaryDescription);

            // Extra text again follows after a bullet with its own colour rules.
            if (data.getExtraText() != null && data.getExtraText().trim().length() > 0) {
                SpannableString secondaryDescription = new SpannableString(
                        Html.fromHtml("  • " + data.getExtraText())
                );

                try {
                    if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                        secondaryDescription.setSpan(
                                new ForegroundColorSpan(Color.parseColor(data.getExtraTextColor())),
                                0,
                                secondaryDescription.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        secondaryDescription.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                                0,
                                secondaryDescription.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                } catch (Exception e) {
                    secondaryDescription.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                            0,
                            secondaryDescription.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                secondaryDescription.setSpan(new FontIndexSpan(1), 0, secondaryDescription.length(), 0);
                secondaryDescription.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                            try {
                                paint.setColor(Color.parseColor(data.getExtraTextColor()));
                            } catch (Exception e) {
                                paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                            }
                        } else {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                        }
                        paint.setUnderlineText(false);
                    }
                }, 0, secondaryDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                descriptionBuilder.append(secondaryDescription);
            }

            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(descriptionBuilder, TextView.BufferType.SPANNABLE);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
        } else if (data.getExtraText() != null && data.getExtraText().trim().length() > 0) {
            SpannableString tertiaryDescription = new SpannableString(
                    Html.fromHtml(" " + data.getExtraText())
            );

            try {
                if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                    tertiaryDescription.setSpan(
                            new ForegroundColorSpan(Color.parseColor(data.getExtraTextColor())),
                            0,
                            tertiaryDescription.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else {
                    tertiaryDescription.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                            0,
                            tertiaryDescription.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            } catch (Exception e) {
                tertiaryDescription.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_red)),
                        0,
                        tertiaryDescription.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            tertiaryDescription.setSpan(new FontIndexSpan(1), 0, tertiaryDescription.length(), 0);
            tertiaryDescription.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    if (data.getExtraTextColor() != null && data.getExtraTextColor().trim().length() > 0) {
                        try {
                            paint.setColor(Color.parseColor(data.getExtraTextColor()));
                        } catch (Exception e) {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                        }
                    } else {
                        paint.setColor(VectorApp.getInstance().getResources().getColor(R.color.address_red));
                    }
                    paint.setUnderlineText(false);
                }
            }, 0, tertiaryDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            descriptionBuilder.append(tertiaryDescription);

            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(descriptionBuilder, TextView.BufferType.SPANNABLE);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tagline in one of two places. If the review text is visible, it goes in the review
     * row; otherwise it goes in the alternative view. bindView calls this after binding the review
     * so reviewText's visibility is current. Any exception clears and hides both.
     */
    private void bindTagline(ResultPageData data) {
        try {
            if (data.getTagline() != null && data.getTagline().trim().length() > 0) {
                taglineView.setText(data.getTagline());
                // Both views get the text, so switching which one is visible needs no re-bind.
                taglineAltView.setText(data.getTagline());

                if (reviewText.getVisibility() == View.VISIBLE) {
                    taglineView.setVisibility(View.VISIBLE);
                    // The review row is forced visible because the tagline lives inside it.
                    reviewRow.setVisibility(View.VISIBLE);
                    taglineAltView.setVisibility(View.GONE);
                } else {
                    taglineView.setVisibility(View.GONE);
                    taglineAltView.setVisibility(View.VISIBLE);
                }
            } else {
                // The text is cleared as well as hidden, so a recycled row cannot show the
                // previous tagline if it is made visible elsewhere.
                taglineView.setText("");
                taglineView.setVisibility(View.GONE);
                taglineAltView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            taglineView.setText("");
            taglineView.setVisibility(View.GONE);
            taglineAltView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the offer strip when the offer flag is "1" and an offer exists. It styles the strip
     * from the offer's colours or fixed defaults, loads its icon, and wires a tap that opens the
     * offer URL or dials the offer phone with call logging. Any failure hides the strip.
     */
    private void bindOffer(final int position, final Activity activity, final ResultPageData data) {
        try {
            if (data.getOfferFlag() != null && data.getOfferFlag().equals("1") && data.getOffer() != null) {
                bestPriceLayout.setVisibility(View.VISIBLE);
                // The divider is hidden while the offer strip is visible.
                dividerView.setVisibility(View.GONE);
                bestPriceText.setText(data.getOffer().getText());

                try {
                    // Custom styling needs both a background and a text colour. A missing border
                    // colour falls back to the offer style colour, and a missing style throws into
                    // the default-colour catch.
                    if (data.getOffer().getBgColor() != null && data.getOffer().getBgColor().trim().length() > 0 &&
                            data.getOffer().getTextColor() != null && data.getOffer().getTextColor().trim().length() > 0) {

                        // The layout's current background must be a GradientDrawable; it is
                        // recoloured in place and set back on the layout.
                        GradientDrawable background =
                                (GradientDrawable) bestPriceLayout.getBackground().getCurrent();
                        background.setColor(Color.parseColor(data.getOffer().getBgColor()));

                        // A 1 dp stroke converted to pixels; for example 2 px at a density of 2.0,
                        // truncated by the int cast.
                        int strokeWidth = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1.0f,
                                VectorApp.getInstance().getResources().getDisplayMetrics()
                        );

                        if (data.getOffer().getBorderColor() != null && data.getOffer().getBorderColor().trim().length() > 0) {
                            background.setStroke(strokeWidth, Color.parseColor(data.getOffer().getBorderColor()));
                        } else {
                            background.setStroke(strokeWidth, Color.parseColor(data.getOffer().getStyle().getColor()));
                        }

                        bestPriceText.setTextColor(Color.parseColor(data.getOffer().getTextColor()));
                        bestPriceLayout.setBackground(background);
                    } else {
                        GradientDrawable background =
                                (GradientDrawable) bestPriceLayout.getBackground().getCurrent();
                        background.setColor(Color.parseColor("#f9fcfe"));

                        int strokeWidth = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1.0f,
                                VectorApp.getInstance().getResources().getDisplayMetrics()
                        );

                        background.setStroke(strokeWidth, Color.parseColor("#d8e2e9"));
                        bestPriceText.setTextColor(Color.parseColor("#33AFFF"));
                        bestPriceLayout.setBackground(background);
                    }
                } catch (Exception e) {
                    GradientDrawable background =
                            (GradientDrawable) bestPriceLayout.getBackground().getCurrent();
                    background.setColor(Color.parseColor("#f9fcfe"));

                    int strokeWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1.0f,
                            VectorApp.getInstance().getResources().getDisplayMetrics()
                    );

                    background.setStroke(strokeWidth, Color.parseColor("#d8e2e9"));
                    bestPriceText.setTextColor(Color.parseColor("#33AFFF"));
                    bestPriceLayout.setBackground(background);
                }

                // The tap posts the disable-pause event, then a non-blank URL wins over a phone
                // number. An offer with neither only posts the event.
                bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject disablePause = new JSONObject();
                            disablePause.put("disablepause", true);
                            EventBus.getDefault().post(new DisablePauseEvent(disablePause));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (data.getOffer().getUrl() != null && data.getOffer().getUrl().trim().length() > 0) {
                            // The offer URL opens as a deep link, and the offer name is logged as
                            // the action.
                            HomepageUtils.openDeepLink(activity, data.getOffer().getUrl());

                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
                                map.put(AnalyticsTracker.KEY_ACTION, data.getOffer().getName());

                                if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 &&
                                        data.getLeadFlag().equalsIgnoreCase("1")) {
                                    map.put(AnalyticsTracker.KEY_TYPE, "71");
                                }

                                AnalyticsTracker.getInstance().trackEvent(map);
                            } catch (Exception ignored) {
                            }
                        } else if (data.getOffer().getPhone() != null && data.getOffer().getPhone().trim().length() > 0) {
                            // Dialing comes first, then two events: one with the offer name under
                            // "rsltpge", and a "call" event under "rstpg".
                            LeadsTracker.getInstance().dial(activity, data.getOffer().getPhone());

                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
                                map.put(AnalyticsTracker.KEY_ACTION, data.getOffer().getName());

                                if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 &&
                                        data.getLeadFlag().equalsIgnoreCase("1")) {
                                    map.put(AnalyticsTracker.KEY_TYPE, "71");
                                }

                                AnalyticsTracker.getInstance().trackEvent(map);
                            } catch (Exception ignored) {
                            }

                            try {
                                HashMap<String, String> analyticsMap = new HashMap<>();
                                analyticsMap.put(AnalyticsTracker.KEY_PAGE, "rstpg");
                                analyticsMap.put(AnalyticsTracker.KEY_ACTION, "call");

                                if (data.getLeadFlag() != null && data.getLeadFlag().length() > 0 &&
                                        data.getLeadFlag().equalsIgnoreCase("1")) {
                                    analyticsMap.put(AnalyticsTracker.KEY_TYPE, "71");
                                }

                                AnalyticsTracker.getInstance().trackEvent(analyticsMap);
                            } catch (Exception ignored) {
                            }

                            // The call log uses the offer's name for both contractid and
                            // companyName, the offer phone as phoneNo, and the phone with "_vn"
                            // appended as vnumber.
                            try {
                                LinkedHashMap<String, String> callParamsMap = new LinkedHashMap<>();
                                callParamsMap.put("ll", "rsltpge");
                                callParamsMap.put("frmpg", "result");
                                callParamsMap.put("pstatus", data.getPaidStatus());
                                callParamsMap.put("contractid", data.getOffer().getName());
                                callParamsMap.put("companyName", data.getOffer().getName());
                                callParamsMap.put("phoneNo", data.getOffer().getPhone());
                                callParamsMap.put("city", PrefUtil.getString(VectorApp.getInstance(),
                                        "jd_running_city", ""));
                                callParamsMap.put("vnumber", data.getOffer().getPhone() + "_vn");

                                // Page and preference fields share one try, so a null
                                // resultPageView drops all four keys while the rest of the log is
                                // still posted.
                                try {
                                    callParamsMap.put("ncatid", resultPageView.getTitle());
                                    callParamsMap.put("area", PrefUtil.getString(VectorApp.getInstance(),
                                            "jd_running_area", ""));
                                    callParamsMap.put("bd", "1");
                                    callParamsMap.put("ask_mobile", data.getAskMobile());
                                } catch (Exception ignored) {
                                }

                                callParamsMap.put("wap", "1");
                                callParamsMap.put("isdcode", "isdcode");
                                callParamsMap.put("mobtyp", "2");
                                callParamsMap.put("source", "2");
                                callParamsMap.put("native", "1");
                                callParamsMap.put("version", "1309");
                                callParamsMap.put("concode", PrefUtil.getString(VectorApp.getInstance(),
                                        "jd_running_country", "+91"));
                                callParamsMap.put("name", PrefUtil.getString(VectorApp.getInstance(),
                                        "jd_user_name", ""));

                                if (data.getSearchReferrer() != null && data.getSearchReferrer().trim().length() > 0) {
                                    callParamsMap.put("searchReferrer", data.getSearchReferrer());
                                }

                                CallApiClient.getInstance().postCallApi(
                                        CallApiClient.createService(),
                                        callParamsMap,
                                        CallApiClient.getInstance(),
                                        CallApiClient.CALL_REQUEST_CODE,
                                        -1
                                );
                            } catch (Exception ignored) {
                            }

                            // With ask-mobile "1", a bdcall is also posted, with "frmpg" set to
                            // "rsltpge" and the same merge order as direct calls.
                            if ("1".equals(data.getAskMobile())) {
                                try {
                                    JSONObject params = new JSONObject();
                                    params.put("frmpg", "rsltpge");
                                    params.put("magicname", "bdcall");

                                    if (HomepageUtils.isVerified()) {
                                        params.put("is_verified", "1");
                                    }

                                    params.put("sms_email_link", data.getSmsEmailLink());

                                    if (data.getSearchReferrer() != null && data.getSearchReferrer().trim().length() > 0) {
                                        params.put("searchReferrer", data.getSearchReferrer());
                                    }

                                    HomepageUtils.mergeJson(params, new JSONObject(data.getBd_paramsObject()));
                                    HomepageUtils.mergeJson(params, resultPageView.getRequestParams());
                                    HomepageUtils.postBdCall(params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                // The icon is loaded when the offer has a URL and is revealed by the listener once
                // the bitmap is ready.
                if (data.getOffer().getIconUrl() != null && data.getOffer().getIconUrl().trim().length() > 0) {
                    BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(data.getOffer().getIconUrl())
                            .asBitmap();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            bestPriceIcon.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(bestPriceIcon);
                } else {
                    // Without an icon URL, any earlier icon request is cleared and the icon view
                    // is hidden.
                    Glide.clear(bestPriceIcon);
                    bestPriceIcon.setVisibility(View.GONE);
                }
            } else {
                bestPriceLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            bestPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the catalogue screen for a listing, used for B2B rows. It logs the same listing-click
     * event and lead tracking as openListing, then passes identity, rating, thumbnail and referral
     * context in a bundle to CatalogueFragment2.
     */
    public void openRatingPage(Activity activity, ResultPageData data, int position) {
        try {
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();
            analyticsMap.put("click", "results_page_listing");
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsMap, "results_page_listing");
        } catch (Exception ignored) {
        }

        try {
            // Here the source label depends only on the host: "map_rsltpge" in MainActivity,
            // "rsltpge" otherwise; sourcePage is not used.
            if (activity != null && activity instanceof MainActivity) {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackListingClick(data, resultPageView.getTitle(), position, "listing", "map_rsltpge");
            } else {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(data.getTrackingData());
                tracker.trackListingClick(data, resultPageView.getTitle(), position, "listing", "rsltpge");
            }
        } catch (Exception ignored) {
        }

        try {
            CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
            // The callback is set to null explicitly.
            catalogueFragment.setCallback(null);
            Bundle bundle = new Bundle();
            bundle.putString("docid", data.getDocId());
            bundle.putString("name", data.getName());
            bundle.putString("rating", data.getRating());
            bundle.putString("area", data.getArea());
            bundle.putString("image", data.getThumbnail());
            bundle.putString("totalRate", data.getRateCount());
            bundle.putString("bd", "1");

            try {
                // The referral gets "|list" appended only once. For example, "srch" becomes
                // "srch|list", while "srch|list", a null referrer or a null search id become
                // "gen|list".
                if (data.getSearchId() != null && data.getSearchReferrer() != null
                        && !data.getSearchReferrer().contains("|list")) {
                    bundle.putString("SEARCH_REFERRAL_TYPE", data.getSearchReferrer() + "|list");
                } else {
                    bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list");
                }
            } catch (Exception e) {
                bundle.putString("SEARCH_REFERRAL_TYPE", data.getSearchReferrer());
            }

            // The same "sf" rule as openListing chooses "shp_dtl" or "lst".
            if (sourcePage != null && sourcePage.length() > 0 && sourcePage.contains("sf")) {
                bundle.putString("from_page", "shp_dtl");
            } else {
                bundle.putString("from_page", "lst");
            }

            VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, bundle,
                    DeepLinkRouter.TAG_CATALOGUE, new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for each bind or rebind. It saves the page, callback and source label first
     * because every helper and click handler reads them from fields. It then fills each section,
     * resetting views a recycled holder may have left visible, calls the helper binders in an
     * order where later ones read visibility set by earlier ones, and finally sizes the card and
     * loads the image.
     */
    @Override
    public void bindView(final ResultPageData data, final Activity activity, final int position,
                         OnPositionSelectedListener onPositionSelectedListener, final String categoryName,
                         final String bdText, final String bestDeal, final String bdMsg, final String bdCaption,
                         ResultPageView resultPageView, TabSearchCallback tabSearchCallback, String sourcePage) {
        this.resultPageView = resultPageView;
        this.callback = tabSearchCallback;
        this.sourcePage = sourcePage;

        // A null or blank source becomes "rsltpge", so later code can rely on a non-empty
        // sourcePage.
        if (sourcePage == null || sourcePage.trim().length() == 0) {
            this.sourcePage = "rsltpge";
        }

        JdMartUtils.log("Normal type=>" + position);

        // The display name wins when non-blank, else the plain name. Both highlight and
        // non-highlight paths set the same text.
        if (data.getDisplayName() != null && data.getDisplayName().trim().length() > 0) {
            try {
                if (activity != null && !activity.isFinishing() && resultPageView.getHighlightedDocIds() != null
                        && resultPageView.getHighlightedDocIds().contains(data.getDocId())) {
                    this.nameView.setText(data.getDisplayName());
                } else {
                    this.nameView.setText(data.getDisplayName());
                }
            } catch (Exception e) {
                this.nameView.setText(data.getDisplayName());
            }
        } else {
            try {
                if (activity != null && !activity.isFinishing() && resultPageView.getHighlightedDocIds() != null
                        && resultPageView.getHighlightedDocIds().contains(data.getDocId())) {
                    this.nameView.setText(data.getName());
                } else {
                    this.nameView.setText(data.getName());
                }
            } catch (Exception e) {
                this.nameView.setText(data.getName());
            }
        }
        // Bound early so its visibility is settled before the sections below.
        bindAddress(position, activity, data, categoryName, bdText, bestDeal, bdMsg, bdCaption);
        try {
            // Highlighted rows get a label using the page's highlight text, background colour and
            // text colour. Every other row hides it.
            if (activity != null && !activity.isFinishing() && this.resultPageView.getHighlightedDocIds() != null
                    && this.resultPageView.getHighlightedDocIds().contains(data.getDocId())) {
                this.badgeText.setText(this.resultPageView.getHighlightLabel());
                this.badgeText.setVisibility(View.VISIBLE);
                this.badgeText.setBackgroundResource(R.drawable.customtextview);
                try {
                    // A blank highlight colour or a parse failure uses the fixed default fill. A
                    // failure there too is ignored and the drawable keeps its colour.
                    if (this.resultPageView.getHighlightBgColor() == null
                            || this.resultPageView.getHighlightBgColor().trim().length() <= 0) {
                        ((GradientDrawable) this.badgeText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } else {
                        ((GradientDrawable) this.badgeText.getBackground().getCurrent())
                                .setColor(Color.parseColor(this.resultPageView.getHighlightBgColor()));
                    }
                } catch (Exception e) {
                    try {
                        ((GradientDrawable) this.badgeText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception e2) {
                    }
                }
                try {
                    // Black is the fallback text colour for a blank or unparsable highlight text
                    // colour.
                    if (this.resultPageView.getHighlightTextColor() == null
                            || this.resultPageView.getHighlightTextColor().trim().length() <= 0) {
                        this.badgeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    } else {
                        this.badgeText.setTextColor(Color.parseColor(this.resultPageView.getHighlightTextColor()));
                    }
                } catch (Exception e) {
                    try {
                        this.badgeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    } catch (Exception e2) {
                    }
                }
            } else {
                this.badgeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.badgeText.setVisibility(View.GONE);
        }
        try {
            // The sub-label is always hidden for this row type.
            this.subLabelView.setVisibility(View.GONE);
        } catch (Exception e) {
            this.subLabelView.setVisibility(View.GONE);
        }
        try {
            // A rating is shown only when it is non-blank, not "0" and parses to a non-zero float.
            // "0.0" is rejected by the parse check. Text like "n/a" throws, and the catch skips
            // the whole block, leaving the rating views as they were.
            if (data.getRating() != null && !data.getRating().trim().isEmpty() && !data.getRating().trim().equals("0")
                    && Float.parseFloat(data.getRating()) != 0.0) {
                this.ratingLayout.setVisibility(View.VISIBLE);
                // A one-character rating gets ".0" appended, so "4" shows "4.0", while "4.5" shows
                // unchanged.
                if (data.getRating().length() == 1) {
                    this.ratingText.setText(data.getRating() + ".0");
                } else {
                    this.ratingText.setText(data.getRating());
                }
                this.ratingText.setGravity(Gravity.CENTER);
                try {
                    this.ratingBar.setStar(Float.parseFloat(data.getRating()));
                } catch (Exception ignored) {
                }
                if (data.getRatingCountText() == null || data.getRatingCountText().trim().isEmpty()) {
                    this.ratingCountText.setVisibility(View.GONE);
                } else {
                    // Only the exact text "1" uses the singular string. "12" starts with 1 but has
                    // length 2, so it uses the plural.
                    if (data.getRatingCountText().startsWith("1") && data.getRatingCountText().length() == 1) {
                        this.ratingCountText.setText(data.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                    } else {
                        this.ratingCountText.setText(data.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
                    }
                    this.ratingCountText.setVisibility(View.VISIBLE);
                }
                this.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                // No usable rating: empty stars, a dash placeholder and no count, but the rating
                // layout stays visible to keep the row height.
                try {
                    this.ratingBar.setStar(0.0f);
                } catch (Exception ignored) {
                }
                this.ratingText.setGravity(Gravity.CENTER);
                this.ratingText.setText("  -  ");
                this.ratingCountText.setVisibility(View.GONE);
                this.ratingLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        // Reset before the description section so a recycled holder starts with these hidden; the
        // code below only turns them on.
        this.reviewRow.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
        this.extraTextView.setVisibility(View.GONE);
        this.descriptionLayout.setVisibility(View.GONE);
        this.flagIcon.setVisibility(View.GONE);
        this.imageGroup.setVisibility(View.GONE);
        // The description object drives the image group: category text, badge, thumbnail, logo and
        // banner. Any exception inside hides the whole group.
        if (data.getDescriptionInfo() != null) {
            try {
                if (data.getDescriptionInfo().getStyle() == null || data.getDescriptionInfo().getStyle().getColor() == null
                        || data.getDescriptionInfo().getStyle().getColor().trim().length() <= 0) {
                    this.flagIcon.setVisibility(View.GONE);
                } else {
                    this.flagIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                this.flagIcon.setVisibility(View.GONE);
            }
            try {
                if (data.getDescriptionInfo().getCategoryText() == null || data.getDescriptionInfo().getCategoryText().trim().length() <= 0) {
                    this.categoryText.setVisibility(View.GONE);
                } else {
                    this.categoryText.setText(data.getDescriptionInfo().getCategoryText());
                    this.categoryText.setVisibility(View.VISIBLE);
                    this.imageGroup.setVisibility(View.VISIBLE);
                }
                if (data.getDescriptionInfo().getBadge() == null || data.getDescriptionInfo().getBadge().trim().length() <= 0
                        || !data.getDescriptionInfo().getBadge().startsWith("https://")) {
                    if (data.getDescriptionInfo().getBadge() != null && data.getDescriptionInfo().getBadge().trim().length() > 0) {
                        try {
                            // A text badge is split on the bullet character. For example, "Top
                            // rated•Since 2010" shows "Top rated" in the style colour, then " •
                            // Since 2010" in gray. Only the first two parts are used.
                            String[] split = data.getDescriptionInfo().getBadge().split("•");
                            if (split != null && split.length > 1) {
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                SpannableString spannableString = new SpannableString(Html.fromHtml("" + split[0]));
                                if (data.getDescriptionInfo().getStyle() != null && data.getDescriptionInfo().getStyle().getColor() != null
                                        && data.getDescriptionInfo().getStyle().getColor().trim().length() > 0) {
                                    try {
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(data.getDescriptionInfo().getStyle().getColor())), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } catch (Exception e) {
                                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_gray)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_gray)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                SpannableString spannableString2 = new SpannableString(Html.fromHtml(" • " + split[1]));
                                spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.address_gray)), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append(spannableString);
                                spannableStringBuilder.append(spannableString2);
                                this.detailText.setMovementMethod(LinkMovementMethod.getInstance());
                                this.detailText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                            } else {
                                // A badge without a bullet is shown whole, with the style colour
                                // or gray as fallback.
                                this.detailText.setText(data.getDescriptionInfo().getBadge());
                                try {
                                    if (data.getDescriptionInfo().getStyle() == null || data.getDescriptionInfo().getStyle().getColor() == null
                                            || data.getDescriptionInfo().getStyle().getColor().trim().length() <= 0) {
                                        this.detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.address_gray));
                                    } else {
                                        this.detailText.setTextColor(Color.parseColor(data.getDescriptionInfo().getStyle().getColor()));
                                    }
                                } catch (Exception e) {
                                    this.detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.address_gray));
                                }
                            }
                        } catch (Exception e) {
                            this.detailText.setText(data.getDescriptionInfo().getBadge());
                            try {
                                if (data.getDescriptionInfo().getStyle() == null || data.getDescriptionInfo().getStyle().getColor() == null
                                        || data.getDescriptionInfo().getStyle().getColor().trim().length() <= 0) {
                                    this.detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.address_gray));
                                } else {
                                    this.detailText.setTextColor(Color.parseColor(data.getDescriptionInfo().getStyle().getColor()));
                                }
                            } catch (Exception e2) {
                                this.detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.address_gray));
                            }
                        }
                        // A text badge hides the badge icon and shows the image group.
                        this.detailText.setVisibility(View.VISIBLE);
                        this.imageGroup.setVisibility(View.VISIBLE);
                        this.detailIcon.setVisibility(View.GONE);
                    } else {
                        this.detailText.setVisibility(View.GONE);
                        this.detailIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Image badges with a gif extension are animated through Ion; others load as
                    // bitmaps through Glide.
                    try {
                        if (data.getDescriptionInfo().getBadge() != null
                                && ImageLoader.getExtension(data.getDescriptionInfo().getBadge()) != null
                                && ImageLoader.getExtension(data.getDescriptionInfo().getBadge()).equalsIgnoreCase("gif")) {
                            ((Builders.IV.F) ((Builders.IV.F) Ion.with(this.detailIcon).error(0))
                                    .animateGif(AnimateGifMode.ANIMATE)).load(data.getDescriptionInfo().getBadge()).withBitmapInfo();
                        } else {
                            BitmapRequestBuilder<String, Bitmap> badgeRequest = Glide.with(VectorApp.getInstance())
                                    .load(data.getDescriptionInfo().getBadge()).asBitmap();
                            // The user status is used as the Glide signature, so the cached badge
                            // is keyed by it and a status change loads a fresh image.
                            badgeRequest.signature(new StringSignature(VectorApp.getInstance().getUserStatus()));
                            badgeRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            badgeRequest.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                           boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                               boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            badgeRequest.into(this.detailIcon);
                        }
                        // The image badge hides the text badge and shows the icon and the image
                        // group.
                        this.detailText.setVisibility(View.GONE);
                        this.imageGroup.setVisibility(View.VISIBLE);
                        this.detailIcon.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                }
                // The thumbnail shows only with a non-blank URL; it is made visible before its
                // image arrives.
                if (data.getDescriptionInfo().getThumbnailUrl() != null && data.getDescriptionInfo().getThumbnailUrl().trim().length() > 0) {
                    try {
                        this.thumbnailImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide.with(VectorApp.getInstance())
                                .load(data.getDescriptionInfo().getThumbnailUrl()).asBitmap();
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                       boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.into(this.thumbnailImage);
                        this.imageGroup.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                } else {
                    this.thumbnailImage.setVisibility(View.GONE);
                }
                // The logo follows the same rule: hidden without a URL, otherwise shown and
                // loaded.
                if (data.getDescriptionInfo().getLogoUrl() == null || data.getDescriptionInfo().getLogoUrl().trim().length() <= 0) {
                    this.logoImage.setVisibility(View.GONE);
                } else {
                    try {
                        this.logoImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder<String, Bitmap> logoRequest = Glide.with(VectorApp.getInstance())
                                .load(data.getDescriptionInfo().getLogoUrl()).asBitmap();
                        logoRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        logoRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                       boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        logoRequest.into(this.logoImage);
                        this.imageGroup.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                }
                try {
                    // A banner needs a non-blank image URL. It is made visible before loading, and
                    // the image group is shown with it.
                    if (data.getBanner() == null || data.getBanner().getImageUrl() == null
                            || data.getBanner().getImageUrl().trim().length() <= 0) {
                        this.bannerImage.setVisibility(View.GONE);
                    } else {
                        this.bannerImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder<String, Bitmap> bannerRequest = Glide.with(VectorApp.getInstance())
                                .load(data.getBanner().getImageUrl()).asBitmap();
                        bannerRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bannerRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception exc, String model, Target<Bitmap> target,
                                                       boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        bannerRequest.into(this.bannerImage);
                        // A banner without a link taps through to openListing. A banner with a
                        // link hands this row's data to resultPageView.removeResultItem.
                        if (data.getBanner().getLink() == null || data.getBanner().getLink().trim().length() <= 0) {
                            this.bannerImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
                                }
                            });
                        } else {
                            this.bannerImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ListingViewHolder.this.resultPageView.removeResultItem(data);
                                }
                            });
                        }
                        this.imageGroup.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                this.imageGroup.setVisibility(View.GONE);
            }
        } else {
            this.descriptionLayout.setVisibility(View.GONE);
        }
        // The text description is bound separately and only when a description exists.
        if (data.getDescriptionInfo() != null) {
            bindDescription(position, activity, data, categoryName, bdText, bestDeal, bdMsg, bdCaption);
        } else {
            this.descriptionLayout.setVisibility(View.GONE);
        }
        // Null or empty tags hide the layout. Otherwise tags are rebuilt from scratch, one
        // inflated view per tag.
        if (data.getTags() == null || data.getTags().size() < 1) {
            this.tagsLayout.setVisibility(View.GONE);
        } else {
            try {
                String tagsDebugText = "here tag2 " + data.getTags().toString();
                // Clearing first prevents a recycled row from stacking the previous row's tags.
                this.tagsLayout.removeAllViews();
                for (int i = 0; i < data.getTags().size(); i++) {
                    String tagDebugText = "here tag21 " + i + " " + data.getTags().get(i).getText();
                    // Inflated with a null root because addView below supplies the parent.
                    View tagView = LayoutInflater.from(activity).inflate(R.layout.layout_tag, null);
                    TextView tagText = (TextView) tagView.findViewById(R.id.textViewTag);
                    ImageView tagIcon = (ImageView) tagView.findViewById(R.id.imageViewTag);
                    tagText.setBackgroundResource(R.drawable.shape_tag);
                    ((GradientDrawable) tagText.getBackground()).setColor(Color.parseColor(data.getTags().get(i).getBgColor()));
                    tagText.setTextColor(Color.parseColor(data.getTags().get(i).getTextColor()));
                    tagText.setText(data.getTags().get(i).getText());
                    if (data.getTags().get(i).getImageUrl() != null
                            && data.getTags().get(i).getImageUrl().trim().length() > 0) {
                        // Icons with ".gif" in the URL animate once through Ion; other icons go
                        // through ImageLoader.
                        if (data.getTags().get(i).getImageUrl().contains(".gif")) {
                            ((Builders.IV.F) ((Builders.IV.F) Ion.with(tagIcon).error(0))
                                    .animateGif(AnimateGifMode.ANIMATE_ONCE)).load(data.getTags().get(i).getImageUrl())
                                    .withBitmapInfo();
                        } else {
                            ImageLoader.getInstance().loadImage(tagIcon, data.getTags().get(i).getImageUrl(),
                                    0, 2, ImageLoader.DEFAULT_OPTION, 0, Priority.NORMAL);
                        }
                        // When an icon is present, it replaces the tag text.
                        tagText.setVisibility(View.GONE);
                    }
                    this.tagsLayout.addView(tagView);
                    this.tagsLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        }
        // A "jdcash" cashback uses jdCashLayout; any other type uses the plain cashback text with
        // a leading space and an optional background colour. A blank text hides both.
        if (data.getCashback() != null) {
            if (data.getCashback().getText() != null && data.getCashback().getText().trim().length() > 0) {
                if (data.getCashback().getType() != null && data.getCashback().getType().equals("jdcash")) {
                    this.cashbackText.setVisibility(View.GONE);
                    this.jdCashText.setText(data.getCashback().getText());
                    this.jdCashLayout.setVisibility(View.VISIBLE);
                } else {
                    this.jdCashLayout.setVisibility(View.GONE);
                    this.cashbackText.setText(" " + data.getCashback().getText());
                    this.cashbackText.setVisibility(View.VISIBLE);
                    if (data.getCashback().getBgColor() != null && data.getCashback().getBgColor().trim().length() > 0) {
                        try {
                            this.cashbackText.setBackgroundColor(Color.parseColor(data.getCashback().getBgColor()));
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                this.jdCashLayout.setVisibility(View.GONE);
                this.cashbackText.setVisibility(View.GONE);
            }
        } else {
            this.jdCashLayout.setVisibility(View.GONE);
            this.cashbackText.setVisibility(View.GONE);
        }
        // Picks the review line. With more than one review it adds an "& N more" suffix or uses
        // the template; with one review it shows the best-review form or the template. No review
        // hides the text.
        try {
            if (data.getReview() != null) {
                if (data.getReview().getCount() > 1) {
                    // count - 1 is the number of other reviews. A count of 2 uses the singular
                    // string ("& 1 review"); a count of 3 uses the plural ("& 2 reviews").
                    if (data.getReview().getCount() - 1 == 1) {
                        if (data.getReview().getRating() != null && data.getReview().getReviewerName() != null
                                && data.getReview().getReviewerMeta() != null) {
                            // Without a template, setReviewText formats the reviewer and rating. A
                            // rating like "4.0" shows as "4/5 " because ".0" is removed.
                            if (data.getReview().getTemplate() == null || data.getReview().getTemplate().trim().length() <= 0) {
                                AnalyticsTracker.from(activity).setReviewText(activity, "",
                                        HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta()) + " ",
                                        data.getReview().getReviewerName(),
                                        HomepageUtils.isNotEmpty(data.getReview().getRating())
                                                ? data.getReview().getRating().replace(".0", "") + "/5 " : "",
                                        "& " + String.valueOf(data.getReview().getCount() - 1) + " "
                                                + VectorApp.getInstance().getResources().getString(R.string.review),
                                        this.reviewText, AnalyticsTracker.REVIEW_MORE, onPositionSelectedListener, position);
                            } else {
                                // A template replaces "<#>" with the formatted reviewer. If
                                // formatting throws, the raw template is shown.
                                try {
                                    this.reviewText.setText(data.getReview().getTemplate().replace("<#>",
                                            HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta())));
                                } catch (Exception e) {
                                    this.reviewText.setText(data.getReview().getTemplate());
                                }
                            }
                        }
                    } else if (data.getReview().getTemplate() == null || data.getReview().getTemplate().trim().length() <= 0) {
                        if (data.getReview().getRating() != null && data.getReview().getReviewerName() != null
                                && data.getReview().getReviewerMeta() != null) {
                            AnalyticsTracker.from(activity).setReviewText(activity, "",
                                    HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta()) + " ",
                                    data.getReview().getReviewerName(),
                                    HomepageUtils.isNotEmpty(data.getReview().getRating())
                                            ? data.getReview().getRating().replace(".0", "") + "/5 " : "",
                                    "& " + String.valueOf(data.getReview().getCount() - 1) + " "
                                            + VectorApp.getInstance().getResources().getString(R.string.reviews),
                                    this.reviewText, AnalyticsTracker.REVIEW_MORE, onPositionSelectedListener, position);
                        }
                    } else {
                        try {
                            this.reviewText.setText(data.getReview().getTemplate().replace("<#>",
                                    HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta())));
                        } catch (Exception e) {
                            this.reviewText.setText(data.getReview().getTemplate());
                        }
                    }
                    this.reviewText.setVisibility(View.VISIBLE);
                    this.reviewRow.setVisibility(View.VISIBLE);
                } else if (data.getReview().getTemplate() == null || data.getReview().getTemplate().trim().length() <= 0) {
                    if (data.getReview().getRating() != null && data.getReview().getReviewerName() != null
                            && data.getReview().getReviewerMeta() != null) {
                        AnalyticsTracker.from(activity).setReviewText(activity,
                                VectorApp.getInstance().getResources().getString(R.string.best_review) + " ",
                                HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta()) + " ",
                                data.getReview().getReviewerName(),
                                HomepageUtils.isNotEmpty(data.getReview().getRating())
                                        ? data.getReview().getRating().replace(".0", "") + "/5 " : "",
                                VectorApp.getInstance().getResources().getString(R.string.overall_review),
                                this.reviewText, AnalyticsTracker.REVIEW_BEST, onPositionSelectedListener, position);
                        this.reviewText.setVisibility(View.VISIBLE);
                        this.reviewRow.setVisibility(View.VISIBLE);
                    } else {
                        this.reviewText.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        this.reviewText.setText(data.getReview().getTemplate().replace("<#>",
                                HomepageUtils.formatReviewer(data.getReview().getReviewerName(), data.getReview().getReviewerMeta())));
                    } catch (Exception e) {
                        this.reviewText.setText(data.getReview().getTemplate());
                    }
                    this.reviewText.setVisibility(View.VISIBLE);
                    this.reviewRow.setVisibility(View.VISIBLE);
                }
            } else {
                // No review: the placeholder text is set and the view is hidden.
                this.reviewText.setText(VectorApp.getInstance().getResources().getString(R.string.send_review_txt));
                this.reviewText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // The verified badge shows only for the exact value "1".
        if (data.getVerified() != null && data.getVerified().equals("1")) {
            this.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            this.verifiedBadge.setVisibility(View.GONE);
        }
        DebugLog.logPair("Sam", "result ");
        this.badgeIcon.setVisibility(View.GONE);
        this.footerLayout.setVisibility(View.GONE);
        try {
            // Buttons are bound after the sections above; bindButtons handles its own failures.
            bindButtons(data, activity, position);
            if (this.primaryButtonLayout.getVisibility() == View.VISIBLE
                    || this.secondaryButtonLayout.getVisibility() == View.VISIBLE) {
                this.buttonLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            this.buttonLayout.setVisibility(View.GONE);
        }
        // The alternative tagline is hidden before bindTagline, which runs after the review so it
        // can see reviewText's visibility.
        this.taglineAltView.setVisibility(View.GONE);
        bindTagline(data);
        // Offer and rate card bind before sizing, because the height table below reads
        // bestDealLayout's visibility.
        bindOffer(position, activity, data);
        bindBestDeal(position, activity, data);
        // The row listener is replaced on each bind so the tap uses this binding's data and
        // position.
        this.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openListing(position, 0, data, activity, categoryName, bdText, bestDeal, bdMsg, bdCaption);
            }
        });
        try {
            // Minimum card height: 151 dp, or 181 dp with a rate card, when the description or
            // image group is hidden; 167 dp, or 197 dp with a rate card, when both are visible.
            // For example, both visible without a rate card at density 2.0 gives 334 px.
            if (this.descriptionLayout.getVisibility() != View.VISIBLE || this.imageGroup.getVisibility() != View.VISIBLE) {
                LinearLayout linearLayout = this.bestDealLayout;
                if (linearLayout == null || linearLayout.getVisibility() != View.VISIBLE) {
                    int height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 151.0f);
                    this.imageHeight = height;
                    this.cardLayout.setMinimumHeight(height);
                } else {
                    int height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 181.0f);
                    this.imageHeight = height;
                    this.cardLayout.setMinimumHeight(height);
                }
            } else {
                LinearLayout linearLayout2 = this.bestDealLayout;
                if (linearLayout2 != null && linearLayout2.getVisibility() == View.VISIBLE) {
                    int height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 197.0f);
                    this.imageHeight = height;
                    this.cardLayout.setMinimumHeight(height);
                } else {
                    int height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 167.0f);
                    this.imageHeight = height;
                    this.cardLayout.setMinimumHeight(height);
                }
            }
            // loadImages runs only after imageHeight is set, so the image matches the chosen card
            // height.
            loadImages(data);
        } catch (Exception ignored) {
        }
        try {
            // The spacer grows to 16 dp when the alternative tagline is visible and is 10 dp
            // otherwise; its parent must be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.spacerLayout.getLayoutParams();
            if (this.taglineAltView.getVisibility() == View.VISIBLE) {
                layoutParams.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 16.0f);
            } else {
                layoutParams.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 10.0f);
            }
            this.spacerLayout.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }


    /**
     * Handles the best-price button. It logs a click, records a lead action named by the page's
     * deal id, and tracks the page source. With the page's abd flag at "1" it sets the page's
     * search query to the doc id. Unverified users go to LoginActivity carrying the best-price
     * bundle; verified users open BestDealFragment directly.
     */
    public void onBestPriceClick(final ResultPageData object, final Activity activity, String mcatid, int pos) {
        AppLogger2.log("alex here click12 ");
        try {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("click", "results_page_bestprice");
            VectorApp.getInstance().logAnalyticsEvent(activity, linkedHashMap, "results_page_bestprice");
        } catch (Exception e) {
        }

        try {
            if (activity != null && activity instanceof MainActivity) {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(object.getTrackingData());
                // The lead action name is resultPageView.getDealId(), with "map_rsltpge" or
                // "rsltpge" chosen by host.
                tracker.trackAction(resultPageView.getDealId(), "map_rsltpge", object.getCity(),
                        object.getArea(), object.getSearchId(), object.getPaidStatus(), object.getDocId(),
                        object.getName(), object.getDs(), object.getSearchReferrer(), pos);
            } else {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingData(object.getTrackingData());
                tracker.trackAction(resultPageView.getDealId(), "rsltpge", object.getCity(),
                        object.getArea(), object.getSearchId(), object.getPaidStatus(), object.getDocId(),
                        object.getName(), object.getDs(), object.getSearchReferrer(), pos);
            }
        } catch (Exception e) {
        }

        try {
            AnalyticsTracker.getInstance().trackClick("rsltpge", resultPageView.getSource());
            // The abd flag has priority over verification: an abd page never shows the login or
            // the deal screen here.
            if (resultPageView != null && "1".equals(resultPageView.getAbdFlag())) {
                resultPageView.setSearchQuery(object.getDocId());
            } else if (!HomepageUtils.isVerified()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject verificationJson = new JSONObject();
                try {
                    verificationJson.put("calledFrom", "getbestpriceresult");
                    verificationJson.put("pagefrom", AnalyticsEvents.getNctPages());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("docid", object.getDocId());
                bundle.putString("paidstatus", object.getPaidStatus());
                bundle.putString("category_name", resultPageView.getSortOrder());
                // The company name prefers the display name when non-empty.
                bundle.putString("comp_name", HomepageUtils.isNotEmpty(object.getDisplayName()) ? object.getDisplayName() : object.getName());
                bundle.putString("comp_address", object.getArea());
                bundle.putString("nationalCatId", resultPageView.getTitle());
                bundle.putString("BD_DETAIL_CITY", object.getCity());
                bundle.putString("bd_text", resultPageView.getSubCategory());
                bundle.putString("bd_text_ln", resultPageView.getBdTextLn());
                bundle.putString("data_city", object.getCity());
                bundle.putString("data_area", object.getArea());
                bundle.putString("bdtextdata", resultPageView.getLocationName());
                bundle.putString("bestDeal", resultPageView.getCountryCode());
                bundle.putString("sub_header_text", resultPageView.getCountryCode());
                bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                bundle.putBoolean("magicname", true);
                // The bundle is attached as "pricebundle" and the verification JSON as a string.
                intent.putExtra("pricebundle", bundle);
                intent.putExtra("VERIFICATIONOBJ", verificationJson.toString());
                try {
                    String debugText = "bd call params===" + object.getBd_paramsObject();
                    // bd_api_object holds the page request params merged with the listing's bd
                    // params. Invalid bd params JSON throws, and the key is left out.
                    JSONObject requestParams = resultPageView.getRequestParams();
                    HomepageUtils.mergeJson(requestParams, new JSONObject(object.getBd_paramsObject()));
                    bundle.putString("bd_api_object", requestParams.toString());
                } catch (Exception e2) {
                }
                // The login screen starts through resultPageView so the page can supply its own
                // extras.
                if (resultPageView != null) {
                    resultPageView.startActivityWithExtras(intent, bundle);
                }
            } else {
                // Verified users open the deal screen with the same context keys plus the search
                // referrer, under the "bestdealfragment" tag.
                BestDealFragment bestDealFragment = new BestDealFragment();
                Bundle adsBundle = new Bundle();
                adsBundle.putString("docid", object.getDocId());
                adsBundle.putString("paidstatus", object.getPaidStatus());
                adsBundle.putString("category_name", resultPageView.getSortOrder());
                adsBundle.putString("comp_name", HomepageUtils.isNotEmpty(object.getDisplayName()) ? object.getDisplayName() : object.getName());
                adsBundle.putString("comp_address", object.getArea());
                adsBundle.putString("nationalCatId", resultPageView.getTitle());
                adsBundle.putString("BD_DETAIL_CITY", object.getCity());
                adsBundle.putString("bd_text", resultPageView.getSubCategory());
                adsBundle.putString("bd_text_ln", resultPageView.getBdTextLn());
                adsBundle.putString("data_city", object.getCity());
                adsBundle.putString("data_area", object.getArea());
                adsBundle.putString("bdtextdata", resultPageView.getLocationName());
                adsBundle.putString("bestDeal", resultPageView.getCountryCode());
                adsBundle.putString("sub_header_text", resultPageView.getCountryCode());
                adsBundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                adsBundle.putString("searchReferrer", object.getSearchReferrer());
                try {
                    String debugText = "bd call params===" + object.getBd_paramsObject();
                    JSONObject requestParams = resultPageView.getRequestParams();
                    HomepageUtils.mergeJson(requestParams, new JSONObject(object.getBd_paramsObject()));
                    adsBundle.putString("bd_api_object", requestParams.toString());
                } catch (Exception e6) {
                }
                adsBundle.putBoolean("magicname", true);
                VectorApp.getInstance().openFragmentScreen(activity, bestDealFragment, adsBundle, "bestdealfragment", new JSONObject());
            }
        } catch (Exception e7) {
        }
    }


}
