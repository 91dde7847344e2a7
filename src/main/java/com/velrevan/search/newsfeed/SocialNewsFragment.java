/*
 * Shows one news tab as a paged, pull-to-refresh list. onCreateView builds the view once and asks
 * ResultPageApi for the first page. Replies come back through onResponseSuccess or
 * onResponseFailure, matched by request tag, and parseNewsResponse turns each server section into
 * rows of the shared items list (header, articles, ad-slider rows, footer) that NewsFeedAdapter3
 * draws. Scrolling near the end calls loadMoreIfNeeded, which sends the age of the last plain
 * article as a before_age cursor for the next page. Taps, long presses and action-sheet choices
 * open articles or run comment, share, save, follow and reaction flows, sending a user with no
 * stored number to login, while EventBus events keep reaction, saved and follow state in items up
 * to date.
 */
package com.velrevan.search.newsfeed;

import android.app.Dialog;
import com.google.gson.Gson;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.events.ValueHolder;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsFollowViewHolder;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsItemViewHolder;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own network callback, row listener and action-sheet listener. Every server
 * reply and row event therefore ends up in a method of this class, and they all read and change
 * the same items list and loading flags. The playback-control methods near the end return null, 0
 * or nothing.
 */
public class SocialNewsFragment extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsFeedListener, NewsCallback, NewsCallback2, ProgressController {
    private Rect visibleItemViewBounds = new Rect();

    public SwipeRefreshLayout swipeRefresh;
    /**
     * Flat list of every row in display order, passed to NewsFeedAdapter3 when it is built.
     * parseNewsResponse appends to it or replaces it. The update helpers below find rows in it by
     * revId, savedId or followId, and most of them redraw through the adapter after changing it.
     */
    private ArrayList<NewsItem2> items=new ArrayList<>();
    /**
     * Together these two flags act as one busy gate, and both start true. loadMoreIfNeeded returns
     * while either is set and sets both before requesting a page. parseNewsResponse clears them
     * after adding rows, and refreshAfterResume clears them by force. An empty page returns from
     * parseNewsResponse before the clear, so the gate stays closed until refreshAfterResume runs.
     */
    private boolean loadingFirst = true;
    private boolean loadingMore = true;
    /**
     * Set after the first non-empty page is parsed. showErrorState uses it to choose between the
     * full-screen error layout and hiding only the footer progress. onCreateView uses it to hide
     * the shimmer when it returns a view that already exists.
     */
    private boolean loadedOnce = false;

    private Boolean clearOnLoad = false;
    private Container newsContainer;
    private NewsFeedAdapter3 adapter;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private TextView retryView;
    private ShimmerFrameLayout shimmerLayout;
    private MediaHash tabInfo;
    private View rootView;
    private String requestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String country;
    /**
     * Cursor sent as before_age. It is empty for the first page and after a refresh; for later
     * pages loadMoreIfNeeded sets it to the age of the last plain article row.
     */
    private String beforeAge = "";
    /**
     * Page number sent as np. loadMoreIfNeeded raises it before each load-more request,
     * onResponseFailure lowers it again after a failed load-more, and refreshNews resets it to 1.
     */
    private int page = 1;
    /**
     * Request tag prefixes. Each request appends '_' and the tab hash, and onResponseSuccess and
     * onResponseFailure rebuild the same strings to pick the parse or error path for a reply.
     */
    private String newsTag = "landingPageAPINews";
    private String loadMoreTag = "landingPageAPINewsloadmore";
    private String refreshTag = "RefreshInitialTag";
    /**
     * Snippet names that parseNewsResponse compares, trimmed and ignoring case, with each
     * adword_snippet name. The cricket name gets one card row, either slider name gets three rows,
     * and any other name gets two.
     */
    private String sliderAboveTextTag = "Bannersliderabovetext";
    private String sliderWithTextTag = "Bannersliderwithtext";
    private String cricketCardTag = "Cricketcard";
    private RelativeLayout scrollTopLayout;

    /**
     * parseRelatedArticles attaches related articles to the row at lastIndex - 1.
     */
    private int lastIndex = 0;
    /**
     * Scroll metrics refreshed in onScrolled and in refreshAfterResume, then passed to
     * loadMoreIfNeeded.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisiblePos;
    private CenterLayoutManager layoutManager;
    /**
     * Parent set through setTabListener. parseNewsResponse and refreshNews ask it to load the
     * cricket ticker, and applyRelatedList reports tab selection to it. It has to be set before
     * the first page is parsed, because the adapter setup calls it without a null check.
     */
    private NewsFragment tabListener;
    /**
     * The container last passed to onItemAction. When it is set, onArticleAction looks up view
     * holders in it by adapter position instead of in newsContainer by layout position + 1.
     */
    private RecyclerView recyclerView;
    private String currentTag = "";

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    /**
     * Decides whether players in newsContainer may play. setUserVisibleHint changes it with tab
     * visibility, and both that method and onCreateView apply it to the container after a 200 ms
     * delay.
     */
    PlayerSelector playerSelector = PlayerSelector.VISIBLE;
    final Handler handler = new Handler();
    /**
     * Index of the first row flagged as a cricket card, found by applyRelatedList, or -1 when
     * there is none.
     */
    int highlightedIndex = -1;
    /**
     * True from the start of a swipe refresh until stopRefresh. refreshNews ignores a new pull
     * while it is set.
     */
    boolean refreshing = false;
    /**
     * Set to 1 on any scroll-state change other than settling and to 0 while settling. The delayed
     * check in the scroll listener shows the scroll-to-top button only if it is still 1 after 500
     * ms.
     */
    int scrollState = 0;
    private int firstVisible = 1;
    /**
     * List positions already given to slider rows. position() counts how many of them are at or
     * before a server position and shifts the position by that count. It is cleared together with
     * items on refresh.
     */
    private ArrayList<Integer> sliderPositions = new ArrayList<>();
    /**
     * Kept as a field so that a tap on a reaction button can dismiss the popup that holds it.
     */
    PopupWindow popupWindow;
    ArrayList<Match> ad_items = new ArrayList<>();
    /**
     * Running count of rows added by parseNewsResponse since the fragment was created. It is not
     * reset on refresh, and later pages pass it as the range size to notifyItemRangeChanged.
     */
    int extraCount = 0;
    /**
     * Maps a revId to its interest state for recordInterest. An id missing from the map, or one
     * whose value equals interestFrom, is reported and then set to interestTo.
     */
    private HashMap<String, Integer> interestCounts = new HashMap<>();
    private Dialog progressDialog;
    public int interestFrom = 0, interestTo = 1;
    NewsReviewDialog commentDialog;
    /**
     * Name$code pairs, one for each button in the reaction popup and in button order.
     * showReactionPopup splits each entry at '$' and parses the part after it as the reaction
     * code, so button 0 sends 1 and button 5 sends 6.
     */
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    public SocialNewsFragment() {
    }

    /**
     * Adds one to, or takes one from, the per-type counter on the item's reaction summary that
     * matches action. An action equal to none of the six SocialReaction constants changes nothing,
     * and getReactions() must not be null. onItemDurationChanged adjusts the total reaction count
     * itself.
     */
    private void updateReactionCount(NewsItem2 item, long action, boolean add) {
        if (action == SocialReaction.LIKE) {
            if (add) {
                item.getReactions().setLike(item.getReactions().getLike() + 1);
            } else {
                item.getReactions().setLike(item.getReactions().getLike() - 1);
            }
        } else if (action == SocialReaction.LOVE) {
            if (add) {
                item.getReactions().setLove(item.getReactions().getLove() + 1);
            } else {
                item.getReactions().setLove(item.getReactions().getLove() - 1);
            }
        } else if (action == SocialReaction.HAHA) {
            if (add) {
                item.getReactions().setHaha(item.getReactions().getHaha() + 1);
            } else {
                item.getReactions().setHaha(item.getReactions().getHaha() - 1);
            }
        } else if (action == SocialReaction.WOW) {
            if (add) {
                item.getReactions().setWow(item.getReactions().getWow() + 1);
            } else {
                item.getReactions().setWow(item.getReactions().getWow() - 1);
            }
        } else if (action == SocialReaction.SAD) {
            if (add) {
                item.getReactions().setSad(item.getReactions().getSad() + 1);
            } else {
                item.getReactions().setSad(item.getReactions().getSad() - 1);
            }
        } else if (action == SocialReaction.ANGRY) {
            if (add) {
                item.getReactions().setAngry(item.getReactions().getAngry() + 1);
            } else {
                item.getReactions().setAngry(item.getReactions().getAngry() - 1);
            }
        }
    }

    /**
     * Requests one page of this tab's news, and the reply comes back with the given tag through
     * onResponseSuccess or onResponseFailure. When offline it shows the error state and sends
     * nothing, leaving the loading flags as they were.
     */
    private void loadNews(String tag) {
        if (!ConnectivityChecker.getInstance().isConnected(getActivity())) {
            showErrorState();
            return;
        }
        // A LinkedHashMap keeps the parameters in the order they are put here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("isdcode", PrefKeys.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
        params.put("wap", "1");
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        // ps is the fixed page size of 20 and np the current page. before_age carries the cursor
        // from loadMoreIfNeeded, and category carries the tab hash, which is also part of every
        // tag this tab uses.
        params.put("ps", "20");
        params.put("np", "" + page);
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
        params.put("ctopic", "");
        params.put("category", tabInfo.getHash());
        // Only the city is URI-encoded here; the other values are put in as read from preferences.
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("before_age", beforeAge);

        ResultPageApi.getInstance().fetchCallbackP(PrefKeys.buildApiService(), params, this, tag);
    }

    /**
     * Shows the reaction bar near the long-pressed point. Each image child of reactionContainer
     * becomes one reaction button, and its child index selects the code from reactionKeys, so the
     * layout must not hold more children than reactionKeys has entries. A tap dismisses the popup
     * and goes through onItemDurationChanged like any other reaction, with the button index passed
     * as the position.
     */
    private void showReactionPopup(NewsItem2 item, Point point, int position) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_pop_up, null, false);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.reactionContainer);
        PrefKeys.updateRoundedBackground(container, R.color.cardview_bg, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < container.getChildCount(); i++) {
            // A final copy of the loop index so the click listener created in this pass keeps its
            // own index.
            final int buttonIndex = i;
            AppCompatImageView imageView = (AppCompatImageView) container.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Example: the third button, index 2, reads 'haha$3'. Splitting on the escaped
                    // '$' gives '3', so reaction code 3 is sent.
                    onItemDurationChanged(item, Long.parseLong(reactionKeys[buttonIndex].split("\\$")[1]), buttonIndex);
                }
            });
        }
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The vertical lift is 50 dp turned into pixels. At density 3.0 that is 150 px, so the
        // popup is placed 150 px above the touch point and moved 60 raw pixels to the left.
        float pixelDensity = getResources().getDisplayMetrics().density;
        int yOffset = (int) (50 * pixelDensity);

        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - yOffset);
    }

    /**
     * Turns one page reply into rows. For each section in data it appends, in order: a header when
     * category is not empty, one row per result, the section's ad-snippet rows inserted at
     * computed positions, and a footer when viewmore_url is not empty. When swipe or clearOnLoad
     * is set, items and sliderPositions are emptied first, so a refresh replaces the list while
     * load-more appends to it. Any exception silently ends parsing and keeps the rows added so
     * far.
     */
    private void parseNewsResponse(JSONObject response, boolean swipe) {
        try {
            // The shimmer placeholder is stopped before any checks, so even an empty reply removes
            // it.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            newsContainer.setVisibility(View.VISIBLE);
            String display = response.optString("display");

            // When data is missing or empty, only the footer is removed and the scroll-to-top
            // button is restored; the loading flags stay as they are on this path.
            if (response == null || response.optJSONArray("data") == null || !(response.optJSONArray("data").length() > 0)) {
                if (adapter != null) {
                    adapter.setHasFooter(false);
                    adapter.notifyDataSetChanged();
                }
                setupScrollToTop();
                return;
            }

            if (swipe || clearOnLoad) {
                items.clear();
                sliderPositions.clear();
            }

            NewsItem2 in;
            Gson mapper = new Gson();
            JSONArray array = response.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // spos is the list size when the section starts. Server snippet positions count
                // from the section start and are offset by it.
                int spos = items.size();
                String category = array.optJSONObject(i).getString("category");
                String viewMore = array.optJSONObject(i).getString("viewmore_url");

                // header
                NewsItem2 header = new NewsItem2();
                header.setCategory(category);
                header.setViewMoreUrl(viewMore);
                header.setDisplay(display);
                header.setFooter(false);
                if (!Strings.isNullOrEmpty(category)) {
                    items.add(header);
                    extraCount++;
                }

                JSONArray result = array.optJSONObject(i).optJSONArray("result");
                for (int j = 0; j < result.length(); j++) {
                    in = mapper.fromJson(result.optJSONObject(j).toString(), NewsItem2.class);
                    in.setCategory(category);
                    in.setDisplay(display);
                    in.setFooter(false);
                    in.setItemType(NewsItem2.ITEM_TYPE_NEWS);
                    if (in.getLayoutType() == null) {
                        in.setLayoutType(0L);
                    }
                    items.add(in);
                    extraCount++;
                }

                JSONObject subObject = array.optJSONObject(i).optJSONObject("cards");
                // Snippets are read only when cards.adword_snippet is a JSON array. Each one is
                // handled in its own try, so a bad snippet skips only itself.
                if (subObject != null && subObject.has("adword_snippet") && subObject.get("adword_snippet") instanceof JSONArray && subObject.optJSONArray("adword_snippet") != null) {
                    JSONObject fObject;
                    JSONArray jsonArray = subObject.optJSONArray("adword_snippet");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        try {
                            fObject = jsonArray.optJSONObject(index);
                            NewsItem2 carouselItem = new NewsItem2();
                            NewsItem2 rawItem = new NewsItem2();
                            NewsItem2 CarouselviewAllitem = new NewsItem2();
                            CarouselSection carouselSection1 = new CarouselSection();
                            CarouselSection carouselSection = new CarouselSection();
                            // Example: spos 10, server pos 3, and sliderPositions [12] from an
                            // earlier snippet. position(3) finds no recorded position at or below
                            // 3 and returns 3, giving 13. The position is recorded before anything
                            // is inserted, so it shifts later snippets even when the insertion
                            // below throws.
                            carouselSection1.setPosition(position(fObject.optInt("pos", 0)) + spos);
                            sliderPositions.add(carouselSection1.getPosition());
                            carouselSection1.setName(fObject.optString("name", ""));
                            carouselSection1.setType(CarouselSection.TYPE_SLIDER);
                            CarouselTab carouselItem1 = new CarouselTab();
                            // The snippet must carry a cards object; without one this line throws
                            // and the catch below skips the snippet.
                            carouselItem1.setActionUrl(fObject.optJSONObject("cards").optString("action_url"));
                            carouselItem1.setApiName(fObject.optJSONObject("cards").optString("apiname"));
                            carouselItem1.setName(fObject.optJSONObject("cards").optString("name"));
                            carouselItem1.setTabDisplay(fObject.optJSONObject("cards").optString("tab_display"));
                            carouselItem1.setEntity(fObject.optJSONObject("cards").optString("entity"));
                            carouselItem1.setHash(fObject.optJSONObject("cards").optString("hash"));
                            carouselItem1.setViewMoreUrl(fObject.optJSONObject("cards").optString("viewmore_url"));
                            carouselSection1.setCards(carouselItem1);

                            // rawItem is the title row shown above the slider, with layout type
                            // 100. View-more is enabled only when the card's viewmore_url is not
                            // blank.
                            rawItem.setLayoutType(100L);
                            rawItem.setDisplay("");
                            rawItem.setCategory(carouselItem1.getName());
                            rawItem.setViewMoreUrl(carouselItem1.getViewMoreUrl());
                            rawItem.setFooter(false);
                            rawItem.setItemType(NewsItem2.ITEM_TYPE_NEWS);
                            if (carouselItem1.getViewMoreUrl() != null && !carouselItem1.getViewMoreUrl().trim().equalsIgnoreCase("")) {
                                rawItem.setHasViewMore(true);
                            } else {
                                rawItem.setHasViewMore(false);
                            }

                            // carouselItem is the slider row itself and holds the section with its
                            // card data.
                            carouselItem.setLayoutType(100L);
                            carouselItem.setDisplay(display);
                            carouselItem.setCarouselSection(carouselSection1);
                            carouselItem.setFooter(false);
                            carouselItem.setItemType(NewsItem2.ITEM_TYPE_NEWS);

                            // Cricket card: a single row at position P. It is flagged with '1' so
                            // applyRelatedList can find it and fill in the match list later.
                            if (fObject.optString("name", "").trim().equalsIgnoreCase(cricketCardTag.trim())) {
                                carouselItem.setCricketCard("1");
                                carouselItem.setMatches(null);
                                carouselItem.setHasSliderText(false);
                                extraCount++;
                                items.add(carouselSection1.getPosition(), carouselItem);
                            } else if (fObject.optString("name", "").trim().equalsIgnoreCase(sliderAboveTextTag.trim()) || fObject.optString("name", "").trim().equalsIgnoreCase(sliderWithTextTag.trim())) {
                                CarouselviewAllitem.setLayoutType(100L);
                                CarouselviewAllitem.setDisplay(display);
                                carouselSection.setPosition(carouselSection1.getPosition() + 1);
                                sliderPositions.add(carouselSection1.getPosition() + 1);
                                carouselSection.setName(fObject.optString("name", ""));
                                carouselSection.setType(CarouselSection.TYPE_SLIDER);

                                carouselSection.setCards(carouselItem1);
                                CarouselviewAllitem.setCarouselSection(carouselSection);
                                CarouselviewAllitem.setFooter(false);
                                CarouselviewAllitem.setHasSliderText(false);

                                carouselItem.setHasSliderText(true);
                                extraCount += 3;
                                items.add(carouselSection1.getPosition() - 1, rawItem);
                                items.add(carouselSection1.getPosition(), carouselItem);
                                items.add(carouselSection1.getPosition() + 1, CarouselviewAllitem);
                            } else {
                                carouselItem.setHasSliderText(false);
                                extraCount += 2;
                                items.add(carouselSection1.getPosition() - 1, rawItem);
                                items.add(carouselSection1.getPosition(), carouselItem);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                // footer
                NewsItem2 footer = new NewsItem2();
                // The footer reuses the section's view-more URL and is added only when that URL is
                // not empty.
                footer.setViewMoreUrl(viewMore);
                footer.setDisplay(display);
                footer.setCategory(category);
                footer.setFooter(true);
                if (!Strings.isNullOrEmpty(viewMore)) {
                    items.add(footer);
                    extraCount++;
                }
            }

            // The shorts tab snaps one item at a time. The fling listener is cleared first because
            // PagerSnapHelper.attachToRecyclerView throws when a fling listener is already set,
            // and this block runs again on every later page.
            if (tabInfo.getHash().equalsIgnoreCase("shorts")) {
                newsContainer.setOnFlingListener(null);
                PagerSnapHelper helper = new PagerSnapHelper();
                helper.attachToRecyclerView(newsContainer);
            }

            // The adapter is built on the first successful page, using the resumed activity as
            // context, and the cricket ticker is requested once it is attached. Later pages only
            // reconfigure the adapter and send notifications.
            if (newsContainer.getAdapter() == null){
                adapter = new NewsFeedAdapter3(VectorApp.getInstance().getResumedActivity(), items, this, true, false, this, this, tabInfo.getHash().trim(), this, tabListener, this, newsContainer);
                adapter.setItemListener(this);
                adapter.disableShareButtons();
                adapter.setHasFooter(true);
                adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.loadCarouselItems();
                adapter.loadRelatedItems();
                try {
                    // The adapter gets a load-more offset of 3; this is wrapped in a try so a
                    // failure there does not stop the adapter from being attached.
                    adapter.setLoadMoreOffset(3);
                } catch (Exception ignored) {
                }
                newsContainer.setAdapter(adapter);
                newsContainer.stopNestedScroll();
                tabListener.loadCricketTicker();
            }else{
                try {
                    adapter.setHasFooter(true);
                    adapter.loadCarouselItems();
                    adapter.loadRelatedItems();
                    adapter.setLoadMoreOffset(3);
                } catch (Exception ignored) {
                }

                adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                // A ranged notice is sent first, then notifyDataSetChanged redraws every row,
                // which also covers snippet rows inserted in the middle of the list.
                adapter.notifyItemRangeChanged(adapter.getItemCount()-1, extraCount);
                adapter.notifyDataSetChanged();
            }
            // The flags are cleared only after the rows are in place, which lets loadMoreIfNeeded
            // request the next page again.
            loadedOnce = true;
            loadingFirst = false;
            loadingMore = false;

            setupScrollToTop();
        } catch (Exception ignored) {
        }

    }

    /**
     * A pull on the swipe layout goes to refreshNews, which decides whether a refresh actually
     * starts.
     */
    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNews();
            }
        });
    }


    /**
     * Sets the follow status on every row whose followId matches referenceKey, ignoring case,
     * among rows that have a follow type. Unlike the save helpers it does not stop at the first
     * match, so all rows from one source change together. The adapter is not notified here.
     */
    private void updateItemByKey(String referenceKey, String finalKey) {
        try {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getFollowType() != null) {
                    NewsItem2 item = items.get(index);
                    if (item.getFollowId() != null && item.getFollowId().equalsIgnoreCase(referenceKey)) {
                        item.setFollowStatus(finalKey);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Copies my reaction, the total and the per-type counts from updated onto the first row with
     * the same revId. Each row is checked itself first, then its sub items, and then its carousel
     * cards' news only when it has no sub items. The search ends at the first match, and no
     * adapter notification is sent.
     */
    private void syncReactionCounts(NewsItem2 updated) {
        try {
            if (items.size() > 0) {
                boolean found = false;
                for (int index = 0; index < items.size(); index++) {
                    NewsItem2 item = items.get(index);
                    if (updated.getRevId() == item.getRevId()) {
                        item.setMyReaction(updated.getMyReaction());
                        item.setReactionCount(updated.getReactionCount());
                        item.setReactions(updated.getReactions());
                        found = true;
                    } else if (items.get(index).getSubItems() != null && items.get(index).getSubItems().size() > 0) {
                        for (int i = 0; i < items.get(index).getSubItems().size(); i++) {
                            if (items.get(index).getSubItems().get(i).getRevId() == updated.getRevId()) {
                                items.get(index).getSubItems().get(i).setMyReaction(updated.getMyReaction());
                                items.get(index).getSubItems().get(i).setReactionCount(updated.getReactionCount());
                                items.get(index).getSubItems().get(i).setReactions(updated.getReactions());
                                found = true;
                                break;
                            }
                        }
                    } else if (items.get(index).getCarouselCards() != null && items.get(index).getCarouselCards().size() > 0) {
                        for (int i = 0; i < items.get(index).getCarouselCards().size(); i++) {
                            if (items.get(index).getCarouselCards().get(i).getNews().getRevId() == updated.getRevId()) {
                                items.get(index).getCarouselCards().get(i).getNews().setMyReaction(updated.getMyReaction());
                                items.get(index).getCarouselCards().get(i).getNews().setReactionCount(updated.getReactionCount());
                                items.get(index).getCarouselCards().get(i).getNews().setReactions(updated.getReactions());
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Handles three things while the list scrolls: the scroll-to-top button, marking visible
     * articles as seen, and triggering load-more.
     */
    private void setupScrollListener() {
        newsContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;

                    // The button check runs only when the first visible row is at position 10 or
                    // later. Nearer the top nothing is posted and the button keeps its current
                    // state.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    if (first >= 10) {
                        // After 500 ms the button is shown if scrolling has not gone back to
                        // settling. The choice is stored as the view's tag so setupScrollToTop can
                        // restore it after the next page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollState == 1 && firstVisible == 1) {
                                    scrollTopLayout.setTag(1);
                                    scrollTopLayout.setVisibility(View.VISIBLE);
                                } else {
                                    scrollTopLayout.setTag(0);
                                    scrollTopLayout.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                } else {
                    scrollState = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                int position = layoutManager.findFirstVisibleItemPosition();
                try {
                    // On the shorts tab, the first scroll past row 0 stores a one-time preference
                    // flag and redraws row 0.
                    if ("shorts".equalsIgnoreCase(tabInfo.getHash())) {
                        if (position > 0 && !SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.briefFirstOpenedTimeKey, false)) {
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), SharedPrefs.briefFirstOpenedTimeKey, true);
                            adapter.notifyItemChanged(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Adapter position i is treated as items index i - 1, and each visible row with a
                // positive revId is reported as seen. An index past the end of the list throws,
                // which ends the loop.
                for (int i = position; i <= lastVisiblePos; i++) {
                    if (i > 0) {
                        try {
                            if (items.get(i-1) != null && items.get(i-1).getRevId() > 0) {
                                VectorApp.getInstance().addSeenReview(String.valueOf(items.get(i-1).getRevId()));
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                // This runs on every scroll callback; the busy gate in loadMoreIfNeeded stops
                // repeated requests while a page is loading.
                loadMoreIfNeeded(recyclerView, firstVisiblePos, visibleCount, totalCount);
            }
        });
    }

    /**
     * Keeps rootView when the view is recreated. If it already exists it is returned as is, with
     * no new request, and the shimmer is hidden if data has already arrived. Otherwise it inflates
     * the layout, reads the tab from the cattablist argument (which must be present), wires the
     * views, starts the shimmer and requests the first page.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            try {
                if (loadedOnce) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_latest_news_list, container, false);
        tabInfo = (MediaHash) (getArguments().getSerializable("cattablist"));
        newsContainer = (Container) rootView.findViewById(R.id.latest_news_list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.no_news_layout);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        retryView = (TextView) rootView.findViewById(R.id.tryAgain);
        layoutManager = new CenterLayoutManager(getActivity());
        newsContainer.setLayoutManager(layoutManager);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        scrollTopLayout = (RelativeLayout) rootView.findViewById(R.id.scrollup_cont);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        // The player selector is applied after 200 ms, the same delay setUserVisibleHint uses.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newsContainer != null) {
                    newsContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

        // The running country defaults to 'in'. onItemDurationChanged also uses it for the dial
        // code and for the per-country udid key.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (country != null && country.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
                String code = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                String name = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            }
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
                String code = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                String name = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }
        }
        getArguments().getString("lang");

        String json = prefs.getString("selectedhashmaplang", new Gson().toJson(new HashMap<>()));

        HashMap<String, LanguageItem> tempMap = new Gson().fromJson(json, new TypeToken<HashMap<String, LanguageItem>>() {
        }.getType());
        //load screen content
        loadNews(newsTag + "_" + tabInfo.getHash());
        setupSwipeRefresh();
        // The scroll listener is added once, because a later onCreateView returns the stored view
        // before reaching here.
        setupScrollListener();
        return rootView;
    }

    /**
     * Requests the next page when the visible window reaches the end of the list. Example: first
     * visible 15, 5 visible, 20 in total; 15 + 5 >= 20, so a page is requested unless a load is
     * running or the list is empty. When offline it shows the error state instead.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
            if (loadingFirst || loadingMore || items.size() <= 0) {
                return;
            }

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                loadingFirst = true;
                loadingMore = true;

                // The cursor is the age of the last row that is not a carousel, gallery or banner
                // row, found by scanning back from the end down to index 1; index 0 is never used.
                // If no such row exists, the request is dropped and the flags are cleared again.
                beforeAge = "";
                for (int i = items.size() - 1; i >= 1; i--) {
                    if (items.get(i).getCarouselCards() != null)
                        continue;

                    if (items.get(i).getGalleryItems() != null && items.get(i).getGalleryItems().size() > 0)
                        continue;

                    if (items.get(i).getBannerData() != null)
                        continue;

                    beforeAge = String.valueOf(items.get(i).getAge());
                    break;
                }

                // The page number goes up before the request, and onResponseFailure lowers it if
                // the request fails.
                if (beforeAge != null && beforeAge.trim().length() > 0) {
                    page++;
                    loadNews(loadMoreTag + "_" + tabInfo.getHash());
                } else {
                    loadingFirst = false;
                    loadingMore = false;
                }
                return;
            }
            showErrorState();
        }
    }

    /**
     * Only mode 0 does anything. It clears the saved id and sets saved status '0' on the first
     * row, sub item or carousel news whose saved id equals reviewId, then redraws the whole list.
     * Any other mode, or an empty list, leaves everything as it was. The return value is false on
     * every path, and the subscribers in updateStatusAsync do not use it.
     */
    private Boolean updateItemStatus(String reviewId, FeedItem item, int mode) {
        try {
            if (mode == 0 && items.size() > 0) {
                boolean found = false;
                for (int index = 0; index < items.size(); index++) {
                    // A row with a null saved id throws here, and the catch ends the search at
                    // that row.
                    if (!items.get(index).getSavedId().equals(reviewId)) {
                        if (items.get(index).getSubItems() != null && items.get(index).getSubItems().size() > 0) {
                            for (int i = 0; i < items.get(index).getSubItems().size(); i++) {
                                if (String.valueOf(items.get(index).getSubItems().get(i).getSavedId()).equals(reviewId)) {
                                    items.get(index).getSubItems().get(i).setSavedId("");
                                    items.get(index).getSubItems().get(i).setSavedStatus("0");
                                    found = true;
                                    break;
                                }
                            }
                        } else if (items.get(index).getCarouselCards() != null && items.get(index).getCarouselCards().size() > 0) {
                            for (int i = 0; i < items.get(index).getCarouselCards().size(); i++) {
                                if (String.valueOf(items.get(index).getCarouselCards().get(i).getNews().getSavedId()).equals(reviewId)) {
                                    items.get(index).getCarouselCards().get(i).getNews().setSavedId("");
                                    items.get(index).getCarouselCards().get(i).getNews().setSavedStatus("0");
                                    found = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        items.get(index).setSavedId("");
                        items.get(index).setSavedStatus("0");
                        found = true;
                    }
                    if (found) {
                        break;
                    }
                }
                if (found) {
                    if (newsContainer != null && newsContainer.getAdapter() != null) {
                        newsContainer.getAdapter().notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    /**
     * Writes key as the saved id and value as the saved status on the first row, sub item or
     * carousel news whose revId, as a string, equals reviewId, then redraws the list. A null or
     * blank key skips the update. Sub items are searched only in rows that are not a match
     * themselves, and carousel cards only in rows with no sub items.
     */
    private Boolean updateItemField(String reviewId, String key, String value) {
        try {
            if (key != null && key.trim().length() > 0) {
                if (items.size() > 0) {
                    boolean found = false;
                    for (int index = 0; index < items.size(); index++) {
                        if (!String.valueOf(items.get(index).getRevId()).equals(reviewId)) {
                            if (items.get(index).getSubItems() != null && items.get(index).getSubItems().size() > 0) {
                                for (int i = 0; i < items.get(index).getSubItems().size(); i++) {
                                    if (String.valueOf(items.get(index).getSubItems().get(i).getRevId()).equals(reviewId)) {
                                        items.get(index).getSubItems().get(i).setSavedId(key);
                                        items.get(index).getSubItems().get(i).setSavedStatus(value);
                                        found = true;
                                        break;
                                    }
                                }
                            } else if (items.get(index).getCarouselCards() != null && items.get(index).getCarouselCards().size() > 0) {
                                for (int i = 0; i < items.get(index).getCarouselCards().size(); i++) {
                                    if (String.valueOf(items.get(index).getCarouselCards().get(i).getNews().getRevId()).equals(reviewId)) {
                                        items.get(index).getCarouselCards().get(i).getNews().setSavedId(key);
                                        items.get(index).getCarouselCards().get(i).getNews().setSavedStatus(value);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            items.get(index).setSavedId(key);
                            items.get(index).setSavedStatus(value);
                            found = true;
                        }
                        if (found) {
                            break;
                        }
                    }
                    if (found) {
                        if (newsContainer != null && newsContainer.getAdapter() != null) {
                            newsContainer.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

        } catch (Exception ignore) {

        }

        return false;

    }

    // Shifts a server position past the slider items already inserted before it
    private int position(int i) {
        // Example: with sliderPositions [4, 5, 9] and i 5, the values 4 and 5 are at or below 5,
        // so the count is 2 and 7 is returned. Positions recorded for earlier sections already
        // include their spos offset, while i has not been offset yet.
        int ispos = 0;
        for (int index = 0; index < sliderPositions.size(); index++) {
            if (i >= sliderPositions.get(index)) {
                ispos += 1;
            }
        }
        return i + ispos;
    }

    /**
     * Runs updateItemField at once and wraps its result. buildFieldObservable defers this call so
     * it runs only when something subscribes.
     */
    private ObservableSource buildFieldUpdate(String reviewId, String key, String value) throws Exception {
        return Observable.just(updateItemField(reviewId, key, value));
    }

    /**
     * Runs updateItemStatus at once and wraps its result for buildStatusObservable, which defers
     * the call.
     */
    private ObservableSource buildStatusUpdate(String reviewId, FeedItem item, int mode) throws Exception {
        return Observable.just(updateItemStatus(reviewId, item, mode));
    }

    /**
     * Called after every parse. Each call replaces the click listener and shows the button again
     * if its tag says it was showing. A click jumps to row 0 without animation and then runs
     * scrollToTopAction.
     */
    private void setupScrollToTop() {
        scrollTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (items.size() >= 0) {
                        newsContainer.scrollToPosition(0);
                    }
                    scrollToTopAction();
                } catch (Exception ignored) {
                }
            }
        });

        if (scrollTopLayout.getTag() != null && ((Integer) scrollTopLayout.getTag()) == 1) {
            scrollTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the first page it hides the list and the shimmer, shows the empty and error layouts,
     * and sets up retry, which reloads the first page only once the device is online. After data
     * exists it only hides the adapter's footer progress on the last row.
     */
    private void showErrorState() {
        try {


            //first time loading only
            if (!loadedOnce) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                newsContainer.setVisibility(View.GONE);
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            emptyLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.startShimmer();
                            loadNews(newsTag + "_" + tabInfo.getHash());
                        }
                    }
                });
            } else {
                //from next page load
                if (null != adapter) {
                    adapter.setShowProgress(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            }
        } catch (Exception ignored) {
        }


    }

    /**
     * Reports interest in a revId to AnalyticsTracker, at most once per state change. Example with
     * the defaults 0 and 1: the first call for '42' stores 1 and reports. Later calls find 1,
     * which is not interestFrom 0, and do nothing. Changing interestFrom or interestTo changes
     * which stored value allows another report.
     */
    private void recordInterest(String revId, String key) {
        if (interestCounts.containsKey(revId)) {
            // get returns an Integer, which is unboxed for the comparison with the int
            // interestFrom.
            if (interestCounts.get(revId) == interestFrom) {
                interestCounts.put(revId, interestTo);
                AnalyticsTracker.getInstance(getActivity()).addInterestList(String.valueOf(revId), SocialNewsFragment.this, "addinterestlist$" + revId, key);
            }
        } else {
            interestCounts.put(revId, interestTo);
            AnalyticsTracker.getInstance(getActivity()).addInterestList(String.valueOf(revId), SocialNewsFragment.this, "addinterestlist$" + revId, key);
        }
    }

    private void scrollToTopAction() {
    }

    /**
     * Clears the flag and hides the spinner. Every refresh path, whether it succeeds, fails or is
     * refused, ends here.
     */
    private void stopRefresh() {
        refreshing = false;
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Starts a swipe refresh only when none is running and the list has rows; otherwise the
     * spinner is stopped at once, so pulling an empty list does nothing. It resets the page and
     * the cursor, and the refresh tag makes onResponseSuccess parse with swipe true, which
     * replaces the list. The cricket ticker is reloaded as well.
     */
    private void refreshNews() {
        if (!refreshing && items.size() > 0) {
            swipeRefresh.setRefreshing(true);
            refreshing = true;
            page = 1;
            beforeAge = "";
            loadNews(refreshTag + "_" + tabInfo.getHash());
            tabListener.loadCricketTicker();
        } else {
            stopRefresh();
        }
    }

    /**
     * Maps each entry of data to a NewsItem2 and attaches the growing list to the row at lastIndex
     * - 1, then writes that row back. Empty data leaves the row unchanged, and any exception,
     * including an index outside the list, is swallowed.
     */
    private void parseRelatedArticles(JSONObject response, boolean swipe) {
        try {
            if (response == null || response.optJSONArray("data") == null || !(response.optJSONArray("data").length() > 0)) {
                return;
            }

            Gson mapper = new Gson();
            JSONArray array = response.optJSONArray("data");
            NewsItem2 mainItem = new NewsItem2();
            ArrayList<NewsItem2> relatedItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                relatedItems.add(mapper.fromJson(array.optJSONObject(i).toString(), NewsItem2.class));

                mainItem = items.get(lastIndex - 1);
                mainItem.setRelatedItems(relatedItems);
            }

            items.set(lastIndex - 1, mainItem);
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens the NewsActionSheet for a row, passing the position and the article, with slide
     * transitions on Lollipop and later. The container is stored so onArticleAction can find the
     * row's view holder by adapter position; the sheet's choices come back to this fragment as its
     * listener.
     */
    @Override
    public void onItemAction(int position, NewsItem2 article, RecyclerView container) {
        NewsActionSheet actionSheet = new NewsActionSheet();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionSheet.setEnterTransition(new Slide(Gravity.LEFT));
            actionSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        recyclerView = container;
        Bundle args = new Bundle();
        args.putInt(NewsActionSheet.POSITION, position);
        args.putSerializable("newsdata", article);
        actionSheet.setArguments(args);
        actionSheet.setListener(SocialNewsFragment.this);
        actionSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }


    /**
     * Shows a loading dialog that cannot be cancelled, with ' ...' added to the message. The
     * reference is kept so dismissProgress can close it when the share reply or failure arrives.
     */
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Handles a tap on a row of a given list. It marks the row read, redraws it, and greys its
     * title and status text directly unless the holder is a follow holder, then opens it. Video
     * rows open FullCoverageFragment; other rows open the web URL, passing the share URL along
     * when one exists. Last, it saves the revId as a read record and reports a click interest.
     */
    @Override
    public void onListRequested(int position, View container, ArrayList<NewsItem2> list) {
        list.get(position).setReadStatus("1");

        adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
        adapter.notifyItemChanged(position);

        // The second notification passes the item count as a payload object.
        adapter.notifyItemChanged(position, adapter.getItemCount());
        try {
            RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position);
            if (viewHolder instanceof NewsFollowViewHolder) {
                ((NewsFollowViewHolder) viewHolder).bindReadState(list.get(position));
            } else {
                // findViewByPosition returns null for a row that is off screen. The exception that
                // follows is caught, so only the greying is skipped.
                View selectedView = layoutManager.findViewByPosition(position);
                TextView title = (TextView) selectedView.findViewById(R.id.title);
                TextView subtitle = (TextView) selectedView.findViewById(R.id.status);
                title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
            }
        } catch (Exception ignore) {
        }
        if (list.get(position).getMediaType() != null && list.get(position).getMediaType().equalsIgnoreCase("video")) {
            FullCoverageFragment mfragment = new FullCoverageFragment();
            Bundle args = new Bundle();
            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, list.get(position));
            VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("showlivetv", "1");
            } catch (Exception e) {
            }
            // getRedirectType must not return null, because this check is outside any try.
            if (list.get(position).getRedirectType().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                if (list.get(position).getShareUrl() != null && list.get(position).getShareUrl().trim().length() > 0) {
                    PrefKeys.openWebUrlWithData(getActivity(), list.get(position).getWebUrl(), list.get(position), list.get(position).getShareUrl(), data);
                } else {
                    HomepageHelper.openUrl(getActivity(), list.get(position).getWebUrl(), data);
                }
                try {
                    LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                    extras.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                } catch (Exception e) {
                }
            } else {
                if (list.get(position).getShareUrl() != null && list.get(position).getShareUrl().trim().length() > 0) {
                    PrefKeys.openWebUrlWithData(getActivity(), list.get(position).getWebUrl(), list.get(position), list.get(position).getShareUrl(), data);
                } else {
                    HomepageHelper.openUrl(getActivity(), list.get(position).getWebUrl(), data);
                }
                try {
                    LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                    extras.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                } catch (Exception e) {
                }
            }
        }
        // The read record is saved for every tap, whether the row is a video or a web article.
        SocialNewsDataBase newsObj = new SocialNewsDataBase();
        newsObj.setNewsrevid(String.valueOf(list.get(position).getRevId()));
        AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), newsObj);
        try {
            recordInterest(String.valueOf(list.get(position).getRevId()), AnalyticsTracker.SOURCE_CLICK);
        } catch (Exception ignore)   {}
    }

    /**
     * Sends a signed-out user to login for saving, with calledFrom fromsavepost and the revId in
     * the verification extra. The request code 997 is the same one every login launch in this
     * class uses. A save interest is reported straight away.
     */
    @Override
    public void onItemSelected(NewsItem2 item) {
        Intent in = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "fromsavepost");
            object.put("id", String.valueOf(item.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        in.putExtra(LoginActivity.verificationObjExtra, object.toString());
        startActivityForResult(in, 997);
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_SAVE);
        } catch (Exception e){

        }
    }

    /**
     * Opens NewsOptionsSheet for the row, passing the position and the item. The choices come back
     * to this fragment and are handled by onDataReceived, which indexes items by that position.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        NewsOptionsSheet actionSheet = new NewsOptionsSheet();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            actionSheet.setEnterTransition(new Slide(Gravity.LEFT));
            actionSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle args = new Bundle();
        args.putInt(NewsOptionsSheet.POSITION_KEY, position);
        args.putSerializable("newsdata", item);
        actionSheet.setArguments(args);
        actionSheet.setListener(SocialNewsFragment.this);
        actionSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * When a user number is stored and the device is online, this posts a share of revId to the
     * server and shows a progress dialog, which the sharepostrequesttag reply or failure closes.
     * Offline shows a network toast. A signed-out user goes to login with revid and type in the
     * verification extra.
     */
    @Override
    public void onShareClick(String revId, String checkTrue, View em) {
        if (PrefKeys.hasUserNumber()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                params.put("text", "");
                params.put("revid", revId);
                params.put("type", checkTrue);
                ResultPageApi.getInstance().sendGetWithParamsC2(PrefKeys.BASE_URL + "Sharepost.php?", params, this, "sharepostrequesttag", -1);
                try {
                    recordInterest(revId, "share");
                } catch (Exception ignore)   {}
            } else {
                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
            }
        } else {
            Intent in = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromnewsshare");
                object.put("revid", revId);
                object.put("type", checkTrue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra(LoginActivity.verificationObjExtra, object.toString());
            startActivityForResult(in, 997);
        }
    }

    /**
     * Shares the row through SocialCardBinder using the default app order, with a CommentModel
     * built from the row's fields. getShareType must be non-null for intValue. A 'click' interest
     * is reported afterwards.
     */
    @Override
    public void onItemRemoved(NewsItem2 item, int position) {
        CommentModel commentModel = new CommentModel();
        commentModel.setReviewId(String.valueOf(item.getRevId()));
        commentModel.setFollowType(item.getFollowType());
        commentModel.setSourceName(item.getSourceName());
        commentModel.setMediaType(item.getMediaType());
        commentModel.setVideoUrl(item.getVideoUrl());
        commentModel.setDescription(item.getDescription());
        commentModel.setImageUrl(item.getImageUrl());
        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), item.getShareUrl(), item.getTitle(), String.valueOf(item.getRevId()), "news", SocialNewsFragment.this, item.getShareType().intValue(), commentModel);
        try {
            recordInterest(String.valueOf(item.getRevId()), "click");
        } catch (Exception ignore)   {}
    }

    /**
     * Entry point for comments. When there are no comments yet, a signed-out user goes to login
     * and a signed-in user gets the NewsReviewDialog for this revId. With at least one comment the
     * full comment screen opens, and isVideo is passed on as the flag that shows the keyboard.
     * getCommentCount must be non-null.
     */
    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean isVideo) {
        if (item.getCommentCount().longValue() == 0L) {
            if (!PrefKeys.hasUserNumber()) {
                Intent in = new Intent(getActivity(), LoginActivity.class);
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                in.putExtra(LoginActivity.verificationObjExtra, object.toString());
                startActivityForResult(in, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getRevId()));
                commentDialog = new NewsReviewDialog();
                commentDialog.setCallbacks(this, item);
                commentDialog.setArguments(bundle);
                commentDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FreshMealsTheme);
                commentDialog.setCancelable(true);
                commentDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    recordInterest(String.valueOf(item.getRevId()), "comment");
                } catch (Exception ignore)   {}
            }
        } else {
            openComments(item, isVideo);
        }
    }

    /**
     * Starts SocialCommentActivity for the item's revId with type '3', using it as both the review
     * id and the internal review id, plays a slide-up transition and reports a comment interest.
     */
    public void openComments(NewsItem2 item, boolean showKeyboard) {
        Intent in = new Intent(getActivity(), SocialCommentActivity.class);
        in.putExtra("type", "3");
        in.putExtra("review_id", String.valueOf(item.getRevId()));
        in.putExtra("internal_review_id", String.valueOf(item.getRevId()));
        in.putExtra("no_element_present", true);
        in.putExtra("showKeyboard", showKeyboard);
        startActivity(in);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_COMMENT);
        } catch (Exception ignore)   {}
    }

    /**
     * Must be called before the first page is parsed, because parseNewsResponse and refreshNews
     * call the listener without a null check.
     */
    public void setTabListener(NewsFragment listener) {
        this.tabListener = listener;
    }

    /**
     * Returns the paused flag: true after onPause or when the tab is hidden, and false after
     * onResume or when the tab becomes visible.
     */
    @Override
    public boolean isPlaying() {
        return paused;
    }

    /**
     * Runs updateItemStatus on the main thread when subscribed, because it changes items and
     * redraws the adapter. Errors are dropped and the Boolean result is not used.
     */
    public void updateStatusAsync(String uid, FeedItem item, int mode) {
        Observable<Boolean> observable = buildStatusObservable(uid, item, mode);
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Same pattern for updateItemField: list changes happen on the main thread, and errors are
     * dropped.
     */
    public void updateFieldAsync(String reviewId, String param, String value) {
        Observable<Boolean> observer = buildFieldObservable(reviewId, param, value);
        observer.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Forces a load-more check from outside. It returns quietly if the activity is gone or
     * finishing, if the device is offline, or if the list is not set up yet. Otherwise it shows
     * the footer progress, reads the scroll metrics again, opens the loading gate and calls
     * loadMoreIfNeeded, which asks for a page only if the end of the list is visible.
     */
    public void refreshAfterResume() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            } else {
                if (!ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    return;
                }
            }

            if (newsContainer == null || layoutManager == null || newsContainer.getLayoutManager() == null) {
                return;
            }

            if (adapter != null) {
                adapter.setShowProgress(true);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            visibleCount = newsContainer.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            loadingFirst = false;
            loadingMore = false;
            loadMoreIfNeeded(newsContainer, firstVisiblePos, visibleCount, totalCount);
        } catch (Exception ignore) {
        }
    }

    /**
     * defer delays the list edit until subscription, so it runs on the main-thread scheduler that
     * updateStatusAsync and updateFieldAsync pick.
     */
    public Observable<Boolean> buildStatusObservable(String reviewId, FeedItem item, int mode) {
        return Observable.defer(() -> buildStatusUpdate(reviewId, item, mode));
    }

    /**
     * Deferred the same way as buildStatusObservable, so updateItemField runs on the scheduler the
     * subscriber picks.
     */
    public Observable<Boolean> buildFieldObservable(String reviewId, String param, String value) {
        return Observable.defer(() -> buildFieldUpdate(reviewId, param, value));
    }

    /**
     * Finds the first plain row (positive revId and no carousel cards) with the item's revId, adds
     * one to its comment count, redraws adapter position index + 1 and opens its comments. If no
     * row matches, nothing happens.
     */
    @Override
    public void onItemShare(NewsItem2 item) {
        try {
            int pos = -1;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getRevId() > 0 && (items.get(index).getCarouselCards() == null || items.get(index).getCarouselCards().size() == 0)) {
                    if (items.get(index).getRevId() == item.getRevId()) {
                        pos = index;
                        break;
                    }
                }
            }
            if (pos >= 0) {
                items.get(pos).setCommentCount(items.get(pos).getCommentCount() + 1L);
                if (adapter != null) {
                    adapter.notifyItemChanged(pos + 1);
                }
                openComments(items.get(pos), false);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * A long press opens the reaction popup at the touch point.
     */
    @Override
    public void onItemLongPress(NewsItem2 item, android.graphics.Point point, int shown) {
        showReactionPopup(item, point, shown);
    }

    /**
     * Registration happens here and unregistration in onDestroy, so events arrive for the
     * fragment's whole life, including while its view is detached. Sticky events posted earlier
     * are delivered as soon as it registers.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Any ValueHolder event redraws all rows with the current font-size preference. Being sticky,
     * the last one is also delivered right after registration, when the adapter does not exist
     * yet, and is then ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder valueHolder) {
        try {
            if (valueHolder != null && adapter != null && adapter.getItemCount() > 0) {
                adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set by onPause and by setUserVisibleHint(false), cleared by onResume and by becoming
     * visible; isPlaying returns it.
     */
    private boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Routes a failed request by its tag. A first-page or load-more failure shows the error state,
     * and load-more also lowers the page number again. A refresh failure only stops the spinner,
     * and a share failure closes the progress dialog. Other tags are ignored.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag.equalsIgnoreCase(newsTag + "_" + tabInfo.getHash())) {
            showErrorState();
        } else if (tag.equalsIgnoreCase(loadMoreTag + "_" + tabInfo.getHash())) {
            page--;
            showErrorState();
        } else if (tag.equalsIgnoreCase(refreshTag + "_" + tabInfo.getHash())) {
            stopRefresh();
        } else if (tag.equalsIgnoreCase("sharepostrequesttag")) {
            dismissProgress();
        }
    }

    /**
     * The first page and load-more are parsed with swipe false, which appends. A refresh is parsed
     * with swipe true, which replaces the list, and the spinner is stopped afterwards.
     * getrelatedarticle attaches related items, and a share reply closes the progress dialog.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) {
        if (tag.equalsIgnoreCase(newsTag + "_" + tabInfo.getHash())) {
            parseNewsResponse(response, false);
        } else if (tag.equalsIgnoreCase("getrelatedarticle")) {
            parseRelatedArticles(response, false);
        } else if (tag.equalsIgnoreCase(loadMoreTag + "_" + tabInfo.getHash())) {
            parseNewsResponse(response, false);
        } else if (tag.equalsIgnoreCase(refreshTag + "_" + tabInfo.getHash())) {
            parseNewsResponse(response, true);
            stopRefresh();
        } else if (tag.equalsIgnoreCase("sharepostrequesttag")) {
            dismissProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onPageLoaded(JSONObject object, int totalItems, int visibleItem) {

    }

    /**
     * Same flow as onListRequested, but on this fragment's items, so position serves both as the
     * index into items and as the adapter position to redraw.
     */
    @Override
    public void onItemClick(int position, View container) {
        items.get(position).setReadStatus("1");

        adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(position, adapter.getItemCount());
        try {
            RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position);
            if (viewHolder instanceof NewsFollowViewHolder) {
                ((NewsFollowViewHolder) viewHolder).bindReadState(items.get(position));
            } else {
                View selectedView = layoutManager.findViewByPosition(position);
                TextView title = (TextView) selectedView.findViewById(R.id.title);
                TextView subtitle = (TextView) selectedView.findViewById(R.id.status);
                title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
            }
        } catch (Exception ignore) {
        }
        if (items.get(position).getMediaType() != null && items.get(position).getMediaType().equalsIgnoreCase("video")) {
            FullCoverageFragment mfragment = new FullCoverageFragment();
            Bundle args = new Bundle();
            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
            VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("showlivetv", "1");
            } catch (Exception e) {

            }
            if (items.get(position).getRedirectType().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                if (items.get(position).getShareUrl() != null && items.get(position).getShareUrl().trim().length() > 0) {
                    PrefKeys.openWebUrlWithData(getActivity(), items.get(position).getWebUrl(), items.get(position), items.get(position).getShareUrl(), data);
                } else {
                    HomepageHelper.openUrl(getActivity(), items.get(position).getWebUrl(), data);
                }
                try {
                    LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                    extras.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                } catch (Exception e) {
                }
            } else {
                if (items.get(position).getShareUrl() != null && items.get(position).getShareUrl().trim().length() > 0) {
                    PrefKeys.openWebUrlWithData(getActivity(), items.get(position).getWebUrl(), items.get(position), items.get(position).getShareUrl(), data);
                } else {
                    HomepageHelper.openUrl(getActivity(), items.get(position).getWebUrl(), data);
                }
                try {
                    LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                    extras.put("pages", "News_Redirection");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                } catch (Exception e) {
                }
            }
        }
        SocialNewsDataBase newsObj = new SocialNewsDataBase();
        newsObj.setNewsrevid(String.valueOf(items.get(position).getRevId()));
        AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), newsObj);
        try {
            recordInterest(String.valueOf(items.get(position).getRevId()), AnalyticsTracker.SOURCE_CLICK);
        } catch (Exception ignore)   {}

    }

    /**
     * Opens the given item without setting its read status, and only a follow holder is rebound
     * for read state. An exception while opening returns before the click interest is reported; a
     * null item does nothing.
     */
    @Override
    public void onItemSelected(int position, View view, NewsItem2 item) {
        if (item != null) {
            try {
                adapter.setTrackingInfo("N", SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(position, adapter.getItemCount());
                try {
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position);
                    if (viewHolder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) viewHolder).bindReadState(item);
                    }
                } catch (Exception ignore) {
                }
                if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("video")) {
                    FullCoverageFragment mfragment = new FullCoverageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
                } else {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("showlivetv", "1");
                    } catch (Exception e) {
                    }
                    if (item.getRedirectType().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG)) {
                        if (item.getShareUrl() != null && item.getShareUrl().trim().length() > 0) {
                            PrefKeys.openWebUrlWithData(getActivity(), item.getWebUrl(), item, item.getShareUrl(), data);
                        } else {
                            HomepageHelper.openUrl(getActivity(), item.getWebUrl(), data);
                        }
                        try {
                            LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                            extras.put("pages", "News_Redirection");
                            VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                        } catch (Exception e) {
                        }
                    } else {
                        if (item.getShareUrl() != null && item.getShareUrl().trim().length() > 0) {
                            PrefKeys.openWebUrlWithData(getActivity(), item.getWebUrl(), item, item.getShareUrl(), data);
                        } else {
                            HomepageHelper.openUrl(getActivity(), item.getWebUrl(), data);
                        }
                        try {
                            LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                            extras.put("pages", "News_Redirection");
                            VectorApp.getInstance().logAnalyticsEvent(getActivity(), extras, "News_Redirection");
                        } catch (Exception e) {
                        }
                    }
                }
                SocialNewsDataBase newsObj = new SocialNewsDataBase();
                newsObj.setNewsrevid(String.valueOf(item.getRevId()));
                AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), newsObj);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_CLICK);
            } catch (Exception ignore)   {}
        }
    }

    /**
     * Toggles the user's reaction on a news item and sends it as a likeunlike request. A
     * signed-out user is sent to login with the chosen reaction code as emoType.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 item, Long action, int position) {
        if (!PrefKeys.hasUserNumber()) {
            Intent in = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialLike");
                object.put("emoType", action);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra(LoginActivity.verificationObjExtra, object.toString());
            startActivityForResult(in, 997);
        } else {
            // A code of 0 is sent as 1.
            if (action == 0)
                action = 1L;
            LinkedHashMap<String, String> extras = new LinkedHashMap<>();
            extras.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            // The udid is read from a key built from jd_user_udid and the running country, while
            // loadNews reads jd_user_udid directly.
            extras.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country), ""));
            extras.put("isdcode", PrefKeys.getCountryDialCode(getActivity(), country));
            extras.put("revid", String.valueOf(item.getRevId()));
            extras.put("rtyp", "LIKED");
            extras.put("type", "news");
            // Example: current reaction 2, tap 2 sends unlike=1, takes one from type 2 and from
            // the total, and clears the reaction. Current 2, tap 4 sends emo=4, moves one count
            // from type 2 to type 4, and leaves the total as it is. No current reaction, tap 4
            // sends emo=4 and adds one to type 4 and to the total.
            if (item.getMyReaction() != 0) {
                if (item.getMyReaction() == action) {
                    extras.put("unlike", "1");
                    updateReactionCount(item, action, false);
                    item.setMyReaction(0L);
                    item.setReactionCount(item.getReactionCount() - 1L);
                } else {
                    extras.put("emo", String.valueOf(action));
                    updateReactionCount(item, item.getMyReaction(), false);
                    item.setMyReaction(action);
                    item.setReactionCount(item.getReactionCount());
                    updateReactionCount(item, action, true);
                }

            } else {
                extras.put("emo", String.valueOf(action));
                item.setMyReaction(action);
                item.setReactionCount(item.getReactionCount() + 1L);
                updateReactionCount(item, action, true);
            }
            // The counts above are changed locally before the request is sent, and neither
            // response callback has a branch for the likeunlike tag.
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.getLikeUrl(), extras, SocialNewsFragment.this, "likeunlike", 0);
            try {
                recordInterest(String.valueOf(item.getRevId()), "like");
            } catch (Exception ignore)   {}
        }
    }


    /**
     * On an update action it copies the event's reaction state into matching rows through
     * syncReactionCounts. The list is not redrawn here, so rows show the new counts when they are
     * next bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItem news) {
        try {
            if (news.getAction() == NewsItem.ACTION_UPDATE) {
                if (news.getNewsItem() != null) {
                    String uid = news.getNewsItem().getRevId() + "";
                    syncReactionCounts(news.getNewsItem());
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Passes the event's review id and mode to updateItemStatus through applyStatusAsync with a
     * null FeedItem; only mode 0 clears a saved state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int fl = event.getMode();
            applyStatusAsync(event.getReviewId(), null, fl);
        } catch (Exception ignore) {
        }
    }


    /**
     * Thin wrapper that starts the main-thread status update.
     */
    public void applyStatusAsync(String uid, FeedItem item, int fl) {
        updateStatusAsync(uid, item, fl);
    }


    /**
     * Applies a follow status to every row with the same followId. The fragment also receives the
     * NamePair events it posts itself from the follow actions, so every row from that source
     * changes, not only the tapped one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair namePair) {
        try {
            String value = namePair.getFollowId();
            String key = namePair.getStatus();
            updateItemByKey(value, key);
        } catch (Exception ignore) {
        }
    }


    @Override
    public void onArticleSelected(NewsItem2 article, int visible, int shown) {

    }

    /**
     * Carries out a choice from NewsActionSheet for item at position. Save and follow need a
     * stored user number and otherwise send the user to login. Save toggles depending on whether a
     * saved id exists, and follow switches between status 'B' and 'A'. View holders are looked up
     * in the stored container by adapter position, or in newsContainer at layout position + 1.
     */
    @Override
    public void onArticleAction(JSONObject data, int position, NewsItem2 item) {
        if (data != null) {
            RecyclerView.ViewHolder viewHolder = null;

            if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_SAVE) {
                if (!PrefKeys.hasUserNumber()) {
                    onItemSelected(item);
                } else {
                    if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
                        if (recyclerView != null) {
                            viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        } else {
                            viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                        }
                        // If the row has no view holder on screen, neither save nor unsave is
                        // called.
                        if (viewHolder != null) {
                            if (viewHolder instanceof NewsItemViewHolder) {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), item, ((NewsItemViewHolder) viewHolder).saveIcon);
                            } else {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), item, null);
                            }
                        }
                    } else {
                        if (recyclerView != null) {
                            viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        } else {
                            viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                        }
                        if (viewHolder != null) {
                            if (viewHolder instanceof NewsItemViewHolder) {
                                FeedActionHandler.getInstance().savePost(getActivity(), item, ((NewsItemViewHolder) viewHolder).saveIcon);
                            } else {
                                FeedActionHandler.getInstance().savePost(getActivity(), item, null);
                            }
                        }
                    }
                }

            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_FULL_COVERAGE) {
                //Open full coverage
                try {
                    // Marks the item read and greys the row before opening. This sits in a try so
                    // that a missing view never stops the full coverage screen from opening below.
                    item.setReadStatus("1");
                    if (recyclerView != null) {
                        viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    } else {
                        viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    }
                    if (viewHolder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) viewHolder).bindReadState(item);
                    } else {
                        View selectedView = layoutManager.findViewByPosition(position + 1);
                        TextView title = (TextView) selectedView.findViewById(R.id.title);
                        TextView subtitle = (TextView) selectedView.findViewById(R.id.status);
                        title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                        subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                    }
                    SocialNewsDataBase newsObj = new SocialNewsDataBase();
                    newsObj.setNewsrevid(String.valueOf(item.getRevId()));
                    AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), newsObj);
                } catch (Exception ignore) {

                }
                FullCoverageFragment mfragment = new FullCoverageFragment();
                Bundle args = new Bundle();
                args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_LIKE) {
                //Like
                onItemDurationChanged(item, 1L, position);
            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_COMMENT) {
                //Comment
                onItemToggled(item, position, false);
            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_TIP) {
                //showTip
                ToastHelper.show(VectorApp.getInstance(), item.getTitle() + " " + item.getShareUrl());
            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_FOLLOW) {
                //Follow/Un follow
                if (!PrefKeys.hasUserNumber()) {
                    onItemOpen(item);
                } else {
                    // Status 'B' becomes 'A' and is reported as a follow; any other status,
                    // including null, becomes 'B' and is reported as an unfollow. The NamePair
                    // post spreads the new status to the other rows with the same follow id.
                    if (item.getFollowStatus() != null && item.getFollowStatus().equals("B")) {
                        String reviewID = item.getFollowId();
                        String reviewType = item.getFollowType();
                        String reviewActionStatus = item.getFollowStatus();
                        item.setFollowStatus("A");
                        if (recyclerView != null) {
                            viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        } else {
                            viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                        }
                        if (viewHolder instanceof NewsFollowViewHolder) {
                            ((NewsFollowViewHolder) viewHolder).bindFollow(item, getActivity(), this);
                        }
                        try {
                            EventBus.getDefault().post(new NamePair(reviewID, "A"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().followVideo(null, item.getFollowId(), "newtypevideofollow$" + reviewID + "$" + reviewType, -1, item.getFollowId(), item.getFollowType());
                    } else {
                        String reviewID = item.getFollowId();
                        String reviewType = item.getFollowType();
                        String reviewActionStatus = item.getFollowStatus();
                        item.setFollowStatus("B");
                        if (recyclerView != null) {
                            viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        } else {
                            viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                        }
                        if (viewHolder instanceof NewsFollowViewHolder) {
                            ((NewsFollowViewHolder) viewHolder).bindFollow(item, getActivity(), this);
                        }
                        try {
                            EventBus.getDefault().post(new NamePair(reviewID, "B"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().unfollowVideo(null, item.getFollowId(), "newtypevideofollow$" + reviewID + "$" + reviewType, -1, item.getFollowId(), item.getFollowType());
                    }
                }

            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_SHARE) {
                //Share
                try {
                    // The share model here also carries the item's age, which onItemRemoved leaves
                    // out.
                    CommentModel commentModel = new CommentModel();
                    commentModel.setReviewId(String.valueOf(item.getRevId()));
                    commentModel.setFollowType(item.getFollowType());
                    commentModel.setSourceName(item.getSourceName());
                    commentModel.setMediaType(item.getMediaType());
                    commentModel.setVideoUrl(item.getVideoUrl());
                    commentModel.setDescription(item.getDescription());
                    commentModel.setImageUrl(item.getImageUrl());
                    commentModel.setAge(item.getAge());
                    SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), item.getShareUrl(), item.getTitle(), String.valueOf(item.getRevId()), "news", SocialNewsFragment.this, item.getShareType().intValue(), commentModel);
                } catch (Exception e) {
                }
            } else if (data.optInt(NewsActionSheet.ACTION_TYPE, 0) == NewsActionSheet.ACTION_PLAY_AUDIO) {
                //Listen
                try {
                    // Opens the same screen as full coverage with the listen flag set. Interest is
                    // reported straight to addInterestList with a null listener, which skips the
                    // once-only check in recordInterest.
                    FullCoverageFragment mfragment = new FullCoverageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                    args.putBoolean("listen", true);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
                    try {
                        AnalyticsTracker.getInstance(getActivity()).addInterestList(String.valueOf(item.getRevId()), null, "addinterestlist$" + item.getRevId(), AnalyticsTracker.SOURCE_CLICK);
                    } catch (Exception ignore)   {}
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Handles the same choices as onArticleAction, but from NewsOptionsSheet. Position is an index
     * into items, and view holders are always looked up in newsContainer at layout position + 1.
     */
    @Override
    public void onDataReceived(JSONObject data, int position) {
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                if (!PrefKeys.hasUserNumber()) {
                    onItemSelected(items.get(position));
                } else if (items.get(position).getSavedId() != null && items.get(position).getSavedId().trim().length() > 0) {
                    // Same check as onArticleAction: a non-blank saved id means the row is saved,
                    // so this branch unsaves it.
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    if (viewHolder != null) {
                        if (viewHolder instanceof NewsItemViewHolder) {
                            FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), items.get(position), ((NewsItemViewHolder) viewHolder).saveIcon);
                        } else {
                            FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), items.get(position), null);
                        }
                    }
                } else {
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    if (viewHolder != null) {
                        if (viewHolder instanceof NewsItemViewHolder) {
                            FeedActionHandler.getInstance().savePost(getActivity(), items.get(position), ((NewsItemViewHolder) viewHolder).saveIcon);
                        } else {
                            FeedActionHandler.getInstance().savePost(getActivity(), items.get(position), null);
                        }
                    }
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                //Open full coverage
                try {
                    items.get(position).setReadStatus("1");
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    if (viewHolder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) viewHolder).bindReadState(items.get(position));
                    } else {
                        View selectedView = layoutManager.findViewByPosition(position + 1);
                        TextView title = (TextView) selectedView.findViewById(R.id.title);
                        TextView subtitle = (TextView) selectedView.findViewById(R.id.status);
                        title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                        subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.greyFont));
                    }
                    SocialNewsDataBase newsObj = new SocialNewsDataBase();
                    newsObj.setNewsrevid(String.valueOf(items.get(position).getRevId()));
                    AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), newsObj);
                } catch (Exception ignore) {
                }
                FullCoverageFragment mfragment = new FullCoverageFragment();
                Bundle args = new Bundle();
                args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                //Like
                onItemDurationChanged(items.get(position), 1L, position);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                //Comment
                onItemToggled(items.get(position), position, false);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_TIP) {
                //showTip
                ToastHelper.show(VectorApp.getInstance(), items.get(position).getTitle() + " " + items.get(position).getShareUrl());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                //Follow/Un follow
                if (!PrefKeys.hasUserNumber()) {
                    onItemOpen(items.get(position));
                } else if (items.get(position).getFollowStatus() != null && items.get(position).getFollowStatus().equals("B")) {
                    String reviewID = items.get(position).getFollowId();
                    String reviewType = items.get(position).getFollowType();
                    items.get(position).getFollowStatus();
                    items.get(position).setFollowStatus("A");
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    if (viewHolder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) viewHolder).bindFollow(items.get(position), getActivity(), this);
                    }
                    try {
                        EventBus.getDefault().post(new NamePair(reviewID, "A"));
                    } catch (Exception e) {
                    }
                    AnalyticsTracker.getInstance().followVideo(null, items.get(position).getFollowId(), "newtypevideofollow$" + reviewID + "$" + reviewType, -1, items.get(position).getFollowId(), items.get(position).getFollowType());
                } else {
                    String reviewID = items.get(position).getFollowId();
                    String reviewType = items.get(position).getFollowType();
                    items.get(position).getFollowStatus();
                    items.get(position).setFollowStatus("B");
                    RecyclerView.ViewHolder viewHolder = newsContainer.findViewHolderForLayoutPosition(position + 1);
                    if (viewHolder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) viewHolder).bindFollow(items.get(position), getActivity(), this);
                    }
                    try {
                        EventBus.getDefault().post(new NamePair(reviewID, "B"));
                    } catch (Exception e) {
                    }
                    AnalyticsTracker.getInstance().unfollowVideo(null, items.get(position).getFollowId(), "newtypevideofollow$" + reviewID + "$" + reviewType, -1, items.get(position).getFollowId(), items.get(position).getFollowType());
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SHARE) {
                //Share
                try {
                    CommentModel commentModel = new CommentModel();
                    commentModel.setReviewId(String.valueOf(items.get(position).getRevId()));
                    commentModel.setFollowType(items.get(position).getFollowType());
                    commentModel.setSourceName(items.get(position).getSourceName());
                    commentModel.setMediaType(items.get(position).getMediaType());
                    commentModel.setVideoUrl(items.get(position).getVideoUrl());
                    commentModel.setDescription(items.get(position).getDescription());
                    commentModel.setImageUrl(items.get(position).getImageUrl());
                    commentModel.setAge(items.get(position).getAge());
                    SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), items.get(position).getShareUrl(), items.get(position).getTitle(), String.valueOf(items.get(position).getRevId()), "news", SocialNewsFragment.this, items.get(position).getShareType().intValue(), commentModel);
                } catch (Exception e) {
                }
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_PLAY_AUDIO) {
                //Listen
                try {
                    FullCoverageFragment mfragment = new FullCoverageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                    args.putBoolean("listen", true);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), mfragment, args, "fullcoverage", new JSONObject());
                    try {
                        AnalyticsTracker.getInstance(getActivity()).addInterestList(String.valueOf(items.get(position).getRevId()), null, "addinterestlist$" + items.get(position).getRevId(), AnalyticsTracker.SOURCE_CLICK);
                    } catch (Exception ignore)   {}
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Thin wrapper that starts the main-thread field update used by ActionStatusEvent.
     */
    public void applyFieldAsync(String reviewId, String param, String value) {
        updateFieldAsync(reviewId, param, value);
    }

    /**
     * The playback-control callbacks from the implemented interfaces here return null, 0 or
     * nothing.
     */
    @Override
    public VolumeState getControls() {
        return null;
    }

    @Override
    public void hideControls() {

    }

    @Override
    public void setVolume(int vvv){

    }

    public int getVolume() {
        return 0;
    }

    @Override
    public void setProgress(int vvv) {

    }

    @Override
    public void seekTo(int value) {

    }

    @Override
    public void setPaused(boolean flag) {
    }

    @Override
    public void onFeedItemClick(FeedItem item, View view) {
    }

    /**
     * Becoming visible allows playback and clears paused, and being hidden does the reverse. The
     * selector is applied to newsContainer after 200 ms and skipped while the view does not exist.
     * On becoming visible, the analytics screen is named from the class name and currentTag, for
     * example 'SocialNewsFragment_' while currentTag is empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.VISIBLE;
            paused = false;
        } else {
            playerSelector = PlayerSelector.HIDDEN;
            paused = true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (newsContainer != null) {
                        newsContainer.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {
                }
            }
        }, 200);

        if (isVisibleToUser) {
            try {
                VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName() + "_" + currentTag, this.getClass().getSimpleName() + "_" + currentTag);
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void setRepeat(boolean flag, int state) {

    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    /**
     * Sends a signed-out user to login for following, with calledFrom fromfollowpost and the
     * revId, and reports a follow interest.
     */
    @Override
    public void onItemOpen(NewsItem2 item) {
        Intent in = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "fromfollowpost");
            object.put("id", String.valueOf(item.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        in.putExtra(LoginActivity.verificationObjExtra, object.toString());
        startActivityForResult(in, 997);

        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SOURCE_FOLLOW);
        } catch (Exception e){}

    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * Puts a fresh ticker match list on the first cricket-card row and tells the parent whether
     * mhash is this tab (1) or not (0). If that row's SectionPagerViewHolder is on screen it is
     * rebound directly, any thread waiting on this fragment's monitor is woken, and adapter
     * position 0 is redrawn. With no cricket row, nothing changes.
     */
    public void applyRelatedList(ArrayList<Match> tickerList, String mhash) {
        try {
            highlightedIndex = -1;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getCricketCard().equalsIgnoreCase("1")) {
                    highlightedIndex = index;
                    break;
                }
            }

            if (highlightedIndex >= 0) {
                items.get(highlightedIndex).setMatches(tickerList);
                if (mhash.trim().equalsIgnoreCase(tabInfo.getHash().trim())) {
                    tabListener.updateTabSelection(tabInfo.getHash().trim(), 1);
                } else {
                    tabListener.updateTabSelection(tabInfo.getHash().trim(), 0);
                }
                RecyclerView.ViewHolder holder = newsContainer.findViewHolderForAdapterPosition(highlightedIndex);
                if (holder != null && holder instanceof SectionPagerViewHolder) {
                    ((SectionPagerViewHolder) holder).bindItems(getActivity(), items.get(highlightedIndex).getMatches(), highlightedIndex, tabListener);
                    synchronized (SocialNewsFragment.this) {
                        // notify requires holding the monitor, which is why it sits in a block
                        // synchronized on the same object.
                        SocialNewsFragment.this.notify();
                    }
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a save result posted from elsewhere: the saved id and status are written to the
     * matching row by review id, through updateItemField on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionStatusEvent statusEvent) {
        try {
            String reviewId = statusEvent.getReviewId();
            String param = statusEvent.getSavedId();
            String value = statusEvent.getSavedStatus();
            applyFieldAsync(reviewId, param, value);
        } catch (Exception ignore) {
        }
    }
}
