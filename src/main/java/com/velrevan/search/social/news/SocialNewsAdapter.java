/*
 * Feeds a RecyclerView that shows one news story at the top and a list of news rows beneath it.
 * Position 0 is either the story header, built from currentNews, or a banner row when
 * hasTopSection is set. The rows after it come from newsList, shifted by one, and an optional
 * loading/retry footer comes last. getItemViewType picks each row's layout from the item's
 * carousel items, its isFs flag and layoutMode, and onBindViewHolder dispatches on the holder
 * class it gets back. Header taps are forwarded to the host activity when it is a
 * SocialNewsCategoryDetails. Row taps mark the item read, open FullCoverageFragment or
 * TopicFragment, and log interest and analytics events, each logging step wrapped in its own try
 * so a failure does not stop navigation.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselBasicAdapter;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adapter positions include the header slot; both constructors set hasHeader, so every bind path
 * that reads newsList by position first subtracts one (position 1 reads newsList.get(0)).
 */
public class SocialNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for layoutMode: LIST_VIEW selects the compact list and image-card layouts in
     * getItemViewType, and any other value, GRID_VIEW included, selects the NewsItemViewHolder
     * cards.
     */
    public static int LIST_VIEW = 1;
    public static int GRID_VIEW = 2;

    /**
     * View type codes produced by getItemViewType and matched again in onCreateViewHolder; each
     * code maps to exactly one layout and holder class there.
     */
    private static final int VIEW_NEWS_HEADER = 0;
    private static final int VIEW_LIST = 1;
    private static final int VIEW_PROG = 2;
    private static final int VIEW_ITEM = 3;
    private static final int VIEW_SOCIAL_ITEM = 4;
    /**
     * Returned for a row whose item has a non-empty carousel item list, and only while
     * hasTopSection is set; it is bound by the CarouselViewHolder2 branch.
     */
    private static final int TOP_SECTION_B = -100;
    /**
     * Returned for position 0 instead of VIEW_NEWS_HEADER when hasTopSection is set, so the story
     * header and the banner row never appear together.
     */
    private static final int BANNER_VIEW = -101;

    /**
     * Package-visible font size labels; the font step in onBindViewHolder passes newFontSize and
     * oldFontSize to applyFontSize whenever fallbackRetryListener is set.
     */
    String newFontSize;
    String oldFontSize;
    /**
     * The caller's list itself, stored by reference by both constructors, so items the caller adds
     * show up after the caller notifies this adapter.
     */
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    /**
     * Related stories shown in the header's nested recycler; while it is empty the header's
     * view-more footer is hidden and no nested adapter is created.
     */
    private ArrayList<NewsItem2> carouselList = new ArrayList<>();
    private Activity activity;
    /**
     * Full display width in pixels and a 16:9 height derived from it in the constructors; for
     * example 1080 px wide gives 1080 / 1.777… = 607 px after the int cast.
     */
    int screenWidth, imageHeight;
    /**
     * May be null; every use checks it before calling onItemClick.
     */
    private ItemClickListener itemClickListener;
    /**
     * Twelve density-independent pixels in device pixels, handed to CircleTransform for the image
     * cards; at density 3.0 this is 36 px.
     */
    private int avatarPadding;
    /**
     * Footer state read by the RetryViewHolder branch: true shows the loading layout with no retry
     * handler, false shows the error layout with a retry tap.
     */
    private boolean loadingVisible = true;
    /**
     * First target of the footer retry tap; fallbackRetryListener is tried only when this is null.
     */
    private NewsFeedFragment retryListener;
    /**
     * Adds one trailing footer position to getItemCount and makes getItemViewType return VIEW_PROG
     * for it.
     */
    private boolean hasFooter = false;
    /**
     * Both constructors set this to true, which reserves position 0 for the header or banner row.
     */
    private boolean hasHeader = false;
    /**
     * Turns position 0 into the banner row and lets rows with carousel items take the
     * TOP_SECTION_B layout.
     */
    private boolean hasTopSection = false;
    /**
     * Chooses the description color of unseen rows; a seen row uses the seen color regardless of
     * theme.
     */
    private boolean isDarkTheme = false;
    /**
     * Passed on to share actions and to the header's NewsPreviewAdapter.
     */
    private SocialCallback socialActionHandler;
    /**
     * Receives onItemChanged from the more icons and supplies the banner's fallback items and tab
     * controller; only the first constructor sets it.
     */
    private NewsCallback reactionHandler;
    /**
     * Starts at 2, the GRID_VIEW value, so rows default to the card layout until setLayoutMode or
     * setDisplayMode changes it.
     */
    public int layoutMode = 2;

    /**
     * The _66sdp dimension, which getDimension already returns in pixels, multiplied by density;
     * for example 198 px at density 3.0 gives 594. Only the first constructor sets it, and the
     * list rows use it as the thumbnail override width.
     */
    private int imageWidth;
    private int thumbHeight;
    /**
     * Handed to NewsItemViewHolder.onTagSelected on each bind of a card row.
     */
    public String sourceId = "0";
    /**
     * The story the header shows. Header listeners read this field when they fire, not when they
     * were attached, so after setCurrentNews the listeners already on screen act on the new story.
     */
    private NewsItem2 currentNews;
    /**
     * When non-null, the banner row binds these matches instead of asking reactionHandler for
     * items.
     */
    private ArrayList<Match> headerData;
    /**
     * Hides the bookmark, share and listen controls; hideActions sets it and no shown code clears
     * it again.
     */
    private boolean actionsHidden = false;
    /**
     * Header carousel state: 0 is collapsed with the view-more footer showing, 1 is expanded with
     * the nested list, the more link and the collapse button.
     */
    private int viewMoreState = 0;
    /**
     * Set inside the palette callback after the first header color is applied, so later logo loads
     * skip palette generation until resetPaletteFlag clears it.
     */
    private boolean paletteGenerated = false;

    /**
     * The bl argument sets hasTopSection and bl2 sets isDarkTheme; hasHeader is forced to true
     * regardless, and currentNews stays null until setCurrentNews is called.
     */
    public SocialNewsAdapter(Activity activity1, ArrayList<NewsItem2> arrayList,
                             ItemClickListener itemClickListener1, boolean bl, boolean bl2, SocialCallback socialCallback,
                             NewsCallback reactionCallback) {
        this.activity = activity1;
        this.newsList = arrayList;
        this.itemClickListener = itemClickListener1;
        this.hasTopSection = bl;
        this.isDarkTheme = bl2;
        this.socialActionHandler = socialCallback;
        this.reactionHandler = reactionCallback;
        // Twelve dp to pixels: 12 × density, truncated by the int cast.
        this.avatarPadding = (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // 16 / 9 ≈ 1.778, the width-to-height ratio used for the header image.
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        // Height for a 16:9 box spanning the screen; 720 px wide gives 720 / 1.778 = 405 px.
        this.imageHeight = (int) (screenWidth / aspectRatio);
        // Set after the fields above but before the dimensions below; getItemCount and every bind
        // offset depend on it.
        this.hasHeader = true;
        // Width and height are computed the same way, so list thumbnails are requested as squares.
        this.imageWidth = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.thumbHeight = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen._66sdp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Second retry target behind retryListener, the fragment handed to the banner row, and the
     * switch between the two font-size paths: bind-time sizing when set, creation-time sizing from
     * user_font_size when null.
     */
    private NewsFragment fallbackRetryListener;

    /**
     * Lets the next publisher-logo load in bindNewsCard run a palette again and recolor the host's
     * header.
     */
    public void resetPaletteFlag() {
        this.paletteGenerated = false;
    }

    // ── Image card click handlers ──

    private void onListenClicked(NewsItem2 item, NewsImageViewHolder holder, View v) {
        // Marking read is best effort: if the tracker or color lookup throws, the story still
        // opens below.
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            // The seen flag is what later binds test to pick the seen title and description
            // colors.
            item.setSeen("1");
            // Recolors the title at once so the tap shows before any rebind happens.
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        // Differs from the coverage handlers only by this flag, passed on to FullCoverageFragment.
        args.putBoolean("listen", true);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        // The interest key joins a fixed prefix and the record id; for record id 42 it is
        // "addinterestlist$42".
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech"); } catch (Exception e) { }
    }

    // ── List layout click handlers ──

    private void onCoverageClicked(final NewsItem2 item, final NewsListViewHolder holder, View v) {
        // Without a live activity there is nothing to open the fragment on, so the read marking
        // and the rebind are skipped too.
        if (activity == null || activity.isFinishing()) return;
        VectorApp.getInstance().clearNewStateFlag(true);
        // Requests a rebind of every visible row; any failure is ignored so the navigation below
        // still runs.
        try { notifyDataSetChanged(); } catch (Exception e) { }
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage"); } catch (Exception e) { }
    }

    /**
     * Reports the newsList index (already header-adjusted by the caller) together with the row's
     * thumbnail view.
     */
    private void onItemClicked(final int pos, NewsListViewHolder holder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(pos, holder.thumbnailImage);
        }
    }

    /**
     * Forwards the item and its newsList index to reactionHandler.onItemChanged.
     */
    private void onShareClicked(NewsItem2 item, int pos, View v) {
        reactionHandler.onItemChanged(item, pos);
    }

    /**
     * List-row listen handler, attached to the actions area by the normal path of the
     * action-button block; it behaves like onListenClicked for list rows.
     */
    private void onListenLayoutClicked(NewsItem2 item, NewsListViewHolder holder, View v) {
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        args.putBoolean("listen", true);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech"); } catch (Exception e) { }
    }

    /**
     * Same steps as onListenLayoutClicked, attached to the actions area by the catch fallback of
     * the list row's action-button block.
     */
    private void onSpeechOverlayClicked(NewsItem2 item, NewsListViewHolder holder, View v) {
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        args.putBoolean("listen", true);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech"); } catch (Exception e) { }
    }

    /**
     * Parses the item name plus a trailing space as HTML, so entities are decoded: "A &amp; B"
     * shows as "A & B ". Parse errors are swallowed, leaving the view's previous text.
     */
    private void setHtmlText(NewsItem2 item, TextView textView) {
        try {
            textView.setText(Html.fromHtml(item.getName() + " "));
        } catch (Exception e) { }
    }

    /**
     * Fills the three counters under the header story. Each counter shows only when its count is
     * above zero and takes the singular string when the count is exactly 1. Each tries
     * formatCompactNumber first and falls back to formatWithCommas of the decimal digits. The seen
     * count goes to shareCountText, the commented count to viewCountText and the shared count to
     * commentCountText.
     */
    private void bindCounts(final NewsHeaderViewHolder holder) {
        try {
            // Each counter has its own outer try, so one failing counter leaves the other two
            // unaffected.
            if (currentNews.getSeenCount() > 0) {
                try {
                    // Exactly 1 picks the singular resource; 0 never reaches here and 2 or more
                    // takes the plural one.
                    if (currentNews.getSeenCount() == 1) {
                        holder.shareCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.room_settings_tag_pref_entry_none));
                    } else {
                        holder.shareCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.same_as_old_name));
                    }
                } catch (Exception e) {
                    // Fallback formatting runs only if the compact formatter or the string lookup
                    // threw.
                    if (currentNews.getSeenCount() == 1) {
                        holder.shareCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.room_settings_tag_pref_entry_none));
                    } else {
                        holder.shareCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.same_as_old_name));
                    }
                }
                holder.shareCountText.setVisibility(View.VISIBLE);
            } else {
                holder.shareCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) { }

        try {
            if (currentNews.getCommentedCount() > 0) {
                try {
                    // The tap listener is attached only while the count is positive; it asks the
                    // host for comments with the flag false, unlike the bookmark button below,
                    // which passes true.
                    holder.viewCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity == null || !(activity instanceof SocialNewsCategoryDetails) || activity.isFinishing()) return;
                            ((SocialNewsCategoryDetails) activity).requestComment(currentNews, false);
                        }
                    });
                    if (currentNews.getCommentedCount() == 1) {
                        holder.viewCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_label_debug_title));
                    } else {
                        holder.viewCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_tile_debug_summary));
                    }
                } catch (Exception e) {
                    if (currentNews.getCommentedCount() == 1) {
                        holder.viewCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_label_debug_title));
                    } else {
                        holder.viewCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.checkbox_tile_debug_summary));
                    }
                }
                holder.viewCountText.setVisibility(View.VISIBLE);
            } else {
                holder.viewCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) { }

        try {
            if (currentNews.getSharedCount() > 0) {
                try {
                    if (currentNews.getSharedCount() == 1) {
                        holder.commentCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.preview));
                    } else {
                        holder.commentCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.price_low_to_high));
                    }
                } catch (Exception e) {
                    if (currentNews.getSharedCount() == 1) {
                        holder.commentCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.preview));
                    } else {
                        holder.commentCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(currentNews.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.price_low_to_high));
                    }
                }
                holder.commentCountText.setVisibility(View.VISIBLE);
            } else {
                holder.commentCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) { }
    }

    /**
     * Draws the reaction summary and the like button. sortReactions gives reaction codes from most
     * to least frequent; up to three are drawn into emoIconsLayout's children counting down from
     * index 5. For example a list [3, 1] puts emoSelectedIconIds[2] on child 5 and
     * emoSelectedIconIds[0] on child 4, and hides children 3 to 0.
     */
    private void bindReactions(final NewsHeaderViewHolder holder) {
        ArrayList<Integer> arrayList = new ArrayList<>();

        // An empty list comes back when getEmotion is null or every count is zero, which hides the
        // whole reaction area below.
        arrayList = sortReactions(currentNews.getEmotion());

        // Both the total like count and at least one per-reaction count must be positive for the
        // summary to show.
        if (currentNews.getLikedCount() > 0 && arrayList.size() > 0) {
            // Walks all six children so slots left over from a previously bound story are hidden.
            for (int j = 0; j < 6; j++) {
                ImageView imageView;

                // Caps the display at the three most frequent reactions even when more have
                // counts.
                if (j < arrayList.size() && j < 3) {
                    // Fills from the last child backwards: j = 0 uses child 5 and j = 2 uses child
                    // 3.
                    imageView = (ImageView) holder.emoIconsLayout.getChildAt(5 - j);

                    // Codes up to 6 index the icon table directly (code 1 is index 0); anything
                    // larger falls back to the first icon.
                    if (arrayList.get(j) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[arrayList.get(j) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[0]);
                    }

                    holder.emoIconsLayout.getChildAt(5 - j).setVisibility(View.VISIBLE);
                } else {
                    holder.emoIconsLayout.getChildAt(5 - j).setVisibility(View.GONE);
                }
            }

            // If compact formatting throws, the raw decimal count is shown instead.
            try {
                holder.emoCountText.setText(HomepageHelper.formatCompactNumber(currentNews.getLikedCount()));
            } catch (Exception e) {
                holder.emoCountText.setText(String.valueOf(currentNews.getLikedCount()));
            }

            holder.emoCountText.setVisibility(View.VISIBLE);
            holder.emoIconsLayout.setVisibility(View.VISIBLE);
            holder.emoLayout.setVisibility(View.VISIBLE);

            // Opens the SocialReaction screen with the record id and like count as strings and the
            // story's single ResultCounts wrapped in a list.
            holder.emoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity,
                            SocialReaction.class);
                    intent.putExtra(
                            "internal_review_id", String.valueOf(currentNews.getRecordId()));
                    intent.putExtra("emocount", String.valueOf(currentNews.getLikedCount()));

                    ArrayList<ResultCounts> emoData = new ArrayList<>();
                    emoData.add(currentNews.getEmotion());
                    intent.putParcelableArrayListExtra("emodata", emoData);

                    activity.startActivity(intent);
                }
            });
        } else {
            holder.emoCountText.setVisibility(View.GONE);
            holder.emoIconsLayout.setVisibility(View.GONE);
            holder.emoLayout.setVisibility(View.GONE);
            // Clears the tap handlers when hidden so a recycled header cannot open the reaction
            // screen for another story.
            holder.emoLayout.setOnClickListener(null);
            holder.emoIconsLayout.setOnClickListener(null);
        }

        // getMine is the user's own reaction code: 1 to 6 selects emoIconIds[code - 1], a larger
        // code one fixed drawable, and zero or less another.
        if (currentNews.getMine() > 0) {
            if (currentNews.getMine() <= 6) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.likeButton, SocialReaction.emoIconIds[currentNews.getMine().intValue() - 1]);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.likeButton, 2131231934);
            }
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.likeButton, 2131231932);
        }

        // Toggling passes the current reaction code read at tap time, so the host sees the state
        // as of the latest setCurrentNews.
        holder.likeButton.setOnClickListener(view -> {
            if (activity == null || !(activity instanceof SocialNewsCategoryDetails) || activity.isFinishing()) return;
            ((SocialNewsCategoryDetails) activity).toggleLike(currentNews, currentNews.getMine());
        });

        // Takes the like button's top-left corner in screen coordinates so the host can place the
        // reaction picker at that point.
        holder.likeButton.setOnLongClickListener(paramView -> {
            int[] iArr = new int[2];
            Point point = new Point();
            holder.likeButton.getLocationOnScreen(iArr);
            point.x = iArr[0];
            point.y = iArr[1];
            if (activity == null || !(activity instanceof SocialNewsCategoryDetails) || activity.isFinishing()) return false;
            ((SocialNewsCategoryDetails) activity).showReactions(currentNews, point);
            // Returning true consumes the long press, so the click listener above does not also
            // fire when the finger lifts.
            return true;
        });
    }

    /**
     * The save icon depends on whether savedId is non-blank; null and whitespace-only both count
     * as not saved.
     */
    private void bindSaveState(final NewsHeaderViewHolder holder) {
        if (currentNews.getSavedId() == null || currentNews.getSavedId().trim().length() <= 0) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.saveButton, 2131232239);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.saveButton, 2131232242);
        }

        // The saved state is read again at tap time. Users with a number on record save or unsave
        // through FeedActionHandler, which is also given the button; everyone else is routed to
        // the host's saveNews when the host is a SocialNewsCategoryDetails.
        holder.saveButton.setOnClickListener((View view) -> {
            if (HomepageHelper.hasUserNumber()) {
                if (currentNews.getSavedId() == null || currentNews.getSavedId().trim().length() <= 0) {
                    FeedActionHandler.getInstance().savePost(activity, currentNews, holder.saveButton);
                } else {
                    FeedActionHandler.getInstance().unsaveNewsPost(activity, currentNews, holder.saveButton);
                }
            } else if (activity != null && activity instanceof SocialNewsCategoryDetails
                    && !activity.isFinishing()) {
                ((SocialNewsCategoryDetails) activity).saveNews(currentNews);
            }
        });
    }

    /**
     * Runs after the card body is bound: hides the counters row when all three counts are zero,
     * then wires the bookmark, comment, save and reaction controls.
     */
    private void bindHeaderActions(final NewsHeaderViewHolder holder) {
        if (currentNews.getCommentedCount() == 0 && currentNews.getSharedCount() == 0 && currentNews.getSeenCount() == 0) {
            holder.countsLayout.setVisibility(View.GONE);
        } else {
            holder.countsLayout.setVisibility(View.VISIBLE);
            bindCounts(holder);
        }

        // Asks the host for comments with the flag true; the comment counter in bindCounts passes
        // false.
        holder.bookmarkButton.setOnClickListener(paramView -> {
            if (activity == null || !(activity instanceof SocialNewsCategoryDetails) || activity.isFinishing()) return;
            ((SocialNewsCategoryDetails) activity).requestComment(currentNews, true);
        });

        // Casts the host without an instanceof check, so this button needs a
        // SocialNewsCategoryDetails host.
        holder.commentButton.setOnClickListener(paramView -> ((SocialNewsCategoryDetails) activity).shareNews(currentNews));

        // Save state is bound before the reactions; the two touch separate views, so their order
        // only matters for readability.
        bindSaveState(holder);
        bindReactions(holder);
    }

    /**
     * Binds the story header from currentNews: the 16:9 lead image, the publisher logo (which may
     * recolor the host's title bar once), the text fields, the continue-reading link for non-video
     * stories and the formatted date, then hands off to bindHeaderActions.
     */
    private void bindNewsCard(final NewsHeaderViewHolder holder) {
        // The count label is hidden only when there are no rows below the header.
        if (newsList.size() == 0) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
        }

        // Sizes the image box to screen width by the 16:9 height; the casts require the layout to
        // keep a LinearLayout parent here and a RelativeLayout parent for the image.
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.reactionLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = imageHeight;
        holder.reactionLayout.setLayoutParams(layoutParams);

        android.widget.RelativeLayout.LayoutParams layoutParamsImage = (android.widget.RelativeLayout.LayoutParams) holder.logoImage.getLayoutParams();
        layoutParamsImage.width = screenWidth;
        layoutParamsImage.height = imageHeight;
        holder.logoImage.setLayoutParams(layoutParamsImage);

        // Requests the lead image as a bitmap at exactly screen width by imageHeight, without the
        // fade animation.
        BitmapRequestBuilder<String, Bitmap> bmbuilder = Glide.with(VectorApp.getInstance()).load(currentNews.getImageUrl()).asBitmap();
        bmbuilder.dontAnimate();
        bmbuilder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, layoutParamsImage.height);
        // Both callbacks return false, so Glide still places the bitmap into the view itself.
        bmbuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                return false;
            }
        });
        bmbuilder.into(holder.logoImage);

        // Publisher logo, center-cropped to 46 dp square; at density 3.0 that is 138 × 138 px.
        BitmapRequestBuilder<String, Bitmap> pubLogoBuilder = Glide.with(VectorApp.getInstance()).load(currentNews.getDp()).asBitmap();
        pubLogoBuilder.centerCrop();
        pubLogoBuilder.override((int) (46 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (46 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
        pubLogoBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                // Tint the title bar once from the publisher logo's palette
                if (!paletteGenerated) {
                    try {
                        // Palette generation is asynchronous and paletteGenerated is set only in
                        // its callback, so a second header bind before the first result arrives
                        // starts another generation.
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@NonNull Palette palette) {
                                paletteGenerated = true;
                                if (activity == null || !(activity instanceof SocialNewsCategoryDetails) || activity.isFinishing()) return;
                                ((SocialNewsCategoryDetails) activity).setHeaderColor(palette.getDarkVibrantColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100251)));
                            }
                        });
                    } catch (Exception e) { }
                }
                return false;
            }
        });
        pubLogoBuilder.into(holder.titleIcon);

        // The category fills the publisher line and the description fills the source line.
        holder.publisherText.setText(currentNews.getCategory());
        holder.titleText.setText(currentNews.getTitle());
        holder.sourceText.setText(currentNews.getDescription());

        // createdAt is in milliseconds; it is passed to Calendar.setTimeInMillis below.
        long createdAt = currentNews.getCreatedAt();

        // Video stories hide both the description and the continue-reading link and drop the image
        // box's tap handler.
        if (currentNews.getType() != null && currentNews.getType().equalsIgnoreCase("video")) {
            holder.commentText.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.GONE);
            holder.reactionLayout.setOnClickListener(null);
        } else {
            holder.sourceText.setText(currentNews.getDescription());
            holder.sourceText.setVisibility(View.VISIBLE);
            // A whitespace-only URL counts as missing and hides the continue-reading link.
            if (currentNews.getUrl() != null && currentNews.getUrl().trim().length() > 0) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // showlivetv=1 is sent with every URL opened from the header.
                        JSONObject props = new JSONObject();
                        try {
                            props.put("showlivetv", "1");
                        } catch (Exception e) { }
                        HomepageHelper.openUrl(activity, currentNews.getUrl().trim(), props);
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news_details", "continue_reading");
                            // The interest key here is a fixed string, not the record-id form the
                            // list rows use.
                            AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(currentNews.getRecordId()), null, "addinterestcontinueraeding", AnalyticsTracker.INTEREST_SOURCE);
                        } catch (Exception e) { }
                    }
                });

                // The reactions row opens the same URL but records no analytics event.
                holder.reactionsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject props = new JSONObject();
                        try {
                            props.put("showlivetv", "1");
                        } catch (Exception e) { }
                        HomepageHelper.openUrl(activity, currentNews.getUrl().trim(), props);
                    }
                });
            } else {
                // Clears the row's handler so a recycled header cannot open the previous story's
                // URL.
                holder.commentText.setVisibility(View.GONE);
                holder.reactionsRow.setOnClickListener(null);
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdAt);

        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // monthNames is indexed by Calendar.MONTH, which runs 0 to 11; substring(0, 3) needs every
        // name to be at least three characters long.
        String month = new DateRangeBuilder().monthNames[calendar.get(Calendar.MONTH)].substring(0, 3);
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        // Pads single-digit minutes: minute 7 becomes "07", minute 34 stays "34".
        String sMinute = calendar.get(Calendar.MINUTE) < 10 ? ('0' + minute) : minute;

        // 12-hour clock: 0 and 12 are shown as 12
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hour 0 gives 12, hour 13 gives 1, hour 12 gives 12.
        int time = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        String date;
        // Hours 12 to 23 get the P.M suffix. Hour 14, minute 5 becomes "<day> <Mon>,<year> 2:05
        // P.M", and hour 0, minute 30 becomes "... 12:30 A.M".
        if (hourOfDay >= 12) {
            date = day + " " + month + "," + year + " " + time + ":" + sMinute + " P.M";
        } else {
            date = day + " " + month + "," + year + " " + time + ":" + sMinute + " A.M";
        }

        holder.dateText.setText(date);
        // Runs last so the action row reflects the same currentNews the card above was drawn from.
        bindHeaderActions(holder);
    }

    /**
     * Shows the item's age as relative time: createdAt in milliseconds is divided by 1000, so
     * 90000 ms is passed as 90 seconds. The result is colored as one span. On a null result or an
     * exception the view is still made visible, with empty text.
     */
    private void setDateText(NewsItem2 item, TextView dateTextV) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        try {
            long seconds = item.getCreatedAt() / 1000;
            Spanned dateText = HomepageHelper.formatRelativeTimeHtml(seconds);

            if (dateText != null) {
                // The formatter's Spanned is turned into a String and parsed as HTML again, and
                // the color span then covers the whole text, from 0 to its length.
                SpannableString spannableText = new SpannableString(Html.fromHtml(dateText.toString()));
                spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131100256)), 0, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.append(spannableText);
            }
        } catch (Exception e) { }

        dateTextV.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes any link spans in the date text respond to taps.
        dateTextV.setMovementMethod(LinkMovementMethod.getInstance());
        dateTextV.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns a new map ordered by count, highest first; for {a:3, b:10, c:5} the order is b, c,
     * a. Collections.sort is stable, so tied counts keep the order the source map iterated them
     * in.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> map) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> o1,
                               Map.Entry<Integer, Long> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        // A LinkedHashMap keeps the sorted insertion order; a HashMap would lose it.
        Map<Integer, Long> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    // ── Image card click handlers ──

    private void onCoverageButtonClicked(final NewsItem2 item, final NewsImageViewHolder holder, View v) {
        if (activity == null || activity.isFinishing()) return;
        VectorApp.getInstance().clearNewStateFlag(true);
        try { notifyDataSetChanged(); } catch (Exception e) { }
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage"); } catch (Exception e) { }
    }

    /**
     * Image-card more icon: forwards the item and its newsList index to
     * reactionHandler.onItemChanged.
     */
    private void onShareButtonClicked(NewsItem2 item, int pos, View v) {
        reactionHandler.onItemChanged(item, pos);
    }

    /**
     * Listen handler attached to the image card's play button by the normal path of the
     * action-button block.
     */
    private void onListenButtonClicked(NewsItem2 item, NewsImageViewHolder holder, View v) {
        try {
            SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
            newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
            item.setSeen("1");
            holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
        } catch (Exception e) { }
        FullCoverageFragment fragment = new FullCoverageFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
        args.putBoolean("listen", true);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        try { AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE); } catch (Exception e) { }
        try { AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech"); } catch (Exception e) { }
    }

    /**
     * Replaces the header's related-story list; nothing is notified here, so the header redraws
     * only on its next bind.
     */
    public void setCarouselList(ArrayList<NewsItem2> arrayList) {
        this.carouselList = arrayList;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Sets the first-choice target for the footer retry tap.
     */
    public void setRetryListener2(NewsFeedFragment newsFeedFragment) {
        this.retryListener = newsFeedFragment;
    }

    /**
     * Only stores the story; the header shows it on its next bind, but header listeners already
     * attached start using it right away.
     */
    public void setCurrentNews(NewsItem2 newsItem) {
        this.currentNews = newsItem;
    }

    /**
     * A new story is about to take the header: its related carousel starts collapsed again, as on
     * the first bind.
     */
    public void refreshHeader() {
        viewMoreState = 0;
    }

    /**
     * Takes effect only through getItemViewType, so rows already on screen keep their layout until
     * they are rebound.
     */
    public void setLayoutMode(int i) {
        this.layoutMode = i;
    }

    /**
     * The "display" value of the news reply: "1" draws the stories as a list, any other value as
     * the default cards.
     */
    public void setDisplayMode(String displayMode) {
        setLayoutMode("1".equals(displayMode) ? LIST_VIEW : GRID_VIEW);
    }

    /** The matches the banner row shows; without them it asks the reaction handler. */
    public void setHeaderData(ArrayList<Match> headerData) {
        this.headerData = headerData;
    }

    /**
     * One-way: no shown code resets actionsHidden to false.
     */
    public void hideActions() {
        this.actionsHidden = true;
    }

    @Override
    public int getItemCount() {
        int baseCount;
        if (hasHeader) {
            baseCount = newsList.size() + 1;
            if (hasFooter) {
                return baseCount + 1;
            }
            return baseCount;
        } else if (hasFooter) {
            return newsList.size() + 1;
        } else {
            return newsList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader) {
            if (position == 0) {
                if (hasTopSection) {
                    return BANNER_VIEW;
                }
                return VIEW_NEWS_HEADER;
            }
            if (hasFooter && position > newsList.size()) {
                return VIEW_PROG;
            }
        } else {
            if (hasFooter && position >= newsList.size()) {
                return VIEW_PROG;
            }
        }

        // Reads newsList at position - 1, matching the header offset both constructors set; a
        // non-empty carousel list takes precedence over the isFs and layout-mode choices below.
        if(hasTopSection && newsList.get(position - 1).getCarouselItems() != null && newsList.get(position - 1).getCarouselItems().size() > 0){
            return TOP_SECTION_B;
        }

        // full-screen news items
        if (hasHeader) {
            // An isFs value of exactly "1" selects the image card in list mode and the standard
            // card in grid mode.
            if (newsList.get(position - 1).getIsFs() != null && newsList.get(position - 1).getIsFs().equals("1")) {
                if (layoutMode == LIST_VIEW) {
                    return VIEW_ITEM;
                } else {
                    return VIEW_SOCIAL_ITEM;
                }
            }
        } else if (newsList.get(position).getIsFs() != null && newsList.get(position).getIsFs().equals("1")) {
            if (layoutMode == LIST_VIEW) {
                return VIEW_ITEM;
            } else {
                return VIEW_SOCIAL_ITEM;
            }
        }

        // Every remaining row is the compact list row in list mode or the standard card otherwise,
        // so grid mode never produces VIEW_LIST or VIEW_ITEM.
        if (layoutMode == LIST_VIEW) {
            return VIEW_LIST;
        } else {
            return VIEW_SOCIAL_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewsHeaderViewHolder) {
            final NewsHeaderViewHolder holder = (NewsHeaderViewHolder) viewHolder;

            // The nested adapter is built only once per header holder; later binds just notify the
            // adapter already attached.
            if (carouselList.size() > 0) {
                if (holder.carouselRecycler.getAdapter() == null) {
                    NewsPreviewAdapter adapter = new NewsPreviewAdapter(activity,
                            carouselList, socialActionHandler);
                    holder.carouselRecycler.setAdapter(adapter);
                } else {
                    holder.carouselRecycler.getAdapter().notifyDataSetChanged();
                }

                // Collapsed state shows only the view-more footer; the related list, the more
                // link, the collapse button and the extra layout are hidden.
                if (viewMoreState == 0) {
                    holder.footerLayout.setVisibility(View.VISIBLE);
                    holder.carouselRecycler.setVisibility(View.GONE);
                    holder.moreText.setVisibility(View.GONE);
                    holder.shareButton.setVisibility(View.GONE);
                    holder.adLayout.setVisibility(View.GONE);
                } else {
                    holder.footerLayout.setVisibility(View.GONE);
                    holder.carouselRecycler.setVisibility(View.VISIBLE);
                    // The more link appears only above five related stories: 6 items show it, 5 do
                    // not.
                    if (carouselList.size() > 5) {
                        holder.moreText.setVisibility(View.VISIBLE);
                        holder.moreText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (activity != null) {
                                    FullCoverageFragment fragment = new FullCoverageFragment();
                                    Bundle args = new Bundle();
                                    // The more link opens full coverage of the first related
                                    // story, not of the header story.
                                    args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, carouselList.get(0));
                                    VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
                                    try {
                                        AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(carouselList.get(0).getRecordId()), null, "addinterestlist$" + carouselList.get(0).getRecordId(), AnalyticsTracker.INTEREST_SOURCE);
                                    } catch (Exception e) {
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    } else {
                        holder.moreText.setVisibility(View.GONE);
                    }
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.adLayout.setVisibility(View.VISIBLE);
                }

                holder.footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expands the carousel and rebinds just position 0, which reruns this
                        // branch with viewMoreState 1.
                        viewMoreState = 1;
                        notifyItemChanged(0);
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news_details", "view_more");
                            AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(currentNews.getRecordId()), null, "viewallcontinueraeding", AnalyticsTracker.INTEREST_SOURCE);
                        } catch (Exception e) {
                        }
                    }
                });

                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collapses back to state 0 and rebinds only the header.
                        viewMoreState = 0;
                        notifyItemChanged(0);
                        try {
                            AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(currentNews.getRecordId()), null, "viewallcontinueraeding", AnalyticsTracker.INTEREST_SOURCE);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // With no related stories, the view-more footer stays hidden no matter what
                // viewMoreState holds.
                holder.footerLayout.setVisibility(View.GONE);
            }

            // The card body is bound after the carousel on every header bind.
            bindNewsCard(holder);
        } else if (viewHolder instanceof RetryViewHolder) {
            // Loading state removes the retry handler so a tap during loading does nothing.
            if (loadingVisible) {
                ((RetryViewHolder) viewHolder).loadingLayout.setVisibility(View.VISIBLE);
                ((RetryViewHolder) viewHolder).errorLayout.setVisibility(View.GONE);
                ((RetryViewHolder) viewHolder).retryText.setOnClickListener(null);
            } else {
                ((RetryViewHolder) viewHolder).loadingLayout.setVisibility(View.GONE);
                ((RetryViewHolder) viewHolder).errorLayout.setVisibility(View.VISIBLE);
                ((RetryViewHolder) viewHolder).retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Any exception from the retry call is swallowed, so the footer stays
                            // on its error state until someone changes loadingVisible and rebinds
                            // it.
                            if (retryListener != null) {
                                retryListener.loadNextPage();
                            } else if (fallbackRetryListener != null) {
                                fallbackRetryListener.loadMoreNews();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else if (viewHolder instanceof BannerViewHolder) {
            // Any exception, for example from a missing reactionHandler when headerData is null,
            // leaves the banner row as it was.
            try {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
                bannerViewHolder.setFilterKey(SocialFeedFragment2.newsScreenName);
                bannerViewHolder.setFragment(fallbackRetryListener);
                bannerViewHolder.bindBanners(activity, headerData != null ? headerData : reactionHandler.getItems(), reactionHandler.getTabController());
            } catch (Exception e) {
            }
        } else if (viewHolder instanceof CarouselViewHolder2) {
            int pos;
            // Carousel rows are read at the header-adjusted index, like the other item rows.
            if (hasHeader) {
                pos = position - 1;
            } else {
                pos = position;
            }

            CarouselViewHolder2 carouselHolder = (CarouselViewHolder2) viewHolder;
            // Clears the nested list first; since the layout manager is set to null here, the null
            // checks below are true on every bind and a fresh manager and adapter are built each
            // time.
            carouselHolder.nestedRecycler.removeAllViews();
            carouselHolder.nestedRecycler.setLayoutManager(null);
            carouselHolder.nestedRecycler.setAdapter(null);
            carouselHolder.titleView.setText(newsList.get(pos).getHeadline());

            // equalsIgnoreCase on the sub-headline decides whether the view-more footer text is
            // shown; other values hide it.
            if (newsList.get(pos).getSubHeadline().equalsIgnoreCase("jdnews")) {
                carouselHolder.footerText.setVisibility(View.VISIBLE);
                carouselHolder.footerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            // Opens NewsFragment2 with the carousel's view-more data and its title
                            // as the screen header.
                            NewsFragment2 fragment = new NewsFragment2();
                            Bundle args = new Bundle();
                            args.putSerializable(NewsFragment2.VIEW_MORE_DATA_KEY, newsList.get(pos).getCarousel().getInfo().getViewMoreData());
                            args.putString(NewsFragment2.HEADER_TEXT_KEY, newsList.get(pos).getCarousel().getInfo().getTitle());
                            VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "newsviewmore", new JSONObject());
                        }
                    }
                });
            } else {
                carouselHolder.footerText.setVisibility(View.GONE);
            }

            if (newsList.get(pos).getCarousel().getInfo().getTemplate() != null) {
                // The "ad2" template hides the title and footer. Any other template, or a null
                // one, shows both. Both draw their CarouselItem2 entries with CarouselBasicAdapter.
                if (newsList.get(pos).getCarousel().getInfo().getTemplate().equals("ad2")) {
                    carouselHolder.footerLayout.setVisibility(View.GONE);
                    carouselHolder.titleView.setVisibility(View.GONE);
                } else {
                    carouselHolder.footerLayout.setVisibility(View.VISIBLE);
                    carouselHolder.titleView.setVisibility(View.VISIBLE);
                }
            } else {
                carouselHolder.footerLayout.setVisibility(View.VISIBLE);
                carouselHolder.titleView.setVisibility(View.VISIBLE);
            }
            // The carousel header view is hidden for every template.
            carouselHolder.headerView.setVisibility(View.GONE);

            if (newsList.get(pos).getCarousel().getInfo().getTemplate() != null && newsList.get(pos).getCarousel().getInfo().getTemplate().equals("ad2")) {
                if (carouselHolder.nestedRecycler.getLayoutManager() == null) {
                    // Horizontal list of carousel items; CarouselBasicAdapter also receives the
                    // headline and the two fixed "socialnewspg" labels.
                    carouselHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

                    CarouselBasicAdapter adapter = new CarouselBasicAdapter(activity, newsList.get(pos).getCarouselItems(), newsList.get(pos).getHeadline(), "socialnewspg", "socialnewspg-carsl");
                    carouselHolder.nestedRecycler.setAdapter(adapter);
                }
            } else {
                if (carouselHolder.nestedRecycler.getLayoutManager() == null) {
                    carouselHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

                    CarouselBasicAdapter adapter = new CarouselBasicAdapter(activity, newsList.get(pos).getCarouselItems(), newsList.get(pos).getHeadline(), "socialnewspg", "socialnewspg-carsl");
                    carouselHolder.nestedRecycler.setAdapter(adapter);
                }
            }
        } else if (viewHolder instanceof NewsItemViewHolder) {
            if (hasHeader) {
                // Shifts the adapter position to the newsList index before binding the card.
                position--;
            }

            final NewsItemViewHolder holder = (NewsItemViewHolder) viewHolder;
            holder.onTagSelected(this.sourceId);
            // The holder receives the item, the reaction and click handlers and this adapter; the
            // two nulls fill parameters this adapter has no value for.
            holder.bind(newsList.get(position), activity, position, reactionHandler, itemClickListener, null, null, this);

            try {
                // The card's ten text views are resized on each bind only when
                // fallbackRetryListener is set; otherwise no font step runs here.
                if (this.fallbackRetryListener != null) {
                    ArrayList<TextView> allVis = new ArrayList<>();
                    allVis.add(holder.headline);
                    allVis.add(holder.summary);
                    allVis.add(holder.publisherText);
                    allVis.add(holder.liveTvLink);
                    allVis.add(holder.tagText);
                    allVis.add(holder.reactionCount);
                    allVis.add(holder.commentCount);
                    allVis.add(holder.shareCount);
                    allVis.add(holder.viewCount);
                    allVis.add(holder.timeText);
                    String msg = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
                    AnalyticsTracker.getInstance().applyFontSize(allVis,newFontSize,oldFontSize);
                }
            } catch (Exception e) {
            }
        } else if (viewHolder instanceof NewsImageViewHolder) {
            final NewsImageViewHolder imageViewHolder = (NewsImageViewHolder) viewHolder;

            int pos;
            if (hasHeader) {
                pos = position - 1;
            } else {
                pos = position;
            }

            final NewsItem2 item = newsList.get(pos);

            // Hidden first so a recycled card never shows the previous item's play icon; the image
            // callbacks below decide the final state.
            imageViewHolder.playIcon.setVisibility(View.GONE);

            // Lead image: circle-transformed with avatarPadding, requested at screen width by 216
            // dp (648 px at density 3.0), cached on disk in all forms, with a placeholder while
            // loading.
            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            builder.dontAnimate();
            builder.transform(new CircleTransform(VectorApp.getInstance(), avatarPadding, 0));
            builder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.placeholder(2131232729);
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    // Failure and success both show the play icon for video items, so a video's
                    // icon appears even when its image fails to load.
                    try {
                        if (newsList != null && newsList != null && item.getType() != null
                                && item.getType().equalsIgnoreCase("video")) {
                            imageViewHolder.playIcon.setVisibility(View.VISIBLE);
                        } else {
                            imageViewHolder.playIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    try {
                        if (newsList != null && newsList != null && item.getType() != null
                                && item.getType().equalsIgnoreCase("video")) {
                            imageViewHolder.playIcon.setVisibility(View.VISIBLE);
                        } else {
                            imageViewHolder.playIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            });
            builder.into(imageViewHolder.thumbnailImage);

            // The share icon on the image card opens full coverage through
            // onCoverageButtonClicked.
            imageViewHolder.shareIcon.setOnClickListener(view -> onCoverageButtonClicked(item, imageViewHolder, view));

            try {
                // The banner needs showToast "1" and the app-wide isEnabled flag; showToast is
                // reset to "0" at once, so it shows on only one bind of that item.
                if (item.getShowToast() != null && item.getShowToast().equals("1") && VectorApp.getInstance().isEnabled) {
                    item.setShowToast("0");
                    imageViewHolder.bannerLayout.setVisibility(View.VISIBLE);
                    // Tapping the banner hides it, clears the new-state flag, marks the item read,
                    // opens full coverage, logs interest and a Coverage event, then requests a
                    // full rebind.
                    imageViewHolder.bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity != null && !activity.isFinishing()) {
                                item.setShowToast("0");
                                imageViewHolder.bannerLayout.setVisibility(View.GONE);
                                VectorApp.getInstance().clearNewStateFlag(true);
                                try {
                                    SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
                                    newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
                                    AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
                                    item.setSeen("1");
                                    imageViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
                                } catch (Exception e) {
                                }
                                FullCoverageFragment fragment = new FullCoverageFragment();
                                Bundle args = new Bundle();
                                args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                                VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
                                try {
                                    AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE);
                                } catch (Exception e) {
                                }
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                                } catch (Exception e) {
                                }
                                try {
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                    // Dismissing hides the banner and turns the news banner off app-wide through
                    // disableNewsToast.
                    imageViewHolder.dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setShowToast("0");
                            imageViewHolder.bannerLayout.setVisibility(View.GONE);
                            VectorApp.getInstance().disableNewsToast();
                        }
                    });
                } else {
                    imageViewHolder.bannerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while deciding hides the banner.
                imageViewHolder.bannerLayout.setVisibility(View.GONE);
            }

            imageViewHolder.titleText.setText(item.getTitle());
            // Text sizes are set in raw pixels from sdp dimensions on every bind, so they override
            // sizes from the layout file.
            imageViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._15sdp));

            // A seen value of "1" gives the seen color; any other value gives the unseen one.
            if (item.getSeen().equals("1")) {
                imageViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else {
                imageViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100253));
            }

            // setHtmlText swallows its own errors, so this catch runs only if something outside
            // its try throws.
            try {
                setHtmlText(item, imageViewHolder.descriptionText);
            } catch (Exception e) {
                imageViewHolder.descriptionText.setText(item.getName());
            }

            imageViewHolder.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._9sdp));

            setDateText(item, imageViewHolder.dateText);
            imageViewHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._10sdp));

            // A blank or null logo URL hides the logo view instead of loading an empty request.
            if (item.getDp() != null && item.getDp().trim().length() > 0) {
                imageViewHolder.publisherLogo.setVisibility(View.VISIBLE);
                BitmapRequestBuilder<String, Bitmap> square = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
                square.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                square.into(imageViewHolder.publisherLogo);
            } else {
                imageViewHolder.publisherLogo.setVisibility(View.GONE);
            }

            // Tapping the description opens the topic screen with getMob as the hash, the name as
            // the value, topictype "news", and lang only when the item's language is non-blank.
            imageViewHolder.descriptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle b = new Bundle();
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        b.putString("topictype", "news");

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                b.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, b, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            // The publisher logo opens the same topic screen as the description.
            imageViewHolder.publisherLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle b = new Bundle();
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        b.putString("topictype", "news");

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                b.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, b, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            // Seen overrides theme: only unseen items choose between the dark and light
            // description colors.
            if (item.getSeen().equals("1")) {
                imageViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else if (isDarkTheme) {
                imageViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100019));
            } else {
                imageViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
            }

            // The bookmark icon acts as a share button: tapping it packs the item into a
            // CommentModel and shares through SocialCardBinder.
            if (actionsHidden) {
                imageViewHolder.bookmarkIcon.setVisibility(View.GONE);
            } else {
                imageViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
                imageViewHolder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Item fields go into CommentModel slots by position: record id as author
                        // name, name as text, description as title, type as location, title as
                        // date, image as author image, dp as status.
                        CommentModel commentModel = new CommentModel();
                        commentModel.setAuthorName(String.valueOf(item.getRecordId()));
                        commentModel.setText(item.getName());
                        commentModel.setTitle(item.getDescription());
                        commentModel.setLocation(item.getType());
                        commentModel.setDate(item.getTitle());
                        commentModel.setAuthorImage(item.getImageUrl());
                        commentModel.setStatus(item.getDp());

                        // getSharedByMe is unboxed with intValue, so the item must carry a
                        // non-null value there.
                        SocialCardBinder.getInstance().shareWithDefaultAppOrder(activity, item.getShareUrl(), item.getShareText(), String.valueOf(item.getRecordId()), "news", socialActionHandler, item.getSharedByMe().intValue(), commentModel);
                    }
                });
            }

            // Captures the header-adjusted index for the listeners below.
            final int finalPos = pos;

            imageViewHolder.clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(finalPos, imageViewHolder.thumbnailImage);
                    }
                }
            });

            imageViewHolder.moreIcon.setOnClickListener(view -> onShareButtonClicked(item, finalPos, view));
            // Cleared first so a recycled card does not keep the previous item's stock action; a
            // new handler is attached only once this item's stock image loads.
            imageViewHolder.stockImage.setOnClickListener(null);

            try {
                // Action priority: txnButtonData when isActive is present and not "0" and imgUrl
                // is non-blank; otherwise the first entry of the list with the same test;
                // otherwise the listen button.
                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null && !item.getTxnButtonData().getIsActive().equals("0")
                        && item.getTxnButtonData().getImgUrl() != null && item.getTxnButtonData().getImgUrl().trim().length() > 0) {
                    imageViewHolder.playButton.setVisibility(View.GONE);
                    imageViewHolder.stockImage.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> stockBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonData().getImgUrl()).asBitmap();
                    stockBuilder.fitCenter();
                    stockBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    stockBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            try {
                                // The stock action is wired only after the image arrives, so
                                // tapping before then does nothing.
                                imageViewHolder.stockImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomepageHelper.handleHomeAction(activity, item.getTxnButtonData());

                                        try {
                                            // The event label is the button text when non-blank,
                                            // otherwise "Stock".
                                            if (item.getTxnButtonData().getTxnBtnTxt() != null && item.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, item.getTxnButtonData().getTxnBtnTxt());
                                            } else {
                                                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }

                            return false;
                        }
                    });
                    stockBuilder.into(imageViewHolder.stockImage);
                } else {
                    if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0
                            && item.getTxnButtonDataList().get(0).getIsActive() != null && !item.getTxnButtonDataList().get(0).getIsActive().equals("0")
                            && item.getTxnButtonDataList().get(0).getImgUrl() != null && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {
                        imageViewHolder.playButton.setVisibility(View.GONE);
                        imageViewHolder.stockImage.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder<String, Bitmap> stockBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                        stockBuilder.fitCenter();
                        stockBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        stockBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                try {
                                    imageViewHolder.stockImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));

                                            try {
                                                if (item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                                                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, item.getTxnButtonDataList().get(0).getTxnBtnTxt());
                                                } else {
                                                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                return false;
                            }
                        });
                        stockBuilder.into(imageViewHolder.stockImage);
                    } else {
                        // The listen button needs both language preferences to read "en" (unset
                        // values default to "en") and a non-null, non-video type.
                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") && item.getType() != null && !item.getType().equalsIgnoreCase("video")) {
                            // A "PLAY" tag on the button selects one icon with no padding; any
                            // other tag gets the other icon with 10 px padding on each side.
                            if ("PLAY".equals(imageViewHolder.playButton.getTag())) {
                                HomepageHelper.setIconDrawable(activity, imageViewHolder.playButton, 2131231944);
                                imageViewHolder.playButton.setPadding(0, 0, 0, 0);
                            } else {
                                HomepageHelper.setIconDrawable(activity, imageViewHolder.playButton, 2131232098);
                                imageViewHolder.playButton.setPadding(10, 10, 10, 10);
                            }

                            // Hidden when actionsHidden is set, but the click handler below is
                            // still attached.
                            if (actionsHidden) {
                                imageViewHolder.playButton.setVisibility(View.GONE);
                            } else {
                                imageViewHolder.playButton.setVisibility(View.VISIBLE);
                            }

                            imageViewHolder.playButton.setOnClickListener(view -> onListenButtonClicked(item, imageViewHolder, view));
                        } else {
                            imageViewHolder.playButton.setVisibility(View.GONE);
                        }

                        // In the listen path the stock image is hidden whether or not the listen
                        // button shows.
                        imageViewHolder.stockImage.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Fallback when choosing the action threw: it applies the same listen rules but
                // wires onListenClicked.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") && item.getType() != null && !item.getType().equalsIgnoreCase("video")) {
                    if ("PLAY".equals(imageViewHolder.playButton.getTag())) {
                        HomepageHelper.setIconDrawable(activity, imageViewHolder.playButton, 2131231944);
                        imageViewHolder.playButton.setPadding(0, 0, 0, 0);
                    } else {
                        HomepageHelper.setIconDrawable(activity, imageViewHolder.playButton, 2131232098);
                        imageViewHolder.playButton.setPadding(10, 10, 10, 10);
                    }

                    if (actionsHidden) {
                        imageViewHolder.playButton.setVisibility(View.GONE);
                    } else {
                        imageViewHolder.playButton.setVisibility(View.VISIBLE);
                    }

                    imageViewHolder.playButton.setOnClickListener(view -> onListenClicked(item, imageViewHolder, view));
                } else {
                    imageViewHolder.playButton.setVisibility(View.GONE);
                }

                imageViewHolder.stockImage.setVisibility(View.GONE);
            }

            try {
                // Resizes the card's title, description, date and dismiss text when
                // fallbackRetryListener is set.
                if (this.fallbackRetryListener != null) {
                    ArrayList<TextView> allVis = new ArrayList<>();
                    allVis.add(imageViewHolder.titleText);
                    allVis.add(imageViewHolder.descriptionText);
                    allVis.add(imageViewHolder.dateText);
                    allVis.add(imageViewHolder.dismissButton);
                    String msg = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
                    AnalyticsTracker.getInstance().applyFontSize(allVis,newFontSize,oldFontSize);
                }
            } catch (Exception e) {
            }
        } else if (viewHolder instanceof NewsListViewHolder) {
            final NewsListViewHolder listViewHolder = (NewsListViewHolder) viewHolder;

            // List rows shift to the newsList index in place, so finalPos1 below is that index.
            if (hasHeader) {
                position--;
            }

            final NewsItem2 item = newsList.get(position);

            // Hidden first; only the load callbacks below can show it.
            listViewHolder.playIcon.setVisibility(View.GONE);

            // A non-blank thumb URL is preferred; otherwise the full image is loaded. Both use
            // crossfade, fitCenter and the imageWidth by thumbHeight override.
            if (item.getThumb() != null && item.getThumb().trim().length() > 0) {
                DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(item.getThumb());
                builder.crossFade();
                builder.fitCenter();
                builder.override(imageWidth, thumbHeight);
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.placeholder(2131232729);
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // On a failed thumbnail load the play icon stays hidden; only a successful
                        // load, or the full-image branch, sets it from the type.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        try {
                            if (newsList != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                listViewHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                listViewHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });
                builder.into(listViewHolder.thumbnailImage);
            } else {
                DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
                builder.crossFade();
                builder.fitCenter();
                builder.override(imageWidth, thumbHeight);
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.placeholder(2131232729);
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        try {
                            if (newsList != null && newsList != null && item.getType() != null
                                    && item.getType().equalsIgnoreCase("video")) {
                                listViewHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                listViewHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        try {
                            if (newsList != null && newsList != null && item.getType() != null
                                    && item.getType().equalsIgnoreCase("video")) {
                                listViewHolder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                listViewHolder.playIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });
                builder.into(listViewHolder.thumbnailImage);
            }

            // The share icon on list rows opens full coverage through onCoverageClicked.
            listViewHolder.shareIcon.setOnClickListener(view -> onCoverageClicked(item, listViewHolder, view));

            try {
                // Same one-shot banner rule as the image card: showToast is set to "0" as soon as
                // it shows.
                if (item.getShowToast() != null && item.getShowToast().equals("1") && VectorApp.getInstance().isEnabled) {
                    item.setShowToast("0");
                    listViewHolder.adContainer.setVisibility(View.VISIBLE);
                    listViewHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity != null && !activity.isFinishing()) {
                                item.setShowToast("0");
                                listViewHolder.adContainer.setVisibility(View.GONE);
                                VectorApp.getInstance().clearNewStateFlag(true);
                                try {
                                    SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
                                    newsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
                                    AnalyticsTracker.getInstance().markNewsRead(activity, newsDataBase);
                                    item.setSeen("1");
                                    listViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
                                } catch (Exception e) {
                                }
                                FullCoverageFragment fragment = new FullCoverageFragment();
                                Bundle args = new Bundle();
                                args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                                VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
                                try {
                                    AnalyticsTracker.getInterestTracker(activity).addInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_SOURCE);
                                } catch (Exception e) {
                                }
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                                } catch (Exception e) {
                                }
                                try {
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                    // Dismissing hides the banner, turns it off app-wide and clears the new-state
                    // flag.
                    listViewHolder.dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setShowToast("0");
                            listViewHolder.adContainer.setVisibility(View.GONE);
                            VectorApp.getInstance().disableNewsToast();
                            VectorApp.getInstance().clearNewStateFlag(true);
                        }
                    });
                } else {
                    listViewHolder.adContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                listViewHolder.adContainer.setVisibility(View.GONE);
            }

            listViewHolder.titleText.setText(item.getTitle());
            // List titles use _13sdp, smaller than the image card's _15sdp.
            listViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._13sdp));

            if (item.getSeen().equals("1")) {
                listViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else {
                listViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100253));
            }

            try {
                setHtmlText(item, listViewHolder.descriptionText);
            } catch (Exception e) {
                listViewHolder.descriptionText.setText(item.getName());
            }

            listViewHolder.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  VectorApp.getInstance().getResources().getDimension(R.dimen._9sdp));

            setDateText(item, listViewHolder.dateText);
            listViewHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._10sdp));

            if (item.getDp() != null && item.getDp().trim().length() > 0) {
                listViewHolder.publisherLogo.setVisibility(View.VISIBLE);
                BitmapRequestBuilder<String, Bitmap> square = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
                square.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                square.into(listViewHolder.publisherLogo);
            } else {
                listViewHolder.publisherLogo.setVisibility(View.GONE);
            }

            // Besides opening the topic screen, a description tap on list rows logs a
            // "newspublisher " event followed by the item name.
            listViewHolder.descriptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("news", "newspublisher " + item.getName());
                    } catch (Exception e) {
                    }

                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle b = new Bundle();
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        b.putString("topictype", "news");

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                b.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, b, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            listViewHolder.publisherLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle b = new Bundle();
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        b.putString("topictype", "news");

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                b.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, b, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            if (item.getSeen().equals("1")) {
                listViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099996));
            } else if (isDarkTheme) {
                listViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100019));
            } else {
                listViewHolder.descriptionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
            }

            // The share area is hidden when actionsHidden is set; otherwise tapping it shares the
            // item as a CommentModel, as on the image card.
            if (actionsHidden) {
                listViewHolder.shareLayout.setVisibility(View.GONE);
            } else {
                listViewHolder.shareLayout.setVisibility(View.VISIBLE);
                listViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentModel commentModel = new CommentModel();
                        commentModel.setAuthorName(String.valueOf(item.getRecordId()));
                        commentModel.setText(item.getName());
                        commentModel.setTitle(item.getDescription());
                        commentModel.setLocation(item.getType());
                        commentModel.setDate(item.getTitle());
                        commentModel.setAuthorImage(item.getImageUrl());
                        commentModel.setStatus(item.getDp());

                        SocialCardBinder.getInstance().shareWithDefaultAppOrder(activity, item.getShareUrl(), item.getShareText(), String.valueOf(item.getRecordId()), "news", socialActionHandler, item.getSharedByMe().intValue(), commentModel);
                    }
                });
            }

            // A non-blank local header is shown as a caption above the row; otherwise the caption
            // is hidden.
            if (item.getLocalHeader() != null && item.getLocalHeader().trim().length() > 0) {
                listViewHolder.captionText.setText(item.getLocalHeader());
                listViewHolder.captionText.setVisibility(View.VISIBLE);
            } else {
                listViewHolder.captionText.setVisibility(View.GONE);
            }

            listViewHolder.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._10sdp));

            final int finalPos1 = position;

            // The row tap reports the newsList index and the thumbnail to itemClickListener.
            listViewHolder.itemContainer.setOnClickListener(view -> onItemClicked(finalPos1, listViewHolder, view));

            listViewHolder.moreIcon.setOnClickListener(view -> onShareClicked(item, finalPos1, view));

            // Defaults before the action choice: the actions area shows with no handler, and each
            // branch below then sets what it needs.
            listViewHolder.actionsLayout.setVisibility(View.VISIBLE);
            listViewHolder.actionsLayout.setOnClickListener(null);

            try {
                // Same priority as the image card, but here the tap target is the actions area and
                // no analytics event is logged.
                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null && !item.getTxnButtonData().getIsActive().equals("0")
                        && item.getTxnButtonData().getImgUrl() != null && item.getTxnButtonData().getImgUrl().trim().length() > 0) {
                    listViewHolder.bookmarkIcon.setVisibility(View.GONE);
                    listViewHolder.stockImage.setVisibility(View.VISIBLE);
                    listViewHolder.actionsLayout.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> stockBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonData().getImgUrl()).asBitmap();
                    stockBuilder.fitCenter();
                    stockBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    stockBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            try {
                                // The actions area becomes tappable only after the stock image has
                                // loaded.
                                listViewHolder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomepageHelper.handleHomeAction(activity, item.getTxnButtonData());
                                    }
                                });
                            } catch (Exception e) {
                            }

                            return false;
                        }
                    });
                    stockBuilder.into(listViewHolder.stockImage);
                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0
                        && item.getTxnButtonDataList().get(0).getIsActive() != null && !item.getTxnButtonDataList().get(0).getIsActive().equals("0")
                        && item.getTxnButtonDataList().get(0).getImgUrl() != null && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {
                    listViewHolder.bookmarkIcon.setVisibility(View.GONE);
                    listViewHolder.stockImage.setVisibility(View.VISIBLE);
                    listViewHolder.actionsLayout.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder<String, Bitmap> stockBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                    stockBuilder.fitCenter();
                    stockBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    stockBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            try {
                                listViewHolder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));
                                    }
                                });
                            } catch (Exception e) {
                            }

                            return false;
                        }
                    });
                    stockBuilder.into(listViewHolder.stockImage);
                } else {
                    // Listen uses the same language and type rules as the image card; the actions
                    // area hides when actionsHidden is set.
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") && item.getType() != null && !item.getType().equalsIgnoreCase("video")) {
                        if (actionsHidden) {
                            listViewHolder.actionsLayout.setVisibility(View.GONE);
                        } else {
                            listViewHolder.actionsLayout.setVisibility(View.VISIBLE);
                        }

                        listViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);

                        // The "PLAY" tag decides the icon and its padding, as on the image card's
                        // play button.
                        if ("PLAY".equals(listViewHolder.bookmarkIcon.getTag())) {
                            HomepageHelper.setIconDrawable(activity, listViewHolder.bookmarkIcon, 2131231944);
                            listViewHolder.bookmarkIcon.setPadding(0, 0, 0, 0);
                        } else {
                            HomepageHelper.setIconDrawable(activity, listViewHolder.bookmarkIcon, 2131232098);
                            listViewHolder.bookmarkIcon.setPadding(10, 10, 10, 10);
                        }

                        listViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
                        listViewHolder.actionsLayout.setOnClickListener(view -> onListenLayoutClicked(item, listViewHolder, view));
                    } else {
                        // When listen is not offered, both the actions area and its icon are
                        // hidden.
                        listViewHolder.actionsLayout.setVisibility(View.GONE);
                        listViewHolder.bookmarkIcon.setVisibility(View.GONE);
                    }

                    listViewHolder.stockImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Fallback when choosing the action threw; it wires onSpeechOverlayClicked instead
                // of onListenLayoutClicked.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") && item.getType() != null && !item.getType().equalsIgnoreCase("video")) {
                    if (actionsHidden) {
                        listViewHolder.actionsLayout.setVisibility(View.GONE);
                    } else {
                        listViewHolder.actionsLayout.setVisibility(View.VISIBLE);
                    }

                    listViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);

                    if ("PLAY".equals(listViewHolder.bookmarkIcon.getTag())) {
                        HomepageHelper.setIconDrawable(activity, listViewHolder.bookmarkIcon, 2131231944);
                        listViewHolder.bookmarkIcon.setPadding(0, 0, 0, 0);
                    } else {
                        HomepageHelper.setIconDrawable(activity, listViewHolder.bookmarkIcon, 2131232098);
                        listViewHolder.bookmarkIcon.setPadding(10, 10, 10, 10);
                    }

                    listViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
                    listViewHolder.actionsLayout.setOnClickListener(view -> onSpeechOverlayClicked(item, listViewHolder, view));
                } else {
                    listViewHolder.actionsLayout.setVisibility(View.GONE);
                    // This fallback path also clears the actions area's tap handler when it is
                    // hidden.
                    listViewHolder.actionsLayout.setOnClickListener(null);
                    listViewHolder.bookmarkIcon.setVisibility(View.GONE);
                }

                listViewHolder.stockImage.setVisibility(View.GONE);
            }

            try {
                // Resizes the list row's five text views when fallbackRetryListener is set.
                if (this.fallbackRetryListener != null) {
                    ArrayList<TextView> allVis = new ArrayList<>();
                    allVis.add(listViewHolder.titleText);
                    allVis.add(listViewHolder.descriptionText);
                    allVis.add(listViewHolder.dateText);
                    allVis.add(listViewHolder.captionText);
                    allVis.add(listViewHolder.dismissButton);
                    String msg = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
                    AnalyticsTracker.getInstance().applyFontSize(allVis,newFontSize,oldFontSize);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_NEWS_HEADER) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loadmorebasedonvideo, viewGroup, false);
            NewsHeaderViewHolder holder = new NewsHeaderViewHolder(itemView);
            // A fresh holder's carousel gets a vertical layout manager once, here, so binds only
            // need to set or notify its adapter.
            if (holder.carouselRecycler.getLayoutManager() == null) {
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(activity,
                        RecyclerView.VERTICAL, false);
                holder.carouselRecycler.setLayoutManager(layoutManager);
            }
            return holder;
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingtextview, viewGroup, false);
            return new RetryViewHolder(view);
        } else if (viewType == VIEW_LIST) {
            View layout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loadmoredata, viewGroup, false);
            return new NewsListViewHolder(layout);
        } else if (viewType == VIEW_ITEM) {
            View layout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_5, viewGroup, false);

            // When fallbackRetryListener is null, the image card's text sizes come from the
            // user_font_size preference (default "N") once per holder, with "N" as the old size;
            // the bind-time font step covers the other case.
            if (this.fallbackRetryListener == null) {
                AnalyticsTracker.getInstance();
                ArrayList<TextView> allVis = new ArrayList<>();
                AnalyticsTracker.collectTextViews(layout,allVis);
                AnalyticsTracker.getInstance().applyFontSize(allVis,SharedPrefs.getStringOrDefault(activity, "user_font_size", "N") ,"N");
            }

            return new NewsImageViewHolder(layout);
        } else if (viewType == TOP_SECTION_B) {
            View layout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, viewGroup, false);
            return new CarouselViewHolder2(layout);
        } else if (viewType == BANNER_VIEW) {
            View layout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.button_layout, viewGroup, false);
            return new BannerViewHolder(layout);
        } else if (viewType == VIEW_SOCIAL_ITEM) {
            View layout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_page_subheader, viewGroup, false);
            return new NewsItemViewHolder(layout);
        }
        // Every code getItemViewType can return has a branch above, so this line runs only for a
        // code outside that set.
        return null;
    }

    /**
     * Returns the SocialReaction codes that have a positive count, ordered by count, highest
     * first. For example counts of 10 for the second code and 3 for the fifth give [emoCodeTwo,
     * emoCodeFive]. A null item or all-zero counts give an empty list.
     */
    public ArrayList<Integer> sortReactions(ResultCounts item) {
        Map<Integer, Long> emoMap = new HashMap<>();
        ArrayList<Integer> returnVar = new ArrayList<>();

        if (item != null) {
            // Zero counts are left out, so they never take an icon slot in bindReactions.
            if (item.getEmoOneCount() > 0) {
                emoMap.put(SocialReaction.emoCodeOne, item.getEmoOneCount());
            }
            if (item.getEmoTwoCount() > 0) {
                emoMap.put(SocialReaction.emoCodeTwo, item.getEmoTwoCount());
            }
            if (item.getEmoThreeCount() > 0) {
                emoMap.put(SocialReaction.emoCodeThree, item.getEmoThreeCount());
            }
            if (item.getEmoFourCount() > 0) {
                emoMap.put(SocialReaction.emoCodeFour, item.getEmoFourCount());
            }
            if (item.getEmoFiveCount() > 0) {
                emoMap.put(SocialReaction.emoCodeFive, item.getEmoFiveCount());
            }
            if (item.getEmoSixCount() > 0) {
                emoMap.put(SocialReaction.emoCodeSix, item.getEmoSixCount());
            }

            Map<Integer, Long> sortedEmoMap = sortByValueDesc(emoMap);

            for (Map.Entry<Integer, Long> entry : sortedEmoMap.entrySet()) {
                returnVar.add(entry.getKey());
            }
        }

        return returnVar;
    }

    /**
     * Changes getItemCount and the footer type; the adapter does not notify itself, so
     * RecyclerView sees the change only after the caller notifies it.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Read only when the footer binds, so it takes effect after that position is rebound.
     */
    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
    }

    /**
     * Header constructor that receives the story directly. hasTopSection keeps its false default,
     * so position 0 is the story header; the darkTheme argument sets isDarkTheme, and
     * reactionHandler, imageWidth and thumbHeight are not set here.
     */
    public SocialNewsAdapter(Activity activity, ArrayList<NewsItem2> arrayList, NewsItem2 newsItem,
            ItemClickListener itemClickListener, boolean isDarkTheme, boolean darkTheme,
            SocialCallback socialCallback) {

        this.hasHeader = true;
        this.activity = activity;
        this.newsList = arrayList;
        this.currentNews = newsItem;
        this.itemClickListener = itemClickListener;
        this.socialActionHandler = socialCallback;
        this.avatarPadding = (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.isDarkTheme = darkTheme;
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        // Same 16:9 height as the first constructor: a 1080 px width gives 607 px.
        this.imageHeight = (int) (screenWidth / aspectRatio);
    }

    /**
     * Holds the image card's views, looked up once per holder by id; the bind branch reads and
     * rewires them on every reuse.
     */
    public class NewsImageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView playIcon;
        private ImageView thumbnailImage;
        private TextView titleText;
        private TextView descriptionText;
        private LinearLayout clickContainer;
        public ImageView bookmarkIcon;
        private ImageView publisherLogo;
        private TextView dateText;
        private AppCompatImageView shareIcon;
        private AppCompatImageView moreIcon;
        public ImageView playButton;
        private ImageView stockImage;
        private final RelativeLayout bannerLayout;
        private final TextView dismissButton;

        public NewsImageViewHolder(View view) {
            super(view);

            this.playIcon = view.findViewById(2131367579);
            this.thumbnailImage = view.findViewById(2131366831);
            this.titleText = view.findViewById(R.id.offerapplied);
            this.descriptionText = view.findViewById(2131366816);
            this.clickContainer = view.findViewById(2131364598);
            this.bookmarkIcon = view.findViewById(2131366520);
            this.publisherLogo = view.findViewById(2131362565);
            this.dateText = view.findViewById(2131366817);
            this.shareIcon = view.findViewById(R.id.displayText);
            this.moreIcon = view.findViewById(2131361938);
            this.playButton = view.findViewById(2131364481);
            this.stockImage = view.findViewById(2131367397);
            this.bannerLayout = view.findViewById(2131367050);
            this.dismissButton = view.findViewById(2131362984);
        }
    }

    /**
     * Holds the list row's views. The click area, share area and actions area are separate
     * targets, each rewired on every bind.
     */
    public class NewsListViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView playIcon;
        private ImageView thumbnailImage;
        private TextView titleText;
        private TextView descriptionText;
        private TextView captionText;
        private RelativeLayout itemContainer;
        private LinearLayout shareLayout;
        private ImageView publisherLogo;
        private TextView dateText;
        private AppCompatImageView shareIcon;
        private AppCompatImageView moreIcon;
        private LinearLayout actionsLayout;
        public AppCompatImageView bookmarkIcon;
        private ImageView stockImage;
        private final RelativeLayout adContainer;
        private final TextView dismissButton;

        public NewsListViewHolder(View view) {
            super(view);

            this.playIcon = view.findViewById(2131367579);
            this.thumbnailImage = view.findViewById(2131366831);
            this.titleText = view.findViewById(R.id.offerapplied);
            this.descriptionText = view.findViewById(2131366816);
            this.captionText = view.findViewById(2131365175);
            this.itemContainer = view.findViewById(2131366829);
            this.shareLayout = view.findViewById(2131366520);
            this.publisherLogo = view.findViewById(2131362565);
            this.dateText = view.findViewById(2131366817);
            this.shareIcon = view.findViewById(R.id.displayText);
            this.moreIcon = view.findViewById(2131361938);
            this.actionsLayout = view.findViewById(2131364491);
            this.bookmarkIcon = view.findViewById(2131364484);
            this.stockImage = view.findViewById(2131367397);
            this.adContainer = view.findViewById(2131367050);
            this.dismissButton = view.findViewById(2131362984);
        }
    }

    /**
     * Footer views: loadingLayout and errorLayout are toggled by loadingVisible, and retryText
     * carries the retry handler.
     */
    class RetryViewHolder extends RecyclerView.ViewHolder {
        private TextView retryText;
        private RelativeLayout errorLayout;
        private RelativeLayout loadingLayout;

        public RetryViewHolder(View view) {
            super(view);
            this.retryText = view.findViewById(2131366163);
            this.errorLayout = view.findViewById(2131364495);
            this.loadingLayout = view.findViewById(2131364494);
        }
    }

    /**
     * Static, so it holds no adapter reference; all story data and handlers come from the
     * adapter's bind helpers, which read currentNews.
     */
    static class NewsHeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoImage;
        private final ImageView titleIcon;
        private final TextView titleText;
        private final TextView publisherText;
        private final TextView dateText;
        private final TextView sourceText;
        private final TextView commentText;
        private final RelativeLayout reactionLayout;
        private final TextView countText;
        private final LinearLayout reactionsRow;
        private final RecyclerView carouselRecycler;
        private final TextView moreText;
        private final AppCompatImageView shareButton;
        private final LinearLayout footerLayout;
        private final RelativeLayout adLayout;
        private final AppCompatImageView likeButton;
        private final AppCompatImageView bookmarkButton;
        private final AppCompatImageView commentButton;
        private final RelativeLayout emoLayout;
        private final RelativeLayout emoIconsLayout;
        private final TextView emoCountText;
        private final TextView viewCountText;
        private final TextView commentCountText;
        private final TextView shareCountText;
        private final LinearLayout countsLayout;
        private final AppCompatImageView saveButton;

        public NewsHeaderViewHolder(View view) {
            super(view);

            this.logoImage = view.findViewById(2131366827);
            this.titleIcon = view.findViewById(2131366826);
            this.titleText = view.findViewById(2131366825);
            this.publisherText = view.findViewById(2131366818);
            this.dateText = view.findViewById(2131366824);

            this.sourceText = view.findViewById(2131366819);
            this.commentText = view.findViewById(2131366822);

            this.reactionLayout = view.findViewById(2131366820);

            this.countText = view.findViewById(2131366823);
            this.reactionsRow = view.findViewById(2131365137);

            this.carouselRecycler = view.findViewById(2131362886);

            this.moreText = view.findViewById(R.id.dispval);
            this.shareButton = view.findViewById(2131367631);
            this.footerLayout = view.findViewById(2131367644);
            this.adLayout = view.findViewById(R.id.displayText);

            this.likeButton = view.findViewById(2131366465);
            this.bookmarkButton = view.findViewById(2131362718);
            this.commentButton = view.findViewById(2131366471);
            this.emoLayout = view.findViewById(2131366516);
            this.emoIconsLayout = view.findViewById(2131366561);
            this.emoCountText = view.findViewById(2131366495);
            this.viewCountText = view.findViewById(R.id.ioptext);
            this.commentCountText = view.findViewById(R.id.iquickinfotags);
            this.shareCountText = view.findViewById(2131367619);
            this.countsLayout = view.findViewById(2131361937);
            this.saveButton = view.findViewById(2131366276);
        }
    }
}
