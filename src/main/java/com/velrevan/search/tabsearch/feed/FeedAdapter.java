/*
 * Turns a list of FeedItem objects into RecyclerView rows for a search tab. Row 0 is a header: a
 * hotkey grid with a ribbon when expanded is true, otherwise a banner that can hold a horizontal
 * carousel. Row p maps to items.get(p - 1), and an optional last row shows a loading or retry
 * footer. getItemViewType derives an integer type from each item's carousel config, owner post
 * type, type string and page data; onCreateViewHolder inflates one holder class per type, and
 * onBindViewHolder dispatches on the holder class to private bind methods, most of which delegate
 * to SocialCardBinder. Carousel rows and the header banner send requests through ResultPageApi
 * with this adapter as callback, and onResponseSuccess routes each reply by its tag to
 * handleResponse or loadMustWatch. The shared state is the items list, carouselItems, the
 * headerPosition marker and the isLoading, loadingMore and isRefreshing flags, which gate paging
 * in checkLoadMore and loadNextPage.
 */
package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import com.google.gson.Gson;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.CategoryItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import com.velrevan.search.R;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.Map;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.news.NewsFragment2;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.util.ConnectivityChecker;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.HotkeyGridAdapter;
import com.velrevan.search.homepage.RibbonAdapter;
import com.velrevan.search.justdialcarousel.CarouselBasicAdapter;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.news.BannerViewHolder;
import com.velrevan.search.social.video.MustWatchAdapter;
import android.view.LayoutInflater;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * RecyclerView adapter for the feed cards of a search tab.
 */

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements ItemProvider, SearchCallback, ResponseCallback {

    /**
     * Set through setSearchSource. In onResponseSuccess it finds the holder bound at adapter
     * position 0, so later header-carousel pages can update that holder's inner adapter directly.
     * While it is null, those later pages are not applied.
     */
    private Container container;
    /**
     * Set by setFragment. The banner header checks it with instanceof to fetch the fragment's own
     * feed list, and the two video holders receive it through setFragment after they are bound.
     */
    private Fragment fragment;
    /**
     * Card width in pixels, recomputed by every insertVideoCard call from the current display. The
     * card height is derived from this width and the post's aspect ratio.
     */
    private int cardWidth;
    /**
     * Category list that the header's HotkeyGridAdapter is built from and refreshed with on every
     * bind of the expanded header.
     */
    private ArrayList<CategoryItem> items2;
    /**
     * Tab model that supplies the header carousel URL (getSliderData), the cache hash that ends
     * the paging tag (getChash) and the getCricket flag. Several paths dereference it inside try
     * blocks, so a null host makes those steps fail quietly rather than crash.
     */
    private GeneralTabModel host;
    private int visibleItemCount;
    /**
     * Child count of the banner's horizontal list, recorded by the scroll listener before
     * checkLoadMore runs.
     */
    private int itemCount;
    /**
     * First visible position of the banner's list, recorded by the scroll listener and passed on
     * to checkLoadMore.
     */
    private int firstVisiblePosition;
    /**
     * Decides how the footer row looks. true shows the collapsed layout with no click action.
     * false shows the expanded layout, whose title calls onRefresh2 when tapped.
     */
    private boolean showHeader = true;
    /**
     * The feed list, held by reference to the list given to the constructor. handleResponse and
     * insertVideoCard change entries in place, so the caller's list changes with it.
     */
    private ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Picks the header layout in onCreateViewHolder case 7: true gives the hotkey grid with
     * ribbon, false gives the banner.
     */
    private boolean expanded = false;
    /**
     * Footer flag. While it is true, getItemCount adds one extra row after the items and
     * getItemViewType returns 6 for that row.
     */
    private boolean loading;
    /**
     * Ribbon tiles rebuilt by loadItems and handed to RibbonAdapter in the expanded header.
     */
    private List<HomeTile> items3;
    /**
     * Copied from the home configuration's getShowRibbon. The ribbon list in the expanded header
     * is visible only when this is exactly 1.
     */
    private int columnCount;
    /**
     * Progress marker for the header carousel, compared with FeedItem state constants.
     * STATE_INITIAL or STATE_NONE lets the banner bind start the first request, which sets
     * STATE_LOADING. loadMustWatch sets STATE_TWO, after which the bind builds the carousel
     * adapter.
     */
    private int headerPosition;
    /**
     * Entries of the header carousel, filled by loadMustWatch under the "mustwatch" key and shown
     * by MustWatchAdapter. checkLoadMore asks for more pages only while this list has at least one
     * entry.
     */
    private ArrayList<CarouselItem2> carouselItems;
    /**
     * Count of pages requested through checkLoadMore. It starts at 1 and grows by one per request;
     * the URL itself carries columns, not this value.
     */
    private int page;
    /**
     * Paging guard. It is true from construction and set again by checkLoadMore before each
     * request, and only loadMustWatch clears it, so only one page request is in flight at a time.
     */
    private boolean isLoading;
    /**
     * Second paging guard. It changes together with isLoading at the same places, and
     * checkLoadMore needs both to be false.
     */
    private boolean loadingMore;
    /**
     * false until the first header-carousel reply has been parsed. After that, onResponseSuccess
     * treats every reply with the paging tag as a further page and updates the existing holder
     * instead of rebinding row 0.
     */
    private boolean isRefreshing;
    /**
     * Value sent as the "np" query parameter. The first banner bind sends np=1, and each
     * checkLoadMore adds one before requesting, so the following requests send 2, 3 and so on.
     */
    private int columns;
    /**
     * Toggle state for the more-hotkeys action. 0 means the landing options are closed, 1 means
     * open.
     */
    private int lastPosition;
    /**
     * Host activity, used for layout managers, window metrics, SocialCardBinder calls and fragment
     * launches.
     */
    private Activity activity;
    /**
     * City name handed to HotkeyGridAdapter and to the landing-fragment call.
     */
    private String cityName;
    /**
     * City id, passed on together with cityName.
     */
    private String cityId;
    /**
     * Player listener passed through to every SocialCardBinder call and to the video holders'
     * setItem.
     */
    private SocialPlayerListener callbacks;
    /**
     * Action handler passed to SocialCardBinder for the card actions it wires up.
     */
    private SocialCallback actionHandler;
    /**
     * Playback options listener passed as the headerView argument of every SocialCardBinder call.
     */
    private PlaybackOptionsListener headerView;
    /**
     * Tab callback used by the hidden and sponsored card actions (onTabSelected,
     * setControlsVisible), by the footer retry (onRefresh2) and by the canLoadMore check in
     * onResponseSuccess.
     */
    private TabPageCallback actionListener;
    /**
     * Screen width in pixels, read once here from the application's display metrics and passed to
     * the binders that size media.
     */
    private int screenWidth;

    /**
     * Sets the paging and carousel defaults, then stores the collaborators. No request is sent
     * here; the header bind and loadCarouselSocial start loading later.
     */
    public FeedAdapter(Activity activity,
                       ArrayList<FeedItem> items,
                       String cityName,
                       String cityId,
                       SocialPlayerListener callbacks,
                       SocialCallback actionHandler,
                       PlaybackOptionsListener headerView,
                       TabPageCallback actionListener) {
        new ArrayList<>();
        // The footer row starts hidden; setHasFooter or setFooterVisible turns it on.
        this.loading = false;
        this.items3 = new ArrayList<>();
        this.columnCount = 0;
        this.headerPosition = 0;
        this.carouselItems = new ArrayList<>();
        // Page counting starts at 1 and checkLoadMore increments it before each further request.
        this.page = 1;
        // Both paging guards start true, so scrolling cannot request a page before loadMustWatch
        // has handled the first header reply and cleared them.
        this.isLoading = true;
        this.loadingMore = true;
        // false means the first reply with the paging tag goes through loadMustWatch and rebinds
        // row 0 rather than updating an existing inner adapter.
        this.isRefreshing = false;
        // With columns at 1, the first loadNextPage from the banner bind sends np=1.
        this.columns = 1;
        this.lastPosition = 0;
        this.activity = activity;
        // The list reference is stored as is, so the caller and this adapter see the same entries.
        this.items = items;
        this.cityName = cityName;
        this.cityId = cityId;
        this.callbacks = callbacks;
        this.actionHandler = actionHandler;
        this.headerView = headerView;
        this.actionListener = actionListener;
        // Read from the application context once; a later change of screen width does not update
        // this field.
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Applies a carousel reply to the item at index isCarousel, the index taken from the request
     * tag. pos and url come from onResponseSuccess. An item whose carousel is named "post" is
     * replaced by a single post card; any other carousel gets its entries filled in.
     */
    private void handleResponse(JSONObject response, int pos, String url, int isCarousel) {
        // A null reply is ignored and the row keeps whatever it showed before, usually a shimmer.
        if (response != null) {
            try {
                // The name comparison is case-insensitive. A null config or name throws, and the
                // empty catch below drops the whole reply.
                if (items.get(isCarousel).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                    insertVideoCard(response, pos, isCarousel, url);
                } else if (!(response.optJSONObject("results").optJSONArray("columns") == null
                        || response.optJSONObject("results").optJSONArray("columns").length() <= 0)) {
                    // Handled only when results.columns is a non-empty array. A reply without a
                    // results object throws at the chained optJSONArray call and ends in the empty
                    // catch.
                    ArrayList<CarouselItem2> entries = new ArrayList<>();
                    // The section key is taken from the carousel's own cards config, so each
                    // carousel parses its own part of the reply.
                    HomepageHelper.parseCarouselItems(response, entries, items.get(isCarousel).getCarouselConfig().getCards().getSectionKey());
                    // When parsing yields nothing, the item keeps its previous entries, but its
                    // row is still refreshed.
                    if (entries.size() > 0)
                        items.get(isCarousel).setCarouselEntries(entries);
                    // Adapter rows are one ahead of list indexes because row 0 is the header. Item
                    // index 3, for example, is redrawn at row 4.
                    notifyItemChanged(isCarousel + 1);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Replaces the placeholder at index isCarousel with a post parsed from the first element of
     * the reply. It sizes the post for the screen, copies the carousel config and title onto it,
     * and redraws that row and every row after it.
     */
    private void insertVideoCard(JSONObject response, int pos, int isCarousel, String url) {
        try {
            List entries = new ArrayList<>();
            new LinkedHashMap<>();
            // The current display is measured, so every call sizes cards for the window as it is
            // at that moment.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Width is display width minus 40 dp. At 1080 px and density 2.75 that is 1080 - 110 =
            // 970 px.
            cardWidth = (int) (displaymetrics.widthPixels - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
            // Only the first element of "elements" is used. A missing or empty array throws, the
            // outer catch swallows it, and the placeholder stays in the list.
            JSONObject vidDataObj = (JSONObject) response.optJSONArray("elements").get(0);
            if (vidDataObj != null) {

                Gson objectMapper = new Gson();
                // Gson maps the element's JSON fields onto a new FeedItem.
                FeedItem singleItems = objectMapper.fromJson(vidDataObj.toString(), FeedItem.class);
                HomepageHelper.populateResultExtras(singleItems, response, objectMapper);
                // The new card starts with both of these flags false.
                singleItems.setLocked(false);
                singleItems.setReady(false);
                // Width is stored on the item so the binders can size media to this card.
                singleItems.setWidth(cardWidth);
                try {
                    // Height rules: a video with source "youtube" uses 16:9, otherwise a non-empty
                    // "w:h" aspect ratio string is used, otherwise the card is square. For
                    // example, 970 px at 16:9 gives 970 / 1.777 = 545 px.
                    if (singleItems.getPageData() != null
                            && singleItems.getPageData().getVideoSource() != null
                            && singleItems.getPageData().getMediaType() != null
                            && singleItems.getPageData().getMediaType().equalsIgnoreCase("video")
                            && singleItems.getPageData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // YouTube videos are shown at 16:9
                        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                        // The int cast truncates, so 545.6 becomes 545.
                        singleItems.setHeight((int) (cardWidth / aspectRatio));
                    }
                    else if (singleItems.getPageData() != null
                            && singleItems.getPageData().getAspectRatio() != null
                            && singleItems.getPageData().getAspectRatio().trim().length() > 0
                            && singleItems.getPageData().getAspectRatio().contains(":")) {
                        // Only the first two parts are read, so "4:3:1" is treated as 4:3.
                        String[] parts = singleItems.getPageData().getAspectRatio().split(":");
                        // "4:3" gives 1.333. A non-numeric part throws NumberFormatException and
                        // the catch below makes the card square. "1:0" does not throw: float
                        // division gives Infinity and the height truncates to 0.
                        float aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                        // At 970 px, "4:3" gives 727 px and "3:4" gives 1293 px.
                        singleItems.setHeight((int) (cardWidth / aspectRatio));
                    } else {
                        // No usable ratio, so height equals width.
                        singleItems.setHeight(cardWidth);
                    }
                }catch (Exception e){
                    // Any failure in the rules above also gives a square card.
                    singleItems.setHeight(cardWidth);
                }
                // With sponsored false, the bind methods take the content branch rather than the
                // hidden-view branch.
                singleItems.setSponsored(false);

                entries.add(singleItems);
                // The owner's display and contact names are both set to the resolved name. An item
                // without an owner throws here, and the outer catch leaves the placeholder in
                // place.
                String resolvedName = HomepageHelper.resolveContactName(singleItems.getOwner().getId(), singleItems.getOwner().getContactName());
                singleItems.getOwner().setDisplayName(resolvedName);
                singleItems.getOwner().setContactName(singleItems.getOwner().getDisplayName());
                // The new item keeps the placeholder's carousel config. Because it now has an
                // owner, getItemViewType no longer returns a carousel type for it and classifies
                // it as a post.
                CarouselSection carouselConfig = items.get(isCarousel).getCarouselConfig();
                singleItems.setCarouselConfig(carouselConfig);
                // The carousel title becomes the card's headline, which the card binders show
                // above the content.
                singleItems.setHeadline(carouselConfig.getCards().getTitle());
                // The replacement keeps the same index, so the row count does not change.
                items.set(isCarousel, singleItems);
                // The owner's unique id is added to the application's seen-search set.
                VectorApp.getInstance().addSeenSearch(singleItems.getOwner().getUniqueId());
                // This redraws the replaced row; the next line also redraws every row after it.
                notifyItemChanged(isCarousel + 1);
                // The range runs from this row to the end. With 10 items and no footer (11 rows)
                // and isCarousel 3, rows 4 to 10 (7 rows) are redrawn.
                notifyItemRangeChanged(isCarousel + 1, getItemCount() - (isCarousel + 1));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles a header-carousel reply. It fills carouselItems and clears the paging guards so that
     * scrolling may ask for the next page.
     */
    private void loadMustWatch(JSONObject obj) {
        try {
            // Set before the null check, so even a null reply moves the header to the loaded state
            // the banner bind checks for.
            headerPosition = FeedItem.STATE_TWO;
            if (obj != null) {
                // Entries go into the shared carouselItems list, which the MustWatchAdapter built
                // in the banner bind also receives.
                HomepageHelper.parseCarouselItems(obj, carouselItems, "mustwatch");
                // From now on, onResponseSuccess treats replies with the paging tag as further
                // pages.
                isRefreshing = true;
                // Clearing both guards re-enables checkLoadMore, provided carouselItems is not
                // empty.
                isLoading = false;
                loadingMore = false;
            }
        } catch (Exception var4) {
        }
    }

    /**
     * Binds a TextureVideoViewHolder. Sponsored items show only the hidden view with a message and
     * one action; other items show the content, an optional caption and four SocialCardBinder
     * passes. The position argument is the item index, because onBindViewHolder passes position -
     * 1.
     */
    private void bindTextCard(FeedItem item, TextureVideoViewHolder holder, int position, JSONObject headerview) {
        // For a sponsored item, the content view is hidden and only the hidden message and action
        // are shown.
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            // The owner hide type names a person in the message; any other hide type shows fixed
            // texts. Both actions call onTabSelected with the item index.
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    // For a share, the message names the contact of the shared post's owner
                    // instead of the sharing owner.
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                // The listener captures the item index of this bind. A recycled holder is given a
                // new listener on its next bind.
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            } else {
                // Fixed message and action texts for hide types other than the owner type.
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }
        } else {
            // Content branch: this resets the visibility the sponsored branch may have left on a
            // recycled holder.
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            // The top bar is always hidden in this feed.
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                // A non-blank semi query is shown as a caption with its divider. Otherwise both
                // are hidden so a recycled holder does not show an old caption.
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // bindReview runs first and receives the timeline JSON and this adapter; the later
            // passes do not receive that JSON.
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            // Three false flags go to the standard-card pass; the other card binders in this file
            // pass the same values.
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            // The video feed pass receives the screen width; this pass is what sets this holder
            // apart from the other hidden-view binders.
            SocialCardBinder.getInstance().bindVideoFeedItem(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            // The ad pass runs last, after the standard and variant passes.
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
        }
    }

    /**
     * Same structure as bindTextCard, but for SocialVideoHolder (view type 3) and with
     * bindTopicTags as the variant pass. Here the caption block has no try, so an exception from
     * getSemiQuery reaches onBindViewHolder.
     */
    private void bindSimpleCard(FeedItem item, SocialVideoHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            // Unlike the sibling binders, this caption check is not inside a try.
            if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                holder.captionText.setText(item.getSemiQuery());
                holder.captionText.setVisibility(View.VISIBLE);
                holder.captionDivider.setVisibility(View.VISIBLE);
            } else {
                holder.captionText.setVisibility(View.GONE);
                holder.captionDivider.setVisibility(View.GONE);
            }
            // The first of four passes; onBindViewHolder later also calls setFragment and setItem
            // on this holder.
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            // Topic tags are the variant pass for this holder.
            SocialCardBinder.getInstance().bindTopicTags(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            // The ad pass again receives the screen width and this adapter, and runs last.
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
        }
    }

    /**
     * Binds VideoProgressViewHolder (view type 9). It follows the hidden-view pattern and adds a
     * call-to-action button whose click opens a company detail page or a URL, then counts an ad
     * event.
     */
    private void bindShareCard(FeedItem item, VideoProgressViewHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Unlike the other hidden-view binders, this holder's variant pass is bindFeedItem.
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            SocialCardBinder.getInstance().bindFeedItem(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            // The CTA set-up below runs after all binder passes, so its visibility is decided
            // last.
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
            // The whole CTA block sits in a try: an item without page data skips it and leaves the
            // button as the recycled holder had it.
            try {
                // The button is shown only for a non-blank CTA text; otherwise the else branch
                // hides it.
                if (item.getPageData().getCtaText() != null
                        && item.getPageData().getCtaText().trim().length() > 0) {
                    holder.ctaButton.setVisibility(View.VISIBLE);
                    // The click chooses one target in order: a company target with an id, then a
                    // redirect URL, then a web URL. After that choice it separately counts an ad
                    // event when an ad tag is present.
                    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The target type comparison is case-insensitive and needs a
                                // non-blank target id.
                                if (item.getPageData().getTargetType() != null
                                        && item.getPageData().getTargetType().equalsIgnoreCase("COMPANY")
                                        && item.getPageData().getTargetId() != null
                                        && item.getPageData().getTargetId().trim().length() > 0) {
                                    // Each of the three branches records the sponsored banner
                                    // before opening anything.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);

                                    // This local activity hides the adapter's field. The company
                                    // branch uses the currently resumed activity and does nothing
                                    // if none is resumed or it is finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    // When no activity is resumed, the company page is not opened.
                                    if (activity != null && !activity.isFinishing()) {
                                        JSONObject searchParams = new JSONObject();

                                        try {
                                            // The search parameters carry the target name under
                                            // HomeActivity.valueKey and the target id under "id".
                                            searchParams.put(HomeActivity.valueKey, item.getPageData().getTargetName());
                                            searchParams.put("id", item.getPageData().getTargetId());
                                            JSONObject tabData = new JSONObject();
                                            // The "detail" header type is sent with the tag data.
                                            tabData.put("header_type", "detail");
                                            // JSON errors while building the parameters are
                                            // swallowed, so nothing opens.
                                            HomepageHelper.launchSearchTag(searchParams, tabData, activity);
                                        } catch (Exception er) {

                                        }

                                    }
                                }
                                else if(item.getPageData().getRedirectUrl()!=null
                                        && item.getPageData().getRedirectUrl().trim().length() > 0){
                                    // The redirect URL is used only when the company branch did
                                    // not match.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    // An open mode of "2" uses openShareableLink; anything else,
                                    // including null, uses openWebUrl.
                                    try{
                                        // Open mode is compared exactly, so "2" with spaces does
                                        // not match.
                                        if(item.getPageData().getOpenMode()!=null
                                                && item.getPageData().getOpenMode().equals("2")){
                                            // Both open paths pass the item and its share URL
                                            // along with the link.
                                            HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                        }
                                        else
                                            HomepageHelper.openWebUrl(FeedAdapter.this.activity, item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                    }catch (Exception error){
                                        // If openWebUrl throws, the link is retried through
                                        // openShareableLink.
                                        HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                    }
                                    try{
                                        // A redirection analytics event with the key "pages" is
                                        // logged after either open path.
                                        LinkedHashMap<String,String> values = new LinkedHashMap<>();
                                        values.put("pages","Social_Redirection");
                                        // Logging failures are swallowed so they cannot affect the
                                        // navigation that already happened.
                                        VectorApp.getInstance().logAnalyticsEvent(FeedAdapter.this.activity,values,"Social_Redirection");
                                    }catch (Exception er){

                                    }
                                }
                                else if(item.getPageData().getWebUrl()!=null
                                        && item.getPageData().getWebUrl().trim().length() > 0){
                                    // The web URL branch runs only when there is no company target
                                    // and no redirect URL, and repeats the redirect branch's open
                                    // and logging steps.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try{
                                        if(item.getPageData().getOpenMode()!=null
                                                && item.getPageData().getOpenMode().equals("2")){
                                            HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getWebUrl(),item,item.getShareUrl());
                                        }
                                        else
                                            HomepageHelper.openWebUrl(FeedAdapter.this.activity, item.getPageData().getWebUrl(),item,item.getShareUrl());
                                    }catch (Exception error){
                                        HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getWebUrl(),item,item.getShareUrl());
                                    }
                                    try{
                                        LinkedHashMap<String,String> values = new LinkedHashMap<>();
                                        values.put("pages","Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(FeedAdapter.this.activity,values,"Social_Redirection");
                                    }catch (Exception er){

                                    }
                                }
                                // This check runs after any of the three branches, even when none
                                // of them matched.
                                if(item.getPageData().getAdTag()!=null
                                        && item.getPageData().getAdTag().trim().length() > 0){
                                    // The event is sent with the ad tracking id, not the ad tag
                                    // that was tested.
                                    AnalyticsTracker.getInstance().trackEvent("ad",item.getPageData().getAdTrackingId());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    // A blank or missing CTA text hides the button, so a recycled holder does not
                    // keep a stale one.
                    holder.ctaButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds YoutubeViewHolder with the same hidden-view pattern; its variant pass is
     * bindTopicAndSponsoredRow. No case in onCreateViewHolder here creates this holder.
     */
    private void bindImageCard(FeedItem item, YoutubeViewHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            // The topic and sponsored row pass is shared with bindVideoCard.
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);

        }
    }

    /**
     * Binds SocialVideoHolder2 (view type 8, video source "youtube") the same way as
     * bindImageCard. onBindViewHolder then also gives the holder the fragment and the item.
     */
    private void bindVideoCard(FeedItem item, SocialVideoHolder2 holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            // Same variant pass as bindImageCard; only the holder type differs.
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);

        }
    }

    /**
     * Binds HeaderCardHolder (view type 4, image posts). Sponsored items show a label naming the
     * owner or the shared author; others get a headline, social item pass and image grid.
     */
    private void bindCardHolder(HeaderCardHolder planHolder, final JSONObject jsonData, final int position, FeedItem feedItem) {


        // In this family of binders the sponsored label uses getActionType and getRank, unlike the
        // hidden-view binders, which use getActivityType and getHideType.
        if (feedItem.isSponsored()) {
            planHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            planHolder.contentLayout.setVisibility(View.GONE);
            // List-type rank names a person and its action calls setControlsVisible(position,
            // false, -1); any other rank shows fixed texts and calls onTabSelected.
            if (feedItem.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // A shared post names the original author instead of the owner
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    // The shared author is read through getShareInfo().getAuthor(), a different
                    // path from the getSharedPost() used by the hidden-view binders.
                    planHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getShareInfo().getAuthor().getName());
                } else {
                    planHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getOwner().getName());
                }
                planHolder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.preview));
                planHolder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                planHolder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // This action passes the item index with false and -1 to
                        // setControlsVisible.
                        actionListener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                // Fixed texts and a blue action colour for ranks other than the list type.
                planHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.posted_this));
                planHolder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.similar_posts));
                planHolder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
                planHolder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Same as the hidden-view actions: the item index goes to onTabSelected.
                        actionListener.onTabSelected(position);
                    }
                });
            }

        } else {
            // Content branch: the placeholder view is always hidden once content is shown.
            planHolder.sponsoredLayout.setVisibility(View.GONE);
            planHolder.contentLayout.setVisibility(View.VISIBLE);
            // The placeholder view stays hidden for every bound content item.
            planHolder.placeholderView.setVisibility(View.GONE);
            try {
                // The headline set by insertVideoCard from a carousel title shows up here.
                if (feedItem.getHeadline() != null && feedItem.getHeadline().trim().length() > 0) {
                    planHolder.headlineText.setText(feedItem.getHeadline());
                    planHolder.headlineText.setVisibility(View.VISIBLE);
                    planHolder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    planHolder.headlineText.setVisibility(View.GONE);
                    planHolder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The timeline JSON parsed in onBindViewHolder is passed to both the review and the
            // social item passes.
            SocialCardBinder.getInstance().bindReview(activity, planHolder, feedItem, position, headerView, actionHandler, jsonData, callbacks, this);
            // The last int argument is 4, which is also the view type that creates this holder in
            // onCreateViewHolder. The page argument is an empty string.
            SocialCardBinder.getInstance().bindSocialItem(activity, planHolder, feedItem, position, headerView, actionHandler, jsonData, "", callbacks, false, false, false, 4, this);
            // The image grid pass completes the image-post layout.
            SocialCardBinder.getInstance().bindImageGrid(activity, planHolder, feedItem, position, headerView, actionHandler);

        }

    }

    /**
     * Binds SocialFeedViewHolder (view type 10, link preview posts). It repeats bindCardHolder's
     * logic with 10 as the social-item type and a single-image pass.
     */
    private void bindCompactHolder(final SocialFeedViewHolder viewHolder, final JSONObject jsonData, final int position, FeedItem feedItem) {

        if (feedItem.isSponsored()) {
            viewHolder.sponsoredLayout.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // A shared post names the original author instead of the owner
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    viewHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getShareInfo().getAuthor().getName());
                } else {
                    viewHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.live_this) + feedItem.getOwner().getName());
                }
                viewHolder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.preview));
                viewHolder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                viewHolder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.setControlsVisible(position, false, -1);
                    }
                });
            } else {
                viewHolder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.posted_this));
                viewHolder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.similar_posts));
                viewHolder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
                viewHolder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        actionListener.onTabSelected(position);
                    }
                });
            }

        } else {
            viewHolder.sponsoredLayout.setVisibility(View.GONE);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.placeholderView.setVisibility(View.GONE);
            try {
                if (feedItem.getHeadline() != null && feedItem.getHeadline().trim().length() > 0) {
                    viewHolder.headlineText.setText(feedItem.getHeadline());
                    viewHolder.headlineText.setVisibility(View.VISIBLE);
                    viewHolder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.headlineText.setVisibility(View.GONE);
                    viewHolder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            SocialCardBinder.getInstance().bindReview(activity, viewHolder, feedItem, position, headerView, actionHandler, jsonData, callbacks, this);
            // 10 matches the view type of this holder in onCreateViewHolder.
            SocialCardBinder.getInstance().bindSocialItem(activity, viewHolder, feedItem, position, headerView, actionHandler, jsonData, "", callbacks, false, false, false, 10, this);
            // The single-image pass replaces bindCardHolder's image grid.
            SocialCardBinder.getInstance().bindSingleImageCard(activity, viewHolder, feedItem, position, headerView, actionHandler);

        }
    }

    /**
     * Rebuilds items3 from the ribbon list of the loaded home configuration, or of the built-in
     * text when none is loaded, then translates each tile name to the user's language when a
     * translation exists.
     */
    private void loadItems() {
        // Every call starts from an empty list, so the repeated calls from the header bind do not
        // pile up tiles.
        items3.clear();
        // One Gson instance parses both built-in texts below.
        Gson jsonMapper = new Gson();
        // This local List<HomeTile> hides the feed field items for the rest of the method, so
        // items.get(i) below reads ribbon tiles, not feed cards.
        List<HomeTile> items = null;
        String data = "";
        // The built-in configuration is used when there is no home configuration or when its
        // footer list is empty. The ribbon is not checked here. The && stops getFooterItems from being
        // called on a null configuration.
        if (VectorApp.getInstance().getHomeConfig() != null && VectorApp.getInstance().getHomeConfig().getFooterItems().size() > 0) {
            // The running-country preference defaults to "in". The value "in" selects the ribbon
            // list; any other value selects the international list.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                // columnCount is set from the same configuration in both branches.
                items = VectorApp.getInstance().getHomeConfig().getRibbonItems();
                columnCount = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            } else {
                // Non-"in" countries use getRibbonItemsIntl.
                items = VectorApp.getInstance().getHomeConfig().getRibbonItemsIntl();
                columnCount = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            }

        } else {
            // Built-in home configuration used when none has been loaded yet
            data = "{\n" +
                    "\t\"footer\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/homeactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 0,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Pay\",\n" +
                    "\t\t\t\"action_name\": \"jdpay\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/paywbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/payactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/paybbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/payactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 3,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"News\",\n" +
                    "\t\t\t\"action_name\": \"news\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/more1wbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/more1activewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/more1bbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/more1activebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"\",\n" +
                    "\t\t\t\"id\": 100,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"ribbon\": [{\n" +
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://m.localsearch.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"AR\",\n" +
                    "\t\t\t\"action_name\": \"ar\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/arwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/aractivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/arbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/aractivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"10\",\n" +
                    "\t\t\t\"id\": 6,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Music\",\n" +
                    "\t\t\t\"action_name\": \"music\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/musicwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/musicactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/musicbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/musicactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://m.localsearch.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 9,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Radio\",\n" +
                    "\t\t\t\"action_name\": \"radio\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/radiowbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/radioactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/radiobbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/radioactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"http://m.localsearch.example/radio?rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Cricket\",\n" +
                    "\t\t\t\"action_name\": \"cricket\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/cricketwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/cricketactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/cricketbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/cricketactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://m.localsearch.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 11,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Hotels\",\n" +
                    "\t\t\t\"action_name\": \"hotels\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotelswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotelsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/hotelsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/hotelsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://m.localsearch.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 16,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\"action_name\": \"shopping\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/shoppingwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/shoppingbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/Shop-Online\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 21,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 250,\n" +
                    "\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Images\",\n" +
                    "\t\t\t\"action_name\": \"images\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/imageswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/imagesactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/imagesbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/imagesactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/image-search\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 22,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"footerintl\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/homeactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 0,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/streaming@2x.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/streaming-active@2x.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/movies2.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/movies2active.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"News\",\n" +
                    "\t\t\t\"action_name\": \"news\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/morewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/moreactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/morebbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/moreactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"\",\n" +
                    "\t\t\t\"id\": 100,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"ribbonintl\": [{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/social/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.localsearch.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://m.localsearch.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"hotkeydataintl\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"2\",\n" +
                    "\t\t\t\t\"id\": 250,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 250,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                    "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Restaurants\",\n" +
                    "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 105,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 105,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\t\"action_name\": \"movies\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 106,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 106,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Travel\",\n" +
                    "\t\t\t\t\"action_name\": \"travel\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 139,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 139,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Hotels\",\n" +
                    "\t\t\t\t\"action_name\": \"hotels\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"url\": \"http://m.localsearch.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 113,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 113,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Taxis\",\n" +
                    "\t\t\t\t\"action_name\": \"taxis\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"2\",\n" +
                    "\t\t\t\t\"id\": 111,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 111,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                    "\t\t\t\t\"countryurl\": \"{uae: {https://uae.localsearch.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.localsearch.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.localsearch.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Nightlife\",\n" +
                    "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 117,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 117,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Doctors\",\n" +
                    "\t\t\t\t\"action_name\": \"doctors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 114,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 114,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                    "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 278,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 278,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Fitness\",\n" +
                    "\t\t\t\t\"action_name\": \"fitness\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 170,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 170,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Spa\",\n" +
                    "\t\t\t\t\"action_name\": \"spa\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 122,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 122,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t],\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Home Services\",\n" +
                    "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 154,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 154,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                    "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 168,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 168,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                    "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 430,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 430,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 152,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 152,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 120,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 120,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Finance\",\n" +
                    "\t\t\t\t\"action_name\": \"finance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 134,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 134,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Insurance\",\n" +
                    "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 285,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 285,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Education\",\n" +
                    "\t\t\t\t\"action_name\": \"Education\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 157,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 157,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Books\",\n" +
                    "\t\t\t\t\"action_name\": \"Books\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 160,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 160,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Party\",\n" +
                    "\t\t\t\t\"action_name\": \"Party\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 150,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 150,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Catering\",\n" +
                    "\t\t\t\t\"action_name\": \"Catering\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 174,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 174,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Wedding\",\n" +
                    "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 140,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 140,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t],\n" +
                    "\t\"languages\": [{\n" +
                    "\t\t\t\"ln\": \"en\",\n" +
                    "\t\t\t\"lang\": \"English\",\n" +
                    "\t\t\t\"lang_disp\": \"English\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 0\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"hi\",\n" +
                    "\t\t\t\"lang\": \"Hindi\",\n" +
                    "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"mr\",\n" +
                    "\t\t\t\"lang\": \"Marathi\",\n" +
                    "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"gu\",\n" +
                    "\t\t\t\"lang\": \"Gujarati\",\n" +
                    "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"bn\",\n" +
                    "\t\t\t\"lang\": \"Bengali\",\n" +
                    "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"languagesintl\": [{\n" +
                    "\t\t\"ln\": \"en\",\n" +
                    "\t\t\"lang\": \"English\",\n" +
                    "\t\t\"lang_disp\": \"English\",\n" +
                    "\t\t\"active\": 1,\n" +
                    "\t\t\"beta\": 0\n" +
                    "\t}],\n" +
                    "\t\"showribbon\": 0,\n" +
                    "\t\"showsocial\": 1,\n" +
                    "\t\"hotkeyrow\": 4,\n" +
                    "\t\"rowsmalldevice\": 4,\n" +
                    "\t\"signaturekey\":1\n" +
                    "}";
            // The built-in text is handed to fromJson with HomeData.class and the result is used as
            // the configuration root. This call is outside any try. If it throws, the exception
            // leaves loadItems with items3 already emptied by the clear above.
            HomeData jsonRoot = jsonMapper.fromJson(data, HomeData.class);
            // Default hotkey grid, parsed separately and attached to the fallback configuration
            String hotkeyData = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 311,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Doctors\",\n" +
                    "\t\t\t\t\"action_name\": \"doctors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 57,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 57,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Travel\",\n" +
                    "\t\t\t\t\"action_name\": \"travel\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 95,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 95,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Beauty\",\n" +
                    "\t\t\t\t\"action_name\": \"beauty\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 264,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 264,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Education\",\n" +
                    "\t\t\t\t\"action_name\": \"education & training\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 58,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 58,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Consultants\",\n" +
                    "\t\t\t\t\"action_name\": \"consultants\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 550,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 550,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                    "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 279,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 279,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                    "\t\t\t\t\"action_name\": \"wedding\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 307,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 307,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                    "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 284,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 284,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Home Services\",\n" +
                    "\t\t\t\t\"action_name\": \"home services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 308,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 308,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd','mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41','kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 59,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 59,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Contractors\",\n" +
                    "\t\t\t\t\"action_name\": \"contractors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 467,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 467,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t],\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 88,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 88,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Jobs\",\n" +
                    "\t\t\t\t\"action_name\": \"jobs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 330,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 330,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                    "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 43,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 43,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Insurance\",\n" +
                    "\t\t\t\t\"action_name\": \"insurance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://www.localsearch.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 285,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 285,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Lawyers\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 319,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 319,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t]\n" +
                    "}";
            // The second text is parsed as HomeData too, but only its hotkey data is kept and
            // attached to jsonRoot.
            jsonRoot.setHotkeyData(jsonMapper.fromJson(hotkeyData, HomeData.class).getHotkeyData());

            // The parsed built-in configuration is stored on the application before the ribbon is
            // read from it.
            VectorApp.getInstance().setHomeSettings(jsonRoot);
            // Same country split as the loaded-configuration branch, but the lists are read from
            // jsonRoot.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                items = jsonRoot.getRibbonItems();
                // columnCount is read through getHomeConfig() after setHomeSettings, so it depends
                // on what that call stored.
                columnCount = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            } else {
                items = jsonRoot.getRibbonItemsIntl();
                columnCount = VectorApp.getInstance().getHomeConfig().getShowRibbon();
            }
        }

        // items comes from getRibbonItems or getRibbonItemsIntl and is read with no null check. An empty
        // ribbon leaves items3 empty.
        for (int i = 0; i < items.size(); i++) {
            // term and items.get(i) are the same tile; both names are used below.
            HomeTile term = items.get(i);
            try {
                // With the user language "en", or no language set, the English name stays.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                    term.setName(term.getName());
                } else {
                    // name_ln has the form {'lang : name','lang : name',...}
                    if (items.get(i).getNameLn() != null && items.get(i).getNameLn().trim().length() > 0) {
                        // With name_ln "{'hi : A','ta : B'}", removing quotes and turning ':' into
                        // '=' gives "{hi = A,ta = B}".
                        String mapString = items.get(i).getNameLn().replace("'", "").replace(":", "=");
                        // Dropping the first and last characters removes the braces, giving "hi =
                        // A,ta = B". A string shorter than two characters throws, and the catch
                        // keeps the English name.
                        String mapValues = mapString.substring(1, mapString.length() - 1);
                        // Splitting on ',' gives one string per language. A translation that
                        // itself contains a comma is cut at that comma.
                        String[] keyValuePairs = mapValues.split(",");
                        Map<String, String> lanmap = new HashMap<>();
                        for (String pair : keyValuePairs) {
                            // A pair without '=' has no second element; the index error goes to
                            // the catch and keeps the English name.
                            String[] entry = pair.split("=");
                            // Keys and values are trimmed, so "hi = A" maps "hi" to "A". A
                            // repeated language key keeps its last value.
                            lanmap.put(entry[0].trim(), entry[1].trim());
                        }
                        // A language with no entry in the map keeps the English name.
                        if (lanmap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                            term.setName(lanmap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                        } else {
                            term.setName(term.getName());
                        }
                    } else {
                        term.setName(term.getName());
                    }
                }
            } catch (Exception e) {
                term.setName(term.getName());
            }
            // Every tile is added, translated or not, so items3 has the same length as the ribbon
            // list.
            items3.add(term);
        }
    }

    /**
     * RecyclerView adapter for the social feed tab: binds post cards, sponsored cards and
     * carousels, and requests the next page of data when the user scrolls to the end.
     */
    private int gridIndex;
    private boolean endOfFeed;
    private ArrayList<CategoryItem> categoryItems;


    /**
     * Binds SocialResultViewHolder (view type 0). onBindViewHolder passes the business name as
     * page, detailClickListener as replyClickCallback and the doc id as replyTrackingText; the
     * last two reach bindItemView.
     */
    private void bindPostHolder(final SocialResultViewHolder holder, JSONObject socialTabPost, final int position, String page,
                                  View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2, String replyTrackingText) {
        // Sponsored cards here use the sponsor text and action views rather than hidden or label
        // views.
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // A list-type rank gets a "sponsored by" text naming the owner, or the shared post for
            // a share, and a black action. Other ranks get fixed texts and a green action.
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // Here the share test uses getPostType, and the name comes from
                // getShareInfo().getPost().
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                // The action text asks to view reviews and calls setControlsVisible with the item
                // index.
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same call as the other list-rank sponsored actions: false with -1.
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                // For ranks other than the list type, fixed texts are used and the action calls
                // onTabSelected.
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            // Content branch: the post container is shown and the header banner hidden on every
            // bind, which resets recycled holders.
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.postContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            try {
                // A blank headline hides both the headline and its divider.
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            // Review pass first, with the timeline JSON.
            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            // The int argument 0 matches this holder's view type. page carries the business name
            // passed by onBindViewHolder.
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks,false,false,false,0,this);
            // The item-view pass is the only one here that receives the click listener and
            // tracking text.
            SocialCardBinder.getInstance().bindItemView(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,replyTrackingText,replyClickCallback,callbacks);
        }
    }

    /**
     * Binds SocialImageViewHolder (view type 11, a POST without a doc id). Same structure as
     * bindPostHolder, ending with a video thumbnail pass that receives no click listener.
     */
    private void bindVideoHolder(final SocialImageViewHolder holder, JSONObject socialTabPost, final int position, String page, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2, String replyTrackingText) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // This holder has no post container; only the header banner is hidden.
            holder.headerBanner.setVisibility(View.GONE);

            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            // 11 matches this holder's view type in onCreateViewHolder.
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks,false,false,false,11,this);
            // The thumbnail pass receives the JSON and page but not replyClickCallback, so
            // detailClickListener is not used by this holder.
            SocialCardBinder.getInstance().bindVideoThumbnail(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks);
        }
    }

    /**
     * Binds MapCardHolder (view type 1). onBindViewHolder passes the page data language as page,
     * the business name as replyTrackingText and categoryClickListener as replyClickCallback.
     */
    private void bindSharedHolder(final MapCardHolder holder, JSONObject socialTabPost, final int position, String page, String replyTrackingText, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // The map container is shown whenever a content item is bound.
            holder.mapContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            // This holder's social item pass receives replyTrackingText (the business name) in the
            // page slot, and type 1.
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,callbacks,false,false,false,1,this);
            // The rating row receives the category click listener, which opens the category result
            // page.
            SocialCardBinder.getInstance().bindRatingRow(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,replyClickCallback);
        }
    }

    /**
     * Binds CallCardHolder (view type 2) the same way as bindSharedHolder, with a product card
     * pass and the product click listener.
     */
    private void bindLinkHolder(final CallCardHolder holder, JSONObject socialTabPost, final int position, String page, String replyTrackingText, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // The call container is shown for content items.
            holder.callContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            // Type 2 matches this holder's view type; the business name again fills the page slot.
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,callbacks,false,false,false,2,this);
            // The product card pass receives productClickListener, which opens the product page
            // from the timeline data.
            SocialCardBinder.getInstance().bindProductCard(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,replyClickCallback);
        }
    }


    /**
     * Adds a scroll listener to the banner's horizontal carousel; each horizontal scroll may
     * trigger the next page. The banner bind calls this only while the list has no adapter yet, so
     * it is added once per banner holder.
     */
    private void attachScrollListener(final RecyclerView rvDetailPageRecyclerView2) {
        // Each call adds another listener; nothing here removes earlier ones.
        rvDetailPageRecyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State changes are passed on unchanged.
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also fires after layout changes, not only after user drags.
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // The cast relies on the banner list having the LinearLayoutManager set in
                    // onCreateViewHolder; a different manager throws and the catch ignores the
                    // event.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Child count is the number of laid-out views, roughly the visible entries.
                    itemCount = recyclerView.getChildCount();
                    // gridIndex holds the total entry count of the inner carousel adapter.
                    gridIndex = layoutManager.getItemCount();
                    // With 10 entries, 3 laid out and the first visible at 7, 7 + 3 >= 10 reaches
                    // the end.
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // The values are stored in fields before checkLoadMore receives them.
                    checkLoadMore(recyclerView, firstVisiblePosition, itemCount, gridIndex);
                } catch (Exception e) { }
            }
        });
    }

    // Rebuilds the feed URL with the "np" page parameter and requests the next page.
    private void loadNextPage() {
        // Every failure, including a null host or slider URL, is swallowed, and no request is
        // sent.
        try {
            // The slider URL from the tab model is the base of every header-carousel request.
            Uri uri = Uri.parse(this.host.getSliderData());
            // Only scheme, host and path are copied, so a port, user info or fragment in the
            // slider URL is not part of the rebuilt URL.
            String host = uri.getHost();
            String scheme = uri.getScheme();
            uri.getLastPathSegment();
            // getPath returns the decoded path, which is appended as is.
            String path = uri.getPath();
            // The query stays percent-encoded, so values are copied without decoding.
            String encodedQuery = uri.getEncodedQuery();
            // A LinkedHashMap keeps the original parameter order, and a repeated key keeps only
            // its last value.
            Map<String, String> queryList = new LinkedHashMap<>();
            StringBuilder sst = new StringBuilder();
            sst.append(scheme);
            sst.append("://");
            sst.append(host);
            sst.append(path);
            sst.append("?");
            // A URL without a query still gets "?np=<columns>&".
            if (encodedQuery != null) {
                // Parameters are split on '&'; an empty piece from "&&" becomes an empty key with
                // an empty value.
                String[] pair = encodedQuery.split("&");
                for (String str : pair) {
                    // Each pair is split on its first "=", so "a=b=c" keeps "b=c" as the value. A
                    // pair with no "=" is kept as a key with an empty value. Keys and values stay
                    // percent-encoded because they come from getEncodedQuery().
                    int idx = str.indexOf("=");
                    // A pair without '=' is still sent, as "key=".
                    if (idx < 0) {
                        queryList.put(str.trim(), "");
                        continue;
                    }
                    // Keys and values are trimmed before they are stored.
                    queryList.put(str.substring(0, idx).trim(), str.substring(idx + 1).trim());
                }
            }


            queryList.put("np", String.valueOf(columns));

            int count = 0;
            // Parameters are written in map order, joined with '&'.
            for (Map.Entry<String, String> entry : queryList.entrySet()) {
                // The first parameter follows the '?' directly.
                if (count == 0) {
                    sst.append(entry.getKey());
                    sst.append("=");
                    sst.append(entry.getValue());
                } else {
                    // Every later parameter is preceded by '&'.
                    sst.append("&");
                    sst.append(entry.getKey());
                    sst.append("=");
                    sst.append(entry.getValue());
                }
                count++;
            }

            // A trailing '&' is always appended after the last parameter.
            sst.append("&");

            // The tag "mustwatchsocial" plus the host's cache hash is the key onResponseSuccess
            // compares with to route this reply to the header carousel. It is sent with empty
            // headers and position -1.
            ResultPageApi.getInstance().sendGetWithTag(sst.toString(), this, "mustwatchsocial"+this.host.getChash(), new LinkedHashMap<String, String>(), -1);
        } catch (Exception e) {}
    }

    /**
     * Opens the news list of the carousel at the given position in {@link NewsFragment2}.
     */
    private void openNewsDetail(int position, View view) {
        // position is an item index; the carousel bind passes position - 1.
        if (activity != null) {
            NewsFragment2 newsFragment = new NewsFragment2();
            Bundle passDetailBundle = new Bundle();
            // The card data of the carousel's cards config is passed as a Serializable under the
            // news model key.
            passDetailBundle.putSerializable(NewsFragment2.NEWS_MODEL_KEY, items.get(position).getCarouselConfig().getCards().getData());
            // The carousel title becomes the header text of the opened screen.
            passDetailBundle.putString(NewsFragment2.HEADER_TEXT_KEY, items.get(position).getCarouselConfig().getCards().getTitle());
            // The fragment opens in a new activity under the tag "newsviewmore" with an empty JSON
            // object.
            VectorApp.getInstance().openFragmentActivity(activity, newsFragment, passDetailBundle, "newsviewmore", new JSONObject());
        }

    }

    /**
     * "View more" click handler on the news carousel; opens {@link NewsFragment2}.
     */
    private void openNewsViewMore(int position, View view) {
        // Same steps as openNewsDetail; this one is wired to the "more" text of CarouselViewHolder
        // rows.
        if (activity != null) {
            NewsFragment2 newsFragment = new NewsFragment2();
            Bundle passDetailBundle = new Bundle();
            passDetailBundle.putSerializable(NewsFragment2.NEWS_MODEL_KEY, items.get(position).getCarouselConfig().getCards().getData());
            passDetailBundle.putString(NewsFragment2.HEADER_TEXT_KEY, items.get(position).getCarouselConfig().getCards().getTitle());
            VectorApp.getInstance().openFragmentActivity(activity, newsFragment, passDetailBundle, "newsviewmore", new JSONObject());
        }

    }


    /**
     * Click handler for the "More Hotkeys" CTA: toggles {@code lastPosition} and asks
     * {@link HomeActivity} to show or hide the landing options.
     */
    private void toggleMoreHotkeys(View view) {
        // The event is logged on every tap, before the toggle.
        AnalyticsTracker.getInstance().trackEvent("hmpage", "more_hotkey");
        // 0 means closed: this tap opens the landing options with true and records 1.
        if (lastPosition == 0) {
            lastPosition = 1;
            // The landing call happens only when the activity is a HomeActivity that is not
            // finishing, yet lastPosition flips either way.
            try {
                if (activity != null && !activity.isFinishing()) {
                    // The country comes from preferences each time, with the adapter's city name
                    // and id.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).openLandingFragmentOptional(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), cityName, cityId, null);
                    }
                }
            } catch (Exception e) {
                // Failures while opening are printed; failures while closing below are not.
                e.printStackTrace();
            }
        } else {
            // 1 means open: this tap closes the landing options with false and records 0.
            lastPosition = 0;
            try {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).openLandingFragmentOptional(false, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), cityName, cityId, null);
                    }
                }
            } catch (Exception e) {}
        }

    }


    /**
     * For every carousel that has a URL and has not been loaded yet, marks it as loading and
     * requests its content from {@link ResultPageApi}, tagged with the carousel's position.
     */
    public void loadCarouselSocial() {
        // Any exception stops the loop, so the carousels after the failing one are not requested
        // on this call.
        try {
            for (int i = 0; i < items.size(); i++) {
                // Only items with a carousel config and a non-blank cards URL are requested. A
                // config without cards throws and ends the loop through the catch.
                if (items.get(i).getCarouselConfig() != null && items.get(i).getCarouselConfig().getCards().getUrl() != null && items.get(i).getCarouselConfig().getCards().getUrl().trim().length() > 0) {
                    // DEFAULT or NONE means not yet requested; any other sort order skips the
                    // item.
                    if (items.get(i).getCarouselConfig().getSortOrder() == CarouselSection.DEFAULT || items.get(i).getCarouselConfig().getSortOrder() == CarouselSection.NONE) {
                        if (i <= items.size()) {
                            // Marking the item SINGLE before sending means a repeated call does
                            // not request it again.
                            items.get(i).getCarouselConfig().setSortOrder(CarouselSection.SINGLE);
                            // A "post" carousel uses sendGetCarouselC, and its reply becomes a
                            // single post card in handleResponse. Other carousels use
                            // sendGetCarouselB and get their entry list filled.
                            if (items.get(i).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                                // With prefix "x", title "Top" and index 5 the tag is
                                // "xcarousel$Top$5$social". onResponseSuccess reads field 1 as the
                                // title and field 2 as the index; a '$' in the title shifts the
                                // fields and the reply is dropped.
                                ResultPageApi.getInstance().sendGetCarouselC(items.get(i).getCarouselConfig().getCards().getUrl(), this, items.get(i).getCarouselConfig().getCards().getTagPrefix()+"carousel$" + items.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$" + "social", i);

                            } else {
                                // Same tag layout for the other carousels; i is also passed as the
                                // position argument.
                                ResultPageApi.getInstance().sendGetCarouselB(items.get(i).getCarouselConfig().getCards().getUrl(), this, items.get(i).getCarouselConfig().getCards().getTagPrefix()+"carousel$" + items.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$" + "social", i);


                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scroll-end pagination trigger. When the last visible row reaches the total item count,
     * no fetch is in flight and the device is online, requests the next page via
     * {@link #loadNextPage()}.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisiblePosition, int childCount, int totalCount) {
        // Nothing happens while the list has no adapter.
        if (recyclerView.getAdapter() != null) {
            // With first visible 7 and 3 children, 7 + 3 >= 10 entries triggers; 6 + 3 does not.
            if (firstVisiblePosition + childCount >= totalCount) {
                try {
                    // Paging needs both guards clear, at least one header-carousel entry and a
                    // connection. The guards stay set until loadMustWatch runs, so a failed or
                    // empty page stops further requests.
                    if (!isLoading && !loadingMore && carouselItems.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        // Both guards are set before the request, so the scroll events that follow
                        // do nothing until the reply is parsed.
                        isLoading = true;
                        loadingMore = true;
                        // page is counted but not sent.
                        page = page + 1;
                        // columns is what loadNextPage sends as "np"; after the first page, the
                        // first scroll-triggered request sends np=2.
                        columns = columns + 1;
                        // The request goes out with the paging tag, and its reply reaches
                        // onResponseSuccess.
                        loadNextPage();
                    }
                }catch (Exception e){}

            }
        }
    }

    /** Toggles the extra footer row counted by {@link #getItemCount()}. */
    public void setHasFooter(boolean hasFooter){
        // getItemCount changes by one with this flag, and no notify call is made here.
        this.loading = hasFooter;
    }

    /** Callers' name for {@link #setHasFooter}. */
    public void setFooterVisible(boolean visible) {
        // Only forwards to setHasFooter.
        setHasFooter(visible);
    }

    /**
     * Both values are needed before the banner header can load: host gives the URL and tag, and
     * container lets later pages reach the bound header holder.
     */
    public void setSearchSource(GeneralTabModel searchSource, Container container) {
        this.host = searchSource;
        this.container = container;
    }

    /**
     * The fragment is stored for the banner header and the video holders; rows already bound are
     * not updated.
     */
    public void setFragment(Fragment generalFragment) {
        this.fragment = generalFragment;
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // Row 0 and the footer row give null, so ItemProvider callers must handle null.
        return getFeedItem(position);
    }

    /**
     * One header row plus the feed items, plus the footer row when it is shown.
     */
    @Override
    public int getItemCount() {
        // With 5 items and loading true there are 7 rows: header 0, items 1 to 5, footer 6. With
        // loading false there are 6 rows.
        if (loading) {
            return items.size() + 2;
        } else {
            return items.size() + 1;
        }
    }

    /**
     * Position 0 is the header (7), the row after the items is the footer (6) when shown;
     * other rows map to their feed item: -300 selected item without owner, -200 post
     * carousel, -100 other carousel, else a type derived from the post type and media.
     */
    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the header, whatever the items are.
        if (position == 0) {
            return 7;
        }
        // Scroll-end row.
        if (loading && position > items.size()) {
            // Only the row at index items.size() + 1 matches; with 5 items that is row 6.
            return 6;
        }

        // This check comes before the carousel checks, so a selected item without an owner becomes
        // the shimmer type even if it has a carousel config.
        if (items.get(position - 1).isSelected() && items.get(position - 1).getOwner() == null) {
            return -300;
        }
        // A "post" carousel without an owner is the -200 placeholder. Once insertVideoCard gives
        // it an owner, it falls through to the post types.
        if (items.get(position - 1).getCarouselConfig() != null && items.get(position - 1).getCarouselConfig().getName() != null && items.get(position - 1).getCarouselConfig().getName().equalsIgnoreCase("post") && items.get(position - 1).getOwner() == null) {
            return -200;
        } else if (items.get(position - 1).getCarouselConfig() != null && items.get(position - 1).getOwner() == null) {
            // Any other carousel without an owner is -100, bound by CarouselViewHolder.
            return -100;
        } else if (items.get(position - 1).getOwner() != null && items.get(position - 1).getOwner().getPostType() != null && items.get(position - 1).getOwner().getPostType().trim().length() > 0 && items.get(position - 1).getOwner().getPostType().trim().equals("SHARE")) {
            // For a share, the shared post's type decides. getShareInfo().getPost() is read
            // without a null check.
            if(items.get(position - 1).getShareInfo().getPost().getPostType().equalsIgnoreCase("UPOST")) {
                // A shared user post with gallery images is an image post (4).
                if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                    //Image post
                    return 4;
                }

                // A link preview counts only when its URL, title and image URL are all non-blank;
                // then type 10 is used.
                if (items.get(position - 1).getPageData().getLinkPreview() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl().trim().length() > 0
                        && items.get(position - 1).getPageData().getLinkPreview().getTitle() != null && items.get(position - 1).getPageData().getLinkPreview().getTitle().trim().length() > 0
                        && items.get(position - 1).getPageData().getLinkPreview().getImageUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getImageUrl().trim().length() > 0) {

                    // 10 is bound by SocialFeedViewHolder through bindCompactHolder.
                    return 10;
                }
                // A user post with neither gallery images nor a complete preview still uses the
                // image-post layout.
                return 4;
            } else {
                // The type string is parsed as an int. A non-numeric or null type throws, and
                // nothing in this method catches it.
                if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
                    //Media/video view
                    if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("jd")){
                        // A video from the "jd" media source is 3, bound by SocialVideoHolder.
                        return 3;
                    }
                    if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("youtube")){
                        // A video from "youtube" is 8, bound by SocialVideoHolder2. A video media
                        // type with a null media source throws in these checks.
                        return 8;
                    }
                    // Any other type-3 item, including non-video media, is 9, bound by
                    // VideoProgressViewHolder.
                    return 9;
                } else {
                    // Type 0 splits on the shared post's type.
                    if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
                        // Only a shared "POST" checks the doc id; other shared post types are 0.
                        if(items.get(position - 1).getShareInfo().getPost().getPostType().equalsIgnoreCase("POST")) {
                            // A non-blank doc id gives 0 (SocialResultViewHolder); a blank or
                            // missing one gives 11 (SocialImageViewHolder).
                            if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                                return 0;
                            } else {
                                // 11 is inflated with SocialImageViewHolder in onCreateViewHolder.
                                return 11;
                            }
                        }else{
                            // Non-POST shared posts of type 0 use the standard result layout.
                            return 0;
                        }
                    } else {
                        // Any other number is returned as is. Only 1 and 2 have their own holders;
                        // 4, 6, 7, 8, 9, 10 and 11 reuse the holders of those view types, and
                        // other values make onCreateViewHolder throw.
                        return Integer.parseInt(items.get(position - 1).getType());
                    }
                }
            }
        } else if (items.get(position - 1).getOwner().getPostType().equalsIgnoreCase("UPOST")) {
            // Own user posts follow the same image and link rules as shared ones, but read their
            // own page data. An item that has no owner, no carousel config and is not selected
            // reaches the getOwner() call on the line above and throws NullPointerException.
            if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                //Image post
                return 4;
            }

            if (items.get(position - 1).getPageData().getLinkPreview() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl().trim().length() > 0
                    && items.get(position - 1).getPageData().getLinkPreview().getTitle() != null && items.get(position - 1).getPageData().getLinkPreview().getTitle().trim().length() > 0
                    && items.get(position - 1).getPageData().getLinkPreview().getImageUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getImageUrl().trim().length() > 0) {
                // Same complete-preview rule as for shares.
                return 10;
            }
            return 4;
        } else {
            // The rules for non-user posts match the shared branch, but read the owner's post type
            // instead of the shared post's.
            if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
                //Media/video view
                if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("jd")){
                    return 3;
                }
                if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("youtube")){
                    return 8;
                }
                return 9;
            } else {
                if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
                    // The POST check here reads the owner's post type; a null post type throws.
                    if(items.get(position - 1).getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                            return 0;
                        } else {
                            return 11;
                        }
                    }else{
                        return 0;
                    }
                } else {
                    // As in the shared branch, the parsed type number becomes the view type
                    // unchanged.
                    return Integer.parseInt(items.get(position - 1).getType());
                }
            }
        }
    }

    /**
     * Header holder used when expanded is true: a hotkey grid (mainList) and a horizontal ribbon
     * (listRecycler), plus a cover image that is hidden on bind.
     */
    static class DualRecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Its GridLayoutManager is set in onCreateViewHolder, and the bind casts it back for
         * HotkeyGridAdapter.
         */
        public RecyclerView mainList;
        private ImageView coverImage;
        /**
         * Ribbon list, shown only when columnCount is 1.
         */
        public RecyclerView listRecycler;

        public DualRecyclerHolder(View view) {
            super(view);
            // Looked up by a named id.
            mainList = (RecyclerView) view.findViewById(R.id.end_divider2);
            // these layouts are looked up but not kept
            RelativeLayout firstLayout = (RelativeLayout) view.findViewById(2131365139);
            RelativeLayout secondLayout = (RelativeLayout) view.findViewById(2131366937);
            RelativeLayout thirdLayout = (RelativeLayout) view.findViewById(2131365075);
            RelativeLayout radioLayout = (RelativeLayout) view.findViewById(R.id.radio);
            RelativeLayout fifthLayout = (RelativeLayout) view.findViewById(2131364499);
            RelativeLayout sixthLayout = (RelativeLayout) view.findViewById(2131364817);
            RelativeLayout seventhLayout = (RelativeLayout) view.findViewById(R.id.explore_more);
            // The cover image is always hidden by the bind, but it still receives the more-hotkeys
            // click listener.
            coverImage = (ImageView) view.findViewById(2131367630);
            // A horizontal LinearLayoutManager is attached in onCreateViewHolder.
            listRecycler = (RecyclerView) view.findViewById(2131366190);
        }
    }

    /**
     * Footer holder (view type 6): collapsed and expanded layouts, chosen by showHeader.
     */
    static class ExpandViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gets the refresh click only in the expanded state.
         */
        private TextView titleText;
        /**
         * Shown when showHeader is false.
         */
        private RelativeLayout expandedLayout;
        /**
         * Shown when showHeader is true.
         */
        private RelativeLayout collapsedLayout;

        public ExpandViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(2131366163);
            expandedLayout = (RelativeLayout) view.findViewById(2131364495);
            collapsedLayout = (RelativeLayout) view.findViewById(2131364494);
        }
    }

    /**
     * Holder for non-post carousels (view type -100): a horizontal list, a title header, a "more"
     * link and a shimmer shown while loading.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        /**
         * Given a horizontal LinearLayoutManager in onCreateViewHolder; its adapter is created on
         * the first loaded bind and reused afterwards.
         */
        private RecyclerView carouselList;
        private RelativeLayout headerLayout;
        private TextView titleText;
        private TextView moreText;
        /**
         * Started while the carousel loads and stopped once its entries are shown.
         */
        private ShimmerFrameLayout shimmerLayout;

        public CarouselViewHolder(View view) {
            super(view);
            carouselList = (RecyclerView) view.findViewById(2131364480);
            headerLayout = (RelativeLayout) view.findViewById(2131365818);
            titleText = (TextView) view.findViewById(2131365016);
            moreText = (TextView) view.findViewById(2131367644);
            // The shimmer view is looked up by a named id.
            shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.iv_star_rating);
        }
    }

    /**
     * Dispatches on the holder's class; the first matching instanceof wins. Carousel and header
     * holders are handled in place, and every other holder is a post card bound through a private
     * bind method with index position - 1.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both ids are filled from the item's timeline JSON and given to the category and product
        // listeners.
        String ncatId="",catId="";
        // This holder is not created by onCreateViewHolder here, but it is bound if one reaches
        // this adapter.
        if (holder instanceof CarouselViewHolder2) {
            // Item index, one less than the row because of the header row.
            int index = position - 1;
            CarouselViewHolder2 carouselHolder = (CarouselViewHolder2) holder;

            // Adapter and layout manager are cleared on every bind, so the null check below is
            // always true and a fresh horizontal list is built each time.
            carouselHolder.nestedRecycler.removeAllViews();
            carouselHolder.nestedRecycler.setLayoutManager(null);
            carouselHolder.nestedRecycler.setAdapter(null);
            // The item's headline is the carousel title.
            carouselHolder.titleView.setText(items.get(index).getHeadline());
            // Only the source type "jdnews" shows the footer link that opens the news screen.
            if (items.get(index).getCarouselConfig().getSource().getType().equalsIgnoreCase("jdnews")) {
                carouselHolder.footerText.setVisibility(View.VISIBLE);
                // The lambda captures this bind's index, so a recycled holder opens the right
                // carousel.
                carouselHolder.footerText.setOnClickListener(view -> openNewsDetail(index, view));
            } else {
                carouselHolder.footerText.setVisibility(View.GONE);
            }
            // Always true because of the reset above.
            if (carouselHolder.nestedRecycler.getLayoutManager() == null) {
                LinearLayoutManager carouselLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                carouselHolder.nestedRecycler.setLayoutManager(carouselLayoutManager);
                // The adapter receives a new list made from the carousel items, so later changes
                // to the item's list do not reach it.
                CarouselBasicAdapter carouselAdapter = new CarouselBasicAdapter(activity, new ArrayList<>(items.get(index).getCarouselItems()), items.get(index).getHeadline(), "socialpg", "socialpg-carsl");
                carouselHolder.nestedRecycler.setAdapter(carouselAdapter);
            }

        } else if (holder instanceof ShimmerViewHolder) {
            // Shimmer holder for type -300; its content layout is always hidden.
            ShimmerViewHolder shimmerHolder = (ShimmerViewHolder) holder;
            // Content is hidden in both branches below.
            shimmerHolder.contentLayout.setVisibility(View.GONE);
            // No owner means the item has not been filled in yet, so the shimmer runs.
            if (items.get(position - 1).getOwner() == null) {
                shimmerHolder.shimmerLayout.setVisibility(View.VISIBLE);
                shimmerHolder.shimmerLayout.startShimmer();
            } else {
                // With an owner, the shimmer is stopped and the container shown instead.
                shimmerHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerHolder.shimmerLayout.stopShimmer();
                // The container becomes visible only in this branch; the no-owner branch does not
                // hide it.
                shimmerHolder.container.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ShimmerTextViewHolder) {
            // Holder for "post" carousels (type -200), shown until the reply replaces the
            // placeholder with a post.
            int index = position - 1;
            ShimmerTextViewHolder textHolder = (ShimmerTextViewHolder) holder;
            // A missing carousel config or source lands in the catch, which hides the title area.
            try {
                // A non-blank source title is shown above the shimmer.
                if (items.get(index).getCarouselConfig().getSource().getTitle() != null && items.get(index).getCarouselConfig().getSource().getTitle().trim().length() > 0) {
                    textHolder.contentLayout.setVisibility(View.VISIBLE);
                    textHolder.headerText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                } else {
                    textHolder.contentLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                textHolder.contentLayout.setVisibility(View.GONE);
            }
            // STATE_TWO hides everything in this row.
            if (items.get(index).getCarouselConfig().getViewType() == FeedItem.STATE_TWO) {
                textHolder.contentLayout.setVisibility(View.GONE);
                textHolder.container.setVisibility(View.GONE);
                textHolder.shimmerLayout.setVisibility(View.GONE);
                textHolder.shimmerLayout.stopShimmer();
                items.get(index).getOwner();
            } else {
                // Not loaded: the shimmer runs and the container is emptied so old views from a
                // recycled holder do not show.
                textHolder.shimmerLayout.setVisibility(View.VISIBLE);
                textHolder.shimmerLayout.startShimmer();
                textHolder.container.setVisibility(View.GONE);
                // Clearing child views runs on every bind in this state.
                textHolder.container.removeAllViews();
                // DEFAULT or NONE means this row has not requested yet; the view type changes to
                // SINGLE first, so later binds do not send again.
                if (items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeDefault || items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeNone) {
                    // Set before the request so scrolling the row back into view does not repeat
                    // it.
                    items.get(index).getCarouselConfig().setViewType(CarouselSection.viewTypeSingle);
                    // The request uses the source id as its URL. The tag ends with "$social" and
                    // carries the index as its third field for onResponseSuccess.
                    ResultPageApi.getInstance().sendGetCarouselC(items.get(index).getCarouselConfig().getSource().getId(), this, items.get(index).getCarouselConfig().getSource().getType() + "carousel$" + items.get(index).getCarouselConfig().getSource().getTitle() + "$" + index + "$social", index);
                }
            }
        } else if (holder instanceof CarouselViewHolder) {
            // Non-post carousel row: when loaded it shows the entries, otherwise a shimmer and one
            // request.
            int index = position - 1;
            CarouselViewHolder sectionHolder = (CarouselViewHolder) holder;
            // The loaded state is STATE_TWO on the config's view type.
            if (items.get(index).getCarouselConfig().getViewType() == FeedItem.STATE_TWO) {
                // In STATE_TWO with no entries, nothing is changed, so the row keeps whatever the
                // holder showed last.
                if (items.get(index).getCarouselEntries() != null && items.get(index).getCarouselEntries().size() > 0) {
                    try {
                        // A "jdnews" source gets the "more" link; a missing source is ignored by
                        // the catch.
                        if (items.get(index).getCarouselConfig().getSource().getType().equalsIgnoreCase("jdnews")) {
                            sectionHolder.moreText.setVisibility(View.VISIBLE);
                            sectionHolder.moreText.setOnClickListener(view -> openNewsViewMore(index, view));
                        } else {
                            sectionHolder.moreText.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }
                    sectionHolder.titleText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                    // The first loaded bind creates the adapter; later binds reuse it through
                    // updateItems.
                    if (sectionHolder.carouselList.getAdapter() == null) {
                        // This adapter receives the item's entry list itself, unlike the new copy
                        // built for CarouselViewHolder2.
                        CarouselBasicAdapter carouselAdapter = new CarouselBasicAdapter(activity, items.get(index).getCarouselEntries(), items.get(index).getCarouselConfig().getSource().getTitle(), "social_feed", "socialpg-carsl");
                        sectionHolder.carouselList.setAdapter(carouselAdapter);
                    } else {
                        // If the existing adapter is not a CarouselBasicAdapter, the cast fails
                        // and the old contents stay.
                        try {
                            ((CarouselBasicAdapter) sectionHolder.carouselList.getAdapter()).updateItems(items.get(index).getCarouselEntries(), items.get(index).getCarouselConfig().getSource().getTitle(), "social_feed", "socialpg-carsl");
                        } catch (Exception ignore) {
                        }
                    }
                    // The list is shown and the shimmer stopped once entries exist.
                    sectionHolder.carouselList.setVisibility(View.VISIBLE);
                    sectionHolder.shimmerLayout.setVisibility(View.GONE);
                    sectionHolder.shimmerLayout.stopShimmer();
                }
            } else {
                // Loading state: the title is set, the header row hidden, the shimmer started and
                // any old adapter dropped.
                sectionHolder.titleText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                sectionHolder.carouselList.setVisibility(View.VISIBLE);
                sectionHolder.shimmerLayout.setVisibility(View.VISIBLE);
                sectionHolder.shimmerLayout.startShimmer();
                // The header layout stays hidden while loading; the loaded branch does not change
                // it.
                sectionHolder.headerLayout.setVisibility(View.GONE);
                sectionHolder.carouselList.removeAllViews();
                // Dropping the adapter makes the loaded branch build a new one later.
                sectionHolder.carouselList.setAdapter(null);
                // Sends at most once per item, using the same DEFAULT/NONE marker as the post
                // carousel row.
                if (items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeDefault || items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeNone) {
                    items.get(index).getCarouselConfig().setViewType(CarouselSection.viewTypeSingle);
                    // sendGetCarouselB for non-post carousels; its reply fills the entries in
                    // handleResponse.
                    ResultPageApi.getInstance().sendGetCarouselB(items.get(index).getCarouselConfig().getSource().getId(), this, items.get(index).getCarouselConfig().getSource().getType() + "carousel$" + items.get(index).getCarouselConfig().getSource().getTitle() + "$" + index + "$social", index);
                }
            }
        } else if (holder instanceof BannerViewHolder) {
            // Header banner, used when expanded is false. It binds banners from the host fragment,
            // then either shows the header carousel or collapses the empty area when there is no
            // slider URL.
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Two fragment classes named SocialFeedFragment are checked; each provides its list
            // through a differently named getter.
            if (fragment != null && fragment instanceof SocialFeedFragment && host != null) {
                bannerHolder.setFilterKey(SocialFeedFragment2.feedScreenName);
                bannerHolder.setFragment(fragment);
                // The fragment's feed list and the host model go to bindBanners.
                bannerHolder.bindBanners(activity, ((SocialFeedFragment) fragment).getFeedItems(), host);
            } else if (fragment != null && fragment instanceof com.velrevan.search.social.feed.SocialFeedFragment && host != null) {
                bannerHolder.setFilterKey(SocialFeedFragment2.feedScreenName);
                bannerHolder.setFragment(fragment);
                // Same as above for the other fragment class.
                bannerHolder.bindBanners(activity, ((com.velrevan.search.social.feed.SocialFeedFragment) fragment).getFeedEntries(), host);
            }
            // A non-blank slider URL enables the header carousel; everything inside is in a try
            // that ignores failures.
            if (host != null && host.getSliderData() != null && host.getSliderData().trim().length() > 0) {
                bannerHolder.bannerContainer.setVisibility(View.VISIBLE);
                try {
                    // STATE_TWO is set by loadMustWatch once the first reply is parsed.
                    if (headerPosition == FeedItem.STATE_TWO) {
                        // No entries after parsing leaves the banner list as it was.
                        if (carouselItems != null && carouselItems.size() > 0) {
                            // The adapter and scroll listener are created only on the first loaded
                            // bind, so rebinding row 0 does not add a second listener.
                            if (bannerHolder.recyclerView.getAdapter() == null) {
                                bannerHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.likes));
                                // The listener drives the paging requests through checkLoadMore.
                                attachScrollListener(bannerHolder.recyclerView);
                                if (host != null) {
                                    // The adapter receives carouselItems and the host's cache
                                    // hash; later pages added to carouselItems are shown after
                                    // notifyDataSetChanged.
                                    MustWatchAdapter mustWatchAdapter = new MustWatchAdapter(activity, carouselItems, host.getChash(), "social");
                                    bannerHolder.recyclerView.setAdapter(mustWatchAdapter);
                                    bannerHolder.recyclerView.setVisibility(View.VISIBLE);
                                    // The header layout is hidden once the carousel has entries.
                                    bannerHolder.headerLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Before the carousel loads, the list and header layout are shown.
                        bannerHolder.recyclerView.setVisibility(View.VISIBLE);
                        bannerHolder.headerLayout.setVisibility(View.VISIBLE);
                        // Only the first bind in the initial or none state starts loading;
                        // STATE_LOADING blocks repeats until the reply arrives.
                        if (headerPosition == FeedItem.STATE_INITIAL || headerPosition == FeedItem.STATE_NONE) {
                            // Set before the request so a quick rebind does not send it twice.
                            headerPosition = FeedItem.STATE_LOADING;
                            // The first request sends np=1 with the paging tag.
                            loadNextPage();
                        }
                    }
                } catch (Exception ignored) {
                }
            } else {
                // No slider URL: the empty area may be collapsed and the banner container is
                // hidden.
                try {
                    // The cast to SocialFeedFragment is reached only when getCricket() is "1"; any
                    // other fragment type throws there, the catch keeps the height, and a null
                    // host also ends in the catch.
                    if (!host.getCricket().equals("1") ||
                            ((SocialFeedFragment) fragment).getFeedItems().size() <= 0) {
                        ViewGroup.LayoutParams layoutParams = bannerHolder.emptyContainer.getLayoutParams();
                        // A height of 1 px, not 0, is set for the empty container.
                        layoutParams.height = 1;
                        bannerHolder.emptyContainer.setLayoutParams(layoutParams);
                    }
                } catch ( Exception ignored ) { }
                // The banner container is hidden even when the collapse above failed.
                bannerHolder.bannerContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExpandViewHolder) {
            try {
                // true shows the collapsed footer and clears any old listener; false shows the
                // expanded footer with a refresh action.
                if (showHeader) {
                    ((ExpandViewHolder) holder).collapsedLayout.setVisibility(View.VISIBLE);
                    ((ExpandViewHolder) holder).expandedLayout.setVisibility(View.GONE);
                    ((ExpandViewHolder) holder).titleText.setOnClickListener(null);
                } else {
                    ((ExpandViewHolder) holder).collapsedLayout.setVisibility(View.GONE);
                    ((ExpandViewHolder) holder).expandedLayout.setVisibility(View.VISIBLE);
                    ((ExpandViewHolder) holder).titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the expanded footer asks the tab to refresh.
                            actionListener.onRefresh2();
                        }
                    });
                }
            } catch ( Exception ignored ) { }
        } else if (holder instanceof DualRecyclerHolder) {
            // Expanded header: hotkey grid always, ribbon only when columnCount is 1.
            DualRecyclerHolder dualHolder = (DualRecyclerHolder) holder;
            // The first bind creates the grid adapter; later binds update it.
            if (dualHolder.mainList.getAdapter() == null) {
                // The layout manager is cast to GridLayoutManager, which onCreateViewHolder sets
                // with 4 spans.
                HotkeyGridAdapter gridAdapter = new HotkeyGridAdapter(activity,
                        (GridLayoutManager) dualHolder.mainList.getLayoutManager(),
                        items2,
                        dualHolder.mainList,
                        cityName,
                        cityId);
                // Items are passed both to the constructor and to updateItems.
                gridAdapter.updateItems(items2);
                // The first grid entry starts selected.
                gridAdapter.setSelectedPosition(0);
                dualHolder.mainList.setAdapter(gridAdapter);
            } else {
                // On rebind, the city passed to the adapter is refreshed together with the items.
                try {
                    if (dualHolder.mainList.getAdapter() != null) {
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).updateItems(items2);
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).updateLocation(cityName, cityId);
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception ignore) {
                }
            }
            // Only a showribbon value of 1 shows the ribbon.
            if (columnCount == 1) {
                if (dualHolder.listRecycler.getAdapter() == null) {
                    // On the first bind, items3 may be empty if loadItems has not run yet.
                    RibbonAdapter ribbonAdapter = new RibbonAdapter(activity, items3);
                    dualHolder.listRecycler.setAdapter(ribbonAdapter);
                    dualHolder.listRecycler.setNestedScrollingEnabled(false);
                } else {
                    try {
                        // On every later bind, items3 is rebuilt before the existing ribbon
                        // adapter is notified.
                        loadItems();
                        // Errors from loadItems or the notify are swallowed and the old ribbon
                        // stays.
                        dualHolder.listRecycler.getAdapter().notifyDataSetChanged();
                        dualHolder.listRecycler.setNestedScrollingEnabled(false);
                    } catch (Exception ignore) {
                    }
                }
                dualHolder.listRecycler.setVisibility(View.VISIBLE);
            } else {
                // Any other columnCount hides the ribbon list.
                dualHolder.listRecycler.setVisibility(View.GONE);
            }
            // The cover is hidden on every bind.
            dualHolder.coverImage.setVisibility(View.GONE);
            // Tapping the cover toggles the landing options through toggleMoreHotkeys.
            dualHolder.coverImage.setOnClickListener(view -> toggleMoreHotkeys(view));
        } else {
            // Post cards: the item and its timeline JSON are read, then the holder class decides
            // which binder runs.
            int index = position -1;
            final FeedItem item = items.get(index);
            JSONObject feedData = new JSONObject();
            try{
                // A blank or missing timeline leaves feedData as an empty object and both ids
                // empty.
                if(item.getTimelineData() != null && item.getTimelineData().trim().length()>0){
                    feedData = new JSONObject(item.getTimelineData());
                    // Note the key spellings: "catId" here, "ncatid" for the next one.
                    catId = feedData.optString("catId");
                    ncatId = feedData.optString("ncatid");
                }
            }catch (Exception e){
                // Invalid JSON is printed, and binding continues with the empty object.
                e.printStackTrace();
            }
            // These two holders return early, so the click listeners below are built only for the
            // other post cards.
            if (holder instanceof HeaderCardHolder) {
                bindCardHolder((HeaderCardHolder) holder, feedData, index, item);
                return;
            }
            // SocialFeedViewHolder (type 10) also uses the early return.
            if (holder instanceof SocialFeedViewHolder) {
                bindCompactHolder((SocialFeedViewHolder) holder, feedData, index, item);
                return;
            }
            // Opens a detail page for the item's business: a catalogue fragment when the
            // timeline's "b2b" field is "1", otherwise a detail search.
            View.OnClickListener detailClickListener = new   View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing opens when no activity is resumed or it is finishing.
                    Activity resumedActivity = VectorApp.getInstance().getResumedActivity();
                    if (resumedActivity != null && !resumedActivity.isFinishing()) {
                        JSONObject postData2 = new JSONObject();
                        try {
                            if(item.getTimelineData() != null){
                                JSONObject docData = new JSONObject(item.getTimelineData());
                                // "b2b" defaults to "0", so only an explicit "1" opens the
                                // catalogue.
                                if(docData.optString("b2b", "0").equalsIgnoreCase("1")){
                                    // The catalogue fragment gets the doc id, name, image, area,
                                    // rating and total reviews from the item and timeline.
                                    CatalogueFragment2 fragment = new CatalogueFragment2();
                                    // A null tab-search host is set on the catalogue fragment.
                                    fragment.setTabSearchHost(null);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("docid",item.getDocId());
                                    bundle.putString("name",item.getBusinessName());
                                    // The image URL is picked from the timeline JSON by
                                    // HomepageHelper.
                                    bundle.putString("image", HomepageHelper.getCatalogueImageUrl(docData));
                                    bundle.putString("area",docData.optString("area",""));
                                    bundle.putString("rating",docData.optString("comprating",""));
                                    bundle.putString("totalRating",docData.optString("totalReviews",""));
                                    VectorApp.getInstance().openFragmentActivity(activity, fragment,bundle , "catalogue_frg", new JSONObject());
                                } else {
                                    // The non-catalogue path sends the business name under
                                    // valueKey and the doc id under "id".
                                    postData2.put(HomeActivity.valueKey, item.getBusinessName());
                                    postData2.put("id", item.getDocId());
                                    // The area comes from "NewAddress", with an empty default.
                                    postData2.put("AREA", docData.optString("NewAddress",""));
                                    postData2.put("IMAGE", HomepageHelper.getCatalogueImageUrl(docData));
                                    JSONObject lobDetail = new JSONObject();
                                    lobDetail.put("header_type", "detail");
                                    HomepageHelper.launchSearchTag(postData2, lobDetail, resumedActivity);
                                }
                            }else{
                                // Without timeline data the detail search still opens, with an
                                // empty area and image.
                                postData2.put(HomeActivity.valueKey, item.getBusinessName());
                                postData2.put("id", item.getDocId());
                                postData2.put("AREA","");
                                postData2.put("IMAGE", "");
                                JSONObject lobDetail = new JSONObject();
                                lobDetail.put("header_type", "detail");
                                HomepageHelper.launchSearchTag(postData2, lobDetail, resumedActivity);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };
            // Opens the product page from the timeline's "id".
            View.OnClickListener productClickListener =  new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    JSONObject postData2 = new JSONObject();
                    try{
                        // getTimelineData() is read without a null check; a null throws, and the
                        // catch prints it.
                        if(item.getTimelineData().trim().length()>0){
                            JSONObject docData = new JSONObject(item.getTimelineData());
                            // Both flags are sent as 1, and the timeline id fills both "enid" and
                            // "id".
                            postData2.put("asflg", 1);
                            postData2.put("enflg", 1);
                            postData2.put("enid", docData.optString("id"));
                            postData2.put("id", docData.optString("id"));
                            postData2.put("value", item.getBusinessName()); // name
                            // The area name comes from the running-area preference.
                            postData2.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                            // The page is opened with the tag "productInfo" in the adapter's
                            // activity.
                            HomepageHelper.openProductPage(postData2, "productInfo", activity);
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                    }
                }
                // Returns the listener itself; its argument is not read, so the value passed in
                // has no effect on the click.
                public View.OnClickListener bindCatId(String catId){
                    return this;
                }
            }.bindCatId(ncatId);
            // Opens a category result page using the timeline's "catId" and "nid" and the running
            // city and area preferences.
            View.OnClickListener categoryClickListener =  new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    try{
                        // Only a non-blank timeline opens the page; a null one throws and is
                        // ignored.
                        if(item.getTimelineData().trim().length() > 0 ){
                            JSONObject docData = new JSONObject(item.getTimelineData());
                            // The fixed arguments "spcall" and "category_list" are passed with the
                            // business name and the ids.
                            HomepageHelper.launchMovieResultPage(
                                    activity,
                                    "spcall",
                                    "category_list",
                                    item.getBusinessName(),
                                    docData.optString("catId"),
                                    docData.optString("nid"),
                                    SharedPrefs.getString2(activity, "jd_running_city"),
                                    SharedPrefs.getString2(activity, "jd_running_area"),
                                    "");
                        }
                    }
                    catch (Exception e ){}
                }
                // Like the product listener's bindCatId, this returns itself and does not use
                // catId.
                public View.OnClickListener bindCatId(String catId){
                    return this;
                }
            }.bindCatId(catId);
            // The order of these checks matters only if one holder class extends another; the
            // first match wins.
            if (holder instanceof SocialResultViewHolder) {
                // The business name fills the page slot and the doc id the tracking text slot.
                bindPostHolder((SocialResultViewHolder) holder, feedData, index, item.getBusinessName(), detailClickListener, item, item.getDocId());
            } else if (holder instanceof SocialImageViewHolder) {
                bindVideoHolder((SocialImageViewHolder) holder, feedData, index, item.getBusinessName(), detailClickListener, item, item.getDocId());
            } else if (holder instanceof MapCardHolder) {
                // getPageData() is dereferenced without a null check here; its language fills the
                // page slot.
                bindSharedHolder((MapCardHolder) holder, feedData, index, item.getPageData().getLang(), item.getBusinessName(), categoryClickListener , item);
            }  else if (holder instanceof CallCardHolder) {
                // The product listener goes to the call card, and the category listener to the map
                // card.
                bindLinkHolder((CallCardHolder) holder, feedData, index, item.getPageData().getLang(), item.getBusinessName(), productClickListener , item);
            } else if (holder instanceof SocialVideoHolder) {
                // SocialVideoHolder (type 3) needs the fragment and the item after binding, set by
                // the next two calls.
                SocialVideoHolder viewHolder = (SocialVideoHolder) holder;
                bindSimpleCard(item, viewHolder, index, feedData);
                // Set after the card binders so the holder gets its fragment after the card
                // passes.
                viewHolder.setFragment(fragment);
                // Item index, item and player listener go to the holder for playback.
                viewHolder.setItem(index, item, callbacks);
            } else if (holder instanceof TextureVideoViewHolder) {
                bindTextCard(item, (TextureVideoViewHolder) holder, index, feedData);
            } else if (holder instanceof YoutubeViewHolder) {
                bindImageCard(item, (YoutubeViewHolder) holder, index, feedData);
            } else if (holder instanceof SocialVideoHolder2) {
                SocialVideoHolder2 viewHolder = (SocialVideoHolder2) holder;
                // SocialVideoHolder2 (type 8) gets the same extra steps as SocialVideoHolder.
                bindVideoCard(item, viewHolder, index, feedData);
                viewHolder.setFragment(fragment);
                viewHolder.setItem(index, item, callbacks);
            } else if (holder instanceof VideoProgressViewHolder) {
                // VideoProgressViewHolder (type 9) is bound with its CTA button.
                bindShareCard(item, (VideoProgressViewHolder) holder, index, feedData);
            }
        }
    }

    /**
     * The footer row only shows the change when it is bound again.
     */
    public void setShowHeader(boolean flag) {
        this.showHeader = flag;
    }

    /**
     * Returns the footer flag loading, not the paging field isLoading.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * The feeds' network hook: online the footer shows the loading row, offline the retry row
     * (see {@link #setShowHeader}). The caller redraws the last row.
     */
    public void isConnected(boolean connected) {
        // Online gives showHeader true, the collapsed footer; offline gives false, the refresh
        // footer.
        setShowHeader(connected);
    }

    /** Whether the footer row is on, that is more pages can still be loaded. */
    public boolean isFooterEnabled() {
        // The same footer flag that isLoading returns.
        return isLoading();
    }

    // Positions outside (0, size] give null.
    public FeedItem getFeedItem(int position) {
        try {
            // Position 0 never yields an item. Row p maps to items.get(p - 1), and any
            // exception from get is caught, so every out-of-range call ends in null.
            if (position > 0 && position <= items.size()) {
                return items.get(position - 1);
            }
        } catch (Exception e) {

        }
        // Header and footer rows end here, as do out-of-range positions.
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one holder per view type. Types 7, 6, -100, -200 and -300 are structural rows;
        // the others are post layouts. Any type without a case throws.
        View v;
        // The types come from getItemViewType, including the raw type numbers it passes through.
        switch (viewType) {
            // Type 0: a POST with a doc id, or a standard post; bound by bindPostHolder.
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_passbook_business_header, parent, false);
                return new SocialResultViewHolder(v);

            // Type 1 appears only when an item's type string is "1"; bound by bindSharedHolder.
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_jd_pay_transaction_desc, parent, false);
                return new MapCardHolder(v);

            // Type 2, from a type string of "2"; bound by bindLinkHolder.
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_passbook_popup_item, parent, false);
                return new CallCardHolder(v);

            // Type 11: a POST without a doc id; bound by bindVideoHolder.
            case 11:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_passbook_business_item, parent, false);

                return new SocialImageViewHolder(v);

            // Type 4: user posts with images or without a complete link preview; bound by
            // bindCardHolder.
            case 4:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.moviecastcrewlay, parent, false);
                return new HeaderCardHolder(v);

            // Type 3: a video from the "jd" source. This holder also receives the activity.
            case 3:


                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.include_pricedetail_info, parent, false);

                return new SocialVideoHolder(v, activity);


            // Type -200 (post carousel placeholder) uses the same layout as -300 but a different
            // holder class.
            case -200:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.login_terms_n_conditions, parent, false);

                return new ShimmerTextViewHolder(v);

            // Type 9: type-3 items that are not videos from the two named sources.
            case 9:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.incoming_call_notification, parent, false);
                return new VideoProgressViewHolder(v);

            // Type 7 is row 0; expanded decides which header holder to build.
            case 7:


                // expanded starts false, so the banner below is used unless it is set elsewhere.
                if (expanded) {
                    v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.details_transactions_button_layout, parent, false);

                    DualRecyclerHolder recyclerHolder = new DualRecyclerHolder(v);

                    // The fresh holder is reset, so the null check below always attaches the grid
                    // manager.
                    recyclerHolder.mainList.setLayoutManager(null);
                    recyclerHolder.mainList.setAdapter(null);

                    if (recyclerHolder.mainList.getLayoutManager() == null) {
                        // A grid of 4 spans; the bind later hands this manager to
                        // HotkeyGridAdapter.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 4);
                        recyclerHolder.mainList.setLayoutManager(mLayoutManager);


                    }

                    // The ribbon scrolls horizontally.
                    if (recyclerHolder.listRecycler.getLayoutManager() == null) {

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        recyclerHolder.listRecycler.setLayoutManager(mLayoutManager);

                    }
                    return recyclerHolder;
                } else {
                    // The banner layout is inflated with the application context, not the parent's
                    // context.
                    v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.button_layout, parent, false);
                    BannerViewHolder bannerViewHolder = new BannerViewHolder(v);

                    // The horizontal manager is what attachScrollListener casts to
                    // LinearLayoutManager.
                    if (bannerViewHolder.recyclerView.getLayoutManager() == null) {

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        bannerViewHolder.recyclerView.setLayoutManager(mLayoutManager);

                    }
                    return bannerViewHolder;
                }

            // Type -300: a selected item without an owner.
            case -300:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.login_terms_n_conditions, parent, false);
                return new ShimmerViewHolder(v);

            // Type 6: the footer row.
            case 6:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.floatingtextview, parent, false);
                return new ExpandViewHolder(v);

            // Type -100: non-post carousels, also inflated with the application context.
            case -100:

                v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.homepagepagergridlist, parent, false);

                CarouselViewHolder carouselViewHolder = new CarouselViewHolder(v);

                // The carousel list gets a horizontal manager once, at creation.
                if (carouselViewHolder.carouselList.getLayoutManager() == null) {

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                    carouselViewHolder.carouselList.setLayoutManager(mLayoutManager);

                }
                return carouselViewHolder;

            // Type 8: a video from the "youtube" source; the holder also receives this adapter.
            case 8:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.include_shimmer_category_filter, parent, false);
                return new SocialVideoHolder2(v, this, activity);

            // Type 10: user posts with a complete link preview.
            case 10:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.moviecriticsholder, parent, false);
                return new SocialFeedViewHolder(v);
            // An unmapped type, for example a type string of "5", throws RuntimeException with no
            // message.
            default:
                throw new RuntimeException();
        }

    }

    /**
     * Routes request replies by tag: carousel tags go to handleResponse when the tab cannot load
     * more, and the paging tag goes to the header carousel. Any exception, including one from a
     * malformed tag, is swallowed and the reply is dropped.
     */
    @Override
    public void onResponseSuccess(JSONObject responsePayload, String sectionId, int position) throws JSONException {

        // Nothing escapes this method, even though it declares JSONException.
        try {

            // A carousel tag always contains "carousel"; a null tag skips this block and fails at
            // the key comparison below, ending in the catch.
            if (sectionId != null && sectionId.contains("carousel")) {

                // Carousel replies are applied only when an actionListener exists and its
                // canLoadMore() is false; otherwise they fall through to the key comparison, which
                // does not match them.
                if (actionListener != null && !actionListener.canLoadMore()) {
                    // The source carries the section and the item position after '$' separators.
                    String[] paginationKeys = sectionId.split("\\$");
                    // For the tag "xcarousel$Top$5$social", field 1 is "Top", the title, which
                    // replaces sectionId.
                    sectionId = paginationKeys[1];
                    // Field 2 is the item index, 5 in that example; a non-number throws and the
                    // reply is dropped.
                    int pageNo = Integer.parseInt(paginationKeys[2]);

                    // The index refers to the feed list as it was when the request was made; if
                    // the list has changed since, another item is updated or get throws.
                    FeedItem carouselItem = items.get(pageNo);
                    // The item is marked viewTypeDouble before the reply is applied.
                    carouselItem.getCarouselConfig().setSortOrder(CarouselSection.viewTypeDouble);

                    // The title goes in as url and the item index as isCarousel.
                    handleResponse(responsePayload, position, sectionId, pageNo);
                    return;
                }
            }

            // The paging key must equal the tag loadNextPage sends; a null host throws here and
            // the reply is dropped.
            String key = "mustwatchsocial" + host.getChash();
            // Only an exact match is handled; other tags end here with no effect.
            if (sectionId.equals(key)) {


                // The first page is parsed and row 0 rebound, which lets the banner bind build the
                // carousel adapter.
                if (!isRefreshing) {
                    // This clears the paging guards and sets isRefreshing, so later pages take the
                    // else branch.
                    loadMustWatch(responsePayload);

                    // Row 0 is redrawn only if parsing produced entries.
                    if (carouselItems != null && carouselItems.size() > 0)
                        notifyItemChanged(0);
                } else if (container != null) {

                    // Later pages look up the header holder directly instead of rebinding row 0.
                    RecyclerView.ViewHolder viewHolder = container.findViewHolderForAdapterPosition(0);

                    // When row 0 is not laid out or is not a banner, the page is not applied and
                    // the paging guards stay set.
                    if (viewHolder instanceof BannerViewHolder) {
                        // The inner adapter must already exist, which the first page's rebind
                        // provides.
                        if (((BannerViewHolder) viewHolder).recyclerView != null && ((BannerViewHolder) viewHolder).recyclerView.getAdapter() != null) {


                            // A reply without "results" throws here and is dropped by the catch.
                            JSONArray responseRetrieved = responsePayload.optJSONObject("results").optJSONArray("data");

                            // A non-empty data array is parsed and clears the paging guards.
                            if (responseRetrieved != null && responseRetrieved.length() > 0) {
                                // An empty page instead hides the inner adapter's footer and
                                // leaves the guards set, so checkLoadMore sends no further
                                // requests.
                                loadMustWatch(responsePayload);
                            } else {
                                ((MustWatchAdapter) ((BannerViewHolder) viewHolder).recyclerView.getAdapter()).setShowFooter(false);
                            }

                            ((BannerViewHolder) viewHolder).recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Nothing is done on this callback.
     */
    @Override
    public void onSuccess() {

    }

    /**
     * Failures are not handled: the paging guards set by checkLoadMore stay set and carousel rows
     * keep their shimmer.
     */
    @Override
    public void onResponseFailure(String error) {

    }

    /**
     * Also does nothing.
     */
    @Override
    public void onFailure2() {

    }

}
