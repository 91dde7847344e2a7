package com.velrevan.search.social.tagtopics;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.social.ToroExoPlayer;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsActionListener;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import android.app.Activity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.social.news.NewsCallback;
import java.util.List;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import androidx.appcompat.content.res.AppCompatResources;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.socialreaction.SocialReaction;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.util.ConnectivityChecker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import android.util.DisplayMetrics;
import androidx.annotation.Nullable;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.video.SocialVideoViewHolder;
import com.velrevan.search.social.video.CardViewHolder;
import com.velrevan.search.social.video.VideoSearchFragment2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import java.util.Map;
import android.view.TextureView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.ApiResponse;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.InternalWebview;

public class TopicVideoDetails extends AppCompatActivity implements ResponseCallback, ItemClickListener, SocialCallback, NewsActionListener, ProgressController, NewsCallback2, NewsCallback {

    public static int defaultMode = 2;

    /**
     * Positions passed into the callbacks index this list and are also used as layout positions in
     * videoContainer. The list and the adapter must therefore keep the same order.
     */
    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    private Container videoContainer;
    private TopicAdapter adapter;

  /**
   * Every new instance starts in PlayerSelector.DEFAULT. The field is package-private, so other
   * classes in this package can read or replace it directly.
   */
    PlayerSelector defaultState = PlayerSelector.DEFAULT;
    private VolumeState dataManager;
  /**
   * Starts as null, like any object field, and stays null until something assigns it.
   */
    private CricketTickerOverlay dialogHelper;
    private PlaybackInfo adHelper;
    NewsReviewDialog reviewDialog;
    private int visibleItemCount , firstVisibleItem , totalItemCount;
    private boolean isLoading = false, hasMore = false;

    public boolean autoPlay = true;

    private RelativeLayout emptyLayout, scrollTopButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private ShimmerFrameLayout shimmerLayout;
    private CenterLayoutManager layoutManager;
    LinearLayout contentLayout;
    private LinearLayout controlBar;
    private boolean isRegistered = false;
    private AppCompatImageView backButton, commentIcon, likeIcon, moreIcon;
    private FrameLayout frameContainer;
    private AppBarLayout appBar;
    private AppCompatTextView countText;
    private Dialog dialog;
    private String topicName;
    protected Runnable delayedRunnable;
    int autoHideState = 0;
    public int currentIndex;
    private int badgeMode = 1, loadedCount, page = 1;
    public int currentPosition = 0;
    private boolean isFirstLoad = true, canLoadMore = true;

    private boolean isSearchMode = false;
    private String searchText = "", sortText = "";
    private String firstVideoId;
    int currentPage = 1;
    private boolean isPaused = false;
    private JSONObject extraData = null ;
    private long initialPosition = 0;
    private int cardHeight;
    protected final Handler handler = new Handler();
    private HashMap<String, Integer> reactionCounts = new HashMap<>(), commentCounts = new HashMap<>();
    PopupWindow reactionPopup;

    public int failureCode = 0, newViewCount = 1, successCode = 2, oldCommentCount = 0, newCommentCount = 1;
    private String addInterestKey = "addinterestlist", addVideoKey = "addvideolist";
    // reaction name and its id, separated by '$'
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private HashMap<String, Integer> tagCounts = new HashMap<>();

    /**
     * Only a position from 1 to 10 turns the repeat countdown on, and every other value turns it
     * off. The remaining time is the player's duration minus its current position, so 30000 and
     * 25000 give 5000. This parameter shadows the field of the same name. Any exception, including
     * a player that is not a VideoPlayer, is swallowed and leaves the repeat state unchanged.
     */
    private void showPlaybackCountdown(long currentPosition, PlayerView playerView) {
        try {
            if (currentPosition > 0 && currentPosition <= 10) {
                int remainingTime = (int) ((ToroExoPlayer) playerView.getPlayer()).getDuration() - (int) ((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition();
                setRepeat(true, remainingTime);
            } else {
                setRepeat(false, 0);
            }
        } catch (Exception ignored) {
        }
    }

    private void showReactionPopup(final NewsItem2 item, Point point, int position) {
        final int x = point.x;
        final int y = point.y;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_reaction_popup, null, false);

        LinearLayout reactionBox = (LinearLayout) popupView.findViewById(R.id.socialreview_box);

        HomepageHelper.updateRoundedBackground(reactionBox, 2131100348, in.juspay.godel.R.color.shadow_color, 1);

        // Each child of the reaction box is matched to reactionKeys by its index, so the children
        // must appear in the same order as that array.
        for (int i = 0; i < reactionBox.getChildCount(); i++) {
            final int index = i;
            ((AppCompatImageView) reactionBox.getChildAt(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the reaction is passed on, so the callback
                    // never runs with the popup still on screen.
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    // The reaction id is the text after '$', so "wow$4" sends 4.
                    onItemDurationChanged(item, Long.parseLong(reactionKeys[index].split("\\$")[1]), position);
                }
            });
        }

        reactionPopup = new PopupWindow(this);
        reactionPopup.setContentView(popupView);
        // The background drawable, outside-touchable and focusable settings together let a tap
        // outside the popup close it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // The popup is 50dp tall, converted to pixels with the screen density, so a density of 3.0
        // gives 150px. It is placed 60px left of the touch point and one popup height above it.
        int popupHeight = (int) (getResources().getDisplayMetrics().density * 50.0F);
        reactionPopup.showAtLocation(popupView, Gravity.TOP, x - 60, y - popupHeight);
    }

    /**
     * The home config's footer or ribbon tiles as FooterData: both are Gson models of the same
     * entries, so the tiles are written out and read back under their JSON keys. Keys HomeTile does
     * not hold come back null.
     */
    private static List<FooterData> asFooterData(List<HomeTile> tiles) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(tiles), new TypeToken<List<FooterData>>() {
        }.getType());
    }

    /**
     * Hides the badge for a footer tab and resets its stored counter. The key is the counter name
     * joined with the running country, so each country keeps its own count.
     */
    private void setCountBadge(FooterData footerData, JdCustomTextView badgeTextView) {
        switch (footerData.getType()){
            case "social":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    // The social count is stored as an int, while videos and news store the string
                    // "0". updateBadgeCount reads each type the same way, so the two methods must
                    // change together.
                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0);
                } catch (Exception ignored) {
                }break;
            case "videos":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "news":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    //visibility
                    badgeTextView.setVisibility(View.GONE);
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "more":
                badgeTextView.setVisibility(View.GONE);
                break;
            default:
                // Other tab types are reset only when their badge flag is "1". Their key is type
                // plus type id plus country.
                try {
                    if (footerData.getShowCounter() != null && (footerData.getShowCounter()).equalsIgnoreCase("1")) {
                        String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(footerData.getType() + footerData.getId(), LANG_CODE), "0");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * Shows or hides the badge of a footer tab from its stored counter, using the same per-country
     * keys that setCountBadge resets.
     */
    private void updateBadgeCount(FooterData footerData, JdCustomTextView badgeTextView, ImageView iconImageView) {
        switch (footerData.getType()){
            case "social":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // A social count above 9 shows "9+", a count from 1 to 9 shows the number, and
                    // 0 or a missing value hides the badge.
                    if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0) > 9) {
                        //count number
                        badgeTextView.setText("9+");
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0) > 0) {
                        //count number
                        badgeTextView.setText(String.valueOf(SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", LANG_CODE), 0)));
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }break;
            case "videos":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // Video and news counts are stored as strings. A value that Long.parseLong
                    // rejects throws here, and the badge keeps whatever state it had.
                    if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0")) > 0) {
                        //count number
                        if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0")) > 10) {
                            badgeTextView.setText("9+");
                        } else {
                            badgeTextView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", LANG_CODE), "0"));
                        }
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "news":
                try {
                    String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0")) > 0) {
                        //count number
                        if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0")) > 10) {
                            badgeTextView.setText("9+");
                        } else {
                            badgeTextView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", LANG_CODE), "0"));
                        }
                        //visibility
                        badgeTextView.setVisibility(View.VISIBLE);
                    } else {
                        //visibility
                        badgeTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }break;
            case "more":
                badgeTextView.setVisibility(View.GONE);
                break;
            default:
                try {
                    if (footerData.getShowCounter() != null && (footerData.getShowCounter()).equalsIgnoreCase("1")) {
                        String LANG_CODE = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                        String storedCount = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat(footerData.getType() + footerData.getId(), LANG_CODE));
                        //count number
                        long countVal = 0;
                        // A missing or non-numeric stored count is treated as 0, which hides the
                        // badge.
                        try {
                            countVal = Long.parseLong(storedCount);
                        } catch (Exception ignored) {
                        }
                        if (countVal > 9) {
                            // Type id 45 always shows the full number, so 37 shows "37" rather
                            // than "9+".
                            if (45 == footerData.getId().intValue()) {
                                badgeTextView.setText("" + countVal);
                                badgeTextView.setVisibility(View.VISIBLE);
                            } else {
                                badgeTextView.setText("9+");
                                badgeTextView.setVisibility(View.VISIBLE);
                            }

                            // Leads tabs animate their icon whenever the count is above 0, in this
                            // branch and the next.
                            if (footerData != null && "leads".equalsIgnoreCase(footerData.getType())) {
                                if (iconImageView != null) {
                                    iconImageView.startAnimation(AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.scale_anim));
                                }
                            }
                        } else if (countVal > 0) {
                            badgeTextView.setText("" + countVal);
                            badgeTextView.setVisibility(View.VISIBLE);

                            if (footerData != null && "leads".equalsIgnoreCase(footerData.getType())) {
                                if (iconImageView != null) {
                                    iconImageView.startAnimation(AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.scale_anim));
                                }
                            }
                        } else {
                            //visibility
                            badgeTextView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Sets the blocked value on every item whose mob value matches itemId, ignoring case. Items
     * with a null name are skipped. After that, only the rows on screen are rebound.
     */
    private void refreshItemsById(String itemId, String isFollowed) {
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getName() != null) {
                    NewsItem2 post = videoList.get(i);
                    if (post.getMob() != null && post.getMob().equalsIgnoreCase(itemId)) {
                        post.setBlocked(isFollowed);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                int j = manager.findLastVisibleItemPosition();
                // The first visible position can be RecyclerView.NO_POSITION (-1), which is why
                // the check below requires i >= 0.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= j; i++) {
                    layoutManager.findViewByPosition(i);
                    RecyclerView.ViewHolder vh = videoContainer.findViewHolderForAdapterPosition(i);
                    if (i >= 0 && vh != null && i < videoList.size()) {
                        if (videoList.get(i) != null && vh instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) vh).bindFollowButton(videoList.get(i), TopicVideoDetails.this, TopicVideoDetails.this, i, true);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the mine, liked-count and emotion values onto the first list item with the same
     * record id. Items with a null name are skipped. After that, only the rows on screen are
     * rebound.
     */
    private void syncItemStats(NewsItem2 subItem) {
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getName() != null) {
                    NewsItem2 subItem2 = videoList.get(i);
                    if (subItem.getRecordId() == subItem2.getRecordId()) {
                        subItem2.setMine(subItem.getMine());
                        subItem2.setLikedCount(subItem.getLikedCount());
                        subItem2.setEmotion(subItem.getEmotion());
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                int j = manager.findLastVisibleItemPosition();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstVisible; i <= j; i++) {
                    layoutManager.findViewByPosition(i);

                    RecyclerView.ViewHolder vh = videoContainer.findViewHolderForAdapterPosition(i);
                    if (i >= 0 && vh != null && i < videoList.size()) {
                        if (videoList.get(i) != null && vh instanceof SocialPostViewHolder) {
                            ((SocialPostViewHolder) vh).bind(videoList.get(i), TopicVideoDetails.this, TopicVideoDetails.this, firstVisible, true);
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }

    private void setupScrollListener() {
        videoContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                 // This holds the latest scroll state from RecyclerView, not a list position.
                 currentIndex = newState;

                try {
                    // Idle and dragging states allow the scroll-to-top button, but settling hides
                    // it at once.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        autoHideState = 1;

                        // The button is offered only once the first visible row is at position 10
                        // or beyond.
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This is checked 500 later, when the runnable runs, so a
                                    // fling that started in the meantime has set autoHideState to
                                    // 0 and the button stays hidden. The tag records the outcome
                                    // as 1 for shown and 0 for hidden.
                                    if ((autoHideState == 1) && (badgeMode == 1)) {
                                        scrollTopButton.setTag(1);
                                        scrollTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollTopButton.setTag(0);
                                        scrollTopButton.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        // Resetting this makes any still-pending delayed check hide the button.
                        autoHideState = 0;
                        scrollTopButton.setVisibility(View.GONE);
                    }
                } catch (Exception ignored){}
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // mark the visible items as seen
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    try {
                        for (int index = layoutManager.findFirstVisibleItemPosition(); index <= lastVisibleItem; index++) {
                            // Position 0 is never marked as seen, and neither is an item whose
                            // record id is 0 or less.
                            if (index > 0 && videoList.get(index) != null && videoList.get(index).getRecordId() > 0) {
                                VectorApp.getInstance().addSeenReview(String.valueOf(videoList.get(index).getRecordId()));
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Paging is checked on every scroll event, after the counts above have been
                    // refreshed.
                    onScrollLoadMore(videoContainer, firstVisibleItem, visibleItemCount, totalItemCount);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Only mode 0 does anything: it clears the saved flag on every item whose saved id matches.
     * The item argument is not read. The method always returns FALSE.
     */
    private Boolean resetItemCounts(String savedId, FeedItem item, int mode) {
        if (mode == 0) {
            try {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getSavedId().equals(savedId)) {
                        videoList.get(i).setSavedId("");
                        videoList.get(i).setSaved("0");
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The fragment receives the same Bundle it is returned with. The language is always "en" and
     * the search term is always empty. The area falls back to "" when it is unset.
     */
    private Fragment withSearchArguments(Fragment fragment, String temp, String temp2) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", temp);
        bundle.putString("lang", "en");
        bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", temp2);
        bundle.putString("searchterm", "");
        bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Activity that implements the result, item-click, social, news, progress and second news callback
     * interfaces itself, so it can be passed wherever one of those listeners is expected.
     */
  // Checks the bottom-bar items of the running country against the given position; when no
  // home configuration is loaded yet, a built-in default configuration is installed first.
  private boolean containsMatchingTopic(int position, Activity activity) {
    // Everything below runs inside one try whose catch does nothing. That covers reading the
    // preference, building and installing the fallback settings, and each isTabSelected call. Any
    // exception from these steps makes the method return false instead of reaching the caller. A
    // failed match and a failure therefore look the same from outside.
    try {
      // Despite its name, this list only ever receives ribbon items, never footer items. The empty
      // list is always replaced by one of the branches below. If getRibbon or getRibbonIntl
      // returns null, the size() call in the loop throws, and the catch turns that into false.
      List<FooterData> footerDataList = new ArrayList<>();
      // A loaded home configuration always takes precedence. The built-in document below is used
      // only while getHomeConfig returns null. As long as getHomeConfig stays null, every call
      // rebuilds and reinstalls the fallback.
      if (VectorApp.getInstance().getHomeConfig() != null) {
        // The running-country preference falls back to "in" when it is unset. The comparison is an
        // exact, case-sensitive equals. Only the value "in" selects the domestic ribbon. Any other
        // stored value, including "IN" or an empty string, selects the international ribbon.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country",
            "in").equals("in")) {
          // Domestic ribbon, used only when the running country is exactly "in".
          footerDataList = asFooterData(VectorApp.getInstance().getHomeConfig().getRibbonItems());
        } else {
          // International ribbon, used for every other running country.
          footerDataList = asFooterData(VectorApp.getInstance().getHomeConfig().getRibbonItemsIntl());
        }
      } else {
        // A new f is created for each fallback build. The same instance serves both k calls below,
        // and it is dropped when the method returns.
        Gson jsonMapper = new Gson();
        String json;
        HomeData homeData;
        json =
            "{\n"
                + "\t\"footer\": [{\n"
                + "\t\t\t\"name\": \"Home\",\n"
                + "\t\t\t\"action_name\": \"home\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/homewbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/homeactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/homebbg\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/homeactivebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 0,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0939\u094b\u092e\',"
                + "\'ta : \u0bb9\u0bcb\u0bae\u0bcd\',"
                + "\'mr : \u0939\u094b\u092e\',"
                + "\'gu : \u0ab9\u0acb\u0aae\',"
                + "\'bn : \u09b9\u09cb\u09ae\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Social\",\n"
                + "\t\t\t\"action_name\": \"social\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/socialwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/socialactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/socialbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/socialactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 1,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u094b\u0936\u0932\',"
                + "\'ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd\',"
                + "\'mr : \u0938\u094b\u0938\u093f\u0905\u0932\',"
                + "\'gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2\',"
                + "\'bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 \'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Movies\",\n"
                + "\t\t\t\"action_name\": \"movies online\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/movieswbg.png?ver=1\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/moviesactivewbg.png?ver=1\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/moviesbbg.png?ver=1\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/moviesactivebbg.png?ver=1\",\n"
                + "\t\t\t\"url\": \"https://site.example/streaming?v=3.3&rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 7,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 311,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u092e\u0942\u0935\u0940\u091c\',"
                + "\'ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd\',"
                + "\'mr : \u092e\u0942\u0935\u0940\u0938\',"
                + "\'gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d\',"
                + "\'bn : \u09ae\u09c1\u09ad\u09bf\u09b8\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Pay\",\n"
                + "\t\t\t\"action_name\": \"jdpay\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/paywbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/payactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/paybbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/payactivebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 3,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{\'hi : Pay',"
                + "\'ta : Pay',"
                + "\'mr : Pay',"
                + "\'gu : Pay',"
                + "\'bn : Pay\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"News\",\n"
                + "\t\t\t\"action_name\": \"news\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/newswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/newsactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/newsbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/newsactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/news-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 4,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u092e\u093e\u091a\u093e\u0930\',"
                + "\'ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf\',"
                + "\'mr : \u092c\u093e\u0924\u092e\u0940\',"
                + "\'gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0\',"
                + "\'bn : \u0996\u09ac\u09b0\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"More\",\n"
                + "\t\t\t\"action_name\": \"more\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/more1wbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/more1activewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/more1bbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/more1activebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"\",\n"
                + "\t\t\t\"id\": 100,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0905\u0927\u093f\u0915\',"
                + "\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\',"
                + "\'mr : \u0905\u0927\u093f\u0915\',"
                + "\'gu : \u0ab5\u0aa7\u0ac1\',"
                + "\'bn : \u0985\u09a7\u09bf\u0995\'}\"\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"ribbon\": [{\n"
                + "\t\t\t\"name\": \"Videos\",\n"
                + "\t\t\t\"action_name\": \"videos\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/videoswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/videosbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/videos-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 2,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0935\u0940\u0921\u093f\u092f\u094b\',"
                + "\'ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe\',"
                + "\'mr : \u0935\u093f\u0921\u093f\u0913\',"
                + "\'gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d\',"
                + "\'bn : \u09ad\u09bf\u09a1\u09bf\u0993\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Stocks\",\n"
                + "\t\t\t\"action_name\": \"stock quotes\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/stockswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/stocksactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/stocksbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/stocksactivebbg.png\",\n"
                + "\t\t\t\"url\": "
                + "\"https://mobile.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 5,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 408,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f\',"
                + "\'ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd\',"
                + "\'mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f\',"
                + "\'gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8\',"
                + "\'bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"AR\",\n"
                + "\t\t\t\"action_name\": \"ar\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/arwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/aractivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/arbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/aractivebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"10\",\n"
                + "\t\t\t\"id\": 6,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u090f \u0906\u0930\',"
                + "\'ta : AR\',"
                + "\'mr : AR\',"
                + "\'gu : AR\',"
                + "\'bn : AR\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Live Tv\",\n"
                + "\t\t\t\"action_name\": \"live tv\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/livetvwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/livetvactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/livetvbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/livetvactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/LiveTv\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 8,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940\',"
                + "\'ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf\',"
                + "\'mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940\',"
                + "\'gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0\',"
                + "\'bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Music\",\n"
                + "\t\t\t\"action_name\": \"music\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/musicwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/musicactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/musicbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/musicactivebbg.png\",\n"
                + "\t\t\t\"url\": "
                + "\"https://mobile.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 9,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u0902\u0917\u0940\u0924\',"
                + "\'ta : \u0b87\u0b9a\u0bc8\',"
                + "\'mr : \u0938\u0902\u0917\u0940\u0924\',"
                + "\'gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4\',"
                + "\'bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Maps\",\n"
                + "\t\t\t\"action_name\": \"maps\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/mapswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/mapsactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/mapsbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/mapsactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Bangalore/Maps\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 10,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u092e\u0948\u092a\u094d\u0938\',"
                + "\'ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd\',"
                + "\'mr : \u092e\u0945\u092a\u094d\u0938\',"
                + "\'gu : \u0aae\u0abe\u0aaf\u0aaa\',"
                + "\'bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Radio\",\n"
                + "\t\t\t\"action_name\": \"radio\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/radiowbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/radioactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/radiobbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/radioactivebbg.png\",\n"
                + "\t\t\t\"url\": \"http://mobile.example/radio?rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0930\u0947\u0921\u093f\u092f\u094b\',"
                + "\'ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb\',"
                + "\'mr : \u0930\u0947\u0921\u093f\u0913\',"
                + "\'gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb\',"
                + "\'bn : \u09b0\u09c7\u09a1\u09bf\u0993\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Cricket\",\n"
                + "\t\t\t\"action_name\": \"cricket\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/cricketwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/cricketactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/cricketbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/cricketactivebbg.png\",\n"
                + "\t\t\t\"url\": "
                + "\"https://mobile.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 11,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f\',"
                + "\'ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd\',"
                + "\'mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f\',"
                + "\'gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f\',"
                + "\'bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Hotels\",\n"
                + "\t\t\t\"action_name\": \"hotels\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/hotelswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/hotelsactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/hotelsbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/hotelsactivebbg.png\",\n"
                + "\t\t\t\"url\": "
                + "\"https://mobile.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\","
                + "\n" + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 16,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0939\u094b\u091f\u0932\',"
                + "\'ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd\',"
                + "\'mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938\',"
                + "\'gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2\', ,"
                + "\'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Shopping\",\n"
                + "\t\t\t\"action_name\": \"shopping\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/shoppingwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/shoppingactivebbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/shoppingbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/shoppingactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Shop-Online\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 21,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 250,\n"
                + "\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0936\u0949\u092a\u093f\u0902\u0917\',"
                + "\'ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd\',"
                + "\'mr : \u0936\u0949\u092a\u093f\u0902\u0917\',"
                + "\'gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97\',"
                + "\'bn : \u09b6\u09aa\u09bf\u0982\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Images\",\n"
                + "\t\t\t\"action_name\": \"images\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/imageswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/imagesactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/imagesbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/imagesactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/image-search\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 22,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0907\u092e\u0947\u091c\',"
                + "\'ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd\',"
                + "\'mr : \u0907\u092e\u0947\u091c\',"
                + "\'gu : \u0a87\u0aae\u0ac7\u0a9c\',"
                + "\'bn : \u0987\u09ae\u09c7\u099c\'}\"\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"footerintl\": [{\n"
                + "\t\t\t\"name\": \"Home\",\n"
                + "\t\t\t\"action_name\": \"home\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/homewbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/homeactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/homebbg\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/homeactivebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 0,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0939\u094b\u092e\',"
                + "\'ta : \u0bb9\u0bcb\u0bae\u0bcd\',"
                + "\'mr : \u0939\u094b\u092e\',"
                + "\'gu : \u0ab9\u0acb\u0aae\',"
                + "\'bn : \u09b9\u09cb\u09ae\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Social\",\n"
                + "\t\t\t\"action_name\": \"social\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/socialwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/socialactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/socialbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/socialactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 1,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u094b\u0936\u0932\',"
                + "\'ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd\',"
                + "\'mr : \u0938\u094b\u0938\u093f\u0905\u0932\',"
                + "\'gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2\',"
                + "\'bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 \'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Movies\",\n"
                + "\t\t\t\"action_name\": \"movies online\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/streaming@2x.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/streaming-active@2x.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/movies2.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/movies2active.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/streaming?v=3.3&rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 7,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 311,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u092e\u0942\u0935\u0940\u091c\',"
                + "\'ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd\',"
                + "\'mr : \u092e\u0942\u0935\u0940\u0938\',"
                + "\'gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d\',"
                + "\'bn : \u09ae\u09c1\u09ad\u09bf\u09b8\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Videos\",\n"
                + "\t\t\t\"action_name\": \"videos\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/videoswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/videosbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/videos-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 2,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0935\u0940\u0921\u093f\u092f\u094b\',"
                + "\'ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe\',"
                + "\'mr : \u0935\u093f\u0921\u093f\u0913\',"
                + "\'gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d\',"
                + "\'bn : \u09ad\u09bf\u09a1\u09bf\u0993\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"News\",\n"
                + "\t\t\t\"action_name\": \"news\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/newswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/newsactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/newsbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/newsactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/news-landing\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 4,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u092e\u093e\u091a\u093e\u0930\',"
                + "\'ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf\',"
                + "\'mr : \u092c\u093e\u0924\u092e\u0940\',"
                + "\'gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0\',"
                + "\'bn : \u0996\u09ac\u09b0\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"More\",\n"
                + "\t\t\t\"action_name\": \"more\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/morewbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/moreactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/morebbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/moreactivebbg.png\",\n"
                + "\t\t\t\"url\": \"\",\n"
                + "\t\t\t\"type\": \"\",\n"
                + "\t\t\t\"id\": 100,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0905\u0927\u093f\u0915\',"
                + "\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\',"
                + "\'mr : \u0905\u0927\u093f\u0915\',"
                + "\'gu : \u0ab5\u0aa7\u0ac1\',"
                + "\'bn : \u0985\u09a7\u09bf\u0995\'}\"\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"ribbonintl\": [{\n"
                + "\t\t\t\"name\": \"Live Tv\",\n"
                + "\t\t\t\"action_name\": \"live tv\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/livetvwbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/livetvactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/livetvbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/livetvactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Social/LiveTv\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 8,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940\',"
                + "\'ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf\',"
                + "\'mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940\',"
                + "\'gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0\',"
                + "\'bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Maps\",\n"
                + "\t\t\t\"action_name\": \"maps\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/mapswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/mapsactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/mapsbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/mapsactivebbg.png\",\n"
                + "\t\t\t\"url\": \"https://site.example/Bangalore/Maps\",\n"
                + "\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\"id\": 10,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 0,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u092e\u0948\u092a\u094d\u0938\',"
                + "\'ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd\',"
                + "\'mr : \u092e\u0945\u092a\u094d\u0938\',"
                + "\'gu : \u0aae\u0abe\u0aaf\u0aaa\',"
                + "\'bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0\'}\"\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"name\": \"Stocks\",\n"
                + "\t\t\t\"action_name\": \"stock quotes\",\n"
                + "\t\t\t\"img\": \"https://static.example/images/icons/android/stockswbg.png\",\n"
                + "\t\t\t\"simg\": \"https://static.example/images/icons/android/stocksactivewbg.png\",\n"
                + "\t\t\t\"bimg\": \"https://static.example/images/icons/android/stocksbbg.png\",\n"
                + "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/stocksactivebbg.png\",\n"
                + "\t\t\t\"url\": "
                + "\"https://mobile.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n"
                + "\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\"id\": 5,\n"
                + "\t\t\t\"count\": 0,\n"
                + "\t\t\t\"vid\": 408,\n"
                + "\t\t\t\"case\": \"\",\n"
                + "\t\t\t\"pos\": -1,\n"
                + "\t\t\t\"promo\": 0,\n"
                + "\t\t\t\"name_ln\": \"{"
                + "\'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f\',"
                + "\'ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd\',"
                + "\'mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f\',"
                + "\'gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8\',"
                + "\'bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af\'}\"\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"hotkeydataintl\": [\n"
                + "\t\t[{\n"
                + "\t\t\t\t\"name\": \"Shopping\",\n"
                + "\t\t\t\t\"action_name\": \"Shopping\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/shopping.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/shopping.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"2\",\n"
                + "\t\t\t\t\"id\": 250,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 250,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\",\n"
                + "\t\t\t\t\"countryurl\": "
                + "\"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Restaurants\",\n"
                + "\t\t\t\t\"action_name\": \"restaurants\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/restaurants.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/restaurants.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 105,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 105,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Movies\",\n"
                + "\t\t\t\t\"action_name\": \"movies\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/movies.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/movies.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 106,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 106,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Travel\",\n"
                + "\t\t\t\t\"action_name\": \"travel\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/travel.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/travel.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 139,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 139,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Hotels\",\n"
                + "\t\t\t\t\"action_name\": \"hotels\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/hotels.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/hotels.png\",\n"
                + "\t\t\t\t\"url\": "
                + "\"http://mobile.example/verticals/hotel?source=1&native=&version=444&hide_header=1\","
                + "\n" + "\t\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\t\"id\": 113,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 113,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Taxis\",\n"
                + "\t\t\t\t\"action_name\": \"taxis\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/taxi.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/taxi.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"2\",\n"
                + "\t\t\t\t\"id\": 111,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 111,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\",\n"
                + "\t\t\t\t\"countryurl\": "
                + "\"{uae: "
                + "{https://east.site.example/Taxi-Uber?hide_header=1,1,111},us : "
                + "{http://west.site.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :"
                + "{https://north.site.example/Taxi-Uber?hide_header=1,1,111}}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Nightlife\",\n"
                + "\t\t\t\t\"action_name\": \"nightlife\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/nightlife.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/nightlife.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 117,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 117,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Doctors\",\n"
                + "\t\t\t\t\"action_name\": \"doctors\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/doctors.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/doctors.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 114,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 114,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Daily Needs\",\n"
                + "\t\t\t\t\"action_name\": \"daily needs\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/dailyneeds.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/dailyneeds.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 278,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 278,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Fitness\",\n"
                + "\t\t\t\t\"action_name\": \"fitness\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/fitness.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/fitness.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 170,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 170,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Spa\",\n"
                + "\t\t\t\t\"action_name\": \"spa\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/spa.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/spa.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 122,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 122,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t}\n"
                + "\t\t],\n"
                + "\t\t[{\n"
                + "\t\t\t\t\"name\": \"Home Services\",\n"
                + "\t\t\t\t\"action_name\": \"Home Services\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/homeservices.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/homeservices.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 154,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 154,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Moving & Storage\",\n"
                + "\t\t\t\t\"action_name\": \"moving & storage\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/movingstorage.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/movingstorage.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 168,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 168,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Cleaning Services\",\n"
                + "\t\t\t\t\"action_name\": \"Cleaning Services\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/cleaning_service.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/cleaning_service.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 430,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 430,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Repairs\",\n"
                + "\t\t\t\t\"action_name\": \"repairs\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/repairs.png\","
                + "\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/repairs.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 152,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 152,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Real Estate\",\n"
                + "\t\t\t\t\"action_name\": \"real estate\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/realestate.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/realestate.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 120,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 120,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Finance\",\n"
                + "\t\t\t\t\"action_name\": \"finance\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/finance.png\","
                + "\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/finance.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 134,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 134,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Insurance\",\n"
                + "\t\t\t\t\"action_name\": \"Insurance\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/newhotkey/insurance.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/newhotkey/insurance.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 285,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 285,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Education\",\n"
                + "\t\t\t\t\"action_name\": \"Education\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/Education_&_Training.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/Education_&_Training.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 157,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 157,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Books\",\n"
                + "\t\t\t\t\"action_name\": \"Books\",\n"
                + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/books.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/books.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"1\",\n"
                + "\t\t\t\t\"id\": 160,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 160,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Party\",\n"
                + "\t\t\t\t\"action_name\": \"Party\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/Party.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/Party.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 150,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 150,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Catering\",\n"
                + "\t\t\t\t\"action_name\": \"Catering\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/catering.png\",\n"
                + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/catering.png\",\n"
                + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 174,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 174,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t},\n"
                + "\t\t\t{\n"
                + "\t\t\t\t\"name\": \"Wedding\",\n"
                + "\t\t\t\t\"action_name\": \"Wedding\",\n"
                + "\t\t\t\t\"img\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/weddings.png\","
                + "\n" + "\t\t\t\t\"simg\": "
                + "\"https://static.example/images/icons/android/hotkeynewd/weddings.png\","
                + "\n" + "\t\t\t\t\"url\": \"\",\n"
                + "\t\t\t\t\"type\": \"0\",\n"
                + "\t\t\t\t\"id\": 140,\n"
                + "\t\t\t\t\"count\": 0,\n"
                + "\t\t\t\t\"vid\": 140,\n"
                + "\t\t\t\t\"case\": \"hotkey\",\n"
                + "\t\t\t\t\"countries\": [\n"
                + "\t\t\t\t\t\"us\",\n"
                + "\t\t\t\t\t\"ca\",\n"
                + "\t\t\t\t\t\"uae\"\n"
                + "\t\t\t\t],\n"
                + "\t\t\t\t\"name_ln\": \"{\'hi : \u0905\u0927\u093f\u0915\',\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\'}\"\n"
                + "\t\t\t}\n"
                + "\t\t]\n"
                + "\t],\n"
                + "\t\"languages\": [{\n"
                + "\t\t\t\"ln\": \"en\",\n"
                + "\t\t\t\"lang\": \"English\",\n"
                + "\t\t\t\"lang_disp\": \"English\",\n"
                + "\t\t\t\"active\": 1,\n"
                + "\t\t\t\"beta\": 0\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"ln\": \"hi\",\n"
                + "\t\t\t\"lang\": \"Hindi\",\n"
                + "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n"
                + "\t\t\t\"active\": 1,\n"
                + "\t\t\t\"beta\": 1\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"ln\": \"mr\",\n"
                + "\t\t\t\"lang\": \"Marathi\",\n"
                + "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n"
                + "\t\t\t\"active\": 1,\n"
                + "\t\t\t\"beta\": 1\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"ln\": \"gu\",\n"
                + "\t\t\t\"lang\": \"Gujarati\",\n"
                + "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n"
                + "\t\t\t\"active\": 1,\n"
                + "\t\t\t\"beta\": 1\n"
                + "\t\t},\n"
                + "\t\t{\n"
                + "\t\t\t\"ln\": \"bn\",\n"
                + "\t\t\t\"lang\": \"Bengali\",\n"
                + "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n"
                + "\t\t\t\"active\": 1,\n"
                + "\t\t\t\"beta\": 1\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"languagesintl\": [{\n"
                + "\t\t\"ln\": \"en\",\n"
                + "\t\t\"lang\": \"English\",\n"
                + "\t\t\"lang_disp\": \"English\",\n"
                + "\t\t\"active\": 1,\n"
                + "\t\t\"beta\": 0\n"
                + "\t}],\n"
                + "\t\"showribbon\": 0,\n"
                + "\t\"showsocial\": 1,\n"
                + "\t\"hotkeyrow\": 4,\n"
                + "\t\"rowsmalldevice\": 4,\n"
                + "\t\"signaturekey\":1\n"
                + "}";
        // First of the two k calls on this f. If it throws, control goes straight to the catch. In
        // that case nothing is installed, because setHomeSettings comes only after both calls
        // succeed.
        homeData = jsonMapper.fromJson(json, HomeData.class);
        // Second document. Its only key is "hotkeydata", an array of two arrays holding 12 and 9
        // entries. Each entry has the same fields as the hot-key items above, without "countries"
        // or "countryurl". Its "name_ln" strings carry kn and te keys in addition to hi, ta, mr,
        // gu and bn. The same escaping rules as in the first document apply.
        String tabsJson = "{\n"
            + "\t\"hotkeydata\": [\n"
            + "\t\t[{\n"
            + "\t\t\t\t\"name\": \"B2B\",\n"
            + "\t\t\t\t\"action_name\": \"b2b\",\n"
            + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/B2B.png\",\n"
            + "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/B2B.png\",\n"
            + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 311,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 311,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : B2B\',"
            + "\'ta : B2B\',"
            + "\'mr : B2B\',"
            + "\'bn : B2B\',"
            + "\'gu : B2B\',"
            + "\'kn : B2B\',"
            + "\'te : B2B\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Doctors\",\n"
            + "\t\t\t\t\"action_name\": \"doctors\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/finddoctors.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/finddoctors.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 57,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 57,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0921\u0949\u0915\u094d\u091f\u0930\',"
            + "\'ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd\',"
            + "\'mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938\',"
            + "\'gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0\',"
            + "\'bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0\',"
            + "\'te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41\',"
            + "\'kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Travel\",\n"
            + "\t\t\t\t\"action_name\": \"travel\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/travelbookings.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/travelbookings.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 95,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 95,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938\',"
            + "\'ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd\',"
            + "\'mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932\',"
            + "\'gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2\',"
            + "\'bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2\',"
            + "\'te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d\',"
            + "\'kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Beauty\",\n"
            + "\t\t\t\t\"action_name\": \"beauty\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/beauty.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/beauty.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 264,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 264,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u092c\u094d\u092f\u0942\u091f\u0940\',"
            + "\'ta : \u0b85\u0bb4\u0b95\u0bc1\',"
            + "\'mr : \u092c\u094d\u092f\u0941\u091f\u0940\',"
            + "\'gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0\',"
            + "\'bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af\',"
            + "\'te : \u0c42\u0c1f\u0c40 \',"
            + "\'kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Education\",\n"
            + "\t\t\t\t\"action_name\": \"education & training\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/education.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/education.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 58,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 58,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928\',"
            + "\'ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf\',"
            + "\'mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928\',"
            + "\'gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3\',"
            + "\'bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be\',"
            + "\'te : \u0c1a\u0c26\u0c41\u0c35\u0c41\',"
            + "\'kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Consultants\",\n"
            + "\t\t\t\t\"action_name\": \"consultants\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/consultants.png?v=1\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/consultants.png?v=1\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 550,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 550,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f\',"
            + "\'ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd\',"
            + "\'mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f\',"
            + "\'gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f\',"
            + "\'bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f\',"
            + "\'te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d\',"
            + "\'kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Rent & Hire\",\n"
            + "\t\t\t\t\"action_name\": \"rent & hire\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/renthire.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/renthire.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 279,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 279,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930\',"
            + "\'ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1\',"
            + "\'mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930\',"
            + "\'gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0\',"
            + "\'bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0\',"
            + "\'te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d\',"
            + "\'kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Wedding Requisites\",\n"
            + "\t\t\t\t\"action_name\": \"wedding\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/weddingrequisites.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/weddingrequisites.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 307,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 307,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e\',"
            + "\'ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd\',"
            + "\'mr : \u0936\u0949\u092a\u093f\u0902\u0917\',"
            + "\'gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4\',"
            + "\'bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8\',"
            + "\'te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1\',"
            + "\'kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Interiors Designers\",\n"
            + "\t\t\t\t\"action_name\": \"interior designers\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/interiordesigners.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/interiordesigners.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 284,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 284,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938\',"
            + "\'ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd\',"
            + "\'mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938\',"
            + "\'gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0\',"
            + "\'bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8\',"
            + "\'te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41\',"
            + "\'kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Home Services\",\n"
            + "\t\t\t\t\"action_name\": \"home services\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/homeservices.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/homeservices.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 308,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 308,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938\',"
            + "\'ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd\',"
            + "\'mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938\',"
            + "\'gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8\',"
            + "\'bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8\',"
            + "\'te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41\',"
            + "\'kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Repairs & Services\",\n"
            + "\t\t\t\t\"action_name\": \"repairs\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/repairsservices.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/repairsservices.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 59,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 59,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c\',"
            + "\'ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd\',"
            + "\'mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938\',"
            + "\'gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8\',"
            + "\'bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8\',"
            + "\'te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d\',"
            + "\'kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Contractors\",\n"
            + "\t\t\t\t\"action_name\": \"contractors\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/civilcontractors.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/civilcontractors.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 467,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 467,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938\',"
            + "\'ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd\',"
            + "\'mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938\',"
            + "\'gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8\',"
            + "\'bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8\',"
            + "\'te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d\',"
            + "\'kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1\'}\"\n"
            + "\t\t\t}\n"
            + "\t\t],\n"
            + "\t\t[{\n"
            + "\t\t\t\t\"name\": \"Real Estate\",\n"
            + "\t\t\t\t\"action_name\": \"real estate\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/realestate.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/realestate.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 88,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 88,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f\',"
            + "\'ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd\',"
            + "\'mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f\',"
            + "\'gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f\',"
            + "\'bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f\',"
            + "\'te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d\',"
            + "\'kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Loans\",\n"
            + "\t\t\t\t\"action_name\": \"loans\",\n"
            + "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/loans.png\","
            + "\n"
            + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/loans.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 280,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 280,\n"
            + "\t\t\t\t\"case\": \"\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0932\u094b\u0928\u094d\u0938\',"
            + "\'ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd\',"
            + "\'mr : \u0932\u094b\u0928\u094d\u0938\',"
            + "\'gu : \u0ab2\u0acb\u0aa3\u0ab8\',"
            + "\'bn : \u09b2\u09cb\u09a8\',"
            + "\'te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41\',"
            + "\'kn : \u0cb8\u0cbe\u0cb2\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Jobs\",\n"
            + "\t\t\t\t\"action_name\": \"jobs\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/jobconsultants.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/jobconsultants.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 330,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 330,\n"
            + "\t\t\t\t\"case\": \"\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u091c\u0949\u092c\u094d\u0938\',"
            + "\'ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd\',"
            + "\'mr : \u091c\u0949\u092c\u094d\u0938\',"
            + "\'gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8\',"
            + "\'bn : \u099c\u09ac\u09b8\',"
            + "\'te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d\',"
            + "\'kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Show More\",\n"
            + "\t\t\t\t\"action_name\": \"more\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/showmore.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/showmore.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"1\",\n"
            + "\t\t\t\t\"id\": 101,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 101,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0905\u0927\u093f\u0915\',"
            + "\'ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd\',"
            + "\'mr : \u0905\u0927\u093f\u0915\',"
            + "\'gu : \u0ab5\u0aa7\u0ac1\',"
            + "\'bn : \u0985\u09a7\u09bf\u0995\',"
            + "\'te : \u0c2e\u0c30\u0c3f\u0c02\u0c24\',"
            + "\'kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n"
            + "\t\t\t\t\"action_name\": \"Automobile\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/buysellautomobiles.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/buysellautomobiles.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 43,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 43,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932\',"
            + "\'ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd\',"
            + "\'mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932\',"
            + "\'gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2\',"
            + "\'bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf\',"
            + "\'te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d\',"
            + "\'kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Loans\",\n"
            + "\t\t\t\t\"action_name\": \"loans\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/loans.png\",\n"
            + "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/loans.png"
            + "\",\n"
            + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"0\",\n"
            + "\t\t\t\t\"id\": 280,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 280,\n"
            + "\t\t\t\t\"case\": \"\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0932\u094b\u0928\u094d\u0938\',"
            + "\'ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd\',"
            + "\'mr : \u0932\u094b\u0928\u094d\u0938\',"
            + "\'gu : \u0ab2\u0acb\u0aa3\u0ab8\',"
            + "\'bn : \u09b2\u09cb\u09a8\',"
            + "\'te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41\',"
            + "\'kn : \u0cb8\u0cbe\u0cb2\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Insurance\",\n"
            + "\t\t\t\t\"action_name\": \"insurance\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/insurance.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/insurance.png\","
            + "\n" + "\t\t\t\t\"url\": "
            + "\"http://site.example/insurance?source=1&native=&version=800&hide_header=1\","
            + "\n" + "\t\t\t\t\"type\": \"1\",\n"
            + "\t\t\t\t\"id\": 285,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 285,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938\',"
            + "\'ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd\',"
            + "\'mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938\',"
            + "\'gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8\',"
            + "\'bn : \u09ac\u09c0\u09ae\u09be\',"
            + "\'te : \u0c2d\u0c40\u0c2e\u0c3e\',"
            + "\'kn : \u0cb5\u0cbf\u0cae\u0cc6\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Lawyers\",\n"
            + "\t\t\t\t\"action_name\": \"lawyers\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/lawyers.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/lawyers.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"1\",\n"
            + "\t\t\t\t\"id\": 319,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 319,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0935\u0915\u0940\u0932\',"
            + "\'ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7\',"
            + "\'mr : \u0935\u0915\u0940\u0932\',"
            + "\'gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8\',"
            + "\'bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0\',"
            + "\'te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41\',"
            + "\'kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2\'}\"\n"
            + "\t\t\t},\n"
            + "\t\t\t{\n"
            + "\t\t\t\t\"name\": \"Show More\",\n"
            + "\t\t\t\t\"action_name\": \"lawyers\",\n"
            + "\t\t\t\t\"img\": "
            + "\"https://static.example/images/icons/android/newhotkey/showmore.png\","
            + "\n" + "\t\t\t\t\"simg\": "
            + "\"https://static.example/images/icons/android/newhotkey/showmore.png\","
            + "\n" + "\t\t\t\t\"url\": \"\",\n"
            + "\t\t\t\t\"type\": \"1\",\n"
            + "\t\t\t\t\"id\": 101,\n"
            + "\t\t\t\t\"count\": 0,\n"
            + "\t\t\t\t\"vid\": 101,\n"
            + "\t\t\t\t\"case\": \"hotkey\",\n"
            + "\t\t\t\t\"name_ln\": \"{"
            + "\'hi : \u0935\u0915\u0940\u0932\',"
            + "\'ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7\',"
            + "\'mr : \u0935\u0915\u0940\u0932\',"
            + "\'gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8\',"
            + "\'bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0\',"
            + "\'te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41\',"
            + "\'kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2\'}\"\n"
            + "\t\t\t}\n"
            + "\t\t]\n"
            + "\t]\n"
            + "}";
        // Only the hot-key data of the second k result is kept. Every other field of that second
        // HomeData is discarded. This line must come after the first k call, because it writes
        // into homeData. A failure here also ends in the catch, before anything is installed.
        homeData.setHotkeyData(jsonMapper.fromJson(tabsJson, HomeData.class).getHotkeyData());
        // The settings are installed before the ribbon is read. Later calls skip the whole build
        // only if getHomeConfig returns what setHomeSettings stores.
        VectorApp.getInstance().setHomeSettings(homeData);
        // The ribbon is read back through getHomeConfig, not taken from homeData. So if
        // getHomeConfig is still null after installation, the next call throws and the method
        // returns false. The country rule is the same as in the branch above: only an exact "in"
        // selects the domestic ribbon.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country",
            "in").equals("in")) {
          footerDataList = asFooterData(VectorApp.getInstance().getHomeConfig().getRibbonItems());
        } else {
          footerDataList = asFooterData(VectorApp.getInstance().getHomeConfig().getRibbonItemsIntl());
        }
      }

      // size() is evaluated on every pass. An empty list skips the loop and leads straight to
      // false. position and activity are handed unchanged to every item check; this method never
      // range-checks position.
      for (int i = 0; i < footerDataList.size(); i++) {
        // Items are checked in list order. The first item for which isTabSelected reports true
        // ends the method, and later items are never checked.
        if (isTabSelected(footerDataList.get(i), position, activity)) return true;
      }
    } catch (Exception e) {
    }
    // Reached in three cases: the list was empty, no item matched, or an exception was swallowed
    // above.
    return false;
  }

    /**
     * This value is static, so it is shared by every instance. It is passed to the floating
     * service as "fullscreentype".
     */
    public static int defaultSpan = 2;
    NewsReviewDialog commentDialog;
    private int videoWidth;
    private int cardWidth;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    int currentPg;
    public int currentPos;

    public int interestNotAdded;

    public int interestAdded;

    /**
     * Observable.just takes a value that is already computed. resetItemCounts therefore runs when
     * this method is called, not when the source is subscribed.
     */
    private ObservableSource<Boolean> observeItemCounts(String value, FeedItem item, int type) throws Exception {
        return Observable.just(resetItemCounts(value, item, type));
    }

    /**
     * This scrolls the list to the first item and fully expands the app bar with animation.
     * Exceptions are only logged.
     */
    private void scrollToTopAndExpand(View view) {
        try {
            if (videoList.size() >= 0) {
                videoContainer.smoothScrollToPosition(0);
                appBar.setExpanded(true, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onPipClicked(View view) {
        // With an empty list, the PiP action does nothing except the tracking call at the end of
        // this method. That call runs in every case.
        if (videoList.size() > 0) {
            try {
                // Tracking failures are swallowed so they never block PiP.
                AnalyticsTracker.getInstance().trackEvent("videos", "pip");
            } catch (Exception e) {

            }

            // Android 6
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2084);
            } else {
                // The pause flag and the playing state are set before the service starts, so the
                // floating player starts in the playing state.
                isPaused = true;
                FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                startFloatingVideo();
                try {
                    EventBus.getDefault().unregister(this);
                    cancelDelayedRunnable();
                } catch (Exception ex) {

                }
                try {
                    // Playback moves out of this screen, so the activity no longer keeps the
                    // display awake.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception ex) {

                }
                if (!getIntent().getBooleanExtra("fromfloating", false)) {
                    Intent i = new Intent();
                }
                // This screen closes only after playback has been handed to the floating service.
                onBackPressed();
            }
        }
        try {
            AnalyticsTracker.getInstance().trackEvent("Related_Videos_Tags", "Pip");
        } catch (Exception e) {

        }
    }

    private void onFooterClicked(FooterData category, JdCustomTextView badge, Activity context, View v) {
        // The badge is updated before the click is handed to the handler. The handler receives
        // "footer_" plus the category key as its source label.
        setCountBadge(category, badge);
        FeedActionHandler.getInstance().handleFooterClick(category, context, "footer_" + category.getType(), true, false);
    }

    private void startFloatingVideo() {

        int width = videoWidth;
        // Height keeps the current item's aspect ratio at videoWidth, multiplying before dividing
        // so integer division loses less. For example, videoWidth 1080 with an item of 360x202
        // gives 1080*202/360 = 606. An item width of 0 throws ArithmeticException, and nothing
        // here catches it.
        int height = (width * videoList.get(currentPos).getHeight()) / videoList.get(currentPos).getWidth();

        // Only one floating player runs at a time, so an instance that is already running is
        // stopped before a new one starts.
        if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
            stopService(new Intent(this, FloatingVideoService.class));
        }

        // Android 6
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {
            Intent floatVideo = new Intent(VectorApp.getInstance(), FloatingVideoService.class);
            // Whether to use the YouTube branch depends on the host of the first item's URL, not
            // the item at currentPos. A URL with no host makes getHost() return null, and nothing
            // here catches that.
            if ((Uri.parse(videoList.get(0).getUrl()).getHost().contains("youtube"))) {
                String splitURL[] = videoList.get(0).getUrl().split("\\?");
                // This keeps the text after the last '?' and removes "v=". For example,
                // ".../watch?v=abc" gives "abc".
                String videoPath = splitURL[splitURL.length - 1].split("[&#]")[0].replace("v=", "");
                floatVideo.putParcelableArrayListExtra("newsdata", videoList);
                floatVideo.putExtra("news", true);
                floatVideo.putExtra("youtube", true);
                floatVideo.putExtra("videowidth", width);
                floatVideo.putExtra("videoheight", height);
                floatVideo.putExtra("videopos", 0);
                try {
                    // findViewByPosition returns null when the card at currentPos is not laid out.
                    // The catch then leaves out the seek extras and the service starts without
                    // them.
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(currentPos).findViewById(R.id.player_view);
                    floatVideo.putExtra("seektime", playerView.getPlayer().getCurrentPosition());

                    floatVideo.putExtra("seektimeexo", playerView.getPlayer().getCurrentPosition());
                } catch (Exception e) {

                }
                // Both branches send videopos 0 and the same fullscreen type. Only the path extras
                // differ: "youtube" here, and "videopath" with "native" in the other branch.
                floatVideo.putExtra("fullscreentype", defaultSpan);
                floatVideo.putExtra("exoplayer", true);
            } else {
                floatVideo.putExtra("videopath", videoList.get(currentPos).getUrl());
                floatVideo.putParcelableArrayListExtra("newsdata", videoList);
                floatVideo.putExtra("news", true);
                floatVideo.putExtra("native", true);
                floatVideo.putExtra("videowidth", width);
                floatVideo.putExtra("videoheight", height);
                try {
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(currentPos).findViewById(R.id.player_view);
                    floatVideo.putExtra("seektime", playerView.getPlayer().getCurrentPosition());
                    floatVideo.putExtra("seektimeexo", playerView.getPlayer().getCurrentPosition());
                } catch (Exception e) {

                }
                floatVideo.putExtra("exoplayer", true);
                floatVideo.putExtra("videopos", 0);
                floatVideo.putExtra("fullscreentype", defaultSpan);
            }
            startService(floatVideo);

        }
    }

    private void addInterestKey(String key, String topic) {
        // A request is sent only when the key is new or still holds interestNotAdded; any other
        // stored value stops a resend. The key is marked interestAdded before the request goes
        // out, so repeated calls for the same key send once. tagCounts must be non-null here.
        if (tagCounts.containsKey(key)) {
            if (tagCounts.get(key).intValue() == interestNotAdded) {
                tagCounts.put(key, interestAdded);
                AnalyticsTracker.getTracker(this)
                        .sendRequest(String.valueOf(key), this, "addinterestlist$" + key, topic);
            }
        } else {
            tagCounts.put(key, interestAdded);
            AnalyticsTracker.getTracker(this)
                    .sendRequest(String.valueOf(key), this, "addinterestlist$" + key, topic);
        }
    }

    /**
     * extraData holds the whole response even when "results" or "data" is missing. Sharing only
     * happens when "data" is a non-empty object, and optString gives "" for any missing share
     * field.
     */
    private void shareFromResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            extraData = response;
            JSONObject object = response.optJSONObject("results");
            if (object != null) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null && dataObj.length() > 0) {
                    String shareSubject = dataObj.optString("share_text");
                    String shareUrl = dataObj.optString("share_url");

                    try {
                        SocialCardBinder.getInstance().shareWithAppList(TopicVideoDetails.this, shareUrl, shareSubject,
                                "", "3", null, false);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Each key sets the same drawable as the image drawable, the background and the image
     * resource. A key with no case here leaves the icon unchanged. Keys match exactly and are
     * case-sensitive, including the spaces. A null key throws inside the switch, and the exception
     * is only logged.
     */
    private void setCategoryIcon(FooterData tag, AppCompatImageView icon, boolean isSelected) {
        try {
            switch (tag.getType()) {
                case "home":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.home_selector));
                        icon.setBackgroundResource(R.drawable.home_selector);
                        icon.setImageResource(R.drawable.home_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.social_selector));
                        icon.setBackgroundResource(R.drawable.social_selector);
                        icon.setImageResource(R.drawable.social_selector);
                    }
                    break;
                case "live tv":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.livetv_selector));
                    icon.setBackgroundResource(R.drawable.livetv_selector);
                    icon.setImageResource(R.drawable.livetv_selector);
                    break;
                case "stock quotes":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.stock_selector));
                    icon.setBackgroundResource(R.drawable.stock_selector);
                    icon.setImageResource(R.drawable.stock_selector);
                    break;
                case "more":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.more_selector));
                        icon.setBackgroundResource(R.drawable.more_selector);
                        icon.setImageResource(R.drawable.more_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.more_selector_copy));
                        icon.setBackgroundResource(R.drawable.more_selector_copy);
                        icon.setImageResource(R.drawable.more_selector_copy);
                    }
                    break;
                case "ar":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.ar_selector));
                    icon.setBackgroundResource(R.drawable.ar_selector);
                    icon.setImageResource(R.drawable.ar_selector);
                    break;
                case "music":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.music_selector));
                    icon.setBackgroundResource(R.drawable.music_selector);
                    icon.setImageResource(R.drawable.music_selector);
                    break;
                case "maps":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.map_selector));
                    icon.setBackgroundResource(R.drawable.map_selector);
                    icon.setImageResource(R.drawable.map_selector);
                    break;
                case "radio":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.radio_selector));
                    icon.setBackgroundResource(R.drawable.radio_selector);
                    icon.setImageResource(R.drawable.radio_selector);
                    break;
                case "news":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.news_selector));
                        icon.setBackgroundResource(R.drawable.news_selector);
                        icon.setImageResource(R.drawable.news_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.news_selector));
                        icon.setBackgroundResource(R.drawable.news_selector);
                        icon.setImageResource(R.drawable.news_selector);
                    }
                    break;
                case "social":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.due_selector));
                        icon.setBackgroundResource(R.drawable.due_selector);
                        icon.setImageResource(R.drawable.due_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.due_selector));
                        icon.setBackgroundResource(R.drawable.due_selector);
                        icon.setImageResource(R.drawable.due_selector);
                    }
                    break;
                case "cricket":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.cricket_selector));
                    icon.setBackgroundResource(R.drawable.cricket_selector);
                    icon.setImageResource(R.drawable.cricket_selector);
                    break;
                case "videos":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.videos_selector));
                        icon.setBackgroundResource(R.drawable.videos_selector);
                        icon.setImageResource(R.drawable.videos_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.videolist_selector));
                        icon.setBackgroundResource(R.drawable.videolist_selector);
                        icon.setImageResource(R.drawable.videolist_selector);
                    }
                    break;
                case "movies online":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.moviesonline_selector));
                    icon.setBackgroundResource(R.drawable.moviesonline_selector);
                    icon.setImageResource(R.drawable.moviesonline_selector);
                    break;
                case "hotels":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.hotel_selector));
                    icon.setBackgroundResource(R.drawable.hotel_selector);
                    icon.setImageResource(R.drawable.hotel_selector);
                    break;
                case "pay":
                    if (isSelected) {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.pay_selector));
                        icon.setBackgroundResource(R.drawable.pay_selector);
                        icon.setImageResource(R.drawable.pay_selector);
                    } else {
                        icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.pay_selector));
                        icon.setBackgroundResource(R.drawable.pay_selector);
                        icon.setImageResource(R.drawable.pay_selector);
                    }
                    break;
                case "shopping":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.shopping_selector));
                    icon.setBackgroundResource(R.drawable.shopping_selector);
                    icon.setImageResource(R.drawable.shopping_selector);
                    break;
                case "images":
                    icon.setImageDrawable(AppCompatResources.getDrawable(VectorApp.getInstance(), R.drawable.videoimg_selector));
                    icon.setBackgroundResource(R.drawable.videoimg_selector);
                    icon.setImageResource(R.drawable.videoimg_selector);
                    break;

            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {

            }
        }
    }

    /**
     * The id has to equal one of the six SocialReaction codes; any other id changes nothing.
     * Counts move by exactly one, and a decrement has no floor at zero.
     */
    private void updateReactionCount(NewsItem2 item, long id, boolean isPlus) {
        if (id == SocialReaction.emoCodeOne) {
            if (isPlus) {
                item.getEmotion().setCountOne(item.getEmotion().getCountOne() + 1);
            } else {
                item.getEmotion().setCountOne(item.getEmotion().getCountOne() - 1);
            }

        } else if (id == SocialReaction.emoCodeTwo) {
            if (isPlus) {
                item.getEmotion().setCountTwo(item.getEmotion().getCountTwo() + 1);
            } else {
                item.getEmotion().setCountTwo(item.getEmotion().getCountTwo() - 1);
            }

        } else if (id == SocialReaction.emoCodeThree) {
            if (isPlus) {
                item.getEmotion().setCountThree(item.getEmotion().getCountThree() + 1);
            } else {
                item.getEmotion().setCountThree(item.getEmotion().getCountThree() - 1);
            }

        } else if (id == SocialReaction.emoCodeFour) {
            if (isPlus) {
                item.getEmotion().setCountFour(item.getEmotion().getCountFour() + 1);
            } else {
                item.getEmotion().setCountFour(item.getEmotion().getCountFour() - 1);
            }

        } else if (id == SocialReaction.emoCodeFive) {
            if (isPlus) {
                item.getEmotion().setCountFive(item.getEmotion().getCountFive() + 1);
            } else {
                item.getEmotion().setCountFive(item.getEmotion().getCountFive() - 1);
            }

        } else if (id == SocialReaction.emoCodeSix) {
            if (isPlus) {
                item.getEmotion().setCountSix(item.getEmotion().getCountSix() + 1);
            } else {
                item.getEmotion().setCountSix(item.getEmotion().getCountSix() - 1);
            }

        }
    }

    /**
     * LinkedHashMap keeps the parameters in insertion order, so the request sends them in the
     * order they are put here.
     */
    private void requestTopicVideos() {
        LinkedHashMap<String, String> reqHashMap = new LinkedHashMap<>();

        reqHashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        reqHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                HomepageHelper.concat("jd_user_udid", topicName),""));
        reqHashMap.put("isdcode", HomepageHelper.getCountryDialCode(this, topicName));
        reqHashMap.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        reqHashMap.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        reqHashMap.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        reqHashMap.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        reqHashMap.put("before_age", searchText);
        reqHashMap.put("remove_revid", sortText);
        // currentPg goes out as the page number. It is not changed in this method.
        reqHashMap.put("pgNo", String.valueOf(currentPg));

        reqHashMap.put("revid", firstVideoId);
        reqHashMap.put("case", "other");
        // "share" is sent only while isLoading is true and is left out otherwise.
        if (isLoading) {
            reqHashMap.put("share", "1");
        }

        try {
            // "ref" and "search" are forwarded from the intent only when they are non-blank.
            if(getIntent().getStringExtra("ref")!=null&&getIntent().getStringExtra("ref").trim().length()>0)
                reqHashMap.put("ref",getIntent().getStringExtra("ref"));
            if(getIntent().getStringExtra("search")!=null&&getIntent().getStringExtra("search").trim().length()>0)
                reqHashMap.put("search",getIntent().getStringExtra("search"));
        }catch (Exception e){

        }

        ResultPageApi.getInstance().fetchData(HomepageHelper.createSecondaryService()
                , reqHashMap, this, "topicvideorequesttag", -1);
    }

    private void populateVideos(JSONObject response) {
        try {
            // The shimmer placeholder is stopped and hidden before the response is checked, so it
            // never stays on screen after a reply, even an empty one.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            if (response != null && response.optJSONArray("result") != null &&
                    response.optJSONArray("result").length() > 0) {
                Gson mapper = new Gson();
                JSONArray slots = response.optJSONArray("result");
                try {
                    if (!response.optString("ctopic","").equalsIgnoreCase("")) {

                    }
                } catch (Exception e) {

                }
                videoList.size();
                int count = 0;
                for (int j = 0; j < slots.length(); j++) {
                    NewsItem2 item = mapper.fromJson(slots.optJSONObject(j).toString(),
                            NewsItem2.class);
                    // An item counts as seen ("1") when its record id is a key in followedIds.
                    // Otherwise, or when that map is null, it is "0".
                    if (AnalyticsTracker.getInstance().followedIds != null && AnalyticsTracker.getInstance().followedIds
                            .containsKey(String.valueOf(item.getRecordId()))) {
                        item.setSeen("1");
                    } else {
                        item.setSeen("0");
                    }
                    // Every card gets the same width, cardWidth, and only its height changes with
                    // the aspect ratio.
                    item.setWidth(cardWidth);
                    try {
                        if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                            String ratioSplit[] = item.getAspectRatio().split(":");
                            // The ratio string is "w:h". "16:9" gives 16/9 ≈ 1.778, so a cardWidth
                            // of 720 gives (int)(720 / 1.778) = 405. A part that is missing or not
                            // a number throws, and the catch below falls back to a square card.
                            float i = Float.parseFloat(ratioSplit[0]) / Float.parseFloat(ratioSplit[1]);
                            item.setHeight((int) (cardWidth / i));
                        } else {
                            // A blank ratio, or one without a colon, uses 16:9.
                            float i = Float.parseFloat("16") / Float.parseFloat("9");
                            item.setHeight((int) (cardWidth / i));
                        }

                    } catch (Exception e) {
                        // On any parse failure the height equals cardWidth, so the card is square.
                        item.setHeight(cardWidth);
                    }
                    count++;
                    videoList.add(item);
                }

                // The first non-empty response creates the adapter and also registers it as the
                // container's cache manager. Later responses reuse that adapter.
                if (videoContainer.getAdapter() == null) {
                    adapter = new TopicAdapter(this, videoList,
                            this, this, this,
                            this, this);
                    adapter.setLoading(true);
                    videoContainer.setCacheManager(adapter);
                    videoContainer.setAdapter(adapter);
                } else {
                    if (slots.length() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setLoading(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The scroll to the top happens only on the first successful load. isSearchMode is
                // set true just below, so later pages keep the user's scroll position.
                if (!isSearchMode) {
                    try {
                        ((CenterLayoutManager) videoContainer.getLayoutManager())
                                .scrollToPositionWithOffset(0, 0);
                    } catch (Exception e) {

                    }
                }
                videoContainer.setVisibility(View.VISIBLE);
                // After any non-empty result these three flags are set, the same way for the first
                // page and for later pages.
                isSearchMode = true;
                isFirstLoad = false;
                hasMore = false;
            } else {
                // A missing or empty "result" array stops the loading footer. Only on the first
                // load, with no items at all, is the list hidden.
                if (isSearchMode) {
                    if (adapter != null) {
                        adapter.setLoading(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        adapter.setLoading(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }

                    }
                    if (videoList.size() == 0) {
                        videoContainer.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    private boolean isRequestPending;

    /**
     * Matches only children tagged with FooterData. selected true highlights the entry and false
     * resets it. Any error leaves the footer unchanged.
     */
    public void updateFooterItem(String key, boolean selected) {
        try {
            LinearLayout layout = contentLayout;
            if (layout != null) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = contentLayout.getChildAt(i);
                    JdCustomTextView titleView = (JdCustomTextView) child.findViewById(2131367122);
                    ImageView iconView = (ImageView) child.findViewById(2131366199);
                    if (child.getTag() != null && child.getTag() instanceof FooterData) {
                        FooterData tag = (FooterData) child.getTag();
                        // the key is the footer entry's category followed by its name
                        if (tag != null && key.equalsIgnoreCase(tag.getType() + tag.getName())) {
                            if (selected) {
                                updateBadgeCount(tag, titleView, iconView);
                            } else {
                                setCountBadge(tag, titleView);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always opens the login screen, whatever the login state. The save marker and the post id go
     * along in the JSON extra.
     */
    @Override
    public void onItemSelected(NewsItem2 item) {
        Intent intent = new Intent(this, LoginActivity.class);
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("calledFrom", "fromsavepost");
            loginData.put("id", String.valueOf(item.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, loginData.toString());
        // Share and comment logins also use request code 997.
        startActivityForResult(intent, 997);
        try {
            addInterestKey(String.valueOf(item.getId()), AnalyticsTracker.ACTION_SAVE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the options sheet for this post. The full coverage entry is hidden when the post has a
     * coverage id that is not blank.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        NewsOptionsSheet bottomSheet = new NewsOptionsSheet();
        // Slide transitions are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
            bottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle args = new Bundle();
        args.putInt(NewsOptionsSheet.POSITION_KEY, position);
        args.putSerializable("newsdata", item);
        try {
            if (item.getCoverageId() != null && item.getCoverageId().trim().length() > 0) {
                args.putBoolean("hidefullcoverage", true);
            }
        } catch (Exception e) {
        }
        args.putBoolean("fromfullcoverage", true);
        bottomSheet.setArguments(args);
        bottomSheet.setListener(this);
        bottomSheet.show(getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * Runs on every 200 ms tick started by setPaused(true). If the active item is off screen its
     * view is null, and the exception is swallowed, so that tick does nothing.
     */
    protected void updatePlaybackProgress() {
        try {
            if (currentPosition >= 0) {
                final View view = layoutManager.findViewByPosition(currentPosition);
                PlayerView playerView = (PlayerView) view.findViewById(R.id.topic_post_list_videoPlayer);
                // This local holds the playback time in milliseconds and shadows the field;
                // this.currentPosition below is still the adapter index of the active item.
                long currentPosition = ((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition();
                // Playback time is recorded only while the first list item is the active one.
                if (this.currentPosition == 0) {
                    initialPosition = currentPosition;
                }

                // Only positions strictly between zero and the duration count, so a stopped or
                // finished player shows no countdown.
                if (currentPosition > 0 && currentPosition < ((ToroExoPlayer) playerView.getPlayer()).getDuration()) {
                    if (((ToroExoPlayer) playerView.getPlayer()).getDuration() >= 0) {
                        // Rounds milliseconds to the nearest second, e.g. 125400 ms becomes 125.4
                        // and then 125 s.
                        long progress = Math.round(currentPosition / 1000F);
                        try {
                            // The view is counted only once playback reaches 10 whole seconds.
                            // This check runs on every tick after that, so updateCounts must
                            // report each article only once.
                            if (TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).
                                    getCurrentPosition()) >= 10) {
                                updateCounts(String.valueOf(videoList.get(this.currentPosition).getId()), videoList.get(this.currentPosition));
                            }
                        } catch (Exception e) {

                        }
                        // Splits the rounded seconds, e.g. 125 s gives 5 seconds, 2 minutes and 0
                        // hours.
                        final long seconds = progress % 60;
                        progress /= 60;
                        final long minutes = progress % 60;
                        progress /= 60;
                        final long hours = progress % 24;

                        // Remaining time in whole seconds. toSeconds truncates, so 90500 ms minus
                        // 82900 ms gives 90 - 82 = 8.
                        showPlaybackCountdown(TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).getDuration()) -
                                TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).
                                        getCurrentPosition()), playerView);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs a login and a connection. Offline shows a toast. Without a login, the login screen
     * gets the post id and type.
     */
    @Override
    public void shareNewsPost(String postId, String type, View view) {
        if (PrefKeys.isLoggedIn()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgressDialog("Sharing Your Post");
                // LinkedHashMap sends the form fields in insertion order. The response comes back
                // to this activity under "sharepostrequesttag".
                LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                hashMap.put("text", "");
                hashMap.put("revid", postId);
                hashMap.put("type", type);
                ResultPageApi.getInstance().postRequest(PrefKeys.apiBaseUrl + "Sharepost.php?", hashMap, this, "sharepostrequesttag", -1);
                try {
                    addInterestKey(postId, AnalyticsTracker.ACTION_SHARE);
                } catch (Exception e) {

                }
            } else {
                PrefKeys.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.fd_nonetwork));
            }
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            JSONObject hashMap = new JSONObject();
            try {
                hashMap.put("calledFrom", "fromnewsshare");
                hashMap.put("revid", postId);
                hashMap.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, hashMap.toString());
            startActivityForResult(i, 997);
        }
    }

    /**
     * seekTo and setProgress only set the active list index, and getMax returns it.
     */
    @Override
    public void seekTo(int position) {
        currentPosition = position;
    }

    @Override
    public int getMax() {
        return currentPosition;
    }

    /**
     * true starts a loop that calls updatePlaybackProgress every 200 ms. false removes only the
     * Runnable stored in delayedRunnable.
     */
    @Override
    public void setPaused(boolean isPaused) {
        if (isPaused) {
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    updatePlaybackProgress();
                    // Reschedules itself, so the loop runs until removeCallbacks gets this same
                    // instance.
                    handler.postDelayed(this, 200);
                }
            };

            handler.postDelayed(delayedRunnable, 200);
        } else if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onItemRemoved(NewsItem2 item, int position) {
        CommentModel shareData = new CommentModel();
        shareData.setId(String.valueOf(item.getId()));
        shareData.setTitle(item.getTitle());
        shareData.setDescription(item.getDescription());
        shareData.setVideoUrl(item.getVideoUrl());
        shareData.setThumbnailUrl(item.getThumbnailUrl());
        shareData.setImageUrl(item.getImageUrl());
        shareData.setSourceName(item.getSourceName());
        SocialCardBinder.getInstance().shareWithDefaultAppOrder(this, item.getShareText(), item.getShareUrl(),
                String.valueOf(item.getId()), "news", this, item.getShareType().intValue(), shareData);
        try {
            addInterestKey(String.valueOf(item.getId()), AnalyticsTracker.ACTION_SHARE);
        } catch (Exception e) {
        }
    }

    /**
     * The fetch runs on the io scheduler and the result is delivered on the main thread. The
     * result and any error are ignored.
     */
    public void subscribeItems(String topicSlug, FeedItem feedItem, int position) {
        createItemsObservable(topicSlug, feedItem, position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {
                });
    }

    /**
     * Updates the icon of the first item whose id matches. Off-screen items have no view, so
     * nothing changes for them.
     */
    public void refreshSaveIcon(String postId) {
        int index = -1;
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (String.valueOf(videoList.get(i).getId()).equals(postId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                AppCompatImageView saveIcon = (AppCompatImageView) layoutManager.findViewByPosition(index).findViewById(2131366276);
                if (saveIcon != null) {
                    // an item with a saved id is shown as saved
                    if (videoList.get(index).getSavedId() != null && videoList.get(index).getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().showSavedIcon(this, videoList.get(index), saveIcon);
                        return;
                    }
                    FeedActionHandler.getInstance().showUnsavedIcon(this, videoList.get(index), saveIcon);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public VolumeState getControls() {
        return dataManager;
    }

    /**
     * defer means fetchItems is not called until subscribe, so each subscription runs its own
     * fetch.
     */
    public Observable<Boolean> createItemsObservable(String topicSlug,
                                                     FeedItem feedItem, int position) {
        return Observable.defer(() -> observeItemCounts(topicSlug, feedItem, position));
    }

    /**
     * getStringExtra gives null when the extra is absent. The empty string is returned only if
     * reading the intent throws.
     */
    public String getTopicType() {
        try {
            return getIntent().getStringExtra("topictype");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With zero comments, a user who is not logged in goes to login, and a logged-in user gets the
     * compose dialog. Otherwise the comment list opens.
     */
    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean showKeyboard) {
        if (item.getCommentCount().longValue() == 0L) {
            if (!PrefKeys.isLoggedIn()) {
                Intent intent = new Intent(this, LoginActivity.class);
                JSONObject loginData = new JSONObject();
                try {
                    loginData.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, loginData.toString());
                startActivityForResult(intent, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getId()));
                commentDialog = new NewsReviewDialog();
                commentDialog.setCallbacks(this, item);
                commentDialog.setArguments(bundle);
                commentDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
                commentDialog.setCancelable(true);
                commentDialog.show(getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    addInterestKey(String.valueOf(item.getId()), AnalyticsTracker.ACTION_COMMENT);
                } catch (Exception e) {
                }
            }
        } else {
            openComments(item, position, showKeyboard);
        }
    }

    @Override
    public void hideControls() {
        try {
            releasePlayer();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isPlaying() {
        return isPaused;
    }

    /**
     * Wraps the context in the saved language, "en" by default, before any resources are loaded.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void setCurrentIndex(int progress) {
        currentPosition = progress;
    }

    /**
     * Scrolls to the item after the given index, but never past the end. With 5 items, index 3
     * scrolls to 4 and index 4 does nothing.
     */
    @Override
    public void setVolume(int currentPosition) {
        if (currentPosition < videoList.size() - 1) {
            videoContainer.smoothScrollToPosition(currentPosition + 1);
        }
    }

    /**
     * Drives the bar that counts down to the next video. It does nothing on the last item, and any
     * exception is swallowed.
     */
    @Override
    public void setRepeat(boolean repeat, int millisUntilFinished) {
        try {
            if (currentPosition < videoList.size() - 1) {
                if (repeat) {
                    if (controlBar.getVisibility() == View.GONE) {
                        autoPlay = true;
                        commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),
                                R.drawable.ic_play_button));
                        controlBar.setVisibility(View.VISIBLE);
                        // Lifts the bar by 50 dp, e.g. -100 px at a density of 2.0. Hiding it
                        // resets this to 0.
                        controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                                getDisplayMetrics().density * -50)));
                        // The bar spans 10000 ms, and its progress is the time already elapsed.
                        // With 3000 ms left it shows 7000.
                        progressBar.setMax ((int) TimeUnit.SECONDS.toMillis(10));
                        progressBar.setProgress((int) TimeUnit.SECONDS.toMillis(10) - millisUntilFinished);
                    } else {
                        progressBar.setProgress((int) TimeUnit.SECONDS.toMillis(10) - millisUntilFinished);
                    }
                    // The listener is set again on every tick. Each tap toggles autoPlay and swaps
                    // the play icon.
                    commentIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (autoPlay) {
                                autoPlay = false;
                                commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_empty_button));
                            } else {
                                autoPlay = true;
                                if (progressBar.getProgress() == 100) {
                                    controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                                            getDisplayMetrics().density * 0)));
                                    controlBar.setVisibility(View.GONE);
                                    // Hides the bar and moves on to the next item at once.
                                    setVolume(currentPosition);
                                    commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_button));
                                } else {
                                    commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_button));

                                }
                            }
                        }
                    });
                } else {
                    controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                            getDisplayMetrics().density * 0)));
                    controlBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean isShowing() {
        return autoPlay;
    }

    /**
     * Safe to call when no dialog exists or it is already closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * Only an entry with a positive id, no sub items and the same id is updated. Its count goes up
     * by one, its row is rebound, and its comment list opens.
     */
    @Override
    public void onItemShare(NewsItem2 item) {
        int index = -1;
        try {
            // only single posts (no sub items) with the same id are counted
            for (int i = 0; i < videoList.size(); i++) {
                NewsItem2 current = videoList.get(i);
                if (current.getId() > 0L && (current.getSubItems() == null || current.getSubItems().size() == 0)
                        && current.getId() == item.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                videoList.get(index).setCommentCount(videoList.get(index).getCommentCount() + 1L);
                if (adapter != null) {
                    RecyclerView.ViewHolder holder = videoContainer.findViewHolderForLayoutPosition(index);
                    if (holder != null && holder instanceof SocialPostViewHolder) {
                        ((SocialPostViewHolder) holder).bind(item, this, this, index, true);
                    }
                }
                openComments(videoList.get(index), index, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the holder's isPlaying flag before calling the player. When there is no player view
     * or player, the item is rebound instead. A missing view for an off-screen index throws, and
     * the exception is swallowed.
     */
    public void releasePlayer() {
        try {
            final View view = layoutManager.findViewByPosition(currentPosition);
            final RecyclerView.ViewHolder viewHolder = videoContainer.findViewHolderForAdapterPosition(currentPosition);
            PlayerView playerView = (PlayerView) view.findViewById(R.id.topic_post_list_videoPlayer);
            if (playerView != null && playerView.getPlayer() != null) {
                if (viewHolder != null && viewHolder instanceof TopicVideoViewHolder2) {
                    ((TopicVideoViewHolder2) viewHolder).pause();
                } else if (viewHolder != null && viewHolder instanceof TopicVideoHolder) {
                    ((TopicVideoHolder) viewHolder).pause();
                }
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                adapter.notifyItemChanged(currentPosition);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemLongPress(NewsItem2 item, Point anchorPoint, int position) {
        showReactionPopup(item, anchorPoint, position);
    }

    public void loadItems(String topicSlug, FeedItem feedItem, int position) {
        subscribeItems(topicSlug, feedItem, position);
    }

    /**
     * Fires when the last item comes into view, e.g. 8 first plus 2 visible is at least 10 total.
     * An empty list never asks for more.
     */
    public void onScrollLoadMore(RecyclerView recyclerView, int visibleCount, int firstVisible, int totalCount) {
        if (recyclerView.getAdapter() != null && visibleCount + firstVisible >= totalCount) {
            try {
                if (!isLoading && !isRequestPending && videoList.size() > 0
                        && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    // Both flags are set before the request, so further scrolls are ignored until
                    // they are cleared again. page and currentPage always advance together.
                    isLoading = true;
                    isRequestPending = true;
                    page++;
                    currentPage++;
                    requestTopicVideos();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports an article at most once per state. A view interest is sent when the id is new or its
     * entry still equals failureCode; the entry then becomes newViewCount. The video view uses
     * commentCounts, oldCommentCount and newCommentCount the same way. Both analytics keys are the
     * stored key, then "$", then the article id.
     */
    public void updateCounts(String articleId, NewsItem2 item) {
        if (reactionCounts.containsKey(articleId)) {
            if (reactionCounts.get(articleId) == failureCode) {
                reactionCounts.put(articleId, newViewCount);
                AnalyticsTracker.getInstance(this).addInterest(String.valueOf(item.getId()), this, addInterestKey + "$" + articleId, AnalyticsTracker.ACTION_VIEW);
            }
        } else {
            reactionCounts.put(articleId, newViewCount);
            AnalyticsTracker.getInstance(this).addInterest(String.valueOf(item.getId()), this, addInterestKey + "$" + articleId, AnalyticsTracker.ACTION_VIEW);
        }
        if (commentCounts.containsKey(articleId)) {
            if (commentCounts.get(articleId) == oldCommentCount) {
                commentCounts.put(articleId, newCommentCount);
                AnalyticsTracker.getInstance(this).addVideoView(String.valueOf(item.getId()), this, addVideoKey + "$" + articleId);
            }
        } else {
            commentCounts.put(articleId, newCommentCount);
            AnalyticsTracker.getInstance(this).addVideoView(String.valueOf(item.getId()), this, addVideoKey + "$" + articleId);
        }
    }

    /**
     * Screen that plays a topic's videos, seeded from one item passed in the intent; it also handles
     * likes, comments, sharing and the hand-off to the floating player.
     */
    private AppUtils appUtils;
    public int failureStatus;
    public int successStatus;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only acts when the list is non-empty and, on API 23 and later, overlay drawing is
        // allowed; below API 23 nothing happens. It then moves playback to the floating service
        // and closes this screen.
        if (requestCode == 2084)
        {
            try
            {
                if(videoList.size()>0) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("videos", "pip");
                    } catch (Exception e) {
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !Settings.canDrawOverlays(this)) {
                    } else {
                        hasMore = true;
                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        startFloatingVideo();
                        try {
                            EventBus.getDefault().unregister(this);
                            // The event bus call and the pending runnable are handled before the
                            // screen closes, so nothing queued here runs after playback moves to
                            // the overlay.
                            cancelDelayedRunnable();
                        } catch (Exception e) {
                        }
                        try {
                            // Keep-screen-on is no longer needed once the video plays in the
                            // overlay.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e) {
                        }

                        if (!TopicVideoDetails.this.getIntent().getBooleanExtra("fromfloating", false)) {
                            Intent intent = new Intent();
                        }
                        // Closes the screen through onBackPressed, so the caller still gets a
                        // result.
                        onBackPressed();
                    }
                }
            }
            catch (Exception ex1)
            {}
        }
        else if (requestCode == 89 && data != null)
        {
            // Reply from the comment screen opened by openComments with request code 89. Ids are
            // compared as strings, and the first matching record wins.
            String id = data.getStringExtra("id");
            int index = -1;
            try
            {
                for (int i = 0; i < videoList.size(); i++)
                {
                    if (String.valueOf(videoList.get(i).getRecordId()).equals(id))
                    {
                        index = i;
                        break;
                    }
                }
                if (index >= 0)
                {
                    // If the row is not laid out, this is null and the exception is caught, so the
                    // returned time is dropped.
                    View videoView = layoutManager.findViewByPosition(index);
                    PlayerView player = (videoView.findViewById(R.id.video_item_player));

                    // A seek happens only when a positive time came back; zero or a missing extra
                    // leaves the player as it is.
                    if(data.getLongExtra("time", 0l)>0)
                    {
                        player.getPlayer().setPlayWhenReady(true);
                        player.getPlayer().seekTo( 0, data.getLongExtra("time", 0l));
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
        else if (requestCode == 997)
        {
            // Result code 7 from the login screen. Pending actions are replayed only when online
            // and a user number is stored.
            if (resultCode == 7)
            {
                if (ConnectivityChecker.getInstance().isConnected(TopicVideoDetails.this))
                {
                    if (HomepageHelper.hasUserNumber())
                    {
                        if (data != null)
                        {
                            try
                            {

                                if (data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0)
                                {
                                    JSONObject obj_response1 = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                                    // calledFrom in the verification JSON picks the action to
                                    // resume after login. Any other value is ignored.
                                    if (obj_response1.optString("calledFrom", "").equals("fromnewsshare"))
                                    {
                                        String revid = obj_response1.optString("revid", "");

                                        String type = obj_response1.optString("type", "");
                                        // Both revid and type must be non-blank, or no share is
                                        // sent.
                                        if (revid != null && revid.trim().length() > 0 && type != null && type.trim().length() > 0)
                                        {
                                            shareNewsPost(revid, type, null);
                                        }
                                    }
                                    else if (obj_response1.optString("calledFrom", "").equals("fromsavepost"))
                                    {
                                        String id = obj_response1.optString("id", "");
                                        if (id != null && id.trim().length() > 0)
                                        {
                                            refreshSaveIcon(id);
                                        }
                                    }
                                }
                            }
                            catch (Exception ex)
                            {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Playback state goes back to the caller only when it came with playback info and was not
        // opened from the floating player.
        if (getIntent().hasExtra("jd:more_videos:playback_info") && !TopicVideoDetails.this.getIntent().getBooleanExtra("fromfloating", false))
        {
            try
            {

                Fragment currentF = getSupportFragmentManager().findFragmentByTag("VideoFragment");
                // If the fragment under this tag is a NotificationFragment, the back press only
                // pops it and sets no result.
                if (currentF instanceof NotificationFragment)
                {
                    super.onBackPressed();
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("news_topic_data", getIntent().getParcelableArrayListExtra("news_topic_data"));
                    // The returned playback info always comes from adapter position 0, not from
                    // currentPosition.
                    RecyclerView.ViewHolder holderRet = videoContainer.findViewHolderForAdapterPosition(0);
                    if (holderRet != null && holderRet instanceof SocialVideoViewHolder)
                        intent.putExtra("jd:more_videos:playback_info", ((SocialVideoViewHolder) holderRet).getPlaybackInfo());
                    else if (holderRet != null && holderRet instanceof CardViewHolder)
                        intent.putExtra("jd:more_videos:playback_info", ((CardViewHolder) holderRet).getPlaybackInfo());
                    intent.putExtra("time", initialPosition);
                    this.setResult(Activity.RESULT_OK, intent);
                    super.onBackPressed();
                }
            }
            catch (Exception ex)
            {

            }
        }
        else
        {
            // Every other path still returns RESULT_OK, with an empty intent.
            this.setResult(Activity.RESULT_OK, new Intent());
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_video_details);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        findViewById(R.id.a_container).setVisibility(View.VISIBLE);
        // This holds the running-country setting, defaulting to "in". It is later used as the
        // suffix of the udid key and to look up the dial code.
        topicName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        videoContainer = findViewById(R.id.video_container);
        layoutManager = new CenterLayoutManager(this);
        videoContainer.setLayoutManager(layoutManager);
        videoContainer.setPlayerSelector(defaultState);

        RelativeLayout mainLayout = findViewById(R.id.ll_title);


        shimmerLayout = findViewById(R.id.shimmer_view_container);
        backButton = findViewById(R.id.news_feed_back_btn2);
        controlBar = findViewById(R.id.ll_button_container);
        progressBar = findViewById(R.id.progressBar);
        commentIcon = findViewById(R.id.ic_comment);
        countText = findViewById(R.id.tv_count);
        likeIcon = findViewById(R.id.ic_like);

        titleText = findViewById(R.id.tv_title);
        emptyLayout = findViewById(R.id.empty_layout);
        scrollTopButton = findViewById(R.id.fl_scroll_to_top);
        appBar = findViewById(R.id.appbar);

        // The empty layout starts visible.
        emptyLayout.setVisibility(View.VISIBLE);

        moreIcon = findViewById(R.id.iv_more_options);
        frameContainer = findViewById(2131362934);

        try
        {
            shimmerLayout.startShimmer();
        }
        catch (Exception ex)
        {

        }

        try
        {
            scrollTopButton.setOnClickListener(v -> {
                  scrollToTopAndExpand(v);
            });
            // tag 1 marks the scroll-to-top button as visible
            if (scrollTopButton.getTag() != null && (int) scrollTopButton.getTag() == 1)
            {
                scrollTopButton.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {

        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // loadedCount holds the screen width in pixels. It is the base for every height computed
        // below.
        loadedCount = metrics.widthPixels;
        // For example, a width of 1080 gives 1080 / 2.2 = 490.9, truncated to 490.
        cardHeight = (int) (loadedCount / 2.2);

        if (getIntent().hasExtra("news_topic_data"))
        {
            // When reopened from the floating player, the overlay service is stopped if it is
            // running, before this screen plays the video.
            if (TopicVideoDetails.this.getIntent().getBooleanExtra("fromfloating", false))
            {
                if(HomepageHelper.isServiceRunning(FloatingVideoService.class.getName()))
                {
                    stopService(new Intent(this, FloatingVideoService.class));
                }
            }
            try
            {
                shimmerLayout.stopShimmer();
            }
            catch (Exception ex)
            {

            }
            // The first item is already known, so the shimmer placeholder is hidden at once.
            shimmerLayout.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            // Only the first parcelable is used. The extra must hold at least one NewsItem2; an
            // empty list throws here, outside any try.
            videoList.add((NewsItem2) getIntent().getParcelableArrayListExtra("news_topic_data").get(0));

            try
            {
                videoList.get(0).setWidth(loadedCount);
                try
                {
                    if (videoList.get(0).getAspectRatio() != null && videoList.get(0).getAspectRatio().trim().length() > 0 && videoList.get(0).getAspectRatio().contains(":"))
                    {
                        String[] aspectValues = videoList.get(0).getAspectRatio().split(":");
                        // Height = width / (w / h). With width 1080 and "4:5", 1080 / 0.8 gives
                        // 1350.
                        float newH = ((Float.parseFloat(aspectValues[0])) / (Float.parseFloat(aspectValues[1])));
                        newH = loadedCount / newH;

                        videoList.get(0).setHeight((int) newH);
                    }
                    else
                    {
                        // default 16:9
                        float newH = ((Float.parseFloat("16")) / (Float.parseFloat("9")));
                        // With the 16:9 default, 1080 / 1.777 = 607.5, cast down to 607.
                        newH = loadedCount / newH;

                        videoList.get(0).setHeight((int) newH);
                    }
                }
                catch (Exception ex)
                {
                    // A value that fails to parse, or one with no number after the colon, falls
                    // back to a square: height = width.
                    videoList.get(0).setHeight(loadedCount);
                }
            }
            catch (Exception ex1)
            {

            }
            firstVideoId = String.valueOf(videoList.get(0).getRecordId());

            if (videoContainer.getAdapter() == null)
            {
                adapter = new TopicAdapter(this, videoList, this, this, this, this, this);

                // The adapter starts in the loading state until the topic request answers.
                adapter.setLoading(true);
                videoContainer.setCacheManager(adapter);
                try
                {
                    // The caller's playback info is saved for position 0 before setAdapter, so the
                    // first holder picks it up when bound. Its volume is forced to unmuted at full
                    // level.
                    if (getIntent().hasExtra("jd:more_videos:playback_info"))
                    {
                        adHelper = getIntent().getParcelableExtra("jd:more_videos:playback_info");
                        if (adHelper.getVolume() != null)
                        {
                            adHelper.getVolume().setMuteAndVolume(false, 1.0f);
                        }
                        videoContainer.savePlaybackInfo(0, adHelper);
                    }
                }
                catch (Exception ex)
                {

                }
                // This must come after savePlaybackInfo; otherwise position 0 could bind without
                // the saved state.
                videoContainer.setAdapter(adapter);
            }
        }

        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mSocialFragment = new VideoSearchFragment2();
                withSearchArguments(mSocialFragment, "", "videos");
                VectorApp.getInstance().openFragmentActivity( TopicVideoDetails.this, mSocialFragment, mSocialFragment.getArguments(), "videosearch", new JSONObject());
            }
        });
        likeIcon.setOnClickListener(v -> {
              onPipClicked(v);
        });

        backButton.setOnClickListener(v -> {
              onBackClicked(v);
        });
        try
        {
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {

        }
        moreIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {

                    // A share response that was already fetched is reused. The early return also
                    // skips the analytics event.
                    if (extraData != null)
                    {
                        shareFromResponse(extraData);
                        return;
                    }
                    // With no videos there is no record id to build the link from.
                    if (videoList.size() <= 0)
                    {
                        return;
                    }
                    String revId = String.valueOf(videoList.get(0).getRecordId());

                    final String userinput = "https://www.social-videos.example/social/videos/" + revId;
                    final LinkedHashMap<String, String> shareeditobj = new LinkedHashMap<String, String>();
                    shareeditobj.put("case", "insert");

                    String name = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "");
                    shareeditobj.put("name", name);

                    String number = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                    shareeditobj.put("mobile",number);
                    shareeditobj.put("wap", 1 + "");
                    // The link is percent-encoded before it goes into the request map.
                    shareeditobj.put("url", Uri.encode(userinput));

                    AnalyticsTracker.getInstance().callPostExternal(HomepageHelper.createDefaultDealsApi(), shareeditobj, ResultPageFragment.SHARE_TAG, TopicVideoDetails.this);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // A failed share request also skips the analytics event below.
                    return;
                }
                try
                {
                    AnalyticsTracker.getInstance().trackEvent("Related_Videos_Tags", "HeaderShare");
                }
                catch (Exception e)
                {
                }
            }
        });
        // Views are set up before the topic request, so the response finds them ready.
        setupScrollListener();
        requestTopicVideos();
        populateFooter(this, null);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isPaused = false;
        try
        {
            HomepageHelper.bindNotificationBadge(titleText, emptyLayout, this);
        }
        catch (Exception e)
        {

        }
        try
        {
            // The flag is only cleared here.
            if (isRegistered)
            {
                isRegistered = false;
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            CricketTicker.getInstance().refresh();
        }
        catch (Exception ex)
        {

        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItem event) {
        try
        {
            // Only events whose index equals NewsItem.count are applied. The like handler posts
            // with that index, so its own updates pass this check.
            if(event.getIndex() == NewsItem.count && event.getNews() != null){
                syncItemStats(event.getNews());
            }
        }
        catch (Exception ex){

        }
    }

    @Override
    public void onItemClick(int position, View view)
    {
        SocialNewsDataBase iobj = new SocialNewsDataBase();
        iobj.setNewsrevid(String.valueOf(videoList.get(position).getRecordId()));
        AnalyticsTracker.getInstance().saveSeenNews(this, iobj);
        videoList.get(position).setSeen("1");

        // Two notifications follow: one full rebind and one with a payload.
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(position, adapter.getItemCount());

        // Both branches open the same URL.
        if (videoList.get(position).getInApp().equalsIgnoreCase(NewsFeedFragment.REDIRECT_FLAG))
        {
            HomepageHelper.openUrl(this, videoList.get(position).getUrl());
        }
        else
        {
            HomepageHelper.openUrl(this, videoList.get(position).getUrl());
        }
        try
        {
            addInterestKey(String.valueOf(videoList.get(position).getRecordId()), AnalyticsTracker.ACTION_OPEN);
        }
        catch (Exception ex)
        {

        }
    }

    public void cancelDelayedRunnable()
    {
        // This may be called before the handler or the runnable exists; then it does nothing.
        if (handler != null && delayedRunnable != null)
        {
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResponseFailure(String error)
    {
        // Failure strings for interest calls look like "<key>$<tag>". For example, "key$music"
        // stores failureStatus under "music". With no part after "$", the index error is caught
        // and nothing is stored.
        if (error.contains(addInterestKey))
        {
            String[] temp = error.split("\\$");
            try
            {
                tagCounts.put(String.valueOf(temp[1]), failureStatus);
            }
            catch (Exception ex)
            {
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String apiTag, int next_start_index) throws JSONException
    {
        // The dialog is dismissed for every tag, before dispatch.
        dismissDialog();
        // The topic video tag needs an exact match, while the interest tag only needs to be
        // contained in the api tag.
        if(apiTag.equals("topicvideorequesttag")) {
            populateVideos(response);
        }
        else if (apiTag.contains(addInterestKey))
        {
            String[] temp = apiTag.split("\\$");
            try
            {
                tagCounts.put(String.valueOf(temp[1]), successStatus);
            }
            catch (Exception ex)
            {
            }
        }
        else if (apiTag.equalsIgnoreCase(ResultPageFragment.SHARE_TAG))
        {
            shareFromResponse(response);
        }
    }

    /**
     * Opens comments for an item. Playback time is carried over only when the tapped item is the
     * one at currentPosition.
     */
    public void openComments(NewsItem2 item, int position, boolean shouldReplyBoxOpened)
    {
        Intent openComment = new Intent(this, SocialCommentActivity.class);
        openComment.putExtra("type", "3");
        openComment.putExtra("review_id", String.valueOf(item.getRecordId()));
        openComment.putExtra("internal_review_id", String.valueOf(item.getRecordId()));
        openComment.putExtra("no_element_present", true);
        openComment.putExtra("showKeyboard", shouldReplyBoxOpened);
        try
        {
            View playerBox = layoutManager.findViewByPosition(currentPosition);
            videoContainer.findViewHolderForAdapterPosition(currentPosition);
            PlayerView player = (playerBox.findViewById(R.id.video_item_player));

            // Only then is a result requested under code 89, so onActivityResult can seek back to
            // the time returned. The volume is always sent unmuted at full level.
            if (player != null && player.getPlayer() != null && currentPosition == position)
            {
                PlaybackInfo playbackInfo = new PlaybackInfo();
                playbackInfo.setWindow(0);
                playbackInfo.setPosition(player.getPlayer().getCurrentPosition());
                playbackInfo.setVolume(new VolumeState(false, 1.0f));
                openComment.putExtra("jd:more_videos:playback_info", playbackInfo);
                openComment.putExtra("setresult", true);
                startActivityForResult(openComment, 89);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
            else
            {
                startActivity(openComment);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }
        catch (Exception ex)
        {
            startActivity(openComment);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }

        try
        {
            addInterestKey(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_COMMENT);
        }
        catch (Exception ex)
        {

        }
    }


    /**
     * Handles an emotion tap. Without a stored user number, it goes to login with request code
     * 997.
     */
    @Override
    public void onItemDurationChanged(NewsItem2 item, Long emoId, int position)
    {
        if (!HomepageHelper.hasUserNumber())
        {
            Intent i = new Intent(this, LoginActivity.class);

            JSONObject verificationObj = new JSONObject();
            try
            {
                verificationObj.put("calledFrom", "fromSocialLike");
                verificationObj.put("emoType", emoId);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            startActivityForResult(i, 997);
        }
        else
        {
            // Emotion 0 is treated as emotion 1.
            if (emoId == 0)
            {
                emoId = 1l;
            }
            LinkedHashMap<String, String> emoParam = new LinkedHashMap<>();
            emoParam.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            emoParam.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", topicName), ""));
            emoParam.put("isdcode", HomepageHelper.getCountryDialCode(this, topicName));
            emoParam.put("revid", String.valueOf(item.getRecordId()));
            emoParam.put("rtyp", "LIKED");
            emoParam.put("type", "news");

            // Like-count rules: with no emotion set, adding one raises the count by 1. Pressing
            // the same emotion removes it and lowers the count by 1. Switching emotions moves the
            // per-emotion count and leaves the total alone. For example, count 5 with no emotion,
            // tap 2 gives 6; tap 2 again gives 5; tap 3 while 2 is set stays at 5.
            if (item.getMine() != 0)
            {

                if (item.getMine() == emoId)
                { // same emotion pressed again: unlike

                    emoParam.put("unlike", "1");
                    updateReactionCount(item, emoId, false);
                    item.setMine(0L);
                    item.setLikedCount(item.getLikedCount() - 1l);
                }
                else
                {
                    emoParam.put("emo", String.valueOf(emoId));

                    updateReactionCount(item, item.getMine(), false);
                    item.setMine(emoId);
                    item.setLikedCount(item.getLikedCount());
                    updateReactionCount(item, emoId, true);
                }

            }
            else
            {
                emoParam.put("emo", String.valueOf(emoId));
                item.setMine(emoId);
                item.setLikedCount(item.getLikedCount() + 1l);
                updateReactionCount(item, emoId, true);
            }
            if (adapter != null)
            {
                // Only a visible holder of SocialPostViewHolder type is rebound. Off-screen rows
                // show the new state when they bind next.
                RecyclerView.ViewHolder holder = videoContainer.findViewHolderForLayoutPosition(position);
                if(holder != null && holder instanceof SocialPostViewHolder)
                    ((SocialPostViewHolder)holder).bind(item, this, this,  position, true);
            }

            // Local state is updated before this request is sent, so the UI changes without
            // waiting for the server.
            ResultPageApi.getInstance().requestWithCallback(HomepageHelper.createSecondaryService(), emoParam, this, "likeunlike", 0);
            try
            {
                addInterestKey(String.valueOf(item.getRecordId()), AnalyticsTracker.ACTION_LIKE);
                // The event carries NewsItem.count as its index, so onEvent accepts it and syncs
                // the stats.
                EventBus.getDefault().post(new NewsItem(NewsItem.count, item));
            }
            catch (Exception ex)
            {

            }
        }
    }

    /**
     * Activity that builds a footer strip of equal-width cells inside R.id.full_contents, one cell per
     * FooterData entry. The entries come from the live home config or from built-in defaults.
     */
    /**
     * Rebuilds the footer from scratch. It must run on the UI thread after the content view
     * holding R.id.full_contents is set; a missing view throws from removeAllViews, outside any
     * catch. topicVideoDetails is passed to the topic check, to image loading and to click
     * handling.
     */
    public void populateFooter(final Activity topicVideoDetails, ContactSyncCallback callback1) {
        // -1 means no footer item is marked active.
        int i = -1;

        // A failing topic check is swallowed and leaves i at -1, so "more" then shows its plain
        // icon.
        try {
            if (containsMatchingTopic(VectorApp.getInstance().sessionCount, topicVideoDetails)) {
                i = TabSearchFragment.MORE_ACTIVE;
            }
        } catch (Exception e) {
        }

        // The container is looked up again on every call, so the field always points at the
        // current layout.
        contentLayout = findViewById(R.id.full_contents);
        // Clearing first keeps repeated calls from stacking a second set of cells.
        contentLayout.removeAllViews();

        Gson jsonMapper = new Gson();
        // If a branch below does not replace it, this empty list means no cells.
        List<FooterData> mFooterGalleryArrayList = new ArrayList<FooterData>();

        try {
            // A null home config or an empty footer list selects the built-in defaults. A config
            // whose getFooterItems() returns null throws here, and the catch below builds the same
            // defaults. Only the domestic footer list is checked. On the international path a
            // present but empty or null footerIntl list still gets used, giving an empty strip.
            if (VectorApp.getInstance().getHomeConfig() == null || VectorApp.getInstance().getHomeConfig().getFooterItems().size() <= 0) {
                // Built-in home settings used when no usable config exists. Each footer entry
                // carries name, action_name, the plain (img) and selected (simg) icons, name_ln
                // for localized labels, and ids. The "More" entry's action_name "more" and the
                // "Videos" entry's "videos" select the image rules used when cells are built.
                // Every name_ln must keep the "{'lang : name','lang : name'}" shape that the label
                // code splits apart.
                String defaultJson = "{\n" +
                        "\t\"footer\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/paywbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/payactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/paybbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/payactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/more1wbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/more1activewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/more1bbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/more1activebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/arwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/aractivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/arbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/aractivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/musicwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/musicactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/musicbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/musicactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/radiowbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/radioactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/radiobbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/radioactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"http://mobile.localfinder.example/radio?rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/cricketwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/cricketactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/cricketbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/cricketactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotelswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/hotelsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/shoppingwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/shoppingbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Shop-Online\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/imageswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/imagesactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/imagesbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/imagesactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/image-search\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/streaming@2x.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/streaming-active@2x.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/movies2.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/movies2active.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/morewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moreactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/morebbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moreactivebbg.png\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                        "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"url\": \"http://mobile.localfinder.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                        "\t\t\t\t\"countryurl\": \"{uae: {https://east.localfinder.example/Taxi-Uber?hide_header=1,1,111},us : {http://west.localfinder.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://north.localfinder.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Nightlife\",\n" +
                        "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
                // The default text is handed to fromJson with HomeData.class; the result is the
                // base for the default settings.
                HomeData mHomeData = jsonMapper.fromJson(defaultJson, HomeData.class);

                // Hot-key rows are kept in their own text with only a hotkeydata key, and only
                // those rows are merged into the defaults.
                String hotKeyDefault = "{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://site.localfinder.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                        "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                // Only getHotKeyData() is taken from the second result; everything else in it is
                // dropped.
                mHomeData.setHotkeyData(jsonMapper.fromJson(hotKeyDefault, HomeData.class).getHotkeyData());

                // The assembled defaults are also handed to the app instance, not just used for
                // this footer.
                VectorApp.getInstance().setHomeSettings(mHomeData);
                // Only the exact, case-sensitive value "in" selects the domestic footer list. An
                // unset preference counts as "in", and any other value, including "IN", selects
                // footerIntl.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    mFooterGalleryArrayList = asFooterData(mHomeData.getFooterItems());
                } else {
                    mFooterGalleryArrayList = asFooterData(mHomeData.getFooterItemsIntl());
                }

            } else {
                // If this call throws, control goes to the catch below, and the built-in defaults
                // replace the live config for this call and in the app-wide home settings.
                HomeData mHomeData =
                        jsonMapper.fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);

                // This uses the same country rule as the default branch. The lists come from the
                // live home config, not from the value built from footer_data just above.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // This is the list whose size was just checked to be above zero, so on this
                    // path the footer is never empty.
                    mFooterGalleryArrayList = asFooterData(VectorApp.getInstance().getHomeConfig().getFooterItems());
                } else {
                    // footerIntl is not part of the emptiness check above, so it may be empty or
                    // null here.
                    mFooterGalleryArrayList = asFooterData(VectorApp.getInstance().getHomeConfig().getFooterItemsIntl());
                }
            }
        } catch (Exception e) {
            // Any exception in the try block ends up here, including a null footer list or a throw
            // while reading footer_data. This string matches the one in the try block; the two
            // paths give the same defaults only while both copies stay identical. Nothing in this
            // block is guarded, so an exception here leaves populateFooter.
            String defaultJson = "{\n" +
                    "\t\"footer\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/paywbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/payactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/paybbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/payactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/more1wbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/more1activewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/more1bbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/more1activebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/arwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/aractivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/arbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/aractivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/musicwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/musicactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/musicbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/musicactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/radiowbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/radioactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/radiobbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/radioactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"http://mobile.localfinder.example/radio?rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/cricketwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/cricketactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/cricketbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/cricketactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotelswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/hotelsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/hotelsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/shoppingwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/shoppingbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Shop-Online\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/imageswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/imagesactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/imagesbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/imagesactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/image-search\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/homeactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/streaming@2x.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/streaming-active@2x.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/movies2.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/movies2active.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/streaming?v=3.3&rootvc=1\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/videos-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/news-landing\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/morewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/moreactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/morebbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/moreactivebbg.png\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Social/LiveTv\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://site.localfinder.example/Bangalore/Maps\",\n" +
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
                    "\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://assets.iconstore.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://assets.iconstore.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://mobile.localfinder.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/shopping.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/restaurants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movies.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travel.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"url\": \"http://mobile.localfinder.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/taxi.png\",\n" +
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
                    "\t\t\t\t\"countryurl\": \"{uae: {https://east.localfinder.example/Taxi-Uber?hide_header=1,1,111},us : {http://west.localfinder.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://north.localfinder.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Nightlife\",\n" +
                    "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/nightlife.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/doctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/fitness.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/spa.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairs.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/books.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/Party.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/catering.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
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
            // Same step as in the try block: the default text is handed to fromJson with
            // HomeData.class and the result is used as the base HomeData.
            HomeData mHomeData = jsonMapper.fromJson(defaultJson, HomeData.class);

            // Same separate hot-key string as in the try block; only its hotkeydata rows are kept.
            String hotKeyDefault = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/B2B.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/beauty.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/education.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/renthire.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/homeservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/realestate.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/loans.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://site.localfinder.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/lawyers.png\",\n" +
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
                    "\t\t\t\t\"img\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://assets.iconstore.example/images/icons/android/newhotkey/showmore.png\",\n" +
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
            // Only the hot-key rows are taken from this second result; the rest of it is
            // discarded.
            mHomeData.setHotkeyData(jsonMapper.fromJson(hotKeyDefault, HomeData.class).getHotkeyData());

            // The defaults also become the app-wide home settings on this path, matching the try
            // block.
            VectorApp.getInstance().setHomeSettings(mHomeData);
            // Same case-sensitive country rule: only "in" picks the domestic list.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                mFooterGalleryArrayList = asFooterData(mHomeData.getFooterItems());
            } else {
                mFooterGalleryArrayList = asFooterData(mHomeData.getFooterItemsIntl());
            }
        }

        // An exception in this block stops the loop, but cells added before the failure stay. The
        // weight sum was already set for the full list, so with six items and a failure on the
        // fourth, the three added cells fill only half the width.
        try {
            // Each cell gets weight 1 and the weight sum equals the item count, so the cells share
            // the width evenly. With six items each cell takes one sixth of the width. An empty
            // list gives a weight sum of 0 and no cells. A null list throws here and leaves the
            // strip empty.
            contentLayout.setWeightSum(mFooterGalleryArrayList.size());
            // The loop follows the list index, so cells keep the list order.
            for (int i1 = 0; i1 < mFooterGalleryArrayList.size(); i1++) {
                FooterData mItem = mFooterGalleryArrayList.get(i1);

                // The inflate uses no parent, so the layout params of the item's root are not
                // applied; the next statement sets them by hand. The view added later must have no
                // parent, because addView rejects a child that is still attached. So
                // linearlayout_maincontainer must be the root of item_footer.
                LinearLayout mView =
                        getLayoutInflater().inflate(R.layout.item_footer, null).findViewById(R.id.linearlayout_maincontainer);
                // A width of 0 with weight 1 lets the weight sum set the width, rather than the
                // content size.
                mView.setLayoutParams(new
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

                AppCompatImageView appCompatImageView =
                        mView.findViewById(R.id.appcompatimageview_footer);
                JdCustomTextView jdCustomTextView =
                        mView.findViewById(R.id.jdcustomtextview_footer);
                JdCustomTextView jdCustomTextView3 =
                        mView.findViewById(R.id.jdcustomtextview_footercount);
                // A null name sets no text, so the cell keeps whatever the layout gives it. Only
                // an exactly empty name reaches the "more" label below. A name of only spaces has
                // a length above zero, so it takes this branch and is shown as it is.
                if (mItem.getName() != null && mItem.getName().length() > 0) {
                    try {
                        // When user_lang is "en", or is unset and defaults to "en", name_ln is
                        // never parsed and the plain name is shown.
                        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {

                            // A null or blank name_ln skips parsing and shows the plain name.
                            if (mItem.getNameLn() != null && mItem.getNameLn().trim().length() > 0) {
                                // Localized names come as "{'lang : name','lang : name'}"; build a lang -> name map
                                Map<String, String> map = new HashMap<>();

                                // Turns the name_ln text into "lang = name" pairs split by "%".
                                // For example, "{'hi : A','ta : B'}" becomes "{'hi : A%ta : B'}"
                                // after the first replace, then "{hi : A%ta : B}" once the quotes
                                // are removed, then "{hi = A%ta = B}" after ":" becomes "=". A
                                // name that itself contains "%" or ":" is cut up by these same
                                // replacements.
                                String str_data = mItem.getNameLn().replace("','", "%").replace("'", "").replace(":", "=");

                                // Drops the first and last character, which are expected to be the
                                // braces, so "{hi = A%ta = B}" becomes "hi = A%ta = B". If name_ln
                                // is shorter than two characters once replaced, substring throws
                                // and the outer catch shows the plain name.
                                str_data = str_data.substring(1, str_data.length() - 1);

                                // Each piece is one "lang = name" pair, for example "hi = A" and
                                // "ta = B".
                                String[] keyValuePairs = str_data.split("%");
                                for (String pair : keyValuePairs) {
                                    try {
                                        // Only entry[0] and entry[1] are used. A value that
                                        // contained ":" (now "=") keeps just the part before its
                                        // first "=".
                                        String[] entry = pair.split("=");
                                        // Trimming removes the blanks around the separator, so "hi
                                        // = A" gives the key "hi" and the value "A".
                                        String key = entry[0].trim();
                                        // A pair with no "=" throws here and is skipped. So does a
                                        // pair with an empty value like "hi = ", because split
                                        // drops the trailing empty string. The remaining pairs are
                                        // still used.
                                        String value = entry[1].trim();
                                        // If a language appears twice, the later pair overwrites
                                        // the earlier one, so the last one wins.
                                        map.put(key, value);
                                    } catch (Exception e) {

                                    }
                                }

                                // The key must equal the user_lang preference exactly, for example
                                // "hi". A language missing from name_ln falls back to the plain
                                // English name.
                                if (map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    jdCustomTextView.setText(map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")));
                                } else {
                                    jdCustomTextView.setText(mItem.getName());
                                }

                            } else {
                                jdCustomTextView.setText(mItem.getName());
                            }
                        } else {
                            jdCustomTextView.setText(mItem.getName());
                        }
                    } catch (Exception e) {
                        // Fall back to the plain name when the localized names cannot be used
                        jdCustomTextView.setText(mItem.getName());
                    }

                } else if (mItem.getName() != null && mItem.getName().trim().length() == 0) {
                    // Reached only for a name of length zero, which is shown as the localized
                    // "more" string resource.
                    jdCustomTextView.setText(VectorApp.getInstance().getString(R.string.label_more));
                }

                updateBadgeCount(mItem, jdCustomTextView3, null);

                // "videos" always shows its selected image. "more" shows the selected image only
                // when the check at the top of this method set the active marker. Every other item
                // shows its plain image. Action names are matched without regard to case.
                if (mItem.getActionName() != null && mItem.getActionName().equalsIgnoreCase("videos")) {
                    loadImage(mItem.getSimg(), mItem, appCompatImageView, topicVideoDetails, false);
                } else if (mItem.getActionName().equalsIgnoreCase("more")) {
                    // i stays -1 unless the topic check succeeded, so "more" is highlighted only
                    // on that path.
                    if (i == TabSearchFragment.MORE_ACTIVE) {
                        loadImage(mItem.getSimg(), mItem, appCompatImageView, topicVideoDetails, false);
                    } else {
                        loadImage(mItem.getImg(), mItem, appCompatImageView, topicVideoDetails, false);
                    }

                } else {
                    loadImage(mItem.getImg(), mItem, appCompatImageView, topicVideoDetails, false);
                }

                // mItem is a new local for each pass of the loop, so every cell reports its own
                // FooterData and its own badge view when clicked.
                mView.setOnClickListener(v -> {
                    onFooterClicked(mItem, jdCustomTextView3, topicVideoDetails, v);
                });
                // The cell carries its FooterData as its tag, so code holding only the view can
                // get the item back.
                mView.setTag(mItem);
                // Cells are added in list order, so the footer order is the order of the config or
                // default list.
                contentLayout.addView(mView);
            }
        } catch (Exception e1) {

        }
    }

    /**
     * Activity backed by videoList and videoContainer. Several interface callbacks are left empty or
     * return null.
     */
    private Dialog progressDialog;
    private int pageNumber;
    private LinearLayout headerLayout;
    private AppCompatImageView backImage;
    private AppCompatImageView shareImage;
    private AppCompatImageView moreImage;
    public int lastPosition;
    private String topicId;

    @Override
    public void onPageLoaded(JSONObject response, int page, int adapterCount) {
    }

    @Override
    public void onShareClicked(FeedItem newsItem, View v) {}

    /**
     * Handles actions from the news options sheet for the item at index. A null object does
     * nothing, and index must be a valid position in videoList.
     */
    @Override
    public void onDataReceived(JSONObject object, int index) {
        if (object != null) {
            if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // Users without a stored number are sent to onItemSelected instead of saving.
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(videoList.get(index));
                } else if (videoList.get(index).getSavedId() != null &&
                        videoList.get(index).getSavedId().trim().length() > 0) {

                    // A non-blank saved id marks the item as already saved, so this branch unsaves
                    // it. When the row is off-screen the holder is null, and neither save nor
                    // unsave is sent.
                    RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                    if (updateholder != null) {

                        // Only SocialPostViewHolder rows get their bookmark icon swapped. Other
                        // row types are saved or unsaved without touching any view.
                        if (updateholder instanceof SocialPostViewHolder) {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(TopicVideoDetails.this,
                                    videoList.get(index),((SocialPostViewHolder) updateholder).thumbnail,R.drawable.ic_social_bookmark_icon_off);
                        } else {
                            FeedActionHandler.getInstance().unsaveNewsPost(TopicVideoDetails.this,
                                    videoList.get(index), null);
                        }

                    }

                } else {
                    RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);

                    if (updateholder != null) {

                        if (updateholder instanceof SocialPostViewHolder) {
                            FeedActionHandler.getInstance().savePostWithIcon(TopicVideoDetails.this,
                                    videoList.get(index),((SocialPostViewHolder) updateholder).thumbnail,R.drawable.ic_social_bookmark_icon_on);
                        } else {
                            FeedActionHandler.getInstance().savePost(TopicVideoDetails.this,
                                    videoList.get(index), null);
                        }

                    }

                }
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {
                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, videoList.get(index));
                VectorApp.getInstance().openFragmentActivity(TopicVideoDetails.this, fullCoverageFragment,
                        bundle, "fullcoverage", new JSONObject());
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                onItemDurationChanged(videoList.get(index), 1L, index);
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                onItemToggled(videoList.get(index), index, false);
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                // String concatenation turns a null share text or URL into the word "null" in the
                // copied text.
                ToastHelper.copyText(VectorApp.getInstance(),
                        videoList.get(index).getShareText() + " "
                                + videoList.get(index).getShareUrl());
            } else if (object.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {

                // Any exception in the follow path, including a stale index, is swallowed and
                // leaves no visible result.
                try {
                    if (!HomepageHelper.hasUserNumber()) {
                        onItemOpen(videoList.get(index));
                    } else {
                        // Status "B" flips to "A" and sends a follow. Any other value, null
                        // included, flips to "B" and sends an unfollow. The local item and the
                        // visible row change first, so the UI updates even if the broadcast or the
                        // analytics call fails.
                        if (videoList.get(index).getBlocked() != null &&
                                videoList.get(index).getBlocked().equals("B")) {
                            String number = videoList.get(index).getMob();
                            String name = videoList.get(index).getName();
                            String preStatus = videoList.get(index).getBlocked();
                            videoList.get(index).setBlocked("A");
                            RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                            if (updateholder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) updateholder).bindFollowButton(videoList.get(index),
                                        TopicVideoDetails.this, this, index, true);
                            }
                            // Posting is guarded on its own so that an event-bus failure does not
                            // skip the analytics call. This class also subscribes to NamePair.
                            try {
                                NamePair namePair = new NamePair(number, "A");
                                EventBus.getDefault().post(namePair);
                            } catch (Exception e) {
                            }
                            // The label joins fixed text, mobile and name with "$". For example,
                            // mobile 123 and name Asha give "newtypevideofollow$123$Asha".
                            AnalyticsTracker.getInstance().follow(null,
                                    videoList.get(index).getMob(), "newtypevideofollow$" + number + "$" + name,
                                    -1, videoList.get(index).getMob(), videoList.get(index).getName());
                        } else {
                            String number = videoList.get(index).getMob();
                            String name = videoList.get(index).getName();
                            String preStatus = videoList.get(index).getBlocked();
                            videoList.get(index).setBlocked("B");
                            RecyclerView.ViewHolder updateholder = videoContainer.findViewHolderForLayoutPosition(index);
                            if (updateholder instanceof SocialPostViewHolder) {
                                ((SocialPostViewHolder) updateholder).bindFollowButton(videoList.get(index),
                                        TopicVideoDetails.this, this, index, true);
                            }
                            try {
                                NamePair namePair = new NamePair(number, "B");
                                EventBus.getDefault().post(namePair);
                            } catch (Exception e) {
                            }
                            AnalyticsTracker.getInstance().unfollow(null,
                                    videoList.get(index).getMob(), "newtypevideofollow$" + number + "$" + name,
                                    -1, videoList.get(index).getMob(), videoList.get(index).getName());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void loadImage(String url, FooterData footerData, AppCompatImageView imageView, Activity context, boolean active1) {
        if (url != null && url.trim().length() > 0) {
            try {

                if (url.startsWith("http://")) {
                    footerData.setImg(url.replace("http://", "https://"));
                }
            } catch (Exception e) {
            }
            // This branch runs only when the app is not visible and footerData holds an image URL.
            // Otherwise the url as passed goes through the cached, city-keyed request below.
            if (footerData.getImg() != null &&
                    footerData.getImg().length() > 0 && !(VectorApp.getInstance().isAppVisible())) {
                // the selected icon is used for the active tab when it has one
                String selectedUrl = active1 && footerData.getSimg() != null
                        && footerData.getSimg().length() > 0
                        ? footerData.getSimg() : footerData.getImg();

                // The second argument caps GIF playback at one loop.
                GlideDrawableImageViewTarget glideDrawableImageViewTarget = new GlideDrawableImageViewTarget(imageView, 1);
                DrawableTypeRequest<String> draw = Glide.with(this).load(selectedUrl);
                draw.diskCacheStrategy(DiskCacheStrategy.ALL);
                draw.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Marks the app active whenever a resource arrives, whether from memory or
                        // from the network.
                        VectorApp.getInstance().setActive(true);
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.setLoopCount(1);
                            GifDecoder decoder = gifDrawable.getDecoder();
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                decoder.getDelay(i);
                            }
                        }
                        return false;
                    }
                });
                draw.into(glideDrawableImageViewTarget);
            } else {
                try {
                    // The application context ties this request to the app lifecycle rather than
                    // to this activity, so it is not cancelled when the activity stops.
                    DrawableRequestBuilder<String> image = Glide.with(VectorApp.getInstance()).load(url);
                    // The city id is part of the cache key, so after a city change the icon is
                    // fetched again even though every disk-cache level is kept.
                    image.signature(new StringSignature(VectorApp.getInstance().getCityId()));
                    image.diskCacheStrategy(DiskCacheStrategy.ALL);
                    image.listener(new RequestListener<String, GlideDrawable>() {
                        // The counter lives on this listener, so the fallback is requested at most
                        // once per load even if Glide reports several failures.
                        int reloadCounter = 0;

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (reloadCounter == 0) {
                                setCategoryIcon(footerData, imageView, active1);
                                reloadCounter++;
                            }
                            // Returning false leaves Glide's default failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    image.into(imageView);
                } catch (Exception e) {
                }
            }

        } else {
            // A null, empty or blank url shows the no-image drawable and starts no request.
            HomepageHelper.setIconDrawable(
                    context, imageView, R.drawable.ic_no_image_drawable);
        }
    }

    /**
     * Decides whether a footer tab is highlighted. The hosting screen type decides first;
     * selectedTab matters only for unlisted screens or a null context. Titles are compared
     * case-insensitively.
     */
    public boolean isTabSelected(FooterData footerData, int selectedTab, Activity context) {
        if (context != null && context instanceof InternalWebview) {
            try {
                if (((InternalWebview) context).isJdPayPage()) {
                    return footerData.getName() != null && footerData.getName().equalsIgnoreCase("jdpay");
                } else {
                    // On a non-payment page, the tab whose id, as text, equals headerExtra is
                    // selected. For example, id 7 matches headerExtra "7".
                    return footerData.getId() != null && ((InternalWebview) context).headerSuffix != null
                            && ((InternalWebview) context).headerSuffix.equalsIgnoreCase(String.valueOf(footerData.getId()));
                }
            } catch (Exception e) {
            }
            // If the webview lookup throws, the tab is treated as selected.
            return true;
        } else if (context != null && context instanceof SocialLiveTvActivity) {
            if (footerData.getName().equalsIgnoreCase("Live Tv")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof MainActivity) {
            if (footerData.getName().equalsIgnoreCase("maps")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof MovieOnline) {
            if (footerData.getName().equalsIgnoreCase("movies online")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && context instanceof SocialVideoActivityNew) {
            if (footerData.getName().equalsIgnoreCase("videos")) {
                return true;
            } else {
                return false;
            }
        } else if (context != null && (context instanceof TopicVideoDetails)) {
            if (footerData.getName().equalsIgnoreCase("videos")) {
                return true;
            } else {
                return false;
            }
        } else {
            // The fallback maps each known title to one TabSearchFragment constant. An unknown
            // title is never selected.
            if (footerData.getName().equalsIgnoreCase("shopping")) {
                if (selectedTab == TabSearchFragment.maxTabCount) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getName().equalsIgnoreCase("images")) {
                if (selectedTab == TabSearchFragment.TAB_TYPE_SHOPFRONT) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getName().equalsIgnoreCase("videos")) {
                if (selectedTab == TabSearchFragment.requestCodeThree) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getName().equalsIgnoreCase("social")) {
                if (selectedTab == TabSearchFragment.MODE_DEFAULT) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getName().equalsIgnoreCase("news")) {
                if (selectedTab == TabSearchFragment.requestCodeTwo) {
                    return true;
                } else {
                    return false;
                }
            } else if (footerData.getName().equalsIgnoreCase("home")) {
                if (selectedTab == TabSearchFragment.requestCodeFour) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onArticleSelected(NewsItem2 item, int position, int type) {

    }

    @Override
    public void onItemOpen(NewsItem2 item) {

    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public void onArticleAction(JSONObject response, int action, NewsItem2 item) {

    }

    public void setEventListener(VolumeState dataManager1) {
        this.dataManager = dataManager1;
    }

    public void showProgressDialog(String title) {
        // " ..." is appended, so a title of "Loading" shows as "Loading ...".
        progressDialog = LoadingDialog.createLoadingDialog(this, title + " ...");
        // Not cancelable, so the back key cannot dismiss it and code must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Every subscriber in this class is sticky, so when it registers, EventBus at once replays the
     * latest posted event of each type. A CursorRecord posted before this screen registered still
     * releases the player at that moment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord action) {
        try {
            releasePlayer();
        } catch (Exception e) {
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse  response) {
        try {

            // Delivery is already on the main thread, where runOnUiThread runs the body at once.
            // An exception inside it therefore reaches the outer catch and skips everything after
            // it, including the isRegistered update.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = response.getJson();
                    // Only events whose fullscreentype equals defaultSpan (2 unless reassigned)
                    // are handled. defaultSpan is public and mutable, so changing it changes which
                    // events rebind the player.
                    if (jsonObject.optInt("fullscreentype", -1) == defaultSpan) {
                        int adapterPosition = -1;
                        // The match is by string: the event "id" is compared with
                        // String.valueOf(getRecordId()), and the first matching position wins.
                        // With no match no view is rebound, but the startRemoteService flag below
                        // is still honoured.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (jsonObject.optString("id").equals
                                    (String.valueOf(videoList.get(i).getRecordId()))) {
                                adapterPosition = i;
                                break;
                            }
                        }
                        if (adapterPosition >= 0) {
                            // The row must be laid out. findViewByPosition gives null for an
                            // off-screen position, and the handler then goes no further.
                            View tmpLayout = layoutManager.findViewByPosition(adapterPosition);
                            PlayerView videoPlayerView = tmpLayout.findViewById(R.id.videoView);
                             ((ToroExoPlayer) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) videoPlayerView.getVideoSurfaceView());
                            // The shared player is attached paused when the floating service is
                            // playing or when the event asks to start the remote service.
                            // Otherwise it resumes playback.
                            if (FloatingVideoService.playbackState == FloatingVideoService.STATE_PLAYING) {
                                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                            } else {
                                if (jsonObject.optBoolean("startRemoteService", false)) {
                                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                                } else {
                                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                                }
                            }
                            videoPlayerView.setPlayer(VectorApp.getInstance().getPlayer());
                            try {
                                if (jsonObject.optInt("volume", 0) == 1) {
                                    ((ToroExoPlayer) videoPlayerView.getPlayer()).setVolumeState(new VolumeState(false, 1.0f));
                                } else {
                                    ((ToroExoPlayer) videoPlayerView.getPlayer()).setVolumeState(new VolumeState(true, 1.0f));
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (jsonObject.optBoolean("startRemoteService", false)) {
                            isRegistered = true;
                        }
                    }
                }
            });

        } catch (Exception e) {
        }

    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair namePair) {
        try {
            refreshItemsById(namePair.getFirst(), namePair.getSecond());
        } catch (Exception ignored) {

        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int shareCount = event.getCount();
            loadItems(event.getId(), null, shareCount);
        } catch (Exception ignored) {

        }
    }

    /**
     * ticker details
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder tickerHolder) {
        try {
            if (tickerHolder.getTicker() != null) {
                if (tickerHolder.getTicker().getFaces() != null && tickerHolder.getTicker().getFaces().size() > 0) {
                    // An errorCount of exactly 3 suppresses the ticker here and hides it in the
                    // ActionRecord handler, so both checks must use the same value. The overlay is
                    // created once and then reused.
                    if (VectorApp.getInstance().errorCount != 3 && frameContainer != null) {
                        if (dialogHelper == null) {
                            dialogHelper = new CricketTickerOverlay(this);
                        }
                        dialogHelper.showTicker(frameContainer, findViewById(R.id.cricketLayout), this, tickerHolder.getTicker());
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * ticker error action event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord action) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogHelper != null && VectorApp.getInstance().errorCount == 3) {
                        dialogHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * Acts only when updatecounteronclick is true and key is non-blank.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonPayload jsonPayload) {
        try {
            if (jsonPayload.getJson() != null) {
                if (jsonPayload.getJson().optBoolean("updatecounteronclick", false)) {
                    if (jsonPayload.getJson().optString("key", "").trim().length() > 0) {
                        // Adding increments the counter only when the running country is "in".
                        if (jsonPayload.getJson().optInt("updatecounteronadd", 0) == 1) {
                            if ("in".equalsIgnoreCase(SharedPrefs.getString
                                    (VectorApp.getInstance(), "jd_running_country"))) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateFooterItem(jsonPayload.getJson().optString("key", ""), true);
                                    }
                                });
                            }
                        } else {

                            // For "in", the stored counter is reset to "0"; its preference key is
                            // the key joined with the country by HomepageHelper.concat. The
                            // on-screen reset below runs for every country.
                            String ru = SharedPrefs.getString
                                    (VectorApp.getInstance(), "jd_running_country");

                            if ("in".equalsIgnoreCase(ru)) {
                                SharedPrefs.putString(VectorApp.getInstance(), HomepageHelper.concat(jsonPayload.getJson().optString("key", ""), ru), "0");
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateFooterItem(jsonPayload.getJson().optString("key", ""), false);

                                }
                            });


                        }

                    }

                }
            }
        } catch (Exception e) {

        }
    }
}
