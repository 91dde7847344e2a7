package com.velrevan.search.social.news;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.events.FontSizeChangedEvent;
import com.velrevan.search.social.events.ListHandler;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.events.NewsUpdateEvent;
import com.velrevan.search.social.events.PlayRequestEvent;
import com.velrevan.search.social.events.PlaybackPositionEvent;
import com.velrevan.search.social.events.PlaybackStateEvent;
import com.velrevan.search.social.events.ApiResponse;
import com.velrevan.search.social.events.SocialRefreshEvent2;
import com.velrevan.search.social.events.UpdateEvent;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.NewsTabFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment;
import com.velrevan.search.util.ClipboardHelper;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so the adapter, dialogs, share and speech helpers can all
 * call back into this one fragment; several callbacks are empty or return fixed values near the
 * end of the class.
 */
public class NewsDetailFragment2 extends Fragment implements ResponseListener,
        NewsListener, SocialActionListener, NewsItemListener, NewsActionListener, BannerListener, NewsClickListener, FilterChangeListener, ResultCallback {

    /**
     * Argument key for a serialized NewsItem; when present the story is shown before any network
     * reply arrives.
     */
    public static String NEWS_MODEL_KEY = "NEWS_MODEL";
    /**
     * Argument key for a story id alone, used when no NewsItem is passed and the story must be
     * fetched and parsed.
     */
    public static String CATEGORY_DATA_ID_KEY = "SOCIAL_NEWS_CATEGORY_DATA_ID";
    /**
     * Request tag whose reply goes to handleNewsResponse, which replaces mainNews with the parsed
     * article.
     */
    public static String CATEGORY_DETAILS_TAG = "SOCIAL_NEWS_CATEGORY_DETAILS_REQUEST_TAG";
    /**
     * Request tag whose reply goes to handleFullDetails, which keeps the passed mainNews and only
     * adds details to it.
     */
    public static String CATEGORY_FLOAT_DETAILS_TAG = "SOCIAL_NEWS_CATEGORY_FLOAT_DETAILS_REQUEST_TAG";
    /**
     * Request tag for paged category results, routed to handleLoadMoreResponse.
     */
    public static String CATEGORY_LOAD_MORE_TAG = "SOCIAL_NEWS_CATEGORY_DETAILS_LOAD_MORE_REQUEST_TAG";
    /**
     * Boolean argument that opens the share sheet once after details load; showNotifShareIfNeeded
     * removes it after use.
     */
    public static String NOTIF_SHARE_KEY = "SOCIAL_NEWS_CATEGORY_NOTIF_SHARE";
    /**
     * Argument key whose value is sent as the "notification" parameter on detail, like, share and
     * paging requests.
     */
    public static String NOTIFICATION_NEWS_KEY="NOTIFICATION_NEWS";
    /**
     * Value of "fullscreentype" in a PlayerStateEvent payload that makes this fragment reattach
     * the shared media player.
     */
    public static int FULLSCREEN_TYPE=1;
    /**
     * List view holding the header story and all lower rows; it also takes the player selector,
     * cache manager and playback restore calls.
     */
    private Container newsList;

    private View rootView;
    private String countryCode;
    private CenterLayoutManager layoutManager;
    /**
     * mainNews is the story drawn in row 0 and targeted by position -1 actions; currentNews is
     * only read to derive newsId from the arguments.
     */
    private NewsItem2 mainNews,currentNews;
    private NewsFeedAdapter adapter;
    private LinearLayout sortLayout;
    private AppCompatImageView shareButton;
    private RelativeLayout notificationLayout;
    private ImageView speechButton;
    /**
     * 0 means text-to-speech is idle and the button shows play; 1 means it is reading and the
     * button shows pause.
     */
    private int speechState;
    /**
     * visibleCount, totalCount and firstVisiblePosition are refreshed on every scroll and passed
     * to onScroll to decide paging.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisiblePosition;
    private ProgressBar progressBar;
    private RelativeLayout progressContainer,liveTvLayout;
    private PlaybackInfo playbackInfo;
    private FrameLayout floatingContainer;
    private PlayerView playerView;
    private TextView notificationBadge;
    private ImageView adBanner;
    /**
     * Stories below the header; index i here is adapter row i + 1, which is why view lookups use
     * position + 1.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    final Handler handler = new Handler();
    /**
     * Current sort order handed to SortBottomSheet and written back through setSortOrder.
     */
    private int sortOrder = SortBottomSheet.sortOptionOne;
    /**
     * newsId is the story id sent to the details request; notificationId defaults to empty and is
     * sent with most requests.
     */
    private String newsId = "",notificationId="";
    /**
     * Adapter index of the row whose player shows as playing, or -1 for none; row lookups add 1
     * for the header.
     */
    private int playingIndex = -1;
    /**
     * Guards resumePlayer so playback is switched on at most once.
     */
    boolean playerStarted = false;
    /**
     * Reused three second countdown before the next story is opened; onPause cancels it and sets
     * it to null so the next start builds a fresh one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Sum of the remaining milliseconds seen on each tick of the countdown.
     */
    long accumulatedTime = 0;
    /**
     * Page size and page number sent with paging requests; pageNumber is raised before each
     * fetchMoreNews.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Age key of the last paged story, sent as before_age so the server returns older stories.
     */
    private String beforeAge = "";
    /**
     * Both flags start true so onScroll cannot page until the first page of stories has arrived
     * and cleared them.
     */
    private boolean canLoadMore = true, loadPending = true;
    /**
     * Set once stories arrive; while false showNotifShareIfNeeded may still open the notification
     * share sheet.
     */
    boolean dataLoaded = false;
    int scrollState = 0;
    /**
     * Makes only the very first story parsed from a category page get display mode 1.
     */
    private boolean firstPageLoaded = false;
    /**
     * Shared Gson used to turn JSON articles into NewsItem objects.
     */
    Gson jsonParser = new Gson();

    /**
     * All related stories from the details reply, including those beyond the three shown inline;
     * exposed by getRelatedNews.
     */
    private ArrayList<NewsItem2> relatedNews = new ArrayList<>();
    /**
     * Handler and runnable used by setPlaybackTracking to poll playback progress every 200 ms.
     */
    protected final Handler uiHandler = new Handler();
    protected Runnable scrollRunnable;
    private Dialog progressDialog;
    /**
     * True between onPause and onResume; the countdown checks it so no next story opens while the
     * screen is hidden.
     */
    private boolean paused = false;

    /**
     * Each entry is "name$number"; the child at index i of the reaction popup sends the number
     * after "$" as its reaction type, so "love$2" sends 2.
     */
    String[] fontSizes = {"like" + "$" + "1", "love" + "$" + "2", "haha" + "$" + "3", "wow" + "$" + "4", "sad" + "$" + "5", "angry" + "$" + "6"};
    PopupWindow popupWindow;
    NewsReviewDialog otpDialog;
    /**
     * Maps a story id to INTEREST_NONE, INTEREST_PENDING or INTEREST_ADDED so recordInterest sends
     * each story at most once.
     */
    private HashMap<String, Integer> interestRequests = new HashMap<>();
    public int INTEREST_NONE = 0;
    public int INTEREST_PENDING = 1;
    public int INTEREST_ADDED = 2;
    /**
     * Prefix of interest request tags; onResponseSuccess matches it and reads the story id after
     * the "$".
     */
    private String ADD_INTEREST_TAG = "addinterestlist";

    /**
     * Moves one reaction counter by one; the type picks the counter, for example type REACTION_WOW
     * with addition false lowers wowCount from 4 to 3, and a type matching no branch changes
     * nothing.
     */
    private void applyReactionCount(NewsItem2 currentItem, long reactionType, boolean addition) {
        if (reactionType == SocialReaction.REACTION_LIKE) {
            if (addition) {
                currentItem.getReactionCounts().setLikeCount(currentItem.getReactionCounts().getLikeCount() + 1);
            } else {
                currentItem.getReactionCounts().setLikeCount(currentItem.getReactionCounts().getLikeCount() - 1);
            }
        } else if (reactionType == SocialReaction.REACTION_LOVE) {
            if (addition) {
                currentItem.getReactionCounts().setLoveCount(currentItem.getReactionCounts().getLoveCount() + 1);
            } else {
                currentItem.getReactionCounts().setLoveCount(currentItem.getReactionCounts().getLoveCount() - 1);
            }
        } else if (reactionType == SocialReaction.REACTION_HAHA) {
            if (addition) {
                currentItem.getReactionCounts().setHahaCount(currentItem.getReactionCounts().getHahaCount() + 1);
            } else {
                currentItem.getReactionCounts().setHahaCount(currentItem.getReactionCounts().getHahaCount() - 1);
            }
        } else if (reactionType == SocialReaction.REACTION_WOW) {
            if (addition) {
                currentItem.getReactionCounts().setWowCount(currentItem.getReactionCounts().getWowCount() + 1);
            } else {
                currentItem.getReactionCounts().setWowCount(currentItem.getReactionCounts().getWowCount() - 1);
            }
        } else if (reactionType == SocialReaction.REACTION_SAD) {
            if (addition) {
                currentItem.getReactionCounts().setSadCount(currentItem.getReactionCounts().getSadCount() + 1);
            } else {
                currentItem.getReactionCounts().setSadCount(currentItem.getReactionCounts().getSadCount() - 1);
            }
        } else if (reactionType == SocialReaction.REACTION_ANGRY) {
            if (addition) {
                currentItem.getReactionCounts().setAngryCount(currentItem.getReactionCounts().getAngryCount() + 1);
            } else {
                currentItem.getReactionCounts().setAngryCount(currentItem.getReactionCounts().getAngryCount() - 1);
            }
        }
    }

    /**
     * Sets activity tab 4 on the app object; any exception is swallowed so a detached fragment
     * does not crash here.
     */
    private void stopFloatingService() {
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), 4);
        } catch (Exception e) {
        }
    }

    /**
     * Animates the bar over 500 ms; a bar already at 3000 is treated as 0 so a new countdown
     * starts from empty, e.g. 3000 then 600 animates 0 to 600.
     */
    private void animateProgress(ProgressBar progressBar, int toProgress) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress() == 3000 ? 0 : progressBar.getProgress(), toProgress);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Shows the header share button and, for a share notification, opens the share sheet for
     * mainNews; removing the argument stops a second details reply from opening it again.
     */
    private void showNotifShareIfNeeded() {
        try {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this::onHeaderShareClicked);
            // Opened from a share notification: show the share sheet once
            if (!dataLoaded && getArguments().getBoolean(NOTIF_SHARE_KEY, false)) {
                getArguments().remove(NOTIF_SHARE_KEY);
                ShareData2 data = new ShareData2();
                data.setId(String.valueOf(mainNews.getRevId()));
                data.setTitle(mainNews.getTitle());
                data.setImageUrl(mainNews.getImageUrl());
                data.setContentType(mainNews.getContentType());
                data.setShareUrl(mainNews.getShareUrl());
                data.setNewsSource(mainNews.getNewsSource());
                data.setDescription(mainNews.getDescription());
                data.setAgeKey(mainNews.getAgeKey());
                data.setSubtitle(mainNews.getSubtitle());
                data.setShareText(mainNews.getTitle());
                ShareManager.getInstance().shareItem(getActivity(), mainNews.getSourceTitle(), mainNews.getSourceUrl(), String.valueOf(mainNews.getRevId()), "news", this, mainNews.getShareIndex().intValue(), data);
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SCREEN_NAME, "NotifShare");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the "ads" banner from a details reply when banner_img is not blank; a gif extension
     * loads through Ion so it animates, anything else goes through ImageLoader with a placeholder.
     */
    private void showAds(JSONObject mainJo) {
        try {
            if (mainJo != null && mainJo.optJSONObject("ads") != null && mainJo.optJSONObject("ads").optString("banner_img", "").trim().length() > 0) {
                if (mainJo.optJSONObject("ads").optString("banner_img", "") != null && ImageLoader.getExtension(mainJo.optJSONObject("ads").optString("banner_img", "")) != null && ImageLoader.getExtension(mainJo.optJSONObject("ads").optString("banner_img", "")).equals("gif")) {
                    Ion.with(adBanner).error(0).animateGif(AnimateGifMode.ANIMATE).load(mainJo.optJSONObject("ads").optString("banner_img", "")).withBitmapInfo();
                } else {
                    ImageLoader.getInstance().loadImageWithDefaultListener(adBanner,mainJo.optJSONObject("ads").optString("banner_img", ""),0,0, ImageLoader.SCALE_NONE, R.drawable.social_placeholder_image, Priority.NORMAL);

                }
                adBanner.setVisibility(View.VISIBLE);
                // Only a non-blank ads url makes the banner clickable; "bo" equal to "2" sends the
                // link to trackLink with a fallback, any other value opens the internal web view.
                if (mainJo != null && mainJo.optJSONObject("ads") != null && mainJo.optJSONObject("ads").optString("url", "").trim().length() > 0) {
                    adBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mainJo != null && mainJo.optJSONObject("ads") != null && "2".equals(mainJo.optJSONObject("ads").optString("bo", ""))) {
                                AnalyticsTracker.getInstance().trackLink(getActivity(), mainJo.optJSONObject("ads").optString("url", ""), null, HomepageUtils.fallbackUrl);
                            } else {
                                HomepageUtils.launchInternalWebview(getActivity(), mainJo.optJSONObject("ads").optString("url", ""), "Portal");
                            }
                        }
                    });
                }

                // Lifts the live TV button above the banner by 70 dp; at density 3.0 that is 210
                // px of bottom margin.
                RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) liveTvLayout.getLayoutParams();
                int extraMargin = (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                rel_btn.bottomMargin = extraMargin;
                liveTvLayout.setLayoutParams(rel_btn);

            }

        } catch (Exception e) {

        }

    }

    /**
     * Opens the reaction picker near the press point; each image child becomes a reaction button,
     * so the layout must have no more children than the six fontSizes entries.
     */
    private void showReactionPopup(NewsItem2 item, Point clickPoint, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = layoutInflater.inflate(R.layout.social_custom_like_layout, null, false);
        LinearLayout inflatedLayout = customView.findViewById(R.id.like_types_ll);
        HomepageUtils.styleBackground(inflatedLayout, in.juspay.hypersdk.R.color.white, R.color.medium_gray, 1);
        for (int i = 0; i < inflatedLayout.getChildCount(); i++) {
            final int index = i;
            AppCompatImageView imageView = (AppCompatImageView) inflatedLayout.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    // Dismisses the popup first and then applies the chosen reaction, parsing the
                    // number after "$" in the matching entry.
                    likeNews(item, Long.parseLong(fontSizes[index].split("\\$")[1]), position);
                }
            });
        }

        // A background drawable is set so outside touches and back can dismiss the focusable
        // popup.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(customView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Closes the popup window when touched outside of it
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 50 dp above the press point; at density 2.0 a press at (400, 900) places the popup at
        // (340, 800) with the 60 px left shift.
        int distanceToTop = (int) (50 * getResources().getDisplayMetrics().density); // 50dp converted to pixels

        popupWindow.showAtLocation(customView, Gravity.TOP, clickPoint.x - 60, clickPoint.y - distanceToTop);
    }

    /**
     * Registers the list scroll listener that logs scroll events and feeds the paging check in
     * onScroll.
     */
    private void attachScrollListener() {
        newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    AnalyticsTracker.getInstance().trackEvent("NewsDetails", "fullcoverage_scroll");

                } catch (Exception e) {

                }
                // Any state except settling counts as the user scrolling; settling resets
                // scrollState to 0.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;

                    if (layoutManager.findFirstVisibleItemPosition() >= 7) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
                    }
                } else {
                    scrollState = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int currentState = scrollState;
                        }
                    }, 100);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstVisibleItemPosition();
                if (mainNews != null && mainNews.getContentType() != null) {
                    mainNews.getContentType().equalsIgnoreCase("video");
                }
                onScroll(recyclerView, firstVisiblePosition, visibleCount, totalCount);
            }

        });
    }

    /**
     * Requests the story by id with device, location and country parameters; the reply arrives in
     * onResponseSuccess under CATEGORY_DETAILS_TAG and rebuilds mainNews.
     */
    private void fetchNewsDetails(String storyId) {

        LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        // The device id preference key is built from "jd_user_udid" and the country code, so a
        // missing value for this country sends an empty udid.
        inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
        inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
        inputParams.put("id", storyId);
        inputParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        inputParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        inputParams.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude2()));
        inputParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        inputParams.put("notification",this.notificationId);
        ResultPageApi.getInstance().sendGetRequest(HomepageUtils.buildApiNews(), inputParams, NewsDetailFragment2.this, CATEGORY_DETAILS_TAG, -1);
    }

    /**
     * Same request as fetchNewsDetails, but the tag routes the reply to handleFullDetails so the
     * already shown mainNews is kept.
     */
    private void fetchNewsDetailsFloat(String storyId) {

        LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
        inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
        inputParams.put("id", storyId);
        inputParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        inputParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        inputParams.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude2()));
        inputParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        inputParams.put("notification",this.notificationId);
        ResultPageApi.getInstance().sendGetRequest(HomepageUtils.buildApiNews(), inputParams, NewsDetailFragment2.this, CATEGORY_FLOAT_DETAILS_TAG, -1);
    }

    /**
     * Starts or restarts the three second countdown shown before the next story opens; speechState
     * returns to 0 and a tap on the progress area cancels it.
     */
    private void startCountdownTimer() {
        try {
            speechState = 0;
            progressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        progressContainer.setVisibility(View.GONE);
                    }

                }
            });
            // Max 3000 matches the timer length in ms so progress can be set straight from elapsed
            // time.
            progressBar.setMax(3000);
            if (countDownTimer == null) {
                // Ticks every 100 ms; with 1200 ms left the bar animates toward 3000 - 1200 =
                // 1800.
                countDownTimer = new CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            progressContainer.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            accumulatedTime = accumulatedTime + millisUntilFinished;
                            animateProgress(progressBar, (int) (3000L - millisUntilFinished));
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            animateProgress(progressBar, 3000);
                            // Waits 500 ms after the final animation, hides the bar, and unless
                            // paused opens a new detail screen for the first lower story with
                            // listen set so it is read aloud.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressContainer.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    progressBar.setProgress(0);
                                    // Move on to the next story and keep reading aloud
                                    if (!isPaused()) {
                                        NewsDetailFragment2 details = new NewsDetailFragment2();
                                        Bundle bd = new Bundle();
                                        bd.putSerializable(NEWS_MODEL_KEY, newsItems.get(0));
                                        bd.putBoolean("listen", true);
                                        VectorApp.getInstance().openFragmentScreen(getActivity(), details, bd, "fullcoverage", new JSONObject());
                                    }
                                }
                            }, 500);

                        } catch (Exception e) {

                        }
                    }
                }.start();
            } else {
                countDownTimer.start();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stores a new font size and redraws the list; an equal size returns early so nothing is saved
     * or redrawn twice.
     */
    private void updateFontSize(String currentFontSize, String fontSize) {
        try {
            if (currentFontSize.equalsIgnoreCase(fontSize)) {
                return;
            }
            PrefUtil.putString2(getActivity(), "user_font_size", fontSize);
            if (adapter != null && adapter.getItemCount() >= 1) {
                adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                // Rows 1 and later are rebound with the new size, while row 0 is updated in place
                // through its holder fields and text views so the header is not rebound.
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                RecyclerView.ViewHolder holder = newsList.findViewHolderForAdapterPosition(0);
                if (holder instanceof NewsPostViewHolder) {
                    ((NewsPostViewHolder) holder).fontSize = fontSize;
                    ((NewsPostViewHolder) holder).fontSizeLabel = "N";
                } else if (holder instanceof NewsVideoViewHolder) {
                    ((NewsVideoViewHolder) holder).fontSize = fontSize;
                    ((NewsVideoViewHolder) holder).fontSizeLabel = "N";
                } else if (holder instanceof NewsCardViewHolder) {
                    ((NewsCardViewHolder) holder).fontSize = fontSize;
                    ((NewsCardViewHolder) holder).fontSizeLabel = "N";
                }
                if (holder != null && holder.itemView != null) {
                    AnalyticsTracker.getInstance();
                    View itemView = holder.itemView;
                    ArrayList<TextView> textViews = new ArrayList<>();
                    AnalyticsTracker.collectTextViews(itemView, textViews);
                    // Resizes each text view in the header from the old size to the new one.
                    AnalyticsTracker.getInstance().updateFontSizes(textViews, fontSize, currentFontSize);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the follow state on every story, sub story and mainNews whose user id matches ignoring
     * case; top level stories with a null title and their sub stories are skipped.
     */
    private void updateFollowState(String id, String followState) {

        try {

            if (newsItems.size() > 0) {
                for (int i = 0; i < newsItems.size(); i++) {
                    if (newsItems.get(i).getTitle() != null) {
                        NewsItem2 topicModel = newsItems.get(i);
                        if (topicModel.getUserId() != null && topicModel.getUserId().equalsIgnoreCase(id)) {
                            topicModel.setFollowState(followState);
                        }
                        if (newsItems.get(i).getSubItems() != null && newsItems.get(i).getSubItems().size() > 0) {
                            for (int j = 0; j < newsItems.get(i).getSubItems().size(); j++) {
                                NewsItem2 subItem = newsItems.get(i).getSubItems().get(j);
                                if (subItem.getUserId() != null && subItem.getUserId().equalsIgnoreCase(id)) {
                                    subItem.setFollowState(followState);
                                }
                            }
                        }

                    }
                }
            }
            if (mainNews != null && mainNews.getUserId() != null && mainNews.getUserId().equalsIgnoreCase(id)) {
                mainNews.setFollowState(followState);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Copies reaction type, total and counts from an updated story onto matching stories by revId;
     * a main story match also rebinds row 0 with position -1.
     */
    private void refreshNewsItem(NewsItem2 newsItem) {
        try {

            if (mainNews != null && mainNews.getTitle() != null && newsItem.getRevId() == mainNews.getRevId()) {
                mainNews.setReactionType(newsItem.getReactionType());
                mainNews.setLikeTotal(newsItem.getLikeTotal());
                mainNews.setReactionCounts(newsItem.getReactionCounts());

                try {
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                    if (holder instanceof NewsPostViewHolder) {
                        ((NewsPostViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                    }else if (holder instanceof NewsCardViewHolder) {
                        ((NewsCardViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                    }else if (holder instanceof NewsVideoViewHolder) {
                        ((NewsVideoViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                    }
                }catch (Exception e){

                }
            }

            // Sub stories are searched only under stories that do not themselves match, and the
            // loop returns after the first match, so at most one list entry is updated.
            if (newsItems.size() > 0) {
                boolean found = false;
                for (int i = 0; i < newsItems.size(); i++) {
                    if (newsItems.get(i).getTitle() != null) {
                        if (newsItem.getRevId() == newsItems.get(i).getRevId()) {
                            newsItems.get(i).setReactionType(newsItem.getReactionType());
                            newsItems.get(i).setLikeTotal(newsItem.getLikeTotal());
                            newsItems.get(i).setReactionCounts(newsItem.getReactionCounts());
                            found = true;
                        } else {
                            if (newsItems.get(i).getSubItems() != null && newsItems.get(i).getSubItems().size() > 0) {
                                for (int s = 0; s < newsItems.get(i).getSubItems().size(); s++) {
                                    if (newsItem.getRevId() == newsItems.get(i).getSubItems().get(s).getRevId()) {
                                        newsItems.get(i).getSubItems().get(s).setReactionType(newsItem.getReactionType());
                                        newsItems.get(i).getSubItems().get(s).setLikeTotal(newsItem.getLikeTotal());
                                        newsItems.get(i).getSubItems().get(s).setReactionCounts(newsItem.getReactionCounts());
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (found) {
                        return;

                    }
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * For state 0, clears interestId and sets interest flag "0" on mainNews and the first matching
     * list or sub story whose interestId equals the given id; always returns false.
     */
    private Boolean clearNewsState(String revId, FeedItem item, int state) {
        if (state == 0) {
            try {
                if (mainNews.getRevId() > 0 && revId.equals(mainNews.getInterestId())) {
                    mainNews.setInterestId("");
                    mainNews.setInterestFlag("0");
                    // A video holder in row 0 is rebound so the cleared state shows; other holder
                    // types are left as drawn.
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForAdapterPosition(0);
                    if (holder instanceof NewsVideoViewHolder) {
                        ((NewsVideoViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this, -1);
                    }
                }
                if (newsItems.size() > 0) {
                    boolean found = false;
                    for (int i = 0; i < newsItems.size(); i++) {
                        if (revId.equals(newsItems.get(i).getInterestId())) {
                            newsItems.get(i).setInterestId("");
                            newsItems.get(i).setInterestFlag("0");
                            found = true;

                        } else {
                            if (newsItems.get(i).getSubItems() != null && newsItems.get(i).getSubItems().size() > 0) {
                                for (int s = 0; s < newsItems.get(i).getSubItems().size(); s++) {
                                    if (revId.equals(newsItems.get(i).getSubItems().get(s).getInterestId())) {
                                        newsItems.get(i).getSubItems().get(s).setInterestId("");
                                        newsItems.get(i).getSubItems().get(s).setInterestFlag("0");
                                        found = true;
                                        break;
                                    }
                                }

                            }
                        }

                        if (found) {
                            break;
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
        return false;

    }

    /**
     * When the type is "1", stores the given item id as interestId on mainNews and on the first
     * list or sub story whose revId matches; always returns false.
     */
    private Boolean updateNewsState(String revId, String itemId, String notificationType) {

        try {
            if ("1".equalsIgnoreCase(notificationType)) {
                if (mainNews.getRevId() > 0 && String.valueOf(mainNews.getRevId()).equals(revId)) {
                    mainNews.setInterestId(itemId);
                    mainNews.setInterestFlag(notificationType);
                }

                if (newsItems.size() > 0) {
                    boolean found = false;
                    for (int i = 0; i < newsItems.size(); i++) {
                        if (String.valueOf(newsItems.get(i).getRevId()).equals(revId)) {
                            newsItems.get(i).setInterestId(itemId);
                            newsItems.get(i).setInterestFlag(notificationType);
                            found = true;

                        } else {
                            if (newsItems.get(i).getSubItems() != null && newsItems.get(i).getSubItems().size() > 0) {
                                for (int s = 0; s < newsItems.get(i).getSubItems().size(); s++) {
                                    if (String.valueOf(newsItems.get(i).getSubItems().get(s).getRevId()).equals(revId)) {
                                        newsItems.get(i).getSubItems().get(s).setInterestId(itemId);
                                        newsItems.get(i).getSubItems().get(s).setInterestFlag(notificationType);
                                        found = true;
                                        break;
                                    }
                                }

                            }
                        }

                        if (found) {
                            break;
                        }
                    }
                }

            }

        } catch (Exception e) {

        }

        return false;

    }

    /**
     * Wraps clearNewsState in a one value Observable; called from Observable.defer so the work
     * runs at subscription time.
     */
    private ObservableSource<Boolean> deferClearState(String revId, FeedItem item, int state) throws Exception {
        return Observable.just(clearNewsState(revId, item, state));

    }

    /**
     * Wraps updateNewsState in a one value Observable for the same deferred use.
     */
    private ObservableSource<Boolean> deferUpdateState(String revId, String itemId, String notificationType) throws Exception {
        return Observable.just(updateNewsState(revId, itemId, notificationType));

    }

    /**
     * Shows the sort dialog with the current order; the dialog reports a choice through
     * setSortOrder.
     */
    private void showSortDialog(View view) {
        SortBottomSheet dialog = new SortBottomSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.setEnterTransition(new Slide(Gravity.LEFT));
            dialog.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle args = new Bundle();
        args.putInt(SortBottomSheet.sortExtraKey, sortOrder);
        dialog.setArguments(args);
        dialog.setSortListener(this::setSortOrder);
        dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "FullCoverageSortdialog");
    }

    /**
     * Logs the back tap and asks the app object to refresh the host activity when one is attached.
     */
    private void onBackClicked(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "NewsDetails_back");
        }catch (Exception e){

        }
        if(getActivity()!=null){
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Opens the notification list; updateNotificationBadge later sets a different listener on the
     * same notification layout, replacing this one.
     */
    private void onNotificationClicked(View view) {
        if (getActivity() != null) {
            NotificationFragment fragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "notification", new JSONObject());
        }
    }

    /**
     * Toggles reading aloud; starting scrolls to the header story so the text being read is
     * visible.
     */
    private void onSpeechClicked(View view) {
        if (speechState == 0) {
            AnalyticsTracker.getInstance().startTextToSpeech(mainNews, getActivity(), true, speechButton, String.valueOf(mainNews.getRevId()), this);
            HomepageUtils.setImageResourceCompat(getActivity(), speechButton, R.drawable.ic_baseline_pause_24);
            newsList.smoothScrollToPosition(0);
            speechState = 1;
        } else if (speechState == 1) {
            HomepageUtils.stopTextToSpeech(getActivity());
            HomepageUtils.setImageResourceCompat(getActivity(), speechButton, R.drawable.ic_baseline_play_arrow_24);
            speechState = 0;
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SCREEN_NAME, "Speech");
        } catch (Exception e) {

        }
    }

    /**
     * Clears the stored unread count for the current country and hides the badge before opening
     * notifications; a user without a complete profile goes to login with request code 1 instead.
     */
    private void onNotificationBellClicked(View view) {
        if (HomepageUtils.isUserProfileComplete()) {
            try {
                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                notificationBadge.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            NotificationFragment fragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "notification", new JSONObject());
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "notifications");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 1);

        }
    }

    /**
     * Builds share data from mainNews and opens the share sheet; mainNews must be set, or the
     * exception is not caught here.
     */
    private void onHeaderShareClicked(View view) {
        ShareData2 data = new ShareData2();
        data.setId(String.valueOf(mainNews.getRevId()));
        data.setTitle(mainNews.getTitle());
        data.setImageUrl(mainNews.getImageUrl());
        data.setContentType(mainNews.getContentType());
        data.setShareUrl(mainNews.getShareUrl());
        data.setNewsSource(mainNews.getNewsSource());
        data.setDescription(mainNews.getDescription());
        data.setAgeKey(mainNews.getAgeKey());
        data.setSubtitle(mainNews.getSubtitle());
        data.setShareText(mainNews.getTitle());
        ShareManager.getInstance().shareItem(getActivity(), mainNews.getSourceTitle(), mainNews.getSourceUrl(), String.valueOf(mainNews.getRevId()), "news", NewsDetailFragment2.this, mainNews.getShareIndex().intValue(), data);
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SCREEN_NAME, "HeaderShare");
        } catch (Exception e) {

        }

    }

    // Reports an interaction to the interest list once per item
    private void recordInterest(String revId, String sourcePage) {
        if (interestRequests.containsKey(revId)) {
            if (interestRequests.get(revId) == INTEREST_NONE) {
                interestRequests.put(revId, INTEREST_PENDING);
                AnalyticsTracker.with(getActivity()).sendInterestRequest(String.valueOf(revId), NewsDetailFragment2.this, "addinterestlist$" + revId, sourcePage);
            }
        } else {
            interestRequests.put(revId, INTEREST_PENDING);
            AnalyticsTracker.with(getActivity()).sendInterestRequest(String.valueOf(revId), NewsDetailFragment2.this, "addinterestlist$" + revId, sourcePage);
        }
    }

    @Override
    public void likeNews(NewsItem2 item, Long likeType, int position) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialLike");
                object.put("emoType", likeType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        } else {
            // Type 0 is treated as a plain like, type 1.
            if (likeType.longValue() == 0L) {
                likeType = 1L;
            }
            LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();

            inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
            inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), countryCode));
            inputParams.put("revid", String.valueOf(item.getRevId()));
            inputParams.put("rtyp", "LIKED");
            inputParams.put("type", "news");
            inputParams.put("notification",this.notificationId);

            // Three cases: the same reaction again sends unlike and lowers its count and the
            // total; a different reaction moves one count from the old type to the new, e.g. love
            // to like lowers loveCount and raises likeCount with the total unchanged; no earlier
            // reaction adds one to both.
            if (item.getReactionType().longValue() != 0L) {
                if (item.getReactionType() == likeType) {
                    inputParams.put("unlike", "1");
                    applyReactionCount(item, likeType, false);
                    item.setReactionType(0L);
                    item.setLikeTotal(item.getLikeTotal() - 1L);
                } else {
                    inputParams.put("emo", String.valueOf(likeType));
                    applyReactionCount(item, item.getReactionType(), false);
                    item.setReactionType(likeType);
                    item.setLikeTotal(item.getLikeTotal());
                    applyReactionCount(item, likeType, true);
                }
            } else {
                inputParams.put("emo", String.valueOf(likeType));
                item.setReactionType(likeType);
                item.setLikeTotal(item.getLikeTotal() + 1L);
                applyReactionCount(item, likeType, true);
            }
            // Row 0 is always rebound with mainNews, even when the reaction was on a lower story;
            // lower rows change through the NewsUpdateEvent posted below.
            if (layoutManager != null) {
                RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                if (holder instanceof NewsPostViewHolder) {
                    ((NewsPostViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                }else if (holder instanceof NewsCardViewHolder) {
                    ((NewsCardViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                }else if (holder instanceof NewsVideoViewHolder) {
                    ((NewsVideoViewHolder) holder).bindItem(mainNews, getActivity(), NewsDetailFragment2.this,-1);
                }
            }
            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildApiServiceForCountry(), inputParams, NewsDetailFragment2.this, "likeunlike", 0);
            try {
                recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.LIKE_SOURCE);
                // The update event also reaches other screens, and this fragment's own sticky
                // subscriber passes it to refreshNewsItem.
                EventBus.getDefault().post(new NewsUpdateEvent(NewsUpdateEvent.TYPE_UPDATE, item));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles a details reply when mainNews came from the arguments: the ads are shown, the chash
     * list is taken from the first article, and then the other stories are loaded.
     */
    public void handleFullDetails(JSONObject response) {

        try {
            JSONObject object = response.optJSONObject("data");
            showAds(object);
            if (object != null && object.optJSONArray("article") != null && object.optJSONArray("article").length() > 0) {
                new Gson();
                // Blank chash entries are dropped, so ["a", " ", "b"] becomes [a, b]; an empty or
                // missing array leaves the old list in place.
                JSONArray chashCodes=object.optJSONArray("article").optJSONObject(0).optJSONArray("chash");
                if(chashCodes!=null&&chashCodes.length()>0){
                    ArrayList<String> codes=new ArrayList<>();
                    for(int k=0;k<chashCodes.length();k++){
                        if(chashCodes.optString(k,"").trim().length()>0){
                            codes.add(chashCodes.optString(k,""));
                        }
                    }
                    mainNews.setChashList(codes);
                }
                showNotifShareIfNeeded();

            }

            // With a category, the first page of that category is requested with before_age set to
            // the main story's age key; without one, otherstories from the same reply is used
            // directly.
            if (mainNews.getCategories() != null && mainNews.getCategories().size() > 0) {
                LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
                inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
                inputParams.put("ps", "20");
                inputParams.put("np", "1");
                inputParams.put("category", Uri.encode(mainNews.getCategories().get(0)));
                inputParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
                inputParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
                inputParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
                inputParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
                inputParams.put("lang", String.valueOf(mainNews.getLangCode()));
                inputParams.put("before_age", String.valueOf(mainNews.getAgeKey()));
                requestJson("https://news.example/php/pen/GetNews.php?", inputParams, "otherstories", -1, response);
            } else {
                populateRelatedNews(response.optJSONObject("otherstories"), response);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Appends a page of category stories from data[0].result; a non-empty page clears canLoadMore
     * and loadPending so onScroll can page again.
     */
    public void handleLoadMoreResponse(JSONObject response) {

        if (response != null) {
            try {
                JSONArray articles = response.optJSONArray("data").optJSONObject(0).optJSONArray("result");
                if (articles != null && articles.length() > 0) {
                    int count = 0;

                    for (int b = 0; b < articles.length(); b++) {
                        NewsItem2 item = jsonParser.fromJson(articles.optJSONObject(b).toString(), NewsItem2.class);
                        // Stories found in the tracker's read ids are marked read with "1", all
                        // others "0".
                        if (AnalyticsTracker.getInstance().readIds != null && AnalyticsTracker.getInstance().readIds.containsKey(String.valueOf(item.getRevId()))) {
                            item.setReadStatus("1");

                        } else {
                            item.setReadStatus("0");
                        }
                        if (!firstPageLoaded) {
                            firstPageLoaded = true;
                            item.setDisplayMode(1);
                        }

                        // Stories with no text and no image are skipped, yet count still includes
                        // them, so count is the number parsed rather than the number added.
                        if (!item.getText().trim().equals("") || item.getImageUrl() != null) {
                            newsItems.add(item);
                        }
                        count = count + 1;
                    }

                    // The first page to arrive creates the adapter with the footer on; later pages
                    // refresh the whole list.
                    if (newsList.getAdapter() == null) {
                        adapter = new NewsFeedAdapter(getActivity(), newsItems, mainNews, this, this, this, this,this);
                        adapter.enableFooter(true);
                        newsList.setCacheManager(adapter);
                        adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));

                        adapter.setListener(this);
                        newsList.setAdapter(adapter);

                    } else {
                        adapter.enableFooter(true);
                        adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                        adapter.notifyDataSetChanged();
                    }
                    dataLoaded = true;
                    canLoadMore = false;
                    loadPending = false;

                } else {
                    adapter.enableFooter(false);
                    adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Opens the comment screen for a story; when the header is a playing video, the current
     * position is passed and request code 89 is used so onActivityResult can seek back to where
     * the comments returned.
     */
    public void openComments(NewsItem2 item, boolean activateKeyboard) {
        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(item.getRevId()));
        intent.putExtra("internal_review_id", String.valueOf(item.getRevId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", activateKeyboard);
        try {
            if (mainNews.getContentType() != null && mainNews.getContentType().equalsIgnoreCase("video") && mainNews.getPlayerUrl() != null) {
                try {
                    // Looks up the player view inside row 0; a missing row throws and falls back
                    // to a plain start without playback info.
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.jd_video_player);
                    if (playerView != null && playerView.getPlayer() != null) {
                        // Hand the current playback position to the comment screen
                        PlaybackInfo playing = new PlaybackInfo();
                        playing.setIndex(0);
                        playing.setPosition(playerView.getPlayer().getCurrentPosition());
                        // The handed over config uses volume state false and speed 1.0.
                        playing.setConfig(new VolumeState(false, 1.0F));
                        intent.putExtra("jd:more_videos:playback_info", playing);
                        intent.putExtra("setresult", true);
                        startActivityForResult(intent, 89);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                } catch (Exception e) {
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }

            } else {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception e) {
            startActivity(intent);
        }
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.COMMENT_SOURCE);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the fragment's own player view once; later calls do nothing because playerStarted
     * stays true.
     */
    public void resumePlayer() {
        try {
            if (!playerStarted) {
                playerView.getPlayer().setPlayWhenReady(true);
                playerStarted = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds related stories, then related videos, then category stories to newsItems; mainObject is
     * the details reply and object is the category page, either of which may be null.
     */
    public void populateRelatedNews(JSONObject object, final JSONObject mainObject) {

        if (mainObject != null && mainObject.optJSONObject("data") != null && mainObject.optJSONObject("data").optJSONArray("relatedNews") != null && mainObject.optJSONObject("data").optJSONArray("relatedNews").length() > 0) {

            JSONArray buildings = mainObject.optJSONObject("data").optJSONArray("relatedNews");
            int buildingsLength = buildings.length();
            boolean realatedNews;

            // Only the first three related stories are shown inline
            if (buildingsLength > 3) {
                buildingsLength = 3;
                realatedNews = true;
            } else {
                realatedNews = false;
            }
            // Every related story goes into relatedNews, so each call adds to it again.
            for (int i = 0; i < buildings.length(); i++) {
                NewsItem2 item = jsonParser.fromJson(buildings.optJSONObject(i).toString(), NewsItem2.class);
                relatedNews.add(item);
            }
            int count = 0;
            for (int i = 0; i < buildingsLength; i++) {
                NewsItem2 item = jsonParser.fromJson(buildings.optJSONObject(i).toString(), NewsItem2.class);
                if (AnalyticsTracker.getInstance().readIds != null && AnalyticsTracker.getInstance().readIds.containsKey(String.valueOf(item.getRevId()))) {
                    item.setReadStatus("1");

                } else {
                    item.setReadStatus("0");
                }
                // The last inline related row gets footer style 1, and lastBlock 1 only when more
                // related stories exist than were shown.
                if (i == buildingsLength - 1) {
                    item.setFooterStyle(1);
                    if (realatedNews) {
                        item.setLastBlock(1);
                    }
                }

                // List type 1 marks these rows as related stories for the adapter.
                item.setListType(1);

                if (!item.getText().trim().equals("") || item.getImageUrl() != null) {
                    newsItems.add(item);
                }
                count = count + 1;
            }
            try {
                // All related videos are bundled into one extra NewsItem row holding the whole
                // list.
                if (mainObject != null && mainObject.optJSONObject("data") != null && mainObject.optJSONObject("data").optJSONArray("relatedVideo") != null && mainObject.optJSONObject("data").optJSONArray("relatedVideo").length() > 0) {

                    JSONArray array = mainObject.optJSONObject("data").optJSONArray("relatedVideo");
                    NewsItem2 relatedItem = new NewsItem2();
                    ArrayList<NewsItem2> videoNews = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        videoNews.add(jsonParser.fromJson(array.optJSONObject(i).toString(), NewsItem2.class));
                    }
                    relatedItem.setRelatedVideos(videoNews);
                    newsItems.add(relatedItem);
                }
            } catch (Exception e) {

            }
            // The adapter is created here if no earlier step made one; otherwise the whole list is
            // refreshed.
            if (newsList.getAdapter() == null) {
                adapter = new NewsFeedAdapter(getActivity(), newsItems, mainNews, this, this, this, this,this);
                newsList.setCacheManager(adapter);
                adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                adapter.setListener(this);
                newsList.setAdapter(adapter);
            } else {
                adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyDataSetChanged();
            }
        }

        // The category page is read from data[0].result and follows the same read, display mode
        // and skip rules as handleLoadMoreResponse.
        if (object != null) {
            JSONArray articles = object.optJSONArray("data").optJSONObject(0).optJSONArray("result");
            if (articles != null) {
                int count = 0;

                for (int b = 0; b < articles.length(); b++) {
                    NewsItem2 item = jsonParser.fromJson(articles.optJSONObject(b).toString(), NewsItem2.class);
                    if (AnalyticsTracker.getInstance().readIds != null && AnalyticsTracker.getInstance().readIds.containsKey(String.valueOf(item.getRevId()))) {
                        item.setReadStatus("1");

                    } else {
                        item.setReadStatus("0");
                    }
                    if (!firstPageLoaded) {
                        firstPageLoaded = true;
                        item.setDisplayMode(1);
                    }

                    if (!item.getText().trim().equals("") || item.getImageUrl() != null) {
                        newsItems.add(item);
                    }
                    count = count + 1;
                }
                if (newsList.getAdapter() == null) {
                    adapter = new NewsFeedAdapter(getActivity(), newsItems, mainNews, this, this, this, this,this);
                    adapter.enableFooter(true);
                    newsList.setCacheManager(adapter);
                    adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));

                    adapter.setListener(this);
                    newsList.setAdapter(adapter);

                } else {
                    adapter.enableFooter(true);
                    adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyDataSetChanged();
                }
                // A category page, even an empty one, marks data as loaded and opens paging by
                // clearing both flags.
                dataLoaded = true;
                canLoadMore = false;
                loadPending = false;
            }
        }

    }

    @Override
    public void onResult(String revId) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (revId != null && revId.equals(String.valueOf(mainNews.getRevId())) && newsItems.size() > 0) {
                            startCountdownTimer();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the unread count stored for the current country: over 99 shows "99+", 1 to 99 shows the
     * number, e.g. "150" gives "99+" and "7" gives "7", and 0 hides the badge.
     */
    public void updateNotificationBadge() {
        try {
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (notificationBadge != null && notificationLayout != null) {
                try {
                    if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                        notificationBadge.setText("99+");
                        notificationBadge.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                        notificationBadge.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0"));
                        notificationBadge.setVisibility(View.VISIBLE);
                    } else {
                        notificationBadge.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A value that does not parse as an int is printed and leaves the badge as it
                    // was.
                    e.printStackTrace();
                }
                // Replaces the click listener set in onCreateView with the bell handler that also
                // clears the count and checks login.
                notificationLayout.setOnClickListener(this::onNotificationBellClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsClicked(int position, View view) {
        if (position == -1) {
            SocialNewsDataBase record = new SocialNewsDataBase();
            record.setNewsrevid(String.valueOf(mainNews.getRevId()));
            AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), record);
            mainNews.setReadStatus("1");
            try {
                boolean isVideoHolder = newsList.findViewHolderForLayoutPosition(0) instanceof NewsVideoViewHolder;
            } catch (Exception e) {

            }
            JSONObject object = new JSONObject();
            try {
                object.put("showlivetv", "1");
            } catch (Exception e) {

            }
            // Redirect stories log an extra event naming the story title and id.
            if (mainNews.getNewsType().equalsIgnoreCase(NewsConstants.REDIRECT_FLAG)) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("NewsDetails", "redirect_" + mainNews.getTitle() + "_" + mainNews.getRevId());
                } catch (Exception e) {

                }
            }
            // Stories with a source title open in the news page with that title; others open as a
            // plain web page; both get showlivetv "1".
            if (mainNews.getSourceTitle() != null && mainNews.getSourceTitle().trim().length() > 0) {
                HomepageUtils.openNewsPage(getActivity(), mainNews.getWebUrl(), mainNews, mainNews.getSourceTitle(), object);
            } else {
                HomepageUtils.openWebPage(getActivity(), mainNews.getWebUrl(), object);
            }
            try {
                LinkedHashMap<String, String> analyticsParams = new LinkedHashMap<>();
                analyticsParams.put("pages", "News_Redirection");
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), analyticsParams, "News_Redirection");
            } catch (Exception e) {

            }
            try {
                recordInterest(String.valueOf(mainNews.getRevId()), AnalyticsTracker.OPEN_SOURCE);
            } catch (Exception e) {

            }
        } else {
            SocialNewsDataBase record = new SocialNewsDataBase();
            record.setNewsrevid(String.valueOf(newsItems.get(position).getRevId()));
            AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), record);
            newsItems.get(position).setReadStatus("1");
            try {
                AnalyticsTracker.getInstance().trackEvent("newsdetails", "Fullcoveragearticle_otherstories" + newsItems.get(position).getRevId() + " click");
            } catch (Exception e) {

            }
            try {
                // The lower story sits one row below its index because of the header, so position
                // + 1 finds its view to grey out the title and channel.
                View itemView = layoutManager.findViewByPosition(position + 1);
                TextView title = (TextView) itemView.findViewById(R.id.newsitem_title_tv);
                TextView channelName = (TextView) itemView.findViewById(R.id.status_tv);
                title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.very_dark_gray));
                channelName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.very_dark_gray));
            } catch (Exception e) {

            }
            if (position > 0) {
                adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                adapter.notifyItemChanged(position + 1);
                adapter.notifyItemChanged(position + 1, Integer.valueOf(adapter.getItemCount()));
            }
            // A video story opens a new detail screen of this same fragment; anything else opens
            // its web page.
            if (newsItems.get(position).getContentType() != null && newsItems.get(position).getContentType().equalsIgnoreCase("video")) {
                NewsDetailFragment2 details = new NewsDetailFragment2();
                Bundle bd = new Bundle();
                bd.putSerializable(NEWS_MODEL_KEY, newsItems.get(position));
                VectorApp.getInstance().openFragmentScreen(getActivity(), details, bd, "fullcoverage", new JSONObject());
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("showlivetv", "1");
                } catch (Exception e) {

                }
                if (newsItems.get(position).getNewsType().equalsIgnoreCase(NewsConstants.REDIRECT_FLAG)) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("NewsDetails", "rediret_" + mainNews.getTitle() + "_" + mainNews.getRevId());
                    } catch (Exception e) {

                    }
                }
                if (newsItems.get(position).getSourceTitle() != null && newsItems.get(position).getSourceTitle().trim().length() > 0) {
                    HomepageUtils.openNewsPage(getActivity(), newsItems.get(position).getWebUrl(), newsItems.get(position), newsItems.get(position).getSourceTitle(), object);
                } else {
                    HomepageUtils.openWebPage(getActivity(), newsItems.get(position).getWebUrl(), object);
                }
            }
            try {
                recordInterest(String.valueOf(newsItems.get(position).getRevId()), AnalyticsTracker.OPEN_SOURCE);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActionSelected(JSONObject elements, int pos) {
        if (elements != null) {
            // Save toggles: users without a complete profile go to login first, a story with a
            // non-blank interestId is unsaved, otherwise saved; for the header this runs only when
            // row 0 holds a post, video or card holder.
            if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_SAVE) {
                if (!HomepageUtils.isUserProfileComplete()) {
                    if (pos == -1) {
                        onSaveRequested(mainNews);
                    } else {
                        onSaveRequested(newsItems.get(pos));
                    }

                } else if (pos == -1) {
                    if (mainNews.getInterestId() != null && mainNews.getInterestId().trim().length() > 0) {
                        RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                        if (holder != null) {
                            if (holder instanceof NewsPostViewHolder) {
                                DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                            }else if (holder instanceof NewsVideoViewHolder) {
                                DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                            }else if (holder instanceof NewsCardViewHolder) {
                                DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                            }
                        }
                    } else {
                        RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                        if (holder instanceof NewsPostViewHolder) {
                            DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                        }else if (holder instanceof NewsVideoViewHolder) {
                            DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                        }else if (holder instanceof NewsCardViewHolder) {
                            DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                        }
                    }
                } else if (newsItems.get(pos).getInterestId() != null && newsItems.get(pos).getInterestId().trim().length() > 0) {
                    DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(pos), null);
                } else {
                    DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(pos), null);
                }

            } else if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_OPEN) {

                // Open marks the story read and opens it in a new detail screen of this fragment.
                if (pos == -1) {
                    try {
                        SocialNewsDataBase item = new SocialNewsDataBase();
                        item.setNewsrevid(String.valueOf(mainNews.getRevId()));
                        AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), item);
                        mainNews.setReadStatus("1");
                        boolean isVideoHolder = newsList.findViewHolderForLayoutPosition(0) instanceof NewsVideoViewHolder;
                    } catch (Exception e) {

                    }
                    NewsDetailFragment2 details = new NewsDetailFragment2();
                    Bundle bd = new Bundle();
                    bd.putSerializable(NEWS_MODEL_KEY, mainNews);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), details, bd, "fullcoverage", new JSONObject());
                } else {
                    try {
                        SocialNewsDataBase item = new SocialNewsDataBase();
                        item.setNewsrevid(String.valueOf(newsItems.get(pos).getRevId()));
                        AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), item);
                        newsItems.get(pos).setReadStatus("1");
                        View view = layoutManager.findViewByPosition(pos + 1);
                        TextView title = (TextView) view.findViewById(R.id.newsitem_title_tv);
                        TextView channelName = (TextView) view.findViewById(R.id.status_tv);
                        title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.very_dark_gray));
                        channelName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.very_dark_gray));
                    } catch (Exception e) {

                    }
                    NewsDetailFragment2 details = new NewsDetailFragment2();
                    Bundle bd = new Bundle();
                    bd.putSerializable(NEWS_MODEL_KEY, newsItems.get(pos));
                    VectorApp.getInstance().openFragmentScreen(getActivity(), details, bd, "fullcoverage", new JSONObject());
                }
            } else if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_LIKE) {
                if (pos == -1) {
                    likeNews(mainNews, 1L, pos);
                } else {
                    likeNews(newsItems.get(pos), 1L, pos);
                }
            } else if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_COMMENT) {
                if (pos == -1) {
                    onCommentPosted(mainNews, pos, false);
                } else {
                    onCommentPosted(newsItems.get(pos), pos, false);
                }
            } else if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_COPY) {
                if (pos == -1) {
                    ClipboardHelper.copyToClipboard(VectorApp.getInstance(), mainNews.getSourceUrl() + " " + mainNews.getSourceTitle());
                } else {
                    ClipboardHelper.copyToClipboard(VectorApp.getInstance(), newsItems.get(pos).getSourceUrl() + " " + newsItems.get(pos).getSourceTitle());
                }
            } else if (elements.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_FOLLOW) {
                if (!HomepageUtils.isUserProfileComplete()) {
                    if (pos == -1) {
                        onFollowRequested(mainNews);
                    } else {
                        onFollowRequested(newsItems.get(pos));
                    }

                } else if (pos == -1) {
                    if (mainNews.getFollowState() != null && mainNews.getFollowState().equals("B")) {
                        String userId = mainNews.getUserId();
                        String title = mainNews.getTitle();
                        String state = mainNews.getFollowState();
                        mainNews.setFollowState("A");
                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "A"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().followSource(null, mainNews.getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, mainNews.getUserId(), mainNews.getTitle());

                    } else {
                        String userId = mainNews.getUserId();
                        String title = mainNews.getTitle();
                        String state = mainNews.getFollowState();
                        mainNews.setFollowState("B");
                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "B"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().unfollowSource(null, mainNews.getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, mainNews.getUserId(), mainNews.getTitle());
                    }
                } else if (newsItems.get(pos).getFollowState() != null && newsItems.get(pos).getFollowState().equals("B")) {
                    String userId = newsItems.get(pos).getUserId();
                    String title = newsItems.get(pos).getTitle();
                    String state = newsItems.get(pos).getFollowState();
                    newsItems.get(pos).setFollowState("A");
                    try {
                        EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "A"));
                    } catch (Exception e) {

                    }
                    AnalyticsTracker.getInstance().followSource(null, newsItems.get(pos).getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, newsItems.get(pos).getUserId(), newsItems.get(pos).getTitle());

                } else {
                    String userId = newsItems.get(pos).getUserId();
                    String title = newsItems.get(pos).getTitle();
                    String state = newsItems.get(pos).getFollowState();
                    newsItems.get(pos).setFollowState("B");
                    try {
                        EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "B"));
                    } catch (Exception e) {

                    }
                    AnalyticsTracker.getInstance().unfollowSource(null, newsItems.get(pos).getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, newsItems.get(pos).getUserId(), newsItems.get(pos).getTitle());
                }
            }
        }
    }

    /**
     * Requests the next category page using the current page size, page number and beforeAge; the
     * reply routes through CATEGORY_LOAD_MORE_TAG to handleLoadMoreResponse.
     */
    public void fetchMoreNews() {
        LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
        inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
        inputParams.put("ps", String.valueOf(this.pageSize));
        inputParams.put("np", String.valueOf(this.pageNumber));
        // Uses the first category of mainNews, so mainNews must have at least one category.
        inputParams.put("category", Uri.encode(mainNews.getCategories().get(0)));
        inputParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        inputParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        inputParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        inputParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        inputParams.put("lang", String.valueOf(mainNews.getLangCode()));
        inputParams.put("before_age", this.beforeAge);
        inputParams.put("notification",this.notificationId);
        ResultPageApi.getInstance().sendPagedGetRequest("https://news.example/php/pen/GetNews.php?", inputParams, NewsDetailFragment2.this, CATEGORY_LOAD_MORE_TAG, -1);
    }

    @Override
    public void onSaveRequested(NewsItem2 item) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "fromsavepost");
            object.put("id", String.valueOf(item.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", object.toString());
        startActivityForResult(intent, 997);
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SAVE_SOURCE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onShareRequested(String revId, String type,View clickView) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
                inputParams.put("text", "");
                inputParams.put("revid", revId);
                inputParams.put("type", type);
                inputParams.put("notification",this.notificationId);
                ResultPageApi.getInstance().requestVolleyGetSafe("https://news.example/php/pen/Sharepost.php?", inputParams, this, "sharepostrequesttag", -1);
                try {
                    recordInterest(revId, AnalyticsTracker.SHARE_SOURCE);
                } catch (Exception e) {

                }

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_msg));
            }
        }

    }

    /**
     * Shows a non-cancelable progress dialog; the message gets " ..." appended, e.g. "Sharing Your
     * Post ...".
     */
    public void showProgress(String message) {
        progressDialog = DialogUtils
                .createProgressDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Runs clearNewsState and observes on the main thread; the result and any
     * error are discarded.
     */
    public void requestCheck(String revId, FeedItem item, int state) {
        createCheckObservable(revId, item, state).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Runs updateNewsState the same way, with result and errors discarded.
     */
    public void requestUpdate(String revId, String itemId, String notificationType) {
        createUpdateObservable(revId, itemId, notificationType).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Called every 200 ms while tracking is on; reads position and duration from the row 0 player
     * and works only when 0 < position < duration.
     */
    protected void updatePlaybackProgress() {
        try {
            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.fb_video_player);
            long streamPos = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();

            if (streamPos > 0 && streamPos < ((VideoPlayer2) playerView.getPlayer()).getDuration() && ((VideoPlayer2) playerView.getPlayer()).getDuration() >= 0) {

                // Position is rounded to whole seconds and split: 3725400 ms gives 3725 s, so 5 s,
                // 2 min and 1 h.
                long totalSeconds = Math.round(streamPos / 1000.0F);

                try {
                    TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition());
                } catch (Exception e) {
                }
                long seconds = totalSeconds % 60;
                long minutes = (totalSeconds / 60) % 60;
                long hours = (totalSeconds / (60 * 60)) % 24;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                unit.toSeconds(((VideoPlayer2) playerView.getPlayer()).getDuration());
                unit.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finishes a save started before login: the matching story is unsaved if it has an interestId,
     * otherwise saved.
     */
    public void onSavedPostResult(String id) {
        try {
            if (String.valueOf(mainNews.getRevId()).equals(id)) {
                if (mainNews.getInterestId() != null && mainNews.getInterestId().trim().length() > 0) {
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                    if (holder != null) {
                        if (holder instanceof NewsPostViewHolder) {
                            DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                        } else if (holder instanceof NewsVideoViewHolder) {
                            DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                        } else if (holder instanceof NewsCardViewHolder) {
                            DeepLinkRouter.getInstance().unsavePost(getActivity(), mainNews, null);
                        }
                    }
                } else {
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                    if (holder instanceof NewsPostViewHolder) {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                    } else if (holder instanceof NewsVideoViewHolder) {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                    } else if (holder instanceof NewsCardViewHolder) {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), mainNews, null);
                    }

                }

            } else if (newsItems.size() > 0) {
                int selectedIndex = -1;
                for (int i = 0; i < newsItems.size(); i++) {
                    if (String.valueOf(newsItems.get(i).getRevId()).equals(id)) {
                        selectedIndex = i;
                        break;
                    }
                }
                // For lower stories a shown row at layout position selectedIndex + 1 must hold the
                // more actions icon; a row that is not shown does not block the save.
                if (selectedIndex >= 0 && (layoutManager.findViewByPosition(selectedIndex + 1) == null || (AppCompatImageView) layoutManager.findViewByPosition(selectedIndex + 1).findViewById(R.id.moreact_iv) != null)) {
                    if (newsItems.get(selectedIndex).getInterestId() != null && newsItems.get(selectedIndex).getInterestId().trim().length() > 0) {
                        DeepLinkRouter.getInstance().unsavePost(getActivity(), newsItems.get(selectedIndex), null);
                        return;
                    }
                    DeepLinkRouter.getInstance().saveNewsPost(getActivity(), newsItems.get(selectedIndex), null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers the work so clearNewsState runs only when subscribed, on whatever scheduler
     * subscribeOn chose.
     */
    public Observable<Boolean> createCheckObservable(final String revid, final FeedItem item, final int state) {
        return Observable.defer(() -> deferClearState(revid, item, state));
    }

    /**
     * Defers updateNewsState in the same way.
     */
    public Observable<Boolean> createUpdateObservable(final String revId, final String itemId, final String notificationType) {
        return Observable.defer(() -> deferUpdateState(revId, itemId, notificationType));
    }

    @Override
    public void onFollowRequested(NewsItem2 item) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "fromfollowpost");
            object.put("id", String.valueOf(item.getRevId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", object.toString());
        startActivityForResult(intent, 997);
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.FOLLOW_SOURCE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFontSizeSelected(String fontSize) {
        updateFontSize(PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"), fontSize);

        try {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment f : fragments) {
                    if (f instanceof NewsTabFragment) {
                        ((NewsTabFragment) f).refreshContent();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubItemAction(JSONObject action, int position, int newsPosition) {
        try {
            if (action != null && newsItems.size() > position && newsItems.get(position) != null && newsItems.get(position).getSubItems() != null && newsItems.get(position).getSubItems().size() > newsPosition && newsItems.get(position).getSubItems().get(newsPosition) != null) {
                NewsItem2 subItem = newsItems.get(position).getSubItems().get(newsPosition);
                if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_SAVE) {
                    if (!HomepageUtils.isUserProfileComplete()) {
                        onSaveRequested(subItem);
                    } else if (subItem.getInterestId() != null && subItem.getInterestId().trim().length() > 0) {
                        DeepLinkRouter.getInstance().unsavePost(getActivity(), subItem, null);
                    } else {
                        DeepLinkRouter.getInstance().saveNewsPost(getActivity(), subItem, null);
                    }

                } else if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_OPEN) {
                    try {
                        SocialNewsDataBase item = new SocialNewsDataBase();
                        item.setNewsrevid(String.valueOf(subItem.getRevId()));
                        AnalyticsTracker.getInstance().saveNewsRecord(getActivity(), item);
                        subItem.setReadStatus("1");
                    } catch (Exception e) {

                    }
                    NewsDetailFragment2 details = new NewsDetailFragment2();
                    Bundle bd = new Bundle();
                    bd.putSerializable(NEWS_MODEL_KEY, (Serializable) newsItems.get(position).getSubItems().get(newsPosition));
                    VectorApp.getInstance().openFragmentScreen(getActivity(), details, bd, "fullcoverage", new JSONObject());
                } else if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_LIKE) {
                    // Like and comment on a sub story pass the parent position, so likeNews
                    // rebinds the header as usual.
                    likeNews(subItem, 1L, position);
                } else if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_COMMENT) {
                    onCommentPosted(subItem, position, false);
                } else if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_COPY) {
                    ClipboardHelper.copyToClipboard(VectorApp.getInstance(), subItem.getSourceUrl() + " " + subItem.getSourceTitle());
                } else if (action.optInt(NewsActionDialog.ACTION_KEY, 0) == NewsActionDialog.ACTION_FOLLOW) {
                    if (!HomepageUtils.isUserProfileComplete()) {
                        onFollowRequested(subItem);
                    } else if (subItem.getFollowState() != null && subItem.getFollowState().equals("B")) {
                        String userId = subItem.getUserId();
                        String title = subItem.getTitle();
                        subItem.setFollowState("A");
                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "A"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().followSource(null, subItem.getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, subItem.getUserId(), subItem.getTitle());

                    } else {
                        String userId = subItem.getUserId();
                        String title = subItem.getTitle();
                        subItem.setFollowState("B");
                        try {
                            EventBus.getDefault().post(new NewsTopicChangedEvent(userId, "B"));
                        } catch (Exception e) {

                        }
                        AnalyticsTracker.getInstance().unfollowSource(null, subItem.getUserId(), "newtypevideofollow" + "$" + userId + "$" + title, -1, subItem.getUserId(), subItem.getTitle());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog was shown; it dismisses only a showing dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNewsActionDialog(NewsItem2 item, int pos) {
        try {
            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "click on 3 dots");

        } catch (Exception e) {

        }
        NewsActionDialog dialog = new NewsActionDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.setEnterTransition(new Slide(Gravity.LEFT));
            dialog.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle args = new Bundle();
        args.putInt(NewsActionDialog.ARG_POSITION, pos);
        if (pos == -1) {
            args.putBoolean("hidefullcoverage", true);
        }
        args.putBoolean("fromfullcoverage", true);
        args.putSerializable("newsdata", item);
        dialog.setArguments(args);
        dialog.setActionListener(this);
        dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    @Override
    public void shareNews(NewsItem2 item, int pos) {
        ShareData2 data = new ShareData2();
        data.setId(String.valueOf(item.getRevId()));
        data.setTitle(item.getTitle());
        data.setImageUrl(item.getImageUrl());
        data.setContentType(item.getContentType());
        data.setShareUrl(item.getShareUrl());
        data.setNewsSource(item.getNewsSource());
        data.setDescription(item.getDescription());
        data.setAgeKey(item.getAgeKey());
        ShareManager.getInstance().shareItem(getActivity(), item.getSourceTitle(), item.getSourceUrl(), String.valueOf(item.getRevId()), "news", NewsDetailFragment2.this, item.getShareIndex().intValue(), data);
        try {
            recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.SHARE_SOURCE);
        } catch (Exception e) {

        }

    }

    @Override
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Builds a GET url by appending params and sends it through Volley; the reply goes to
     * populateRelatedNews with mainObject as the details reply.
     */
    public void requestJson(String url, LinkedHashMap<String, String> params, final String tags, int requestId, final JSONObject mainObject) {
        // Common params are added first so they are part of the query too.
        HomepageUtils.addCommonParams(params);
        int ith = 0;
        // Keys and values are appended as given, so callers must encode them; a base ending in "?"
        // with a=1 and b=2 gives "?a=1&b=2".
        for (Map.Entry<String, String> map : params.entrySet()) {
            if (ith == 0) {
                url += map.getKey() + "=" + map.getValue();
            } else {
                url += '&' + map.getKey() + "=" + map.getValue();
            }
            ith++;
        }
        Request<JSONObject> req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    populateRelatedNews(response, mainObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "sendFcmKeyToServer error message=" + error.getMessage();
                error.printStackTrace();
                error.getMessage();
                try {
                    populateRelatedNews(null, mainObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                canLoadMore = false;
                loadPending = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };
        // Publishes the tag and clears the whole request cache before queuing, so this request is
        // not served from cache.
        req.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            VectorApp.getInstance().publishEvent(tags);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {

            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(req, tags);
    }

    /**
     * Returns the live list, so callers see and share later additions.
     */
    public ArrayList<NewsItem2> getRelatedNews() {
        return relatedNews;
    }

    /**
     * Live TV counts as visible when the floating player container is shown.
     */
    public boolean isLiveTvVisible() {
        return floatingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCommentRequested(NewsItem2 item, int pos, int subPosition) {
        try {
            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "click on 3 dots");

        } catch (Exception e) {

        }
        try {
            NewsActionDialog dialog = new NewsActionDialog();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.setEnterTransition(new Slide(Gravity.LEFT));
                dialog.setExitTransition(new Slide(Gravity.RIGHT));
            }
            Bundle args = new Bundle();
            args.putInt(NewsActionDialog.ARG_POSITION, pos);
            args.putInt(NewsActionDialog.ARG_SUB_POSITION, subPosition);
            args.putString(NewsActionDialog.ARG_TYPE_KEY, NewsActionDialog.ARG_TYPE_VALUE);
            args.putBoolean("fromfullcoverage", true);
            args.putSerializable("newsdata", item);
            dialog.setArguments(args);
            dialog.setActionListener(this);
            dialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setPlaybackTracking(boolean create) {
        if (create) {
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    updatePlaybackProgress();
                    uiHandler.postDelayed(this, 200);
                }
            };
            uiHandler.postDelayed(scrollRunnable, 200);
        } else {
            if (uiHandler != null && scrollRunnable != null) {
                uiHandler.removeCallbacks(scrollRunnable);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                String id = data.getStringExtra("id");
                try {
                    if (String.valueOf(mainNews.getRevId()).equals(id)) {
                        PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.jd_video_player);
                        // Only a positive time resumes and seeks, e.g. time 42000 seeks window 0
                        // to 42000 ms and plays.
                        if (data.getLongExtra("time", 0) > 0) {
                            playerView.getPlayer().setPlayWhenReady(true);
                            playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }

                } catch (Exception e) {

                }

            }
        } else if (requestCode == 997 && resultCode == 7 && NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserProfileComplete()
                && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {
                JSONObject responseData = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if (responseData.optString("calledFrom", "").equals("fromnewsshare")) {
                    String id = responseData.optString("revid", "");
                    String type = responseData.optString("type", "");
                    if (id != null && id.trim().length() > 0 && type != null && type.trim().length() > 0) {
                        onShareRequested(id, type,null);
                    }

                } else if (responseData.optString("calledFrom", "").equals("fromsavepost")) {
                    String id = responseData.optString("id", "");
                    if (id != null && id.trim().length() > 0) {
                        onSavedPostResult(id);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Posts the header player's position for the story id so another screen can continue from it;
     * a missing row is ignored.
     */
    public void onBackPressed() {
        try {
            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.jd_video_player);
            if (playerView != null) {
                EventBus.getDefault().post(new PlaybackPositionEvent(String.valueOf(mainNews.getRevId()), playerView.getPlayer().getCurrentPosition()));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // A view kept from an earlier call is returned as is, so setup runs only once per
        // instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(
                R.layout.social_newsdetail_fragment,
                container,
                false
        );

        newsList = rootView.findViewById(R.id.detail_newslist_rv);
        sortLayout = rootView.findViewById(R.id.sort_layout);
        shareButton = rootView.findViewById(R.id.newslisthead_share_ibt);
        notificationLayout = rootView.findViewById(R.id.notification_layout);
        notificationBadge = rootView.findViewById(R.id.notification_bell_ibt1);
        speechButton = rootView.findViewById(R.id.speech_ib);
        liveTvLayout=rootView.findViewById(R.id.live_news_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressContainer = rootView.findViewById(R.id.container_rl);
        RelativeLayout noAdContainer = rootView.findViewById(R.id.toOpenPremium_main_rl);
        floatingContainer = rootView.findViewById(R.id.exoplayer_container);
        RelativeLayout progressBarContainer = rootView.findViewById(R.id.progress_bar_container);
        playerView = rootView.findViewById(R.id.exo_player_view);
        ProgressBar progressBarBottom = rootView.findViewById(R.id.progress_bar_bottom);
        AppCompatImageView premiumBanner = rootView.findViewById(R.id.header_banner_iv);
        adBanner=rootView.findViewById(R.id.ads_banner_img);
        liveTvLayout.setVisibility(View.GONE);
        speechButton.setVisibility(View.GONE);

        layoutManager = new CenterLayoutManager(getActivity());
        newsList.setLayoutManager(layoutManager);

        // A passed NewsItem gives the id; otherwise a non-blank id argument is used; with neither,
        // newsId stays empty.
        if(getArguments().get(NEWS_MODEL_KEY)!=null){
            currentNews= (NewsItem2) getArguments().getSerializable(NEWS_MODEL_KEY);
            newsId=String.valueOf(currentNews.getRevId());
        }else if(getArguments().getString(CATEGORY_DATA_ID_KEY)!=null&&getArguments().getString(CATEGORY_DATA_ID_KEY).trim().length()>0){
            newsId=getArguments().getString(CATEGORY_DATA_ID_KEY);
        }
        if(getArguments().getString(NOTIFICATION_NEWS_KEY)!=null&&getArguments().getString(NOTIFICATION_NEWS_KEY).trim().length()>0){
            notificationId=getArguments().getString(NOTIFICATION_NEWS_KEY);
        }
        countryCode=PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // The player selector is set 200 ms later, after the list is attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(newsList!=null) {
                    newsList.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        sortLayout.setOnClickListener(this::showSortDialog);
        rootView.findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);
        rootView.findViewById(R.id.notification_layout).setOnClickListener(this::onNotificationClicked);
        speechButton.setOnClickListener(this::onSpeechClicked);
        liveTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("fullcoverage_page", "live_tv_button");
                    Intent tab2Intent = new Intent(getActivity(), SocialLiveTvActivity.class);
                    getActivity().startActivity(tab2Intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        sortLayout.setVisibility(View.GONE);
        // Passed story path: a floating player started from here is stopped, the story is drawn at
        // once, and details are fetched without replacing it.
        if (getArguments().get(NEWS_MODEL_KEY)!=null) {
            try {
                if (getArguments().getBoolean("fromfloating", false) && HomepageUtils.isServiceRunning(FloatingVideoService.class.getName())) {
                    Intent intent = new Intent(getActivity(), FloatingVideoService.class);
                    VectorApp.getInstance().stopService(intent);
                }
                mainNews = (NewsItem2) getArguments().getSerializable(NEWS_MODEL_KEY);
                setupAdapter(true);
                fetchNewsDetailsFloat(newsId);
                // With listen set, an English non-video story starts reading aloud at once, which
                // is how the countdown's next story keeps reading.
                if(getArguments().getBoolean("listen",false)) {
                    if (mainNews != null && (mainNews.getContentType() == null || !mainNews.getContentType().equalsIgnoreCase("video"))
                            && PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")
                            && PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                        if (speechState == 0) {
                            AnalyticsTracker.getInstance().startTextToSpeech(mainNews, getActivity(), true, speechButton, String.valueOf(mainNews.getRevId()), this);
                            HomepageUtils.setImageResourceCompat(getActivity(), speechButton, R.drawable.ic_baseline_pause_24);
                            newsList.smoothScrollToPosition(0);
                            speechState = 1;
                        } else if (speechState == 1) {
                            HomepageUtils.stopTextToSpeech(getActivity());
                            HomepageUtils.setImageResourceCompat(getActivity(), speechButton, R.drawable.ic_baseline_play_arrow_24);
                            speechState = 0;
                        }
                    }
                }
            }catch (Exception e){

            }
            try{
                LinkedHashMap<String,String> analyticsPrams=new LinkedHashMap<>();
                analyticsPrams.put("id",newsId);
                VectorApp.getInstance().logAnalyticsEvent(getActivity(),analyticsPrams,"fullcoverage");
            }catch (Exception e){

            }
        } else {
            // Id only path: details are fetched after 300 ms, and the reply creates mainNews and
            // the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchNewsDetails(newsId);
                }
            }, 300);
            try{
                LinkedHashMap<String,String> analyticsPrams=new LinkedHashMap<>();
                analyticsPrams.put("id",newsId);
                VectorApp.getInstance().logAnalyticsEvent(getActivity(),analyticsPrams,"fullcoverage");
            }catch (Exception e){

            }
        }

        // The scroll listener and badge are set up for both paths.
        attachScrollListener();
        updateNotificationBadge();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), 4);
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final NewsUpdateEvent event) {
        try {
            if (event.getType() == NewsUpdateEvent.TYPE_UPDATE && event.getItem() != null) {
                refreshNewsItem(event.getItem());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        try {
            HomepageUtils.stopTextToSpeech(VectorApp.getInstance());
            if (speechButton != null) {
                HomepageUtils.setImageResourceCompat(getActivity(), speechButton, R.drawable.ic_baseline_play_arrow_24);
            }
            speechState = 0;

            // Calls the refresh handler directly with status 2 to reset the playing row's state.
            onEvent(new SocialRefreshEvent2(2));
        } catch (Exception e) {

        }
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        onResponseFailure(action);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        try {
            onResponseSuccess(response, action, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String arg0) {

        dismissProgress();
        if (CATEGORY_LOAD_MORE_TAG.equals(arg0)) {
            pageNumber = pageNumber - 1;
            canLoadMore = false;
            loadPending = false;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String arg1, int arg2) throws JSONException {

        dismissProgress();
        if (arg1.equals(CATEGORY_DETAILS_TAG)) {
            handleNewsResponse(response);

        } else if (arg1.equals(CATEGORY_FLOAT_DETAILS_TAG)) {
            handleFullDetails(response);

        } else if (arg1.equals(CATEGORY_LOAD_MORE_TAG)) {
            this.handleLoadMoreResponse(response);

        }else if(arg1.contains(ADD_INTEREST_TAG)){
            String[] splits=arg1.split("\\$");
            try{
                String revId=splits[1];
                this.interestRequests.put(revId, INTEREST_ADDED);
            }catch (Exception e){

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_NEWS);
        } catch (Exception e) {

        }
        updateNotificationBadge();
    }

    /**
     * Pages once the last visible row reaches the item total, e.g. first 15 plus 5 visible with 20
     * total, and only when no page is in flight, stories exist and the network is up.
     */
    public void onScroll(RecyclerView view, int first, int count, int total) {
        if (view.getAdapter() != null && first + count >= total && !canLoadMore && !loadPending && newsItems.size() > 0
                && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            canLoadMore = true;
            loadPending = true;
            beforeAge = "";
            // Page from the age of the last story that is not a reply block
            for (int p = newsItems.size() - 1; p >= 1; p--) {
                if (newsItems.get(p).getReplies() == null) {
                    beforeAge = String.valueOf(newsItems.get(p).getAgeKey());
                    break;
                }
            }
            // With no age found both flags are reset so a later scroll can try again.
            if (beforeAge != null && beforeAge.trim().length() > 0) {
                pageNumber = pageNumber + 1;
                fetchMoreNews();
                return;
            }
            canLoadMore = false;
            loadPending = false;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            stopFloatingService();
        } catch (Exception e) {

        }
    }

    @Override
    public void onReactionLongPress(NewsItem2 item, Point point, int position) {
        showReactionPopup(item, point, position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCommentPosted(NewsItem2 item, int pos, boolean focus) {
        if (item.getCommentCount().longValue() == 0L) {
            if (!HomepageUtils.isUserProfileComplete()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", object.toString());

                startActivityForResult(intent, 997);
            } else {
                Bundle args = new Bundle();
                args.putString("id", String.valueOf(item.getRevId()));
                otpDialog = new NewsReviewDialog();
                otpDialog.setCallbacks(NewsDetailFragment2.this, item);
                otpDialog.setArguments(args);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
                otpDialog.setCancelable(true);
                otpDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    recordInterest(String.valueOf(item.getRevId()), AnalyticsTracker.COMMENT_SOURCE);
                } catch (Exception e) {

                }
            }
        } else {
            openComments(item, focus);
        }
    }

    public void onPlayRequested(String revId, FeedItem item, int index) {
        // Passes the event's index as the state, so only index 0 clears interest state.
        requestCheck(revId, item, index);
    }

    @Override
    public void onCommentClicked(NewsItem2 item) {
        try {
            boolean isMainNews = mainNews.getRevId() > 0L && (mainNews.getReplies() == null || mainNews.getReplies().size() == 0)
                    && Long.parseLong(String.valueOf(mainNews.getRevId()).trim()) == Long.parseLong(String.valueOf(item.getRevId()).trim());
            if (isMainNews) {
                mainNews.setCommentCount(mainNews.getCommentCount() + 1L);
                if (layoutManager != null) {
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForLayoutPosition(0);
                    if (holder instanceof NewsPostViewHolder) {
                        ((NewsPostViewHolder) holder).bindItem(mainNews, getActivity(), this, -1);
                    } else if (holder instanceof NewsCardViewHolder) {
                        ((NewsCardViewHolder) holder).bindItem(mainNews, getActivity(), this, -1);
                    } else if (holder instanceof NewsVideoViewHolder) {
                        ((NewsVideoViewHolder) holder).bindItem(mainNews, getActivity(), this, -1);
                    }
                }
                openComments(item, false);
            } else {
                openComments(item, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pauses the row 0 player and, when the floating container is shown, the fragment's own
     * player; errors are ignored.
     */
    public void pausePlayers() {
        try {
            PlayerView playerViewLegacy = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.jd_video_player);
            if (floatingContainer.getVisibility() == View.VISIBLE) {
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                }
            }

            if (playerViewLegacy != null && playerViewLegacy.getPlayer() != null) {
                playerViewLegacy.getPlayer().setPlayWhenReady(false);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Passes the event's type as the item id and its state as the notification type.
     */
    public void triggerUpdate(String id, String type, String data) {
        requestUpdate(id, type, data);
    }

    /**
     * Draws the passed story before details arrive; the speech button shows only for non-video
     * stories when both language preferences are "en".
     */
    public void setupAdapter(boolean firstAdd) {
        try {
            if (mainNews != null) {
                if (mainNews.getContentType() != null && mainNews.getContentType().equalsIgnoreCase("video")) {
                    speechButton.setVisibility(View.GONE);
                } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") && PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                    speechButton.setVisibility(View.VISIBLE);
                } else {
                    speechButton.setVisibility(View.GONE);
                }
                if (newsList.getAdapter() == null) {
                    adapter = new NewsFeedAdapter(getActivity(), newsItems, mainNews, this, this, this, this,this);
                    newsList.setCacheManager(adapter);
                    adapter.setListener(this);
                    adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    newsList.setAdapter(adapter);
                    // Resume playback where the previous screen left off
                    if (getArguments().getParcelable("jd:more_videos:playback_info") != null) {
                        playbackInfo = getArguments().getParcelable("jd:more_videos:playback_info");
                        if (playbackInfo.getConfig() != null) {
                            playbackInfo.getConfig().setMuteAndVolume(false, 1.0f);
                        }
                        newsList.restorePlayback(0, playbackInfo);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Handles a details reply when only an id was known: mainNews is parsed from the first
     * article, the adapter is created, and other stories are loaded as in handleFullDetails.
     */
    public void handleNewsResponse(JSONObject response) {

        try {
            JSONObject object = response.optJSONObject("data");
            showAds(object);
            if (object != null && object.optJSONArray("article") != null && object.optJSONArray("article").length() > 0) {
                mainNews = new Gson().fromJson(object.optJSONArray("article").optJSONObject(0).toString(), NewsItem2.class);
                JSONArray chashCodes=object.optJSONArray("article").optJSONObject(0).optJSONArray("chash");
                if(chashCodes!=null&&chashCodes.length()>0){
                    ArrayList<String> codes=new ArrayList<>();
                    for(int k=0;k<chashCodes.length();k++){
                        if(chashCodes.optString(k,"").trim().length()>0){
                            codes.add(chashCodes.optString(k,""));
                        }
                    }
                    mainNews.setChashList(codes);
                }
                showNotifShareIfNeeded();
            }

            if (mainNews != null) {
                // Here the speech button shows for any non-video story, without the language check
                // done in setupAdapter.
                if (mainNews.getContentType() != null && mainNews.getContentType().equalsIgnoreCase("video")) {
                    speechButton.setVisibility(View.GONE);
                } else {
                    speechButton.setVisibility(View.VISIBLE);
                }

                if (newsList.getAdapter() == null) {
                    adapter = new NewsFeedAdapter(getActivity(), newsItems, mainNews, this, this, this, this,this);
                    newsList.setCacheManager(adapter);
                    adapter.setFontSize("N",PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.setListener(this);
                    newsList.setAdapter(adapter);
                }

                if (mainNews.getCategories() != null && mainNews.getCategories().size() > 0) {
                    LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();

                    inputParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                    inputParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
                    inputParams.put("ps", "20");
                    inputParams.put("np", "1");
                    inputParams.put("category", Uri.encode(mainNews.getCategories().get(0)));
                    inputParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
                    inputParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
                    inputParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
                    inputParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
                    inputParams.put("lang", String.valueOf(mainNews.getLangCode()));
                    inputParams.put("before_age", String.valueOf(mainNews.getAgeKey()));

                    requestJson("https://news.example/php/pen/GetNews.php?", inputParams, "otherstories", -1, response);
                } else {
                    populateRelatedNews(response.optJSONObject("otherstories"), response);
                }
            }

        } catch (Exception e) {

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final FontSizeChangedEvent event) {
        if (event != null) {
            try {
                String newFontSize = event.getFontSize();
                if (adapter != null && adapter.getItemCount() >= 1) {
                    adapter.setFontSize("N", PrefUtil.getStringDefault(getActivity(), "user_font_size", "N"));
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForAdapterPosition(0);
                    if (holder instanceof NewsPostViewHolder) {
                        ((NewsPostViewHolder) holder).fontSize = newFontSize;
                        ((NewsPostViewHolder) holder).fontSizeLabel = "N";
                        ((NewsPostViewHolder) holder).applyFontSize();
                    } else if (holder instanceof NewsVideoViewHolder) {
                        ((NewsVideoViewHolder) holder).fontSize = newFontSize;
                        ((NewsVideoViewHolder) holder).fontSizeLabel = "N";
                        ((NewsVideoViewHolder) holder).applyFontSize();
                    } else if (holder instanceof NewsCardViewHolder) {
                        ((NewsCardViewHolder) holder).fontSize = newFontSize;
                        ((NewsCardViewHolder) holder).fontSizeLabel = "N";
                        ((NewsCardViewHolder) holder).applyFontSize();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final ListHandler handler) {
        try {
            pausePlayers();
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ApiResponse event) {
        try {
            JSONObject json = event.getJson();
            if (json.optInt("fullscreentype", -1) == FULLSCREEN_TYPE) {
                PlayerView playerViewLegacy = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.jd_video_player);
                ((VideoPlayer2) VectorApp.getInstance().getMediaPlayer()).setVideoTextureView((TextureView) playerViewLegacy.getVideoSurfaceView());
                if (FloatingVideoService.SERVICE_STATE == FloatingVideoService.SERVICE_IDLE_STATE) {
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
                } else if (json.optBoolean("startRemoteService", false)) {
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
                } else {
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
                }
                playerViewLegacy.setPlayer(VectorApp.getInstance().getMediaPlayer());
                // Volume 1 gives volume state false, anything else true, both at speed 1.0.
                if (json.optInt("volume", 0) == 1) {
                    ((VideoPlayer2) playerViewLegacy.getPlayer()).setVolumeInfo(new VolumeState(false, 1.0f));
                } else {
                    ((VideoPlayer2) playerViewLegacy.getPlayer()).setVolumeInfo(new VolumeState(true, 1.0f));
                }
            }

        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final PlayRequestEvent event) {
        try {
            int index = event.getIndex();
            onPlayRequested(event.getRevId(), null, index);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final UpdateEvent event) {
        try {
            triggerUpdate(event.getRevId(), event.getType(), event.getState());
        } catch (Exception e) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final NewsTopicChangedEvent event) {
        try {
            updateFollowState(event.getId(), event.getValue());
        } catch (Exception e) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final SocialRefreshEvent2 event) {

        try {
            if (event != null && event.getStatus() == 2) {
                if (-1 != playingIndex) {
                    RecyclerView.ViewHolder holder = newsList.findViewHolderForAdapterPosition(playingIndex + 1);
                    if (holder instanceof NewsFeedAdapter.PlayerItemHolder) {
                        ((NewsFeedAdapter.PlayerItemHolder) holder).setPlayState("PLAY");
                        adapter.notifyItemChanged(playingIndex + 1);
                    }
                    playingIndex = -1;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public VolumeState getVolumeState() {
        return null;
    }

    @Override
    public GeneralTabModel getTabState() {
        return null;
    }

    @Override
    public void onPageChanged(int itemSize) {

    }

    @Override
    public void onExtraDataReceived(JSONObject extraData, int extra, NewsItem2 newsItemAd) {

    }

    @Override
    public void onPositionChanged(int pos) {

    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onVisibilityChanged(boolean state, int position) {

    }

    @Override
    public void onViewBound(FeedItem v, View item) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void onFilterSelected(GeneralTabModel item, CarouselItem2 listing) {

    }

    @Override
    public ArrayList<ShareHelper> getItemList() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PlaybackStateEvent event) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isHideItem() {
        return false;
    }

}
