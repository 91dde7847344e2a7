/*
 * Binds one supplier listing from a ResultPageModel into a result card and handles every tap on
 * it. bindSupplier is the entry point: it stores the city, area, position and ResultPageView for
 * this bind, fills each text section, builds the buttons through setupButtons and
 * applyButtonColors, may swap the buttons for a map recycler, and loads the image last. Card and
 * offer taps reach openSupplierPage, while button taps reach handleCall, handleBestPrice or
 * ResultPageView.openBestPrice; the call paths reuse buildTrackingParams and buildCommonParams.
 * These handlers read fields set by bindSupplier, so it must run before any click. Most sections
 * swallow their own exceptions.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Handler;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class SupplierViewHolder extends BaseVideoViewHolder {

    /**
     * Page tag used as the page in CallRequest, as frmpg in buildTrackingParams, and as both ll
     * and frmpg in buildCommonParams. The constructor always replaces this default with its
     * pageSource argument, so a null argument gives null values in those payloads.
     */
    public String pageSource = "srsltpge";
    /**
     * Drawable resource ids fixed in the constructor: leftButtonBg and singleButtonBg point at the
     * white background, and leftButtonBgDual and rightButtonBg at the black one. In two-button
     * layouts setupButtons gives the right button leftButtonBgDual. In one-button layouts a lone
     * right button gets rightButtonBg and a lone call button gets singleButtonBg.
     */
    private int leftButtonBg;
    private int singleButtonBg;
    private int leftButtonBgDual;
    private int rightButtonBg;
    /**
     * Search context for the current bind, overwritten by bindSupplier. openSupplierPage puts
     * these into the catalogue bundle as CITY and AREA and passes them to trackListingLead, kept
     * apart from the listing's own area.
     */
    private String city;
    private String area;
    /**
     * Set by bindSupplier only when the host activity is a MainActivity. When set, loadImage takes
     * its unresized path and tracking calls go to trackMapLead; the map recycler is also enabled
     * if mapEnabled is true.
     */
    MainActivity mainActivity;
    /**
     * Constructor flag. Together with a MainActivity host, it makes bindSupplier hide the button
     * bar and show recyclerView in its place.
     */
    boolean mapEnabled = false;
    /**
     * Adapter position from the latest bind, sent with every lead-tracking call and every lead
     * JSON built in the click handlers.
     */
    private int position = 0;
    /**
     * Search keyword, city, area, source and source id from the constructor. bindSupplier forwards
     * them to setOfferText, which passes them on to the span click handler.
     */
    String searchKeyword;
    String searchCity;
    String searchArea;
    String listingSource;
    String listingId;
    /**
     * Card image size in pixels, computed once from 114 by 151 density-independent pixels; at
     * density 2.0 this gives 228 by 302. It sizes the image container and the image in non-map
     * mode and sizes placeholder loads.
     */
    private int imageWidth, imageHeight;
    // 1. Recycler components
    RecyclerView recyclerView;

    // Top Section
    private RelativeLayout imageContainer;
    private AppCompatImageView verifiedIconTop;
    /**
     * Set from outside the holder. When non-null it must be a ResultFragment, because the card
     * click casts it to log a seller click; when null, the card click logs a menu-click event
     * instead.
     */
    public Fragment fragment = null;

    // Bottom Section
    private AppCompatImageView verifiedIconBottom;

    // 3. Details components
    private TextView titleSubView, descView;
    /**
     * Offer logo and icon. bindSupplier shows each one only when the offer carries the matching
     * URL, and loads it through ImageLoader.
     */
    private ImageView logoView;
    private AppCompatImageView iconView;

    // 4. Rating components
    private TextView ratingView;
    /**
     * Container for the rating text, stars and count. bindSupplier keeps it visible in every
     * handled rating case and shows a dash when there is no usable rating.
     */
    private LinearLayout ratingLayout;
    private TextView ratingCountView;
    private RatingBar ratingBar;
    private TextView titleView, subtitleView, addressView, reviewCountView;
    private TextView descriptionView, leftButtonText, rightButtonText;
    private TextView offerView, secondaryView;

    /**
     * offerLayout wraps the offer/coupon line, detailsLayout wraps the heading, store info, icon
     * and logo, and buttonLayout holds the two action buttons; setupButtons sets its weight sum to
     * the number of buttons shown.
     */
    private LinearLayout offerLayout, supplierLayout, detailsLayout,buttonLayout;
    /**
     * RelativeLayouts whose backgrounds applyButtonColors casts to GradientDrawable before
     * recolouring them.
     */
    private RelativeLayout leftButton,rightButton;

    private ImageView imageView, statusIcon;
    private AppCompatImageView badgeView;
    private View divider;

    /**
     * ResultPageView for the current bind, set by bindSupplier. setupButtons reads its best-price
     * flag and text and its call-button text, and applyButtonColors reads its icon flag and button
     * styles. buildTrackingParams reads its national category id and search text, and best-price
     * clicks call its openBestPrice.
     */
    private ResultPageView pageView;


    /**
     * Looks up every child view once, so later binds only update them. The search values are kept
     * for the offer span. The background ids and the pixel image size are fixed here and stay the
     * same for the life of the holder.
     */
    public SupplierViewHolder(@NonNull View convertView, String keyword, String city, String keywordId, String area, String source, String sourceId, boolean enableMap, String pageSource) {
        super(convertView);
        this.searchKeyword = keyword;
        this.searchCity = city;
        this.searchArea = area;
        this.listingSource = source;
        this.listingId = sourceId;
        titleView = convertView.findViewById(R.id.title);

        ratingView = (TextView) convertView.findViewById(R.id.rating);
        ratingCountView = (TextView) convertView.findViewById(R.id.rating_count);
        ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        ratingLayout = (LinearLayout) convertView.findViewById(R.id.rating_layout);

        addressView = convertView.findViewById(R.id.address);
        imageView = convertView.findViewById(R.id.image_view);
        ImageView video_play_button = convertView.findViewById(R.id.video_play_button);
        subtitleView = convertView.findViewById(R.id.subtitle);
        descriptionView = convertView.findViewById(R.id.description);

        LinearLayout commissionContainer = convertView.findViewById(R.id.commission_container);

        reviewCountView = convertView.findViewById(R.id.review_count);
        badgeView = convertView.findViewById(R.id.badge);
        statusIcon = convertView.findViewById(R.id.status_icon);
        offerView = convertView.findViewById(R.id.offer);
        secondaryView = convertView.findViewById(R.id.secondary_line);

        offerLayout = convertView.findViewById(R.id.offer_layout);
        detailsLayout = convertView.findViewById(R.id.details_layout);
        titleSubView = convertView.findViewById(R.id.title_sub);
        descView = convertView.findViewById(R.id.desc);
        logoView = convertView.findViewById(R.id.logo);
        iconView = convertView.findViewById(R.id.main_icon);

        buttonLayout = convertView.findViewById(R.id.button_layout);
        leftButton = convertView.findViewById(R.id.left_button);
        rightButton = convertView.findViewById(R.id.right_button);

        leftButtonText = convertView.findViewById(R.id.left_button_text);
        rightButtonText = convertView.findViewById(R.id.right_button_text);

        supplierLayout = convertView.findViewById(R.id.supplierLayout);

        // 1. Initialize Recycler
        recyclerView = convertView.findViewById(R.id.recycler_view);
        // 2. Initialize Components
        imageContainer = convertView.findViewById(R.id.image_container);
        verifiedIconTop = convertView.findViewById(R.id.verified_icon_top);
        verifiedIconBottom = convertView.findViewById(R.id.verified_icon_bottom);
        divider = convertView.findViewById(R.id.divider);
        TextView desscounttv = convertView.findViewById(R.id.desscounttv);

        // Replaces the field default, so every payload built later carries the caller's page tag.
        this.pageSource = pageSource;

        leftButtonBg = R.drawable.white_rect_bcg;
        singleButtonBg = R.drawable.white_rect_bcg;
        leftButtonBgDual = R.drawable.black_rect_bcg;
        rightButtonBg = R.drawable.black_rect_bcg;
        // Converts the fixed dp sizes to pixels with the application's display density, and the
        // int cast truncates: at density 2.625, 114 × 2.625 = 299.25 becomes 299.
        imageWidth = (int) (114 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (151 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.mapEnabled = enableMap;
    }


    /**
     * Picks one image source for the card and loads it with Glide into imageView, with the
     * no_image_bg drawable as the last fallback. In map mode (mainActivity set) the order is
     * catalogue item, then thumbnail, then placeholder, with no resizing. Otherwise the container
     * and image are first forced to imageWidth by imageHeight, and the order is catalogue item,
     * thumbnail, image URL, default image URL, then placeholder. Any exception, for example a
     * positive catalogue count with an empty item list, ends in the placeholder load in the outer
     * catch.
     */
    private void loadImage(ResultPageModel resultPageModel) {
        try {
            if (mainActivity != null && mainActivity instanceof MainActivity) {
                // A catalogue with a positive count wins over every other source. Its first item
                // is read on the assumption that a positive count means at least one item exists.
                if (resultPageModel.getCatalogue() != null && resultPageModel.getCatalogue().getCount() > 0) {
                    if (resultPageModel.getCatalogue().getBaseUrls() != null && resultPageModel.getCatalogue().getBaseUrls().size() > 0) {
                        // The URL is the first base URL joined directly to the first item's path,
                        // so with base URLs present the path is expected to be relative. Without
                        // base URLs, the next branch loads the path on its own as a full URL.
                        DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getCatalogue().getBaseUrls().get(0) + resultPageModel.getCatalogue().getItems().get(0).getPath());
                        requestBuilder.dontAnimate();
                        requestBuilder.crossFade();
                        // DiskCacheStrategy.ALL keeps both the downloaded source and the
                        // transformed result on disk, so a card scrolled back into view can reuse
                        // either.
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.error(R.drawable.no_image_bg);
                        // Both callbacks return false, which tells Glide the listener did not
                        // consume the event. Glide then still sets the resource or the error
                        // drawable on the target itself.
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        requestBuilder.into(imageView);
                    } else {
                        DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getCatalogue().getItems().get(0).getPath());
                        requestBuilder.dontAnimate();
                        requestBuilder.crossFade();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.error(R.drawable.no_image_bg);
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        requestBuilder.into(imageView);
                    }
                } else if (resultPageModel.getThumbnailUrl() != null && !resultPageModel.getThumbnailUrl().trim().isEmpty()) {
                    DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getThumbnailUrl());
                    requestBuilder.error(R.drawable.no_image_bg);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } else {
                    // Map mode with no catalogue and no thumbnail goes straight to the placeholder
                    // and skips the image URL and default image URL that list mode still tries.
                    Glide.with(VectorApp.getInstance()).load(R.drawable.no_image_bg).into(imageView);
                }
            } else {
                try {
                    // Forces the container to the fixed card image size before loading. The cast
                    // assumes the container sits in a RelativeLayout; any failure is caught, so
                    // loading continues at the existing size.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageHeight;
                    imageContainer.setLayoutParams(params);
                } catch (Exception ex) {
                }
                try {
                    // Applies the same resize to the image itself, assuming a FrameLayout parent.
                    // It has its own try, so a failure in one cast does not block the other.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageHeight;
                    imageView.setLayoutParams(params);
                } catch (Exception ex) {
                }
                // Same catalogue-first choice as in map mode, but these requests also pass the
                // card pixel size.
                if (resultPageModel.getCatalogue() != null && resultPageModel.getCatalogue().getCount() > 0) {
                    if (resultPageModel.getCatalogue().getBaseUrls() != null && resultPageModel.getCatalogue().getBaseUrls().size() > 0) {
                        DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getCatalogue().getBaseUrls().get(0) + resultPageModel.getCatalogue().getItems().get(0).getPath());
                        requestBuilder.dontAnimate();
                        requestBuilder.crossFade();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.error(R.drawable.no_image_bg);
                        requestBuilder.override(imageWidth, imageHeight);
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        requestBuilder.into(imageView);
                    } else {
                        DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getCatalogue().getItems().get(0).getPath());
                        requestBuilder.dontAnimate();
                        requestBuilder.crossFade();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.error(R.drawable.no_image_bg);
                        requestBuilder.override(imageWidth, imageHeight);
                        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        requestBuilder.into(imageView);
                    }
                } else if (resultPageModel.getThumbnailUrl() != null && !resultPageModel.getThumbnailUrl().trim().isEmpty()) {
                    DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getThumbnailUrl());
                    requestBuilder.error(R.drawable.no_image_bg);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } else if (resultPageModel.getImageUrl() != null && !resultPageModel.getImageUrl().trim().isEmpty()) {
                    DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getImageUrl());
                    requestBuilder.error(R.drawable.no_image_bg);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } else if (resultPageModel.getDefaultImageUrl() != null && !resultPageModel.getDefaultImageUrl().trim().isEmpty()) {
                    DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(resultPageModel.getDefaultImageUrl());
                    requestBuilder.error(R.drawable.no_image_bg);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                } else {
                    // Nothing usable on the model, so the placeholder drawable is loaded at the
                    // card size.
                    DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.no_image_bg);
                    requestBuilder.override(imageWidth, imageHeight);
                    requestBuilder.into(imageView);
                }
            }
        } catch (Exception ex) {
            DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.no_image_bg);
            requestBuilder.override(imageWidth, imageHeight);
            requestBuilder.into(imageView);

        }

    }


    /**
     * Builds the clickable offer line in offerView and shows or hides offerLayout with it. The
     * caller must pass a model whose getOffer() is non-null. If offer text is present, the line is
     * the styled text, followed by a bullet and the coupon code when a coupon exists. If only a
     * coupon exists, the line is just the coupon. If neither exists, both views are hidden. Every
     * span opens the supplier page through onSpanClicked with the same position and model.
     */
    private void setOfferText(final int pos, final Activity activity, final ResultPageModel resultPageModel, final String searchTxt, final String searchCity, final String searchArea, final String ll, final String did) {

        SpannableStringBuilder r = new SpannableStringBuilder();

        // Blank or whitespace-only offer text counts as absent, so a coupon on its own goes to the
        // second branch.
        if (resultPageModel.getOffer().getText() != null && resultPageModel.getOffer().getText().trim().length() > 0) {

            // The text is parsed as HTML so server markup renders, and the trailing space
            // separates it from any coupon part appended after it.
            Spannable SpannableLink = new SpannableString(Html.fromHtml(resultPageModel.getOffer().getText() + " "));

            // The offer style colour covers the whole text span. If Color.parseColor rejects the
            // value, the span falls back to black.
            if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                try {
                    SpannableLink.setSpan(new ForegroundColorSpan(Color.parseColor(resultPageModel.getOffer().getStyle().getTextColor())), 0, SpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                    SpannableLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, SpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                SpannableLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, SpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The clickable span covers the whole text, so a tap anywhere on it opens the supplier
            // page.
            SpannableLink.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onSpanClicked(pos, 0, resultPageModel, activity, searchTxt, searchCity, searchArea, ll, did);
                }

                // By default ClickableSpan draws in the link colour with an underline. Overriding
                // updateDrawState repaints in the style colour (or black) and removes the
                // underline, so the link looks like plain offer text. The colour is parsed again
                // on every draw pass.
                public void updateDrawState(@NonNull TextPaint ds) {// override updateDrawState
                    if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                        try {
                            ds.setColor(Color.parseColor(resultPageModel.getOffer().getStyle().getTextColor()));
                        } catch (Exception ex) {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.black));
                        }
                    } else {
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.black));
                    }
                    ds.setUnderlineText(false); // set to false to remove underline
                }
            }, 0, SpannableLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            r.append(SpannableLink);

            // The coupon goes after a bullet entity, all in black, and is clickable with the same
            // target as the text, so the whole line behaves as one link.
            if (resultPageModel.getOffer().getCouponCode() != null && resultPageModel.getOffer().getCouponCode().trim().length() > 0) {
                Spannable SpannableLinkCouponCode = new SpannableString(Html.fromHtml("  &#8226; " + resultPageModel.getOffer().getCouponCode()));
                SpannableLinkCouponCode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, SpannableLinkCouponCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableLinkCouponCode.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onSpanClicked(pos, 0, resultPageModel, activity, searchTxt, searchCity, searchArea, ll, did);
                    }

                    public void updateDrawState(@NonNull TextPaint ds) {// override updateDrawState
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.black));
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                }, 0, SpannableLinkCouponCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                r.append(SpannableLinkCouponCode);

            }

            // LinkMovementMethod dispatches taps to ClickableSpan; without it the spans would
            // render but never receive clicks.
            offerView.setMovementMethod(LinkMovementMethod.getInstance());
            offerView.setText(r, TextView.BufferType.SPANNABLE);
            offerView.setVisibility(View.VISIBLE);
            offerLayout.setVisibility(View.VISIBLE);
        } else if (resultPageModel.getOffer().getCouponCode() != null && resultPageModel.getOffer().getCouponCode().trim().length() > 0) {
            // Coupon without offer text becomes a single black clickable coupon code with a
            // leading space and no bullet.
            Spannable SpannableLinkCouponCode = new SpannableString(Html.fromHtml(" " + resultPageModel.getOffer().getCouponCode()));
            SpannableLinkCouponCode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, SpannableLinkCouponCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableLinkCouponCode.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onSpanClicked(pos, 0, resultPageModel, activity, searchTxt, searchCity, searchArea, ll, did);
                }

                public void updateDrawState(@NonNull TextPaint ds) {// override updateDrawState
                    ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.black));
                    ds.setUnderlineText(false); // set to false to remove underline
                }
            }, 0, SpannableLinkCouponCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            r.append(SpannableLinkCouponCode);

            offerView.setMovementMethod(LinkMovementMethod.getInstance());
            offerView.setText(r, TextView.BufferType.SPANNABLE);
            offerView.setVisibility(View.VISIBLE);
            offerLayout.setVisibility(View.VISIBLE);
        } else {
            // No text and no coupon, so the line and its container are hidden and no stale offer
            // from a recycled view shows.
            offerView.setVisibility(View.GONE);
            offerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the listing description, or empty text when the description is blank or reading it
     * throws. The view stays VISIBLE in every case, so only its text changes between binds.
     */
    private void setDescription(ResultPageModel resultPageModel) {
        try {
            if (resultPageModel.getDescription() != null && resultPageModel.getDescription().trim().length() > 0) {
                descriptionView.setText(resultPageModel.getDescription());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setText("");
                descriptionView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            descriptionView.setText("");
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one locality line in addressView: the sub-area if non-empty, otherwise the area,
     * otherwise the city. For example, an empty sub-area with an area and a city present shows the
     * area. The view is hidden when even the city is empty, and the typeface is set only when
     * something is shown.
     */
    private void setAddress(final int pos, final Activity activity, final ResultPageModel resultPageModel) {
        try {

            String areaText;

            if (HomepageUtils.isNotEmpty(resultPageModel.getSubArea())) {
                areaText = resultPageModel.getSubArea();
            } else if (HomepageUtils.isNotEmpty(resultPageModel.getArea())) {
                areaText = resultPageModel.getArea();
            } else {
                areaText = resultPageModel.getCity();
            }

            if (HomepageUtils.isNotEmpty(areaText)) {
                addressView.setTypeface(VectorApp.getInstance().typeface);
                addressView.setText(areaText);
                addressView.setVisibility(View.VISIBLE);
            } else {
                addressView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {

        }

    }


    /**
     * Records a lead for the listing, then opens CatalogueFragment2 for it. Tracking and
     * navigation sit in separate try blocks, so a tracking failure never stops the page from
     * opening. The bundle combines the search context of the bind (CITY, AREA) with the listing's
     * own identity, display data and flags, and goes to VectorApp.openFragment under the catalogue
     * tag.
     */
    private void openSupplierPage(int pos, ResultPageModel resultPageModel, Activity activity) {

        try {
            // Map hosts log a map lead with fixed action and page labels. Other hosts log a
            // listing lead built from the whole model.
            if (activity != null && activity instanceof MainActivity) {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                leadsTracker.trackMapLead("listing", "map_rsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

            } else {


                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                // The model's extra JSON is parsed here. If it cannot be parsed, the JSONObject
                // constructor throws and this lead is skipped, after setLeadInfo has already run.
                leadsTracker.trackProductOpen((ResultPageData) resultPageModel, resultPageModel.getLeadPage(), resultPageModel.getLeadSection(), "b2b_slisting", DeepLinkRouter.LISTING_SOURCE, city, area, new JSONObject(resultPageModel.getExtraJson()), resultPageModel.getReferralType(), resultPageModel.getListingType());

            }
        } catch (Exception ex) {

        }


        try {

            CatalogueFragment2 catalogueFragment = new CatalogueFragment2();

            Bundle bundle = new Bundle();
            // Upper-case CITY and AREA carry the search city and area from bindSupplier, while
            // lower-case area carries the listing's own area.
            bundle.putString("CITY", city);
            bundle.putString("AREA", area);
            bundle.putString("docid", resultPageModel.getDocId());
            bundle.putString("name", resultPageModel.getName());
            bundle.putString("area", resultPageModel.getArea());
            bundle.putString("from_page", DeepLinkRouter.PAGE_NAME);


            // Display fields get their own try, so a getter failure drops only these extras and
            // the fragment still opens.
            try {
                bundle.putString(HomeActivity.valueKey, resultPageModel.getName());
                bundle.putString("IMAGE", resultPageModel.getImage());
                bundle.putString("RATING", resultPageModel.getRating());
                bundle.putString("RATECOUNT", resultPageModel.getRatingCountText());
                bundle.putString("VERIFIED", resultPageModel.getVerified());
            } catch (Exception ex) {

            }

            try {
                // mcatflg defaults to "0" when the model has no flag, so the key is always present
                // in the bundle.
                if (resultPageModel.getMcatFlag() != null && resultPageModel.getMcatFlag().length() > 0) {
                    bundle.putString("mcatflg", resultPageModel.getMcatFlag());
                } else {
                    bundle.putString("mcatflg", "0");
                }
            } catch (Exception ex) {

            }

            // The referral type is added last and the fragment opens right after, so every key
            // above is in the bundle before VectorApp.openFragment receives it.
            try {
                bundle.putString("SEARCH_REFERRAL_TYPE", resultPageModel.getReferralType());
                VectorApp.getInstance().openFragment(activity, catalogueFragment, bundle, DeepLinkRouter.CATALOGUE_TAG, new JSONObject());
            } catch (Exception ex) {

            }

        } catch (Exception ex) {

        }
    }


    /**
     * Shared target for every offer and coupon span; it opens the same supplier page as a tap on
     * the card.
     */
    private void onSpanClicked(int pos, int status_id, ResultPageModel resultPageModel, final Activity activity, String searchTxt, String searchCity, String searchArea, String ll, String did) {
        openSupplierPage(pos, resultPageModel, activity);
    }

    /**
     * Handles the where-to-buy action from the first vertical-data entry. It first logs a lead
     * labelled with the first transaction button's text, then an analytics event, each in its own
     * try. With aggregator_call "1" and several button URLs it opens the aggregator dialog with
     * all of them. With aggregator_call "1" and a single URL it opens that link through
     * DeepLinkRouter. Otherwise it opens the first button URL directly. Missing vertical data or
     * button URLs end the method without navigation.
     */
    private void handleBestPrice(ResultPageModel resultPageModel, Activity activity) {

        try {

            if (activity != null && activity instanceof MainActivity) {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                // A listing without transaction buttons throws on get(0) here. That skips only the
                // lead; the navigation below still runs.
                leadsTracker.trackMapLead(resultPageModel.getTransactionButtons().get(0).getTxt(), "map_srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);
            } else {

                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                leadsTracker.trackLead(resultPageModel.getTransactionButtons().get(0).getTxt(), DeepLinkRouter.PAGE_NAME, resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

            }

        } catch (Exception ex) {

        }

        try {
            AnalyticsTracker.getInstance().trackEvent("srsltpge", "Get Best Price");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // Everything below needs verticalData to have an entry and that entry to have at least
            // one button URL. Otherwise get(0) throws and the outer catch ends the method without
            // navigation.
            String url = resultPageModel.getVerticalData().get(0).getButton_url().get(0).getUrl();
            // The inapp, tp and aggregator_call values of the same entry are passed unchanged to
            // the dialog or the aggregator link.
            String inpp = resultPageModel.getVerticalData().get(0).getInapp();
            String tp = resultPageModel.getVerticalData().get(0).getTp();
            String aggregator_call = resultPageModel.getVerticalData().get(0).getAggregatorCall();

            List<JSONObject> jsonObjectList = new ArrayList<>();
            // The option list is built only for two or more button URLs, so it is either empty or
            // holds every URL as a JSON object with text, description, URL and image. For example,
            // three button URLs give three objects and the dialog path, while one URL gives an
            // empty list and the single-link path.
            try {
                List<VerticalDataBean.ButtonUrlBean> buttonUrlBeans = resultPageModel.getVerticalData().get(0).getButton_url();
                if (buttonUrlBeans.size() > 1) {
                    JSONObject object;
                    for (int i = 0; i < buttonUrlBeans.size(); i++) {
                        object = new JSONObject();
                        object.put("text", buttonUrlBeans.get(i).getText());
                        object.put("dsc", buttonUrlBeans.get(i).getDsc());
                        object.put("url", buttonUrlBeans.get(i).getUrl());
                        object.put("img", buttonUrlBeans.get(i).getImg());
                        jsonObjectList.add(object);
                    }
                }
            } catch (Exception ex) {

            }

            // Only the exact string "1" selects the aggregator route. null or any other value
            // opens the first URL through HomepageUtils.openUrl.
            if (aggregator_call != null && aggregator_call.equals("1")) {
                if (jsonObjectList.size() > 1) {
                    // The dialog receives the option list, an empty second list, the three flags
                    // and the listing's document id.
                    DialogManager.showResultsDialog(activity, jsonObjectList, new ArrayList<>(), inpp, tp, aggregator_call, resultPageModel.getDocId());
                } else {
                    DeepLinkRouter.getInstance().openAggregatorLink(activity, url, resultPageModel.getVerticalData().get(0).getButton_text(), inpp, tp, jsonObjectList);
                }
            } else {
                HomepageUtils.openUrl(activity, resultPageModel.getVerticalData().get(0).getButton_url().get(0).getUrl(), "");
            }

        } catch (Exception ex) {

        }

    }

    /**
     * Starts a call for the listing by one of three routes. A non-blank call URL wins: it logs a
     * call lead and hands a CallRequest to DeepLinkRouter.placeCall. Otherwise the comma-separated
     * toll-free, contact, mobile and virtual number strings are expanded, in that order, into
     * PhoneNumberData entries. A single entry is dialled directly, with call API, SMS-link and
     * analytics logging; several entries open a number picker. With no call URL and no phone
     * numbers, or no non-blank numbers, nothing happens.
     */
    private void handleCall(final ResultPageModel resultPageModel, Activity activity) {
        if (resultPageModel.getCallUrl() != null && resultPageModel.getCallUrl().trim().length() > 0) {
            try {
                if (activity != null && activity instanceof MainActivity) {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                    leadsTracker.trackMapLead("call", "map_srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);
                } else {

                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                    leadsTracker.trackLead("call", DeepLinkRouter.PAGE_NAME, resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

                }
            } catch (Exception ex) {

            }

            // The request carries the listing identity, paid status, SMS settings and referral
            // type, with b2b fixed to "1" and the page set to this holder's pageSource.
            CallRequest jsonRequest = new CallRequest();

            jsonRequest.setContactInfo(resultPageModel.getPhoneNumbers());
            jsonRequest.setDocId(resultPageModel.getDocId());
            jsonRequest.setName(resultPageModel.getName());
            jsonRequest.setPaidStatus(resultPageModel.getPaidStatus());
            jsonRequest.setPage(pageSource);
            jsonRequest.setB2b("1");
            jsonRequest.setSmsFlag(resultPageModel.getSmsFlag());
            jsonRequest.setSmsEmailLink(resultPageModel.getSmsEmailLink());
            jsonRequest.setReferralType(resultPageModel.getReferralType());

            DeepLinkRouter.getInstance().placeCall(resultPageModel.getCallUrl(), jsonRequest, activity);

        } else if (resultPageModel.getPhoneNumbers() != null) {
            ArrayList<PhoneNumberData> phoneNumberDataArrayList = new ArrayList<>();

            // Each number string is split on commas and blank pieces are skipped. For example,
            // contact "111, ,222" and mobile "333" with the other strings empty give three entries
            // (contact, contact, mobile), so the picker path is taken.
            if (resultPageModel.getPhoneNumbers().getTollFreeNumbers() != null && resultPageModel.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                String[] tollnos = resultPageModel.getPhoneNumbers().getTollFreeNumbers().split(",");
                if (tollnos != null && tollnos.length > 0) {
                    PhoneNumberData phoneNumberData;
                    for (String s : tollnos) {
                        if (s.trim().length() > 0) {
                            phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(s);
                            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                            phoneNumberData.setName(resultPageModel.getDocId());
                            phoneNumberData.setNumber(resultPageModel.getName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }

            if (resultPageModel.getPhoneNumbers().getContactNumbers() != null && resultPageModel.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                String[] conatcttypenos = resultPageModel.getPhoneNumbers().getContactNumbers().split(",");
                if (conatcttypenos != null && conatcttypenos.length > 0) {
                    PhoneNumberData phoneNumberData;
                    for (String s : conatcttypenos) {
                        if (s.trim().length() > 0) {
                            phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(s);
                            phoneNumberData.setRegion(PhoneNumberData.contactType);
                            phoneNumberData.setName(resultPageModel.getDocId());
                            phoneNumberData.setNumber(resultPageModel.getName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }

            if (resultPageModel.getPhoneNumbers().getMobileNumbers() != null && resultPageModel.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                String[] mobiletypenos = resultPageModel.getPhoneNumbers().getMobileNumbers().split(",");
                if (mobiletypenos != null && mobiletypenos.length > 0) {
                    PhoneNumberData phoneNumberData;
                    for (String s : mobiletypenos) {
                        if (s.trim().length() > 0) {
                            phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(s);
                            phoneNumberData.setRegion(PhoneNumberData.mobileType);
                            phoneNumberData.setName(resultPageModel.getDocId());
                            phoneNumberData.setNumber(resultPageModel.getName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }


            if (resultPageModel.getPhoneNumbers().getVirtualNumbers() != null && resultPageModel.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                String[] vnumbertypenos = resultPageModel.getPhoneNumbers().getVirtualNumbers().split(",");
                if (vnumbertypenos != null && vnumbertypenos.length > 0) {
                    PhoneNumberData phoneNumberData;
                    for (String s : vnumbertypenos) {
                        if (s.trim().length() > 0) {
                            phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(s);
                            phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                            phoneNumberData.setName(resultPageModel.getDocId());
                            phoneNumberData.setNumber(resultPageModel.getName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }

            // Exactly one number, so it is dialled straight away without a picker.
            if (phoneNumberDataArrayList.size() == 1) {

                try {
                    if (activity != null && activity instanceof MainActivity) {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                        leadsTracker.trackMapLead("call", "map_srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);
                    } else {

                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                        leadsTracker.trackLead("call", DeepLinkRouter.PAGE_NAME, resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

                    }
                } catch (Exception ex) {

                }

                // The call is placed before any of the logging below, so a failure in the call API
                // post, the SMS-link log or the analytics event cannot stop the dial.
                LeadsTracker.getInstance().callNumber(activity, phoneNumberDataArrayList.get(0).getPhoneNumber());

                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");

                    // Call API parameters are the single entry's contract id, company name and
                    // number, plus a vnumber flag of "1" only for a virtual-number entry. The
                    // LinkedHashMap keeps this order, and the buildCommonParams entries are
                    // appended after the call-specific ones.
                    LinkedHashMap<String, String> callParamsMap = new LinkedHashMap<>();
                    callParamsMap.put("contractid", phoneNumberDataArrayList.get(0).getContractId());
                    callParamsMap.put("companyName", phoneNumberDataArrayList.get(0).getCompanyName());
                    callParamsMap.put("b2b", "1");
                    callParamsMap.put("vid", "311");
                    callParamsMap.put("phoneNo", phoneNumberDataArrayList.get(0).getPhoneNumber());
                    callParamsMap.put("vnumber", phoneNumberDataArrayList.get(0).getType().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    callParamsMap.putAll(buildCommonParams(resultPageModel));
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), callParamsMap, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                } catch (Exception ex) {

                }

                try {
                    // Sends buildTrackingParams for the listing. That object is empty unless the
                    // model's SMS flag is "1" and it has an SMS/email link.
                    HomepageUtils.logSmsLink(buildTrackingParams(resultPageModel));
                } catch (Exception ex) {

                }

                try {

                    LinkedHashMap<String, String> params = new LinkedHashMap<>();

                    // The event label starts as VN_Calls for a virtual number or Non_VN_Calls
                    // otherwise, and the current search text is appended after an underscore. For
                    // example, a virtual number while searching for pipes gives VN_Calls_pipes,
                    // and an empty search leaves just VN_Calls.
                    String eventLabel = "Non_VN_Calls";
                    if (phoneNumberDataArrayList.get(0).getType().equals(PhoneNumberData.vNumberType)) {
                        eventLabel = "VN_Calls";
                    }

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        eventLabel += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    params.put("event", eventLabel);

                    if (resultPageModel.getReferralType() != null && resultPageModel.getReferralType().trim().length() > 0) {
                        params.put("referrer", resultPageModel.getReferralType());
                    }

                    // Here ll is always srsltpge, whatever pageSource holds, and calltype follows
                    // the same VN/Actual choice as the label.
                    params.put("ll", "srsltpge");

                    if (phoneNumberDataArrayList.get(0).getType().equals(PhoneNumberData.vNumberType)) {
                        params.put("calltype", "VN");
                    } else {
                        params.put("calltype", "Actual");
                    }


                    HomepageUtils.addCommonParams(params);

                    VectorApp.getInstance().logAnalyticsEvent(activity, params, eventLabel);

                } catch (Exception ex) {

                }

            } else if (phoneNumberDataArrayList.size() > 0) {

                // Two or more numbers: the method logs the lead, builds a lead JSON, and lets
                // DeepLinkRouter.showNumberList present every entry along with the tracking and
                // common parameters.
                try {
                    if (activity != null && activity instanceof MainActivity) {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                        // Map hosts label this lead number_list; other hosts still label it call.
                        leadsTracker.trackMapLead("number_list", "map_srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);
                    } else {

                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                        leadsTracker.trackLead("call", DeepLinkRouter.PAGE_NAME, resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

                    }
                } catch (Exception ex) {

                }

                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setLeadInfo(resultPageModel.getLeadInfo());
                JSONObject jsonObjectLeadsTracker;

                // The lead JSON uses map_srsltpge for map hosts and srsltpge otherwise, and is
                // handed to the picker together with the entries.
                if (activity != null && activity instanceof MainActivity) {
                    jsonObjectLeadsTracker = leadsTracker.buildLeadJson("call", "map_srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);
                } else {

                    jsonObjectLeadsTracker = leadsTracker.buildLeadJson("call", "srsltpge", resultPageModel.getCategoryName(), resultPageModel.getCity(), resultPageModel.getListingType(), resultPageModel.getPaidStatus(), resultPageModel.getDocId(), resultPageModel.getName(), resultPageModel.getContractType(), resultPageModel.getReferralType(), position);

                }

                DeepLinkRouter.getInstance().showNumberList(phoneNumberDataArrayList, activity, "sup_pg", "", buildTrackingParams(resultPageModel), buildCommonParams(resultPageModel), jsonObjectLeadsTracker);
            }
        }
    }


    /**
     * Decides which action buttons appear and sets their text, backgrounds, colours and click
     * targets. All buttons start hidden, so a recycled card never keeps the previous listing's
     * buttons. With callFlag "1" and at least one non-blank phone number, the left button is a
     * call button, paired on the right with where-to-buy or best price, or shown alone. Otherwise
     * where-to-buy (vertical data) and best price (ResultPageView flag and text) are offered where
     * available, as two buttons when both exist. An exception stops setup at that point, and
     * anything not yet shown stays hidden.
     */
    private void setupButtons(final ResultPageModel resultPageModel, final Activity activity) {

        try {
            buttonLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            if (resultPageModel.getCallFlag() != null && resultPageModel.getCallFlag().equals("1")) {

                if (resultPageModel.getPhoneNumbers() != null) {
                    // A null number string counts as blank. When all four strings are blank, the
                    // listing has nothing to dial and gets the where-to-buy/best-price layouts
                    // instead of a call button.
                    if ((resultPageModel.getPhoneNumbers().getTollFreeNumbers() == null || resultPageModel.getPhoneNumbers().getTollFreeNumbers().trim().length() <= 0) && (resultPageModel.getPhoneNumbers().getMobileNumbers() == null || resultPageModel.getPhoneNumbers().getMobileNumbers().trim().length() <= 0) && (resultPageModel.getPhoneNumbers().getContactNumbers() == null || resultPageModel.getPhoneNumbers().getContactNumbers().trim().length() <= 0) && (resultPageModel.getPhoneNumbers().getVirtualNumbers() == null || resultPageModel.getPhoneNumbers().getVirtualNumbers().trim().length() <= 0)) {
                        //shows where to buy - call button hidden

                        if (resultPageModel.getVerticalData() != null && resultPageModel.getVerticalData().size() > 0) {

                            // Best price counts as available only when pageView exists, its flag
                            // equals "1" and its text is non-blank; the flag must be non-null, or
                            // equals throws. With both options, the left button shows the vertical
                            // button text and the right button shows the best-price text.
                            if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {

                                leftButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                                rightButtonText.setText(pageView.getBestPriceText());

                                buttonLayout.setVisibility(View.VISIBLE);
                                // The weight sum is set to the number of visible buttons: 2 here,
                                // 1 in single-button layouts.
                                buttonLayout.setWeightSum(2f);

                                leftButton.setVisibility(View.VISIBLE);
                                // Backgrounds are set before applyButtonColors, which recolours
                                // the current background in place. Setting them afterwards would
                                // replace the styled drawable with a fresh one.
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(), leftButton, leftButtonBg);

                                rightButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, leftButtonBgDual);

                                applyButtonColors(2, leftButton, rightButton);







                                // The right button opens the best-price flow owned by
                                // ResultPageView. Analytics runs first inside a try, so a logging
                                // failure does not block it.
                                rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            logCtaClick("get_best_price");
                                            AnalyticsTracker.getInstance().trackEvent("srsltpge", "Get Best Price");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }


                                        pageView.openBestPrice(resultPageModel, activity);

                                    }
                                });
                                // Here the left button carries the vertical-data text and goes to
                                // handleBestPrice.
                                leftButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            logCtaClick("call");
                                            handleBestPrice(resultPageModel, activity);
                                        } catch (Exception ex) {

                                        }
                                    }
                                });
                            } else {

                                // Where-to-buy only: the left button is hidden, and the right
                                // button alone shows the vertical text on the single-button
                                // background.
                                rightButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setWeightSum(1f);

                                leftButton.setVisibility(View.GONE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                                rightButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                                applyButtonColors(1, rightButton, null);

                                rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            logCtaClick("get_best_price");
                                            handleBestPrice(resultPageModel, activity);
                                        } catch (Exception ex) {

                                        }
                                    }
                                });


                            }

                        } else {
                            // No vertical data: best price alone on the right if it is available,
                            // otherwise no buttons at all.
                            if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {
                                rightButtonText.setText(pageView.getBestPriceText());

                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setWeightSum(1f);

                                leftButton.setVisibility(View.GONE);

                                rightButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                                applyButtonColors(1, rightButton, null);

                                rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        logCtaClick("get_best_price");
                                        pageView.openBestPrice(resultPageModel, activity);
                                    }
                                });
                            } else {
                                buttonLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        //shows both call and where to buy button
                        leftButton.setVisibility(View.VISIBLE);
                        // The listing has a number to call, so the left button is always the call
                        // button. Its text comes from ResultPageView only when provided; otherwise
                        // the layout's existing text stays.
                        buttonLayout.setVisibility(View.VISIBLE);

                        if (pageView != null && pageView.getCallButtonText() != null && pageView.getCallButtonText().trim().length() > 0) {
                            leftButtonText.setText(pageView.getCallButtonText());
                        }
                        // Next to a call button, vertical data takes priority for the right
                        // button; best price is used only when there is no vertical data.
                        if (resultPageModel.getVerticalData() != null && resultPageModel.getVerticalData().size() > 0) {
                            rightButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(2f);

                            leftButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                            rightButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, leftButtonBgDual);

                            applyButtonColors(2, leftButton, rightButton);

                            // Where-to-buy on the right, next to the call button, goes to
                            // handleBestPrice.
                            rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        logCtaClick("get_best_price");
                                        handleBestPrice(resultPageModel, activity);
                                    } catch (Exception ex) {

                                    }
                                }
                            });


                        } else {

                            if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {
                                rightButtonText.setText(pageView.getBestPriceText());

                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setWeightSum(2f);

                                leftButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);


                                rightButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, leftButtonBgDual);

                                applyButtonColors(2, leftButton, rightButton);

                                // Best price on the right, next to the call button, goes to
                                // ResultPageView.openBestPrice; failures are printed rather than
                                // thrown.
                                rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            logCtaClick("get_best_price");
                                            pageView.openBestPrice(resultPageModel, activity);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                //show only call button
                                buttonLayout.setVisibility(View.VISIBLE);
                                // No second action: the call button fills the bar alone. The right
                                // button's listener is cleared so a click target from a previous
                                // bind cannot remain attached.
                                buttonLayout.setWeightSum(1f);

                                leftButton.setVisibility(View.VISIBLE);
                                HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, singleButtonBg);

                                applyButtonColors(1, leftButton, null);

                                rightButton.setVisibility(View.GONE);
                                rightButton.setOnClickListener(null);

                            }

                        }

                        // Set after the inner branches, so every call-button layout, with or
                        // without a right button, dials through handleCall.
                        leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    logCtaClick("call");
                                    AnalyticsTracker.getInstance().trackEvent("srsltpge ", "number_list");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                handleCall(resultPageModel, activity);
                            }
                        });

                    }
                } else {
                    //shows where to buy button if available
                    if (resultPageModel.getVerticalData() != null && resultPageModel.getVerticalData().size() > 0) {
                        // No phone-numbers object: the same where-to-buy and best-price layouts
                        // apply as when every number string is blank.
                        if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {

                            leftButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                            rightButtonText.setText(pageView.getBestPriceText());

                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(2f);

                            leftButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                            rightButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, leftButtonBgDual);

                            applyButtonColors(2, leftButton, rightButton);

                            rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        logCtaClick("get_best_price");
                                        AnalyticsTracker.getInstance().trackEvent("srsltpge", "Get Best Price");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                    pageView.openBestPrice(resultPageModel, activity);
                                }
                            });


                            leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        logCtaClick("call");
                                        handleBestPrice(resultPageModel, activity);
                                    } catch (Exception ex) {

                                    }
                                }
                            });

                        } else {

                            rightButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(1f);

                            leftButton.setVisibility(View.GONE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                            rightButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                            applyButtonColors(1, rightButton, null);

                            rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        logCtaClick("get_best_price");
                                        handleBestPrice(resultPageModel, activity);
                                    } catch (Exception ex) {

                                    }
                                }
                            });


                        }
                    } else {

                        if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {
                            rightButtonText.setText(pageView.getBestPriceText());

                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setWeightSum(1f);

                            leftButton.setVisibility(View.GONE);

                            rightButton.setVisibility(View.VISIBLE);
                            HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                            applyButtonColors(1, rightButton, null);

                            rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logCtaClick("get_best_price");
                                    pageView.openBestPrice(resultPageModel, activity);
                                }
                            });
                        } else {

                            buttonLayout.setVisibility(View.GONE);
                            //dont show any button
                        }

                    }
                }
            } else {
                // callFlag is not "1", so no call button is built from the phone numbers. The
                // layouts follow where-to-buy and best-price availability.
                if (resultPageModel.getVerticalData() != null && resultPageModel.getVerticalData().size() > 0) {
                    if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {

                        leftButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());
                        rightButtonText.setText(pageView.getBestPriceText());

                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(2f);

                        leftButton.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                        rightButton.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, leftButtonBgDual);

                        applyButtonColors(2, leftButton, rightButton);

                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    logCtaClick("get_best_price");
                                    AnalyticsTracker.getInstance().trackEvent("srsltpge", "Get Best Price");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                pageView.openBestPrice(resultPageModel, activity);

                            }
                        });

                        // In this two-button layout, a click on the left button goes to
                        // handleBestPrice.
                        leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    logCtaClick("call");
                                    AnalyticsTracker.getInstance().trackEvent("srsltpge ", "number_list");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    handleBestPrice(resultPageModel, activity);
                                } catch (Exception ex) {

                                }
                            }
                        });

                    } else {
                        rightButtonText.setText(resultPageModel.getVerticalData().get(0).getButton_text());

                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1f);

                        leftButton.setVisibility(View.GONE);
                        HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),leftButton, leftButtonBg);

                        rightButton.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                        applyButtonColors(1, rightButton, null);

                        // Single where-to-buy button; this path logs no CTA event before
                        // handleBestPrice.
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    handleBestPrice(resultPageModel, activity);
                                } catch (Exception ex) {

                                }
                            }
                        });


                    }

                } else {
                    if (pageView != null && pageView.getBestPriceFlag().equals("1") && pageView.getBestPriceText() != null && pageView.getBestPriceText().trim().length() > 0) {
                        rightButtonText.setText(pageView.getBestPriceText());

                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1f);

                        leftButton.setVisibility(View.GONE);

                        rightButton.setVisibility(View.VISIBLE);
                        HomepageUtils.setBackgroundDrawable(VectorApp.getInstance(),rightButton, rightButtonBg);

                        applyButtonColors(1, rightButton, null);

                        // This best-price button logs only the analytics event, with no CTA click,
                        // before opening best price.
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("srsltpge", "Get Best Price");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                pageView.openBestPrice(resultPageModel, activity);
                            }
                        });
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                        //dont show any button
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Applies server-provided button styles from ResultPageView and toggles the top and bottom
     * verified icons by its icon flag. For two buttons, style 0 recolours the left background,
     * border and text, and style 1 the right; at least two styles are required. For one button,
     * style 0 recolours the passed button's background and border, and its text colour goes to the
     * text view of whichever button is visible. Empty colour strings leave that property
     * unchanged, and any failure stops styling silently.
     */
    private void applyButtonColors(int buttonCount, RelativeLayout leftButton, RelativeLayout rightButton) {
        try {
            if (buttonCount == 2) {
                // Two buttons: with icon flag "1" only the top icon shows; otherwise neither
                // shows.
                if (pageView.getIconFlag() != null && "1".equalsIgnoreCase(pageView.getIconFlag())) {
                    verifiedIconTop.setVisibility(View.VISIBLE);
                    verifiedIconBottom.setVisibility(View.GONE);
                } else {
                    verifiedIconTop.setVisibility(View.GONE);
                    verifiedIconBottom.setVisibility(View.GONE);
                }
                if (pageView.getButtonStyles() != null && pageView.getButtonStyles().size() > 1) {
                    // The background must be a GradientDrawable, which is why setupButtons assigns
                    // it before calling here. setColor and setStroke then change that drawable in
                    // place.
                    GradientDrawable gradientDrawableLeft = (GradientDrawable) leftButton.getBackground();
                    if (pageView.getButtonStyles().get(0).getBgclr() != null && pageView.getButtonStyles().get(0).getBgclr().trim().length() > 0) {
                        gradientDrawableLeft.setColor(Color.parseColor(pageView.getButtonStyles().get(0).getBgclr()));
                    }
                    if (pageView.getButtonStyles().get(0).getBdrclr() != null && pageView.getButtonStyles().get(0).getBdrclr().trim().length() > 0) {
                        // Border width is one density-independent pixel converted to pixels, for
                        // example 3 at density 3.0, truncated by the int cast.
                        gradientDrawableLeft.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(pageView.getButtonStyles().get(0).getBdrclr()));
                    }
                    if (pageView.getButtonStyles().get(0).getTxtclr() != null && pageView.getButtonStyles().get(0).getTxtclr().trim().length() > 0) {
                        leftButtonText.setTextColor(Color.parseColor(pageView.getButtonStyles().get(0).getTxtclr()));
                    }
                    if (pageView.getButtonStyles().get(1).getTxtclr() != null && pageView.getButtonStyles().get(1).getTxtclr().trim().length() > 0) {
                        rightButtonText.setTextColor(Color.parseColor(pageView.getButtonStyles().get(1).getTxtclr()));
                    }
                    GradientDrawable gradientDrawableRight = (GradientDrawable) rightButton.getBackground();
                    if (pageView.getButtonStyles().get(1).getBgclr() != null && pageView.getButtonStyles().get(1).getBgclr().trim().length() > 0) {
                        gradientDrawableRight.setColor(Color.parseColor(pageView.getButtonStyles().get(1).getBgclr()));
                    }
                    if (pageView.getButtonStyles().get(1).getBdrclr() != null && pageView.getButtonStyles().get(1).getBdrclr().trim().length() > 0) {
                        gradientDrawableRight.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(pageView.getButtonStyles().get(1).getBdrclr()));
                    }
                }

            } else if (buttonCount == 1) {
                // One button: with icon flag "1" both icons show; otherwise neither shows.
                if (pageView.getIconFlag() != null && "1".equalsIgnoreCase(pageView.getIconFlag())) {
                    verifiedIconTop.setVisibility(View.VISIBLE);
                    verifiedIconBottom.setVisibility(View.VISIBLE);
                } else {
                    verifiedIconTop.setVisibility(View.GONE);
                    verifiedIconBottom.setVisibility(View.GONE);
                }
                if (pageView.getButtonStyles() != null && pageView.getButtonStyles().size() >= 1) {
                    // The parameter named leftButton is whichever single button is shown, and that
                    // may be the right one.
                    GradientDrawable gradientDrawableLeft = (GradientDrawable) leftButton.getBackground();
                    if (pageView.getButtonStyles().get(0).getBgclr() != null && pageView.getButtonStyles().get(0).getBgclr().trim().length() > 0) {
                        gradientDrawableLeft.setColor(Color.parseColor(pageView.getButtonStyles().get(0).getBgclr()));
                    }
                    if (pageView.getButtonStyles().get(0).getBdrclr() != null && pageView.getButtonStyles().get(0).getBdrclr().trim().length() > 0) {
                        gradientDrawableLeft.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(pageView.getButtonStyles().get(0).getBdrclr()));
                    }
                    // this.leftButton is the field, not the parameter, so its visibility decides
                    // which text view gets the colour: the call button's text when that button is
                    // shown, otherwise the right button's text.
                    if (this.leftButton.getVisibility() == View.VISIBLE) {
                        if (pageView.getButtonStyles().get(0).getTxtclr() != null && pageView.getButtonStyles().get(0).getTxtclr().trim().length() > 0) {
                            leftButtonText.setTextColor(Color.parseColor(pageView.getButtonStyles().get(0).getTxtclr()));
                        }
                    } else {
                        if (pageView.getButtonStyles().get(0).getTxtclr() != null && pageView.getButtonStyles().get(0).getTxtclr().trim().length() > 0) {
                            rightButtonText.setTextColor(Color.parseColor(pageView.getButtonStyles().get(0).getTxtclr()));
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the card for one listing and wires its clicks. It first stores city, area, position
     * and the ResultPageView, so later clicks and builders use this bind's values. It then updates
     * sections in a fixed order: title, address, tag, rating, offer details, review summary,
     * verified icon, buttons, map recycler, description, card click and image. Each rewritten
     * section resets or sets its own views, so nothing from the previous listing shows there.
     */
    public void bindSupplier(final ResultPageModel resultPageModel, final Activity activity, ResultPageView resultPageView, OnPositionSelectedListener onPositionSelectedListener, int pos, String city, String area) {
        try {
            this.city = city;
            this.area = area;
            this.position = pos;
            this.pageView = resultPageView;

            // Only a MainActivity host sets mainActivity, which later selects map tracking, map
            // image loading and the map recycler.
            if (activity != null && activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }

            // The display name is preferred and a blank one falls back to the raw name; both use
            // the medium font.
            if (resultPageModel.getDisplayName() != null && resultPageModel.getDisplayName().trim().length() > 0) {
                titleView.setTypeface(VectorApp.getInstance().fontMedium);
                try {
                    if (activity != null && !activity.isFinishing() && resultPageView.getHighlightedIds() != null && resultPageView.getHighlightedIds().contains(resultPageModel.getDocId())) {
                        titleView.setText(resultPageModel.getDisplayName());
                    } else {
                        titleView.setText(resultPageModel.getDisplayName());
                    }
                } catch (Exception ex) {
                    titleView.setText(resultPageModel.getDisplayName());
                }
            } else {
                titleView.setTypeface(VectorApp.getInstance().fontMedium);
                try {
                    if (activity != null && !activity.isFinishing() && resultPageView.getHighlightedIds() != null && resultPageView.getHighlightedIds().contains(resultPageModel.getDocId())) {
                        titleView.setText(resultPageModel.getName());
                    } else {
                        titleView.setText(resultPageModel.getName());
                    }
                } catch (Exception ex) {
                    titleView.setText(resultPageModel.getName());
                }
            }
        } catch (Exception ex) {

        }


        setAddress(pos, activity, resultPageModel);

        try {
            // Tag text shows in the subtitle with its own colour. A missing or unparsable colour
            // uses grey2, and blank text hides the subtitle.
            if (resultPageModel.getTagText() != null && resultPageModel.getTagText().trim().length() > 0) {
                subtitleView.setText(resultPageModel.getTagText());
                subtitleView.setVisibility(View.VISIBLE);
                try {
                    if (resultPageModel.getTagColor() != null && resultPageModel.getTagColor().trim().length() > 0) {
                        subtitleView.setTextColor(Color.parseColor(resultPageModel.getTagColor()));
                    } else {
                        subtitleView.setTextColor(activity.getResources().getColor(R.color.grey2));
                    }
                } catch (Exception ex) {
                    subtitleView.setTextColor(activity.getResources().getColor(R.color.grey2));
                }
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            subtitleView.setVisibility(View.GONE);
        }

        try {
            // A rating of "0", or any value that parses to zero, shows a dash with no count, and a
            // blank or null rating does the same. A non-numeric rating throws from parseFloat, and
            // the outer catch leaves the rating views as they were.
            if (resultPageModel.getRating() != null && !resultPageModel.getRating().trim().isEmpty()) {
                if (resultPageModel.getRating().trim().equals("0") || Float.parseFloat(resultPageModel.getRating()) == 0) {
                    try {
                        ratingBar.setStar(0f);
                    } catch (Exception ex) {

                    }

                    ratingView.setGravity(Gravity.CENTER);
                    ratingView.setText("  -  ");
                    ratingCountView.setVisibility(View.GONE);
                    ratingLayout.setVisibility(View.VISIBLE);
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    ratingView.setTypeface(VectorApp.getInstance().boldTypeface);
                    // Single-character ratings get ".0" appended, so "4" shows as "4.0" while
                    // "4.5" shows unchanged. The star bar receives the parsed value.
                    if (resultPageModel.getRating().length() == 1) {
                        ratingView.setText(resultPageModel.getRating() + ".0");
                    } else {
                        ratingView.setText(resultPageModel.getRating());
                    }

                    ratingView.setGravity(Gravity.CENTER);

                    try {
                        ratingBar.setStar(Float.parseFloat(resultPageModel.getRating()));
                    } catch (Exception ex) {

                    }

                    if (resultPageModel.getRatingCountText() != null && !resultPageModel.getRatingCountText().trim().isEmpty()) {
                        ratingCountView.setTypeface(VectorApp.getInstance().typeface);
                        // The singular label is used only for a count of exactly "1". "12" also
                        // starts with 1 but has two characters, so it gets the plural label.
                        if (resultPageModel.getRatingCountText().startsWith("1") && resultPageModel.getRatingCountText().length() == 1) {
                            ratingCountView.setText(resultPageModel.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                        } else {
                            ratingCountView.setText(resultPageModel.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
                        }
                        ratingCountView.setVisibility(View.VISIBLE);
                    } else {
                        ratingCountView.setVisibility(View.GONE);
                    }

                    ratingLayout.setVisibility(View.VISIBLE);

                }
            } else {


                try {
                    ratingBar.setStar(0f);
                } catch (Exception ex) {

                }
                ratingView.setGravity(Gravity.CENTER);
                ratingView.setText("  -  ");
                ratingCountView.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.VISIBLE);


            }
        } catch (Exception ex) {

        }

        // All offer-related views are hidden first, so each bind starts from an empty offer area
        // and the code below shows only what the current offer supplies.
        offerView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.GONE);
        offerLayout.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);

        // setOfferText relies on this null check, because it dereferences getOffer() directly.
        if (resultPageModel.getOffer() != null) {

            try {
                if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                badgeView.setVisibility(View.GONE);
            }


            try {

                // Each detail part that is present makes detailsLayout visible. If none is
                // present, the layout stays hidden from the reset above.
                if (resultPageModel.getOffer().getHeading() != null && resultPageModel.getOffer().getHeading().trim().length() > 0) {
                    titleSubView.setText(resultPageModel.getOffer().getHeading());
                    titleSubView.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    titleSubView.setVisibility(View.GONE);
                }

                if (resultPageModel.getOffer().getStoreInfo() != null && resultPageModel.getOffer().getStoreInfo().trim().length() > 0) {

                    try {
                        // Store info is split on the bullet character. For example, "Store A • 2
                        // km away" splits into two parts: the first is coloured with the offer
                        // style (or f8f_light), and the second is rejoined after an HTML bullet in
                        // f8f_light. Parts after the second are not shown, and text without a
                        // bullet is shown whole under the same colour rule.
                        String[] build_str = resultPageModel.getOffer().getStoreInfo().split("\u2022");
                        if (build_str != null && build_str.length > 1) {

                            SpannableStringBuilder r = new SpannableStringBuilder();

                            Spannable SpannableLinkStoreName = new SpannableString(Html.fromHtml("" + build_str[0]));

                            if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                                try {
                                    SpannableLinkStoreName.setSpan(new ForegroundColorSpan(Color.parseColor(resultPageModel.getOffer().getStyle().getTextColor())), 0, SpannableLinkStoreName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception ex) {
                                    SpannableLinkStoreName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.f8f_light)), 0, SpannableLinkStoreName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                SpannableLinkStoreName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.f8f_light)), 0, SpannableLinkStoreName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }


                            Spannable SpannableLinkInfo = new SpannableString(Html.fromHtml(" &#8226; " + build_str[1]));
                            SpannableLinkInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.f8f_light)), 0, SpannableLinkInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            r.append(SpannableLinkStoreName);
                            r.append(SpannableLinkInfo);

                            descView.setMovementMethod(LinkMovementMethod.getInstance());
                            descView.setText(r, TextView.BufferType.SPANNABLE);

                        } else {
                            descView.setText(resultPageModel.getOffer().getStoreInfo());
                            try {
                                if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                                    descView.setTextColor(Color.parseColor(resultPageModel.getOffer().getStyle().getTextColor()));
                                } else {
                                    descView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f8f_light));
                                }
                            } catch (Exception ex) {
                                descView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f8f_light));
                            }
                        }
                    } catch (Exception ex) {
                        // If building the split version throws, the raw store info is shown under
                        // the same colour rule as the no-bullet case.
                        descView.setText(resultPageModel.getOffer().getStoreInfo());
                        try {
                            if (resultPageModel.getOffer().getStyle() != null && resultPageModel.getOffer().getStyle().getTextColor() != null && resultPageModel.getOffer().getStyle().getTextColor().trim().length() > 0) {
                                descView.setTextColor(Color.parseColor(resultPageModel.getOffer().getStyle().getTextColor()));
                            } else {
                                descView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f8f_light));
                            }
                        } catch (Exception ex2) {
                            descView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f8f_light));
                        }
                    }
                    // Once store info is set in either form, the description and the details block
                    // are shown.
                    descView.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    descView.setVisibility(View.GONE);
                }

                if (resultPageModel.getOffer().getIconUrl() != null && resultPageModel.getOffer().getIconUrl().trim().length() > 0) {
                    try {
                        iconView.setVisibility(View.VISIBLE);
                        // Icon and logo load through ImageLoader at high priority. The view is
                        // made visible before the load, so a caught load failure leaves it
                        // visible.
                        ImageLoader.getInstance().load(iconView, resultPageModel.getOffer().getIconUrl(), 0, 0, ImageLoader.DEFAULT_MODE, 0, Priority.HIGH);
                        detailsLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {

                    }
                } else {
                    iconView.setVisibility(View.GONE);
                }

                if (resultPageModel.getOffer().getLogoUrl() != null && resultPageModel.getOffer().getLogoUrl().trim().length() > 0) {
                    try {
                        logoView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(logoView, resultPageModel.getOffer().getLogoUrl(), 0, 0, ImageLoader.DEFAULT_MODE, 0, Priority.HIGH);
                        detailsLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {

                    }
                } else {
                    logoView.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                // Any failure while reading the offer details hides the whole details block,
                // including parts already filled.
                detailsLayout.setVisibility(View.GONE);
            }

            // The offer line is built after the details and uses the same non-null offer. The
            // stored search values go with it to the span handler.
            setOfferText(pos, activity, resultPageModel, searchKeyword, searchCity, searchArea, listingSource, listingId);
        } else {
            offerLayout.setVisibility(View.GONE);
        }

        try {

            // With more than one review, the summary shows reviewer, text and rating plus "& N"
            // with a more-ratings label, where N is the count minus one; the label is singular
            // when N is 1. With one or no reviews, it shows the first-user variant with a this-is
            // prefix. Ratings lose ".0", so "4.0" becomes "4/5 ", and a count of 3 gives "& 2"
            // with the plural label. Rating, text and reviewer name must all be non-null, or
            // showReviewSummary is not called.
            if (resultPageModel.getReviewSummary() != null) {
                if (resultPageModel.getReviewSummary().getCount() > 1) {
                    if (resultPageModel.getReviewSummary().getCount() - 1 == 1) {
                        if (resultPageModel.getReviewSummary().getRating() != null && resultPageModel.getReviewSummary().getReviewText() != null && resultPageModel.getReviewSummary().getReviewerName() != null) {
                            try {
                                AnalyticsTracker.getInstance().showReviewSummary(activity, "", resultPageModel.getReviewSummary().getReviewerName() + " ", resultPageModel.getReviewSummary().getReviewText(), HomepageUtils.isNotEmpty(resultPageModel.getReviewSummary().getRating()) ? resultPageModel.getReviewSummary().getRating().replace(".0", "") + "/5 " : "", "& " + String.valueOf(resultPageModel.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.more_rating), reviewCountView, AnalyticsTracker.RATING_TYPE_MORE, onPositionSelectedListener, pos);
                            } catch (Exception ex) {

                            }
                        }

                    } else {
                        if (resultPageModel.getReviewSummary().getRating() != null && resultPageModel.getReviewSummary().getReviewText() != null && resultPageModel.getReviewSummary().getReviewerName() != null) {
                            try {
                                AnalyticsTracker.getInstance().showReviewSummary(activity, "", resultPageModel.getReviewSummary().getReviewerName() + " ", resultPageModel.getReviewSummary().getReviewText(), HomepageUtils.isNotEmpty(resultPageModel.getReviewSummary().getRating()) ? resultPageModel.getReviewSummary().getRating().replace(".0", "") + "/5 " : "", "& " + String.valueOf(resultPageModel.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.more_ratings), reviewCountView, AnalyticsTracker.RATING_TYPE_MORE, onPositionSelectedListener, pos);
                            } catch (Exception ex) {

                            }
                        }

                    }

                } else {
                    if (resultPageModel.getReviewSummary().getRating() != null && resultPageModel.getReviewSummary().getReviewText() != null && resultPageModel.getReviewSummary().getReviewerName() != null) {

                        try {
                            AnalyticsTracker.getInstance().showReviewSummary(activity, VectorApp.getInstance().getResources().getString(R.string.this_is) + " ", resultPageModel.getReviewSummary().getReviewerName() + " ", resultPageModel.getReviewSummary().getReviewText(), HomepageUtils.isNotEmpty(resultPageModel.getReviewSummary().getRating()) ? resultPageModel.getReviewSummary().getRating().replace(".0", "") + "/5 " : "", VectorApp.getInstance().getResources().getString(R.string.first_user_rating), reviewCountView, AnalyticsTracker.RATING_TYPE_FIRST, onPositionSelectedListener, pos);
                            reviewCountView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {

                        }
                    } else {
                        reviewCountView.setVisibility(View.GONE);
                    }

                }

            } else {
                // No summary: the text is set to the no-rating string, but the view is hidden.
                try {
                    reviewCountView.setText(VectorApp.getInstance().getResources().getString(R.string.no_rating_available));
                    reviewCountView.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }


        // The status icon shows only when the verified value is exactly "1".
        if (resultPageModel.getVerified() != null && resultPageModel.getVerified().equals("1")) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }

        // setupButtons catches its own exceptions; this outer catch hides the whole bar if
        // anything escapes.
        try {
            setupButtons(resultPageModel, activity);
        } catch (Exception e) {
            buttonLayout.setVisibility(View.GONE);
        }

        // In a MainActivity that is not finishing and has the map enabled, recyclerView replaces
        // the button bar and MainActivity fills it for this listing. If that throws, the bar is
        // shown again and the recycler is hidden.
        if (mainActivity != null && mainActivity instanceof MainActivity) {
            if (!mainActivity.isFinishing()) {
                try {
                    if (mapEnabled) {
                        buttonLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mainActivity.setupMapRecycler(recyclerView, resultPageModel, pos);
                    }
                } catch (Exception ex) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

        setDescription(resultPageModel);

        // Card tap logs a seller click through the ResultFragment when one is attached, or a menu
        // click otherwise, and then opens the supplier page for the position and model captured in
        // this bind.
        supplierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JdMartUtils.log("supplier click");
                JdMartUtils.log("fragment=>" + fragment);
                if (fragment != null) {
                    ((ResultFragment) fragment).logClickEvent("seller_click", titleView.getText().toString());
                } else {
                    logMenuClick("product click");
                }
                openSupplierPage(pos, resultPageModel, activity);
            }
        });

        // Image loading runs last and chooses its path from the mainActivity value set earlier in
        // this bind.
        loadImage(resultPageModel);
    }

    /**
     * Builds the SMS/email tracking payload used after a direct call and by the number picker.
     * Fields are added only when the SMS flag is exactly "1" and the link is non-empty; otherwise
     * an empty JSONObject is returned. docid and did both carry the listing's document id, bd, b2b
     * and ask_mobile are fixed to "1", and is_verified is added only for a verified user.
     */
    public JSONObject buildTrackingParams(ResultPageModel resultPageModel) {
        JSONObject jsonObjectTracking = new JSONObject();

        if ("1".equals(resultPageModel.getSmsFlag()) && resultPageModel.getSmsEmailLink() != null && resultPageModel.getSmsEmailLink().length() > 0) {
            try {
                jsonObjectTracking.put("frmpg", pageSource);
                jsonObjectTracking.put("catid", resultPageModel.getDocId());
                // pageView must have been set by bindSupplier. A failure anywhere in the block
                // returns only the keys put before it.
                jsonObjectTracking.put("national_catid", pageView.getNationalCatId());
                jsonObjectTracking.put("paidstatus", resultPageModel.getPaidStatus());
                jsonObjectTracking.put("search", pageView.getSearchText());
                jsonObjectTracking.put("docid", resultPageModel.getDocId());
                jsonObjectTracking.put("did", resultPageModel.getDocId());

                jsonObjectTracking.put("bd", "1");
                jsonObjectTracking.put("b2b", "1");
                jsonObjectTracking.put("ask_mobile", "1");

                if (HomepageUtils.isUserVerified()) {
                    jsonObjectTracking.put("is_verified", "1");
                }

                jsonObjectTracking.put("sms_email_link", resultPageModel.getSmsEmailLink());

            } catch (Exception ex) {

            }
        }


        return jsonObjectTracking;
    }


    /**
     * Builds the shared parameters appended to the call API request and passed to the number
     * picker, in a LinkedHashMap that keeps insertion order. ll and frmpg both take pageSource and
     * pstatus takes the listing's paid status. city, concode and name come from stored
     * preferences, with defaults of empty, "+91" and empty; the other entries are fixed strings.
     */
    public LinkedHashMap<String, String> buildCommonParams(ResultPageModel resultPageModel) {

        LinkedHashMap<String, String> linkedHashMapParams = new LinkedHashMap<>();

        linkedHashMapParams.put("ll", pageSource);
        linkedHashMapParams.put("frmpg", pageSource);

        linkedHashMapParams.put("pstatus", resultPageModel.getPaidStatus());

        linkedHashMapParams.put("bd", "1");

        linkedHashMapParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        linkedHashMapParams.put("wap", "1");
        linkedHashMapParams.put("isdcode", "isdcode");
        linkedHashMapParams.put("mobtyp", "2");
        linkedHashMapParams.put("source", "2");
        linkedHashMapParams.put("native", "1");
        linkedHashMapParams.put("version", "1309");
        linkedHashMapParams.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        linkedHashMapParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

        return linkedHashMapParams;
    }

    /**
     * Two seconds after the call, shows the day's call prompt on the card's left button while the
     * card shows its buttons, as ProductListingViewHolder.showTooltipDelayed does for product
     * cards. Must be called on the main thread.
     */
    public void scheduleCallTooltip(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (buttonLayout.getVisibility() == View.VISIBLE) {
                    HomepageUtils.checkDailyPrompt(leftButtonText, divider, activity.getString(R.string.btn_call), "ResultPage");
                }
            }
        }, 2000);
    }

    /**
     * Logs a cta_click event with the current page type and the given CTA name; the position is
     * always sent as an empty string.
     */
    public void logCtaClick(String ctaName) {
        Bundle params = new Bundle();
        params.putString("page_type", AnalyticsEvents.getB2bResultsPage());
        params.putString("cta_name", ctaName);
        params.putString("cta_position", "");
        JdMartUtils.log("Firebase:: Bundle::" + params);
        AnalyticsEvents.trackEvent("cta_click", params);
    }

    /**
     * Logs a menu_click event with the current page type and the given menu name. The card tap
     * uses it when no fragment is attached.
     */
    public void logMenuClick(String name) {
        Bundle params = new Bundle();
        params.putString("page_type", AnalyticsEvents.getB2bResultsPage());
        params.putString("menu_name", name);
        JdMartUtils.log("Firebase:: Bundle::" + params);
        AnalyticsEvents.trackEvent("menu_click", params);
    }

}
