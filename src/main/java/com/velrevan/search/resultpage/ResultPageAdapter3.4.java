/*
 * RecyclerView adapter for a search result page that turns each ResultPageData row into one of
 * several layouts: a listing card (title, subtitle, travel status, rating, tags, review summary,
 * offer rows, images), nested carousels of services or offers, an ad header section, and a
 * one-letter claim badge on blank listings. The adapter fields (items, activity, category, area,
 * search and page strings, and the ResultPageView in actions) are shared by the bind methods and
 * the click handlers. The click handlers send taps to analytics, lead tracking, deep links, web
 * views or a feedback dialog. RecyclerView reuses holders, so every bind method sets each optional
 * view to visible or gone on every pass. Remote images load through Glide with full disk caching.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides adapting rows, the adapter passes itself as the callback object to
 * AnalyticsTracker.trackRating when it builds the review summary line, together with the row
 * position.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {

    /**
     * The category id is forwarded to lead tracking, the product carousel, the nested offers
     * adapter and the feedback dialog.
     */
    private String categoryId = "";
    /**
     * Backing rows, indexed directly by adapter position in every bind method.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    /**
     * Host activity used for resources, analytics, link opening and showing the feedback dialog.
     */
    private Activity activity;
    private String areaName2 = "";
    private String areaName = "";
    private String pageSource = "";
    private String lookingFor = "";
    private String pageKey = "";
    /**
     * Page-level source of the tag list, label text and colours, and the page number read while
     * binding cards, plus the search context handed to the feedback dialog.
     */
    private ResultPageView actions;
    private String searchKey;
    /**
     * Banner whose button data supplies the deep-link URL opened by onButtonClick; it stays null
     * until assigned.
     */
    private Banner listener = null;
    /**
     * Extra JSON passed unchanged to every ProductCarouselAdapter2 built in bindServices.
     */
    private JSONObject extraData = null;
    /**
     * Banner data read by onBannerClick for its link identifier, its in-app flag and its URL.
     */
    private ServicePack bannerInfo;
    private static boolean enabled;

    public static class LayoutViewHolder extends RecyclerView.ViewHolder {

        public LayoutViewHolder(View itemView) {
            super(itemView);
            LinearLayout parentLayout = itemView.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Fills a listing card from items[position]. Each block either shows a view with fresh content
     * or hides it, so a recycled holder never keeps another row's text. The favourite icon and
     * action icon get new click listeners that capture this row's item.
     */
    private void bindListingCard(ImageGridViewHolder holder, int position) {
        final ResultPageData item = items.get(position);
        // The sort order arrives as a JSON string; a parse failure leaves it null, which simply
        // hides the distance view below.
        JSONObject sortOrder = null;
        if (item.getSortOrder() != null) {
            try {
                sortOrder = new JSONObject(item.getSortOrder());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // title
        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()
                && !item.getDisplayName().trim().isEmpty()) {
            holder.titleView.setText(item.getDisplayName());
        } else
            holder.titleView.setText(item.getName());

        // subtitle
        if (item.getSubtext() != null
                && !item.getSubtext().trim().isEmpty()) {
            holder.subtitleView.setText(item.getSubtext());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else if (item.getFallbackSubtext() != null
                && !item.getFallbackSubtext().trim().isEmpty()) {
            holder.subtitleView.setText(item.getFallbackSubtext());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        // The search prefix is appended to a visible subtitle after four spaces, e.g. "Open now"
        // plus "Cafe" gives "Open now    Cafe"; if the subtitle was hidden, the prefix alone is
        // shown.
        if (item.getSearchPrefix() != null
                && !item.getSearchPrefix().trim().isEmpty()) {
            if (holder.subtitleView.getVisibility() == View.GONE) {
                holder.subtitleView.setText(item.getSearchPrefix());
            } else {
                holder.subtitleView.setText(holder.subtitleView.getText() + "    " + item.getSearchPrefix());
            }
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        // distance
        if (sortOrder != null && !sortOrder.optString("status", "").trim().isEmpty()) {
            holder.distanceView.setText(sortOrder.optString("status", ""));
            if (sortOrder.optString("status", " ").contains("1 mins")) {
                String str = holder.distanceView.getText().toString().replace("mins", "min");
                holder.distanceView.setText(str);
            }
            holder.distanceView.setVisibility(View.VISIBLE);
        } else
            holder.distanceView.setVisibility(View.GONE);

        // rating
        if (item.getRatingValue().length() == 1)
            holder.addressView.setText(item.getRatingValue() + ".0");
        else
            holder.addressView.setText(item.getRatingValue());

        // The primary tag text takes precedence over the secondary tag; both blank hides the tag
        // view.
        if (item.getTagText() != null && item.getTagText().trim().length() > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.getTagText());
        } else if (item.getSecondaryTag() != null && item.getSecondaryTag().trim().length() > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.getSecondaryTag());
        } else
            holder.tagView.setVisibility(View.GONE);

        // label text
        try {
            // The label appears only when the page's tag list contains this item's title. Its text
            // comes from actions.getUserId() and it is hidden when that is blank. Any exception
            // here, including a null actions, lands in the outer catch and hides the label.
            if (actions.getTags() != null && actions.getTags().contains(item.getTitle())) {
                try {
                    holder.labelView.setText(actions.getUserId());
                    if (actions.getUserId().trim().length() > 0)
                        holder.labelView.setVisibility(View.VISIBLE);
                    else
                        holder.labelView.setVisibility(View.GONE);
                    // The background is reset to a drawable resource before tinting, because the
                    // cast below expects its current drawable to be a GradientDrawable.
                    holder.labelView.setBackgroundResource(2131230948);
                    try {
                        // The fill colour comes from the hint string; a blank hint or an
                        // unparseable colour both fall back to #e8c94e.
                        if (actions.getHint() != null && actions.getHint().trim().length() > 0)
                            ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor(actions.getHint()));
                        else
                            ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception e) {
                        ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception ex) {
                }
                // The text colour is parsed from the tracking id string; when it is blank or fails
                // to parse, a colour resource is used, with a second try guarding that fallback.
                try {
                    if (actions.getTrackingId() != null && actions.getTrackingId().trim().length() > 0)
                        holder.labelView.setTextColor(Color.parseColor(actions.getTrackingId()));
                    else
                        holder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099695));
                } catch (Exception e) {
                    try {
                        holder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099695));
                    } catch (Exception ex) {
                    }
                }

            } else
                holder.labelView.setVisibility(View.GONE);
        } catch (Exception ex) {
            holder.labelView.setVisibility(View.GONE);
        }

        // rating summary
        if (item.getReviewSummary() != null && item.getReviewSummary().getCount() > 0) {
            if (item.getReviewSummary().getCount() > 1) {
                if (item.getReviewSummary().getCount() - 1 == 1)
                    AnalyticsTracker.getTracker(activity).trackRating(activity, "", item.getReviewSummary().getPrefix() + " ",
                            item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                    replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886952), holder.priceView,
                            AnalyticsTracker.REVIEWED_STYLE, this, position);
                else
                    AnalyticsTracker.getTracker(activity).trackRating(activity, "", item.getReviewSummary().getPrefix() + " ",
                            item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                    replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886956), holder.priceView,
                            AnalyticsTracker.REVIEWED_STYLE, this, position);
            } else
                AnalyticsTracker.getTracker(activity).trackRating(activity, VectorApp.getInstance().getResources().getString(2131888785) + " ",
                        item.getReviewSummary().getPrefix() + " ",
                        item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                replace(".0", "") + "/5 ",
                        VectorApp.getInstance().getResources().getString(2131887797), holder.priceView, AnalyticsTracker.RATE_PROMPT_STYLE, this, position);
            holder.priceView.setVisibility(View.VISIBLE);
        } else {
            // Without reviews, a default string is set before hiding, so the view holds known text
            // if a later bind only changes visibility.
            holder.priceView.setText(VectorApp.getInstance().getResources().getString(2131886331));
            holder.priceView.setVisibility(View.GONE);
        }

        // image list
        try {
            // A non-empty image list shows rowOne and delegates the grid to bindImageGrid; a
            // failure, for example a null list, is only logged.
            if (item.getImageList().size() > 0) {
                holder.rowOne.setVisibility(View.VISIBLE);
                bindImageGrid(holder, item.getImageList());
            } else
                holder.rowOne.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All offer-related views start hidden, and only the branches below that find content turn
        // them back on. This keeps a recycled card from showing a previous row's offer.
        holder.iconThree.setVisibility(View.GONE);
        holder.timingView.setVisibility(View.GONE);
        holder.reviewsView.setVisibility(View.GONE);
        holder.photoIcon.setVisibility(View.GONE);
        holder.rowTwo.setVisibility(View.GONE);
        if (item.getOfferInfo() != null) {
            if (item.getOfferInfo().getHeading() != null
                    && !item.getOfferInfo().getHeading().trim().isEmpty()) {
                // On page 1 the heading view loses its compound drawables, so the heading shows as
                // plain text there.
                if (actions!=null && actions.getPageNumber()==1)
                    holder.timingView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
                holder.iconThree.setVisibility(View.GONE);
                holder.timingView.setText(item.getOfferInfo().getHeading());
                holder.timingView.setTextColor(ContextCompat.getColor(VectorApp
                        .getInstance(), 2131099897));
                holder.timingView.setAllCaps(false);
                holder.timingView.setVisibility(View.VISIBLE);
            } else {
                holder.iconThree.setVisibility(View.GONE);
                holder.timingView.setVisibility(View.GONE);
                holder.photoIcon.setVisibility(View.GONE);
            }

            // the first bullet-separated part of the description is shown only when it is a price
            if (item.getOfferInfo().getDescription() != null
                    && !item.getOfferInfo().getDescription().trim().isEmpty()) {
                // For example, "₹499 • 2 items" splits into "₹499 " and " 2 items", and only "₹499
                // " is shown. A description not starting with the rupee sign leaves reviewsView
                // hidden from the reset above.
                String rs = item.getOfferInfo().getDescription();
                String[] des = rs.split("\\•");
                if (des[0].startsWith("₹")) {
                    holder.reviewsView.setText(des[0]);
                    holder.reviewsView.setVisibility(View.VISIBLE);
                }
                // photoIcon is shown only when both a heading and a description exist.
                if (holder.timingView.getVisibility() == View.VISIBLE)
                    holder.photoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.reviewsView.setVisibility(View.GONE);
                holder.photoIcon.setVisibility(View.GONE);
            }
            // rowTwo becomes visible as soon as any of line1, line2, image or logo has content. An
            // exception anywhere in this block hides the whole row.
            try {
                if (item.getOfferInfo().getLine1() != null && item.getOfferInfo().getLine1().trim().length() > 0) {
                    holder.textOne.setText(item.getOfferInfo().getLine1());
                    holder.textOne.setVisibility(View.VISIBLE);
                    holder.rowTwo.setVisibility(View.VISIBLE);

                } else
                    holder.textOne.setVisibility(View.GONE);

                if (item.getOfferInfo().getLine2() != null && item.getOfferInfo().getLine2().trim().length() > 0) {
                    holder.textTwo.setText(item.getOfferInfo().getLine2());
                    holder.textTwo.setVisibility(View.VISIBLE);
                    holder.rowTwo.setVisibility(View.VISIBLE);
                } else
                    holder.textTwo.setVisibility(View.GONE);

                if (item.getOfferInfo().getImage() != null && item.getOfferInfo().getImage().trim().length() > 0) {
                    try {
                        holder.imageTwo.setVisibility(View.VISIBLE);
                        // The offer image is requested as a bitmap with every variant cached on
                        // disk. Both listener callbacks return false, so Glide still applies its
                        // own handling and puts the result or error into the target.
                        BitmapRequestBuilder bitmapRequestBuilder = Glide
                                .with(VectorApp.getInstance())
                                .load(item.getOfferInfo().getImage())
                                .asBitmap();
                        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model,
                                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        bitmapRequestBuilder.into(holder.imageTwo);
                        holder.rowTwo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                } else
                    holder.imageTwo.setVisibility(View.GONE);

                // The logo loads into imageOne the same way the offer image loads into imageTwo,
                // and also reveals rowTwo on success.
                if (item.getOfferInfo().getLogo() != null && item.getOfferInfo().getLogo().trim().length() > 0) {
                    try {
                        holder.imageOne.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder bitmapRequestBuilder = Glide
                                .with(VectorApp.getInstance())
                                .load(item.getOfferInfo().getLogo())
                                .asBitmap();
                        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model,
                                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        bitmapRequestBuilder.into(holder.imageOne);
                        holder.rowTwo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else
                    holder.imageOne.setVisibility(View.GONE);

            } catch (Exception e) {
                holder.rowTwo.setVisibility(View.GONE);
            }

        }


        // An optional coloured label: the colour string is parsed when present. A blank or invalid
        // colour falls back to a colour resource.
        try {
            if (item.getLabelText() != null && item.getLabelText().trim().length() > 0) {
                holder.extraView.setText(item.getLabelText());
                holder.extraView.setVisibility(View.VISIBLE);
                try {
                    if (item.getLabelColor() != null && item.getLabelColor().trim().length() > 0)
                        holder.extraView.setTextColor(Color.parseColor(item.getLabelColor()));
                    else
                        holder.extraView.setTextColor(activity.getResources().getColor(2131099797));
                } catch (Exception e) {
                    holder.extraView.setTextColor(activity.getResources().getColor(2131099797));
                }

            } else
                holder.extraView.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.extraView.setVisibility(View.GONE);
        }

        // Priority exactly 0 selects one icon drawable and anything else, including null, selects
        // the other; a tap is handed to onFavoriteClick with this holder and item.
        if (item.getPriority() != null && item.getPriority().equals(0))
            holder.iconOne.setImageDrawable(activity.getResources().getDrawable(2131232225));
        else
            holder.iconOne.setImageDrawable(activity.getResources().getDrawable(2131232224));
        holder.iconOne.setOnClickListener(v -> {
            onFavoriteClick(holder, item, v);
        });
        // action icon
        final List actionList = item.getActionList();
        holder.iconTwo.setOnClickListener(v -> {
            handleActionClick(actionList, item, v);
        });
    }

    /**
     * The one identifier "b2b_switchproductview_banner" sends a B2B lead built from a fresh
     * ResultPageData with result code "0". The search key is set on the tracker before the send.
     * Any other or blank identifier records an analytics event instead. In all cases the banner
     * URL is then opened: in-app flag "1" goes through openLink, anything else through the
     * internal web view.
     */
    private void onBannerClick(View view) {
        if (bannerInfo.getLinkIdentifier() != null && bannerInfo.getLinkIdentifier().trim().length() > 0) {
            if (bannerInfo.getLinkIdentifier().equalsIgnoreCase("b2b_switchproductview_banner"))
                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    ResultPageData data = new ResultPageData();
                    data.setResultCode("0");
                    leadsTracker.setSearchKey(searchKey);
                    leadsTracker.sendB2bLead(data, "", 0,
                            bannerInfo.getLinkIdentifier(), "rsltpge",
                            categoryId, areaName2, null, pageSource, areaName);
                } catch (Exception e) {
                }
            else
                AnalyticsTracker.getTracker().trackEvent("rsltpge", "Carousel_homeLoans_search");
        } else
            AnalyticsTracker.getTracker().trackEvent("rsltpge", "Carousel_homeLoans_search");

        if ("1".equals(bannerInfo.getInApp()))
            AnalyticsTracker.getTracker().openLink(activity, bannerInfo.getBannerUrl(), null, HomepageUtils.categoryId);
        else
            HomepageUtils.launchInternalWebview(activity, bannerInfo.getBannerUrl(), "");
    }

    /**
     * Opens the banner button's URL through DeepLinkRouter when the button data has one.
     */
    private void onButtonClick(View view) {
        if (listener.getButtonData().getUrl() != null)
            DeepLinkRouter.getInstance().handleDeepLink(listener.getButtonData().getUrl(), activity);
    }

    /**
     * A new carousel adapter is built on every bind, from this row's carousel items and base path
     * plus the shared search context, and then attached to the holder's nested list.
     */
    private void bindServices(ServicesViewHolder holder, int position) {
        ProductCarouselAdapter2 mAdapter =
                new ProductCarouselAdapter2(items.get(position).getCarouselItems(),
                        items.get(position).getBasePath(),
                        activity, categoryId, areaName2, searchKey, extraData, "rsltpage");
        holder.recyclerView.setAdapter(mAdapter);
        holder.titleView.setText(items.get(position).getCarouselTitle());
    }

    /**
     * Binds the ad header from the first header item. The parameters shadow the adapter fields of
     * the same names, so the caller's values are used. The container is visible when either the
     * title or the body is shown.
     */
    private void bindAdSection(final int position, final Activity activity,
                               final ResultPageData item, String pageSource,
                               String searchKey, String categoryId, String areaName2,
                               String areaName, AdViewHolder holder) {
        holder.container.setVisibility(View.GONE);
        if (item.getHeaderItems() != null && item.getHeaderItems().size() > 0
                && item.getHeaderItems().get(0) != null
                && HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getCategory())) {
            holder.titleView.setText(item.getHeaderItems().get(0).getCategory());
            // The first header item's timing value is parsed as the title colour when non-empty;
            // otherwise a colour resource is used.
            if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getTiming()))
                holder.titleView.setTextColor(Color.parseColor(item.getHeaderItems().get(0).getTiming()));
            else
                holder.titleView.setTextColor(activity.getResources().getColor(2131099821));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        } else{
            holder.titleView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (item != null && item.getHeaderItems() != null && item.getHeaderItems().size() > 0
                    && item.getHeaderItems().get(0).getRating() != null && item.getHeaderItems().get(0).getRating().trim().length() > 0) {
                // The rating text is parsed as HTML with a trailing space, and its whole length is
                // coloured with the address value parsed as a colour. A parse failure or an empty
                // value uses a colour resource.
                Spannable spanString = new SpannableString(Html.fromHtml(item.getHeaderItems().get(0).getRating() + " "));
                if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getAddress())) {
                    try {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor(item.getHeaderItems().get(0).getAddress())),
                                0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099914)),
                                0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099914)),
                            0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span reapplies the same colour and removes the underline in
                // updateDrawState; its onClick does nothing, so tapping has no effect.
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getAddress())) {
                            try {
                                ds.setColor(Color.parseColor(item.getHeaderItems().get(0).getAddress()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(2131099914));
                            }
                        } else
                            ds.setColor(VectorApp.getInstance().getResources().getColor(2131099914));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, spanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spanString);
                // LinkMovementMethod is required for the ClickableSpan to receive touches at all.
                holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.bodyView.setText(builder,
                        TextView.BufferType.SPANNABLE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.bodyView.setVisibility(View.GONE);
                // Hiding the body collapses the container only when the title is also hidden, so a
                // title-only header stays visible.
                if (holder.titleView.getVisibility() == View.GONE)
                    holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception while building the body hides only the body and leaves the container as
            // the title logic set it.
            holder.bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * Actions equal to "exturl" open the URL through HomepageUtils.openUrl. Every other action
     * goes through openLink with the listing and the fallback URL. Exceptions are discarded, so a
     * failed tap does nothing.
     */
    private void onActionClick(BusinessListing v, View actionLyt) {
        try {
            if (v.getAction().equals("exturl")) {
                HomepageUtils.openUrl(activity, v.getActionUrl(), "Localfinder");
            } else {
                AnalyticsTracker.getTracker().openLink(activity, v.getActionUrl(), v,
                        HomepageUtils.fallbackUrl);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The email field is parsed as an integer and mapped to a letter: 0 or 1 gives "P", 2 "D", 3
     * "G", 4 "S", 5 to 7 "F". Values outside 0 to 7 set no text but still make the view visible.
     * Non-numeric text throws, and the catch hides the view.
     */
    private void bindClaimText(BlankListingViewHolder holder, ResultPageData item) {
        try {
            if (item.getEmail() != null) {
                if (Integer.parseInt(item.getEmail()) >= 0 && Integer.parseInt(item.getEmail()) < 2) {
                    holder.claimText.setText("P");
                } else if (Integer.parseInt(item.getEmail()) == 2) {
                    holder.claimText.setText("D");
                } else if (Integer.parseInt(item.getEmail()) == 3) {
                    holder.claimText.setText("G");
                } else if (Integer.parseInt(item.getEmail()) == 4) {
                    holder.claimText.setText("S");
                } else if (Integer.parseInt(item.getEmail()) > 4 && Integer.parseInt(item.getEmail()) < 8) {
                    holder.claimText.setText("F");
                }
                holder.claimText.setVisibility(View.VISIBLE);
            } else
                holder.claimText.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.claimText.setVisibility(View.GONE);
        }
    }

    /**
     * Offers are shown through a nested ResultPageAdapter built on every bind from this row's
     * result items and the shared search context, with its final flag set to true.
     */
    private void bindOffers(OffersViewHolder holder, int position) {
        ResultPageAdapter mAdapter = new ResultPageAdapter(items.get(position).getResultItems(),
                activity, "rsltpage", pageSource, searchKey, categoryId, areaName2, true);
        holder.recyclerView.setAdapter(mAdapter);
        holder.titleView.setText(items.get(position).getCarouselTitle());
    }

    /**
     * Records an analytics event, then shows the feedback dialog with the page key, lookingFor,
     * the page view and the category and area. The dialog uses the support fragment manager under
     * the tag "feedback". A host that is not a FragmentActivity shows nothing, and any failure is
     * only logged.
     */
    private void onFeedbackClick(View v) {
        try {
            AnalyticsTracker.getTracker().trackEvent("rsltpge", "no_rfeedabck");
            ResultFeedbackFragment resultFeedbackFragment = new ResultFeedbackFragment();
            resultFeedbackFragment.setSearchParams(pageKey, "result", lookingFor, actions, categoryId, areaName2);
            resultFeedbackFragment.isCancelable();

            if (activity instanceof AppCompatActivity) {
                resultFeedbackFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "feedback");
            } else if (activity instanceof FragmentActivity) {
                resultFeedbackFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "feedback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for blank listings; bindClaimText reads its claimText view.
     */
    public static class BlankListingViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, addressView, ratingText, offerText, callButton, enquireButton, priceView, oldPriceText,
                badgeView, priceView2, extraText, distanceView, subtitleView, claimText;
        private ImageView iconOne, iconTwo;
        private RatingBar ratingBar;
        private LinearLayout headerLayout, priceLayout, ratingLayout, actionLayout;
        private RelativeLayout cardLayout;

        protected BlankListingViewHolder() {
            super(null);
        }
    }
}
