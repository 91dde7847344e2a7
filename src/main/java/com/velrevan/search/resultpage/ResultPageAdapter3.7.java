/*
 * Binds the rows of a search result list. onBindViewHolder checks each holder's concrete type and
 * fills it: banners, a best-deal strip, lead forms, rating cards, listing cards, carousels, filter
 * tabs, a feedback prompt and a loading/offline row. Per-row content comes from the shared items
 * list. Page-level values such as header info, the map banner URL, retry, tab selection and
 * scroll-end come from the ResultPageView held in actions. When headerHasRating is set, most
 * branches shift the adapter position down by one before indexing items, and a few row types
 * always subtract one. Click handlers log analytics, send leads, open activities or web views, or
 * call back into actions and the adapter's own helpers such as loadImage.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * The adapter implements the listener interfaces so rows can call back into it. It passes itself
 * as the callback into listing holders, the rating snippet helper and the filter adapter, so those
 * callbacks all arrive on this one instance.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {

    /**
     * Static, so its value is shared by every instance of this adapter rather than held per result
     * page.
     */
    private static boolean isShare;
    private String searchKey;
    /**
     * Banner data for the full-width banner row: its aspect ratio sizes the image and its image
     * URL is loaded into it. A bind can overwrite it with cardStyleOverride, and that overwrite
     * stays in this field for later binds.
     */
    private ServicePack bannerInfo;
    /**
     * Handed unchanged to the listing holders on every bind; the adapter itself never reads it.
     */
    private TabSearchCallback safePasser;
    /**
     * Backing list for the data rows. Every branch reads it by adapter position, shifted by one
     * where a leading row exists, so its order must match the order of the rows on screen.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private boolean showSpecialRow = false;
    /**
     * When true, adapter position 0 belongs to an extra leading row, so most branches read items
     * at position - 1. For example, position 3 binds items.get(2). When false, positions map one
     * to one onto items.
     */
    private boolean headerHasRating = false;
    private int paramStartIndex = 0;
    /**
     * Chooses layout variants during binding. The value 0 or 2 turns on the action area of the
     * blank listing row, and 1 makes the detail card row call bindDetailCard.
     */
    private int paramItemCount = 0;
    private int paramRowCount = 0;
    private boolean showContentCard = false;
    private boolean filterMode = false;
    /**
     * Passed to every listing holder. In the blank listing row, a non-blank value becomes the
     * first phone button's label when the listing has no search params.
     */
    private String bdText = "";
    private String buttonText = "";
    private String cityName = "";
    private String categoryName = "";
    /**
     * Chooses which face the loading row shows: true shows the progress pane, false shows the
     * offline pane with its retry button.
     */
    private boolean isConnected = true;
    private boolean showHead = false;
    /**
     * Only while this is true can cardStyleOverride replace bannerInfo when a banner row binds.
     */
    private boolean showBdCard = false;
    /**
     * city and area are sent with best-deal click leads, and are URL-encoded into the map screen's
     * intent when the map banner is tapped.
     */
    private String city = "";
    private String area = "";
    private String searchName = "";
    private String sourceTag = "";
    private String lookingFor = "";
    private String pageKey = "";
    /**
     * Alternate banner data. When set and showBdCard is true, it is copied into bannerInfo at bind
     * time.
     */
    private ServicePack cardStyleOverride = null;
    /**
     * Banner whose image, title, prices, offer, third line and button label fill the rating card
     * row. While it is null, that row skips all of its binding.
     */
    private Banner listener = null;
    /**
     * One filter state instance handed to every ResultPageViewHolder2 on each bind, so all such
     * rows read and change the same object.
     */
    private FilterState filterModality = new FilterState();
    private LinkedHashMap<String, JSONObject> sectionMap = new LinkedHashMap<>();
    String callCode = "88";
    String callCode2 = "311";
    Rect bounds = new Rect();
    /**
     * Activity used for display metrics, starting activities, transition animations, color lookups
     * and building the inner layout managers and adapters. It must be set before any row binds.
     */
    private Activity context;
    /**
     * Page view that supplies header info, the map banner URL, search name and national category
     * id. It also receives the retry, tab selection and scroll-end calls made from row clicks and
     * delayed tasks.
     */
    private ResultPageView actions;
    private String heading;
    /**
     * Area label passed to the listing holders and to bindDetailCard.
     */
    private String areaName;
    /**
     * Serialized with toString into the JSON_OBJECT_LIST extra when the map banner is tapped.
     */
    private JSONObject extraData;
    /**
     * iconWidth and iconHeight size the listing logos. They are written into the logo's layout
     * params and passed as the target size of the bitmap and placeholder image requests.
     */
    private int iconWidth;
    private int iconHeight;

    /**
     * Placeholder row type. onBindViewHolder skips any holder of this type, so its view stays as
     * it was inflated.
     */
    private class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Field container for one blank listing layout. onBindViewHolder fills these views from a
     * ResultPageData entry and hides the optional parts when their data is blank.
     */
    public static class BlankListingViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView address;
        private TextView ratingText;
        private TextView reviewCount;
        private TextView phone1;
        private TextView phone2;
        private TextView distance;
        private TextView ratings;
        private TextView openTime;
        private TextView closeTime;
        private TextView actionText;
        private TextView subtitleText;
        private TextView captionText;
        private TextView footerText;
        private ImageView logo;
        private ImageView mr;
        private RatingBar ratingCount;
        private LinearLayout ratingLayout;
        private LinearLayout openAndCloseTime;
        private LinearLayout menuAndProducts;
        private LinearLayout divider;
        private RelativeLayout actionLayout;

        protected BlankListingViewHolder() {
            super(null);
        }
    }

    /**
     * Field container for the second blank listing layout. It is filled in onBindViewHolder with
     * name, address, rating, logo, verified tick, rating snippet and the first result item.
     */
    public static class BlankListingHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceView;
        TextView ratingText;
        TextView reviewCount;
        TextView ratingsView;
        TextView subtitleText;
        TextView captionText;
        TextView spText;
        TextView sDistance;
        TextView resultItemText;
        TextView footerText;
        TextView badgeText;
        TextView noteText;
        TextView tagText;
        ImageView spLogo;
        ImageView vTick;
        RatingBar ratingCount;
        LinearLayout ratingLayout;
        LinearLayout spLayout;
        LinearLayout addressLayout;
        LinearLayout footerLayout;
        LinearLayout badgeLayout;
        RelativeLayout viewLayout;
        RelativeLayout innerLayout;
        View dividerView;

        protected BlankListingHolder() {
            super(null);
        }
    }

    /**
     * Holds the single banner image. Its size is recomputed from the banner's aspect ratio and the
     * screen width on every bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_viewMore;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            iv_viewMore = (ImageView) view.findViewById(2131365822);
        }
    }

    /**
     * Holds the best-deal strip: the deal title, the button text and the root, which is hidden
     * when no header info exists.
     */
    public class BestDealViewHolder extends RecyclerView.ViewHolder {
        private TextView deal;
        private TextView viewDeal;
        private RelativeLayout root;

        public BestDealViewHolder(@NonNull View view) {
            super(view);
            deal = (TextView) view.findViewById(2131362083);
            viewDeal = (TextView) view.findViewById(2131362081);
            root = (RelativeLayout) view.findViewById(2131361880);
        }
    }

    /**
     * Holds the section header: a title, a subtitle and two tappable areas, one for the left
     * action and one for feedback.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLeftLayout;
        private LinearLayout llFeedback;
        private TextView title;
        private TextView subTitle;

        public HeaderViewHolder(View view) {
            super(view);
            llLeftLayout = (LinearLayout) view.findViewById(2131365677);
            llFeedback = (LinearLayout) view.findViewById(2131363802);
            title = (TextView) view.findViewById(2131367589);
            subTitle = (TextView) view.findViewById(2131367590);
            AppCompatImageView leftIcon = (AppCompatImageView) view.findViewById(2131365676);
            AppCompatImageView feedbackIcon = (AppCompatImageView) view.findViewById(2131363801);
        }
    }

    /**
     * Holds a filter tab row: a title, apply and clear actions, and a horizontal inner list that
     * receives a FilterAdapter on bind.
     */
    public static class CarouselViewHolder2 extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout filterLayout;
        private TextView applyFilter;
        private TextView clearFilter;
        private RecyclerView rvInner;

        public CarouselViewHolder2(View view) {
            super(view);
            title = (TextView) view.findViewById(2131364303);
            filterLayout = (LinearLayout) view.findViewById(2131362551);
            applyFilter = (TextView) view.findViewById(2131369777);
            clearFilter = (TextView) view.findViewById(2131369800);
            rvInner = (RecyclerView) view.findViewById(2131364263);
        }
    }

    /**
     * Holds the feedback prompt. Once the row's meta flag apicall is true, bind switches it to a
     * thank-you state.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView noThanks;
        private TextView listingPresent;
        private TextView thankyou;
        private TextView blankSlide;

        public FeedbackViewHolder(View view) {
            super(view);
            noThanks = (AppCompatImageView) view.findViewById(2131363104);
            listingPresent = (TextView) view.findViewById(2131370814);
            thankyou = (TextView) view.findViewById(2131364810);
            blankSlide = (TextView) view.findViewById(2131364813);
        }
    }

    /**
     * Holds a row with two overlapping panes, progress and offline. Bind always shows exactly one
     * of them.
     */
    public static class DualLayoutViewHolder extends RecyclerView.ViewHolder {
        private TextView tryAgain;
        private RelativeLayout wiFiOff;
        private RelativeLayout progress;

        public DualLayoutViewHolder(View view) {
            super(view);
            tryAgain = (TextView) view.findViewById(2131368082);
            wiFiOff = (RelativeLayout) view.findViewById(2131365771);
            progress = (RelativeLayout) view.findViewById(2131365770);
        }
    }

    /**
     * Dispatches on the holder's runtime type through one instanceof chain. The first matching
     * branch wins, so if one holder class extends another, the subclass check must stay above its
     * parent's. Most branches turn the position into an items index by subtracting one when
     * headerHasRating is set. DetailCardViewHolder, HeaderViewHolder, CarouselViewHolder2 and
     * FeedbackViewHolder always subtract one. Many branches swallow exceptions, so a bad field
     * stops the rest of that branch without failing the list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // DefaultViewHolder rows get no binding at all.
        if (!(holder instanceof DefaultViewHolder)) {

            if (holder instanceof BannerViewHolder2) {

                try {
                    BannerViewHolder2 viewHolder = (BannerViewHolder2) holder;

                    // Example: with a leading row, position 5 reads items.get(4); without one, it
                    // reads items.get(5).
                    int pos = headerHasRating ? position - 1 : position;

                    ResultPageData resultPageData = items.get(pos);

                    if (resultPageData.getBannerData() != null) {

                        // Sizes the banner view from the data's width and height before loading,
                        // so the slot is laid out before the image arrives. A failure here only
                        // skips the resize.
                        try {
                            ViewGroup.LayoutParams layoutParams = viewHolder.banner.getLayoutParams();
                            layoutParams.width = resultPageData.getBannerData().getWidth();
                            layoutParams.height = resultPageData.getBannerData().getHeight();
                            viewHolder.banner.setLayoutParams(layoutParams);
                        } catch (Exception ex) {
                        }

                        // Only a non-blank image URL starts a load; a blank one also skips the
                        // click wiring below.
                        if (resultPageData.getBannerData().getImageUrl() != null && resultPageData.getBannerData().getImageUrl().trim().length() > 0) {

                            DrawableRequestBuilder<String> thumbnailRequest = Glide
                                    .with(VectorApp.getInstance())
                                    .load(resultPageData.getBannerData().getImageUrl());

                            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                            thumbnailRequest.G();
                            // Both callbacks return false, so Glide still delivers the loaded
                            // image or the error to the target as it normally would.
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
                            thumbnailRequest.into(viewHolder.banner);

                            // Tapping opens the click URL in an in-app web view only while the
                            // network is connected; offline, it shows a short toast instead.
                            if (resultPageData.getBannerData().getClickUrl() != null && resultPageData.getBannerData().getClickUrl().trim().length() > 0) {

                                viewHolder.banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                            HomepageUtils.launchInternalWebview(context, resultPageData.getBannerData().getClickUrl(), "Listora");
                                        } else {
                                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
                                        }
                                    }
                                });

                            } else {
                                // Clearing the listener keeps a recycled view from firing a
                                // previous banner's click.
                                viewHolder.banner.setOnClickListener(null);
                            }

                        }

                    }

                } catch (Exception ex) {

                }

            } else if (holder instanceof LeadFormHolder) {
                LeadFormHolder viewHolder = (LeadFormHolder) holder;

                // Same offset rule as the other data rows. bindLeadForm receives the items index,
                // not the adapter position.
                int pos = headerHasRating ? position - 1 : position;

                AppLogger2.logMessage("Result page data1123 ");

                bindLeadForm(viewHolder, pos);
            } else if (holder instanceof BestDealViewHolder) {

                try {
                    BestDealViewHolder viewHolder = (BestDealViewHolder) holder;
                    // Reads actions into a local and checks both it and its header info. Without
                    // header info, the whole strip is hidden.
                    ResultPageView pageView = actions;
                    if (pageView != null && pageView.getHeaderInfo() != null) {
                        viewHolder.root.setVisibility(View.VISIBLE);

                        viewHolder.deal.setText(actions.getHeaderInfo().getDealTitle());
                        viewHolder.viewDeal.setText(actions.getHeaderInfo().getButtonLabel());

                        // The click runs three steps in order. Analytics logging and the lead each
                        // sit in their own try, so a failure in either still lets the tab switch
                        // run.
                        viewHolder.viewDeal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                    map.put("click", "result_page_advance_bestdeal");
                                    VectorApp.getInstance().logAnalyticsEvent(context, map, "result_page_advance_bestdeal");
                                } catch (Exception ex) {

                                }

                                try {

                                    LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                    leadsTracker.setSearchKey(searchKey);

                                    // The lead label embeds the adapter position captured at bind
                                    // time; position 4, for example, gives abd4_submit. The page
                                    // tracking fields are sent along with it.
                                    leadsTracker.sendClickLead("abd" + position + "_submit",
                                            "rsltpge",
                                            city, area, searchName, lookingFor, pageKey, sourceTag, 0);

                                } catch (Exception exception) {
                                }

                                if (actions != null) {
                                    // Tab selection uses the raw adapter position, not the
                                    // header-adjusted index.
                                    actions.setSelectedTab(position);
                                }

                            }
                        });
                    } else {
                        viewHolder.root.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }

            } else if (holder instanceof BannerViewHolder) {
                try {
                    DebugLog.logDebug("alex here ban ");

                    // an override banner replaces the default one while the BD card is shown
                    ServicePack override = cardStyleOverride;
                    if (override != null && showBdCard) {
                        bannerInfo = override;
                    }

                    try {

                        // Expects the aspect ratio as w:h. Width is the screen width minus 40dp of
                        // margin, and height keeps the ratio. Example: a 1080px screen at density
                        // 3 with ratio 16:9 gives width 1080 - 120 = 960 and height 960 * 9 / 16 =
                        // 540. A malformed ratio throws, and the view keeps its old size.
                        String[] ratio = bannerInfo.getAspectRatio().split(":");

                        Float w = Float.valueOf(ratio[0]);
                        Float h = Float.valueOf(ratio[1]);

                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                        int width = displaymetrics.widthPixels - (int) (displaymetrics.density * 40.0F);
                        int height = (int) ((width * h) / w);

                        // The cast requires the banner image's parent to be a LinearLayout; any
                        // other parent throws and the resize is skipped.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((BannerViewHolder) holder).iv_viewMore
                                .getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        ((BannerViewHolder) holder).iv_viewMore.setLayoutParams(lp);

                    } catch (Exception exception) {

                    }

                    try {

                        String path = bannerInfo.getImageUrl();

                        // Loads with rounded scaling and a fallback drawable, then routes taps to
                        // onBannerClick.
                        ImageLoader.getInstance().loadImageWithDefaultListener(((BannerViewHolder) holder).iv_viewMore,
                                path,
                                0, 16, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        ((BannerViewHolder) holder).iv_viewMore.setOnClickListener(v -> onBannerClick(v));
                    } catch (Exception e) {
                        ((BannerViewHolder) holder).iv_viewMore.setVisibility(View.GONE);
                    }

                    ((BannerViewHolder) holder).iv_viewMore.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }

            } else if (holder instanceof RatingCardViewHolder) {

                try {
                    AppLogger2.logMessage("alex here data pos assiget " + position);

                    // The card binds only when a Banner has been set.
                    Banner banner = listener;
                    if (banner != null) {

                        String url = banner.getImageUrl();

                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).image,
                                url,
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        // Title, price, old price, offer, third line and button label are each
                        // written only when present and non-blank.
                        if (listener.getTitle() != null && listener.getTitle().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).rating.setText(listener.getTitle());
                        }

                        if (listener.getPriceInfo() != null) {
                            // Colors go through Color.parseColor, which throws on an unparseable
                            // string. The outer catch then abandons the rest of this card's
                            // binding.
                            if (listener.getPriceInfo().getPrice() != null && listener.getPriceInfo().getPrice().trim().length() > 0) {
                                ((RatingCardViewHolder) holder).nCount.setText(listener.getPriceInfo().getPrice());
                                ((RatingCardViewHolder) holder).nCount.setTextColor(Color.parseColor(listener.getPriceInfo().getPriceColor()));
                            }

                            if (listener.getPriceInfo().getOldPrice() != null && listener.getPriceInfo().getOldPrice().trim().length() > 0) {

                                // Both prices drop their first character before parsing as
                                // integers. For example, old price "$500" and price "$400" parse
                                // to 500 and 400, and since 500 > 400 the old price is struck
                                // through. If either fails to parse, the catch still shows the old
                                // price struck through.
                                try {
                                    // the old price is struck through only when it is higher than the price
                                    if (Integer.valueOf(listener.getPriceInfo().getOldPrice().substring(1)).intValue()
                                            > Integer.valueOf(listener.getPriceInfo().getPrice().substring(1)).intValue()) {
                                        ((RatingCardViewHolder) holder).nReviews.setPaintFlags(((RatingCardViewHolder) holder).nReviews.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                        ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                    } else {
                                        ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                        ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                    }
                                } catch (Exception ex) {
                                    ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                    ((RatingCardViewHolder) holder).nReviews.setPaintFlags(((RatingCardViewHolder) holder).nReviews.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                }
                            }

                            // The offer text and its color are applied only when the offer is
                            // non-blank.
                            if (listener.getPriceInfo().getOffer() != null && listener.getPriceInfo().getOffer().trim().length() > 0) {
                                ((RatingCardViewHolder) holder).nRatings.setText(listener.getPriceInfo().getOffer());
                                ((RatingCardViewHolder) holder).nRatings.setTextColor(Color.parseColor(listener.getPriceInfo().getOfferColor()));
                            }
                        }

                        if (listener.getLine3() != null && listener.getLine3().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).votesLabel.setText(listener.getLine3());
                        }

                        // The button label is shown when button data exists and its label is
                        // non-blank.
                        if (listener.getButtonData() != null && listener.getButtonData().getLabel().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).rPie.setText(listener.getButtonData().getLabel());
                        }

                        ((RatingCardViewHolder) holder).llMain.setOnClickListener(v -> onRowClick(v));

                        // The two badge images come from fixed URLs rather than the banner data,
                        // so every rating card shows the same pair.
                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).fssai,
                                "https://cdn.example/images/Component_guarantee.png",
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).imgRating,
                                "https://cdn.example/images/Component_3.png",
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                    }

                } catch (Exception ex) {

                }

            } else if (holder instanceof LayoutViewHolder) {
                // nothing to bind for this row

            } else if (holder instanceof SingleImageViewHolder) {

                // Map banner row. It is shown only when actions supplies a non-blank map banner
                // URL and is hidden otherwise.
                SingleImageViewHolder viewHolder = (SingleImageViewHolder) holder;

                if (actions.getMapBannerUrl() != null && actions.getMapBannerUrl().trim().length() > 0) {

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(actions.getMapBannerUrl());

                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.X(2131234373);
                    thumbnailRequest.G();
                    // A failed load hides the image, so no empty slot remains. Returning false
                    // still lets the request finish normally.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            viewHolder.bannerImage.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    });
                    thumbnailRequest.into(viewHolder.bannerImage);
                    // The image is made visible right after the request starts; only a later load
                    // error hides it again.
                    viewHolder.bannerImage.setVisibility(View.VISIBLE);
                    viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the map screen in search mode. The intent carries the search
                            // name, the serialized extraData, the national category id and the
                            // URL-encoded city and area, and a custom transition is applied.
                            Intent explore = new Intent(context, MainActivity.class);
                            explore.putExtra("search", true);
                            explore.putExtra("searchname", actions.getSearchName());
                            explore.putExtra("JSON_OBJECT_LIST", extraData.toString());
                            explore.putExtra("national_catid", actions.getNationalCatId());
                            explore.putExtra("city", Uri.encode(city));
                            explore.putExtra("area", Uri.encode(area));
                            context.startActivity(explore);
                            context.overridePendingTransition(2130772062, 2130772063);

                        }
                    });

                } else {
                    viewHolder.bannerImage.setVisibility(View.GONE);
                }
            } else if (holder instanceof DualLayoutViewHolder) {
                // While connected, shows the progress pane and removes any retry listener left
                // from an earlier offline bind.
                if (isConnected) {

                    DualLayoutViewHolder viewHolder = (DualLayoutViewHolder) holder;

                    viewHolder.progress.setVisibility(View.VISIBLE);
                    viewHolder.wiFiOff.setVisibility(View.GONE);

                    viewHolder.tryAgain.setOnClickListener(null);
                } else {

                    DualLayoutViewHolder viewHolder = (DualLayoutViewHolder) holder;

                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.wiFiOff.setVisibility(View.VISIBLE);

                    // While offline, the retry button asks actions to retry the load.
                    viewHolder.tryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actions.retry();
                        }
                    });
                }

            } else if (holder instanceof CarouselSectionHolder) {
                // The carousel section uses the same header offset as the other data rows.
                int pos = headerHasRating ? position - 1 : position;

                CarouselSectionHolder viewHolder = (CarouselSectionHolder) holder;

                // Clearing the inner list's views, layout manager and adapter drops any carousel
                // left from a recycled holder. Because the layout manager is now null, the check
                // further down always passes, and a fresh CarouselAdapter is built on every bind.
                viewHolder.rv.removeAllViews();
                viewHolder.rv.setLayoutManager(null);
                viewHolder.rv.setAdapter(null);

                // The title shows when non-blank and is hidden otherwise.
                if (items.get(pos).getSectionTitle() != null && items.get(pos).getSectionTitle().trim().length() > 0) {
                    viewHolder.tvTitle.setText(items.get(pos).getSectionTitle());
                } else {
                    viewHolder.tvTitle.setVisibility(View.GONE);
                }

                try {
                    // The first section item's view type picks the view-all background: offer gets
                    // its own color, anything else gets white. An empty section or a
                    // non-BusinessListing item lands in the catch and keeps the previous color.
                    if (((BusinessListing) items.get(pos).getSectionItems().get(0)).getViewType().equalsIgnoreCase("offer")) {
                        viewHolder.viewAllLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099678));
                    } else {
                        viewHolder.viewAllLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(),
                                in.juspay.hypersdk.R.color.white));
                    }

                } catch (Exception ex) {
                }

                viewHolder.llRatings.setVisibility(View.GONE);
                viewHolder.llTopit.setVisibility(View.GONE);
                viewHolder.llJdCard.setVisibility(View.VISIBLE);

                // The last section item doubles as a marker. If its name is View More, ignoring
                // case, the view-all link is shown and opens onViewMoreClick with that item.
                // Precondition: the section item list must be non-empty, since this read is not
                // guarded.
                BusinessListing businessListing = (BusinessListing) items.get(pos).getSectionItems().get(items.get(pos).getSectionItems().size() - 1);

                if ("View More".equalsIgnoreCase(businessListing.getName())) {
                    viewHolder.tvViewAll.setVisibility(View.VISIBLE);
                    viewHolder.tvViewAll.setText(VectorApp.getInstance().getResources().getString(2131888701));
                    viewHolder.tvViewAll.setOnClickListener(v -> onViewMoreClick(businessListing, v));

                } else {
                    viewHolder.tvViewAll.setVisibility(View.GONE);
                }

                if (viewHolder.rv.getLayoutManager() == null) {
                    viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // The carousel receives the items, the section title, a fixed source tag and
                    // the current area. A failure while attaching impression tracking is
                    // swallowed, so the adapter is still set.
                    CarouselAdapter adapter = new CarouselAdapter(context, items.get(pos).getSectionItems(), items.get(pos).getSectionTitle(), "rstpg", HomepageUtils.currentArea);
                    try {
                        adapter.attachImpressionTracker(viewHolder.rv);
                    } catch (Exception ex) {
                    }
                    viewHolder.rv.setAdapter(adapter);
                }

            } else if (holder instanceof ResultViewHolder) {

                int pos = headerHasRating ? position - 1 : position;

                // ResultViewHolder, ResultPageViewHolder2 and ResultPageViewHolder bind
                // themselves. The adapter passes itself as callback together with the page labels,
                // actions and safePasser; only ResultPageViewHolder2 also receives filterModality.
                ResultPageData listing = items.get(pos);
                ((ResultViewHolder) holder).bindView(listing, context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, "");
            } else if (holder instanceof ResultPageViewHolder2) {

                ResultPageViewHolder2 viewHolder = (ResultPageViewHolder2) holder;

                int pos = headerHasRating ? position - 1 : position;

                viewHolder.bind(items.get(pos), context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, filterModality, "");

            } else if (holder instanceof ResultPageViewHolder) {

                ResultPageViewHolder viewHolder = (ResultPageViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                viewHolder.bind(items.get(pos), context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, "");
            } else if (holder instanceof BlankListingViewHolder) {

                BlankListingViewHolder viewHolder = (BlankListingViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                ResultPageData listing = items.get(pos);

                // bindBlankListing runs first. The steps below then set name, address, action
                // area, rating, logo, tick, rating snippet and timings on top of whatever it set.
                bindBlankListing(viewHolder, listing);

                viewHolder.name.setText(listing.getName());

                // The address shows only when it is non-blank.
                if (this.items.get(pos).getAddress() != null && listing.getAddress().trim().length() > 0) {
                    viewHolder.address.setText(listing.getAddress());
                    viewHolder.address.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.address.setVisibility(View.GONE);
                }

                // The action area is filled only when paramItemCount is 0 or 2.
                if (paramItemCount == 0 || paramItemCount == 2) {

                    // The search prefix is trimmed without a null check, so it must be non-null in
                    // this mode. A blank prefix hides the distance view.
                    String prefix = listing.getSearchPrefix().trim();

                    if (!prefix.isEmpty()) {
                        viewHolder.distance.setText(prefix);
                        viewHolder.distance.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.distance.setVisibility(View.GONE);
                    }

                    List<SearchParam> searchParams = listing.getSearchParams();

                    // A non-empty search param list drives the action buttons. Without params, a
                    // non-blank bdText takes the first phone slot and the second slot is hidden.
                    if (searchParams != null && !searchParams.isEmpty() && searchParams.size() > 0) {

                        bindActionButtons(searchParams, viewHolder, listing);

                    } else {
                        if (bdText != null && bdText.trim().length() > 0) {

                            viewHolder.phone1.setText(bdText);

                            viewHolder.phone1.setVisibility(View.VISIBLE);

                            viewHolder.phone1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            viewHolder.divider.setVisibility(View.GONE);

                            viewHolder.phone2.setVisibility(View.GONE);

                            viewHolder.phone2.setOnClickListener(null);

                        } else {

                            // With neither params nor bdText, both phone slots are hidden. The
                            // first still gets a label and a listener that calls loadImage for
                            // this row.
                            viewHolder.divider.setVisibility(View.GONE);

                            viewHolder.phone1.setText(VectorApp.getInstance().getResources().getString(2131888711));

                            viewHolder.phone1.setVisibility(View.GONE);

                            viewHolder.phone1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(pos, 0, viewHolder.logo);
                                }
                            });

                            viewHolder.phone2.setVisibility(View.GONE);

                            viewHolder.phone2.setOnClickListener(null);

                        }
                    }

                    // The description is parsed as HTML and shown only when non-blank.
                    if (listing.getDescriptionHtml() != null && !listing.getDescriptionHtml().trim().isEmpty()) {
                        viewHolder.actionText.setText(Html.fromHtml(listing.getDescriptionHtml()));
                        viewHolder.actionText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.actionText.setVisibility(View.GONE);
                    }

                    viewHolder.actionLayout.setVisibility(View.VISIBLE);

                }

                // A rating must be present, must not be "0" and must not parse to zero, so "0.0"
                // also falls to the dash branch. A one-character rating gets ".0" appended: "4"
                // shows as "4.0", while "4.5" shows unchanged.
                if (listing.getRating() != null && !listing.getRating().trim().isEmpty() && !listing.getRating().trim().equals("0") && Float.parseFloat(listing.getRating()) != 0.0) {
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);

                    if (listing.getRating().length() == 1) {
                        viewHolder.ratingText.setText(listing.getRating() + ".0");
                    } else {
                        viewHolder.ratingText.setText(listing.getRating());
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);
                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, 2131234362);

                    try {
                        viewHolder.ratingCount.setRating(Float.parseFloat(listing.getRating()));
                    } catch (Exception ex) {
                    }

                    // Exactly "1" selects one review-count string. Any other value, including
                    // "10", which starts with 1 but has two characters, selects the other.
                    if (listing.getReviewCount() != null && !listing.getReviewCount().trim().isEmpty()) {
                        if (listing.getReviewCount().startsWith("1") && listing.getReviewCount().length() == 1) {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(2131887798));
                        } else {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(2131887810));
                        }
                        viewHolder.reviewCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.reviewCount.setVisibility(View.GONE);
                    }

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                } else {

                    // Without a usable rating, the bar is zeroed, the text shows a dash on a
                    // different background and the review count is hidden, but the rating layout
                    // stays visible.
                    try {
                        viewHolder.ratingCount.setRating(0.0F);
                    } catch (Exception ex) {
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);

                    viewHolder.ratingText.setText("-");

                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, 2131234363);

                    viewHolder.reviewCount.setVisibility(View.GONE);
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                }

                // Logo source, in order: a direct image URL; else the first image URL joined with
                // the first entry's suffix; else, when there are no URLs, the suffix alone; else a
                // placeholder drawable. For example, base "a/" and suffix "1.jpg" load "a/1.jpg".
                // The logo is sized iconWidth by iconHeight before each load.
                if (listing.getImageUrl() != null && !listing.getImageUrl().trim().isEmpty()) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.logo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.logo.setLayoutParams(params);

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(listing.getImageUrl());

                    thumbnailRequest.X(2131234033);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.X(2131234051);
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
                    thumbnailRequest.into(viewHolder.logo);

                } else if (listing.getImages() != null && listing.getImages().getImageTotal().intValue() > 0) {

                    // An image total above zero is the only check here. The reads of
                    // getImageEntries().get(0) below need at least one entry.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.logo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.logo.setLayoutParams(params);

                    // With image URLs present, the first URL is joined with the first entry's
                    // suffix; without them, the suffix alone is the load source.
                    if (listing.getImages().getImageUrls() != null && listing.getImages().getImageUrls().size() > 0) {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load((String) listing.getImages().getImageUrls().get(0) + ((ImageEntry) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .i0();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.W(2131234051);
                        thumbnailRequest.a0(new j.a.a.a.b_2(VectorApp.getInstance()));

                        thumbnailRequest.U(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.logo);

                    } else {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(((ImageEntry) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .i0();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.W(2131234051);
                        thumbnailRequest.a0(new j.a.a.a.b_2(VectorApp.getInstance()));

                        thumbnailRequest.U(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.logo);
                    }

                } else {

                    // With no image data at all, a local placeholder resource is loaded at the
                    // icon size.
                    DrawableRequestBuilder<Integer> vivTabImageRequest = Glide.with(VectorApp.getInstance()).load(2131234051);
                    vivTabImageRequest.W(iconWidth, iconHeight);
                    vivTabImageRequest.into(viewHolder.logo);

                }
                // The verified mark shows only for the exact flag "1".
                if (listing.getVerifiedFlag() != null && listing.getVerifiedFlag().trim().length() > 0 && listing.getVerifiedFlag().equals("1")) {
                    viewHolder.mr.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mr.setVisibility(View.GONE);
                }

                // The snippet depends on ratingTotal. Above 1, the remaining count total - 1 gets
                // a suffix string chosen by whether it is exactly 1, and the large icon is used:
                // total 2 shows "& 1 …" with one string, total 5 shows "& 4 …" with the other.
                // Otherwise a prefix string, the small icon and a fixed trailing string are used.
                // The score drops ".0", so "4.0" shows as "4/5 ".
                if (listing.getRatingInfo() != null) {

                    if (listing.getRatingInfo().getRatingTotal() > 1) {

                        if (listing.getRatingInfo().getRatingTotal() - 1 == 1) {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886952), viewHolder.ratings, AnalyticsTracker.ratingIconLarge, this, pos);

                        } else {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886956), viewHolder.ratings, AnalyticsTracker.ratingIconLarge, this, pos);
                        }

                    } else {
                        AnalyticsTracker.getInstance(context).showRatingSnippet2(context, VectorApp.getInstance().getResources().getString(2131888785) + " ", listing.getRatingInfo().getRatingLabel() + " ",
                                listing.getRatingInfo().getRatingSubtitle(),
                                listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                VectorApp.getInstance().getResources().getString(2131887797), viewHolder.ratings, AnalyticsTracker.ratingIconSmall, this, pos);
                    }

                    viewHolder.ratings.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.ratings.setVisibility(View.GONE);
                }

                // Timing row. If the primary text is present it shows, and a non-blank secondary
                // text follows it after a bullet with 4dp side padding (8px at density 2). With
                // only a secondary text, its icons and padding are cleared and it shows alone.
                // With neither, the whole timing row is hidden.
                if (listing.getTimingInfo() != null) {
                    if (listing.getTimingInfo().getTimingPrimary() != null && listing.getTimingInfo().getTimingPrimary().trim().length() > 0) {
                        viewHolder.openTime.setText(Html.fromHtml(listing.getTimingInfo().getTimingPrimary()));
                        viewHolder.openTime.setVisibility(View.VISIBLE);
                        if (listing.getTimingInfo().getTimingSecondary() != null && listing.getTimingInfo().getTimingSecondary().trim().length() > 0) {
                            viewHolder.closeTime.setPadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F), 0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F), 0);
                            viewHolder.closeTime.setText("  \u2022  " + Html.fromHtml(listing.getTimingInfo().getTimingSecondary()));
                            viewHolder.closeTime.setVisibility(View.VISIBLE);
                            // The color depends on whether the secondary text contains "now" or
                            // "NOW". Other casings such as "Now" take the first color.
                            if (!listing.getTimingInfo().getTimingSecondary().contains("now") && !listing.getTimingInfo().getTimingSecondary().contains("NOW")) {
                                viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100675));
                            } else {
                                viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100673));
                            }
                        } else {
                            viewHolder.closeTime.setVisibility(View.GONE);
                        }
                        viewHolder.openAndCloseTime.setVisibility(View.VISIBLE);
                    } else if (listing.getTimingInfo().getTimingSecondary() != null && listing.getTimingInfo().getTimingSecondary().trim().length() > 0) {
                        viewHolder.openTime.setVisibility(View.GONE);
                        viewHolder.closeTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewHolder.closeTime.setCompoundDrawablePadding(0);
                        viewHolder.closeTime.setPadding(0, 0, 0, 0);
                        if (!listing.getTimingInfo().getTimingSecondary().contains("now") && !listing.getTimingInfo().getTimingSecondary().contains("NOW")) {
                            viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100675));
                        } else {
                            viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100673));
                        }
                        viewHolder.closeTime.setText(Html.fromHtml(listing.getTimingInfo().getTimingSecondary()));
                        viewHolder.closeTime.setVisibility(View.VISIBLE);
                        viewHolder.openAndCloseTime.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.openTime.setVisibility(View.GONE);
                        viewHolder.closeTime.setVisibility(View.GONE);
                        viewHolder.openAndCloseTime.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.openAndCloseTime.setVisibility(View.GONE);
                }

                // Tapping menu and products hands this row's index and its logo view to loadImage.
                viewHolder.menuAndProducts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, viewHolder.logo);
                    }
                });

            } else if (holder instanceof BlankListingHolder) {
                // Second blank listing layout. The price is always hidden.
                BlankListingHolder viewHolder = (BlankListingHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                ResultPageData listing = items.get(pos);

                viewHolder.nameText.setText(listing.getName());

                viewHolder.priceView.setVisibility(View.GONE);

                // The address and search prefix share the address layout, so a prefix can appear
                // only when an address exists.
                if (listing.getAddress() != null && listing.getAddress().trim().length() > 0) {

                    viewHolder.addressLayout.setVisibility(View.VISIBLE);

                    viewHolder.spText.setText(this.items.get(pos).getAddress());

                    viewHolder.spText.setVisibility(View.VISIBLE);

                    if (this.items.get(pos).getSearchPrefix() != null && listing.getSearchPrefix().trim().length() > 0) {

                        viewHolder.sDistance.setText(this.items.get(pos).getSearchPrefix());

                        viewHolder.sDistance.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.sDistance.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.addressLayout.setVisibility(View.GONE);
                }

                // Same rating rules as the other blank listing branch: blank, "0" or "0.0" shows a
                // dash, and "4" becomes "4.0".
                if (listing.getRating() != null && listing.getRating().trim().length() > 0 && !listing.getRating().trim().equals("0") && Float.parseFloat(listing.getRating()) != 0.0) {

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);

                    if (this.items.get(pos).getRating().length() == 1) {
                        viewHolder.ratingText.setText(listing.getRating() + ".0");
                    } else {
                        viewHolder.ratingText.setText(listing.getRating());
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);
                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, 2131234362);

                    try {
                        viewHolder.ratingCount.setRating(Float.parseFloat(listing.getRating()));
                    } catch (Exception ex) {
                    }

                    if (listing.getReviewCount() != null && listing.getReviewCount().trim().length() > 0) {
                        if (listing.getReviewCount().startsWith("1") && listing.getReviewCount().length() == 1) {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(2131887798));
                        } else {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(2131887810));
                        }

                        viewHolder.reviewCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.reviewCount.setVisibility(View.GONE);
                    }

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                } else {

                    try {
                        viewHolder.ratingCount.setRating(0.0F);
                    } catch (Exception ex) {
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);

                    viewHolder.ratingText.setText("-");

                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, 2131234363);

                    viewHolder.reviewCount.setVisibility(View.GONE);
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                }

                // Logo selection follows the same order as the other blank listing branch, but
                // targets spLogo.
                if (listing.getImageUrl() != null && !listing.getImageUrl().trim().isEmpty()) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.spLogo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.spLogo.setLayoutParams(params);

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(listing.getImageUrl());

                    thumbnailRequest.X(2131234033);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.X(2131234051);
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
                    thumbnailRequest.into(viewHolder.spLogo);

                } else if (listing.getImages() != null && listing.getImages().getImageTotal().intValue() > 0) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.spLogo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.spLogo.setLayoutParams(params);

                    // The same URL-plus-suffix or suffix-only choice as above; it needs at least
                    // one image entry.
                    if (listing.getImages().getImageUrls() != null && !listing.getImages().getImageUrls().isEmpty()) {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load((String) listing.getImages().getImageUrls().get(0) + ((ImageEntry) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .i0();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.W(2131234051);
                        thumbnailRequest.a0(new j.a.a.a.b_2(VectorApp.getInstance()));

                        thumbnailRequest.U(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.spLogo);

                    } else {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(((ImageEntry) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .i0();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.W(2131234051);
                        thumbnailRequest.a0(new j.a.a.a.b_2(VectorApp.getInstance()));

                        thumbnailRequest.U(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.spLogo);
                    }

                } else {

                    DrawableRequestBuilder<Integer> vivTabImageRequest = Glide.with(VectorApp.getInstance()).load(2131234051);
                    vivTabImageRequest.W(iconWidth, iconHeight);
                    vivTabImageRequest.into(viewHolder.spLogo);

                }
                // The tick shows only for the exact verified flag "1".
                if (listing.getVerifiedFlag() != null && !listing.getVerifiedFlag().trim().isEmpty() && listing.getVerifiedFlag().equals("1")) {
                    viewHolder.vTick.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vTick.setVisibility(View.GONE);
                }

                // Same snippet rules as the other blank listing branch, rendered into ratingsView.
                if (listing.getRatingInfo() != null) {

                    if (listing.getRatingInfo().getRatingTotal() > 1) {

                        if (listing.getRatingInfo().getRatingTotal() - 1 == 1) {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886952), viewHolder.ratingsView, AnalyticsTracker.ratingIconLarge, this, pos);

                        } else {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886956), viewHolder.ratingsView, AnalyticsTracker.ratingIconLarge, this, pos);
                        }

                    } else {
                        AnalyticsTracker.getInstance(context).showRatingSnippet2(context, VectorApp.getInstance().getResources().getString(2131888785) + " ", this.items.get(pos).getRatingInfo().getRatingLabel() + " ",
                                listing.getRatingInfo().getRatingSubtitle(),
                                listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                VectorApp.getInstance().getResources().getString(2131887797), viewHolder.ratingsView, AnalyticsTracker.ratingIconSmall, this, pos);
                    }

                    viewHolder.ratingsView.setVisibility(View.VISIBLE);

                } else {
                    // Without rating info, fallback text is set and the view is then hidden.
                    viewHolder.ratingsView.setText(VectorApp.getInstance().getResources().getString(2131886331));
                    viewHolder.ratingsView.setVisibility(View.GONE);
                }

                // Only the first result item is bound, through bindBannerHolder. With no result
                // items, the block, its click and its text are all removed.
                if (listing.getResultItems() != null && !listing.getResultItems().isEmpty()) {

                    bindBannerHolder(viewHolder, (ResultItem) listing.getResultItems().get(0), pos);

                    viewHolder.viewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImage(pos, 0, viewHolder.spLogo);
                        }
                    });

                    viewHolder.viewLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewLayout.setVisibility(View.GONE);

                    viewHolder.viewLayout.setOnClickListener(null);

                    viewHolder.resultItemText.setVisibility(View.GONE);
                }

                // Tapping the address block hands this row's index and spLogo to loadImage.
                viewHolder.spLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, viewHolder.spLogo);
                    }
                });

            } else if (holder instanceof ImageGridViewHolder) {

                // Grid row bound by bindImageGridHolder. Its footer click calls loadImage with no
                // target view.
                ImageGridViewHolder viewHolder = (ImageGridViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                bindImageGridHolder(viewHolder, pos);

                viewHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, null);
                    }
                });
            } else if (holder instanceof DetailCardViewHolder) {

                DetailCardViewHolder viewHolder = (DetailCardViewHolder) holder;

                // This row always subtracts one regardless of headerHasRating, so it expects a
                // leading row above it; at position 0 the index would be -1.
                int pos = position - 1;

                bindResultItem(viewHolder, pos);

                viewHolder.bCard.setVisibility(View.GONE);

                viewHolder.badgeCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, null);
                    }
                });

                // The full detail binding runs only when paramItemCount is 1; otherwise only
                // bindResultItem fills the card.
                if (paramItemCount == 1) {
                    bindDetailCard(pos, context, items.get(pos), buttonText, bdText, areaName, cityName, categoryName, viewHolder);
                }

            } else if (holder instanceof CarouselViewHolder) {

                CarouselViewHolder viewHolder = (CarouselViewHolder) holder;

                // Marketplace carousel: bound through bindCarouselHolder, then impression tracking
                // is attached for the same index.
                int pos = headerHasRating ? position - 1 : position;

                bindCarouselHolder(viewHolder, pos);

                attachMarketplaceImpressionTracker(viewHolder, pos);

            } else if (holder instanceof B2bViewHolder) {

                B2bViewHolder viewHolder = (B2bViewHolder) holder;

                // The B2b row is bound and given sponsor impression tracking for the same
                // header-adjusted index.
                int pos = headerHasRating ? position - 1 : position;

                bindB2bHolder(viewHolder, pos);

                attachSponsorImpressionTracker(viewHolder, pos);

            } else if (holder instanceof CardViewHolder) {

                CardViewHolder viewHolder = (CardViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                // Only listings whose type is b2b, ignoring case, get item binding, but every card
                // row gets the product impression tracker. The listing type must be non-null.
                if (items.get(pos).getListingType().equalsIgnoreCase("b2b")) {
                    bindItemView(viewHolder, pos);
                }

                attachProductImpressionTracker(viewHolder, pos);

            } else if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

                // The header text comes from the previous items entry's extra JSON keys header and
                // desc. optString does not throw when a key is missing.
                viewHolder.title.setText(items.get(position - 1).getExtraJson().optString("header"));
                viewHolder.subTitle.setText(items.get(position - 1).getExtraJson().optString("desc"));

                viewHolder.llLeftLayout.setOnClickListener(v -> onLeftHeaderClick(v));
                viewHolder.llFeedback.setOnClickListener(v -> showFeedback(v));

            } else if (holder instanceof CarouselViewHolder2) {
                CarouselViewHolder2 viewHolder = (CarouselViewHolder2) holder;
                // A new horizontal layout manager is set on every bind. The title, FilterAdapter
                // and the apply and clear actions are set only when the entry has tab info.
                viewHolder.rvInner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                if (items.get(position - 1).getTabInfo() != null) {

                    viewHolder.title.setText(items.get(position - 1).getTabInfo().getTabTitle());

                    // FilterAdapter receives the entry, actions, this adapter, the holder and the
                    // raw adapter position so it can call back. The apply and clear handlers also
                    // receive the raw position.
                    viewHolder.rvInner.setAdapter(new FilterAdapter(items.get(position - 1), actions, context, this, viewHolder, position));

                    viewHolder.applyFilter.setOnClickListener(v -> onFilterApply(position, v));

                    viewHolder.clearFilter.setOnClickListener(v -> onFilterClear(position, holder, v));

                }

            } else if (holder instanceof FeedbackViewHolder) {
                FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
                // Listeners are reattached on every bind, and the business-owner action receives
                // the raw adapter position.
                viewHolder.listingPresent.setOnClickListener(v -> onBusinessOwnerClick(position, v));
                viewHolder.noThanks.setOnClickListener(v -> onCrossClick(v));

                // Once the entry's meta flag apicall is true, the prompt switches to the thank-you
                // state: the listing action is hidden and the blank slide is shown.
                if (items.get(position - 1).getMeta().optBoolean("apicall")) {
                    AppLogger2.logMessage("alex here data ");
                    viewHolder.thankyou.setText("Thank You for the response.");
                    viewHolder.listingPresent.setVisibility(View.GONE);
                    viewHolder.blankSlide.setVisibility(View.VISIBLE);
                    // The no-argument Handler posts to the binding thread's looper. After 3000 ms
                    // it calls actions.onScrollEnd, whether or not this row is still on screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            actions.onScrollEnd();
                        }
                    }, 3000L);
                }
            }

        }

    }
}
