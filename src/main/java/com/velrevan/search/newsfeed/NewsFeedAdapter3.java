/*
 * Drives a RecyclerView news feed in which each data row gets its own view type and a holder
 * chosen from the row's display, type, spec, slideshow, sections, carousel and view fields. Rows
 * that need more data are filled lazily. loadCarouselItems and loadRelatedItems mark those rows as
 * requested and start network calls whose tag carries the row index. onResponseSuccess parses that
 * tag, writes the result into the shared items list and notifies the row or the whole list.
 * Slideshow and carousel rows host nested horizontal lists with their own adapters, and taps open
 * coverage or topic screens and log analytics.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.google.gson.Gson;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsPreviewAdapter;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.constants.AnalyticsCategory;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network callback for its own carousel and related-article requests. It also passes
 * itself as the SocialCallback and ItemProvider argument to the nested adapters and video holders
 * it creates.
 */
public class NewsFeedAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback, PagePositionListener, SocialCallback, ItemProvider {
    /**
     * Full display width in pixels, read from the application's resources once at construction. It
     * is not read again, and bindCarouselHeader sizes the header and top image to it.
     */
    int screenWidth;
    /**
     * Header height derived from screenWidth in the constructor.
     */
    int carouselHeight;
    /**
     * Appended to the related-article request tag, so a key of home gives getrelatedarticle$home.
     * onResponseSuccess only looks for the getrelatedarticle$ part, not the key.
     */
    public String pageKey;
    /**
     * Together with analyticsScreen, set by setTrackingInfo and passed on each bind to the
     * holders' text-size calls and the nested adapters. Both stay null until setTrackingInfo is
     * called.
     */
    String analyticsSource;
    String analyticsScreen;
    private Activity hostActivity;
    /**
     * The caller's list object itself is kept, so the response handlers' writes into it (children,
     * carousel items, column index, sort order) are shared with whoever passed it in. Adapter
     * positions index straight into it.
     */
    private ArrayList<NewsItem2> items = new ArrayList<>();
    private ItemClickListener clickListener;
    private NewsFeedListener sliderListener;
    /**
     * Chooses between the footer's two states. True shows loadMoreLayout with no tap action; false
     * shows loadingLayout and makes loadMoreText call refreshAfterResume on the news screen.
     */
    private boolean showProgress = true;
    /**
     * When true, getItemCount reports one extra row after the items, and getItemViewType gives
     * that row type -2, which is built as a LoadMoreHolder.
     */
    private boolean hasFooter = false;
    private boolean hasHeader = false;
    /**
     * Only when this is true can onCreateViewHolder produce the pinned layout (-12) and the
     * headline layout (-6).
     */
    private boolean isHomeFeed = false;
    /**
     * Receives onItemChanged from the share, bookmark and more taps, and is handed on to the
     * nested adapters and view holders. It is called with no null check, so it must be set
     * whenever those buttons can be tapped.
     */
    private NewsCallback actionListener;
    private SocialCallback socialListener;
    /**
     * Set through setItemListener. It receives the load-more request and the footer's retry tap,
     * and is given to section pager rows. While it is null, load-more and retry do nothing.
     */
    private SocialNewsFragment listener;
    /** Rows from the end at which a bind asks the news screen for its next page; 0 never asks. */
    private int loadMoreOffset = 0;
    /**
     * Recorded in onAttachedToRecyclerView. The load-more check is skipped while it is null,
     * because loadMoreIfNeeded is given this list as an argument.
     */
    private RecyclerView attachedList;
    /**
     * Set by disableShareButtons. While true, NewsCardHolder rows hide their share overlay instead
     * of wiring a share tap to it.
     */
    private boolean shareHidden = false;
    /**
     * Passed unchanged to the four video holder types built in onCreateViewHolder.
     */
    private ProgressController newsCallback;
    /**
     * Sent as the np parameter of related-article requests; it starts at 1.
     */
    private int pageNumber = 1;
    /**
     * Loaded once in the constructor from the default shared preferences under the key
     * BriefFirstTime, with false as the fallback.
     */
    private Boolean briefFirstTime = false;
    /**
     * The item shown in the large header of CarouselListHolder rows. bindCarouselHeader,
     * updateCarouselVisibility and the view-more click handlers dereference it with no null check,
     * so it must hold an item before such a row binds.
     */
    private NewsItem2 currentItem;
    /**
     * Set through setHeaderImage and handed to the SlideshowAdapter instances built afterwards for
     * CarouselHolder and DualListViewHolder rows.
     */
    private ImageView headerImage;
    /**
     * Expanded state of the CarouselListHolder list. 0 shows only the view-more button; 1 shows
     * the nested list, the header and the collapse icon. The two buttons flip it and rebind row 0.
     */
    private int bannerLayout = 0;
    /**
     * Items for the NewsPreviewAdapter inside CarouselListHolder rows; while it is empty, the
     * view-more button is hidden. onResponseSuccess uses a local list with the same name, not this
     * field.
     */
    private ArrayList<NewsItem2> carouselItems = new ArrayList<>();
    /**
     * Six density-independent pixels converted to pixels and truncated, for example 16 at density
     * 2.75. It is the spacing argument of the CircleTransform used for ImageNewsHolder thumbnails.
     */
    private int itemSpacing;
    /**
     * Together with thumbHeight, the Glide override size for card thumbnails. It is the pixel size
     * of _66sdp multiplied by density, so 99 pixels at density 1.5 gives 148.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Handed to SectionPagerViewHolder.bindItems for rows that carry sections.
     */
    private NewsFragment pageHelper;
    /**
     * Becomes true when the first Palette finishes generating. Until then, each logo that finishes
     * loading in bindCarouselHeader starts its own Palette generation.
     */
    private boolean paletteApplied = false;
    /**
     * Outer RecyclerView passed to NewsViewHolder, SocialVideoViewHolder and VideoViewHolder when
     * they bind.
     */
    private RecyclerView parentRecycler;

    /**
     * Stores the collaborators and precomputes pixel sizes from the application's display metrics,
     * so later binds need no view to measure. The sizes stay fixed for the adapter's lifetime.
     */
    public NewsFeedAdapter3(Activity hostActivity, ArrayList<NewsItem2> items, ItemClickListener clickListener, boolean isHomeFeed, boolean hasHeader, SocialCallback socialCallback, NewsCallback actionListener, String key, ProgressController newsCallback, NewsFragment pageHelper, NewsFeedListener sliderListener, RecyclerView parentRecycler) {

        this.hostActivity = hostActivity;
        this.items = items;
        this.clickListener = clickListener;
        this.sliderListener = sliderListener;
        this.isHomeFeed = isHomeFeed;
        this.socialListener = socialCallback;
        this.newsCallback = newsCallback;
        this.actionListener = actionListener;
        this.itemSpacing = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 6);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float imageRatio = Float.parseFloat(String.valueOf("16")) / Float.parseFloat(String.valueOf("9"));
        // The ratio is parsed from the strings 16 and 9, about 1.7778. A 1080-pixel width gives
        // 1080 / 1.7778 = 607.5, stored as 607.
        carouselHeight = (int) (screenWidth / imageRatio);

        // With this false, onBindViewHolder uses each adapter position directly as the index into
        // items.
        this.hasHeader = false;
        this.thumbWidth = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.thumbHeight = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        this.pageKey = key;
        briefFirstTime = PreferenceManager
                .getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext()).getBoolean("BriefFirstTime", briefFirstTime);
        this.pageHelper = pageHelper;
        this.parentRecycler = parentRecycler;
    }

    /**
     * Forwards the tapped item and its adapter position to actionListener.onItemChanged. It is
     * called by the bookmark button of NewsCardHolder rows.
     */
    private void onShareClick(NewsItem2 item, int position, View v) {

        actionListener.onItemChanged(item, position);

    }

    /**
     * Passes the thumbnail view, not the tapped view v, to clickListener along with the adapter
     * position. It is bound to the header layout of NewsCardHolder rows.
     */
    private void onImageClick(int position, NewsCardHolder holder, View v) {

        if (clickListener != null) {
            clickListener.onItemClick(position, holder.thumbnail);
        }

    }

    /**
     * Opens the full-coverage screen for one item, in a fixed order: return if the host activity
     * is gone, clear the new-state flag and redraw the list, record the view locally, launch
     * FullCoverageFragment with the item, then log the interest and the Coverage event. Each
     * logging step has its own try, so one failure cannot stop the launch or the step after it.
     */
    private void openFullCoverage(NewsItem2 item, View v) {
        Bundle params;
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        VectorApp.getInstance().clearNewStateFlag(true);
        try {
            // RecyclerView throws IllegalStateException when notified during a layout or scroll
            // pass. The empty catch keeps such a tap from crashing, at the cost of skipping the
            // redraw.
            notifyDataSetChanged();
        } catch (Exception e) {

        }

        try {
            SocialNewsDataBase newsDb = new SocialNewsDataBase();
            // markViewed receives only the record id, as a string, wrapped in a fresh
            // SocialNewsDataBase object.
            newsDb.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markViewed(hostActivity, newsDb);
            // Sets the in-memory seen count to 1 so the item reads as seen when its row binds
            // again.
            item.setSeenCount(Long.valueOf("1"));
        } catch (Exception e) {

        }


        FullCoverageFragment fragment = new FullCoverageFragment();
        params = new Bundle();

        // putSerializable needs NewsItem2 to be Serializable; the fragment receives the item under
        // NEWS_MODEL_KEY.
        params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
        try {
            // The interest key joins addinterestlist$ with the record id, so record 42 gives
            // addinterestlist$42.
            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
        } catch (Exception e) {

        }
        try {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
        } catch (Exception e) {

        }

    }

    /**
     * Used by the more button of ImageNewsHolder rows. Like onShareClick and onBookmarkClick, it
     * forwards item and position to actionListener.onItemChanged.
     */
    private void onMoreClick(NewsItem2 item, int position, View v) {

        actionListener.onItemChanged(item, position);

    }

    /**
     * Merges a carousel response into row rowId. HomepageHelper.parseBannerItems fills the two
     * empty lists from the data array, a non-empty list is stored as the row's carousel items, and
     * the row is rebound so ShimmerListHolder swaps its shimmer for the list. Any exception leaves
     * the row as it was.
     */
    private void applyCarouselResponse(JSONObject response, int position, String sectionKey, int rowId, ArrayList<CarouselItem2> primaryItems, ArrayList<CarouselItem2> secondaryItems) {
        try {
            NewsItem2 updatedItem = new NewsItem2(items.get(rowId).getCarousel(), items.get(rowId).getDisplay(), items.get(rowId).getView());
            NewsItem2 primaryItem = items.get(rowId);
            // Only a response with a data array changes the row. Any other response leaves it
            // showing its shimmer.
            if (response != null && response.optJSONArray("data") != null) {
                HomepageHelper.parseBannerItems(response, secondaryItems, primaryItems, items.get(rowId).getCarousel().getCards().getSectionKey(), primaryItem.getHidden());
                if (primaryItems != null && primaryItems.size() > 0) {
                    NewsItem2 modifiedItem = items.get(rowId);
                    modifiedItem.setCarouselItems(primaryItems);
                    items.set(rowId, modifiedItem);
                }
                // Set after the primary list, so when both lists come back non-empty, the
                // secondary one is what the row keeps.
                if (secondaryItems != null && secondaryItems.size() > 0) {
                    NewsItem2 modifiedItem = items.get(rowId);
                    modifiedItem.setCarouselItems(secondaryItems);
                    items.set(rowId, modifiedItem);
                }
                // Rebinds just this row. That is enough because the carousel state lives on the
                // row's own item.
                notifyItemChanged(rowId);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Turns a related-article response into the children of the row at position. Each data element
     * is mapped to a NewsItem2 with Gson, the row's column index moves from KIND_TEXT to
     * KIND_IMAGE, and the whole list is redrawn. An empty or missing data array leaves the row at
     * KIND_TEXT with no children, so it keeps shimmering and loadRelatedItems will not ask again.
     */
    private void applyRelatedArticles(JSONObject response, boolean b, int position, String sectionKey) {
        try {
            if (response != null && response.optJSONArray("data") != null) {
                if (response.optJSONArray("data").length() > 0) {
                    Gson mapper = new Gson();
                    JSONArray newsList = response.optJSONArray("data");
                    ArrayList<NewsItem2> relatedItems = new ArrayList<>();
                    for (int i = 0; i < newsList.length(); i++) {
                        // For an element that is not an object, optJSONObject returns null and
                        // toString throws. The catch then drops the whole response, not just that
                        // element.
                        NewsItem2 itemedetail = mapper.fromJson(newsList.optJSONObject(i).toString(), NewsItem2.class);
                        relatedItems.add(itemedetail);

                    }

                    // Marks the row as answered; loadRelatedItems only requests rows whose index
                    // is NONE or UNSET.
                    items.get(position).setColumnIndex(NewsItem2.KIND_IMAGE);
                    items.get(position).setChildren(relatedItems);
                    // A full refresh rather than a single-row change, so each visible row rebinds,
                    // including the nested adapters that the bind branches notify.
                    notifyDataSetChanged();
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Writes the row's name into txtDate, followed by its display category when present, as name •
     * category (for example Sports • Cricket). The text is only added when a relative time can be
     * formatted; otherwise the view is shown empty.
     */
    private void bindDateText(NewsItem2 item, TextView txtDate) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // createdAt is treated as milliseconds (bindCarouselHeader hands it to
            // setTimeInMillis), so dividing by 1000 passes seconds. The formatted time only gates
            // the text and is not displayed here.
            if (HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000) != null) {


                builder.append(item.getName());
                if (item.getDispCat() != null) {

                    builder.append(" • " + item.getDispCat());
                }
            }

        } catch (Exception e) {

        }
        // Made visible even when the builder is empty or the try failed, so an empty line appears
        // when nothing could be built.
        txtDate.setVisibility(View.VISIBLE);

        // LinkMovementMethod lets any clickable spans in the text react to taps.
        txtDate.setMovementMethod(LinkMovementMethod.getInstance());

        txtDate.setText(builder, TextView.BufferType.SPANNABLE);

    }

    /**
     * Hides the counter footer only when comments, shares and views are all zero. One view and
     * nothing else, for instance, keeps it visible.
     */
    private void updateCarouselVisibility(CarouselListHolder holder) {
        if (currentItem.getCommentedCount() == 0 && currentItem.getSharedCount() == 0 && currentItem.getSeenCount() == 0) {
            holder.footerLayout.setVisibility(View.GONE);
        } else {
            holder.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the large header of a CarouselListHolder from currentItem. It sizes the header and top
     * image to screenWidth by carouselHeight, loads the main image and a 46 dp logo with Glide,
     * and sets the text fields. It then wires continue-reading for non-video items with a URL,
     * writes a formatted timestamp and decides the footer visibility last.
     */
    private void bindCarouselHeader(CarouselListHolder holder) {
        // The header label depends on the whole feed being non-empty, not on this item.
        if (items.size() == 0) {
            holder.headerText.setVisibility(View.GONE);
        } else {
            holder.headerText.setVisibility(View.VISIBLE);
        }

        // The cast needs headerLayout's parent to be a LinearLayout, since layout params take the
        // parent's type; any other parent raises ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.headerLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = carouselHeight;
        holder.headerLayout.setLayoutParams(layoutParams);

        // In the same way, topImage must sit inside a RelativeLayout for this cast.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.topImage.getLayoutParams();
        imageParams.width = screenWidth;
        imageParams.height = carouselHeight;
        holder.topImage.setLayoutParams(imageParams);

        BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                .load(currentItem.getImageUrl()).asBitmap();
        requestBuilder.dontAnimate();
        // Decodes at the displayed size, screen width by the 16:9 height, so the bitmap is not
        // larger than the view.
        requestBuilder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, imageParams.height);
        // Returning false from both callbacks lets Glide carry on with its normal handling of the
        // result or the error.
        requestBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onException(Exception e, String model,
                                              Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });

        requestBuilder.into(holder.topImage);


        BitmapRequestBuilder<String, Bitmap> logoBuilder = Glide.with(VectorApp.getInstance())
                .load(currentItem.getDp()).asBitmap();
        logoBuilder.centerCrop();
        // 46 dp converted to pixels on both sides, for example 138 by 138 at density 3.
        logoBuilder.override((int) (46 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                (int) (46 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

        logoBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Palette generation is asynchronous and the flag is only set in onGenerated, so
                // logos that finish before the first palette is done each start another
                // generation.
                if (!paletteApplied) {
                    try {
                        Palette.from(resource)
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(@NonNull final Palette palette) {

                                        paletteApplied = true;
                                        if (null != hostActivity && hostActivity instanceof SocialNewsCategoryDetails) {
                                            hostActivity.isFinishing();
                                        }
                                    }
                                });
                    } catch (Exception e) {

                    }
                }

                return false;
            }

            @Override
            public boolean onException(Exception e, String model,
                                              Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        logoBuilder.into(holder.sideImage);

        holder.subtitleText.setText(currentItem.getCategory());
        holder.titleText.setText(currentItem.getTitle());
        holder.sourceText.setText(currentItem.getDescription());
        final long createdAt = currentItem.getCreatedAt();

        // Video items drop the description and the continue-reading link, and the header loses any
        // click listener an earlier bind left on it.
        if (currentItem.getType() != null && currentItem.getType().equalsIgnoreCase("video")) {
            holder.countText.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.GONE);
            holder.headerLayout.setOnClickListener(null);
        } else {
            holder.sourceText.setText(currentItem.getDescription());
            holder.sourceText.setVisibility(View.VISIBLE);

            // A URL made only of spaces counts as missing after trim. That hides the link and
            // clears the section click.
            if (currentItem.getUrl() != null && currentItem.getUrl().trim().length() > 0) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openUrl receives a source object with showlivetv set to 1.
                        JSONObject source = new JSONObject();
                        try {
                            source.put("showlivetv", "1");
                        } catch (Exception e) {
                        }
                        // currentItem is read when the tap happens, not when the row was bound, so
                        // the link follows whatever item the field holds at that moment.
                        HomepageHelper.openUrl(hostActivity, currentItem.getUrl().trim(), source);

                        // Logging runs after openUrl, and its failures are swallowed, so they
                        // cannot undo the navigation.
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news_details", "continue_reading");
                            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(currentItem.getRecordId()), null, "addinterestcontinueraeding", AnalyticsTracker.DEFAULT_SOURCE);
                        } catch (Exception e) {
                        }
                    }
                });

                // The whole section area opens the same URL as the link, without the analytics
                // calls.
                holder.sectionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject source = new JSONObject();
                        try {
                            source.put("showlivetv", "1");
                        } catch (Exception e) {
                        }
                        HomepageHelper.openUrl(hostActivity, currentItem.getUrl().trim(), source);
                    }
                });
            } else {
                // Cleared explicitly because a recycled holder could still carry the listeners of
                // an earlier bind.
                holder.countText.setVisibility(View.GONE);
                holder.sectionLayout.setOnClickListener(null);
            }
        }

        // The calendar uses the device's default time zone and locale for the breakdown below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdAt);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String day = String.valueOf(calendar.get(Calendar.DATE));

        DateRangeBuilder dateRangeBuilder = new DateRangeBuilder();
        // Calendar.MONTH is zero-based, so it indexes monthNames directly and the first three
        // letters are kept. Each name therefore needs at least three characters.
        String month = dateRangeBuilder.monthNames[calendar.get(Calendar.MONTH)].substring(0, 3);
        String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
        // Pads single-digit minutes, turning 5 into 05.
        if (calendar.get(Calendar.MINUTE) < 10) {
            minutes = "0" + minutes;
        }
        String time;
        // 12-hour format: 13:05 becomes "1:05 P.M", 12:30 "12:30 P.M", 0:15 "12:15 A.M", and 9:07
        // stays "9:07 A.M".
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            time = (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + minutes + " P.M";
        } else {
            time = (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + minutes + " A.M";
        }
        // The parts join as day, space, short month, comma, year with no space after the comma,
        // space, then time. The day is not zero-padded.
        String formattedTime = day + " " + month + "," + year + " " + time;

        holder.timeText.setText(formattedTime);
        // Footer visibility is decided last, from the counters on currentItem.
        updateCarouselVisibility(holder);
    }

    /**
     * Shows the item's relative-time text in one fixed color. The Spanned from
     * formatRelativeTimeHtml is flattened with toString, parsed again by Html.fromHtml and wrapped
     * in a single ForegroundColorSpan. A null result shows the view empty; an exception leaves the
     * view's previous text and visibility as they were.
     */
    private void bindHtmlText(NewsItem2 item, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            Spanned spanned = (HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000));

            if (spanned != null) {
                // toString drops the spans of the first result, so only its plain characters reach
                // Html.fromHtml.
                Spannable html = new SpannableString(Html.fromHtml(spanned.toString()));
                // The span runs from 0 to the text's length with exclusive edges, so it covers all
                // current text but not text appended later.
                html.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, 2131100256)), 0, html.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(html);
            }

            textView.setVisibility(View.VISIBLE);

            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textView.setText(builder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {

        }

    }

    /**
     * Requests related articles for one row, but only while the device is online. Offline, nothing
     * is sent and the row keeps the KIND_TEXT mark that loadRelatedItems gave it, so that method
     * will not ask for it again. A reply arrives in onResponseSuccess with the tag.
     */
    private void loadRelatedArticles(String tag, String recordId, String sHash, int rowId) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // LinkedHashMap keeps the parameters in insertion order when the request is built.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The dial code is looked up for the stored running country.
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(),
                    SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            params.put("wap", "1");
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("ps", "20");
            params.put("np", String.valueOf(pageNumber));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            // topic carries the row's slide hash and id its record id; np comes from pageNumber,
            // and the other values are fixed.
            params.put("topic", sHash);
            params.put("id", recordId);
            params.put("slideShow", "1");
            params.put("source", "2");

            ResultPageApi.getInstance().fetchCallbackO2(HomepageHelper.buildApiService(), params, this, tag, rowId);

        }
    }

    /**
     * The same sequence as openFullCoverage, for ImageCardHolder rows. The difference is that the
     * item's seen flag becomes the string 1 and the title is recolored at once, with the color the
     * bind uses for seen items.
     */
    private void onCoverageClick(NewsItem2 item, ImageCardHolder holder, View v) {
        Bundle params;

        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        VectorApp.getInstance().clearNewStateFlag(true);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }

        try {
            SocialNewsDataBase newsDb = new SocialNewsDataBase();
            newsDb.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markViewed(hostActivity, newsDb);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) {

        }


        FullCoverageFragment fragment = new FullCoverageFragment();
        params = new Bundle();

        params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
        try {
            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
        } catch (Exception e) {

        }
        try {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
        } catch (Exception e) {

        }

    }

    /**
     * Bound to the bookmark button of ImageCardHolder rows; forwards item and position to
     * actionListener.onItemChanged.
     */
    private void onBookmarkClick(NewsItem2 item, int position, View v) {

        actionListener.onItemChanged(item, position);

    }

    /**
     * NewsCardHolder counterpart of onCoverageClick: marks the item seen, recolors its title and
     * opens the full-coverage screen with the same logging.
     */
    private void onFullStoryClick(final NewsItem2 item, NewsCardHolder holder, View v) {
        Bundle params;

        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        VectorApp.getInstance().clearNewStateFlag(true);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }

        try {
            SocialNewsDataBase newsDb = new SocialNewsDataBase();
            newsDb.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markViewed(hostActivity, newsDb);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) {

        }


        FullCoverageFragment fragment = new FullCoverageFragment();
        params = new Bundle();

        params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
        try {
            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
        } catch (Exception e) {

        }
        try {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
        } catch (Exception e) {

        }

    }

    /**
     * Starts one carousel request per row whose carousel has a non-blank card id and a sort order
     * of viewTypeDefault or viewTypeNone. The row moves to viewTypeSingle first, so a second call
     * does not resend, and onResponseSuccess moves it to viewTypeDouble. Rows named post use
     * sendGetCarouselC and the rest use sendGetCarouselB. Any exception, such as a null carousel
     * name, ends the loop for the remaining rows.
     */
    public void loadCarouselItems() {
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCarousel() != null) {
                    if (items.get(i).getCarousel().getCards().getId() != null && items.get(i).getCarousel().getCards().getId().trim().length() > 0) {
                        if (items.get(i).getCarousel().getSortOrder() == CarouselSection.viewTypeDefault || items.get(i).getCarousel().getSortOrder() == CarouselSection.viewTypeNone) {
                            if (i <= items.size()) {
                                items.get(i).getCarousel().setSortOrder(CarouselSection.viewTypeSingle);
                                if (items.get(i).getCarousel().getName().equalsIgnoreCase("post")) {
                                    // The tag is prefix + carousel$ + section key + $ + row +
                                    // $social. Prefix p, key top and row 3 give
                                    // pcarousel$top$3$social, which onResponseSuccess splits on $
                                    // to recover top and 3. A $ inside the prefix or section key
                                    // would shift those parts.
                                    ResultPageApi.getInstance().sendGetCarouselC(items.get(i).getCarousel().getCards().getId(), NewsFeedAdapter3.this, items.get(i).getCarousel().getCards().getPrefix() + "carousel$" + items.get(i).getCarousel().getCards().getSectionKey() + "$" + i + "$" + "social", i);
                                } else {
                                    ResultPageApi.getInstance().sendGetCarouselB(items.get(i).getCarousel().getCards().getId(), NewsFeedAdapter3.this, items.get(i).getCarousel().getCards().getPrefix() + "carousel$" + items.get(i).getCarousel().getCards().getSectionKey() + "$" + i + "$" + "social", i);
                                }

                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Starts related-article requests for slideshow rows whose slideShow is 1, whose slide hash is
     * present, and whose column index is still NONE or UNSET. The row is marked KIND_TEXT before
     * the call so repeated calls skip it; applyRelatedArticles later sets KIND_IMAGE.
     */
    public void loadRelatedItems() {
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSlideShow() != null && items.get(i).getSlideShow() == 1 && items.get(i).getSlideHash() != null) {
                    if (items.get(i).getColumnIndex() == NewsItem2.NONE || items.get(i).getColumnIndex() == NewsItem2.UNSET) {
                        items.get(i).setColumnIndex(NewsItem2.KIND_TEXT);
                        // Each request shares the tag getrelatedarticle$ plus pageKey; the row is
                        // identified by the index i passed alongside it.
                        loadRelatedArticles("getrelatedarticle$" + pageKey, String.valueOf(items.get(i).getRecordId()), items.get(i).getSlideHash(), i);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Stores the two values used for text sizing. Nothing is redrawn here, so rows already on
     * screen keep their sizes until they bind again.
     */
    public void setTrackingInfo(String searchType, String screenType) {
        analyticsSource = searchType;
        analyticsScreen = screenType;
    }

    /**
     * Used only by SlideshowAdapter instances created after this is called.
     */
    public void setHeaderImage(ImageView currentHeader) {
        this.headerImage = currentHeader;
    }

    /**
     * Takes the news screen that handles load-more, the footer retry and the section pager rows.
     */
    public void setItemListener(SocialNewsFragment stockListFragment) {
        this.listener = stockListFragment;
    }

    /**
     * Read on every bind, so a new value applies from the next row bound.
     */
    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    /**
     * Keeps the list for loadMoreIfNeeded, after the base call has run.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedList = recyclerView;
    }

    /**
     * Only rows bound afterwards hide their share overlay; this method does not redraw.
     */
    public void disableShareButtons() {
        this.shareHidden = true;
    }

    @Override
    public int getItemCount() {
        // Ten items give 10 rows, or 11 with the footer.
        return hasFooter ? items.size() + 1 : items.size();
    }

    /**
     * Each data row's view type is its own position, so onCreateViewHolder can read the row from
     * items by view type, and RecyclerView reuses a holder only for that same position. The
     * footer, at index items.size(), gets -2.
     */
    @Override
    public int getItemViewType(int position) {

        if (hasFooter && position >= items.size()) {
            return -2;
        } else {

            return position;
        }

    }

    /**
     * Builds the holder for one row in two steps. A chain of tests on the row's fields yields a
     * negative layout code, then each code inflates one layout and wraps it in its holder class.
     * Footer rows (-2) skip the chain.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingtextview, parent, false);
            return new LoadMoreHolder(itemView);
        } else {
            int layout;
            // display must not be null, since equalsIgnoreCase is called on it. Shorts rows split
            // into video with spec youtube (-17), other video with a spec (-16), and everything
            // else (-8).
            if (items.get(viewType).getDisplay().equalsIgnoreCase("shorts")) {
                if (items.get(viewType).getType() != null && items.get(viewType).getType().equalsIgnoreCase("video") && items.get(viewType).getSpec() != null) {
                    if (items.get(viewType).getSpec().equalsIgnoreCase("youtube")) {
                        layout = -17;
                    } else {
                        layout = -16;
                    }
                } else {
                    layout = -8;
                }
            } else {
                // Headline rows check slideshow first (-15), then video with spec youtube (-14),
                // then other video with a spec (-13), and otherwise use the plain layout (-7).
                if (items.get(viewType).getDisplay().equalsIgnoreCase("headlines")) {
                    if (items.get(viewType).getSlideShow() != null && items.get(viewType).getSlideShow() == 1) {
                        layout = -15;
                    } else {

                        if (items.get(viewType).getType() != null && items.get(viewType).getType().equalsIgnoreCase("video") && items.get(viewType).getSpec() != null) {
                            if (items.get(viewType).getSpec().equalsIgnoreCase("youtube")) {
                                layout = -14;
                            } else {
                                layout = -13;
                            }
                        } else {
                            layout = -7;
                        }

                    }
                } else {
                    // For other displays the tests run in priority order and the first match wins.
                    // First comes a pinned home-feed item with a subtitle (-12), then a home-feed
                    // subtitle with no category (-6).
                    if (isHomeFeed && items.get(viewType).getSubtitle() != null && items.get(viewType).getPinned() != null && items.get(viewType).getPinned()) {

                        layout = -12;
                    } else {

                        if (isHomeFeed && items.get(viewType).getSubtitle() != null && items.get(viewType).getCategory() == null) {
                            layout = -6;
                        } else {

                            // Slideshow rows choose by slide type, compared case-insensitively:
                            // normal gives -9, Slideshowwithtext -10, and Slideshowabovetext -11.
                            if (items.get(viewType).getSlideShow() != null && items.get(viewType).getSlideShow() == 1 && items.get(viewType).getSlideType() != null && items.get(viewType).getSlideType().equalsIgnoreCase("normal")) {
                                layout = -9;
                            } else {

                                if (items.get(viewType).getSlideShow() != null && items.get(viewType).getSlideShow() == 1 && items.get(viewType).getSlideType() != null && items.get(viewType).getSlideType().equalsIgnoreCase("Slideshowwithtext")) {
                                    layout = -10;
                                } else {

                                    if (items.get(viewType).getSlideShow() != null && items.get(viewType).getSlideShow() == 1 && items.get(viewType).getSlideType() != null && items.get(viewType).getSlideType().equalsIgnoreCase("Slideshowabovetext")) {
                                        layout = -11;
                                    } else {
                                        // Any sections object, even an empty one, selects the
                                        // section pager (-20).
                                        if (items.get(viewType).getSections() != null) {
                                            layout = -20;
                                        } else {
                                            // A non-empty carousel name maps slidershow,
                                            // slidershowabovetext and slidershowwithtext onto the
                                            // slideshow layouts -9, -11 and -10; any other name
                                            // gets the shimmer list (-100). The name must not be
                                            // null.
                                            if (items.get(viewType).getCarousel() != null && !items.get(viewType).getCarousel().getName().equalsIgnoreCase("")) {
                                                if (items.get(viewType).getCarousel().getName().equalsIgnoreCase("slidershow")) {
                                                    layout = -9;
                                                } else {

                                                    if (items.get(viewType).getCarousel().getName().equalsIgnoreCase("slidershowabovetext")) {
                                                        layout = -11;
                                                    } else {

                                                        if (items.get(viewType).getCarousel().getName().equalsIgnoreCase("slidershowwithtext")) {
                                                            layout = -10;
                                                        } else {
                                                            layout = -100;
                                                        }

                                                    }

                                                }
                                            } else {
                                                // Without a carousel the view value decides: 0 gives
                                                // -1, 1 with an empty slide hash gives -3, and
                                                // anything else, including null, gives -5. For view
                                                // 1 the slide hash must not be null.
                                                if (items.get(viewType).getView() != null && items.get(viewType).getView().longValue() == 0L) {
                                                    layout = -1;
                                                } else {
                                                    if (items.get(viewType).getView() != null && items.get(viewType).getView().longValue() == 1L && items.get(viewType).getSlideHash().equalsIgnoreCase("")) {
                                                        layout = -3;
                                                    } else {
                                                        layout = -5;
                                                    }

                                                }
                                            }
                                        }

                                    }


                                }
                            }
                        }

                    }


                }
            }

            // Each code maps to one layout and holder. -16 and -17 share the player layout but use
            // different holders, and -13 and -14 do the same.
            if (layout == -8) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.autosuggesttitleods, parent, false);
                return new NewsViewHolder(itemView);
            } else if (layout == -16) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.ayp_default_player_ui, parent, false);
                return new SocialVideoViewHolder(itemView, hostActivity, this, newsCallback);
            } else if (layout == -17) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.ayp_default_player_ui, parent, false);
                return new VideoViewHolder(itemView, hostActivity, this, newsCallback);
            } else if (layout == -7) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.details_feature_stories, parent, false);
                return new NewsFontViewHolder(itemView);
            } else if (layout == -13) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_8_item, parent, false);
                return new EmbeddedVideoViewHolder(itemView, hostActivity, this, newsCallback);
            } else if (layout == -14) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_8_item, parent, false);
                return new VideoViewHolder2(itemView, hostActivity, this, newsCallback);
            } else if (layout == -15) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.details_graph_view, parent, false);
                return new DualListViewHolder(itemView);
            } else if (layout == -9) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mpd_emi_layout, parent, false);
                return new CarouselHolder(itemView);
            } else if (layout == -10) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mpd_offer_layout, parent, false);
                return new SlideshowWithTextHolder(itemView);
            } else if (layout == -11) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mpd_higlightsrow_layout, parent, false);
                return new SlideshowAboveTextHolder(itemView);
            } else if (layout == -3) {

                // Code -3 rows become ImageCardHolder cards.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_map, parent, false);
                ImageCardHolder viewHolder = new ImageCardHolder(itemView);
                return viewHolder;

            } else if (layout == -2) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingtextview, parent, false);
                return new LoadMoreHolder(itemView);
            } else if (layout == -17) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loadmorebasedonvideo, parent, false);
                CarouselListHolder viewHolder = new CarouselListHolder(itemView);
                if (viewHolder.newsRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
                    viewHolder.newsRecycler.setLayoutManager(layoutManager);

                }
                return viewHolder;

            } else if (layout == -6) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_nudge_tab, parent, false);
                return new HeadlineHolder(itemView);
            } else if (layout == -20) {
                // Section rows use SectionPagerViewHolder, which binds straight from the row's
                // sections.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.business_details_rating_layout, parent, false);
                SectionPagerViewHolder viewHolder = new SectionPagerViewHolder(itemView);

                return viewHolder;
            } else if (layout == -1) {
                // Code -1 rows become NewsCardHolder cards.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_header, parent, false);
                NewsCardHolder viewHolder = new NewsCardHolder(itemView);

                return viewHolder;

            } else if (layout == -12) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mpd_description_layout, parent, false);
                return new TextOnlyHolder(itemView);
            } else if (layout == -100) {
                // Carousels with other names start as ShimmerListHolder and stay in shimmer until
                // carousel items arrive.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_4_shopping, parent, false);
                return new ShimmerListHolder(itemView);
            } else if (layout == -5) {
                // Code -5 rows get an EmptyHolder, which onBindViewHolder leaves exactly as
                // inflated.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.confirmlay, parent, false);

                return new EmptyHolder(itemView);

            } else {
                return null;
            }
        }


    }

    /**
     * Binds by holder class, after possibly asking the news screen for the next page. Most
     * branches shift position to an items index when hasHeader is set. The section pager, carousel
     * and both slideshow branches use position directly, and the carousel-list branch works from
     * fields.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Fires when the row being bound is within loadMoreOffset of the end. With an offset of 3
        // and 20 rows, binding positions 17, 18 and 19 calls loadMoreIfNeeded, which receives the
        // list, position, offset and count.
        if (loadMoreOffset > 0 && listener != null && attachedList != null && position + loadMoreOffset >= getItemCount()) {
            listener.loadMoreIfNeeded(attachedList, position, loadMoreOffset, getItemCount());
        }
        // Row index into items; shifted by one when a header row is shown
        int index = position;
        if (holder instanceof EmptyHolder) {
        } else if (holder instanceof SectionPagerViewHolder) {
            try {
                // The whole bind sits in a try, so a missing row or a failing pager bind leaves
                // the holder as it was.
                final NewsItem2 item = items.get(position);
                item.getSections();
                SectionPagerViewHolder pagerHolder = ((SectionPagerViewHolder) holder);
                if (pagerHolder.shimmerLayout != null) {
                    // The shimmer and the header are hidden before the pager binds its items.
                    pagerHolder.shimmerLayout.startShimmer();
                    pagerHolder.shimmerLayout.setVisibility(View.GONE);
                    pagerHolder.headerContainer.setVisibility(View.GONE);
                }
                pagerHolder.setSourceTag(NewsFragment.PAGE_NAME);
                pagerHolder.setFragment(listener);
                pagerHolder.bindItems(hostActivity, item.getSections(), position, pageHelper);
                pagerHolder.applyTextSizes(analyticsSource, analyticsScreen);

            } catch (Exception e) {

            }
        } else if (holder instanceof CarouselHolder) {
            final CarouselHolder carouselHolder = ((CarouselHolder) holder);
            // Until children arrive from a related-article response, the row shows the shimmer and
            // hides its content.
            if (items.get(position).getChildren() == null || items.get(position).getChildren().size() == 0) {
                if (carouselHolder.loadingView != null) {
                    carouselHolder.loadingView.startShimmer();
                    carouselHolder.loadingView.setVisibility(View.VISIBLE);
                }
                carouselHolder.container.setVisibility(View.GONE);
            } else {
                if (carouselHolder.loadingView != null) {
                    carouselHolder.loadingView.stopShimmer();
                    carouselHolder.loadingView.setVisibility(View.GONE);
                }
                carouselHolder.container.setVisibility(View.VISIBLE);

                // A tap hands the row position, the slide list view and the children to
                // sliderListener.
                carouselHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sliderListener != null) {
                            sliderListener.onListRequested(position, carouselHolder.slideRecycler, items.get(position).getChildren());
                        }
                    }
                });
                // Layout managers and adapters are created only on the holder's first bind; later
                // binds reuse them and only refresh.
                if (carouselHolder.slideRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    carouselHolder.slideRecycler.setLayoutManager(layoutManager);
                }

                if (carouselHolder.textRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    carouselHolder.textRecycler.setLayoutManager(layoutManager);
                }

                // PagerSnapHelper is attached only together with the first adapter, because
                // attaching a second snap helper to a RecyclerView that already has one throws
                // IllegalStateException.
                if (carouselHolder.slideRecycler.getAdapter() == null) {

                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(carouselHolder.slideRecycler);

                    // The slide list gets a NewsListAdapter over the row's children, with this
                    // adapter passed in two of the callback argument positions.
                    carouselHolder.slideRecycler.setAdapter(new NewsListAdapter(hostActivity, items.get(position).getChildren(),
                            this, actionListener, this, sliderListener, analyticsSource, analyticsScreen,
                            carouselHolder.slideRecycler));
                } else {
                    ((NewsListAdapter) carouselHolder.slideRecycler.getAdapter()).setSearchParams(analyticsSource,
                            analyticsScreen);
                    carouselHolder.slideRecycler.getAdapter().notifyDataSetChanged();
                }

                if (carouselHolder.textRecycler.getAdapter() == null) {
                    // The text list gets a SlideshowAdapter in normal mode, linked to the slide
                    // list and headerImage, and its slideshow starts at once.
                    carouselHolder.textRecycler.setAdapter(new SlideshowAdapter(hostActivity,
                            items.get(position).getChildren(), items.get(position), carouselHolder.slideRecycler,
                            headerImage, carouselHolder.textRecycler, "normal",
                            items.get(position).getCategory(), "", null));
                    ((SlideshowAdapter) carouselHolder.textRecycler.getAdapter()).resumeSlideshow();
                } else {
                    carouselHolder.textRecycler.getAdapter().notifyDataSetChanged();
                }

            }
        } else if (holder instanceof SlideshowWithTextHolder) {
            // Slideshow-with-text rows swap the roles. textRecycler pages through the children
            // with NewsFeedAdapter2 and a snap helper, while slideRecycler runs the
            // slideshowwithtext SlideshowAdapter linked to it.
            final SlideshowWithTextHolder textHolder = ((SlideshowWithTextHolder) holder);
            final NewsItem2 item = items.get(position);
            if (items.get(position).getChildren() == null || items.get(position).getChildren().size() == 0) {
                if (textHolder.loadingView != null) {
                    textHolder.loadingView.startShimmer();
                    textHolder.loadingView.setVisibility(View.VISIBLE);
                }
                textHolder.cardView.setVisibility(View.GONE);
            } else {
                if (textHolder.loadingView != null) {
                    textHolder.loadingView.stopShimmer();
                    textHolder.loadingView.setVisibility(View.GONE);
                }
                textHolder.cardView.setVisibility(View.VISIBLE);

                // The card's thumbnail shows the parent row's image, with a placeholder drawable
                // while it loads.
                ImageLoader.getInstance().load(textHolder.thumbnail, item.getImageUrl(), 0, 0, ImageLoader.DEFAULT_TAG, 2131232729, Priority.HIGH);

                if (textHolder.textRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    textHolder.textRecycler.setLayoutManager(layoutManager);
                }

                if (textHolder.slideRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    textHolder.slideRecycler.setLayoutManager(layoutManager);
                }

                if (textHolder.textRecycler.getAdapter() == null) {

                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(textHolder.textRecycler);

                    textHolder.textRecycler.setAdapter(new NewsFeedAdapter2(hostActivity,
                            items.get(position).getChildren(), this, actionListener, this, sliderListener,
                            analyticsSource, analyticsScreen, textHolder.textRecycler));
                } else {
                    ((NewsFeedAdapter2) textHolder.textRecycler.getAdapter()).setSourceInfo(analyticsSource,
                            analyticsScreen);
                    textHolder.textRecycler.getAdapter().notifyDataSetChanged();
                }

                if (textHolder.slideRecycler.getAdapter() == null) {
                    textHolder.slideRecycler.setAdapter(new SlideshowAdapter(hostActivity, items.get(position).getChildren(), items.get(position), textHolder.textRecycler, textHolder.thumbnail, textHolder.slideRecycler, "slideshowwithtext", items.get(position).getCategory(), "", null));
                    ((SlideshowAdapter) textHolder.slideRecycler.getAdapter()).resumeSlideshow();
                } else {
                    textHolder.slideRecycler.getAdapter().notifyDataSetChanged();
                }

                // Tapping the title opens full coverage for the child fully visible in the text
                // list. It marks that child seen, logs the interest under the parent's record id
                // and redraws the text list.
                textHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hostActivity == null || hostActivity.isFinishing()) {
                            return;
                        }
                        VectorApp.getInstance().clearNewStateFlag(true);
                        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION,
                        // which is -1, when no page is entirely on screen.
                        int slidePos = ((LinearLayoutManager) textHolder.textRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                        try {
                            SocialNewsDataBase newsDb = new SocialNewsDataBase();
                            newsDb.setNewsrevid(String.valueOf((items.get(position).getChildren().get(slidePos)).getRecordId()));
                            AnalyticsTracker.getInstance().markViewed(hostActivity, newsDb);
                            (items.get(position).getChildren().get(slidePos)).setSeenCount(Long.valueOf("1"));
                        } catch (Exception e) {

                        }


                        FullCoverageFragment fragment = new FullCoverageFragment();
                        Bundle params = new Bundle();

                        params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position).getChildren().get(slidePos));
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
                        try {
                            // The interest id and key come from the parent row, not from the child
                            // that was opened.
                            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(items.get(position).getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
                        } catch (Exception e) {

                        }
                        try {
                            AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
                        } catch (Exception e) {

                        }

                        // Redraws the paging list so the opened child's seen state shows.
                        textHolder.textRecycler.getAdapter().notifyDataSetChanged();
                    }
                });

                // The action icon repeats the title tap step for step.
                textHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hostActivity == null || hostActivity.isFinishing()) {
                            return;
                        }
                        VectorApp.getInstance().clearNewStateFlag(true);
                        int slidePos = ((LinearLayoutManager) textHolder.textRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                        try {
                            SocialNewsDataBase newsDb = new SocialNewsDataBase();
                            newsDb.setNewsrevid(String.valueOf((items.get(position).getChildren().get(slidePos)).getRecordId()));
                            AnalyticsTracker.getInstance().markViewed(hostActivity, newsDb);
                            (items.get(position).getChildren().get(slidePos)).setSeenCount(Long.valueOf("1"));
                        } catch (Exception e) {

                        }


                        FullCoverageFragment fragment = new FullCoverageFragment();
                        Bundle params = new Bundle();

                        params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position).getChildren().get(slidePos));
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
                        try {
                            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(items.get(position).getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
                        } catch (Exception e) {

                        }
                        try {
                            AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
                        } catch (Exception e) {

                        }

                        textHolder.textRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
                textHolder.applyTextStyle(analyticsSource, analyticsScreen);
            }
        } else if (holder instanceof SlideshowAboveTextHolder) {
            // Slideshow-above-text rows page with TopicNewsAdapter on slideRecycler and drive the
            // slideshowabovetext SlideshowAdapter on textRecycler, which also receives titleText.
            // The footer is hidden along with the card while children are loading.
            final SlideshowAboveTextHolder textHolder = ((SlideshowAboveTextHolder) holder);
            final NewsItem2 item = items.get(position);
            if (items.get(position).getChildren() == null || items.get(position).getChildren().size() == 0) {
                if (textHolder.loadingView != null) {
                    textHolder.loadingView.startShimmer();
                    textHolder.loadingView.setVisibility(View.VISIBLE);
                }

                textHolder.cardView.setVisibility(View.GONE);
                textHolder.footerLayout.setVisibility(View.GONE);
            } else {
                if (textHolder.loadingView != null) {
                    textHolder.loadingView.stopShimmer();
                    textHolder.loadingView.setVisibility(View.GONE);
                }
                textHolder.cardView.setVisibility(View.VISIBLE);

                textHolder.footerLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(textHolder.thumbnail, item.getImageUrl(), 0, 0, ImageLoader.DEFAULT_TAG, 2131232729, Priority.HIGH);

                // The title shows the parent row's title.
                textHolder.titleText.setText(item.getTitle());

                // Tapping the card hands the position, the thumbnail and the children to
                // sliderListener.
                textHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sliderListener != null) {
                            sliderListener.onListRequested(position, textHolder.thumbnail, items.get(position).getChildren());
                        }
                    }
                });
                if (textHolder.slideRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    textHolder.slideRecycler.setLayoutManager(layoutManager);
                }

                if (textHolder.textRecycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    textHolder.textRecycler.setLayoutManager(layoutManager);
                }

                if (textHolder.slideRecycler.getAdapter() == null) {
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(textHolder.slideRecycler);
                    textHolder.slideRecycler.setAdapter(new TopicNewsAdapter(hostActivity, items.get(position).getChildren(), this, actionListener, sliderListener, analyticsSource, analyticsScreen, textHolder.slideRecycler));
                } else {
                    ((TopicNewsAdapter) textHolder.slideRecycler.getAdapter()).setFontSizes(analyticsSource,
                            analyticsScreen);
                    textHolder.slideRecycler.getAdapter().notifyDataSetChanged();
                }


                if (textHolder.textRecycler.getAdapter() == null) {
                    textHolder.textRecycler.setAdapter(new SlideshowAdapter(hostActivity, items.get(position).getChildren(), items.get(position), textHolder.slideRecycler, textHolder.thumbnail, textHolder.textRecycler, "slideshowabovetext", items.get(position).getCategory(), "", textHolder.titleText));
                    ((SlideshowAdapter) textHolder.textRecycler.getAdapter()).resumeSlideshow();
                } else {
                    textHolder.textRecycler.getAdapter().notifyDataSetChanged();
                }
                textHolder.applyTextStyle(analyticsSource, analyticsScreen);
            }
        } else if (holder instanceof CarouselListHolder) {
            // Carousel-list rows are driven by the carouselItems field and bannerLayout, not by
            // the row at position. The header is bound from currentItem on every bind.
            CarouselListHolder carouselHolder = (CarouselListHolder) holder;
            if (carouselItems.size() > 0) {

                // The preview adapter is created once over carouselItems and afterwards only
                // notified.
                if (carouselHolder.newsRecycler.getAdapter() == null) {
                    NewsPreviewAdapter adapter = new NewsPreviewAdapter(hostActivity, carouselItems, socialListener);
                    carouselHolder.newsRecycler.setAdapter(adapter);
                } else {
                    carouselHolder.newsRecycler.getAdapter().notifyDataSetChanged();
                }

                // Collapsed (0): only the view-more button shows. Expanded (1): the list, collapse
                // icon and header show, plus the more link when there are over five items.
                if (bannerLayout == 0) {
                    carouselHolder.viewMoreButton.setVisibility(View.VISIBLE);
                    carouselHolder.newsRecycler.setVisibility(View.GONE);
                    carouselHolder.moreText.setVisibility(View.GONE);
                    carouselHolder.moreIcon.setVisibility(View.GONE);
                    carouselHolder.headerContainer.setVisibility(View.GONE);

                } else {
                    carouselHolder.viewMoreButton.setVisibility(View.GONE);
                    carouselHolder.newsRecycler.setVisibility(View.VISIBLE);

                    // Six items show the more link; five or fewer hide it.
                    if (carouselItems.size() > 5) {
                        carouselHolder.moreText.setVisibility(View.VISIBLE);
                        carouselHolder.moreText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (hostActivity != null) {

                                    FullCoverageFragment fragment = new FullCoverageFragment();
                                    Bundle params = new Bundle();

                                    // The more link opens full coverage for the first carousel
                                    // item.
                                    params.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, carouselItems.get(0));
                                    VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "fullcoverage", new JSONObject());
                                    try {
                                        AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(carouselItems.get(0).getRecordId()), null, "addinterestlist$" + carouselItems.get(0).getRecordId(), AnalyticsTracker.DEFAULT_SOURCE);
                                    } catch (Exception e) {

                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Coverage");
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        });
                    } else {
                        carouselHolder.moreText.setVisibility(View.GONE);
                    }
                    carouselHolder.moreIcon.setVisibility(View.VISIBLE);
                    carouselHolder.headerContainer.setVisibility(View.VISIBLE);
                }

                carouselHolder.viewMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding rebinds row 0 only, so the change shows when this holder sits
                        // at position 0.
                        bannerLayout = 1;
                        notifyItemChanged(0);
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news_details", "view_more");
                            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(currentItem.getRecordId()), null, "viewallcontinueraeding", AnalyticsTracker.DEFAULT_SOURCE);
                        } catch (Exception e) {

                        }
                    }
                });

                carouselHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing likewise rebinds only row 0.
                        bannerLayout = 0;
                        notifyItemChanged(0);
                        try {
                            AnalyticsTracker.getInstance(hostActivity).recordInterest(String.valueOf(currentItem.getRecordId()), null, "viewallcontinueraeding", AnalyticsTracker.DEFAULT_SOURCE);
                        } catch (Exception e) {

                        }
                    }
                });

            } else {
                // With no carousel items the view-more button is hidden, but the header below
                // still binds.
                carouselHolder.viewMoreButton.setVisibility(View.GONE);
            }

            // Runs after the list state is set, and its last step sets the footer from
            // currentItem's counters.
            bindCarouselHeader(carouselHolder);
            carouselHolder.applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof LoadMoreHolder) {

            // Both branches set or clear the retry listener, so a footer holder switching state
            // never keeps the other state's tap action.
            if (showProgress) {

                ((LoadMoreHolder) holder).loadMoreLayout.setVisibility(View.VISIBLE);
                ((LoadMoreHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((LoadMoreHolder) holder).loadMoreText.setOnClickListener(null);
            } else {

                ((LoadMoreHolder) holder).loadMoreLayout.setVisibility(View.GONE);
                ((LoadMoreHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadMoreHolder) holder).loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (listener != null) {
                                // The retry tap asks the news screen to refresh; any error is
                                // swallowed.
                                listener.refreshAfterResume();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            ((LoadMoreHolder) holder).applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof ShimmerListHolder) {
            // Shimmer-list rows wait for the row's carousel items from applyCarouselResponse;
            // until then only the shimmer shows.
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            if (items.get(index).getCarouselItems() == null || items.get(index).getCarouselItems().size() == 0) {
                if (((ShimmerListHolder) holder).shimmerLayout != null) {
                    ((ShimmerListHolder) holder).shimmerLayout.startShimmer();
                    ((ShimmerListHolder) holder).shimmerLayout.setVisibility(View.VISIBLE);

                }
                ((ShimmerListHolder) holder).headerContainer.setVisibility(View.GONE);
            } else {
                if (((ShimmerListHolder) holder).shimmerLayout != null) {
                    ((ShimmerListHolder) holder).shimmerLayout.stopShimmer();
                    ((ShimmerListHolder) holder).shimmerLayout.setVisibility(View.GONE);

                }

                ((ShimmerListHolder) holder).headerContainer.setVisibility(View.VISIBLE);

                ((ShimmerListHolder) holder).itemList.setVisibility(View.VISIBLE);
                ((ShimmerListHolder) holder).secondaryList.setVisibility(View.GONE);
                // The items go into the main list while the secondary list is hidden. The main
                // list gets a horizontal layout manager on first use.
                if (((ShimmerListHolder) holder).itemList.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
                    ((ShimmerListHolder) holder).itemList.setLayoutManager(layoutManager);
                }
                ((ShimmerListHolder) holder).itemList.removeAllViews();
                ((ShimmerListHolder) holder).itemList.setAdapter(null);
                // The old adapter and its child views are dropped just above, so a fresh
                // NewsCarouselAdapter over the row's current carousel items is built on every
                // bind, tagged socialnewspg and socialnewspg-carsl.
                if (((ShimmerListHolder) holder).itemList.getAdapter() == null) {
                    NewsCarouselAdapter adapter = new NewsCarouselAdapter(hostActivity, items.get(index).getCarouselItems(), items.get(index).getHeadline(), "socialnewspg", "socialnewspg-carsl", sliderListener, ((ShimmerListHolder) holder).itemList);
                    adapter.setSortFilter(analyticsSource, analyticsScreen);
                    ((ShimmerListHolder) holder).itemList.setAdapter(adapter);
                    // loadMissingDetails runs once the adapter is attached to the list.
                    adapter.loadMissingDetails();

                } else {
                    ((ShimmerListHolder) holder).itemList.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (holder instanceof ImageCardHolder) {
            // Image cards size the thumbnail from the row's aspect ratio.
            if (hasHeader) {
                index = position - 1;
            }

            final NewsItem2 item = items.get(index);
            final ImageCardHolder imageHolder = (ImageCardHolder) holder;
            // These locals shadow the fields. The width is the screen minus 40 dp and the default
            // height is 216 dp.
            int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            int screenHeight = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            try {
                // A ratio such as 4:3 sets the height to width / (4/3), so 960 pixels wide gives
                // 720. Text that is not a number, or a missing second part, falls back to 216 dp
                // in the catch. A zero second part divides to infinity and gives height 0.
                if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                    String[] items2 = item.getAspectRatio().split(":");
                    float ratio = Float.parseFloat(items2[0]) / Float.parseFloat(items2[1]);
                    screenHeight = (int) ((float) (screenWidth) / ratio);
                }
            } catch (Exception e) {
                float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                screenHeight = (int) (216 * density2);
            }

            // The thumbnail's parent must be a FrameLayout for this cast.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageHolder.thumbnail.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            imageHolder.thumbnail.setLayoutParams(layoutParams);
            // ImageLoader prefers the thumb URL and falls back to the main image.
            if (item.getThumbUrl() != null && item.getThumbUrl().trim().length() > 0) {
                ImageLoader.getInstance().load(imageHolder.thumbnail, item.getThumbUrl(), 0, 0, ImageLoader.DEFAULT_TAG, 2131232729, Priority.HIGH);
            } else {
                ImageLoader.getInstance().load(imageHolder.thumbnail, item.getImageUrl(), 0, 0, ImageLoader.DEFAULT_TAG, 2131232729, Priority.HIGH);
            }
            try {

                // The transaction button comes from the single object when it is active (isActive
                // not 0) and has a non-blank image. Failing that, it comes from the first list
                // entry under the same test; otherwise the icon is hidden.
                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null && !item.getTxnButtonData().getIsActive().equals("0") && item.getTxnButtonData().getImgUrl() != null && item.getTxnButtonData().getImgUrl().trim().length() > 0) {

                    imageHolder.sourceIcon.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, android.graphics.Bitmap> pBuilder = Glide.with(VectorApp.getInstance())
                            .load(item.getTxnButtonData().getImgUrl()).asBitmap();

                    pBuilder.fitCenter();
                    pBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                    pBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                // The icon becomes clickable only once its image has loaded; a
                                // failed load leaves whatever listener the view already had.
                                imageHolder.sourceIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HomepageHelper.handleHomeAction(hostActivity, item.getTxnButtonData());
                                        try {
                                            // The event label is the button text, or Stock when
                                            // the text is blank.
                                            if (item.getTxnButtonData().getTxnBtnTxt() != null && item.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                                                AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, item.getTxnButtonData().getTxnBtnTxt());
                                            } else {
                                                AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Stock");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model,
                                                          Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });

                    pBuilder.into(imageHolder.sourceIcon);
                } else {
                    if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0 && item.getTxnButtonDataList().get(0).getIsActive() != null && !item.getTxnButtonDataList().get(0).getIsActive().equals("0") && item.getTxnButtonDataList().get(0).getImgUrl() != null && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {

                        imageHolder.sourceIcon.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, android.graphics.Bitmap> pBuilder = Glide.with(VectorApp.getInstance())
                                .load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();

                        pBuilder.fitCenter();
                        pBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                        pBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                try {
                                    imageHolder.sourceIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HomepageHelper.handleHomeAction(hostActivity, item.getTxnButtonDataList().get(0));
                                            try {
                                                if (item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                                                    AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, item.getTxnButtonDataList().get(0).getTxnBtnTxt());
                                                } else {
                                                    AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Stock");
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model,
                                                              Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        });

                        pBuilder.into(imageHolder.sourceIcon);

                    } else {
                        imageHolder.sourceIcon.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                // Any exception in this block hides the icon.
                imageHolder.sourceIcon.setVisibility(View.GONE);
            }


            // Glide then loads the same URL choice into the thumbnail at thumbWidth by
            // thumbHeight, fit-centred with disk caching and a placeholder, and sets the play icon
            // when the image is ready.
            if (item.getThumbUrl() != null && item.getThumbUrl().trim().length() > 0) {


                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getThumbUrl());
                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                thumbnailRequest.override(thumbWidth, thumbHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest
                        .placeholder(2131232729);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {


                        try {
                            // The play icon shows only for video items. After a failed load of the
                            // thumb URL, the icon keeps its previous state.
                            if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                imageHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                imageHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                                      Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                });


                thumbnailRequest.into(imageHolder.thumbnail);
            } else {
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                        .load(item.getImageUrl());
                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                thumbnailRequest.override(thumbWidth, thumbHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest
                        .placeholder(2131232729);

                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    // On the main-image path the play icon is set on failure as well as on
                    // success.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                    boolean isFirstResource) {

                        try {
                            if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                imageHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                imageHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                imageHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                imageHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });

                thumbnailRequest.into(imageHolder.thumbnail);
            }

            // The share button opens full coverage through onCoverageClick.
            imageHolder.shareButton.setOnClickListener(v -> {
                onCoverageClick(item, imageHolder, v);
            });
            imageHolder.titleText.setText(item.getTitle());
            // getSeen must not be null; the string 1 selects the read title color and any other
            // value the unread one.
            if (item.getSeen().equalsIgnoreCase("1")) {

                imageHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else {

                imageHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099766));
            }
            try {

                bindTimestamp(item, imageHolder.dateText);
            } catch (Exception e) {

                // If bindTimestamp throws, the date line falls back to the item's name.
                imageHolder.dateText.setText(item.getName());
            }

            // The source line shows name • category.
            bindDateText(item, imageHolder.sourceText);
            // The logo shows only with a non-blank dp URL and is hidden otherwise, so a recycled
            // view does not keep an old logo visible.
            if (item.getDp() != null && item.getDp().trim().length() > 0) {
                imageHolder.logoImage.setVisibility(View.VISIBLE);

                BitmapRequestBuilder<String, android.graphics.Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(item.getDp()).asBitmap();

                requestBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {


                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                                      Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });

                requestBuilder.into(imageHolder.logoImage);
            } else {
                imageHolder.logoImage.setVisibility(View.GONE);
            }
            // Tapping the date opens TopicFragment with the item's mob value as hash, its name as
            // value and topictype news, plus its language when that is not blank.
            imageHolder.dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params;
                    try {

                        TopicFragment fragment = new TopicFragment();
                        params = new Bundle();
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        params.putString("topictype", "news");
                        try {
                            String language = "";
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                language = item.getLanguage();
                                params.putString("lang", language);
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "topicfragment", new JSONObject());

                    } catch (Exception e) {

                    }

                }
            });
            // The source line opens the same topic screen.
            imageHolder.sourceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params;
                    try {

                        TopicFragment fragment = new TopicFragment();
                        params = new Bundle();
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        params.putString("topictype", "news");
                        try {
                            String language = "";
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                language = item.getLanguage();
                                params.putString("lang", language);
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "topicfragment", new JSONObject());

                    } catch (Exception e) {

                    }

                }
            });
            imageHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Title and thumbnail taps pass the adapter position and the tapped view to
                    // clickListener.
                    if (clickListener != null) {
                        clickListener.onItemClick(position, imageHolder.titleText);
                    }
                }
            });
            imageHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null) {
                        clickListener.onItemClick(position, imageHolder.thumbnail);
                    }
                }
            });
            // The bookmark button forwards to actionListener through onBookmarkClick.
            imageHolder.bookmarkButton.setOnClickListener(v -> {
                onBookmarkClick(item, position, v);
            });
            imageHolder.applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof NewsCardHolder) {
            // News cards bind like image cards, without the aspect-ratio sizing and the first
            // ImageLoader call, and add the share overlay and the header tap.
            if (hasHeader) {
                index = position - 1;
            }

            final NewsItem2 item = items.get(index);
            final NewsCardHolder newsHolder = (NewsCardHolder) holder;
            if (item.getThumbUrl() != null && item.getThumbUrl().trim().length() > 0) {


                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getThumbUrl());
                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                thumbnailRequest.override(thumbWidth, thumbHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest
                        .placeholder(2131232729);

                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {


                        try {
                            if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                newsHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                newsHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                                      Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                });

                thumbnailRequest.into(newsHolder.thumbnail);
            } else {
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                        .load(item.getImageUrl());
                thumbnailRequest.crossFade();
                thumbnailRequest.fitCenter();
                thumbnailRequest.override(thumbWidth, thumbHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest
                        .placeholder(2131232729);

                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                    boolean isFirstResource) {

                        try {
                            if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                newsHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                newsHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {

                                newsHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                newsHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });

                thumbnailRequest.into(newsHolder.thumbnail);
            }
            try {

                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null && !item.getTxnButtonData().getIsActive().equals("0") && item.getTxnButtonData().getImgUrl() != null && item.getTxnButtonData().getImgUrl().trim().length() > 0) {

                    newsHolder.sourceIcon.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, android.graphics.Bitmap> pBuilder = Glide.with(VectorApp.getInstance())
                            .load(item.getTxnButtonData().getImgUrl()).asBitmap();

                    pBuilder.fitCenter();
                    pBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                    pBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                newsHolder.sourceIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HomepageHelper.handleHomeAction(hostActivity, item.getTxnButtonData());
                                        try {
                                            if (item.getTxnButtonData().getTxnBtnTxt() != null && item.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                                                AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, item.getTxnButtonData().getTxnBtnTxt());
                                            } else {
                                                AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Stock");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model,
                                                          Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });

                    pBuilder.into(newsHolder.sourceIcon);
                } else {
                    if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0 && item.getTxnButtonDataList().get(0).getIsActive() != null && !item.getTxnButtonDataList().get(0).getIsActive().equals("0") && item.getTxnButtonDataList().get(0).getImgUrl() != null && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {

                        newsHolder.sourceIcon.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, android.graphics.Bitmap> pBuilder = Glide.with(VectorApp.getInstance())
                                .load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();

                        pBuilder.fitCenter();
                        pBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                        pBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {

                                try {
                                    newsHolder.sourceIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HomepageHelper.handleHomeAction(hostActivity, item.getTxnButtonDataList().get(0));
                                            try {
                                                if (item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                                                    AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, item.getTxnButtonDataList().get(0).getTxnBtnTxt());
                                                } else {
                                                    AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS, "Stock");
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model,
                                                              Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        });

                        pBuilder.into(newsHolder.sourceIcon);

                    } else {
                        newsHolder.sourceIcon.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                newsHolder.sourceIcon.setVisibility(View.GONE);
            }

            // Here the share button opens full coverage, and the bookmark button forwards to
            // actionListener through onShareClick.
            newsHolder.shareButton.setOnClickListener(v -> {
                onFullStoryClick(item, newsHolder, v);
            });
            newsHolder.bookmarkButton.setOnClickListener(v -> {
                onShareClick(item, position, v);
            });
            newsHolder.titleText.setText(item.getTitle());
            if (item.getSeen().equalsIgnoreCase("1")) {

                newsHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else {

                newsHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099766));
            }

            try {

                bindTimestamp(item, newsHolder.dateText);
            } catch (Exception e) {

                newsHolder.dateText.setText(item.getName());
            }
            // categoryText gets name • category; both it and dateText open the topic screen.
            bindDateText(item, newsHolder.categoryText);


            if (item.getDp() != null && item.getDp().trim().length() > 0) {
                newsHolder.logoImage.setVisibility(View.VISIBLE);

                BitmapRequestBuilder<String, android.graphics.Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(item.getDp()).asBitmap();

                requestBuilder.listener(new RequestListener<String, android.graphics.Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model,
                                                   Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {


                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                                      Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });

                requestBuilder.into(newsHolder.logoImage);
            } else {
                newsHolder.logoImage.setVisibility(View.GONE);
            }

            newsHolder.dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params;
                    try {

                        TopicFragment fragment = new TopicFragment();
                        params = new Bundle();
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        params.putString("topictype", "news");
                        try {
                            String language = "";
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                language = item.getLanguage();
                                params.putString("lang", language);
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "topicfragment", new JSONObject());

                    } catch (Exception e) {

                    }

                }
            });
            newsHolder.categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params;
                    try {

                        TopicFragment fragment = new TopicFragment();
                        params = new Bundle();
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        params.putString("topictype", "news");
                        try {
                            String language = "";
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                language = item.getLanguage();
                                params.putString("lang", language);
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "topicfragment", new JSONObject());

                    } catch (Exception e) {

                    }

                }
            });


            // The overlay shares the item unless disableShareButtons was called.
            if (shareHidden) {

                newsHolder.overlay.setVisibility(View.GONE);
            } else {
                newsHolder.overlay.setVisibility(View.VISIBLE);
                newsHolder.overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item is copied into a CommentModel field by field: record id as
                        // author name, name as text, description as title, type as location, title
                        // as date, image URL as author image, and dp as status.
                        CommentModel itemedetail = new CommentModel();
                        itemedetail.setAuthorName(String.valueOf(item.getRecordId()));
                        itemedetail.setText(item.getName());
                        itemedetail.setTitle(item.getDescription());
                        itemedetail.setLocation(item.getType());
                        itemedetail.setDate(item.getTitle());
                        itemedetail.setAuthorImage(item.getImageUrl());
                        itemedetail.setStatus(item.getDp());
                        // getSharedByMe must not be null for intValue. The item's share URL, share
                        // text and record id are passed along with the kind news.
                        SocialCardBinder.getInstance().shareWithDefaultAppOrder(hostActivity, item.getShareUrl(), item.getShareText(), String.valueOf(item.getRecordId()), "news", socialListener, item.getSharedByMe().intValue(), itemedetail);

                    }
                });

            }


            // Tapping the header passes the thumbnail view to clickListener through onImageClick.
            newsHolder.headerLayout.setOnClickListener(v -> onImageClick(position, newsHolder, v));


            newsHolder.actionRow.setVisibility(View.VISIBLE);

            newsHolder.applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof HeadlineHolder) {
            // Headline rows show the subtitle. The source link shows only when viewMoreUrl is
            // present and flagged is true.
            HeadlineHolder textHolder = (HeadlineHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }

            final NewsItem2 item = items.get(index);
            textHolder.titleText.setText((item.getSubtitle()));
            if (item.getViewMoreUrl() == (null)) {
                textHolder.sourceText.setVisibility(View.GONE);
            } else {
                if (item.getFlagged() != null && item.getFlagged()) {
                    textHolder.sourceText.setVisibility(View.VISIBLE);
                } else {
                    textHolder.sourceText.setVisibility(View.GONE);
                }
            }
            // The index is captured, so the URL is read from items at tap time.
            final int finalPosition = index;
            textHolder.sourceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deep link is handled with the activity VectorApp reports as resumed, not
                    // with hostActivity.
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance().getResumedActivity(), VectorApp.getInstance().getResumedActivity());
                    final Uri uri = Uri.parse(items.get(finalPosition).getViewMoreUrl());
                    deepLinkHandler.handleDeepLink(VectorApp.getInstance().getResumedActivity(), uri.toString(), "");
                }
            });
            textHolder.applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof TextOnlyHolder) {
            // Text-only rows need a non-null viewMoreUrl. An empty one makes the title invisible
            // while it still takes up its space.
            TextOnlyHolder textHolder = (TextOnlyHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }

            if (items.get(index).getViewMoreUrl().equalsIgnoreCase("")) {
                textHolder.titleText.setVisibility(View.INVISIBLE);
            }
            final int finalPosition1 = index;
            textHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance().getResumedActivity(), VectorApp.getInstance().getResumedActivity());
                    final Uri uri = Uri.parse(items.get(finalPosition1).getViewMoreUrl());
                    deepLinkHandler.handleDeepLink(VectorApp.getInstance().getResumedActivity(), uri.toString(), "");
                }
            });
            textHolder.applyTextStyle(analyticsSource, analyticsScreen);
        } else if (holder instanceof NewsViewHolder) {
            // NewsViewHolder gets its line limit before binding and its font size after.
            final NewsViewHolder viewHolder = (NewsViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.setMaxLinesForScreen(hostActivity, analyticsSource, analyticsScreen);
            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, socialListener, parentRecycler);
            viewHolder.applyFontSize(analyticsSource, analyticsScreen);
        } else if (holder instanceof NewsFontViewHolder) {
            // NewsFontViewHolder binds with sliderListener where NewsViewHolder takes
            // socialListener and parentRecycler.
            final NewsFontViewHolder viewHolder = (NewsFontViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, sliderListener);
            viewHolder.applyFontSize(analyticsSource, analyticsScreen);
        } else if (holder instanceof EmbeddedVideoViewHolder) {
            // bindItem runs before bind here, while VideoViewHolder2 calls its two bind steps the
            // other way round.
            final EmbeddedVideoViewHolder viewHolder = (EmbeddedVideoViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.bindItem(index, item);
            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, sliderListener);
            viewHolder.updateFontSize(analyticsSource, analyticsScreen);
        } else if (holder instanceof VideoViewHolder2) {
            final VideoViewHolder2 viewHolder = (VideoViewHolder2) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, sliderListener);
            viewHolder.bindVideo(index, item);
            viewHolder.updateFontSizes(analyticsSource, analyticsScreen);
        } else if (holder instanceof DualListViewHolder) {
            // Dual-list rows: firstList pages through the children with NewsFeedAdapter and a snap
            // helper. secondList runs a normal-mode SlideshowAdapter linked to firstList and
            // headerImage, with headlines as its extra argument.
            final DualListViewHolder viewHolder = (DualListViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            if (items.get(index).getChildren() == null || items.get(index).getChildren().size() == 0) {
                if (viewHolder.shimmerLayout != null) {
                    viewHolder.shimmerLayout.startShimmer();
                    viewHolder.shimmerLayout.setVisibility(View.VISIBLE);

                }
                viewHolder.emptyContainer.setVisibility(View.GONE);
            } else {
                if (viewHolder.shimmerLayout != null) {
                    viewHolder.shimmerLayout.stopShimmer();
                    viewHolder.shimmerLayout.setVisibility(View.GONE);

                }

                viewHolder.emptyContainer.setVisibility(View.VISIBLE);
                if (viewHolder.firstList.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    viewHolder.firstList.setLayoutManager(layoutManager);
                }

                if (viewHolder.secondList.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    viewHolder.secondList.setLayoutManager(layoutManager);
                }

                if (viewHolder.firstList.getAdapter() == null) {

                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(viewHolder.firstList);

                    viewHolder.firstList.setAdapter(new NewsFeedAdapter(hostActivity,
                            items.get(index).getChildren(), this, actionListener, this, clickListener,
                            sliderListener, analyticsSource, analyticsScreen, viewHolder.firstList));
                } else {
                    ((NewsFeedAdapter) viewHolder.firstList.getAdapter()).setFilters(analyticsSource,
                            analyticsScreen);
                    viewHolder.firstList.getAdapter().notifyDataSetChanged();
                }

                if (viewHolder.secondList.getAdapter() == null) {
                    viewHolder.secondList.setAdapter(new SlideshowAdapter(hostActivity, items.get(index).getChildren(), items.get(index), viewHolder.firstList, headerImage, viewHolder.secondList, "normal", items.get(index).getCategory(), "headlines", null));
                    ((SlideshowAdapter) viewHolder.secondList.getAdapter()).resumeSlideshow();
                } else {
                    viewHolder.secondList.getAdapter().notifyDataSetChanged();
                }

            }
        } else if (holder instanceof ImageNewsHolder) {
            // Image-news rows load the main image through CircleTransform with itemSpacing,
            // decoded at screen width by 216 dp.
            final ImageNewsHolder imageHolder = (ImageNewsHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }

            final NewsItem2 item = items.get(index);
            DrawableRequestBuilder<String> thumbnailRequest = Glide
                    .with(VectorApp.getInstance())
                    .load(item.getImageUrl());
            thumbnailRequest.dontAnimate();
            thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), itemSpacing, 0));
            thumbnailRequest.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            thumbnailRequest
                    .placeholder(2131232729);
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                boolean isFirstResource) {


                    try {
                        if (items != null && items != null && item.getType() != null) {
                            item.getType().equalsIgnoreCase("video");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {

                    try {
                        if (items != null && items != null && item.getType() != null) {
                            item.getType().equalsIgnoreCase("video");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    return false;
                }
            });

            thumbnailRequest.into(imageHolder.thumbnail);

            imageHolder.shareRow.setOnClickListener(v -> {
                openFullCoverage(item, v);
            });
            try {

                bindTimestamp(item, imageHolder.titleText);
            } catch (Exception e) {

                imageHolder.titleText.setText(item.getTitle());
            }
            // The title is set after the timestamp attempt, so it replaces whatever bindTimestamp
            // wrote.
            imageHolder.titleText.setText(item.getTitle());
            // The date line shows the colored relative time.
            bindHtmlText(item, imageHolder.dateText);

            // The play icon opens the topic screen, the share row opens full coverage, the action
            // row passes the thumbnail to clickListener, and the more button calls onMoreClick.
            imageHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params;
                    try {

                        TopicFragment fragment = new TopicFragment();
                        params = new Bundle();
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        params.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        params.putString("topictype", "news");
                        try {
                            String language = "";
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                language = item.getLanguage();
                                params.putString("lang", language);
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, fragment, params, "topicfragment", new JSONObject());

                    } catch (Exception e) {

                    }

                }
            });

            imageHolder.actionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, imageHolder.thumbnail);
                    }
                }
            });
            imageHolder.moreButton.setOnClickListener(v -> {
                onMoreClick(item, position, v);
            });


        } else if (holder instanceof SocialVideoViewHolder) {
            // Social video rows set their line limit, bind the item with socialListener and
            // parentRecycler, then bind again by index.
            final SocialVideoViewHolder viewHolder = (SocialVideoViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.applyMaxLines(hostActivity, analyticsSource, analyticsScreen);
            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, socialListener, parentRecycler);
            viewHolder.bind(index, item);
            viewHolder.applyFontSize(analyticsSource, analyticsScreen);
        } else if (holder instanceof VideoViewHolder) {
            // VideoViewHolder rows bind in the same order, with bindItem as the index step.
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;
            if (hasHeader) {
                index = position - 1;
            }
            final NewsItem2 item = items.get(index);

            viewHolder.applyMaxLines(hostActivity, analyticsSource, analyticsScreen);
            viewHolder.bind(item, hostActivity, index, actionListener, clickListener, socialListener, parentRecycler);
            viewHolder.bindItem(index, item);
            viewHolder.applyFontSize(analyticsSource, analyticsScreen);
        }
    }

    /**
     * Routes each reply by its tag. A tag containing carousel is parsed for its row, which is
     * marked viewTypeDouble before the data is applied. A tag containing getrelatedarticle$ goes
     * to applyRelatedArticles, with the callback position used as the row.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String strtype, int position) throws JSONException {

        if (strtype != null && strtype.contains("carousel")) {

            // This local list shadows the carouselItems field, which this path does not touch.
            ArrayList<CarouselItem2> carouselItems = new ArrayList<>();
            ArrayList<CarouselItem2> rowItems = new ArrayList<>();
            String[] methodParts = strtype.split("\\$");
            String sectionKey = methodParts[1];
            // The third part of the tag is the row index written by loadCarouselItems. A
            // non-numeric part throws NumberFormatException out of this method.
            int rowId = Integer.parseInt(methodParts[2]);
            // The row counts as answered even if the reply turns out to hold no data.
            items.get(rowId).getCarousel().setSortOrder(CarouselSection.viewTypeDouble);
            applyCarouselResponse(response, position, sectionKey, rowId, carouselItems, rowItems);
        }

        if (strtype != null && strtype.contains("getrelatedarticle$")) {
            applyRelatedArticles(response, false, position, strtype);
        }


    }

    /**
     * A failure changes no state, so the row keeps its viewTypeSingle or KIND_TEXT mark and
     * neither loader asks for it again.
     */
    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    @Nullable
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void onLinkClicked(String url, String originalText, View v) {

    }


    @Override
    public void onViewHolderClick(FeedItem item, View v) {

    }

    /**
     * Takes effect when the footer next binds; nothing is redrawn here.
     */
    public void setShowProgress(boolean progressState) {
        this.showProgress = progressState;
    }

    /**
     * getItemCount changes at once, but this method does not notify, so the caller must tell the
     * list that the footer row appeared or left.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public void onPageSelected2(int position) {

    }

    public void onItemRangeChanged(int position) {

    }

    private void bindTimestamp(final NewsItem2 item, TextView dateText) {
    }

    /**
     * Holds the views of slideshow-with-text rows: textRecycler is the paging list and
     * slideRecycler the slideshow, alongside the thumbnail, title, action icon, shimmer and card.
     */
    public class SlideshowWithTextHolder extends RecyclerView.ViewHolder {
        public RecyclerView textRecycler, slideRecycler;
        private ImageView thumbnail;
        private AppCompatImageView actionIcon;
        private TextView titleText;
        private ShimmerFrameLayout loadingView;
        private CardView cardView;

        public SlideshowWithTextHolder(View itemView) {
            super(itemView);
            textRecycler = (RecyclerView) itemView.findViewById(R.id.exo_buffering);
            RelativeLayout container = (RelativeLayout) itemView.findViewById(2131364598);
            slideRecycler = (RecyclerView) itemView.findViewById(2131366003);
            // The image view is looked up through the com.peldelia R class, so the layout must
            // contain a view with that id.
            this.thumbnail = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
            this.actionIcon = (AppCompatImageView) itemView.findViewById(R.id.displayText);
            this.titleText = (TextView) itemView.findViewById(R.id.dispval);
            RelativeLayout footerLayout = (RelativeLayout) itemView.findViewById(R.id.display_price2);
            loadingView = (ShimmerFrameLayout) itemView.findViewById(2131366572);
            RelativeLayout headerLayout = (RelativeLayout) itemView.findViewById(2131362836);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131362834);
            cardView = (CardView) itemView.findViewById(2131362473);

        }

        /**
         * Sets the title to a base of 12 dip on each call, then passes it to
         * AnalyticsTracker.applyFontSizes with the screen and source values. Errors are printed,
         * not thrown.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                list.add(titleText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Views of slideshow-above-text rows. Here slideRecycler is the paging list and textRecycler
     * the slideshow, and footerLayout is hidden while loading.
     */
    public class SlideshowAboveTextHolder extends RecyclerView.ViewHolder {
        public RecyclerView textRecycler, slideRecycler;
        private ImageView thumbnail;
        private TextView titleText;
        private LinearLayout footerLayout;
        private ShimmerFrameLayout loadingView;
        private CardView cardView;

        public SlideshowAboveTextHolder(View itemView) {
            super(itemView);
            slideRecycler = (RecyclerView) itemView.findViewById(R.id.exo_buffering);
            cardView = (CardView) itemView.findViewById(2131362473);
            textRecycler = (RecyclerView) itemView.findViewById(2131366003);
            this.thumbnail = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
            this.titleText = (TextView) itemView.findViewById(2131363072);
            this.footerLayout = (LinearLayout) itemView.findViewById(R.id.display_price2);
            loadingView = (ShimmerFrameLayout) itemView.findViewById(2131366572);
            RelativeLayout headerLayout = (RelativeLayout) itemView.findViewById(2131362836);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131362834);
        }

        /**
         * The base title size is 16 dip, set before applyFontSizes.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                list.add(titleText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the two nested lists, the content container and the shimmer of normal slideshow rows.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView textRecycler, slideRecycler;
        private RelativeLayout container;
        private ShimmerFrameLayout loadingView;

        public CarouselHolder(View itemView) {
            super(itemView);

            slideRecycler = (RecyclerView) itemView.findViewById(R.id.exo_buffering);
            container = (RelativeLayout) itemView.findViewById(2131364598);

            textRecycler = (RecyclerView) itemView.findViewById(2131366003);
            textRecycler = (RecyclerView) itemView.findViewById(2131366003);
            loadingView = (ShimmerFrameLayout) itemView.findViewById(2131366572);
            RelativeLayout headerLayout = (RelativeLayout) itemView.findViewById(2131362836);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131362834);

        }

    }

    /**
     * Views of the -1 news card: thumbnail with play icon, title, date, category and source lines,
     * logo, transaction icon, share overlay and action buttons.
     */
    public class NewsCardHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText, dateText, sourceText;
        private RelativeLayout headerLayout;
        private LinearLayout overlay;
        private ImageView logoImage;
        private TextView categoryText;
        private AppCompatImageView shareButton, bookmarkButton;
        private LinearLayout actionRow;
        private ImageView sourceIcon;
        private AppCompatImageView playIcon;

        public NewsCardHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(2131366831);
            this.titleText = (TextView) itemView.findViewById(R.id.offerapplied);
            this.dateText = (TextView) itemView.findViewById(2131366816);
            this.sourceText = (TextView) itemView.findViewById(2131365175);
            headerLayout = (RelativeLayout) itemView.findViewById(2131366829);
            overlay = (LinearLayout) itemView.findViewById(2131366520);
            this.logoImage = (ImageView) itemView.findViewById(2131362565);
            this.categoryText = (TextView) itemView.findViewById(2131366817);
            this.shareButton = (AppCompatImageView) itemView.findViewById(R.id.displayText);
            this.bookmarkButton = (AppCompatImageView) itemView.findViewById(2131361938);
            this.actionRow = (LinearLayout) itemView.findViewById(2131364491);
            AppCompatImageView moreButton = (AppCompatImageView) itemView.findViewById(2131364484);
            sourceIcon = (ImageView) itemView.findViewById(2131367397);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131367050);
            playIcon = (AppCompatImageView) itemView.findViewById(2131367579);
        }

        /**
         * Base sizes are 15 dip for the title, 12 for date and category and 13 for the source
         * line, reset on each call before applyFontSizes.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                list.add(titleText);
                list.add(dateText);
                list.add(categoryText);
                list.add(sourceText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Views of the -3 image card; the bind's cast needs its thumbnail to sit inside a FrameLayout.
     */
    public class ImageCardHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText, dateText, sourceText;
        private ImageView logoImage;
        private AppCompatImageView shareButton, bookmarkButton;
        private AppCompatImageView playIcon;
        private ImageView sourceIcon;

        public ImageCardHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(2131366831);
            this.titleText = (TextView) itemView.findViewById(R.id.offerapplied);
            this.dateText = (TextView) itemView.findViewById(2131366816);
            LinearLayout actionRow = (LinearLayout) itemView.findViewById(2131364598);
            ImageView actionIcon = (ImageView) itemView.findViewById(2131366520);
            this.logoImage = (ImageView) itemView.findViewById(2131362565);
            this.sourceText = (TextView) itemView.findViewById(2131366817);
            this.shareButton = (AppCompatImageView) itemView.findViewById(R.id.displayText);
            this.bookmarkButton = (AppCompatImageView) itemView.findViewById(2131361938);
            playIcon = (AppCompatImageView) itemView.findViewById(2131367579);
            sourceIcon = (ImageView) itemView.findViewById(2131367397);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131367050);
        }

        /**
         * Base sizes are 18 dip for the title and 12 for the date and source lines.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                list.add(titleText);
                list.add(dateText);
                list.add(sourceText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single link text of pinned rows (-12).
     */
    public class TextOnlyHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;

        public TextOnlyHolder(View itemView) {
            super(itemView);

            this.titleText = (TextView) itemView.findViewById(2131367644);
        }

        /**
         * Base size is 14 dip before applyFontSizes.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                list.add(titleText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Subtitle and link of headline rows (-6).
     */
    public class HeadlineHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;
        TextView sourceText;

        public HeadlineHolder(View itemView) {
            super(itemView);

            this.titleText = (TextView) itemView.findViewById(R.id.duration_text_view);
            this.sourceText = (TextView) itemView.findViewById(2131367644);
        }

        /**
         * Base sizes are 20 dip for the subtitle and 13 for the link.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                list.add(titleText);
                list.add(sourceText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the views read by the ImageNewsHolder branch of onBindViewHolder.
     */
    public class ImageNewsHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText, dateText;
        private LinearLayout actionRow, shareRow;
        private AppCompatImageView moreButton;
        private ImageView playIcon;

        protected ImageNewsHolder() {
            super(null);
        }
    }

    /**
     * Static, so it holds only views and no adapter reference. Its view fields are all final and
     * set once in the constructor.
     */
    static class CarouselListHolder extends RecyclerView.ViewHolder {
        private final ImageView topImage;
        private final ImageView sideImage;
        private final TextView titleText;
        private final TextView subtitleText;
        private final TextView timeText;
        private final TextView sourceText;
        private final TextView countText;
        private final RelativeLayout headerLayout;
        private final TextView headerText;
        private final LinearLayout sectionLayout;
        private final RecyclerView newsRecycler;
        private final TextView moreText;
        private final AppCompatImageView moreIcon;
        private final LinearLayout viewMoreButton;
        private final RelativeLayout headerContainer;
        private final TextView dateText2, authorText, tagText, categoryText;
        private final LinearLayout footerLayout;

        public CarouselListHolder(View itemView) {
            super(itemView);

            topImage = (ImageView) itemView.findViewById(2131366827);

            sideImage = (ImageView) itemView.findViewById(2131366826);

            titleText = (TextView) itemView.findViewById(2131366825);

            subtitleText = (TextView) itemView.findViewById(2131366818);

            timeText = (TextView) itemView.findViewById(2131366824);

            sourceText = (TextView) itemView.findViewById(2131366819);

            countText = (TextView) itemView.findViewById(2131366822);

            headerLayout = (RelativeLayout) itemView.findViewById(2131366820);

            headerText = (TextView) itemView.findViewById(2131366823);

            sectionLayout = (LinearLayout) itemView.findViewById(2131365137);

            newsRecycler = (RecyclerView) itemView.findViewById(2131362886);

            moreText = (TextView) itemView.findViewById(R.id.dispval);

            moreIcon = (AppCompatImageView) itemView.findViewById(2131367631);

            viewMoreButton = (LinearLayout) itemView.findViewById(2131367644);

            headerContainer = (RelativeLayout) itemView.findViewById(R.id.displayText);
            AppCompatImageView moreButton = (AppCompatImageView) itemView.findViewById(2131366465);
            AppCompatImageView bookmarkButton = (AppCompatImageView) itemView.findViewById(2131362718);

            AppCompatImageView pauseIcon = (AppCompatImageView) itemView.findViewById(2131366471);
            RelativeLayout videoForwordLayout = (RelativeLayout) itemView.findViewById(2131366516);
            RelativeLayout viewLayout = (RelativeLayout) itemView.findViewById(2131366561);
            dateText2 = (TextView) itemView.findViewById(2131366495);
            authorText = (TextView) itemView.findViewById(R.id.ioptext);
            tagText = (TextView) itemView.findViewById(R.id.iquickinfotags);
            categoryText = (TextView) itemView.findViewById(2131367619);
            footerLayout = (LinearLayout) itemView.findViewById(2131361937);
            AppCompatImageView chatIcon = (AppCompatImageView) itemView.findViewById(2131366276);
        }

        /**
         * Resets eleven text views before applyFontSizes: 20 dip for title and header, 14 for
         * source, 13 for count, 11 for time, and 12 for subtitle, the more link and the date,
         * author, tag and category texts.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                dateText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                authorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                list.add(titleText);
                list.add(subtitleText);
                list.add(timeText);
                list.add(sourceText);
                list.add(countText);
                list.add(headerText);
                list.add(moreText);
                list.add(dateText2);
                list.add(authorText);
                list.add(tagText);
                list.add(categoryText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Footer row: loadMoreLayout and loadingLayout alternate according to showProgress, and
     * loadMoreText takes the retry tap.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {
        private TextView loadMoreText;
        private RelativeLayout loadMoreLayout;
        private RelativeLayout loadingLayout;
        private TextView footerText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            this.loadMoreText = (TextView) itemView.findViewById(2131366163);
            this.loadingLayout = (RelativeLayout) itemView.findViewById(2131364495);
            loadMoreLayout = (RelativeLayout) itemView.findViewById(2131364494);
            footerText = (TextView) itemView.findViewById(2131363375);
        }

        /**
         * Base sizes are 12 dip for the retry text and 13 for the footer text.
         */
        public void applyTextStyle(String analyticsSource, String analyticsScreen) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                loadMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                list.add(loadMoreText);
                list.add(footerText);
                AnalyticsTracker.getInstance().applyFontSizes(list, analyticsScreen, analyticsSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for -5 rows; onBindViewHolder binds nothing into it.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }

    }

}
